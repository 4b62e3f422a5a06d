// Cloud stand-in: the account calls of the "my" tab (see CloudServer).
package standin;

public final class AccountApi {

    private AccountApi() {
    }

    static void reset() {
    }

    static void register() {
    }
}
