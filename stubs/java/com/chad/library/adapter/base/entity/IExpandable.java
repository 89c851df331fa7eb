// Replacement for BaseRecyclerViewAdapterHelper 2.x's IExpandable (com.chad.library), written for
// this project from its callers: only the members it uses.
package com.chad.library.adapter.base.entity;

import java.util.List;

/** An item whose sub items the adapter can show after it (expand) or take out (collapse). */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
