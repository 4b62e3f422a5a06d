/*
 * Second stage of the tap marker chain: when the grow set ends, it scales the marker from 1.0 to
 * 0.76 on both axes over 250 ms, then passes the end of that shrink to TapAlphaListener.
 */
package lanbeno.jinheapp.main.stream.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;


class TapScaleListener extends AnimatorListenerAdapter {
    final GestureListener gestureListener;

    @Override
    public void onAnimationEnd(Animator animation) {
        // Does nothing once the binding is gone, which also stops the rest of the chain.
        if (gestureListener.activity.getBinding() == null) return;
        // Built once and cached on GestureListener, so later taps restart the same set and its
        // single TapAlphaListener.
        if (gestureListener.scaleSet == null) {
            gestureListener.scaleSet = new AnimatorSet();
            gestureListener.scaleSet.playTogether(
                    ObjectAnimator.ofFloat(gestureListener.activity.getBinding().ivFingerTrackClick, "scaleX", 1.0f, 0.76f).setDuration(250L),
                    ObjectAnimator.ofFloat(gestureListener.activity.getBinding().ivFingerTrackClick, "scaleY", 1.0f, 0.76f).setDuration(250L)
            );
            gestureListener.scaleSet.addListener(new TapAlphaListener(this));
        }
        gestureListener.scaleSet.start();
    }

    TapScaleListener(GestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }
}
