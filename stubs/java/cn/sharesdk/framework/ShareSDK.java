// Stand-in for ShareSDK (cn.sharesdk.framework), a share service SDK that is not rebuilt here:
// replacement written for this project from its callers. It logs the platform settings it is
// given and hands out Platform objects; what they share is kept in SHARED, as the share service receives it.
package cn.sharesdk.framework;

import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    /** What the share service received, oldest first: the platform's name and what the app handed it. */
    public static final List<Map.Entry<String, Platform.ShareParams>> SHARED = new CopyOnWriteArrayList<>();

    private ShareSDK() {
    }

    public static void setPlatformDevInfo(String platform, HashMap<String, Object> info) {
        Log.i("ShareSDK", "share stand-in: dev info for " + platform + " keys=" + info.keySet());
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = new Platform(name);
            PLATFORMS.put(name, platform);
        }
        return platform;
    }
}
