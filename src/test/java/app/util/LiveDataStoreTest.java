/*
 * Checks that LiveDataStore hands out one LiveData per key, and that a posted value reaches only
 * that key's observers.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveDataStoreTest {

    @Test
    public void aValuePostedUnderAKeyReachesThatKeysObserversOnly() {
        List<Object> heard = new ArrayList<>();
        List<Object> other = new ArrayList<>();
        LiveDataStore.getInstance().getLiveData("share").observeForever(heard::add);
        LiveDataStore.getInstance().getLiveData("alarm").observeForever(other::add);

        LiveDataStore.getInstance().getLiveData("share").postValue("Garden");
        // postValue delivers through the main looper, which must be run before asserting, or heard
        // stays empty.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("Garden"), heard);
        assertEquals(0, other.size());
    }
}
