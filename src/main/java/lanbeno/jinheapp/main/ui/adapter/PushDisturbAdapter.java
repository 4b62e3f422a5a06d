/*
 * Colours a fixed list of do-not-disturb options so that the row matching the current setting
 * stands out. convert compares each row's position with disturbDuration and disturbEndTime, with
 * times in seconds, so the rows must appear in a fixed order.
 */
package lanbeno.jinheapp.main.ui.adapter;

import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import lanbeno.jinheapp.main.R;

import dalralia.jinhe.com.ComAdp;

public class PushDisturbAdapter extends ComAdp<String, BaseViewHolder> {

    /**
     * Duration in seconds: 900, 1800, 7200 or 43200 match rows 0 to 3, and -1 matches row 4.
     */
    private int disturbDuration;
    /**
     * End of the active period in epoch seconds, compared against the current time.
     */
    private long disturbEndTime;

    protected PushDisturbAdapter() {
        super(R.layout.master_recycle_push_disturb, null);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, String s) {
        int pos = holder.getBindingAdapterPosition();

        int num = R.id.tv_rv_push_disturb;

        // Every row starts grey, so a recycled view never keeps the highlight from an earlier row.
        holder.setTextColor(num, ResourcesCompat.getColor(getContext().getResources(), R.color.color99, null));

        // Highlight the row that matches the current do-not-disturb setting (times in seconds)
        long times = System.currentTimeMillis() / 1000;
        // Row 4 is highlighted whenever the duration is -1, with no end-time check.
        if (pos == 4 && disturbDuration == -1) {
            holder.setTextColor(num, ResourcesCompat.getColor(getContext().getResources(), R.color.colorPrimaryDark, null));

        } else if (pos == 0 && disturbDuration == 900 || pos == 1 && disturbDuration == 1800
                || pos == 2 && disturbDuration == 7200 || pos == 3 && disturbDuration == 43200) {
            // A timed row is highlighted only while it is active. For example, with duration 7200
            // and an end time one hour ahead, row 2 is highlighted; once the end time passes, it
            // stays grey.
            if (disturbEndTime > times) {
                holder.setTextColor(num, ResourcesCompat.getColor(getContext().getResources(), R.color.colorPrimaryDark, null));
            }
        } else if (pos == 5) {
            // Row 5 turns black when the duration is -1, or when a nonzero duration is still
            // running. With a duration of 0, or an expired one, it stays grey.
            if (disturbDuration == -1) {
                holder.setTextColor(num, ResourcesCompat.getColor(getContext().getResources(), R.color.black, null));
            } else {
                if (disturbDuration != 0 && disturbEndTime > times) {
                    holder.setTextColor(num, ResourcesCompat.getColor(getContext().getResources(), R.color.black, null));
                }
            }
        }

        holder.setText(num, s);
    }
}
