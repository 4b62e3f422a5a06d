// Cloud stand-in: the account calls of the "my" tab (see CloudServer): log-out, push
// do-not-disturb, avatar upload and a device's seller.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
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

    /** The account the token names, if it is the one the uid field names. */
    private static UserApi.Account caller(CloudServer.Request request) {
        if (request.account == null || !String.valueOf(request.account.id).equals(request.get("uid"))) {
            return null;
        }
        return request.account;
    }

    static void register() {
        CloudServer.route("v1/user/logout", request -> {
            UserApi.Account account = caller(request);
            if (account == null) {
                return CloudServer.Reply.error(-401);
            }
            account.token = null;
            return CloudServer.Reply.ok("");
        });
        CloudServer.route("v1/user/pushDisturb", request -> {
            UserApi.Account account = caller(request);
            if (account == null) {
                return CloudServer.Reply.error(-401);
            }
            account.delayPattern = Integer.parseInt(request.get("pattern"));
            return CloudServer.Reply.ok(account.toUser());
        });
        CloudServer.route("v1/user/uploadImage", request -> {
            UserApi.Account account = caller(request);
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
            account.avatarUrl = String.format("https://%s:%d/avatar/%d.png", CloudServer.HOST, CloudServer.PORT, account.id);
            return CloudServer.Reply.ok(account.toUser());
        });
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
    }
}
