/*
 * Pairs two lazily created MutableLiveData holders, one for results of type T and one for
 * AppException errors, so observers subscribe to each one separately.
 */
package com.zenrira.basemodule.helper

import android.arch.lifecycle.MutableLiveData
import com.zenrira.basemodule.error.AppException

/**
 * 定制的包装livedata 用于持有结果和错误 直接调用各自的observe方法即可观察数据
 */
class LiveDataWrapper<T> {

    /**
     * 结果liveData 指定范型
     */
    val success: MutableLiveData<T> by lazy {
        MutableLiveData<T>()
    }

    /**
     * 错误liveData
     */
    val error: MutableLiveData<AppException> by lazy {
        MutableLiveData<AppException>()
    }

}
