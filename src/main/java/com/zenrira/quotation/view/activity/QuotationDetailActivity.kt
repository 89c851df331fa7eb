/*
 * Shows one asset's quote detail. It reads an asset id and type from the launching intent, then
 * builds the tab pages, chart, real-time quote area, tags, text ad and favourite button for that
 * type, and offers share and trade actions. Data flows through DetailViewModel: onLoadData asks it
 * for detail, tags and trade categories, observeData reacts to its LiveData, and
 * subscribe/unSubscribe pass the same id and type to the socket layer. getNewIntent must set
 * assetId and targetType before initLayout builds anything, because every fragment, model call and
 * branch uses them.
 */
package com.zenrira.quotation.view.activity

import android.Manifest
import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.BottomSheetDialog
import android.support.design.widget.CoordinatorLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ViewSwitcher

import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ext.getDrawableExt
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.appframework.ui.widget.StateTextView
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.helper.DialogBuilderProxy
import com.zenrira.basemodule.helper.ShareHelper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.basemodule.view.fragment.BaseFragment
import com.zenrira.basemodule.view.widget.DefaultNavBar
import com.zenrira.basemodule.view.widget.HelpPopup
import com.zenrira.configcenter.ConfigCenter
import com.zenrira.imageloader.ImageLoaderProxy
import com.zenrira.log.LogProxy
import com.zenrira.moduledefination.IOptionalModule
import com.zenrira.modulerouter.Router
import com.zenrira.quotation.R
import com.zenrira.quotation.module.QuotModuleImpl
import com.zenrira.quotation.helper.QuotDisplayHelper
import com.zenrira.quotation.repo.bean.AssetTag
import com.zenrira.quotation.view.adapter.AssetTabPagerAdapter
import com.zenrira.quotation.view.fragment.QuotDetailChartFragment
import com.zenrira.quotation.view.fragment.QuotRealTimeFragment
import com.zenrira.quotation.view.widget.AssetTagView
import com.zenrira.quotation.viewmodel.DetailViewModel
import com.zenrira.socket.view.SocketBaseActivity
import com.zyyoona7.popup.EasyPopup

import jp.wasabeef.blurry.Blurry

import kotlinx.android.synthetic.main.quot_activity_quotation_detail.*

import org.jetbrains.anko.dip

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * 行情详情页
 */
@RuntimePermissions
class QuotationDetailActivity : SocketBaseActivity<DetailViewModel>() {

    //POSITION文字广告
    private val POSITION_TOP = "QUOT_DETAIL_TOP"

    private val POSITION_MID = "QUOT_DETAIL_MID"

    //资产类型
    private var targetType = ""

    /**
     * True only when targetType is "INDEX"; set in getNewIntent. It decides whether a successful
     * detail load may pop up the trade help for indexes.
     */
    var isIndex = false

    /**
     * Asset id from the "assetId" extra. It is passed to the model, every child fragment, the ad
     * fragment, the favourite module and the trade screens, so it must be non-empty before
     * initLayout runs.
     */
    private var assetId = ""

    /**
     * Tracks which ViewSwitcher child the nav bar shows: true means child 0, false means child 1.
     * It lets the offset listener switch only when crossing the threshold, not on every scroll
     * callback.
     */
    private var showMarketTime = true

    /**
     * Inflated nav bar kept by getNavBar so the app bar offset listener can reach its
     * ViewSwitcher; stays null until getNavBar runs.
     */
    private var navBar: View? = null

    /**
     * Last known favourite state. It is set from the optional module in onLoadData and flipped
     * only after an add or remove call reports success.
     */
    private var mOptional = false

    /**
     * Latest tags from the model, kept so showTagPopup can list them; null until the first tag
     * load succeeds.
     */
    private var tagList: List<AssetTag>? = null

    /**
     * Whether the index help popup may still appear. It is read from shared preferences in
     * initLayout, cleared once the popup is shown in this instance, and cleared and persisted when
     * the user taps trade while the popup is open.
     */
    private var mIsShowIndexHelp = true

    /**
     * Current help popup, used both to avoid showing it twice and to dismiss it on trade tap or
     * back press.
     */
    private var mIndexHelp: EasyPopup? = null

    /**
     * True between onResume and onPause; showIndexHelp checks it so the popup is never attached
     * while the activity is not in the foreground.
     */
    private var isResume = false

    /**
     * Read each time the trade dialog is built: when false, the buy and sell buttons get the
     * disabled colour and their clicks do nothing.
     */
    var isCanBuySellSecTag: Boolean = true

    //是否是第一次创建
    private var isInitCreate = true

    /**
     * Uses the application context, so the colour does not depend on this activity's theme.
     */
    override fun getToolBarBackgroundColor(): Int = getColorExt(AppHelper.getApp(), R.color.re_bg_content)

    /**
     * Replaces the stored intent before re-reading it, because getNewIntent reads through
     * getIntent(). Only the id, type and isIndex fields are refreshed; tabs and fragments built in
     * initLayout stay as they were.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        getNewIntent()
    }

    /**
     * Reads the two extras written by start(). If either one is missing or empty, it sets the
     * error state, logs, and leaves via onBackPressed, which also dismisses any help popup.
     */
    private fun getNewIntent() {
        assetId = intent?.getStringExtra("assetId") ?: ""
        targetType = intent.getStringExtra("target_type") ?: ""
        isIndex = targetType == "INDEX"
        if(assetId.isEmpty() || targetType.isEmpty()){
            setState(IStateView.ViewState.ERROR)
            LogProxy.instant().error("AssetId 不可为空")
            onBackPressed()
        }
    }

    /**
     * Layout whose synthetic views (abDetail, vpDetail, tabLayoutDetail, flChart and others) are
     * used directly in initLayout.
     */
    override fun getLayoutResource(): Int = R.layout.quot_activity_quotation_detail

    /**
     * Inflated without a parent and stored in navBar. Left icon goes back, right icon one shows
     * the message badge and opens system messages, right icon two opens search.
     */
    override fun getNavBar(): View? = LayoutInflater.from(this).inflate(R.layout.quot_layout_detail_nav, null).also {
        navBar = it
        it?.findViewById<DefaultNavBar>(R.id.defaultNavBar)?.setLeftImageOne(R.drawable.bm_ic_back) {
                onBackPressed()
            }

            it?.findViewById<DefaultNavBar>(R.id.defaultNavBar)?.showBadgeByRightImageOne(R.drawable.bm_ic_msg,this) {
                QuotModuleImpl.startSysMsgActivity(this)
            }

            it?.findViewById<DefaultNavBar>(R.id.defaultNavBar)?.setRightImageTwo(R.drawable.bm_ic_search) {
                QuotModuleImpl.startSearch(this)
            }
    }

    /**
     * Passes the same id and type as unSubscribe, so both must see the same assetId and targetType
     * for the socket subscription to be released correctly.
     */
    override fun subscribe() {
        super.subscribe()
        model.subscribe(assetId, targetType)
    }

    override fun unSubscribe() {
        super.unSubscribe()
        model.unsubscribe(assetId, targetType)
    }

    /**
     * Data is reloaded on every resume, including the first, so returning from trade or search
     * screens shows fresh detail, tags, trade categories and favourite state.
     */
    override fun onResume() {
        super.onResume()
        isResume = true
        onLoadData()

        //非首次显示时刷新
        if(!isInitCreate){
            // Only after the first resume: the first time, the fragments created in initLayout
            // load on their own, so refreshing them here would duplicate work.
            onRefresh()
        }
        isInitCreate = false
    }

    /**
     * Covers every fragment in the support manager: the pager pages, the chart, the real-time area
     * and the ad. Only BaseFragment instances that finished init and report userVisibleHint are
     * refreshed, so off-screen pager pages are skipped.
     */
    override fun onRefresh() {
        super.onRefresh()
        supportFragmentManager.fragments.forEach {
            if (it is BaseFragment<*> ){
                //只刷新已初始化且可见的Fragment
                if(it.isInitDone && it.userVisibleHint){
                    it.onRefresh()
                }
            }
        }
    }

    /**
     * Clearing isResume here makes any pending showIndexHelp post skip the popup if the activity
     * was paused before the post ran.
     */
    override fun onPause() {
        super.onPause()
        isResume = false
    }

    /**
     * Reading the intent comes first because the pager adapter, tab titles, chart fragments and
     * model calls below all depend on assetId and targetType.
     */
    override fun initLayout(view: View) {
        super.initLayout(view)
        getNewIntent()

        //快捷栏显示位置
        val half = -dip(60)
        // half is negative because AppBarLayout offsets run from 0 (fully expanded) down to minus
        // its scroll range. The drag callback setup is posted to run after layout, when
        // CoordinatorLayout has attached the behavior; the non-null cast would fail on a missing
        // behavior.
        abDetail.post {
            val layoutParams = abDetail.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = layoutParams.behavior as AppBarLayout.Behavior

            // canDrag returning false stops the user from dragging the app bar itself, so it moves
            // only with the scrolling content below.
            behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                    return false
                }
            })
        }

        //快捷栏显示位置
        abDetail.addOnOffsetChangedListener { _, offset ->
            if (showMarketTime && offset < half) {
                // Example: at 3x density half is -180 px; an offset of -200 px is past it, so the
                // nav bar flips to child 1. At exactly -180 neither branch fires and the current
                // child stays.
                showMarketTime = false
                navBar?.run {
                    val vsNav = findViewById<ViewSwitcher>(R.id.vsNav)
                    vsNav.displayedChild = 1
                }
            } else if (!showMarketTime && offset > half) {
                // Scrolling back so the offset rises above the threshold, e.g. -100 px against
                // -180, restores child 0.
                showMarketTime = true
                navBar?.run {
                    val vsNav = findViewById<ViewSwitcher>(R.id.vsNav)
                    vsNav.displayedChild = 0
                }
            }
        }

        // Horizontal swiping between pages is turned off, so pages change only through the tab
        // layout.
        vpDetail.forceDisableHorScroll = true
        // Uses the activity's fragment manager, so its pages appear in
        // supportFragmentManager.fragments and are reached by onRefresh.
        val pagerAdapter = AssetTabPagerAdapter(supportFragmentManager, assetId, targetType)
        vpDetail.adapter = pagerAdapter
        vpDetail.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Forces a new measure and layout of the pager after a page change, so it sizes
                // itself to the newly selected page.
                vpDetail.requestLayout()
            }
        })

        //TAB设置
        ivTradeIcon.alpha = 1f
        // Trade entry starts fully opaque and enabled; the branches below may hide the whole trade
        // group for A-share assets.
        tvTrade.isEnabled = true

        // Set to false only for INDUSTRY and CONCEPT. When false, the chart and real-time areas
        // are hidden and their fragments are never created.
        var showChart = true

        // Tab titles and preload limits depend on targetType and on whether the asset is an
        // A-share. Most branches set offscreenPageLimit to the tab count, so every page is kept
        // once loaded. A-share variants also hide the trade button group.
        when (targetType) {
            "INDEX" -> {
                // A-share indexes get two tabs and no trade group. Other indexes add a third tab
                // and keep the trade group.
                if (QuotDisplayHelper.isAShare(assetId)) {
                    tabLayoutDetail.setViewPager(
                        vpDetail,
                        arrayOf(getString(R.string.quot_tab_index_component), getString(R.string.quot_tab_news))
                    )
                    vpDetail.offscreenPageLimit = 2
                    groupTradeButton.visibility = GONE
                } else {
                    tabLayoutDetail.setViewPager(
                        vpDetail,
                        arrayOf(
                            getString(R.string.quot_tab_index_component),
                            getString(R.string.quot_tab_news),
                            getString(R.string.quot_tab_valuation)
                        )
                    )
                    vpDetail.offscreenPageLimit = 3
                }
            }
            "STOCK" -> {
                // A-share stocks get two tabs. Other stocks get six tabs, and their preloading is
                // staged below.
                if (QuotDisplayHelper.isAShare(assetId)) {
                    tabLayoutDetail.setViewPager(
                        vpDetail,
                        arrayOf(getString(R.string.quot_tab_handicap), getString(R.string.quot_tab_news))
                    )

                    //TAB分页
                    vpDetail.offscreenPageLimit = 2
                    groupTradeButton.visibility = GONE
                } else {
                    tabLayoutDetail.setViewPager(
                        vpDetail,
                        arrayOf(
                            getString(R.string.quot_tab_handicap),
                            getString(R.string.quot_tab_news),
                            getString(R.string.quot_tab_notice),
                            getString(R.string.quot_tab_financial),
                            getString(R.string.quot_tab_valuation),
                            getString(R.string.quot_tab_f10)
                        )
                    )

                    // Starts by preloading one page on each side, then raises the limit to 5 after
                    // 5000 ms, so all six pages end up kept without loading them all during
                    // startup.
                    vpDetail.offscreenPageLimit = 1
                    vpDetail.postDelayed({
                        vpDetail.offscreenPageLimit = 5
                    },5000)

                }
            }
            "OTHER" -> {
                // A single tab makes the strip useless, so it is hidden along with the trade
                // group.
                if (QuotDisplayHelper.isAShare(assetId)) {
                    tabLayoutDetail.setViewPager(
                        vpDetail,
                        arrayOf(getString(R.string.quot_tab_handicap))
                    )
                    vpDetail.offscreenPageLimit = 1
                    tabLayoutDetail.visibility = GONE
                    groupTradeButton.visibility = GONE
                } else {
                    tabLayoutDetail.setViewPager(
                        vpDetail,
                        arrayOf(
                            getString(R.string.quot_tab_handicap),
                            getString(R.string.quot_tab_news),
                            getString(R.string.quot_tab_notice)
                        )
                    )
                    vpDetail.offscreenPageLimit = 3
                }
            }
            "INDUSTRY", "CONCEPT" -> {
                // Sector-type assets have no trade group and no chart area; they show only
                // constituents and news.
                groupTradeButton.visibility = GONE
                showChart = false
                tabLayoutDetail.setViewPager(vpDetail, arrayOf(getString(R.string.quot_tab_index_component), getString(R.string.quot_tab_news)))
                vpDetail.offscreenPageLimit = 2
            }
            "LI", "ETF", "CBBC", "WARRENT" -> {
                // Same layout rule as OTHER, with two tabs for non-A-share assets.
                if (QuotDisplayHelper.isAShare(assetId)) {
                    tabLayoutDetail.setViewPager(
                        vpDetail,
                        arrayOf(getString(R.string.quot_tab_handicap))
                    )
                    vpDetail.offscreenPageLimit = 1
                    tabLayoutDetail.visibility = GONE
                    groupTradeButton.visibility = GONE
                } else {
                    tabLayoutDetail.setViewPager(
                        vpDetail,
                        arrayOf(getString(R.string.quot_tab_handicap), getString(R.string.quot_tab_notice))
                    )
                    vpDetail.offscreenPageLimit = 2
                }
            }
            else -> {
                // Unknown types leave without tab titles being set, but the rest of initLayout
                // below still runs before the activity finishes.
                LogProxy.instant().error("未知股票类型:$targetType")
                onBackPressed()
            }
        }

        // shareWithPermissionCheck is the permission-wrapped entry point for share(), generated
        // from the annotations on this class.
        tvShare.setOnClickListener { shareWithPermissionCheck() }

        tvOptional.setOnClickListener { changeOptional() }

        llTag.setOnClickListener { showTagPopup() }

        // Tapping trade while the index help popup is open dismisses it for good: the in-memory
        // flag and the stored "is_show_help_index_detail" preference are both set to false.
        tvTrade.setOnClickListener {
            showTradeDialog()
            if (mIndexHelp?.popupWindow?.isShowing == true) {
                mIndexHelp?.dismiss()
                mIsShowIndexHelp = false
                putSharedPreferencesValue("is_show_help_index_detail", false)
            }
        }

        // Observers are registered before the chart fragments are added, and the push-data feed is
        // started for the same assetId.
        observeData()
        model.observePushData(assetId)

        //图表区
        if (showChart){
            // The getters reuse fragments found by tag, so after the activity is recreated the
            // existing chart and real-time fragments are kept, not duplicated.
            flChart.visibility = View.VISIBLE
            flRealTimeQuotation.visibility = View.VISIBLE

            getQuotRealTimeFragment()
            getDetailChartFragment()
        }else{
            flChart.visibility = View.GONE
            flRealTimeQuotation.visibility = View.GONE
        }

        // Read last in initLayout from the "Common" store, defaulting to true. A non-Boolean
        // result also falls back to true, so the help shows until it has been dismissed once
        // through the trade tap.
        mIsShowIndexHelp = getSharedPreferencesValue("is_show_help_index_detail", Boolean::class.java, true, "Common") as? Boolean ?: true

    }

    //获取文字广告
    private fun getTextAdFragment(position: String, forceNew: Boolean = false): Fragment? {
        // Position doubles as the fragment tag, and every ad goes into flAdTop, so a new one
        // replaces whatever is there. With forceNew false, an existing tagged fragment is reused.
        // Null is returned when nothing is found and the module gives no fragment.
        val fragment = supportFragmentManager.findFragmentByTag(position)
        if (forceNew) {
            val targetFragment = QuotModuleImpl.getTextAdFragment(position, assetId)
            targetFragment?.let { supportFragmentManager.beginTransaction().replace(R.id.flAdTop, it, position).commit() }
            return targetFragment
        } else if (fragment == null) {
            // commit() here, unlike the other fragment getters, does not allow state loss.
            val targetFragment = QuotModuleImpl.getTextAdFragment(position, assetId)
            targetFragment?.let { supportFragmentManager.beginTransaction().replace(R.id.flAdTop, it, position).commit() }
            return targetFragment
        }
        return fragment
    }


    //获取实时行情页
    private fun getQuotRealTimeFragment(): QuotRealTimeFragment {
        // Reuses the "real_time" fragment if present; otherwise it creates one for this asset and
        // puts it into flRealTimeQuotation.
        val fragment = supportFragmentManager.findFragmentByTag("real_time") as QuotRealTimeFragment?
        if (fragment == null) {
            val targetFragment = QuotRealTimeFragment.newInstance(assetId, targetType)
            // commitAllowingStateLoss avoids an exception if this runs after the state has been
            // saved.
            supportFragmentManager.beginTransaction().replace(R.id.flRealTimeQuotation, targetFragment, "real_time").commitAllowingStateLoss()
            return targetFragment
        }
        return fragment
    }

    //获取图表页
    private fun getDetailChartFragment(): QuotDetailChartFragment {
        // Uses add rather than replace into flChart; the tag lookup above keeps a second chart
        // from being added over an existing one.
        val fragment = supportFragmentManager.findFragmentByTag("detail_chart") as QuotDetailChartFragment?
        if (fragment == null) {
            val targetFragment = QuotDetailChartFragment.create(assetId, targetType)
            supportFragmentManager.beginTransaction().add(R.id.flChart, targetFragment, "detail_chart").commitAllowingStateLoss()
            return targetFragment
        }
        return fragment
    }

    /**
     * Called from every onResume and after each quote level change, so each call issues all three
     * model loads plus a fresh favourite query.
     */
    @SuppressLint("CheckResult")
    override fun onLoadData() {
        super.onLoadData()

        //详情数据
        model.loadDetail(assetId, targetType)

        //标签数据
        model.loadAssetTags(assetId)

        //交易
        model.loadTradeCategories(assetId)

        //收藏
        val optionalModule = Router.get(IOptionalModule.NAME) as? IOptionalModule
        // The favourite module is looked up through the router and may be absent, in which case
        // mOptional keeps its previous value and the button is left unchanged.
        optionalModule?.run {
            isOptional(this@QuotationDetailActivity, assetId, this@QuotationDetailActivity)?.subscribe(object : AppSubscriber<Boolean>(this@QuotationDetailActivity) {
                override fun onNext(t: Boolean) {
                    // Each emitted value overwrites the local state and redraws the button, so the
                    // module's answer always wins over any earlier local toggle.
                    mOptional = t
                    updateOptionalStatus(mOptional)
                }
            })
        }
    }

    /****************************数据响应逻辑****************************/

    private fun observeData() {
        // When the model reports the market was cleared, only the detail is reloaded; tags and
        // trade categories are left as they are.
        model.marketCleared.observe(this, Observer {
            model.loadDetail(assetId, targetType)
        })

        //详情信息
        model.detailInfo.success.observe(this, Observer {
            // The help popup is tried on each successful detail load for indexes; showIndexHelp
            // itself ensures it appears at most once per activity instance.
            if (isIndex && mIsShowIndexHelp) {
                showIndexHelp()
            }
        })
        model.detailInfo.error.observe(this, Observer {
            it?.printStackTrace()
            // The error state is set only when an earlier successful detail has an empty name.
            // With no earlier success the value is null, the comparison is false, and the page
            // keeps its content.
            if (model.detailInfo.success.value?.name == "") setState(IStateView.ViewState.ERROR)
        })

        //资产标签
        model.assetTags.success.observe(this, Observer {
            // Icons are rebuilt from scratch on each emission so repeated loads don't stack
            // duplicates; tagList is updated at the same time for the popup.
            llTag.removeAllViews()
            tagList = it
            // A null or empty list hides the tag row entirely.
            if (it.isNullOrEmpty()) {
                llTag.visibility = View.GONE
            } else {
                llTag.visibility = View.VISIBLE
                it.forEach { v ->
                    llTag.addView(getTagView(v.icon))
                }
            }
        })

        //文字广告加载完成后显示
        QuotModuleImpl.getTextAdLoadCompleteLiveData(
            getTextAdFragment(
                POSITION_TOP
            )
        )?.observe(this, Observer { success ->
            flAdTop.visibility = if (success == true) {
                VISIBLE
            } else {
                GONE
            }
        })

        // A-share assets stop here and never react to quote level changes.
        if (QuotDisplayHelper.isAShare(assetId)) {
            return
        }

        //行情等级变化时重新加载广告和数据
        QuotModuleImpl.getLiveDataQuotLevel()?.observe(this, Observer {
            // On each quote level change, a new ad fragment is forced in, its load-complete flag
            // decides whether flAdTop is visible, and then all detail data is reloaded.
            QuotModuleImpl.getTextAdLoadCompleteLiveData(
                getTextAdFragment(
                    POSITION_TOP,
                    true
                )
            )?.observe(this@QuotationDetailActivity, Observer { success ->
                flAdTop.visibility = if (success == true) {
                    VISIBLE
                } else {
                    GONE
                }
            })
            onLoadData()
        })
    }

    /**
     * mOptional picks the action. The state flips only when the module reports true, so a failed
     * or false result leaves the button as it was.
     */
    private fun changeOptional() {
        if (mOptional) {
            (Router.get(IOptionalModule.NAME) as? IOptionalModule)?.run {
                val data = listOf(assetId)
                // The list holds just this asset, so one tap adds or removes only the asset shown.
                removeOptional(this@QuotationDetailActivity, data, 4, lifecycleOwner = this@QuotationDetailActivity)?.subscribe(object :
                    AppSubscriber<Boolean>(this@QuotationDetailActivity) {
                    override fun onNext(t: Boolean) {
                        if (t) {
                            mOptional = !mOptional
                            updateOptionalStatus(mOptional)
                        }
                    }
                })
            }
        } else {
            (Router.get(IOptionalModule.NAME) as? IOptionalModule)?.run {
                val data = listOf(assetId)
                addOptional(this@QuotationDetailActivity, data, lifecycleOwner = this@QuotationDetailActivity)?.subscribe(object :
                    AppSubscriber<Boolean>(this@QuotationDetailActivity) {
                    override fun onNext(t: Boolean) {
                        if (t) {
                            mOptional = !mOptional
                            updateOptionalStatus(mOptional)
                        }
                    }
                })
            }
        }
    }

    /**
     * Sets the top compound drawable and the label together so icon and text always match the
     * given state.
     */
    private fun updateOptionalStatus(status: Boolean) {
        tvOptional.setCompoundDrawablesWithIntrinsicBounds(
            null,
            getDrawableExt(
                this,
                if (status) R.drawable.quot_ic_optional_added else R.drawable.quot_ic_optional
            ),
            null,
            null
        )
        tvOptional.text =
            if (status) getString(R.string.quot_action_del_optional) else getString(R.string.quot_action_add_optional)
    }

    //资产标签图标
    private fun getTagView(url: String?) = ImageView(this).apply {
        // Icons are 13 dp tall with wrap-content width; a null url is passed to the loader as an
        // empty string.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dip(13))
        ImageLoaderProxy.instant().loadImage(this@QuotationDetailActivity, this, url.orEmpty())
    }

    //资产标签弹窗
    private fun showTagPopup() {

        // Each tag in tagList becomes one AssetTagView row in a vertical list. Tapping any row
        // only closes the popup.
        val popup = EasyPopup(this)

        val contentView = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.quot_bg_popup_right)
            tagList?.forEach {
                val tag = AssetTagView(this@QuotationDetailActivity).apply {
                    setData(it)
                }
                addView(tag)

                tag.setOnClickListener {
                    popup.dismiss()
                }
            }
        }

        // Anchored to the tag row, with x and y offsets of -14 dp and -8 dp.
        popup.setContentView(contentView)
            .showAtAnchorView(llTag, 2, 4, -dip(14), -dip(8))
    }

    /**
     * 交易
     */
    private fun showTradeDialog() {
        // A new bottom sheet is built on each tap, so it always reflects the current
        // isCanBuySellSecTag and trade category counts.
        val dialog = BottomSheetDialog(this).apply {
            window.setWindowAnimations(R.style.quot_dialog_anim_alpha)
        }
        // Last successful trade category result. When it is null (not loaded yet or failed), every
        // derivative button below stays enabled.
        val tradeCategories = model.tradeCategories.success.value

        //交易按钮布局
        val contentView = if (targetType != "INDEX") {
            // Non-index assets get buy, sell and optional warrant or CBBC entries; INDEX uses the
            // separate panel further down.
            LayoutInflater.from(this).inflate(R.layout.quot_dialog_trade, null).also {
                //背景图片
                val imageView = it.findViewById<ImageView>(R.id.ivBg)
                // The activity's root view is captured, blurred (radius 20, sampling 3), tinted
                // and drawn into ivBg, so the sheet sits over a blurred copy of the page.
                val view = window.decorView.rootView

                Blurry.with(this)
                    .radius(20)
                    .sampling(3)
                    .animate()
                    .color(getColorExt(this, R.color.quot_transparent_8))
                    .async(Blurry.ImageComposer.ImageComposerListener { })
                    .capture(view).into(imageView)

                it.findViewById<View>(R.id.ivActionClose).setOnClickListener { dialog.dismiss() }

                //买入/卖出
                it.findViewById<View>(R.id.tvActionBuy).setOnClickListener {
                    // The click listener is always set, but it acts only while buying and selling
                    // are allowed. Buy and sell both open the trade screen for this asset and
                    // close the dialog.
                    if (isCanBuySellSecTag) {
                        QuotModuleImpl.startTradeActivity(this, assetId, "BUY", this)
                        dialog.dismiss()
                    }
                }
                // When trading is not allowed, normal, pressed and disabled states all use the
                // same disabled colour, so the button looks inert.
                it.findViewById<StateTextView>(R.id.tvActionBuy).stateHelper.setNormalBackgroundColor(if (isCanBuySellSecTag) ConfigCenter.getBuyColor(this) else getColorExt(this, R.color.re_btn_third_disable))
                it.findViewById<StateTextView>(R.id.tvActionBuy).stateHelper.setPressedBackgroundColor(if (isCanBuySellSecTag) ConfigCenter.getBuyColorPressed(this) else getColorExt(this, R.color.re_btn_third_disable))
                it.findViewById<StateTextView>(R.id.tvActionBuy).stateHelper.setUnableBackgroundColor(if (isCanBuySellSecTag) ConfigCenter.getBuyColorDisable(this) else getColorExt(this, R.color.re_btn_third_disable))
                it.findViewById<View>(R.id.tvActionSell).setOnClickListener {
                    if (isCanBuySellSecTag) {
                        QuotModuleImpl.startTradeActivity(this, assetId, "SELL", this)
                        dialog.dismiss()
                    }
                }
                it.findViewById<StateTextView>(R.id.tvActionSell).stateHelper.setNormalBackgroundColor(if (isCanBuySellSecTag) ConfigCenter.getSellColor(this) else getColorExt(this, R.color.re_btn_third_disable))
                it.findViewById<StateTextView>(R.id.tvActionSell).stateHelper.setPressedBackgroundColor(if (isCanBuySellSecTag) ConfigCenter.getSellColorPressed(this) else getColorExt(this, R.color.re_btn_third_disable))
                it.findViewById<StateTextView>(R.id.tvActionSell).stateHelper.setUnableBackgroundColor(if (isCanBuySellSecTag) ConfigCenter.getSellColorDisable(this) else getColorExt(this,R.color.re_btn_third_disable))

                //衍生资产（A股不显示窝轮和牛熊证）
                if (targetType == "STOCK" || targetType == "ETF") {
                    // Only STOCK and ETF can show derivative entries, and A-share assets hide both
                    // groups.
                    val isAStock = QuotDisplayHelper.isAShare(assetId)
                    it.findViewById<View>(R.id.groupWarrent).visibility = if (isAStock) GONE else View.VISIBLE
                    it.findViewById<View>(R.id.groupCbbc).visibility = if (isAStock) GONE else View.VISIBLE

                    //无衍生资产按钮置灰，不可点
                    //窝轮
                    it.findViewById<View>(R.id.tvActionWarrent).isEnabled = tradeCategories == null || tradeCategories.warrantCount != 0
                    // Example: warrantCount 0 disables the warrant button and dims its icon to
                    // 0.3; a count of 3, or no loaded categories, keeps it enabled at full
                    // opacity.
                    it.findViewById<View>(R.id.ivActionWarrentIcon).alpha = if (tradeCategories != null && tradeCategories.warrantCount == 0) 0.3f else 1f
                    it.findViewById<View>(R.id.tvActionWarrent).setOnClickListener {
                        WarrantListActivity.start(this, assetId, targetType)
                    }
                    //牛熊证
                    it.findViewById<View>(R.id.tvActionCbbc).isEnabled = !(tradeCategories != null && tradeCategories.cbbcCount == 0)
                    // Same rule for CBBC, keyed on cbbcCount.
                    it.findViewById<View>(R.id.ivActionCbbcIcon).alpha = if (tradeCategories != null && tradeCategories.cbbcCount == 0) 0.3f else 1f
                    it.findViewById<View>(R.id.tvActionCbbc).setOnClickListener { CBBCListActivity.startActivity(this, assetId, targetType) }
                } else {
                    // Every other type hides both derivative groups.
                    it.findViewById<View>(R.id.groupWarrent).visibility = GONE
                    it.findViewById<View>(R.id.groupCbbc).visibility = GONE
                }
            }
        } else {

            //指数交易面板
            LayoutInflater.from(this).inflate(R.layout.quot_dialog_trade_index, null).also {
                //背景图片
                val imageView = it.findViewById<ImageView>(R.id.ivBg)
                // Same blurred background and close button as the non-index panel.
                val view = window.decorView.rootView

                Blurry.with(this)
                    .radius(20)
                    .sampling(3)
                    .animate()
                    .color(getColorExt(this, R.color.quot_transparent_8))
                    .async(Blurry.ImageComposer.ImageComposerListener { })
                    .capture(view).into(imageView)

                it.findViewById<View>(R.id.ivActionClose).setOnClickListener { dialog.dismiss() }

                //正向指数基金:
                it.findViewById<StateTextView>(R.id.tvActionIdxFund).stateHelper.setNormalBackgroundColor(ConfigCenter.getBuyColor(this))
                // Long-side buttons use the buy colours and short-side buttons use the sell
                // colours. Each button is enabled unless the loaded categories report a count of 0
                // for its kind.
                it.findViewById<StateTextView>(R.id.tvActionIdxFund).stateHelper.setPressedBackgroundColor(ConfigCenter.getBuyColorPressed(this))
                it.findViewById<StateTextView>(R.id.tvActionIdxFund).stateHelper.setUnableBackgroundColor(ConfigCenter.getBuyColorDisable(this))
                // Enabled unless the loaded etfCount is 0; the click opens the index ETP list.
                it.findViewById<View>(R.id.tvActionIdxFund).isEnabled = tradeCategories == null || tradeCategories.etfCount != 0
                it.findViewById<View>(R.id.tvActionIdxFund).setOnClickListener {
                    ETPsListActivity.start(this, assetId, targetType, ETPsListActivity.TYPE_INDEX_ETPS)
                    dialog.dismiss()
                }

                //看涨窝轮
                it.findViewById<StateTextView>(R.id.tvActionWarrentBuy).stateHelper.setNormalBackgroundColor(ConfigCenter.getBuyColor(this))
                it.findViewById<StateTextView>(R.id.tvActionWarrentBuy).stateHelper.setPressedBackgroundColor(ConfigCenter.getBuyColorPressed(this))
                it.findViewById<StateTextView>(R.id.tvActionWarrentBuy).stateHelper.setUnableBackgroundColor(ConfigCenter.getBuyColorDisable(this))
                // Buy-side warrant and CBBC entries pass 1 to their list screens, and the
                // sell-side ones below pass 2.
                it.findViewById<View>(R.id.tvActionWarrentBuy).isEnabled = tradeCategories == null || tradeCategories.callWarrantCount != 0
                it.findViewById<View>(R.id.tvActionWarrentBuy).setOnClickListener {
                    WarrantListActivity.start(this, assetId, targetType, 1)
                    dialog.dismiss()
                }

                //牛证
                it.findViewById<StateTextView>(R.id.tvActionBull).stateHelper.setNormalBackgroundColor(ConfigCenter.getBuyColor(this))
                it.findViewById<StateTextView>(R.id.tvActionBull).stateHelper.setPressedBackgroundColor(ConfigCenter.getBuyColorPressed(this))
                it.findViewById<StateTextView>(R.id.tvActionBull).stateHelper.setUnableBackgroundColor(ConfigCenter.getBuyColorDisable(this))
                it.findViewById<View>(R.id.tvActionBull).isEnabled = tradeCategories == null || tradeCategories.bullCount != 0
                it.findViewById<View>(R.id.tvActionBull).setOnClickListener {
                    CBBCListActivity.startActivity(this, assetId, targetType, 1)
                    dialog.dismiss()
                }

                //反向指数基金:
                it.findViewById<StateTextView>(R.id.tvActionReverseFund).stateHelper.setNormalBackgroundColor(ConfigCenter.getSellColor(this))
                it.findViewById<StateTextView>(R.id.tvActionReverseFund).stateHelper.setPressedBackgroundColor(ConfigCenter.getSellColorPressed(this))
                it.findViewById<StateTextView>(R.id.tvActionReverseFund).stateHelper.setUnableBackgroundColor(ConfigCenter.getSellColorDisable(this))
                // The reverse fund entry opens the same ETP list as the forward fund entry, but
                // with the reverse type constant.
                it.findViewById<View>(R.id.tvActionReverseFund).isEnabled = tradeCategories == null || tradeCategories.reverseLeverCount != 0
                it.findViewById<View>(R.id.tvActionReverseFund).setOnClickListener {
                    ETPsListActivity.start(this, assetId, targetType, ETPsListActivity.TYPE_REVERSE_ETPS)
                    dialog.dismiss()
                }

                //看跌窝轮
                it.findViewById<StateTextView>(R.id.tvActionWarrentFall).stateHelper.setNormalBackgroundColor(ConfigCenter.getSellColor(this))
                it.findViewById<StateTextView>(R.id.tvActionWarrentFall).stateHelper.setPressedBackgroundColor(ConfigCenter.getSellColorPressed(this))
                it.findViewById<StateTextView>(R.id.tvActionWarrentFall).stateHelper.setUnableBackgroundColor(ConfigCenter.getSellColorDisable(this))
                it.findViewById<View>(R.id.tvActionWarrentFall).isEnabled = tradeCategories == null || tradeCategories.putWarrantCount != 0
                it.findViewById<View>(R.id.tvActionWarrentFall).setOnClickListener {
                    WarrantListActivity.start(this, assetId, targetType, 2)
                    dialog.dismiss()
                }

                //熊证
                it.findViewById<StateTextView>(R.id.tvActionBear).stateHelper.setNormalBackgroundColor(ConfigCenter.getSellColor(this))
                it.findViewById<StateTextView>(R.id.tvActionBear).stateHelper.setPressedBackgroundColor(ConfigCenter.getSellColorPressed(this))
                it.findViewById<StateTextView>(R.id.tvActionBear).stateHelper.setUnableBackgroundColor(ConfigCenter.getSellColorDisable(this))
                // Same test as the others, written as a negation; bearCount 0 disables it.
                it.findViewById<View>(R.id.tvActionBear).isEnabled = !(tradeCategories != null && tradeCategories.bearCount == 0)
                it.findViewById<View>(R.id.tvActionBear).setOnClickListener {
                    CBBCListActivity.startActivity(this, assetId, targetType, 2)
                    dialog.dismiss()
                }
            }
        }
        // The sheet's container becomes the content view's parent only after setContentView, so
        // the transparency step must follow this call. The catch covers a parent that is missing
        // or not a ViewGroup.
        dialog.setContentView(contentView)
        //设置dialog背景色为透明
        try {
            (contentView.parent as ViewGroup).setBackgroundResource(android.R.color.transparent)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // The dialog is shown even if the transparency step failed.
        dialog.show()
    }

    //交易指数文案
    fun showIndexHelp() {
        // Guards against stacking a second popup and against showing after it has been dismissed
        // or disabled through preferences.
        if (mIndexHelp?.popupWindow?.isShowing == true) {
            return
        }
        if (!mIsShowIndexHelp) {
            return
        }
        // Cleared before the post, so repeated detail loads cannot queue more than one popup.
        mIsShowIndexHelp = false
        // Posting waits until tvTrade is laid out, so the popup can anchor above it. If the window
        // lost focus or the activity paused meanwhile, the popup is skipped and, because the flag
        // is already cleared, it is not retried in this instance.
        tvTrade.post {
            if (window.isActive && isResume) {
                mIndexHelp = HelpPopup.showAsUp(
                    this,
                    tvTrade,
                    getString(R.string.quot_index_detail_help_label)
                )
            }
        }
    }

    /***************************** 分享相关 ****************************/
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun share() {

        // The screenshot includes a 60 dp area with the QR drawable; if no bitmap is produced,
        // nothing is saved or shared.
        ShareHelper.getShotBitmap(this, dip(60), R.drawable.quot_ic_qr_code)?.let {
            // The image is written into the app cache directory under a fixed name, so each share
            // overwrites the last one.
            ShareHelper.saveImageToSdcard(it, cacheDir.path, "quot_detail_share.png")
            QuotModuleImpl.share(this, cacheDir.path.plus("quot_detail_share.png"))
        }
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showRationaleForShare(request: PermissionRequest) {
        // The only button continues the permission request; there is no cancel action.
        val builder = DialogBuilderProxy(this)
            .setMessage(getString(R.string.quot_share_need_permission))
        builder.setPositiveButton(R.string.quot_btn_ok, DialogInterface.OnClickListener { _, _ ->
            request.proceed()
        }).show()
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showDeniedForShare() {
        share()
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showNeverAskForShare() {
        // Offers to open this app's system settings page, or to cancel and share anyway.
        val builder = DialogBuilderProxy(this)
            .setMessage(getString(R.string.quot_share_never_ask))
            .setPositiveButton(R.string.quot_share_go_setting, DialogInterface.OnClickListener { _, _ ->
                Intent().also {
                    // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    it.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    // The "package" URI with this app's package name selects which app's details
                    // page is opened.
                    it.data = Uri.fromParts("package", packageName, null)
                    startActivity(it)
                }
            })
            .setNegativeButton(R.string.quot_btn_cancel, DialogInterface.OnClickListener { _, _ ->
                share()
            })

        builder.show()
    }

    /**
     * The suppression silences the PermissionsDispatcher lint check; results are passed on to
     * handleShareResult after the base class handles them.
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the request code and grant results on, so the share flow can continue after the
        // user answers.
        handleShareResult(requestCode, grantResults)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super, so the help popup is dismissed whether back was pressed by the user or
        // called from getNewIntent or an unknown type.
        mIndexHelp?.dismiss()
    }

    /***************************** 分享相关  end ****************************/

    companion object {

        //【启动】
        @JvmStatic
        fun start(context: Context, assetId: String, targetType: String) {
            // The keys here must match the ones getNewIntent reads, or the activity sets the error
            // state and leaves at once.
            Bundle().let {
                it.putString("assetId", assetId)
                it.putString("target_type", targetType)
                // No task flags are added, so a non-activity context may need them added by the
                // caller.
                Intent(context, QuotationDetailActivity::class.java).also { intent ->
                    intent.putExtras(it)
                    context.startActivity(intent)
                }
            }
        }
    }

    /**
     * Base-class hook: the app bar shadow is always shown on this page.
     */
    override fun showAppBarShadow(): Boolean {
        return true
    }

    /**
     * Refresh is enabled, so the base class may trigger onRefresh, which updates only the
     * initialised, visible fragments.
     */
    override fun isRefreshEnable(): Boolean {
        return true
    }
}
