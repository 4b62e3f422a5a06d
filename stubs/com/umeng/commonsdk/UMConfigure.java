// Stand-in for Umeng's common SDK (com.umeng.*, not served): remembers that the SDK was set up.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static boolean isInit = false;

    public static void preInit(Context context, String appKey, String channel) {
    }

    /**
     * Only sets isInit; every argument is ignored.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        isInit = true;
    }
}
