package dalralia.jinhe.ui.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可缩放的图片
 */
public class ViewPhoto extends AppCompatImageView {

    public ViewPhoto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 1.0f shows the picture at its normal size.
     */
    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }
}
