/*
 * Routes a back press into the fragments held by an activity's support manager or by a fragment's
 * child manager, and reports whether the press was consumed. Each fragment, in list order, is
 * offered the event only if it implements IFragmentBackPressed and is visible with userVisibleHint
 * set. The first one to return true ends the search. If none consumes it, a non-empty back stack
 * is popped instead, and false tells the caller to fall back to its own handling.
 */
package com.zenrira.basemodule.helper

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager

/**
 *
 * Description : 基础ui层  接收back事件传递单个fragment 若其已处理该事件 不再向上传递
 */
class FragmentBackPressedHelper {

    companion object {
        /**
         * 按下back 键时 处理fragment内容
         */
         fun handleBackPressed(fragment: Fragment): Boolean {
            val fm = fragment.childFragmentManager
            return handleBackPressed(fm)
        }

        /**
         * 按下back 键时 处理activity上的fragment 最顶层的一层内容
         */
         fun handleBackPressed(activity: FragmentActivity): Boolean {
            val fm = activity.supportFragmentManager
            return handleBackPressed(fm)
        }

        /**
         * fragment内处理方法
         * @param fragmentManager fragment管理
         * @return  true为fragment内处理完 不再向上返回
         *          false为自身不处理，向上返回
         */
        private fun handleBackPressed(fragmentManager: FragmentManager): Boolean {
            val fragments = fragmentManager.fragments
            if (fragments == null || fragments.isEmpty()) {
                return false
            }
            //遍历找出未隐藏fragment，让其各自处理，不再向下传递
            for (fragment in fragments) {
                // The loop stops at the first handler, so fragments later in the list are never
                // asked.
                if (isFragmentBackHandled(fragment)) {
                    return true
                }
            }
            //自动处理fragment back stack
            val count = fragmentManager.backStackEntryCount
            if (count > 0) {
                fragmentManager.popBackStack()
                return true
            }
            return false
        }

        /**
         * fragment自身处理，未隐藏的fragment且实现IFragmentBackPressed接口的才是处理者
         */
        private fun isFragmentBackHandled(fragment: Fragment): Boolean {
            // Because && short-circuits, onBackPressed runs only for fragments that pass both
            // visibility checks.
            return fragment is IFragmentBackPressed && fragment.isVisible
                    && fragment.userVisibleHint && fragment.onBackPressed()
        }
    }
}
