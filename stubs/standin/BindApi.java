// Cloud stand-in: the binding of a new camera to an account (see CloudServer).
package standin;

public final class BindApi {

    private BindApi() {
    }

    static void reset() {
    }

    static void register() {
    }
}
