// Cloud stand-in: the account calls of the "my" tab (see CloudServer): log-out, closing the
// account, push do-not-disturb, avatar upload, a device's seller, and the purchase records (the
// pay calls' orders). The uploaded avatars are served from the storage host (CloudServer.folder).
package standin;


import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AccountApi {


    /** Avatar images by account id, as uploaded. */
    static final Map<Long, byte[]> avatars = new HashMap<>();
    /** The help-chat queue of each device's seller, by device nid. */
    static final Map<Long, String> sellers = new HashMap<>();

    private AccountApi() {
    }

    static void reset() {
        avatars.clear();
        sellers.clear();
    }

    /** Records the seller a device was sold by (for a test's own set-up). */
    public static synchronized void setSeller(long nid, String seller) {
        sellers.put(nid, seller);
    }

    public static synchronized byte[] avatar(long accountId) {
        return avatars.get(accountId);
    }

    static void register() {
        CloudServer.route("v1/user/logout", request -> {
            UserApi.Account account = DeviceApi.caller(request);
            if (account == null) {
                return CloudServer.Reply.error(-401);
            }
            account.token = null;
            return CloudServer.Reply.ok("");
        });
        // Closing the account, with a code sent to it: its devices, the shares it took part in
        // and its avatar go with it.
        CloudServer.route("v1/user/unregister", request -> {
            UserApi.Account account = DeviceApi.caller(request);
            if (account == null) {
                return CloudServer.Reply.error(-401);
            }
            String name = request.get("account");
            if (UserApi.find(name) != account || !request.get("code").equals(UserApi.sentCode(name))) {
                return CloudServer.Reply.error(-4012);
            }
            UserApi.accounts.remove(account);
            DeviceApi.devices.removeIf(device -> device.ownerId == account.id);
            for (DeviceApi.CloudDevice device : DeviceApi.devices) {
                device.sharedWith.remove(account.id);
            }
            ShareApi.messages.removeIf(message -> message.hostUid == account.id || message.shareUid == account.id);
            avatars.remove(account.id);
            return CloudServer.Reply.ok("");
        });
        CloudServer.route("v1/user/pushDisturb", request -> {
            UserApi.Account account = DeviceApi.caller(request);
            if (account == null) {
                return CloudServer.Reply.error(-401);
            }
            account.delayPattern = Integer.parseInt(request.get("pattern"));
            return CloudServer.Reply.ok(account.toUser());
        });
        CloudServer.route("v1/user/uploadImage", request -> {
            UserApi.Account account = DeviceApi.caller(request);
            if (account == null) {
                return CloudServer.Reply.error(-401);
            }
            // The multipart body holds one part: its bytes run from the end of its headers to
            // the closing boundary.
            byte[] body = Base64.getDecoder().decode(request.get("file.bytes"));
            String text = new String(body, StandardCharsets.ISO_8859_1);
            int start = text.indexOf("\r\n\r\n") + 4;
            int end = text.lastIndexOf("\r\n--");
            avatars.put(account.id, Arrays.copyOfRange(body, start, end));
            account.avatarUrl = String.format("http://%s:%d/avatar/%d.png", CloudServer.HOST, CloudServer.STORAGE_PORT, account.id);
            return CloudServer.Reply.ok(account.toUser());
        });
        // The current plan of each device named (its last paid order), all of the account's
        // orders, or one device's; package type 2 is 4G data, any other cloud storage.
        CloudServer.route("v1/cloud/devicesInfo", request -> DeviceApi.caller(request) == null
                ? CloudServer.Reply.error(-401)
                : CloudServer.Reply.ok(orders(request, "," + request.get("dids") + ",", true)));
        CloudServer.route("v1/pay/orders", request -> DeviceApi.caller(request) == null
                ? CloudServer.Reply.error(-401)
                : CloudServer.Reply.ok(orders(request, null, false)));
        CloudServer.route("v1/pay/deviceOrders", request -> DeviceApi.caller(request) == null
                ? CloudServer.Reply.error(-401)
                : CloudServer.Reply.ok(orders(request, "," + request.get("did") + ",", false)));
        CloudServer.route("v1/device/seller", request -> {
            if (request.account == null) {
                return CloudServer.Reply.error(-401);
            }
            long nid = Long.parseLong(request.get("nid"));
            for (DeviceApi.CloudDevice device : DeviceApi.devices) {
                if (device.nid == nid) {
                    Map<String, Object> seller = new HashMap<>();
                    seller.put("seller", sellers.containsKey(nid) ? sellers.get(nid) : "");
                    return CloudServer.Reply.ok(seller);
                }
            }
            return CloudServer.Reply.error(-4031);
        });
        CloudServer.folder("/avatar/", name -> avatars.get(Long.parseLong(name.replace(".png", ""))));
    }

    private static List<Map<String, Object>> orders(CloudServer.Request request, String dids, boolean lastPaid) {
        boolean sim = "2".equals(request.get("packageType"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (PayApi.CloudOrder order : PayApi.orders) {
            if (order.uid == request.account.id && order.pkg.sim == sim && (!lastPaid || order.status == 1)
                    && (dids == null || dids.contains("," + order.did + ","))) {
                list.add(order.toOrder());
            }
        }
        return list;
    }
}
