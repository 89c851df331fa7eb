package com.zenrira.optional.module

import android.app.Activity
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.support.annotation.ColorInt
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.app.Fragment

import com.zenrira.appframework.utils.DynamicJumpUtil
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.error.ErrorProcessor
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.basemodule.helper.web.WebHelper
import com.zenrira.basemodule.view.activity.WebActivity
import com.zenrira.moduledefination.IOptionalModule
import com.zenrira.moduledefination.IOtherModule
import com.zenrira.moduledefination.IQuotationModule
import com.zenrira.moduledefination.ISearchModule
import com.zenrira.moduledefination.IUserModule
import com.zenrira.modulerouter.Router
import com.zenrira.optional.converter.OptionalInfoHolder
import com.zenrira.optional.repo.placeholder.OptionalAssetRepo
import com.zenrira.optional.view.fragment.OptionalFragment

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class OptionalModuleImpl : IOptionalModule {

    override fun getOptionalMainFragment(): Fragment {
        return OptionalFragment()
    }

    override fun dynamicJump(context: Context, url: String) {
        DynamicJumpUtil.tryToJump(context, url, IOptionalModule.NAME, "com.zenrira.optional")
    }

    override fun addOptional(
        context: Context,
        assetIds: List<String>,
        groupId: Long,
        lifecycleOwner: LifecycleOwner?
    ): Observable<Boolean> {
        // The change flag is set when the call is made, before the request runs, so observers hear
        // of a change even if the add later fails; LiveData's value setter must run on the main
        // thread, so callers must be on it.
        OptionalInfoHolder.liveDataOptionalInfoChange.value = true
        // The operation is passed as the literal "ADD", and RxHelper's defaultScheduler
        // transformer decides the threading.
        return OptionalAssetRepo().addAssets(assetIds, "ADD", groupId, lifecycleOwner)
            .compose(RxHelper.defaultScheduler())
            .onErrorReturn {
                // An AppException is shown through ErrorProcessor, but any other error is
                // swallowed, and both cases emit false instead of an error.
                if (it is AppException) {
                    ErrorProcessor.processError(context, it)
                }
                false
            }
    }

    override fun removeOptional(
        context: Context,
        assetIds: List<String>,
        type: Int,
        groupId: Long,
        lifecycleOwner: LifecycleOwner?
    ): Observable<Boolean> {
        // The same change flag is raised here before the request, with the same main-thread rule
        // as in addOptional.
        OptionalInfoHolder.liveDataOptionalInfoChange.value = true
        // Unlike addOptional, only the observing thread is set to main here, so the thread the
        // work subscribes on is left to the repository.
        return OptionalAssetRepo().removeAssets(assetIds, type, groupId, lifecycleOwner)
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn {
                if (it is AppException) {
                    ErrorProcessor.processError(context, it)
                }
                false
            }
    }

    override fun isOptional(
        context: Context,
        assetId: String,
        lifecycleOwner: LifecycleOwner?
    ): Observable<Boolean> {
        return OptionalAssetRepo()
            .fetchAssetFlag(assetId, lifecycleOwner)
            .flatMap {
                // flatMap around a single just behaves like a map, turning the fetched flag object
                // into one Boolean; this query does not touch the change flag.
                Observable.just(it.isOptional())
            }
            .onErrorReturn {
                if (it is AppException) {
                    ErrorProcessor.processError(context, it)
                }
                false
            }
    }

    companion object {

        var baseUrl: String = "http://203.0.113.1:18000/"

        @JvmStatic
        fun getQuotationLevel(context: Context, exchange: String): String {
            // If the user module is missing or returns null, the level falls back to "LV0".
            return (Router.get(IUserModule.NAME) as? IUserModule)?.getQuotLevel(
                context,
                exchange
            )
                ?: "LV0"
        }

        @JvmStatic
        fun startQuotationDetail(context: Context, assetId: String, targetType: String) {
            // assetId and targetType are put into the query string as they are, without encoding.
            Router.dynamicJump(
                context,
                "router://${IQuotationModule.NAME}/view.activity.QuotationDetailActivity?s_assetId=$assetId&s_target_type=$targetType"
            )
        }

        @JvmStatic
        fun startSearch(
            context: Context, needCallBack: Boolean = false, fromGroupId: Long = -1, toGroupId: Long = -1,
            options: ActivityOptionsCompat? = null
        ) {
            // A group id of -1, the default, is sent as it stands in the URL.
            val url =
                "router://${ISearchModule.NAME}/view.activity.SearchActivity?b_need_callback=$needCallBack&l_from_group=$fromGroupId&l_to_group=$toGroupId"
            // Custom transition options are used only with an Activity context and with
            // b_back_animation=false appended; if the search module is not registered, nothing
            // opens. Any other case drops the options and does a plain jump.
            if (options != null && context is Activity) {
                (Router.get(ISearchModule.NAME) as? ISearchModule)?.jumpWithOptions(
                    context,
                    url + "&b_back_animation=false",
                    options
                )
            } else {
                Router.dynamicJump(context, url)
            }
        }

        @JvmStatic
        fun getTextAdFragment(
            position: String, assetId: String = "",
            showLeftIcon: Boolean = true, showClose: Boolean = false
        ): Fragment? {
            // Returns null when the IOtherModule implementation is not registered with Router.
            return (Router.get(IOtherModule.NAME) as? IOtherModule)?.getTextAdFragment(
                position,
                assetId,
                showLeftIcon,
                showClose
            )
        }

        @JvmStatic
        fun setTextAdColor(fragment: Fragment?, @ColorInt color: Int) {
            (Router.get(IOtherModule.NAME) as? IOtherModule)?.setAdTextColor(fragment, color)
        }

        @JvmStatic
        fun getTextAdLoadCompleteLiveData(fragment: Fragment?): LiveData<Boolean>? {
            return (Router.get(IOtherModule.NAME) as? IOtherModule)?.getTextAdLoadCompleteLiveData(
                fragment
            )
        }

        @JvmStatic
        fun goAssetDetail(context: Context, assetId: String, targetType: String) {
            // Only the exact string "IPO" opens the web IPO page; any other value, including an
            // empty one, opens the native quotation detail.
            when (targetType) {
                "IPO" -> jumpToIpoDetails(context, assetId)
                else -> startQuotationDetail(context, assetId, targetType)
            }
        }

        fun jumpToIpoDetails(context: Context, assetId: String) {
            WebActivity.start(
                context,
                WebHelper.getWebBaseUrl().plus("#/ipo/detail?assetId=$assetId")
            )
        }

        /**
         * Returns null when no user module is registered.
         */
        fun getLiveDataSession(): MutableLiveData<String>? {
            return (Router.get(IUserModule.NAME) as? IUserModule)?.getLiveDataSessioin()
        }

        fun jumpToPolicyDetails(context: Context, policyId: Long) {
            // policyId is appended as a decimal number after settingId=, so a value of 42 ends the
            // URL with settingId=42.
            WebActivity.start(
                context, WebHelper.getWebBaseUrl().plus("#/pick-stock/strategy-detail?settingId=").plus("$policyId")
            )
        }

        fun jumpToPolicyList(context: Context) {
            WebActivity.start(
                context, WebHelper.getWebBaseUrl().plus("#/pick-stock/strategy-list")
            )
        }
    }
}
