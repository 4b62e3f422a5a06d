/*
 * Both getters read the current WifiInfo through one helper. A missing manager, missing info or
 * unknown value becomes "" or 0 rather than null or a negative number.
 */
package util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The Wi-Fi network the phone is joined to, as the system's Wi-Fi manager reports it.
 */
public class WifiUtils {

    /**
     * The network's name without the quotes the system puts around it, or "" when the phone is on
     * no Wi-Fi network or the name can't be read.
     */
    public static String getSsid(Context context) {
        WifiInfo info = getConnectionInfo(context);
        String ssid = info == null ? null : info.getSSID();
        // UNKNOWN_SSID is the placeholder the system returns when the name is unknown or can't be
        // read.
        if (ssid == null || ssid.equals(WifiManager.UNKNOWN_SSID)) {
            return "";
        }
        // Strips one pair of quotes, so "Home" with its quotes becomes Home; the length check
        // keeps a lone quote from being cut to an empty range.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * The network's frequency in MHz, or 0 when it is unknown.
     */
    public static int getFrequency(Context context) {
        WifiInfo info = getConnectionInfo(context);
        // A negative frequency, which the system reports when it is unknown, becomes 0.
        return info == null || info.getFrequency() < 0 ? 0 : info.getFrequency();
    }

    private static WifiInfo getConnectionInfo(Context context) {
        // Uses the application context so the manager is not tied to a caller's activity.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }
}
