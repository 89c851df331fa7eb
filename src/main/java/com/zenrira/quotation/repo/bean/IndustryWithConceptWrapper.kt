/*
 * Pairs two nullable lists of any element type, named up and down.
 */
package com.zenrira.quotation.repo.bean

import java.util.ArrayList

class IndustryWithConceptWrapper<T>(
    var up: ArrayList<T>? = null,
    var down: ArrayList<T>? = null
)
