// Cloud stand-in: devices and the device calls (see CloudServer).
package standin;

public final class DeviceApi {

    private DeviceApi() {
    }

    static void reset() {
    }

    static void register() {
    }
}
