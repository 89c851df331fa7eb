/*
 * Persists quote level records per exchange as JSON text under the "quot_list" preference key and
 * reads them back as a map keyed by exchange. The save path builds the map from a list, and the
 * load path rebuilds it with a Gson type token. isLevelChanged compares a loaded map against a
 * fresh list. A lazily created LiveData is held in the companion and shared by everything that
 * uses this class.
 */
package com.zenrira.other.quotlevel

import android.arch.lifecycle.MutableLiveData
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.basemodule.helper.DataWrapper
import com.zenrira.other.repo.bean.QuotLevelInfo

class QuotLevelStore {
    companion object {
        fun loadQuotLevels(context: Context): HashMap<String, QuotLevelInfo> {
            val json = context.getSharedPreferencesValue(
                "quot_list",
                String::class.java,
                "",
                "other"
            ) as? String
            // If the stored text parses to null, an empty map is returned, so callers never get
            // null.
            return Gson().fromJson(json, QuotLevelMapToken().type)
                ?: hashMapOf()
        }

        /**
         * Replaces the whole stored map. If two records share an exchange, the later one in the
         * list wins.
         */
        fun saveQuotLevels(context: Context, quotLevelInfos: ArrayList<QuotLevelInfo>) {
            val map = hashMapOf<String, QuotLevelInfo>()
            quotLevelInfos.forEach {
                map[it.exchange] = it
            }
            val json = Gson().toJson(map)
            context.putSharedPreferencesValue("quot_list", json, "other")
        }

        /**
         * The subclass keeps the full generic type, so Gson builds QuotLevelInfo values instead of
         * untyped maps.
         */
        private class QuotLevelMapToken : TypeToken<HashMap<String, QuotLevelInfo>>()

        /**
         * For each old exchange, only the first new record with the same exchange is compared.
         * Exchanges present in only one side never count as a change. Example: old {A: level 1},
         * new [A level 2] gives true, while new [B level 2] gives false.
         */
        fun isLevelChanged(
            quotLevelInfosOld: HashMap<String, QuotLevelInfo>,
            quotLevelInfosNew: ArrayList<QuotLevelInfo>
        ): Boolean {
            quotLevelInfosOld.forEach { oldEntry ->
                for (newInfo in quotLevelInfosNew) {
                    if (oldEntry.key == newInfo.exchange) {
                        if (oldEntry.value.level != newInfo.level
                            || oldEntry.value.permissionType != newInfo.permissionType
                        ) {
                            return true
                        } else {
                            // This stops at the first match, so later duplicates of that exchange
                            // in the new list are ignored.
                            break
                        }
                    }
                }
            }

            return false
        }

        /**
         * Created on first access and then shared for the life of the process.
         */
        val liveDataNewVersion: MutableLiveData<DataWrapper<Boolean>> by lazy(LiveDataInitializer)

        private object LiveDataInitializer : () -> MutableLiveData<DataWrapper<Boolean>> {
            override fun invoke(): MutableLiveData<DataWrapper<Boolean>> = createLiveData()

            fun createLiveData(): MutableLiveData<DataWrapper<Boolean>> = MutableLiveData()
        }

        fun normalizeLevel(level: String): String {
            return level
        }
    }
}
