/*
 * Last step of the tap marker chain: when the fade ends it hides the marker. Hiding it lets
 * onSingleTapConfirmed accept taps again.
 */
package lanbeno.jinheapp.main.stream.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;


class HideOnEndListener extends AnimatorListenerAdapter {
    final TapAlphaListener alphaListener;

    @Override
    public void onAnimationEnd(Animator animation) {
        // Skipped if the binding is already gone.
        if (alphaListener.scaleListener.gestureListener.activity.getBinding() == null) return;
        alphaListener.scaleListener.gestureListener.activity.getBinding().ivFingerTrackClick.setVisibility(View.GONE);
    }

    HideOnEndListener(TapAlphaListener alphaListener) {
        this.alphaListener = alphaListener;
    }
}
