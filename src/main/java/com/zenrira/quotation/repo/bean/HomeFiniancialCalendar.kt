/*
 * Plain name and description pair, both defaulting to empty strings.
 */
package com.zenrira.quotation.repo.bean

data class HomeFiniancialCalendar(var name: String = "", var desc: String ="")
