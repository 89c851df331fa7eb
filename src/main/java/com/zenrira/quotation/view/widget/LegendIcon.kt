/*
 * Draws a small filled legend dot in the color passed to setData, which triggers a redraw.
 */
package com.zenrira.quotation.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import org.jetbrains.anko.dip

class LegendIcon(context: Context, attr: AttributeSet? = null) : View(context, attr) {
    private var color = Color.CYAN
    private val paintLazy = lazy { Paint() }
    val paint: Paint get() = paintLazy.value

    init {
        with(paint) {
            isAntiAlias = true
            textSize = context.dip(10).toFloat()
        }
    }

    fun setData(color: Int) {
        this.color = color
        invalidate()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return

        with(paint) {
            // Qualified because inside with(paint) a bare color would mean the paint's own color.
            color = this@LegendIcon.color
            style = Paint.Style.FILL
        }

        // Radius 2.5dp with the center 2.5dp from the left, so the dot touches the left edge and
        // is centered vertically.
        canvas.drawCircle(context.dip(2.5f).toFloat(), canvas.height / 2f, context.dip(2.5f).toFloat(), paint)
    }
}
