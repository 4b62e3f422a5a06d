// Cloud stand-in: devices, who holds them, and the device calls (see CloudServer).
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class DeviceApi {

    /** A camera the server knows, and the account that owns it. */
    public static final class CloudDevice {
        public long id;
        public String tid;
        public long nid;
        public String devType;
        public String devName;
        public String iccid = "";
        public String devToken;
        public long ownerId;
        public long lastCloudEndTime;
        /** Accounts the owner shared the device with. */
        public final List<Long> sharedWith = new ArrayList<>();

        /** The device as the app's Device reads it. */
        public Map<String, Object> toDevice(int role) {
            Map<String, Object> device = new LinkedHashMap<>();
            device.put("id", id);
            device.put("tid", tid);
            device.put("nid", nid);
            device.put("devType", devType);
            device.put("devName", devName);
            device.put("iccid", iccid);
            device.put("role", role);
            device.put("lastCloudEndTime", lastCloudEndTime);
            device.put("devToken", devToken);
            return device;
        }
    }

    static final List<CloudDevice> devices = new ArrayList<>();
    private static long nextId = 500;

    private DeviceApi() {
    }

    static void reset() {
        devices.clear();
    }

    /** Adds a camera to an account (for the bind calls, and for a test's own set-up). */
    public static synchronized CloudDevice addDevice(long ownerId, String tid, long nid, String devType, String devName) {
        CloudDevice device = new CloudDevice();
        device.id = ++nextId;
        device.ownerId = ownerId;
        device.tid = tid;
        device.nid = nid;
        device.devType = devType;
        device.devName = devName;
        device.devToken = UUID.randomUUID().toString().replace("-", "");
        devices.add(device);
        return device;
    }

    static CloudDevice byId(long id) {
        for (CloudDevice device : devices) {
            if (device.id == id) {
                return device;
            }
        }
        return null;
    }

    static void register() {
    }
}
