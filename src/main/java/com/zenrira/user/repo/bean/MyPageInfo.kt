/*
 * Holds following, follower and fav counts, each starting at zero, plus invitation display text.
 */
package com.zenrira.user.repo.bean

data class MyPageInfo(
    var followingCount: Int = 0,
    var followerCount: Int = 0,
    var favCount: Int = 0,
    var invitationDisplayText: String = ""
)
