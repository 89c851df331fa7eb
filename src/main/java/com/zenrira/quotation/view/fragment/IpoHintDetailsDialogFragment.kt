/*
 * Shows a blurred dialog that lists IPO stock entries passed in through the arguments. onCreate
 * reads the list and dismisses at once when it is empty. onViewCreated fills the count label and
 * the list, and it wires the purchase button, the item taps and the backdrop tap, each of which
 * dismisses the dialog. setNewData fits the list height to short lists and then animates the
 * content panel into view.
 */
package com.zenrira.quotation.view.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.basemodule.view.fragment.BlurryDialogFragment
import com.zenrira.quotation.R
import com.zenrira.quotation.helper.click.throttleClicks
import com.zenrira.quotation.module.QuotModuleImpl
import com.zenrira.quotation.repo.bean.IpoHintDetails
import com.zenrira.quotation.view.adapter.IpoHintDetailsAdapter
import kotlinx.android.synthetic.main.quot_fragment_ipo_hint_details.*
import org.jetbrains.anko.dip
import kotlin.math.min

class IpoHintDetailsDialogFragment : BlurryDialogFragment() {

  /**
   * This holds the entry count taken in onCreate. It stays 0 if the dialog was dismissed for
   * having no data.
   */
  private var mCount = 0

  private val mAdapter by lazy {
    IpoHintDetailsAdapter()
  }

  companion object {

    private const val KEY_IPO_DATA_LIST = "ipo_data_list"

    fun newInstance(
      ipoHintDetails: ArrayList<IpoHintDetails.IpoStockInfo>
    ): IpoHintDetailsDialogFragment {
      val fragment =  IpoHintDetailsDialogFragment()
      val bundle = Bundle().apply {
        putParcelableArrayList(KEY_IPO_DATA_LIST, ipoHintDetails)
      }
      fragment.arguments = bundle
      return fragment
    }
  }

  /**
   * This is the height cap for the list: 150dp, converted with the application context.
   */
  private val mRvMaxHeight = AppHelper.appInstance.applicationContext.dip(150)

  private var mIpoDataList: ArrayList<IpoHintDetails.IpoStockInfo> = arrayListOf()

  override fun getLayoutResource(): Int {
    return R.layout.quot_fragment_ipo_hint_details
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    mIpoDataList = arguments?.getParcelableArrayList(KEY_IPO_DATA_LIST) ?: arrayListOf()
    if (mIpoDataList.size == 0) {
      dismiss()
      return
    }
    mCount = mIpoDataList.size
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // The window animation style is set on the dialog before its view is inflated.
    dialog.window?.setWindowAnimations(R.style.quot_ipo_hint_details_dialog)
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    tvCount.text = mCount.toString()
    rvAssets.layoutManager = LinearLayoutManager(activity)
    setNewData(mIpoDataList)
    rvAssets.adapter = mAdapter

    btnImmediatelyPurchase.throttleClicks(this) {
      dismiss()
      QuotModuleImpl.jumpToIpoList(activity)
    }

    mAdapter.setOnItemClickListener { _, _, position ->
      val item = mAdapter.getItem(position) as IpoHintDetails.IpoStockInfo?
      if (item != null) {
        dismiss()
        QuotModuleImpl.jumpToIpoDetails(activity, item.assetId)
        dismiss()
      }
    }
    // A tap on the container around clParent, outside the content, closes the dialog.
    clParent?.parent.let {
      if (it is View) {
        it.setOnClickListener {
          dismiss()
        }
      }
    }
  }

  private fun setNewData(data: ArrayList<IpoHintDetails.IpoStockInfo>?) {

    if (data.isNullOrEmpty()) {
      dismiss()
    } else {
      // The count label is corrected only when the shown list differs in size from the count read
      // in onCreate.
      if (data.size != mCount) {
        tvCount.text = data.size.toString()
      }
      mAdapter.setNewData(data)
      // Shrink the list height to fit when there are only a few items
      if (data.size < 3) {
        // Lists shorter than three items get 50dp per row, capped at mRvMaxHeight. For example, 2
        // items give min(100dp, 150dp) = 100dp. The layout is requested only when that height
        // differs from the current one.
        val itemH = activity.dip(50)
        val totalH = data.size * itemH
        val target = min(totalH, mRvMaxHeight)
        if (rvAssets.height != target) {
          rvAssets.layoutParams.height = target
          rvAssets.requestLayout()
        }
      }
      // The content panel is brought to full scale and full opacity over 200 ms once the data is
      // set.
      clContent.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(200).start()
    }
  }
}
