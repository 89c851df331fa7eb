/*
 * Content of one entry: a text, plus an optional list of linked items.
 */
package com.zenrira.quotation.repo.bean

import java.util.ArrayList

class CompanyInfoContent(
    var text: String = "--",
    var urlList: ArrayList<CompanyInfoItem>? = null
)
