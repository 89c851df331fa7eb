/*
 * Ignores the emitted Long and shows a short snackbar on the activity's state view with the build
 * time and environment label; its action opens the dev settings dialog.
 */
package com.zenrira.app.astock.view.activity

import android.support.design.widget.Snackbar
import android.view.View
import com.zenrira.app.astock.App
import io.reactivex.functions.Consumer

class DevOptionConsumer(private val activity: MainActivity) : Consumer<Long> {

    override fun accept(aLong: Long?) {
        // CURRENT_ENV 1 maps to the test label, 0 to production, and any other value to UAT.
        Snackbar.make(
            activity.uiHelper.stateView, "编译时间：2021-03-23 15:15:20 \n编译环境：${
            if (App.CURRENT_ENV ==
                1
            ) "测试" else if (App.CURRENT_ENV == 0) "生产" else "UAT"
        }", Snackbar.LENGTH_SHORT
        )
                .setAction("开发设置", View.OnClickListener {
                    activity.showDevDialog()
                })
                .show()
    }

}
