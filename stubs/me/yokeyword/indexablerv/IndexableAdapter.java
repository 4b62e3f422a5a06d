// Stand-in for IndexableRecyclerView's IndexableAdapter (me.yokeyword:indexablerecyclerview, not
// served): holds the rows, makes and fills the title and content views, and hands a tapped row
// to its listener; IndexableLayout sorts and groups the rows.
package me.yokeyword.indexablerv;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * setDatas only keeps the list here, and nothing is sorted or shown until notifyDataSetChanged or
 * setAdapter; the library's setDatas passes the new list to its layout itself.
 */
public abstract class IndexableAdapter<T extends IndexableEntity> {

    private List<T> items;
    private OnItemContentClickListener<T> contentClickListener;
    IndexableLayout layout;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas) {
        items = datas;
    }

    public List<T> getItems() {
        return items;
    }

    /** Sorts, groups and shows the rows again. */
    public void notifyDataSetChanged() {
        if (layout != null) {
            layout.refresh();
        }
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        contentClickListener = listener;
    }

    OnItemContentClickListener<T> getOnItemContentClickListener() {
        return contentClickListener;
    }

    public interface OnItemContentClickListener<T> {
        /** originalPosition: the row's place in the list given; currentPosition: its place on screen. */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }
}
