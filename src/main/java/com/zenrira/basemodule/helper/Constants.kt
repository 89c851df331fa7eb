/*
 * Holds three compile-time string constants: one name and two key strings.
 */
package com.zenrira.basemodule.helper

class Constants {
    companion object {
        const val SP_NAME = "basemodule"
        const val KEY_FIXED_APP_SECRET = "bm_fixed_app_id"
        const val KEY_COMMON_FIXED_SECRET = "bm_common_fixed_id"
    }
}
