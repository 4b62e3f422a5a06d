/*
 * Maps each mipmap resource name to a fixed int ID so other code can refer to an image by a named
 * constant instead of a bare number. The class is final, has only a private constructor and holds
 * nothing but static fields, so it acts purely as a namespace with no state created or shared at
 * run time. Values rise by one per field in declaration order, with a single skip after
 * mip_snap_white. Because every initializer is a constant expression, javac copies the number into
 * each class that reads it, so a changed value reaches those classes only when they are recompiled
 * too.
 */
package lanbeno.jinheapp.main;

/** Resource IDs for {@code R.mipmap}. */
public final class R$mipmap {
  /**
   * The private constructor blocks instantiation; every member is static, so an instance would
   * carry no state anyway.
   */
  private R$mipmap() {}

  /**
   * 2131689472 is the lowest value in this class; each following field adds one, so the next field
   * is 2131689473, and so on until the skip noted at mip_stream_2_full.
   */
  public static final int dialog_loading_img = 2131689472;

  /**
   * Each _normal field here is followed by a _press field one higher, 2131689473 then 2131689474
   * for this pair; the link between the two is only by name and position, and nothing in this
   * class enforces it.
   */
  public static final int mip_album_cloud_normal = 2131689473;

  public static final int mip_album_cloud_press = 2131689474;

  public static final int mip_album_pic_normal = 2131689475;

  public static final int mip_album_pic_press = 2131689476;

  public static final int mip_album_sd_normal = 2131689477;

  public static final int mip_album_sd_press = 2131689478;

  public static final int mip_album_video_normal = 2131689479;

  public static final int mip_album_video_press = 2131689480;

  /**
   * Each mip_all_settings_X field sits directly before mip_all_settings_X_selected, so the
   * selected value is the plain one plus 1 for all seven pairs, e.g. 2131689481 and 2131689482 for
   * alarm, up to 2131689493 and 2131689494 for system.
   */
  public static final int mip_all_settings_alarm = 2131689481;

  public static final int mip_all_settings_alarm_selected = 2131689482;

  public static final int mip_all_settings_consumption = 2131689483;

  public static final int mip_all_settings_consumption_selected = 2131689484;

  public static final int mip_all_settings_info = 2131689485;

  public static final int mip_all_settings_info_selected = 2131689486;

  public static final int mip_all_settings_pir = 2131689487;

  public static final int mip_all_settings_pir_selected = 2131689488;

  public static final int mip_all_settings_push = 2131689489;

  public static final int mip_all_settings_push_selected = 2131689490;

  public static final int mip_all_settings_sd = 2131689491;

  public static final int mip_all_settings_sd_selected = 2131689492;

  public static final int mip_all_settings_system = 2131689493;

  public static final int mip_all_settings_system_selected = 2131689494;

  /**
   * mip_ap, mip_ap2qrcode and mip_ap_tips are three unrelated fields with consecutive values
   * 2131689495 to 2131689497; the shared prefix groups them in no way the compiler knows of.
   */
  public static final int mip_ap = 2131689495;

  public static final int mip_ap2qrcode = 2131689496;

  public static final int mip_ap_tips = 2131689497;

  public static final int mip_app_logo = 2131689498;

  public static final int mip_bg_equipment_share = 2131689499;

  public static final int mip_bg_master_my_bar = 2131689500;

  public static final int mip_bg_normal = 2131689501;

  public static final int mip_bg_push = 2131689502;

  public static final int mip_bg_rocker_full = 2131689503;

  public static final int mip_bind_ap = 2131689504;

  public static final int mip_bind_connect_ap = 2131689505;

  public static final int mip_bind_frist_4g = 2131689506;

  public static final int mip_bind_frist_wifi = 2131689507;

  public static final int mip_bind_qrimg_four_big_img = 2131689508;

  public static final int mip_bind_qrimg_tips = 2131689509;

  public static final int mip_bind_second_big_img = 2131689510;

  public static final int mip_calendar = 2131689511;

  public static final int mip_calibrate = 2131689512;

  public static final int mip_choose_wifo_mode = 2131689513;

  public static final int mip_close_black = 2131689514;

  public static final int mip_cloud_delete = 2131689515;

  public static final int mip_cloud_download = 2131689516;

  public static final int mip_cloud_download_success = 2131689517;

  public static final int mip_cloud_downloading = 2131689518;

  public static final int mip_cloud_item_call = 2131689519;

  public static final int mip_cloud_item_line_time = 2131689520;

  public static final int mip_cloud_item_pir = 2131689521;

  public static final int mip_cloud_tips_1 = 2131689522;

  public static final int mip_cloud_tips_2 = 2131689523;

  public static final int mip_cloud_tips_3 = 2131689524;

  public static final int mip_cloud_tips_4 = 2131689525;

  public static final int mip_consumption_alltime = 2131689526;

  public static final int mip_consumption_auto = 2131689527;

  public static final int mip_consumption_normal = 2131689528;

  public static final int mip_delete_black = 2131689529;

  /**
   * The seven mip_dev_ fields run from 2131689530 to 2131689536; renaming one changes the Java
   * identifier, so every reader must change with it or fail to compile.
   */
  public static final int mip_dev_j1c1 = 2131689530;

  public static final int mip_dev_j1c2 = 2131689531;

  public static final int mip_dev_j1c3 = 2131689532;

  public static final int mip_dev_j1d1 = 2131689533;

  public static final int mip_dev_j2c4 = 2131689534;

  public static final int mip_dev_j3c1 = 2131689535;

  public static final int mip_dev_j3c2 = 2131689536;

  public static final int mip_dialog_up = 2131689537;

  public static final int mip_equipment_4g = 2131689538;

  public static final int mip_equipment_4g_my = 2131689539;

  public static final int mip_equipment_cloud = 2131689540;

  public static final int mip_equipment_cloud_my = 2131689541;

  public static final int mip_equipment_delete = 2131689542;

  public static final int mip_equipment_info_net = 2131689543;

  public static final int mip_equipment_info_net_ethernet = 2131689544;

  public static final int mip_equipment_info_sd_reset = 2131689545;

  public static final int mip_equipment_menu = 2131689546;

  public static final int mip_equipment_menu_about = 2131689547;

  public static final int mip_equipment_menu_del = 2131689548;

  public static final int mip_equipment_normal_snap = 2131689549;

  public static final int mip_event_delete = 2131689550;

  public static final int mip_event_download = 2131689551;

  public static final int mip_event_download_success = 2131689552;

  public static final int mip_event_play = 2131689553;

  public static final int mip_event_share = 2131689554;

  public static final int mip_finger_track_click = 2131689555;

  /**
   * The four flip fields cover off/on crossed with black/white at 2131689556 to 2131689559, off
   * before on within each colour; the led fields repeat that order at 2131689569 to 2131689572.
   */
  public static final int mip_flip_off_black = 2131689556;

  public static final int mip_flip_off_white = 2131689557;

  public static final int mip_flip_on_black = 2131689558;

  public static final int mip_flip_on_white = 2131689559;

  /**
   * Each full-screen zoom field has a _press twin one higher: in is 2131689560 with press
   * 2131689561, out is 2131689562 with press 2131689563.
   */
  public static final int mip_full_zoom_in = 2131689560;

  public static final int mip_full_zoom_in_press = 2131689561;

  public static final int mip_full_zoom_out = 2131689562;

  public static final int mip_full_zoom_out_press = 2131689563;

  public static final int mip_guard_off = 2131689564;

  public static final int mip_guard_on = 2131689565;

  public static final int mip_ijk_2_full = 2131689566;

  public static final int mip_item_share = 2131689567;

  public static final int mip_kefu_icon = 2131689568;

  public static final int mip_led_black_off = 2131689569;

  public static final int mip_led_black_on = 2131689570;

  public static final int mip_led_white_off = 2131689571;

  public static final int mip_led_white_on = 2131689572;

  public static final int mip_logout = 2131689573;

  /**
   * The device, event and user fields under mip_master_ each have a _press twin one higher, e.g.
   * 2131689574 and 2131689575 for device; the my_ and share fields between them have none.
   */
  public static final int mip_master_device = 2131689574;

  public static final int mip_master_device_press = 2131689575;

  public static final int mip_master_event = 2131689576;

  public static final int mip_master_event_press = 2131689577;

  public static final int mip_master_my_4g = 2131689578;

  public static final int mip_master_my_album = 2131689579;

  public static final int mip_master_my_cloud = 2131689580;

  public static final int mip_master_share = 2131689581;

  public static final int mip_master_user = 2131689582;

  public static final int mip_master_user_press = 2131689583;

  public static final int mip_my_adp_event = 2131689584;

  public static final int mip_my_adp_setting = 2131689585;

  public static final int mip_my_adp_update_pass = 2131689586;

  public static final int mip_night_mode_black = 2131689587;

  public static final int mip_night_mode_ir_black = 2131689588;

  public static final int mip_night_mode_ir_white = 2131689589;

  public static final int mip_night_mode_white = 2131689590;

  /**
   * mip_pir_n equals 2131689591 + n for n from 0 to 3, so mip_pir_2 is 2131689593; this holds only
   * while the four fields stay adjacent and in this order.
   */
  public static final int mip_pir_0 = 2131689591;

  public static final int mip_pir_1 = 2131689592;

  public static final int mip_pir_2 = 2131689593;

  public static final int mip_pir_3 = 2131689594;

  public static final int mip_play_back_event_alltime = 2131689595;

  public static final int mip_play_back_event_call = 2131689596;

  public static final int mip_play_back_event_live = 2131689597;

  public static final int mip_play_back_event_pir = 2131689598;

  public static final int mip_play_detailed_close = 2131689599;

  public static final int mip_power_charging = 2131689600;

  public static final int mip_power_usb = 2131689601;

  public static final int mip_preset = 2131689602;

  public static final int mip_preset_back = 2131689603;

  public static final int mip_preset_edit = 2131689604;

  public static final int mip_ptz = 2131689605;

  public static final int mip_ptz_calibration = 2131689606;

  public static final int mip_ptz_calibration_comfirm = 2131689607;

  public static final int mip_push_answer = 2131689608;

  /**
   * The disturb pair uses _normal and _select rather than _press, 2131689609 and 2131689610, so a
   * suffix-based lookup must match the names exactly as written.
   */
  public static final int mip_push_disturb_normal = 2131689609;

  public static final int mip_push_disturb_select = 2131689610;

  public static final int mip_push_hang_up = 2131689611;

  public static final int mip_push_mute = 2131689612;

  public static final int mip_push_no_mute = 2131689613;

  public static final int mip_qeuipment_2_bind = 2131689614;

  public static final int mip_qr_grid_scan_line = 2131689615;

  public static final int mip_qr_scan_for_album = 2131689616;

  public static final int mip_qr_scan_light_off = 2131689617;

  public static final int mip_qr_scan_light_on = 2131689618;

  public static final int mip_qr_scan_line = 2131689619;

  public static final int mip_record_off_white = 2131689620;

  /**
   * mip_red_choose and its _press twin are 2131689621 and 2131689622, the same one-apart pairing
   * seen elsewhere in this class.
   */
  public static final int mip_red_choose = 2131689621;

  public static final int mip_red_choose_press = 2131689622;

  public static final int mip_rocker_bg = 2131689623;

  public static final int mip_rocker_center_full = 2131689624;

  public static final int mip_rocker_point = 2131689625;

  /**
   * mip_signal_4g_n equals 2131689625 + n for n from 1 to 4, and mip_signal_full_4g_n equals
   * 2131689629 + n, so mip_signal_full_4g_3 is 2131689632.
   */
  public static final int mip_signal_4g_1 = 2131689626;

  public static final int mip_signal_4g_2 = 2131689627;

  public static final int mip_signal_4g_3 = 2131689628;

  public static final int mip_signal_4g_4 = 2131689629;

  public static final int mip_signal_full_4g_1 = 2131689630;

  public static final int mip_signal_full_4g_2 = 2131689631;

  public static final int mip_signal_full_4g_3 = 2131689632;

  public static final int mip_signal_full_4g_4 = 2131689633;

  public static final int mip_snap_white = 2131689634;

  /**
   * This is the only skip in the sequence: mip_snap_white above is 2131689634 and this field is
   * 2131689636, so 2131689635 has no field here, and a range check from the lowest to the highest
   * value covers one integer with no name.
   */
  public static final int mip_stream_2_full = 2131689636;

  public static final int mip_stream_4g = 2131689637;

  public static final int mip_stream_all_setting = 2131689638;

  public static final int mip_stream_cloud = 2131689639;

  public static final int mip_stream_cloud_buy_des = 2131689640;

  /**
   * The full-screen mute, record and speak fields each put _off one below _on, e.g. 2131689641 and
   * 2131689642 for mute; snap at 2131689645 sits between record and speak.
   */
  public static final int mip_stream_full_mute_off = 2131689641;

  public static final int mip_stream_full_mute_on = 2131689642;

  public static final int mip_stream_full_record_off = 2131689643;

  public static final int mip_stream_full_record_on = 2131689644;

  public static final int mip_stream_full_snap = 2131689645;

  public static final int mip_stream_full_speak_off = 2131689646;

  public static final int mip_stream_full_speak_on = 2131689647;

  public static final int mip_stream_live_ethernet = 2131689648;

  public static final int mip_stream_live_fhd = 2131689649;

  public static final int mip_stream_live_fhd_full = 2131689650;

  public static final int mip_stream_live_full_mute_off = 2131689651;

  public static final int mip_stream_live_full_mute_on = 2131689652;

  public static final int mip_stream_live_hd = 2131689653;

  public static final int mip_stream_live_hd_full = 2131689654;

  public static final int mip_stream_live_sd = 2131689655;

  public static final int mip_stream_live_sd_full = 2131689656;

  /**
   * The slalarm field and its _press twin are 2131689657 and 2131689658, one apart like the other
   * press pairs.
   */
  public static final int mip_stream_live_slalarm = 2131689657;

  public static final int mip_stream_live_slalarm_press = 2131689658;

  public static final int mip_stream_live_timeline = 2131689659;

  /**
   * The plain stream mute, record and speak fields repeat the off-then-on layout:
   * 2131689660/2131689661, 2131689663/2131689664 and 2131689666/2131689667.
   */
  public static final int mip_stream_mute_off = 2131689660;

  public static final int mip_stream_mute_on = 2131689661;

  public static final int mip_stream_quick_setting = 2131689662;

  public static final int mip_stream_record_off = 2131689663;

  public static final int mip_stream_record_on = 2131689664;

  public static final int mip_stream_snap = 2131689665;

  public static final int mip_stream_speak_off = 2131689666;

  public static final int mip_stream_speak_on = 2131689667;

  public static final int mip_time_rule_line = 2131689668;

  /**
   * mip_vol_n equals 2131689669 + n for n from 0 to 3, so mip_vol_3 is 2131689672.
   */
  public static final int mip_vol_0 = 2131689669;

  public static final int mip_vol_1 = 2131689670;

  public static final int mip_vol_2 = 2131689671;

  public static final int mip_vol_3 = 2131689672;

  public static final int mip_wifi_test = 2131689673;

  public static final int mip_zoom_anim = 2131689674;

  public static final int mip_zoom_anim_full = 2131689675;

  public static final int mip_zoom_calibrate = 2131689676;

  /**
   * mip_zoom_in, minus, out and plus each have a _press field one higher, from
   * 2131689677/2131689678 up to 2131689683/2131689684.
   */
  public static final int mip_zoom_in = 2131689677;

  public static final int mip_zoom_in_press = 2131689678;

  public static final int mip_zoom_minus = 2131689679;

  public static final int mip_zoom_minus_press = 2131689680;

  public static final int mip_zoom_out = 2131689681;

  public static final int mip_zoom_out_press = 2131689682;

  public static final int mip_zoom_plus = 2131689683;

  public static final int mip_zoom_plus_press = 2131689684;

  /**
   * The last two fields carry a scankit_ prefix instead of mip_ and hold 2131689685 and
   * 2131689686, the highest values in this class.
   */
  public static final int scankit_back_mirroring = 2131689685;

  /**
   * As a static final int with a literal initializer, this value, like every other field here, can
   * serve as a switch case label and is inlined at each use.
   */
  public static final int scankit_ic_photo = 2131689686;
}
