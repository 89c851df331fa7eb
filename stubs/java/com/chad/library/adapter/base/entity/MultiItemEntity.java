// Replacement for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (com.chad.library), written for
// this project from its callers.
package com.chad.library.adapter.base.entity;

/** An item that says which view type (and so which layout) it is shown with. */
public interface MultiItemEntity {
    int getItemType();
}
