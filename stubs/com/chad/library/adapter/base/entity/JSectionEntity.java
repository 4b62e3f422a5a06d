// Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served): the section item for Java classes.
package com.chad.library.adapter.base.entity;

public abstract class JSectionEntity implements SectionEntity {

    @Override
    public int getItemType() {
        return isHeader() ? HEADER_TYPE : NORMAL_TYPE;
    }
}
