package com.zenrira.optional.view.fragment

import com.zenrira.optional.repo.bean.OptionalAssetInfo

import kotlin.comparisons.compareValues

class AssetOrderComparator<T> : Comparator<T> {
    /**
     * Orders assets by their order number, highest first.
     */
    override fun compare(o1: T, o2: T): Int {
        // Both elements must be OptionalAssetInfo; e.g. orders 2, 9, 5 sort as 9, 5, 2.
        return compareValues((o2 as OptionalAssetInfo).assetOrderNo, (o1 as OptionalAssetInfo).assetOrderNo)
    }
}
