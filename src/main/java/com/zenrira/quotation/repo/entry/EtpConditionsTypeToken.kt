/*
 * Gson type token giving EtpConditionsParser the FilterETPsConditions type to deserialize.
 */
package com.zenrira.quotation.repo.entry

import com.google.gson.reflect.TypeToken
import com.zenrira.quotation.repo.bean.FilterETPsConditions

class EtpConditionsTypeToken : TypeToken<FilterETPsConditions>() {
}
