/*
 * Inflates a layout holding a TabLayout and a NestedScrollViewPager and keeps them in step both
 * ways: choosing a tab jumps the pager to that page, and a page change selects the matching tab.
 * The chained init* setters only store style values, and addTab passes them into each new
 * MainTabItem, so they must be called before the addTab calls they should affect. Tabs already
 * added keep the values they were built with. The checked look of a tab is driven only through
 * setTabChecked, which touches only custom views that are MainTabItem.
 */
package com.zenrira.appframework.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.support.annotation.ColorInt
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.constraint.ConstraintLayout
import android.support.design.widget.TabLayout
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenrira.appframework.R
import com.zenrira.appframework.ext.getDrawableExt

/**
 * Des:Main page with tabs and a view pager.
 */
class MainPage(context: Context, attr: AttributeSet? = null) : ConstraintLayout(context, attr) {

    var viewPager: NestedScrollViewPager

    var tabLayout: TabLayout

    private var tabTextSize: Float = 14f

    private var tabTextColor: ColorStateList? = null

    private var redPointColor = Color.RED

    private var redPointSmallSizeDp = 10f

    private var redPointNumSizeDp = 12f

    init {
        LayoutInflater.from(context).inflate(R.layout.fw_main_page, this)
        viewPager = findViewById(R.id.vpMain)
        tabLayout = findViewById(R.id.tabLayoutMain)
        // Touch paging starts off, so pages change through the tabs until disableHorScroll(false)
        // is called.
        viewPager.forceDisableHorScroll = true
        // Selecting or reselecting a tab marks it checked, and unselecting clears it, so only the
        // current tab shows the checked text and drawable.
        findViewById<TabLayout>(R.id.tabLayoutMain).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                setTabChecked(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                setTabChecked(tab, false)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                setTabChecked(tab, true)
                // Passing false jumps straight to the page without the smooth scroll animation.
                tab?.let { findViewById<NestedScrollViewPager>(R.id.vpMain).setCurrentItem(tab.position, false) }
            }
        })
        findViewById<NestedScrollViewPager>(R.id.vpMain).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Selecting the tab runs onTabSelected above, which sets the pager to this same
                // position again and updates the checked look.
                findViewById<TabLayout>(R.id.tabLayoutMain).getTabAt(position)?.select()
            }

        })
    }

    /**
     * An index with no tab, or a tab whose custom view is not a MainTabItem, is silently ignored;
     * showType is passed through unchanged with num.
     */
    fun setTabPointNum(index: Int, num: Int, showType: Int = MainTabItem.SHOW_TYPE_NUMBER) {
        findViewById<TabLayout>(R.id.tabLayoutMain).getTabAt(index)?.customView?.let {
            if (it is MainTabItem) {
                it.setPointNum(showType, num)
            }
        }

    }

    /**
     * Sets how many pages on each side of the current one the pager keeps alive.
     */
    fun setOffScreenPageLimit(num: Int): MainPage {
        findViewById<NestedScrollViewPager>(R.id.vpMain).offscreenPageLimit = num
        return this
    }

    fun disableHorScroll(disable: Boolean) {
        findViewById<NestedScrollViewPager>(R.id.vpMain).forceDisableHorScroll = disable
    }

    fun setTabChecked(tab: TabLayout.Tab?, checked: Boolean) {
        tab?.customView?.let {
            if (it is MainTabItem) {
                it.setTextChecked(checked)
                it.setDrawableChecked(checked)
            }
        }
    }

    fun initTabBackground(@ColorInt color: Int): MainPage {
        findViewById<TabLayout>(R.id.tabLayoutMain).setBackgroundColor(color)
        return this
    }

    fun initTabBackgroundRes(@DrawableRes res: Int): MainPage {
        findViewById<TabLayout>(R.id.tabLayoutMain).setBackgroundResource(res)
        return this
    }

    /**
     * Height is in pixels; if the TabLayout has no layout params yet, it gets new ones with full
     * width and this height.
     */
    fun initTabHeight(height: Int): MainPage {
        var layoutParams = findViewById<TabLayout>(R.id.tabLayoutMain).layoutParams
        if (layoutParams == null) {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        } else {
            layoutParams.height = height
        }
        findViewById<TabLayout>(R.id.tabLayoutMain).layoutParams = layoutParams
        return this
    }

    fun initTabTextSize(size: Float): MainPage {
        tabTextSize = size
        return this
    }

    fun initTabTextColor(@ColorInt defaultColor: Int, @ColorInt selectedColor: Int): MainPage {
        tabTextColor = createColorStateList(defaultColor, selectedColor)
        return this
    }

    fun initRedPointColor(@ColorInt color: Int): MainPage {
        redPointColor = color
        return this
    }

    fun initRedPointSmallSizeDp(size: Float): MainPage {
        this.redPointSmallSizeDp = size
        return this
    }

    fun initRedPointNumSizeDp(size: Float): MainPage {
        this.redPointNumSizeDp = size
        return this
    }

    /**
     * Builds the tab from the stored text size, text colour, red point colour and sizes, so init*
     * calls made after this do not change this tab.
     */
    fun addTab(@DrawableRes drawableId: Int, @DrawableRes selectedDrawableId: Int, @StringRes tabName: Int): MainPage {
        findViewById<TabLayout>(R.id.tabLayoutMain).addTab(findViewById<TabLayout>(R.id.tabLayoutMain).newTab().setCustomView(
                MainTabItem(context,
                        createDrawableStateList(drawableId, selectedDrawableId), tabName,
                        tabTextSize, tabTextColor,
                        redPointColor, redPointSmallSizeDp, redPointNumSizeDp)))
        return this
    }

    /**
     * Only marks the tab checked; it does not select it in the TabLayout or move the pager.
     */
    fun setDefaultSelected(position: Int) {
        setTabChecked(findViewById<TabLayout>(R.id.tabLayoutMain).getTabAt(position), true)
    }

    fun setAdapter(adapter: FragmentPagerAdapter): MainPage {
        findViewById<NestedScrollViewPager>(R.id.vpMain).adapter = adapter
        return this
    }

    /**
     * ColorStateList takes the first state set that matches, so the selected entry comes first and
     * the empty set catches every other state. For example, a selected tab view gets
     * selectedColor, and any other view gets defaultColor.
     */
    private fun createColorStateList(@ColorInt defaultColor: Int, @ColorInt selectedColor: Int): ColorStateList {
        val states = arrayOf(View.SELECTED_STATE_SET, View.EMPTY_STATE_SET)
        val colors = intArrayOf(selectedColor, defaultColor)
        return ColorStateList(states, colors)
    }

    /**
     * The checked, pressed, focused and selected states all map to the selected drawable, and the
     * empty state set is added last as the fallback. If it were added first, it would match every
     * state and the selected drawable would never show.
     */
    private fun createDrawableStateList(@DrawableRes drawableId: Int, @DrawableRes selectedDrawableId: Int): StateListDrawable {
        val sdSelect = getDrawableExt(context, selectedDrawableId)
        val sdDefault = getDrawableExt(context, drawableId)

        val stateListDrawable = StateListDrawable()
        stateListDrawable.addState(intArrayOf(android.R.attr.state_checked), sdSelect)
        stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), sdSelect)
        stateListDrawable.addState(intArrayOf(android.R.attr.state_focused), sdSelect)
        stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), sdSelect)
        stateListDrawable.addState(intArrayOf(), sdDefault)
        return stateListDrawable
    }
}
