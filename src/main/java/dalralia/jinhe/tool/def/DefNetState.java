/*
 * Sorts the phone's active network into one of four constants by reading its NetworkCapabilities.
 * No capabilities gives NONE, a Wi-Fi transport gives WIFI, and any other transport gives MOBILE.
 * getNetType adds LOCAL for a network the system has not validated.
 */
package dalralia.jinhe.tool.def;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * The phone's active network, as the binding steps tell networks apart.
 */
public class DefNetState {

    public static final int NONE = 0;
    /**
     * Joined to a network that has no way out, such as the device's own access point.
     */
    public static final int LOCAL = 1;
    public static final int MOBILE = 2;
    public static final int WIFI = 3;

    /**
     * NONE, MOBILE or WIFI, whether or not the network reaches the internet.
     */
    public static int getNetState(Context context) {
        NetworkCapabilities capabilities = getCapabilities(context);
        if (capabilities == null) {
            return NONE;
        }
        // Any network without the Wi-Fi transport, such as Ethernet, counts as MOBILE.
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? WIFI : MOBILE;
    }

    /**
     * As getNetState, but LOCAL for a network the system found without internet access.
     */
    public static int getNetType(Context context) {
        NetworkCapabilities capabilities = getCapabilities(context);
        // Checked for every transport, so an unvalidated mobile network is LOCAL too. With no
        // capabilities the call falls through to NONE.
        if (capabilities != null && !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            return LOCAL;
        }
        return getNetState(context);
    }

    private static NetworkCapabilities getCapabilities(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reads the active network afresh on each call, so two calls can give different answers.
        return manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
    }
}
