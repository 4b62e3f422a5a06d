// Cloud stand-in: cloud and 4G packages, orders and the pay calls (see CloudServer).
package standin;

public final class PayApi {

    private PayApi() {
    }

    static void reset() {
    }

    static void register() {
    }
}
