/*
 * Adds an isSticky flag to a multi-type list item.
 */
package com.zenrira.basemodule.view.widget.scrollablepanel

import com.chad.library.adapter.base.entity.MultiItemEntity

interface MultiItemStickEntity :MultiItemEntity{
    val isSticky:Boolean
}
