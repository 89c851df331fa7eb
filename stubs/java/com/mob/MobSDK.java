// Stand-in for Mob's MobSDK (com.mob), a share service SDK that is not rebuilt here: replacement
// written for this project from its callers. It only logs what it is given.
package com.mob;

import android.content.Context;
import android.util.Log;

public final class MobSDK {

    private MobSDK() {
    }

    public static void init(Context context) {
        init(context, null, null);
    }

    public static void init(Context context, String appKey, String appSecret) {
        Log.i("MobSDK", "share stand-in: init appKey=" + appKey);
    }
}
