package com.zenrira.app.astock

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView
import com.zenrira.app.trade.session.TradeSession
import com.zenrira.basemodule.helper.AppHelper
import com.zenrira.socket.SocketHelper
import com.zenrira.socket.ZenriRaSocketHelper
import com.zenrira.user.module.ModuleImpl
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.io.FileOutputStream
import java.lang.reflect.Modifier
import java.time.Duration

/**
 * A device's part under Robolectric: starts the launcher activity the way Android does, follows the
 * activities the app starts and finishes, and taps, types, presses back and waits on the windows shown.
 */
class AppDriver {
    val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()

    val top: Activity? get() = stack.lastOrNull()?.get()

    /** The intents the app started that went to the system (no activity of the app answers them), oldest first. */
    val external = ArrayList<Intent>()

    /** True once every activity of the app has finished. */
    val closed: Boolean get() = stack.isEmpty()

    init {
        // A test's first app is a new process.
        if (app !== lastApp) newProcess()
        lastApp = app
        open.add(this)
        // Robolectric starts each test's clock over, while the app's objects keep the times earlier apps left in them
        // (the login dialog shows at most once in 500 ms): as on a device, time goes on from where the last app closed.
        val behind = clockAtClose + 1000 - android.os.SystemClock.uptimeMillis()
        if (behind > 0) org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(behind))
        // The app's classes read System.currentTimeMillis() unshadowed, the wall clock: that much of it passes too.
        val wallBehind = wallAtClose + 500 - System.currentTimeMillis()
        if (wallBehind > 0) Thread.sleep(wallBehind)
    }

    /**
     * What a new process starts without: the apps earlier tests left end; what they keep observing on the app-wide
     * LiveData goes, and a quote-level request one left in flight (its answer never reached that app's main thread);
     * the user is signed out as the app signs out, with no trade session and no current account.
     */
    private fun newProcess() {
        closeLeftOpen()
        for (liveData in listOf(ModuleImpl.getLiveDataSessioin(), AppHelper.getLiveDataNetwork())) dropObserversOfOtherApps(liveData)
        com.zenrira.other.module.OtherModuleImpl::class.java.getDeclaredField("mRepoOther\$delegate").apply { isAccessible = true }
            .let { (it.get(com.zenrira.other.module.OtherModuleImpl) as Lazy<*>).value!! }
            .let { repo -> repo.javaClass.getDeclaredField("loading").apply { isAccessible = true }.set(repo, false) }
        ModuleImpl.setSession(app, "")
        TradeSession.clearSessions()
        TradeSession.setCurrentAccount(null)
        com.zenrira.app.trade.module.ModuleImpl.liveData = null
    }

    /** Removes the observers that hold (within two references) a context of an Application other than this test's. */
    private fun dropObserversOfOtherApps(liveData: LiveData<*>) {
        val observers = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(liveData) as Iterable<*>
        observers.map { (it as Map.Entry<*, *>).key as Observer<*> }.filter { holdsOtherApp(it, 0) }
            .forEach { @Suppress("UNCHECKED_CAST") (liveData as LiveData<Any?>).removeObserver(it as Observer<Any?>) }
    }

    private fun holdsOtherApp(o: Any?, depth: Int): Boolean {
        if (o is Context) return (o as? Application ?: runCatching { o.applicationContext }.getOrNull() ?: app) !== app
        if (o == null || depth >= 2 || o.javaClass.isArray || o.javaClass.name.matches(Regex("(java|javax|jdk|sun|kotlin)\\..*"))) return false
        return generateSequence<Class<*>>(o.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
            .filter { !Modifier.isStatic(it.modifiers) && !it.type.isPrimitive }
            .any { f -> holdsOtherApp(runCatching { f.apply { isAccessible = true }.get(o) }.getOrNull(), depth + 1) }
    }

    /** Destroys every activity still open, top first, so nothing of this app stays live after a test. */
    fun close() {
        open.remove(this)
        clockAtClose = maxOf(clockAtClose, android.os.SystemClock.uptimeMillis())
        wallAtClose = System.currentTimeMillis()
        stack.lastOrNull()?.pause()?.stop()
        while (stack.isNotEmpty()) {
            val activity = stack.removeAt(stack.size - 1)
            // An earlier test's activity is destroyed, but its window belongs to that test's looper, gone now: letting go of it fails.
            try {
                activity.destroy()
            } catch (e: RuntimeException) {
                if (!activity.get().isDestroyed) throw e
            }
        }
    }

    /** Long-presses the view on screen whose id name or text is [key] (or its nearest long-clickable parent). */
    fun longTap(key: String): AppDriver {
        var view = find(key) ?: throw AssertionError("nothing on screen is $key")
        while (!view.isLongClickable && view.parent is View) view = view.parent as View
        view.performLongClick()
        return settle()
    }

    fun launch(): AppDriver {
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        return settle()
    }

    private fun start(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val info = app.packageManager.getActivityInfo(intent.component!!, 0)
        val existing = stack.indexOfFirst { it.get().javaClass == cls }
        val reuse = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK ||
            intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0
        if (existing >= 0 && reuse) {
            while (stack.size > existing + 1) stack.removeAt(stack.size - 1).pause().stop().destroy()
            stack[existing].newIntent(intent)
        } else {
            // The app's task as the system lists it, the new activity on top.
            shadowOf(app.getSystemService(ActivityManager::class.java))
                .setTasks(listOf(ActivityManager.RunningTaskInfo().apply { numActivities = stack.size + 1 }))
            if (!inBackground) stack.lastOrNull()?.pause()
            val controller = Robolectric.buildActivity(cls, intent).setup()
            if (!inBackground) stack.lastOrNull()?.stop()
            stack.add(controller)
        }
        inBackground = false
    }

    private var inBackground = false
    private var answered: Any? = null

    /** The home button: the app's screen goes behind the home screen (paused and stopped) until it starts an activity again. */
    fun home(): AppDriver {
        if (!inBackground) stack.lastOrNull()?.pause()?.stop()
        inBackground = true
        return settle()
    }

    /** The permissions the app on top asks for in the system's dialog, not yet answered; null if it asks for none. */
    val askedPermissions: List<String>?
        get() = top?.let { shadowOf(it).lastRequestedPermission }?.takeIf { it !== answered }?.requestedPermissions?.toList()

    /** Answers the system's permission dialog: grants what the app asked for, or denies it. */
    fun answerPermissions(allow: Boolean): AppDriver {
        val activity = top ?: throw AssertionError("no app on screen")
        val request = shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered } ?: throw AssertionError("no permission asked")
        answered = request
        if (allow) shadowOf(app).grantPermissions(*request.requestedPermissions)
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // As the system's answer does, the activity may ask again afterwards.
        Activity::class.java.getDeclaredField("mHasCurrentPermissionsRequest").apply { isAccessible = true }.set(activity, false)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
        return settle()
    }

    /** Taps the newest notification the app shows in the status bar: its content intent is sent, an auto-cancel one goes. */
    fun tapNotification(): AppDriver {
        val manager = app.getSystemService(NotificationManager::class.java)
        val shown = manager.activeNotifications.lastOrNull() ?: throw AssertionError("no notification shown")
        shown.notification.contentIntent.send()
        if (shown.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) manager.cancel(shown.tag, shown.id)
        return settle()
    }

    /** Answers the system's picker (the last ACTION_GET_CONTENT the app started) with the picture [file]. */
    fun pick(file: File): AppDriver {
        val request = external.lastOrNull { it.action == Intent.ACTION_GET_CONTENT } ?: throw AssertionError("no picker open")
        external.remove(request)
        shadowOf(top).receiveResult(request, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(file)))
        return settle()
    }

    /** Runs what is due on the main thread, then follows started and finished activities. */
    fun settle(): AppDriver {
        while (true) {
            // One frame, so that what is shown gets laid out and drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            val next = shadowOf(app).nextStartedActivity
            if (next != null) {
                // An intent no activity of the app answers (the installer, the dialer, ...) is the system's part.
                val target = next.component ?: app.packageManager.resolveActivity(next, 0)?.activityInfo
                    ?.takeIf { it.packageName == app.packageName }?.let { android.content.ComponentName(it.packageName, it.name) }
                if (target == null) external.add(next) else start(Intent(next).setComponent(target))
                continue
            }
            val finished = stack.lastOrNull { it.get().isFinishing } ?: break
            val wasTop = finished === stack.last()
            stack.remove(finished)
            finished.pause().stop().destroy()
            if (wasTop) stack.lastOrNull()?.restart()?.also { below ->
                // The result the finished activity set goes to the one that started it for a result.
                try {
                    shadowOf(below.get()).receiveResult(finished.get().intent, shadowOf(finished.get()).resultCode, shadowOf(finished.get()).resultIntent)
                } catch (e: RuntimeException) {
                    if (e.message?.startsWith("No intent matches") != true) throw e
                }
            }?.resume()
        }
        return this
    }

    /** Lets [millis] of time pass, on the main looper's clock and on the clock of background threads. */
    fun waitFor(millis: Long): AppDriver {
        var left = millis
        while (left > 0) {
            val step = minOf(left, 16L)
            Thread.sleep(step)
            left -= step
            settle()
        }
        return this
    }

    /** Lets time pass until [done] holds (a view not on screen yet counts as not done), failing after [millis]. */
    fun until(what: String, millis: Long = 10000, done: () -> Boolean): AppDriver {
        var waited = 0L
        while (!runCatching(done).getOrDefault(false)) {
            if (waited >= millis) throw AssertionError("$what did not happen; on screen:\n" + describe())
            waitFor(50)
            waited += 50
        }
        return this
    }

    /** The text of the view on screen with this id name. */
    fun text(id: String): String = (find(id) as? TextView ?: throw AssertionError("no text view $id on screen")).text.toString()

    /** The texts of the views on screen with this id name, bottom window first. */
    fun texts(id: String): List<String> = windows().flatMap { all(it) }.filter { idName(it) == id }.map { (it as TextView).text.toString() }

    /** The root views of the windows on screen, the topmost last. */
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        // Windows of an activity covered by another one (its dialogs too) are not on screen.
        val covered = stack.dropLast(1).mapNotNull { it.get().window.attributes.token }.toSet()
        @Suppress("UNCHECKED_CAST")
        return (field.get(instance) as List<View>).filter { it.isShown && it.windowVisibility == View.VISIBLE }
            .filter { (it.layoutParams as? WindowManager.LayoutParams)?.token !in covered }
            .sortedBy { (it.layoutParams as? WindowManager.LayoutParams)?.type ?: 0 }
    }

    /** The first shown view, topmost window first, whose id name or text is [key]. */
    fun find(key: String): View? {
        for (root in windows().asReversed()) {
            all(root).firstOrNull { idName(it) == key || (it is TextView && it.text.toString() == key) }?.let { return it }
        }
        return null
    }

    fun tap(key: String): AppDriver {
        var view = find(key) ?: throw AssertionError("nothing on screen is $key")
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        return settle()
    }

    /** Taps the link (a ClickableSpan) on screen whose text is [text], as LinkMovementMethod does. */
    fun tapLink(text: String): AppDriver {
        for (root in windows().asReversed()) for (v in all(root)) {
            val spanned = (v as? TextView)?.text as? android.text.Spanned ?: continue
            val start = spanned.toString().indexOf(text).takeIf { it >= 0 } ?: continue
            val span = spanned.getSpans(start, start + text.length, android.text.style.ClickableSpan::class.java)
                .firstOrNull { spanned.getSpanStart(it) <= start && spanned.getSpanEnd(it) > start } ?: continue
            span.onClick(v)
            return settle()
        }
        throw AssertionError("no link $text on screen")
    }

    /** Drags a finger from the middle of the view [key] by [dx], [dy] pixels (down, a frame, ten moves, up), as a swipe or a scroll does. */
    fun swipe(key: String, dx: Float, dy: Float): AppDriver =
        swipe(find(key) ?: throw AssertionError("nothing on screen is $key"), dx, dy)

    /** Drags a finger from the middle of [view] by [dx], [dy] pixels. */
    fun swipe(view: View, dx: Float, dy: Float): AppDriver {
        val xy = IntArray(2).also { view.getLocationInWindow(it) }
        val x = xy[0] + view.width / 2f
        val y = xy[1] + view.height / 2f
        val start = android.os.SystemClock.uptimeMillis()
        fun send(action: Int, i: Int) {
            val e = android.view.MotionEvent.obtain(start, start + i * 16L, action, x + dx * i / 10, y + dy * i / 10, 0)
            view.rootView.dispatchTouchEvent(e)
            e.recycle()
        }
        send(android.view.MotionEvent.ACTION_DOWN, 0)
        // A frame passes before the finger moves: what the touch changed is laid out (a drag handle's row lifted).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        for (i in 1..10) send(android.view.MotionEvent.ACTION_MOVE, i)
        send(android.view.MotionEvent.ACTION_UP, 10)
        return settle()
    }

    /** Scrolls the view on screen whose id name is [key] (a list or a scroll view) by [dy] pixels. */
    fun scroll(key: String, dy: Int): AppDriver {
        (find(key) ?: throw AssertionError("nothing on screen is $key")).scrollBy(0, dy)
        return settle()
    }

    fun type(key: String, text: String): AppDriver {
        val field = find(key) as? EditText ?: throw AssertionError("no field $key")
        field.requestFocus()
        field.setText(text)
        return settle()
    }

    fun back(): AppDriver {
        val dialogWindow = windows().lastOrNull()?.takeIf { root -> stack.none { it.get().window.decorView === root } }
        if (dialogWindow != null) {
            dialogWindow.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
            dialogWindow.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK))
        } else {
            top?.onBackPressed()
        }
        return settle()
    }

    /** Every view on screen under [root], in drawing order. */
    fun all(root: View): List<View> {
        val out = ArrayList<View>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE || !v.getGlobalVisibleRect(Rect())) return
            out.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    fun idName(v: View): String? =
        if (v.id == View.NO_ID || v.id < 0x01000000) null
        else runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull()

    /** One line a view on screen: its id, class and text. */
    fun describe(): String {
        val sb = StringBuilder()
        for (root in windows()) {
            sb.append("== window ").append(root.javaClass.simpleName).append('\n')
            for (v in all(root)) {
                val id = idName(v)
                val text = (v as? TextView)?.text?.toString()?.replace('\n', ' ')
                if (id == null && text.isNullOrEmpty()) continue
                sb.append("  ").append(id ?: "-").append("  ").append(v.javaClass.simpleName)
                if (!text.isNullOrEmpty()) sb.append("  \"").append(text).append('"')
                if (v is Checkable && v.isChecked) sb.append("  [checked]")
                sb.append('\n')
            }
        }
        return sb.toString()
    }

    /** Draws every window, bottom first, into a PNG. */
    fun screenshot(file: File) {
        val roots = windows()
        val base = roots.firstOrNull() ?: return
        val bitmap = Bitmap.createBitmap(base.width.coerceAtLeast(1), base.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.BLACK)
        for (root in roots) {
            // Robolectric puts every window at 0,0: place each by its gravity, as the window manager does.
            val gravity = (root.layoutParams as? WindowManager.LayoutParams)?.gravity ?: 0
            val x = if (gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.CENTER_HORIZONTAL) (base.width - root.width) / 2 else 0
            val y = when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                Gravity.CENTER_VERTICAL -> (base.height - root.height) / 2
                Gravity.BOTTOM -> base.height - root.height
                else -> 0
            }
            canvas.save()
            canvas.translate(x.toFloat(), y.toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        /** The drivers not closed yet, oldest first. */
        private val open = ArrayList<AppDriver>()

        /** The device's clock when the last app closed. */
        private var clockAtClose = 0L
        private var wallAtClose = 0L

        /** The Application of the last driver made: a driver of another one starts a new process. */
        private var lastApp: Application? = null

        private fun closeLeftOpen() = open.toList().forEach { it.close() }

        /**
         * Ends every app still open as its process ending does: both sockets close with no retry pending, then the
         * screens end (what they write on leaving is dropped, not queued for the next connection).
         */
        fun endApps() {
            ZenriRaSocketHelper.close(false, true)
            SocketHelper.close(false, true)
            closeLeftOpen()
            ZenriRaSocketHelper.close(false, true)
            SocketHelper.close(false, true)
        }
    }
}
