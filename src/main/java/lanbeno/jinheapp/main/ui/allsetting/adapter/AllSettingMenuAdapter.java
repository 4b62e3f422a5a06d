/*
 * Shows a list of MenuItem2 entries as rows of the master_recycle_all_setting_menu layout, writing
 * each entry's title into the row's text view and its icon resource into the row's image view.
 */
package lanbeno.jinheapp.main.ui.allsetting.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import menu.MenuItem2;

import lanbeno.jinheapp.main.R;

import dalralia.jinhe.com.ComAdp;

public class AllSettingMenuAdapter extends ComAdp<MenuItem2, BaseViewHolder> {
    public AllSettingMenuAdapter(@Nullable List<MenuItem2> data) {
        super(R.layout.master_recycle_all_setting_menu,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuItem2 item) {
        helper.setText(R.id.tv_setting_menu_item_title,item.title);
        helper.setImageResource(R.id.iv_setting_menu_item_icon,item.icon);
    }
}
