/*
 * Holds typed, final references to the views of one layout, so activity code can reach each view
 * as a field instead of looking it up by id. The class is abstract, and MasterActStreamBindingImpl
 * builds it by passing its mapped view array into the single constructor. That constructor
 * forwards the binding component, root and local field count to ViewDataBinding, then stores each
 * view argument in the field of the same name. Fields are assigned once during construction and
 * never reassigned, so they stay tied to one view tree for the binding's lifetime.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import lanbeno.jinheapp.main.ui.ViewJiWeiVideo;

import dalralia.jinhe.ijk.media.IjkVideoView;
import dalralia.jinhe.ui.NoScrollViewPager;
import dalralia.jinhe.ui.ViewBattery;
import dalralia.jinhe.ui.ViewLinkageImage;
import dalralia.jinhe.ui.ViewRecycler;
import dalralia.jinhe.ui.ViewRocker;
import dalralia.jinhe.ui.ruler.ViewZoomRuler;

/**
 * Abstract so that callers depend only on this field set, while the concrete subclass decides
 * which inflated view goes into which field. The fields are public and final, so callers read them
 * directly but cannot replace one.
 */
public abstract class MasterActStreamBinding extends ViewDataBinding {
  /**
   * Filled from slot 52 of the bindings array, which MasterActStreamBindingImpl maps from
   * R.id.btn_stream_warn_tips. Every field here gets its view the same way, through that
   * id-to-slot table.
   */
  @NonNull
  public final Button btnStreamWarnTips;

  /**
   * ViewBattery taken from slot 60; the container clStreamEquipmentPower sits in slot 59 of the
   * same table.
   */
  @NonNull
  public final ViewBattery bvStreamEquipmentPower;

  @NonNull
  public final ConstraintLayout clDetailedModeController;

  /**
   * Slot 1, the first id in the Impl's table; it is a separate view from clRoot, which is slot 0.
   */
  @NonNull
  public final ConstraintLayout clPlayRoot;

  @NonNull
  public final ConstraintLayout clStreamEquipmentBuy;

  @NonNull
  public final ConstraintLayout clStreamEquipmentEthernet;

  @NonNull
  public final ConstraintLayout clStreamEquipmentPower;

  @NonNull
  public final ConstraintLayout clStreamEquipmentSignal;

  /**
   * The layout root itself: mapBindings puts the root view in slot 0 and the Impl casts it to
   * ConstraintLayout, so the layout's top element must stay a ConstraintLayout or construction
   * throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clStreamLiveBottomContent;

  @NonNull
  public final ConstraintLayout clStreamLivePreset;

  @NonNull
  public final ConstraintLayout clStreamLiveShake;

  @NonNull
  public final ConstraintLayout clStreamLiveShakeControl;

  @NonNull
  public final ConstraintLayout clStreamPlayback;

  @NonNull
  public final ConstraintLayout clStreamStatBar;

  @NonNull
  public final ConstraintLayout clStreamWarnTips;

  @NonNull
  public final ConstraintLayout clZoomRuler;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so one call on
   * this group (slot 48) or on gStreamNotFull (slot 47) shows or hides a whole set of views at
   * once.
   */
  @NonNull
  public final Group gStreamFull;

  /**
   * A Guideline is never drawn; views constrain to it, so moving it repositions all of them
   * together. Taken from slot 41.
   */
  @NonNull
  public final Guideline gStreamLiveFullMiddle;

  @NonNull
  public final Group gStreamNotFull;

  /**
   * IjkVideoView from slot 8. The layout also carries jwPlayer1 (slot 2), and the binding holds
   * both without choosing between them.
   */
  @NonNull
  public final IjkVideoView ijkPlayer;

  @NonNull
  public final ImageView ivFingerTrackClick;

  @NonNull
  public final ViewLinkageImage ivLivePlayLinkage;

  @NonNull
  public final ImageView ivStreamCloudExpired;

  @NonNull
  public final AppCompatImageView ivStreamEquipmentBuy;

  @NonNull
  public final AppCompatImageView ivStreamEquipmentSignal;

  @NonNull
  public final AppCompatImageView ivStreamFullArrowBack;

  @NonNull
  public final AppCompatImageView ivStreamLiveFull;

  @NonNull
  public final AppCompatImageView ivStreamLiveFullEthernet;

  @NonNull
  public final AppCompatImageView ivStreamLiveFullHdsd;

  @NonNull
  public final AppCompatImageView ivStreamLiveFullMute;

  @NonNull
  public final AppCompatImageView ivStreamLiveFullRecord;

  @NonNull
  public final ImageView ivStreamLiveFullShakeClose;

  @NonNull
  public final AppCompatImageView ivStreamLiveFullSignal;

  @NonNull
  public final AppCompatImageView ivStreamLiveFullSnap;

  @NonNull
  public final AppCompatImageView ivStreamLiveFullSpeak;

  @NonNull
  public final ImageView ivStreamLiveFullZoomAnim;

  @NonNull
  public final ImageView ivStreamLiveFullZoomIn;

  @NonNull
  public final ImageView ivStreamLiveFullZoomOut;

  @NonNull
  public final AppCompatImageView ivStreamLiveMute;

  @NonNull
  public final ImageView ivStreamLivePresetAdd;

  @NonNull
  public final ImageView ivStreamLivePresetClose;

  @NonNull
  public final AppCompatImageView ivStreamLiveRecordPoint;

  @NonNull
  public final ImageView ivStreamQuickSetting;

  @NonNull
  public final ImageView ivStreamShake;

  @NonNull
  public final ImageView ivStreamSlalarm;

  @NonNull
  public final AppCompatImageView ivStreamSnapPreview;

  @NonNull
  public final AppCompatImageView ivStreamStreamHdsd;

  @NonNull
  public final ImageView ivStreamZoomIn;

  @NonNull
  public final ImageView ivStreamZoomOut;

  @NonNull
  public final ImageView ivZoomCalibration;

  @NonNull
  public final ImageView ivZoomRulerMinus;

  @NonNull
  public final ImageView ivZoomRulerPlus;

  @NonNull
  public final ViewJiWeiVideo jwPlayer1;

  @NonNull
  public final LinearLayout llLivePlayLinkage;

  @NonNull
  public final LinearLayout llStreamSnapPreview;

  @NonNull
  public final ProgressBar pbStreamLoading;

  /**
   * Slot 9. The controls after it take slots 10 to 17 in this order: start, position, seek,
   * duration, snap, record, mute, full.
   */
  @NonNull
  public final ConstraintLayout playControlBottom;

  @NonNull
  public final TextView playControlDuration;

  @NonNull
  public final AppCompatImageView playControlFull;

  @NonNull
  public final AppCompatImageView playControlMute;

  @NonNull
  public final TextView playControlPosition;

  @NonNull
  public final AppCompatImageView playControlRecord;

  /**
   * SeekBar at slot 12, placed between playControlPosition (11) and playControlDuration (13) in
   * the id table.
   */
  @NonNull
  public final SeekBar playControlSeek;

  @NonNull
  public final AppCompatImageView playControlSnap;

  @NonNull
  public final AppCompatImageView playControlStart;

  @NonNull
  public final ViewRecycler rvStreamLivePreset;

  /**
   * SmartRefreshLayout at slot 92. The preset list rvStreamLivePreset is slot 93, and the preset
   * container clStreamLivePreset is slot 88.
   */
  @NonNull
  public final SmartRefreshLayout srlStreamLivePreset;

  /**
   * androidx Toolbar at slot 54, with tvBarStreamTitle next to it at slot 55.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBarStreamTitle;

  @NonNull
  public final TextView tvBlurMask;

  @NonNull
  public final TextView tvNoVideoTips;

  @NonNull
  public final TextView tvStream2Live;

  @NonNull
  public final TextView tvStreamCloudExpiredTxt;

  @NonNull
  public final TextView tvStreamKb;

  @NonNull
  public final AppCompatTextView tvStreamLiveCalibRate;

  @NonNull
  public final TextView tvStreamLiveFullKb;

  @NonNull
  public final TextView tvStreamLiveFullLives;

  @NonNull
  public final AppCompatTextView tvStreamLiveGuard;

  @NonNull
  public final AppCompatTextView tvStreamLivePreset;

  @NonNull
  public final TextView tvStreamLivePresetTxt;

  @NonNull
  public final TextView tvStreamLiveRecord;

  @NonNull
  public final TextView tvStreamLiveRecordTime;

  @NonNull
  public final TextView tvStreamLiveSnap;

  @NonNull
  public final TextView tvStreamLiveSpeak;

  @NonNull
  public final TextView tvStreamLives;

  @NonNull
  public final AppCompatTextView tvStreamPlaybackCloud;

  @NonNull
  public final AppCompatTextView tvStreamPlaybackDate;

  @NonNull
  public final AppCompatTextView tvStreamPlaybackEvent;

  @NonNull
  public final AppCompatTextView tvStreamPlaybackSd;

  @NonNull
  public final TextView tvStreamWarnTips;

  @NonNull
  public final TextView tvZoomCalibration;

  /**
   * Plain View with no widget type, slot 27. The Impl casts this slot only to View, so any view
   * class can back this id without breaking construction.
   */
  @NonNull
  public final View vStreamFullTopMask;

  @NonNull
  public final View vStreamPlaybackBg;

  /**
   * NoScrollViewPager taken from slot 76.
   */
  @NonNull
  public final NoScrollViewPager vpStreamPlayback;

  /**
   * Two ViewRocker instances exist: this one at slot 39 and vrStreamLiveShake at slot 82. They
   * come from different ids and are separate objects.
   */
  @NonNull
  public final ViewRocker vrStreamLiveFullShake;

  @NonNull
  public final ViewRocker vrStreamLiveShake;

  /**
   * Two ViewZoomRuler instances exist: this one at slot 83 and vzrZoomRuler at slot 26, each bound
   * to its own id.
   */
  @NonNull
  public final ViewZoomRuler vzrStreamZoomRuler;

  @NonNull
  public final ViewZoomRuler vzrZoomRuler;

  /**
   * Takes the three values ViewDataBinding needs, then one view per field in field declaration
   * order. MasterActStreamBindingImpl supplies the views positionally, as casts of its bindings
   * array.
   */
  protected MasterActStreamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnStreamWarnTips, ViewBattery bvStreamEquipmentPower,
      ConstraintLayout clDetailedModeController, ConstraintLayout clPlayRoot,
      ConstraintLayout clStreamEquipmentBuy, ConstraintLayout clStreamEquipmentEthernet,
      ConstraintLayout clStreamEquipmentPower, ConstraintLayout clStreamEquipmentSignal,
      ConstraintLayout clRoot, ConstraintLayout clStreamLiveBottomContent,
      ConstraintLayout clStreamLivePreset, ConstraintLayout clStreamLiveShake,
      ConstraintLayout clStreamLiveShakeControl, ConstraintLayout clStreamPlayback,
      ConstraintLayout clStreamStatBar, ConstraintLayout clStreamWarnTips,
      ConstraintLayout clZoomRuler, Group gStreamFull, Guideline gStreamLiveFullMiddle,
      Group gStreamNotFull, IjkVideoView ijkPlayer, ImageView ivFingerTrackClick,
      ViewLinkageImage ivLivePlayLinkage, ImageView ivStreamCloudExpired,
      AppCompatImageView ivStreamEquipmentBuy, AppCompatImageView ivStreamEquipmentSignal,
      AppCompatImageView ivStreamFullArrowBack, AppCompatImageView ivStreamLiveFull,
      AppCompatImageView ivStreamLiveFullEthernet, AppCompatImageView ivStreamLiveFullHdsd,
      AppCompatImageView ivStreamLiveFullMute, AppCompatImageView ivStreamLiveFullRecord,
      ImageView ivStreamLiveFullShakeClose, AppCompatImageView ivStreamLiveFullSignal,
      AppCompatImageView ivStreamLiveFullSnap, AppCompatImageView ivStreamLiveFullSpeak,
      ImageView ivStreamLiveFullZoomAnim, ImageView ivStreamLiveFullZoomIn,
      ImageView ivStreamLiveFullZoomOut, AppCompatImageView ivStreamLiveMute,
      ImageView ivStreamLivePresetAdd, ImageView ivStreamLivePresetClose,
      AppCompatImageView ivStreamLiveRecordPoint, ImageView ivStreamQuickSetting,
      ImageView ivStreamShake, ImageView ivStreamSlalarm, AppCompatImageView ivStreamSnapPreview,
      AppCompatImageView ivStreamStreamHdsd, ImageView ivStreamZoomIn,
      ImageView ivStreamZoomOut, ImageView ivZoomCalibration, ImageView ivZoomRulerMinus,
      ImageView ivZoomRulerPlus, ViewJiWeiVideo jwPlayer1, LinearLayout llLivePlayLinkage,
      LinearLayout llStreamSnapPreview, ProgressBar pbStreamLoading,
      ConstraintLayout playControlBottom, TextView playControlDuration,
      AppCompatImageView playControlFull, AppCompatImageView playControlMute,
      TextView playControlPosition, AppCompatImageView playControlRecord,
      SeekBar playControlSeek, AppCompatImageView playControlSnap,
      AppCompatImageView playControlStart, ViewRecycler rvStreamLivePreset,
      SmartRefreshLayout srlStreamLivePreset, Toolbar toolbar, TextView tvBarStreamTitle,
      TextView tvBlurMask, TextView tvNoVideoTips, TextView tvStream2Live,
      TextView tvStreamCloudExpiredTxt, TextView tvStreamKb,
      AppCompatTextView tvStreamLiveCalibRate, TextView tvStreamLiveFullKb,
      TextView tvStreamLiveFullLives, AppCompatTextView tvStreamLiveGuard,
      AppCompatTextView tvStreamLivePreset, TextView tvStreamLivePresetTxt,
      TextView tvStreamLiveRecord, TextView tvStreamLiveRecordTime, TextView tvStreamLiveSnap,
      TextView tvStreamLiveSpeak, TextView tvStreamLives, AppCompatTextView tvStreamPlaybackCloud,
      AppCompatTextView tvStreamPlaybackDate, AppCompatTextView tvStreamPlaybackEvent,
      AppCompatTextView tvStreamPlaybackSd, TextView tvStreamWarnTips,
      TextView tvZoomCalibration, View vStreamFullTopMask, View vStreamPlaybackBg,
      NoScrollViewPager vpStreamPlayback, ViewRocker vrStreamLiveFullShake,
      ViewRocker vrStreamLiveShake, ViewZoomRuler vzrStreamZoomRuler,
      ViewZoomRuler vzrZoomRuler) {
    // Java requires the super call first. ViewDataBinding keeps the root and binding component and
    // reserves one observer slot per local field; the Impl passes 0 here.
    super(_bindingComponent, _root, _localFieldCount);
    // Argument order has to match the Impl's argument list exactly. Many parameters share a type,
    // such as the several ConstraintLayouts, so a swapped pair would still compile but put the
    // wrong view in a field.
    this.btnStreamWarnTips = btnStreamWarnTips;
    this.bvStreamEquipmentPower = bvStreamEquipmentPower;
    this.clDetailedModeController = clDetailedModeController;
    this.clPlayRoot = clPlayRoot;
    this.clStreamEquipmentBuy = clStreamEquipmentBuy;
    this.clStreamEquipmentEthernet = clStreamEquipmentEthernet;
    this.clStreamEquipmentPower = clStreamEquipmentPower;
    this.clStreamEquipmentSignal = clStreamEquipmentSignal;
    // clRoot receives the root view itself; the Impl later clears its tag before tagging the root
    // with the binding.
    this.clRoot = clRoot;
    this.clStreamLiveBottomContent = clStreamLiveBottomContent;
    this.clStreamLivePreset = clStreamLivePreset;
    this.clStreamLiveShake = clStreamLiveShake;
    this.clStreamLiveShakeControl = clStreamLiveShakeControl;
    this.clStreamPlayback = clStreamPlayback;
    this.clStreamStatBar = clStreamStatBar;
    this.clStreamWarnTips = clStreamWarnTips;
    this.clZoomRuler = clZoomRuler;
    this.gStreamFull = gStreamFull;
    this.gStreamLiveFullMiddle = gStreamLiveFullMiddle;
    this.gStreamNotFull = gStreamNotFull;
    this.ijkPlayer = ijkPlayer;
    this.ivFingerTrackClick = ivFingerTrackClick;
    this.ivLivePlayLinkage = ivLivePlayLinkage;
    this.ivStreamCloudExpired = ivStreamCloudExpired;
    this.ivStreamEquipmentBuy = ivStreamEquipmentBuy;
    this.ivStreamEquipmentSignal = ivStreamEquipmentSignal;
    this.ivStreamFullArrowBack = ivStreamFullArrowBack;
    this.ivStreamLiveFull = ivStreamLiveFull;
    this.ivStreamLiveFullEthernet = ivStreamLiveFullEthernet;
    this.ivStreamLiveFullHdsd = ivStreamLiveFullHdsd;
    this.ivStreamLiveFullMute = ivStreamLiveFullMute;
    this.ivStreamLiveFullRecord = ivStreamLiveFullRecord;
    this.ivStreamLiveFullShakeClose = ivStreamLiveFullShakeClose;
    this.ivStreamLiveFullSignal = ivStreamLiveFullSignal;
    this.ivStreamLiveFullSnap = ivStreamLiveFullSnap;
    this.ivStreamLiveFullSpeak = ivStreamLiveFullSpeak;
    this.ivStreamLiveFullZoomAnim = ivStreamLiveFullZoomAnim;
    this.ivStreamLiveFullZoomIn = ivStreamLiveFullZoomIn;
    this.ivStreamLiveFullZoomOut = ivStreamLiveFullZoomOut;
    this.ivStreamLiveMute = ivStreamLiveMute;
    this.ivStreamLivePresetAdd = ivStreamLivePresetAdd;
    this.ivStreamLivePresetClose = ivStreamLivePresetClose;
    this.ivStreamLiveRecordPoint = ivStreamLiveRecordPoint;
    this.ivStreamQuickSetting = ivStreamQuickSetting;
    this.ivStreamShake = ivStreamShake;
    this.ivStreamSlalarm = ivStreamSlalarm;
    this.ivStreamSnapPreview = ivStreamSnapPreview;
    this.ivStreamStreamHdsd = ivStreamStreamHdsd;
    this.ivStreamZoomIn = ivStreamZoomIn;
    this.ivStreamZoomOut = ivStreamZoomOut;
    this.ivZoomCalibration = ivZoomCalibration;
    this.ivZoomRulerMinus = ivZoomRulerMinus;
    this.ivZoomRulerPlus = ivZoomRulerPlus;
    this.jwPlayer1 = jwPlayer1;
    this.llLivePlayLinkage = llLivePlayLinkage;
    this.llStreamSnapPreview = llStreamSnapPreview;
    this.pbStreamLoading = pbStreamLoading;
    this.playControlBottom = playControlBottom;
    this.playControlDuration = playControlDuration;
    this.playControlFull = playControlFull;
    this.playControlMute = playControlMute;
    this.playControlPosition = playControlPosition;
    this.playControlRecord = playControlRecord;
    this.playControlSeek = playControlSeek;
    this.playControlSnap = playControlSnap;
    this.playControlStart = playControlStart;
    this.rvStreamLivePreset = rvStreamLivePreset;
    this.srlStreamLivePreset = srlStreamLivePreset;
    this.toolbar = toolbar;
    this.tvBarStreamTitle = tvBarStreamTitle;
    this.tvBlurMask = tvBlurMask;
    this.tvNoVideoTips = tvNoVideoTips;
    this.tvStream2Live = tvStream2Live;
    this.tvStreamCloudExpiredTxt = tvStreamCloudExpiredTxt;
    this.tvStreamKb = tvStreamKb;
    this.tvStreamLiveCalibRate = tvStreamLiveCalibRate;
    this.tvStreamLiveFullKb = tvStreamLiveFullKb;
    this.tvStreamLiveFullLives = tvStreamLiveFullLives;
    this.tvStreamLiveGuard = tvStreamLiveGuard;
    this.tvStreamLivePreset = tvStreamLivePreset;
    this.tvStreamLivePresetTxt = tvStreamLivePresetTxt;
    this.tvStreamLiveRecord = tvStreamLiveRecord;
    this.tvStreamLiveRecordTime = tvStreamLiveRecordTime;
    this.tvStreamLiveSnap = tvStreamLiveSnap;
    this.tvStreamLiveSpeak = tvStreamLiveSpeak;
    this.tvStreamLives = tvStreamLives;
    this.tvStreamPlaybackCloud = tvStreamPlaybackCloud;
    this.tvStreamPlaybackDate = tvStreamPlaybackDate;
    this.tvStreamPlaybackEvent = tvStreamPlaybackEvent;
    this.tvStreamPlaybackSd = tvStreamPlaybackSd;
    this.tvStreamWarnTips = tvStreamWarnTips;
    this.tvZoomCalibration = tvZoomCalibration;
    this.vStreamFullTopMask = vStreamFullTopMask;
    this.vStreamPlaybackBg = vStreamPlaybackBg;
    this.vpStreamPlayback = vpStreamPlayback;
    this.vrStreamLiveFullShake = vrStreamLiveFullShake;
    this.vrStreamLiveShake = vrStreamLiveShake;
    this.vzrStreamZoomRuler = vzrStreamZoomRuler;
    // Last assignment; once the constructor returns, each field refers to a view from the tree
    // under the root that was passed in.
    this.vzrZoomRuler = vzrZoomRuler;
  }
}
