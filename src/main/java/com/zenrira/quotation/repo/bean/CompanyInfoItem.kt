/*
 * One titled entry with an optional link; the title defaults to "--".
 */
package com.zenrira.quotation.repo.bean

class CompanyInfoItem(
    var title: String = "--",
    var url: String? = null
)
