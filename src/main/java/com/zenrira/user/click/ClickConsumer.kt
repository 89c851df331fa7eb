/*
 * Adapts a Kotlin callback to an RxJava Consumer, passing each item straight through.
 */
package com.zenrira.user.click

import io.reactivex.functions.Consumer

internal class ClickConsumer(private val onNext: (Any) -> Unit) : Consumer<Any> {
    override fun accept(t: Any) {
        onNext(t)
    }
}
