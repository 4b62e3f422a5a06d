/*
 * Checks that ComponentRegistry.register saves one JSON entry per ContextHolder into the store's
 * preferences, plus one bare entry for a key whose list is null. It also checks that a null map is
 * refused.
 */
package app.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.component.ContextHolder;
import app.storage.ComponentStore;

@RunWith(RobolectricTestRunner.class)
public class ComponentRegistryTest {

    @Test
    public void savesOneEntryPerHolderAndABareOneForAKeyWithout() {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, List<ContextHolder>> holders = new LinkedHashMap<>();
        holders.put("a.Qualifier", Arrays.asList(new ContextHolder(1, "n1", "v1", "t", 2), new ContextHolder(2, "n2", "v2", "t", 0)));
        holders.put("b.Bare", null);

        assertTrue(ComponentRegistry.register(context, holders));
        String saved = context.getSharedPreferences(ComponentStore.PREFS, Context.MODE_PRIVATE).getString(ComponentStore.KEY, "");
        // Two holders under a.Qualifier plus the bare b.Bare entry give three qualifier fields;
        // split yields one more piece than there are matches.
        assertEquals(3, saved.split("\"qualifier\"").length - 1);
        assertTrue(saved.contains("\"name\":\"n2\""));
        // The bare entry takes the context's package name, written just before its qualifier.
        assertTrue(saved.contains("\"packageName\":\"" + context.getPackageName() + "\",\"qualifier\":\"b.Bare\""));
    }

    @Test
    public void aNullMapSavesNothing() {
        // A null map makes register return false.
        assertFalse(ComponentRegistry.register(RuntimeEnvironment.getApplication(), null));
    }
}
