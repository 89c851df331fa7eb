package com.zenrira.user.view.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zenrira.user.R

import java.util.HashMap

class EntryItem(context : Context, attributeSet : AttributeSet? = null) : ConstraintLayout(context, attributeSet) {
    private var viewCache : HashMap<Int,View?>? = null
    init {
        LayoutInflater.from(context).inflate(R.layout.user_widget_entry, this)
        val a = context.obtainStyledAttributes(attributeSet, R.styleable.user_entry)
        // Missing attributes give empty text. The icon id defaults to 0.
        val title = a.getString(R.styleable.user_entry_user_entry_title)?:""
        val desc = a.getString(R.styleable.user_entry_user_entry_desc)?:""
        val icon = a.getResourceId(R.styleable.user_entry_user_entry_icon, 0)
        with(findViewCached(R.id.tvTitle) as TextView ) {
            this.text = title
        }
        with(findViewCached(R.id.tvDesc) as TextView) {
            this.text = desc
        }
        with(findViewCached(R.id.ivIcon) as ImageView) {
            this.setImageResource(icon)
        }
        // Recycled only after every attribute has been read. The array must not be touched
        // afterwards.
        a.recycle()
    }

    fun findViewCached(id:Int) : View? {
        if(viewCache == null) viewCache = HashMap()
        var view = viewCache?.get(id)
        // A lookup that found nothing is stored as null, so that id is searched again on the next
        // call.
        if(view == null) {
            view = findViewById(id)
            viewCache?.put(id, view)
        }
        return view
    }
}
