/*
 * Binds each DataMyItem to a master_recycle_my row, setting its text and icon and hiding the image
 * view when isShowArrow is false.
 */
package lanbeno.jinheapp.main.my.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.data.DataMyItem;

import dalralia.jinhe.com.ComAdp;

public class MyAdapter extends ComAdp<DataMyItem, BaseViewHolder> {

    // 生成
    public MyAdapter(List<DataMyItem> data) {
        super(R.layout.master_recycle_my, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataMyItem itemData) {

        // The negated flag hides the image when isShowArrow is false and shows it when it is true.
        helper.setGone(R.id.iv_rv_my, !itemData.isShowArrow);

        TextView textView = helper.getView(R.id.tv_rv_my);
        // Text and icon are set only while the text view is visible; otherwise neither is touched.
        if (textView.getVisibility() == View.VISIBLE) {

            textView.setText(itemData.text);
            helper.setImageResource(R.id.iv_rv_my, itemData.icon);

        }

    }

}
