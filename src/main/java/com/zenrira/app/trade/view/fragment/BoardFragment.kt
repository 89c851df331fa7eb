/*
 * Hosts an order board child fragment supplied by ModuleImpl inside flOrderBoard and acts as the
 * parent's handle to it. initLayout reads the asset id argument, reuses the child found under tag
 * "board" or creates a new one, and then republishes the child's price TextView through
 * liveDataPrice. setOrderInfo and changeAssetId pass calls on to that child through ModuleImpl, so
 * they reach it only after initLayout has set mOrderBoardFragment.
 */
package com.zenrira.app.trade.view.fragment

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.TextView
import com.zenrira.app.trade.R
import com.zenrira.app.trade.module.ModuleImpl
import com.zenrira.app.trade.repo.bean.TradeInfo
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.appframework.ext.replaceFragment
import com.zenrira.basemodule.view.fragment.BaseFragment

class BoardFragment : BaseFragment<FwViewModel>() {
    companion object {
        /**
         * The asset id travels in the arguments Bundle under "assetId" so that initLayout can read
         * it back after the fragment is recreated.
         */
        fun newInstance(assetId: String) =
                BoardFragment().apply {
                    arguments = Bundle().apply {
                        putString("assetId", assetId)
                    }
                }

    }

    override fun getLayoutResource(): Int {
        return R.layout.trade_fragment_order_board
    }

    private var mOrderBoardFragment: Fragment? = null

    private var mAssetId: String = ""

    /**
     * Relays the TextView emitted by the child's price LiveData, so observers of this fragment get
     * it without knowing about the child.
     */
    val liveDataPrice by lazy { MutableLiveData<TextView>() }

    override fun initLayout(view: View) {
        super.initLayout(view)
        mAssetId = arguments?.getString("assetId") ?: ""

        // Looking up by tag first keeps the child that the fragment manager restored, so a second
        // board is not created after recreation.
        mOrderBoardFragment = childFragmentManager.findFragmentByTag("board")
        if (mOrderBoardFragment == null) {
            mOrderBoardFragment = ModuleImpl.getOrderBoardFragment(mAssetId)
        }
        mOrderBoardFragment?.let {
            replaceFragment(R.id.flOrderBoard, mOrderBoardFragment!!, "board")
            ModuleImpl.getOrderBoardPriceLiveData(it)?.observe(this, Observer<TextView> {
                liveDataPrice.value = it
            })
        }
    }

    fun setOrderInfo(price: String, num: String, isBuyAction:Boolean) {
        ModuleImpl.setOrderInfoToOrderBoard(price, num,isBuyAction, mOrderBoardFragment)
    }

    fun changeAssetId(assetId: String,info:TradeInfo?) {
        // Blank ids and calls made before initialisation are dropped, and an unchanged id is
        // ignored, so the child hears only of real switches.
        if (assetId.isBlank() || isInitDone == false) {
            return
        }
        if(mAssetId != assetId) {
            mAssetId = assetId
            mOrderBoardFragment?.let {
                ModuleImpl.changeOrderBoardAssetId(assetId,it)
            }
        }
    }



    private var mLastOffset = 0
    private var mScrollDown = false
    private var mTargetAssetId:String = ""

    private var mTsFragment: Fragment? = null
}
