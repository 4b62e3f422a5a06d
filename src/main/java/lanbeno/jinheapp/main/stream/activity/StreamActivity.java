/*
 * Runs the device viewer screen. It plays live video through a MonitorPlayer, SD-card recordings
 * through a PlaybackPlayer and cloud event clips through an ijk player, with all three drawing
 * into views in one play area. playMode (0 live, 1 SD, 2 cloud) is the shared switch: most player
 * callbacks check it before touching views, and every switch stops the device players it no longer
 * needs. Device commands go out as JSON user data, and the answers come back to handleUserData,
 * which finds each command by a substring of the echoed reply; many commands leave a Callback2 in
 * callback that runs only when the device answers mt_data 0. onCreate sets the device flags,
 * builds the layout and the playback pager, posts initPlayerView, reads every device property and
 * then starts live play; onStop stops the device players and onResume restarts the one for the
 * current mode. HideHandler runs the delayed work that hides controls, retries reads and enforces
 * the cellular time limit.
 */
package lanbeno.jinheapp.main.stream.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.iotvideoplayer.IRecordListener;
import com.fenrevo.iotvideo.iotvideoplayer.ISnapShotListener;
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader;
import com.fenrevo.iotvideo.iotvideoplayer.iotview.IIoTVideoView;
import com.fenrevo.iotvideo.iotvideoplayer.player.MonitorPlayer;
import com.fenrevo.iotvideo.iotvideoplayer.player.PlaybackPlayer;
import com.fenrevo.iotvideo.messagemgr.DataMessage;
import com.fenrevo.iotvideo.messagemgr.IModelListener;
import com.fenrevo.iotvideo.messagemgr.IMonitorInnerUserDataLister;
import com.fenrevo.iotvideo.messagemgr.IPlaybackInnerUserDataLister;
import com.fenrevo.iotvideo.messagemgr.ModelMessage;
import com.fenrevo.iotvideo.messagemgr.PlaybackExistDateMessage;
import com.fenrevo.iotvideo.messagemgr.PlaybackMessage;
import com.fenrevo.iotvideo.utils.JSONUtils;
import com.fenrevo.iotvideo.utils.Utils;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;
import com.fenrevo.iotvideo.vas.VasMgr;
import com.fenrevo.iotvideo.vas.VasService;

import core.StreamHelper;
import event.EventDispatcher;
import event.EventListener;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.lang.ref.WeakReference;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import utils.AppConfig;
import app.util.ActivityRegistry;
import app.util.AppPaths;
import app.util.JsonUtils;
import app.util.Logger;
import app.util.MediaScanner;
import app.util.PrefsHelper;
import app.util.StatusBarUtils;
import app.util.SystemUiHelper;
import app.util.ThreadPools;
import app.util.TimeUtils;
import app.util.ToastHelper2;

import app.cloud.CloudEvent;
import app.gesture.GestureController;
import app.gesture.PanListener;
import app.gesture.ScaleListener;

import me.jessyan.autosize.AutoSize;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import calendar.DateGroup;
import dialog.LoadingDialog;
import menu.MenuItem2;
import router.RouteHelper;

import lanbeno.jinheapp.main.ComMainActivity;
import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.data.DataBackMessage;
import lanbeno.jinheapp.main.data.DataCloudEntity;
import lanbeno.jinheapp.main.data.DataCloudEvent;
import lanbeno.jinheapp.main.data.DataModuleSetting;
import lanbeno.jinheapp.main.data.DataPreset;
import lanbeno.jinheapp.main.data.VideoPlayAddress;
import lanbeno.jinheapp.main.databinding.MasterActStreamBinding;
import lanbeno.jinheapp.main.pay.activity.Web4GActivity;
import lanbeno.jinheapp.main.pay.activity.WebPurchActivity;
import lanbeno.jinheapp.main.stream.adapter.BackAdapter;
import lanbeno.jinheapp.main.stream.adapter.BackCloudAdapter;
import lanbeno.jinheapp.main.stream.adapter.BackSDAdapter;
import lanbeno.jinheapp.main.stream.adapter.PresetAdapter;
import lanbeno.jinheapp.main.stream.fragment.BackFragment;
import lanbeno.jinheapp.main.ui.DialogAllSetting;
import lanbeno.jinheapp.main.ui.DialogCloudTips;
import lanbeno.jinheapp.main.ui.DialogDate;
import lanbeno.jinheapp.main.ui.DialogEvent;

import dalralia.jinhe.com.ComBindActivity;
import dalralia.jinhe.com.ui.DialogDes_1;
import dalralia.jinhe.com.ui.DialogInput;
import dalralia.jinhe.data.data.User;
import dalralia.jinhe.data.data.UserDevice;
import dalralia.jinhe.ui.ViewRocker;
import dalralia.jinhe.tool.glide.GlideApp;
import dalralia.jinhe.ui.ruler.ViewZoomRuler;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class StreamActivity extends ComBindActivity<MasterActStreamBinding> {
    /**
     * A single pending action for a device command. handleUserData runs it only when an mt_data
     * reply carries 0, and clears it after every mt_data reply whatever the result.
     */
    interface Callback2{
        void onComplete();
    }

    /**
     * The SD-card playback player. initPlaybackPlayer builds it and points it at jwPlayer1, the
     * same render view the live MonitorPlayer uses, so code that switches modes stops the other
     * device player first.
     */
    private PlaybackPlayer playbackPlayer;
    /**
     * The pager adapter that holds the cloud fragment (page 0) and the SD fragment (page 1). On
     * cellular or demo devices it holds only the SD fragment.
     */
    private BackAdapter backAdapter;
    /**
     * Shows backMessages. Click handling goes through onBackItemClick, which debounces rapid taps.
     */
    private BackSDAdapter backSdAdapter;
    private ArrayList<DataPreset> presetList;
    /**
     * Presets are listed from presets, not presetList. applyDeviceInfo creates this adapter only
     * once and reuses it on later property reads.
     */
    private PresetAdapter presetAdapter; // 預置點
    /**
     * One naming dialog is reused for new and renamed presets. showInputDialog replaces its click
     * listener on each use so that the save goes to the right slot.
     */
    private DialogInput inputDialog;
    private String backLabel;
    private int presetIndex;
    /**
     * Set by onClick and onPresetChildClick only after sendUserData returns 0. A second command
     * sent before the reply arrives overwrites the earlier action, so that action never runs.
     */
    private Callback2 callback;
    /**
     * The pinch and pan controller over the active player view. resetViewTransforms rebuilds it
     * for ijkPlayer in cloud mode and for jwPlayer1 otherwise, and reattaches the pan and scale
     * callbacks kept in the fields below.
     */
    GestureController commandHelper;
    private BackCloudAdapter cloudAdapter;
    private PopupWindow popupWindow;
    /**
     * Kept so that each GestureController created by resetViewTransforms gets the same scale
     * callback that initPlayerView installed.
     */
    private ScaleListener.OnScaleChangedListener scaleListener;
    private PanListener.PanCallback shareCallback;
    /**
     * The scale at which jwPlayer1 fills clPlayRoot's height. initPlayerView computes it as root
     * height over player height, for example 810 / 608 ≈ 1.33, and onScaleChanged caps stored
     * portrait scales at this value.
     */
    float zoomScale;
    private String cloudLabel;
    private IRecordListener recordListener; // 錄影
    private ISnapShotListener snapShotListener;
    /**
     * Geometry of the tab highlight vStreamPlaybackBg. indicatorStartX is its resting X, and
     * indicatorTravel is how far its centre must move to reach the SD tab's centre.
     * updateLayoutAnchors sets both after layout, and onPageScrolled moves the highlight by that
     * fraction of the distance.
     */
    private float indicatorTravel, indicatorStartX;
    /**
     * The quick-settings sheet. onClick creates it once, with a height taken from the status bar's
     * position at that time.
     */
    private DialogAllSetting settingDialog;
    private DialogDes_1 desDialog;
    private LoadingDialog loadingDialog;
    private DialogDes_1 otherDesDialog;
    private DialogCloudTips cloudTipsDialog;
    private IModelListener modelListener;
    private DialogDate dateDialog;
    private DialogEvent eventDialog;
    /**
     * Cellular flag from device.isCellular, or from the device type and ICCID when that is -1. It
     * hides the bitrate label, lowers the default definition to 1, starts the five-minute live
     * limit (message 6) and sends purchases to the 4G page.
     */
    private boolean cellular;
    /**
     * Set for device types containing J3C1 to J3C4. It switches to 16:18 player frames, the
     * linkage overlay with its one-second snapshot, device-side HD/SD commands and a transparent
     * status bar.
     */
    boolean isBinocular;
    /**
     * Read from the launching intent only; on a restored instance it stays false. finish() opens
     * the splash route only when this is false and no main activity is registered.
     */
    private boolean hasStarted;
    /**
     * The one-second linkage snapshot timer on binocular cameras. State 5 starts it, and live
     * state 7, player errors, setControlsVisible, onBackPressed and onDestroy dispose it.
     */
    private Disposable timerDisposable;
    /**
     * Wall-clock millis when cellular live play reached state 5. Message 6 measures elapsed play
     * time from here.
     */
    private long startTime;
    private long endTime;
    private Disposable timerDisposable2;
    private Disposable retryDisposable;
    float lastX;
    float lastY;
    MonitorPlayer monitorPlayer;
    /**
     * False until the SD recording dates have loaded once. While it is false, live state 3 calls
     * loadSdRecordDates and live state 7 may force the first SD list load.
     */
    private boolean initialized = false;
    /**
     * Device-side definition on binocular cameras: -1 until a hd_sd reply arrives, then 2 for hd
     * or 1 for sd. While it is -1, selectDefinition changes the stream locally and saves the
     * choice in prefs instead of sending a device command.
     */
    private int hdSdLevel = -1;
    /**
     * 0 live, 1 SD playback, 2 cloud playback. The monitor and SD state callbacks return early in
     * the wrong mode, and the cloud callbacks pause or drop late results.
     */
    int playMode = 0;
    /**
     * Which player the warning banner's retry button restarts: 0 live, 1 SD, 2 cloud. The retry
     * handler copies it into playMode before restarting.
     */
    private int errorState = 0;
    /**
     * While false, updateProgress leaves the SD seek bar alone. It is cleared during a drag and at
     * the start of playSdMessage, and set again 800 ms after a seek or at the end of
     * playSdMessage.
     */
    private boolean autoPlay = true;
    /**
     * Set by onStop when the cloud or SD player was playing. onResume restarts the cloud clip only
     * when it is set, and clears it on every resume.
     */
    private boolean resumeOnStart = false;
    private int portraitSize = 0;
    /**
     * Direction of the next zoom-ruler panel animation. When true the next tap runs 1 to 0 and
     * collapses the panel; when false it runs 0 to 1 and opens it. It flips on every tap.
     */
    private boolean isFirstLoad = true;
    /**
     * Only assigned here; nothing in this class reads it.
     */
    private boolean deviceOnline = true;
    /**
     * Index of the playing SD item, or -1. playSdMessage sets it; switching to live or cloud
     * resets it, and the resume, seek and replay paths use it only while it lies inside
     * backMessages.
     */
    private int selectedIndex = -1;
    /**
     * Start time of the SD file being played. updateProgress subtracts it from player time to get
     * the position, and onPlayFileFinished ignores finish events whose file start differs from it.
     */
    private long playbackTime = -1L;
    /**
     * SD event filter passed to getPlaybackListV2: empty for all, or pir, key, live or alltime, as
     * chosen in applyPushTypeChoice.
     */
    private String currentRecordName = "";
    /**
     * SD recordings shown by backSdAdapter. A non-empty page 0 replaces the contents and later
     * pages append, so positions from the adapter double as indices here.
     */
    private final ArrayList<DataBackMessage> backMessages = new ArrayList<>();
    /**
     * Year, month and day markers for days that have cloud recordings. loadCloudDates fills them,
     * and the date dialog gets them when pickerMode is 0.
     */
    private final ArrayList<DateGroup> cloudDateGroups = new ArrayList<>();
    private int backPageIndex = 0;
    /**
     * The selected SD day, as the two values TimeUtils.parseDayRange returns. loadPlaybackList
     * multiplies both by 1000 before querying.
     */
    private long dayStartMillis = 0L;
    private long dayEndMillis = 0L;
    /**
     * The two type codes sent with each cloud event query. The first varies with the chosen filter
     * and the second is 32768 for every filter.
     */
    private final List<Integer> pageNumbers = new ArrayList<>();
    /**
     * Alarm id of the last cloud event loaded. Empty means the next query fetches a first page,
     * which also decides between finishRefresh and finishLoadMore; otherwise it is the cursor for
     * load more.
     */
    private String cloudEventId = "";
    /**
     * Position of the playing cloud event, or -1. When a clip completes, the event at this index
     * minus one plays next.
     */
    private int selectedCloudIndex = -1;
    /**
     * Cloud events shown by cloudAdapter. playCloudEvent reads its entries through the adapter's
     * data by the same positions.
     */
    private final ArrayList<DataCloudEvent> cloudEvents = new ArrayList<>();
    /**
     * The five SD filter labels, in the order applyPushTypeChoice handles indices 0 to 4 for
     * pickerMode 1.
     */
    private final ArrayList<String> cloudDates = new ArrayList<>();
    /**
     * Year, month and day markers for days that have SD recordings, filled by loadSdRecordDates.
     * The date dialog gets them when pickerMode is not 0.
     */
    private final ArrayList<DateGroup> sdDateGroups = new ArrayList<>();
    /**
     * Index of the chosen SD filter label in cloudDates, restored to the event label when the SD
     * page is shown.
     */
    private int cloudPushIndex = 0;
    /**
     * The selected cloud day from TimeUtils.parseDayRange, sent with every cloud event query.
     */
    private long cloudStartTime = 0L;
    private long cloudEndTime = 0L;
    /**
     * SD card state reported by the device's storage property. loadPlaybackList shows an empty
     * list for 0 and 4 without querying, and live state 3 offers formatting to owners when it is
     * 2.
     */
    private int sdState = 1;
    boolean hasFingerTrack = false; // funcList & 0x40000
    /**
     * Settings menu entries returned by getModuleItems. Owners start with four base items, and
     * readAllProperties adds feature items only after checking that no entry with the same title
     * exists.
     */
    private final ArrayList<MenuItem2> moduleItems = new ArrayList<>();
    /**
     * Settings with their current values, built from the property read in the order
     * readAllProperties adds them. updateModuleSetting writes new values into them as the device
     * reports changes.
     */
    private final ArrayList<DataModuleSetting> moduleSettings = new ArrayList<>();
    /**
     * Blocks a second snapshot until the first one reports. It is shared by the live and SD
     * snapshot buttons, and onSnapShotResult clears it after success or failure.
     */
    private boolean snapshotPending = false;
    /**
     * True while the blurred countdown mask is up. Code that shows the rocker or zoom controls
     * checks it and keeps them GONE.
     */
    private boolean controlsHidden = false;
    /**
     * Tracks the last orientation applied in onConfigurationChanged. Layout code, the hide timers
     * and the scale bookkeeping branch on it.
     */
    boolean isPortrait = true;
    private boolean isFirstResume = true;
    /**
     * Debounce for SD list taps. onBackItemClick clears it, and it comes back 499 ms later, so
     * extra taps in that window are ignored.
     */
    private boolean firstClick = true;
    private int cloudState = 0;
    private int deviceState = 0;
    /**
     * Counts property-read retries. Message 4 schedules a reread only while the count is below 3.
     */
    private int propertyReadRetries = 0;
    /**
     * Which playback page the date and event dialogs act on: 0 cloud, 1 SD. onPageSelected sets it
     * from the pager position, and cellular or demo devices fix it at 1.
     */
    private int pickerMode = 0;
    /**
     * Retry counters for handlePlayerError's branches. Live state 5 sets backwardCount to 2 and
     * forwardRetryCount to 5 and nothing here lowers them again, so after a first successful play
     * those two branches no longer fire.
     */
    private int backwardCount = 0;
    private int forwardRetryCount = 0;
    /**
     * Shared by live retries (retryPlay) and SD retries (retryPlayer); both branches stop at 2.
     * Live state 5 resets it to 0, and SD state 5 sets it to 2.
     */
    private int playerRetryCount = 0;
    private int retryCount = 0;
    /**
     * Counts SD retries on error 20002, up to 5. SD state 5 sets it to 5, which closes that
     * branch.
     */
    private int backRetryCount = 0;
    /**
     * True while the microphone permission request is open. The permission dialog can pause and
     * resume the activity, and onResume skips restarting playback while this is set.
     */
    private boolean micPermissionPending = false;
    /**
     * Debounce for onVideoReady. markFirstLoad sets it back to true 500 ms after each call.
     */
    private boolean firstLoad = true;
    /**
     * Whether the rocker panel clStreamLiveShake is open. ivStreamShake toggles it, and
     * adjustVideoHeight sets it once the preset panel has been sized.
     */
    private boolean shakePanelShown = false;
    /**
     * Bit 0x800 of funcList. It enables the rockers and presets through applyDeviceInfo and the
     * shake buttons in both layouts.
     */
    boolean hasExtraPanel = false;
    /**
     * Bit 0x20000 of funcList. It enables zoom controls, whose style depends on zoomVersion.
     */
    private boolean hasZoom = false;
    boolean isDemo = false;
    boolean hasAsked = false;
    /**
     * Number of talkers last reported by the device, lowered locally when this app stops talking.
     * onTalkPermissionResult refuses to start talk while it is 1 or more.
     */
    private byte talkerCount = 0;
    private String shareUrl = "";
    /**
     * Returned with result code 3 when the user leaves while live video is playing.
     */
    private final Intent resultIntent = new Intent();
    private boolean isFirstAudioLoaded = true;
    private int lastTranslationX = 0;
    /**
     * Zoom control style, saved per device tid: -1 unknown, 0 plus and minus buttons, above 0 a
     * ruler with that many steps. Ruler positions count down from the maximum, position =
     * zoomVersion × 10 − factor × 10.
     */
    private int zoomVersion = -1;

    /**
     * Main-thread handler for all delayed UI work. onDestroy and finish() clear all its messages
     * and callbacks.
     */
    private final Handler uiHandler = new HideHandler(this);
    private final EventListener clickListener; // 點擊時間軸要執行的內容
    private UserDevice userDevice;
    float touchScale;

    private boolean isSoundOn = true;

    //云端录像
    private int pageIndex = 0;
    /**
     * Counts SD date list retries. onError retries up to three times unless the code is 8000.
     */
    private int retryCount2 = 0;
    private long userId;
    private String pendingText;
    private String extraText;
    /**
     * Definition value for HD; 1 means SD. The same values go into prefs, the popup highlight and
     * changeDefinition.
     */
    private static final int STREAM_HD = 2;
    /**
     * Message 2 hides the playback control bar. Many calls use the literal 2, which is the same
     * message.
     */
    private static final int MSG_HIDE_CONTROL_BOTTOM = 2;
    /**
     * playMode value for live view.
     */
    private static final int MODE_LIVE = 0;
    /**
     * hdSdLevel value before any hd_sd reply.
     */
    private static final int HD_SD_UNKNOWN = -1;
    private long lastTime;
    private String currentName;

    private DialogInput  dialog;
    private final ArrayList<String> filesName = new ArrayList<>();
    private final ArrayList<DateGroup> groups = new ArrayList<>();
    private BackSDAdapter adapter;

    private int guardPosition;
    private Disposable disposable, disposable2;
    private DialogAllSetting deviceSetting;
    /**
     * Message 5 hides the landscape live controls; scheduleControlsHide arms it after 5 s.
     */
    private static final int MSG_HIDE_CONTROL = 5;
    /**
     * Enabled presets, read slot by slot from pos1 to pos9 so that they are in ascending pos
     * order. The add-preset gap search and savePreset's insert rely on that order.
     */
    private ArrayList<DataPreset> presets;
    private DialogDes_1 confirmDialog;
    private StreamHelper streamHelper;

    /**
     * Portrait scale to restore for live or SD after a rotation or mode switch. onScaleChanged
     * records it, and onDestroy saves whether it equals 1.0.
     */
    float currentScale;
    /**
     * Portrait scale to restore for cloud playback. resetViewTransforms applies it after layout
     * through applyCloudScale.
     */
    float cloudScale;
    private long timestamp;

    /**
     * The selected cloud day in yyyy.MM.dd form, put back into the date label when the cloud page
     * is shown.
     */
    private String currentTid;//云端查询当前日期
    /**
     * The selected SD day in yyyy.MM.dd form, put back into the date label when the SD page is
     * shown.
     */
    private String currentUid;//记录当前选中的日期

    private DialogDes_1 descDialog;
    /**
     * Counts cloud date list retries. loadCloudDates stops after 3, and an error containing
     * :10010, is not retried.
     */
    private int cloudDateRetries = 0;
    /**
     * The three cloud filter labels, in the order applyPushTypeChoice handles indices 0 to 2 for
     * pickerMode 0.
     */
    private final ArrayList<String> cloudEventTypes = new ArrayList<>();
    private String infoText;
    /**
     * The running calibration countdown. refreshControls disposes it, and it is also in
     * disposables.
     */
    private Disposable countdownDisposable;
    private boolean kbHidden;
    private int pendingCount = 0;

    private float gestureValue;
    private int lastSelectedPos = -1;
    private DialogAllSetting allSettingDialog;
    /**
     * The starting scale chosen in initPlayerView, either the fill scale or 1.
     */
    float defaultScale;
    /**
     * Default preference key prefixes live in the calls; the two fields on this line and the next
     * are only declared here.
     */
    private int backMessageIndex = 0;
    private long backMessageTime = 0L;
    private String fileSource = "";
    private Disposable taskDisposable;
    boolean hasHumanSensor = false;
    boolean isSwitching = false;
    private boolean hasPlay;
    private boolean firstResume = true;
    private int currentPage = 1;
    private boolean loadMoreEnabled = true;
    private ScaleListener.OnScaleChangedListener sizeListener;
    private boolean firstPlay = true;

    /**
     * Message 1 advances the cloud position display every second.
     */
    private static final int MSG_UPDATE_PLAY_TIME = 1;
    private String propertiesJson = ""; //缓存的设备属性 JSON
    private boolean skipProfiling;
    private String currentFileName;

    float touchStartY;
    float touchDistance;
    private float touchStartX;

    public StreamActivity() {
        // EventDispatcher delivers an int state. resumePlayback acts only on states 3 and 4,
        // restarting the player for the current mode.
        clickListener = this::resumePlayback;
    }

    /**
     * Shows the landscape overlay for live view. It places the optional controls (the collapsed
     * rocker, then the plus and minus buttons for zoomVersion 0 or the sideways ruler for
     * zoomVersion above 0) and then arms the auto-hide timer. onConfigurationChanged calls it when
     * going landscape in live mode, and so does the return-to-live tap in landscape.
     */
    private void applyViewLayout() {
        binding.gStreamFull.setVisibility(View.VISIBLE);
        if(!cellular) binding.tvStreamLiveFullKb.setVisibility(View.VISIBLE);

        // On a binocular camera, the right panel appears only when hdSdLevel is set and the
        // user's role is 0. On any other camera it always appears.
        if (!isBinocular || (isBinocular && hdSdLevel!=-1 && userDevice.role == 0)){
            binding.ivStreamLiveFullHdsd.setVisibility(View.VISIBLE);
        }

        // The landscape ethernet icon follows the portrait ethernet badge, which readAllProperties
        // shows only when the device reports a MAC or IP.
        if (binding.clStreamEquipmentEthernet.getVisibility() == View.VISIBLE) binding.ivStreamLiveFullEthernet.setVisibility(View.VISIBLE);

        // Binocular cameras show the linkage thumbnail whenever the landscape overlay appears,
        // whatever the zoom.
        if (isBinocular && binding.llLivePlayLinkage.getVisibility() == View.GONE) {
            binding.llLivePlayLinkage.setVisibility(View.VISIBLE);
        }

        // The same 36 size is used for the shake view and passed to scheduleControlsHide at the end.
        int h = SizeUtils.dp2px(36f);//itemSize

        // Collapses the landscape rocker to a 36 dp square aligned on the mute button's right edge
        // and centred vertically. Its close icon stays hidden because only a tap expands the
        // rocker.
        if (hasExtraPanel) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.vrStreamLiveFullShake.getLayoutParams();
            lp.leftMargin = 0;
            lp.width = h;
            lp.height = h;

            lp.leftToLeft = ConstraintSet.UNSET;
            lp.leftToRight = ConstraintSet.UNSET;

            lp.rightToRight = R.id.iv_stream_live_full_mute;
            lp.bottomToBottom = ConstraintSet.PARENT_ID;
            lp.topToTop = ConstraintSet.PARENT_ID;
            binding.vrStreamLiveFullShake.setLayoutParams(lp);
            // controlsHidden is true during a calibration countdown, so the rocker stays hidden
            // under the blur mask.
            binding.vrStreamLiveFullShake.setVisibility(controlsHidden ? View.GONE : View.VISIBLE);

            binding.ivStreamLiveFullShakeClose.setVisibility(View.GONE);
        }
        if (hasZoom) {
            // zoomVersion 0 uses separate plus and minus buttons in the bottom-right corner, each
            // 38 dp tall with 28 dp and 36 dp margins.
            if(zoomVersion == 0) {
                int w = SizeUtils.dp2px(38f);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.ivStreamLiveFullZoomIn.getLayoutParams();
                lp.rightMargin = SizeUtils.dp2px(28f);
                lp.bottomMargin = SizeUtils.dp2px(36f);
                lp.height = w;
                lp.leftToLeft = ConstraintSet.UNSET;
                lp.leftToRight = ConstraintSet.UNSET;
                lp.rightToRight = ConstraintSet.PARENT_ID;
                lp.bottomToBottom = ConstraintSet.PARENT_ID;
                binding.ivStreamLiveFullZoomIn.setLayoutParams(lp);
                binding.ivStreamLiveFullZoomIn.setVisibility(controlsHidden ? View.GONE : View.VISIBLE);

                lp = (ConstraintLayout.LayoutParams) binding.ivStreamLiveFullZoomOut.getLayoutParams();
                lp.height = w;
                binding.ivStreamLiveFullZoomOut.setLayoutParams(lp);
                binding.ivStreamLiveFullZoomOut.setVisibility(controlsHidden ? View.GONE : View.VISIBLE);
            } else if(zoomVersion > 0) {
                // zoomVersion above 0 uses the ruler panel and its toggle icon instead of buttons.
                binding.clZoomRuler.setVisibility(controlsHidden ? View.GONE : View.VISIBLE);
                binding.ivStreamLiveFullZoomAnim.setVisibility(controlsHidden ? View.GONE : View.VISIBLE);
                // The portrait-to-landscape re-layout runs only while the ruler still reports
                // portrait. setPortrait(false) flips that, so a second call does not swap width
                // and height back.
                if(binding.vzrZoomRuler.isPortrait()) {
                    binding.vzrZoomRuler.setPortrait(false);
                    int w = SizeUtils.dp2px(510f);
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.clZoomRuler.getLayoutParams();
                    // The panel turns sideways: the old width becomes the height and the width
                    // becomes 510 dp. It is then anchored to the left of the toggle icon with a 10
                    // dp gap and centred on it vertically.
                    lp.height = lp.width;
                    lp.width = w;
                    lp.bottomToBottom = binding.ivStreamLiveFullZoomAnim.getId();
                    lp.topToTop = binding.ivStreamLiveFullZoomAnim.getId();
                    lp.leftToLeft = ConstraintSet.UNSET;
                    lp.rightToRight = ConstraintSet.UNSET;
                    lp.rightToLeft = binding.ivStreamLiveFullZoomAnim.getId();
                    lp.rightMargin = SizeUtils.dp2px(10f);
                    binding.clZoomRuler.setLayoutParams(lp);

                    // 橫向排列：左右內距互換為上下
                    binding.ivZoomRulerPlus.setPadding(binding.ivZoomRulerPlus.getPaddingTop(), 0, binding.ivZoomRulerPlus.getPaddingBottom(), 0);
                    // The plus and minus icons swap their width and height for the same reason. A
                    // zero height then lets their constraints stretch them across the panel.
                    lp = (ConstraintLayout.LayoutParams) binding.ivZoomRulerPlus.getLayoutParams();
                    lp.rightToRight = ConstraintSet.UNSET;
                    lp.bottomToBottom = 0;
                    lp.width = lp.height;
                    lp.height = 0;
                    binding.ivZoomRulerPlus.setLayoutParams(lp);

                    binding.ivZoomRulerMinus.setPadding(SizeUtils.dp2px(4f),0, binding.ivZoomRulerMinus.getPaddingBottom(), 0);
                    lp = (ConstraintLayout.LayoutParams) binding.ivZoomRulerMinus.getLayoutParams();
                    lp.leftToLeft = ConstraintSet.UNSET;
                    lp.topToTop = 0;
                    lp.width = lp.height;
                    lp.height = 0;
                    binding.ivZoomRulerMinus.setLayoutParams(lp);

                    // The ruler itself spans between plus and minus horizontally and fills the
                    // height, so its vertical constraints are cleared.
                    lp = (ConstraintLayout.LayoutParams) binding.vzrZoomRuler.getLayoutParams();
                    lp.leftToRight = binding.ivZoomRulerPlus.getId();
                    lp.rightToLeft = binding.ivZoomRulerMinus.getId();
                    lp.bottomToTop = ConstraintSet.UNSET;
                    lp.topToBottom = ConstraintSet.UNSET;
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.width = 0;
                    binding.vzrZoomRuler.setLayoutParams(lp);

                }
            }

        }

        // Receives the 36 dp size as the rocker width, so the hide timer is armed because the
        // rocker counts as collapsed.
        scheduleControlsHide(h);
    }


    /**
     * The retry used for error codes 20004, 20005 and 20008. Each call counts toward the limit of
     * two that handlePlayerError checks.
     */
    private void retryPlay() {
        if (binding == null) return;
        playerRetryCount += 1;
        monitorPlayer.play();
    }

    /**
     * Zooms out while the button is held. ACTION_DOWN sends zoom -1 and ACTION_UP or ACTION_CANCEL
     * sends zoom 0 to stop; multi-touch and other actions return false so they pass on. The three
     * press images change together because the same listener serves the portrait, full-screen and
     * ruler minus buttons.
     */
    private boolean handleZoomTouch(View v, MotionEvent event) {
        if (event.getPointerCount() >= 2) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                binding.ivStreamZoomOut.setImageResource(R.mipmap.mip_zoom_out_press);
                binding.ivStreamLiveFullZoomOut.setImageResource(R.mipmap.mip_full_zoom_out_press);
                binding.ivZoomRulerMinus.setImageResource(R.mipmap.mip_zoom_minus_press);

                // A sent zoom makes the ruler position stale, so both indicators are hidden until
                // a zoom query reply sets a position again. A failed send only shows the error
                // toast.
                if (monitorPlayer.sendUserData("{\"data\":{\"zoom\":-1}}".getBytes()) != 0) {
                    ToastHelper2.show(getString(R.string.equipment_other_err));
                } else {
                    binding.vzrZoomRuler.setIndicatorShow(false);
                    binding.vzrStreamZoomRuler.setIndicatorShow(false);
                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                binding.ivStreamZoomOut.setImageResource(R.mipmap.mip_zoom_out);
                binding.ivStreamLiveFullZoomOut.setImageResource(R.mipmap.mip_full_zoom_out);
                binding.ivZoomRulerMinus.setImageResource(R.mipmap.mip_zoom_minus);

                if (monitorPlayer.sendUserData("{\"data\":{\"zoom\":0}}".getBytes()) != 0) {
                    ToastHelper2.show(getString(R.string.equipment_other_err));
                }
                return true;

            default:
                return false;
        }
    }

    /**
     * Puts the full-screen zoom buttons, 30 dp tall, next to the portrait middle guideline and
     * level with the mute button. updateControlsVisibility2 uses it for binocular cameras in
     * portrait live view.
     */
    private void adjustFullscreenButtons() {
        int h = SizeUtils.dp2px(30f);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.ivStreamLiveFullZoomIn.getLayoutParams();
        lp.rightMargin = 0;
        lp.bottomMargin = 0;
        lp.height = h;

        lp.rightToRight = ConstraintSet.UNSET;
        lp.rightToLeft = ConstraintSet.UNSET;

        lp.leftToRight = R.id.g_stream_live_full_middle;
        lp.bottomToBottom = R.id.iv_stream_live_mute;

        binding.ivStreamLiveFullZoomIn.setLayoutParams(lp);
        binding.ivStreamLiveFullZoomIn.setVisibility(controlsHidden ? View.GONE : View.VISIBLE);

        lp = (ConstraintLayout.LayoutParams) binding.ivStreamLiveFullZoomOut.getLayoutParams();
        lp.height = h;
        binding.ivStreamLiveFullZoomOut.setLayoutParams(lp);
        binding.ivStreamLiveFullZoomOut.setVisibility(controlsHidden ? View.GONE : View.VISIBLE);
    }

    /**
     * The live error cascade, tried in order: talk already in use; 20002 retried up to 5 times
     * after 500 ms; up to 2 backward retries for any code but 8000, re-registering the SDK first
     * on 20015; up to 2 plain retries for 20004, 20005 or 20008; and finally the reconnect banner
     * in live mode unless the code is 20013. Because backwardCount starts at 0, the backward
     * branch takes most first errors.
     */
    private void handlePlayerError(int code) {
        Logger.error(StreamActivity.class.getName(), String.format(Locale.ENGLISH,"mJWPlayer 1 error %d , %s", code, Utils.getErrorDescription(code)));
        if (binding == null) return;
        // A failed stream has no frames to capture, so the binocular snapshot timer stops, and the
        // linkage thumbnail is hidden on the next line.
        if(timerDisposable != null && !timerDisposable.isDisposed()) timerDisposable.dispose();
        binding.llLivePlayLinkage.setVisibility(View.GONE);
        if(code == 20151) { //  對講已被使用中
            ToastHelper2.show(getString(R.string.equipment_other_intercom));
            // Talk is stopped and both talk buttons revert to their off images.
            monitorPlayer.stopTalk(StreamActivity::logStatus);

            Drawable topDrawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.mip_stream_speak_off, null);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            binding.tvStreamLiveSpeak.setCompoundDrawables(null, topDrawable, null, null);
            binding.tvStreamLiveSpeak.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            binding.ivStreamLiveFullSpeak.setImageResource(R.mipmap.mip_stream_full_speak_off);
        } else if (code == 20002 && forwardRetryCount < 5) {
            // Skips forward after 500 ms, but only while forwardRetryCount is below 5.
            uiHandler.postDelayed(this::skipForward, 500);
        } else if (backwardCount < 2 && code != 8000) {
            if(code == 20015) {
                AppCompatActivity currentActivity = ActivityRegistry.getInstance().get("ComMainAct"); //重登入
                if (currentActivity != null) {
                    ComMainActivity mainActivity = (ComMainActivity) currentActivity;
                    // Re-registers with the main user's access id and token when the main activity
                    // is still registered; the retry is posted either way.
                    IoTVideoSdk.register(mainActivity.getMainUser().getTAccessId(), mainActivity.getMainUser().getTAccessToken());
                }
            }
            uiHandler.postDelayed(this::skipBackward, 1500);
        } else if(playerRetryCount < 2 && (code == 20004 || code == 20005 || code == 20008)) {
            binding.pbStreamLoading.setVisibility(View.VISIBLE);
            uiHandler.postDelayed(this::retryPlay, 500);
        } else if(playMode == 0 && code != 20013) { //顯示重連
            // The reconnect banner replaces the portrait live controls. 8000 has its own message,
            // and other codes show the generic text with the code, for example ": 20010".
            binding.gStreamNotFull.setVisibility(View.GONE);
            binding.tvStreamKb.setVisibility(View.GONE);
            binding.ivStreamStreamHdsd.setVisibility(View.GONE);
            if (!isBinocular)  binding.clStreamLiveBottomContent.setVisibility(View.GONE);

            binding.clStreamWarnTips.setVisibility(View.VISIBLE);
            if(code == 8000) {
                binding.tvStreamWarnTips.setText(getString(R.string.equipment_connect_err_8000));
            } else {
                binding.tvStreamWarnTips.setText(String.format(Locale.ENGLISH,"%s : %d",getString(R.string.equipment_connect_err), code));
            }
            binding.btnStreamWarnTips.setText(R.string.retry);
            // Marks live mode as the one the banner's retry restarts.
            errorState = 0;
        }

    }

    /**
     * The cloud tips dialog's button opens the purchase page and then closes the dialog.
     */
    private void onCloudTipsConfirm(View v)
    {
        jumpToWebPurchase();
        cloudTipsDialog.dismiss();
    }

    /**
     * Re-anchors the snapshot preview and the record-time label. In portrait they go under the
     * live label (live) or the back-to-live label (SD). In landscape they sit above the
     * full-screen snap and record buttons (live) or at the bottom (SD). All the constraints used
     * by any layout are cleared first, so no anchor from the other orientation or mode is left
     * behind.
     */
    private void updateTipsLayout(){
        ConstraintLayout.LayoutParams rightParam = (ConstraintLayout.LayoutParams) binding.llStreamSnapPreview.getLayoutParams();
        ConstraintLayout.LayoutParams leftParam = (ConstraintLayout.LayoutParams) binding.tvStreamLiveRecordTime.getLayoutParams();
        rightParam.topToBottom = ConstraintSet.UNSET;
        rightParam.bottomToTop = ConstraintSet.UNSET;
        rightParam.rightToRight = ConstraintSet.UNSET;
        rightParam.topMargin = 0;
        rightParam.bottomMargin = 0;

        leftParam.bottomToBottom = ConstraintSet.UNSET;
        leftParam.topToTop = ConstraintSet.UNSET;
        leftParam.bottomToTop = ConstraintSet.UNSET;
        leftParam.leftToLeft = ConstraintSet.UNSET;
        leftParam.rightMargin = 0;
        leftParam.bottomMargin = 0;

        if (isPortrait) {
            if(playMode == 0) {
                rightParam.topToBottom = R.id.tv_stream_lives;
                rightParam.leftToLeft = R.id.tv_stream_lives;
                leftParam.bottomToBottom = R.id.tv_stream_lives;
                leftParam.topToTop = R.id.tv_stream_lives;
            } else if(playMode == 1) {
                rightParam.topToBottom = R.id.tv_stream_2_live;
                rightParam.leftToLeft = R.id.tv_stream_2_live;
                leftParam.bottomToBottom = R.id.tv_stream_2_live;
                leftParam.topToTop = R.id.tv_stream_2_live;
            }
            // In portrait the preview sits 9 dp below its label and the record time is pinned 13
            // dp from the right edge.
            rightParam.topMargin = SizeUtils.dp2px(9f);
            leftParam.rightToRight = ConstraintSet.PARENT_ID;
            leftParam.rightMargin = SizeUtils.dp2px(13f);
        } else {
            rightParam.bottomToTop = binding.ivStreamLiveFullSnap.getId();
            rightParam.leftToLeft = binding.ivStreamLiveFullSnap.getId();
            rightParam.rightToRight = binding.ivStreamLiveFullSnap.getId();

            int margin = 0;
            if(playMode == 0) {
                margin = SizeUtils.dp2px(16f);
                leftParam.bottomToTop = binding.ivStreamLiveFullRecord.getId();
                leftParam.leftToLeft = binding.ivStreamLiveFullRecord.getId();
                leftParam.rightToRight = binding.ivStreamLiveFullRecord.getId();
            } else if(playMode == 1) {
                margin = SizeUtils.dp2px(40f);
                leftParam.bottomToBottom = ConstraintSet.PARENT_ID;
                // SD landscape: the label's width is fed through dp2px after subtracting 32,
                // halving and adding 60. For example, a width of 92 gives (92 − 32) / 2 + 60 = 90
                // dp.
                leftParam.rightMargin = SizeUtils.dp2px((leftParam.width - 32)/2 + 60);
            }
            rightParam.bottomMargin = margin;
            leftParam.bottomMargin = margin;
        }
        binding.llStreamSnapPreview.setLayoutParams(rightParam);
        binding.tvStreamLiveRecordTime.setLayoutParams(leftParam);
    }


    /**
     * Runs every 2 s from the timer set in initMonitorPlayer. It shows the average rate in KB/s
     * with two decimals, for example 20480 bytes per second shows "20.00 KB/s". It returns once
     * binding is gone.
     */
    private void onBitrateUpdate(Long tick) throws Exception {
        if (binding == null) return;
        String speed = String.format(Locale.ENGLISH,"%.2f KB/s", (1.0f * monitorPlayer.getAvBytesPerSec() / 1024));
        binding.tvStreamKb.setText(speed);
        binding.tvStreamLiveFullKb.setText(speed);
    }

    /**
     * Retry path for the PTZ calibration result query, posted 500 ms after a failed send at the
     * end of the 300 s countdown. A second failure shows an error and drops the loading dialog.
     */
    private void startPtzCalibration() {
        if (monitorPlayer.sendUserData("{\"data\":{\"ptz_cali_auto\":\"inquire\"}}".getBytes()) != 0) {
            ToastHelper2.show(getString(R.string.equipment_other_err));
            dismissDialog();
        }
    }



    /**
     * Switches to ruler zoom: hides the full-screen plus and minus buttons, gives both rulers
     * zoomVersion steps, shows the portrait ruler with its buttons and sends ruler drags on either
     * ruler to onZoomMove.
     */
    private void setZoomNumbers(int zoomVersion) {
        binding.ivStreamLiveFullZoomIn.setVisibility(View.GONE);
        binding.ivStreamLiveFullZoomOut.setVisibility(View.GONE);
        binding.vzrZoomRuler.setNumbers(zoomVersion);
        binding.vzrStreamZoomRuler.setNumbers(zoomVersion);
        binding.vzrStreamZoomRuler.setVisibility(View.VISIBLE);
        binding.ivStreamZoomIn.setVisibility(View.VISIBLE);
        binding.ivStreamZoomOut.setVisibility(View.VISIBLE);
        ViewZoomRuler.OnZoomMoveListener listener = position -> onZoomMove(position);
        binding.vzrZoomRuler.setZoomMoveListener(listener);
        binding.vzrStreamZoomRuler.setZoomMoveListener(listener);

        bindTouchListeners();
    }


    /**
     * Handles every user-data reply from the device. Replies echo the request, so each branch
     * finds its command by a substring of the re-serialized reply and reads result as an int, a
     * double or a string. The mt_data test is last because it matches any reply containing that
     * word. Failures without their own toast set hasError and get one generic toast at the end,
     * and a JSON parse failure gets the same toast.
     */
    private void handleUserData(byte[] bytes) {
        if (binding == null) return;
        // Each reply ends whatever loading dialog the command opened, whatever branch matches.
        dismissDialog();
        String reply = new String(bytes);
        Logger.debug(StreamActivity.class.getName(), " 1 setUserDataListener : " + reply);
        boolean hasError = false;
        try {
            JSONObject replyJson = new JSONObject(reply);
            String replyText = replyJson.toString();
            // The PTZ calibration point reply advances the on-screen calibration layout only when
            // that layout is showing.
            if (replyText.contains("{\"data\":{\"ptz_cali\":\"set\",\"px\":")) {
                    if (replyJson.getInt("result") == 0) {
                        if (binding.jwPlayer1.getPtzCalibrationLayout() != null && binding.jwPlayer1.getPtzCalibrationLayout().getVisibility() == View.VISIBLE) {
                            binding.jwPlayer1.getPtzCalibrationLayout().onCalibrationSet();
                        }
                    }else{
                        hasError = true;
                    }
            } else if (replyText.contains("{\"data\":{\"ptz_finger_track\":{\"px\":")) {
                // Finger-track replies use these codes: -101 4G restart, -103 auto calibration
                // running, -2 zoom calibration running, 1 already tracking. Any other non-zero
                // code is a generic error.
                int result = replyJson.getInt("result");
                if (result == -101) {//设备4G重启中
                    ToastHelper2.show(getString(R.string.device_4g_resetting));
                } else if (result == -103) {//云台自动校准中
                    ToastHelper2.show(getString(R.string.ptz_calibrationing));
                } else if (result == -2) {//zoom校准中
                    ToastHelper2.show(getString(R.string.zoom_calibration_in_progress));
                } else if (result == 1) {//手动指针追踪中
                    ToastHelper2.show(getString(R.string.ptz_fingertracking_Processing));
                } else if (result != 0) {
                    hasError = true;
                }
            } else if (replyText.contains("{\"data\":{\"ptz_cali_auto\":\"start\"}")) {
                // Auto calibration accepted: 0 starts the 300 s countdown, and updateCountdown
                // queries the outcome when it ends.
                int result = replyJson.getInt("result");
                if (result == 0) {
                    showCountdownTip(getString(R.string.ptz_calibration_tips_1), 300);
                } else if (result == -101) {//设备4G重启中
                    ToastHelper2.show(getString(R.string.device_4g_resetting));
                } else if (result == -103) {//云台自动校准中
                    ToastHelper2.show(getString(R.string.ptz_calibrationing));
                } else if (result == -2) {//zoom校准中
                    ToastHelper2.show(getString(R.string.zoom_calibration_in_progress));
                } else {
                    hasError = true;
                }
            } else if (replyText.contains("{\"data\":{\"ptz_cali_auto\":\"inquire\"}")) {
                // The outcome of the query sent at the end of the PTZ countdown: 0 completed,
                // anything else failed.
                if (replyJson.getInt("result") == 0) {//云台校准已完成
                    ToastHelper2.show(getString(R.string.ptz_calibration_completed));
                } else {//云台校准失败
                    ToastHelper2.show(getString(R.string.ptz_calibration_failed));
                }
            } else if (replyText.contains("{\"data\":{\"zoom\":100}")) {//校准zoom
                int result = replyJson.getInt("result");
                if (result == 0) {
                    showCountdownTip(getString(R.string.zoom_calibration_tips_1), 120);
                } else if (result == -101) {//设备4G重启中
                    ToastHelper2.show(getString(R.string.device_4g_resetting));
                } else if (result == -103) {//云台自动校准中
                    ToastHelper2.show(getString(R.string.ptz_calibrationing));
                } else if (result == -2) {//zoom校准中
                    ToastHelper2.show(getString(R.string.zoom_calibration_in_progress));
                } else {
                    hasError = true;
                }
            } else if (replyText.contains("{\"data\":{\"zoom\":200}")) {
                int version = 0;
                if (replyJson.has("version")) {
                    version = replyJson.getInt("version");
                }
                //version>0且与当前zoomVersion不同时，保存新版本号并显示ruler
                if (version > 0) {
                    if (zoomVersion != version) {
                        zoomVersion = version;
                        PrefsHelper.putInt("SHARE_PRE_ZOOM_VERSION_" + userDevice.device.getTid(), zoomVersion);
                        setZoomNumbers(zoomVersion);
                    }
                    // result is the current zoom factor, and values between 0 and 1 count as 1. A
                    // result of -1 hides the indicators, and other negative values are ignored.
                    double result = replyJson.getDouble("result");
                    if (result>=0) {
                        if (result < 1) {
                            result = 1;//小于1时按1处理
                        }
                        // The ruler position counts down from the maximum: version 5 and result
                        // 2.5 give 50 − 25 = 25, and result 1 gives 40.
                        int p = (int) (zoomVersion * 10 - result * 10);
                        Logger.debug(StreamActivity.class.getName(), "  zoom  200 pos : " + p);
                        binding.vzrZoomRuler.setPosition(p, false);
                        binding.vzrStreamZoomRuler.setPosition(p, false);
                    } else if (result == -1) {//返回-1时隐藏指示器
                        binding.vzrZoomRuler.setIndicatorShow(false);
                        binding.vzrStreamZoomRuler.setIndicatorShow(false);
                    }
                } else {
                    //version不大于0时，zoomVersion归0并保存
                    if (zoomVersion != 0) {
                        zoomVersion = 0;
                        PrefsHelper.putInt("SHARE_PRE_ZOOM_VERSION_" + userDevice.device.getTid(), zoomVersion);
                        updateControlsVisibility2();
                    }
                }
            } else if (replyText.contains("{\"data\":{\"zoom_go\":")) {//控制zoom
                int result = replyJson.getInt("result");
                if (result != 0) {//没成功时，显示一个旧的zoom位置
                    // A failed zoom_go restores the position that onZoomMove stored before the
                    // move.
                    int p = binding.vzrZoomRuler.getPrePos();
                    binding.vzrZoomRuler.setPosition(p, false);
                    binding.vzrStreamZoomRuler.setPosition(p, false);
                    if (result == -101) {//设备4G重启中
                        ToastHelper2.show(getString(R.string.device_4g_resetting));
                    } else if (result == -103) {//云台自动校准中
                        ToastHelper2.show(getString(R.string.ptz_calibrationing));
                    } else if (result == -2) {//zoom校准中
                        ToastHelper2.show(getString(R.string.zoom_calibration_in_progress));
                    } else {
                        hasError = true;
                    }
                }
            } else if (replyText.contains("{\"data\":{\"zoom\":0}")) {//查询zoom值
                // A zoom query answer. Between 0 and 1 nothing changes; the ruler moves only for 1
                // or more and only in ruler mode, for example version 3 and result 2 give 30 − 20
                // = 10.
                double result = replyJson.getDouble("result");
                if (result < 0) {//小于0时提示错误
                    hasError = true;
                } else if (result >= 1) {//只有在zoom版本号正常的情况下，才更新ruler
                    if (zoomVersion > 0) {
                        int p = (int) ((zoomVersion * 10) - result * 10);
                        Logger.debug(StreamActivity.class.getName(), "  zoom  0 pos : " + p);
                        binding.vzrZoomRuler.setPosition(p, false);
                        binding.vzrStreamZoomRuler.setPosition(p, false);
                    }
                }
            } else if (replyText.contains("{\"data\":{\"hd_sd\":\"get\"}")) {
                String hdSdResult = replyJson.getString("result");
                if (hdSdResult.equals("hd") || hdSdResult.equals("sd")) {
                    // Any result other than "hd" or "sd" is ignored, so hdSdLevel keeps its old
                    // value.
                    int hdSdLevel = hdSdResult.equals("hd") ? 2 : 1;
                    this.hdSdLevel = hdSdLevel;
                    // Icons change even when the button stays hidden, so they are right once it
                    // appears. The button is shown only for owners in live view while playing, in
                    // the current orientation's version.
                    binding.ivStreamStreamHdsd.setImageResource(hdSdLevel == 2 ? R.mipmap.mip_stream_live_fhd : R.mipmap.mip_stream_live_hd);
                    binding.ivStreamLiveFullHdsd.setImageResource(this.hdSdLevel == 2 ? R.mipmap.mip_stream_live_fhd_full : R.mipmap.mip_stream_live_hd_full);
                    if (userDevice.role == 0) {
                        if (isPortrait) {
                            if (playMode == 0 && monitorPlayer.isPlaying()) {
                                binding.ivStreamStreamHdsd.setVisibility(View.VISIBLE);
                            }
                        }
                        if (!isPortrait) {
                            if (playMode == 0 && monitorPlayer.isPlaying()) {
                                binding.ivStreamLiveFullHdsd.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            } else if (replyText.contains("{\"data\":{\"hd_sd\":\"set\",\"val\":\"hd\"}")) {
                // hd and sd confirmations set hdSdLevel to 2 or 1, update both icons and close the
                // definition popup. A failed set keeps the old level.
                if (replyJson.getInt("result") == 0) {
                    hdSdLevel = 2;
                    binding.ivStreamLiveFullHdsd.setImageResource(R.mipmap.mip_stream_live_fhd_full);
                    binding.ivStreamStreamHdsd.setImageResource(R.mipmap.mip_stream_live_fhd);
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                } else {
                    hasError = true;
                }
            } else if (replyText.contains("{\"data\":{\"hd_sd\":\"set\",\"val\":\"sd\"}")) {
                if (replyJson.getInt("result") == 0) {
                    hdSdLevel = 1;
                    binding.ivStreamLiveFullHdsd.setImageResource(R.mipmap.mip_stream_live_hd_full);
                    binding.ivStreamStreamHdsd.setImageResource(R.mipmap.mip_stream_live_hd);
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                } else {
                    hasError = true;
                }
            } else if (replyText.contains("mt_data")) {// 写指令返回


                // mt_data replies carry their code inside data, not in result. For example
                // {"data":{"mt_data":-200}} shows the maximum-angle toast.
                int result = new JSONObject(reply).getJSONObject("data").getInt("mt_data");
                if(result == 0){
                    if (callback != null) {
                        callback.onComplete();
                    }
                }else if(result == -200) {//已到达云台最大运动角度
                    ToastHelper2.show(getString(R.string.equipment_rocker_max_angle));
                }else if (result == -201) {
                    hasError = true;
                }else if(result == -202 || result == -101) {//设备4G重启中
                    ToastHelper2.show(getString(R.string.device_4g_resetting));
                }else if(result == -103){
                    ToastHelper2.show(getString(R.string.ptz_calibrationing));
                }else if(result == -2){
                    ToastHelper2.show(getString(R.string.zoom_calibration_in_progress));
                }
                // The callback is cleared after every mt_data reply, success or not, and the
                // add-preset button is re-enabled because the add flow disables it until the reply
                // arrives.
                callback=null;
                if(binding!=null) {
                    binding.ivStreamLivePresetAdd.setClickable(true);
                    binding.ivStreamLivePresetAdd.setEnabled(true);
                }
            }
            if (hasError) {
                ToastHelper2.show(getString(R.string.http_code_other_1));
            }
        } catch (JSONException e) {
            ToastHelper2.show(getString(R.string.http_code_other_1));
            Logger.error(StreamActivity.class.getName(), "setUserDataListener e : " + e.toString());
        }
    }

    /**
     * Called once a second with the tick count from 0. The display shows (totalSeconds − 1) −
     * tick, so 120 shows 119 s down to 1 s and finishes on tick 119. On finish, 120 is zoom
     * calibration (toast) and 300 is PTZ calibration, which sends the result query, retried once
     * after 500 ms. refreshControls then ends the countdown.
     */
    private void updateCountdown(int totalSeconds, String rightText, Long seconds) throws Exception {
        if (binding == null) return;
        if (seconds >= (totalSeconds - 1)) {
            if (totalSeconds == 120) {
                ToastHelper2.show(getString(R.string.zoom_calibration_complete));//Zoom校准完成
            } else if (totalSeconds == 300) {
                showLoading();
                long result = monitorPlayer.sendUserData("{\"data\":{\"ptz_cali_auto\":\"inquire\"}}".getBytes());
                if (result != 0) {
                    uiHandler.postDelayed(() -> startPtzCalibration(), 500);//发送失败时500毫秒后重试
                }
            }
            refreshControls();
            return;
        }
        // Two blank lines separate the tip from the seconds, the same layout showCountdownTip uses
        // for the first value.
        binding.tvBlurMask.setText(String.format(Locale.ENGLISH, "%s\n\n%d s",
                rightText, ((totalSeconds - 1) - seconds)));
    }

    /**
     * Stops talk if it is running and turns both talk buttons off. showError forces the button
     * reset even when no talk is running, which the mode switches and onStop rely on.
     */
    private void resetTalkState(boolean showError) {
        if (monitorPlayer.isTalking() || showError) {
            if(monitorPlayer.isTalking()) {
                // The talk button stays unclickable until onTalkerNumberChanged makes it clickable
                // again.
                binding.tvStreamLiveSpeak.setClickable(false);
                monitorPlayer.stopTalk(StreamActivity::logStopTalk);
                // The local count is lowered so that onTalkPermissionResult does not treat the
                // line as busy before the device reports a new count.
                if (talkerCount > 0) talkerCount--;
            }
            binding.ivStreamLiveFullSpeak.setImageResource(R.mipmap.mip_stream_full_speak_off);
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.mip_stream_speak_off, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            binding.tvStreamLiveSpeak.setCompoundDrawables(null, drawable, null, null);
            binding.tvStreamLiveSpeak.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
        }
    }

    /**
     * Snapshot callback for the live and SD players. Success adds the file to the media scanner
     * and shows the thumbnail, loaded from s, with rounded corners. Failure shows an error toast.
     */
    private void onSnapShotResult(String path, int i, String s) {
        Logger.debug(StreamActivity.class.getName(), "ISnapShotListener i : " + i + " , s : " + s);
        if (binding == null) return;
        if (i == 0) {
            MediaScanner.scanFile(path);
            if (binding.llStreamSnapPreview.getVisibility() == View.GONE) {
                binding.llStreamSnapPreview.setVisibility(View.VISIBLE);
                // Hides the preview one second later through message 3. Only a preview that was
                // hidden starts the timer; while it is showing, a new image replaces the thumbnail
                // without restarting the timer.
                uiHandler.removeMessages(3);
                uiHandler.sendEmptyMessageDelayed(3, 1000L);
            }
            GlideApp.with(getApplicationContext()).load(s)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(6)))
                    .into(binding.ivStreamSnapPreview);
        } else {
            ToastHelper2.show(getString(R.string.equipment_other_err));
        }

        // Releases the snapshot guard after success and after failure, so the next tap can shoot.
        snapshotPending = false;
    }

    /**
     * loadMore 0 is a refresh and 1 loads more. An empty cloudEventId means the first page is
     * requested.
     */
    private void loadCloudEvents(int loadMore) {
        // On a refresh, owners are offered a purchase entry instead of a query when
        // AppPaths.enabled is false. Load-more and shared users always query.
        if (!AppPaths.enabled && userDevice.role == 0 && loadMore == 0) {
            if (binding == null) return;
            String str = null;
            // Free claim is offered when freeCloud is 1 and the device has never had cloud or its
            // expiry notice is showing. Otherwise a device that never had cloud gets the buy
            // label, and all other cases fall through to the query.
            if (userDevice.device.freeCloud == 1 && (userDevice.device.getLastCloudEndTime() == 0 || (userDevice.device.getLastCloudEndTime() != 0 && binding.tvStreamCloudExpiredTxt.getVisibility() == View.VISIBLE))) {//提示免费领取
                str = String.format(Locale.ENGLISH, "%s >", getString(R.string.pay_free));
            } else if (userDevice.device.getLastCloudEndTime() == 0) {
                str = String.format(Locale.ENGLISH, "%s >", getString(R.string.cloud_buy_title));
            }
            if (str != null) {
                backAdapter.getCloudFragment().getRefreshLayout().finishRefresh();
                backAdapter.getCloudFragment().getRefreshLayout().setNoMoreData(true);
                cloudEvents.clear();
                cloudAdapter.notifyDataSetChanged();
                backAdapter.getCloudFragment().showEmptyView(str, view -> jumpToWebPurchase());
                return;
            }
        }

        // Asks for up to 50 events after cloudEventId in the selected day, filtered by the two
        // codes in pageNumbers. The reply handlers switch to the UI thread and return if the
        // activity is gone.
        VasMgr.getVasService().getEventListWithDeviceId(userDevice.device.getTid(), cloudStartTime, cloudEndTime, pageNumbers, 50, cloudEventId, true, new SubscriberListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject) {
                runOnUiThread(() -> {
                    if (binding == null) return;
                    Logger.debug(StreamActivity.class.getName(), String.format("loadCloudDatas : %s", jsonObject));
                    DataCloudEntity entity = JSONUtils.JsonToEntity(jsonObject.toString(), DataCloudEntity.class);
                    // A non-empty first page replaces the list and re-arms load more; a later page
                    // appends.
                    if (entity != null && entity.data != null && entity.data.list != null && entity.data.list.size() > 0 && TextUtils.isEmpty(cloudEventId)) {
                        cloudEvents.clear();
                        backAdapter.getCloudFragment().getRefreshLayout().resetNoMoreData();
                    }
                    // && binds tighter than ||, so an empty view is shown for a missing entity or
                    // data, or for an empty list on a first page. An empty later page only ends
                    // load more.
                    if (entity == null || entity.data == null || (entity.data.list == null || entity.data.list.size() == 0) && TextUtils.isEmpty(cloudEventId)) {
                        resetCloudList();
                    } else if (entity.data.list == null || entity.data.list.size() == 0) {//加载更多时没有数据
                        backAdapter.getCloudFragment().getRefreshLayout().finishLoadMoreWithNoMoreData();
                    } else {
                        if (TextUtils.isEmpty(cloudEventId)) {
                            backAdapter.getCloudFragment().getRefreshLayout().finishRefresh();
                        } else {
                            backAdapter.getCloudFragment().getRefreshLayout().finishLoadMore();
                        }
                        backAdapter.getCloudFragment().getRefreshLayout().setEnableLoadMore(true);
                        backAdapter.getCloudFragment().setEditMode(false);
                        // Each event takes the reply's image URL prefix. The adapter filters by
                        // the label now shown in the event selector.
                        String prefix = entity.data.imgUrlPrefix;
                        String filterType = binding.tvStreamPlaybackEvent.getText().toString();
                        boolean isEdit2 = backAdapter.getCloudFragment().isEditMode();
                        for (DataCloudEntity.DataEntity.ListEntity item : entity.data.list) {
                            cloudEvents.add(new DataCloudEvent(item, prefix, isEdit2));
                        }
                        //根据类型过滤
                        cloudAdapter.setFilterType(filterType);
                        cloudAdapter.notifyDataSetChanged();
                        // The last event's alarm id becomes the cursor, so the next load more
                        // continues after it.
                        cloudEventId = cloudEvents.get(cloudEvents.size() - 1).entity.alarmId;
                        if (loadMore == 1) {
                            ToastHelper2.show(getString(R.string.ui_more_loaded));
                        }
                    }
                });
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                runOnUiThread(() -> {
                    if (binding == null) return;
                    // Load-more failures change nothing on screen and are only logged.
                    if (loadMore != 1) {
                        // Failures whose message contains ":10010," or ":14003," are shown as an
                        // empty list rather than a network error.
                        if (throwable.getMessage().contains(":10010,") || throwable.getMessage().contains(":14003,")) {
                            resetCloudList();
                        } else {
                            cloudEvents.clear();
                            cloudAdapter.notifyDataSetChanged();
                            cloudAdapter.showEmptyView(getString(R.string.http_code_other_2), R.drawable.vector_no_data_ufo);
                            if (TextUtils.isEmpty(cloudEventId)) {
                                backAdapter.getCloudFragment().getRefreshLayout().finishRefresh();
                            } else {
                                backAdapter.getCloudFragment().getRefreshLayout().finishLoadMore();
                            }
                            backAdapter.getMessageFragment().getRefreshLayout().setNoMoreData(true);
                        }
                    }
                });
                Logger.error(StreamActivity.class.getName(), String.format("loadCloudDatas : %s", throwable.getMessage()));
            }
        });
    }

    /**
     * Binocular layout: clPlayRoot is full width and hangs from the toolbar's top, with the
     * calculated height.
     */
    private void updateBottomLayout() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clPlayRoot.getLayoutParams();
        // The value from ScreenUtils.getScreenWidth() is scaled by 9/16 and doubled, then SizeUtils.dp2px(2.0f) is added. For a
        // screen width of 1080 the part before the addition is 1080 / 16 * 9 * 2 = 1215.
        int topHeight = (int) (com.blankj.utilcode.util.ScreenUtils.getScreenWidth() * 1.0f / 16 * 9 * 2) + SizeUtils.dp2px(2.0f);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.bottomToBottom = ConstraintSet.UNSET;
        layoutParams.leftToLeft = ConstraintSet.UNSET;
        layoutParams.rightToRight = ConstraintSet.UNSET;

        layoutParams.height = topHeight;
        layoutParams.topToTop = R.id.toolbar;
        binding.clPlayRoot.setLayoutParams(layoutParams);
    }

    /**
     * The first clip sets the URI; after that, if a URI and media player exist, switchVideoUri
     * changes clips in place. start() follows either way.
     */
    private void playCloudVideo(DataCloudEvent data) {
        Uri uri = Uri.parse(data.m3u8Url);
        if (binding.ijkPlayer.getUri() != null && binding.ijkPlayer.getMediaPlayer() != null) {
            binding.ijkPlayer.switchVideoUri(uri);
        } else {
            binding.ijkPlayer.setVideoURI(uri);
        }
        binding.ijkPlayer.start();
    }

    /**
     * A tap on the video. In landscape live view it flips the full-screen group and shows or hides
     * its optional parts with it; in portrait live view it does nothing. In SD or cloud mode it
     * toggles the bottom bar, which hides itself 4999 ms after appearing through message 2.
     */
    private void updateControlsVisibility() {
        if (playMode == MODE_LIVE) {
            if (!isPortrait) {
                boolean isVisible = binding.gStreamFull.getVisibility() == View.VISIBLE;
                binding.gStreamFull.setVisibility(isVisible ? View.GONE : View.VISIBLE);
                if (isVisible) {
                    binding.tvStreamLiveFullKb.setVisibility(View.GONE);
                    binding.ivStreamLiveFullHdsd.setVisibility(View.GONE);
                    binding.ivStreamLiveFullEthernet.setVisibility(View.GONE);
                    binding.vrStreamLiveFullShake.setVisibility(View.GONE);
                    binding.ivStreamLiveFullShakeClose.setVisibility(View.GONE);
                    binding.ivStreamLiveFullZoomIn.setVisibility(View.GONE);
                    binding.ivStreamLiveFullZoomOut.setVisibility(View.GONE);
                    binding.clZoomRuler.setVisibility(View.GONE);
                    binding.ivStreamLiveFullSpeak.setVisibility(View.GONE);
                } else {
                    if (!cellular) {
                        binding.tvStreamLiveFullKb.setVisibility(View.VISIBLE);
                    }
                    // The HD/SD toggle always shows outside isBinocular. Inside it, the toggle
                    // shows only when a device is selected and its role is 0; userDevice is read
                    // only once hdSdLevel is set.
                    if (!isBinocular || (isBinocular && hdSdLevel != HD_SD_UNKNOWN && userDevice.role == 0)) {
                        binding.ivStreamLiveFullHdsd.setVisibility(View.VISIBLE);
                    }
                    if (binding.clStreamEquipmentEthernet.getVisibility() == View.VISIBLE) {
                        binding.ivStreamLiveFullEthernet.setVisibility(View.VISIBLE);
                    }
                    if (hasExtraPanel) {
                        // The close icon's visibility depends on the rocker's laid-out width, so
                        // it is checked after the rocker's next layout pass.
                        binding.vrStreamLiveFullShake.setVisibility(controlsHidden ? View.GONE : View.VISIBLE);
                        binding.vrStreamLiveFullShake.post(this::updateTipVisibility);
                    }
                    if (hasZoom) {
                        if (zoomVersion == 0) {
                            binding.ivStreamLiveFullZoomIn.setVisibility(controlsHidden ? View.GONE : View.VISIBLE);
                            binding.ivStreamLiveFullZoomOut.setVisibility(controlsHidden ? View.GONE : View.VISIBLE);
                        } else if (zoomVersion > 0) {
                            binding.clZoomRuler.setVisibility(controlsHidden ? View.GONE : View.VISIBLE);
                            binding.ivStreamLiveFullSpeak.setVisibility(controlsHidden ? View.GONE : View.VISIBLE);
                        }
                    }
                    // Passes the rocker's current width, so the hide timer is not armed while the
                    // rocker is expanded.
                    scheduleControlsHide(binding.vrStreamLiveFullShake.getWidth());
                }
            }
        } else {
            boolean isVisible = binding.playControlBottom.getVisibility() == View.VISIBLE;
            binding.playControlBottom.setVisibility(isVisible ? View.GONE : View.VISIBLE);
            if (!isVisible) {
                uiHandler.removeMessages(MSG_HIDE_CONTROL_BOTTOM);
                uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_BOTTOM, 4999);
            }
        }
    }

    /**
     * Posted after the SD-only pager is set, so the fragment's refresh layout exists when the
     * listeners are attached.
     */
    private void refreshLayoutIfBound() {
        if (binding == null) {
            return;
        }
        bindBackPlayerListeners();
    }

    /**
     * Builds the SD player and wires error, state, file-finish and time callbacks before giving it
     * jwPlayer1 as the render view. It is not connected here; playSdMessage sets its source.
     */
    private void initPlaybackPlayer() {
        playbackPlayer = new PlaybackPlayer();
        playbackPlayer.setErrorListener(this::onBackPlayerError);

        playbackPlayer.setStatusListener(this::onBackPlayerState);

        playbackPlayer.setPlaybackInnerUserDataLister(new IPlaybackInnerUserDataLister() {
            @Override
            public void onPlayFileStart(long param) {

            }

            @Override
            public void onPlayFileFinished(long param) {
                if (binding == null) {
                    return;
                }
                // Finish events count only while an SD item is selected and only for the file that
                // is playing; param must equal playbackTime.
                if (selectedIndex > -1) {
                    Logger.debug(StreamActivity.class.getName(), String.format(Locale.ENGLISH, "mBackPlayer FileFinish : %d , mCurSDStartIndex : %d ", param, playbackTime));
                    if (playbackTime != param) {
                        return;
                    }
                    // The bar is left showing at full length with the play icon, which onClick
                    // reads as "ended" to replay.
                    binding.playControlBottom.setVisibility(View.VISIBLE);
                    int max = binding.playControlSeek.getMax();
                    binding.playControlPosition.setText(TimeUtils.formatDuration(max, true));
                    binding.playControlSeek.setProgress(max);
                    binding.playControlStart.setImageResource(R.drawable.vector_ijk_play);

                    // Plays the item at index minus one next. At index 0 nothing is left, so the
                    // player pauses, stops recording and schedules stopIfIdle after 60 s.
                    if (selectedIndex - 1 >= 0 && selectedIndex <= backMessages.size()) {
                        selectedCloudIndex--;
                        selectedIndex--;
                        playSdMessage(selectedIndex, -1L);
                    } else {
                        uiHandler.postDelayed(this::stopIfIdle, 60000);

                        resetRecordState();

                        playbackPlayer.pause((state, text) ->
                                Logger.debug(StreamActivity.class.getName(),
                                        String.format(Locale.ENGLISH, " mBackPlayer pause : %d , s : %s", state, text)));
                    }
                }
            }

            // Disconnects the SD player a minute after the last file ends, but only if neither
            // player has started since and no item before the selection has become playable.
            private void stopIfIdle() {
                if (binding == null) {
                    return;
                }
                if (!playbackPlayer.isPlaying() && !monitorPlayer.isPlaying() && (selectedIndex - 1 < 0 || selectedIndex > backMessages.size())) {
                    if (!playbackPlayer.isConnectingOrConnectedDev()) {
                        return;
                    }
                    playbackPlayer.stop();
                }
            }

            @Override
            public void onSeekRet(boolean p0, long time) {

            }

            @Override
            public void onViewerNumberChanged(byte p0) {
            }
        });
        playbackPlayer.setTimeListener(this::updateProgress);
        playbackPlayer.setVideoRenderView(binding.jwPlayer1);
    }

    /**
     * Runs after layout, because it needs real positions. indicatorTravel is the distance between
     * the highlight's centre and the SD tab's centre, plus 1 px; SD centre 300 and highlight
     * centre 100 give 201. It then binds both refresh layouts and loads the cloud date list.
     */
    private void updateLayoutAnchors() {
        if (binding == null) {
            return;
        }
        // 播放时间轴起始位置
        indicatorStartX = binding.vStreamPlaybackBg.getX();
        indicatorTravel = binding.tvStreamPlaybackSd.getWidth() * 1.0f / 2 + binding.tvStreamPlaybackSd.getX() + 1 - (binding.vStreamPlaybackBg.getWidth() * 1.0f / 2 + binding.vStreamPlaybackBg.getX());

        bindBackPlayerListeners();
        bindBackAdapterListeners();

        loadCloudDates();
    }

    private void jumpToWebPurchase() {
        // Needs the main activity for the user's ids; without one the tap does nothing.
        ComMainActivity activity = (ComMainActivity) ActivityRegistry.getInstance().get("ComMainAct");
        if (activity == null){
            return;
        }

        User user = activity.getMainUser();
        // When cellular is false, the cloud purchase page opens; otherwise the 4G page opens.
        if (!cellular) {
            Intent intent = new Intent(this, WebPurchActivity.class);
            intent.putExtra("EXTRA_DEVICE_NAME", userDevice.device.getDevName());
            intent.putExtra("EXTRA_DEVICE_ID", userDevice.device.getId());
            intent.putExtra("EXTRA_USER_ID", user.getId());
            intent.putExtra("EXTRA_ACCESSID", user.getTAccessId());
            intent.putExtra("EXTRA_TENCENT_ID", userDevice.device.getTid());
            intent.putExtra("EXTRA_ATC_WEB_CLOUD_FREE", userDevice.device.freeCloud);
            intent.putExtra("EXTRA_NID", userDevice.device.getNid());
            intent.putExtra("EXTRA_ATC_WEB_TITLE", getString(R.string.cloud_buy_title));
            intent.putExtra("EXTRA_ATC_WEB_URL", "file:///android_asset/html/buycloud.html");
            intent.putExtra("EXTRA_DEVICE_IS_4G", 0);
            intent.putExtra("EXTRA_DEVICE_ICCID", userDevice.device.getIccid());
            ArrayList<UserDevice> userDevices = new ArrayList<>();
            // The device list sent to the purchase page keeps only owned devices that are not
            // cellular, using the same type and ICCID test as onCreate when isCellular is -1.
            for (UserDevice item : activity.getDeviceList()) {
                if (item.role != 0) {
                    continue;
                }
                String devType = item.device.getDevType();
                boolean isCellular = false;
                switch (item.device.isCellular) {
                    case -1: // 根据机型判断
                        if (devType.contains("J1C2") || devType.contains("J2C4") || devType.contains("J3C2") || devType.contains("J3C4")) {
                            isCellular = true;
                        }
                        if (!TextUtils.isEmpty(item.device.getIccid())) {
                            isCellular = true;
                        }
                        break;
                    case 0:// 非4g
                        break;
                    case 1: // 4g
                        isCellular = true;
                        break;
                }
                if (!isCellular) {
                    userDevices.add(item);
                }
            }
            intent.putExtra("EXTRA_DEVICE_LIST", userDevices);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_no_move);
        } else {
            // The 4G page gets the ICCID, the tid, a platform number of 3, and a URL ending with
            // the user's phone or a run of zeros when no phone is set.
            Logger.debug(StreamActivity.class.getName(), "jump2WebPurchAct nid : " + userDevice.device.getNid() + " , iccid : " + userDevice.device.getIccid());
            Intent intent = new Intent(this, Web4GActivity.class);
            intent.putExtra("EXTRA_ATC_WEB_TITLE", getString(R.string.my_4g));
            intent.putExtra("EXTRA_DEVICE_ICCID", userDevice.device.getIccid());
            intent.putExtra("EXTRA_TENCENT_ID", userDevice.device.getTid());
            intent.putExtra("4G_PLATFORM_NUMBER", 3);
            intent.putExtra("EXTRA_ATC_WEB_URL", "https://openh5.szlaina.com/Index/index/company_uuid/YOUR_COMPANY_UUID/iccid/%s/contact_phone/" + (TextUtils.isEmpty(user.getPhone()) ? "00000000000" : user.getPhone()));
            startActivity(intent);
            overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_no_move);
        }
    }

    /**
     * Builds the live player from a fixed audio and video header, chooses the stored or forced
     * definition, sets talk audio processing and starts muted. It attaches state, error, viewer,
     * talker and user-data listeners, starts the 2 s bitrate timer when it applies, and calls
     * play() last so that the first callbacks land on the listeners.
     */
    private void initMonitorPlayer() {
        AVHeader header = new AVHeader();
        //音频
        header.setInteger("audio-type", 4);
        header.setInteger("audio-mode", 0);
        header.setInteger("audio-bit-width", 1);
        header.setInteger("audio-sample-rate", 8000);
        header.setInteger("audio-sample-num-perframe", 1024);
        header.setInteger("audio-codec-option", 2);
        header.setInteger("audio-encoder-lib-id", 2);
        //视频
        header.setInteger("video-type", 0);
        header.setInteger("width", 240);
        header.setInteger("height", 320);
        header.setInteger("frame-rate", 15);
        monitorPlayer = new MonitorPlayer(header);

        int key;
        // The stored definition is per device Tid. It defaults to 1 when cellular is set and to
        // STREAM_HD otherwise.
        if (cellular) {
            key = PrefsHelper.getInt2("SHARE_DEFINITION_IOT" + userDevice.device.getTid(), 1);
        } else {
            key = PrefsHelper.getInt2("SHARE_DEFINITION_IOT" + userDevice.device.getTid(), STREAM_HD);
        }
        // isBinocular forces HD and hides both toggle buttons, so the stored choice is ignored.
        if (isBinocular) {
            binding.ivStreamStreamHdsd.setVisibility(View.GONE);
            binding.ivStreamLiveFullHdsd.setVisibility(View.GONE);
            key = STREAM_HD;
        }
        binding.ivStreamStreamHdsd.setImageResource(key == STREAM_HD ? R.mipmap.mip_stream_live_fhd : R.mipmap.mip_stream_live_hd);
        binding.ivStreamLiveFullHdsd.setImageResource(key == STREAM_HD ? R.mipmap.mip_stream_live_fhd_full : R.mipmap.mip_stream_live_hd_full);

        // Binds the player to this device tid at the chosen definition, 2 for HD or 1 for SD.
        monitorPlayer.setDataResource(userDevice.device.getTid(), key);

        // Only Huawei ROMs get talk AGC enabled, at level 40; echo cancellation is on for every
        // device.
        if (RomUtils.isHuawei()) {
            monitorPlayer.setTalkAgcSwitch(true, 40);
        }
        monitorPlayer.setAecSwitch(true, getApplicationContext());
        monitorPlayer.setAudioSource(7);
        // Live view always starts muted, and both mute icons are drawn from isMute so they agree
        // with the player.
        monitorPlayer.mute(true);

        binding.ivStreamLiveMute.setImageResource(monitorPlayer.isMute() ? R.mipmap.mip_stream_mute_on : R.mipmap.mip_stream_mute_off);
        binding.ivStreamLiveFullMute.setImageResource(monitorPlayer.isMute() ? R.mipmap.mip_stream_live_full_mute_off : R.mipmap.mip_stream_live_full_mute_on);
        monitorPlayer.setStatusListener(this::onMonitorState);
        monitorPlayer.setErrorListener(this::handlePlayerError);
        monitorPlayer.setMonitorInnerUserDataLister(new IMonitorInnerUserDataLister() {
            @Override
            public void onViewerNumberChanged(byte number) {
                if (binding == null) {
                    return;
                }
                Logger.debug(StreamActivity.class.getName(), String.format(Locale.ENGLISH, "mJWPlayer 1 viewers : %s", number));
                // Both viewer labels show the device count, replacing the placeholder of 1 set in
                // onCreate.
                binding.tvStreamLives.setText(String.format(Locale.ENGLISH, "%s: %s", getString(R.string.lives), number));
                binding.tvStreamLiveFullLives.setText(String.format(Locale.ENGLISH, "%s: %s", getString(R.string.lives), number));
            }

            @Override
            public void onTalkerNumberChanged(byte count) {
                if (binding == null) {
                    return;
                }
                Logger.debug(StreamActivity.class.getName(), String.format(Locale.ENGLISH, "mJWPlayer 1 talkers : %s", count));
                // A talker count update makes the talk button clickable again after resetTalkState
                // disabled it.
                binding.tvStreamLiveSpeak.setClickable(true);
                // Keeps the talker count as received, in talkerCount.
                talkerCount = count;
            }
        });

        // The bitrate readout runs only for non-cellular, non-demo devices and lives in
        // disposables; otherwise both labels are hidden.
        if (!cellular && !isDemo) {
            disposables.add(io.reactivex.Observable.interval(2L, TimeUnit.SECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onBitrateUpdate));
        } else {
            binding.tvStreamKb.setVisibility(View.GONE);
            binding.tvStreamLiveFullKb.setVisibility(View.GONE);
        }

        monitorPlayer.setUserDataListener(this::handleUserData);
        binding.jwPlayer1.setRenderView(2);
        monitorPlayer.setVideoRenderView(binding.jwPlayer1);
        monitorPlayer.play();
    }

    private void adjustVideoLayout() {// 云存标签与SD卡标签同宽高
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.tvStreamPlaybackCloud.getLayoutParams();
        layoutParams.width = binding.tvStreamPlaybackSd.getWidth();
        layoutParams.height = binding.tvStreamPlaybackSd.getHeight();
        binding.tvStreamPlaybackCloud.setLayoutParams(layoutParams);

        // 布局完成后计算偏移
        binding.vStreamPlaybackBg.post(this::updateLayoutAnchors);
    }

    /**
     * Closes the shared loading dialog if it is showing; safe to call before it was ever created.
     */
    private void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Runs after a layout pass so the tap marker has a size. The pivot goes to its centre for
     * scaling, and the marker is hidden with its click image restored.
     */
    private void centerTrackImage() {
        if (binding == null) {
            return;
        }
        binding.ivFingerTrackClick.setPivotX(binding.ivFingerTrackClick.getWidth() * 1.0f / 2);
        binding.ivFingerTrackClick.setPivotY(binding.ivFingerTrackClick.getHeight() * 1.0f / 2);
        binding.ivFingerTrackClick.setVisibility(View.GONE);
        binding.ivFingerTrackClick.setImageResource(R.mipmap.mip_finger_track_click);
    }

    /**
     * Writes the preset nickname into the device's presetPosInfo property. A new preset is
     * inserted into presets on success and on failure, with the default label and number as its
     * name on failure, so the list always shows the slot the device stored. On success the list
     * refreshes 800 ms later and the add button is enabled again.
     */
    private void savePreset(int mPos, boolean isNew, int mSelectedPos) {
        if (binding == null) {
            return;
        }
        // An empty input falls back to the hint, which holds the default label and number or the
        // current name.
        String nickname = TextUtils.isEmpty(inputDialog.getInput()) ? inputDialog.getHint() : inputDialog.getInput();
        // Escape the nickname so it cannot break the JSON payload
        String escapedNickname = nickname == null ? null : nickname.replace("\\", "\\\\").replace("\"", "\\\"");
        // With mPos 2 and the name Door this writes {"setVal":{"pos2":{"nickname":"Door"}}}.
        String msg = String.format(Locale.ENGLISH,"{\"setVal\":{\"%s\":{\"nickname\":\"%s\"}}}", String.format(Locale.ENGLISH,"pos%d", mPos), escapedNickname);
        IoTVideoSdk.getMessageMgr().writeProperty(userDevice.device.getTid(), "ProWritable.presetPosInfo", msg, new IResultListener<ModelMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final ModelMessage modelMessage) {
                if (binding == null) return;
                if (isNew) {
                    DataPreset preset = new DataPreset();
                    preset.pos = mPos;
                    preset.name = nickname;
                    // Keeps presets sorted by pos. When the last pos is larger, the new entry goes
                    // to index mPos − 1; positions 1 and 3 with mPos 2 insert at index 1.
                    if (presets.size() > 0) {
                        if (presets.get((presets.size() - 1)).pos > mPos) {
                            presets.add(mPos - 1, preset);
                        } else {
                            presets.add(preset);
                        }
                    } else {
                        presets.add(preset);
                    }
                } else {
                    // Renaming updates the entry at the list index the edit came from.
                    presets.get(mSelectedPos).name = nickname;
                }
                binding.ivStreamLivePresetAdd.postDelayed(() -> {
                    if (binding == null) return;
                    presetAdapter.notifyDataSetChanged();
                    ToastHelper2.show(getString(R.string.setting_success));
                    dismissDialog();
                    binding.ivStreamLivePresetAdd.setClickable(true);
                    binding.ivStreamLivePresetAdd.setEnabled(true);
                }, 800L);
            }

            @Override
            public void onError(int i, final String s) {
                if (binding == null) return;
                if (isNew) {
                    DataPreset preset = new DataPreset();
                    preset.pos = mPos;
                    preset.name = getString(R.string.equipment_rocker_preset) + mPos;
                    if (presets.size() > 0) {
                        if (presets.get((presets.size() - 1)).pos > mPos) {
                            presets.add(mPos - 1, preset);
                        } else {
                            presets.add(preset);
                        }
                    } else {
                        presets.add(preset);
                    }
                }
                dismissDialog();
                ToastHelper2.show(getString(R.string.setting_failed));
                Logger.error(StreamActivity.class.getName(), String.format(Locale.ENGLISH,"inputPresetName %s , error : %d , content : %s", msg, i, s));
                binding.ivStreamLivePresetAdd.setClickable(true);
                binding.ivStreamLivePresetAdd.setEnabled(true);
            }
        });
    }

    /**
     * Clears scale and translation on both player views and builds a new gesture controller for
     * the current mode's view. In portrait it then restores the recorded scale: currentScale for
     * live or SD directly, cloudScale for cloud after the view's next layout.
     */
    private void resetViewTransforms() {
        binding.ijkPlayer.setScaleX(1.0F);
        binding.ijkPlayer.setScaleY(1.0F);

        binding.ijkPlayer.setTranslationX(0.0F);
        binding.ijkPlayer.setTranslationY(0.0F);

        binding.jwPlayer1.setScaleX(1F);
        binding.jwPlayer1.setScaleY(1F);

        binding.jwPlayer1.setTranslationX(0);
        binding.jwPlayer1.setTranslationY(0);

        commandHelper = GestureController.create(getApplicationContext(), binding.clPlayRoot, playMode == 2 ? binding.ijkPlayer : binding.jwPlayer1);
        commandHelper.setScale(1.0F);
        commandHelper.setPanCallback(shareCallback);
        if (scaleListener != null) {
            commandHelper.setScaleChangedListener(scaleListener);
        }
        // In live view of a binocular camera the overlay is fitted to the ratio of root to player
        // size. A 1920x1080 root over a 960x540 player gives 2.0 on both axes.
        if (isBinocular && playMode == 0) {
            binding.ivLivePlayLinkage.setImageArea(binding.clPlayRoot.getWidth() * 1.0F / binding.jwPlayer1.getWidth()
                    , binding.clPlayRoot.getHeight() * 1.0F / binding.jwPlayer1.getHeight(), binding.clPlayRoot.getWidth(), binding.clPlayRoot.getHeight());
        }
        // Panning is locked on every new controller.
        commandHelper.setPanLocked(true);
        if (isPortrait) {
            if (playMode != 2 && commandHelper.getScale() != currentScale) {
                commandHelper.setScale(currentScale);
            } else {
                if (playMode == 2 && commandHelper.getScale() != cloudScale) {
                    binding.ijkPlayer.post(this::applyCloudScale);
                }
            }
        }
    }

    /**
     * Closes the naming dialog and shows loading, then saves 600 ms later.
     */
    private void dismissAndSavePreset(int mPos, boolean isNew, int mSelectedPos, View view) {
        if (inputDialog.isAdded()) {
            inputDialog.dismiss();
        }
        showLoading();
        binding.ivStreamLivePresetAdd.postDelayed(() -> savePreset(mPos, isNew, mSelectedPos), 600L);
    }

    /**
     * Ends any running load or refresh, re-enables load more and calls autoRefresh, which fires
     * the layout's refresh listener: resetSource on the cloud page, onBackRefresh on the SD page.
     * Most list reloads go through here.
     */
    private void finishRefreshing(SmartRefreshLayout layout) {
        if (layout != null) {
            layout.finishLoadMore();
            layout.finishRefresh();
            layout.setEnableLoadMore(true);
            layout.autoRefresh();
        }
    }

    private static void logStopTalk(int talkError, String s) {
        Logger.debug(StreamActivity.class.getName(), String.format(Locale.ENGLISH," mJWPlayer stopTalk : %d , s : %s", talkError, s));
    }

    /**
     * Empty SD list: ends the refresh, blocks load more and shows the no-data view.
     */
    private void showNoBackData() {
        backAdapter.getMessageFragment().getRefreshLayout().finishRefresh();
        backAdapter.getMessageFragment().getRefreshLayout().setNoMoreData(true);
        backMessages.clear();
        backSdAdapter.notifyDataSetChanged();
        backSdAdapter.showEmptyView(getString(R.string.no_data), R.drawable.vector_no_data_box);
    }

    /**
     * Asks to format the SD card. Confirming runs formatSdCard; the dialog is created once and
     * shown only when it is not already added.
     */
    private void showSdFormatDialog() {
        if (desDialog == null) {
            desDialog = new DialogDes_1(getString(R.string.sd_format), getString(R.string.sd_format_err_2), true);
            desDialog.setConfirmText(getString(R.string.yes));
            desDialog.setCancelText(getString(R.string.no));
        }
        desDialog.setClickListeners(null, this::formatSdCard);
        if (!desDialog.isAdded()) {
            desDialog.show(getSupportFragmentManager(), StreamActivity.class.getName());
        }
    }

    /**
     * Builds the listener for one recording file, shared by live and SD recording, and keeps it in
     * recordListener. Positions update the hh:mm:ss label from the larger of the audio and video
     * positions.
     */
    private IRecordListener getRecordListener(String recordDir, String recordPath) {
            recordListener = new IRecordListener() {
                @Override
                public void onPositionUpdated(long audioPos, long videoPos) {
                    if (binding == null) return;
                    binding.tvStreamLiveRecordTime.setText(TimeUtils.formatMillisHms(Math.max(audioPos, videoPos)));
                }

                @Override
                public void onResult(int result, String msg) {
                    if (binding == null) return;
                    // The result reads the elapsed time back from the label. An empty label means
                    // recording never reported a position, so an error is shown.
                    String text = binding.tvStreamLiveRecordTime.getText().toString().trim();
                    if (TextUtils.isEmpty(text)) {
                        ToastHelper2.show(getString(R.string.equipment_other_err));
                        return;
                    }
                    String[] array = text.split(":");
                    int hours = Integer.parseInt(array[0]);
                    int minutes = Integer.parseInt(array[1]);
                    int seconds = Integer.parseInt(array[2]);
                    // Recordings under 3 seconds, such as 00:00:02, are deleted with a too-short
                    // toast; longer ones are scanned into media on success.
                    if (hours == 0 && minutes == 0 && seconds < 3) {
                        ToastHelper2.show(getString(R.string.equipment_orecord_too_short));
                        new File(String.format("%s%s%s", recordDir, File.separator, recordPath)).delete();
                    } else {
                        if (result == 0) {
                            MediaScanner.scanFile(msg);
                            ToastHelper2.show(getString(R.string.equipment_record_saved));
                        } else {
                            ToastHelper2.show(getString(R.string.equipment_other_err));
                        }
                    }
                    // The buttons are reset only when the label is still showing, because
                    // resetRecordState itself hides it.
                    if (binding.tvStreamLiveRecordTime.getVisibility() == View.VISIBLE) {
                        resetRecordState();
                    }
                }

                @Override
                public void onStartRecord() {
                    if (binding == null) return;
                    binding.ivStreamLiveRecordPoint.setVisibility(View.VISIBLE);
                    binding.tvStreamLiveRecordTime.setVisibility(View.VISIBLE);
                }
            };
        return recordListener;
    }

    /**
     * Loads one page of SD recordings for the selected day and filter. No card (0) and formatting
     * (4) show a message without querying. Until live view is playing, an empty first page is
     * retried 500 ms later, and error 22001 is retried once, instead of showing an empty list.
     */
    private void loadPlaybackList() {
        if (binding == null) return;
        // 0: no SD card, 4: SD card formatting
        if (sdState == 0 || sdState == 4) {
            backAdapter.getMessageFragment().getRefreshLayout().finishRefresh();
            backAdapter.getMessageFragment().getRefreshLayout().setNoMoreData(true);
            backMessages.clear();
            backSdAdapter.notifyDataSetChanged();
            backSdAdapter.showEmptyView(getString(sdState == 4 ? R.string.sd_formatting : R.string.no_sd), R.drawable.vector_no_data_box);
            return;
        }
        // Requests page pageIndex with up to 10000 entries, the day bounds multiplied by 1000, and
        // the chosen event name.
        PlaybackPlayer.getPlaybackListV2(userDevice.device.getTid(), dayStartMillis * 1000,
                dayEndMillis * 1000, pageIndex, 10000, currentRecordName, new IResultListener<PlaybackMessage>() {
                    @Override
                    public void onSuccess(PlaybackMessage msg) {
                        Logger.debug(StreamActivity.class.getName(), String.format("loadsddatas : %s , msg : %s", currentRecordName, msg.toString()));
                        runOnUiThread(() -> {
                            if (binding == null) return;
                            // A reply whose type, error and id are all -1 is handled like an empty
                            // first page.
                            if (msg.type == -1 && msg.error == -1 && msg.id == -1) {
                                if (playMode == 0 && !monitorPlayer.isPlaying()) {
                                    delayedStart();
                                } else {
                                    showNoBackData();
                                }
                                return;
                            }
                            // A non-empty first page clears the old list and re-arms load more;
                            // later pages append.
                            if (msg.playbackList != null && msg.playbackList.size() > 0 && pageIndex == 0) {
                                backMessages.clear();
                                backAdapter.getMessageFragment().getRefreshLayout().resetNoMoreData();
                            }
                            if ((msg.playbackList == null || msg.playbackList.size() == 0) && pageIndex == 0) {
                                if (playMode == 0 && !monitorPlayer.isPlaying()) {
                                    delayedStart();
                                } else {
                                    showNoBackData();
                                }
                                return;
                            }
                            if (msg.playbackList == null || msg.playbackList.size() == 0) {
                                backAdapter.getMessageFragment().getRefreshLayout().finishLoadMoreWithNoMoreData();
                                return;
                            }
                            if (pageIndex == 0) {
                                backAdapter.getMessageFragment().getRefreshLayout().finishRefresh();
                            } else {
                                backAdapter.getMessageFragment().getRefreshLayout().finishLoadMore();
                            }
                            backAdapter.getMessageFragment().getRefreshLayout().setEnableLoadMore(true);
                            for (PlaybackMessage.PlaybackNode playbackNode : msg.playbackList) {
                                DataBackMessage backMessage = new DataBackMessage(playbackNode);
                                backMessages.add(backMessage);
                            }
                            backSdAdapter.notifyDataSetChanged();
                        });
                    }

                    @Override
                    public void onError(int i, String s) {
                        Logger.error(StreamActivity.class.getName(), String.format(Locale.ENGLISH,"loadsddatas i : %d , s : %s", i, s));

                        if (binding == null) return;
                        dismissDialog();
                        // Error 22001 gets a single retry; isSoundOn turns false after it, so a
                        // second 22001 falls through to the error view.
                        if (i == 22001 && isSoundOn) {
                            isSoundOn = false;
                            delayedStart();
                            return;
                        }
                        runOnUiThread(() -> {
                            if (binding == null) return;
                            backMessages.clear();
                            backSdAdapter.notifyDataSetChanged();
                            backSdAdapter.showEmptyView(getString(R.string.http_code_other_2), R.drawable.vector_no_data_ufo);
                            if (pageIndex == 0) {
                                backAdapter.getMessageFragment().getRefreshLayout().finishRefresh();
                            } else {
                                backAdapter.getMessageFragment().getRefreshLayout().finishLoadMore();
                            }
                            backAdapter.getMessageFragment().getRefreshLayout().setNoMoreData(true);
                        });
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    /**
     * Landscape only. Clears any pending hide (message 5) and arms a new one 5 s out, unless the
     * rocker is expanded or the zoom ruler panel is open. When the ruler or its toggle is hidden
     * the timer is always armed.
     */
    private void scheduleControlsHide(int shakeWidth) {
        if (!isPortrait) {
            uiHandler.removeMessages(MSG_HIDE_CONTROL);
            if (binding.vzrZoomRuler.getVisibility() == View.GONE || binding.ivStreamLiveFullZoomAnim.getVisibility() == View.GONE) {
                uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL, 5000L);
            } else {
                // With both zoom views shown, a new timer is queued only when shakeWidth is within
                // the threshold from SizeUtils.dp2px(36.F).
                if (shakeWidth <= SizeUtils.dp2px(36.F)) {
                    if (binding.vzrZoomRuler.getVisibility() == View.VISIBLE) {
                        // An open ruler panel has non-zero alpha and width, so the timer waits for
                        // it to close.
                        if (binding.clZoomRuler.getAlpha() == 0.0F
                                || binding.clZoomRuler.getWidth() == 0) {
                            uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL, 5000L);
                        }
                    } else {
                        uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL, 5000L);
                    }
                }
            }
        }
    }

    /**
     * Wraps the snapshot callback so the result knows the target path, and keeps the listener in
     * snapShotListener.
     */
    private ISnapShotListener getSnapShotListener(String snapshotPath) {
        snapShotListener = (codeError, result) -> onSnapShotResult(snapshotPath, codeError, result);
        return snapShotListener;
    }

    /**
     * Handles dispatcher states 3 and 4 by reconnecting the player for the current mode. Live
     * stops if connected and plays again. SD stops and, with a valid selection, sets the source to
     * the file start plus the seek bar progress. Cloud just starts the ijk player.
     */
    private void resumePlayback(int state) {
        if (state == 3 || state == 4) {
            switch (playMode) {
                case 0:
                    if (monitorPlayer.isConnectingOrConnectedDev()) {
                        monitorPlayer.stop();
                    }
                    monitorPlayer.play();
                    break;
                case 1:
                    if (playbackPlayer.isConnectingOrConnectedDev()) {
                        playbackPlayer.stop();
                    }
                    if (selectedIndex != -1 && selectedIndex < backMessages.size()) {
                        DataBackMessage backMessage = backSdAdapter.getData().get(selectedIndex);
                        // Resumes near where the bar stood: a file start of 1 000 000 and progress
                        // 30 000 resumes 30 s into the file.
                        playbackPlayer.setDataResource(userDevice.device.getTid(), backMessage.playback.startTime + binding.playControlSeek.getProgress(), backMessage.playback);
                    }
                    playbackPlayer.play();
                    binding.tvStream2Live.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    binding.ijkPlayer.start();
                    binding.tvStream2Live.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Maps a rocker direction to an mt_data msg_type 4 payload. The first array value is 1 for
     * left and right and 2 for up and down; the second is 2 for left and up and 1 for right and
     * down. Any other direction sends an empty payload.
     */
    private void sendRockerDirection(ViewRocker.Direction direction) {
        String json = direction == ViewRocker.Direction.DIRECTION_LEFT ? "{\"data\":{\"mt_data\":{\"msg_type\":\"4\",\"action\":\"2\",\"data\":[1, 2, 2]}}}"
                : direction == ViewRocker.Direction.DIRECTION_RIGHT ? "{\"data\":{\"mt_data\":{\"msg_type\":\"4\",\"action\":\"2\",\"data\":[1, 1, 2]}}}"
                : direction == ViewRocker.Direction.DIRECTION_UP ? "{\"data\":{\"mt_data\":{\"msg_type\":\"4\",\"action\":\"2\",\"data\":[2, 2, 2]}}}"
                : direction == ViewRocker.Direction.DIRECTION_DOWN ? "{\"data\":{\"mt_data\":{\"msg_type\":\"4\",\"action\":\"2\",\"data\":[2, 1, 2]}}}" : "";
        if (monitorPlayer.sendUserData(json.getBytes()) != 0) {
            ToastHelper2.show(getString(R.string.equipment_other_err));
        }
    }

    /**
     * chargeLevel is a percent turned into a fraction, so 75 gives 0.75; only the low byte of
     * chargeFormat is used as the status.
     */
    private void updateBattery(float chargeLevel,int chargeFormat) {
        binding.bvStreamEquipmentPower.setPower(chargeLevel / 100.0f);
        binding.bvStreamEquipmentPower.setBatteryStatus(chargeFormat & 0xFF);
        binding.bvStreamEquipmentPower.refresh();
    }

    /**
     * Cloud page refresh restarts from the first page through resetSource, and load more continues
     * from cloudEventId.
     */
    private void bindBackAdapterListeners() {
        if (backAdapter.getCloudFragment().getRefreshLayout() != null) {
            backAdapter.getCloudFragment().getRefreshLayout().setOnRefreshListener(this::resetSource);
            backAdapter.getCloudFragment().getRefreshLayout().setOnLoadMoreListener(refreshLayout -> loadCloudEvents(1));
        }
    }

    private static void logPause(int code, String s) {
        Logger.debug(StreamActivity.class.getName(), String.format(Locale.ENGLISH,"mBackPlayer pause : %d , s : %s", code, s));
    }

    /**
     * SD page refresh reloads page 0 and load more advances pageIndex, both through
     * loadPlaybackList.
     */
    private void bindBackPlayerListeners() {
        if (backAdapter.getMessageFragment().getRefreshLayout() != null) {
            backAdapter.getMessageFragment().getRefreshLayout().setOnRefreshListener(this::onBackRefresh);
            backAdapter.getMessageFragment().getRefreshLayout().setOnLoadMoreListener(this::onBackLoadMore);
        }
    }

    private static void logResume(int code, String s) {
        Logger.debug(StreamActivity.class.getName(), String.format(Locale.ENGLISH,"mBackPlayer resume : %d , s : %s", code, s));
    }

    /**
     * Creates the cloud adapter over cloudEvents and prepares the ijk player once: the native
     * libraries load once, profiling starts, and the prepared, completion and error callbacks are
     * set.
     */
    private void initPlayers() {
        cloudAdapter = new BackCloudAdapter(cloudEvents, userId, userDevice.device.getId(), userDevice.role);
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        binding.ijkPlayer.setOnPreparedListener(this::onCloudPrepared);
        binding.ijkPlayer.setOnCompletionListener(this::onCloudCompletion);
        binding.ijkPlayer.setOnErrorListener(this::onCloudError);
    }

    /**
     * Asks for every date with SD recordings from epoch 0 to one day after now, marks them in
     * sdDateGroups and selects the last date returned as the SD day. The view check guards only
     * the start; later steps still run if it succeeds.
     */
    private void loadSdRecordDates() {
        PlaybackPlayer.getExistRecordDateList(userDevice.device.getTid(), 0L, 86400000L + System.currentTimeMillis(), 0, 1000,
                new IResultListener<PlaybackExistDateMessage>() {
            @Override
            public void onSuccess(PlaybackExistDateMessage message) {
                if (binding == null) {
                    return;
                }
                Logger.debug(StreamActivity.class.getName(), String.format(" getSDDate :%s", message.toString()));
                ArrayList<PlaybackExistDateMessage.DateListNode> playbackList = message.playbackList;
                if (playbackList != null && playbackList.size() > 0) {
                    // Dates are formatted in GMT, so a date value maps to the same calendar day on
                    // every phone.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    format.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
                    // Old markers are cleared before marking, so days that no longer have
                    // recordings lose their mark.
                    for (DateGroup item : sdDateGroups) {
                        item.reset();
                    }
                    // 按年、月、日标记存在录像的日期
                    for (PlaybackExistDateMessage.DateListNode node : message.playbackList) {
                        String[] parts = format.format(node.dateTime).split("-");
                        int year = Integer.parseInt(parts[0]);
                        int month = Integer.parseInt(parts[1]);
                        int day = Integer.parseInt(parts[2]);
                        DateGroup group = null;
                        for (DateGroup item : sdDateGroups) {
                            if (year == item.year) {
                                group = item;
                                break;
                            }
                        }
                        if (group == null) {
                            group = new DateGroup(year);
                            sdDateGroups.add(group);
                        }
                        // A day is marked only if its year group holds that month and day; a new
                        // year group is added first when missing.
                        for (DateGroup.Month monthItem : group.months) {
                            if (monthItem.month == month) {
                                for (DateGroup.Day dayItem : monthItem.days) {
                                    if (dayItem.day == day) {
                                        dayItem.hasRecord = true;
                                        break;
                                    }
                                }
                                monthItem.hasRecord = true;
                                break;
                            }
                        }
                    }
                    try {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
                        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
                        ArrayList<PlaybackExistDateMessage.DateListNode> nodes = message.playbackList;
                        // The last node's date becomes currentUid and, through parseDayRange, the
                        // SD day range. The label changes only on cellular or demo devices, where
                        // the SD page is the only page.
                        String lastDate = dateFormat.format(nodes.get(nodes.size() - 1).dateTime);
                        currentUid = lastDate;
                        if (cellular || isDemo) {
                            binding.tvStreamPlaybackDate.setText(lastDate);
                        }
                        ArrayList<Long> range = TimeUtils.parseDayRange(lastDate);
                        dayStartMillis = range.get(0);
                        dayEndMillis = range.get(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // On the SD-only layout the list loads once the dates are known.
                if (cellular || isDemo) {
                    finishRefreshing(backAdapter.getMessageFragment().getRefreshLayout());
                    backAdapter.getMessageFragment().setLoaded(true);
                }
                // Set even when no dates come back, so live state 3 stops asking again.
                initialized = true;
            }

            @Override
            public void onError(int code, String msg) {
                Logger.error(StreamActivity.class.getName(),
                        String.format(Locale.ENGLISH, "getSDDate error i : %d , s : %s", code, msg));
                // The first failure still loads the SD list on the SD-only layout, so the page is
                // not left blank while retries run.
                if (retryCount2 == 0 && (cellular || isDemo)) {
                    finishRefreshing(backAdapter.getMessageFragment().getRefreshLayout());
                    backAdapter.getMessageFragment().setLoaded(true);
                }
                // 最多重试 3 次，错误码 8000 时不重试
                if (retryCount2 < 3 && code != 8000) {
                    retryCount2++;
                    loadSdRecordDates();
                }
            }

            @Override
            public void onStart() {}
        });
    }

    /**
     * defPtr is a one-element array shared by both popup buttons, so a choice stays current while
     * the same popup is open. Choosing the current value just closes the popup. With a known
     * hdSdLevel, the device command is sent and handleUserData updates the icons and closes the
     * popup; otherwise changeDefinition applies locally, the choice is saved per tid and the popup
     * closes here.
     */
    private void selectDefinition(int[] defPtr, View anchor) {
        // Stops any recording before the definition changes.
        resetRecordState();


        if (anchor.getId() == R.id.tv_popup_hd) {
            if (defPtr[0] == STREAM_HD) {
                popupWindow.dismiss();
                return;
            }
            defPtr[0] = STREAM_HD;
        } else if (anchor.getId() == R.id.tv_popup_sd) {
            if (defPtr[0] == 1) {
                popupWindow.dismiss();
                return;
            }
            defPtr[0] = 1;
        }

        // 存在设备索引则发送自定义指令
        if (hdSdLevel != -1) {
            String cmd = defPtr[0] == STREAM_HD
                    ? "{\"data\":{\"hd_sd\":\"set\",\"val\":\"hd\"}}"
                    : "{\"data\":{\"hd_sd\":\"set\",\"val\":\"sd\"}}";
            showLoading();
            int sendRet = monitorPlayer.sendUserData(cmd.getBytes());
            if (sendRet != 0) {
                ToastHelper2.show(getString(R.string.equipment_other_err));
            }
        } else {
            monitorPlayer.changeDefinition((byte) defPtr[0], null);
            // 保存当前为超清/高清
            PrefsHelper.putInt("SHARE_DEFINITION_IOT" + userDevice.device.getTid(), defPtr[0]);
            //Todo 全屏时，显示全屏SD
            binding.ivStreamLiveFullHdsd.setImageResource(defPtr[0] == STREAM_HD ? R.mipmap.mip_stream_live_fhd_full : R.mipmap.mip_stream_live_hd_full);
            //Todo 半屏时，显示半屏SD
            binding.ivStreamStreamHdsd.setImageResource(defPtr[0] == STREAM_HD ? R.mipmap.mip_stream_live_fhd : R.mipmap.mip_stream_live_hd);
            popupWindow.dismiss();
        }

    }

    private static void logTalkResult(int result, String msg) {
        Logger.debug(StreamActivity.class.getName(), String.format(Locale.ENGLISH, "mJWPlayer startTalk : %d , s : %s", result, msg));
    }

    private void initBackSdAdapter() {
        backSdAdapter = new BackSDAdapter(backMessages, userId, userDevice.device.getId());
        // Every item tap goes through onBackItemClick's debounce before an SD file plays.
        backSdAdapter.setOnItemClickListener((adapter, view, position) -> onBackItemClick(adapter, view, position));
    }

    /**
     * Permission callback for talk. A refusal shows a toast. Granted with a talker already on the
     * line shows the busy toast. Otherwise talk starts and both buttons switch on; the talk result
     * is only logged, and the button stays unclickable until the talker count updates.
     */
    private void onTalkPermissionResult(boolean isGranted, List permissions, List grantedPermissions, List deniedPermissions) {
        if (binding == null) {
            return;
        }
        // micPermissionPending is cleared before the permission result is checked, whether or not it was
        // granted.
        micPermissionPending = false;
        if (!isGranted) {
            ToastHelper2.show(getString(R.string.speak_permission_denied));
        } else {
            // 对讲被占用时
            if (1 <= talkerCount) {
                ToastHelper2.show(getString(R.string.equipment_other_intercom));
                return;
            }
            // 开始通话
            this.monitorPlayer.startTalk((i, s) -> {
                logTalkResult(i, s);
            });
            binding.ivStreamLiveFullSpeak.setImageResource(R.mipmap.mip_stream_full_speak_on);
            binding.tvStreamLiveSpeak.setClickable(false);
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.mip_stream_speak_on, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            binding.tvStreamLiveSpeak.setCompoundDrawables(null, drawable, null, null);
            binding.tvStreamLiveSpeak.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimaryDark, null));
        }
    }

    /**
     * One listener drives the bar for cloud and SD playback. Drags stop progress updates, the
     * release seeks, and the label follows the bar in hh:mm:ss.
     */
    private void setupSeekBar() {
        final SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // autoPlay off keeps updateProgress from fighting the drag, and removing message 1
                // stops the cloud position loop.
                autoPlay = false;
                uiHandler.removeMessages(1);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A visible ijk player means cloud mode: it seeks to the bar value in ms and
                // restarts the 1 s position loop.
                if (binding.ijkPlayer.getVisibility() == View.VISIBLE) {
                    binding.ijkPlayer.seekTo(seekBar.getProgress());
                    uiHandler.sendEmptyMessageDelayed(1, 1_000);
                } else {
                    // 当前无回放数据，仅拖动进度条
                    if (selectedIndex == -1 || backMessages.size() == 0) {
                        return;
                    }

                    // Seeking while recording an SD file is refused, and updates resume at once.
                    if (playbackPlayer.isPlaying() && playbackPlayer.isRecording()) {
                        ToastHelper2.show(getString(R.string.sd_record_seek_tips));
                        autoPlay = true;
                        return;
                    }

                    PlaybackMessage.PlaybackNode node = backMessages.get(selectedIndex).playback;
                    // SD seeks go to file start plus bar progress; a start of 1 000 000 and
                    // progress 30 000 seeks to 1 030 000, 30 s in. Updates resume 800 ms later,
                    // after the spinner is shown.
                    long millisecond = node.startTime + seekBar.getProgress();
                    playbackPlayer.seek(millisecond, node);
                    //Todo 更新loading状态、时间
                    binding.pbStreamLoading.setVisibility(View.VISIBLE);
                    uiHandler.postDelayed(() -> {
                        enableAutoPlay();
                    }, 800);
                }
            }

            private void enableAutoPlay() {
                autoPlay = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                binding.playControlPosition.setText(TimeUtils.formatDuration(seekBar.getProgress(), true));
            }
        };
        binding.playControlSeek.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    /**
     * Posted live restart; it does nothing once the view binding is gone.
     */
    private void playMonitor() {
        if (binding == null) {
            return;
        }
        monitorPlayer.play();
    }

    /**
     * Receives the ProWritable object. It shows the rocker controls in live mode and wires both
     * rockers to the device. For owners it reads the guard state and presets from presetPosInfo
     * and builds the preset list; for others it hides the rocker panel. JSON errors propagate to
     * readAllProperties, which schedules a retry.
     */
    private void applyDeviceInfo(JSONObject data) throws JSONException {

        //Todo 遥感的显示与隐藏
        if (playMode == 0) {
            binding.ivStreamShake.setVisibility(View.VISIBLE);
            if (binding.vrStreamLiveFullShake.getVisibility() == View.GONE) {
                binding.vrStreamLiveFullShake.setVisibility(View.VISIBLE);
            }
        }

        binding.vrStreamLiveShake.setOnRockerListener(new ViewRocker.OnRockerListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onDirectionChanged(ViewRocker.Direction direction, double angle) {
                sendRockerDirection(direction);
            }

            @Override
            public void onFinish() {
                // Releasing the rocker sends data [0] to end the move.
                String data = "{\"data\":{\"mt_data\":{\"msg_type\":\"4\",\"action\":\"2\",\"data\":[0]}}}";
                monitorPlayer.sendUserData(data.getBytes());
            }
        });

        binding.vrStreamLiveFullShake.setOnRockerListener(new ViewRocker.OnRockerListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onDirectionChanged(ViewRocker.Direction direction, double angle) {
                Logger.debug(StreamActivity.class.getName(), "111 vrStreamLiveFullShake direction : " + direction + " , angle : " + angle);
                // The full-screen rocker sends directions only in portrait or when its width is
                // above SizeUtils.dp2px(36.0F).
                if (binding.vrStreamLiveFullShake.getWidth() > SizeUtils.dp2px(36.0F) || isPortrait) {
                    Logger.debug(StreamActivity.class.getName(), "222 vrStreamLiveFullShake direction : " + direction + " , angle : " + angle);
                    sendRockerDirection(direction);
                }
            }

            @Override
            public void onFinish() {
                String data = "{\"data\":{\"mt_data\":{\"msg_type\":\"4\",\"action\":\"2\",\"data\":[0]}}}";
                monitorPlayer.sendUserData(data.getBytes());
            }
        });

        if (userDevice.role != 0) {
            binding.clStreamLiveShakeControl.setVisibility(View.GONE);
        } else {
            if (presets == null) {
                presets = new ArrayList<>();
            }

            JSONObject presetPosInfo = data.getJSONObject("presetPosInfo");
            JSONObject presetPosInfo_setVal = presetPosInfo.getJSONObject("setVal");
            // guardPosition 0 means guard off, and the icon follows it. toggleGuard flips it after
            // the device confirms.
            guardPosition = presetPosInfo_setVal.getInt("guardPos");
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), guardPosition == 0 ? R.mipmap.mip_guard_off : R.mipmap.mip_guard_on, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            binding.tvStreamLiveGuard.setCompoundDrawables(drawable, null, null, null);
            // Reads pos1 to pos9 in order. Only slots with enable 1 are added, so presets stays
            // sorted by pos, and an empty nickname becomes the preset label plus the slot number,
            // such as the label followed by 3.
            for (int i = 1; i < 10; i++) {
                JSONObject posData = presetPosInfo_setVal.getJSONObject("pos" + i);
                if (posData.getInt("enable") == 1) {
                    DataPreset preset = new DataPreset();
                    String name = posData.getString("nickname");
                    if (TextUtils.isEmpty(name)) {
                        name = String.format(Locale.ENGLISH, "%s%d", getString(R.string.equipment_rocker_preset), i);
                    }
                    preset.name = name;
                    preset.levlat = posData.getInt("levlat");
                    preset.verlat = posData.getInt("verlat");
                    preset.pos = i;
                    presets.add(preset);
                }
            }
            if (presetAdapter == null) {
                presetAdapter = new PresetAdapter(presets);
            }
            // With no enabled slots the list shows the no-data view.
            if (presets.size() == 0) {
                presetAdapter.showEmptyView(getString(R.string.no_data), R.drawable.vector_no_data_box);
            }
            presetAdapter.setDeviceId(userDevice.device.getTid());
            presetAdapter.addChildClickViewIds(R.id.cl_rv_preset, R.id.iv_rv_preset_edit, R.id.btn_rv_preset_del);
            presetAdapter.setOnItemChildClickListener(((adapter, view, position) -> onPresetChildClick(adapter, view, position)));
            // The preset list is a single page, so load more is closed at once.
            binding.srlStreamLivePreset.finishLoadMoreWithNoMoreData();
            binding.rvStreamLivePreset.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            binding.rvStreamLivePreset.setAdapter(presetAdapter);
        }

        // A zero height means the preset panel has not been sized yet. The rocker panel is shown
        // and, after layout, the preset panel copies its height through adjustVideoHeight.
        if (binding.clStreamLivePreset.getHeight() == 0) {
            binding.clStreamLiveShake.setVisibility(View.VISIBLE);
            binding.clStreamLiveShake.post(() -> adjustVideoHeight());
        }
    }

    /**
     * Owners get four base settings entries; readAllProperties adds feature entries later.
     */
    private void initSettingItems() {
        if (userDevice.role == 0) {
            moduleItems.add(new MenuItem2(getString(R.string.equipment_info), R.mipmap.mip_all_settings_info, R.mipmap.mip_all_settings_info_selected, true));
            moduleItems.add(new MenuItem2(getString(R.string.setting_system), R.mipmap.mip_all_settings_system, R.mipmap.mip_all_settings_system_selected, false));
            moduleItems.add(new MenuItem2(getString(R.string.equipment_info_sdcard), R.mipmap.mip_all_settings_sd, R.mipmap.mip_all_settings_sd_selected, false));
            moduleItems.add(new MenuItem2(getString(R.string.setting_push_all), R.mipmap.mip_all_settings_push, R.mipmap.mip_all_settings_push_selected, false));
        }
    }

    /**
     * Applies the picked day to the page the dialog was opened for (0 cloud, 1 SD) and reloads
     * that list through finishRefreshing. A date that fails to parse still closes the dialog, with
     * the label already changed.
     */
    private void onDatePicked(View v) {
        try {
            String dateStr = dateDialog.getDateString();
            binding.tvStreamPlaybackDate.setText(dateStr);
            ArrayList<Long> result = TimeUtils.parseDayRange(dateStr);
            switch (pickerMode) {
                case 0:
                    currentTid = dateStr;
                    cloudStartTime = result.get(0);
                    cloudEndTime = result.get(1);
                    finishRefreshing(backAdapter.getCloudFragment().getRefreshLayout());
                    break;
                case 1:
                    currentUid = dateStr;
                    dayStartMillis = result.get(0);
                    dayEndMillis = result.get(1);
                    finishRefreshing(backAdapter.getMessageFragment().getRefreshLayout());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        dateDialog.dismiss();
    }

    /**
     * Button zoom mode: hides both rulers and shows the portrait plus and minus buttons. On a
     * binocular camera in portrait live view whose full-screen zoom buttons are hidden, it also
     * places those buttons beside the portrait controls.
     */
    private void updateControlsVisibility2() {
        binding.clZoomRuler.setVisibility(View.GONE);
        binding.vzrStreamZoomRuler.setVisibility(View.GONE);
        binding.ivStreamZoomIn.setVisibility(View.VISIBLE);
        binding.ivStreamZoomOut.setVisibility(View.VISIBLE);

        if (binding.ivStreamLiveFullZoomIn.getVisibility() == View.GONE && monitorPlayer.isPlaying() && isBinocular && isPortrait && hasZoom && playMode == 0){
            adjustFullscreenButtons();
        }

        bindTouchListeners();
    }

    /**
     * Applies the static layout for the camera kind. Binocular cameras get a transparent
     * white-on-clear toolbar, a 16:18 player and a larger rocker placed 16 % from the top; others
     * get a 110 dp snapshot preview and a detail controller that ends at the live controls.
     */
    private void applyLayoutMode() {
        if (isBinocular) {
            binding.toolbar.setPadding(0, SizeUtils.dp2px(20.0F), 0, 0);
            binding.toolbar.setNavigationIcon(R.drawable.vector_arrow_left_white);
            binding.toolbar.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.transparent, null));
            binding.tvBarStreamTitle.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            // Posted so the screen width is read after the root is attached.
            binding.clRoot.post(() -> updateBottomLayout());

            ConstraintSet set = new ConstraintSet();
            set.clone(binding.clPlayRoot);
            set.setMargin(R.id.tv_stream_lives, ConstraintSet.TOP, SizeUtils.dp2px(62.0F));//Todo 越大，顶部间距越大
            set.setMargin(R.id.tv_stream_2_live, ConstraintSet.TOP, SizeUtils.dp2px(62.0F));//Todo 越大，顶部间距越大
            set.setDimensionRatio(R.id.ll_stream_snap_preview, "h,16:18");
            set.constrainWidth(R.id.jw_player_1, ScreenUtils.getScreenWidth());
            // The player height is the 16:18 height of the screen width, so 1080 gives 1215.
            set.constrainHeight(R.id.jw_player_1, (ScreenUtils.getScreenWidth() * 18 / 16));
            set.setDimensionRatio(R.id.jw_player_1, "w,16:18");
            set.constrainWidth(R.id.ijk_player, 0);
            set.setDimensionRatio(R.id.ijk_player, "w,16:18");
            set.applyTo(binding.clPlayRoot);

            //Todo 全屏
            ConstraintSet set2 = new ConstraintSet();
            set2.clone(binding.clStreamLiveShake);
            set2.constrainWidth(R.id.vr_stream_live_shake, SizeUtils.dp2px(120.0F));
            set2.constrainHeight(R.id.vr_stream_live_shake, SizeUtils.dp2px(120.0F));
            set2.setVerticalBias(R.id.vr_stream_live_shake, 0.16f);
            set2.applyTo(binding.clStreamLiveShake);
        } else {
            ConstraintSet set = new ConstraintSet();
            set.clone(binding.clPlayRoot);
            set.constrainWidth(R.id.ll_stream_snap_preview, SizeUtils.dp2px(110.0F));
            set.applyTo(binding.clPlayRoot);

            ConstraintSet set2 = new ConstraintSet();
            set2.clone(binding.clRoot);
            set2.connect(R.id.cl_detailed_mode_controller, ConstraintSet.BOTTOM, R.id.cl_stream_live_bottom_content, ConstraintSet.TOP);
            set2.constrainHeight(R.id.cl_detailed_mode_controller, 0);
            set2.applyTo(binding.clRoot);
        }
    }

    /**
     * Applies the chosen event filter to the page the dialog was opened for and reloads that list
     * through finishRefreshing.
     */
    private void applyPushTypeChoice(View v) {
        int index = eventDialog.getSelectedIndex();
        if (pickerMode == 0) {
            // Cloud filters rebuild the code pair: index 0 gives 32768, 32768; index 1 gives 1,
            // 32768; index 2 gives 131072, 32768. pageIndex records the cloud filter index for the
            // label and dialog.
            pageNumbers.clear();
            if (index == 0) {
                pageNumbers.add(32768);
                pageNumbers.add(32768);
                binding.tvStreamPlaybackEvent.setText(getString(R.string.push_type_all));
            } else if (index == 1) {
                pageNumbers.add(1);
                pageNumbers.add(32768);
                binding.tvStreamPlaybackEvent.setText(getString(R.string.push_type_mobile_sensor));
            } else if (index == 2) {
                pageNumbers.add(131072);
                pageNumbers.add(32768);
                binding.tvStreamPlaybackEvent.setText(getString(R.string.push_type_button_detect));
            }
            pageIndex = index;
            finishRefreshing(backAdapter.getCloudFragment().getRefreshLayout());
        } else if (pickerMode == 1) {
            // SD filters become the record-name filter: all (empty), pir, key, live or alltime.
            if (index == 0) {
                currentRecordName = "";
                binding.tvStreamPlaybackEvent.setText(getString(R.string.push_type_all));
            } else if (index == 1) {
                currentRecordName = "pir";
                binding.tvStreamPlaybackEvent.setText(getString(R.string.push_type_mobile_sensor));
            } else if (index == 2) {
                currentRecordName = "key";
                binding.tvStreamPlaybackEvent.setText(getString(R.string.push_type_button_detect));
            } else if (index == 3) {
                currentRecordName = "live";
                binding.tvStreamPlaybackEvent.setText(getString(R.string.push_type_equipment_up));
            } else if (index == 4) {
                currentRecordName = "alltime";
                binding.tvStreamPlaybackEvent.setText(getString(R.string.push_type_all_time));
            }
            cloudPushIndex = index;
            finishRefreshing(backAdapter.getMessageFragment().getRefreshLayout());
        }
        eventDialog.dismiss();


    }
    /**
     * Plus buttons on all three zoom controls use onZoomTouch and minus buttons use
     * handleZoomTouch. This runs again whenever the zoom style changes.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindTouchListeners() {
        View.OnTouchListener onTouchListener1 = (v, event) -> onZoomTouch(v, event);
        binding.ivStreamZoomIn.setOnTouchListener(onTouchListener1);
        binding.ivStreamLiveFullZoomIn.setOnTouchListener(onTouchListener1);
        binding.ivZoomRulerPlus.setOnTouchListener(onTouchListener1);

        View.OnTouchListener onTouchListener2 =(v, event) -> handleZoomTouch(v, event);

        binding.ivStreamZoomOut.setOnTouchListener(onTouchListener2);
        binding.ivStreamLiveFullZoomOut.setOnTouchListener(onTouchListener2);
        binding.ivZoomRulerMinus.setOnTouchListener(onTouchListener2);
    }

    private void setupPager() {
        // Cellular and demo devices get a single SD page with no cloud tab. pickerMode is fixed at
        // 1 because onPageSelected never fires to change it.
        if (cellular || isDemo) {
            pickerMode = 1;
            binding.tvStreamPlaybackCloud.setVisibility(View.GONE);

            binding.tvStreamPlaybackDate.setText(currentUid);
            // The event label starts at the SD filter chosen so far.
            binding.tvStreamPlaybackEvent.setText(cloudDates.get(cloudPushIndex));

            Drawable ivBack = ResourcesCompat.getDrawable(getResources(), R.drawable.vector_stream_sd_selected, null);
            ivBack.setBounds(0, 0, ivBack.getMinimumWidth(), ivBack.getMinimumHeight());
            binding.tvStreamPlaybackSd.setCompoundDrawables(ivBack, null, null, null);
            binding.tvStreamPlaybackSd.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));

            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.vStreamPlaybackBg.getLayoutParams();
            lp.topToTop = binding.tvStreamPlaybackSd.getId();
            lp.leftToLeft = binding.tvStreamPlaybackSd.getId();
            lp.rightToRight = binding.tvStreamPlaybackSd.getId();
            lp.bottomToBottom = binding.tvStreamPlaybackSd.getId();
            binding.vStreamPlaybackBg.setLayoutParams(lp);

            initBackSdAdapter();
            // A single SD fragment is paged, so the pager needs no page listener.
            backAdapter = new BackAdapter(getSupportFragmentManager(), new BackFragment<>(backSdAdapter));
            binding.vpStreamPlayback.setAdapter(backAdapter);

            binding.tvStreamPlaybackSd.post(this::refreshLayoutIfBound);
        } else {
            // The three cloud filter labels are added once, here; cloudEventTypes is indexed by
            // pageIndex.
            cloudEventTypes.add(getString(R.string.push_type_all));
            cloudEventTypes.add(getString(R.string.push_type_mobile_sensor));
            cloudEventTypes.add(getString(R.string.push_type_button_detect));

            binding.tvStreamPlaybackCloud.setOnClickListener(this);
            binding.vpStreamPlayback.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Offset 0 fires at rest, where there is nothing to move.
                    if (positionOffset == 0) {
                        return;
                    }
                    // The highlight slides linearly from indicatorStartX. For example, indicatorTravel 200, indicatorStartX
                    // 40 and offset 0.5 give x = 140.
                    float pixels = indicatorTravel * positionOffset;
                    binding.vStreamPlaybackBg.setX(indicatorStartX + pixels);
                }

                @Override
                public void onPageSelected(int position) {
                    // The page index is the picker mode directly: page 0 cloud, page 1 SD.
                    pickerMode = position;

                    Drawable ivCloudBack;
                    Drawable ivBack;
                    if (position == 1) {
                        ivCloudBack = ResourcesCompat.getDrawable(getResources(), R.drawable.vector_stream_cloud_selected, null);
                        ivBack = ResourcesCompat.getDrawable(getResources(), R.drawable.vector_stream_sdcard_unselect, null);
                    } else {
                        ivCloudBack = ResourcesCompat.getDrawable(getResources(), R.drawable.vector_stream_cloud_unselect, null);
                        ivBack = ResourcesCompat.getDrawable(getResources(), R.drawable.vector_stream_sd_selected, null);
                    }
                    binding.tvStreamPlaybackCloud.setTextColor(ResourcesCompat.getColor(getResources(), position == 1 ? R.color.black : R.color.colorPrimaryDark, null));
                    ivCloudBack.setBounds(0, 0, ivCloudBack.getMinimumWidth(), ivCloudBack.getMinimumHeight());
                    binding.tvStreamPlaybackCloud.setCompoundDrawables(ivCloudBack, null, null, null);

                    binding.tvStreamPlaybackSd.setTextColor(ResourcesCompat.getColor(getResources(), position == 1 ? R.color.colorPrimaryDark : R.color.black, null));
                    ivBack.setBounds(0, 0, ivBack.getMinimumWidth(), ivBack.getMinimumHeight());
                    binding.tvStreamPlaybackSd.setCompoundDrawables(ivBack, null, null, null);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            initPlayers();
            initBackSdAdapter();

            // Page order matters: onPageSelected and the tab taps treat page 0 as cloud and page 1
            // as SD.
            backAdapter = new BackAdapter(getSupportFragmentManager(),
                    new BackFragment<>(cloudAdapter),
                    new BackFragment<>(backSdAdapter));
            binding.vpStreamPlayback.setAdapter(backAdapter);

            // Posted so the SD tab has been measured before the cloud tab copies its size.
            binding.tvStreamPlaybackCloud.post(this::adjustVideoLayout);
        }
    }

    /**
     * Runs as the callback after the device accepts a guard command. It flips the local state,
     * shows the matching toast and redraws the guard icon.
     */
    private void toggleGuard() {
        if (guardPosition == 0) {
            guardPosition = 1;
            ToastHelper2.show(getString(R.string.equipment_rocker_guard_on));
        } else {
            guardPosition = 0;
            ToastHelper2.show(getString(R.string.equipment_rocker_guard_off));
        }
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), guardPosition == 0 ? R.mipmap.mip_guard_off : R.mipmap.mip_guard_on, null);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        binding.tvStreamLiveGuard.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Shows the cloud tips dialog when the current time in seconds is past the stored
     * SHARE_PRE_CLOUD_TIPS_ time; with no stored value (0) it always shows, unless the dialog is
     * already added.
     */
    private void showCloudTips() {
        if (cloudTipsDialog == null) {
            cloudTipsDialog = new DialogCloudTips(true);
            cloudTipsDialog.setViewClickListener(this::onCloudTipsConfirm);
        }
        long tipsTime = PrefsHelper.getLong2("SHARE_PRE_CLOUD_TIPS_", 0L);
        if (!cloudTipsDialog.isAdded() && System.currentTimeMillis() / 1000 - tipsTime > 0) {
            cloudTipsDialog.show(getSupportFragmentManager(), StreamActivity.class.getName());
        }
    }

    private void hideOverlay() {
        // INVISIBLE keeps the marker in layout so the posted centerTrackImage sees real sizes
        // before hiding it.
        binding.ivFingerTrackClick.setVisibility(View.INVISIBLE);
        binding.ivFingerTrackClick.post(this::centerTrackImage);
    }

    /**
     * Each animation frame makes the full-screen rocker a square of the animated size. On the last
     * frame, an expanded rocker shows its close icon, while a collapse (the close icon was tapped)
     * re-arms the auto-hide with the collapsed width.
     */
    private void onSizeAnimationUpdate(int num, View v, ValueAnimator animation) {
        if (binding == null) {
            return;
        }
        ViewGroup.LayoutParams lp = binding.vrStreamLiveFullShake.getLayoutParams();
        // ValueAnimator.ofInt yields an Integer, so the cast is safe for this animator.
        int value = (int) animation.getAnimatedValue();
        lp.width = value;
        lp.height = value;
        binding.vrStreamLiveFullShake.setLayoutParams(lp);
        if (num == value) {
            if (v == binding.vrStreamLiveFullShake) {
                binding.ivStreamLiveFullShakeClose.setVisibility(View.VISIBLE);
            } else {
                scheduleControlsHide(num);
            }
        }
    }

    /**
     * Creates the loading dialog on first use and shows it only if it is not already showing, so
     * repeated calls stack nothing.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(this).setMessage(getString(R.string.loading)).create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Sets today as the default day for both pages and the "all" filter codes for cloud. Cellular
     * and demo devices return before the cloud fields are set.
     */
    private void initDefaultData() {
        pageNumbers.add(32768);
        pageNumbers.add(32768);

        // These labels are indexed by cloudPushIndex, matching the five SD filter indices.
        cloudDates.add(getString(R.string.push_type_all));
        cloudDates.add(getString(R.string.push_type_mobile_sensor));
        cloudDates.add(getString(R.string.push_type_button_detect));
        cloudDates.add(getString(R.string.push_type_equipment_up));
        cloudDates.add(getString(R.string.push_type_all_time));

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
            currentUid = sdf.format(System.currentTimeMillis());
            binding.tvStreamPlaybackDate.setText(currentUid);

            ArrayList<Long> dayRange = TimeUtils.parseDayRange(currentUid);
            dayStartMillis = dayRange.get(0);
            dayEndMillis = dayRange.get(1);

            // The year is the first four characters of yyyy.MM.dd, so "2024.05.01" gives 2024.
            int year = Integer.parseInt(currentUid.substring(0, 4));
            sdDateGroups.add(new DateGroup(year));

            // Cellular and demo devices stop here, so the cloud range stays 0 and cloudDateGroups
            // stays empty.
            if (cellular || isDemo) {
                return;
            }
            currentTid = currentUid;
            cloudStartTime = dayRange.get(0);
            cloudEndTime = dayRange.get(1);
            cloudDateGroups.add(new DateGroup(year));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets both signal icons. Negative readings map as: at or below -90 is 1, -89 to -71 is 2, -70
     * to -51 is 3, and -50 or above is 4; for example -65 gives 3. use4gIcons picks the 4G set.
     * Non-negative values use the percent-like scale below.
     */
    private void updateSignalIcons(int signal, boolean use4gIcons) {
        if (signal < 0) {
            if (signal <= -90) {
                binding.ivStreamEquipmentSignal.setImageResource(use4gIcons ? R.mipmap.mip_signal_4g_1 : R.drawable.vector_signal_wifi_1);
                binding.ivStreamLiveFullSignal.setImageResource(use4gIcons ? R.mipmap.mip_signal_full_4g_1 : R.drawable.vector_signal_wifi_1);
            } else if (signal >= -50) {
                binding.ivStreamEquipmentSignal.setImageResource(use4gIcons ? R.mipmap.mip_signal_4g_4 : R.drawable.vector_signal_wifi_4);
                binding.ivStreamLiveFullSignal.setImageResource(use4gIcons ? R.mipmap.mip_signal_full_4g_4 : R.drawable.vector_signal_wifi_4);
            } else {
                binding.ivStreamEquipmentSignal.setImageResource(signal >= -70 ? use4gIcons ? R.mipmap.mip_signal_4g_3 : R.drawable.vector_signal_wifi_3 :
                        use4gIcons ? R.mipmap.mip_signal_4g_2 : R.drawable.vector_signal_wifi_2);
                binding.ivStreamLiveFullSignal.setImageResource(signal >= -70 ? use4gIcons ? R.mipmap.mip_signal_full_4g_3 : R.drawable.vector_signal_wifi_3 :
                        use4gIcons ? R.mipmap.mip_signal_full_4g_2 : R.drawable.vector_signal_wifi_2);
            }
        } else {
            // Non-negative readings map as: at or below 25 is 1, 26 to 49 is 2, 50 to 74 is 3, and
            // 75 or above is 4. use4gIcons chooses the 4G icon set over the wifi set.
            if (signal <= 25) {
                binding.ivStreamEquipmentSignal.setImageResource(use4gIcons ? R.mipmap.mip_signal_4g_1 : R.drawable.vector_signal_wifi_1);
                binding.ivStreamLiveFullSignal.setImageResource(use4gIcons ? R.mipmap.mip_signal_full_4g_1 : R.drawable.vector_signal_wifi_1);
            } else if (signal >= 75) {
                binding.ivStreamEquipmentSignal.setImageResource(use4gIcons ? R.mipmap.mip_signal_4g_4 : R.drawable.vector_signal_wifi_4);
                binding.ivStreamLiveFullSignal.setImageResource(use4gIcons ? R.mipmap.mip_signal_full_4g_4 : R.drawable.vector_signal_wifi_4);
            } else {
                binding.ivStreamEquipmentSignal.setImageResource(signal >= 50 ? use4gIcons ? R.mipmap.mip_signal_4g_3 : R.drawable.vector_signal_wifi_3 :
                        use4gIcons ? R.mipmap.mip_signal_4g_2 : R.drawable.vector_signal_wifi_2);
                binding.ivStreamLiveFullSignal.setImageResource(signal >= 50 ? use4gIcons ? R.mipmap.mip_signal_full_4g_3 : R.drawable.vector_signal_wifi_3 :
                        use4gIcons ? R.mipmap.mip_signal_full_4g_2 : R.drawable.vector_signal_wifi_2);
            }
        }
        // Only the portrait signal icon is made visible here; the landscape one follows its group.
        binding.ivStreamEquipmentSignal.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the preset naming dialog. The title and first hint come from the first call; later
     * calls set the hint to the given name, or to the preset label plus presetPos. New presets
     * pass dismissible false, so the dialog cannot be dismissed or cancelled and a save follows.
     */
    private void showInputDialog(int presetPos, int selectedPos, String name, boolean dismissible, boolean isNew) {
        if (inputDialog == null) {
            inputDialog = new DialogInput(getString(R.string.setting_success), name != null ? name : getString(R.string.equipment_rocker_preset), dismissible);
        }
        // Names are limited to 31 bytes, which bounds the nickname written to the device.
        inputDialog.setMaxBytes(31);
        inputDialog.setHint(name == null ? getString(R.string.equipment_rocker_preset) + presetPos : name);
        inputDialog.setAlwaysEnabled(true);
        inputDialog.setDismissible(dismissible);
        inputDialog.setCancelable(dismissible);
        // The listener is replaced on every call so it uses this call's presetPos, selectedPos and isNew.
        inputDialog.setViewClickListener(v -> dismissAndSavePreset(presetPos, isNew, selectedPos, v));
        if (!inputDialog.isAdded()) {
            inputDialog.show(getSupportFragmentManager(), StreamActivity.class.getName());
        }
    }

    /**
     * Confirms zoom calibration: sends zoom 100, whose reply starts the 120 s countdown in
     * handleUserData. A failed send shows an error and drops the loading dialog.
     */
    private void sendZoomCommand(View v) {
        descDialog.dismiss();
        showLoading();
        int i = monitorPlayer.sendUserData("{\"data\":{\"zoom\":100}}".getBytes());
        if (i != 0) {
            ToastHelper2.show(getString(R.string.equipment_other_err));
            dismissDialog();
        }
    }

    /**
     * Stops recording on whichever device player is recording and resets every record button and
     * label. It is called before any mode or definition change and when a recording ends.
     */
    private void resetRecordState() {
        if (this.monitorPlayer.isRecording()) {
            this.monitorPlayer.stopRecord();
        }

        if (this.playbackPlayer.isRecording()) {
            this.playbackPlayer.stopRecord();
        }
        Drawable d = ResourcesCompat.getDrawable(getResources(), R.mipmap.mip_stream_record_off, null);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        binding.tvStreamLiveRecord.setCompoundDrawables(null, d, null, null);
        binding.tvStreamLiveRecord.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
        binding.ivStreamLiveFullRecord.setImageResource(R.mipmap.mip_stream_full_record_off);
        binding.playControlRecord.setImageResource(R.mipmap.mip_record_off_white);
        binding.tvStreamLiveRecordTime.setVisibility(View.GONE);
        binding.ivStreamLiveRecordPoint.setVisibility(View.GONE);
    }

    /**
     * Switches to cloud playback of one event. It stops recording, talk and both device players,
     * marks only this event, clears the SD selection and shows loading. The clip URL is fetched
     * once when missing and cached on the event, so replays skip the request.
     */
    private void playCloudEvent(int pos) {
        resetRecordState();
        resetTalkState(true);
        if (this.monitorPlayer.isConnectingOrConnectedDev()) {
            this.monitorPlayer.stop();
        }
        if (this.playbackPlayer.isConnectingOrConnectedDev()) {
            this.playbackPlayer.stop();
        }
        // playMode is set before the fetch so its callbacks can drop a result that arrives after
        // the user switched modes.
        playMode=2;
        selectedCloudIndex = pos;
        DataCloudEvent data = cloudAdapter.getData().get(pos);
        binding.ijkPlayer.setVisibility(View.VISIBLE);
        resetPlaybackUi();
        // The mute icon shows the ijk player's own mute state, which is separate from the live
        // player's.
        binding.playControlMute.setImageResource(binding.ijkPlayer.isMuted() ? R.mipmap.mip_stream_full_mute_off : R.mipmap.mip_stream_full_mute_on);
        resetViewTransforms();
        setControlsVisible(false);
        selectedIndex = -1;

        for (DataBackMessage s : backMessages) {
            s.checked = false;
        }
        backSdAdapter.notifyItemRangeChanged(0, backSdAdapter.getData().size());

        for (DataCloudEvent event : cloudEvents) {
            event.isClicked = false;
        }

        data.isClicked = true;
        cloudAdapter.notifyItemRangeChanged(0, cloudAdapter.getData().size());

        RecyclerView recyclerViewCloud = backAdapter.getCloudFragment().getRecyclerView();

        recyclerViewCloud.scrollToPosition(pos);

        // Snapshot and record are only for SD playback, so both are hidden for cloud clips.
        binding.playControlSnap.setVisibility(View.GONE);
        binding.playControlRecord.setVisibility(View.GONE);
        binding.pbStreamLoading.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(data.m3u8Url)) {
            VasService vasService = VasMgr.getVasService();
            vasService.getVideoPlayAddressWithDeviceId(
                    userDevice.device.getTid(),
                    data.entity.startTime,
                    data.entity.endTime,
                    new SubscriberListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(@NonNull JsonObject object) {
                            if (binding == null) {
                                return;
                            }
                            // A late reply for a mode the user already left is ignored.
                            if (playMode != 2) {
                                return;
                            }
                            Logger.debug(StreamActivity.class.getName(), "getVideoPlayAddress : " + object.toString());
                            VideoPlayAddress address = JSONUtils.JsonToEntity(object.toString(), VideoPlayAddress.class);
                            if (address == null) {
                                ToastHelper2.show(getString(R.string.cloud_loading_err));
                                return;
                            }
                            if (address.data == null || TextUtils.isEmpty(address.data.url)) {
                                ToastHelper2.show(getString(R.string.cloud_loading_err));
                                return;
                            }
                            // The fetched URL is stored on the event before playing.
                            data.m3u8Url = address.data.url;
                            playCloudVideo(data);
                        }

                        @Override
                        public void onFail(@NonNull Throwable error) {
                            if (binding == null) {
                                return;
                            }
                            if (playMode != 2) {
                                return;
                            }
                            ToastHelper2.show(getString(R.string.cloud_loading_err));
                            Logger.error(StreamActivity.class.getName(), "getVideoPlayAddress error : " + error.toString());
                        }
                    }
            );
        } else {
            playCloudVideo(data);
        }
    }

    /**
     * Animation frames for the zoom ruler panel. progress from 0 to 1 drives a 0° to 45° rotation
     * of the toggle, the alpha and the panel length: progress 0.5 with size 510 dp gives half the
     * length and 22.5°. Portrait uses portraitSize on the height instead. The last frame re-arms
     * the auto-hide.
     */
    private void onPanelAnimationUpdate(final int size, final float targetValue, ValueAnimator valueAnim) {
        if (binding == null) {
            return;
        }
        // ValueAnimator.ofFloat yields a Float.
        final float progress = (float) valueAnim.getAnimatedValue();
        final int width = (int) ((isPortrait ? portraitSize : size) * progress);
        final float rotation = 45f * progress;
        binding.ivStreamLiveFullZoomAnim.setRotation(rotation);
        binding.clZoomRuler.setAlpha(progress);
        ViewGroup.LayoutParams params = binding.clZoomRuler.getLayoutParams();
        if (isPortrait) {
            params.height = width;
        } else {
            params.width = width;
        }
        binding.clZoomRuler.setLayoutParams(params);
        if (progress == targetValue) {
            scheduleControlsHide(binding.vrStreamLiveFullShake.getWidth());
        }
    }

    /**
     * Plays one SD file. startTime -1 means the file start. A connected player seeks to the file;
     * otherwise it is stopped if connecting and then given the file from its start and played. The
     * bar is reset to the file length, the selection moves to this item and every cloud mark is
     * cleared.
     */
    private void playSdMessage(int pos, long startTime) {
        boolean needUpdate = playMode != 1;
        playMode = 1;
        resetViewTransforms();
        // The tip layout is re-anchored only when entering SD mode, not when moving between SD
        // files.
        if (needUpdate) {
            updateTipsLayout();
        }
        this.selectedIndex = pos;
        DataBackMessage data = backSdAdapter.getData().get(pos);
        this.playbackTime = data.playback.startTime;
        // autoPlay stays off during the switch so a stale time tick cannot move the new bar, and
        // it is set again at the end.
        this.autoPlay = false;
        RecyclerView recyclerViewSD = backAdapter.getMessageFragment().getRecyclerView();
        recyclerViewSD.scrollToPosition(pos);

        resetRecordState();
        resetTalkState(true);
        if (this.monitorPlayer.isConnectingOrConnectedDev()) {
            this.monitorPlayer.stop();
        }
        if (this.binding.ijkPlayer.getVisibility()==View.VISIBLE) {
             this.binding.ijkPlayer.pause();
        }
        binding.jwPlayer1.setVisibility(View.VISIBLE);
        resetPlaybackUi();
        binding.playControlMute.setImageResource(this.playbackPlayer.isMute() ? R.mipmap.mip_stream_full_mute_off : R.mipmap.mip_stream_full_mute_on);
        binding.ijkPlayer.setVisibility(View.GONE);
        binding.playControlSnap.setVisibility(View.VISIBLE);
        binding.playControlRecord.setVisibility(View.VISIBLE);
        binding.pbStreamLoading.setVisibility(View.VISIBLE);
        binding.playControlBottom.setVisibility(View.GONE);
        PlaybackMessage.PlaybackNode node;
        if (this.playbackPlayer.isConnectedDevice()) {
            node = data.playback;
            this.playbackPlayer.seek(startTime == -1 ? node.startTime : startTime, node);
        } else {
            if (this.playbackPlayer.isConnectingOrConnectedDev()) {
                this.playbackPlayer.stop();
            }
            node = data.playback;
            this.playbackPlayer.setDataResource(userDevice.device.getTid(), node.startTime, node);
            this.playbackPlayer.play();
        }
        binding.playControlStart.setImageResource(R.drawable.vector_ijk_pause);
        // The seek bar runs in milliseconds of the file; a one-minute file gives a max of 60000.
        int totalTime = (int) (node.endTime - node.startTime);
        binding.playControlPosition.setText(TimeUtils.formatDuration(0L, true));
        binding.playControlDuration.setText(TimeUtils.formatDuration(totalTime, true));
        binding.playControlSeek.setMax(totalTime);
        binding.playControlSeek.setProgress(0);
        setControlsVisible(false);

        this.selectedCloudIndex = -1;
        for (DataCloudEvent event : cloudEvents) {
            event.isClicked = false;
        }
        if (cloudAdapter != null) {
            cloudAdapter.notifyItemRangeChanged(0, cloudAdapter.getData().size());
        }

        for (DataBackMessage s : backMessages) {
            s.checked = false;
        }
        data.checked = true;
        backSdAdapter.notifyItemRangeChanged(0, backSdAdapter.getData().size());
        autoPlay=true;
        // The bar shows now and hides 4999 ms later through message 2.
        uiHandler.sendEmptyMessageDelayed(2,4999);
    }

    private void onScaleChanged(float tempScale) {
        if (binding == null) {
            return;
        }
        // Binocular live view in portrait shows the linkage thumbnail from 1.5× zoom upward and
        // hides it below, and the thumbnail's scale always follows.
        if (isBinocular && playMode == 0) {
            if (isPortrait) {
                if (tempScale >= 1.5
                        && binding.llLivePlayLinkage.getVisibility() == View.GONE) {
                    binding.llLivePlayLinkage.setVisibility(View.VISIBLE);
                } else if (tempScale < 1.5
                        && binding.llLivePlayLinkage.getVisibility() == View.VISIBLE) {
                    binding.llLivePlayLinkage.setVisibility(View.GONE);
                }
            }
            binding.ivLivePlayLinkage.setScale(tempScale);
        }
        // Only 1.0 or values at or above zoomScale are recorded, the latter clamped to zoomScale.
        // For example, with zoomScale 4, 5 stores 4 and 2 stores nothing. Cloud mode records into
        // cloudScale, the other modes into currentScale.
        if (isPortrait) {
            if (tempScale == 1.0f) {
                if (playMode == 2) {
                    cloudScale = tempScale;
                } else {
                    currentScale = tempScale;
                }
            } else if (tempScale >= zoomScale) {
                if (playMode == 2) {
                    cloudScale = zoomScale;
                } else {
                    currentScale = zoomScale;
                }
            }
        }
    }

    /**
     * Property push from the SDK. It is used only when it has data for this device. Battery,
     * signal and storage update the screen and the propertiesJson cache, and the listed writable
     * settings update the cache and moduleSettings. A JSON error is only printed.
     */
    private void handleDeviceMessage(ModelMessage message) {
        if (binding == null) {
            return;
        }
        if (!TextUtils.isEmpty(message.data) && userDevice.device.getTid().equals(message.device)) {
            try {
                JSONObject object = new JSONObject(message.data);
                if ("ProReadonly.batteryInfo".equalsIgnoreCase(message.path)) {
                    final JSONObject stVal = object.getJSONObject("stVal");
                    final int batteryStat = stVal.getInt("BatteryStat");
                    updateBattery(stVal.getInt("BatteryPercent"), batteryStat);
                    updateProperty("BatteryStat", stVal.getInt("BatteryStat"), "");
                    updateProperty("BatteryPercent", stVal.getInt("BatteryPercent"), "");
                } else if ("ProReadonly.WirelessModInfo".equalsIgnoreCase(message.path)) {
                    final JSONObject stVal = object.getJSONObject("stVal");
                    final String currentAp = stVal.getString("current_ap");
                    final int rssi = stVal.getInt("rssi");
                    // An empty current_ap means no Wi-Fi access point, so the 4G icons are used.
                    updateSignalIcons(rssi, TextUtils.isEmpty(currentAp));
                    updateProperty("rssi", rssi, "");
                } else if ("ProReadonly.storage".equalsIgnoreCase(message.path)) {
                    final JSONObject stVal = object.getJSONObject("stVal");
                    final int state = stVal.getInt("state");
                    // Reloads the SD list when it shows an empty view and the card moved to a new
                    // state other than 0, 2 or 4.
                    if (backSdAdapter.hasEmptyView() && state != 0 && state != 4 && state != 2 && sdState != state) {
                        finishRefreshing(backAdapter.getMessageFragment().getRefreshLayout());
                    }
                    sdState = state;
                    final long total = stVal.getLong("total");
                    final long remain = stVal.getLong("remain");
                    updateProperty("state", sdState, "");
                    updateProperty("total", total, "");
                    updateProperty("remain", remain, "");
                } else if ("ProWritable.ledIndicator".equalsIgnoreCase(message.path)
                        || "ProWritable.videoFlip".equalsIgnoreCase(message.path)
                        || "ProWritable.nightFillMode".equalsIgnoreCase(message.path)
                        || "ProWritable.allDayRecord".equalsIgnoreCase(message.path)
                        || "ProWritable.antiFlicker".equalsIgnoreCase(message.path)
                        || "ProWritable.talkVolume".equalsIgnoreCase(message.path)
                        || "ProWritable.pirPostCfg".equalsIgnoreCase(message.path)
                        || "ProWritable.keyPostCfg".equalsIgnoreCase(message.path)
                        || "ProWritable.lowpowerPostCfg".equalsIgnoreCase(message.path)
                        || "ProWritable.pirSensit".equalsIgnoreCase(message.path)
                        || "ProWritable.smdActive".equalsIgnoreCase(message.path)
                        || "ProWritable.humanIndicator".equalsIgnoreCase(message.path)) {
                    // Writable settings send the whole path, such as ProWritable.videoFlip, which
                    // is the key updateProperty and updateModuleSetting expect.
                    final int setVal = object.getInt("setVal");
                    updateProperty(message.path, setVal, "");
                    updateModuleSetting(message.path, setVal);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Switches the live controls for a mode change: true restores them for live view, false hides
     * them for playback. Warning and no-video tips are cleared either way. Only in portrait does
     * it also toggle the top controls, stop the snapshot timer and hide the linkage thumbnail.
     */
    private void setControlsVisible(boolean show) {
        binding.ivFingerTrackClick.setVisibility(View.GONE);
        if (binding.clStreamWarnTips.getVisibility() == View.VISIBLE) {
            binding.clStreamWarnTips.setVisibility(View.GONE);
        }
        if (binding.tvNoVideoTips.getVisibility() == View.VISIBLE) {
            binding.tvNoVideoTips.setVisibility(View.GONE);
        }
        if (show) {
            binding.tvStream2Live.setVisibility(View.GONE);
            binding.playControlBottom.setVisibility(View.GONE);
            binding.clStreamLiveBottomContent.setVisibility(View.VISIBLE);
        } else {
            // Binocular cameras keep the bottom content visible in every mode.
            if (!isBinocular) {
                binding.clStreamLiveBottomContent.setVisibility(View.GONE);
            }
            binding.vrStreamLiveFullShake.setVisibility(View.GONE);
            binding.ivStreamLiveFullZoomIn.setVisibility(View.GONE);
            binding.ivStreamLiveFullZoomOut.setVisibility(View.GONE);
            binding.clZoomRuler.setVisibility(View.GONE);
            binding.ivStreamStreamHdsd.setVisibility(View.GONE);
        }
        if (!isPortrait) {
            return;
        }
        // The quality toggle is touched on any camera but a binocular one, or on that only when
        // hdSdLevel is set and the user role is 0.
        if (!isBinocular || isBinocular && hdSdLevel != -1 && userDevice.role == 0) {
            binding.ivStreamStreamHdsd.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        binding.ivStreamLiveMute.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.ivStreamLiveFull.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.tvStreamLives.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!kbHidden) {
            binding.tvStreamKb.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (hasExtraPanel) {
            binding.ivStreamShake.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        binding.llLivePlayLinkage.setVisibility(View.GONE);
    }

    /**
     * Handles a ruler drag to pos. Both rulers move to pos, and the earlier position is saved as
     * prePos for a failed move; the portrait ruler's earlier position wins when both differ. The
     * device gets zoom_go with the level counted from the top, so ruler number 5 and position 20
     * send 50 − 20 = 30. A failed send puts both rulers back.
     */
    private void onZoomMove(int pos) {
        Logger.debug(StreamActivity.class.getName(), "111 zoomMoveListener pos : " + pos);
        int prePos = 0;
        if (binding.vzrZoomRuler.getCurPos() != pos) {
            prePos = binding.vzrZoomRuler.getCurPos();
            binding.vzrZoomRuler.setPosition(pos, false);
        }
        if (binding.vzrStreamZoomRuler.getCurPos() != pos) {
            prePos = binding.vzrStreamZoomRuler.getCurPos();
            binding.vzrStreamZoomRuler.setPosition(pos, false);
        }
        final int goPos = binding.vzrZoomRuler.getNumber() * 10 - pos;
        Logger.debug(StreamActivity.class.getName(), "222 zoomMoveListener pos : " + goPos + " , prePos : " + prePos);
        binding.vzrZoomRuler.setPrePos(prePos);
        binding.vzrStreamZoomRuler.setPrePos(prePos);
        String userData = String.format(Locale.ENGLISH, "{\"data\":{\"zoom_go\":%d}}", goPos);
        if (monitorPlayer.sendUserData(userData.getBytes()) != 0) {
            binding.vzrZoomRuler.setPosition(prePos, false);
            binding.vzrStreamZoomRuler.setPosition(prePos, false);
            ToastHelper2.show(getString(R.string.equipment_other_err));
        }
    }

    /**
     * Gives the same size to both parameter sets, skipping either one that is null.
     */
    private void setLayoutSize(ConstraintLayout.LayoutParams layoutParams, ConstraintLayout.LayoutParams params2, int width, int height) {
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        if (params2 != null) {
            params2.width = width;
            params2.height = height;
        }
    }

    /**
     * Starts a calibration countdown over a blurred copy of the rocker panel. The blur is captured
     * only when the mask has no text yet. controlsHidden is set and the full-screen rocker and
     * zoom controls are hidden. Ticks call updateCountdown once a second with interval as the
     * total.
     */
    private void showCountdownTip(final String tip, final int interval) {
        final String prevTip = binding.tvBlurMask.getText().toString();
        if (TextUtils.isEmpty(prevTip)) {
            Bitmap bm = ImageUtils.view2Bitmap(binding.clStreamLiveShake);
            bm = ImageUtils.fastBlur(bm, 0.1f, 25);
            binding.tvBlurMask.setBackground(ConvertUtils.bitmap2Drawable(bm));
        }
        controlsHidden = true;
        final String text = String.format(Locale.ENGLISH, "%s\n\n%d s", tip, interval);
        binding.tvBlurMask.setText(text);
        binding.tvBlurMask.setVisibility(View.VISIBLE);
        binding.vrStreamLiveFullShake.setVisibility(View.GONE);
        binding.ivStreamLiveFullShakeClose.setVisibility(View.GONE);
        binding.ivStreamLiveFullZoomAnim.setVisibility(View.GONE);
        binding.clZoomRuler.setVisibility(View.GONE);
        // Ticks once a second on the main thread to update the countdown
        countdownDisposable = Observable.interval(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> updateCountdown(interval, tip, time));
        disposables.add(countdownDisposable);
    }

    /**
     * The close icon's visibility changes only when vrStreamLiveFullShake is wider than
     * SizeUtils.dp2px(36.0f). Otherwise it is left as it was.
     */
    private void updateTipVisibility() {
        final int tipVisibility;
        if (controlsHidden) {
            tipVisibility = View.GONE;

        } else {
            tipVisibility = View.VISIBLE;

        }
        if (binding.vrStreamLiveFullShake.getWidth() > SizeUtils.dp2px(36.0f)) {
            binding.ivStreamLiveFullShakeClose.setVisibility(tipVisibility);
        }
    }

    /**
     * Runs 200 ms after onCreate so the views have sizes. It sets the title, builds the gesture
     * controller over jwPlayer1, wires pan, scale and binocular thumbnail drags, and applies the
     * starting scale.
     */
    private void initPlayerView() {
        if (null == binding) return;
        ViewGroup.LayoutParams layoutParams = binding.tvBarStreamTitle.getLayoutParams();
        // The title is limited to half the screen width.
        layoutParams.width = ScreenUtils.getScreenWidth() / 2;
        binding.tvBarStreamTitle.setLayoutParams(layoutParams);
        binding.tvBarStreamTitle.setText(userDevice.device.getDevName());
        commandHelper = GestureController.create(getApplicationContext(), binding.clPlayRoot, binding.jwPlayer1);
        // The fill scale is root height over player height; a 810 px root over a 608 px player
        // gives about 1.33.
        zoomScale = binding.clPlayRoot.getHeight() * 1.0f / binding.jwPlayer1.getHeight();
        shareCallback = new GestureListener(this);
        scaleListener = scale -> onScaleChanged(scale);
        commandHelper.setScaleChangedListener(scaleListener);
        if (isBinocular) {
            binding.ivLivePlayLinkage.setTouchEventListener((dx, dy) -> translateBy(dx, dy));
        }
        commandHelper.setPanCallback(shareCallback);
        commandHelper.setPanLocked(true);
        // The aspect choice is stored per device tid. Only 0 selects the fill ratio, and any other
        // value, or a binocular camera, uses 1. Both currentScale and defaultScale start at this
        // value.
        int typ = 0;
        if (!isBinocular) {
            typ = PrefsHelper.getInt2("SHARE_ASPECT_RATIO_" + userDevice.device.getTid(), 0);
        } else typ = 1;
        float scale = typ == 0 ? zoomScale : 1;
        commandHelper.setScale(scale);
        currentScale = scale;
        defaultScale = scale;
    }

    /**
     * Ends a calibration countdown: disposes the timer, clears controlsHidden, removes the mask
     * and, while live view is playing, brings back the rocker and zoom controls that were showing
     * before, with landscape ones only if the full-screen group is visible.
     */
    private void refreshControls() {
        if (null != countdownDisposable && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        controlsHidden = false;
        binding.tvBlurMask.setVisibility(View.GONE);
        if (playMode == 0 && monitorPlayer.isPlaying()) {
            if (hasExtraPanel) {
                if (isPortrait || binding.gStreamFull.getVisibility() == View.VISIBLE) {
                    binding.vrStreamLiveFullShake.setVisibility(View.VISIBLE);
                }
            }
            if (hasZoom) {
                if (zoomVersion == 0) {
                    if (isPortrait || binding.gStreamFull.getVisibility() == View.VISIBLE) {
                        binding.ivStreamLiveFullZoomIn.setVisibility(View.VISIBLE);
                        binding.ivStreamLiveFullZoomOut.setVisibility(View.VISIBLE);
                    }
                } else if (zoomVersion > 0) {
                    if (!isPortrait && binding.gStreamFull.getVisibility() == View.VISIBLE) {
                        binding.ivStreamLiveFullZoomAnim.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    }

    /**
     * SD retry for error 20002, up to five times.
     */
    private void retryPlayBack() {
        if (null == binding) return;
        backRetryCount++;
        playbackPlayer.play();
    }

    private void playBack() {
        if (null == binding) return;
        playbackPlayer.play();
    }

    /**
     * SD retry for other errors except 8000. It shares playerRetryCount with live retries, so the
     * limit of two covers both.
     */
    private void retryPlayer() {
        if (null == binding) return;
        playerRetryCount++;
        playbackPlayer.play();
    }

    /**
     * The SD error cascade: 20002 retried up to 5 times after 499 ms, other codes except 8000
     * retried up to twice after 1499 ms, then a banner with errorState 1, shown only when the list
     * is not empty, in SD mode and for codes other than 20013. The back-to-live label is shown in
     * every case.
     */
    private void onBackPlayerError(final int code) {
        Logger.error(
            StreamActivity.class.getName(),
            String.format(Locale.ENGLISH, "mBackPlayer error : %d , %s", code, Utils.getErrorDescription(code))
        );
        if (null == binding) return;
        binding.tvStream2Live.setVisibility(View.VISIBLE);
        if (code == 20002 && backRetryCount < 5) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryPlayBack();
                }
            }, 499);
        } else if (playerRetryCount < 2 && code != 8000) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryPlayer();
                }
            }, 1499);
        } else {
            if (backMessages.size() > 0 && playMode == 1 && code != 20013) {
                binding.tvStreamWarnTips.setText(code == 8000 ? getString(R.string.equipment_connect_err_8000) : String.format(Locale.ENGLISH, "%s : %d", getString(R.string.equipment_connect_err), code));
                binding.btnStreamWarnTips.setText(R.string.retry);
                binding.clStreamWarnTips.setVisibility(View.VISIBLE);
                errorState = 1;
            }
        }
    }

    /**
     * Formats the SD card through the Action.tfFormat property. On success it waits 2 s before
     * closing loading and reloading the SD list.
     */
    private void formatSdCard(View v) {
        showLoading();
        desDialog.dismiss();
        IoTVideoSdk.getMessageMgr()
            .writeProperty(userDevice.device.getTid(), "Action.tfFormat", "{\"stVal\":1}",
                new IResultListener<ModelMessage>() {
                    private void onFormatSuccess() {
                        if (null == binding) return;
                        dismissDialog();
                        ToastHelper2.show(getString(R.string.sd_format_success));
                        finishRefreshing(backAdapter.getMessageFragment().getRefreshLayout());
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ModelMessage callback) {
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onFormatSuccess();
                            }
                        }, 2000);
                    }

                    @Override
                    public void onError(int code, String err) {
                        dismissDialog();
                        ToastHelper2.show(getString(R.string.sd_format_err));
                        Logger.error(StreamActivity.class.getName(),
                            String.format(Locale.ENGLISH, "sdFormat i : %d , s : %s", code, err));
                    }
                }
            );
    }

    /**
     * SD player states, used only in SD mode: 2 and 4 show the spinner, 5 means playing and shows
     * the bar, 7 stops recording.
     */
    private void onBackPlayerState(int state) {
        if (null == binding) return;
        if (playMode != 1) return;
        Logger.debug(StreamActivity.class.getName(),
            String.format(Locale.ENGLISH, "mBackPlayer state : %d", state));
        if (state == 2) {
            binding.pbStreamLoading.setVisibility(View.VISIBLE);
        } else if (state == 4) {
            binding.pbStreamLoading.setVisibility(View.VISIBLE);
        } else if (state == 5) {
            // Reaching state 5 maxes both SD retry counters, so later errors go straight to the
            // banner.
            playerRetryCount = 2;
            backRetryCount = 5;
            binding.tvStream2Live.setVisibility(View.VISIBLE);
            binding.pbStreamLoading.setVisibility(View.GONE);
            if (binding.clStreamWarnTips.getVisibility() == View.VISIBLE) {
                binding.clStreamWarnTips.setVisibility(View.GONE);
            }
            if (binding.tvNoVideoTips.getVisibility() == View.VISIBLE) {
                binding.tvNoVideoTips.setVisibility(View.GONE);
            }
            binding.playControlBottom.setVisibility(View.VISIBLE);
            binding.playControlStart.setImageResource(R.drawable.vector_ijk_pause);
            uiHandler.sendEmptyMessageDelayed(2, 4999);
        } else if (state == 7) {
            resetRecordState();
        }
    }

    /**
     * Cloud refresh: clearing the cursor makes loadCloudEvents fetch a first page.
     */
    private void resetSource(RefreshLayout refreshLayout) {
        cloudEventId = "";
        loadCloudEvents(0);
    }

    /**
     * SD time ticks. The first tick after a load only hides the spinner. Later ticks set the bar
     * to the time since file start, for example va 1 030 000 and playbackTime 1 000 000 give 30000
     * ms, but only when that lies between 0 and the bar's max. Nothing moves while autoPlay is
     * off.
     */
    private void updateProgress(long va) {
        if (this.binding == null) {
            return;
        }
        if (autoPlay) {
            if (binding.pbStreamLoading.getVisibility() == View.VISIBLE) {
                binding.pbStreamLoading.setVisibility(View.GONE);
            } else if (selectedIndex != -1 && this.playbackTime != -1L) {
                if (playbackPlayer.isPlaying()) {
                    int playTime = (int)(va - this.playbackTime);
                    if (playTime >= 0 && playTime <= this.binding.playControlSeek.getMax()) {
                        long totalTime = this.playbackTime / 1000;
                        Math.round(playTime * 1.0F / 1000.0F);
                        this.binding.playControlPosition.setText(TimeUtils.formatDuration(playTime, true));
                        this.binding.playControlSeek.setProgress(playTime);
                    }
                }
            }
        }
    }

    /**
     * SD refresh always restarts at page 0.
     */
    private void onBackRefresh(RefreshLayout refreshLayout) {
        pageIndex = 0;
        loadPlaybackList();
    }

    private void onBackLoadMore(RefreshLayout refreshLayout) {
        pageIndex++;
        loadPlaybackList();
    }

    /**
     * Decodes the saved snapshot off the main thread. A failed decode emits nothing and only
     * completes.
     */
    private static void emitBitmap(String savePath, ObservableEmitter<Bitmap> emitter) throws Exception {
        Bitmap bitmap = BitmapFactory.decodeFile(savePath);
        if (bitmap != null) {
            emitter.onNext(bitmap);
        }
        emitter.onComplete();
    }

    /**
     * Cloud clip finished: the bar is left full with the play icon, and the event at index minus
     * one plays next when one exists.
     */
    private void onCloudCompletion(IMediaPlayer iMediaPlayer) {
        if (this.binding == null) {
            return;
        }
        if (this.selectedCloudIndex > -1) {
            this.binding.tvStream2Live.setVisibility(View.VISIBLE);
            this.uiHandler.removeMessages(1);
            this.binding.playControlBottom.setVisibility(View.VISIBLE);
            int duration = this.binding.ijkPlayer.getDuration();
            this.binding.playControlPosition.setText(TimeUtils.formatDuration(duration, true));
            this.binding.playControlSeek.setProgress(duration);
            this.binding.playControlStart.setImageResource(R.drawable.vector_ijk_play);
            if (this.selectedCloudIndex - 1 >= 0 && this.selectedCloudIndex <= this.cloudEvents.size()) {
                this.playCloudEvent(--this.selectedCloudIndex);
            }
        }
    }

    /**
     * A cloud error outside cloud mode just pauses the ijk player. In cloud mode it shows the
     * banner with errorState 2 so retry restarts the clip.
     */
    private boolean onCloudError(IMediaPlayer iMediaPlayer, int what, int extra) {
        if (null == binding) return false;
        if (playMode != 2) {
            binding.ijkPlayer.pause();
            return false;
        }
        binding.tvStream2Live.setVisibility(View.VISIBLE);
        errorState = 2;
        binding.clStreamWarnTips.setVisibility(View.VISIBLE);
        binding.tvStreamWarnTips.setText(getString(R.string.cloud_loading_err));
        binding.btnStreamWarnTips.setText(R.string.retry);
        return false;
    }

    /**
     * Success loads the linkage snapshot file on the cached thread pool and shows it on the main
     * thread; the subscription is kept in disposables.
     */
    private void onSnapshotResult(final int code, final String path) {
        if (binding == null) return;
        if (code == 0) {
            disposables.add(
                Observable.<Bitmap>create(emitter -> emitBitmap(path, emitter))
                    .subscribeOn(Schedulers.from(ThreadPools.getCachedPool()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> showSnapshot(bitmap))
            );
        }
    }

    /**
     * Clip ready: in cloud mode it hides the device render view and the spinner and sets up the
     * bar for the clip length. Message 2 then hides the bar after 4999 ms, and message 1 starts
     * the 1 s position loop. A late prepare after a mode switch is paused.
     */
    private void onCloudPrepared(IMediaPlayer iMediaPlayer) {
        if (this.binding == null) {
            return;
        }
        if (playMode != 2) {
            binding.ijkPlayer.pause();
            return;
        }
        binding.tvStream2Live.setVisibility(View.VISIBLE);
        if (binding.ijkPlayer.isMuted()) {
            binding.ijkPlayer.setMuted(getApplicationContext(), true);
        }
        if (binding.jwPlayer1.getVisibility() == View.VISIBLE) {
            binding.jwPlayer1.setVisibility(View.GONE);
        }

        binding.pbStreamLoading.setVisibility(View.GONE);
        binding.playControlBottom.setVisibility(View.VISIBLE);
        binding.playControlStart.setImageResource(R.drawable.vector_ijk_pause);
        int duration = binding.ijkPlayer.getDuration();
        binding.playControlPosition.setText(TimeUtils.formatDuration(0, true));
        binding.playControlDuration.setText(TimeUtils.formatDuration(duration, true));
        binding.playControlSeek.setMax(duration);
        binding.playControlSeek.setProgress(0);
        uiHandler.sendEmptyMessageDelayed(2, 4999);
        uiHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * One-second tick while a binocular camera plays live. It overwrites one linkage file named
     * from the user id, device id and tid, and onSnapshotResult shows it in the thumbnail.
     */
    private void takeSnapshot(Long tick) throws Exception {
        if (null == binding) return;
        final String snapDir = AppPaths.snapDir;
        com.blankj.utilcode.util.FileUtils.createOrExistsDir(snapDir);
        String savePath = String.format(Locale.ENGLISH, "%s%s%d%d%s_linkage.jpg",
            snapDir, File.separator, userId, userDevice.device.getId(), userDevice.device.getTid());
        if (monitorPlayer.isPlaying()) {
            monitorPlayer.snapShot(savePath, (snapCode, snapPath) -> onSnapshotResult(snapCode, snapPath));
        }
    }

    /**
     * Retry for the binocular hd_sd query, posted 600 ms after a failed first send; only the send
     * result is logged.
     */
    private void queryHdSdState() {
        int ret = monitorPlayer.sendUserData("{\"data\":{\"hd_sd\":\"get\"}}".getBytes());
        Logger.debug(StreamActivity.class.getName(), " isBinocularHDSD : " + hdSdLevel + " , get hs_sd ret : " + ret);
    }

    /**
     * Plays the tapped file only when no tap came in the last 499 ms.
     */
    private void onBackItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (firstClick) {
            playSdMessage(position, -1L);
        }
        firstClick = false;
        //处理多次点击
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                markFirstClick();
            }
        }, 499);
    }

    /**
     * Runs after the device confirms a move to a preset: only that preset stays checked.
     */
    private void selectPreset(DataPreset preset) {
        for (DataPreset p : presets) {
            p.isChecked = false;
        }
        preset.isChecked = true;
        presetAdapter.notifyDataSetChanged();
    }

    /**
     * Live player states, used only in live mode: 2 loading; 3 offers SD formatting and loads SD
     * dates once; 5 playing, which sets up zoom, the binocular thumbnail, the HD/SD button and the
     * cellular time limit; 7 stopped, which tears down talk, recording and the timers.
     */
    private void onMonitorState(int playState) {
        Logger.debug(StreamActivity.class.getName(),
            String.format(Locale.ENGLISH, "mJWPlayer 1 state %d", playState));
        if (binding == null) {
            return;
        }
        if (playMode != 0) return;
        if (playState == 2) {
            binding.pbStreamLoading.setVisibility(View.VISIBLE);
            binding.tvStreamLiveSpeak.setClickable(true);
        } else if (playState == 3) {
            // The SD format dialog is offered only for role 0 with sdState 2.
            if (userDevice.role == 0 && sdState == 2) {
                showSdFormatDialog();
            }
            if (!initialized) {
                loadSdRecordDates();
            }
        } else if (playState == 5) {
            if (retryDisposable != null && !retryDisposable.isDisposed()) {
                retryDisposable.dispose();
            }
            // Binocular setup on play: the zoom style is restored from zoomVersion, and a version
            // query goes out (zoom 200), sent again once after 500 ms if the first send fails.
            if (isBinocular) {
                if (hasZoom) {
                    if (zoomVersion > 0) {
                        setZoomNumbers(zoomVersion);
                    } else if (zoomVersion == 0) {
                        updateControlsVisibility2();
                    }
                    if (monitorPlayer.sendUserData("{\"data\":{\"zoom\":200}}".getBytes()) != 0) {
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendZoomCommand();
                            }
                        }, 500);
                    }
                }
                binding.ivLivePlayLinkage.setImageArea(
                    binding.clPlayRoot.getWidth() * 1.0f / binding.jwPlayer1.getWidth(),
                    binding.clPlayRoot.getHeight() * 1.0f / binding.jwPlayer1.getHeight(),
                    binding.clPlayRoot.getWidth(),
                    binding.clPlayRoot.getHeight()
                );
                // The thumbnail shows in landscape, or in portrait from 1.5× zoom, and its scale
                // syncs after layout.
                if (!isPortrait || commandHelper.getScale() >= 1.5) {
                    binding.llLivePlayLinkage.setVisibility(View.VISIBLE);
                    binding.ivLivePlayLinkage.post(new Runnable() {
                        @Override
                        public void run() {
                            syncScale();
                        }
                    });
                }

                // On a binocular camera this takes a snapshot every second while the monitor plays.
                // The subscription is disposed when the player reaches state 7.
                timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> takeSnapshot(tick));
            }
            checkPlaying();
            binding.pbStreamLoading.setVisibility(View.GONE);
            // Success resets playerRetryCount and saturates backwardCount and forwardRetryCount,
            // so later errors skip those retry branches.
            playerRetryCount = 0;
            backwardCount = 2;
            forwardRetryCount = 5;
            if (isPortrait) {
                binding.gStreamNotFull.setVisibility(View.VISIBLE);
                if (!cellular) {
                    binding.tvStreamKb.setVisibility(View.VISIBLE);
                }
                // On any camera but a binocular one, the HD/SD button always shows. On a binocular
                // camera, an unknown state (-1) is queried first, and the button shows only for
                // role 0 once the state is known.
                if (!isBinocular) {
                    binding.ivStreamStreamHdsd.setVisibility(View.VISIBLE);
                } else if (hdSdLevel == -1) {
                    if (monitorPlayer.sendUserData("{\"data\":{\"hd_sd\":\"get\"}}".getBytes()) != 0) {
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                queryHdSdState();
                            }
                        }, 600);
                    }
                } else {
                    if (userDevice.role == 0) {
                        binding.ivStreamStreamHdsd.setVisibility(View.VISIBLE);
                    }
                }
                binding.clStreamLiveBottomContent.setVisibility(View.VISIBLE);
            }
            if (binding.clStreamWarnTips.getVisibility() == View.VISIBLE) {
                binding.clStreamWarnTips.setVisibility(View.GONE);
            }
            if (binding.tvNoVideoTips.getVisibility() == View.VISIBLE) {
                binding.tvNoVideoTips.setVisibility(View.GONE);
            }
            binding.pbStreamLoading.setVisibility(View.GONE);
            // cellular is separate from isBinocular. Message 6 starts here with startTime and
            // is removed in state 7.
            if (cellular) {
                // Starts the cellular time limit: message 6 checks elapsed time now and every 5 s
                // after.
                startTime = System.currentTimeMillis();
                uiHandler.sendEmptyMessage(6);
            }
        } else if (playState == 7) {
            if (isPortrait) {
                binding.clZoomRuler.setVisibility(View.GONE);
                binding.vrStreamLiveFullShake.setVisibility(View.GONE);
            }
            // State 7 marks the render view inactive.
            binding.jwPlayer1.setActive(false);
            // When SD dates never loaded and the SD list is still untouched, the list loads once
            // here so the page is not left blank.
            if (!initialized) {
                if (backMessages.size() == 0 && backAdapter.getMessageFragment() != null && !backAdapter.getMessageFragment().isLoaded()) {
                    if (binding != null && backAdapter.getMessageFragment().getRefreshLayout() != null) {
                        finishRefreshing(backAdapter.getMessageFragment().getRefreshLayout());
                    }
                    backAdapter.getMessageFragment().setLoaded(true);
                }
            }
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            binding.llLivePlayLinkage.setVisibility(View.GONE);
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            if (cellular) {
                uiHandler.removeMessages(6);
            }
            // Talk and recording are stopped with the stream, and the talk buttons revert to off.
            monitorPlayer.stopTalk((talkCode, talkMsg) -> ignoreEvent(talkCode, talkMsg));
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.mip_stream_speak_off, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            binding.tvStreamLiveSpeak.setCompoundDrawables(null, drawable, null, null);
            binding.tvStreamLiveSpeak.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            binding.ivStreamLiveFullSpeak.setImageResource(R.mipmap.mip_stream_full_speak_off);
            resetRecordState();
        }
    }

   /**
    * Registers one listener for device property pushes; onDestroy removes the same instance.
    */
   private void registerModelListener() {
      if (modelListener == null) {
         modelListener = device_message -> handleDeviceMessage(device_message);
      }
      IoTVideoSdk.getMessageMgr().addModelListener(modelListener);
   }

   // Preset commands are sent to the device as user data; the list is updated once the device answers.
   private void onPresetChildClick(BaseQuickAdapter adapter, View view, int position) {
      DataPreset data = presets.get(position);
      if (view.getId() == R.id.cl_rv_preset) {
         // Preset commands use msg_type 1: action 1 saves a new slot, action 2 moves to a slot and
         // action 3 deletes one, each with the slot's pos as data.
         String fmt = "{\"data\":{\"mt_data\":{\"msg_type\":\"1\",\"action\":\"2\",\"data\":[%d]}}}";
         byte[] bytes = String.format(Locale.ENGLISH, fmt, data.pos).getBytes();
         int ret = monitorPlayer.sendUserData(bytes);
         if (ret == 0) {
            showLoading();
            // The UI changes only after the device answers mt_data 0 and handleUserData runs this
            // callback.
            callback = () -> selectPreset(data);
         } else {
            ToastHelper2.show(getString(R.string.equipment_other_err));
         }
      } else if (view.getId() == R.id.iv_rv_preset_edit) {
         // Renaming starts from the name shown in the row.
         TextView textView = (TextView) adapter.getViewByPosition(position, R.id.tv_rv_preset_id);
         showInputDialog(data.pos, position, textView.getText().toString(), true, false);
      } else if (view.getId() == R.id.btn_rv_preset_del) {
         String fmt = "{\"data\":{\"mt_data\":{\"msg_type\":\"1\",\"action\":\"3\",\"data\":[%d]}}}";
         byte[] bytes = String.format(Locale.ENGLISH, fmt, data.pos).getBytes();
         int ret = monitorPlayer.sendUserData(bytes);
         if (ret == 0) {
            showLoading();
            // The delete callback captures the list position, so the list must not change before
            // the device answers.
            callback = () -> removePreset(position);
         } else {
            ToastHelper2.show(getString(R.string.equipment_other_err));
         }
      }
   }

   /**
    * Removes a preset row after the device confirms the delete and shows the no-data view when
    * none are left.
    */
   private void removePreset(int index) {
      presets.remove(index);
      presetAdapter.notifyItemRemoved(index);
      if (presets.size() == 0) {
         presetAdapter.showEmptyView(getString(R.string.no_data), R.drawable.vector_no_data_box);
      }
   }

   private static void logStatus(int b, String s) {
      Logger.debug(StreamActivity.class.getName(), String.format(Locale.ENGLISH, " mJWPlayer 1 stopTalk : %d , s : %s", b, s));
   }

   /**
    * Asks which days have cloud recordings, passing the phone's UTC offset in seconds, marks those
    * days in cloudDateGroups and selects the last one as the cloud day. Failures refresh the cloud
    * list once and retry up to 3 times, but not for errors containing ":10010,".
    */
   public void loadCloudDates() {
      TimeZone utc = TimeZone.getTimeZone("GMT+00:00");
      long currentTimeMillis = System.currentTimeMillis();
      // The local offset in seconds; UTC+8 gives (28 800 000 − 0) / 1000 = 28 800.
      int offsetSeconds = (TimeZone.getDefault().getOffset(currentTimeMillis) - utc.getOffset(currentTimeMillis)) / 1000;
      VasMgr.getVasService().getVideoDateListWithDeviceId(userDevice.device.getTid(), offsetSeconds, new SubscriberListener() {

         @Override
         public void onStart() {
         }

         @Override
         public void onFail(@NonNull Throwable error) {
            Logger.error(StreamActivity.class.getName(), String.format("getCloudDate Fail : %s", error.toString()));
            if (cloudDateRetries == 0) {
               finishRefreshing(backAdapter.getCloudFragment().getRefreshLayout());
            }
            if (cloudDateRetries < 3) {
               if (!error.getMessage().contains(":10010,")) {
                  cloudDateRetries++;
                  loadCloudDates();
               }
            }
         }

         @Override
         public void onSuccess(@NonNull JsonObject data) {
            Logger.debug(StreamActivity.class.getName(), String.format(" , getCloudDate :%s", data));
            if (binding == null) return;

            try {
               JsonArray jsonArray = data.getAsJsonObject("data").getAsJsonArray("list");
               if (jsonArray != null && jsonArray.size() > 0) {
                  List<Long> list = JsonUtils.fromJsonList(jsonArray.toString(), Long.class);
                  Format format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                  // Old markers are cleared before marking, so days without recordings lose their
                  // mark.
                  for (DateGroup backModel : cloudDateGroups) backModel.reset();

                  // Mark every day (and its month) that has cloud recordings
                  for (Long ts : list) {
                     // List values are seconds; they are multiplied by 1000 and formatted in the
                     // phone's default time zone.
                     String[] datas = format.format(ts * 1000).split("-");
                     int year = Integer.parseInt(datas[0]);
                     int mon = Integer.parseInt(datas[1]);
                     int day = Integer.parseInt(datas[2]);

                     DateGroup backModel = null;
                     for (DateGroup backModel1 : cloudDateGroups) {
                        if (year == backModel1.year) {
                           backModel = backModel1;
                           break;
                        }
                     }
                     if (backModel == null) {
                        backModel = new DateGroup(year);
                        cloudDateGroups.add(backModel);
                     }

                     for (DateGroup.Month cardModel : backModel.months) {
                        if (cardModel.month == mon) {
                           for (DateGroup.Day item : cardModel.days) {
                              if (item.day == day) {
                                 item.hasRecord = true;
                                 break;
                              }
                           }
                           cardModel.hasRecord = true;
                           break;
                        }
                     }
                  }
                  SimpleDateFormat timeFmt = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
                  // The last timestamp in the list becomes the cloud day and the date label.
                  long endTime = list.get(list.size() - 1) * 1000;
                  String time = timeFmt.format(endTime);
                  currentTid = time;

                  binding.tvStreamPlaybackDate.setText(time);
                  ArrayList<Long> timeArray = TimeUtils.parseDayRange(time);
                  cloudStartTime = timeArray.get(0);
                  cloudEndTime = timeArray.get(1);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            // The cloud list reloads for the chosen day even when the reply had no dates or failed
            // to parse.
            finishRefreshing(backAdapter.getCloudFragment().getRefreshLayout());
         }
      });
   }

   /**
    * Empty cloud list: ends the refresh, blocks load more and shows the no-data view.
    */
   public void resetCloudList() {
      backAdapter.getCloudFragment().getRefreshLayout().finishRefresh();
      backAdapter.getCloudFragment().getRefreshLayout().setNoMoreData(true);
      this.cloudEvents.clear();
      cloudAdapter.notifyDataSetChanged();
      cloudAdapter.showEmptyView(getString(R.string.no_data), R.drawable.vector_no_data_box);
   }

   public void onVideoReady(int tab) {
      // Only the first of quick repeated calls plays the cloud event; firstLoad comes back 500 ms
      // later.
      if (firstLoad) {
         playCloudEvent(tab);
      }
      firstLoad = false;

      uiHandler.postDelayed(this::markFirstLoad, 500);
   }

   /**
    * Clears the playback bar for a new clip: stops the position loop (message 1) and the bar hide
    * (message 2), zeroes the labels and the seek range, and hides the bar.
    */
   public void resetPlaybackUi() {
      uiHandler.removeMessages(1);
      uiHandler.removeMessages(2);

      binding.playControlStart.setImageResource(R.drawable.vector_ijk_play);
      binding.playControlPosition.setText(TimeUtils.formatDuration(0, true));
      binding.playControlDuration.setText(TimeUtils.formatDuration(0, true));
      binding.playControlSeek.setMax(0);
      binding.playControlSeek.setProgress(0);
      binding.playControlBottom.setVisibility(View.GONE);
   }

   /**
    * Sets the title text only while the view binding exists.
    */
   public void setDisplayText(String text) {
      if (binding != null) {
         binding.tvBarStreamTitle.setText(text);
      }
   }

   /**
    * Opened without the main device list and with no main activity left, the app returns to the
    * splash route in a new task. Pending handler work is cleared before the screen closes.
    */
   @Override public void finish() {
      if (!hasStarted && ActivityRegistry.getInstance().get("ComMainAct") == null) {
         RouteHelper.build("/app/SplashActivity", false)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation();
      }
      uiHandler.removeCallbacksAndMessages(null);
      super.finish();
      overridePendingTransition(R.anim.anim_slide_no_move, R.anim.anim_slide_right_out);
   }

   /**
    * In landscape, back only returns to portrait. In portrait with live video playing, it saves
    * the current frame under a name built from the user, device id, tid and type, and sets result
    * 3, before closing.
    */
   @Override public void onBackPressed() {
      if (!isPortrait) {
         setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
         return;
      }

      // Store a snapshot of the current frame before leaving
      if (monitorPlayer.isPlaying()) {
         String path = AppPaths.snapDir;
         com.blankj.utilcode.util.FileUtils.createOrExistsDir(path);

         String fmt = "%s%s%d%d%s%s.jpg";
         String snapPath = String.format(Locale.ENGLISH, fmt, path, File.separator, userId, userDevice.device.getId(), userDevice.device.getTid(), userDevice.device.getDevType());
         File file = new File(snapPath);
         // Any older frame with the same name is deleted so the new one replaces it.
         if (file.exists()) {
            file.delete();
         }

         // A TextureView render view can hand over its current bitmap directly; otherwise the
         // snapshot timer is stopped and the player writes the file itself.
         IIoTVideoView view = binding.jwPlayer1.getRenderView();
         if (view instanceof TextureView) {
            Bitmap snapShot2 = ((TextureView) view).getBitmap();
            binding.jwPlayer1.saveBitmap(snapShot2, file).subscribe();
         } else {
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
               timerDisposable.dispose();
            }
            monitorPlayer.snapShot(snapPath, StreamActivity::ignoreStatus);
         }
         setResult(3, resultIntent);
      }
      super.onBackPressed();
   }

   /**
    * Retry used for error 20002, counted toward five tries.
    */
   private void skipForward() {
      if (binding == null) return;
      forwardRetryCount++;
      monitorPlayer.play();
   }

   /**
    * The preset panel takes the rocker panel's height so the two can slide over each other.
    */
   private void adjustVideoHeight() {
      ViewGroup.LayoutParams params = binding.clStreamLivePreset.getLayoutParams();
      params.height = binding.clStreamLiveShake.getHeight();
      binding.clStreamLivePreset.setLayoutParams(params);
      shakePanelShown = true;
   }

   /**
    * Backward retry after 1.5 s, counted toward two tries.
    */
   private void skipBackward() {
      if (binding == null) return;
      backwardCount++;
      monitorPlayer.play();
   }

   // Zooms in while the button is held and stops zooming when it is released
   private boolean onZoomTouch(View v, MotionEvent event) {
      // Multi-touch events pass on so pinch zoom keeps working over the button.
      if (event.getPointerCount() >= 2) return false;

      switch (event.getAction()) {
         case MotionEvent.ACTION_DOWN: {
            binding.ivStreamZoomIn.setImageResource(R.mipmap.mip_zoom_in_press);
            binding.ivStreamLiveFullZoomIn.setImageResource(R.mipmap.mip_full_zoom_in_press);
            binding.ivZoomRulerPlus.setImageResource(R.mipmap.mip_zoom_plus_press);

            // A sent zoom makes the ruler position stale, so both indicators are hidden until a
            // query sets it again.
            int ret = monitorPlayer.sendUserData("{\"data\":{\"zoom\":1}}".getBytes());
            if (ret == 0) {
               binding.vzrZoomRuler.setIndicatorShow(false);
               binding.vzrStreamZoomRuler.setIndicatorShow(false);
            } else {
               ToastHelper2.show(getString(R.string.equipment_other_err));
            }
            return true;
         }
         case MotionEvent.ACTION_UP:
         case MotionEvent.ACTION_CANCEL: {
            binding.ivStreamZoomIn.setImageResource(R.mipmap.mip_zoom_in);
            binding.ivStreamLiveFullZoomIn.setImageResource(R.mipmap.mip_full_zoom_in);
            binding.ivZoomRulerPlus.setImageResource(R.mipmap.mip_zoom_plus);

            int ret = monitorPlayer.sendUserData("{\"data\":{\"zoom\":0}}".getBytes());
            if (ret != 0) ToastHelper2.show(getString(R.string.equipment_other_err));
            return true;
         }
      }

      return false;
   }

   /**
    * Stores a property value reported by the device into the matching setting. Each path matches
    * one or two labels, and keyPostCfg fills param_2 of the push setting while every other match
    * fills param_1. Only the first matching setting changes; an empty list does nothing.
    */
   public void updateModuleSetting(String name, int b) {

      if (moduleSettings == null || moduleSettings.size() == 0) return;

      for (DataModuleSetting setting : moduleSettings) {
         if ("ProWritable.ledIndicator".equalsIgnoreCase(name) && setting.getMode().equals(getString(R.string.setting_led)) || "ProWritable.videoFlip".equalsIgnoreCase(name) && (setting.getMode().equals(getString(R.string.setting_video_flip)) || setting.getMode().equals(getString(R.string.setting_hang_upsise_down))) || "ProWritable.allDayRecord".equalsIgnoreCase(name) && setting.getMode().equals(getString(R.string.setting_all_time)) || "ProWritable.antiFlicker".equalsIgnoreCase(name) && setting.getMode().equals(getString(R.string.setting_anti_flicker)) || "ProWritable.pirPostCfg".equalsIgnoreCase(name) && setting.getMode().equals(getString(R.string.setting_push)) || "ProWritable.talkVolume".equalsIgnoreCase(name) && setting.getMode().equals(getString(R.string.setting_volume)) || "ProWritable.pirSensit".equalsIgnoreCase(name) && (setting.getMode().equals(getString(R.string.setting_pir)) || setting.getMode().equals(getString(R.string.setting_pir_human))) || "ProWritable.lowpowerPostCfg".equalsIgnoreCase(name) && setting.getMode().equals(getString(R.string.setting_push_low_power)) || "ProWritable.smdActive".equalsIgnoreCase(name) && setting.getMode().equals(getString(R.string.setting_person_track)) || "ProWritable.humanIndicator".equalsIgnoreCase(name) && setting.getMode().equals(getString(R.string.setting_human_indicator))) {
            setting.param_1 = b;
            break;
         } else if ("ProWritable.keyPostCfg".equalsIgnoreCase(name) && setting.getMode().equals(getString(R.string.setting_push))) {
            setting.param_2 = b;
            break;
         }
      }
   }

    @Override
    public void onClick(View v) {
        if (binding == null) {
            return;
        }
        // Opens the quick-settings sheet sized to the space below the status bar; an existing
        // sheet is shown again with its first height.
        if (v == binding.ivStreamQuickSetting) {
            int[] location = new int[2];
            binding.clStreamStatBar.getLocationOnScreen(location);
            if (settingDialog == null) {
                // The dialog height is created once from ScreenUtils.getAppScreenHeight() minus the on-screen y of
                // clStreamStatBar. Later layout changes do not update it.
                settingDialog = new DialogAllSetting(ScreenUtils.getAppScreenHeight() - location[1], true);
            }
            if (!settingDialog.isAdded()) {
                settingDialog.show(getSupportFragmentManager(), StreamActivity.class.getName());
            }
        } else if (v == binding.ivStreamSlalarm) {
            // Triggers the sound and light alarm. A reply of -100 shows the low-power version
            // toast; other results and errors are ignored.
            IoTVideoSdk.getMessageMgr().sendDataToDeviceWithResponse(userDevice.device.getTid(), "{\"data\":{\"do_s_l_alarm\":\"\"}}".getBytes(), new IResultListener<DataMessage>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(DataMessage result) {
                    try {
                        JSONObject jb = new JSONObject(new String(result.data));
                        int code = jb.getJSONObject("data").getInt("do_s_l_alarm");
                        if (code == -100) {
                            ToastHelper2.show(getString(R.string.ver_up_lowpower));
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        } else if (v == binding.btnStreamWarnTips) {//异常提示重试
            // Retry restarts the player that failed and sets playMode to match.
            playMode = errorState;
            resetViewTransforms();
            switch (errorState) {
                case 0:
                    monitorPlayer.play();
                    break;
                case 1:
                    playbackPlayer.play();
                    break;
                case 2:
                    binding.ijkPlayer.start();
                    break;
            }
            binding.clStreamWarnTips.setVisibility(View.GONE);
        } else if (v == binding.ivStreamFullArrowBack) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (v == binding.ivStreamLiveFull || v == binding.playControlFull) {//横竖屏切换
            // Each tap on either full-screen button flips the orientation; onConfigurationChanged
            // then rebuilds the layout.
            setRequestedOrientation(isPortrait ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (v == binding.playControlStart) {//暂停 开始
            if (binding.ijkPlayer.getVisibility() == View.VISIBLE) {//云存
                uiHandler.removeMessages(1);
                if (binding.ijkPlayer.isPlaying()) {
                    binding.ijkPlayer.pause();
                    binding.playControlStart.setImageResource(R.drawable.vector_ijk_play);
                } else {
                    // Equal position and duration labels mean the clip ended, so the event replays
                    // from the start; otherwise playback resumes where it was, and the position
                    // loop restarts either way.
                    if (binding.playControlPosition.getText().equals(binding.playControlDuration.getText()) && selectedCloudIndex >= 0 && selectedCloudIndex < cloudEvents.size()) {//播放结束，重新播放
                        playCloudEvent(selectedCloudIndex);
                    } else {
                        binding.playControlPosition.setText(TimeUtils.formatDuration(binding.ijkPlayer.getCurrentPosition(), true));
                        binding.playControlSeek.setProgress(binding.ijkPlayer.getCurrentPosition());
                        binding.playControlStart.setImageResource(R.drawable.vector_ijk_pause);
                        binding.ijkPlayer.start();
                    }
                    uiHandler.sendEmptyMessageDelayed(1, 1000);
                }
            } else {//SD卡
                if (playbackPlayer.isPlaying()) {
                    playbackPlayer.pause((code, msg) -> logPause(code, msg));
                    binding.playControlStart.setImageResource(R.drawable.vector_ijk_play);
                } else {
                    binding.playControlStart.setImageResource(R.drawable.vector_ijk_pause);
                    // The same ended test for SD: equal labels replay the selected file, anything
                    // else resumes.
                    if (binding.playControlPosition.getText().equals(binding.playControlDuration.getText()) && selectedIndex >= 0 && selectedIndex < backMessages.size()) {
                        playSdMessage(selectedIndex, -1);
                    } else {
                        playbackPlayer.resume((code, msg) -> logResume(code, msg));
                    }
                }
            }
        } else if (v == binding.playControlMute) {//静音按钮点击
            if (binding.ijkPlayer.getVisibility() == View.VISIBLE) {
                binding.ijkPlayer.setMuted(getApplicationContext(), !binding.ijkPlayer.isMuted());
            } else {
                playbackPlayer.mute(!playbackPlayer.isMute());
            }
            // The icon follows whichever player is showing, the ijk player for cloud and the SD
            // player otherwise.
            binding.playControlMute.setImageResource(binding.ijkPlayer.getVisibility() == View.VISIBLE ? (binding.ijkPlayer.isMuted() ? R.mipmap.mip_stream_full_mute_off : R.mipmap.mip_stream_full_mute_on) : (playbackPlayer.isMute() ? R.mipmap.mip_stream_full_mute_off : R.mipmap.mip_stream_full_mute_on));
        } else if (v == binding.ivStreamLiveMute || v == binding.ivStreamLiveFullMute) {//静音按钮点击
            monitorPlayer.mute(!monitorPlayer.isMute());
            binding.ivStreamLiveMute.setImageResource(monitorPlayer.isMute() ? R.mipmap.mip_stream_mute_on : R.mipmap.mip_stream_mute_off);
            binding.ivStreamLiveFullMute.setImageResource(monitorPlayer.isMute() ? R.mipmap.mip_stream_live_full_mute_off : R.mipmap.mip_stream_live_full_mute_on);
        } else if (v == binding.ivStreamStreamHdsd || v == binding.ivStreamLiveFullHdsd) {//切换码流
            // A second tap on the definition button closes the open popup.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                return;
            }
            int[] definition = new int[1];
            if (hdSdLevel != -1) {
                definition[0] = hdSdLevel;
            } else {
                // With no hdSdLevel set, the saved per-tid value is used. If nothing is saved,
                // the default is 1 on a cellular device and 2 otherwise.
                definition[0] = cellular ? PrefsHelper.getInt2("SHARE_DEFINITION_IOT" + userDevice.device.getTid(), 1) : PrefsHelper.getInt2("SHARE_DEFINITION_IOT" + userDevice.device.getTid(), STREAM_HD);
            }

            // The popup is measured unconstrained before showing, so its size is known for
            // placement.
            View viewContent = LayoutInflater.from(getApplicationContext()).inflate(R.layout.main_popup_hdsd, null);
            viewContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            TextView tvHd = viewContent.findViewById(R.id.tv_popup_hd);
            TextView tvSd = viewContent.findViewById(R.id.tv_popup_sd);
            tvHd.setTextColor(ResourcesCompat.getColor(getResources(), definition[0] == STREAM_HD ? R.color.colorPrimaryDark : R.color.white, null));
            tvSd.setTextColor(ResourcesCompat.getColor(getResources(), definition[0] == 1 ? R.color.colorPrimaryDark : R.color.white, null));
            tvHd.setText(R.string.setting_definition_fhd);
            tvSd.setText(R.string.setting_definition_hd);
            View.OnClickListener onClickListener = view -> selectDefinition(definition, view);
            tvHd.setOnClickListener(onClickListener);
            tvSd.setOnClickListener(onClickListener);

            popupWindow = new PopupWindow(viewContent, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
            popupWindow.setOutsideTouchable(true);

            int width = viewContent.getMeasuredWidth();
            int height = viewContent.getMeasuredHeight();
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            if (v == binding.ivStreamStreamHdsd) {
                // Centres the popup over the portrait button with a 6 dp gap above; a 200 px wide
                // popup over a 60 px button at x 500 opens at x 430. The full-screen popup opens
                // below its button.
                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - (width - v.getWidth()) / 2, location[1] - height - SizeUtils.dp2px(6f));
            } else if (v == binding.ivStreamLiveFullHdsd) {
                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - (width - v.getWidth()) / 2, location[1] + v.getHeight() + SizeUtils.dp2px(6f));
            }
        } else if (v == binding.tvStream2Live) {//实时
            // Back to live: stops both device players, clears every list selection, hides the
            // cloud player, shows live controls and plays 500 ms later. In landscape the overlay
            // is rebuilt too.
            playMode = 0;
            resetViewTransforms();
            updateTipsLayout();
            if (monitorPlayer.isConnectingOrConnectedDev()) {
                monitorPlayer.stop();
            }
            if (playbackPlayer.isConnectingOrConnectedDev()) {
                playbackPlayer.stop();
            }
            for (DataCloudEvent cloudEvent : cloudEvents) {
                cloudEvent.isClicked = false;
            }
            if (cloudAdapter != null) {
                cloudAdapter.notifyItemRangeChanged(0, cloudAdapter.getData().size());
            }
            for (DataBackMessage backMessage : backMessages) {
                backMessage.checked = false;
            }
            backSdAdapter.notifyItemRangeChanged(0, backSdAdapter.getData().size());
            if (binding.ijkPlayer.getVisibility() == View.VISIBLE) {
                binding.ijkPlayer.pause();
            }
            binding.jwPlayer1.setVisibility(View.VISIBLE);
            binding.ijkPlayer.setVisibility(View.GONE);
            selectedIndex = -1;
            setControlsVisible(true);

            if (!isPortrait) {
                applyViewLayout();
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.ivStreamFullArrowBack.getLayoutParams();
                layoutParams.leftToLeft = (playMode == 0 || playMode == 1) ? binding.jwPlayer1.getId() : binding.ijkPlayer.getId();
                binding.ivStreamFullArrowBack.setLayoutParams(layoutParams);
            }
            uiHandler.postDelayed(this::playMonitor, 500);
        } else if (v == binding.tvStreamPlaybackCloud) {//云存回放
            // Switching to the cloud page requires pageIndex to be a valid index into
            // cloudEventTypes. If the page is already shown, the tap only runs finishRefreshing, and
            // only when the refresh layout is not refreshing.
            if (pickerMode != 0) {
                // Switching to the cloud page needs pageIndex to be a valid index into
                // cloudEventTypes. Tapping the cloud tab while it is already showing reloads the
                // list unless a refresh is running.
                binding.tvStreamPlaybackDate.setText(currentTid);
                binding.tvStreamPlaybackEvent.setText(cloudEventTypes.get(pageIndex));
                binding.vpStreamPlayback.setCurrentItem(0, true);
            } else if (!backAdapter.getCloudFragment().getRefreshLayout().isRefreshing()) {
                finishRefreshing(backAdapter.getCloudFragment().getRefreshLayout());
            }
        } else if (v == binding.tvStreamPlaybackSd) {//SD回放
            if (pickerMode != 1) {//不是SD
                // The first visit to the SD page loads its list when nothing has been loaded yet.
                if (backMessages.size() == 0 && !backAdapter.getMessageFragment().isLoaded()) {
                    finishRefreshing(backAdapter.getMessageFragment().getRefreshLayout());
                    backAdapter.getMessageFragment().setLoaded(true);
                }
                binding.tvStreamPlaybackDate.setText(currentUid);
                binding.tvStreamPlaybackEvent.setText(cloudDates.get(cloudPushIndex));
                binding.vpStreamPlayback.setCurrentItem(1, true);
            } else if (!backAdapter.getMessageFragment().getRefreshLayout().isRefreshing()) {
                finishRefreshing(backAdapter.getMessageFragment().getRefreshLayout());
            }
        } else if (v == binding.tvStreamLiveRecord || v == binding.ivStreamLiveFullRecord) {//录像
            if (monitorPlayer.isPlaying()) {
                if (monitorPlayer.isRecording()) {
                    resetRecordState();
                } else {
                    // Recordings go to the media folder as userId_deviceId_millis.record.mp4; the
                    // buttons switch on only when startRecord returns true.
                    String path = MediaScanner.getMediaDir();
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(userId);
                    stringBuffer.append("_");
                    stringBuffer.append(userDevice.device.getId());
                    stringBuffer.append("_");
                    stringBuffer.append(System.currentTimeMillis());
                    stringBuffer.append(".record.mp4");
                    if (monitorPlayer.startRecord(path, stringBuffer.toString(), getRecordListener(path, stringBuffer.toString()))) {
                        binding.tvStreamLiveRecordTime.setText("00:00:00");
                        Drawable drawableTalk = ResourcesCompat.getDrawable(getResources(), R.mipmap.mip_stream_record_on, null);
                        drawableTalk.setBounds(0, 0, drawableTalk.getMinimumWidth(), drawableTalk.getMinimumHeight());
                        binding.tvStreamLiveRecord.setCompoundDrawables(null, drawableTalk, null, null);
                        binding.tvStreamLiveRecord.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimaryDark, null));
                        binding.ivStreamLiveFullRecord.setImageResource(R.mipmap.mip_stream_full_record_on);
                    }
                }
            }
        } else if (v == binding.tvStreamLiveSnap || v == binding.ivStreamLiveFullSnap) {//快照
            if (monitorPlayer.isPlaying()) {
                // snapshotPending blocks a second snapshot while it is set. The flag is set before
                // snapShot is called.
                if (!snapshotPending) {
                    snapshotPending = true;
                    // Snapshot names follow userId_deviceId_millis.snap.png in the media folder.
                    String targetPath = String.format(Locale.ENGLISH, "%s%s%d_%d_%d%s", MediaScanner.getMediaDir(), File.separator, userId, userDevice.device.getId(), System.currentTimeMillis(), ".snap.png");
                    monitorPlayer.snapShot(targetPath, getSnapShotListener(targetPath));
                }
            }
        } else if (v == binding.tvStreamLiveSpeak || v == binding.ivStreamLiveFullSpeak) {//对讲
            if (monitorPlayer.isPlaying()) {
                if (monitorPlayer.isTalking()) {
                    resetTalkState(false);
                } else {
                    // micPermissionPending is set before the microphone permission request. Talking starts in
                    // onTalkPermissionResult.
                    micPermissionPending = true;
                    PermissionUtils.permission("MICROPHONE").callback(this::onTalkPermissionResult).request();
                }
            }
        } else if (v == binding.ijkPlayer || v == binding.jwPlayer1) {//控制面板
            updateControlsVisibility();
        } else if (v == binding.tvStreamPlaybackDate) {//日期段选择
            if (dateDialog == null) {
                dateDialog = new DialogDate(true);
            }
            // pickerMode 0 gives the dialog cloudDateGroups with cloudStartTime, and any other value
            // gives sdDateGroups with dayStartMillis.
            dateDialog.setData((pickerMode == 0 ? cloudDateGroups : sdDateGroups), pickerMode == 0 ? cloudStartTime : dayStartMillis);
            dateDialog.setViewClick(this::onDatePicked);
            if (!dateDialog.isAdded()) {
                dateDialog.show(getSupportFragmentManager(), StreamActivity.class.getName());
            }
        } else if (v == binding.tvStreamPlaybackEvent) {//事件选择
            if (eventDialog == null) {
                eventDialog = new DialogEvent(true);
            }
            // pickerMode 0 gives the dialog cloudEventTypes with pageIndex, and any other value
            // gives cloudDates with cloudPushIndex.
            eventDialog.setData((pickerMode == 0 ? cloudEventTypes : cloudDates), pickerMode == 0 ? pageIndex : cloudPushIndex);
            eventDialog.setViewClickListener(this::applyPushTypeChoice);
            if (!eventDialog.isAdded()) {
                eventDialog.show(getSupportFragmentManager(), StreamActivity.class.getName());
            }
        } else if (v == binding.tvStreamCloudExpiredTxt) {//立即购买
            jumpToWebPurchase();
        } else if (v == binding.ivStreamCloudExpired) {
            binding.tvStreamCloudExpiredTxt.setVisibility(View.GONE);
            binding.ivStreamCloudExpired.setVisibility(View.GONE);
        } else if (v == binding.ivStreamShake) {//摇控
            // Toggles the rocker panel and remembers its state.
            binding.clStreamLiveShake.setVisibility(shakePanelShown ? View.GONE : View.VISIBLE);
            shakePanelShown = !shakePanelShown;
        } else if (v == binding.tvStreamLiveCalibRate) {//校准
            // Calibration is msg_type 3; callback is cleared so the reply only closes the loading
            // dialog.
            if (monitorPlayer.sendUserData("{\"data\":{\"mt_data\":{\"msg_type\":\"3\",\"action\":\"2\",\"data\":[]}}}".getBytes()) != 0) {
                ToastHelper2.show(getString(R.string.equipment_other_err));
            } else {
                showLoading();
                callback = null;
            }
        } else if (v == binding.tvStreamLivePreset) {//预置点
            // Slides the preset panel up by its own height in 249 ms, over the rocker panel.
            ObjectAnimator.ofFloat(binding.clStreamLivePreset, "translationY", 0, -binding.clStreamLivePreset.getHeight()).setDuration(249).start();
        } else if (v == binding.tvStreamLiveGuard) {//守护
            // Guard off sends msg_type 2 action 1 with [1], guard on sends action 3 with [0].
            // toggleGuard runs only once the device answers mt_data 0.
            if (monitorPlayer.sendUserData(guardPosition == 0 ? "{\"data\":{\"mt_data\":{\"msg_type\":\"2\",\"action\":\"1\",\"data\":[1]}}}".getBytes() : "{\"data\":{\"mt_data\":{\"msg_type\":\"2\",\"action\":\"3\",\"data\":[0]}}}".getBytes()) != 0) {
                ToastHelper2.show(getString(R.string.equipment_other_err));
            } else {
                showLoading();
                callback = this::toggleGuard;
            }
        } else if (v == binding.vrStreamLiveFullShake || v == binding.ivStreamLiveFullShakeClose) {
            int value;
            if (v == binding.vrStreamLiveFullShake) {
                // The width of vrStreamLiveFullShake is the expanded/collapsed state. Above SizeUtils.dp2px(36f) it
                // counts as expanded, so the rocker only acts when collapsed and the close icon only
                // when expanded.
                if (binding.vrStreamLiveFullShake.getWidth() > SizeUtils.dp2px(36f)) {
                    return;
                }
                // Expanding to 130 dp cancels the pending auto-hide so the rocker is not hidden
                // while in use.
                value = SizeUtils.dp2px(130f);
                uiHandler.removeMessages(5);
            } else {
                if (binding.vrStreamLiveFullShake.getWidth() <= SizeUtils.dp2px(36f)) {
                    return;
                }
                // Collapsing to 36 dp hides the close icon at once; onSizeAnimationUpdate re-arms
                // the hide at the end.
                value = SizeUtils.dp2px(36f);
                binding.ivStreamLiveFullShakeClose.setVisibility(View.GONE);
            }
            ValueAnimator animator = ValueAnimator.ofInt(binding.vrStreamLiveFullShake.getWidth(), value);
            animator.addUpdateListener(animation -> onSizeAnimationUpdate(value, v, animation));
            animator.setDuration(250);
            animator.start();
        } else if (v == binding.ivStreamLivePresetAdd) {
            // The device has nine preset slots.
            if (presets.size() >= 9) {
                ToastHelper2.show(getString(R.string.equipment_rocker_max_preset));
                return;
            }
            if (inputDialog != null && inputDialog.isAdded()) {
                return;
            }
            // The add button stays disabled until the save finishes or the device rejects the
            // command.
            binding.ivStreamLivePresetAdd.setEnabled(false);
            binding.ivStreamLivePresetAdd.setClickable(false);
            showLoading();
            int position = 1;//新增的位数
            // Picks the first gap in the sorted positions, else the last pos plus 1: positions 1,
            // 2, 4 give 3, and 1, 2, 3 give 4. This relies on presets being sorted by pos.
            if (presets.size() > 0) {
                position = presets.get(presets.size() - 1).pos + 1;
                for (int i = 1; i <= presets.size(); i++) {
                    if (presets.get(i - 1).pos != i) {//存储不连续
                        position = i;
                        break;
                    }
                }
            }
            if (monitorPlayer.sendUserData(String.format(Locale.ENGLISH, "{\"data\":{\"mt_data\":{\"msg_type\":\"1\",\"action\":\"1\",\"data\":[%d]}}}", position).getBytes()) != 0) {
                dismissDialog();
                ToastHelper2.show(getString(R.string.equipment_other_err));
                binding.ivStreamLivePresetAdd.setClickable(true);
                binding.ivStreamLivePresetAdd.setEnabled(true);
            } else {
                int finalPosition = position;
                // When the device has stored the position, the naming dialog opens for it.
                callback = () -> showInput(finalPosition);
            }
        } else if (v == binding.ivStreamLivePresetClose) {
            // Slides the preset panel back down and clears every checked preset.
            ObjectAnimator.ofFloat(binding.clStreamLivePreset, "translationY", -binding.clStreamLivePreset.getHeight(), 0).setDuration(249).start();
            for (DataPreset preset : presets) {
                preset.isChecked = false;
            }
            presetAdapter.notifyItemRangeChanged(0, presetAdapter.getData().size());
        } else if (v == binding.ivZoomCalibration || v == binding.tvZoomCalibration) {
            if (!monitorPlayer.isPlaying()) {
                return;
            }
            if (descDialog == null) {
                descDialog = new DialogDes_1(getString(R.string.prompt), getString(R.string.zoom_calibration_tips), true);
                descDialog.setConfirmText(getString(R.string.ok));
            }
            descDialog.setDismissible(true);
            descDialog.setClickListeners(null, this::sendZoomCommand);
            if (!descDialog.isAdded()) {
                descDialog.show(getSupportFragmentManager(), StreamActivity.class.getName());
            }
        } else if (v == binding.ivStreamLiveFullZoomAnim) {
            // Animates the ruler panel open or closed depending on isFirstLoad; the 510 dp length
            // is used in landscape.
            int width = SizeUtils.dp2px(510f);
            boolean flag = isFirstLoad;
            float endStep = flag ? 0f : 1f;
            ValueAnimator animator = ValueAnimator.ofFloat(flag ? 1f : 0f, endStep);
            animator.addUpdateListener(anim -> this.onPanelAnimationUpdate(width, endStep, anim));
            animator.setDuration(250);
            animator.start();
            isFirstLoad = !isFirstLoad;
        } else if (v == binding.playControlRecord) {  //回放录像
            // SD recording needs the SD player to be playing, and uses the same file naming and
            // record listener as live recording.
            if (!playbackPlayer.isPlaying()) {
                ToastHelper2.show(getString(R.string.sd_record_play_tips));
                return;//播放sd卡的时候才可以录像
            }
            if (playbackPlayer.isRecording()) {
                resetRecordState();//按下停止录像
            } else {
                String path = MediaScanner.getMediaDir();
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(userId);
                stringBuffer.append("_");
                stringBuffer.append(userDevice.device.getId());
                stringBuffer.append("_");
                stringBuffer.append(System.currentTimeMillis());
                stringBuffer.append(".record.mp4");
                if (playbackPlayer.startRecord(path, stringBuffer.toString(), getRecordListener(path, stringBuffer.toString()))) {
                    binding.tvStreamLiveRecordTime.setText("00:00:00");   //开始录像
                    binding.playControlRecord.setImageResource(R.mipmap.mip_stream_record_on);

                }
            }
        } else if (v == binding.playControlSnap) {//回放快照
            // Playback snapshots need the SD player to be playing and use the same snapshotPending
            // guard as live snapshots.
            if (!playbackPlayer.isPlaying()) {
                ToastHelper2.show(getString(R.string.sd_record_play_tips));
                return; //播放sd卡的时候才能截图
            }
            if (!snapshotPending) {
                snapshotPending = true;
                String targetPath = String.format(Locale.ENGLISH, "%s%s%d_%d_%d%s", MediaScanner.getMediaDir(), File.separator, userId, userDevice.device.getId(), System.currentTimeMillis(), ".snap.png");
                playbackPlayer.snapShot(targetPath, getSnapShotListener(targetPath));
            }
        } else if (v == binding.clStreamEquipmentBuy) {//立即购买
            jumpToWebPurchase();
        }
    }

    /**
     * Rebuilds the player area on every rotation. Portrait shows the toolbar, presets and the
     * fixed-ratio player under the toolbar. Landscape stretches the root over the whole screen and
     * fits the player inside it. isBinocular picks 16:18 frames over 16:9 ones.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;

        // Full screen is on in landscape and off in portrait, and the toolbar and preset panel
        // follow the orientation.
        SystemUiHelper.setFullScreen(!isPortrait, this);

        int toolbarVisibility = isPortrait ? View.VISIBLE : View.GONE;
        binding.toolbar.setVisibility(toolbarVisibility);
        binding.clStreamLivePreset.setVisibility(toolbarVisibility);
        binding.ivFingerTrackClick.setVisibility(View.GONE);
        // Binocular cameras return to scale 1 on every rotation.
        if (isBinocular) {
            currentScale = 1;
            cloudScale = 1;
        }
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();

        ConstraintLayout.LayoutParams playRootLayoutParams = (ConstraintLayout.LayoutParams) binding.clPlayRoot.getLayoutParams();
        ConstraintLayout.LayoutParams ijkLayoutParams = (ConstraintLayout.LayoutParams) binding.ijkPlayer.getLayoutParams();
        ConstraintLayout.LayoutParams jwLayoutParams = (ConstraintLayout.LayoutParams) binding.jwPlayer1.getLayoutParams();
        ConstraintLayout.LayoutParams linkageLayoutParams = (ConstraintLayout.LayoutParams) binding.llLivePlayLinkage.getLayoutParams();
        // The play root sits at the top of its space in both orientations.
        playRootLayoutParams.verticalBias = 0.0f;

        if (isPortrait) {
            uiHandler.removeMessages(5);

            // 设置竖屏UI
            playRootLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            // MATCH_PARENT and UNSET share the value -1 in ConstraintLayout.LayoutParams, so these
            // clear the bottom, left and right constraints.
            playRootLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.MATCH_PARENT;
            playRootLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.MATCH_PARENT;
            playRootLayoutParams.rightToRight = ConstraintLayout.LayoutParams.MATCH_PARENT;

            if (isBinocular) {
                StatusBarUtils.setStatusBarAlpha(StreamActivity.this,0
                        , false);
                // 全面屏时播放器使用16:18比例
                int defaultPlayHeight = (int) (ScreenUtils.getScreenWidth() * 1f / 16 * 18) + SizeUtils.dp2px(1f);
                // The root's height is the 16:18 height of the screen width plus 1 dp; 1080 px
                // gives 1215 px plus 1 dp.
                playRootLayoutParams.height = defaultPlayHeight;
                playRootLayoutParams.topToTop = R.id.toolbar;

                int fillHeight = screenWidth * 18 / 16;
                int fillWidth;
                // fillHeight lacks the 1 dp added to defaultPlayHeight, so the else branch applies
                // whenever that addition is at least one pixel, and the players take the full
                // width at 16:18.
                if (fillHeight >= defaultPlayHeight) {  // 如果填充高度大于等于默认播放器高度
                    fillWidth = defaultPlayHeight * 16 / 18;  // 使用默认高度计算宽度
                    setLayoutSize(jwLayoutParams, ijkLayoutParams, fillWidth, defaultPlayHeight);
                } else {  // 如果填充高度小于默认播放器高度
                    setLayoutSize(jwLayoutParams, ijkLayoutParams, screenWidth, fillHeight);  // 使用填充的宽度和高度
                }
                jwLayoutParams.dimensionRatio = "w,16:18";
                ijkLayoutParams.dimensionRatio = "w,16:18";
            } else {
                StatusBarUtils.setStatusBarColor2(StreamActivity.this, Color.WHITE);
                // 非全面屏时设置标准16:9比例
                setLayoutSize(jwLayoutParams, ijkLayoutParams, ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
                jwLayoutParams.dimensionRatio = "h,16:9";
                ijkLayoutParams.dimensionRatio = "h,16:9";
                playRootLayoutParams.dimensionRatio = "h,4:3";
                playRootLayoutParams.height = 0;
                playRootLayoutParams.topToBottom = binding.toolbar.getId();
                playRootLayoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;

            }

            // Returning to portrait in live view brings back the portrait controls and hides every
            // full-screen-only control.
            if (binding.jwPlayer1.getVisibility() == View.VISIBLE && playMode == 0) {
                binding.gStreamNotFull.setVisibility(View.VISIBLE);
                if (!cellular)
                    binding.tvStreamKb.setVisibility(View.VISIBLE);
                // role is read only when isBinocular is true and hdSdLevel is not -1. On any
                // other camera the button is always shown.
                if (!isBinocular || (isBinocular && hdSdLevel != -1 && userDevice.role == 0)) {
                    binding.ivStreamStreamHdsd.setVisibility(View.VISIBLE);
                }
                binding.clStreamLiveBottomContent.setVisibility(View.VISIBLE);
                binding.ivStreamLiveFullShakeClose.setVisibility(View.GONE);
                binding.ivStreamLiveFullZoomAnim.setVisibility(View.GONE);
                binding.vrStreamLiveFullShake.setVisibility(View.GONE);
                binding.ivStreamLiveFullZoomIn.setVisibility(View.GONE);
                binding.ivStreamLiveFullZoomOut.setVisibility(View.GONE);
                binding.clZoomRuler.setVisibility(View.GONE);
            } else if (binding.jwPlayer1.getVisibility() == View.VISIBLE && playMode == 1 ||
                    binding.ijkPlayer.getVisibility() == View.VISIBLE && playMode == 2) {
                // Portrait in SD or cloud mode shows the bar and re-arms its 4999 ms hide.
                binding.tvStream2Live.setVisibility(View.VISIBLE);
                binding.playControlBottom.setVisibility(View.VISIBLE);
                uiHandler.removeMessages(2);
                uiHandler.sendEmptyMessageDelayed(2, 4999L);
            }

            binding.ivStreamFullArrowBack.setVisibility(View.GONE);
            binding.gStreamFull.setVisibility(View.GONE);
            binding.tvStreamLiveFullKb.setVisibility(View.GONE);
            binding.ivStreamLiveFullHdsd.setVisibility(View.GONE);
            binding.ivStreamLiveFullEthernet.setVisibility(View.GONE);

            ConstraintLayout.LayoutParams livesLayoutParams = (ConstraintLayout.LayoutParams) binding.tvStream2Live.getLayoutParams();
            // The back-to-live label is moved back to the left of the play root only when
            // landscape had unset that anchor.
            if (livesLayoutParams.leftToLeft == ConstraintLayout.LayoutParams.UNSET) {
                livesLayoutParams.leftToLeft = R.id.cl_play_root;
                livesLayoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                if (isBinocular) {
                    livesLayoutParams.topMargin = SizeUtils.dp2px(62);
                } else {
                    livesLayoutParams.topMargin = SizeUtils.dp2px(16);
                }
                binding.tvStream2Live.setLayoutParams(livesLayoutParams);
            }

            // The linkage thumbnail goes back under the live label; -1 is UNSET, clearing the
            // landscape anchors.
            linkageLayoutParams.leftMargin = 0;
            linkageLayoutParams.topToTop = -1;
            linkageLayoutParams.bottomToBottom = -1;
            linkageLayoutParams.topMargin = SizeUtils.dp2px(9);
            linkageLayoutParams.topToBottom = linkageLayoutParams.leftToLeft = R.id.tv_stream_lives;
            if (binding.llLivePlayLinkage.getVisibility() == View.VISIBLE) {
                binding.llLivePlayLinkage.setVisibility(View.GONE);
            }
            // AutoSize treats 414 as the design width in portrait; onResume uses 736 in landscape.
            AutoSize.autoConvertDensity(this, 414f, true);
        } else {
            // 设置横屏UI
            if (isBinocular) {
                // Landscape binocular players take the full width at 16:18.
                setLayoutSize(jwLayoutParams, ijkLayoutParams, screenWidth, screenWidth * 18 / 16);
            } else {
                // Non-binocular players fit 16:9 inside the screen: 2400 × 1080 gives a reference
                // width of 1920, which fits, so 1920 × 1080. A screen too narrow for that uses its
                // full width at 16:9.
                int referenceWidth = screenHeight * 16 / 9;
                if (referenceWidth > screenWidth) {
                    setLayoutSize(jwLayoutParams, ijkLayoutParams, screenWidth, screenWidth * 9 / 16);
                } else {
                    setLayoutSize(jwLayoutParams, ijkLayoutParams, referenceWidth, screenHeight);
                }
            }
            playRootLayoutParams.dimensionRatio = null;
            playRootLayoutParams.height = screenHeight;
            // The root spans the full screen, one pixel wider than the screen.
            playRootLayoutParams.width = screenWidth + 1;

            playRootLayoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            playRootLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            playRootLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            playRootLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            playRootLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

            // Playback modes show the bar in landscape with its 4999 ms hide; live view builds the
            // full-screen overlay.
            if (playMode != 0) {
                binding.playControlBottom.setVisibility(View.VISIBLE);
                uiHandler.removeMessages(2);
                uiHandler.sendEmptyMessageDelayed(2, 4999L);
            } else {
                applyViewLayout();
            }
            ConstraintLayout.LayoutParams arrowBackLayoutParams = (ConstraintLayout.LayoutParams) binding.ivStreamFullArrowBack.getLayoutParams();
            // The back arrow aligns with the left edge of whichever player is shown.
            arrowBackLayoutParams.leftToLeft = (playMode == 0 || playMode == 1) ? binding.jwPlayer1.getId() : binding.ijkPlayer.getId();
            binding.ivStreamFullArrowBack.setLayoutParams(arrowBackLayoutParams);
            binding.ivStreamFullArrowBack.setVisibility(View.VISIBLE);
            binding.gStreamNotFull.setVisibility(View.GONE);
            binding.tvStreamKb.setVisibility(View.GONE);
            binding.ivStreamStreamHdsd.setVisibility(View.GONE);
            if (!isBinocular) {
                binding.clStreamLiveBottomContent.setVisibility(View.GONE);
            }

            // The back-to-live label is placed against the right of the centred player only when
            // it is showing.
            if (binding.tvStream2Live.getVisibility() == View.VISIBLE) {
                ConstraintLayout.LayoutParams livesLayoutParams = (ConstraintLayout.LayoutParams) binding.tvStream2Live.getLayoutParams();
                livesLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                livesLayoutParams.rightToRight = R.id.cl_play_root;
                // 横屏时，计算 tvStream2Live 的位置
                int screenCenterX = screenWidth / 2; // 屏幕水平中心
                if (playMode != 0) {
                }
                // The end margin puts the label's right edge at the right edge of a horizontally
                // centred player, inset by SizeUtils.dp2px(8). For example, a 2400 px screen and a 1920 px
                // player give 1200 - 960 = 240 px before the inset.
                livesLayoutParams.setMarginEnd(screenCenterX - ijkLayoutParams.width / 2 + SizeUtils.dp2px(8));
                livesLayoutParams.topMargin = SizeUtils.dp2px(16);
                binding.tvStream2Live.setLayoutParams(livesLayoutParams);
            }

            linkageLayoutParams.topMargin = 0;
            linkageLayoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            linkageLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            linkageLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            linkageLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            linkageLayoutParams.leftMargin = SizeUtils.dp2px(11f);
        }

        // All changed parameters are applied together, the tip layout re-anchors for the new
        // orientation, and the view transforms are reset after layout.
        binding.clPlayRoot.setLayoutParams(playRootLayoutParams);
        binding.ijkPlayer.setLayoutParams(ijkLayoutParams);
        binding.jwPlayer1.setLayoutParams(jwLayoutParams);
        binding.llLivePlayLinkage.setLayoutParams(linkageLayoutParams);
        updateTipsLayout();
        StreamActivity self = StreamActivity.this;
        binding.jwPlayer1.post(() -> { self.onResetClick(); });

        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // On Android P and above the window extends into display cutouts on short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // A restored instance takes the user and device from saved state; hasStarted keeps its
        // default.
        if (savedInstanceState != null) {
            userId = savedInstanceState.getLong("EXTRA_USER_ID");
            userDevice = (UserDevice) savedInstanceState.getSerializable("EXTRA_USER_DEVICE");
        } else {
            userId = getIntent().getLongExtra("EXTRA_USER_ID", 0);
            userDevice = (UserDevice) getIntent().getSerializableExtra("EXTRA_USER_DEVICE");
            hasStarted = getIntent().getBooleanExtra("STREAMACT_IS_JUMP_FROM_MAIN_DEV", false);
        }


        String devType = userDevice.device.getDevType();
        int isCellular = userDevice.device.isCellular;
        cellular = (isCellular != -1) ? (isCellular == 1) :
                (devType.contains("J1C2")
                        || devType.contains("J2C4")
                        || devType.contains("J3C2")
                        || devType.contains("J3C4")
                        || !TextUtils.isEmpty(userDevice.device.getIccid())
                );

        // J3C2 and J3C4 appear in both lists, so those types set cellular and isBinocular
        // together.
        isBinocular = devType.contains("J3C1")
                || devType.contains("J3C2")
                || devType.contains("J3C3")
                || devType.contains("J3C4");
        // A zoom style saved from an earlier session lets zoom controls appear before the device
        // answers a version query.
        zoomVersion = PrefsHelper.getInt2 ("SHARE_PRE_ZOOM_VERSION_" + userDevice.device.getTid(), -1);
        Logger.debug(StreamActivity.class.getName(), "UtilSharedPre zoomVersion : " + zoomVersion);

        // isDemo is fixed to true before super.onCreate, so every later check that needs !isDemo
        // is false in this class: the cloud expiry block, the ijkPlayer teardown in onDestroy, and
        // the purchase entry when cellular is false.
        isDemo = true;

        // The device flags are set before super.onCreate because the base class may call
        // overridden methods such as initStatusBar that read isBinocular.
        super.onCreate(savedInstanceState);

        setupToolbar(R.id.toolbar, true);
        initDefaultData();
        // 云存储已过期或三天内到期时显示提示
        if (!AppConfig.isHorizontal) {
            if (userDevice.role == 0 && !cellular && !isDemo) {
                if (userDevice.device.getLastCloudEndTime() != 0L) {
                    // Expiry is compared in seconds: already expired shows the expiry notice, and
                    // under 259 200 s (three days) shows the date; devices that never had cloud
                    // only get the tips dialog.
                    long currentTime = System.currentTimeMillis() / 1000L;
                    if (userDevice.device.getLastCloudEndTime() - currentTime <= 0L) {
                        binding.tvStreamCloudExpiredTxt.setText(getString(R.string.cloud_expire_des));
                        binding.tvStreamCloudExpiredTxt.setVisibility(View.VISIBLE);
                        binding.ivStreamCloudExpired.setVisibility(View.VISIBLE);
                        showCloudTips();
                    } else if (userDevice.device.getLastCloudEndTime() - currentTime < 259200L) {
                        binding.tvStreamCloudExpiredTxt.setText(String.format(getString(R.string.cloud_will_expire_des),
                                new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                                        .format(userDevice.device.getLastCloudEndTime() * 1000L)));
                        binding.tvStreamCloudExpiredTxt.setVisibility(View.VISIBLE);
                        binding.ivStreamCloudExpired.setVisibility(View.VISIBLE);
                        showCloudTips();
                    }
                } else {
                    showCloudTips();
                }
            }
        }
        // Asks whether the device is upgrading; that reply may close the screen.
        checkUpgradeState();

        // Every view here is routed to onClick.
        View[] i = {
                binding.ivStreamQuickSetting,  // ID: 0
                binding.ivStreamSlalarm,  // ID: 1
                binding.ivStreamLiveFull,  // ID: 2
                binding.ivStreamLiveMute,  // ID: 3
                binding.tvStreamPlaybackEvent,  // ID: 4
                binding.tvStreamPlaybackDate,  // ID: 5
                binding.ivStreamStreamHdsd,  // ID: 6 (Resolution Control)
                binding.ivStreamLiveFullHdsd,  // ID: 7 (Resolution Control)
                binding.ivStreamLiveFullMute,  // ID: 8
                binding.tvStreamLiveSpeak,  // ID: 9
                binding.tvStream2Live,  // ID: 10
                binding.tvStreamLiveRecord,  // ID: 11
                binding.tvStreamLiveSnap,  // ID: 12
                binding.btnStreamWarnTips,  // ID: 13
                binding.ivStreamFullArrowBack,  // ID: 14
                binding.ivStreamLiveFullSnap,  // ID: 15
                binding.ivStreamLiveFullSpeak,  // ID: 16
                binding.ivStreamLiveFullRecord,  // ID: 17
                binding.playControlFull,  // ID: 18
                binding.playControlStart,  // ID: 19
                binding.playControlMute,  // ID: 20
                binding.playControlBottom,  // ID: 21
                binding.tvStreamPlaybackSd,  // ID: 22
                binding.tvStreamCloudExpiredTxt,  // ID: 23
                binding.ivStreamCloudExpired,  // ID: 24
                binding.ijkPlayer,  // ID: 25
                binding.jwPlayer1,  // ID: 26
                binding.ivStreamShake,  // ID: 27
                binding.tvStreamLiveCalibRate,  // ID: 28
                binding.tvStreamLivePreset,  // ID: 29
                binding.tvStreamLiveGuard,  // ID: 30
                binding.vrStreamLiveFullShake,  // ID: 31
                binding.ivStreamLiveFullShakeClose,  // ID: 32
                binding.ivStreamLivePresetAdd,  // ID: 33
                binding.ivStreamLivePresetClose,  // ID: 34
                binding.ivZoomCalibration,  // ID: 35 (Zoom Control)
                binding.tvZoomCalibration,  // ID: 36 (Zoom Control)
                binding.ivStreamLiveFullZoomAnim,  // ID: 37 (Zoom Control)
                binding.playControlSnap,  // ID: 38
                binding.playControlRecord,  // ID: 39
                binding.clStreamEquipmentBuy  // ID: 40
        };
        setClickListeners(i);
        binding.tvStreamLivePreset.setText(String.format(Locale.ENGLISH, "  %s   ", getString(R.string.equipment_rocker_preset)));

        setupSeekBar();
        binding.tvStreamLives.setText(String.format("%s: 1", getString(R.string.lives)));
        binding.tvStreamLiveFullLives.setText(String.format("%s: 1", getString(R.string.lives)));
        // Layout first, then the pager that uses its views. initPlayerView is posted because it
        // needs measured sizes. readAllProperties may reply before initMonitorPlayer has run, so
        // its zoom query checks monitorPlayer for null.
        applyLayoutMode();
        setupPager();
        StreamActivity self = StreamActivity.this;
        binding.clPlayRoot.postDelayed(() -> { self.initPlayerView(); }, 200);
        readAllProperties();

        initMonitorPlayer();
        initPlaybackPlayer();
        registerModelListener();
        initSettingItems();

        // When the copied_to_clipboard resource resolves to the French text, the calibration and
        // preset labels get smaller text.
        String text = getString(R.string.copied_to_clipboard);
        switch (text) {
            case "Copié dans le presse-papiers":
                binding.tvStreamLiveCalibRate.setTextSize(10f);
                binding.tvStreamLivePreset.setTextSize(11f);
                break;
        }
        // The dispatcher listener is removed in onDestroy.
        EventDispatcher.subscribeListener(clickListener);
        // The screen stays on while this activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (userDevice.role == 0) {
            binding.clStreamEquipmentBuy.setVisibility(View.VISIBLE);
            binding.ivStreamEquipmentBuy.setImageResource(cellular ? R.mipmap.mip_stream_4g : R.mipmap.mip_stream_cloud);

            // With isDemo fixed to true, the buy entry is shown only for cellular devices.
            if (!cellular && isDemo) {
                binding.clStreamEquipmentBuy.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Timers and listeners are stopped and dialogs dismissed with state loss allowed, so
        // teardown does not fail after state was saved.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        if (!isBinocular) {
            // 记录用户使用的视频比例
            PrefsHelper.putInt("SHARE_ASPECT_RATIO_" + userDevice.device.getTid(), currentScale == 1.0f ? 1 : 0);
        }
        uiHandler.removeCallbacksAndMessages(null);
        EventDispatcher.unSubscribeListener(clickListener);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        dismissDialog();

        if (desDialog != null && desDialog.isAdded()) {
            desDialog.dismissAllowingStateLoss();
        }
        if (inputDialog != null && inputDialog.isAdded()) {
            inputDialog.dismissAllowingStateLoss();
        }

        if (eventDialog != null && eventDialog.isAdded()) {
            eventDialog.dismissAllowingStateLoss();
        }

        if (dateDialog != null && dateDialog.isAdded()) {
            dateDialog.dismissAllowingStateLoss();
        }
        if (descDialog != null && descDialog.isAdded()) {
            descDialog.dismissAllowingStateLoss();
        }

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (modelListener != null) {
            IoTVideoSdk.getMessageMgr().removeModelListener(modelListener);
        }

        if (!cellular && !isDemo) {
            binding.ijkPlayer.stopPlayback();
            binding.ijkPlayer.release(true);
        }
        // Both device players are released last, after their listeners can no longer touch views.
        playbackPlayer.release();
        monitorPlayer.release();

        Logger.debug(StreamActivity.class.getName(), "onDestroy !!!");

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPortrait) {
            AutoSize.autoConvertDensity(this, 414f, true);
        } else {
            AutoSize.autoConvertDensity(this, 736f, true);
        }

        // The first resume is skipped because onCreate already started live view. Later resumes
        // restart the current mode unless the resume only came from the permission dialog.
        if (!firstResume) {
            if (!skipProfiling && !isDemo) {
                IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            }
            if (!micPermissionPending) {
                if (playMode == 2) {
                    // resumeOnStart is set by onStop only when a player was playing, so only a
                    // stream that was running is restarted.
                    if (resumeOnStart) {
                        binding.ijkPlayer.start();
                        binding.playControlStart.setImageResource(R.drawable.vector_ijk_pause);
                        int ss = binding.ijkPlayer.getCurrentPosition();
                        binding.playControlPosition.setText(TimeUtils.formatDuration(ss, true));
                        binding.playControlSeek.setProgress((int) (ss));
                        uiHandler.sendEmptyMessageDelayed(MSG_UPDATE_PLAY_TIME, 1000);
                    }
                } else if (playMode == 1) {
                    // SD resumes from the selected file's start plus the bar position, 500 ms
                    // later.
                    if (selectedIndex != -1 && selectedIndex < backMessages.size()) {
                        DataBackMessage selectItem = backSdAdapter.getData().get(selectedIndex);
                        playbackPlayer.setDataResource(userDevice.device.getTid(), selectItem.playback.startTime + binding.playControlSeek.getProgress(), selectItem.playback);
                    }
                    uiHandler.postDelayed(() -> playBack(), 500);
                } else if (playMode == 0) {
                    uiHandler.postDelayed(() -> playMonitor(), 500);
                }
            }
        }
        // These flags last for one resume only.
        firstResume = false;
        micPermissionPending = false;
        resumeOnStart = false;
    }


    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存用户 ID 与设备信息
        outState.putLong("EXTRA_USER_ID", userId);
        outState.putSerializable("EXTRA_USER_DEVICE", userDevice);
    }

    // 停止播放，隐藏按钮和进度条
    @Override
    protected void onStop() {
        // Stops recording and talk, notes whether a player was playing, pauses the cloud clip or
        // shows the spinner for device players, and stops both device players. onResume restarts
        // the right one.
        super.onStop();
        micPermissionPending = false;
        if (settingDialog != null && settingDialog.isAdded()) {
            settingDialog.dismiss();
        }
        if (cloudTipsDialog != null && cloudTipsDialog.isAdded()) {
            cloudTipsDialog.dismissAllowingStateLoss();
        }
        resetRecordState();
        resetTalkState(true);
        if (binding.ijkPlayer.isPlaying() || playbackPlayer.isPlaying()) {
            resumeOnStart = true;
        }
        if (binding.ijkPlayer.getVisibility() != View.VISIBLE) {
            binding.pbStreamLoading.setVisibility(View.VISIBLE);
        } else {
            binding.ijkPlayer.pause();
            binding.playControlStart.setImageResource(R.drawable.vector_ijk_play);
        }
        if (!skipProfiling && !isDemo) {
            IjkMediaPlayer.native_profileEnd();
        }
        binding.gStreamNotFull.setVisibility(View.GONE);
        binding.tvStreamKb.setVisibility(View.GONE);
        binding.ivStreamStreamHdsd.setVisibility(View.GONE);
        if (!isBinocular) {
            binding.clStreamLiveBottomContent.setVisibility(View.GONE);
        }
        if (playbackPlayer.isConnectingOrConnectedDev())
            playbackPlayer.stop();
        if (monitorPlayer.isConnectingOrConnectedDev())
            monitorPlayer.stop();
    }

    // 管理通知栏与系统UI颜色一致
    @Override
    public void initStatusBar() {
        // Binocular screens draw under a transparent status bar; others use a white one.
        if (isBinocular) {
            StatusBarUtils.setStatusBarAlpha(this, 0, false);
        } else {
            StatusBarUtils.setStatusBarColor2(this, Color.WHITE);
        }
    }


    // 更新缓存的设备属性 JSON 中的单个字段
    public void updateProperty(String key, long value, String value2) {
        try {
            // propertiesJson must hold JSON with both ProReadonly and ProWritable objects; if parsing
            // or any lookup fails, the exception is caught and the cache stays unchanged.
            JSONObject properties = new JSONObject(propertiesJson);
            // Writable keys are full paths such as ProWritable.videoFlip and readonly keys are
            // bare field names such as rssi; only timezone stores value2 instead of value.
            JSONObject ProReadonly = properties.getJSONObject("ProReadonly");
            JSONObject ProWritable = properties.getJSONObject("ProWritable");

            if (key.equals("ProWritable.videoFlip"))
                ProWritable.getJSONObject("videoFlip").put("setVal", value);
            if (key.equals("ProWritable.antiFlicker"))
                ProWritable.getJSONObject("antiFlicker").put("setVal", value);
            if (key.equals("ProWritable.nightFillMode"))
                ProWritable.getJSONObject("nightFillMode").put("setVal", value);
            if (key.equals("ProWritable.ledIndicator"))
                ProWritable.getJSONObject("ledIndicator").put("setVal", value);
            if (key.equals("ProWritable.talkVolume"))
                ProWritable.getJSONObject("talkVolume").put("setVal", value);
            if (key.equals("ProWritable.allDayRecord"))
                ProWritable.getJSONObject("allDayRecord").put("setVal", value);
            if (key.equals("ProWritable.pirPostCfg"))
                ProWritable.getJSONObject("pirPostCfg").put("setVal", value);
            if (key.equals("ProWritable.keyPostCfg"))
                ProWritable.getJSONObject("keyPostCfg").put("setVal", value);
            if (key.equals("ProWritable.lowpowerPostCfg"))
                ProWritable.getJSONObject("lowpowerPostCfg").put("setVal", value);
            if (key.equals("ProWritable.smdActive"))
                ProWritable.getJSONObject("smdActive").put("setVal", value);
            if (key.equals("ProWritable.humanIndicator"))
                ProWritable.getJSONObject("humanIndicator").put("setVal", value);
            if (key.equals("ProWritable.pirSensit"))
                ProWritable.getJSONObject("pirSensit").put("setVal", value);
            if (key.equals("ProWritable.lpProtect"))
                ProWritable.getJSONObject("lpProtect").put("setVal", value);
            if (key.equals("ProWritable.powerMode"))
                ProWritable.getJSONObject("powerMode").put("setVal", value);
            if (key.equals("ProWritable.slMode"))
                ProWritable.getJSONObject("slMode").put("setVal", value);
            if (key.equals("ProWritable.timezone"))
                ProWritable.getJSONObject("timezone").put("setVal", value2);

            if (key.equals("rssi"))
                ProReadonly.getJSONObject("WirelessModInfo").getJSONObject("stVal").put("rssi", value);
            if (key.equals("state"))
                ProReadonly.getJSONObject("storage").getJSONObject("stVal").put("state", value);
            if (key.equals("total"))
                ProReadonly.getJSONObject("storage").getJSONObject("stVal").put("total", value);
            if (key.equals("remain"))
                ProReadonly.getJSONObject("storage").getJSONObject("stVal").put("remain", value);
            if (key.equals("BatteryStat"))
                ProReadonly.getJSONObject("batteryInfo").getJSONObject("stVal").put("BatteryStat", value);
            if (key.equals("BatteryPercent"))
                ProReadonly.getJSONObject("batteryInfo").getJSONObject("stVal").put("BatteryPercent", value);

            // The edited objects are put back and the cache is replaced with the new serialized
            // text.
            properties.put("ProReadonly", ProReadonly);
            properties.put("ProWritable", ProWritable);
            propertiesJson = properties.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 查询设备升级状态，升级中则退出
    private void checkUpgradeState() {
        // Reads the device state. 100 or 30 shows the upgrading toast and closes the screen; parse
        // errors and failures are only logged.
        byte[] sendData = "{\"data\":{\"get_host_state\":\"\"}}".getBytes();
        IoTVideoSdk.getMessageMgr().sendDataToDeviceWithResponse(userDevice.device.getTid(), sendData, new IResultListener<DataMessage>() {
            @Override
            public void onSuccess(DataMessage dataMessage) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(dataMessage.data));
                    int status = jsonObject.getJSONObject("data").getInt("get_host_state");
                    if (status == 100 || status == 30) {
                        ToastHelper2.show(getString(R.string.ver_uping));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Logger.error(StreamActivity.class.getName(), String.format(Locale.ENGLISH, " checkEquipmentUp onError : %d , s : %s", errorCode, errorMsg));
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Posted after layout so the gesture controller applies the cloud scale to a measured view.
     */
    private void applyCloudScale() {
        commandHelper.setScale(cloudScale);
    }

    // 延迟加载回放列表
    private void delayedStart() {
        // The SD list is queried again 500 ms later.
        uiHandler.postDelayed(() -> loadPlaybackList(), 500);
    }

    @Override
    public String getPageName() {
        return "StreamAct";
    }

    @Override
    public int getLayoutId() {
        return R.layout.master_act_stream;
    }

    /**
     * Main-looper handler that holds the activity weakly, so delayed messages do not keep a
     * finished activity alive. Messages: 1 cloud position tick, 2 hide the playback bar, 3 hide
     * the snapshot preview, 4 property reread retry, 5 hide landscape live controls, 6 cellular
     * time check.
     */
    private static class HideHandler extends Handler {
        private final WeakReference<StreamActivity> activityRef;

        private HideHandler(StreamActivity activity) {
            super(Looper.getMainLooper());
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * The reread runs through the activity's own readAllProperties.
         */
        private static void reloadProperties(StreamActivity activity) {
            activity.readAllProperties();
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            final StreamActivity activity = activityRef.get();
            if (activity == null)
                return; // Activity已被回收，直接返回

            switch (msg.what) {
                case MSG_HIDE_CONTROL: //隐藏控制栏
                    activity.binding.gStreamFull.setVisibility(View.GONE);
                    activity.binding.tvStreamLiveFullKb.setVisibility(View.GONE);
                    activity.binding.ivStreamLiveFullHdsd.setVisibility(View.GONE);
                    activity.binding.ivStreamLiveFullEthernet.setVisibility(View.GONE);
                    activity.binding.vrStreamLiveFullShake.setVisibility(View.GONE);
                    activity.binding.ivStreamLiveFullShakeClose.setVisibility(View.GONE);
                    activity.binding.ivStreamLiveFullZoomIn.setVisibility(View.GONE);
                    activity.binding.ivStreamLiveFullZoomOut.setVisibility(View.GONE);
                    activity.binding.clZoomRuler.setVisibility(View.GONE);
                    activity.binding.ivStreamLiveFullSpeak.setVisibility(View.GONE);

                    if (activity.popupWindow != null && activity.popupWindow.isShowing())
                        activity.popupWindow.dismiss();
                    break;
                case 2:
                    activity.binding.playControlBottom.setVisibility(View.GONE);
                    break;
                case 3:
                    activity.binding.llStreamSnapPreview.setVisibility(View.GONE);
                    break;
                case 4: { //1秒后重新读取设备属性，最多3次
                    // Message 4 is the retry path after a failed or unparsable property read.
                    // propertyReadRetries counts the attempts: values 0, 1 and 2 schedule a reload one
                    // second later, so at most three retries happen. With the 500 ms send delay,
                    // the first reload starts about 1.5 s after the failure. The counter keeps
                    // growing past the limit and is not reset here.
                    if (activity.propertyReadRetries < 3) ThreadUtils.runOnUiThreadDelayed(() -> reloadProperties(activity), 1000);
                    ++activity.propertyReadRetries;
                    break;
                }
                // Checks every 5 s while live view plays. At 300 000 ms or more, for example 301
                // 000 ms, it stops recording, talk and the stream and shows a play-again banner
                // with errorState 0. Leaving live mode or stopping ends the loop.
                case 6: {  //默认限制5分钟
                    if (activity.playMode != 0 || !activity.monitorPlayer.isPlaying()) return;
                    final int timePass = (int) (System.currentTimeMillis() - activity.startTime);
                    if (timePass >= 300_000) {  //播出5分钟提示
                        activity.resetRecordState();
                        activity.resetTalkState(true);

                        if (activity.monitorPlayer.isConnectingOrConnectedDev()) activity.monitorPlayer.stop();
                        if (!activity.isBinocular) activity.binding.clStreamLiveBottomContent.setVisibility(View.GONE);

                        activity.binding.clStreamWarnTips.setVisibility(View.VISIBLE);
                        activity.binding.tvStreamWarnTips.setText(R.string.equipment_4g_time_tips);
                        activity.binding.btnStreamWarnTips.setText(R.string.play_again);
                        activity.errorState = 0;
                    } else activity.uiHandler.sendEmptyMessageDelayed(6, 5_000);
                    break;
                }
                // Copies the cloud player's position to the label and bar every second until
                // message 1 is removed.
                case 1: {
                    final int position = activity.binding.ijkPlayer.getCurrentPosition();
                    activity.binding.playControlPosition.setText(TimeUtils.formatDuration(position, true));
                    activity.binding.playControlSeek.setProgress(position);
                    activity.uiHandler.sendEmptyMessageDelayed(1, 1000);
                    break;
                }
            }
        }
    }

    private void checkPlaying() {
        if (isBinocular && isPortrait && hasExtraPanel && playMode == 0) {
            monitorPlayer.isPlaying();
        }
    }

    // 读取设备全部属性并据此生成功能项目
    private void readAllProperties() {
        // An empty path reads every property. On success it syncs the time zone, decodes the
        // feature bits, fills moduleSettings and moduleItems, and updates battery, signal, storage
        // and network. The raw JSON is cached only when every required key parses; otherwise
        // message 4 retries.
        IoTVideoSdk.getMessageMgr().readProperty(userDevice.device.getTid(), "", new IResultListener<ModelMessage>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ModelMessage message) {
                if (binding == null) return;
                Logger.debug(StreamActivity.class.getName(), "readProperty all : " + message.data);
                try {
                    final JSONObject object = new JSONObject(message.data);
                    final JSONObject readonly = object.getJSONObject("ProReadonly");
                    final JSONObject writable = object.getJSONObject("ProWritable");

                    // 设备时区与手机时区不一致时同步到设备
                    try {
                        // Owner devices with a GMT or UTC zone string get the phone's zone written
                        // when the hours or minutes differ; device GMT+08:00 with phone GMT+09:00
                        // writes GMT+09:00. Parse problems are only logged.
                        String deviceZone = writable.getJSONObject("timezone").getString("setVal").trim();
                        final String phoneZone = TimeUtils.getTimeZoneGmtOffset().trim();
                        if (deviceZone.contains("UTC")) deviceZone = deviceZone.replace("UTC", "GMT");
                        if (deviceZone.contains("GMT") && userDevice.role == 0) {
                            final String[] phoneParts = phoneZone.replace("GMT", "").split(":");
                            final int phoneHour = Integer.parseInt(phoneParts[0]);
                            final int phoneMinute = Integer.parseInt(phoneParts[1]);
                            final String[] deviceParts = deviceZone.replace("GMT", "").split(":");
                            final int deviceHour = Integer.parseInt(deviceParts[0]);
                            final int deviceMinute = Integer.parseInt(deviceParts[1]);
                            if (deviceHour != phoneHour || deviceMinute != phoneMinute) {
                                IoTVideoSdk.getMessageMgr().writeProperty(userDevice.device.getTid(), "ProWritable.timezone",
                                        String.format(Locale.ENGLISH, "{\"setVal\":\"%s\"}", phoneZone), new IResultListener<ModelMessage>() {
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onSuccess(ModelMessage response) {
                                                Logger.debug(StreamActivity.class.getName(), "writeProperty tz : " + response.toString());
                                            }

                                            @Override
                                            public void onError(int errorCode, String errorMessage) {
                                                Logger.error(StreamActivity.class.getName(), "writeProperty tz error : " + errorCode + " , content : " + errorMessage);
                                            }
                                        });
                            }
                        }
                    } catch (Exception e) {
                        Logger.error(StreamActivity.class.getName(), e.toString());
                    }

                    // 功能位，设备未返回时使用分享时缓存的值
                    int funcList = readonly.getJSONObject("funcList").getInt("stVal");
                    // A missing or zero bit set falls back to the value cached per tid under
                    // _SHARE_FUNC_LIST, or 0.
                    if (funcList <= 0) {
                        funcList = PrefsHelper.getInt2(userDevice.device.getTid() + "_SHARE_FUNC_LIST", 0);
                    }
                    final boolean hasKey = (funcList & 1) != 0;
                    final boolean noBattery = (funcList & 0x1000) != 0;
                    final boolean hasPir = (funcList & 0x40) != 0;
                    hasHumanSensor = (funcList & 0x4000) != 0;
                    final boolean hasAlarm = (funcList & 0x2000) != 0;
                    final boolean hangUpsideDown = (funcList & 0x8000) != 0;
                    final boolean noAllDayRecord = (funcList & 0x10000) != 0;
                    final boolean noVideoFlip = (funcList & 0x80000) != 0;
                    final boolean noLed = (funcList & 0x100000) != 0;

                    // Bits mark features or their absence: 0x800 extra panel, 0x20000 zoom,
                    // 0x40000 finger track, 0x4000 human sensor, 0x2000 alarm, 0x1000 no battery,
                    // 0x40 PIR, 1 key.
                    hasExtraPanel = (funcList & 0x800) != 0;
                    if (hasExtraPanel) applyDeviceInfo(writable);

                    hasZoom = (funcList & 0x20000) != 0;
                    if (hasZoom) {
                        if (userDevice.role == 0) {
                            binding.ivZoomCalibration.setVisibility(View.VISIBLE);
                            binding.tvZoomCalibration.setVisibility(View.VISIBLE);
                        }
                        // The version query goes out only while live view is already playing;
                        // otherwise state 5 sends it.
                        if (playMode == 0 && monitorPlayer != null && monitorPlayer.isPlaying()) {
                            monitorPlayer.sendUserData("{\"data\":{\"zoom\":200}}".getBytes());
                        }
                    }

                    hasFingerTrack = (funcList & 0x40000) != 0;
                    // The extra panel is shown right away only on a binocular camera with bits
                    // 0x800, 0x4000 and 0x40000 are all set.
                    if (isBinocular && hasFingerTrack && hasHumanSensor && hasExtraPanel) hideOverlay();

                    // The order of these blocks sets the order of moduleSettings.
                    if (!noLed) {
                        final DataModuleSetting setting = new DataModuleSetting(getString(R.string.setting_led));
                        moduleSettings.add(setting);
                        setting.param_1 = writable.getJSONObject("ledIndicator").getInt("setVal");
                    }
                    if (!noVideoFlip) {
                        final DataModuleSetting setting = new DataModuleSetting(getString(hangUpsideDown
                                ? R.string.setting_hang_upsise_down : R.string.setting_video_flip));
                        moduleSettings.add(setting);
                        setting.param_1 = writable.getJSONObject("videoFlip").getInt("setVal");
                    }
                    if (noAllDayRecord) {
                        if (userDevice.role == 0) {
                            boolean exists = false;
                            for (MenuItem2 item : moduleItems) {
                                if (item.title.equals(getString(R.string.setting_consumption))) {
                                    exists = true;
                                    break;
                                }
                            }
                            if (!exists) {
                                // The consumption entry goes at index 3, after the four base
                                // entries' first three.
                                moduleItems.add(3, new MenuItem2(getString(R.string.setting_consumption),
                                        R.mipmap.mip_all_settings_consumption,
                                        R.mipmap.mip_all_settings_consumption_selected, false));
                            }
                        }
                    } else {
                        final DataModuleSetting setting = new DataModuleSetting(getString(R.string.setting_all_time));
                        moduleSettings.add(setting);
                        setting.param_1 = writable.getJSONObject("allDayRecord").getInt("setVal");
                    }

                    final View batteryView = binding.clStreamEquipmentPower;
                    batteryView.setVisibility(View.GONE);
                    if (!noBattery) {
                        binding.clStreamEquipmentPower.setVisibility(View.VISIBLE);
                        final JSONObject battery = readonly.getJSONObject("batteryInfo").getJSONObject("stVal");
                        final int batteryState = battery.getInt("BatteryStat");
                        final float batteryPercent = battery.getInt("BatteryPercent");
                        updateBattery(batteryPercent, batteryState);
                    }

                    if (hasHumanSensor) {
                        final DataModuleSetting setting = new DataModuleSetting(getString(R.string.setting_person_track));
                        moduleSettings.add(setting);
                        setting.param_1 = writable.getJSONObject("smdActive").getInt("setVal");
                        if (writable.has("humanIndicator")) {
                            final DataModuleSetting indicator = new DataModuleSetting(getString(R.string.setting_human_indicator));
                            moduleSettings.add(indicator);
                            indicator.param_1 = writable.getJSONObject("humanIndicator").getInt("setVal");
                        }
                    }

                    final DataModuleSetting antiFlicker = new DataModuleSetting(getString(R.string.setting_anti_flicker));
                    moduleSettings.add(antiFlicker);
                    antiFlicker.param_1 = writable.getJSONObject("antiFlicker").getInt("setVal");

                    if (hasPir || hasHumanSensor || hasKey) {
                        final DataModuleSetting push = new DataModuleSetting(getString(R.string.setting_push));
                        moduleSettings.add(push);
                        // -1 marks a push setting whose sensor or key is absent.
                        push.param_1 = !hasPir && !hasHumanSensor ? -1
                                : writable.getJSONObject("pirPostCfg").getInt("setVal");
                        push.param_2 = hasKey ? writable.getJSONObject("keyPostCfg").getInt("setVal") : -1;
                    }
                    if (!noBattery) {
                        final DataModuleSetting lowPower = new DataModuleSetting(getString(R.string.setting_push_low_power));
                        moduleSettings.add(lowPower);
                        lowPower.param_1 = writable.getJSONObject("lowpowerPostCfg").getInt("setVal");
                    }

                    final DataModuleSetting volume = new DataModuleSetting(getString(R.string.setting_volume));
                    moduleSettings.add(volume);
                    volume.param_1 = writable.getJSONObject("talkVolume").getInt("setVal");

                    final JSONObject storage = readonly.getJSONObject("storage").getJSONObject("stVal");
                    // sdState takes the storage state reported by the device.
                    sdState = storage.getInt("state");

                    // PIR or human sensor adds the sensitivity setting, labeled for PIR when that
                    // bit is set and for human detection otherwise.
                    if (hasPir || hasHumanSensor) {
                        if (userDevice.role == 0) {
                            boolean exists = false;
                            for (MenuItem2 item : moduleItems) {
                                if (item.title.equals(getString(R.string.setting_pir_all))) {
                                    exists = true;
                                    break;
                                }
                            }
                            if (!exists) {
                                moduleItems.add(new MenuItem2(getString(R.string.setting_pir_all),
                                        R.mipmap.mip_all_settings_pir, R.mipmap.mip_all_settings_pir_selected, false));
                            }
                        }
                        final DataModuleSetting pir = new DataModuleSetting(getString(hasPir
                                ? R.string.setting_pir : R.string.setting_pir_human));
                        moduleSettings.add(pir);
                        pir.param_1 = writable.getJSONObject("pirSensit").getInt("setVal");
                    }

                    binding.ivStreamSlalarm.setVisibility(hasAlarm ? View.VISIBLE : View.GONE);
                    if (hasAlarm && userDevice.role == 0) {
                        boolean exists = false;
                        for (MenuItem2 item : moduleItems) {
                            if (item.title.equals(getString(R.string.setting_acousto_optic))) {
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {
                            moduleItems.add(new MenuItem2(getString(R.string.setting_acousto_optic),
                                    R.mipmap.mip_all_settings_alarm, R.mipmap.mip_all_settings_alarm_selected, false));
                        }
                    }

                    // 无线信号
                    try {
                        final JSONObject wireless = readonly.getJSONObject("WirelessModInfo").getJSONObject("stVal");
                        final String currentAp = wireless.getString("current_ap");
                        final int rssi = wireless.getInt("rssi");
                        updateSignalIcons(rssi, TextUtils.isEmpty(currentAp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 有线网络
                    try {
                        final JSONObject ethernet = readonly.getJSONObject("EthInforMation").getJSONObject("stVal");
                        final String mac = ethernet.getString("mac");
                        final String ip = ethernet.getString("ip");
                        // The ethernet badge shows when the device reports a MAC or an IP.
                        if (!TextUtils.isEmpty(mac) || !TextUtils.isEmpty(ip)) {
                            binding.clStreamEquipmentEthernet.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // propertiesJson takes the raw JSON only after every required key parsed.
                    propertiesJson = message.data;
                    if (userDevice.role == 0) {
                        binding.ivStreamQuickSetting.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSON failure retries through message 4 after 500 ms, and message 4 waits
                    // another second before reading again.
                    uiHandler.sendEmptyMessageDelayed(4, 500L);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                uiHandler.sendEmptyMessageDelayed(4, 500L);
                Logger.error(StreamActivity.class.getName(),
                        String.format(Locale.ENGLISH, "readProperty all fail : %d , s : %s", errorCode, errorMessage));
            }
        });
    }

    /**
     * Closes through the base finish, skipping this class's splash routing, handler clearing and
     * slide-out transition.
     */
    public void closeActivity() {
        super.finish();
    }

    /**
     * Lets onVideoReady play again after its 500 ms debounce.
     */
    private void markFirstLoad() {
        firstLoad = true;
    }

    /**
     * Moves the video by a thumbnail drag; the third argument is passed as true.
     */
    private void translateBy(float dx, float dy) {
        commandHelper.translate(dx, dy, true);
    }

    private static void ignoreStatus(int i, String s) {
    }

    private void onCloudCleared(CloudEvent event) {
        loadCloudEvents(0);
    }

    /**
     * Second try for the zoom version query after a failed send.
     */
    private void sendZoomCommand() {
        monitorPlayer.sendUserData("{\"data\":{\"zoom\":200}}".getBytes());
    }

    /**
     * Syncs the thumbnail's scale with the gesture controller's scale.
     */
    private void syncScale() {
        binding.ivLivePlayLinkage.setScale(commandHelper.getScale());
    }

    private void showSnapshot(Bitmap bitmap) throws Exception {
        if (bitmap != null) {
            binding.ivLivePlayLinkage.setImageBitmap(bitmap);
        }
    }

    /**
     * Ends the 499 ms SD tap debounce.
     */
    private void markFirstClick() {
        firstClick = true;
    }

    private static void ignoreEvent(int i, String s) {
    }

    /**
     * Opens the naming dialog for a new preset at the stored position; isNew ignores the selected
     * index.
     */
    private void showInput(int type) {
        showInputDialog(type, type, null, false, true);
    }

    /**
     * Posted after a rotation so transforms reset on the new sizes.
     */
    private void onResetClick() {
        resetViewTransforms();
    }

    // 复位图
    private void onResetClick(View v) {
        resetViewTransforms();
    }

    /**
     * Exposed so the settings sheet can read the live lists and players of this screen.
     */
    public ArrayList<MenuItem2> getModuleItems() {
        return moduleItems;
    }

    public MonitorPlayer getMonitorPlayer() {
        return monitorPlayer;
    }

    public PlaybackPlayer getPlaybackPlayer() {
        return playbackPlayer;
    }

    public Intent getResultIntent() {
        return resultIntent;
    }

    /**
     * The last full property JSON, kept current by updateProperty.
     */
    public String getPropertiesJson() {
        return propertiesJson;
    }

    public long getUserID() {
        return userId;
    }

    public UserDevice getUserDevice() {
        return userDevice;
    }

    MasterActStreamBinding getBinding() {
        return binding;
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }
}
