/*
 * Draws a horizontal seek bar with a track, optional scale points and a shadowed thumb, and moves
 * the thumb under touch while snapping it onto nearby points. Point data arrives through
 * setSimpleData, setSeekBarData or setScaleNum, which store each value as a fraction of the
 * first-to-last span in pointPercents and turn it into an x position. onSizeChanged rebuilds those
 * positions once the track width is known. Touches go to setThumbX, which records drag direction,
 * snaps or clamps the x through adsorb, redraws and notifies listeners. onDraw reads thumbX and
 * pointPositions, and uses per-point colors only when seekBarData has one entry per position.
 */
package com.zenrira.app.trade.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.support.annotation.ColorInt
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.zenrira.app.trade.R
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.helper.ColorHelper
import com.zenrira.log.LogProxy
import org.jetbrains.anko.dip
import kotlin.math.min

class CustomSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
	View(context, attrs) {

	data class SeekBarData(
		var value: Float, @ColorInt
		var progressTrackColor: Int = AppHelper.app.getColorExt(R.color.re_colorPrimary),
		@ColorInt
		var pointColor: Int = AppHelper.app.getColorExt(R.color.re_colorPrimary),
		@ColorInt
		var defaultTrackColor: Int = AppHelper.app.getColorExt(R.color.re_text_2),
		@ColorInt
		var defaultPointColor: Int = AppHelper.app.getColorExt(R.color.re_text_2),
		var isShowPoint: Boolean = true
	)

	companion object {}

	init {
		// The thumb shadow uses Paint.setShadowLayer on a circle, which hardware-accelerated
		// drawing does not support on older platform versions, so the view renders in software.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null)
	}

	private var trackWidth = 0
	/**
	 * Read once on first use, so padding changed afterwards does not move the track start.
	 */
	private val mTrackStartX by lazy { paddingLeft.toFloat() }
	private var trackEndX = 0f
	/**
	 * Integer pixel math: at 3 px per dip this is 3 + 3 / 2 = 3 + 1 = 4 px.
	 */
	private val trackThickness = context.dip(1) + context.dip(1) / 2
	private val defaultTrackColor = context.getColorExt(R.color.re_text_2)
	private val progressColor = context.getColorExt(R.color.re_colorPrimary)
	private val thumbRadius = context.dip(6)
	var mThumbColor = context.getColorExt(R.color.re_colorPrimary)
	var mThumbOffsetListener: ((pxValue: Float) -> Unit)? = null
	private val pointRadius = context.dip(2)
	private val mPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
	private var seekBarData: ArrayList<SeekBarData>? = null
	private var listeners: ArrayList<SeekBarListener>? = null
	private var isTracking = false
	private var lastTouchX = 0f
	private var thumbX = 0f
	/**
	 * Left edge x of each point circle, so a point's center is cx + pointRadius; stays null until
	 * data is first set.
	 */
	private var pointPositions: ArrayList<Float>? = null
	/**
	 * Fractions from 0 to 1, kept so positions can be recomputed when the width changes.
	 */
	private val pointPercents = ArrayList<Float>()
	var singleProgressColor = true
	var singlePointColor = true

	/**
	 * Snap distance in px around points and track ends, used by adsorb.
	 */
	var mAdsorptionRange = thumbRadius / 2
	private var direction = 2 //1向左，2向右

	/**
	 * Top of the thumb circle's bounding box, with the thumb centered vertically.
	 */
	val thumbY get() = (measuredHeight) / 2f - thumbRadius

	val scaleNum get() = pointPositions?.size ?: 0

	@SuppressLint("DrawAllocation")
	override fun onDraw(canvas: Canvas?) {
		super.onDraw(canvas)

		if (canvas == null)
			return

		mPaint.color = defaultTrackColor
		mPaint.style = Paint.Style.FILL
		val tempTop = (measuredHeight / 2 - trackThickness / 2).toFloat()
		val tempBottom = tempTop + trackThickness

		canvas.drawRect(mTrackStartX, tempTop, trackEndX, tempBottom, mPaint)

		// One progress rect is drawn up to thumbX when single colors are on or the per-point list
		// does not match the positions; otherwise the loop below draws colored segments.
		if (singleProgressColor || seekBarData?.size != pointPositions?.size) {
			mPaint.color = progressColor
			canvas.drawRect(mTrackStartX, tempTop, thumbX, tempBottom, mPaint)
		}
		var tempFrom = mTrackStartX
		// thumbX is the thumb's right edge, so this is the thumb center where the thumb is drawn.
		val tempTo = thumbX - thumbRadius

		pointPositions?.forEachIndexed { index, cx ->
			//左边Progress
			if (!singleProgressColor && seekBarData?.size == pointPositions?.size) {
				// Each segment ends at the right edge of its point or at the thumb center,
				// whichever is smaller; e.g. points at 100 and 200 with pointRadius 6 and thumb
				// center 150 give segments ending at 112 and 150.
				val tempWidth = min(cx + pointRadius * 2, tempTo)
				if (tempTo >= tempWidth) {
					mPaint.color = seekBarData?.getOrNull(index)?.progressTrackColor ?: progressColor

					val tempStartIndex = index - 1
					val tempStart = pointPositions?.getOrNull(tempStartIndex) ?: 0f
					val tempE = tempStart + pointRadius * 2
					// When the running start lies inside the previous point, the segment starts
					// after that point; a segment takes the color of the point at its right end.
					val left = if (tempFrom in tempStart..tempE) tempE else tempFrom
					canvas.drawRect(left, tempTop, tempWidth, tempBottom, mPaint)
					tempFrom = tempWidth
				}
			}

			//绘制点
			val seekBarData = seekBarData?.getOrNull(index)
			if (seekBarData?.isShowPoint != false) {
				// A point whose left edge is at or left of the thumb center counts as passed.
				mPaint.color = if (cx <= tempTo) { //左边断点
					if (singlePointColor || seekBarData == null) progressColor else seekBarData.pointColor //progress
				} else { // 右边
					if (singlePointColor || seekBarData == null) defaultTrackColor else seekBarData.defaultPointColor //普通track
				}
				canvas.drawCircle(
					cx + pointRadius,
					(measuredHeight) / 2f,
					pointRadius * 1f,
					mPaint
				)
			}
		}

		// 4 dp blurred shadow in black at alpha 102 of 255, cleared after the thumb so the track
		// is not shadowed on the next draw.
		mPaint.setShadowLayer(
			context.dip(4).toFloat(),
			0f,
			0f,
			ColorHelper.changeAlpha(Color.parseColor("#000000"), 102)
		)
		mPaint.color = mThumbColor
		canvas.drawCircle(tempTo, (measuredHeight) / 2f, thumbRadius * 1f, mPaint)
		mPaint.clearShadowLayer()
	}

	@SuppressLint("ClickableViewAccessibility")
	override fun onTouchEvent(event: MotionEvent?): Boolean {
		LogProxy.instant().info("滑动")
		when (event?.action) {
			MotionEvent.ACTION_DOWN -> {
				// Down and move both go through setThumbX; the first call of a gesture starts
				// tracking.
				setThumbX(event.x)
			}
			MotionEvent.ACTION_MOVE -> {
				setThumbX(event.x)
			}
			MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
				// Stop is only sent when a start was sent for this gesture.
				if (isTracking) {
					isTracking = false
					// listeners are notified from the last added to the first
					listeners?.let { list ->
						for (i in list.size - 1 downTo 0) list[i].onStopTrackingTouch(this)
					}
				}
			}
			else -> {
			}
		}
		// Consuming every event keeps the whole gesture in this view.
		return true
	}

	private fun setThumbX(x: Float) {
		// Direction changes only past 1 px of movement; smaller moves keep the previous direction
		// for adsorb.
		if (x - lastTouchX > 1)
			direction = 2
		else if (lastTouchX - x > 1)
			direction = 1
		lastTouchX = x
		thumbX = adsorb(x)
		invalidate()
		// The first call sends onStartTrackingTouch instead of a progress update, so the down
		// position is not reported as progress.
		if (!isTracking) {
			isTracking = true
			listeners?.let { list ->
				for (i in list.size - 1 downTo 0) list[i].onStartTrackingTouch(this)
			}
		} else
			listeners?.let { list ->
				for (i in list.size - 1 downTo 0) {
					// The thumb center relative to the track start over the track width: the
					// clamped start gives 0 and the clamped end gives 1.
					list[i].onProgressChanged(
						this,
						(thumbX - paddingLeft - thumbRadius) / trackWidth,
						true
					)
				}
			}

		// Passes the thumb center x.
		mThumbOffsetListener?.invoke(thumbX - thumbRadius)
	}

	/**
	 * Returns a new thumbX (thumb center plus thumbRadius); the first point that matches wins. The
	 * first and last points only snap to the track ends when moving toward them. A middle point
	 * snaps the thumb center onto the point center: with thumbRadius 18, range 9, pointRadius 6
	 * and cx 294, moving right to x 303 gives center 285, inside 285..300, so 318 is returned and
	 * the thumb is centered at 300.
	 */
	private fun adsorb(x: Float): Float {
		var value = x
		val startX = mTrackStartX + thumbRadius
		val endX = trackEndX + thumbRadius
		pointPositions?.forEachIndexed { index, cx ->
			if (index == 0) {
				if (value < startX + mAdsorptionRange && direction == 1)
					return startX

			} else if (index == pointPositions!!.size - 1) {
				if (value > endX - mAdsorptionRange && direction == 2)
					return endX

			} else {
				// 普通吸附
				val thumbEdgeX = value - thumbRadius
				if (direction == 1) { // 向左滑动
					val tempEndX = cx + pointRadius * 2 + mAdsorptionRange
					if (thumbEdgeX >= cx && thumbEdgeX <= tempEndX) {
						return cx + pointRadius + thumbRadius
					}
				} else if (direction == 2) {
					val tempStartX = cx - mAdsorptionRange
					val tempEndX = cx + pointRadius
					if (thumbEdgeX >= tempStartX && thumbEdgeX <= tempEndX)
						return cx + pointRadius + thumbRadius

				}
			}
		}

		//边界判断
		if (value < startX)
			value = startX
		else if (value > endX)
			value = endX
		return value
	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		// Point positions are recomputed here from their stored fractions, so data set before the
		// first size pass follows the new track width.
		trackWidth = w - paddingLeft - paddingRight
		// Track end sits at the right padding edge.
		trackEndX = w.toFloat() - paddingRight
		pointPositions?.let { list ->
			list.clear()
			pointPercents.forEach { percent -> list.add(percent * trackWidth + paddingLeft - pointRadius) }
		}
	}

	/**
	 * Values are normalized against the first and last entries, e.g. 0, 5, 10 gives fractions 0,
	 * 0.5, 1; equal ends put every point at 0. Before the first size pass trackWidth is 0, so
	 * positions wait for onSizeChanged.
	 */
	fun setSimpleData(data: ArrayList<Float>?) {
		seekBarData?.clear()
		if (pointPositions == null)
			pointPositions = ArrayList()
		else
			pointPositions?.clear()

		pointPercents.clear()
		if (data?.isNotEmpty() == true) {
			val scale = data.last() - data.first()
			data.forEach { f ->
				val percent = if (scale != 0f) (f - data.first()) / scale else 0f
				pointPercents.add(percent)
				val x = percent * trackWidth + paddingLeft - pointRadius
				pointPositions?.add(x)
			}
		}
		singleProgressColor = true
		singlePointColor = true
		if (visibility == View.VISIBLE)
			invalidate()
	}

	/**
	 * Keeps the passed list itself and turns on per-point progress and point colors.
	 */
	fun setSeekBarData(data: ArrayList<SeekBarData>?) {
		if (pointPositions == null)
			pointPositions = ArrayList()
		else
			pointPositions?.clear()
		seekBarData = data
		pointPercents.clear()
		if (data?.isNotEmpty() == true) {
			val scale = data.last().value - data.first().value
			data.forEach { p ->
				val f = p.value

				val percent = if (scale != 0f) (f - data.first().value) / scale else 0f
				pointPercents.add(percent)
				val x = percent * trackWidth + paddingLeft - pointRadius
				pointPositions?.add(x)
			}
		}
		singleProgressColor = false
		singlePointColor = false
		if (visibility == View.VISIBLE)
			invalidate()
	}

	/**
	 * Builds num + 1 evenly spaced points from 0 to num, e.g. 4 gives fractions 0, 0.25, 0.5,
	 * 0.75, 1; 0 gives one point at the start, skipped when exactly one point already exists; a
	 * negative num gives an empty range and clears all points.
	 */
	fun setScaleNum(num: Int) {
		if (num == 0) {
			if (pointPositions?.size != 1) setSimpleData(arrayListOf(0f))
		} else {
			val list = ArrayList<Float>(num)
			for (i in 0..num) {
				list.add(i * 1f)
			}
			setSimpleData(list)
		}
	}

	/**
	 * Listeners are notified in reverse order of adding.
	 */
	fun addSeekBarListener(listener: SeekBarListener) {
		if (listeners == null)
			listeners = ArrayList()
		listeners?.add(listener)
	}

	interface SeekBarListener {
		/**
		 * Notification that the progress has changed while the user drags the thumb.
		 *
		 * @param seekBar  The SeekBar whose progress has changed
		 * @param progress The thumb position as a fraction of the track width
		 * @param fromUser True if the progress change was initiated by the user.
		 */
		fun onProgressChanged(seekBar: CustomSeekBar, progress: Float, fromUser: Boolean)

		/**
		 * Notification that the user has started a touch gesture.
		 * @param seekBar The SeekBar in which the touch gesture began
		 */
		fun onStartTrackingTouch(seekBar: CustomSeekBar)

		/**
		 * Notification that the user has finished a touch gesture.
		 * @param seekBar The SeekBar in which the touch gesture began
		 */
		fun onStopTrackingTouch(seekBar: CustomSeekBar)
	}
}
