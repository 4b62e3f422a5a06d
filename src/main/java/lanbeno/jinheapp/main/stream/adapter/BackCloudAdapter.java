/*
 * Binds cloud recording events to swipeable list rows with a date, a time, a rounded thumbnail, an
 * event label and a download state read from files in the media directory. At most one row's swipe
 * menu is kept open. Each bound row's menu gets the shared expand listener and its position as
 * tag, and opening a menu collapses the one opened before it. Select mode and the filter type are
 * set from outside and take effect on the next bind. The role given at construction decides
 * whether the delete views are hidden.
 */
package lanbeno.jinheapp.main.stream.adapter;

import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import app.util.Logger;
import app.util.MediaScanner;

import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.data.DataCloudEvent;

import dalralia.jinhe.tool.glide.GlideApp;

import dalralia.jinhe.com.ComAdp;
import dalralia.jinhe.ui.ViewSwipeMenuLayout;

public class BackCloudAdapter extends ComAdp<DataCloudEvent, BaseViewHolder> {

    /**
     * Together with deviceId and each event's start time, this forms the names of the local video
     * file and temp directory checked in convert.
     */
    private long userId;
    private long deviceId;
    /**
     * Produces a date and a time separated by one space, which convert splits into two text views.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM.dd HH:mm", Locale.ENGLISH);
    private boolean selectMode;
    private long role;
    /**
     * Compared with the localized mobile sensor label in convert; the empty default never matches
     * it.
     */
    private String filterType = "";

    private int expandedPos = -1; //expanded to show delete button
    private ViewSwipeMenuLayout.OnExpandListener expandListener;

    public BackCloudAdapter(List<DataCloudEvent> events, long userId, long deviceId, int role) {
        super(R.layout.master_recycle_stream_cloud, events);
        this.userId = userId;
        this.deviceId = deviceId;
        this.role = role;

        // Every row shares this one listener instance, so all rows update the same expandedPos.
        expandListener = this::onExpandChanged;
    }

    /**
     * Only expand events are handled, so on collapse expandedPos keeps the last opened position.
     * The tag must hold an Integer, which convert sets before the listener can fire.
     */
    private void onExpandChanged(boolean expand, ViewSwipeMenuLayout viewSwipeMenuLayout) {
        if (expand) {
            int viewPosition = (int) viewSwipeMenuLayout.getTag();
            if (expandedPos >= 0 && expandedPos < getData().size() && viewPosition != expandedPos) {
                // The old row is collapsed only when getViewByPosition returns a view for it and
                // that view is still expanded.
                ViewSwipeMenuLayout oldItem = (ViewSwipeMenuLayout) getViewByPosition(expandedPos, R.id.vsml_rv_cloud);
                if (oldItem != null && oldItem.isExpanded()) {
                    oldItem.collapse();
                }
            }

            Logger.debug(BackCloudAdapter.class.getName(), " onExpandListener curExpandPos : " + expandedPos + " , viewPosition : " + viewPosition);

            expandedPos = viewPosition;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DataCloudEvent item) {
        int realPosition = helper.getAbsoluteAdapterPosition();
        // A non-zero role hides both delete views. The role is fixed at construction, so
        // the views are never shown again.
        if (role != 0L) {
            helper.setGone(R.id.v_rv_cloud_delete, true);
            helper.setGone(R.id.iv_rv_cloud_delete, true);
        }

        ViewSwipeMenuLayout vsml = helper.getView(R.id.vsml_rv_cloud);
        vsml.setOnExpandListener(expandListener);
        vsml.setTag(helper.getBindingAdapterPosition());
        // Rebinding a recycled view restores its menu state, so only the row at expandedPos is
        // shown open.
        vsml.setExpand(expandedPos == realPosition);

        // set iv_rv_cloud_check default value.
        helper.setGone(R.id.iv_rv_cloud_check, !selectMode);
        // The check icon follows item.isChecked even while it is hidden outside select mode.
        helper.setImageResource(R.id.iv_rv_cloud_check, item.isChecked ? R.drawable.vector_item_select : R.drawable.vector_item_select_normal);

        // Three states are derived from files. For example, user 2, device 1, startTime 1000
        // gives "<mediaDir>/2_1_1000.ts.mp4" (done). Otherwise "<mediaDir>/m3u8_temp/2_1_1000_0"
        // (in progress). Otherwise downloadable.
        String videoPath = String.format(Locale.ENGLISH, "%s%s%d_%d_%d%s", MediaScanner.getMediaDir(), File.separator, userId, deviceId, item.entity.startTime, ".ts.mp4");
        // The file checks run on each bind, so the button changes state only when the row is bound
        // again.
        if (new File(videoPath).exists()) {
            helper.setEnabled(R.id.v_rv_cloud_download, false);
            helper.setBackgroundColor(R.id.v_rv_cloud_download, ResourcesCompat.getColor(getContext().getResources(), R.color.color9D, null));
            helper.setImageResource(R.id.iv_rv_cloud_download, R.mipmap.mip_cloud_download_success);
        } else {
            String wd = String.format(Locale.ENGLISH, "%s%sm3u8_temp%s%d_%d_%d_%d", MediaScanner.getMediaDir(), File.separator, File.separator, userId, deviceId, item.entity.startTime, 0);
            if (new File(wd).exists()) {
                helper.setEnabled(R.id.v_rv_cloud_download, false);
                helper.setBackgroundColor(R.id.v_rv_cloud_download, ResourcesCompat.getColor(getContext().getResources(), R.color.ffffd000, null));
                helper.setImageResource(R.id.iv_rv_cloud_download, R.mipmap.mip_cloud_downloading);
            } else {
                helper.setEnabled(R.id.v_rv_cloud_download, true);
                helper.setBackgroundColor(R.id.v_rv_cloud_download, ResourcesCompat.getColor(getContext().getResources(), R.color.colorPrimaryDark, null));
                helper.setImageResource(R.id.iv_rv_cloud_download, R.mipmap.mip_cloud_download);
            }
        }

        // startTime is in seconds and is scaled to milliseconds. For example, "03.05 14:07" splits
        // into "03.05" for the date view and "14:07" for the time view.
        String[] times = timeFormat.format(item.entity.startTime * 1000L).split(" ");
        helper.setText(R.id.tv_rv_cloud_date, times[0]);
        helper.setText(R.id.tv_rv_cloud_time, times[1]);

        ImageView iv = helper.getView(R.id.iv_rv_cloud_img);
        // The image URL is the item's prefix followed by the entity's suffix. It is drawn with 30
        // px rounded corners, and the placeholder shows while it loads.
        GlideApp.with(Utils.getApp().getApplicationContext())
                .load(String.format("%s%s", item.imgUrlPre, item.entity.imgUrlSuffix))
                .placeholder(R.mipmap.mip_bg_normal)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                .into(iv);

        int colorId = item.isClicked ? R.color.colorPrimaryDark : R.color.black;
        int color = ResourcesCompat.getColor(getContext().getResources(), colorId, null);

        helper.setTextColor(R.id.tv_rv_cloud_time, color);
        helper.setTextColor(R.id.tv_rv_cloud_event, color);

        // The 0x20000 bit is checked before bit 1, so an alarm with both bits gets the first
        // branch's label. That label is the mobile sensor text only when filterType equals it.
        // With neither bit set, the event text is cleared.
        if ((item.entity.alarmType & 0x20000L) != 0) {
            helper.setText(R.id.tv_rv_cloud_event, getContext().getString(filterType.equals(getContext().getString(R.string.push_type_mobile_sensor)) ?
                    R.string.push_type_mobile_sensor : R.string.push_type_button_detect));
        } else if ((item.entity.alarmType & 1L) != 0) {
            helper.setText(R.id.tv_rv_cloud_event, getContext().getString(R.string.push_type_mobile_sensor));
        } else {
            helper.setText(R.id.tv_rv_cloud_event, "");
        }
    }

    /**
     * Only rows bound after this call show or hide the check icon.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }
}
