// Stand-in for ShareSDK's Platform (cn.sharesdk.framework), a share service SDK that is not rebuilt
// here: replacement written for this project from its callers. share() hands what the app gives it to the
// share service stand-in (ShareSDK.SHARED, where a test or the log sees it) and reports the share complete.
package cn.sharesdk.framework;

import android.util.Log;

public class Platform {

    /** Share type: a web page link. */
    public static final int SHARE_WEBPAGE = 4;
    /** Share type: a picture. */
    public static final int SHARE_IMAGE = 2;
    /** Action code reported to listeners for a share. */
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener platformActionListener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.platformActionListener = listener;
    }

    public void share(ShareParams params) {
        Log.i("ShareSDK", "share stand-in: " + name + " asked to share " + params);
        System.out.println("ShareSDK stand-in: shared to " + name + ": " + params);
        ShareSDK.SHARED.add(new java.util.AbstractMap.SimpleImmutableEntry<>(name, params));
        if (platformActionListener != null) {
            platformActionListener.onComplete(this, ACTION_SHARE, new java.util.HashMap<>());
        }
    }

    /** What to share. */
    public static class ShareParams {
        private String title;
        private String text;
        private String imageUrl;
        private String imagePath;
        private String url;
        private String titleUrl;
        private int shareType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getImagePath() {
            return imagePath;
        }

        public int getShareType() {
            return shareType;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        @Override
        public String toString() {
            return "ShareParams{type=" + shareType + ", title=" + title + ", text=" + text + ", url=" + url
                    + ", titleUrl=" + titleUrl + ", imageUrl=" + imageUrl + ", imagePath=" + imagePath + "}";
        }
    }
}
