// Stand-in for the IoT video SDK's entry (the SDK's core can't be had): the app starts it once and
// registers it with the user's access id and token, which brings the app link online (the link the
// players connect over); an id of 0 or an empty token is an access-token error.
package com.fenrevo.iotvideo;

import android.app.Application;

import com.fenrevo.iotvideo.messagemgr.MessageMgr;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public final class IoTVideoSdk {

    private static final int LINK_ONLINE = 1;
    private static final int LINK_TOKEN_ERROR = 3;

    private IoTVideoSdk() {
    }

    /**
     * Starts the SDK: its message manager takes the device callbacks from here on.
     */
    public static void init(Application application) {
        MessageMgr.getInstance().register(application);
    }

    public static void register(long accessId, String accessToken) {
        boolean valid = accessId != 0 && accessToken != null && !accessToken.isEmpty();
        try {
            Method changed = MessageMgr.class.getDeclaredMethod("onAppLinkStateChanged", int.class);
            changed.setAccessible(true);
            changed.invoke(null, valid ? LINK_ONLINE : LINK_TOKEN_ERROR);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static MessageMgr getMessageMgr() {
        return MessageMgr.getInstance();
    }

    public static boolean isSupportedCurrentAbi() {
        return true;
    }

    /**
     * The phone's first IPv4 address other than loopback, or "" when it has none.
     */
    public static String getLocalIPAddress() throws SocketException {
        for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(network.getInetAddresses())) {
                if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                    return address.getHostAddress();
                }
            }
        }
        return "";
    }
}
