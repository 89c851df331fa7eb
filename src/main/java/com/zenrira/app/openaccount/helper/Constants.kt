/*
 * Preference file and keys holding the most recent channel and request ids.
 */
package com.zenrira.app.openaccount.helper

class Constants {
  companion object {
    const val SP_NAME = "open_account"
    const val KEY_LATEST_CHANNEL_ID = "latest_channel_id"
    const val KEY_LATEST_REQUEST_ID = "latest_request_id"
  }
}
