package com.zenrira.basemodule.view.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Holds a sticky row inside the list. While the row floats above the list its content is moved
 * out, and the holder keeps the slot (its minimum height) until the content comes back.
 */
class StickyViewHolder @JvmOverloads constructor(
        context: Context, attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet)
