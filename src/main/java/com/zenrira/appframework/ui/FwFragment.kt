/*
 * Base fragment that connects a ViewModel of the subclass's type, builds its view through UIHelper
 * and tracks whether it is visible. A fragment counts as visible when it is resumed, has the
 * user-visible hint and is not hidden, and every FwFragment ancestor is visible too. onResume,
 * onPause, setUserVisibleHint and onHiddenChanged lead into onVisible and onInvisible. These log,
 * report page statistics, start a lazy load once and pass the change on to child FwFragments and
 * FwWidget views. onAttach registers child tracking, onCreateView creates uiHelper, and
 * onViewCreated runs init, which marks isInitDone so that lazy loading can start.
 */
package com.zenrira.appframework.ui

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.appframework.base.IFwView
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.appframework.utils.ClassUtil
import com.zenrira.appframework.utils.CollectionUtils
import com.zenrira.log.LogProxy
import com.zenrira.moduledefination.IStatisticsModule
import com.zenrira.modulerouter.Router
import java.lang.ref.WeakReference

abstract class FwFragment<T: FwViewModel> : Fragment(), IFwLayout, IStateView, IFwConfig, IFwView {

    /**
     * Direct child fragments of childFragmentManager, kept current by mLifecycleCallbacks; deeper
     * descendants are reached through each child's own list.
     */
    private val mFragments = ArrayList<Fragment>()
    /**
     * 统一初始化UI交互的辅助类
     */
    lateinit var uiHelper: UIHelper
    /**tab首次选中检查标记*/
    var isInitDone = false
    /**
     * Cache for getDataView, so the layout is inflated only once per fragment instance.
     */
    private var mDataView: View? = null
    /**
     * True after onVisible and false after onInvisible; onResume and the child propagation check
     * it so onVisible is not delivered twice in a row.
     */
    private var visibleFlag: Boolean = false

    open fun isFullScreenFragment(): Boolean = true

    /**
     * 初始化model
     */
    val model: T by lazy {  ViewModelProviders.of(this).get(ClassUtil.getActualTypeClass(this.javaClass, 0)) }

    /**
     * Set once a lazy load or LOADING state has started; cleared by init and by resetLazyLoadFlag
     * so another load can happen.
     */
    var isLazyLoadTriggered = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Cleared here and set by init, so onVisible cannot start a lazy load before the layout
        // exists.
        isInitDone = false
        // uiHelper exists only from here on, so setState, getState and resetRefreshStatus must not
        // be called earlier.
        uiHelper = UIHelper(context, this, this)
        return uiHelper.initView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // First access of model here creates the ViewModel; it gets a weak reference to the host
        // activity, not the fragment.
        model.lifecycleOwner = this
        model.view = this
        model.setContext(WeakReference<Context>(this.activity))
        initLayout(uiHelper.getStateView().dataView)

        //lazyfragment trick
        isInitDone = true
        // Reset so that a rebuilt view can load again.
        isLazyLoadTriggered = false
        // Covers a fragment that is already visible when its view is built. isLazyLoadTriggered then
        // stops the later onVisible from loading a second time.
        if (isLazyLoadEnable() && isFragmentVisible && isParentFragmentVisible(this)) {
            isLazyLoadTriggered = true
            // Without a loading view, or when isShowLoadingState is false, the data is loaded at
            // once; otherwise only the LOADING state is set here.
            if (getLoadingView() == null || !isShowLoadingState()) {
                onLoadData()
            } else {
                // onLoadData is not called by this class in this branch.
                setState(IStateView.ViewState.LOADING)
            }
        }
    }

    /**
     * Records child fragments as they are created and drops them when destroyed, so mFragments
     * mirrors the live children.
     */
    private var mLifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
            super.onFragmentCreated(fm, f, savedInstanceState)
            mFragments.add(f)
        }

        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            super.onFragmentDestroyed(fm, f)
            mFragments.remove(f)
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Passing false limits the callbacks to direct children; onDestroy unregisters them.
        childFragmentManager.registerFragmentLifecycleCallbacks(this.mLifecycleCallbacks, false)
    }

    override fun onResume() {
        super.onResume()

        // The visibleFlag check skips onVisible if it was already delivered, for example by a
        // parent's propagation.
        if (isFragmentVisible && isParentFragmentVisible(this) && !visibleFlag) {
            onVisible()
        }
    }

    override fun onPause() {
        super.onPause()

        // Tests the hint and hidden state directly instead of isFragmentVisible, which would also
        // require isResumed.
        if (userVisibleHint && !isHidden && isParentFragmentVisible(this) && visibleFlag) {
            onInvisible()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        childFragmentManager.unregisterFragmentLifecycleCallbacks(mLifecycleCallbacks)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Computed before super updates userVisibleHint, so it is true only when the hint really
        // changes.
        val b = isVisibleToUser != userVisibleHint
        super.setUserVisibleHint(isVisibleToUser)

        // Changes before resume are left to onResume, and a repeated value does nothing.
        if (!isResumed || !b) {
            return
        }

        if (isFragmentVisible && isParentFragmentVisible(this)) {
            onVisible()
        } else {
            onInvisible()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // super has already updated isHidden, so hiding gives onInvisible and showing a resumed,
        // hinted fragment with visible parents gives onVisible.
        if (isFragmentVisible && isParentFragmentVisible(this)) {
            onVisible()
        } else {
            onInvisible()
        }
    }

    /**
     * Example: resumed with hint true but hidden gives false; all three conditions must hold.
     */
    open val isFragmentVisible: Boolean
        get() = isResumed && userVisibleHint && !isHidden

    /**
     * 记录Fragment是否可见
     */
    open fun isViewPagerFragmentVisible(): Boolean {
        return isFragmentVisible && isParentFragmentVisible(this)
    }

    /**
     * Checks only the ancestors, not the fragment passed in. Parents that are not FwFragment count
     * as visible, but the walk still goes past them. Example: C inside plain B inside hidden
     * FwFragment A gives true for B, then false for A, so false overall.
     */
    open fun isParentFragmentVisible(fragment: Fragment?): Boolean {
        fragment ?: return true

        val parentFragment = fragment.parentFragment
        var parentVisible = true

        if (parentFragment != null && parentFragment is FwFragment<*>) {
            parentVisible = parentFragment.isFragmentVisible
        }

        return parentVisible && isParentFragmentVisible(parentFragment)
    }

    open fun onVisible() {
        LogProxy.instant().info("${this.javaClass.simpleName} onVisible")
        visibleFlag = true

        //如果要统计fragment，在复写该方法的地方自行实现
        if (isFragmentPageStatisticsEnable()) {
            // Skipped when the router returns null; activity must still be attached, or the
            // non-null assertion throws.
            val module = Router.get(IStatisticsModule.NAME) as IStatisticsModule?
            module?.onPageStart(activity!!, getPageStatisticsName())
        }

        //measure lazyfragment trick
        if (isLazyLoadEnable() && !this.isLazyLoadTriggered && this.isInitDone) {
            this.isLazyLoadTriggered = true
            if (getLoadingView() != null && isShowLoadingState()) {
                setState(IStateView.ViewState.LOADING)
            } else {
                onLoadData()
            }
        }

        // Each child is checked against its own visibility and flag before it receives onVisible.
        if (!CollectionUtils.isEmpty(mFragments)) {
            mFragments.filterIsInstance<FwFragment<*>>()
                    .filter { it.isFragmentVisible && it.isParentFragmentVisible(it) && !it.visibleFlag }
                    .forEach { it.onVisible() }
        }

        // Starts the FwWidget walk from the fragment's root view; nothing happens while the view
        // is null.
        setChildViewVisible(view)
    }

    open fun onInvisible() {
        LogProxy.instant().info("${this.javaClass.simpleName} onInvisible")
        visibleFlag = false

        //如果要统计fragment，在复写该方法的地方自行实现
        if (isFragmentPageStatisticsEnable()) {
            var module: IStatisticsModule? = Router.get(IStatisticsModule.NAME) as IStatisticsModule?
            module?.onPageEnd(activity!!, getPageStatisticsName())
        }
        //measure lazyfragment trick
        if (isLazyLoadEnable() && isAlwaysRefreshWhenVisible()) {
            resetLazyLoadFlag()
        }

        if (!CollectionUtils.isEmpty(mFragments)) {
            // Parent visibility is not checked here, so a child that is still resumed, hinted and
            // shown gets onInvisible along with this fragment.
            mFragments.filterIsInstance<FwFragment<*>>().filter { it.isFragmentVisible && it.visibleFlag }
                    .forEach { it.onInvisible() }
        }

        setChildViewInVisible(view)
    }

    /**
     * Depth-first walk. A FwWidget that gets onVisible is not descended into, while one that fails
     * the check is searched further if it is a ViewGroup.
     */
    fun setChildViewVisible(fwFragmentView: View?) {
        if (fwFragmentView is ViewGroup) {
            for (i in 0..fwFragmentView.childCount - 1) {
                val childAt = fwFragmentView.getChildAt(i)
                if (childAt is FwWidget<*> && childAt.isHolderViewVisible() && !childAt.visibleFlag) {
                    childAt.onVisible()
                } else if (childAt is ViewGroup) {
                    setChildViewVisible(childAt)
                }
            }
        }
    }

    /**
     * Same walk as setChildViewVisible, calling onInvisible on each FwWidget whose visibleFlag is
     * set.
     */
    fun setChildViewInVisible(fwFragmentView: View?) {
        if (fwFragmentView is ViewGroup) {
            for (i in 0..fwFragmentView.childCount - 1) {
                val childAt = fwFragmentView.getChildAt(i)
                if (childAt is FwWidget<*> && childAt.visibleFlag) {
                    childAt.onInvisible()
                } else if (childAt is ViewGroup) {
                    setChildViewInVisible(childAt)
                }
            }
        }
    }

    override fun setState(state: IStateView.ViewState) {
        uiHelper.setState(state)
    }

    override fun getDataView(): View? {
        if (mDataView == null) {
            mDataView =  LayoutInflater.from(this.context).inflate(getLayoutResource(), null)
        }

        return mDataView
    }

    override fun getState(): IStateView.ViewState = uiHelper.stateView.state

    override fun resetRefreshStatus() {
        uiHelper.resetRefreshStatus()
    }

    /**
     * Lazy loading is off by default; when on, onLoadData runs when the fragment first becomes
     * visible after init.
     */
    open fun isLazyLoadEnable(): Boolean = false

    /**
     * When true with lazy loading on, each onInvisible clears the flag, so data reloads every time
     * the fragment becomes visible.
     */
    open fun isAlwaysRefreshWhenVisible(): Boolean = false

    fun resetLazyLoadFlag() {
        this.isLazyLoadTriggered = false
    }

    open fun isFragmentPageStatisticsEnable(): Boolean = false

    override fun getPageStatisticsName(): String {
        return javaClass.simpleName
    }

    override fun getRootViewBackgroundColor(): Int {
        return 0
    }

    override fun isRefreshEnable(): Boolean {
        return false
    }

    override fun onRefresh() {

    }

    /**
     * With a loading view present, true makes a lazy load set LOADING instead of calling
     * onLoadData directly.
     */
    open fun isShowLoadingState(): Boolean {
        return true
    }
}
