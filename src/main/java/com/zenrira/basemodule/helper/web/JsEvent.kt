/*
 * Pairs a JS event type name with its raw params string, both mutable.
 */
package com.zenrira.basemodule.helper.web

class JsEvent(var jsEventType: String, var params: String)
