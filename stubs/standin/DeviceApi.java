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

    /** An app release the server offers to older installs. */
    static final class Release {
        long id;
        String appName = "solderix";
        String appVersion;
        String mobPlatform;
        String upgradeInfo;
        boolean showMall;
        boolean verForce;
    }

    static final List<CloudDevice> devices = new ArrayList<>();
    static final List<Release> releases = new ArrayList<>();
    private static long nextId = 500;

    private DeviceApi() {
    }

    static void reset() {
        devices.clear();
        releases.clear();
    }

    /** Publishes an app release (for a test's own set-up). */
    public static synchronized void publishRelease(String platform, String version, String upgradeInfo, boolean force, boolean showMall) {
        Release release = new Release();
        release.id = releases.size() + 1;
        release.mobPlatform = platform;
        release.appVersion = version;
        release.upgradeInfo = upgradeInfo;
        release.verForce = force;
        release.showMall = showMall;
        releases.add(release);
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

    /** The role the account holds on a device: 0 owner, 1 shared with it, -1 none. */
    static int roleOf(CloudDevice device, long uid) {
        if (device.ownerId == uid) {
            return 0;
        }
        return device.sharedWith.contains(uid) ? 1 : -1;
    }

    /** The calling account when the uid field names it, else null (an expired session). */
    static UserApi.Account caller(CloudServer.Request request) {
        UserApi.Account account = request.account;
        return account != null && String.valueOf(account.id).equals(request.get("uid")) ? account : null;
    }

    static void register() {
        // The devices the account owns (role 0) and those shared with it (role 1).
        CloudServer.route("v1/device/list", request -> {
            UserApi.Account account = caller(request);
            if (account == null) {
                return CloudServer.Reply.error(-401);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (CloudDevice device : devices) {
                int role = roleOf(device, account.id);
                if (role != -1) {
                    Map<String, Object> userDevice = new LinkedHashMap<>();
                    userDevice.put("uid", account.id);
                    userDevice.put("did", device.id);
                    userDevice.put("id", device.id);
                    userDevice.put("role", role);
                    userDevice.put("device", device.toDevice(role));
                    list.add(userDevice);
                }
            }
            return CloudServer.Reply.ok(list);
        });
        CloudServer.route("v1/device/name", request -> {
            if (request.account == null) {
                return CloudServer.Reply.error(-401);
            }
            CloudDevice device = byId(Long.parseLong(request.get("did")));
            if (device == null || roleOf(device, request.account.id) == -1) {
                return CloudServer.Reply.error(-1);
            }
            device.devName = request.get("name");
            return CloudServer.Reply.ok(device.toDevice(roleOf(device, request.account.id)));
        });
        // The owner removes the device for everyone; a shared user only drops their own access.
        CloudServer.route("v1/device/delete", request -> {
            UserApi.Account account = caller(request);
            if (account == null) {
                return CloudServer.Reply.error(-401);
            }
            CloudDevice device = byId(Long.parseLong(request.get("did")));
            if (device == null || !device.tid.equals(request.get("tid"))
                    || roleOf(device, account.id) != Integer.parseInt(request.get("role"))) {
                return CloudServer.Reply.error(-1);
            }
            if (device.ownerId == account.id) {
                devices.remove(device);
            } else {
                device.sharedWith.remove(account.id);
            }
            return CloudServer.Reply.ok(null);
        });
        // The newest release for the platform when it is newer than the caller's version; no data
        // when the caller is up to date.
        CloudServer.route("v1/app/version", request -> {
            Release newest = null;
            for (Release release : releases) {
                if (release.mobPlatform.equals(request.get("platform"))
                        && (newest == null || compareVersions(release.appVersion, newest.appVersion) > 0)) {
                    newest = release;
                }
            }
            return CloudServer.Reply.ok(newest != null && compareVersions(newest.appVersion, request.get("version")) > 0 ? newest : null);
        });
        // The push token the app registered, e.g. {"umeng":"abc"}; answers with the account.
        CloudServer.route("v1/user/pushToken", request -> {
            UserApi.Account account = caller(request);
            if (account == null) {
                return CloudServer.Reply.error(-401);
            }
            account.pushToken = request.get("token");
            return CloudServer.Reply.ok(account.toUser());
        });
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
