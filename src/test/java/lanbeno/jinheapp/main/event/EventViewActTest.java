/*
 * Tests EventViewAct, the paged event picture viewer, for one account with one camera on
 * CloudServer. open adds a server event for each date and mirrors it in a DeviceEvent carrying the
 * server's image URL. It then passes those events, the user's devices and start position 0 as
 * intent extras. page lays out the pager's RecyclerView at 1080 by 1920 and returns its first
 * child, the page being shown. The tests cover saving a picture, a failed save that can be
 * retried, and deleting every event.
 */
package lanbeno.jinheapp.main.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import app.http.CloudApiClient;
import app.util.MediaScanner;
import com.solderix.jinheapp.Await;
import dalralia.jinhe.data.data.DeviceEvent;
import dalralia.jinhe.data.data.UserDevice;
import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.event.activity.EventViewAct;
import standin.CloudServer;
import standin.DeviceApi;
import standin.EventApi;
import standin.UserApi;

@RunWith(RobolectricTestRunner.class)
public class EventViewActTest {

    private UserApi.Account account;
    private DeviceApi.CloudDevice camera;

    @Before
    public void setUp() {
        CloudServer.start();
        CloudServer.reset();
        account = UserApi.addAccount("13800000000", "", "password1");
        CloudApiClient.getInstance().setToken(account.token);
        camera = DeviceApi.addDevice(account.id, "tid1", 1, "J1C1", "Door");
    }

    /** The viewer as the event list opens it: the list's picture events, the user's devices, a page. */
    private EventViewAct open(long... dates) {
        ArrayList<DeviceEvent> events = new ArrayList<>();
        for (long date : dates) {
            // Each event is first added on the server so that it carries an imgUrl the viewer can
            // download.
            EventApi.CloudEvent added = EventApi.addEvent(camera, date, 100, 0);
            DeviceEvent event = new DeviceEvent();
            event.uid = account.id;
            event.did = camera.id;
            event.createDate = date;
            event.messType = 100;
            event.imgUrl = added.imgUrl;
            events.add(event);
        }
        Gson gson = new Gson();
        // The UserDevice is built through a Gson round trip of a map, so its device and role
        // fields are filled by their JSON names.
        ArrayList<UserDevice> devices = new ArrayList<>(Collections.singletonList(gson.fromJson(
                gson.toJson(Map.of("device", camera.toDevice(0), "role", 0)), UserDevice.class)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventViewAct.class);
        intent.putExtra("EXTRA_ALBUM_DATA", events);
        intent.putExtra("EXTRA_USER_DEVICE", devices);
        // Position 0 opens the viewer on the first event as passed, so open(date, date - 30)
        // starts at date.
        intent.putExtra("EXTRA_ALBUM_POS", 0);
        return Robolectric.buildActivity(EventViewAct.class, intent).setup().get();
    }

    private View page(EventViewAct act) {
        RecyclerView pages = act.findViewById(R.id.rv_event_view);
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 1920);
        return pages.getChildAt(0);
    }

    @Test
    public void showsTheEventPictureAndSavesIt() {
        // A minute in the past, in seconds, the same unit open stores in createDate.
        long date = System.currentTimeMillis() / 1000 - 60;
        EventViewAct act = open(date);
        ImageView photo = page(act).findViewById(R.id.iv_rv_event_view);
        // The picture counts as loaded once the ImageView holds a BitmapDrawable.
        Await.until(() -> photo.getDrawable() instanceof BitmapDrawable);

        page(act).findViewById(R.id.iv_rv_event_download).performClick();
        // The saved file's name joins user id, device id and createDate in MediaScanner's media
        // directory; a non-empty file shows the download finished.
        File saved = new File(MediaScanner.getMediaDir(), account.id + "_" + camera.id + "_" + date + "_event.snap.png");
        Await.until(() -> saved.length() > 0);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPictureTheServerNoLongerHasFailsToSaveAndCanBeTriedAgain() {
        EventViewAct act = open(System.currentTimeMillis() / 1000 - 60);
        ((ArrayList<DeviceEvent>) act.getIntent().getSerializableExtra("EXTRA_ALBUM_DATA")).get(0).imgUrl += ".gone";
        View download = page(act).findViewById(R.id.iv_rv_event_download);
        View spinner = page(act).findViewById(R.id.pb_rv_event_download_loading);

        download.performClick();
        // The spinner shows as soon as the click runs. Once the download fails, it hides and the
        // download button is visible again for another try.
        assertEquals(View.VISIBLE, spinner.getVisibility());
        Await.until(() -> spinner.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, download.getVisibility());
    }

    @Test
    public void deletingTheLastEventClosesWithEveryDeletedKey() throws Exception {
        long date = System.currentTimeMillis() / 1000 - 60;
        EventViewAct act = open(date, date - 30);
        // Deleting the first of two events leaves the counter at "1 / 1"; deleting the last one
        // then finishes the activity.
        page(act).findViewById(R.id.iv_rv_event_delete).performClick();
        Await.until(() -> ((android.widget.TextView) act.findViewById(R.id.tv_bar_event_view_count)).getText().toString().equals("1 / 1"));
        page(act).findViewById(R.id.iv_rv_event_delete).performClick();
        Await.until(act::isFinishing);

        assertEquals(2, Shadows.shadowOf(act).getResultCode());
        // The result code is 2, and EXTRA_DELETE_JSON lists the deleted events in the order they
        // were deleted: date first, then date - 30.
        JSONArray deleted = new JSONArray(Shadows.shadowOf(act).getResultIntent().getStringExtra("EXTRA_DELETE_JSON"));
        assertEquals(2, deleted.length());
        assertEquals(date, deleted.getJSONObject(0).getLong("createDate"));
        assertEquals(date - 30, deleted.getJSONObject(1).getLong("createDate"));
    }
}
