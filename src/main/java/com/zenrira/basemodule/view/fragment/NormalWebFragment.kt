/*
 * Provides a WebFragment with the plain framework view model, created through newInstance, which
 * stores the page address in the arguments under the key "url".
 */
package com.zenrira.basemodule.view.fragment

import android.os.Bundle
import com.zenrira.appframework.base.FwViewModel

class NormalWebFragment : WebFragment<FwViewModel>() {
    companion object {
        fun newInstance(url: String): NormalWebFragment {
            val bundle = Bundle()
            bundle.putString("url", url)
            return NormalWebFragment().apply {
                arguments = bundle
            }
        }
    }
}
