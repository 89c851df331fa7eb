/*
 * A FrameLayout-based widget that hosts a view model and a state-switching layout, so one page can
 * be embedded in either a Fragment or an Activity. One of the two init methods must run first. It
 * binds the lifecycle owner and view model, builds the layout through UIHelper, passes the data
 * view to initLayout, and only then sets isInitDone. After that, window attach and detach and the
 * holder fragment's visibility drive onVisible and onInvisible. These start lazy data loading once
 * per visible period, either by calling onLoadData or by switching to the LOADING state.
 */
package com.zenrira.appframework.ui

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.support.annotation.ColorInt
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.zenrira.appframework.base.FwViewModel
import com.zenrira.appframework.base.IFwView
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.appframework.utils.ClassUtil
import com.zenrira.log.LogProxy

import java.lang.ref.WeakReference

abstract class FwWidget<T : FwViewModel>(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), IFwView, IStateView, IFwLayout, IFwConfig {

    /**
     * The defaults give an empty statistics name, a color of 0 (fully transparent) and no extra
     * root frame layout.
     */
    override fun getPageStatisticsName(): String {
        return ""
    }

    @ColorInt
    override fun getRootViewBackgroundColor():Int{
        return 0
    }

    override fun isAddRootFrameLayout(): Boolean {
        return false
    }

    lateinit var lifecycleOwner: LifecycleOwner
    /**
     * Reading this before an init method runs throws, as it does for the other lateinit fields.
     */
    lateinit var model: T
    lateinit var uiHelper: UIHelper
    //判断当前FWWidget 是否是初始化完成
    var isInitDone = false
    //判断当前FwWidget是否是真正的可视
    var visibleFlag = false
    //当前是否已完成懒加载，用于判断是否加载过数据
    var isLazyLoadTriggered = false
    //存储被托管的fragment，没有托管的activity，为null
    var holderFragment: Fragment? = null
    //存储外部传入的arguments
    var arguments: Bundle? = null

    /**
     * 是否启用懒加载
     */
    open fun isLazyLoadEnable():Boolean = false

    /**
     * 懒创建数据布局，资源id由 getLayoutResource 提供
     */
    private var mDataView:View ? = null
    /**
     * The layout is inflated only on the first call, with a null parent, so the root's layout
     * params are dropped; later calls return the same instance.
     */
    override fun  getDataView(): View? {
        if(mDataView == null)
            mDataView =LayoutInflater.from(context).inflate(getLayoutResource()  , null)
        return mDataView
    }

    //IStateView 接口，交给 uiHelper 处理
    override fun setState(state: IStateView.ViewState) {
        uiHelper.setState(state)
    }

    //懒加载可视下的操作，当前Widget可视的时候调用
    open fun onVisible(){
        // The guard makes repeated visibility callbacks do nothing until onInvisible clears the
        // flag.
        if (visibleFlag) return

        LogProxy.instant().info("${this.javaClass.simpleName} onVisible")
        visibleFlag = true
        //启用懒加载且尚未加载过时，加载数据
        if(isLazyLoadEnable() && !isLazyLoadTriggered && isInitDone){
            isLazyLoadTriggered = true
            if(loadingView != null && isShowLoadingState())
                setState(IStateView.ViewState.LOADING)
            else
                onLoadData()
        }
    }

    //不可视的时候调用
    open fun onInvisible(){
        LogProxy.instant().info("${this.javaClass.simpleName} onInvisible")
        visibleFlag = false
        // Clearing the trigger makes the next onVisible load again, so hiding and then showing
        // reloads. If this is not done, data loads once for the widget's lifetime.
        if(isLazyLoadEnable() && isAlwaysRefreshWhenVisible())
            isLazyLoadTriggered = false
    }

    //可视判断
    /**
     * 检查可视状态
     * 这个状态是需要 onAttachedToWindow 等方法触发进行状态矫正
     */
    fun checkVisible(){

        // Requiring isInitDone keeps onVisible from running before model and uiHelper exist.
        if(isHolderViewVisible() && !visibleFlag && isInitDone ){
            onVisible()
        }
    }


    /**
     * 在 Fragment 中初始化view
     */
    fun initViewInFragment(fragment: Fragment, arg: Bundle? = null) {
        holderFragment = fragment
        lifecycleOwner = fragment
        arguments = arg
        model = ViewModelProviders.of(fragment).get(ClassUtil.getActualTypeClass(javaClass, 0))
        model.view = this
        model.lifecycleOwner = lifecycleOwner
        // The !! throws if the fragment is not attached to an activity, so this must be called
        // after attachment.
        model.setContext(WeakReference(fragment.activity!!))
        uiHelper = UIHelper(context,this,this)
        addView(uiHelper.initView())
        val dataView = uiHelper.stateView.dataView
        initLayout(dataView)
        isInitDone = true
        // isActivated is the View's activated flag. When loading starts here, isLazyLoadTriggered
        // makes the checkVisible call that follows skip a second load in onVisible.
        if (isLazyLoadEnable() && isActivated && isHolderViewVisible()) {
            isLazyLoadTriggered = true
            if (loadingView == null || !isShowLoadingState()) {
                onLoadData()
            } else {
                setState(IStateView.ViewState.LOADING)
            }
        }
        //执行可见状态检查
        checkVisible()
    }

    /**
     * 在 Activity 中初始化view
     */
    fun initViewInActivity(activity: FragmentActivity,arg: Bundle? = null) {
        // holderFragment stays null here, so isHolderViewVisible returns true and loading happens
        // only through checkVisible and onVisible.
        lifecycleOwner = activity
        model = ViewModelProviders.of(activity).get(ClassUtil.getActualTypeClass(javaClass, 0))
        model.view = this
        model.lifecycleOwner = lifecycleOwner
        model.setContext(WeakReference<Context>(activity))
        arguments = arg
        uiHelper = UIHelper(context,this,this)
        addView(uiHelper.initView())
        val dataView = uiHelper.stateView.dataView
        initLayout(dataView)
        isInitDone = true
        //执行可见状态检查
        checkVisible()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        checkVisible()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // onInvisible runs only while the holder still reports visible; if a pager fragment is
        // already hidden, visibleFlag stays true.
        if(isHolderViewVisible() && visibleFlag){
            onInvisible()
        }
    }

    /**
     * 判读当前Widget是否已经显示出来，处于最前端
     */
    open fun isViewVisible():Boolean = (visibleFlag && ViewCompat.isAttachedToWindow(this) && isHolderViewVisible())

    /**
     * Only an FwFragment holder can report hidden. Any other holder, or none, counts as visible.
     */
    open fun isHolderViewVisible():Boolean{
        var isVisible = true
        if(holderFragment is FwFragment<*>)
            isVisible = (holderFragment as FwFragment<*>).isViewPagerFragmentVisible()
        return isVisible
    }

    open fun isAlwaysRefreshWhenVisible(): Boolean = false

    override fun isRefreshEnable(): Boolean = false

    open fun isShowLoadingState(): Boolean = true

    override fun onRefresh() {}

    override fun resetRefreshStatus() {}

    /**
     * This reads from uiHelper, so calling it before an init method throws.
     */
    override fun getState(): IStateView.ViewState = uiHelper.stateView.state
}
