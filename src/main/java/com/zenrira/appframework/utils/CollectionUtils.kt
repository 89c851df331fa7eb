package com.zenrira.appframework.utils

/**
 * 集合工具, null 按空集合处理
 */
class CollectionUtils {

    companion object {
        @JvmStatic
        fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

        @JvmStatic
        fun size(collection: Collection<*>?): Int = collection?.size ?: 0
    }
}
