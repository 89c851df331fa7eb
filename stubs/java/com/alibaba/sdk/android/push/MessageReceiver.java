// Stand-in for the Aliyun mobile push SDK's MessageReceiver (com.alibaba.sdk.android.push), a push
// service SDK that is not rebuilt here: replacement written for this project from its callers (the
// callbacks they override). A broadcast sent to the receiver with the extras below is logged and handed
// to the matching callback; deliver() plays the push channel: what the push service sends the device
// (a test, or the Launcher's push:<json> step) reaches the app's receiver that way.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {

    private static final String TAG = "MessageReceiver";

    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";

    /** For ACTION_RECEIVE: "message" (pass-through), "notification", or "notification_in_app". */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_MESSAGE_ID = "messageId";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUMMARY = "summary";
    /** A Bundle of strings for the notifications received; a JSON string for opened ones. */
    public static final String EXTRA_EXTRA_MAP = "extraMap";
    public static final String EXTRA_OPEN_TYPE = "openType";
    public static final String EXTRA_OPEN_ACTIVITY = "openActivity";
    public static final String EXTRA_OPEN_URL = "openUrl";

    /**
     * A notification the push service sends to this device arrives, as the SDK hands it to the app while the app
     * handles its notifications itself: to the receiver of the app's manifest, as a notification received in app.
     */
    public static void deliver(Context context, String title, String summary, Map<String, String> extras) {
        Bundle extraMap = new Bundle();
        for (Map.Entry<String, String> e : extras.entrySet()) extraMap.putString(e.getKey(), e.getValue());
        Intent intent = new Intent(ACTION_RECEIVE).setPackage(context.getPackageName())
                .putExtra(EXTRA_TYPE, "notification_in_app")
                .putExtra(EXTRA_MESSAGE_ID, java.util.UUID.randomUUID().toString())
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_SUMMARY, summary)
                .putExtra(EXTRA_EXTRA_MAP, extraMap)
                .putExtra(EXTRA_OPEN_TYPE, 0);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i(TAG, "push stand-in received " + action + " " + intent.getExtras());
        String title = text(intent, EXTRA_TITLE);
        String summary = text(intent, EXTRA_SUMMARY);
        if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            String extra = text(intent, EXTRA_EXTRA_MAP);
            if (extra.isEmpty()) {
                onNotificationClickedWithNoAction(context, title, summary, extra);
            } else {
                onNotificationOpened(context, title, summary, extra);
            }
        } else if (ACTION_NOTIFICATION_REMOVED.equals(action)) {
            onNotificationRemoved(context, text(intent, EXTRA_MESSAGE_ID));
        } else if (ACTION_RECEIVE.equals(action)) {
            String type = text(intent, EXTRA_TYPE);
            if ("message".equals(type)) {
                onMessage(context, new CPushMessage(title, summary));
            } else if ("notification_in_app".equals(type)) {
                onNotificationReceivedInApp(context, title, summary, extraMap(intent),
                        intent.getIntExtra(EXTRA_OPEN_TYPE, 0), intent.getStringExtra(EXTRA_OPEN_ACTIVITY),
                        intent.getStringExtra(EXTRA_OPEN_URL));
            } else {
                onNotification(context, title, summary, extraMap(intent));
            }
        }
    }

    private static String text(Intent intent, String key) {
        String value = intent.getStringExtra(key);
        return value == null ? "" : value;
    }

    private static Map<String, String> extraMap(Intent intent) {
        Bundle bundle = intent.getBundleExtra(EXTRA_EXTRA_MAP);
        if (bundle == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            map.put(key, String.valueOf(bundle.get(key)));
        }
        return map;
    }

    /** A notification was shown. */
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    /** A notification arrived while the app was in front and was not shown. */
    protected void onNotificationReceivedInApp(Context context, String title, String summary,
                                               Map<String, String> extraMap, int openType,
                                               String openActivity, String openUrl) {
    }

    /** A pass-through message arrived. */
    protected void onMessage(Context context, CPushMessage message) {
    }

    /** A notification was tapped; extraMap is its extras as JSON. */
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    /** A notification was swiped away. */
    protected void onNotificationRemoved(Context context, String messageId) {
    }

    /** A notification without an action was tapped. */
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }
}
