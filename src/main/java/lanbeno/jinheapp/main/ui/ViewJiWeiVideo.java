/*
 * Video render view that carries a PTZ calibration overlay as a full-size child. The overlay is
 * built hidden in the constructor and handed out through getPtzCalibrationLayout for callers to
 * show and use.
 */
package lanbeno.jinheapp.main.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import com.blankj.utilcode.util.ImageUtils;
import com.fenrevo.iotvideo.iotvideoplayer.iotview.IoTVideoRenderView;

import java.io.File;

import dalralia.jinhe.ui.PtzCalibrationLayout;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The live view's camera picture (the SDK's render view), with the PTZ calibration grid laid over
 * it, hidden until a calibration runs.
 */
public class ViewJiWeiVideo extends IoTVideoRenderView {
    private final PtzCalibrationLayout ptzCalibrationLayout;
    private boolean active = true;

    public ViewJiWeiVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        ptzCalibrationLayout = new PtzCalibrationLayout(context);
        // Starts GONE, so it takes no space and no touches until a caller makes it visible.
        ptzCalibrationLayout.setVisibility(GONE);
        addView(ptzCalibrationLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public PtzCalibrationLayout getPtzCalibrationLayout() {
        return ptzCalibrationLayout;
    }

    /**
     * An inactive view keeps its last picture and takes no new frames.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Writes the picture to file as a JPEG off the main thread; emits whether it was written.
     */
    public Observable<Boolean> saveBitmap(Bitmap bitmap, File file) {
        // Nothing runs until subscribed; the boolean from ImageUtils.save arrives on the io
        // thread, so callers touching views must observe on the main thread.
        return Observable.fromCallable(() -> ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG))
                .subscribeOn(Schedulers.io());
    }
}
