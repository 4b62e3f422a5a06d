package lanbeno.jinheapp.main.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ImageUtils;

import java.io.File;

import dalralia.jinhe.ui.PtzCalibrationLayout;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The live view's camera picture, with the PTZ calibration grid laid over it (hidden until a
 * calibration runs).
 */
public class ViewJiWeiVideo extends FrameLayout {
    private final PtzCalibrationLayout ptzCalibrationLayout;
    private int renderMode;
    private boolean active = true;

    public ViewJiWeiVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        ptzCalibrationLayout = new PtzCalibrationLayout(context);
        ptzCalibrationLayout.setVisibility(GONE);
        addView(ptzCalibrationLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public PtzCalibrationLayout getPtzCalibrationLayout() {
        return ptzCalibrationLayout;
    }

    /**
     * Chooses how the picture is drawn; 2 draws it on a texture that can be read back as a bitmap.
     */
    public void setRenderView(int renderMode) {
        this.renderMode = renderMode;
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
        return Observable.fromCallable(() -> ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG))
                .subscribeOn(Schedulers.io());
    }
}
