/*
 * Shows a trade account's holdings in a sticky-header list, in one of two modes chosen by the
 * "target" argument: the trade home tab or the trade screen. onCreate reads the arguments, binds a
 * BalanceListViewModel shared with the parent fragment or activity, and registers observers.
 * onLoadData then asks that view model for the list using the account's query session, and the
 * success observer either fills the adapter or switches to the empty state. On the trade screen,
 * quote pushes re-sort the list or redraw single rows. Sort field and order live in the view
 * model, are saved per account and broker in the "trade" shared preferences, and are restored by
 * refreshSortInfo. The footer and empty views are inflated once and reconfigured from the
 * account's open status and the view model's transfer tips.
 */
package com.zenrira.app.trade.view.fragment

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.Group
import android.support.constraint.Placeholder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenrira.app.trade.R
import com.zenrira.app.trade.module.ModuleImpl
import com.zenrira.app.trade.repo.bean.TradeAccount
import com.zenrira.app.trade.repo.bean.TradeBalanceList
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.app.trade.view.adapter.BalanceAdapter
import com.zenrira.app.trade.viewmodel.BalanceListViewModel
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.appframework.ui.state.IStateView
import com.zenrira.appframework.ui.widget.StateTextView
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.view.widget.EmptyView
import com.zenrira.basemodule.view.widget.scrollablepanel.AbstractPanelStickyAdapter
import com.zenrira.basemodule.view.widget.scrollablepanel.StickyHeaderRecycleView
import com.zenrira.configcenter.ConfigCenter
import com.zenrira.socket.view.SocketBaseFragment
import org.jetbrains.anko.dip
import java.lang.ref.WeakReference

/**
 * One onClick serves the footer, the transfer-in button and the empty-view content;
 * cl_transfer_stock_details clicks carry their transfer index in the view tag.
 */
class BalanceFragment : SocketBaseFragment<FwViewModel>(),View.OnClickListener {

    companion object {
        const val TARGET_TRADE_HOME = 1
        const val TARGET_TRADE = 2

        /**
         * The account may be null; it is stored as a Serializable and read back in onCreate only
         * if mAccount is still unset.
         */
        fun newInstance(target: Int, account: TradeAccount? = null): BalanceFragment {
            return BalanceFragment().apply {
                arguments = Bundle().apply {
                    putInt("target", target)
                    putSerializable("account", account)
                }
            }
        }
    }

    /**
     * Height given to the loading, error and empty views and used to fit the footer on the home
     * tab. calculationStateViewHeight estimates it in onCreate, and BalanceLayoutChangeListener
     * replaces it with the list's measured height.
     */
    private var mStateViewHeight:Int = 0
    /**
     * The parent fragment's scope is preferred so the parent and this fragment share one instance.
     * Whenever a parent exists its scope is used; the activity scope serves only top-level
     * fragments. The first access happens in onCreate, so an attached activity is required.
     */
    private val mViewModel:BalanceListViewModel by lazy {
        var viewModel: BalanceListViewModel? = null
        parentFragment?.let {
            viewModel = ViewModelProviders.of(parentFragment!!).get(BalanceListViewModel::class.java)
        }
        if (viewModel==null) viewModel = ViewModelProviders.of(activity!!).get(BalanceListViewModel::class.java)
        return@lazy viewModel!!
    }
    private var mAccount:TradeAccount? = null
    private var mAssetId:String = ""
    private var mTarget:Int = 0
    /**
     * On the trade screen, emits the assetId of each tapped row.
     */
    val liveDataItemClick by lazy { MutableLiveData<String>() }

    override fun getErrorText(): String {
        // On the trade screen, a missing or expired query session shows an unlock prompt instead
        // of the default error text, and getErrorIconRes drops the icon for the same case.
        return if (mAccount?.isQuerySessionValid() != true && TARGET_TRADE == mTarget ) {
            getString(R.string.trade_unlock_to_see)
        } else{
            super.getErrorText()
        }
    }

    override fun getErrorIconRes(): Int {
        return if (mAccount?.isQuerySessionValid() != true && TARGET_TRADE == mTarget){
            0
        } else {
            super.getErrorIconRes()
        }
    }

    private val mAdapter by lazy {
        BalanceAdapter(TARGET_TRADE_HOME == mTarget,this)
    }
    /**
     * Stays true until the first successful result arrives. refreshAccountInfo sets it back to
     * true when the account or asset changes, so a fresh load shows the loading state again.
     */
    private var isShowLoading:Boolean = true

    override fun getLayoutResource(): Int {
        return R.layout.trade_fragment_balance
    }

    override fun isShowLoadingState(): Boolean {
        return isShowLoading
    }

    override fun onVisible() {
        // Before the base class handles visibility, the home tab re-applies the saved sort
        // settings to data already loaded.
        if (mAdapter.data.isNotEmpty() && TARGET_TRADE_HOME == mTarget){
            refreshSortInfo()
        }
        super.onVisible()
    }

    override fun getRootViewBackgroundColor(): Int {
        return activity.getColorExt(R.color.re_bg_content)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        calculationStateViewHeight()
        mViewModel.lifecycleOwner = this
        mViewModel.view = this
        mViewModel.setContext(WeakReference(activity))
        arguments?.let {
            // Arguments only fill fields that are still unset, so an account set earlier through
            // refreshAccountInfo is not overwritten by the one in the Bundle.
            if (mTarget == 0){
                mTarget = it.getInt("target")
            }
            if (mAccount==null){
                mAccount = it.getSerializable("account") as? TradeAccount
            }
        }
        // Observers are attached before observePushData starts the push stream.
        initLiveDataObserver()
        mViewModel.observePushData()
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        val recyclerView = this.view.findViewById<StickyHeaderRecycleView>(R.id.stickyHeaderView)?.recyclerView
        this.view.findViewById<StickyHeaderRecycleView>(R.id.stickyHeaderView)?.stickyHeadHolder?.removeAllViews()
        // With no item animator, the frequent notifyItemChanged calls from pushes redraw rows
        // without change animations.
        recyclerView?.itemAnimator = null
        recyclerView?.adapter = mAdapter
        // Runs here because the saved sort column is looked up through the adapter's column views.
        refreshSortInfo()
        recyclerView?.addOnLayoutChangeListener( BalanceLayoutChangeListener(recyclerView))
        mFooterView.findViewById<View>(R.id.tvTransferIn).setOnClickListener(this)
        // The footer starts with an empty placeholder and no transfer-in button; refreshFooterView
        // decides its real content once data arrives.
        mFooterView.findViewById<Placeholder>(R.id.centerPlaceholder)?.setContentId(0)
        mFooterView.findViewById<View>(R.id.tvTransferIn)?.visibility = View.GONE
        // The adapter and footer are lazy and outlive the view, so the footer is removed before it
        // is added again to avoid a duplicate when initLayout runs again.
        mAdapter.removeAllFooterView()
        mAdapter.addFooterView(mFooterView)

        mAdapter.setOnItemClickListener { _, _, position ->
            if (position < 1){
                return@setOnItemClickListener
            }
            when(mTarget){
               TARGET_TRADE_HOME ->{
                   showCardList(position - 1)
               }
                TARGET_TRADE -> {
                    liveDataItemClick.value = (mAdapter.data[position] as TradeBalanceList).assetId
                }
            }
        }

        mFooterView.findViewById<View>(R.id.clFooter).setOnClickListener(this)

        mAdapter.setOnTitleClickListener(object :AbstractPanelStickyAdapter.OnTitleClickListener{
            override fun onTitleClick(newView: View, oldView: View?, pos: Int, id: Long) {
                // Each sortable column header maps to the sort-field key used by the view model
                // and the saved preferences.
                when (id.toInt()) {
                    R.id.tvMktVal -> updateSortStatus(newView,"TOTAL_MKT_VALUE")
                    R.id.tvPrice -> updateSortStatus(newView,"PRICE")
                    R.id.tvFloatPl -> updateSortStatus(newView,"FLOAT_PL")
                    R.id.tvTodayPl -> updateSortStatus(newView,"TODAY_PL")
                    R.id.tvPositionPct -> updateSortStatus(newView,"HOLDING_PCT")
                }
            }
        })

    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.cl_transfer_stock_details->{
                // An untagged view gives -1; getOrNull then returns null and nothing opens.
                val position = v?.tag as? Int ?: -1
                var item = mAdapter.data.getOrNull(0)?.transferStockInfo?.getOrNull(position)
                item?.let {
                    ModuleImpl.jumpToTransferStockDetails(activity,mAccount?.brokerId ?: "",mAccount?.accountId ?: "",item.applyId)
                }
            }
            R.id.tvTransferIn -> {
               // 跳转转入界面
                ModuleImpl.jumpToTransferInStock(activity,mAccount?.brokerId ?: "",mAccount?.accountId ?: "")
            }
            R.id.clFooter->{
                ModuleImpl.startDeposit(activity,mAccount?.accountId ?: "",mAccount?.brokerId ?: "",mAccount?.channelId ?: "")
            }
            R.id.clEmpty->{
                // The empty view opens deposit on the trade screen or for open status "6", and
                // opens transfer-in in every other case.
                if (mAccount?.openStatus == "6" || mTarget == TARGET_TRADE){
                    ModuleImpl.startDeposit(activity,mAccount?.accountId ?: "",mAccount?.brokerId ?: "",mAccount?.channelId ?: "")
                }else{
                    // 跳转转入界面
                    ModuleImpl.jumpToTransferInStock(activity,mAccount?.brokerId ?: "",mAccount?.accountId ?: "")
                }
            }
        }
    }

    override fun subscribe() {
        super.subscribe()
        // Quote subscriptions follow the fragment's socket lifecycle and are keyed by target.
        mViewModel.subscribeAllQuotes(mTarget)
    }

    override fun unSubscribe() {
        super.unSubscribe()
        mViewModel.unsubscribeAllQuotes(mTarget)
    }

    /**
     * 计算 状态占据的View的高度
     */
    private fun calculationStateViewHeight(){
        // Screen height minus the status bar, three 44dp bars and another 198dp. For example, a
        // 1920px screen at density 3 with a 72px status bar gives 1920 − 72 − 396 = 1452, and 1452
        // − 594 = 858px.
        val heightPixels = activity.resources.displayMetrics.heightPixels
        val contentHeight :Int = heightPixels - AppHelper.getStatusBarHeight(activity) - activity.dip(44) * 3
        mStateViewHeight = contentHeight - activity.dip(198)
    }

    private val mEmptyView by lazy {
        // Inflated without a parent and reused each time getEmptyView wraps it.
        LayoutInflater.from(activity).inflate(R.layout.trade_layout_empty_balance,null)
    }

    private val mFooterView by lazy {
        LayoutInflater.from(activity).inflate(R.layout.trade_footer_deposit,null)
    }

    private fun initLiveDataObserver(){
        ConfigCenter.configLiveData.observe(this,object :Observer<String>{
            override fun onChanged(t: String?) {
                if ("rise_color" == t){
                    if (mAdapter.itemCount > 0){
                        // A "rise_color" change rebinds the rows after the summary row, passing
                        // payload 1 and leaving the footer out.
                        mAdapter.notifyItemRangeChanged(1,mAdapter.itemCount - mAdapter.footerLayoutCount,1)
                    }
                }
            }
        })

        mViewModel.balanceListLiveData.success.observe(this, Observer { data->
            isShowLoading = false
            data?.let {
                // A list holding a single entry counts as empty on the trade screen. On the home
                // tab it counts as empty only if that entry has no transfer records; otherwise it
                // is shown so pending transfers stay visible. A null result is also treated as
                // empty.
                if (data.size == 1 && (TARGET_TRADE == mTarget || data.getOrNull(0)?.transferStockInfo?.isEmpty() == true)){
                    refreshEmptyView()
                    mAdapter.setNewData(arrayListOf())
                    setState(IStateView.ViewState.EMPTY)
                }else{
                    handlerBalanceData(data)
                    setState(IStateView.ViewState.SUCCESS)
                }
            }?:let {
                refreshEmptyView()
                mAdapter.setNewData(arrayListOf())
                setState(IStateView.ViewState.EMPTY)
            }
        })

        mViewModel.balanceListLiveData.error.observe(this, Observer { e ->
            setState(IStateView.ViewState.ERROR)
        })

        // Push updates are observed on the trade screen only. A wrapper that needs sorting
        // re-sorts with the view model's comparator; otherwise only its row is redrawn, if that
        // position exists.
        if (TARGET_TRADE == mTarget){
            mViewModel.liveDataBaseQuot.observe(this,object :Observer<BalanceListViewModel.PushDataWrapper>{
                override fun onChanged(t: BalanceListViewModel.PushDataWrapper?) {
                    t?.let {
                        if (it.isSort()){
                            sort(false)
                        }else{
                            if (mAdapter.data.size> it.getPosition() ){
                                mAdapter.notifyItemChanged(it.getPosition())
                            }
                        }
                    }
                }
            })
        }
    }

    override fun onLoadData() {
        // Without a query session, the trade screen shows the unlock error and the home tab shows
        // the success state with the current list. A load is requested only once the session is
        // present.
        if (mAccount?.querySession.isNullOrBlank() && TARGET_TRADE == mTarget){
            setState(IStateView.ViewState.ERROR)
            return
        }else if (mAccount?.querySession.isNullOrBlank()){
            setState(IStateView.ViewState.SUCCESS)
            return
        }

        mViewModel.loadBalanceList(mAccount,mAssetId,mAccount?.querySession!!,mTarget)
    }

    override fun getLoadingView(): View? {
        val view = super.getLoadingView()
        // On the home tab, state views take the fixed height from mStateViewHeight instead of
        // filling the parent.
        if (TARGET_TRADE_HOME == mTarget){
            resetHeight(view)
        }
        return view
    }

    override fun getErrorView(): View? {
        val view = super.getErrorView()
        if (TARGET_TRADE_HOME == mTarget){
            resetHeight(view)
        }
        return view
    }

    override fun getEmptyView(): View? {
        // The click listener and height are set on the custom empty content, which is then placed
        // inside the framework's EmptyView when that is the type returned.
        mEmptyView.findViewById<View>(R.id.clEmpty).setOnClickListener(this)
        if (TARGET_TRADE_HOME == mTarget){
            resetHeight(mEmptyView)
        }
        val emptyView = super.getEmptyView()
        if (emptyView is EmptyView){
            emptyView.setContentView(mEmptyView, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT))
        }
        return emptyView
    }

    override fun isAlwaysRefreshWhenVisible(): Boolean {
        return true
    }

    override fun isLazyLoadEnable(): Boolean {
        return true
    }

    fun refreshAccountInfo(account: TradeAccount?,assetId:String = ""){
        // Skips work when the account id, broker id, open status and asset id all match the
        // current ones. This method does not load data itself; it only resets the loading flag and
        // restores the sort saved for the new account.
        if (mAccount?.accountId == account?.accountId && mAccount?.brokerId == account?.brokerId && mAccount?.openStatus == account?.openStatus && mAssetId == assetId){
            return
        }
        isShowLoading = true
        mAccount = account
        mAssetId = assetId
        refreshSortInfo()
    }


    /**
     * 重设 默认状态的高度，空View ,错误View ,Loading View
     */
    private fun resetHeight(view:View?){
        // Creates MATCH_PARENT-wide params when the view has none, then forces the height in
        // either case.
        val layoutParams = view?.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,mStateViewHeight)
        layoutParams.height = mStateViewHeight
        view?.layoutParams = layoutParams
        view?.requestLayout()
    }


    private fun handlerBalanceData(data: ArrayList<TradeBalanceList>) {
        mAdapter.setNewData(data)
        // The footer is reconfigured only while it is attached to the adapter.
        if (mAdapter.footerLayoutCount > 0){
            refreshFooterView()
        }
    }

    private fun showCardList(position:Int){
        activity?.let {
            // The trade main fragment is marked inactive while the card dialog is open. On dismiss
            // it is marked active again, the view model's transfer tips are updated and the list
            // is redrawn.
            if (!it.isFinishing){
                val dialog = BalanceCardFragment.newInstance(mAccount,position)
                dialog.setOnDismissListener(object : DialogInterface.OnDismissListener{
                    override fun onDismiss(dialogInterface: DialogInterface?) {
                        mViewModel.setTransStockTips()
                        mAdapter.notifyDataSetChanged()
                        TradeSession.setTradeMainFragmentActive(this@BalanceFragment,true)
                    }
                })
                TradeSession.setTradeMainFragmentActive(this,false)
                dialog.show(fragmentManager,"")
            }
        }
    }

    /**
     * 刷新空View 状态
     */
    private fun refreshEmptyView(){
        // On the home tab with pending transfer tips, only the transfer-in entry shows. Otherwise
        // open status "6" shows the wait-activation group, and any other status shows the deposit
        // group.
        if (TARGET_TRADE_HOME == mTarget && mViewModel.hasTransStockTips()){
            // 第三方转入是否有转入中
            mEmptyView.findViewById<StateTextView>(R.id.tvTransferIn)?.visibility = View.VISIBLE
            mEmptyView.findViewById<Group>(R.id.groupWaitActivation)?.visibility = View.GONE
            mEmptyView.findViewById<Group>(R.id.groupDeposit)?.visibility = View.GONE
        }else{
            mEmptyView.findViewById<StateTextView>(R.id.tvTransferIn)?.visibility = View.GONE
            val isOpening = mAccount?.openStatus == "6"
            mEmptyView.findViewById<Group>(R.id.groupDeposit)?.visibility = if (isOpening) View.GONE else View.VISIBLE
            mEmptyView.findViewById<Group>(R.id.groupWaitActivation)?.visibility = if (isOpening) View.VISIBLE else View.GONE
        }
    }

    /**
     * 刷新底部View 状态
     */
    private fun refreshFooterView(){
        // −2 is ViewGroup.LayoutParams.WRAP_CONTENT, the height used unless the transfer case
        // below sets one.
        var height = -2
        val bottomLayout= mFooterView.findViewById<ConstraintLayout>(R.id.clFooter )
        val bottomSpace= mFooterView.findViewById<View>(R.id.spaceBottom )
        val centerPlaceholder= mFooterView.findViewById<Placeholder>(R.id.centerPlaceholder )
        val tvTransferIn = mFooterView.findViewById<View>(R.id.tvTransferIn)
        if (mViewModel.hasTransStockTips() && TARGET_TRADE_HOME == mTarget){
            centerPlaceholder?.setContentId(R.id.tvTransferIn)
            bottomSpace?.visibility = View.GONE
            // Fills the space left under the transfer rows, with a floor of 90dp. For example,
            // 858px at density 3 with 2 transfers gives 858 − 216 − 210 = 432px, which beats
            // 270px.
            val height1 = mStateViewHeight - activity.dip(36) * (mAdapter?.data?.getOrNull(0)?.transferStockInfo?.size ?: 0) - activity.dip(70)
            height = Math.max(activity.dip(90),height1)
            // The footer is not clickable while it shows transfers; otherwise it is clickable only
            // for open status "6".
            bottomLayout.isEnabled = false
        }else{
            centerPlaceholder?.setContentId(0)
            tvTransferIn?.visibility = View.GONE
            val isOpening = mAccount?.openStatus == "6"
            mFooterView.findViewById<View>(R.id.line)?.visibility = if (isOpening) View.VISIBLE else View.GONE
            mFooterView.findViewById<View>(R.id.tvActivation)?.visibility = if (isOpening) View.VISIBLE else View.GONE
            mFooterView.findViewById<View>(R.id.tvDepositTips)?.visibility = if (isOpening) View.VISIBLE else View.GONE
            if (TARGET_TRADE != mTarget&& !isOpening){
                bottomSpace?.visibility = View.VISIBLE
            }else{
                bottomSpace?.visibility = View.GONE
            }
            bottomLayout.isEnabled = isOpening
        }

        // Layout is requested only when the height really changes. Since the layout listener calls
        // this method, this check keeps the two from looping.
        if (bottomLayout.layoutParams.height != height){
            bottomLayout.layoutParams.height = height
            bottomLayout.requestLayout()
        }
    }

    /**
     * 更新排序状态
     * 更新 view ,更新类型的 箭头
     */
    private fun updateSortStatus(view: View,newSortField:String){
        var sortIcon : Int
        // New column: descending. Same column: D → A → DEFAULT, and any other order goes back to
        // D. DEFAULT has no icon and restores the server order. For example, tapping Price three
        // times gives D, then A, then default.
        var isOtherColumn = mViewModel.sortKey != newSortField

        if (isOtherColumn){
            mViewModel.sortKey = newSortField
            mViewModel.sortOrder = "D"
            sortIcon = R.drawable.trade_ic_sort_descending
        }else{
            when(mViewModel.sortOrder){
                "A" ->{
                    mViewModel.sortOrder = "DEFAULT"
                    sortIcon = 0
                }
               "D" ->{
                   mViewModel.sortOrder = "A"
                   sortIcon = R.drawable.trade_ic_sort_ascending
                }else->{
                    mViewModel.sortOrder = "D"
                    sortIcon = R.drawable.trade_ic_sort_descending
                }
            }
        }

        if (view is TextView ){
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, sortIcon, 0)
            // Only one header shows an arrow, so the previous sort view's icon is cleared.
            if (mAdapter.getSortView() != null && mAdapter.getSortView() != view){
                mAdapter.getSortView()?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            mAdapter.setSortView(view)
        }

        // 如果是默认 直接刷新列表
        sort(sortIcon == 0)

        // 记录排序字段
        if (isOtherColumn){
            // The field is saved only when the column changes, and the order is saved every time.
            // Both keys join accountId and brokerId, so each account keeps its own sort.
            putSharedPreferencesValue("trade_balance_sort_field_"+mAccount?.accountId+mAccount?.brokerId,newSortField , "trade")
        }
        // 记录 排序顺序
        putSharedPreferencesValue("trade_balance_order_type_"+mAccount?.accountId+mAccount?.brokerId,mViewModel.sortOrder , "trade")
    }

    private fun sort(isDefaultSort:Boolean){
        // Sorts the adapter's list in place and redraws from just after the header, then scrolls
        // back to the top.
        val newData = mAdapter.data
        if (isDefaultSort){
            if (newData.size > 1 ){
                newData.sortWith(BalanceDefaultComparator())
            }
        }else{
            newData.sortWith( mViewModel.mComparator)
        }
        mAdapter.notifyItemRangeChanged(mAdapter.headerLayoutCount+1 , mAdapter.data.size - 1 )
        view.findViewById<StickyHeaderRecycleView>(R.id.stickyHeaderView)?.recyclerView?.scrollToPosition(0)
    }

    /**
     * 刷新 排序条件
     */
    private fun refreshSortInfo(){
        if (mAccount == null || activity == null) {
            return
        }

        var refreshAll = false
        // Restores a saved field only if it differs from the view model's; refreshAll then forces
        // the new column's icon to be redrawn below.
        val sortFiled = activity.getSharedPreferencesValue("trade_balance_sort_field_" + mAccount?.accountId + mAccount?.brokerId,String::class.java ,"", "trade") as? String
        if (sortFiled != null && sortFiled.isNotEmpty() && sortFiled!=mViewModel.sortKey){
            refreshAll = true
            mAdapter.getSortView()?.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
            mAdapter.setSortView(mAdapter.findColumnView(sortFiled) as TextView?)
            mViewModel.sortKey = sortFiled
            mAdapter.setSortField(sortFiled)
        }

        val sortType = activity.getSharedPreferencesValue("trade_balance_order_type_" + mAccount?.accountId + mAccount?.brokerId,String::class.java ,"", "trade") as? String
        if (sortType != null && sortType.isNotEmpty() ){
            // The icon is redrawn when the order changed or the column was just switched. The
            // order itself is copied to the view model and adapter whenever a non-empty value is
            // stored.
            if (mViewModel.sortOrder != sortType || refreshAll){
                mAdapter.getSortView()?.setCompoundDrawablesWithIntrinsicBounds(0,0,mAdapter.getSortIconRes(sortType),0)
            }
            mViewModel.sortOrder = sortType
            mAdapter.setOrderType(sortType)
        }
    }



    override fun getEmptyText(): String {
        // Blank, because the custom empty content supplies its own text, just as getEmptyIconRes
        // returns 0 for the icon.
        return ""
    }

    /**
     * Default order: the order the server sent, i.e. descending assetOrderNo (the summary row,
     * numbered size + 1, stays first).
     */
    private class BalanceDefaultComparator : Comparator<TradeBalanceList> {
        override fun compare(o1: TradeBalanceList, o2: TradeBalanceList): Int = o2.assetOrderNo.compareTo(o1.assetOrderNo)
    }

    /**
     * Once the list is laid out (or resized) on the home tab, its real height replaces the estimate
     * from calculationStateViewHeight, and the footer that fills the rest of it is fitted again.
     */
    private inner class BalanceLayoutChangeListener(private val recyclerView: View) : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int,
                                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            val height = recyclerView.height
            if (TARGET_TRADE_HOME == mTarget && height > 0 && height != mStateViewHeight) {
                mStateViewHeight = height
                if (mAdapter.footerLayoutCount > 0) {
                    // Posting defers the footer update until the current layout pass ends, since
                    // it changes layout params.
                    recyclerView.post { refreshFooterView() }
                }
            }
        }
    }

    override fun getEmptyIconRes(): Int {
        return 0
    }

}
