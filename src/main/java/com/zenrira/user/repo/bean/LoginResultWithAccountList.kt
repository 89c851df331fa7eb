package com.zenrira.user.repo.bean

// 登录返回获 accountList
data class LoginResultWithAccountList(
    var registerInfo: LoginResult? = null,
    var accountInfo: List<TradeAccount>? = null,
)
