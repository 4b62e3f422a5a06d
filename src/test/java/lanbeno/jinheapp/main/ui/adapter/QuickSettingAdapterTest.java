/*
 * Puts an LED, a push and a volume setting into QuickSettingAdapter inside a real RecyclerView. It
 * checks how each row shows its state and when the slider reports a value. Rows exist only after
 * the content view is set and the main looper is idled, so findViewByPosition is called after
 * that. Values reach the test through the first listener given to setSettingChangeListeners; the
 * second is null here.
 */
package lanbeno.jinheapp.main.ui.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.data.DataModuleSetting;

@RunWith(RobolectricTestRunner.class)
public class QuickSettingAdapterTest {

    @Test
    public void rowsShowTheirStateAndOnlyAMovedSliderIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DataModuleSetting led = new DataModuleSetting(activity.getString(R.string.setting_led));
        led.param_1 = 1;
        DataModuleSetting push = new DataModuleSetting(activity.getString(R.string.setting_push));
        push.param_2 = 1;
        DataModuleSetting volume = new DataModuleSetting(activity.getString(R.string.setting_volume));
        volume.param_1 = 50;
        QuickSettingAdapter adapter = new QuickSettingAdapter(new ArrayList<>(List.of(led, push, volume)));
        // Both slots start at -1, so a missing report can't be mistaken for value 0 at position 0.
        int[] committed = {-1, -1};
        adapter.setSettingChangeListeners((item, value, position) -> {
            committed[0] = value;
            committed[1] = position;
        }, null);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        View ledRow = list.getLayoutManager().findViewByPosition(0);
        TextView on = ledRow.findViewById(R.id.tv_rv_stream_setting_1);
        assertEquals(activity.getString(R.string.on), on.getText().toString());
        assertEquals(Color.WHITE, on.getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) ledRow.findViewById(R.id.tv_rv_stream_setting_2)).getCurrentTextColor());

        // Without a PIR option the doorbell option takes the first button and the second is hidden.
        View pushRow = list.getLayoutManager().findViewByPosition(1);
        TextView first = pushRow.findViewById(R.id.tv_rv_stream_setting_1);
        assertEquals(activity.getString(R.string.setting_push_call), first.getText().toString());
        assertEquals("ProWritable.keyPostCfg", first.getTag());
        assertEquals(View.INVISIBLE, pushRow.findViewById(R.id.tv_rv_stream_setting_2).getVisibility());

        SeekBar bar = list.getLayoutManager().findViewByPosition(2).findViewById(R.id.sb_rv_stream_setting_vol);
        // The shadow hands back the listener the adapter set, so the test calls the touch
        // callbacks itself instead of faking a drag gesture.
        SeekBar.OnSeekBarChangeListener slide = shadowOf(bar).getOnSeekBarChangeListener();
        // A touch that starts and stops without moving the bar leaves committed untouched, so
        // nothing is reported.
        slide.onStartTrackingTouch(bar);
        slide.onStopTrackingTouch(bar);
        assertArrayEquals(new int[]{-1, -1}, committed);
        slide.onStartTrackingTouch(bar);
        // Moving from 50 to 80 between start and stop reports the new value together with the
        // row's adapter position, 2.
        bar.setProgress(80);
        slide.onStopTrackingTouch(bar);
        assertArrayEquals(new int[]{80, 2}, committed);
    }
}
