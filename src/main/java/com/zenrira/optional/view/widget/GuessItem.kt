/*
 * Inflates a recommendation card into this ConstraintLayout and fills its views from one
 * recommended asset, plus its position and the total count. bind stores the index and asset id
 * first, so callers can read them even for a null asset, which returns early and leaves visibility
 * and text as they were.
 */
package com.zenrira.optional.view.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.zenrira.basemodule.ext.loadUrl
import com.zenrira.optional.repo.bean.RecommendAsset
import com.zenrira.quotation.R
import kotlinx.android.synthetic.main.quot_optional_item_guess.view.*

class GuessItem constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    var index = 0
        private set

    var assetId = ""
        private set

    init {
        LayoutInflater.from(context).inflate(R.layout.quot_optional_item_guess, this)
    }

    fun bind(asset: RecommendAsset?, index: Int, totalSize: Int) {
        this.index = index
        // A null asset leaves no id, while index is still updated.
        assetId = asset?.assetId ?: ""
        if (asset == null) {
            return
        }
        visibility = View.VISIBLE

        tvName.text = asset.name
        tvCode.text = asset.assetId
        tvTip.text = asset.reason
        ivLogo.loadUrl(asset.logo, isCircle = true)
        // Shows the index exactly as passed, not shifted by one, beside the formatted total.
        tvHandleSize.text = index.toString()
        tvTotalSize.text = context.getString(R.string.quot_optional_guess_total, totalSize)
    }
}
