/*
 * A classic pull-to-refresh header that publishes the current pull offset to an optional LiveData
 * on every pulling and releasing step.
 */
package com.zenrira.quotation.view.widget

import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.util.AttributeSet
import com.scwang.smartrefresh.layout.header.ClassicsHeader

class PullOffsetHeader constructor(context: Context,
                                   attributeSet: AttributeSet? = null) :
        ClassicsHeader(context, attributeSet) {
    /**
     * Stays null until a caller assigns it, and then nothing is published; MutableLiveData.value
     * must be set on the main thread.
     */
    var liveData: MutableLiveData<Int>? = null

    override fun onPulling(percent: Float, offset: Int, height: Int, extendHeight: Int) {
        super.onPulling(percent, offset, height, extendHeight)
        liveData?.value = offset
    }

    /**
     * Release steps publish the offset the same way as pulling.
     */
    override fun onReleasing(percent: Float, offset: Int, height: Int, extendHeight: Int) {
        liveData?.value = offset
    }
}
