/*
 * Shows a list of strings, one per row of the bind_recycle_frist layout, each as a text label with
 * an icon chosen by its text.
 */
package lanbeno.jinheapp.bind.adapter;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import lanbeno.jinheapp.bind.R;

public class BindFristAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_bind_frist_type, item);
        // The item is compared with the localized text of R.string.wifi and R.string.mobile, so
        // the items must be those same resource strings; any other item sets no image.
        if (item.equals(Utils.getApp().getString(R.string.wifi))) {
            helper.setImageResource(R.id.iv_bind_frist_img, R.mipmap.mip_bind_frist_wifi);
        } else if (item.equals(Utils.getApp().getString(R.string.mobile))) {
            helper.setImageResource(R.id.iv_bind_frist_img, R.mipmap.mip_bind_frist_4g);
        }
    }

    public BindFristAdapter(@Nullable List<String> data) {
        super(R.layout.bind_recycle_frist, data);
    }
}
