// Stand-in for Megvii MegLive's FaceIdDetectListener (com.megvii.meglive_sdk), a liveness-check
// service SDK that is not rebuilt here: replacement written for this project from its callers.
package com.megvii.meglive_sdk.sdk.listener;

public interface FaceIdDetectListener {
    void onSuccess(int code, String msg);

    void onFailed(int code, String msg);
}
