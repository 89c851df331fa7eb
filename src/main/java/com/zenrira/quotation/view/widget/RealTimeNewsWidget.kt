/*
 * Shows a rotating feed of global news events, two per view, inside a ViewSwitcher that holds two
 * news views. initLayout hides the widget, observes the view model's global-info success and error
 * LiveData, and requests a load. subscribe reloads and starts the model's subscription, and
 * unSubscribe stops it. Each successful GlobalInfo replaces the event list and fills both views.
 * With more than two events it starts a three-second timer that flips the switcher and refills the
 * view that has just been hidden. currentIndex is shared state that only renderNewsPair advances.
 */
package com.zenrira.quotation.view.widget

import android.arch.lifecycle.Observer
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ViewSwitcher
import com.zenrira.basemodule.ext.safeGet
import com.zenrira.basemodule.helper.RxHelper
import com.zenrira.quotation.R
import com.zenrira.quotation.repo.bean.GlobalEvent
import com.zenrira.quotation.repo.bean.GlobalInfo
import com.zenrira.quotation.viewmodel.HeadlineVM
import com.zenrira.socket.view.SocketBaseWidget
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class RealTimeNewsWidget constructor(context: Context, attributeSet: AttributeSet? = null) :
        SocketBaseWidget<HeadlineVM>(context, attributeSet) {
    private var events: ArrayList<GlobalEvent>? = null
    private var currentIndex = 0
    private var timerDisposable: Disposable? = null

    override fun getLayoutResource(): Int {
        return R.layout.quot_widget_realtime_news
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        // Stays hidden until a non-empty event list arrives.
        visibility = View.GONE
        observeHeadlines()
        onLoadData()
    }

    override fun onLoadData() {
        super.onLoadData()
        model.loadGlobalInfo()
    }

    override fun subscribe() {
        super.subscribe()
        onLoadData()
        model.subscribe()
    }

    override fun unSubscribe() {
        super.unSubscribe()
        model.unsubscribe()
    }

    private fun observeHeadlines() {
        model.liveDataGlobalInfo.success.observe(lifecycleOwner, Observer<GlobalInfo> {
            handleGlobalInfo(it)
        })
        model.liveDataGlobalInfo.error.observe(lifecycleOwner, ErrorObserver)
    }

    /**
     * A null info or a null events list leaves the current display and timer as they are; an empty
     * list hides the widget.
     */
    private fun handleGlobalInfo(info: GlobalInfo?) {
        info ?: return
        val newEvents = info.events ?: return
        events = newEvents
        currentIndex = 0
        if (newEvents.isNotEmpty()) {
            visibility = View.VISIBLE
            val one = findViewById<RealTimeNewsView>(R.id.newsOne)
            renderNewsPair(one)
            val two = findViewById<RealTimeNewsView>(R.id.newsTwo)
            renderNewsPair(two)
            // Cancels the previous rotation timer so repeated updates do not run several timers at
            // once.
            timerDisposable?.dispose()
            // With more than one pair of news, switch between the two views every 3 seconds
            if (newEvents.size > 2)
                timerDisposable = Observable.interval(3L, TimeUnit.SECONDS)
                        .compose(RxHelper.bindLifecycle(lifecycleOwner))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            findViewById<ViewSwitcher>(R.id.tsNews).showNext()
                            // After showNext, child 0 being visible means newsTwo is hidden, so it
                            // is refilled now and shows fresh events on the next flip.
                            val nextView = if (findViewById<ViewSwitcher>(R.id.tsNews).displayedChild == 0)
                                findViewById<RealTimeNewsView>(R.id.newsTwo)
                            else
                                findViewById<RealTimeNewsView>(R.id.newsOne)
                            renderNewsPair(nextView)
                        }
        } else
            visibility = View.GONE
    }

    /**
     * Fills the view with the events at currentIndex and currentIndex+1, then advances by two and
     * wraps to 0 at the end. Example with five events: newsOne gets 0 and 1, newsTwo gets 2 and 3,
     * and the index is 4. The first tick refills newsOne with index 4 and safeGet(5), and the
     * index resets to 0.
     */
    private fun renderNewsPair(view: RealTimeNewsView) {
        events?.let { list ->
            view.setNews(list.safeGet(currentIndex), list.safeGet(currentIndex + 1))
            currentIndex += 2
            if (currentIndex >= list.size)
                currentIndex = 0
        }
    }
}
