/*
 * Checks that AndroidMediaController hides and shows an ActionBar it is handed. The Material theme
 * is set before setup so the window is created with a framework action bar. Attaching a showing
 * bar must hide it, and show must reveal it. hide must still act on that bar after
 * setSupportActionBar(null).
 */
package dalralia.jinhe.ijk.media;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActionBar;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AndroidMediaControllerTest {

    @Test
    public void theActionBarFollowsTheController() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        controller.get().setTheme(android.R.style.Theme_Material);
        Activity activity = controller.setup().get();
        ActionBar bar = activity.getActionBar();
        AndroidMediaController mediaController = new AndroidMediaController(activity);

        bar.show();
        mediaController.setSupportActionBar(bar);
        assertFalse(bar.isShowing());
        mediaController.show();
        assertTrue(bar.isShowing());
        // A null bar keeps the one attached.
        mediaController.setSupportActionBar(null);
        mediaController.hide();
        assertFalse(bar.isShowing());
    }
}
