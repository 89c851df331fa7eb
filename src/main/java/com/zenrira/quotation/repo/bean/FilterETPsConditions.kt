/*
 * Pairs groups of index options with custodian options; both lists default to null rather than
 * empty.
 */
package com.zenrira.quotation.repo.bean

import java.util.ArrayList

class FilterETPsConditions(
    var trackingIndexes: ArrayList<FilterIndexInfo>? = null,
    var custodian: ArrayList<FilterCustodian>? = null
)
