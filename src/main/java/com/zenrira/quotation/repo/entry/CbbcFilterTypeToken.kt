/*
 * Gson type token giving CbbcFilterParser the CBBCWithWarrantFilter type to deserialize.
 */
package com.zenrira.quotation.repo.entry

import com.google.gson.reflect.TypeToken
import com.zenrira.quotation.repo.bean.CBBCWithWarrantFilter

class CbbcFilterTypeToken : TypeToken<CBBCWithWarrantFilter>() {
}
