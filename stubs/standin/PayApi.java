// Cloud stand-in: cloud and 4G packages, orders and the pay calls (see CloudServer). An order is
// made unpaid and is settled only when its payment service says it is paid: Alipay's notice for
// its trade number, or the charge of a PayPal nonce the buyer approved. Settling extends the
// device's cloud plan; the free plan is granted once per device.
package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class PayApi {

    static final long DAY_MS = 24L * 3600 * 1000;

    /** A package on sale: cloud storage (keyed by sContent) or SIM data (keyed by packageNumber). */
    static final class Package {
        final long id;
        final String name;
        final String key;
        final String price;
        final int days;
        final boolean sim;

        Package(long id, String name, String key, String price, int days, boolean sim) {
            this.id = id;
            this.name = name;
            this.key = key;
            this.price = price;
            this.days = days;
            this.sim = sim;
        }

        Map<String, Object> toPage() {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("id", id);
            map.put("packageName", name);
            map.put(sim ? "packageNumber" : "sContent", key);
            map.put("newPrice", price);
            map.put("days", days);
            return map;
        }
    }

    /** An order: unpaid (status 0) until its payment service says paid (1). */
    public static final class CloudOrder {
        public long id;
        public String tradeNo;
        public long uid;
        public long accessId;
        public long did;
        public String tid;
        public long time;
        public int status;
        public long tStartTime;
        public long tEndTime;
        public long nPayTime;
        /** How often the app asked for this order's result. */
        public int checks;
        Package pkg;

        /** The order as the app's Order reads it. */
        Map<String, Object> toOrder() {
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("id", id);
            order.put("status", status);
            order.put("uid", uid);
            order.put("accessId", accessId);
            order.put("did", did);
            order.put("tid", tid);
            order.put("payPrice", pkg.price);
            order.put("csContent", pkg.name);
            order.put("tServiceId", pkg.key);
            order.put("tStartTime", tStartTime);
            order.put("tEndTime", tEndTime);
            order.put("nPayTime", nPayTime);
            return order;
        }
    }

    static final List<Package> packages = List.of(
            new Package(1, "30 days of cloud recording", "CLOUD-30D", "$2.99", 30, false),
            new Package(2, "1 year of cloud recording", "CLOUD-365D", "$29.99", 365, false),
            new Package(11, "1 GB for 30 days", "SIM-1G-30D", "$3.00", 30, true),
            new Package(12, "10 GB for 1 year", "SIM-10G-365D", "$25.00", 365, true));
    static final Package FREE = new Package(0, "Free trial", "CLOUD-FREE-30D", "$0.00", 30, false);

    static final List<CloudOrder> orders = new ArrayList<>();
    /** PayPal nonces the buyer approved, with their amount in dollars, not yet charged. */
    private static final Map<String, String> approvedNonces = new HashMap<>();
    private static final Set<Long> freeUsed = new HashSet<>();
    private static long nextId = 9000;
    /** The key the server signs WeChat Pay orders with. */
    private static final String MERCHANT_KEY = UUID.randomUUID().toString().replace("-", "");

    private PayApi() {
    }

    static void reset() {
        orders.clear();
        approvedNonces.clear();
        freeUsed.clear();
    }

    /** The orders made for a device (for a test's checks). */
    public static synchronized List<CloudOrder> ordersOf(long did) {
        List<CloudOrder> list = new ArrayList<>();
        for (CloudOrder order : orders) {
            if (order.did == did) {
                list.add(order);
            }
        }
        return list;
    }

    /** Alipay's notice that a trade is paid; false for a trade the server never made. */
    public static synchronized boolean alipayPaid(String tradeNo) {
        for (CloudOrder order : orders) {
            if (order.tradeNo.equals(tradeNo)) {
                settle(order);
                return true;
            }
        }
        return false;
    }

    /** Braintree: a nonce the buyer approved in a PayPal checkout of an amount. */
    public static synchronized void payPalApproved(String nonce, String amount, String currency) {
        if ("USD".equals(currency)) {
            approvedNonces.put(nonce, amount);
        }
    }

    private static void settle(CloudOrder order) {
        if (order.status == 1) {
            return;
        }
        long now = System.currentTimeMillis();
        DeviceApi.CloudDevice device = DeviceApi.byId(order.did);
        long start = now;
        if (device != null && !order.pkg.sim) {
            start = Math.max(now, device.lastCloudEndTime);
            device.lastCloudEndTime = start + order.pkg.days * DAY_MS;
        }
        order.status = 1;
        order.nPayTime = now / 1000;
        order.tStartTime = start / 1000;
        order.tEndTime = (start + order.pkg.days * DAY_MS) / 1000;
    }

    private static Package pkg(long id, boolean sim) {
        for (Package p : packages) {
            if (p.id == id && p.sim == sim) {
                return p;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> list(boolean sim) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Package p : packages) {
            if (p.sim == sim) {
                list.add(p.toPage());
            }
        }
        return list;
    }

    private static DeviceApi.CloudDevice byIccid(String iccid) {
        for (DeviceApi.CloudDevice device : DeviceApi.devices) {
            if (!iccid.isEmpty() && iccid.equals(device.iccid)) {
                return device;
            }
        }
        return null;
    }

    /** The SIM platform's replies reach the app as a quoted JSON text. */
    private static String quoted(Object reply) {
        return "\"" + CloudServer.gson.toJson(reply) + "\"";
    }

    private static String field(Map<String, Object> data, String name) {
        Object value = data.get(name);
        return value == null ? "" : String.valueOf(value);
    }

    /** A new unpaid order for the owner's device, or null when the request names none of theirs. */
    private static CloudOrder newOrder(CloudServer.Request request) {
        Map<String, Object> data = request.data();
        UserApi.Account account = request.account;
        if (account == null || !String.valueOf(account.id).equals(field(data, "uid"))) {
            return null;
        }
        DeviceApi.CloudDevice device = DeviceApi.byId(Long.parseLong(field(data, "did")));
        String iccid = field(data, "iccid");
        Package p = pkg(Long.parseLong(field(data, "csid")), !iccid.isEmpty());
        if (device == null || device.ownerId != account.id || !device.tid.equals(field(data, "tid"))
                || p == null || (p.sim && (!iccid.equals(device.iccid) || !p.key.equals(field(data, "packageNumber"))))) {
            return null;
        }
        return addOrder("T", account, device, data, p);
    }

    /** Records an unpaid order of the package for the device; its trade number starts with prefix. */
    private static CloudOrder addOrder(String prefix, UserApi.Account account, DeviceApi.CloudDevice device,
            Map<String, Object> data, Package p) {
        CloudOrder order = new CloudOrder();
        order.id = ++nextId;
        order.tradeNo = prefix + field(data, "time") + order.id;
        order.uid = account.id;
        order.accessId = Long.parseLong(field(data, "accessId"));
        order.did = device.id;
        order.tid = device.tid;
        order.time = Long.parseLong(field(data, "time"));
        order.pkg = p;
        orders.add(order);
        return order;
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    static void register() {
        CloudServer.route("v1/cloud/packages", request -> CloudServer.Reply.ok(list(false)));
        // The device's current plan, as a list of one.
        CloudServer.route("v1/cloud/current", request -> {
            if (request.account == null) {
                return CloudServer.Reply.error(-401);
            }
            DeviceApi.CloudDevice device = DeviceApi.byId(Long.parseLong(request.get("did")));
            if (device == null || device.ownerId != request.account.id) {
                return CloudServer.Reply.error(-1);
            }
            Map<String, Object> plan = new LinkedHashMap<>();
            plan.put("did", device.id);
            plan.put("lastCloudEndTime", device.lastCloudEndTime);
            plan.put("freeCloud", freeUsed.contains(device.id) ? 2 : 1);
            return CloudServer.Reply.ok(List.of(plan));
        });
        // The SIM platform knows only the cards of 4G cameras (-4045 for any other card).
        CloudServer.route("v1/sim/packages", request -> {
            if (byIccid(request.get("iccid")) == null) {
                return CloudServer.Reply.error(-4045);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("code", 0);
            reply.put("data", list(true));
            return CloudServer.Reply.ok(quoted(reply));
        });
        CloudServer.route("v1/sim/renewList", request -> {
            List<Map<String, Object>> renewals = new ArrayList<>();
            for (CloudOrder order : orders) {
                DeviceApi.CloudDevice device = DeviceApi.byId(order.did);
                if (order.pkg.sim && order.status == 1 && device != null && device.iccid.equals(request.get("iccid"))) {
                    Map<String, Object> renewal = new LinkedHashMap<>();
                    renewal.put("packageName", order.pkg.name);
                    renewal.put("tStartTime", order.tStartTime);
                    renewal.put("tEndTime", order.tEndTime);
                    renewals.add(renewal);
                }
            }
            return byIccid(request.get("iccid")) == null ? CloudServer.Reply.error(-4045) : CloudServer.Reply.ok(quoted(renewals));
        });
        CloudServer.route("v1/sim/usage", request -> {
            Map<String, Object> usage = new LinkedHashMap<>();
            usage.put("iccid", request.get("iccid"));
            usage.put("usedMB", 0);
            return byIccid(request.get("iccid")) == null ? CloudServer.Reply.error(-4045) : CloudServer.Reply.ok(quoted(usage));
        });
        CloudServer.route("v1/sim/usageLog", request -> byIccid(request.get("iccid")) == null
                ? CloudServer.Reply.error(-4045) : CloudServer.Reply.ok(quoted(new ArrayList<>())));
        // The WeChat Pay prepay order the app hands to WeChat, signed as WeChat checks it.
        CloudServer.route("v1/pay/wxOrder", request -> {
            CloudOrder order = newOrder(request);
            if (order == null) {
                return request.account == null ? CloudServer.Reply.error(-401) : CloudServer.Reply.error(-1);
            }
            Map<String, String> pay = new LinkedHashMap<>();
            pay.put("appid", "YOUR_WECHAT_APP_ID");
            pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            pay.put("package", "Sign=WXPay");
            pay.put("partnerid", "1900000109");
            // In real WeChat Pay, the prepayid comes back from WeChat's own unified-order call.
            // This stub makes it locally as "wx" followed by the order's trade number, so an order
            // whose trade number is T170000000009001 gets the prepayid wxT170000000009001, and
            // WeChat is never asked.
            pay.put("prepayid", "wx" + order.tradeNo);
            pay.put("timestamp", String.valueOf(order.time));
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, String> entry : pay.entrySet()) {
                signed.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
            pay.put("sign", md5(signed + "key=" + MERCHANT_KEY));
            return CloudServer.Reply.ok(pay);
        });
        // Alipay's signed order string, quoted.
        CloudServer.route("v1/pay/alipayOrder", request -> {
            CloudOrder order = newOrder(request);
            if (order == null) {
                return request.account == null ? CloudServer.Reply.error(-401) : CloudServer.Reply.error(-1);
            }
            Map<String, String> biz = new LinkedHashMap<>();
            biz.put("out_trade_no", order.tradeNo);
            biz.put("total_amount", order.pkg.price.substring(1));
            biz.put("subject", order.pkg.name);
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            // Alipay's app-pay order strings are signed with RSA2 or RSA under the merchant's
            // private key. This stub declares sign_type MD5 and appends a plain MD5 digest of the
            // unsigned string, with no key mixed in.
            String unsigned = "app_id=2021000000000000&biz_content=" + URLEncoder.encode(CloudServer.gson.toJson(biz), "utf-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=MD5&timestamp=" + order.time + "&version=1.0";
            return CloudServer.Reply.ok("\"" + unsigned + "&sign=" + md5(unsigned) + "\"");
        });
        // A Braintree client token (Base64 JSON), quoted.
        CloudServer.route("v1/pay/payPalToken", request -> {
            Map<String, Object> data = request.data();
            if (pkg(Long.parseLong(field(data, "csid")), !field(data, "iccid").isEmpty()) == null) {
                return CloudServer.Reply.error(-1);
            }
            Map<String, Object> token = new LinkedHashMap<>();
            token.put("version", 2);
            token.put("authorizationFingerprint", UUID.randomUUID().toString());
            token.put("configUrl", "https://" + CloudServer.HOST + ":" + CloudServer.PORT + "/v1/pay/braintree/configuration");
            return CloudServer.Reply.ok("\"" + Base64.getEncoder().encodeToString(CloudServer.gson.toJson(token).getBytes(StandardCharsets.UTF_8)) + "\"");
        });
        // Charges the nonce for the package: an order paid at once, or none when the charge fails.
        CloudServer.route("v1/pay/payPalPay", request -> {
            CloudOrder order = newOrder(request);
            if (order == null) {
                return request.account == null ? CloudServer.Reply.error(-401) : CloudServer.Reply.error(-1);
            }
            String approved = approvedNonces.remove(field(request.data(), "nonce"));
            if (approved == null || !("$" + approved).equals(order.pkg.price)) {
                orders.remove(order);
                return CloudServer.Reply.error(-1);
            }
            settle(order);
            return CloudServer.Reply.ok(order.toOrder());
        });
        // The result of the order made at a time for the package (its sContent or packageNumber).
        CloudServer.route("v1/pay/result", request -> {
            if (request.account == null || !String.valueOf(request.account.id).equals(request.get("uid"))) {
                return CloudServer.Reply.error(-401);
            }
            for (CloudOrder order : orders) {
                if (String.valueOf(order.did).equals(request.get("did")) && String.valueOf(order.time).equals(request.get("time"))
                        && order.pkg.key.equals(request.get("orderNo"))) {
                    order.checks++;
                    return order.status == 1 ? CloudServer.Reply.ok(order.toOrder()) : CloudServer.Reply.error(-1);
                }
            }
            return CloudServer.Reply.error(-1);
        });
        // The free plan: once per device, for its owner.
        CloudServer.route("v1/cloud/free", request -> {
            Map<String, Object> data = request.data();
            UserApi.Account account = request.account;
            if (account == null || !String.valueOf(account.id).equals(field(data, "uid"))) {
                return CloudServer.Reply.error(-401);
            }
            DeviceApi.CloudDevice device = DeviceApi.byId(Long.parseLong(field(data, "did")));
            if (device == null || device.ownerId != account.id || !device.tid.equals(field(data, "tid"))
                    || !String.valueOf(device.nid).equals(field(data, "nid")) || freeUsed.contains(device.id)) {
                return CloudServer.Reply.error(-1);
            }
            freeUsed.add(device.id);
            CloudOrder order = addOrder("F", account, device, data, FREE);
            settle(order);
            return CloudServer.Reply.ok(order.toOrder());
        });
    }
}
