/*
 * Drives the phone album end to end under Robolectric. Each test writes files into the app's media
 * folder with a chosen modification time, and gives each video a length for the media reader. It
 * then opens the album through the router and reads what the grids show. The usual chain is put,
 * then open, then grid for one page's RecyclerView, then shown for its rows as text. A fake
 * media-store provider keeps the set of indexed paths, so a deletion is checked against both the
 * disk and the index. Loading and deleting finish later on the main looper, so results are polled
 * with Await.until or run forward with settle.
 */
package lanbeno.jinheapp.phonealbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solderix.jinheapp.Await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import app.util.MediaScanner;
import dalralia.jinhe.ijk.view.ViewIjkVideo;
import dalralia.jinhe.ui.photoview.ViewPhoto;
import lanbeno.jinheapp.phonealbum.activity.AlbumActivity;
import lanbeno.jinheapp.phonealbum.activity.ImgActivity;
import lanbeno.jinheapp.phonealbum.activity.VideoActivity;
import lanbeno.jinheapp.phonealbum.adapter.AlbumAdapter;
import lanbeno.jinheapp.phonealbum.data.DataAlbumSection;
import lanbeno.jinheapp.phonealbum.fragment.AlbumFragment;
import router.RouteHelper;

/** The phone album: the files the app wrote, by kind and day, opened, shared and deleted. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    /**
     * Files whose names begin with 7_ belong to this user; listsEachKindByDayForTheUser shows an
     * 8_ file being left out.
     */
    private static final long USER = 7;
    private Application app;
    private File dir;
    /**
     * Absolute paths written by put. mediaStore's delete removes from this set, so a test can tell
     * whether a deleted file also left the index.
     */
    private final Set<String> indexed = ConcurrentHashMap.newKeySet();

    /** The system's media index, holding the files the writers had scanned. */
    private final ContentProvider mediaStore = new ContentProvider() {
        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // The app's delete arrives with the file's path as the first selection argument, as
            // selectsAndDeletes bears out; 1 means a row went, 0 that the path was not indexed.
            return indexed.remove(selectionArgs[0]) ? 1 : 0;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Nothing else is modelled: queries give no cursor, inserts no Uri and updates touch
            // no rows.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registered under the media store's authority so the app's MediaStore calls land on this
        // provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
        dir = new File(MediaScanner.getMediaDir());
        // Empties the media folder first, so a test sees only the files it puts.
        for (File left : dir.listFiles()) {
            left.delete();
        }
    }

    /** A file as the live view, playback or events write it; a video's length goes to the media reader. */
    private File put(String name, String time, String durationMs) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
        // The album groups and orders files by this time, parsed in the default time zone;
        // "2024-05-02 10:00" puts a file under the 2024-05-02 header.
        file.setLastModified(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse(time).getTime());
        indexed.add(file.getAbsolutePath());
        // With no length given, the media reader has nothing for the path; such a video is dropped
        // and deleted, as the broken file in the first test shows.
        if (durationMs != null) {
            ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
        }
        return file;
    }

    /** Opened as the my tab opens it. */
    private AlbumActivity open() {
        // Robolectric records the intent the router starts instead of launching it. The next line
        // builds the activity from that intent and runs it through create, start and resume.
        RouteHelper.build("/album/AlbumAct", true).withSerializable("EXTRA_USER_ID", USER).navigation();
        return Robolectric.buildActivity(AlbumActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static RecyclerView grid(AlbumActivity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // In these tests, page 0 holds the snap.png files, 1 the record.mp4, 2 the ts.mp4 and 3
        // the sd.mp4.
        AlbumFragment fragment = (AlbumFragment) ((AlbumAdapter) pager.getAdapter()).getItem(page);
        // The fragment's view and list adapter appear after the activity is set up, so this waits
        // until the adapter is there.
        Await.until(() -> fragment.getView() != null
                && ((RecyclerView) fragment.getView().findViewById(R.id.recycler_view)).getAdapter() != null);
        return fragment.getView().findViewById(R.id.recycler_view);
    }

    /** Headers as their date, files as their name and length. */
    private static List<String> shown(RecyclerView grid) {
        // A RecyclerView makes no child rows until it is measured and laid out; only rows that fit
        // in this phone-sized 1080 by 1920 area are listed.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            TextView header = row.findViewById(R.id.tv_item_album_header);
            TextView time = row.findViewById(R.id.tv_item_album_video_time);
            TextView none = row.findViewById(R.id.tv_layout_no_data);
            // The no-data text comes from the empty view. For a file row, trim drops the trailing
            // space when the length text is empty, as on pictures.
            rows.add(header != null ? header.getText().toString() : none != null ? none.getText().toString()
                    : (name(grid, grid.getChildAdapterPosition(row)) + " " + time.getText()).trim());
        }
        return rows;
    }

    private static String name(RecyclerView grid, int position) {
        DataAlbumSection section = ((com.chad.library.adapter.base.BaseQuickAdapter<DataAlbumSection, ?>) grid.getAdapter()).getItem(position);
        // A row's item keeps its file path in albumItem.cover, so the name is that path's last
        // part.
        return new File(section.albumItem.cover).getName();
    }

    private static View row(RecyclerView grid, int position) {
        // Laying out first makes sure a holder exists. Positions count headers too, so 1 is the
        // first file under the newest date.
        shown(grid);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void settle(long millis) {
        // Runs the main looper through that much virtual time, so posted tasks and animations due
        // within it finish.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The edit bar closes once the deletion is done. */
    private static boolean closed(View editBar) {
        // Called from Await.until, so the looper runs a little on each try and the end of the
        // deletion can reach the main thread.
        settle(100);
        return editBar.getVisibility() == View.GONE;
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // The app's toasts use a custom view from the tool library, so the text is read from its
        // tv_toast; null means no toast was shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(dalralia.jinhe.tool.R.id.tv_toast)).getText().toString();
    }

    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails the test if the click started some other screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void listsEachKindByDayForTheUser() throws Exception {
        put("7_1_100.snap.png", "2024-05-02 10:00", null);
        put("7_1_200.snap.png", "2024-05-01 10:00", null);
        put("8_1_300.snap.png", "2024-05-02 11:00", null);
        put("7_1_400.record.mp4", "2024-05-02 10:00", "65000");
        File broken = put("7_1_500.record.mp4", "2024-04-30 10:00", null);
        put("7_2_600.ts.mp4", "2024-05-03 10:00", "3723000");
        put("7_2_700.sd.mp4", "2024-05-03 10:00", "5000");
        AlbumActivity activity = open();

        // Days run newest first, each header followed by that day's files.
        assertEquals(List.of("2024-05-02", "7_1_100.snap.png", "2024-05-01", "7_1_200.snap.png"), shown(grid(activity, 0)));
        RecyclerView videos = grid(activity, 1);
        // Video rows fill in after their lengths are read, so this is polled. 65000 ms is 65 s,
        // shown as 01:05, and the video with no length is gone from the list and from the disk.
        Await.until(() -> shown(videos).equals(List.of("2024-05-02", "7_1_400.record.mp4 01:05")));
        assertFalse(broken.exists());
        RecyclerView cloud = grid(activity, 2);
        // 3723000 ms is 3723 s, or 1 h 2 min 3 s, so an hour part appears: 1:02:03.
        Await.until(() -> shown(cloud).contains("7_2_600.ts.mp4 1:02:03"));
        RecyclerView sd = grid(activity, 3);
        // 5000 ms reads 00:05, minutes and seconds both two digits with no hour part.
        Await.until(() -> shown(sd).equals(List.of("2024-05-03", "7_2_700.sd.mp4 00:05")));

        // The video shortcut switches the pager to page 1 once the page change has run.
        activity.findViewById(R.id.iv_video).performClick();
        settle(500);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void emptyAlbumSaysSo() {
        AlbumActivity activity = open();
        // With no files, the adapter's empty view is the only row.
        assertEquals(List.of(activity.getString(R.string.no_data)), shown(grid(activity, 0)));
    }

    @Test
    public void selectsAndDeletes() throws Exception {
        // Granting both storage permissions up front lets the delete go ahead without asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File first = put("7_1_100.snap.png", "2024-05-02 10:00", null);
        File second = put("7_1_200.snap.png", "2024-05-01 10:00", null);
        File third = put("7_1_300.snap.png", "2024-05-01 09:00", null);
        AlbumActivity activity = open();
        RecyclerView grid = grid(activity, 0);
        View editBar = activity.findViewById(R.id.layout_edit);

        activity.findViewById(R.id.btn_edit).performClick();
        assertEquals(View.VISIBLE, editBar.getVisibility());
        ((CheckBox) row(grid, 1).findViewById(R.id.cb_item_album)).performClick();
        // The row checked above is the 2024-05-02 picture; in edit mode btn_refresh deletes the
        // checked files.
        activity.findViewById(R.id.btn_refresh).performClick();
        Await.until(() -> closed(editBar));
        assertFalse(first.exists() || indexed.contains(first.getAbsolutePath()));
        // Only 2024-05-01 remains, its two files newest first.
        assertEquals(List.of("2024-05-01", "7_1_200.snap.png", "7_1_300.snap.png"), shown(grid));

        activity.findViewById(R.id.btn_edit).performClick();
        ((CheckBox) activity.findViewById(R.id.cb_select_all)).setChecked(true);
        // Select all checked every remaining file, so this delete empties the album.
        activity.findViewById(R.id.btn_refresh).performClick();
        Await.until(() -> closed(editBar));
        assertFalse(second.exists() || third.exists());
        assertEquals(List.of(activity.getString(R.string.no_data)), shown(grid));
    }

    @Test
    public void deniedStoragePermissionSaysSo() throws Exception {
        File kept = put("7_1_100.snap.png", "2024-05-02 10:00", null);
        AlbumActivity activity = open();
        RecyclerView grid = grid(activity, 0);
        activity.findViewById(R.id.btn_edit).performClick();
        ((CheckBox) row(grid, 1).findViewById(R.id.cb_item_album)).performClick();

        // With no permission granted, the delete first starts a screen that asks for it; its class
        // is read from the intent and built like any activity.
        activity.findViewById(R.id.btn_refresh).performClick();
        Intent ask = shadowOf(app).getNextStartedActivity();
        Activity asking = Robolectric.buildActivity(Class.forName(ask.getComponent().getClassName()).asSubclass(Activity.class), ask).setup().get();
        String[] permissions = shadowOf(asking).getLastRequestedPermission().requestedPermissions;
        // Both entries are refusals, so the app sees the storage request turned down.
        asking.onRequestPermissionsResult(shadowOf(asking).getLastRequestedPermission().requestCode, permissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Runs the work the refusal posted, which shows the toast.
        settle(0);

        assertEquals(activity.getString(R.string.failed_get_permission), toast());
        assertTrue(kept.exists());
    }

    @Test
    public void sharesAPictureThroughTheSystemSheet() throws Exception {
        File picture = put("7_1_100.snap.png", "2024-05-02 10:00", null);
        AlbumActivity activity = open();
        // Row 1 is the only picture; tapping it opens the picture viewer.
        row(grid(activity, 0), 1).performClick();
        ImgActivity viewer = next(ImgActivity.class);

        viewer.findViewById(R.id.iv_image_share).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString().endsWith(picture.getName()));
    }

    @Test
    public void opensAPictureToSwipeAndZoom() throws Exception {
        put("7_1_100.snap.png", "2024-05-03 10:00", null);
        put("7_1_200.snap.png", "2024-05-02 10:00", null);
        put("7_1_300.snap.png", "2024-05-01 10:00", null);
        AlbumActivity activity = open();
        // The rows are header 0, 7_1_100 at 1, header 2 and 7_1_200 at 3, so this opens the second
        // of three pictures, hence "2 / 3".
        row(grid(activity, 0), 3).performClick();
        ImgActivity viewer = next(ImgActivity.class);
        TextView count = viewer.findViewById(R.id.image_count_text);
        assertEquals("2 / 3", count.getText().toString());

        RecyclerView pages = viewer.findViewById(R.id.image_list);
        // Scrolling one page width moves to the third picture and updates the counter.
        pages.scrollBy(pages.getWidth(), 0);
        assertEquals("3 / 3", count.getText().toString());

        ViewPhoto photo = pages.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_album_img);
        long t = SystemClock.uptimeMillis();
        // Two taps at one point, the second starting 150 ms after the first, fall inside Android's
        // 300 ms double-tap timeout and zoom the photo.
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 50, 50, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, 50, 50, 0));
        // Lets the zoom animation reach its end before the scale is read.
        settle(1000);
        assertEquals(2f, photo.getScale(), 0.01f);
    }

    @Test
    public void opensAVideoToPlayPauseAndSeek() throws Exception {
        put("7_1_400.record.mp4", "2024-05-02 10:00", "65000");
        AlbumActivity activity = open();
        RecyclerView grid = grid(activity, 1);
        Await.until(() -> shown(grid).contains("7_1_400.record.mp4 01:05"));
        row(grid, 1).performClick();
        VideoActivity viewer = next(VideoActivity.class);
        RecyclerView pages = viewer.findViewById(R.id.video_list);
        ViewIjkVideo video = pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vui_ijk_video);
        // The viewer plays the opened video without a tap.
        assertTrue(video.getIjkVideoView().isPlaying());

        View play = video.findViewById(dalralia.jinhe.ijk.R.id.play_control_play);
        play.performClick();
        assertFalse(video.getIjkVideoView().isPlaying());
        SeekBar seek = video.findViewById(dalralia.jinhe.ijk.R.id.play_control_seek);
        // Calls the seek bar's listener as a user drag to 30000 would; the position check shows
        // progress is in milliseconds.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 30000, true);
        settle(500);
        assertEquals(30000, video.getIjkVideoView().getCurrentPosition());
        // 30000 ms of the 65000 ms video reads as 00:30 / 01:05.
        assertEquals("00:30 / 01:05", ((TextView) video.findViewById(dalralia.jinhe.ijk.R.id.play_control_time)).getText().toString());
        play.performClick();
        assertTrue(video.getIjkVideoView().isPlaying());

        video.getPlayControlFull().performClick();
        // The full-screen control turns the viewer to landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, viewer.getRequestedOrientation());
    }
}
