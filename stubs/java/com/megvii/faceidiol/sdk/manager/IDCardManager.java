// Stand-in for Megvii FaceID's IDCardManager (com.megvii.faceidiol), an ID-card OCR service SDK that
// is not rebuilt here: replacement written for this project from its callers. The OCR service is
// not reachable from this build, so init logs the request and reports failure through its callback,
// and startDetect reports a failed result to the detect listener.
package com.megvii.faceidiol.sdk.manager;

import android.content.Context;
import android.util.Log;

public final class IDCardManager {

    /** Code passed to initFailed: the service is not available. */
    public static final int ERROR_SERVICE_UNAVAILABLE = -1;

    private static final IDCardManager INSTANCE = new IDCardManager();

    private IDCardDetectListener listener;

    public interface InitCallBack {
        void initSuccess(String bizToken);

        void initFailed(int code, String msg);
    }

    private IDCardManager() {
    }

    public static IDCardManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String sign, String signVersion, UserDetectConfig config, InitCallBack callBack) {
        Log.i("IDCardManager", "ID-card OCR stand-in: init signVersion=" + signVersion);
        callBack.initFailed(ERROR_SERVICE_UNAVAILABLE, "ID-card OCR service is not available in this build");
    }

    public void setIdCardDetectListener(IDCardDetectListener listener) {
        this.listener = listener;
    }

    public void startDetect(Context context, String bizToken, String language) {
        Log.i("IDCardManager", "ID-card OCR stand-in: startDetect");
        if (listener != null) {
            listener.onIdCardDetectFinish(new IDCardResult(ERROR_SERVICE_UNAVAILABLE, null));
        }
    }
}
