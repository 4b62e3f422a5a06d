/*
 * Checks how TypeResolver.resolveValue turns a numeric type code and a string into a typed value,
 * and that bad input yields null plus an error log.
 */
package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TypeResolverTest {

    @Test
    public void resolvesEachTypeCodeAndNullForBadInput() {
        assertEquals(7, TypeResolver.resolveValue(1, "7"));
        assertEquals(7L, TypeResolver.resolveValue(2, "7"));
        // Text that isn't a boolean gives false, not null, so this case logs nothing; the first
        // log entry comes from "x".
        assertEquals(Boolean.FALSE, TypeResolver.resolveValue(4, "yes"));
        assertEquals(1.5d, TypeResolver.resolveValue(6, "1.5"));
        assertNull(TypeResolver.resolveValue(1, "x"));
        // Code 9 is not handled, so the call logs "unknown type" and returns null.
        assertNull(TypeResolver.resolveValue(9, "7"));
        // Both failures are logged as errors under the resolver's tag.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MicroMsg.SDK.PluginProvider.Resolver");
        assertEquals("resolveObj exception:For input string: \"x\"", logs.get(0).msg);
        assertEquals(Log.ERROR, logs.get(1).type);
        assertEquals("unknown type", logs.get(1).msg);
    }
}
