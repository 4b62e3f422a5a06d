// Cloud stand-in: accounts, sessions and the user calls (see CloudServer): regions, verification
// codes sent by SMS or e-mail with their resend interval, log-in by code or password, passwords.
package standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class UserApi {

    /** An account the server holds. */
    public static final class Account {
        public long id;
        public String phone = "";
        public String email = "";
        public String password = "";
        public String token;
        public long tAccessId;
        public String tAccessToken;
        public String avatarUrl = "";
        public String pushToken = "";
        public int delayPattern;
        public long delayTime;

        /** The account as the app's User reads it. */
        public Map<String, Object> toUser() {
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("id", id);
            user.put("phone", phone);
            user.put("email", email);
            user.put("avatarUrl", avatarUrl);
            user.put("token", token);
            user.put("tAccessId", tAccessId);
            user.put("tAccessToken", tAccessToken);
            user.put("pushToken", pushToken);
            user.put("delayPattern", delayPattern);
            user.put("delayTime", delayTime);
            user.put("domainName", CloudServer.HOST);
            return user;
        }
    }

    static final List<Account> accounts = new ArrayList<>();
    private static long nextId = 1000;

    /** A verification code sent to a phone or an e-mail address. */
    private static final class SentCode {
        final String code;
        final long sentAt;

        SentCode(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    /** Sent codes by account (phone, or e-mail in lower case); a code is used up by its log-in. */
    private static final Map<String, SentCode> codes = new HashMap<>();
    /** The code each user last logged in with, which lets a new user set a password. */
    private static final Map<Long, String> loginCodes = new HashMap<>();
    /** The region each account was given: its id, account and server domain. */
    private static final Map<String, Map<String, Object>> regions = new HashMap<>();
    private static long nextRegionId = 0;
    private static final SecureRandom random = new SecureRandom();

    static final long PHONE_RESEND_MS = 60_000;
    static final long EMAIL_RESEND_MS = 120_000;
    static final long CODE_VALID_MS = 10 * 60_000;

    private UserApi() {
    }

    static void reset() {
        accounts.clear();
        codes.clear();
        loginCodes.clear();
        regions.clear();
    }

    /** The code last sent to a phone or an e-mail address, as its owner reads it (null if none). */
    public static synchronized String sentCode(String account) {
        SentCode sent = codes.get(key(account));
        return sent == null ? null : sent.code;
    }

    /** The account with this phone or e-mail address, or null. */
    public static synchronized Account find(String account) {
        for (Account a : accounts) {
            if (a.phone.equals(account) || (!a.email.isEmpty() && a.email.equalsIgnoreCase(account))) {
                return a;
            }
        }
        return null;
    }

    private static String key(String account) {
        return account.toLowerCase(Locale.ENGLISH);
    }

    private static CloudServer.Reply region(String account) {
        if (account.isEmpty()) {
            return CloudServer.Reply.error(-1);
        }
        Map<String, Object> region = regions.get(key(account));
        if (region == null) {
            region = new LinkedHashMap<>();
            region.put("id", ++nextRegionId);
            region.put("account", account);
            region.put("serverDomain", CloudServer.HOST);
            regions.put(key(account), region);
        }
        return CloudServer.Reply.ok(region);
    }

    private static CloudServer.Reply sendCode(String account, long resendMs) {
        if (account.isEmpty()) {
            return CloudServer.Reply.error(-1);
        }
        long now = System.currentTimeMillis();
        SentCode last = codes.get(key(account));
        if (last != null && now - last.sentAt < resendMs) {
            return CloudServer.Reply.error(-4039);
        }
        codes.put(key(account), new SentCode(String.format(Locale.ENGLISH, "%06d", random.nextInt(1_000_000)), now));
        return CloudServer.Reply.ok("");
    }

    /** Logs in with a sent code; an account seen for the first time is made here, with no password. */
    private static CloudServer.Reply loginByCode(String account, String verify, boolean phone) {
        SentCode sent = codes.get(key(account));
        if (sent == null || !sent.code.equals(verify)) {
            return CloudServer.Reply.error(-4012);
        }
        if (System.currentTimeMillis() - sent.sentAt > CODE_VALID_MS) {
            return CloudServer.Reply.error(-4013);
        }
        codes.remove(key(account));
        Account user = find(account);
        if (user == null) {
            user = phone ? addAccount(account, "", "") : addAccount("", key(account), "");
        } else {
            newToken(user);
        }
        loginCodes.put(user.id, verify);
        Map<String, Object> reply = user.toUser();
        reply.put("isNewUserState", user.password.isEmpty() ? 1 : 0);
        return CloudServer.Reply.ok(reply);
    }

    /** Logs in with a password; an account seen for the first time is registered with it. */
    private static CloudServer.Reply loginByPassword(String account, String password, boolean phone) {
        if (account.isEmpty() || password.isEmpty()) {
            return CloudServer.Reply.error(-1);
        }
        Account user = find(account);
        if (user == null) {
            user = phone ? addAccount(account, "", password) : addAccount("", key(account), password);
        } else if (user.password.isEmpty() || !user.password.equals(password)) {
            return CloudServer.Reply.error(-4019);
        } else {
            newToken(user);
        }
        return CloudServer.Reply.ok(user.toUser());
    }

    /** Sets the password of the logged-in user, who shows a code sent to the account. */
    private static CloudServer.Reply setPassword(CloudServer.Request request) {
        Account user = request.account;
        if (user == null) {
            return CloudServer.Reply.error(-401);
        }
        String account = request.get("account");
        if (!String.valueOf(user.id).equals(request.get("uid")) || find(account) != user) {
            return CloudServer.Reply.error(-4019);
        }
        // The code of that log-in, or one sent to the account since (a change of password).
        if (!request.get("code").equals(loginCodes.get(user.id)) && !request.get("code").equals(sentCode(account))) {
            return CloudServer.Reply.error(-4012);
        }
        loginCodes.remove(user.id);
        codes.remove(key(account));
        user.password = request.get("password");
        return CloudServer.Reply.ok("");
    }

    /** Creates an account (for the sign-up calls, and for a test's own set-up). */
    public static synchronized Account addAccount(String phone, String email, String password) {
        Account account = new Account();
        account.id = ++nextId;
        account.phone = phone == null ? "" : phone;
        account.email = email == null ? "" : email;
        account.password = password == null ? "" : password;
        account.tAccessId = 7_000_000L + account.id;
        account.tAccessToken = UUID.randomUUID().toString().replace("-", "");
        newToken(account);
        return account;
    }

    static void newToken(Account account) {
        account.token = UUID.randomUUID().toString().replace("-", "");
        if (!accounts.contains(account)) {
            accounts.add(account);
        }
    }

    static Account byToken(String token) {
        for (Account account : accounts) {
            if (account.token != null && account.token.equals(token)) {
                return account;
            }
        }
        return null;
    }

    static void register() {
        // A known token gives back its account; any other is an expired session.
        CloudServer.route("v1/user/tokenLogin", request -> request.account == null
                ? CloudServer.Reply.error(-401)
                : CloudServer.Reply.ok(request.account.toUser()));
        CloudServer.route("v1/user/region", request -> region(request.get("account")));
        CloudServer.route("v1/user/sendPhoneCode", request -> request.data().get("country") == null
                ? CloudServer.Reply.error(-1)
                : sendCode(String.valueOf(request.data().getOrDefault("phone", "")), PHONE_RESEND_MS));
        CloudServer.route("v1/user/sendEmailCode", request -> sendCode(String.valueOf(request.data().getOrDefault("email", "")), EMAIL_RESEND_MS));
        CloudServer.route("v1/user/loginByPhoneCode", request -> loginByCode(String.valueOf(request.data().getOrDefault("phone", "")),
                String.valueOf(request.data().get("verify")), true));
        CloudServer.route("v1/user/loginByEmailCode", request -> loginByCode(String.valueOf(request.data().getOrDefault("email", "")),
                String.valueOf(request.data().get("verify")), false));
        CloudServer.route("v1/user/loginByPhone", request -> loginByPassword(request.get("account"), request.get("password"), true));
        CloudServer.route("v1/user/loginByEmail", request -> loginByPassword(request.get("account"), request.get("password"), false));
        CloudServer.route("v1/user/setPassword", UserApi::setPassword);
    }
}
