// Stand-in for Megvii FaceID's IDCardDetectListener (com.megvii.faceidiol), an ID-card OCR service
// SDK that is not rebuilt here: replacement written for this project from its callers.
package com.megvii.faceidiol.sdk.manager;

public interface IDCardDetectListener {
    void onIdCardDetectFinish(IDCardResult result);
}
