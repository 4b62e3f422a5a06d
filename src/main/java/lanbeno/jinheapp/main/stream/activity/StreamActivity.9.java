package lanbeno.jinheapp.main.stream.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.iotvideoplayer.iotview.IIoTVideoView;
import com.fenrevo.iotvideo.iotvideoplayer.player.MonitorPlayer;
import com.fenrevo.iotvideo.messagemgr.IModelListener;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;
import com.fenrevo.iotvideo.vas.VasMgr;

import app.util.ActivityRegistry;
import app.util.AppPaths;
import app.util.JsonUtils;
import app.util.Logger;
import app.util.TimeUtils;
import app.util.ToastHelper2;

import router.RouteHelper;
import calendar.DateGroup;

import java.io.File;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.data.DataCloudEvent;
import lanbeno.jinheapp.main.data.DataModuleSetting;
import lanbeno.jinheapp.main.data.DataPreset;
import lanbeno.jinheapp.main.databinding.MasterActStreamBinding;
import lanbeno.jinheapp.main.stream.adapter.BackAdapter;
import lanbeno.jinheapp.main.stream.adapter.BackCloudAdapter;
import lanbeno.jinheapp.main.stream.adapter.PresetAdapter;

import dalralia.jinhe.com.ComBindActivity;
import dalralia.jinhe.data.data.UserDevice;

public class StreamActivity extends ComBindActivity<MasterActStreamBinding> {

   private ArrayList<DataPreset> presets;
   private PresetAdapter presetAdapter;

   private Callback2 callback;

   MonitorPlayer monitorPlayer;
   private boolean hasStarted = false;

   private final ArrayList<DateGroup> backItems = new ArrayList<>();
   private BackAdapter backAdapter;
   private int pageIndex = 0;
   private String currentTid;

   private long cloudStartTime = 0;
   private long cloudEndTime = 0;
   private final ArrayList<DataCloudEvent> cloudEvents = new ArrayList<>();
   private BackCloudAdapter cloudAdapter;
   private final ArrayList<DataModuleSetting> moduleSettings = new ArrayList<>();
   boolean isPortrait = true;
   private long userId;
   private UserDevice userDevice;
   private IModelListener modelListener;
   private boolean firstLoad = true;
   private float startX;

   private int cloudDateRetries = 0;
   private int backwardCount = 0;
   private int cloudTab = 0;
   private boolean isLowPowerMode = false;
   private final Intent resultIntent = new Intent();
   private io.reactivex.disposables.b timerDisposable;
   private final Handler uiHandler = new HideHandler(this);

   private void registerModelListener() {
      if (modelListener == null) {
         // The listener is created once and reused, so repeated calls register the same instance.
         modelListener = device_message -> handleDeviceMessage(device_message);
      }
      IoTVideoSdk.getMessageMgr().addModelListener(modelListener);
   }

   // Preset commands are sent to the device as user data; the list is updated once the device answers.
   private void onPresetChildClick(BaseQuickAdapter adapter, View view, int position) {
      DataPreset data = presets.get(position);
      if (view.getId() == R.id.cl_rv_preset) {
         String fmt = "{\"data\":{\"mt_data\":{\"msg_type\":\"1\",\"action\":\"2\",\"data\":[%d]}}}";
         // Locale.ENGLISH keeps the %d digits ASCII in the JSON payload.
         byte[] bytes = String.format(Locale.ENGLISH, fmt, data.pos).getBytes();
         int ret = monitorPlayer.sendUserData(bytes);
         if (ret == 0) {
            showLoading();
            // The callback is set only when the command was sent, so the list changes only after
            // the device answers.
            callback = () -> selectPreset(data);
         } else {
            ToastHelper2.show(getString(R.string.equipment_other_err));
         }
      } else if (view.getId() == R.id.iv_rv_preset_edit) {
         TextView textView = (TextView) adapter.getViewByPosition(position, R.id.tv_rv_preset_id);
         showInputDialog(data.pos, position, textView.getText().toString(), true, false);
      } else if (view.getId() == R.id.btn_rv_preset_del) {
         // Same command as select except for the action value.
         String fmt = "{\"data\":{\"mt_data\":{\"msg_type\":\"1\",\"action\":\"3\",\"data\":[%d]}}}";
         byte[] bytes = String.format(Locale.ENGLISH, fmt, data.pos).getBytes();
         int ret = monitorPlayer.sendUserData(bytes);
         if (ret == 0) {
            showLoading();
            // Captures the position at click time, so the removal uses that index.
            callback = () -> removePreset(position);
         } else {
            ToastHelper2.show(getString(R.string.equipment_other_err));
         }
      }
   }

   private void removePreset(int index) {
      presets.remove(index);
      presetAdapter.notifyItemRemoved(index);
      // Shows the empty view once the last preset is removed.
      if (presets.size() == 0) {
         presetAdapter.showEmptyView(getString(R.string.no_data), R.drawable.vector_no_data_box);
      }
   }

   private static void logStatus(int b, String s) {
      Logger.debug(StreamActivity.class.getName(), String.format(Locale.ENGLISH, " mJWPlayer 1 stopTalk : %d , s : %s", b, s));
   }

   public void loadCloudDates() {
      TimeZone utc = TimeZone.getTimeZone("GMT+00:00");
      long currentTimeMillis = System.currentTimeMillis();
      // Offset of local time from UTC in seconds, taken at the current instant so daylight saving
      // is included; in a GMT+8 zone this is 28800000 ms / 1000 = 28800.
      int offsetSeconds = (TimeZone.getDefault().getOffset(currentTimeMillis) - utc.getOffset(currentTimeMillis)) / 1000;
      VasMgr.getVasService().getVideoDateListWithDeviceId(userDevice.device.getTid(), offsetSeconds, new SubscriberListener() {

         @Override
         public void onStart() {
         }

         @Override
         public void onFail(@NonNull Throwable error) {
            Logger.error(StreamActivity.class.getName(), String.format("getCloudDate Fail : %s", error.toString()));
            // The refresh indicator is stopped on the first failure only; later retries run
            // without it.
            if (cloudDateRetries == 0) {
               finishRefreshing(backAdapter.getCloudFragment().getRefreshLayout());
            }
            // At most three retries, and none for errors whose message contains ":10010,".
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
            // Results that arrive after the view binding is gone are dropped.
            if (binding == null) return;

            try {
               JsonArray jsonArray = data.getAsJsonObject("data").getAsJsonArray("list");
               // An empty or missing list leaves the shown date and range unchanged.
               if (jsonArray != null && jsonArray.size() > 0) {
                  List<Long> list = JsonUtils.fromJsonList(jsonArray.toString(), Long.class);
                  Format format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                  // Every group is cleared before marking, so days from an earlier response do not
                  // stay marked.
                  for (DateGroup backModel : backItems) backModel.reset();

                  // Mark every day (and its month) that has cloud recordings
                  for (Long ts : list) {
                     // Timestamps arrive in seconds and are formatted in the default time zone, so
                     // days match the offset sent in the request.
                     String[] datas = format.format(ts * 1000).split("-");
                     int year = Integer.parseInt(datas[0]);
                     int mon = Integer.parseInt(datas[1]);
                     int day = Integer.parseInt(datas[2]);

                     DateGroup backModel = null;
                     for (DateGroup backModel1 : backItems) {
                        if (year == backModel1.year) {
                           backModel = backModel1;
                           break;
                        }
                     }
                     if (backModel == null) {
                        backModel = new DateGroup(year);
                        backItems.add(backModel);
                     }

                     // Marks the day and its month; a month not present in the year group is left
                     // unmarked.
                     for (DateGroup.Month cardModel : backModel.months) {
                        if (cardModel.month == mon) {
                           for (DateGroup.Day item : cardModel.days) {
                              if (item.day == day) {
                                 item.hasData = true;
                                 break;
                              }
                           }
                           cardModel.hasData = true;
                           break;
                        }
                     }
                  }
                  SimpleDateFormat timeFmt = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
                  // The last timestamp in the list is the date that is shown and that sets the
                  // playback range.
                  long endTime = list.get(list.size() - 1) * 1000;
                  String time = timeFmt.format(endTime);
                  currentTid = time;

                  binding.tvStreamPlaybackDate.setText(time);
                  ArrayList<Long> timeArray = TimeUtils.parseDayRange(time);
                  // Index 0 is the start and index 1 is the end of that day.
                  cloudStartTime = timeArray.get(0);
                  cloudEndTime = timeArray.get(1);
               }
            } catch (Exception e) {
               // A parse error is only logged, and the refresh indicator below is still stopped.
               e.printStackTrace();
            }

            finishRefreshing(backAdapter.getCloudFragment().getRefreshLayout());
         }
      });
   }

   public void resetCloudList() {
      backAdapter.getCloudFragment().getRefreshLayout().r();
      backAdapter.getCloudFragment().getRefreshLayout().F(true);
      this.cloudEvents.clear();
      cloudAdapter.notifyDataSetChanged();
      backAdapter.getCloudFragment().showEmptyView(getString(R.string.no_data), R.drawable.vector_no_data_box);
   }

   public void onVideoReady(int tab) {
      // The cloud event is played only on the first ready call; later calls only schedule hiding
      // the controls.
      if (firstLoad) {
         playCloudEvent(tab);
      }
      firstLoad = false;

      // Controls are hidden 500 ms after the video becomes ready.
      uiHandler.postDelayed(this::hideControls, 500);
   }

   public void resetPlaybackUi() {
      // Pending handler messages 1 and 2 are removed before the controls are reset.
      uiHandler.removeMessages(1);
      uiHandler.removeMessages(2);

      binding.playControlStart.setImageResource(R.drawable.vector_ijk_play);
      binding.playControlPosition.setText(TimeUtils.formatDuration(0, true));
      binding.playControlDuration.setText(TimeUtils.formatDuration(0, true));
      binding.playControlSeek.setMax(0);
      binding.playControlSeek.setProgress(0);
      binding.playControlBottom.setVisibility(View.GONE);
   }

   public void setDisplayText(String text) {
      if (binding != null) {
         binding.tvBarStreamTitle.setText(text);
      }
   }

   @Override public void finish() {
      // If streaming never started and the main screen is not registered, the splash screen is
      // opened in a new cleared task.
      if (!hasStarted && ActivityRegistry.getInstance().get("ComMainAct") == null) {
         RouteHelper.build("/app/SplashActivity", false)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation();
      }
      // Drops pending callbacks such as the delayed hideControls so none runs after finishing.
      uiHandler.removeCallbacksAndMessages(null);
      super.finish();
      overridePendingTransition(R.anim.anim_slide_no_move, R.anim.anim_slide_right_out);
   }

   @Override public void onBackPressed() {
      // In landscape, Back only returns to portrait and does not leave the screen.
      if (!isPortrait) {
         setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
         return;
      }

      // Store a snapshot of the current frame before leaving
      if (monitorPlayer.isPlaying()) {
         String path = AppPaths.snapDir;
         com.blankj.utilcode.util.FileUtils.createOrExistsDir(path);

         String fmt = "%s%s%d%d%s%s.jpg";
         // File name is userId, device id, tid and device type joined with no separators.
         String snapPath = String.format(Locale.ENGLISH, fmt, path, File.separator, userId, userDevice.device.getId(), userDevice.device.getTid(), userDevice.device.getDevType());
         File file = new File(snapPath);
         // Any earlier snapshot for this device is removed before a new one is written.
         if (file.exists()) {
            file.delete();
         }

         IIoTVideoView view = binding.jwPlayer1.getRenderView();
         // A TextureView can give its frame as a bitmap directly; other render views go through
         // the player's snapshot call.
         if (view instanceof TextureView) {
            Bitmap snapShot2 = ((TextureView) view).getBitmap();
            binding.jwPlayer1.saveBitmap(snapShot2, file).z();
         } else {
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
               timerDisposable.dispose();
            }
            monitorPlayer.snapShot(snapPath, StreamActivity::reportSnapshotStatus);
         }
         // Result 3 is set only when a snapshot was taken, that is, only while playing.
         setResult(3, resultIntent);
      }
      super.onBackPressed();
   }

   private void skipForward() {
      if (binding == null) return;
      cloudTab++;
      monitorPlayer.play();
   }

   private void adjustVideoHeight() {
      ViewGroup.LayoutParams params = binding.clStreamLivePreset.getLayoutParams();
      // Gives the preset panel the height of the shake panel; that height is 0 until layout has
      // run.
      params.height = binding.clStreamLiveShake.getHeight();
      binding.clStreamLivePreset.setLayoutParams(params);
      isLowPowerMode = true;
   }

   private void skipBackward() {
      if (binding == null) return;
      backwardCount++;
      monitorPlayer.play();
   }

   // Zooms in while the button is held and stops zooming when it is released
   private boolean onZoomTouch(View v, MotionEvent event) {
      // Gestures with two or more pointers are not consumed here.
      if (event.getPointerCount() >= 2) return false;

      switch (event.getAction()) {
         case MotionEvent.ACTION_DOWN: {
            binding.ivStreamZoomIn.setImageResource(R.mipmap.mip_zoom_in_press);
            binding.ivStreamLiveFullZoomIn.setImageResource(R.mipmap.mip_full_zoom_in_press);
            binding.ivZoomRulerPlus.setImageResource(R.mipmap.mip_zoom_plus_press);

            int ret = monitorPlayer.sendUserData("{\"data\":{\"zoom\":1}}".getBytes());
            if (ret == 0) {
               binding.vzrZoomRuler.setIndicatorShow(false);
               binding.vzrStreamZoomRuler.setIndicatorShow(false);
            } else {
               ToastHelper2.show(getString(R.string.equipment_other_err));
            }
            // Consuming DOWN is required to receive the matching UP or CANCEL.
            return true;
         }
         case MotionEvent.ACTION_UP:
         // CANCEL also sends zoom 0, so zooming stops when the gesture is taken away.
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

   public void updateModuleSetting(String name, int b) {

      if (moduleSettings == null || moduleSettings.size() == 0) return;

      // Names are matched case-insensitively, and only the first matching setting is updated.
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
}
