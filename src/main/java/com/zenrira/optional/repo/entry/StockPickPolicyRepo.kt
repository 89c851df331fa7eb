package com.zenrira.optional.repo.entry

/**
 * Repository of the stock-pick strategies shown by StockPickPolicyWidget. OptionalApi has no
 * strategy endpoint, so it holds no requests yet.
 */
class StockPickPolicyRepo
