/*
 * Groups the company info, big event and security info lists; the next page number defaults to 1.
 */
package com.zenrira.quotation.repo.bean

import java.util.ArrayList

class CompanyInfoResponse(
    var companyInfo: ArrayList<CompanyInfo>? = null,
    var greatEventList: ArrayList<CompanyBigEvent>? = null,
    var securityInfo: ArrayList<CompanyInfo>? = null,
    var nextPageNumber: Int = 1
) {
}
