/*
 * Gathers dialog settings through the usual AlertDialog.Builder setter calls, then show() builds a
 * new AlertDialog.Builder around the bm_dialog layout and fills in the title, the message or
 * custom view, and up to two buttons from the stored values. The overridden setters only record
 * values and return this, so nothing reaches the superclass, and every setter call must come
 * before show(). Each button click can dismiss the dialog first and then calls the stored listener
 * with the standard button constant.
 */
package com.zenrira.basemodule.helper

import android.content.Context
import android.content.DialogInterface
import android.support.annotation.StyleRes
import android.support.v7.app.AlertDialog
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.zenrira.appframework.ext.getColorExt
import com.zenrira.appframework.ui.widget.StateTextView
import com.zenrira.appframework.utils.ContextUtil
import com.zenrira.basemodule.R

import org.jetbrains.anko.dip
import org.jetbrains.anko.find
import org.jetbrains.anko.textColor

/**
 * mThemeRes goes to the superclass constructor and is used again for the inner builder in show(),
 * so both use the same theme.
 */
class DialogBuilderProxy(
        context: Context, @StyleRes var mThemeRes: Int = R.style.bm_dialog) : AlertDialog.Builder(context, mThemeRes) {

    /**
     * Blank means unset: show() checks isNotBlank, so a title, message or button text made only of
     * whitespace counts as absent.
     */
    private var title: CharSequence = ""
    private var positiveBtnText: CharSequence = ""
    private var negativeBtnText: CharSequence = ""
    private var msg: CharSequence = ""
    private var cancelable: Boolean = true
    /**
     * A null listener makes a click only dismiss the dialog, and only when clickDismiss is true.
     */
    private var mPositiveButtonListener: DialogInterface.OnClickListener? = null
    private var mNegativeButtonListener: DialogInterface.OnClickListener? = null
    /**
     * When set, this view takes the message's place and msg is never shown.
     */
    private var customContentView: View? = null
    private var clickDismiss: Boolean = true
    /**
     * When true, links in the message text respond to taps.
     */
    private var isMovementMethod: Boolean = false

    /**
     * Each resource-id overload resolves the string and hands it to the CharSequence overload, so
     * the value is stored in one place only.
     */
    override fun setTitle(titleId: Int): AlertDialog.Builder = setTitle(context.getString(titleId))

    override fun setTitle(title: CharSequence?): AlertDialog.Builder {
        this.title = title ?: ""
        return this
    }

    override fun setMessage(messageId: Int): AlertDialog.Builder = setMessage(context.getString(messageId))

    override fun setMessage(message: CharSequence?): AlertDialog.Builder {
        this.msg = message ?: ""
        return this
    }

    override fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener?): AlertDialog.Builder =
            setPositiveButton(context.getString(textId), listener)

    override fun setPositiveButton(text: CharSequence, listener: DialogInterface.OnClickListener?): AlertDialog.Builder {
        positiveBtnText = text
        mPositiveButtonListener = listener
        return this
    }

    override fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener?): AlertDialog.Builder =
            setNegativeButton(context.getString(textId), listener)

    override fun setNegativeButton(text: CharSequence, listener: DialogInterface.OnClickListener?): AlertDialog.Builder {
        negativeBtnText = text
        mNegativeButtonListener = listener
        return this
    }

    override fun setCancelable(cancelable: Boolean): AlertDialog.Builder {
        this.cancelable = cancelable
        return this
    }

    /**
     * The view is inflated with a null parent, so its root layout params are dropped; show() adds
     * it with MATCH_PARENT width and WRAP_CONTENT height.
     */
    override fun setView(layoutResId: Int): AlertDialog.Builder {
        val view = LayoutInflater.from(context).inflate(layoutResId, null)
        return setView(view)
    }

    override fun setView(view: View): AlertDialog.Builder {
        customContentView = view
        return this
    }

    fun setClickDismiss(clickDismiss: Boolean): AlertDialog.Builder {
        this.clickDismiss = clickDismiss
        return this
    }

    fun setMsgViewMovementMethod(isMovementMethod: Boolean): AlertDialog.Builder {
        this.isMovementMethod = isMovementMethod
        return this
    }

    /**
     * Returns null, before any inflation, when ContextUtil reports the context invalid, so callers
     * must handle a missing dialog.
     */
    override fun show(): AlertDialog? {
        if (ContextUtil.isContextInvalid(context)) {
            return null
        }
        val dialogContentView = LayoutInflater.from(context).inflate(R.layout.bm_dialog, null)

        // A separate builder is needed because this instance's setters never pass values to the
        // superclass; only the layout and cancelable are given to it.
        val builder = AlertDialog.Builder(context, mThemeRes)
        builder.setView(dialogContentView)
        builder.setCancelable(cancelable)

        val tvTitle = dialogContentView.find<TextView>(R.id.tvDialogTitle)
        // The title view is set only for a non-blank title; otherwise it keeps the visibility from
        // the layout.
        if (title.isNotBlank()) {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = title
        }

        // A custom view wins over the message, and the message view is left as the layout defines
        // it.
        if (customContentView != null) {
            val flCustomLaout = dialogContentView.find<FrameLayout>(R.id.flCustomLayout)
            flCustomLaout.addView(customContentView, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT))
        } else {
            val tvMsg = dialogContentView.find<TextView>(R.id.tvDialogContent)
            if (msg.isNotBlank()) {
                tvMsg.text = msg
                // A dialog with a message but no title gets 15dp text in re_text_1.
                if (title.isBlank()) {
                    tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                    tvMsg.textColor = context.getColorExt(R.color.re_text_1)
                }
                if (isMovementMethod) {
                    tvMsg.movementMethod = LinkMovementMethod.getInstance()
                    // A transparent highlight keeps a tapped link from showing a coloured
                    // background.
                    tvMsg.highlightColor = context.resources.getColor(android.R.color.transparent)
                }
            } else {
                tvMsg.visibility = View.GONE
            }
        }

        val btnP = dialogContentView.find<StateTextView>(R.id.btnPositive)
        val btnN = dialogContentView.find<StateTextView>(R.id.btnNegative)

        if (positiveBtnText.isNotBlank()) {
            btnP.visibility = View.VISIBLE
            // The two buttons round different radius pairs by 9dp: positions five and six here,
            // the last two for the negative button.
            btnP.stateHelper.setRadius(0f, 0f, 0f, 0f, context.dip(9).toFloat(), context.dip(9).toFloat(), 0f, 0f)
            btnP.text = positiveBtnText
        }

        if (negativeBtnText.isNotBlank()) {
            btnN.visibility = View.VISIBLE
            btnN.stateHelper.setRadius(0f, 0f, 0f, 0f, 0f, 0f, context.dip(9).toFloat(), context.dip(9).toFloat())
            btnN.text = negativeBtnText
        }

        // With neither button shown, the divider above them is hidden too.
        if (positiveBtnText.isBlank() && negativeBtnText.isBlank()) {
            val vDivider = dialogContentView.find<View>(R.id.vDialogDivider)
            vDivider.visibility = View.GONE
        }

        // Click listeners are attached only after show() because they need the AlertDialog it
        // returns, both to dismiss it and to pass it to the callbacks.
        val dialog: AlertDialog = builder.show()

        if (positiveBtnText.isNotBlank()) {
            btnP.setOnClickListener {
                if (clickDismiss) {
                    // Dismissing comes before the callback, so the listener runs against a dialog
                    // that is already dismissed when clickDismiss is true.
                    dialog?.dismiss()
                }
                mPositiveButtonListener?.onClick(dialog, AlertDialog.BUTTON_POSITIVE)
            }
        }
        if (negativeBtnText.isNotBlank()) {
            btnN.setOnClickListener {
                if (clickDismiss) {
                    dialog?.dismiss()
                }
                mNegativeButtonListener?.onClick(dialog, AlertDialog.BUTTON_NEGATIVE)
            }
        }

        // cancelable governs both touches outside the dialog and back-key cancelling.
        dialog.setCanceledOnTouchOutside(cancelable)
        return dialog
    }

}
