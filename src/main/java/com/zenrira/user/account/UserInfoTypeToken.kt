/*
 * Gson type token that captures UserInfo for deserializing the stored profile.
 */
package com.zenrira.user.account

import com.google.gson.reflect.TypeToken
import com.zenrira.user.repo.bean.UserInfo

internal class UserInfoTypeToken : TypeToken<UserInfo>()
