/*
 * Tests the event tab of MainActivity against CloudServer. One account owns two cameras, "Door"
 * and "Garden", and its events are added through EventApi at second offsets from the start of
 * today. openTab starts the main screen, waits until both devices are loaded, then switches to the
 * events tab. page, recycler and rows reach into the ViewPager's EventTypeFragment pages,
 * measuring and laying out each list at 1080 by 1920 so its rows exist to read and click. listed
 * waits both for the expected rows and for the refresh layout to return to RefreshState.None, so
 * one step's reload has ended before the next step starts.
 */
package lanbeno.jinheapp.main.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.solderix.jinheapp.Await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.http.CloudApiClient;
import dalralia.jinhe.data.data.DeviceEvent;
import lanbeno.jinheapp.main.MainActivity;
import lanbeno.jinheapp.main.MainScreenTest;
import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.event.activity.EventViewAct;
import lanbeno.jinheapp.main.event.adapter.EventAdapter;
import lanbeno.jinheapp.main.event.adapter.EventTypeAdapter;
import lanbeno.jinheapp.main.event.fragment.EventFragment;
import lanbeno.jinheapp.main.event.fragment.EventTypeFragment;
import lanbeno.jinheapp.main.ui.DialogDate;
import lanbeno.jinheapp.main.ui.DialogEventOfDevice;
import standin.CloudServer;
import standin.DeviceApi;
import standin.EventApi;
import standin.UserApi;

/** The main screen's event tab on the cloud stand-in: the user's devices' events, filtered and pruned. */
@RunWith(RobolectricTestRunner.class)
public class EventTabTest {

    private UserApi.Account me;
    private DeviceApi.CloudDevice door;
    private DeviceApi.CloudDevice garden;
    /**
     * Start of today in epoch seconds: setUp clears the hour, minute and second fields, and the
     * division by 1000 drops the milliseconds.
     */
    private long today;

    @Before
    public void setUp() {
        CloudServer.start();
        CloudServer.reset();
        me = UserApi.addAccount("13800000021", "", "password1");
        CloudApiClient.getInstance().setToken(me.token);
        door = DeviceApi.addDevice(me.id, "TID_A", 1, "J1C1", "Door");
        garden = DeviceApi.addDevice(me.id, "TID_B", 2, "J1C1", "Garden");
        // Calendar uses the default zone, so today+84 shows as "00:01:24" in the same zone the
        // list formats its times in.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        today = day.getTimeInMillis() / 1000;
    }

    private MainActivity main;

    /** The main screen as the splash starts it, its device list loaded, then the events tab. */
    private EventFragment openTab() {
        main = Robolectric.buildActivity(MainActivity.class, MainScreenTest.mainScreen(me)).setup().get();
        // Both devices must be loaded first, because the tab's device filter and its event query
        // are built from this list.
        Await.until(() -> main.getDeviceList() != null && main.getDeviceList().size() == 2);
        main.findViewById(R.id.rb_master_event).performClick();
        // "MASTER_TAB_1" is the tag under which the main screen adds the events fragment once its
        // radio button is clicked.
        return (EventFragment) main.getSupportFragmentManager().findFragmentByTag("MASTER_TAB_1");
    }

    /** Runs the clock too: the refresh layout's animations end the refresh only as time passes. */
    private static void settle(BooleanSupplier condition) {
        Await.until(() -> {
            // Each attempt advances the main looper by 200 ms before testing, and Await.until
            // keeps retrying until the condition holds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    private static EventTypeFragment page(EventFragment tab, int index) {
        // Pages come from the adapter's getFragment, so index 0 is the first tab's list and index
        // 1 the second's.
        return ((EventTypeAdapter) ((ViewPager) tab.getView().findViewById(R.id.view_pager)).getAdapter()).getFragment(index);
    }

    private static RecyclerView recycler(EventFragment tab, int index) {
        RecyclerView recycler = page(tab, index).getView().findViewById(R.id.recycler);
        // Exact measure and layout bind the visible rows; without them, getChildAt would return
        // null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler;
    }

    private static List<DeviceEvent> rows(EventFragment tab, int index) {
        return ((EventAdapter) recycler(tab, index).getAdapter()).getData();
    }

    /** Waits for the list to show its reply and the refresh layout to come to rest. */
    private static void listed(EventFragment tab, int index, BooleanSupplier condition) {
        // A page's view may still be null before the ViewPager creates it, so that is checked
        // before its refresh layout is read.
        settle(() -> page(tab, index).getView() != null && condition.getAsBoolean()
                && ((SmartRefreshLayout) page(tab, index).getView().findViewById(R.id.refresh_layout)).getState() == RefreshState.None);
    }

    @Test
    public void listsTheUsersEventsPageByPageAndRefreshes() {
        // Adds 25 events one second apart, from today+60 to today+84, with even i on Door and odd
        // i on Garden. The other account's Shed event at today+30 must never be listed.
        for (int i = 0; i < 25; i++) EventApi.addEvent(i % 2 == 0 ? door : garden, today + 60 + i, 100, 0);
        UserApi.Account other = UserApi.addAccount("13800000022", "", "password2");
        EventApi.addEvent(DeviceApi.addDevice(other.id, "TID_C", 3, "J1C1", "Shed"), today + 30, 100, 0);
        EventFragment tab = openTab();
        // The first page holds 20 rows, newest first: today+84 is at the top and shows as
        // 00:01:24, 84 seconds past midnight.
        listed(tab, 0, () -> rows(tab, 0).size() == 20);
        assertEquals(today + 84, rows(tab, 0).get(0).createDate);
        View first = recycler(tab, 0).getChildAt(0);
        assertEquals("00:01:24", ((TextView) first.findViewById(R.id.tv_rv_event_time)).getText().toString());
        assertEquals(main.getString(R.string.push_type_mobile_sensor), ((TextView) first.findViewById(R.id.tv_rv_event_des)).getText().toString());

        SmartRefreshLayout refresh = page(tab, 0).getView().findViewById(R.id.refresh_layout);
        // Loading more appends the remaining 5 rows, making 25, and the last row is the oldest,
        // today+60.
        refresh.autoLoadMore();
        listed(tab, 0, () -> rows(tab, 0).size() == 25);
        assertEquals(today + 60, rows(tab, 0).get(24).createDate);

        EventApi.addEvent(door, today + 200, 104, 0);
        refresh.autoRefresh();
        // A refresh reloads only the first page: 26 events now exist, yet the list holds 20 again,
        // led by the new today+200.
        listed(tab, 0, () -> rows(tab, 0).size() == 20 && rows(tab, 0).get(0).createDate == today + 200);
    }

    @Test
    public void eachFilterNarrowsTheList() {
        Calendar day = Calendar.getInstance();
        // Picks another day in this month: yesterday, or day 2 when today is the 1st, so that the
        // day shows in the date dialog's current month.
        int other = day.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : day.get(Calendar.DAY_OF_MONTH) - 1;
        // Only the day field changes from today's midnight, so otherDay is midnight of that day.
        day.setTimeInMillis(today * 1000);
        day.set(Calendar.DAY_OF_MONTH, other);
        long otherDay = day.getTimeInMillis() / 1000;
        EventApi.addEvent(door, today + 60, 100, 0);
        EventApi.addEvent(garden, today + 120, 100, 0);
        EventApi.addEvent(door, today + 180, 104, 0);
        EventApi.addEvent(garden, otherDay + 60, 104, 0);
        EventFragment tab = openTab();
        // The list starts filtered to today: three of the four events, without the one on
        // otherDay.
        listed(tab, 0, () -> rows(tab, 0).size() == 3);

        // Type: the second tab lists motion events only.
        tab.getView().findViewById(R.id.tv_tab_second).performClick();
        // Of today's three events, the second tab keeps two.
        listed(tab, 1, () -> rows(tab, 1).size() == 2);
        tab.getView().findViewById(R.id.tv_tab_first).performClick();
        // Returning to the first tab lists all three again, so the second tab's type filter does
        // not carry over.
        listed(tab, 0, () -> rows(tab, 0).size() == 3);

        // Device: the garden camera's switch in the device dialog.
        tab.getView().findViewById(R.id.tv_device).performClick();
        // The device dialog is a child fragment of the tab, and its view exists only after the
        // looper has run.
        settle(() -> tab.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogEventOfDevice && f.getView() != null));
        RecyclerView devices = tab.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof DialogEventOfDevice)
                .findFirst().get().getView().findViewById(R.id.recycler_view);
        devices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        devices.layout(0, 0, 1080, 1920);
        // Rows are matched by name rather than position, and only the switch on the row named
        // Garden is clicked.
        for (int i = 0; i < devices.getChildCount(); i++) {
            TextView name = devices.getChildAt(i).findViewById(R.id.tv_event_qeuipment_switch);
            if (name != null && name.getText().toString().equals("Garden")) devices.getChildAt(i).findViewById(R.id.iv_event_qeuipment_switch).performClick();
        }
        // The device label takes the chosen name, and only Garden's today event at today+120
        // remains listed.
        assertEquals("Garden", ((TextView) tab.getView().findViewById(R.id.tv_device)).getText().toString());
        listed(tab, 0, () -> rows(tab, 0).size() == 1 && rows(tab, 0).get(0).did == garden.id);

        // Day: another day of this month, marked and picked in the date dialog. The marks come with
        // their own reply, which may land after the list's: the dialog is opened again until they show.
        settle(() -> {
            // Each attempt clicks the date label and idles the looper so the dialog is shown, then
            // checks the chosen day's colour. An unmarked dialog is dismissed so the next attempt
            // opens a fresh one.
            tab.getView().findViewById(R.id.tv_date).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DialogDate shown = (DialogDate) tab.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof DialogDate).findFirst().get();
            if (day(shown, other).getCurrentTextColor() == Color.parseColor("#3A99C8")) return true;
            shown.dismiss();
            return false;
        });
        DialogDate dates = (DialogDate) tab.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof DialogDate).findFirst().get();
        day(dates, other).performClick();
        dates.getView().findViewById(R.id.tv_date_ok).performClick();
        // The Garden filter still applies, so the only row left is Garden's event at otherDay+60.
        listed(tab, 0, () -> rows(tab, 0).size() == 1 && rows(tab, 0).get(0).createDate == otherDay + 60);
    }

    private static TextView day(DialogDate dates, int day) {
        // Day cells are the children of year_wheel's first row, so day d sits at index d-1.
        return (TextView) ((LinearLayout) ((ViewGroup) dates.getView().findViewById(R.id.year_wheel)).getChildAt(0)).getChildAt(day - 1);
    }

    @Test
    public void noEventsShowsTheEmptyList() {
        EventFragment tab = openTab();
        // With no events, the list shows a single row, the no-data view with the no_mess text.
        listed(tab, 0, () -> recycler(tab, 0).getChildCount() == 1
                && ((TextView) recycler(tab, 0).getChildAt(0).findViewById(R.id.tv_layout_no_data)).getText().toString().equals(main.getString(R.string.no_mess)));
    }

    @Test
    public void eventsDeletedInTheViewerLeaveTheList() {
        EventApi.addEvent(door, today + 60, 100, 0);
        EventApi.addEvent(garden, today + 120, 100, 0);
        EventFragment tab = openTab();
        listed(tab, 0, () -> rows(tab, 0).size() == 2);

        // The first row is the newest event, Garden's at today+120. Its snapshot opens
        // EventViewAct for a result.
        recycler(tab, 0).getChildAt(0).findViewById(R.id.iv_rv_event_snap).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(EventViewAct.class.getName(), opened.intent.getComponent().getClassName());
        EventViewAct viewer = Robolectric.buildActivity(EventViewAct.class, opened.intent).setup().get();
        RecyclerView pages = viewer.findViewById(R.id.rv_event_view);
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 1920);
        // Deleting on the viewer's first page removes that event, and the "1 / 1" counter shows
        // that one is left.
        pages.getChildAt(0).findViewById(R.id.iv_rv_event_delete).performClick();
        Await.until(() -> ((TextView) viewer.findViewById(R.id.tv_bar_event_view_count)).getText().toString().equals("1 / 1"));
        // Back on a device ends in finish(), which hands back the deleted keys.
        viewer.finish();

        shadowOf(main).receiveResult(opened.intent, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        assertEquals(1, rows(tab, 0).size());
        // With the viewer's result handed back, only the Door event remains in the list.
        assertEquals(door.id, rows(tab, 0).get(0).did);
    }
}
