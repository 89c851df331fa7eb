// Stand-in for Megvii MegLive's FaceIdManager (com.megvii.meglive_sdk), a liveness-check service SDK
// that is not rebuilt here: replacement written for this project from its callers. The service is
// not reachable from this build, so init logs the request and reports failure to the init listener;
// startDetect reports failure to the detect listener.
package com.megvii.meglive_sdk.sdk.manager;

import android.content.Context;
import android.util.Log;

import com.megvii.meglive_sdk.sdk.listener.FaceIdDetectListener;
import com.megvii.meglive_sdk.sdk.listener.FaceIdInitListener;

public final class FaceIdManager {

    /** Code passed to onFailed: the service is not available. */
    public static final int ERROR_SERVICE_UNAVAILABLE = -1;
    private static final String MESSAGE = "liveness service is not available in this build";

    private static FaceIdManager sInstance;

    private FaceIdInitListener initListener;
    private FaceIdDetectListener detectListener;
    private String host;

    private FaceIdManager() {
    }

    public static synchronized FaceIdManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FaceIdManager();
        }
        return sInstance;
    }

    public void setFaceIdInitListener(FaceIdInitListener listener) {
        this.initListener = listener;
    }

    public void setFaceIdDetectListener(FaceIdDetectListener listener) {
        this.detectListener = listener;
    }

    public void setHost(Context context, String host) {
        this.host = host;
    }

    public void init(String bizToken) {
        Log.i("FaceIdManager", "liveness stand-in: init at " + host);
        if (initListener != null) {
            initListener.onFailed(ERROR_SERVICE_UNAVAILABLE, MESSAGE);
        }
    }

    public void startDetect() {
        Log.i("FaceIdManager", "liveness stand-in: startDetect");
        if (detectListener != null) {
            detectListener.onFailed(ERROR_SERVICE_UNAVAILABLE, MESSAGE);
        }
    }
}
