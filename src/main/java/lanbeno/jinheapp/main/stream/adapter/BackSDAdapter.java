/*
 * Binds SD card playback records to list rows with a start time, a rounded duration, a record type
 * label and a triangular download button. The download state depends on whether the finished file
 * or its temp directory exists in the media directory. The three state icons are decoded to
 * bitmaps once in the constructor and reused for every row.
 */
package lanbeno.jinheapp.main.stream.adapter;

import android.graphics.Bitmap;

import androidx.core.content.res.ResourcesCompat;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.util.MediaScanner;

import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.data.DataBackMessage;

import dalralia.jinhe.com.ComAdp;
import dalralia.jinhe.ui.ViewTriangle;

public class BackSDAdapter extends ComAdp<DataBackMessage, BaseViewHolder> {
    private long userId;
    private long mDeviceID;
    /**
     * Here startTime is formatted as milliseconds directly, unlike the seconds used by the cloud
     * list.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
    private Bitmap downloadBitmap, downloadingBitmap, downloadSuccessBitmap;

    public BackSDAdapter(ArrayList<DataBackMessage> data, long userId, long deviceId) {
        super(R.layout.master_recycle_stream_sd, data);
        this.userId = userId;
        mDeviceID = deviceId;
        // Decoding once here avoids converting the drawables on each bind, and
        // getDownloadingBitmap returns this same instance.
        downloadBitmap = ImageUtils.drawable2Bitmap(ResourcesCompat.getDrawable(Utils.getApp().getResources(), R.mipmap.mip_cloud_download, null));
        downloadingBitmap = ImageUtils.drawable2Bitmap(ResourcesCompat.getDrawable(Utils.getApp().getResources(), R.mipmap.mip_cloud_downloading, null));
        downloadSuccessBitmap = ImageUtils.drawable2Bitmap(ResourcesCompat.getDrawable(Utils.getApp().getResources(), R.mipmap.mip_cloud_download_success, null));
    }

    @Override
    protected void convert(BaseViewHolder helper, DataBackMessage item) {
        // Duration is (end - start) in milliseconds, divided by 1000 in float and rounded. For
        // example, 15400 ms gives "14:07:03   -   15s".
        helper.setText(R.id.tv_rv_stream_sd_duration, String.format(Locale.ENGLISH, "%s   -   %ds",
                timeFormat.format(item.playback.startTime),
                Math.round((item.playback.endTime - item.playback.startTime) * 1.0f / 1000)));

        // The type is matched case-insensitively against four values, and any other type sets no
        // text in this call.
        if (item.playback.recordType.equalsIgnoreCase("PIR")) {
            helper.setText(R.id.tv_rv_stream_sd_mess, Utils.getApp().getString(R.string.push_type_mobile_sensor));
        } else if (item.playback.recordType.equalsIgnoreCase("ALLTIME")) {
            helper.setText(R.id.tv_rv_stream_sd_mess, Utils.getApp().getString(R.string.push_type_all_time));
        } else if (item.playback.recordType.equalsIgnoreCase("LIVE")) {
            helper.setText(R.id.tv_rv_stream_sd_mess, Utils.getApp().getString(R.string.push_type_equipment_up));
        } else if (item.playback.recordType.equalsIgnoreCase("KEY")) {
            helper.setText(R.id.tv_rv_stream_sd_mess, Utils.getApp().getString(R.string.push_type_button_detect));
        }

        // checked switches both the row background and the divider color.
        helper.setBackgroundResource(R.id.cl_rv_stream_sd, item.checked ? R.drawable.shape_bg_play_back_pressed : R.drawable.shape_bg_play_back_normal);
        helper.setBackgroundColor(R.id.v_rv_stream_sd_line, ResourcesCompat.getColor(getContext().getResources(), item.checked ? R.color.colorPrimaryDark : R.color.dddddc, null));

        // The triangle's color and bitmap are set directly on the view rather than through the
        // helper.
        ViewTriangle triangle = helper.findView(R.id.vt_rv_sd_download);

        // Same three states as the cloud list, using the ".sd.mp4" file and the "sd_temp"
        // directory. For example, user 2, device 1, start 1000 gives
        // "<mediaDir>/2_1_1000.sd.mp4".
        String videoPath = String.format(Locale.ENGLISH, "%s%s%d_%d_%d%s", MediaScanner.getMediaDir(), File.separator, userId, mDeviceID, item.playback.startTime, ".sd.mp4");
        if (new File(videoPath).exists()) {
            helper.setEnabled(R.id.vt_rv_sd_download, false);
            triangle.setColor(ResourcesCompat.getColor(getContext().getResources(), R.color.color9D, null));
            triangle.setBitmap(downloadSuccessBitmap);
        } else {
            // For example, the temp directory for user 2, device 1 and start 1000 is
            // "<mediaDir>/sd_temp/2_1_1000_0".
            String wd = String.format(Locale.ENGLISH, "%s%ssd_temp%s%d_%d_%d_%d", MediaScanner.getMediaDir(), File.separator, File.separator, userId, mDeviceID, item.playback.startTime, 0);
            if (new File(wd).exists()) {
                // The button is disabled while either the file or the temp directory exists, so
                // only the third state is clickable.
                helper.setEnabled(R.id.vt_rv_sd_download, false);
                triangle.setColor(ResourcesCompat.getColor(getContext().getResources(), R.color.ffffd000, null));
                triangle.setBitmap(downloadingBitmap);
            } else {
                helper.setEnabled(R.id.vt_rv_sd_download, true);
                triangle.setColor(ResourcesCompat.getColor(getContext().getResources(), R.color.colorPrimaryDark, null));
                triangle.setBitmap(downloadBitmap);
            }
        }
    }

    /**
     * Returns the shared bitmap used for the in-progress state, so callers can show the same icon.
     */
    public Bitmap getDownloadingBitmap() {
        return downloadingBitmap;
    }
}
