// Stand-in for Megvii FaceID's UserDetectConfig (com.megvii.faceidiol), an ID-card OCR service SDK
// that is not rebuilt here: replacement written for this project from its callers.
package com.megvii.faceidiol.sdk.manager;

/** Settings for an ID-card scan. */
public class UserDetectConfig {
    private int screenDirection;
    private int captureImage;

    public int getScreenDirection() {
        return screenDirection;
    }

    public void setScreenDirection(int screenDirection) {
        this.screenDirection = screenDirection;
    }

    public int getCaptureImage() {
        return captureImage;
    }

    public void setCaptureImage(int captureImage) {
        this.captureImage = captureImage;
    }
}
