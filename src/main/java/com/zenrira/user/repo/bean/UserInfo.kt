/*
 * Holds a user's profile; every field has a default, so an instance can be built with no
 * arguments.
 */
package com.zenrira.user.repo.bean

data class UserInfo(
    var userId:String = "",
    var username:String="",
    var mobileNo:String = "",
    var userType:Int = 0,
    var gender:Int = -1,
    var avatar:String = "",
    var bio:String = "",
    var invitationCode:String = "", //自己的邀请码
    var invitationUserInfo:InvitationUserInfo? = null //邀请自己的用户信息
)
