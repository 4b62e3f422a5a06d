/*
 * Binds camera presets to swipeable rows with a name, a checked highlight and a snapshot. The
 * snapshot is loaded from a URL built from the cloud domain, deviceId and the preset position.
 * Like the cloud event list, it keeps at most one swipe menu open by tagging each row with its
 * position and collapsing the previously opened row when another expands. When setDeviceId has not
 * been called, the snapshot path contains "null".
 */
package lanbeno.jinheapp.main.stream.adapter;

import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.http.CloudApiClient;

import java.util.ArrayList;
import java.util.Locale;

import app.util.Logger;

import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.data.DataPreset;

import dalralia.jinhe.tool.glide.GlideApp;

import dalralia.jinhe.com.ComAdp;
import dalralia.jinhe.ui.ViewSwipeMenuLayout;

public class PresetAdapter extends ComAdp<DataPreset, BaseViewHolder> {
    private int expandedPos = -1; // only one have expanded to show delete button
    private String deviceId;
    private ViewSwipeMenuLayout.OnExpandListener expandListener;

    public PresetAdapter(ArrayList<DataPreset> presets) {
        super(R.layout.master_recycle_preset, presets);
        expandListener = this::onExpandChanged;
    }

    private void loadPresetImage(String prefix, DataPreset item, ImageView imageView) {
        // For example, prefix P, deviceId "abc" and pos 3 give "P/preset_pos/abc-pos-3.jpg". An
        // empty prefix makes the URL start with "/preset_pos".
        final String presetImg = String.format(Locale.ENGLISH, "%s/preset_pos/%s-pos-%d.jpg", prefix, deviceId, item.pos);
        Logger.debug(PresetAdapter.class.getName(), item.name + " - presetImg : " + presetImg);
        // Memory and disk caches are both skipped, so each bind fetches the snapshot again and a
        // replaced image at the same URL is shown.
        GlideApp.with(Utils.getApp().getApplicationContext())
                .load(presetImg)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.mip_equipment_normal_snap)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);

    }

    /**
     * This follows the same rule as the cloud list. Only expand events update expandedPos, and the
     * previous row is collapsed only when its view is found and still expanded.
     */
    private void onExpandChanged(boolean isExpand, ViewSwipeMenuLayout viewSwipeMenuLayout) {
        if (isExpand) {
            int viewPosition = (int) viewSwipeMenuLayout.getTag();
            if (expandedPos >= 0 && expandedPos < getData().size() && viewPosition != expandedPos) {
                ViewSwipeMenuLayout oldItem = (ViewSwipeMenuLayout) getViewByPosition(expandedPos, R.id.vsml_rv_preset);
                if (oldItem != null && oldItem.isExpanded())
                    oldItem.collapse();
            }
            expandedPos = viewPosition;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DataPreset item) {
        ViewSwipeMenuLayout vsml = helper.getView(R.id.vsml_rv_preset);
        vsml.setOnExpandListener(expandListener);
        // The tag carries the bound position, which onExpandChanged reads back as an int.
        vsml.setTag(helper.getBindingAdapterPosition());

        helper.setBackgroundColor(R.id.v_rv_preset, item.isChecked ?
                ResourcesCompat.getColor(Utils.getApp().getResources(), R.color.colorPrimaryDark, null) :
                ResourcesCompat.getColor(Utils.getApp().getResources(), R.color.dddddc, null));

        helper.setText(R.id.tv_rv_preset_id, item.name);
        // isChecked drives both the divider color and the item background, and the background is
        // cleared to none when unchecked.
        helper.itemView.setBackground(item.isChecked ?
                ResourcesCompat.getDrawable(Utils.getApp().getResources(), R.drawable.shape_preset_item_pressed, null) : null);

        // preset snapshots are only hosted for this cloud domain
        String prefix = "";
        switch (CloudApiClient.getInstance().getSecondDomain()) {
            case "cloud-cn1.service.example":
                prefix = "https://preset-pics.service.example";
                break;

            default:
                break;
        }

        String finalPrefix = prefix;
        ImageView imageView = helper.getView(R.id.iv_rv_preset_img);
        // The load runs 100 ms later on the view's message queue, using the prefix and item
        // captured at bind time.
        imageView.postDelayed(() -> loadPresetImage(finalPrefix, item, imageView), 100);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
