/*
 * Holds the integer IDs of the app's mipmap image resources as public constants, one per image,
 * for code that loads or sets icons by ID. Each value packs three fields: the package byte 0x7f,
 * the type byte 0x0f shared by every constant here, and a 16-bit entry index. For example,
 * 0x7f0f00d4 splits into 0x7f, 0x0f and entry 212. The class holds no state and has no methods,
 * and it cannot be instantiated, so only its static fields are ever read.
 */
package dalralia.jinhe.region.nei;

/**
 * Declared final with a private constructor so it serves only as a namespace for constants. Every
 * field is a static final int with a constant initializer, so javac copies the value into each
 * class that reads it. A changed ID therefore reaches a caller only after that caller is
 * recompiled.
 */
public final class R$mipmap {
  /**
   * Entry indexes start at 1, so the lowest ID here is 0x7f0f0001, which is 2130706432 + 983040 +
   * 1 = 2131689473. Because the top bit is clear, every value in this class is a positive int.
   */
  public static final int mip_album_cloud_normal = 0x7f0f0001;

  /**
   * The _normal and _press images are separate resources with consecutive IDs, 0x7f0f0001 and
   * 0x7f0f0002. Nothing here links the two, so code that shows one state or the other must pass
   * the matching constant itself.
   */
  public static final int mip_album_cloud_press = 0x7f0f0002;

  public static final int mip_album_pic_normal = 0x7f0f0003;

  public static final int mip_album_pic_press = 0x7f0f0004;

  public static final int mip_album_sd_normal = 0x7f0f0005;

  public static final int mip_album_sd_press = 0x7f0f0006;

  public static final int mip_album_video_normal = 0x7f0f0007;

  public static final int mip_album_video_press = 0x7f0f0008;

  /**
   * Seven plain/_selected pairs run from 0x09 to 0x16, each pair on adjacent entry indexes. The
   * plain name is always the lower of the two.
   */
  public static final int mip_all_settings_alarm = 0x7f0f0009;

  public static final int mip_all_settings_alarm_selected = 0x7f0f000a;

  public static final int mip_all_settings_consumption = 0x7f0f000b;

  public static final int mip_all_settings_consumption_selected = 0x7f0f000c;

  public static final int mip_all_settings_info = 0x7f0f000d;

  public static final int mip_all_settings_info_selected = 0x7f0f000e;

  public static final int mip_all_settings_pir = 0x7f0f000f;

  public static final int mip_all_settings_pir_selected = 0x7f0f0010;

  public static final int mip_all_settings_push = 0x7f0f0011;

  public static final int mip_all_settings_push_selected = 0x7f0f0012;

  public static final int mip_all_settings_sd = 0x7f0f0013;

  public static final int mip_all_settings_sd_selected = 0x7f0f0014;

  public static final int mip_all_settings_system = 0x7f0f0015;

  public static final int mip_all_settings_system_selected = 0x7f0f0016;

  /**
   * In this run the values rise in the same order as the names sort: mip_ap 0x17, mip_ap2qrcode
   * 0x18, mip_ap_tips 0x19, mip_app_logo 0x1a. This holds because '2' sorts before '_' and '_'
   * sorts before 'p'.
   */
  public static final int mip_ap = 0x7f0f0017;

  public static final int mip_ap2qrcode = 0x7f0f0018;

  public static final int mip_ap_tips = 0x7f0f0019;

  public static final int mip_app_logo = 0x7f0f001a;

  public static final int mip_bg_equipment_share = 0x7f0f001b;

  public static final int mip_bg_master_my_bar = 0x7f0f001c;

  public static final int mip_bg_normal = 0x7f0f001d;

  public static final int mip_bg_push = 0x7f0f001e;

  public static final int mip_bg_rocker_full = 0x7f0f001f;

  public static final int mip_bind_ap = 0x7f0f0020;

  public static final int mip_bind_connect_ap = 0x7f0f0021;

  public static final int mip_bind_frist_4g = 0x7f0f0022;

  public static final int mip_bind_frist_wifi = 0x7f0f0023;

  public static final int mip_bind_qrimg_four_big_img = 0x7f0f0024;

  public static final int mip_bind_qrimg_tips = 0x7f0f0025;

  public static final int mip_bind_second_big_img = 0x7f0f0026;

  public static final int mip_calendar = 0x7f0f0027;

  public static final int mip_calibrate = 0x7f0f0028;

  public static final int mip_choose_wifo_mode = 0x7f0f0029;

  public static final int mip_close_black = 0x7f0f002a;

  public static final int mip_cloud_delete = 0x7f0f002b;

  public static final int mip_cloud_download = 0x7f0f002c;

  public static final int mip_cloud_download_success = 0x7f0f002d;

  public static final int mip_cloud_downloading = 0x7f0f002e;

  public static final int mip_cloud_item_call = 0x7f0f002f;

  public static final int mip_cloud_item_line_time = 0x7f0f0030;

  public static final int mip_cloud_item_pir = 0x7f0f0031;

  public static final int mip_cloud_tips_1 = 0x7f0f0032;

  public static final int mip_cloud_tips_2 = 0x7f0f0033;

  public static final int mip_cloud_tips_3 = 0x7f0f0034;

  public static final int mip_cloud_tips_4 = 0x7f0f0035;

  /**
   * The three consumption images hold three distinct IDs, 0x36 to 0x38. A caller choosing one by a
   * mode value must map each mode to its constant explicitly.
   */
  public static final int mip_consumption_alltime = 0x7f0f0036;

  public static final int mip_consumption_auto = 0x7f0f0037;

  public static final int mip_consumption_normal = 0x7f0f0038;

  public static final int mip_delete_black = 0x7f0f0039;

  public static final int mip_dev_j1c1 = 0x7f0f003a;

  public static final int mip_dev_j1c2 = 0x7f0f003b;

  public static final int mip_dev_j1c3 = 0x7f0f003c;

  public static final int mip_dev_j1d1 = 0x7f0f003d;

  public static final int mip_dev_j2c4 = 0x7f0f003e;

  public static final int mip_dev_j3c1 = 0x7f0f003f;

  public static final int mip_dev_j3c2 = 0x7f0f0040;

  public static final int mip_dialog_up = 0x7f0f0041;

  public static final int mip_equipment_4g = 0x7f0f0042;

  public static final int mip_equipment_4g_my = 0x7f0f0043;

  public static final int mip_equipment_cloud = 0x7f0f0044;

  public static final int mip_equipment_cloud_my = 0x7f0f0045;

  public static final int mip_equipment_delete = 0x7f0f0046;

  public static final int mip_equipment_info_net = 0x7f0f0047;

  public static final int mip_equipment_info_net_ethernet = 0x7f0f0048;

  public static final int mip_equipment_info_sd_reset = 0x7f0f0049;

  public static final int mip_equipment_menu = 0x7f0f004a;

  public static final int mip_equipment_menu_about = 0x7f0f004b;

  public static final int mip_equipment_menu_del = 0x7f0f004c;

  public static final int mip_equipment_normal_snap = 0x7f0f004d;

  public static final int mip_event_delete = 0x7f0f004e;

  public static final int mip_event_download = 0x7f0f004f;

  public static final int mip_event_download_success = 0x7f0f0050;

  public static final int mip_event_play = 0x7f0f0051;

  public static final int mip_event_share = 0x7f0f0052;

  public static final int mip_finger_track_click = 0x7f0f0053;

  /**
   * Four images cross an on/off pair with a black/white pair, each with its own ID from 0x54 to
   * 0x57. There is no ID for a state alone, so a caller must pick among all four.
   */
  public static final int mip_flip_off_black = 0x7f0f0054;

  public static final int mip_flip_off_white = 0x7f0f0055;

  public static final int mip_flip_on_black = 0x7f0f0056;

  public static final int mip_flip_on_white = 0x7f0f0057;

  public static final int mip_full_zoom_in = 0x7f0f0058;

  public static final int mip_full_zoom_in_press = 0x7f0f0059;

  public static final int mip_full_zoom_out = 0x7f0f005a;

  public static final int mip_full_zoom_out_press = 0x7f0f005b;

  public static final int mip_guard_off = 0x7f0f005c;

  public static final int mip_guard_on = 0x7f0f005d;

  public static final int mip_ijk_2_full = 0x7f0f005e;

  public static final int mip_item_share = 0x7f0f005f;

  public static final int mip_kefu_icon = 0x7f0f0060;

  /**
   * The same two-by-two layout as the flip images, in a different order: colour first in the name,
   * then off before on, at 0x61 to 0x64.
   */
  public static final int mip_led_black_off = 0x7f0f0061;

  public static final int mip_led_black_on = 0x7f0f0062;

  public static final int mip_led_white_off = 0x7f0f0063;

  public static final int mip_led_white_on = 0x7f0f0064;

  public static final int mip_logout = 0x7f0f0065;

  public static final int mip_master_device = 0x7f0f0066;

  public static final int mip_master_device_press = 0x7f0f0067;

  public static final int mip_master_event = 0x7f0f0068;

  public static final int mip_master_event_press = 0x7f0f0069;

  public static final int mip_master_my_4g = 0x7f0f006a;

  public static final int mip_master_my_album = 0x7f0f006b;

  public static final int mip_master_my_cloud = 0x7f0f006c;

  public static final int mip_master_share = 0x7f0f006d;

  public static final int mip_master_user = 0x7f0f006e;

  public static final int mip_master_user_press = 0x7f0f006f;

  public static final int mip_my_adp_event = 0x7f0f0070;

  public static final int mip_my_adp_setting = 0x7f0f0071;

  public static final int mip_my_adp_update_pass = 0x7f0f0072;

  /**
   * There are four night-mode images, 0x73 to 0x76. The plain and _ir forms come in both colours,
   * and they are sorted so that black is at 0x73 and 0x74 and white at 0x75 and 0x76.
   */
  public static final int mip_night_mode_black = 0x7f0f0073;

  public static final int mip_night_mode_ir_black = 0x7f0f0074;

  public static final int mip_night_mode_ir_white = 0x7f0f0075;

  public static final int mip_night_mode_white = 0x7f0f0076;

  /**
   * Levels 0 to 3 sit on consecutive IDs 0x77 to 0x7a, so base + level happens to land on the
   * right constant here. IDs are reassigned whenever resources are rebuilt, so switching on the
   * named constants does not depend on that adjacency.
   */
  public static final int mip_pir_0 = 0x7f0f0077;

  public static final int mip_pir_1 = 0x7f0f0078;

  public static final int mip_pir_2 = 0x7f0f0079;

  public static final int mip_pir_3 = 0x7f0f007a;

  public static final int mip_play_back_event_alltime = 0x7f0f007b;

  public static final int mip_play_back_event_call = 0x7f0f007c;

  public static final int mip_play_back_event_live = 0x7f0f007d;

  public static final int mip_play_back_event_pir = 0x7f0f007e;

  public static final int mip_play_detailed_close = 0x7f0f007f;

  /**
   * After mip_play_detailed_close at 0x7f0f007f, the next value is 0x7f0f0082, a step of 3.
   * Similar jumps follow, such as 0x86 to 0x88 and 0x8e to 0x90. The entry index is therefore not
   * a count of the constants in this class, and an ID cannot be derived from another by offset.
   */
  public static final int mip_preset = 0x7f0f0082;

  public static final int mip_preset_back = 0x7f0f0083;

  public static final int mip_preset_edit = 0x7f0f0084;

  public static final int mip_ptz = 0x7f0f0085;

  public static final int mip_ptz_calibration = 0x7f0f0086;

  public static final int mip_push_answer = 0x7f0f0088;

  public static final int mip_push_disturb_normal = 0x7f0f0089;

  public static final int mip_push_disturb_select = 0x7f0f008a;

  public static final int mip_push_hang_up = 0x7f0f008b;

  public static final int mip_push_mute = 0x7f0f008c;

  public static final int mip_push_no_mute = 0x7f0f008d;

  public static final int mip_qeuipment_2_bind = 0x7f0f008e;

  public static final int mip_qr_scan_for_album = 0x7f0f0090;

  public static final int mip_qr_scan_light_off = 0x7f0f0091;

  public static final int mip_qr_scan_light_on = 0x7f0f0092;

  public static final int mip_record_off_white = 0x7f0f0094;

  public static final int mip_red_choose = 0x7f0f0095;

  public static final int mip_red_choose_press = 0x7f0f0096;

  public static final int mip_rocker_center_full = 0x7f0f0098;

  /**
   * There are two sets of four signal levels: the plain set at 0x9a to 0x9d and the _full set at
   * 0x9e to 0xa1. A level n from 1 to 4 sits at the same offset, n - 1, within each set.
   */
  public static final int mip_signal_4g_1 = 0x7f0f009a;

  public static final int mip_signal_4g_2 = 0x7f0f009b;

  public static final int mip_signal_4g_3 = 0x7f0f009c;

  public static final int mip_signal_4g_4 = 0x7f0f009d;

  public static final int mip_signal_full_4g_1 = 0x7f0f009e;

  public static final int mip_signal_full_4g_2 = 0x7f0f009f;

  public static final int mip_signal_full_4g_3 = 0x7f0f00a0;

  public static final int mip_signal_full_4g_4 = 0x7f0f00a1;

  public static final int mip_snap_white = 0x7f0f00a2;

  public static final int mip_stream_2_full = 0x7f0f00a4;

  public static final int mip_stream_4g = 0x7f0f00a5;

  public static final int mip_stream_all_setting = 0x7f0f00a6;

  public static final int mip_stream_cloud = 0x7f0f00a7;

  public static final int mip_stream_cloud_buy_des = 0x7f0f00a8;

  /**
   * The full-screen mute, record and speak images each have an off and an on form, on adjacent IDs
   * from 0xa9 to 0xaf. The single snap image at 0xad falls between record and speak because of
   * name order.
   */
  public static final int mip_stream_full_mute_off = 0x7f0f00a9;

  public static final int mip_stream_full_mute_on = 0x7f0f00aa;

  public static final int mip_stream_full_record_off = 0x7f0f00ab;

  public static final int mip_stream_full_record_on = 0x7f0f00ac;

  public static final int mip_stream_full_snap = 0x7f0f00ad;

  public static final int mip_stream_full_speak_off = 0x7f0f00ae;

  public static final int mip_stream_full_speak_on = 0x7f0f00af;

  public static final int mip_stream_live_ethernet = 0x7f0f00b0;

  /**
   * The fhd, hd and sd images interleave with their _full forms, each plain ID directly followed
   * by its _full one: 0xb1/0xb2, 0xb5/0xb6 and 0xb7/0xb8. The two live mute images at 0xb3 and
   * 0xb4 split the run, so the three plain IDs are not evenly spaced.
   */
  public static final int mip_stream_live_fhd = 0x7f0f00b1;

  public static final int mip_stream_live_fhd_full = 0x7f0f00b2;

  public static final int mip_stream_live_full_mute_off = 0x7f0f00b3;

  public static final int mip_stream_live_full_mute_on = 0x7f0f00b4;

  public static final int mip_stream_live_hd = 0x7f0f00b5;

  public static final int mip_stream_live_hd_full = 0x7f0f00b6;

  public static final int mip_stream_live_sd = 0x7f0f00b7;

  public static final int mip_stream_live_sd_full = 0x7f0f00b8;

  public static final int mip_stream_live_slalarm = 0x7f0f00b9;

  public static final int mip_stream_live_slalarm_press = 0x7f0f00ba;

  public static final int mip_stream_live_timeline = 0x7f0f00bb;

  public static final int mip_stream_mute_off = 0x7f0f00bc;

  public static final int mip_stream_mute_on = 0x7f0f00bd;

  public static final int mip_stream_quick_setting = 0x7f0f00be;

  public static final int mip_stream_record_off = 0x7f0f00bf;

  public static final int mip_stream_record_on = 0x7f0f00c0;

  public static final int mip_stream_snap = 0x7f0f00c1;

  public static final int mip_stream_speak_off = 0x7f0f00c2;

  public static final int mip_stream_speak_on = 0x7f0f00c3;

  /**
   * Volume levels 0 to 3 map to 0xc5 to 0xc8 in order. This run is not contiguous with the speak
   * images before it, which end at 0xc3.
   */
  public static final int mip_vol_0 = 0x7f0f00c5;

  public static final int mip_vol_1 = 0x7f0f00c6;

  public static final int mip_vol_2 = 0x7f0f00c7;

  public static final int mip_vol_3 = 0x7f0f00c8;

  public static final int mip_wifi_test = 0x7f0f00c9;

  public static final int mip_zoom_anim = 0x7f0f00ca;

  public static final int mip_zoom_anim_full = 0x7f0f00cb;

  public static final int mip_zoom_calibrate = 0x7f0f00cc;

  /**
   * Zoom in, minus, out and plus each have a _press form on the next ID, giving four pairs from
   * 0xcd to 0xd4. This last pair reaches the highest entry in the class, 0x00d4, which is 212.
   */
  public static final int mip_zoom_in = 0x7f0f00cd;

  public static final int mip_zoom_in_press = 0x7f0f00ce;

  public static final int mip_zoom_minus = 0x7f0f00cf;

  public static final int mip_zoom_minus_press = 0x7f0f00d0;

  public static final int mip_zoom_out = 0x7f0f00d1;

  public static final int mip_zoom_out_press = 0x7f0f00d2;

  public static final int mip_zoom_plus = 0x7f0f00d3;

  public static final int mip_zoom_plus_press = 0x7f0f00d4;

  /**
   * Private and empty, so no instance can be created from outside. No instance is needed, because
   * every member is static.
   */
  private R$mipmap() {
  }
}
