/*
 * Base list adapter on BaseQuickAdapter that binds no rows itself and offers two ways to fill the
 * list's empty state from one shared layout: an image with a hint, or a hint alone pushed down by
 * top padding.
 */
package dalralia.jinhe.com;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ComAdp<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {

    public ComAdp(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Binds nothing; subclasses that show rows override it.
     */
    @Override
    protected void convert(@NonNull V helper, T item) {
    }

    /**
     * 自定义空数据缺省时显示自定义的文本和图片
     */
    public void showEmptyView(String hint, int drawableId)
    {
        // 设置无数据图片显示
        @SuppressLint("InflateParams")
        View emptyView = LayoutInflater.from(Utils.getApp()).inflate(R.layout.com_layout_no_data,null);
        // Each call inflates a fresh empty view with no parent and the application context, then
        // hands it to setEmptyView.
        AppCompatImageView emptyImage = emptyView.findViewById(R.id.iv_layout_no_data);
        emptyImage.setImageResource(drawableId);

        TextView tv_hint = emptyView.findViewById(R.id.tv_layout_no_data);
        tv_hint.setText(hint);

        this.setEmptyView(emptyView);
    }

    /**
     * Shows only a text in place of the rows, set below the top by the given margin.
     */
    public void showEmptyTip(String tip, int topMargin) {
        @SuppressLint("InflateParams")
        View emptyView = LayoutInflater.from(Utils.getApp()).inflate(R.layout.com_layout_no_data, null);
        // GONE rather than INVISIBLE, so the image takes no space and the text starts at the top
        // plus topMargin pixels of padding.
        emptyView.findViewById(R.id.iv_layout_no_data).setVisibility(View.GONE);
        TextView tv_hint = emptyView.findViewById(R.id.tv_layout_no_data);
        tv_hint.setText(tip);
        emptyView.setPadding(0, topMargin, 0, 0);
        this.setEmptyView(emptyView);
    }
}
