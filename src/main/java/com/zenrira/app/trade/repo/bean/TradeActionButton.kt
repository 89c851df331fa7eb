/*
 * Describes one trade action button; every field has a default, and textColor defaults to a color
 * resource id.
 */
package com.zenrira.app.trade.repo.bean

import com.zenrira.app.trade.R

data class TradeActionButton(
    var action: String = "",
    var name: String = "",
    var enable: Boolean = false,
    var icon: String = "",
    var textColor: Int = R.color.re_text_2,
)
