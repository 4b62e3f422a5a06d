// Cloud stand-in: accounts, sessions and the user calls (see CloudServer).
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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

    private UserApi() {
    }

    static void reset() {
        accounts.clear();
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
    }
}
