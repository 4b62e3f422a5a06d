/*
 * Handles pan, double-tap and single-tap gestures on the stream screen for StreamActivity. Pans
 * scroll a linkage image in step with the player when the activity is binocular and playMode is 0.
 * A double tap animates zoom through commandHelper. A single tap passes a chain of guards, shows a
 * tap marker and sends the touched point to the device as JSON. The marker animation chains
 * through TapScaleListener, TapAlphaListener and HideOnEndListener, which reach back into this
 * listener to build and reuse scaleSet and alphaAnimator.
 */
package lanbeno.jinheapp.main.stream.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.VibrateUtils;

import java.util.Locale;

import app.util.ToastHelper2;

import app.gesture.PanListener;

import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.databinding.MasterActStreamBinding;

/**
 * Gesture listener
 */
class GestureListener implements PanListener.PanCallback {
    /**
     * Half the marker's size, measured on the first accepted tap and then cached; zero means not
     * yet measured, so it is read again while the view reports zero size.
     */
    private float tapHalfWidth;
    private float tapHalfHeight;
    /**
     * Grow phase of the marker, built once and restarted on every accepted tap.
     */
    private AnimatorSet tapAnimSet;
    /**
     * Shrink and fade animators, created lazily by the chained listeners and reused afterwards.
     */
    AnimatorSet scaleSet;
    ObjectAnimator alphaAnimator;

    final StreamActivity activity;

    /**
     * Applies each animation frame's value as the scale; frames that arrive after the binding is
     * gone are ignored.
     */
    private void applyZoom(ValueAnimator anim) {
        if (activity.getBinding() == null) return;
        float f = (float) anim.getAnimatedValue();
        activity.commandHelper.setScale(f);
    }

    @Override
    public void onTranslationYChanged(float y) {
        // The pan offset is scaled by the container-to-root ratio: y 100 with a 300-high container
        // and a 600-high root scrolls the image by 50.
        if (activity.isBinocular && activity.playMode == 0)
            activity.getBinding().ivLivePlayLinkage.setScrollY((y * activity.getBinding().llLivePlayLinkage.getHeight()
                    / activity.getBinding().clPlayRoot.getHeight()));
    }

    @Override
    public void onTranslationXChanged(float x) {
        if (activity.isBinocular && activity.playMode == 0)
            activity.getBinding().ivLivePlayLinkage.setScrollX((x * activity.getBinding().llLivePlayLinkage.getWidth()
                    / activity.getBinding().clPlayRoot.getWidth()));
    }

    @Override
    public void onDoubleTap() {
        // Toggles the zoom: at or above zoomScale the target drops to 1.0. With zoomScale 2,
        // current 1.5 animates 1.0→2.0, while current 2.5 animates 2.5→1.0.
        float target = activity.zoomScale, curr = activity.commandHelper.getScale();
        if (curr >= activity.zoomScale)
            target = 1.0f;
        ValueAnimator anim = ValueAnimator.ofFloat(target != 1.0f ? 1.0f : curr, target);
        anim.addUpdateListener(this::applyZoom);
        anim.setDuration(150L);
        anim.start();
        // In portrait, the target is stored in cloudScale when playMode is 2, otherwise in
        // currentScale.
        if (activity.isPortrait) {
            if (activity.playMode == 2) {
                activity.cloudScale = target;
            } else {
                activity.currentScale = target;
            }
        }
    }

    @Override
    public void onSingleTapConfirmed(MotionEvent event) {
        MasterActStreamBinding binding = activity.getBinding();
        if (!activity.hasFingerTrack || !activity.isBinocular) return;
        if (!activity.hasHumanSensor || !activity.hasExtraPanel) return;
        if (activity.playMode != 0) return;  // 不是一般模式
        if (!activity.monitorPlayer.isPlaying()) return; // 没有播放
        if (!activity.isPortrait) return; // 不是竖屏
        if (binding.jwPlayer1.getPtzCalibrationLayout() != null &&
                binding.jwPlayer1.getPtzCalibrationLayout().getVisibility() != View.GONE) return; // 教程在显示
        if (binding.ivFingerTrackClick.getVisibility() == View.VISIBLE) return; // 上次点击的动画还在，不允许在点击触发新的动画

        // 计算按下的位置在播放区域的点
        float h = (binding.jwPlayer1.getHeight() * 1.0f) / 2.0f;   // 取比例中间点
        // Undoes centring and zoom. The top gap is half of (root height minus scaled player
        // height), and the remainder is divided by the scale. With root 1000, player 600 and scale
        // 1, the gap is 200, so a tap at 350 gives 150, which is accepted against h 300.
        float y = (event.getY() - ((binding.clPlayRoot.getHeight() - binding.jwPlayer1.getHeight()
                * activity.commandHelper.getScale()) / 2.0f)) / activity.commandHelper.getScale();
        if (y < 0 || y > h) return;

        // x becomes the tap's fraction of player width times 2560, and y its fraction of h times
        // 1440, both truncated; y 150 with h 300 maps to 720.
        int x = (int) ((event.getX() / binding.jwPlayer1.getWidth()) * 2560.0f);
        y = (int) ((y / h) * 1440.0f);

        if (tapHalfWidth == 0.0f) tapHalfWidth = (binding.ivFingerTrackClick.getWidth() * 1.0f) / 2.0f;
        if (tapHalfHeight == 0.0f) tapHalfHeight = (binding.ivFingerTrackClick.getHeight() * 1.0f) / 2.0f;

        // 显示点击动画
        binding.ivFingerTrackClick.setAlpha(1.0f);
        // Offsets by half the marker's size so it is centred on the touch point.
        binding.ivFingerTrackClick.setX(event.getX() - tapHalfWidth);
        binding.ivFingerTrackClick.setY(event.getY() - tapHalfHeight);
        binding.ivFingerTrackClick.setVisibility(View.VISIBLE);
        if (tapAnimSet == null) {
            tapAnimSet = new AnimatorSet();
            tapAnimSet.playTogether(
                    ObjectAnimator.ofFloat(binding.ivFingerTrackClick, "scaleX", 1.0f, 1.3f).setDuration(250L),
                    ObjectAnimator.ofFloat(binding.ivFingerTrackClick, "scaleY", 1.0f, 1.3f).setDuration(250L)
            );
            tapAnimSet.addListener(new TapScaleListener(this));
        }
        // Replays the grow phase; when it ends, TapScaleListener continues the chain, and the
        // visibility guard above blocks new taps until HideOnEndListener hides the marker.
        tapAnimSet.start();
        VibrateUtils.vibrate(180L);

        String json = String.format(Locale.ENGLISH, "{\"data\":{\"ptz_finger_track\":{\"px\":%d,\"py\":%d}}}", x, (int) y);
        // A non-zero result from sendUserData is reported with a toast; the marker animation has
        // already started either way.
        if (activity.monitorPlayer.sendUserData(json.getBytes()) != 0) {
            ToastHelper2.show(activity.getString(R.string.equipment_other_err));
        }
    }

    GestureListener(StreamActivity activity) {
        this.activity = activity;
    }
}
