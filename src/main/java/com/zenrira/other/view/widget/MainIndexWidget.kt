/*
 * Shows a home-screen index widget for the stock held in the hsi field of loaded HomeIndex data:
 * name, price, change and turnover, with price and change colored by the change value, plus a
 * market status line with a minute countdown. initLayout wires the click handlers, starts push
 * observation, loads data and attaches observers to the view model's success and error live data.
 * Each non-push success replaces timeAlarm and may restart a one-second Rx ticker that decrements
 * remainingMillis. Once that value goes negative, the widget clears the status, reloads data and
 * stops ticking, and the reload can start a fresh countdown.
 */
package com.zenrira.other.view.widget

import android.arch.lifecycle.Observer
import android.content.Context
import android.graphics.Color
import android.support.constraint.Group
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.ext.setGroupOnClickListener
import com.zenrira.basemodule.helper.ColorHelper
import com.zenrira.basemodule.helper.Formatter
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.other.module.OtherModuleImpl
import com.zenrira.other.repo.bean.HomeIndex
import com.zenrira.other.repo.bean.Stock
import com.zenrira.other.repo.bean.TimeAlarm
import com.zenrira.other.viewmodel.MainIndexVM
import com.zenrira.socket.view.SocketBaseWidget
import com.zenrira.user.R
import com.zyyoona7.popup.EasyPopup
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class MainIndexWidget(context: Context, attributeSet: AttributeSet? = null) :
        SocketBaseWidget<MainIndexVM>(context, attributeSet), View.OnClickListener {

    companion object {

    }

    /**
     * Set from timeAlarm.timestamp on non-push updates, then lowered by 1000 on every tick.
     */
    private var remainingMillis: Long = 0
    /**
     * Disposed before a new interval is created, so a restart replaces the running countdown
     * instead of adding a second ticker.
     */
    private var tickDisposable: Disposable? = null

    /**
     * Rebuilt on each turnover click; the success observer rewrites its help text only once it
     * exists.
     */
    private var turnoverPopup: EasyPopup? = null

    override fun getLayoutResource() = R.layout.user_widget_main_index

    /**
     * Starts as an empty Stock so the group click has an object to read before data arrives; each
     * success sets it to hsi, or to a new Stock when hsi is null.
     */
    private var hsiStock = Stock()

    private var timeAlarm = TimeAlarm()

    override fun initLayout(view: View) {
        findViewById<Group>(R.id.groupIndex).setGroupOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Reads hsiStock when clicked, so it uses the latest loaded values.
                OtherModuleImpl.goAssetDetail(context, hsiStock.assetId, hsiStock.targetType)
            }
        })

        findViewById<TextView>(R.id.tvIndexTurnover).setOnClickListener(this)

        model.observePushData()

        onLoadData()
        observeViewModel()
    }

    override fun subscribe() {
        super.subscribe()
        onLoadData()
    }

    override fun unSubscribe() {
        super.unSubscribe()
        // Uses the asset id the view model holds at this moment.
        model.unsubscribeAsset(model.getCurrentAssetId())
    }

    override fun onLoadData() {
        super.onLoadData()
        model.loadHomeIndex()
        model.loadHomeBg()
    }

    private fun observeViewModel() {
        model.liveDataMainIndex.success.observe(lifecycleOwner, Observer<HomeIndex> {
            it?.apply {
                hsiStock = it.hsi ?: Stock()
                findViewById<TextView>(R.id.tvIndexName).text = it.hsi?.name

                val color = ColorHelper.getColor(it.hsi?.change, defaultColor = context.getColorExt(R.color.re_text_1))
                findViewById<TextView>(R.id.tvIndexChange).setTextColor(color)

                findViewById<TextView>(R.id.tvIndexValue).setTextColor(color)

                findViewById<TextView>(R.id.tvIndexValue).text = Formatter.formatHKPrice(it.hsi?.price, isIndex = true)
                findViewById<TextView>(R.id.tvIndexChange).text = Formatter.formatString(it.hsi?.changePct, showSign = true, isPercent = true)
                findViewById<TextView>(R.id.tvIndexTurnover).text = Formatter.formatAmount(it.hsi?.turnover ?: "")

                // Push updates refresh only the price fields, leaving the status text and the
                // running countdown from the last non-push load in place.
                if (!it.isPush) {
                    it.timeAlarm?.apply {
                        this@MainIndexWidget.timeAlarm = this
                        findViewById<TextView>(R.id.tvMktStatus).text = text
                        if (textRgb.isNotBlank()) {
                            // Color.parseColor throws on strings it cannot parse; blank values are
                            // skipped and keep the current color.
                            findViewById<TextView>(R.id.tvMktStatus).setTextColor(Color.parseColor(textRgb))
                        }
                        remainingMillis = this.timestamp

                        if (isDisplayTime) {
                            updateStatusText(remainingMillis, text)
                            startCountdown()
                        } else {
                            // Clears only the clock; no new countdown is started.
                            findViewById<TextView>(R.id.tvMktStatusClock).text = ""
                        }

                    }
                }

                // Keeps an already created popup in sync with the newly formatted turnover text.
                turnoverPopup?.contentView?.apply {
                    (findViewById<View>(R.id.tvHelpTurnover) as TextView).text =
                            this@MainIndexWidget.context.getString(R.string.user_turnover, this@MainIndexWidget.findViewById<TextView>(R.id.tvIndexTurnover).text)
                }
            }
        })

        model.liveDataMainIndex.error.observe(lifecycleOwner, Observer<AppException> {
            // Load errors are only printed, so the views keep their last values.
            it?.printStackTrace()
        })

    }

    override fun onClick(v: View?) {
        turnoverPopup = EasyPopup(context)
        val contentView = LayoutInflater.from(context).inflate(R.layout.user_popup_stock_in, null)
        (contentView.findViewById<View>(R.id.tvHelpTurnover) as TextView).apply {
            text = this@MainIndexWidget.context.getString(R.string.user_turnover, this@MainIndexWidget.findViewById<TextView>(R.id.tvIndexTurnover).text)
        }
        contentView.setOnClickListener {
            turnoverPopup?.dismiss()
        }
        turnoverPopup?.setContentView(contentView)
                ?.showAtAnchorView(findViewById<TextView>(R.id.tvIndexTurnover), 2, 0, 100, 0)
    }

    // Ticks once per second, counting the market status time down.
    private fun startCountdown() {
        tickDisposable?.dispose()
        // Bound to lifecycleOwner through RxHelper and observed on the main thread because every
        // tick writes to views.
        tickDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .compose(RxHelper.bindLifecycle(lifecycleOwner))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // With a timestamp of 125000, the 126th tick reaches -1000 and triggers the
                    // reload branch.
                    remainingMillis -= 1000
                    updateStatusText(remainingMillis, timeAlarm.text)
                }
    }

    private fun updateStatusText(remainingMillis: Long, text: String?) {
        // Reloading brings a new timeAlarm through the success observer; the current ticker is
        // disposed here.
        if (remainingMillis < 0) {
            findViewById<TextView>(R.id.tvMktStatus).text = ""
            findViewById<TextView>(R.id.tvMktStatusClock).text = ""
            onLoadData()
            tickDisposable?.dispose()
        } else {
            // Seconds are found by Long division before the float step, e.g. 125000 gives 125 /
            // 60f = 2.083, plus 0.5 gives 2.583, which rounds to 3 minutes.
            val minute = (remainingMillis / 1000 / 60f + 0.5).roundToInt()
            // At 59 rounded minutes or more the status and clock are blanked, but ticking
            // continues until the value drops below that.
            if (minute < 59) {
                findViewById<TextView>(R.id.tvMktStatus).text = text
                findViewById<TextView>(R.id.tvMktStatusClock).text = context.getString(R.string.user_index_clock, minute)
            } else {
                findViewById<TextView>(R.id.tvMktStatus).text = ""
                findViewById<TextView>(R.id.tvMktStatusClock).text = ""
            }
        }
    }
}
