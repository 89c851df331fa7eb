/*
 * One company info entry: key, item type, fold flag and optional content.
 */
package com.zenrira.quotation.repo.bean

class CompanyInfo(
    var key: String = "--",
    var type: Int = 0,
    var isFoldout: Int = 0,
    var content: CompanyInfoContent? = null
) {
    companion object {
        const val ITEM_TYPE_TEXT = 1
        const val ITEM_TYPE_LIST = 2
    }

    /**
     * Only exactly 1 enables folding; 0 or any other value does not.
     */
    fun isFoldoutEnabled(): Boolean {
        return isFoldout == 1
    }
}
