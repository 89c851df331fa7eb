/*
 * Logging contract: init sets the debug mode and a global tag, then each level call takes a
 * nullable message and an optional tag.
 */
package com.zenrira.log

interface ILog {
    fun init(debuggable: Boolean, globalTag: String)

    fun debug(msg: String?, tag: String? = null)

    fun info(message: String?, TAG: String? = null)

    fun error(msg: String?, tag: String? = null)

    fun warning(msg: String?, tag: String? = null)
}
