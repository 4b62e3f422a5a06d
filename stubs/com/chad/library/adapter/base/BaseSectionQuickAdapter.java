// Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served): section headers among the rows.
package com.chad.library.adapter.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseSectionQuickAdapter<T extends SectionEntity, VH extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, VH> {

    public BaseSectionQuickAdapter(int sectionHeadResId, int layoutResId, @Nullable List<T> data) {
        super(data);
        addItemType(SectionEntity.HEADER_TYPE, sectionHeadResId);
        addItemType(SectionEntity.NORMAL_TYPE, layoutResId);
    }

    protected abstract void convertHeader(@NonNull VH helper, @NonNull T item);

    @Override
    protected boolean isFixedViewType(int viewType) {
        return super.isFixedViewType(viewType) || viewType == SectionEntity.HEADER_TYPE;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Unlike the library, which picks a header by the holder's view type and offsets the
        // position by its header views, this stub takes the item at the raw position.
        T item = getData().isEmpty() ? null : getData().get(position);
        if (item != null && item.isHeader()) {
            convertHeader(holder, item);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
