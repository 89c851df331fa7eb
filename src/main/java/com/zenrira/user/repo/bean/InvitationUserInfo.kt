/*
 * Holds a username, avatar and invitation code, each defaulting to an empty string.
 */
package com.zenrira.user.repo.bean

data class InvitationUserInfo(
    var username: String = "",
    var avatar: String = "",
    var invitationCode: String = ""
)
