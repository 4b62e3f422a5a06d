// Stand-in for part of Alibaba's UTDID SDK (not served), under the name the code calls: the
// install's unique device id, made once and kept in the app's preferences.
package com.ta.utdid2.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.util.UUID;

public class c_2 {

    private static c_2 instance;
    private final SharedPreferences prefs;

    private c_2(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("utdid", Context.MODE_PRIVATE);
    }

    public static synchronized c_2 a(Context context) {
        if (instance == null) {
            instance = new c_2(context);
        }
        return instance;
    }

    public synchronized String getValue() {
        String value = prefs.getString("value", null);
        if (value == null) {
            UUID uuid = UUID.randomUUID();
            ByteBuffer bytes = ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits());
            value = Base64.encodeToString(bytes.array(), Base64.DEFAULT);
            prefs.edit().putString("value", value).apply();
        }
        return value;
    }
}
