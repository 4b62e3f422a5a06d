/*
 * Builds the quick-settings rows for a stream screen using three row kinds: two-button toggles, a
 * volume slider and a PIR slider, each with its own layout. Each binder picks its behaviour by
 * comparing item.getMode() with localized strings, so a mode that matches none of them leaves the
 * row with whatever the recycled view last showed. Toggle rows colour the selected button through
 * updateItemStates or styleSettingItem. Slider rows report a finished drag to the listeners stored
 * by setSettingChangeListeners. Those fields are read only when a drag ends, so the listeners can
 * be set after the list is bound.
 */
package lanbeno.jinheapp.main.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.data.DataModuleSetting;

public class QuickSettingAdapter extends BaseMultiItemQuickAdapter<DataModuleSetting, BaseViewHolder> {


    public QuickSettingAdapter(List<DataModuleSetting> data) {
        super(data);
        // Type 0 is the text toggle row, type 1 the volume slider and type 2 the PIR slider. Items
        // must report one of these type values.
        addItemType(0, R.layout.master_recycle_stream_setting);
        addItemType(1, R.layout.master_recycle_stream_setting_volume);
        addItemType(2, R.layout.master_recycle_stream_setting_pir);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataModuleSetting item) {

        // Any type other than 0, 1 or 2 binds nothing.
        switch (holder.getItemViewType()) {
            case 0 -> convertTextItem(holder, item);
            // The position is captured at bind time, so a listener receives the row index as of
            // the last bind.
            case 1 -> convertVolumeItem(holder, item, holder.getBindingAdapterPosition());
            case 2 -> convertPirItem(holder, item, holder.getBindingAdapterPosition());
        }
    }

    /**
     * Both buttons are first reset to visible, with plain padding and no icons. The push branch
     * may have hidden a button or added icons to this recycled view.
     */
    private void convertTextItem(BaseViewHolder holder, DataModuleSetting item) {

        holder.setVisible(R.id.tv_rv_stream_setting_2, true);
        holder.setVisible(R.id.tv_rv_stream_setting_1, true);
        AppCompatTextView off = holder.getView(R.id.tv_rv_stream_setting_2);
        AppCompatTextView on = holder.getView(R.id.tv_rv_stream_setting_1);
        off.setPadding(0, SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10));
        on.setPadding(0, SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10));
        off.setCompoundDrawables(null, null, null, null);
        on.setCompoundDrawables(null, null, null, null);

        // These modes are plain on/off settings. A param_1 of 1 highlights the "on" button and 0
        // highlights "off"; any other value leaves both buttons normal.
        if (item.getMode().equals(getContext().getString(R.string.setting_led))
                || item.getMode().equals(getContext().getString(R.string.setting_video_flip))
                || item.getMode().equals(getContext().getString(R.string.setting_hang_upsise_down))
                || item.getMode().equals(getContext().getString(R.string.setting_all_time))
                || item.getMode().equals(getContext().getString(R.string.setting_push_low_power))
                || item.getMode().equals(getContext().getString(R.string.setting_person_track))
                || item.getMode().equals(getContext().getString(R.string.setting_human_indicator))
        ) {

            holder.setText(R.id.tv_rv_stream_setting_txt, item.getMode());
            updateItemStates(item.param_1 == 1, item.param_1 == 0, false, on, off, null);


            // The LED row adds 20dp icons. The white icon goes on the selected button, whose text
            // is white on the highlighted background. For example, param_1 = 0 gives a white "off"
            // icon and a black "on" icon.
            if (item.getMode().equals(getContext().getString(R.string.setting_led))) {

                off.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10));
                on.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10));
                var offIv = ResourcesCompat.getDrawable(off.getResources(), item.param_1 == 0 ? R.mipmap.mip_led_white_off : R.mipmap.mip_led_black_off, null);
                // setCompoundDrawables draws nothing unless bounds were set, so each icon gets
                // explicit bounds first.
                offIv.setBounds(0, 0, SizeUtils.dp2px(20), SizeUtils.dp2px(20));
                off.setCompoundDrawables(offIv, null, null, null);

                var onIv = ResourcesCompat.getDrawable(on.getResources(), item.param_1 == 1 ? R.mipmap.mip_led_white_on : R.mipmap.mip_led_black_on, null);
                onIv.setBounds(0, 0, SizeUtils.dp2px(20), SizeUtils.dp2px(20));
                on.setCompoundDrawables(onIv, null, null, null);

            } else if (item.getMode().equals(getContext().getString(R.string.setting_video_flip)) || item.getMode().equals(getContext().getString(R.string.setting_hang_upsise_down))) {

                off.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10));
                on.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10));
                var offIv = ResourcesCompat.getDrawable(off.getResources(), item.param_1 == 0 ? R.mipmap.mip_flip_off_white : R.mipmap.mip_flip_off_black, null);
                offIv.setBounds(0, 0, SizeUtils.dp2px(20), SizeUtils.dp2px(20));
                off.setCompoundDrawables(offIv, null, null, null);

                var onIv = ResourcesCompat.getDrawable(on.getResources(), item.param_1 == 1 ? R.mipmap.mip_flip_on_white : R.mipmap.mip_flip_on_black, null);
                onIv.setBounds(0, 0, SizeUtils.dp2px(20), SizeUtils.dp2px(20));
                on.setCompoundDrawables(onIv, null, null, null);

            } else if (item.getMode().equals(getContext().getString(R.string.setting_push_low_power))) {

                off.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10));
                on.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10));
                // Both buttons use the same icon pair here; the selected button gets the "on"
                // drawable at 26 by 20 dp.
                var offIv = ResourcesCompat.getDrawable(off.getResources(), item.param_1 == 0 ?
                        R.drawable.vector_stream_setting_low_power_on : R.drawable.vector_stream_setting_low_power_off, null);

                offIv.setBounds(0, 0, SizeUtils.dp2px(26), SizeUtils.dp2px(20));
                off.setCompoundDrawables(offIv, null, null, null);

                var onIv = ResourcesCompat.getDrawable(on.getResources(), item.param_1 == 1 ?
                        R.drawable.vector_stream_setting_low_power_on : R.drawable.vector_stream_setting_low_power_off, null);
                onIv.setBounds(0, 0, SizeUtils.dp2px(26), SizeUtils.dp2px(20));
                on.setCompoundDrawables(onIv, null, null, null);
            }

            // The labels are set after the icon branches so every mode in the list above gets
            // on/off text.
            off.setText(Utils.getApp().getString(R.string.off));
            on.setText(Utils.getApp().getString(R.string.on));
        }

        // Anti-flicker reuses the two buttons for 50 and 60 Hz. A param_1 of 50 highlights the
        // first button, labelled 50, and 60 highlights the second, labelled 60.
        if (item.getMode().equals(getContext().getString(R.string.setting_anti_flicker))) {

            updateItemStates(item.param_1 == 50, item.param_1 == 60, false, on, off, null);
            holder.setText(R.id.tv_rv_stream_setting_txt, Utils.getApp().getString(R.string.setting_anti_flicker));
            off.setText(Utils.getApp().getString(R.string.setting_anti_flicker_60));
            on.setText(Utils.getApp().getString(R.string.setting_anti_flicker_50));

        } else if (item.getMode().equals(getContext().getString(R.string.setting_push))) {

            // Each supported push option takes the next free button in order, "on" button first.
            // For example, param_1 = -1 and param_2 = 0 puts the call option on the first button
            // and hides the second. If both are -1, only the title is left visible.
            ArrayList<AppCompatTextView> buttons = new ArrayList<>();
            buttons.add(on);
            buttons.add(off);
            off.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10));
            on.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10));
            holder.setText(R.id.tv_rv_stream_setting_txt, Utils.getApp().getString(R.string.setting_push));

            // A value of -1 marks the option as not present on this device.
            if (item.param_1 != -1) {
                AppCompatTextView pir = buttons.remove(0);
                // The tag records which setting this button stands for, because the call option
                // can land on either button.
                pir.setTag("ProWritable.pirPostCfg");
                styleSettingItem(pir, item.param_1 == 1,
                        Utils.getApp().getString(R.string.setting_push_pir),
                        item.param_1 == 1 ? R.drawable.vector_stream_setting_pir_on : R.drawable.vector_stream_setting_pir_off
                );
            }
            if (item.param_2 != -1) {

                AppCompatTextView call = buttons.remove(0);
                call.setTag("ProWritable.keyPostCfg");
                styleSettingItem(call, item.param_2 == 1,
                        Utils.getApp().getString(R.string.setting_push_call),
                        item.param_2 == 1 ? R.drawable.vector_stream_setting_call_on : R.drawable.vector_stream_setting_call_off
                );

            }

            // Buttons not taken by a supported push option are hidden
            for (TextView button : buttons) {
                // INVISIBLE keeps the button's space, so the buttons that are still shown keep
                // their place in the layout.
                button.setVisibility(View.INVISIBLE);

            }
            buttons.clear();

        }

    }

    /**
     * Gives a push button its label, a left icon at the drawable's minimum size, and the same
     * selected or normal background and text colours that updateItemStates uses.
     */
    private void styleSettingItem(AppCompatTextView textView, boolean isEnabled, String text, int drawableResId) {
        textView.setText(text);
        Drawable drawable = ResourcesCompat.getDrawable(textView.getResources(), drawableResId, null);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setBackgroundDrawable(ResourcesCompat.getDrawable(
                textView.getResources(),
                isEnabled ? R.drawable.shape_bg_play_back_panel_pressed : R.drawable.shape_stream_setting_item_normal,
                null
        ));
        textView.setTextColor(ResourcesCompat.getColor(
                textView.getResources(),
                isEnabled ? R.color.white : R.color.black,
                null
        ));
    }

    /**
     * Picks the volume icon by range: 0 gives level 0, 1–33 gives level 1, 34–66 gives level 2 and
     * 67–100 gives level 3. For example, 50 shows mip_vol_2. A value outside 0–100 leaves the icon
     * from the recycled view.
     */
    private void convertVolumeItem(BaseViewHolder holder, DataModuleSetting item, int position) {

        if (item.getMode().equals(getContext().getString(R.string.setting_volume))) {

            AppCompatSeekBar sb = holder.getView(R.id.sb_rv_stream_setting_vol);
            sb.setProgress(item.param_1);
            holder.setText(R.id.tv_rv_stream_setting_vol_txt, Utils.getApp().getString(R.string.setting_volume));

            if (item.param_1 == 0) {
                holder.setImageResource(R.id.iv_rv_stream_setting_vol, R.mipmap.mip_vol_0);
            } else if (item.param_1 > 0 && item.param_1 <= 33) {
                holder.setImageResource(R.id.iv_rv_stream_setting_vol, R.mipmap.mip_vol_1);
            } else if (item.param_1 > 33 && item.param_1 <= 66) {
                holder.setImageResource(R.id.iv_rv_stream_setting_vol, R.mipmap.mip_vol_2);
            } else if (item.param_1 > 66 && item.param_1 <= 100) {
                holder.setImageResource(R.id.iv_rv_stream_setting_vol, R.mipmap.mip_vol_3);
            }

            // A new listener replaces the one left from the recycled row, so it captures this
            // row's item and position.
            sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                // Progress at touch start; -1 until the first touch.
                private int startProgress = -1;

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    startProgress = seekBar.getProgress();
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Only a drag that ends at a different value is committed. Dragging from 40
                    // and releasing at 40 sends nothing, and setProgress during bind never goes
                    // through touch tracking.
                    if (startProgress != seekBar.getProgress()) {
                        if (volumeListener != null) {
                            volumeListener.onValueCommitted(item, seekBar.getProgress(), position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Both PIR modes share one four-step slider and differ only in the end labels: near/far for
     * distance and low/high for the human setting.
     */
    private void convertPirItem(BaseViewHolder holder, DataModuleSetting item, int position) {


        if (item.getMode().equals(getContext().getString(R.string.setting_pir))
                || item.getMode().equals(getContext().getString(R.string.setting_pir_human))) {

            holder.setText(R.id.tv_rv_stream_setting_pir_txt, item.getMode());
            AppCompatSeekBar sb = holder.getView(R.id.sb_rv_stream_setting_pir);
            sb.setProgress(item.param_1);
            if (item.getMode().equals(getContext().getString(R.string.setting_pir))) {
                holder.setText(R.id.tv_rv_stream_setting_pir_near_txt, getContext().getString(R.string.near));
                holder.setText(R.id.tv_rv_stream_setting_pir_far_txt, getContext().getString(R.string.far));

            } else if (item.getMode().equals(getContext().getString(R.string.setting_pir_human))) {
                holder.setText(R.id.tv_rv_stream_setting_pir_near_txt, getContext().getString(R.string.low));
                holder.setText(R.id.tv_rv_stream_setting_pir_far_txt, getContext().getString(R.string.high));
            }
            // param_1 picks which of the four labels gets the highlight colour: 0 is close, 1
            // near, 2 middle and 3 far. For example, 2 highlights the middle label and greys the
            // rest.
            holder.setTextColor(R.id.tv_rv_stream_setting_pir_far_txt,
                    ResourcesCompat.getColor(sb.getResources(),
                            item.param_1 == 3 ? R.color.colorPrimaryDark : R.color.color99, null));

            holder.setTextColor(R.id.tv_rv_stream_setting_pir_middle_txt, ResourcesCompat.getColor(sb.getResources(),
                    item.param_1 == 2 ? R.color.colorPrimaryDark : R.color.color99, null));

            holder.setTextColor(R.id.tv_rv_stream_setting_pir_near_txt, ResourcesCompat.getColor(sb.getResources(),
                    item.param_1 == 1 ? R.color.colorPrimaryDark : R.color.color99, null));

            holder.setTextColor(R.id.tv_rv_stream_setting_pir_close_txt, ResourcesCompat.getColor(sb.getResources(),
                    item.param_1 == 0 ? R.color.colorPrimaryDark : R.color.color99, null));

            sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                // Works the same way as the volume slider: the change is committed only if the
                // drag ends away from where it started.
                private int startProgress = -1;

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    startProgress = seekBar.getProgress();
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (startProgress != seekBar.getProgress()) {
                        if (pirListener != null) {
                            pirListener.onValueCommitted(item, seekBar.getProgress(), position);
                        }
                    }
                }
            });
        }

    }

    /**
     * Each non-null button gets the highlighted background with white text when its flag is true,
     * and the normal background with black text otherwise. Null buttons are skipped, so two-button
     * rows pass null as the third.
     */
    private void updateItemStates(boolean isFirstEnabled, boolean isSecondEnabled, boolean isThirdEnabled,
                                  AppCompatTextView firstItem, AppCompatTextView secondItem, AppCompatTextView thirdItem) {


        if (thirdItem != null) {
            thirdItem.setBackgroundDrawable(ResourcesCompat.getDrawable(
                    thirdItem.getResources(),
                    isThirdEnabled ? R.drawable.shape_bg_play_back_panel_pressed : R.drawable.shape_stream_setting_item_normal,
                    null
            ));
            thirdItem.setTextColor(ResourcesCompat.getColor(
                    thirdItem.getResources(),
                    isThirdEnabled ? R.color.white : R.color.black,
                    null
            ));
        }
        if (secondItem != null) {
            secondItem.setBackgroundDrawable(ResourcesCompat.getDrawable(
                    secondItem.getResources(),
                    isSecondEnabled ? R.drawable.shape_bg_play_back_panel_pressed : R.drawable.shape_stream_setting_item_normal,
                    null
            ));
            secondItem.setTextColor(ResourcesCompat.getColor(
                    secondItem.getResources(),
                    isSecondEnabled ? R.color.white : R.color.black,
                    null
            ));
        }
        if (firstItem != null) {
            firstItem.setBackgroundDrawable(ResourcesCompat.getDrawable(
                    firstItem.getResources(),
                    isFirstEnabled ? R.drawable.shape_bg_play_back_panel_pressed : R.drawable.shape_stream_setting_item_normal,
                    null
            ));
            firstItem.setTextColor(ResourcesCompat.getColor(
                    firstItem.getResources(),
                    isFirstEnabled ? R.color.white : R.color.black,
                    null
            ));
        }

    }

    /**
     * Receives the slider value at the end of a drag together with the row's bound position.
     */
    public interface SettingChangeListener {
        void onValueCommitted(DataModuleSetting item, int value, int position);
    }

    private SettingChangeListener volumeListener;
    private SettingChangeListener pirListener;

    /**
     * The first listener receives volume commits and the second receives PIR commits. Either may
     * be null, in which case those commits are dropped.
     */
    public void setSettingChangeListeners(SettingChangeListener listener1, SettingChangeListener listener2) {
        this.volumeListener = listener1;
        this.pirListener = listener2;
    }

}
