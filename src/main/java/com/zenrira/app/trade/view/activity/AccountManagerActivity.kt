/*
 * Lists the user's trading accounts and lets each one be renamed, have its password changed or be
 * unbound, with a footer row that opens GuidedOpenAccountActivity. The list is driven by the
 * accounts data from ModuleImpl.getAccounts: observeData subscribes to it, onLoadData asks
 * ModuleImpl.updateAccount to reload it, and each emission replaces the adapter contents. Rename
 * and unbind go through ModuleImpl calls whose Boolean result is subscribed to; on success they
 * either republish the existing list or request a reload, so the screen always redraws through the
 * same observer.
 */
package com.zenrira.app.trade.view.activity

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.widget.Space
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenrira.app.trade.R
import com.zenrira.app.trade.module.ModuleImpl
import com.zenrira.app.trade.view.adapter.AccountListAdapter
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.helper.DialogBuilderProxy
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.basemodule.view.activity.BaseActivity
import org.jetbrains.anko.dip
import org.jetbrains.anko.find
import org.jetbrains.anko.startActivity

class AccountManagerActivity : BaseActivity<FwViewModel>() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            // The Bundle is empty, so the intent carries no extras and the activity needs no
            // arguments to start.
            val bundle = Bundle()
            val intent = Intent(context, AccountManagerActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Created on first access, which happens in initLayout once the activity exists.
     */
    private val adapter by lazy { AccountListAdapter() }

    override fun getLayoutResource(): Int {
        return R.layout.trade_activity_account_manager

    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        val rvAccount = find<RecyclerView>(R.id.rvAccount)
        rvAccount.layoutManager = LinearLayoutManager(this)
        rvAccount.adapter = adapter
        // Clearing headers and footers first means a repeated initLayout on the same adapter does
        // not stack a second spacer or footer.
        adapter.removeAllHeaderView()
        adapter.removeAllFooterView()

        val footerView = LayoutInflater.from(this).inflate(R.layout.trade_item_account_footer, null)
        footerView.setOnClickListener {
            startActivity<GuidedOpenAccountActivity>()
        }
        adapter.addFooterView(footerView)
        val space = Space(this)
        // A 7dp-tall Space added as a header leaves a gap above the first account row.
        space.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dip(7))
        adapter.addHeaderView(space)
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(baseAdapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
                when (v.id) {
                    R.id.btnModifyPwd -> {
                        ModifyPwdActivity.start(this@AccountManagerActivity,adapter.data[position].brokerId, adapter.data[position].accountId, adapter.data[position].brokerLoginId)
                    }
                    // Both the edit icon and the name text open the same rename dialog.
                    R.id.ivModify, R.id.tvAccountName -> {
                        val account = adapter.data[position]
                        val view = LayoutInflater.from(this@AccountManagerActivity).inflate(R.layout.trade_dialog_modify_name, null)
                        val etName = view.findViewById<View>(R.id.etName) as EditText
                        etName.hint=account.accountAlias
                        etName.setText(account.accountAlias)
                        // Setting the selection to the alias length places the cursor after its
                        // last character.
                        etName.setSelection(account.accountAlias.length)
                        val dialog = DialogBuilderProxy(this@AccountManagerActivity)
                                .setTitle(getString(R.string.trade_modify_acc_name))
                                .setView(view)
                                .setNegativeButton(R.string.trade_cancel, null)
                                .setPositiveButton(R.string.trade_ok, DialogInterface.OnClickListener { _, _ ->
                                    val text = etName.text.toString().trim()
                                    // The trimmed text is sent as entered, including when it is
                                    // empty.
                                    ModuleImpl.updateAlias(this@AccountManagerActivity,account.brokerId,
                                            account.accountId, text, this@AccountManagerActivity)
                                    ?.subscribe { it ->
                                        if (it) {
                                            // A non-blank name is applied to the account object in
                                            // place; a blank one is not stored locally, and the
                                            // whole list is reloaded through updateAccount
                                            // instead.
                                            if (!text.isBlank()) {
                                                account.accountAlias = text
                                                // Assigning the current value back to itself makes
                                                // the accounts data notify its observers, so
                                                // observeData calls setNewData and the renamed row
                                                // redraws without a reload.
                                                ModuleImpl.getAccounts(this@AccountManagerActivity).value= ModuleImpl.getAccounts(this@AccountManagerActivity).value
                                            } else {
                                              ModuleImpl.updateAccount(this@AccountManagerActivity)
                                            }
                                        }
                                    }
                                }).show()
                        // The dialog may be null, hence the safe calls; when it exists, the
                        // keyboard is forced open with it so the name can be typed at once.
                        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

                    }
                    // Both buttons unbind, passing the row's accountId, openAccountRequestId and
                    // brokerId.
                    R.id.btnUnbindAccount, R.id.btnUnbindInOpening -> {
                        DialogBuilderProxy(this@AccountManagerActivity)
                                .setMessage(getString(R.string.trade_unbind_acc_tips))
                                .setNegativeButton(R.string.trade_cancel, null)
                                .setPositiveButton(R.string.trade_ok, DialogInterface.OnClickListener { dialog, which ->
                                    ModuleImpl.unbindAccount(this@AccountManagerActivity,adapter.data[position].accountId, adapter.data[position].openAccountRequestId,adapter.data[position].brokerId,this@AccountManagerActivity)
                                            ?.subscribe(object : AppSubscriber<Boolean>(this@AccountManagerActivity) {
                                                override fun onNext(t: Boolean) {
                                                    if (t) {
                                                        // The size is read before the reload, so 1 means the
                                                        // account just unbound was the last one; the list is
                                                        // then reloaded and the screen is left, otherwise it
                                                        // is only reloaded.
                                                        if (adapter.data.size == 1) {
                                                            ModuleImpl.updateAccount(this@AccountManagerActivity)
                                                            onBackPressed()
                                                        }else{
                                                            ModuleImpl.updateAccount(this@AccountManagerActivity)
                                                        }
                                                    }
                                                }
                                            })

                                }).show()
                    }
                }

            }
        })

        // Observation starts after the adapter is attached, so the first emission lands in the
        // fully set-up list.
        observeData()


    }

    override fun onLoadData() {
        super.onLoadData()
        // Only requests a reload; the new list arrives through the observer set up in observeData.
        ModuleImpl.updateAccount(this)

    }
    private val mItemDecoration = object : RecyclerView.ItemDecoration() {

        private var dividerHeight = 0
        private val paint = Paint()

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(c, parent, state)
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val layoutParams = child.layoutParams as RecyclerView.LayoutParams
                val top = child.top + layoutParams.topMargin
                dividerHeight = dip(10)
                paint.color = 0x00000000
                c.drawRect(0F, (top + dividerHeight).toFloat(), parent.measuredWidth.toFloat(), top.toFloat(), paint)
            }
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Every item gets a 10dp gap above it and none on the other sides.
            outRect.set(0, dip(10), 0, 0)
        }

    }

    private fun observeData() {
        ModuleImpl.getAccounts(this).observe(this, Observer {
            // The refresh indicator is reset on every emission, whether it came from onLoadData, a
            // rename or an unbind.
            resetRefreshStatus()
            adapter.setNewData(it)

        })
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

    override fun showAppBarShadow(): Boolean {
        return true
    }
}
