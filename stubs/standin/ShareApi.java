// Cloud stand-in: device shares and the share calls (see CloudServer).
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ShareApi {

    /** An owner's invitation to share a device, as the app's ShareMess reads it. */
    static final class ShareMessage {
        long id;
        long hostUid;
        String hostUname;
        long shareUid;
        String shareUname;
        long did;
        String devName;
        long createDate;
        /** 0 waiting for an answer, 1 accepted, 2 refused. */
        int shareStatus;
    }

    static final List<ShareMessage> messages = new ArrayList<>();
    private static long nextId = 900;

    private ShareApi() {
    }

    static void reset() {
        messages.clear();
    }

    /** The owner of a device invites another account (for the share calls, and for a test's own set-up). */
    public static synchronized long invite(DeviceApi.CloudDevice device, UserApi.Account guest) {
        UserApi.Account host = null;
        for (UserApi.Account account : UserApi.accounts) {
            if (account.id == device.ownerId) {
                host = account;
            }
        }
        ShareMessage message = new ShareMessage();
        message.id = ++nextId;
        message.hostUid = device.ownerId;
        message.hostUname = host == null ? "" : name(host);
        message.shareUid = guest.id;
        message.shareUname = name(guest);
        message.did = device.id;
        message.devName = device.devName;
        message.createDate = System.currentTimeMillis();
        messages.add(message);
        return message.id;
    }

    private static String name(UserApi.Account account) {
        return account.phone.isEmpty() ? account.email : account.phone;
    }

    static void register() {
        // The owner invites the account with that phone number or e-mail.
        CloudServer.route("v1/share/share", request -> {
            UserApi.Account account = DeviceApi.caller(request);
            if (account == null) {
                return CloudServer.Reply.error(-401);
            }
            DeviceApi.CloudDevice device = DeviceApi.byId(Long.parseLong(request.get("did")));
            if (device == null || device.ownerId != account.id) {
                return CloudServer.Reply.error(-1);
            }
            String name = request.get("account");
            for (UserApi.Account guest : UserApi.accounts) {
                if (guest != account && (name.equals(guest.phone) || name.equals(guest.email))) {
                    invite(device, guest);
                    return CloudServer.Reply.ok(null);
                }
            }
            return CloudServer.Reply.error(-4035);
        });
        // Type 0: the invitations still waiting for this account's answer; any other type: every
        // message the account takes part in. Newest first, at most size of them.
        CloudServer.route("v1/share/messages", request -> {
            UserApi.Account account = DeviceApi.caller(request);
            if (account == null) {
                return CloudServer.Reply.error(-401);
            }
            boolean pending = "0".equals(request.get("type"));
            int size = Integer.parseInt(request.get("size"));
            List<ShareMessage> list = new ArrayList<>();
            for (int i = messages.size() - 1; i >= 0 && list.size() < size; i--) {
                ShareMessage message = messages.get(i);
                if (pending ? message.shareUid == account.id && message.shareStatus == 0
                        : message.shareUid == account.id || message.hostUid == account.id) {
                    list.add(message);
                }
            }
            return CloudServer.Reply.ok(list);
        });
        // Action 1 accepts (the device is shared from then on), action 2 refuses; only the invited
        // account answers, and only once.
        CloudServer.route("v1/share/handle", request -> {
            if (request.account == null) {
                return CloudServer.Reply.error(-401);
            }
            ShareMessage message = null;
            for (ShareMessage m : messages) {
                if (String.valueOf(m.id).equals(request.get("id"))) {
                    message = m;
                }
            }
            DeviceApi.CloudDevice device = message == null ? null : DeviceApi.byId(message.did);
            if (message == null || message.shareUid != request.account.id
                    || !String.valueOf(message.did).equals(request.get("did")) || device == null) {
                return CloudServer.Reply.error(-4032);
            }
            if (message.shareStatus != 0) {
                return CloudServer.Reply.error(-4038);
            }
            if ("1".equals(request.get("action"))) {
                message.shareStatus = 1;
                if (!device.sharedWith.contains(message.shareUid)) {
                    device.sharedWith.add(message.shareUid);
                }
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("tid", device.tid);
                reply.put("devToken", device.devToken);
                return CloudServer.Reply.ok(reply);
            }
            message.shareStatus = 2;
            return CloudServer.Reply.ok(null);
        });
        // The accounts the owner shares a device with.
        CloudServer.route("v1/share/list", request -> {
            UserApi.Account account = DeviceApi.caller(request);
            if (account == null) {
                return CloudServer.Reply.error(-401);
            }
            DeviceApi.CloudDevice device = DeviceApi.byId(Long.parseLong(request.get("did")));
            if (device == null || device.ownerId != account.id) {
                return CloudServer.Reply.error(-1);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (UserApi.Account guest : UserApi.accounts) {
                if (device.sharedWith.contains(guest.id)) {
                    Map<String, Object> user = new LinkedHashMap<>();
                    user.put("id", guest.id);
                    user.put("phone", guest.phone);
                    user.put("email", guest.email);
                    Map<String, Object> share = new LinkedHashMap<>();
                    share.put("uid", guest.id);
                    share.put("did", device.id);
                    share.put("user", user);
                    list.add(share);
                }
            }
            return CloudServer.Reply.ok(list);
        });
        // The owner stops sharing a device with the account named by phone or e-mail.
        CloudServer.route("v1/share/unshare", request -> {
            Map<String, Object> data = request.data();
            if (request.account == null || !String.valueOf(request.account.id).equals(data.get("uid"))) {
                return CloudServer.Reply.error(-401);
            }
            DeviceApi.CloudDevice device = DeviceApi.byId(Long.parseLong(String.valueOf(data.get("did"))));
            if (device == null || device.ownerId != request.account.id) {
                return CloudServer.Reply.error(-1);
            }
            for (UserApi.Account guest : UserApi.accounts) {
                if (!guest.phone.isEmpty() && guest.phone.equals(data.get("account"))
                        || !guest.email.isEmpty() && guest.email.equals(data.get("account"))) {
                    device.sharedWith.remove(guest.id);
                }
            }
            return CloudServer.Reply.ok(null);
        });
    }
}
