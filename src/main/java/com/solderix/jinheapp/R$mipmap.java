/*
 * Holds the integer resource IDs for the app's mipmap images, so code can pass a name such as
 * R$mipmap.mip_splash to Android resource calls instead of a raw number. Each value packs three
 * fields in the standard Android layout 0xPPTTEEEE: the package byte 0x7f for the application, the
 * type byte 0x0f for this resource type, and a 16-bit entry index. The class has no state or
 * behaviour beyond these constants, and every constant is read-only, so there is no call order to
 * respect. The values must agree with the packaged resource table, or lookups will return the
 * wrong image or fail.
 */
package com.solderix.jinheapp;

/**
 * Declared final with a private constructor so it serves only as a namespace of constants and can
 * be neither subclassed nor instantiated. Each field is a static final int set from a literal, so
 * the Java compiler copies the number into every class that reads it. Changing a value here
 * therefore does not change classes already compiled against the old one, and they must be rebuilt
 * together.
 */
public final class R$mipmap {
    /**
     * Entry index 0 within type 0x0f. Tracing 0x7f0f0000: the top byte 0x7f marks the app package,
     * the next byte 0x0f marks the type, and the low 16 bits 0x0000 mark the first entry. Indices
     * in this class rise by exactly one per field down to 0x00d6, with no gaps.
     */
    public static final int dialog_loading_img = 0x7f0f0000;

    /**
     * The normal and press variants of an image sit next to each other with IDs one apart, here
     * 0x0001 and 0x0002, because the entry indices follow the alphabetical order of the names.
     * Code should still name each constant rather than add to or subtract from a neighbour, since
     * inserting a new name would renumber every later entry.
     */
    public static final int mip_album_cloud_normal = 0x7f0f0001;

    public static final int mip_album_cloud_press = 0x7f0f0002;

    public static final int mip_album_pic_normal = 0x7f0f0003;

    public static final int mip_album_pic_press = 0x7f0f0004;

    public static final int mip_album_sd_normal = 0x7f0f0005;

    public static final int mip_album_sd_press = 0x7f0f0006;

    public static final int mip_album_video_normal = 0x7f0f0007;

    public static final int mip_album_video_press = 0x7f0f0008;

    /**
     * Each settings icon has a matching _selected constant one index higher. Nothing here links
     * the two, so a picker that depends on state has to reference both fields explicitly.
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
     * Names are sorted by plain character order, so mip_ap (0x17) comes before mip_ap2qrcode
     * (0x18), which comes before mip_ap_tips (0x19), because the digit '2' sorts below the
     * underscore.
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

    /**
     * Names are used exactly as spelled, so a reference must match the spelling here character for
     * character or it will not compile.
     */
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

    public static final int mip_consumption_alltime = 0x7f0f0036;

    public static final int mip_consumption_auto = 0x7f0f0037;

    public static final int mip_consumption_normal = 0x7f0f0038;

    public static final int mip_delete_black = 0x7f0f0039;

    /**
     * Entry indices 0x3a through 0x40 hold the mip_dev_ group, and their order comes from the name
     * sort, not from any grouping in the code.
     */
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

    public static final int mip_night_mode_black = 0x7f0f0073;

    public static final int mip_night_mode_ir_black = 0x7f0f0074;

    public static final int mip_night_mode_ir_white = 0x7f0f0075;

    public static final int mip_night_mode_white = 0x7f0f0076;

    /**
     * The four mip_pir_ entries run from 0x77 to 0x7a in numeric suffix order. Code that picks one
     * by a level should map the level to the named constant, for example level 2 to mip_pir_2
     * (0x7f0f0079). Computing mip_pir_0 plus the level only holds while no new name sorts between
     * these entries.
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

    public static final int mip_power_charging = 0x7f0f0080;

    public static final int mip_power_usb = 0x7f0f0081;

    public static final int mip_preset = 0x7f0f0082;

    public static final int mip_preset_back = 0x7f0f0083;

    public static final int mip_preset_edit = 0x7f0f0084;

    public static final int mip_ptz = 0x7f0f0085;

    public static final int mip_ptz_calibration = 0x7f0f0086;

    public static final int mip_ptz_calibration_comfirm = 0x7f0f0087;

    public static final int mip_push_answer = 0x7f0f0088;

    public static final int mip_push_disturb_normal = 0x7f0f0089;

    public static final int mip_push_disturb_select = 0x7f0f008a;

    public static final int mip_push_hang_up = 0x7f0f008b;

    public static final int mip_push_mute = 0x7f0f008c;

    public static final int mip_push_no_mute = 0x7f0f008d;

    public static final int mip_qeuipment_2_bind = 0x7f0f008e;

    public static final int mip_qr_grid_scan_line = 0x7f0f008f;

    public static final int mip_qr_scan_for_album = 0x7f0f0090;

    public static final int mip_qr_scan_light_off = 0x7f0f0091;

    public static final int mip_qr_scan_light_on = 0x7f0f0092;

    public static final int mip_qr_scan_line = 0x7f0f0093;

    public static final int mip_record_off_white = 0x7f0f0094;

    public static final int mip_red_choose = 0x7f0f0095;

    public static final int mip_red_choose_press = 0x7f0f0096;

    public static final int mip_rocker_bg = 0x7f0f0097;

    public static final int mip_rocker_center_full = 0x7f0f0098;

    public static final int mip_rocker_point = 0x7f0f0099;

    /**
     * The mip_signal_4g_ and mip_signal_full_4g_ sets each cover suffixes 1 to 4, and neither set
     * has a 0 entry. A caller mapping a signal level of zero must therefore choose its own
     * fallback.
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

    public static final int mip_splash = 0x7f0f00a3;

    public static final int mip_stream_2_full = 0x7f0f00a4;

    public static final int mip_stream_4g = 0x7f0f00a5;

    public static final int mip_stream_all_setting = 0x7f0f00a6;

    public static final int mip_stream_cloud = 0x7f0f00a7;

    public static final int mip_stream_cloud_buy_des = 0x7f0f00a8;

    /**
     * The mip_stream_full_ constants sit apart from plain mip_stream_ ones such as
     * mip_stream_mute_off at 0xbc, since 'full' sorts before 'live' and 'mute'. Constants with
     * matching suffixes are therefore not adjacent, and each must be referenced by its own name.
     */
    public static final int mip_stream_full_mute_off = 0x7f0f00a9;

    public static final int mip_stream_full_mute_on = 0x7f0f00aa;

    public static final int mip_stream_full_record_off = 0x7f0f00ab;

    public static final int mip_stream_full_record_on = 0x7f0f00ac;

    public static final int mip_stream_full_snap = 0x7f0f00ad;

    public static final int mip_stream_full_speak_off = 0x7f0f00ae;

    public static final int mip_stream_full_speak_on = 0x7f0f00af;

    public static final int mip_stream_live_ethernet = 0x7f0f00b0;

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

    public static final int mip_time_rule_line = 0x7f0f00c4;

    /**
     * Unlike the signal sets, the mip_vol_ set starts at suffix 0 and runs to 3, at indices 0xc5
     * to 0xc8.
     */
    public static final int mip_vol_0 = 0x7f0f00c5;

    public static final int mip_vol_1 = 0x7f0f00c6;

    public static final int mip_vol_2 = 0x7f0f00c7;

    public static final int mip_vol_3 = 0x7f0f00c8;

    public static final int mip_wifi_test = 0x7f0f00c9;

    /**
     * Each _full or _press variant sorts directly after its base name, because the shorter name is
     * a prefix of the longer one. Here mip_zoom_anim is 0xca and mip_zoom_anim_full is 0xcb.
     */
    public static final int mip_zoom_anim = 0x7f0f00ca;

    public static final int mip_zoom_anim_full = 0x7f0f00cb;

    public static final int mip_zoom_calibrate = 0x7f0f00cc;

    public static final int mip_zoom_in = 0x7f0f00cd;

    public static final int mip_zoom_in_press = 0x7f0f00ce;

    public static final int mip_zoom_minus = 0x7f0f00cf;

    public static final int mip_zoom_minus_press = 0x7f0f00d0;

    public static final int mip_zoom_out = 0x7f0f00d1;

    public static final int mip_zoom_out_press = 0x7f0f00d2;

    public static final int mip_zoom_plus = 0x7f0f00d3;

    public static final int mip_zoom_plus_press = 0x7f0f00d4;

    /**
     * The scankit_ names sort after every mip_ name because 's' follows 'm', so they take the last
     * two indices, 0xd5 and 0xd6.
     */
    public static final int scankit_back_mirroring = 0x7f0f00d5;

    public static final int scankit_ic_photo = 0x7f0f00d6;

    /**
     * Private and empty, so no instance is ever created and all access goes through the static
     * fields.
     */
    private R$mipmap() {
    }
}
