/*
 * Static helpers that turn an asset id and stored settings into display choices for quotation
 * screens. Most helpers split the asset id on dots. The part before the first dot is the code, and
 * the last part is the exchange. The exchange then selects label colors, price formatting,
 * order-book depth and chart periods. Market checks map Market values onto exchange strings or tab
 * keys, and the level helpers read per-exchange quotation levels from other modules.
 */
package com.zenrira.quotation.helper

import android.content.Context
import com.zenrira.appframework.base.FwApp
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.basemodule.helper.ColorHelper
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.configcenter.ConfigCenter
import com.zenrira.optional.module.OptionalModuleImpl
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.chart.ChartPeriod
import com.zenrira.quotation.module.QuotModuleImpl
import com.zenrira.quotation.repo.bean.QuotLevelInfo
import com.zenrira.quotation.repo.enumdef.Exchange
import com.zenrira.quotation.repo.enumdef.Market
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Date

class QuotDisplayHelper {
    companion object {

        /**
         * Only the HK exchange is queried, through QuotModuleImpl rather than OptionalModuleImpl.
         */
        fun getDefaultQuotLevel(): String {
            return QuotModuleImpl.getQuotationLevel(exchange = Exchange.HK.toString())
        }

        /**
         * Returns exactly three entries in the fixed order HK, SH, SZ, each paired with the level
         * OptionalModuleImpl reports for it.
         */
        fun getQuotLevels(context: Context): ArrayList<QuotLevelInfo> {
            val exchanges = arrayListOf(Exchange.HK.toString(), Exchange.SH.toString(), Exchange.SZ.toString())
            val quotLevels = ArrayList<QuotLevelInfo>()
            exchanges.forEach { exchange ->
                var quotLevel = OptionalModuleImpl.getQuotationLevel(context, exchange)
                // Non-HK markets are shown at least at LV1
                if (exchange != Exchange.HK.toString() && quotLevel == "LV0") quotLevel = "LV1"
                val quotLevelInfo = QuotLevelInfo(exchange, quotLevel)
                quotLevels.add(quotLevelInfo)
            }
            return quotLevels
        }

        /**
         * SZ and SH share one color. Any other exchange falls to the assist color, including an id
         * without a dot, whose whole text becomes the exchange.
         */
        fun getMarketLabelColor(context: Context, assetId: String): Int {
            val exchange = getExchange(assetId)
            return when {
                exchange == Exchange.HK.toString() -> context.getColorExt(R.color.quot_re_market_label_color_hk)
                exchange == Exchange.SZ.toString() || exchange == Exchange.SH.toString() -> context.getColorExt(R.color.quot_re_market_label_color_sh)
                exchange == Exchange.US.toString() -> context.getColorExt(R.color.re_colorPrimary)
                else -> context.getColorExt(R.color.re_colorAssist)
            }
        }

        /**
         * A zero or negative timestamp yields an empty string. Otherwise milliseconds since the
         * epoch are formatted with a new SimpleDateFormat in the locale from ConfigCenter.
         */
        fun formatTimestamp(context: Context, pattern: String, timestamp: Long): String {
            return if (timestamp > 0) {
                val sdf = SimpleDateFormat(pattern, ConfigCenter.getLocale(context))
                val date = Date(timestamp)
                sdf.format(date)
            } else ""
        }

        /**
         * Only the two listed tab keys can match, and any other key gives false whatever the
         * market.
         */
        fun matchesMarketTab(market: Market, marketTabType: String): Boolean {
            return when (marketTabType) {
                "market_tab_type_hk" -> market == Market.CHHK
                "market_tab_type_hs" -> market == Market.CHML
                else -> false
            }
        }

        /**
         * CHML also accepts NQ, so it is wider than isAShare, which covers only SZ and SH. Markets
         * not listed give false.
         */
        fun matchesMarket(market: Market, assetId: String): Boolean {
            val exchange = getExchange(assetId)
            return when (market) {
                Market.CHHK -> exchange == Exchange.HK.toString()
                Market.CHML -> exchange == Exchange.SH.toString() || exchange == Exchange.SZ.toString() || exchange == Exchange.NQ.toString()
                Market.USA -> exchange == Exchange.US.toString()
                else -> false
            }
        }

        /**
         * For example, "00700.HK" gives "00700". An id with no dot is returned whole.
         */
        fun getAssetCode(assetId: String): String {
            return assetId.split(".")[0]
        }

        fun isAShare(assetId: String): Boolean {
            val exchange = getExchange(assetId)
            return exchange == Exchange.SZ.toString() || exchange == Exchange.SH.toString()
        }

        /**
         * The last segment is taken, so "X.Y.HK" gives "HK". An id with no dot is returned whole.
         */
        fun getExchange(assetId: String): String {
            return assetId.split(".").last()
        }

        /**
         * A result counts as stale when there is no subscription, it is already disposed, or the
         * id moved on. For example, expected 3 and current 4 gives true.
         */
        fun isStale(expectedId: Int, currentId: Int, disposable: Disposable?): Boolean {
            if (disposable == null) return true
            if (disposable.isDisposed) return true
            return currentId != expectedId
        }

        fun formatAmount(value: String, displayEmptyForNull: Boolean = false): String {
            return Formatter.formatAmount(value, displayEmptyForNull)
        }

        /**
         * A-shares use the A-stock formatter, and displayEmptyForNull is ignored. Every other
         * asset uses the HK formatter, and forceTwoDecimal is ignored.
         */
        fun formatPrice(
            price: String,
            assetId: String,
            displayEmptyForNull: Boolean = false,
            forceTwoDecimal: Boolean = false
        ): String {
            return if (isAShare(assetId)) {
                Formatter.formatAStockPrice(price, forceTwoDecimal)
            } else {
                Formatter.formatHKPrice(price, displayEmptyForNull)
            }
        }

        /**
         * Matches the exact, case-sensitive text "ETF".
         */
        fun isEtfType(targetType: String): Boolean {
            return when (targetType) {
                "ETF" -> true
                else -> false
            }
        }

        fun resolveColor(htmlColor: String?, defaultModeColor: String? = "0", defaultColor: Int): Int {
            return ColorHelper.getColor(htmlColor, defaultModeColor, defaultColor)
        }

        /**
         * Eight weights. In one-day mode all eight are 3, so each gets 1/8 of 24. Otherwise the
         * outer two on each side are 0, and the middle four each get 1/4 of 12.
         */
        fun getSegmentWeights(isOneDay: Boolean = false): FloatArray {
            return if (isOneDay) floatArrayOf(3f, 3f, 3f, 3f, 3f, 3f, 3f, 3f)
            else floatArrayOf(0f, 0f, 3f, 3f, 3f, 3f, 0f, 0f)
        }

        /**
         * Defaults to 5 rows for A-shares and 10 otherwise. A stored value that is not an Int
         * falls back to that default.
         */
        fun getOrderBoardLevel(assetId: String): Int {
            val defaultLevel = if (isAShare(assetId)) 5 else 10
            val value = FwApp.instance().getSharedPreferencesValue("order_board_level", Int::class.javaObjectType, defaultLevel, "quotation")
            return (value as? Int) ?: defaultLevel
        }

        /**
         * Same defaults as the order board, but read from its own preference key.
         */
        fun getOrderBrkLevel(assetId: String): Int {
            val defaultLevel = if (isAShare(assetId)) 5 else 10
            val value = FwApp.instance().getSharedPreferencesValue("order_brk_level", Int::class.javaObjectType, defaultLevel, "quotation")
            return (value as? Int) ?: defaultLevel
        }

        /**
         * A-shares get their own one-day period, and everything else gets ONE_DAY.
         */
        fun getOneDayPeriod(assetId: String): ChartPeriod {
            return if (isAShare(assetId)) ChartPeriod.A_ONE_DAY else ChartPeriod.ONE_DAY
        }

        fun getFiveDayPeriod(assetId: String): ChartPeriod {
            return if (isAShare(assetId)) ChartPeriod.A_FIVE_DAY else ChartPeriod.FIVE_DAY
        }

        /**
         * Returns the level unchanged.
         */
        fun normalizeLevel(qtLevel: String): String {
            return qtLevel
        }

    }


}
