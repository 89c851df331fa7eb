/*
 * Reports screen on and off to one listener kept in static fields. startObserver stores the
 * listener and registers a broadcast receiver for the screen-on and screen-off actions. It then
 * reports the current state once through PowerManager, so the listener learns the present state
 * without waiting for the next change. The receiver and getScreenState both call the same static
 * listener. shutdownObserver unregisters the receiver and clears the field so that a later
 * startObserver can register again.
 */
package com.zenrira.appframework.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * 手机屏幕亮灭状态
 */

public class ScreenUtil {
    private static ScreenStateListener mScreenStateListener;

    private static ScreenBroadcastReceiver mScreenReceiver;

    /**
     * A second call replaces the listener. Because a receiver is already held, it does not
     * register again.
     */
    public static void startObserver(Context context, ScreenStateListener listener) {
        mScreenStateListener = listener;
        // 注册广播
        registerListener(context);
        // 获取当前状态
        getScreenState(context);
    }

    public static void shutdownObserver(Context context) {
        unregisterListener(context);
    }

    /**
     * 获取屏幕状态
     */
    private static void getScreenState(Context context) {
        PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (manager == null) {
            return;
        }
        if (manager.isScreenOn()) {
            if (mScreenStateListener != null) {
                mScreenStateListener.onScreenOn();
            }
        } else {
            if (mScreenStateListener != null) {
                mScreenStateListener.onScreenOff();
            }
        }
    }

    /**
     * 启动广播
     */
    private static void registerListener(Context context) {
        // At most one registration is kept. A listener swap in startObserver still takes effect
        // because the callbacks read the static field.
        if (mScreenReceiver != null) {
            return;
        }
        mScreenReceiver = new ScreenBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(mScreenReceiver, filter);
    }

    /**
     * 关闭广播
     */
    private static void unregisterListener(Context context) {
        context.unregisterReceiver(mScreenReceiver);
        // Clearing the field lets the guard in registerListener pass on the next start.
        mScreenReceiver = null;
    }

    /**
     * 广播监听屏幕状态
     */
    private static class ScreenBroadcastReceiver extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {  // 开屏
                if (mScreenStateListener != null) {
                    mScreenStateListener.onScreenOn();
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {  // 锁屏
                if (mScreenStateListener != null) {
                    mScreenStateListener.onScreenOff();
                }
            }
        }
    }

    /**
     * 屏幕状态监听
     */
    public interface ScreenStateListener {
        void onScreenOn();   // 亮屏

        void onScreenOff();   // 灭屏
    }
}
