/*
 * Holds a fixed table of int handles, one per drawable name, as public static final fields on a
 * class that cannot be instantiated. Code elsewhere reads a field and passes the int to whatever
 * loads the image. Nothing here holds state or runs logic, so no call order applies. The fields
 * are sorted by name, every value shares the upper half 0x7f08, and the lower half rises strictly
 * from field to field, so no two names share a handle. The runs have gaps, so the handle of one
 * name cannot be computed from a neighbour's.
 */
package dalralia.jinhe.region.nei;

/**
 * Every field is a constant variable because it is static, final and set from an int literal, so
 * javac copies the number into each class that reads it. If a value here changes, those classes
 * keep the old number until they are recompiled. The same property lets these fields serve as case
 * labels in a switch.
 */
public final class R$drawable {
    /**
     * This is the first and lowest handle, 0x7f08003a, which is 2131230778 in decimal (0x7f080000
     * = 2131230720, plus 0x3a = 58); logs that print the int show the decimal form.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08003a;
    /**
     * This shows a step of one: 0x7f08003a + 1 = 0x7f08003b, and neighbouring abc_ fields keep
     * stepping by one up to abc_vector_test.
     */
    public static final int abc_action_bar_item_background_material = 0x7f08003b;
    public static final int abc_btn_borderless_material = 0x7f08003c;
    public static final int abc_btn_check_material = 0x7f08003d;
    /**
     * The _anim variant comes right after the plain name and still gets its own handle, 0x7f08003e
     * against 0x7f08003d, so passing one selects a different entry than the other.
     */
    public static final int abc_btn_check_material_anim = 0x7f08003e;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08003f;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080040;
    public static final int abc_btn_colored_material = 0x7f080041;
    public static final int abc_btn_default_mtrl_shape = 0x7f080042;
    public static final int abc_btn_radio_material = 0x7f080043;
    public static final int abc_btn_radio_material_anim = 0x7f080044;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080045;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080046;
    /**
     * Digit suffixes such as 00001 and 00012 belong to the names only; the handles are just the
     * next two in sequence, 0x7f080047 and 0x7f080048, and carry nothing of those digits.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080047;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080048;
    public static final int abc_cab_background_internal_bg = 0x7f080049;
    public static final int abc_cab_background_top_material = 0x7f08004a;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f08004b;
    public static final int abc_control_background_material = 0x7f08004c;
    public static final int abc_dialog_material_background = 0x7f08004d;
    public static final int abc_edit_text_material = 0x7f08004e;
    public static final int abc_ic_ab_back_material = 0x7f08004f;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080050;
    public static final int abc_ic_clear_material = 0x7f080051;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080052;
    public static final int abc_ic_go_search_api_material = 0x7f080053;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080054;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080055;
    public static final int abc_ic_menu_overflow_material = 0x7f080056;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080057;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080058;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080059;
    public static final int abc_ic_search_api_material = 0x7f08005a;
    public static final int abc_ic_voice_search_api_material = 0x7f08005b;
    public static final int abc_item_background_holo_dark = 0x7f08005c;
    public static final int abc_item_background_holo_light = 0x7f08005d;
    public static final int abc_list_divider_material = 0x7f08005e;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08005f;
    public static final int abc_list_focused_holo = 0x7f080060;
    public static final int abc_list_longpressed_holo = 0x7f080061;
    public static final int abc_list_pressed_holo_dark = 0x7f080062;
    public static final int abc_list_pressed_holo_light = 0x7f080063;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080064;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080065;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080066;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080067;
    public static final int abc_list_selector_holo_dark = 0x7f080068;
    public static final int abc_list_selector_holo_light = 0x7f080069;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08006a;
    public static final int abc_popup_background_mtrl_mult = 0x7f08006b;
    public static final int abc_ratingbar_indicator_material = 0x7f08006c;
    public static final int abc_ratingbar_material = 0x7f08006d;
    public static final int abc_ratingbar_small_material = 0x7f08006e;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08006f;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080070;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080071;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080072;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080073;
    public static final int abc_seekbar_thumb_material = 0x7f080074;
    public static final int abc_seekbar_tick_mark_material = 0x7f080075;
    public static final int abc_seekbar_track_material = 0x7f080076;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080077;
    public static final int abc_spinner_textfield_background_material = 0x7f080078;
    public static final int abc_star_black_48dp = 0x7f080079;
    public static final int abc_star_half_black_48dp = 0x7f08007a;
    public static final int abc_switch_thumb_material = 0x7f08007b;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08007c;
    public static final int abc_tab_indicator_material = 0x7f08007d;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08007e;
    public static final int abc_text_cursor_material = 0x7f08007f;
    public static final int abc_text_select_handle_left_mtrl = 0x7f080080;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f080081;
    public static final int abc_text_select_handle_right_mtrl = 0x7f080082;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080083;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080084;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080085;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080086;
    public static final int abc_textfield_search_material = 0x7f080087;
    public static final int abc_vector_test = 0x7f080088;
    /**
     * The values skip here: abc_vector_test is 0x7f080088 and this is 0x7f08008a, so no field in
     * this class holds 0x7f080089. Adding an offset to another field's value can land on a number
     * that names no field here.
     */
    public static final int avd_hide_password = 0x7f08008a;
    public static final int avd_show_password = 0x7f08008b;
    /**
     * Checked, unchecked and the two transitions each have their own handle. A checked box uses
     * 0x7f08008e and an unchecked one 0x7f080090, and the animations sit at 0x7f08008f and
     * 0x7f080091.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f08008e;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08008f;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080090;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080091;
    public static final int btn_radio_off_mtrl = 0x7f080092;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080093;
    public static final int btn_radio_on_mtrl = 0x7f080094;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080095;
    public static final int design_fab_background = 0x7f080097;
    public static final int design_ic_visibility = 0x7f080098;
    public static final int design_ic_visibility_off = 0x7f080099;
    public static final int design_password_eye = 0x7f08009a;
    public static final int design_snackbar_background = 0x7f08009b;
    public static final int draw_bg_play_control_bottom = 0x7f08009d;
    public static final int draw_bg_play_control_top = 0x7f08009e;
    /**
     * The values jump from 0x7f08009e to 0x7f080125, a step of 0x87 (135). A lookup by field name
     * stays correct across such jumps, while offset arithmetic does not.
     */
    public static final int ic_mtrl_chip_checked_black = 0x7f080125;
    public static final int ic_mtrl_chip_checked_circle = 0x7f080126;
    public static final int ic_mtrl_chip_close_circle = 0x7f080127;
    public static final int layer_list_ijk_bottom_seek_progress = 0x7f080129;
    public static final int layer_list_ijk_bottom_seek_thumb = 0x7f08012a;
    public static final int layer_list_progress_web = 0x7f08012b;
    public static final int layer_list_seek_bar = 0x7f08012c;
    public static final int layer_list_seek_bar_no_progress = 0x7f08012d;
    public static final int layer_list_seek_thumb = 0x7f08012e;
    public static final int mtrl_tabs_default_indicator = 0x7f080167;
    public static final int navigation_empty_icon = 0x7f080168;
    /**
     * The notification_ fields run consecutively from 0x7f080169 to 0x7f080173.
     * notify_panel_notification_icon_bg continues at 0x7f080174 because "notifi" sorts before
     * "notify".
     */
    public static final int notification_action_background = 0x7f080169;
    public static final int notification_bg = 0x7f08016a;
    public static final int notification_bg_low = 0x7f08016b;
    public static final int notification_bg_low_normal = 0x7f08016c;
    public static final int notification_bg_low_pressed = 0x7f08016d;
    public static final int notification_bg_normal = 0x7f08016e;
    public static final int notification_bg_normal_pressed = 0x7f08016f;
    public static final int notification_icon_background = 0x7f080170;
    public static final int notification_template_icon_bg = 0x7f080171;
    public static final int notification_template_icon_low_bg = 0x7f080172;
    public static final int notification_tile_bg = 0x7f080173;
    public static final int notify_panel_notification_icon_bg = 0x7f080174;
    /**
     * The values jump again, from 0x7f080174 to 0x7f0801c6, a step of 0x52 (82).
     */
    public static final int scan_cloors = 0x7f0801c6;
    public static final int selector_bg_check_box = 0x7f0801da;
    public static final int selector_bg_red_choose = 0x7f0801db;
    public static final int selector_bg_ruler_zoom_minus = 0x7f0801dc;
    public static final int selector_bg_ruler_zoom_plus = 0x7f0801dd;
    public static final int selector_bg_slalarm = 0x7f0801de;
    public static final int selector_bg_zoom_in = 0x7f0801df;
    public static final int selector_bg_zoom_out = 0x7f0801e0;
    /**
     * selector_bg_zoom_out is 0x7f0801e0 and this is 0x7f0801e2, so even within the selector_
     * names a handle does not always follow the previous one by one.
     */
    public static final int selector_login_check = 0x7f0801e2;
    public static final int shape_add_edit_bg = 0x7f0801e3;
    public static final int shape_album_bg = 0x7f0801e4;
    public static final int shape_ap_alert_num_bg = 0x7f0801e5;
    public static final int shape_app_up = 0x7f0801e6;
    public static final int shape_bg_album_item = 0x7f0801e7;
    public static final int shape_bg_confirm_drak = 0x7f0801e8;
    public static final int shape_bg_confirm_light = 0x7f0801e9;
    public static final int shape_bg_continue = 0x7f0801ea;
    public static final int shape_bg_country = 0x7f0801eb;
    public static final int shape_bg_event_call = 0x7f0801ec;
    public static final int shape_bg_event_low_power = 0x7f0801ed;
    public static final int shape_bg_event_pir = 0x7f0801ee;
    public static final int shape_bg_force_ota = 0x7f0801ef;
    public static final int shape_bg_lives_trans = 0x7f0801f0;
    /**
     * The normal and press backgrounds here are adjacent, 0x7f0801f1 and 0x7f0801f2. Code that
     * picks a background by state must choose between the two names rather than add one, because
     * shape_bg_play_back_normal (0x7f0801f4) and shape_bg_play_back_pressed (0x7f0801f7) sit three
     * apart.
     */
    public static final int shape_bg_lowpower_mode_normal = 0x7f0801f1;
    public static final int shape_bg_lowpower_mode_press = 0x7f0801f2;
    public static final int shape_bg_my_tool = 0x7f0801f3;
    public static final int shape_bg_play_back_normal = 0x7f0801f4;
    public static final int shape_bg_play_back_panel_normal = 0x7f0801f5;
    public static final int shape_bg_play_back_panel_pressed = 0x7f0801f6;
    public static final int shape_bg_play_back_pressed = 0x7f0801f7;
    public static final int shape_bg_push_disturb = 0x7f0801f8;
    public static final int shape_bg_state_offline = 0x7f0801f9;
    public static final int shape_bg_state_unline = 0x7f0801fa;
    public static final int shape_bg_stream_2_live = 0x7f0801fb;
    public static final int shape_bg_stream_setting = 0x7f0801fc;
    public static final int shape_bg_unregister_gray = 0x7f0801fd;
    public static final int shape_bg_unregister_red = 0x7f0801fe;
    public static final int shape_bg_zoom_trans = 0x7f0801ff;
    public static final int shape_color_primary_circle = 0x7f080200;
    public static final int shape_color_red_circle = 0x7f080201;
    public static final int shape_color_white_circle = 0x7f080202;
    public static final int shape_edit_cursor = 0x7f080203;
    /**
     * There is another skip: shape_edit_cursor is 0x7f080203 and this starts at 0x7f080205.
     */
    public static final int shape_ijk_seek_thumb_normal = 0x7f080205;
    public static final int shape_ijk_seek_thumb_pressed = 0x7f080206;
    public static final int shape_master_part_tab_indicator = 0x7f080207;
    public static final int shape_master_tab_pressed = 0x7f080208;
    public static final int shape_preset_item_pressed = 0x7f080209;
    public static final int shape_progress_theme_bar = 0x7f08020a;
    public static final int shape_progress_theme_bg = 0x7f08020b;
    /**
     * The values skip once more, from 0x7f08020b on the previous field to 0x7f08020d here.
     */
    public static final int shape_seek_thumb_btn = 0x7f08020d;
    public static final int shape_stream_setting_item_normal = 0x7f08020e;
    public static final int test_level_drawable = 0x7f08020f;
    /**
     * tool_shape_toast_bg (0x7f080210) sorts ahead of tooltip_frame_dark because '_' comes before
     * 't', so position follows the full name rather than a shared prefix.
     */
    public static final int tool_shape_toast_bg = 0x7f080210;
    public static final int tooltip_frame_dark = 0x7f080211;
    public static final int tooltip_frame_light = 0x7f080212;
    /**
     * The step from tooltip_frame_light at 0x7f080212 to here is 0x17 (23). After it, the vector_
     * run climbs by one per field until vector_red_point.
     */
    public static final int utils_toast_bg = 0x7f080229;
    public static final int vector_arrow_left_black = 0x7f08022a;
    public static final int vector_arrow_left_white = 0x7f08022b;
    public static final int vector_arrow_right_black = 0x7f08022c;
    public static final int vector_arrow_right_green = 0x7f08022d;
    public static final int vector_bg_circle_close = 0x7f08022e;
    public static final int vector_bg_equipment_share = 0x7f08022f;
    public static final int vector_bg_pay_res_money = 0x7f080230;
    public static final int vector_bind_qr_scan = 0x7f080231;
    public static final int vector_bind_thrid_big_img = 0x7f080232;
    public static final int vector_edit_clean = 0x7f080233;
    public static final int vector_equipment_cloud = 0x7f080234;
    public static final int vector_equipment_info_1 = 0x7f080235;
    public static final int vector_equipment_info_sd = 0x7f080236;
    public static final int vector_equipment_info_up = 0x7f080237;
    public static final int vector_equipment_menu = 0x7f080238;
    public static final int vector_event_adp_call = 0x7f080239;
    public static final int vector_event_adp_cloud_call = 0x7f08023a;
    public static final int vector_event_adp_cloud_pir = 0x7f08023b;
    public static final int vector_event_adp_low_power = 0x7f08023c;
    public static final int vector_event_adp_pir = 0x7f08023d;
    public static final int vector_event_adp_sd_call = 0x7f08023e;
    public static final int vector_event_adp_sd_pir = 0x7f08023f;
    /**
     * The hide and show icons are two fields, 0x7f080240 and 0x7f080241. Toggling visibility means
     * swapping which of these two ints is passed, never changing a value here.
     */
    public static final int vector_eye_hide = 0x7f080240;
    public static final int vector_eye_show = 0x7f080241;
    public static final int vector_ijk_pause = 0x7f080242;
    public static final int vector_ijk_play = 0x7f080243;
    public static final int vector_item_event_time = 0x7f080244;
    public static final int vector_item_select = 0x7f080245;
    public static final int vector_item_select_normal = 0x7f080246;
    public static final int vector_master_bind = 0x7f080247;
    public static final int vector_master_share = 0x7f080248;
    public static final int vector_my_adp_event = 0x7f080249;
    public static final int vector_my_adp_setting = 0x7f08024a;
    public static final int vector_my_adp_update_pass = 0x7f08024b;
    public static final int vector_no_data_box = 0x7f08024c;
    public static final int vector_no_data_ufo = 0x7f08024d;
    public static final int vector_notify = 0x7f08024e;
    public static final int vector_pay_res_err = 0x7f08024f;
    public static final int vector_pay_res_success = 0x7f080250;
    public static final int vector_pay_res_warn = 0x7f080251;
    public static final int vector_red_point = 0x7f080252;
    /**
     * vector_red_point is 0x7f080252 and this is 0x7f080254, so the vector_ run breaks once here.
     */
    public static final int vector_selected = 0x7f080254;
    public static final int vector_share = 0x7f080255;
    /**
     * The four Wi-Fi levels happen to be consecutive, 0x7f080256 to 0x7f080259, so level n from 1
     * to 4 equals 0x7f080256 + (n - 1); for example, level 3 gives 0x7f080258. A level of 0 or 5
     * would fall on vector_share (0x7f080255) or vector_stream_2_full (0x7f08025a), and the gaps
     * elsewhere show the pattern is not general.
     */
    public static final int vector_signal_wifi_1 = 0x7f080256;
    public static final int vector_signal_wifi_2 = 0x7f080257;
    public static final int vector_signal_wifi_3 = 0x7f080258;
    public static final int vector_signal_wifi_4 = 0x7f080259;
    public static final int vector_stream_2_full = 0x7f08025a;
    public static final int vector_stream_cloud_selected = 0x7f08025b;
    public static final int vector_stream_cloud_unselect = 0x7f08025c;
    public static final int vector_stream_live = 0x7f08025d;
    public static final int vector_stream_menu = 0x7f08025e;
    public static final int vector_stream_sd_selected = 0x7f08025f;
    public static final int vector_stream_sdcard_unselect = 0x7f080260;
    /**
     * Each stream setting has an off handle followed by an on handle, 0x7f080261 and 0x7f080262
     * here, and the low-power and pir pairs below keep the same off-then-on order.
     */
    public static final int vector_stream_setting_call_off = 0x7f080261;
    public static final int vector_stream_setting_call_on = 0x7f080262;
    public static final int vector_stream_setting_low_power_off = 0x7f080263;
    public static final int vector_stream_setting_low_power_on = 0x7f080264;
    public static final int vector_stream_setting_pir_off = 0x7f080265;
    public static final int vector_stream_setting_pir_on = 0x7f080266;
    /**
     * This is the last and highest handle, 0x7f080267. The range 0x7f08003a to 0x7f080267 spans
     * 558 values but declares only 236 fields, because of the gaps.
     */
    public static final int vector_unselected = 0x7f080267;

    /**
     * The private constructor, together with final, means no code outside this class can create or
     * extend it, so the fields are read through the class name alone.
     */
    private R$drawable() {
    }
}
