/*
 * Checks the chart base's arithmetic with plain values and no data source: ChartHelper's string
 * comparison, then ViewContainerK's coordinate mapping, zoom, move and drag on the same fields a
 * chart sets. The settings go in one by one and the expected numbers follow from them. The last
 * test lays out a ChartViewImpl with three children, draws it into a bitmap, and checks the Y
 * range it shares with them.
 */
package com.zenrira.chart.chartbase

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The chart base's rules: value comparison, coordinates, zoom and move windows, the shared Y range. */
@RunWith(RobolectricTestRunner::class)
class ChartBaseTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun decimalStringsCompareByValue() {
        // The operands are decimal strings, compared as numbers: signs, fractions and exponent
        // notation such as 1.5E3, which is 1500, all count.
        assertTrue(ChartHelper.greatThan("100", "99.5"))
        assertTrue(ChartHelper.greatThan("0.5", "0.25"))
        assertFalse(ChartHelper.greatThan("10", "10.5"))
        assertTrue(ChartHelper.greatThan("-1", "-2"))
        assertFalse(ChartHelper.greatThan("-10", "-9"))
        assertFalse(ChartHelper.greatThan("-0.5", "0"))
        assertTrue(ChartHelper.greatThan("1.5E3", "999"))
        assertFalse(ChartHelper.greatThan("999", "1.5E3"))
        assertTrue(ChartHelper.greatThan("2.5E3", "1.5E3"))
        assertTrue(ChartHelper.greatThan("1E4", "9.9E3"))
    }

    @Test
    fun valuesAndIndexesMapOntoTheDrawingArea() {
        val vc = ViewContainerK(app)
        vc.setCoordinateWidth(1000f)
        vc.setCoordinateHeight(200f)
        vc.setCoordinateMargin(20, 30)
        vc.yMin = 0f
        vc.yMax = 100f
        vc.showPointNums = 50
        vc.totalDataNums = 40
        // (1000 - 20 - 30) / 50 points = 19 per point.
        assertEquals(19f, vc.getValidPointWidth())
        // The Y axis runs downward: 25 of a 0 to 100 range over a height of 200 gives 200 - 50 =
        // 150.
        assertEquals(150f, vc.calculateY("25"))
        // "--" is not a number and maps to the bottom edge, 200.
        assertEquals(200f, vc.calculateY("--"))
        // Index 45 is past the 40 points of data, so it is clamped to the last one, 39: 20 + 39 ×
        // 19.
        assertEquals(20f + 39 * 19f, vc.calculateX(45))
        assertEquals(20f, vc.calculateX(-3))
        // An X past the right edge gives the window's last index, showPointNums - 1 = 49; an X
        // left of it gives 0.
        assertEquals(49, vc.calculateIndexByX(5000f))
        assertEquals(0, vc.calculateIndexByX(0f))
    }

    @Test
    fun zoomKeepsTheWindowBetweenItsLimitsAndMovingStopsAtTheEdges() {
        val vc = ViewContainerK(app)
        vc.totalDataNums = 200
        vc.showPointNums = 60
        // With 200 points of data and a 60-point window, the widest window allowed is 120.
        assertEquals(120, vc.maxPointNums)
        vc.drawPointIndex = 100
        vc.zoomPointIndex = 130
        // Zooming in narrows the window around zoomPointIndex: 60 to 58 points, with the start
        // moving from 100 to 101.
        assertTrue(vc.zoomIn(1))
        assertEquals(58, vc.showPointNums)
        assertEquals(101, vc.drawPointIndex)
        assertTrue(vc.zoomIn(30))
        assertEquals(15, vc.showPointNums)
        assertEquals(129, vc.drawPointIndex)
        // 15 points is the narrowest window, so a further zoom in changes nothing and returns
        // false.
        assertFalse(vc.zoomIn(1))
        assertTrue(vc.zoomOut(100))
        // Zooming out stops at the 120-point limit.
        assertEquals(120, vc.showPointNums)
        assertEquals(29, vc.drawPointIndex)
        assertFalse(vc.zoomOut(1))

        assertTrue(vc.move(ViewContainerK.MoveDirection.RIGHT, 500))
        // Moving right stops at the last full window: 200 - 120 = 80.
        assertEquals(80, vc.drawPointIndex)
        assertFalse(vc.move(ViewContainerK.MoveDirection.RIGHT, 1))
        assertTrue(vc.move(ViewContainerK.MoveDirection.LEFT, 500))
        assertEquals(0, vc.drawPointIndex)
        assertFalse(vc.move(ViewContainerK.MoveDirection.LEFT, 1))
    }

    @Test
    fun dragsMoveByWholePointsAndKeepTheRest() {
        val vc = ViewContainerK(app)
        vc.setCoordinateWidth(100f)
        vc.totalDataNums = 100
        vc.showPointNums = 10
        vc.drawPointIndex = 50
        // The point width is 100 / 10 = 10.
        vc.calculatePointWidth()
        assertTrue(vc.moveIndeed(25f))
        // 25 is two whole points of 10, moving the start from 50 to 52; the 5 left over is kept.
        assertEquals(52, vc.drawPointIndex)
        assertEquals(5f, vc.addScrollDistance)
        assertTrue(vc.moveIndeed(5f))
        // The kept 5 plus 5 makes one whole point.
        assertEquals(53, vc.drawPointIndex)
        // Less than a whole point moves nothing and returns false; the -3 is kept.
        assertFalse(vc.moveIndeed(-3f))
        assertTrue(vc.moveIndeed(-8f))
        // -3 - 8 = -11, one whole point back.
        assertEquals(52, vc.drawPointIndex)
    }

    @Test
    fun theChartSharesOneYRangeAcrossItsChildren() {
        val chart = ChartViewImpl(app)
        val a = ViewContainerK(app).apply { maxDataValue = "5"; minDataValue = "-3" }
        val b = ViewContainerK(app).apply { maxDataValue = "4.5"; minDataValue = "-1" }
        // isNeedCalculateMaxMin = false leaves this child out of the range, but it still receives
        // the range that results.
        val ignored = ViewContainerK(app).apply { maxDataValue = "50"; minDataValue = "-50"; isNeedCalculateMaxMin = false }
        chart.addChild(a)
        chart.addChild(b)
        chart.addChild(ignored)
        fun draw() {
            chart.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
            chart.layout(0, 0, 300, 200)
            chart.draw(Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)))
        }
        draw()
        // The shared range is the widest of the counted children: max(5, 4.5) = 5, min(-3, -1) =
        // -3.
        assertEquals(5f, chart.getCoordinateYMax())
        assertEquals(-3f, chart.getCoordinateYMin())
        assertEquals(5f, b.yMax)
        assertEquals(-3f, ignored.yMin)

        chart.forceZeroCenter = true
        draw()
        // forceZeroCenter makes the range symmetric around zero: the larger side, 5, gives -5 to
        // 5.
        assertEquals(-5f, chart.getCoordinateYMin())
        chart.forceZeroCenter = false
        // A flat range gets room above and below.
        listOf(a, b).forEach { it.maxDataValue = "2"; it.minDataValue = "2" }
        draw()
        // A range of 2 to 2 becomes 0 to 4.
        assertEquals(4f, chart.getCoordinateYMax())
        assertEquals(0f, chart.getCoordinateYMin())
    }
}
