/*
 * Maps each drawable name to a distinct int, one public static final field per name, 558 in all,
 * so other code can name a drawable by identifier; a mistyped field name fails to compile. Names
 * appear in ascending character-code order, and the values rise by exactly one per name from
 * 0x7f08003a to 0x7f080267, with no gaps or repeats. Every field is initialised from a literal,
 * which makes it a compile-time constant that is copied into each class reading it when that class
 * is compiled. The class holds no mutable state and has no methods, so no call order applies.
 */
package com.solderix.jinheapp;

/**  Drawable resource definitions.  */
public final class R$drawable {
    /**
     * The first entry sets the base for the whole table: each later name takes the next integer,
     * so an entry's value is 0x7f08003a plus the number of names before it. Worked example:
     * abc_btn_check_material is the fourth name, so three precede it and its value is 0x7f08003a +
     * 3 = 0x7f08003d, as written. In decimal, the table spans 2131230778 through 2131231335. Both
     * bounds are below 0x80000000, so every value is a positive int and sign never changes a
     * comparison between them.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08003a;
    /**
     * Because each field is a constant expression, it may appear as a case label in a switch over
     * these values. The other side of this is that a class compiled against the table keeps the
     * number it saw, so a changed value here reaches that class only when it is recompiled as
     * well.
     */
    public static final int abc_action_bar_item_background_material = 0x7f08003b;
    public static final int abc_btn_borderless_material = 0x7f08003c;
    public static final int abc_btn_check_material = 0x7f08003d;
    /**
     * A name that is a full prefix of another always sorts first, so abc_btn_check_material is
     * immediately followed by its _anim form. The same rule puts abc_btn_radio_material and
     * abc_btn_radio_material_anim at 0x7f080043 and 0x7f080044.
     */
    public static final int abc_btn_check_material_anim = 0x7f08003e;
    /**
     * The zero-padded suffixes keep string order equal to numeric order: _000 gets 0x7f08003f and
     * _015 gets 0x7f080040. The switch pair below, _00001 and _00012, gets 0x7f080047 and
     * 0x7f080048, so within each pair the smaller number holds the smaller value. The unpadded e_e
     * entries further down do not behave this way.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08003f;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080040;
    public static final int abc_btn_colored_material = 0x7f080041;
    public static final int abc_btn_default_mtrl_shape = 0x7f080042;
    public static final int abc_btn_radio_material = 0x7f080043;
    public static final int abc_btn_radio_material_anim = 0x7f080044;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080045;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080046;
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
    /**
     * Each _dark variant is one below its _light partner because "dark" sorts before "light":
     * abc_item_background_holo_dark is 0x7f08005c and _light is 0x7f08005d. The four list pairs
     * below, pressed, selector_background_transition, selector_disabled and selector_holo, follow
     * the same pattern. The spacing comes only from spelling and order, so any arithmetic from a
     * _dark value to its _light value holds just for the values written here.
     */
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
    public static final int arrow_status_black_right = 0x7f080089;
    public static final int avd_hide_password = 0x7f08008a;
    public static final int avd_show_password = 0x7f08008b;
    public static final int brvah_sample_footer_loading = 0x7f08008c;
    public static final int brvah_sample_footer_loading_progress = 0x7f08008d;
    public static final int btn_checkbox_checked_mtrl = 0x7f08008e;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08008f;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080090;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080091;
    public static final int btn_radio_off_mtrl = 0x7f080092;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080093;
    public static final int btn_radio_on_mtrl = 0x7f080094;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080095;
    /**
     * The capital letter in this name does not affect its position, because "da" already sorts
     * before the "de" of the design_ entries that follow.
     */
    public static final int dafault_indexBar_background = 0x7f080096;
    public static final int design_fab_background = 0x7f080097;
    public static final int design_ic_visibility = 0x7f080098;
    public static final int design_ic_visibility_off = 0x7f080099;
    public static final int design_password_eye = 0x7f08009a;
    public static final int design_snackbar_background = 0x7f08009b;
    public static final int dialog_loading = 0x7f08009c;
    /**
     * Within the draw_bg_play_control pair, _bottom (0x7f08009d) comes one below _top (0x7f08009e)
     * only because "b" sorts before "t".
     */
    public static final int draw_bg_play_control_bottom = 0x7f08009d;
    public static final int draw_bg_play_control_top = 0x7f08009e;
    public static final int draw_overlay = 0x7f08009f;
    /**
     * The e_e entries carry unpadded numbers, so character order puts every two-digit suffix that
     * starts with 1 straight after e_e_1. That gives e_e_1 at 0x7f0800a0 and e_e_10 through e_e_19
     * at 0x7f0800a1 through 0x7f0800aa, and only then e_e_2. An entry's value therefore cannot be
     * found as e_e_1 plus its number minus one. Code that turns a number into one of these values
     * needs the named fields or an explicit table.
     */
    public static final int e_e_1 = 0x7f0800a0;
    public static final int e_e_10 = 0x7f0800a1;
    public static final int e_e_11 = 0x7f0800a2;
    public static final int e_e_12 = 0x7f0800a3;
    public static final int e_e_13 = 0x7f0800a4;
    public static final int e_e_14 = 0x7f0800a5;
    public static final int e_e_15 = 0x7f0800a6;
    public static final int e_e_16 = 0x7f0800a7;
    public static final int e_e_17 = 0x7f0800a8;
    public static final int e_e_18 = 0x7f0800a9;
    public static final int e_e_19 = 0x7f0800aa;
    /**
     * Worked offset: e_e_2 is 0x7f0800ab, eleven above e_e_1 rather than one, because the ten
     * names e_e_10 to e_e_19 sit between them. Likewise e_e_3 lands at 0x7f0800b6, after e_e_20 to
     * e_e_29.
     */
    public static final int e_e_2 = 0x7f0800ab;
    public static final int e_e_20 = 0x7f0800ac;
    public static final int e_e_21 = 0x7f0800ad;
    public static final int e_e_22 = 0x7f0800ae;
    public static final int e_e_23 = 0x7f0800af;
    public static final int e_e_24 = 0x7f0800b0;
    public static final int e_e_25 = 0x7f0800b1;
    public static final int e_e_26 = 0x7f0800b2;
    public static final int e_e_27 = 0x7f0800b3;
    public static final int e_e_28 = 0x7f0800b4;
    public static final int e_e_29 = 0x7f0800b5;
    public static final int e_e_3 = 0x7f0800b6;
    public static final int e_e_30 = 0x7f0800b7;
    public static final int e_e_31 = 0x7f0800b8;
    public static final int e_e_32 = 0x7f0800b9;
    public static final int e_e_33 = 0x7f0800ba;
    public static final int e_e_34 = 0x7f0800bb;
    public static final int e_e_35 = 0x7f0800bc;
    public static final int e_e_4 = 0x7f0800bd;
    public static final int e_e_5 = 0x7f0800be;
    public static final int e_e_6 = 0x7f0800bf;
    public static final int e_e_7 = 0x7f0800c0;
    public static final int e_e_8 = 0x7f0800c1;
    /**
     * e_e_9 holds the highest value of the 35 e_e entries, 0x7f0800c2, while e_e_35 has only
     * 0x7f0800bc, so the largest value does not belong to the largest number. The run fills
     * 0x7f0800a0 to 0x7f0800c2 exactly: 35 consecutive values with no other names mixed in.
     */
    public static final int e_e_9 = 0x7f0800c2;
    /**
     * This entry follows the e_e run because underscore sorts below lowercase letters, so "e_"
     * precedes "ea". The same rule places hd_chat_video_mask_to before hd_chatfrom_bg further
     * down.
     */
    public static final int ease_common_tab_bg = 0x7f0800c3;
    public static final int easy_action_pause = 0x7f0800c4;
    public static final int easy_action_play = 0x7f0800c5;
    public static final int em_shape_input_bg = 0x7f0800c6;
    public static final int gif_loading = 0x7f0800c7;
    public static final int hd_actionbar_camera_icon = 0x7f0800c8;
    public static final int hd_bg_button_satisfaction = 0x7f0800c9;
    public static final int hd_bg_sumbit_button = 0x7f0800ca;
    public static final int hd_btn_blue_normal_shape = 0x7f0800cb;
    public static final int hd_btn_blue_pressed_shape = 0x7f0800cc;
    public static final int hd_btn_blue_selector = 0x7f0800cd;
    public static final int hd_btn_cancel_bj = 0x7f0800ce;
    public static final int hd_btn_cancel_normal_shape = 0x7f0800cf;
    public static final int hd_btn_cancel_pressed_shape = 0x7f0800d0;
    public static final int hd_btn_recorder_normal = 0x7f0800d1;
    public static final int hd_btn_recorder_recording = 0x7f0800d2;
    public static final int hd_camera_switch_normal = 0x7f0800d3;
    public static final int hd_camera_switch_pressed = 0x7f0800d4;
    public static final int hd_camera_switch_selector = 0x7f0800d5;
    public static final int hd_chat_image_normal = 0x7f0800d6;
    public static final int hd_chat_image_pressed = 0x7f0800d7;
    public static final int hd_chat_image_selector = 0x7f0800d8;
    public static final int hd_chat_item_file = 0x7f0800d9;
    public static final int hd_chat_takepic_normal = 0x7f0800da;
    public static final int hd_chat_takepic_pressed = 0x7f0800db;
    public static final int hd_chat_takepic_selector = 0x7f0800dc;
    public static final int hd_chat_video_mask_to = 0x7f0800dd;
    public static final int hd_chatfrom_bg = 0x7f0800de;
    public static final int hd_chatfrom_bg_focused = 0x7f0800df;
    public static final int hd_chatfrom_bg_normal = 0x7f0800e0;
    /**
     * The bare hd_chatfrom_voice_playing comes first, at 0x7f0800e1, and its single-digit forms f1
     * to f3 follow at 0x7f0800e2 to 0x7f0800e4, so here string order and numeric order agree. The
     * matching hd_chatto_voice_playing set sits exactly ten values higher, at 0x7f0800eb to
     * 0x7f0800ee, because nine names lie between the two bare entries.
     */
    public static final int hd_chatfrom_voice_playing = 0x7f0800e1;
    public static final int hd_chatfrom_voice_playing_f1 = 0x7f0800e2;
    public static final int hd_chatfrom_voice_playing_f2 = 0x7f0800e3;
    public static final int hd_chatfrom_voice_playing_f3 = 0x7f0800e4;
    public static final int hd_chatting_biaoqing_btn_normal = 0x7f0800e5;
    public static final int hd_chatting_setmode_keyboard_btn_normal = 0x7f0800e6;
    public static final int hd_chatting_setmode_voice_btn_normal = 0x7f0800e7;
    public static final int hd_chatto_bg = 0x7f0800e8;
    public static final int hd_chatto_bg_focused = 0x7f0800e9;
    public static final int hd_chatto_bg_normal = 0x7f0800ea;
    public static final int hd_chatto_voice_playing = 0x7f0800eb;
    public static final int hd_chatto_voice_playing_f1 = 0x7f0800ec;
    public static final int hd_chatto_voice_playing_f2 = 0x7f0800ed;
    public static final int hd_chatto_voice_playing_f3 = 0x7f0800ee;
    public static final int hd_common_tab_bg = 0x7f0800ef;
    public static final int hd_default_avatar = 0x7f0800f0;
    public static final int hd_default_expression = 0x7f0800f1;
    public static final int hd_default_image = 0x7f0800f2;
    public static final int hd_delete_expression = 0x7f0800f3;
    public static final int hd_dot_emojicon_selected = 0x7f0800f4;
    public static final int hd_dot_emojicon_unselected = 0x7f0800f5;
    public static final int hd_empty_photo = 0x7f0800f6;
    public static final int hd_icon_star_normal = 0x7f0800f7;
    public static final int hd_icon_star_select = 0x7f0800f8;
    public static final int hd_icon_title_back = 0x7f0800f9;
    public static final int hd_img_missing = 0x7f0800fa;
    public static final int hd_input_bar_bg_active = 0x7f0800fb;
    public static final int hd_input_bar_bg_normal = 0x7f0800fc;
    public static final int hd_location_msg = 0x7f0800fd;
    public static final int hd_mm_title_back = 0x7f0800fe;
    public static final int hd_msg_state_fail = 0x7f0800ff;
    public static final int hd_photogrid_list_selector = 0x7f080100;
    public static final int hd_ratingbar_drawable = 0x7f080101;
    /**
     * Like the e_e entries, these 14 names use unpadded numbers. _1 is 0x7f080102, _10 to _14 take
     * 0x7f080103 to 0x7f080107, and _2 arrives only at 0x7f080108. Stepping through the suffixes
     * one by one therefore jumps around in value, and no fixed stride from _1 reaches a given
     * entry.
     */
    public static final int hd_record_animate_1 = 0x7f080102;
    public static final int hd_record_animate_10 = 0x7f080103;
    public static final int hd_record_animate_11 = 0x7f080104;
    public static final int hd_record_animate_12 = 0x7f080105;
    public static final int hd_record_animate_13 = 0x7f080106;
    public static final int hd_record_animate_14 = 0x7f080107;
    /**
     * Worked offset: _2 is 0x7f080108, six above _1, because the five names _10 to _14 come
     * between them. _9 closes the run at 0x7f08010f, above _14 at 0x7f080107.
     */
    public static final int hd_record_animate_2 = 0x7f080108;
    public static final int hd_record_animate_3 = 0x7f080109;
    public static final int hd_record_animate_4 = 0x7f08010a;
    public static final int hd_record_animate_5 = 0x7f08010b;
    public static final int hd_record_animate_6 = 0x7f08010c;
    public static final int hd_record_animate_7 = 0x7f08010d;
    public static final int hd_record_animate_8 = 0x7f08010e;
    public static final int hd_record_animate_9 = 0x7f08010f;
    public static final int hd_record_menu_mic_cancel = 0x7f080110;
    public static final int hd_record_menu_mic_gray = 0x7f080111;
    public static final int hd_record_menu_mic_recording = 0x7f080112;
    public static final int hd_record_menu_too_short = 0x7f080113;
    public static final int hd_recording_text_hint_bg = 0x7f080114;
    public static final int hd_slidetab_bg_press = 0x7f080115;
    public static final int hd_type_less_btn_nor = 0x7f080116;
    public static final int hd_type_select_btn_nor = 0x7f080117;
    public static final int hd_video_download_btn_nor = 0x7f080118;
    public static final int hd_video_play_btn_small_nor = 0x7f080119;
    public static final int hd_video_recorder_start_btn = 0x7f08011a;
    public static final int hd_video_recorder_stop_btn = 0x7f08011b;
    public static final int hd_voice_from_icon = 0x7f08011c;
    public static final int hd_voice_to_icon = 0x7f08011d;
    public static final int hd_voice_unread = 0x7f08011e;
    /**
     * The numbering runs straight across the change of prefix: hd_voice_unread is 0x7f08011e and
     * ic_clock_black_24dp is 0x7f08011f. Shared prefixes therefore mark groups only in the names,
     * not in separate value ranges.
     */
    public static final int ic_clock_black_24dp = 0x7f08011f;
    public static final int ic_keyboard_black_24dp = 0x7f080120;
    public static final int ic_m3_chip_check = 0x7f080121;
    public static final int ic_m3_chip_checked_circle = 0x7f080122;
    public static final int ic_m3_chip_close = 0x7f080123;
    public static final int ic_mtrl_checked_circle = 0x7f080124;
    public static final int ic_mtrl_chip_checked_black = 0x7f080125;
    public static final int ic_mtrl_chip_checked_circle = 0x7f080126;
    public static final int ic_mtrl_chip_close_circle = 0x7f080127;
    public static final int index_bg_center_overlay = 0x7f080128;
    public static final int layer_list_ijk_bottom_seek_progress = 0x7f080129;
    public static final int layer_list_ijk_bottom_seek_thumb = 0x7f08012a;
    public static final int layer_list_progress_web = 0x7f08012b;
    public static final int layer_list_seek_bar = 0x7f08012c;
    public static final int layer_list_seek_bar_no_progress = 0x7f08012d;
    public static final int layer_list_seek_thumb = 0x7f08012e;
    public static final int layout_splash = 0x7f08012f;
    public static final int loading_bg = 0x7f080130;
    /**
     * m3_appbar_background follows loading_bg and precedes the material_ names because the digit 3
     * sorts below every lowercase letter, so "m3" comes before "ma".
     */
    public static final int m3_appbar_background = 0x7f080131;
    public static final int m3_popupmenu_background_overlay = 0x7f080132;
    public static final int m3_radiobutton_ripple = 0x7f080133;
    public static final int m3_selection_control_ripple = 0x7f080134;
    public static final int m3_tabs_background = 0x7f080135;
    public static final int m3_tabs_line_indicator = 0x7f080136;
    public static final int m3_tabs_rounded_line_indicator = 0x7f080137;
    public static final int m3_tabs_transparent_background = 0x7f080138;
    public static final int material_cursor_drawable = 0x7f080139;
    public static final int material_ic_calendar_black_24dp = 0x7f08013a;
    public static final int material_ic_clear_black_24dp = 0x7f08013b;
    public static final int material_ic_edit_black_24dp = 0x7f08013c;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08013d;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f08013e;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08013f;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080140;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080141;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080142;
    public static final int mtrl_bottomsheet_drag_handle = 0x7f080143;
    /**
     * Names that share a stem are not always adjacent. mtrl_checkbox_button (0x7f080144) is
     * followed by mtrl_checkbox_button_checked_unchecked (0x7f080145), then
     * mtrl_checkbox_button_icon and its six variants (0x7f080146 to 0x7f08014c). Only after those
     * comes mtrl_checkbox_button_unchecked_checked at 0x7f08014d, because "checked" < "icon" <
     * "unchecked" character by character.
     */
    public static final int mtrl_checkbox_button = 0x7f080144;
    public static final int mtrl_checkbox_button_checked_unchecked = 0x7f080145;
    public static final int mtrl_checkbox_button_icon = 0x7f080146;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f080147;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f080148;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f080149;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f08014a;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f08014b;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f08014c;
    public static final int mtrl_checkbox_button_unchecked_checked = 0x7f08014d;
    public static final int mtrl_dialog_background = 0x7f08014e;
    public static final int mtrl_dropdown_arrow = 0x7f08014f;
    public static final int mtrl_ic_arrow_drop_down = 0x7f080150;
    public static final int mtrl_ic_arrow_drop_up = 0x7f080151;
    public static final int mtrl_ic_cancel = 0x7f080152;
    public static final int mtrl_ic_check_mark = 0x7f080153;
    public static final int mtrl_ic_checkbox_checked = 0x7f080154;
    public static final int mtrl_ic_checkbox_unchecked = 0x7f080155;
    public static final int mtrl_ic_error = 0x7f080156;
    public static final int mtrl_ic_indeterminate = 0x7f080157;
    public static final int mtrl_navigation_bar_item_background = 0x7f080158;
    public static final int mtrl_popupmenu_background = 0x7f080159;
    public static final int mtrl_popupmenu_background_overlay = 0x7f08015a;
    /**
     * The ten thumb names fill 0x7f08015b to 0x7f080164, ordered by suffix text: the bare name,
     * then _checked and its two combinations, _pressed and its two, and _unchecked and its two.
     * Two suffixes built from the same words are separate names, so _checked_pressed (0x7f08015d)
     * and _pressed_checked (0x7f080160) are different values.
     */
    public static final int mtrl_switch_thumb = 0x7f08015b;
    public static final int mtrl_switch_thumb_checked = 0x7f08015c;
    public static final int mtrl_switch_thumb_checked_pressed = 0x7f08015d;
    public static final int mtrl_switch_thumb_checked_unchecked = 0x7f08015e;
    public static final int mtrl_switch_thumb_pressed = 0x7f08015f;
    public static final int mtrl_switch_thumb_pressed_checked = 0x7f080160;
    public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f080161;
    public static final int mtrl_switch_thumb_unchecked = 0x7f080162;
    public static final int mtrl_switch_thumb_unchecked_checked = 0x7f080163;
    public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f080164;
    public static final int mtrl_switch_track = 0x7f080165;
    public static final int mtrl_switch_track_decoration = 0x7f080166;
    public static final int mtrl_tabs_default_indicator = 0x7f080167;
    public static final int navigation_empty_icon = 0x7f080168;
    public static final int notification_action_background = 0x7f080169;
    public static final int notification_bg = 0x7f08016a;
    /**
     * notification_bg_low_normal and notification_bg_low_pressed (0x7f08016c, 0x7f08016d) sort
     * before notification_bg_normal (0x7f08016e). As a result, notification_bg_low_pressed and
     * notification_bg_normal_pressed are two apart, not one.
     */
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
     * The pic_ entries form the longest single-prefix run: 80 names from 0x7f080175 to 0x7f0801c4.
     * Because pic_ic_ sorts before pic_icon_ (underscore is below o), the three pic_ic_flash names
     * sit between pic_ic_camera and pic_icon_arrow_down rather than among the pic_icon_ names.
     */
    public static final int pic_album_bg = 0x7f080175;
    public static final int pic_anim_progress = 0x7f080176;
    public static final int pic_audio_placeholder = 0x7f080177;
    public static final int pic_btn_bottom_selector = 0x7f080178;
    public static final int pic_btn_left_bottom_selector = 0x7f080179;
    public static final int pic_btn_left_false = 0x7f08017a;
    public static final int pic_btn_left_true = 0x7f08017b;
    public static final int pic_btn_music_shape = 0x7f08017c;
    public static final int pic_btn_right_bottom_selector = 0x7f08017d;
    public static final int pic_btn_right_false = 0x7f08017e;
    public static final int pic_btn_right_true = 0x7f08017f;
    public static final int pic_check_green = 0x7f080180;
    public static final int pic_checkbox_num_selector = 0x7f080181;
    public static final int pic_checkbox_selector = 0x7f080182;
    public static final int pic_dialog_custom_bg = 0x7f080183;
    public static final int pic_dialog_shadow = 0x7f080184;
    public static final int pic_gif_tag = 0x7f080185;
    public static final int pic_ic_camera = 0x7f080186;
    /**
     * The flash suffixes take 0x7f080187, 0x7f080188 and 0x7f080189 in the alphabetical order
     * auto, off, on; their order carries nothing beyond spelling.
     */
    public static final int pic_ic_flash_auto = 0x7f080187;
    public static final int pic_ic_flash_off = 0x7f080188;
    public static final int pic_ic_flash_on = 0x7f080189;
    public static final int pic_icon_arrow_down = 0x7f08018a;
    public static final int pic_icon_arrow_up = 0x7f08018b;
    public static final int pic_icon_audio = 0x7f08018c;
    public static final int pic_icon_audio_bg = 0x7f08018d;
    public static final int pic_icon_back = 0x7f08018e;
    public static final int pic_icon_back_arrow = 0x7f08018f;
    public static final int pic_icon_black_delete = 0x7f080190;
    public static final int pic_icon_blue_org_normal = 0x7f080191;
    public static final int pic_icon_camera = 0x7f080192;
    public static final int pic_icon_check = 0x7f080193;
    public static final int pic_icon_checked = 0x7f080194;
    public static final int pic_icon_close = 0x7f080195;
    public static final int pic_icon_data_error = 0x7f080196;
    public static final int pic_icon_def = 0x7f080197;
    /**
     * An added suffix keeps a name next to its base whenever no other name falls between them in
     * character order. pic_icon_def and pic_icon_def_qq are 0x7f080197 and 0x7f080198, and
     * pic_icon_sel and pic_icon_sel_qq are 0x7f0801a4 and 0x7f0801a5.
     */
    public static final int pic_icon_def_qq = 0x7f080198;
    public static final int pic_icon_delete = 0x7f080199;
    public static final int pic_icon_delete_photo = 0x7f08019a;
    public static final int pic_icon_grey_org_normal = 0x7f08019b;
    public static final int pic_icon_more = 0x7f08019c;
    public static final int pic_icon_no_data = 0x7f08019d;
    public static final int pic_icon_orange_arrow_down = 0x7f08019e;
    public static final int pic_icon_orange_arrow_up = 0x7f08019f;
    public static final int pic_icon_org_normal = 0x7f0801a0;
    public static final int pic_icon_org_selected = 0x7f0801a1;
    public static final int pic_icon_placeholder = 0x7f0801a2;
    public static final int pic_icon_progress = 0x7f0801a3;
    public static final int pic_icon_sel = 0x7f0801a4;
    public static final int pic_icon_sel_qq = 0x7f0801a5;
    public static final int pic_icon_shadow_bg = 0x7f0801a6;
    public static final int pic_icon_video = 0x7f0801a7;
    public static final int pic_icon_video_play = 0x7f0801a8;
    public static final int pic_icon_warning = 0x7f0801a9;
    public static final int pic_icon_wechat_check = 0x7f0801aa;
    public static final int pic_icon_wechat_down = 0x7f0801ab;
    public static final int pic_icon_wechat_up = 0x7f0801ac;
    public static final int pic_image_placeholder = 0x7f0801ad;
    public static final int pic_item_select_bg = 0x7f0801ae;
    public static final int pic_layer_progress = 0x7f0801af;
    public static final int pic_num_oval = 0x7f0801b0;
    public static final int pic_num_oval_blue = 0x7f0801b1;
    public static final int pic_num_oval_blue_def = 0x7f0801b2;
    public static final int pic_orange_oval = 0x7f0801b3;
    public static final int pic_original_blue_checkbox = 0x7f0801b4;
    public static final int pic_original_checkbox = 0x7f0801b5;
    public static final int pic_original_wechat_checkbox = 0x7f0801b6;
    public static final int pic_original_wechat_normal = 0x7f0801b7;
    public static final int pic_original_wechat_selected = 0x7f0801b8;
    public static final int pic_preview_gallery_border_bg = 0x7f0801b9;
    public static final int pic_sb_thumb = 0x7f0801ba;
    public static final int pic_seek_bar_thumb_normal = 0x7f0801bb;
    public static final int pic_seek_bar_thumb_pressed = 0x7f0801bc;
    public static final int pic_send_button_bg = 0x7f0801bd;
    public static final int pic_send_button_default_bg = 0x7f0801be;
    public static final int pic_view_normal = 0x7f0801bf;
    public static final int pic_view_press = 0x7f0801c0;
    public static final int pic_wechat_num_oval_normal = 0x7f0801c1;
    public static final int pic_wechat_num_oval_selected = 0x7f0801c2;
    public static final int pic_wechat_num_selector = 0x7f0801c3;
    public static final int pic_wechat_select_cb = 0x7f0801c4;
    public static final int round_rectangle_bg = 0x7f0801c5;
    public static final int scan_cloors = 0x7f0801c6;
    /**
     * scan_cloors (0x7f0801c6) sorts just before this entry because "scan_" precedes "scank". The
     * scankit_ names that follow form a 19-entry run from 0x7f0801c7 to 0x7f0801d9.
     */
    public static final int scankit_appbar_pressed_selected = 0x7f0801c7;
    public static final int scankit_appbar_pressed_shape = 0x7f0801c8;
    public static final int scankit_back = 0x7f0801c9;
    public static final int scankit_dialog_bg = 0x7f0801ca;
    public static final int scankit_flash_selected_selector2 = 0x7f0801cb;
    public static final int scankit_flash_selector = 0x7f0801cc;
    /**
     * The flashlight_layer_ pair (0x7f0801cd, 0x7f0801ce) precedes the plain flashlight_ pair
     * (0x7f0801cf, 0x7f0801d0) because "l" sorts before "o". In each pair, _on is _off plus one.
     */
    public static final int scankit_flashlight_layer_off = 0x7f0801cd;
    public static final int scankit_flashlight_layer_on = 0x7f0801ce;
    public static final int scankit_flashlight_off = 0x7f0801cf;
    public static final int scankit_flashlight_on = 0x7f0801d0;
    public static final int scankit_hivision_light = 0x7f0801d1;
    public static final int scankit_ic_back = 0x7f0801d2;
    public static final int scankit_ic_back_mirroring = 0x7f0801d3;
    public static final int scankit_ic_light_off = 0x7f0801d4;
    public static final int scankit_ic_light_on = 0x7f0801d5;
    public static final int scankit_ic_photo = 0x7f0801d6;
    public static final int scankit_photo = 0x7f0801d7;
    public static final int scankit_scan_light = 0x7f0801d8;
    public static final int scankit_scan_tail = 0x7f0801d9;
    public static final int selector_bg_check_box = 0x7f0801da;
    public static final int selector_bg_red_choose = 0x7f0801db;
    public static final int selector_bg_ruler_zoom_minus = 0x7f0801dc;
    public static final int selector_bg_ruler_zoom_plus = 0x7f0801dd;
    public static final int selector_bg_slalarm = 0x7f0801de;
    public static final int selector_bg_zoom_in = 0x7f0801df;
    public static final int selector_bg_zoom_out = 0x7f0801e0;
    public static final int selector_et_login_code = 0x7f0801e1;
    public static final int selector_login_check = 0x7f0801e2;
    /**
     * The shape_ names run for 44 entries, from 0x7f0801e3 to 0x7f08020e, with every shape_bg_
     * name ahead of shape_color_ and the rest.
     */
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
    public static final int shape_bg_lowpower_mode_normal = 0x7f0801f1;
    public static final int shape_bg_lowpower_mode_press = 0x7f0801f2;
    public static final int shape_bg_my_tool = 0x7f0801f3;
    /**
     * shape_bg_play_back_normal (0x7f0801f4) and shape_bg_play_back_pressed (0x7f0801f7) are three
     * apart, because the panel pair, 0x7f0801f5 and 0x7f0801f6, sorts between "normal" and
     * "pressed". The lowpower_mode pair above, with nothing between its two names, is only one
     * apart (0x7f0801f1, 0x7f0801f2).
     */
    public static final int shape_bg_play_back_normal = 0x7f0801f4;
    public static final int shape_bg_play_back_panel_normal = 0x7f0801f5;
    public static final int shape_bg_play_back_panel_pressed = 0x7f0801f6;
    public static final int shape_bg_play_back_pressed = 0x7f0801f7;
    public static final int shape_bg_push_disturb = 0x7f0801f8;
    public static final int shape_bg_state_offline = 0x7f0801f9;
    public static final int shape_bg_state_unline = 0x7f0801fa;
    /**
     * shape_bg_stream_2_live precedes shape_bg_stream_setting because the digit 2 sorts below the
     * letter s.
     */
    public static final int shape_bg_stream_2_live = 0x7f0801fb;
    public static final int shape_bg_stream_setting = 0x7f0801fc;
    public static final int shape_bg_unregister_gray = 0x7f0801fd;
    public static final int shape_bg_unregister_red = 0x7f0801fe;
    public static final int shape_bg_zoom_trans = 0x7f0801ff;
    public static final int shape_color_primary_circle = 0x7f080200;
    public static final int shape_color_red_circle = 0x7f080201;
    public static final int shape_color_white_circle = 0x7f080202;
    public static final int shape_edit_cursor = 0x7f080203;
    public static final int shape_et_cursor = 0x7f080204;
    public static final int shape_ijk_seek_thumb_normal = 0x7f080205;
    public static final int shape_ijk_seek_thumb_pressed = 0x7f080206;
    public static final int shape_master_part_tab_indicator = 0x7f080207;
    public static final int shape_master_tab_pressed = 0x7f080208;
    public static final int shape_preset_item_pressed = 0x7f080209;
    public static final int shape_progress_theme_bar = 0x7f08020a;
    public static final int shape_progress_theme_bg = 0x7f08020b;
    public static final int shape_ptz_calibration = 0x7f08020c;
    public static final int shape_seek_thumb_btn = 0x7f08020d;
    public static final int shape_stream_setting_item_normal = 0x7f08020e;
    public static final int test_level_drawable = 0x7f08020f;
    /**
     * tool_shape_toast_bg comes before the tooltip_ names because underscore sorts below t, so
     * "tool_" precedes "toolt".
     */
    public static final int tool_shape_toast_bg = 0x7f080210;
    public static final int tooltip_frame_dark = 0x7f080211;
    public static final int tooltip_frame_light = 0x7f080212;
    /**
     * The ucrop_ names fill 22 consecutive values from 0x7f080213 to 0x7f080228.
     */
    public static final int ucrop_crop = 0x7f080213;
    public static final int ucrop_gif_bg = 0x7f080214;
    public static final int ucrop_ic_angle = 0x7f080215;
    public static final int ucrop_ic_crop = 0x7f080216;
    /**
     * Each ucrop_ic_ name is directly followed by its _unselected form, one higher: crop
     * 0x7f080216/0x7f080217, rotate 0x7f08021d/0x7f08021e and scale 0x7f08021f/0x7f080220.
     */
    public static final int ucrop_ic_crop_unselected = 0x7f080217;
    public static final int ucrop_ic_cross = 0x7f080218;
    public static final int ucrop_ic_default_video = 0x7f080219;
    public static final int ucrop_ic_done = 0x7f08021a;
    public static final int ucrop_ic_next = 0x7f08021b;
    public static final int ucrop_ic_reset = 0x7f08021c;
    public static final int ucrop_ic_rotate = 0x7f08021d;
    public static final int ucrop_ic_rotate_unselected = 0x7f08021e;
    public static final int ucrop_ic_scale = 0x7f08021f;
    public static final int ucrop_ic_scale_unselected = 0x7f080220;
    public static final int ucrop_oval_true = 0x7f080221;
    public static final int ucrop_rotate = 0x7f080222;
    public static final int ucrop_scale = 0x7f080223;
    public static final int ucrop_shadow_upside = 0x7f080224;
    public static final int ucrop_vector_ic_crop = 0x7f080225;
    public static final int ucrop_vector_loader = 0x7f080226;
    public static final int ucrop_vector_loader_animated = 0x7f080227;
    public static final int ucrop_wrapper_controls_shape = 0x7f080228;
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
    /**
     * vector_equipment_info_1 (0x7f080235) sorts ahead of _sd and _up (0x7f080236, 0x7f080237)
     * because digits sort below lowercase letters.
     */
    public static final int vector_equipment_info_1 = 0x7f080235;
    public static final int vector_equipment_info_sd = 0x7f080236;
    public static final int vector_equipment_info_up = 0x7f080237;
    public static final int vector_equipment_menu = 0x7f080238;
    /**
     * The event variants are not evenly spaced. vector_event_adp_call is 0x7f080239, cloud_call is
     * one above it, and sd_call is five above it (0x7f08023e), because cloud_pir, low_power and
     * pir sort in between.
     */
    public static final int vector_event_adp_call = 0x7f080239;
    public static final int vector_event_adp_cloud_call = 0x7f08023a;
    public static final int vector_event_adp_cloud_pir = 0x7f08023b;
    public static final int vector_event_adp_low_power = 0x7f08023c;
    public static final int vector_event_adp_pir = 0x7f08023d;
    public static final int vector_event_adp_sd_call = 0x7f08023e;
    public static final int vector_event_adp_sd_pir = 0x7f08023f;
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
    public static final int vector_seek_pop_bg = 0x7f080253;
    public static final int vector_selected = 0x7f080254;
    public static final int vector_share = 0x7f080255;
    /**
     * With single-digit suffixes, arithmetic does hold here: suffix n maps to 0x7f080256 + (n -
     * 1). For example, n = 3 gives 0x7f080258, vector_signal_wifi_3. This works only for n from 1
     * to 4. n = 0 lands on 0x7f080255, vector_share, and n = 5 on 0x7f08025a,
     * vector_stream_2_full, which are valid but different drawables rather than an error.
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
    /**
     * vector_stream_sd_selected (0x7f08025f) precedes vector_stream_sdcard_unselect (0x7f080260)
     * because underscore sorts below c. The cloud pair above, _selected and _unselect, is likewise
     * one apart (0x7f08025b, 0x7f08025c).
     */
    public static final int vector_stream_sd_selected = 0x7f08025f;
    public static final int vector_stream_sdcard_unselect = 0x7f080260;
    /**
     * Each _off entry sits one below its _on: call 0x7f080261/0x7f080262, low_power
     * 0x7f080263/0x7f080264 and pir 0x7f080265/0x7f080266. Within these three pairs, on equals off
     * plus one, and consecutive pairs start two apart.
     */
    public static final int vector_stream_setting_call_off = 0x7f080261;
    public static final int vector_stream_setting_call_on = 0x7f080262;
    public static final int vector_stream_setting_low_power_off = 0x7f080263;
    public static final int vector_stream_setting_low_power_on = 0x7f080264;
    public static final int vector_stream_setting_pir_off = 0x7f080265;
    public static final int vector_stream_setting_pir_on = 0x7f080266;
    /**
     * vector_unselected closes the table at 0x7f080267. Counting from 0x7f08003a gives 0x267 -
     * 0x3a + 1 = 558 values, one per field, so no two names share a value. It sits nineteen above
     * vector_selected (0x7f080254), since every name between them sorts between "se" and "un".
     */
    public static final int vector_unselected = 0x7f080267;

    /**
     * This private no-argument constructor is the class's only constructor, so no other class can
     * create an instance. Together with final and all-static members, this leaves R$drawable.name
     * as the only way to reach the table. With no instance ever created, nothing here can hold
     * per-object state.
     */
    private R$drawable() {}
}
