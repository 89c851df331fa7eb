/*
 * Wraps a value so getDataIfNotHandled returns it once, then null; data stays directly readable.
 */
package com.zenrira.basemodule.helper

/**
 * 事件包装类
 *
 * 可以确保事件仅仅被使用一次
 *
 */
open class DataWrapper<out T>(val data: T){
    var hasBeenHandled = false
    fun getDataIfNotHandled():T?{
        return if (hasBeenHandled){
            null
        }else{
            hasBeenHandled = true
            data
        }
    }
}
