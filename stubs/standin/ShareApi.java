// Cloud stand-in: device shares and the share calls (see CloudServer).
package standin;

public final class ShareApi {

    private ShareApi() {
    }

    static void reset() {
    }

    static void register() {
    }
}
