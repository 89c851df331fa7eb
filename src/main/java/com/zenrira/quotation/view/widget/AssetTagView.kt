/*
 * Inflates an asset-tag layout into this ConstraintLayout and fills its icon and main text from an
 * AssetTag.
 */
package com.zenrira.quotation.view.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.zenrira.imageloader.ImageLoaderProxy
import com.zenrira.quotation.R
import com.zenrira.quotation.repo.bean.AssetTag

/**
 * 资产标签View
 */
class AssetTagView constructor(context: Context, attributeSet: AttributeSet? = null)
    : ConstraintLayout(context, attributeSet) {
    init {
        // Inflating into this view during construction means the children exist before setData
        // looks them up by id.
        LayoutInflater.from(context).inflate(R.layout.quot_popup_asset_tag, this)
    }

    /**
     * Can be called again to replace both the icon and the text.
     */
    fun setData(assetTag: AssetTag) {
        ImageLoaderProxy.instant().loadImage(context, findViewById<ImageView>(R.id.ivTagIcon), assetTag.icon)
        findViewById<TextView>(R.id.tvMainContent).text = assetTag.mainContent
    }
}
