/*
 * Key strings for request id, channel id, new-account flag and account-info values.
 */
package com.zenrira.app.openaccount.helper

class Extras {
  companion object {
    const val KEY_REQUEST_ID = "requestId"
    const val KEY_CHANNEL_ID = "channelId"
    const val KEY_IS_NEW_OPEN_ACCOUNT = "is_new_open_account"
    const val KEY_OPEN_ACCOUNT_INFO = "open_account_info"
  }
}
