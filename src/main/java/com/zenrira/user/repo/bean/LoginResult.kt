/*
 * Carries login session and user identity fields; invitationUserInfo defaults to null, the rest to
 * empty, false or zero.
 */
package com.zenrira.user.repo.bean

data class LoginResult(
    var hasSetUserInfo: Boolean = false,
    var userType: Int = 0,
    var username: String = "",
    var userId: String = "",
    var sessionId: String = "",
    var avatar: String = "",
    var invitationUserInfo: InvitationUserInfo? = null,
)
