/*
 * Third stage of the tap marker chain: when the shrink set ends, it fades the marker from opaque
 * to transparent over 250 ms and hands the end of that fade to HideOnEndListener.
 */
package lanbeno.jinheapp.main.stream.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;


class TapAlphaListener extends AnimatorListenerAdapter {
    final TapScaleListener scaleListener;

    @Override
    public void onAnimationEnd(Animator animation) {
        if (scaleListener.gestureListener.activity.getBinding() == null) return;
        // Built once, stored on GestureListener and reused on later taps; onSingleTapConfirmed
        // resets alpha to 1 before each run.
        if (scaleListener.gestureListener.alphaAnimator == null) {
            scaleListener.gestureListener.alphaAnimator = ObjectAnimator.ofFloat(scaleListener.gestureListener.activity.getBinding().ivFingerTrackClick, "alpha", 1.0f, 0.0f)
                    .setDuration(250L);
            scaleListener.gestureListener.alphaAnimator.addListener(new HideOnEndListener(this));
        }
        scaleListener.gestureListener.alphaAnimator.start();
    }

    TapAlphaListener(TapScaleListener scaleListener) {
        this.scaleListener = scaleListener;
    }
}
