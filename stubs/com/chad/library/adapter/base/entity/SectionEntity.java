// Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served): an item that is a section header
// or a row.
package com.chad.library.adapter.base.entity;

public interface SectionEntity extends MultiItemEntity {

    int HEADER_TYPE = -99;
    int NORMAL_TYPE = -100;

    boolean isHeader();
}
