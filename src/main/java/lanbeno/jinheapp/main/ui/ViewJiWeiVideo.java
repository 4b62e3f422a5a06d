package lanbeno.jinheapp.main.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The live view's camera picture.
 */
public class ViewJiWeiVideo extends FrameLayout {

    public ViewJiWeiVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
