/*
 * Fills the indexable country list: the library calls a create method to inflate either a
 * group-title row or a country row, then the matching bind method to fill it. Both row kinds use
 * the one Holder type, so each bind can cast without checking which layout it got; title rows set
 * only the name view, country rows set name and dialling code.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import entity.CountryEntity;

import lib.camera.register.R;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * Rows of the country picker: a letter title per group, and each country with its dialling code.
 */
public class CountryAdapter extends IndexableAdapter<CountryEntity> {
    /**
     * Built once from the activity and reused for every row inflated.
     */
    private final LayoutInflater inflater;

    public CountryAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving the attaching to the RecyclerView.
        return new Holder(inflater.inflate(R.layout.register_recycle_country_title, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.register_recycle_country, parent, false));
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((Holder) holder).name.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CountryEntity entity) {
        // Chinese names for a Chinese app language (locale code 86), English names otherwise.
        ((Holder) holder).name.setText(entity.getLocaleCode() == 86 ? entity.getName() : entity.getCode());
        ((Holder) holder).phoneCode.setText(entity.getPhoneCode());
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView phoneCode;

        Holder(@NonNull View itemView) {
            super(itemView);
            // Both layouts are read through the same ids, so the title layout must contain
            // tv_country_name, or binding a title would hit a null view.
            name = itemView.findViewById(R.id.tv_country_name);
            phoneCode = itemView.findViewById(R.id.tv_country_phone_code);
        }
    }
}
