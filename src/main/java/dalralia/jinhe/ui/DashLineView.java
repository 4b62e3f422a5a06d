/*
 * Draws one dashed line along the top edge, or along the left edge when the orientation attribute
 * is not 0, with colour, dash, gap and width taken from XML attributes. The constructor reads the
 * attributes before it configures the shared Paint, and onDraw rebuilds a two-point path on each
 * pass.
 */
package dalralia.jinhe.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 虚线
 */
public class DashLineView extends View {

    private final Paint paint = new Paint();

    private int orientation = 0;
    private int lineColor;
    private int lineSpace;
    private int blankSpace;
    private int widthSpace;

    private Context context;

    private final Path path = new Path();//画布路径

    public DashLineView(Context context) {
        this(context, null);
    }

    public DashLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        applyPaintStyle();
    }

    /**
     * Must follow readAttributes: the paint copies the fields only here, so later changes to them
     * would not be drawn.
     */
    private void applyPaintStyle() {
        paint.setColor(lineColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(new DashPathEffect(new float[]{lineSpace, blankSpace},0));//绘制间隔样式
        paint.setStrokeWidth(widthSpace);
    }

    private void readAttributes(AttributeSet attrs) {
        // With no attributes, as from the one-argument constructor, all fields stay 0 and the
        // paint is built from zeros.
        if (attrs == null) {
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DashLineView);
        orientation = ta.getInteger(R.styleable.DashLineView_line_orientation, 0);
        lineColor = ta.getInteger(R.styleable.DashLineView_line_color, Color.WHITE);
        // Missing attributes fall back to 5dp dashes, 5dp gaps and a 1dp width.
        lineSpace = ta.getDimensionPixelOffset(R.styleable.DashLineView_line_space, SizeUtils.dp2px(5.0F));
        blankSpace = ta.getDimensionPixelOffset(R.styleable.DashLineView_blank_space, SizeUtils.dp2px(5.0F));
        widthSpace = ta.getDimensionPixelOffset(R.styleable.DashLineView_width_space, SizeUtils.dp2px(1.0F));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();//重置路径，否则每次绘制都会累积线段
        path.moveTo(0,0);//起点
        if(orientation == 0){
            // The path runs along y = 0, so half the stroke width lies above the view's top edge.
            path.lineTo(getWidth(),0);//绘制水平虚线
        }else{
            path.lineTo(0,getHeight());//绘制垂直虚线
        }
        canvas.drawPath(path,paint);//画虚线
    }
}
