/*
 * Holds a view, a lifecycle owner and a weakly held context for subclasses. The context property
 * falls back to the application once the held object is gone.
 */
package com.zenrira.appframework.base

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.ViewModel
import android.content.Context
import java.lang.ref.WeakReference

open class FwViewModel : ViewModel() {

    //视图
    lateinit var view: IFwView

    //Activity对象
    private lateinit var mContext: WeakReference<Context>

    //LifecycleOwner
    lateinit var lifecycleOwner: LifecycleOwner


    // Activity已被回收时使用Application
    val context: Context
        get() = mContext.get() ?: FwApp.instance()

    /**
     * Must be called before context is read, or the lateinit field throws.
     */
    fun setContext(context: WeakReference<Context>) {
        mContext = context
    }

}
