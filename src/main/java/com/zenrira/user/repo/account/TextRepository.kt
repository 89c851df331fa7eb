package com.zenrira.user.repo.account

/**
 * The text fetch (fetchText) lives in AccountRepository2; ModuleImpl reaches it under this name.
 */
typealias TextRepository = AccountRepository2
