// Stand-in for part of Alibaba's UTDID SDK (not served), under the name the code calls: the
// phone's identifiers, empty where the system doesn't give them.
package com.ta.utdid2.a.a;

import android.content.Context;
import android.telephony.TelephonyManager;

public class d_2 {

    /** The device id (IMEI). */
    public static String a(Context context) {
        try {
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The subscriber id (IMSI). */
    public static String b(Context context) {
        try {
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }
}
