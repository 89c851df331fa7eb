/*
 * Process-wide registry that maps names to IModule implementations. A lookup casts the stored
 * module to the caller's type, and a URL jump is broadcast to every registered module.
 */
package com.zenrira.modulerouter

import android.content.Context
import android.util.Log

object Router {

    private val moduleMap: HashMap<String, IModule> = HashMap()

    /**
     * 路由注册
     */
    fun register(name: String, impl: IModule) {
        moduleMap[name] = impl
    }

    /**
     * 获取注册的组件
     */
    fun <T> get(name: String): T? {
        // A missing name logs an error and returns null.
        return moduleMap[name].let {

            if (it == null) Log.e(this.javaClass.simpleName, "找不到 $name 组件")

            it as T
        }
    }


    /**
     *  动态跳转
     */
    fun dynamicJump(context: Context, url: String?) {
        if (url.isNullOrBlank()) {
            return
        }
        moduleMap.values.forEach {

            it.dynamicJump(context, url)
        }
    }
}
