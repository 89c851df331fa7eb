package com.zenrira.basemodule.helper

/**
 * 接收back事件传递单个fragment 若其已处理该事件 不再向上传递
 */
interface IFragmentBackPressed {

    /**
     * 是否本身屏蔽事件传递
     * @return  true为自身处理完 不再向上返回
     *          false为自身不处理，向上返回
     */
    fun onBackPressed(): Boolean
}
