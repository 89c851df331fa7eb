/*
 * Shows recommended assets as a stack of up to four swipeable cards in a full-screen dialog.
 * onViewCreated wires the views, starts a spinning loader, observes RecommendAssetVM and asks it
 * to load. When the list arrives, the first items are bound to the cards. Touches on the top card
 * go to a GestureDetector: onDown records the starting positions, and onScroll drags the card and
 * sets mAction. On finger up, switchCard flies the card toward the add or ignore icon, then reuses
 * it at the back with the next item and rotates the four card references. On dismiss,
 * mDismissCallback learns whether any add succeeded.
 */
package com.zenrira.optional.view.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.Group
import android.support.v4.app.DialogFragment
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import com.zenrira.appframework.ext.getSharedPreferencesValue
import com.zenrira.appframework.ext.putSharedPreferencesValue
import com.zenrira.appframework.ext.removeSelfFromParent
import com.zenrira.appframework.ext.requireView
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.helper.SimpleAnimatorListener
import com.zenrira.log.LogProxy
import com.zenrira.optional.repo.bean.RecommendAsset
import com.zenrira.optional.view.widget.GuessItem
import com.zenrira.optional.viewmodel.RecommendAssetVM
import com.zenrira.quotation.R
import java.lang.ref.WeakReference
import kotlin.math.abs
import org.jetbrains.anko.dip

/**
 * 猜你喜欢弹框
 */
class GuessOptionalDialogFragment : DialogFragment() {

    /**
     * Set once any add-to-optional success arrives, and handed to mDismissCallback in onDismiss.
     */
    private var isUpdateOption: Boolean = false
    private var mDataList: List<RecommendAsset>? = null
    /**
     * Touch point from onDown, in the card's own coordinates; onScroll moves the card by the
     * offset from it.
     */
    private var mDownX = 0f
    private var mDownY = 0f
    /**
     * Card position captured in onDown; used as the drag reference and as the reset position for a
     * reused card.
     */
    private var mOriginY = 0f
    private var mOriginX = 0f
    /**
     * Chosen by the sign of the drag in onScroll, then read and reset to ACTION_NONE by
     * switchCard.
     */
    private var mAction: Int = ACTION_NONE
    private var mHalfCardHeight = 0f
    /**
     * mTarget is the top card and the only one with the touch listener; mTargetTemp holds the card
     * being swiped away until it is reused at the back.
     */
    private var mTarget: GuessItem? = null
    private var mTargetTemp: GuessItem? = null
    private var mTargetSecond: GuessItem? = null
    private var mTargetThird: GuessItem? = null
    private var mTargetFour: GuessItem? = null
    /**
     * Index in mDataList of the next item to bind. For 6 items, binding starts at 4 cards, so this
     * is 4; later swipes bind items 4 and 5.
     */
    private var mCurrentIndex: Int = 0
    private var mTotalSize: Int = 0
    //猜你喜欢
    private var mModel: RecommendAssetVM? = null
    private var mGesture: GestureDetector? = null
    private var mLoadingAnimator: ObjectAnimator? = null
    /**
     * A 45dp downward offset for a reused card at the back of the stack; null without a context,
     * in which case 0 is used.
     */
    private val mDefaultTranslationY by lazy { context?.dip(45)?.toFloat() }
    var mDismissCallback: ((isUpdateOption: Boolean)->Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The title feature is requested here, before the inflated view is attached to the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.setWindowAnimations(R.style.quot_guess_dialog)
        return LayoutInflater.from(requireActivity()).inflate(R.layout.quot_optional_fragment_guess, container)
    }

    /**
     * Sizes the window to full screen width and to screen height minus the navigation bar height,
     * and dims what is behind it.
     */
    override fun onStart() {
        super.onStart()

        val attributes = dialog?.window?.attributes
        attributes?.dimAmount = 0.8f //设置背景暗度
        dialog?.window?.attributes = attributes

        //当前设备处于非全屏模式时需要减掉这个值
        dialog?.window?.setLayout(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels - getNavigationBarHeight(requireActivity()))
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)

        // Stops the loader spin in case the dialog closes before data arrives.
        mLoadingAnimator?.cancel()
        requireView().findViewById<ImageView?>(R.id.ivLoading)?.clearAnimation() //清理动画
        mDismissCallback?.invoke(isUpdateOption)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        mModel = RecommendAssetVM()
        mModel?.lifecycleOwner = this
        mModel?.setContext(WeakReference(requireActivity()))

        // The tip shows unless false was stored. A missing or non-Boolean value counts as true.
        val showTip = requireActivity().getSharedPreferencesValue("guess_optional_tip", Boolean::class.java, true, "optional") as? Boolean?
        requireView().findViewById<Group>(R.id.groupTip).visibility = if (showTip ?: true) View.VISIBLE else View.GONE


        mGesture = GestureDetector(requireActivity(), mOnGestureListener)

        // Only the top card starts with the touch listener; the other cards get it when they are
        // promoted in switchCard.
        requireView().findViewById<GuessItem>(R.id.ivContent).setOnTouchListener(onTouchListener)

        mTarget = requireView().findViewById<GuessItem>(R.id.ivContent)
        mTargetSecond = requireView().findViewById<GuessItem>(R.id.ivContent2)
        mTargetThird = requireView().findViewById<GuessItem>(R.id.ivContent3)
        mTargetFour = requireView().findViewById<GuessItem>(R.id.ivContent4)

        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }

        // Tapping the empty area closes the dialog. viewClickEat takes clicks itself, so taps on
        // it do not reach root.
        requireView().findViewById<ConstraintLayout>(R.id.root).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<View>(R.id.viewClickEat).setOnClickListener {
            //no op, just eat click event
        }

        // Keyframes 0→180→390→330→360 over 3s: the loader overshoots by 30°, swings back, settles,
        // and repeats forever.
        mLoadingAnimator = ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(R.id.ivLoading), "rotation", 0f, 180f, 360f + 30f, 360f - 30f, 360f).apply {
            duration = 3000
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }.also { it.start() }

        // Observers are registered before the load is started.
        observeData()

        onLoadData() //拉取数据
    }

    private fun onLoadData() {
        mModel?.loadRecommendAssets()
    }

    private fun observeData() {
        mModel?.liveDataRecommendAsset?.success?.observe(this, Observer { recommendList: List<RecommendAsset>? ->
            handleRecommendList(recommendList)
        })
        mModel?.liveDataRecommendAsset?.error?.observe(this, Observer { e: AppException? ->
            handleLoadError(loadError = e)
        })
        mModel?.liveDataAddOptional?.success?.observe(this, Observer { b: Boolean? ->
            onUpdateOptionChanged(b = b)
        })
    }

    /**
     * A null list is ignored and the loader keeps spinning. Otherwise one card is bound per item,
     * up to four, each with a 1-based position and the total, and mCurrentIndex becomes the count
     * bound. An empty list is logged and closes the dialog.
     */
    private fun handleRecommendList(recommendList: List<RecommendAsset>?) {
        if (null != recommendList){
            mTotalSize = recommendList.size
            mDataList = recommendList

            requireView().findViewById<ImageView>(R.id.ivLoading).visibility = View.GONE
            mLoadingAnimator?.cancel()
            requireView().findViewById<ImageView?>(R.id.ivLoading)?.clearAnimation() //清理动画
            requireView().findViewById<Group>(R.id.groupData).visibility = View.VISIBLE
            // Example: 10 items bind cards 1–4 with positions 1–4 of 10, and mCurrentIndex becomes
            // 4.
            if (recommendList.size > 3){
                mTarget?.bind(recommendList.get(0), 1, recommendList.size)
                mTargetSecond?.bind(recommendList.get(1), 2, recommendList.size)
                mTargetThird?.bind(recommendList.get(2), 3, recommendList.size)
                mTargetFour?.bind(recommendList.get(3), 4, recommendList.size)

                mCurrentIndex = 4
            }else if (recommendList.size == 3){
                mTarget?.bind(recommendList.get(0), 1, recommendList.size)
                mTargetSecond?.bind(recommendList.get(1), 2, recommendList.size)
                mTargetThird?.bind(recommendList.get(2), 3, recommendList.size)

                mCurrentIndex = 3
            }else if (recommendList.size == 2){
                mTarget?.bind(recommendList.get(0), 1, recommendList.size)
                mTargetSecond?.bind(recommendList.get(1), 2, recommendList.size)

                mCurrentIndex = 2
            }else if (recommendList.size == 1){
                mTarget?.bind(recommendList.get(0), 1, recommendList.size)

                mCurrentIndex = 1
            }else if (recommendList.size == 0){
                LogProxy.instant().error("没有推荐数据")
                dismiss()
            }

            // The scales 1, 0.9, 0.8 and 0.8 give the stack its depth. The fourth card matches the
            // third.
            requireView().findViewById<GuessItem>(R.id.ivContent).animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(200).start()
            requireView().findViewById<GuessItem>(R.id.ivContent2).animate().scaleX(0.9f).scaleY(0.9f).alpha(1f).setDuration(200).start()
            requireView().findViewById<GuessItem>(R.id.ivContent3).animate().scaleX(0.8f).scaleY(0.8f).alpha(1f).setDuration(200).start()
            requireView().findViewById<GuessItem>(R.id.ivContent4).animate().scaleX(0.8f).scaleY(0.8f).alpha(1f).setDuration(200).start()
        }
    }

    private fun handleLoadError(loadError: AppException?) {
        // Any load error closes the dialog.
        dismiss()
    }

    private fun onUpdateOptionChanged(b: Boolean?) {
        // The Boolean value is not checked; any emission from the add request counts as an update.
        isUpdateOption = true
    }

    private val onTouchListener = object : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Every event feeds the gesture detector first. Returning true keeps the move and up
            // events coming to this card.
            mGesture?.onTouchEvent(event)

            when(event.action){
                MotionEvent.ACTION_UP ->{
                    //判断是否切换
                    switchCard()
                }
            }

            return true
        }
    }

    /**
     * Ends a drag. With no action chosen it returns at once. Otherwise it sends the request for
     * the top card, flies that card away, promotes the cards below, and reuses the removed card
     * for the next item.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun switchCard() {
        var targetY = 0f

        when(mAction){
            ACTION_NONE ->{
                return
            }
            ACTION_DEL ->{
                mAction = ACTION_NONE
                // Places the card's center on the icon's center: icon top + half the icon height −
                // half the card height. Example: icon y 100, height 60, card height 400 → 100 + 30
                // − 200 = −70. The icon half-height uses integer division.
                targetY = requireView().findViewById<ImageView>(R.id.ivDel).y + requireView().findViewById<ImageView>(R.id.ivDel).measuredHeight/2 - mHalfCardHeight
                requireView().findViewById<View>(R.id.bgDel).animate().alpha(0f).setDuration(DURATION).start()
                // Pulses the icon, shrinking to half over 150ms and growing back over 150ms. The
                // listener is cleared on the way back so it does not loop, and the view check
                // skips the work if the dialog was closed mid-animation.
                requireView().findViewById<ImageView>(R.id.ivDel).animate().scaleX(0.5f).scaleY(0.5f).setDuration(DURATION/2).setListener(object : SimpleAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        if (this@GuessOptionalDialogFragment.view == null) return

                        requireView().findViewById<ImageView>(R.id.ivDel).animate().scaleX(1f).scaleY(1f).setDuration(DURATION/2).setListener(null).start()
                    }
                }).start()

                // An upward drag ignores the top card's asset.
                mModel?.ignoreOptional(mTarget?.assetId)
            }
            ACTION_OPTIONAL ->{
                mAction = ACTION_NONE
                targetY = requireView().findViewById<ImageView>(R.id.ivOptional).y + requireView().findViewById<ImageView>(R.id.ivOptional).measuredHeight/2 - mHalfCardHeight
                requireView().findViewById<View>(R.id.bgOptional).animate().alpha(0f).setDuration(DURATION).start()
                requireView().findViewById<ImageView>(R.id.ivOptional).animate().scaleX(0.5f).scaleY(0.5f).setDuration(DURATION/2).setListener(object : SimpleAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        if (this@GuessOptionalDialogFragment.view == null) return

                        requireView().findViewById<ImageView>(R.id.ivOptional).animate().scaleX(1f).scaleY(1f).setDuration(DURATION/2).setListener(null).start()
                    }
                }).start()

                // A downward drag adds the top card's asset; the success observer then sets
                // isUpdateOption.
                mModel?.addOptional(mTarget?.assetId)
            }
        }

        //先把要移除的实例保存
        mTargetTemp = mTarget
        // Removing the listener stops a second gesture on a card that is already flying away.
        mTargetTemp?.setOnTouchListener(null)

        // The card shrinks to nothing while it moves to the drag-start x and the icon-centered y.
        mTargetTemp?.animate()
                ?.scaleY(0f)
                ?.scaleX(0f)
                ?.x(mOriginX)
                ?.y(targetY)
                ?.setDuration(DURATION)
                ?.setListener(object : SimpleAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        if (this@GuessOptionalDialogFragment.view == null) return

                        //隐藏小贴士
                        if (null != requireView().findViewById<Group?>(R.id.groupTip) && requireView().findViewById<Group?>(R.id.groupTip)?.visibility == View.VISIBLE){
                            // The first finished swipe hides the tip and stores false, so the tip
                            // does not appear on later openings.
                            this@GuessOptionalDialogFragment.putSharedPreferencesValue("guess_optional_tip", false, "optional")

                            requireView().findViewById<Group?>(R.id.groupTip)?.visibility = View.GONE
                        }

                        //4.移除自己
                        mTargetTemp?.removeSelfFromParent()

                        // index is 1-based, so it equals mTotalSize only when the card showed the
                        // last item.
                        if (mTargetTemp?.index == mTotalSize){
                            //关闭全部
                            dismiss()
                        }

                        //5.切换当前实例
                        if (mCurrentIndex < mTotalSize){
                            //5.1 绑定下一条数据
                            mTargetTemp?.bind(mDataList?.get(mCurrentIndex), mCurrentIndex + 1, mTotalSize)

                            //5.2 重新初始化坐标
                            requireView().findViewById<ConstraintLayout?>(R.id.root)?.addView(mTargetTemp, 4)
                            // The reused card is reset to the drag origin at scale 0.8, offset
                            // 45dp down, matching the back slot.
                            mTargetTemp?.x = mOriginX
                            mTargetTemp?.y = mOriginY
                            mTargetTemp?.scaleX = 0.8f
                            mTargetTemp?.scaleY = 0.8f
                            mTargetTemp?.translationY = mDefaultTranslationY ?: 0f

                            mCurrentIndex ++
                        }else{
                            // Nothing left to show. The null then moves through mTargetFour into
                            // the later slots, so the stack shrinks.
                            mTargetTemp = null
                        }
                    }
                })?.start()

        //1.主要的。放大，恢复中心点位置，绑定事件
        mTargetSecond?.animate()?.scaleX(1f)?.scaleY(1f)?.translationY(0f)?.setDuration(DURATION)?.setListener(object : SimpleAnimatorListener(){
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)

                mTargetSecond?.setOnTouchListener(onTouchListener) //a.设置事件
                mTarget = mTargetSecond //b.赋值给主要的

                // When there is no third card, this was the last one left. Clearing the slot stops
                // the next swipe from animating this card again as the "second".
                if (mTargetThird == null) //如果已经是最后1个了，则这里为空
                    mTargetSecond = null
            }
        })?.start()

        //2.下降
        mTargetThird?.let { third ->
            third.animate()?.scaleX(0.9f)?.scaleY(0.9f)?.translationY(third.context.dip(23).toFloat())?.setDuration(DURATION + 10)?.setListener(object : SimpleAnimatorListener(){
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)

                    //重新组合
                    mTargetSecond = mTargetThird
                    mTargetThird = mTargetFour
                    mTargetFour = mTargetTemp
                }
            })?.start()
        }
    }

    private val mOnGestureListener = object : GestureDetector.SimpleOnGestureListener() {
        // The event coordinates are relative to the card, so adding their offset from the down
        // point keeps the finger on the same spot. Example: down at y 50, event at y 80 → the card
        // moves 30px down.
        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            mTarget?.also {
                it.x += e2.x - mDownX
                it.y += e2.y - mDownY

                val distance = it.y - mOriginY
                val maxDistance = it.context.dip(150)
                // per is the drag distance over 150dp and has no upper limit. Example: 75dp down
                // gives per 0.5, bgOptional alpha 0.5 and icon scale 1.125.
                val per = abs(distance)/maxDistance
                if (distance > 0){
                    requireView().findViewById<View>(R.id.bgOptional).alpha = per
                    requireView().findViewById<ImageView>(R.id.ivOptional).scaleX = 1f + per/4
                    requireView().findViewById<ImageView>(R.id.ivOptional).scaleY = 1f + per/4

                    mAction = ACTION_OPTIONAL
                }else if (distance < 0){
                    requireView().findViewById<View>(R.id.bgDel).alpha = per
                    requireView().findViewById<ImageView>(R.id.ivDel).scaleX = 1f + per/4
                    requireView().findViewById<ImageView>(R.id.ivDel).scaleY = 1f + per/4

                    mAction = ACTION_DEL
                }else{
                    mAction = ACTION_NONE
                }
            }

            // Returning false does not stop the detector; the card is still moved on each scroll.
            return false
        }

        override fun onDown(e: MotionEvent): Boolean {
            mDownX = e.x
            mDownY = e.y

            // Records the card's start position and half its height, which switchCard uses for the
            // fly-out target.
            mOriginY = mTarget?.y ?: 0f
            mOriginX = mTarget?.x ?: 0f
            mHalfCardHeight = (mTarget?.measuredHeight ?: 0)/2f

            // Returning true lets the detector go on to report scrolls for this gesture.
            return true
        }
    }

    /**
     * 获取导航栏高度
     */
    private fun getNavigationBarHeight(context: Context): Int {
        // Returns 0 when no navigation bar is detected or the system has no navigation_bar_height
        // dimension.
        var result = 0
        if (hasNavBar(context)) {
            val res = context.resources
            val resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId)
            }
        }
        return result
    }

    /**
     * 检查是否存在虚拟按键栏
     */
    private fun hasNavBar(context: Context): Boolean {
        val res = context.resources
        // Uses the system config_showNavigationBar flag when it exists. Otherwise it assumes a
        // navigation bar when the device has no permanent menu key.
        val resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android")
        if (resourceId != 0) {
            return res.getBoolean(resourceId)
        } else { // fallback
            return !ViewConfiguration.get(context).hasPermanentMenuKey()
        }
    }

    companion object {
        /**
         * Drag outcomes: no swipe, ignore when dragged up, add when dragged down.
         */
        const val ACTION_NONE = -1
        const val ACTION_DEL: Int = 0
        const val ACTION_OPTIONAL = 1
        /**
         * Fly-out and promotion time in ms; each half of the icon pulse takes half of it.
         */
        const val DURATION = 300L
    }
}
