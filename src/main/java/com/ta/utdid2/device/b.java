/*
 * Builds and caches one a_2 record per process. b(Context) returns the cached record, or on a call
 * with a non-null context builds it through a(Context). That method reads the stored UTDID, strips
 * one trailing newline, fills in identifiers and the current time, and seals the record with the
 * Adler-32 checksum from a(a_2).
 */
package com.ta.utdid2.device;

import android.content.Context;

import com.ta.utdid2.a.a.f_2;

import java.util.zip.Adler32;

public class b {
    private static a_2 a;
    static final Object LOCK = new Object();

    // Adler-32 checksum over all values of the record
    static long a(a_2 info) {
        long checksum = 0L;
        if (info != null) {
            // The order is utdid, device id, timestamp, imsi, imei, and changing it changes every
            // checksum. A null record yields 0.
            String cs = String.format("%s%s%s%s%s", info.e(), info.getDeviceId(), Long.valueOf(info.a()), info.getImsi(), info.d());
            if (!f_2.a(cs)) {
                Adler32 adler32 = new Adler32();
                adler32.reset();
                adler32.update(cs.getBytes());
                checksum = adler32.getValue();
            }

        }
        return checksum;
    }

    public static synchronized a_2 b(Context context) {
        // If building returns null, null is what gets cached, so the next call tries to build
        // again.
        if (a != null) {
            return a;
        }
        if (context != null) {
            a = a(context);
            return a;
        } else {
            return null;
        }
    }

    private static a_2 a(Context context) {
        if (context != null) {
            synchronized (LOCK) {
                String utdid = c_2.a(context).getValue();
                if (f_2.a(utdid)) {
                    return null;
                } else {
                    if (utdid.endsWith("\n")) {
                        utdid = utdid.substring(0, utdid.length() - 1);
                    }
                    a_2 di = new a_2();
                    long timestamp = System.currentTimeMillis();
                    String did = com.ta.utdid2.a.a.d_2.a(context);
                    String imsi = com.ta.utdid2.a.a.d_2.b(context);
                    di.c(did);
                    di.a(did);
                    di.b(timestamp);
                    di.b(imsi);
                    di.d(utdid);
                    di.a(a(di));
                    return di;
                }
            }
        } else {
            return null;
        }
    }
}
