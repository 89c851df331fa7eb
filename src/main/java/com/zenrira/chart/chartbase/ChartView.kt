package com.zenrira.chart.chartbase

/**
 * 图表容器：持有共用一个坐标系的各个 [ViewContainerK]，统一 Y 轴范围，并可切换快照绘制
 */
interface ChartView {

    fun addChild(vc: ViewContainerK)

    fun removeChild(vc: ViewContainerK)

    /** 移除除坐标系外的所有子图 */
    fun removeAllChildren()

    fun getChildren(): HashSet<ViewContainerK>

    fun getCoordinateYMax(): Float

    fun getCoordinateYMin(): Float

    fun setYMax(yMax: Float)

    fun setYMin(yMin: Float)

    /** 打开时用缓存的位图代替坐标系的实时绘制 */
    fun snapshotSwitch(open: Boolean)

    fun isSnapshotOpen(): Boolean
}
