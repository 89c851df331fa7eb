// Stand-in for Megvii MegLive's FaceIdManager (com.megvii.meglive_sdk), a liveness-check service SDK that is
// not rebuilt here: replacement written for this project from its callers. init takes the check's token
// (a blank one fails the init); startDetect looks at the next picture in front of the camera
// (com.megvii.Camera): a person in front of it (a picture that is not of one flat colour) passes with code
// 51000, while an empty view (no picture, or a flat one) ends as the real check does when no one shows up,
// with USER_TIMEOUT. Results come to the listeners on the main thread.
package com.megvii.meglive_sdk.sdk.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.megvii.Camera;
import com.megvii.meglive_sdk.sdk.listener.FaceIdDetectListener;
import com.megvii.meglive_sdk.sdk.listener.FaceIdInitListener;

import java.io.File;

public final class FaceIdManager {

    public static final int CODE_SUCCESS = 51000;
    public static final int CODE_USER_TIMEOUT = 51009;
    /** Codes passed to onFailed: a blank token, detection without a successful init. */
    public static final int ERROR_BAD_TOKEN = 1001;
    public static final int ERROR_NOT_INITED = 1002;

    private static FaceIdManager sInstance;

    private FaceIdInitListener initListener;
    private FaceIdDetectListener detectListener;
    private String host;
    private String bizToken;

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
        this.bizToken = bizToken == null || bizToken.trim().isEmpty() ? null : bizToken;
        FaceIdInitListener listener = initListener;
        if (listener == null) return;
        main().post(() -> {
            if (this.bizToken == null) listener.onFailed(ERROR_BAD_TOKEN, "INVALID_BIZ_TOKEN");
            else listener.onSuccess();
        });
    }

    public void startDetect() {
        Log.i("FaceIdManager", "liveness stand-in: startDetect");
        FaceIdDetectListener listener = detectListener;
        if (listener == null) return;
        if (bizToken == null) {
            main().post(() -> listener.onFailed(ERROR_NOT_INITED, "NOT_INITED"));
            return;
        }
        bizToken = null;
        File picture = Camera.capture();
        boolean someone = picture != null && !flat(Camera.pixels(picture));
        main().post(() -> {
            if (someone) listener.onSuccess(CODE_SUCCESS, "SUCCESS");
            else listener.onSuccess(CODE_USER_TIMEOUT, "USER_TIMEOUT");
        });
    }

    /** True when every pixel of the picture (or what could be read of it) has the same colour. */
    private static boolean flat(Bitmap picture) {
        if (picture == null) return true;
        int first = picture.getPixel(0, 0);
        for (int y = 0; y < picture.getHeight(); y += 4) {
            for (int x = 0; x < picture.getWidth(); x += 4) {
                if (picture.getPixel(x, y) != first) return false;
            }
        }
        return true;
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }
}
