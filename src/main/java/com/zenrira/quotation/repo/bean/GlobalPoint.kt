/*
 * Holds a point's position as x and y weights, zero by default.
 */
package com.zenrira.quotation.repo.bean

/**
 * 描述全球指数、全球事件点的位置权重
 */
data class GlobalPoint(
        var xWeight: Float = 0f,
        var yWeight: Float = 0f
) {

    companion object {
        /**
         * One shared instance backs every defaulted GlobalEvent and GlobalIndex point.
         */
        val DEFAULT = GlobalPoint(0f, 0f)
    }

}
