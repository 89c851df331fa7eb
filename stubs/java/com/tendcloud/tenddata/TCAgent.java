// Stand-in for TalkingData's TCAgent (com.tendcloud.tenddata), an analytics service SDK that is not
// rebuilt here: replacement written for this project from its callers. It sends nothing: it keeps what
// it is told in RECORDED (where a test sees it) and logs each call when LOG_ON is set.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TCAgent {

    private static final String TAG = "TCAgent";

    /** Log each call. */
    public static boolean LOG_ON = false;

    /** What the SDK was told, oldest first: "page start <name>", "page end <name>", "event <id> <label> <params>". */
    public static final List<String> RECORDED = new CopyOnWriteArrayList<>();

    private TCAgent() {
    }

    private static void log(String message) {
        if (LOG_ON) {
            Log.i(TAG, "analytics stand-in: " + message);
        }
    }

    public static void init(Context context, String appId, String channel) {
        log("init appId=" + appId + " channel=" + channel);
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
        log("reportUncaughtExceptions=" + enabled);
    }

    public static void setAntiCheatingEnabled(Context context, boolean enabled) {
        log("antiCheating=" + enabled);
    }

    public static void onPageStart(Context context, String pageName) {
        RECORDED.add("page start " + pageName);
        log("page start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        RECORDED.add("page end " + pageName);
        log("page end " + pageName);
    }

    public static void onEvent(Context context, String eventId, String eventLabel, Map<String, ?> params) {
        RECORDED.add("event " + eventId + " " + eventLabel + " " + params);
        log("event " + eventId + " label=" + eventLabel + " params=" + params);
    }
}
