// Stand-in for a new camera in its set-up mode (a device). In AP mode it listens on 127.0.0.1 for
// the JSON the app sends over TCP and answers {"result":n}; in QR mode it reads the text of the QR
// code the app shows. Given the name and password of the Wi-Fi it can reach, it joins it and
// reports to the cloud stand-in, where the account named in the credentials then finds it bound.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class SetupCamera {

    public static final String HOST = "127.0.0.1";
    public static final int PORT = 9990;

    /** The answers: joined, no network of that name in reach, the network refused the password. */
    public static final int JOINED = 0;
    public static final int NO_SUCH_NETWORK = 1;
    public static final int WRONG_PASSWORD = 2;

    /** Who this camera is. */
    public static final String TID = "0A1B2C3D4E5F6071";
    public static final long NID = 8_800_001L;
    public static final String DEV_TYPE = "SRC300";

    private static ServerSocket server;
    private static String routerSsid;
    private static String routerPassword;

    private SetupCamera() {
    }

    /** Powers the camera on in set-up mode, within reach of the Wi-Fi ssid with password. */
    public static synchronized void start(String ssid, String password) {
        System.setProperty("camera.ap.host", HOST);
        routerSsid = ssid;
        routerPassword = password;
        if (server != null) {
            return;
        }
        try {
            server = new ServerSocket(PORT, 5, InetAddress.getByName(HOST));
        } catch (Exception e) {
            throw new IllegalStateException("camera stand-in did not start", e);
        }
        Thread thread = new Thread(SetupCamera::serve, "setup-camera");
        thread.setDaemon(true);
        thread.start();
    }

    private static void serve() {
        while (true) {
            try (Socket socket = server.accept()) {
                Map<?, ?> config = readJson(socket.getInputStream());
                int result = join(String.valueOf(config.get("wifiName")), String.valueOf(config.get("wifiPwd")),
                        String.valueOf(config.get("uid")), String.valueOf(config.get("time")));
                socket.getOutputStream().write(("{\"result\":" + result + "}").getBytes(StandardCharsets.UTF_8));
                socket.getOutputStream().flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Reads until what came in is one whole JSON object (the app sends no end mark). */
    private static Map<?, ?> readJson(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) > 0) {
            bytes.write(buf, 0, n);
            try {
                return CloudServer.gson.fromJson(bytes.toString("UTF-8"), Map.class);
            } catch (Exception notWholeYet) {
                // wait for the rest
            }
        }
        throw new IllegalStateException("no set-up data");
    }

    /**
     * The camera reads the QR code's text: fields of a one-digit hex tag, a two-digit hex length
     * and the value. It joins the network they name and returns the fields by tag.
     */
    public static Map<Integer, String> readQr(String text) {
        Map<Integer, String> fields = new HashMap<>();
        int i = 0;
        while (i + 3 <= text.length()) {
            int tag = Integer.parseInt(text.substring(i, i + 1), 16);
            int length = Integer.parseInt(text.substring(i + 1, i + 3), 16);
            fields.put(tag, text.substring(i + 3, i + 3 + length));
            i += 3 + length;
        }
        join(fields.get(0), fields.getOrDefault(1, ""), fields.get(6), fields.get(7));
        return fields;
    }

    private static synchronized int join(String ssid, String password, String uid, String time) {
        if (!routerSsid.equals(ssid)) {
            return NO_SUCH_NETWORK;
        }
        if (!routerPassword.equals(password)) {
            return WRONG_PASSWORD;
        }
        BindApi.cameraOnline(Long.parseLong(uid), time, TID, NID, DEV_TYPE);
        return JOINED;
    }
}
