/*
 * Robolectric test that shows DialogDate over a bare FragmentActivity with one year of dates. It
 * checks how days with recordings are coloured and which date is reported after picking a day or a
 * month. It also checks that a re-created copy of the dialog is dropped.
 */
package lanbeno.jinheapp.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import calendar.DateGroup;

@RunWith(RobolectricTestRunner.class)
public class DialogDateTest {

    @Test
    public void aDayWithRecordingsIsMarkedAndPicked() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        DateGroup year = new DateGroup(2026);
        // Months and days are indexed from zero: month 2 is March and day 11 is the 12th.
        DateGroup.Month march = year.months.get(2);
        march.hasRecord = true;
        march.days.get(11).hasRecord = true;
        ArrayList<DateGroup> years = new ArrayList<>();
        years.add(year);

        DialogDate dialog = new DialogDate(true);
        // setData takes the shown time in seconds, hence the milliseconds divided by 1000; the
        // date is parsed in the default time zone.
        long shown = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse("2026-03-05").getTime() / 1000;
        dialog.setData(years, shown);
        String[] picked = new String[1];
        // A one-slot array lets the lambda hand the picked date back.
        dialog.setViewClick(v -> picked[0] = dialog.getDateString());
        dialog.show(activity.getSupportFragmentManager(), "date");
        // Running the looper commits the show transaction so the dialog's views exist.
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout days = (LinearLayout) dialog.binding.yearWheel.getChildAt(0);
        // One cell for each of March's 31 days.
        assertEquals(31, days.getChildCount());
        TextView twelfth = (TextView) days.getChildAt(11);
        TextView fifth = (TextView) days.getChildAt(4);
        assertEquals(Color.parseColor("#3A99C8"), twelfth.getCurrentTextColor());
        assertEquals(Color.parseColor("#999999"), fifth.getCurrentTextColor());

        twelfth.performClick();
        dialog.binding.tvDateOk.performClick();
        assertEquals("2026.3.12", picked[0]);

        // Picks day 31 and then April, which has 30 days; the expected 2026.4.1 shows the day
        // falls back to the first.
        days.getChildAt(30).performClick();
        ((LinearLayout) dialog.binding.monthWheel.getChildAt(0)).getChildAt(3).performClick();
        dialog.binding.tvDateOk.performClick();
        assertEquals("2026.4.1", picked[0]);

        // Turned while shown: the copy the system re-creates has no dates, and closes.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("date"));
    }
}
