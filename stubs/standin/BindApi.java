// Cloud stand-in: the binding of a new camera to an account (see CloudServer).
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BindApi {

    /** Cameras that came online with an account's credentials, by "uid/time" of their set-up. */
    private static final Map<String, DeviceApi.CloudDevice> arrived = new HashMap<>();

    private BindApi() {
    }

    static void reset() {
        arrived.clear();
    }

    /** The cameras an account owns (for a test's checks). */
    public static synchronized List<DeviceApi.CloudDevice> devicesOf(long ownerId) {
        List<DeviceApi.CloudDevice> owned = new ArrayList<>();
        for (DeviceApi.CloudDevice device : DeviceApi.devices) {
            if (device.ownerId == ownerId) {
                owned.add(device);
            }
        }
        return owned;
    }

    /** A camera set up for account uid at time joined its network and reports to the cloud. */
    static synchronized void cameraOnline(long uid, String time, String tid, long nid, String devType) {
        DeviceApi.CloudDevice device = DeviceApi.addDevice(uid, tid, nid, devType, "");
        arrived.put(uid + "/" + time, device);
    }

    static void register() {
        CloudServer.route("v1/device/ping", request -> request.account == null
                ? CloudServer.Reply.error(-401)
                : CloudServer.Reply.ok(null));
        // Answers the device once the camera set up with this uid and time has come online.
        CloudServer.route("v1/device/bindResult", request -> {
            if (request.account == null) {
                return CloudServer.Reply.error(-401);
            }
            Map<String, Object> data = request.data();
            DeviceApi.CloudDevice device = arrived.get(data.get("uid") + "/" + data.get("time"));
            return device == null || device.ownerId != request.account.id
                    ? CloudServer.Reply.ok(null)
                    : CloudServer.Reply.ok(device.toDevice(0));
        });
        // A 4G camera is online already: its nid and type from its QR code bind it at once.
        CloudServer.route("v1/device/bind_d", request -> {
            if (request.account == null) {
                return CloudServer.Reply.error(-401);
            }
            Map<String, Object> data = request.data();
            long nid = Long.parseLong(String.valueOf(data.get("nid")));
            DeviceApi.CloudDevice device = DeviceApi.addDevice(request.account.id,
                    Long.toHexString(nid).toUpperCase(), nid, String.valueOf(data.get("devtype")), "");
            return CloudServer.Reply.ok(device.toDevice(0));
        });
    }
}
