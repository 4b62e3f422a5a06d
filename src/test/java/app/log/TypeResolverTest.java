package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TypeResolverTest {

    @Test
    public void resolvesEachTypeCodeAndNullForBadInput() {
        assertEquals(7, TypeResolver.resolveValue(1, "7"));
        assertEquals(7L, TypeResolver.resolveValue(2, "7"));
        assertEquals(Boolean.FALSE, TypeResolver.resolveValue(4, "yes"));
        assertEquals(1.5d, TypeResolver.resolveValue(6, "1.5"));
        assertNull(TypeResolver.resolveValue(1, "x"));
        assertNull(TypeResolver.resolveValue(9, "7"));
    }
}
