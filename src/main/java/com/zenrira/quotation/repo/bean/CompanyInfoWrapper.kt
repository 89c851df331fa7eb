/*
 * Wraps a company info entry, a big event or a title string as one row of a multi-type list, and
 * getItemType reports the row's type code. Each companion factory sets one payload and its
 * matching code (0 to 4, as listed in the class comment), leaving the other fields at their
 * defaults.
 */
package com.zenrira.quotation.repo.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zenrira.quotation.view.widget.ExpandableTextView

/**
 * Item of a multi-type company info list
 * @param type  3:list title; 4:big event item; 0:Normal text; 1:Expandable text; 2: List text;
 */
class CompanyInfoWrapper(
    var companyInfo: CompanyInfo? = null,
    var companyBigEvent: CompanyBigEvent? = null,
    var title: String? = "",
    var type: Int = 0,
    var expandableViewInfo: ExpandableTextView.ExpandableViewInfo? = null
) : MultiItemEntity {

    /**
     * Returns type unchanged, so a wrapper built without a factory reports 0, normal text.
     */
    override fun getItemType(): Int {
        return type
    }

    companion object {
        /**
         * Type 1, expandable text; expandableViewInfo is left null here.
         */
        fun createTextExpandBean(companyInfo: CompanyInfo): CompanyInfoWrapper {
            val wrapper = CompanyInfoWrapper()
            wrapper.companyInfo = companyInfo
            wrapper.type = 1
            return wrapper
        }

        fun createTextBean(companyInfo: CompanyInfo): CompanyInfoWrapper {
            val wrapper = CompanyInfoWrapper()
            wrapper.companyInfo = companyInfo
            wrapper.type = 0
            return wrapper
        }

        fun createListBean(companyInfo: CompanyInfo): CompanyInfoWrapper {
            val wrapper = CompanyInfoWrapper()
            wrapper.companyInfo = companyInfo
            wrapper.type = 2
            return wrapper
        }

        /**
         * Type 3; only title is set, so companyInfo and companyBigEvent stay null.
         */
        fun createTitleBean(title: String): CompanyInfoWrapper {
            val wrapper = CompanyInfoWrapper()
            wrapper.title = title
            wrapper.type = 3
            return wrapper
        }

        /**
         * Type 4 carries its payload in companyBigEvent, not companyInfo.
         */
        fun createBigEventBean(companyBigEvent: CompanyBigEvent): CompanyInfoWrapper {
            val wrapper = CompanyInfoWrapper()
            wrapper.companyBigEvent = companyBigEvent
            wrapper.type = 4
            return wrapper
        }
    }
}
