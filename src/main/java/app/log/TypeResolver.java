/*
 * Converts a string to a boxed value chosen by a numeric type code, returning null after logging
 * an error for unknown codes or unparsable text.
 */
package app.log;

public final class TypeResolver {

    public static Object resolveValue(int type, String data) {
        try {
            // Codes 1 to 6 give Integer, Long, the string itself, Boolean, Float and Double; e.g.
            // (1, "42") yields 42, while (1, "4.2") throws, is logged and yields null.
            switch (type) {
                case 1:
                    return Integer.valueOf(data);
                case 2:
                    return Long.valueOf(data);
                case 3:
                    return data;
                case 4:
                    return Boolean.valueOf(data);
                case 5:
                    return Float.valueOf(data);
                case 6:
                    return Double.valueOf(data);
                default:
                    break;
            }
            Logger.error("MicroMsg.SDK.PluginProvider.Resolver", "unknown type");
        } catch (Exception e) {
            Logger.error("MicroMsg.SDK.PluginProvider.Resolver", "resolveObj exception:" + e.getMessage());
        }
        return null;
    }
}
