/*
 * A shared LiveData observer that prints the stack trace of each AppException it receives and
 * skips null values.
 */
package com.zenrira.quotation.view.widget

import android.arch.lifecycle.Observer
import com.zenrira.basemodule.error.AppException

internal object ErrorObserver : Observer<AppException> {
    override fun onChanged(o: AppException?) {
        logError(o)
    }

    fun logError(e: AppException?) {
        e?.printStackTrace()
    }
}
