/*
 * Opens a full-screen list of stocks for one market tab, hosting a single HKStocksFragment. The
 * market tab, sort field and sort order travel in the launch intent built by start(). preInit
 * reads the market tab before the base setup runs, and initLayout then hands all three values to
 * the fragment and wires the message and search buttons on the nav bar.
 */
package com.zenrira.quotation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.view.activity.BaseActivity
import com.zenrira.quotation.R
import com.zenrira.quotation.module.QuotModuleImpl
import com.zenrira.quotation.view.fragment.HKStocksFragment

class AllStocksActivity : BaseActivity<FwViewModel>() {
    companion object {
        private const val KEY_SORT_FIELD = "sort_field"
        private const val KEY_ORDER_TYPE = "order_type"
        private const val TAG_ALL_STOCKS = "all_stocks"
        /**
         * The "market_tab_type" key is a bare literal, so it must stay identical to the one read
         * in preInit. The sort field and order are only read later, in initLayout.
         */
        fun start(context: Context, marketTabType: String, sortField: String, orderType: String) {
            val intent = Intent(context, AllStocksActivity::class.java)
            intent.putExtra(KEY_SORT_FIELD, sortField)
            intent.putExtra(KEY_ORDER_TYPE, orderType)
            intent.putExtra("market_tab_type", marketTabType)
            context.startActivity(intent)
        }
    }

    private var mMarketTabType: String = ""

    override fun preInit(savedInstanceState: Bundle?) {
        // A missing extra falls back to the HK tab. Only the "hs" tab sets a title here; any other
        // tab keeps whatever title the base class gives.
        mMarketTabType = intent.getStringExtra("market_tab_type") ?: "market_tab_type_hk"
        when {
            "market_tab_type_hs" == mMarketTabType -> setTitle(getString(R.string.quot_hs_stocks_all_hs_stocks))
        }
        // mMarketTabType is assigned before super.preInit so it is ready when initLayout builds
        // the fragment.
        super.preInit(savedInstanceState)
    }

    override fun showAppBarShadow(): Boolean = true


    override fun getLayoutResource(): Int {
        return R.layout.quot_activity_all_stocks
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        // When the activity is recreated, the FragmentManager restores the tagged fragment.
        // Skipping the replace then keeps that restored fragment and its state instead of swapping
        // in a fresh one. Missing extras default to sorting by "CHANGE_PCT" with order "D".
        if (supportFragmentManager.findFragmentByTag(TAG_ALL_STOCKS) == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.flAllStocks,
                    HKStocksFragment.newInstance(
                        false,
                        mMarketTabType,
                        intent.getStringExtra(KEY_SORT_FIELD) ?: "CHANGE_PCT",
                        intent.getStringExtra(KEY_ORDER_TYPE) ?: "D"
                    ),
                    TAG_ALL_STOCKS
                )
                .commitAllowingStateLoss()
        }

        // defaultNavBar may be null, in which case neither button is shown.
        defaultNavBar?.showBadgeByRightImageOne(R.drawable.bm_ic_msg, this, View.OnClickListener {
            QuotModuleImpl.startSysMsgActivity(this)
        })
        defaultNavBar?.setRightImageTwo(R.drawable.bm_ic_search, View.OnClickListener {
            QuotModuleImpl.startSearch(this)
        })
    }

}
