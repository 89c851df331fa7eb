/*
 * Records one account-opening entry's flow phase, residence and completion; -1 marks unset
 * numbers.
 */
package com.zenrira.app.trade.repo.bean.openaccount

data class OpenAccountProcess(var openAccountInfoId: Int = -1,
                              var flowPhase: Int = -1,
                              var residence: Int = -1,
                              var isComplete: Boolean = false)
{

}
