package com.zenrira.quotation.viewmodel

import com.google.gson.reflect.TypeToken
import com.zenrira.quotation.repo.bean.HomeMarketIndex

/**
 * 主页指数列表缓存用模板
 */
class HomeMarketIndexListType : TypeToken<ArrayList<HomeMarketIndex>>() {


}
