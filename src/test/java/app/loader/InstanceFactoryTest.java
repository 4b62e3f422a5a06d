/*
 * Checks that InstanceFactory builds a fresh instance through the no-argument constructor on each
 * create call.
 */
package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class InstanceFactoryTest {

    @Test
    public void createsANewInstanceEachTimeAndNeedsANoArgumentConstructor() throws Exception {
        Factory<StringBuilder> builders = new InstanceFactory<>(StringBuilder.class);
        StringBuilder first = builders.create();
        assertEquals("", first.toString());
        assertNotSame(first, builders.create());
        // Integer has no no-argument constructor, so create fails with InstantiationException.
        assertThrows(InstantiationException.class, () -> new InstanceFactory<>(Integer.class).create());
    }
}
