/*
 * Implements ILog on the Logger library: init registers one output adapter, and each level call
 * applies the given tag before logging. Adapters are added rather than replaced, so each further
 * init call registers another one.
 */
package com.zenrira.log

import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.DiskLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy

class LoggerImpl : ILog {

    override fun init(debuggable: Boolean, globalTag: String) {
        // Logcat output shows no thread info and three stack frames after skipping two, under
        // globalTag.
        if (debuggable) {
            Logger.addLogAdapter(AndroidLogAdapter(PrettyFormatStrategy.newBuilder()
                    .showThreadInfo(false)
                    .methodCount(3)
                    .methodOffset(2)
                    .tag(globalTag).build()))
        } else {
            // Disk output does not use globalTag.
            Logger.addLogAdapter(DiskLogAdapter())
        }
    }

    override fun debug(msg: String?, tag: String?) {
        Logger.t(tag).d(msg)
    }

    override fun info(msg: String?, tag: String?) {
        Logger.t(tag).i(msg.orEmpty())
    }

    override fun error(msg: String?, tag: String?) {
        Logger.t(tag).e(msg.orEmpty())
    }

    override fun warning(msg: String?, tag: String?) {
        Logger.t(tag).w(msg.orEmpty())
    }
}
