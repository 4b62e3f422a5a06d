/*
 * Maps Android layout resource ids and view tag strings to the data binding classes for this
 * module's 53 layouts, and hands the binding library four more mappers from other modules.
 * getDataBinder turns a resource id into a dense internal id from 1 to 53 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then picks one of two switch methods by splitting those ids into
 * blocks of 50. The binding is built only when the root view's tag equals the exact string
 * expected for that layout. getLayoutId goes the other way, from tag string to resource id,
 * through a separate map filled on first use, and convertBrIdToString reads a one-entry table.
 * Every table is static and written only during class initialization, and instances hold no fields
 * of their own.
 */
package lanbeno.jinheapp.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lanbeno.jinheapp.main.databinding.MainFragAllSettingAlarmBindingImpl;
import lanbeno.jinheapp.main.databinding.MainFragAllSettingConsumptionBindingImpl;
import lanbeno.jinheapp.main.databinding.MainFragAllSettingInfoBindingImpl;
import lanbeno.jinheapp.main.databinding.MainFragAllSettingMenuBindingImpl;
import lanbeno.jinheapp.main.databinding.MainFragAllSettingPirBindingImpl;
import lanbeno.jinheapp.main.databinding.MainFragAllSettingPushBindingImpl;
import lanbeno.jinheapp.main.databinding.MainFragAllSettingSdBindingImpl;
import lanbeno.jinheapp.main.databinding.MainFragAllSettingSystemBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterActAboutVerBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterActBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterActEquipmentInfoBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterActEquipmentNameBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterActEquipmentShareBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterActEventImgBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterActEventPlayBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterActEventViewBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterActMySettingBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterActPayResBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterActPushBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterActStreamBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterActUnregisterBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterActUserPassBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterDialogAllSettingBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterDialogAppUpBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterDialogCloudTipsBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterDialogDateBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterDialogEquipmentMenuBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterDialogEquipmentUpBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterDialogEventBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterDialogEventOfEquipmentBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterDialogKefuDeviceInfoBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterDialogPtzCalibrationBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterDialogPushDisturbBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterDialogQuickSettingBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterDialogSdBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterFragBackBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterFragEquipmentBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterFragEquipmentPartBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterFragEventBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterFragEventTypeBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterFragMyBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterFragPassUserBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterFragUnregisterBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterFragUserVerifyCodeBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterRecycleEquipmentBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterRecycleEventBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterRecycleEventEquipmentBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterRecycleMyBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterRecyclePresetBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterRecycleStreamCloudBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterRecycleStreamSettingBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterRecycleStreamSettingPirBindingImpl;
import lanbeno.jinheapp.main.databinding.MasterRecycleStreamSettingVolumeBindingImpl;

/**
 * Adding a layout touches five places that must stay in step: an import, a LAYOUT_ constant with
 * the next free number, a put into INTERNAL_LAYOUT_ID_LOOKUP, a case in the group method that the
 * number selects, and a tag entry in InnerLayoutIdLookup. If the put is missing, the lookup gives
 * 0. If the case is missing, the switch falls through. Either way, getDataBinder returns null for
 * that layout instead of a binding or an exception.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for a key it does not hold, so 0
   * is kept free to mean "not one of this module's layouts" in both getDataBinder overloads.
   */
  private static final int LAYOUT_MAINFRAGALLSETTINGALARM = 1;

  private static final int LAYOUT_MAINFRAGALLSETTINGCONSUMPTION = 2;

  private static final int LAYOUT_MAINFRAGALLSETTINGINFO = 3;

  private static final int LAYOUT_MAINFRAGALLSETTINGMENU = 4;

  private static final int LAYOUT_MAINFRAGALLSETTINGPIR = 5;

  private static final int LAYOUT_MAINFRAGALLSETTINGPUSH = 6;

  private static final int LAYOUT_MAINFRAGALLSETTINGSD = 7;

  private static final int LAYOUT_MAINFRAGALLSETTINGSYSTEM = 8;

  /**
   * The numbers follow the alphabetical order of the layout names with no gaps. The group split in
   * getDataBinder depends only on the number, so renumbering can move a layout from
   * createBindingGroupOne to createBindingGroupTwo or back.
   */
  private static final int LAYOUT_MASTERACT = 9;

  private static final int LAYOUT_MASTERACTABOUTVER = 10;

  private static final int LAYOUT_MASTERACTEQUIPMENTINFO = 11;

  private static final int LAYOUT_MASTERACTEQUIPMENTNAME = 12;

  private static final int LAYOUT_MASTERACTEQUIPMENTSHARE = 13;

  private static final int LAYOUT_MASTERACTEVENTIMG = 14;

  private static final int LAYOUT_MASTERACTEVENTPLAY = 15;

  private static final int LAYOUT_MASTERACTEVENTVIEW = 16;

  private static final int LAYOUT_MASTERACTMYSETTING = 17;

  private static final int LAYOUT_MASTERACTPAYRES = 18;

  private static final int LAYOUT_MASTERACTPUSH = 19;

  private static final int LAYOUT_MASTERACTSTREAM = 20;

  private static final int LAYOUT_MASTERACTUNREGISTER = 21;

  private static final int LAYOUT_MASTERACTUSERPASS = 22;

  private static final int LAYOUT_MASTERDIALOGALLSETTING = 23;

  private static final int LAYOUT_MASTERDIALOGAPPUP = 24;

  private static final int LAYOUT_MASTERDIALOGCLOUDTIPS = 25;

  private static final int LAYOUT_MASTERDIALOGDATE = 26;

  private static final int LAYOUT_MASTERDIALOGEQUIPMENTMENU = 27;

  private static final int LAYOUT_MASTERDIALOGEQUIPMENTUP = 28;

  private static final int LAYOUT_MASTERDIALOGEVENT = 29;

  private static final int LAYOUT_MASTERDIALOGEVENTOFEQUIPMENT = 30;

  private static final int LAYOUT_MASTERDIALOGKEFUDEVICEINFO = 31;

  private static final int LAYOUT_MASTERDIALOGPTZCALIBRATION = 32;

  private static final int LAYOUT_MASTERDIALOGPUSHDISTURB = 33;

  private static final int LAYOUT_MASTERDIALOGQUICKSETTING = 34;

  private static final int LAYOUT_MASTERDIALOGSD = 35;

  private static final int LAYOUT_MASTERFRAGBACK = 36;

  private static final int LAYOUT_MASTERFRAGEQUIPMENT = 37;

  private static final int LAYOUT_MASTERFRAGEQUIPMENTPART = 38;

  private static final int LAYOUT_MASTERFRAGEVENT = 39;

  private static final int LAYOUT_MASTERFRAGEVENTTYPE = 40;

  private static final int LAYOUT_MASTERFRAGMY = 41;

  private static final int LAYOUT_MASTERFRAGPASSUSER = 42;

  private static final int LAYOUT_MASTERFRAGUNREGISTER = 43;

  private static final int LAYOUT_MASTERFRAGUSERVERIFYCODE = 44;

  private static final int LAYOUT_MASTERRECYCLEEQUIPMENT = 45;

  private static final int LAYOUT_MASTERRECYCLEEVENT = 46;

  private static final int LAYOUT_MASTERRECYCLEEVENTEQUIPMENT = 47;

  private static final int LAYOUT_MASTERRECYCLEMY = 48;

  private static final int LAYOUT_MASTERRECYCLEPRESET = 49;

  /**
   * Id 50 is the last id handled by createBindingGroupOne, since (50 - 1) / 50 is 0.
   */
  private static final int LAYOUT_MASTERRECYCLESTREAMCLOUD = 50;

  /**
   * Id 51 is the first id handled by createBindingGroupTwo, since (51 - 1) / 50 is 1.
   */
  private static final int LAYOUT_MASTERRECYCLESTREAMSETTING = 51;

  private static final int LAYOUT_MASTERRECYCLESTREAMSETTINGPIR = 52;

  /**
   * 53 is the highest internal id, and it matches the capacity hints given to
   * INTERNAL_LAYOUT_ID_LOOKUP and to InnerLayoutIdLookup.sKeys.
   */
  private static final int LAYOUT_MASTERRECYCLESTREAMSETTINGVOLUME = 53;

  /**
   * Keyed by R.layout resource id, with internal ids 1 to 53 as values. It is filled once by the
   * static block below when the class is initialized, which happens before any method here can
   * read it, and it is only read after that.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(53);

  static {
    // One put per layout, in the same order as the constants. Every value stored is positive, so
    // the > 0 test in getDataBinder separates these layouts from any other resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_frag_all_setting_alarm, LAYOUT_MAINFRAGALLSETTINGALARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_frag_all_setting_consumption, LAYOUT_MAINFRAGALLSETTINGCONSUMPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_frag_all_setting_info, LAYOUT_MAINFRAGALLSETTINGINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_frag_all_setting_menu, LAYOUT_MAINFRAGALLSETTINGMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_frag_all_setting_pir, LAYOUT_MAINFRAGALLSETTINGPIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_frag_all_setting_push, LAYOUT_MAINFRAGALLSETTINGPUSH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_frag_all_setting_sd, LAYOUT_MAINFRAGALLSETTINGSD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_frag_all_setting_system, LAYOUT_MAINFRAGALLSETTINGSYSTEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_act, LAYOUT_MASTERACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_act_about_ver, LAYOUT_MASTERACTABOUTVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_act_equipment_info, LAYOUT_MASTERACTEQUIPMENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_act_equipment_name, LAYOUT_MASTERACTEQUIPMENTNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_act_equipment_share, LAYOUT_MASTERACTEQUIPMENTSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_act_event_img, LAYOUT_MASTERACTEVENTIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_act_event_play, LAYOUT_MASTERACTEVENTPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_act_event_view, LAYOUT_MASTERACTEVENTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_act_my_setting, LAYOUT_MASTERACTMYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_act_pay_res, LAYOUT_MASTERACTPAYRES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_act_push, LAYOUT_MASTERACTPUSH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_act_stream, LAYOUT_MASTERACTSTREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_act_unregister, LAYOUT_MASTERACTUNREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_act_user_pass, LAYOUT_MASTERACTUSERPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_dialog_all_setting, LAYOUT_MASTERDIALOGALLSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_dialog_app_up, LAYOUT_MASTERDIALOGAPPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_dialog_cloud_tips, LAYOUT_MASTERDIALOGCLOUDTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_dialog_date, LAYOUT_MASTERDIALOGDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_dialog_equipment_menu, LAYOUT_MASTERDIALOGEQUIPMENTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_dialog_equipment_up, LAYOUT_MASTERDIALOGEQUIPMENTUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_dialog_event, LAYOUT_MASTERDIALOGEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_dialog_event_of_equipment, LAYOUT_MASTERDIALOGEVENTOFEQUIPMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_dialog_kefu_device_info, LAYOUT_MASTERDIALOGKEFUDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_dialog_ptz_calibration, LAYOUT_MASTERDIALOGPTZCALIBRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_dialog_push_disturb, LAYOUT_MASTERDIALOGPUSHDISTURB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_dialog_quick_setting, LAYOUT_MASTERDIALOGQUICKSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_dialog_sd, LAYOUT_MASTERDIALOGSD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_frag_back, LAYOUT_MASTERFRAGBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_frag_equipment, LAYOUT_MASTERFRAGEQUIPMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_frag_equipment_part, LAYOUT_MASTERFRAGEQUIPMENTPART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_frag_event, LAYOUT_MASTERFRAGEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_frag_event_type, LAYOUT_MASTERFRAGEVENTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_frag_my, LAYOUT_MASTERFRAGMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_frag_pass_user, LAYOUT_MASTERFRAGPASSUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_frag_unregister, LAYOUT_MASTERFRAGUNREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_frag_user_verify_code, LAYOUT_MASTERFRAGUSERVERIFYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_recycle_equipment, LAYOUT_MASTERRECYCLEEQUIPMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_recycle_event, LAYOUT_MASTERRECYCLEEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_recycle_event_equipment, LAYOUT_MASTERRECYCLEEVENTEQUIPMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_recycle_my, LAYOUT_MASTERRECYCLEMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_recycle_preset, LAYOUT_MASTERRECYCLEPRESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_recycle_stream_cloud, LAYOUT_MASTERRECYCLESTREAMCLOUD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_recycle_stream_setting, LAYOUT_MASTERRECYCLESTREAMSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_recycle_stream_setting_pir, LAYOUT_MASTERRECYCLESTREAMSETTINGPIR);
    // Last put: master_recycle_stream_setting_volume maps to 53, which sends it to
    // createBindingGroupTwo.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.master_recycle_stream_setting_volume, LAYOUT_MASTERRECYCLESTREAMSETTINGVOLUME);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new dalralia.jinhe.com.DataBinderMapperImpl());
    result.add(new dalralia.jinhe.ui.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The tag is read only after this check, so a view from a layout this class does not know
    // never needs a tag to get past here.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag fails with RuntimeException, while a tag with the wrong text fails later
      // with IllegalArgumentException in the group methods, so the exception type tells the two
      // cases apart.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Splits internal ids into blocks of 50: ids 1 to 50 give 0, and ids 51 to 53 give 1. An id
      // of 101 or more would give 2, match no case and end at return null. A layout numbered that
      // high would need another case here and another group method.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          // createBindingGroupOne gets the internal id, not the resource id, so its cases can
          // switch on the LAYOUT_ constants.
          return createBindingGroupOne(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Ids 51 to 53 are routed here, the only ones above 50 at present.
          return createBindingGroupTwo(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for resource ids that are not in INTERNAL_LAYOUT_ID_LOOKUP, and for a group number
    // with no case above.
    return null;
  }

  /**
   * Handles internal ids 1 to 50, one case per layout. Every case either returns a new binding or
   * throws, so the final return null is reached only for an id outside that range. The resource id
   * alone is not enough to get a binding: the root view's tag must also equal the expected string
   * for that same layout, or the case throws.
   */
  private final ViewDataBinding createBindingGroupOne(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_MAINFRAGALLSETTINGALARM: {
        // Calling equals on the literal means a tag of any other type, such as an Integer,
        // compares unequal and reaches the throw below instead of a cast failure. The caller has
        // already rejected a null tag.
        if ("layout/main_frag_all_setting_alarm_0".equals(tag)) {
          return new MainFragAllSettingAlarmBindingImpl(component, view);
        }
        // String concatenation calls the tag's toString, so the message shows what the view was
        // actually tagged with, next to the layout name it was expected to match.
        throw new IllegalArgumentException("The tag for main_frag_all_setting_alarm is invalid. Received: " + tag);
      }
      case  LAYOUT_MAINFRAGALLSETTINGCONSUMPTION: {
        if ("layout/main_frag_all_setting_consumption_0".equals(tag)) {
          return new MainFragAllSettingConsumptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for main_frag_all_setting_consumption is invalid. Received: " + tag);
      }
      case  LAYOUT_MAINFRAGALLSETTINGINFO: {
        if ("layout/main_frag_all_setting_info_0".equals(tag)) {
          return new MainFragAllSettingInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for main_frag_all_setting_info is invalid. Received: " + tag);
      }
      case  LAYOUT_MAINFRAGALLSETTINGMENU: {
        if ("layout/main_frag_all_setting_menu_0".equals(tag)) {
          return new MainFragAllSettingMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for main_frag_all_setting_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_MAINFRAGALLSETTINGPIR: {
        if ("layout/main_frag_all_setting_pir_0".equals(tag)) {
          return new MainFragAllSettingPirBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for main_frag_all_setting_pir is invalid. Received: " + tag);
      }
      case  LAYOUT_MAINFRAGALLSETTINGPUSH: {
        if ("layout/main_frag_all_setting_push_0".equals(tag)) {
          return new MainFragAllSettingPushBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for main_frag_all_setting_push is invalid. Received: " + tag);
      }
      case  LAYOUT_MAINFRAGALLSETTINGSD: {
        if ("layout/main_frag_all_setting_sd_0".equals(tag)) {
          return new MainFragAllSettingSdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for main_frag_all_setting_sd is invalid. Received: " + tag);
      }
      case  LAYOUT_MAINFRAGALLSETTINGSYSTEM: {
        if ("layout/main_frag_all_setting_system_0".equals(tag)) {
          return new MainFragAllSettingSystemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for main_frag_all_setting_system is invalid. Received: " + tag);
      }
      // master_act is id 9. The comparison is exact, not a prefix test, so a tag of
      // "layout/master_act_about_ver_0" does not match here and throws, even though it begins with
      // the same text.
      case  LAYOUT_MASTERACT: {
        if ("layout/master_act_0".equals(tag)) {
          return new MasterActBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_act is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERACTABOUTVER: {
        if ("layout/master_act_about_ver_0".equals(tag)) {
          return new MasterActAboutVerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_act_about_ver is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERACTEQUIPMENTINFO: {
        if ("layout/master_act_equipment_info_0".equals(tag)) {
          return new MasterActEquipmentInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_act_equipment_info is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERACTEQUIPMENTNAME: {
        if ("layout/master_act_equipment_name_0".equals(tag)) {
          return new MasterActEquipmentNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_act_equipment_name is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERACTEQUIPMENTSHARE: {
        if ("layout/master_act_equipment_share_0".equals(tag)) {
          return new MasterActEquipmentShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_act_equipment_share is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERACTEVENTIMG: {
        if ("layout/master_act_event_img_0".equals(tag)) {
          return new MasterActEventImgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_act_event_img is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERACTEVENTPLAY: {
        if ("layout/master_act_event_play_0".equals(tag)) {
          return new MasterActEventPlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_act_event_play is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERACTEVENTVIEW: {
        if ("layout/master_act_event_view_0".equals(tag)) {
          return new MasterActEventViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_act_event_view is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERACTMYSETTING: {
        if ("layout/master_act_my_setting_0".equals(tag)) {
          return new MasterActMySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_act_my_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERACTPAYRES: {
        if ("layout/master_act_pay_res_0".equals(tag)) {
          return new MasterActPayResBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_act_pay_res is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERACTPUSH: {
        if ("layout/master_act_push_0".equals(tag)) {
          return new MasterActPushBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_act_push is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERACTSTREAM: {
        if ("layout/master_act_stream_0".equals(tag)) {
          return new MasterActStreamBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_act_stream is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERACTUNREGISTER: {
        if ("layout/master_act_unregister_0".equals(tag)) {
          return new MasterActUnregisterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_act_unregister is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERACTUSERPASS: {
        if ("layout/master_act_user_pass_0".equals(tag)) {
          return new MasterActUserPassBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_act_user_pass is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERDIALOGALLSETTING: {
        if ("layout/master_dialog_all_setting_0".equals(tag)) {
          return new MasterDialogAllSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_dialog_all_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERDIALOGAPPUP: {
        if ("layout/master_dialog_app_up_0".equals(tag)) {
          return new MasterDialogAppUpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_dialog_app_up is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERDIALOGCLOUDTIPS: {
        if ("layout/master_dialog_cloud_tips_0".equals(tag)) {
          return new MasterDialogCloudTipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_dialog_cloud_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERDIALOGDATE: {
        if ("layout/master_dialog_date_0".equals(tag)) {
          return new MasterDialogDateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_dialog_date is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERDIALOGEQUIPMENTMENU: {
        if ("layout/master_dialog_equipment_menu_0".equals(tag)) {
          return new MasterDialogEquipmentMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_dialog_equipment_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERDIALOGEQUIPMENTUP: {
        if ("layout/master_dialog_equipment_up_0".equals(tag)) {
          return new MasterDialogEquipmentUpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_dialog_equipment_up is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERDIALOGEVENT: {
        if ("layout/master_dialog_event_0".equals(tag)) {
          return new MasterDialogEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_dialog_event is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERDIALOGEVENTOFEQUIPMENT: {
        if ("layout/master_dialog_event_of_equipment_0".equals(tag)) {
          return new MasterDialogEventOfEquipmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_dialog_event_of_equipment is invalid. Received: " + tag);
      }
      // Id 31. Like the cases around it, it pairs one tag literal with one binding class, and the
      // literal must match the key stored for the same layout in InnerLayoutIdLookup.
      case  LAYOUT_MASTERDIALOGKEFUDEVICEINFO: {
        if ("layout/master_dialog_kefu_device_info_0".equals(tag)) {
          return new MasterDialogKefuDeviceInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_dialog_kefu_device_info is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERDIALOGPTZCALIBRATION: {
        if ("layout/master_dialog_ptz_calibration_0".equals(tag)) {
          return new MasterDialogPtzCalibrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_dialog_ptz_calibration is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERDIALOGPUSHDISTURB: {
        if ("layout/master_dialog_push_disturb_0".equals(tag)) {
          return new MasterDialogPushDisturbBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_dialog_push_disturb is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERDIALOGQUICKSETTING: {
        if ("layout/master_dialog_quick_setting_0".equals(tag)) {
          return new MasterDialogQuickSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_dialog_quick_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERDIALOGSD: {
        if ("layout/master_dialog_sd_0".equals(tag)) {
          return new MasterDialogSdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_dialog_sd is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERFRAGBACK: {
        if ("layout/master_frag_back_0".equals(tag)) {
          return new MasterFragBackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_frag_back is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERFRAGEQUIPMENT: {
        if ("layout/master_frag_equipment_0".equals(tag)) {
          return new MasterFragEquipmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_frag_equipment is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERFRAGEQUIPMENTPART: {
        if ("layout/master_frag_equipment_part_0".equals(tag)) {
          return new MasterFragEquipmentPartBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_frag_equipment_part is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERFRAGEVENT: {
        if ("layout/master_frag_event_0".equals(tag)) {
          return new MasterFragEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_frag_event is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERFRAGEVENTTYPE: {
        if ("layout/master_frag_event_type_0".equals(tag)) {
          return new MasterFragEventTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_frag_event_type is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERFRAGMY: {
        if ("layout/master_frag_my_0".equals(tag)) {
          return new MasterFragMyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_frag_my is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERFRAGPASSUSER: {
        if ("layout/master_frag_pass_user_0".equals(tag)) {
          return new MasterFragPassUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_frag_pass_user is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERFRAGUNREGISTER: {
        if ("layout/master_frag_unregister_0".equals(tag)) {
          return new MasterFragUnregisterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_frag_unregister is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERFRAGUSERVERIFYCODE: {
        if ("layout/master_frag_user_verify_code_0".equals(tag)) {
          return new MasterFragUserVerifyCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_frag_user_verify_code is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERRECYCLEEQUIPMENT: {
        if ("layout/master_recycle_equipment_0".equals(tag)) {
          return new MasterRecycleEquipmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_recycle_equipment is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERRECYCLEEVENT: {
        if ("layout/master_recycle_event_0".equals(tag)) {
          return new MasterRecycleEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_recycle_event is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERRECYCLEEVENTEQUIPMENT: {
        if ("layout/master_recycle_event_equipment_0".equals(tag)) {
          return new MasterRecycleEventEquipmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_recycle_event_equipment is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERRECYCLEMY: {
        if ("layout/master_recycle_my_0".equals(tag)) {
          return new MasterRecycleMyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_recycle_my is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERRECYCLEPRESET: {
        if ("layout/master_recycle_preset_0".equals(tag)) {
          return new MasterRecyclePresetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_recycle_preset is invalid. Received: " + tag);
      }
      // Id 50, the last case in this group. Id 51 continues in createBindingGroupTwo.
      case  LAYOUT_MASTERRECYCLESTREAMCLOUD: {
        if ("layout/master_recycle_stream_cloud_0".equals(tag)) {
          return new MasterRecycleStreamCloudBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_recycle_stream_cloud is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case here, since all 50 cases return or throw.
    return null;
  }

  /**
   * Same pattern as createBindingGroupOne, for internal ids 51 to 53. getDataBinder sends an id
   * here only when (id - 1) / 50 is 1. An id from 1 to 50 passed in would match no case and end at
   * return null.
   */
  private final ViewDataBinding createBindingGroupTwo(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_MASTERRECYCLESTREAMSETTING: {
        if ("layout/master_recycle_stream_setting_0".equals(tag)) {
          return new MasterRecycleStreamSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_recycle_stream_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERRECYCLESTREAMSETTINGPIR: {
        if ("layout/master_recycle_stream_setting_pir_0".equals(tag)) {
          return new MasterRecycleStreamSettingPirBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_recycle_stream_setting_pir is invalid. Received: " + tag);
      }
      case  LAYOUT_MASTERRECYCLESTREAMSETTINGVOLUME: {
        if ("layout/master_recycle_stream_setting_volume_0".equals(tag)) {
          return new MasterRecycleStreamSettingVolumeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for master_recycle_stream_setting_volume is invalid. Received: " + tag);
      }
    }
    // Reached only for ids outside 51 to 53.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload: 0 for a resource id this class does not know.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The other views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // The null check comes first because HashMap.get(null) would otherwise just look for a null
    // key. Returning 0 straight away keeps the result the same as for any unknown tag.
    if (tag == null) {
      return 0;
    }
    // tmpVal is a boxed Integer so a missing key comes back as null and becomes 0, instead of
    // being unboxed and throwing NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holder class, so the variable name table is built only when convertBrIdToString first reads
   * sKeys; Java initializes a nested class on first access to its static field. The table holds a
   * single entry, for id 0.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only id this table can name; convertBrIdToString returns null for every other
      // id.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-resource-id map that only getLayoutId reads, loaded lazily in the same
   * way as InnerBrLookup. Its keys must match, character for character, the literals compared in
   * createBindingGroupOne and createBindingGroupTwo. Otherwise getLayoutId and getDataBinder would
   * disagree about which tag belongs to a layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 53 entries, one per layout, the same set of layouts as INTERNAL_LAYOUT_ID_LOOKUP, but keyed
     * by tag string instead of by resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(53);

    static {
      // Each key is the exact tag string for its layout. Because the map is keyed by string, a
      // repeated key would replace the earlier resource id without error.
      sKeys.put("layout/main_frag_all_setting_alarm_0", R.layout.main_frag_all_setting_alarm);
      sKeys.put("layout/main_frag_all_setting_consumption_0", R.layout.main_frag_all_setting_consumption);
      sKeys.put("layout/main_frag_all_setting_info_0", R.layout.main_frag_all_setting_info);
      sKeys.put("layout/main_frag_all_setting_menu_0", R.layout.main_frag_all_setting_menu);
      sKeys.put("layout/main_frag_all_setting_pir_0", R.layout.main_frag_all_setting_pir);
      sKeys.put("layout/main_frag_all_setting_push_0", R.layout.main_frag_all_setting_push);
      sKeys.put("layout/main_frag_all_setting_sd_0", R.layout.main_frag_all_setting_sd);
      sKeys.put("layout/main_frag_all_setting_system_0", R.layout.main_frag_all_setting_system);
      // The tag "layout/master_act_0" maps back to R.layout.master_act, which
      // INTERNAL_LAYOUT_ID_LOOKUP turns into internal id 9. That is the same case
      // createBindingGroupOne uses to check this tag.
      sKeys.put("layout/master_act_0", R.layout.master_act);
      sKeys.put("layout/master_act_about_ver_0", R.layout.master_act_about_ver);
      sKeys.put("layout/master_act_equipment_info_0", R.layout.master_act_equipment_info);
      sKeys.put("layout/master_act_equipment_name_0", R.layout.master_act_equipment_name);
      sKeys.put("layout/master_act_equipment_share_0", R.layout.master_act_equipment_share);
      sKeys.put("layout/master_act_event_img_0", R.layout.master_act_event_img);
      sKeys.put("layout/master_act_event_play_0", R.layout.master_act_event_play);
      sKeys.put("layout/master_act_event_view_0", R.layout.master_act_event_view);
      sKeys.put("layout/master_act_my_setting_0", R.layout.master_act_my_setting);
      sKeys.put("layout/master_act_pay_res_0", R.layout.master_act_pay_res);
      sKeys.put("layout/master_act_push_0", R.layout.master_act_push);
      sKeys.put("layout/master_act_stream_0", R.layout.master_act_stream);
      sKeys.put("layout/master_act_unregister_0", R.layout.master_act_unregister);
      sKeys.put("layout/master_act_user_pass_0", R.layout.master_act_user_pass);
      sKeys.put("layout/master_dialog_all_setting_0", R.layout.master_dialog_all_setting);
      sKeys.put("layout/master_dialog_app_up_0", R.layout.master_dialog_app_up);
      sKeys.put("layout/master_dialog_cloud_tips_0", R.layout.master_dialog_cloud_tips);
      sKeys.put("layout/master_dialog_date_0", R.layout.master_dialog_date);
      sKeys.put("layout/master_dialog_equipment_menu_0", R.layout.master_dialog_equipment_menu);
      sKeys.put("layout/master_dialog_equipment_up_0", R.layout.master_dialog_equipment_up);
      sKeys.put("layout/master_dialog_event_0", R.layout.master_dialog_event);
      sKeys.put("layout/master_dialog_event_of_equipment_0", R.layout.master_dialog_event_of_equipment);
      sKeys.put("layout/master_dialog_kefu_device_info_0", R.layout.master_dialog_kefu_device_info);
      sKeys.put("layout/master_dialog_ptz_calibration_0", R.layout.master_dialog_ptz_calibration);
      sKeys.put("layout/master_dialog_push_disturb_0", R.layout.master_dialog_push_disturb);
      sKeys.put("layout/master_dialog_quick_setting_0", R.layout.master_dialog_quick_setting);
      sKeys.put("layout/master_dialog_sd_0", R.layout.master_dialog_sd);
      sKeys.put("layout/master_frag_back_0", R.layout.master_frag_back);
      sKeys.put("layout/master_frag_equipment_0", R.layout.master_frag_equipment);
      sKeys.put("layout/master_frag_equipment_part_0", R.layout.master_frag_equipment_part);
      sKeys.put("layout/master_frag_event_0", R.layout.master_frag_event);
      sKeys.put("layout/master_frag_event_type_0", R.layout.master_frag_event_type);
      sKeys.put("layout/master_frag_my_0", R.layout.master_frag_my);
      sKeys.put("layout/master_frag_pass_user_0", R.layout.master_frag_pass_user);
      sKeys.put("layout/master_frag_unregister_0", R.layout.master_frag_unregister);
      sKeys.put("layout/master_frag_user_verify_code_0", R.layout.master_frag_user_verify_code);
      sKeys.put("layout/master_recycle_equipment_0", R.layout.master_recycle_equipment);
      sKeys.put("layout/master_recycle_event_0", R.layout.master_recycle_event);
      sKeys.put("layout/master_recycle_event_equipment_0", R.layout.master_recycle_event_equipment);
      sKeys.put("layout/master_recycle_my_0", R.layout.master_recycle_my);
      sKeys.put("layout/master_recycle_preset_0", R.layout.master_recycle_preset);
      sKeys.put("layout/master_recycle_stream_cloud_0", R.layout.master_recycle_stream_cloud);
      sKeys.put("layout/master_recycle_stream_setting_0", R.layout.master_recycle_stream_setting);
      sKeys.put("layout/master_recycle_stream_setting_pir_0", R.layout.master_recycle_stream_setting_pir);
      // Last of the 53 entries. Its resource id maps through INTERNAL_LAYOUT_ID_LOOKUP to internal
      // id 53, which createBindingGroupTwo handles.
      sKeys.put("layout/master_recycle_stream_setting_volume_0", R.layout.master_recycle_stream_setting_volume);
    }
  }
}
