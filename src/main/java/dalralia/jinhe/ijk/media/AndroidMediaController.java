/*
 * Wraps the platform MediaController so an optional ActionBar shows and hides together with it. On
 * each hide it also sets the views queued in hideViews to GONE.
 */
package dalralia.jinhe.ijk.media;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MediaController;

import androidx.annotation.Nullable;

import mediacontroller.IMediaController;

import java.util.ArrayList;

public class AndroidMediaController extends MediaController implements IMediaController {
    private ActionBar actionBar;

    public void setSupportActionBar(@Nullable ActionBar actionBar) {
        // a null action bar is ignored and the current one is kept
        if (actionBar != null) {
            this.actionBar = actionBar;
            // Matches the new bar to the controller's current visibility right away, rather than
            // waiting for the next show or hide.
            if (!isShowing()) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
        }
    }

    /**
     * Views set to GONE on the next hide(). The list is then cleared, so each queued view is
     * hidden once.
     */
    private final ArrayList<View> hideViews = new ArrayList<>();

    public AndroidMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    }

    @Override
    public void hide() {
        // The base controller hides first, then the bar, then the queued views.
        super.hide();
        if (actionBar != null)
            actionBar.hide();
        for (View view : hideViews) {
            view.setVisibility(GONE);
        }
        hideViews.clear();
    }

    @Override
    public void show() {
        super.show();
        if (actionBar != null)
            actionBar.show();
    }

    public AndroidMediaController(Context context) {
        super(context);
        init();
    }
}
