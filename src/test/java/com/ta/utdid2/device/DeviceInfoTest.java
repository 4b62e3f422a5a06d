/*
 * Asserts that e() of the a_2 from b.b equals the value from c_2.a minus its last character, and
 * that a second b.b call returns the same instance. It also asserts that b.a gives the Adler32 of
 * e, getDeviceId, a, getImsi and d joined in that order, and 0 for null.
 */
package com.ta.utdid2.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.zip.Adler32;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void buildsTheRecordOnceWithTheStoredIdAndItsChecksum() {
        Context context = RuntimeEnvironment.getApplication();
        a_2 info = b.b(context);
        String stored = c_2.a(context).getValue();

        // The stored id ends with Base64's newline, which the record leaves out.
        assertEquals(stored.substring(0, stored.length() - 1), info.e());
        assertFalse(info.e().endsWith("\n"));
        assertSame(info, b.b(context));

        Adler32 adler = new Adler32();
        adler.update((info.e() + info.getDeviceId() + info.a() + info.getImsi() + info.d()).getBytes());
        assertEquals(adler.getValue(), b.a(info));
        assertEquals(0L, b.a(null));
    }
}
