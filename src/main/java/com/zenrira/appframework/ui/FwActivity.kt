/*
 * Base activity that builds its content view through UIHelper, connects a ViewModel of the
 * subclass's type to itself and passes the data view to initLayout. onCreate fixes the order:
 * UIHelper and the content view come first, then preInit. The model then gets its lifecycle owner,
 * view and a weak context reference, and initLayout runs unless intercepted. The model is created
 * by ViewModelProviders on first access. State calls go to uiHelper, so they need onCreate to have
 * run first.
 */
package com.zenrira.appframework.ui

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.appframework.base.IFwView
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.appframework.utils.ClassUtil
import java.lang.ref.WeakReference

abstract class FwActivity<V : FwViewModel> : AppCompatActivity(), IFwLayout, IStateView, IFwConfig, IFwView {

    /**
     * 统一初始化UI交互的辅助类
     */
    lateinit var uiHelper: UIHelper

    private var mDataView: View? = null

    open fun preInit(savedInstanceState: Bundle?) {

    }

    /**
     * 初始化model
     */
    val model: V by lazy { ViewModelProviders.of(this).get(ClassUtil.getActualTypeClass(this.javaClass, 0)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uiHelper = UIHelper(this, this, this)
        setContentView(uiHelper.initView())
        this.preInit(savedInstanceState)
        model.lifecycleOwner = this
        model.view = this
        model.setContext(WeakReference<Context>(this))

        //回调给用户初始化内容
        if (!interceptInitLayout()) {
            initLayout(uiHelper.getStateView().dataView)
        }
    }

    /**
     * Returning true skips initLayout in onCreate; initLayoutManual must then be called to run it.
     */
    open fun interceptInitLayout(): Boolean {
        return false
    }

    fun initLayoutManual() {
        initLayout(uiHelper.getStateView().dataView)
    }

    override fun setState(state: IStateView.ViewState) {
        uiHelper.setState(state)
    }

    /**
     * Inflated on first call with no parent view and cached, so later calls return the same view.
     */
    override fun getDataView(): View? {
        if (mDataView == null) {
            mDataView =  LayoutInflater.from(this).inflate(getLayoutResource(), null)
        }

        return mDataView
    }

    override fun getState(): IStateView.ViewState = uiHelper.stateView.state

    override fun resetRefreshStatus() {
        uiHelper.resetRefreshStatus()
    }

    override fun isRefreshEnable(): Boolean {
        return false
    }

    override fun getPageStatisticsName(): String {
        return javaClass.simpleName
    }

    override fun onRefresh() {

    }

    override fun getRootViewBackgroundColor(): Int {
        return 0
    }
}
