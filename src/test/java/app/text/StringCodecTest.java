/*
 * Checks StringCodec's UTF-8 and named-charset conversions, that null passes through, and that an
 * unknown charset name fails.
 */
package app.text;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class StringCodecTest {

    @Test
    public void encodesAndDecodesAndAnUnknownCharsetFails() {
        byte[] bytes = StringCodec.encodeUtf8("Küche");
        // ü encodes as the two bytes 0xC3 0xBC, so five characters become six bytes.
        assertArrayEquals(new byte[]{'K', (byte) 0xC3, (byte) 0xBC, 'c', 'h', 'e'}, bytes);
        assertEquals("Küche", StringCodec.decodeUtf8(bytes));
        // US-ASCII can't hold ü, so encoding replaces it with '?', which survives decoding.
        assertEquals("K?che", StringCodec.decode(StringCodec.encode("Küche", "US-ASCII"), "US-ASCII"));
        assertNull(StringCodec.encodeUtf8(null));
        assertNull(StringCodec.decodeUtf8(null));
        // An unknown name fails with the unchecked IllegalStateException, whether encoding or
        // decoding.
        assertThrows(IllegalStateException.class, () -> StringCodec.encode("x", "no-such-charset"));
        assertThrows(IllegalStateException.class, () -> StringCodec.decode(bytes, "no-such-charset"));
    }
}
