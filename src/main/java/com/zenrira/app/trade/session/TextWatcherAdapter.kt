package com.zenrira.app.trade.session

import com.zenrira.basemodule.helper.SimpleTextWatcher

/**
 * The trade screens' name for the no-op TextWatcher of the base module.
 */
typealias TextWatcherAdapter = SimpleTextWatcher
