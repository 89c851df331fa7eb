/*
 * Holds one set of financial figures as text: profit, turnover, assets and debt, margin ratios and
 * three cash flows, most with long and short description strings, some with year-on-year values,
 * plus a summary comment string per group. Nothing is parsed or computed here; every field is a
 * mutable String that callers fill and read.
 */
package com.zenrira.quotation.repo.bean

/**
 * Every parameter defaults to an empty string, so an instance can be built with no arguments and
 * an unset figure reads as empty, not null. The generated equals, hashCode and copy use all
 * fields, so two items are equal only when every string matches.
 */
data class FinancialIndexItem(
	var grossProfit:String = "",//毛利润
	var grossProfitShortDesc:String = "",//毛利润描述
	var grossProfitDesc:String = "",//毛利润描述
	var grossProfitYoy:String = "",//毛利润同比
	var grossProfitYoyDesc:String = "",//毛利润同比描述
	var grossProfitYoyShortDesc:String = "",//毛利润同比描述
	var turnover:String = "",//营业额
	var turnoverDesc:String = "",//营业额描述
	var turnoverShortDesc:String = "",//营业额描述
	var turnoverYoy:String = "",//营业额同比
	var turnoverYoyDesc:String = "",//营业额同比描述
	var turnoverYoyShortDesc:String = "",//营业额同比描述
	var netProfitCut:String = "",//净利润
	var netProfitCutDesc:String = "",//净利润描述
	var netProfitCutShortDesc:String = "",//净利润描述
	var netProfitCutYoy:String = "",//净利润同比
	var netProfitCutYoyDesc:String = "",//净利润同比描述
	var netProfitCutYoyShortDesc:String = "",//净利润同比描述
	var profitDesc:String = "",//盈利能力评语
	var asset:String = "",
	var assetDesc:String = "",
	var assetShortDesc:String = "",
	var debt:String = "",
	var debtDesc:String = "",
	var debtShortDesc:String = "",
	var debtAssetRatio:String = "",
	var debtAssetRatioDesc:String = "",
	var balanceSheetDesc:String = "",
	var grossProfitRatio:String = "",
	var grossProfitRatioDesc:String = "",
	var grossProfitRatioShortDesc:String = "",
	var netProfitCutRatio:String = "",
	var netProfitCutRatioDesc:String = "",
	var netProfitCutRatioShortDesc:String = "",
	var profitRatioDesc:String = "",
	var investCash:String = "",
	var investCashDesc:String = "",
	var investCashShortDesc:String = "",
	var investCashYoy:String = "",
	var investCashYoyDesc:String = "",
	var investCashYoyShortDesc:String = "",
	var operationCash:String = "",
	var operationCashDesc:String = "",
	var operationCashShortDesc:String = "",
	var operationCashYoy:String = "",
	var operationCashYoyDesc:String = "",
	var operationCashYoyShortDesc:String = "",
	var raiseCash:String = "",
	var raiseCashDesc:String = "",
	var raiseCashShortDesc:String = "",
	var raiseCashYoy:String = "",
	var raiseCashYoyDesc:String = "",
	var raiseCashYoyShortDesc:String = "",
	var cashDesc:String = ""
)
