/*
 * Declares a flat table of named int constants and no behaviour: other code reads a field such as
 * R$drawable.pic_icon_back and hands the number on wherever an int handle is expected. Every field
 * is public static final with a literal initializer, so each is a compile-time constant. The
 * values rise strictly in declaration order, which is the alphabetical order of the names, so no
 * two fields share a number and a value maps back to at most one name here. The sequence has
 * holes, so two neighbouring names cannot be relied on to differ by one.
 */
package lanbeno.jinheapp.main;

/**
 * Final, with only a private constructor, so it is never instantiated and all access is static.
 * Because javac copies constant fields into the classes that read them, a changed value here
 * reaches other classes only when they are recompiled too. Being constant expressions, these
 * fields can also serve as switch case labels.
 */
public final class R$drawable {
  /**
   * This is the smallest value in the table, 2131230778. The 79 abc_ fields from here through
   * abc_vector_test run consecutively, each exactly one above the one before, so the last of them
   * is 2131230778 + 78 = 2131230856.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230778;
  
  public static final int abc_action_bar_item_background_material = 2131230779;
  
  public static final int abc_btn_borderless_material = 2131230780;
  
  public static final int abc_btn_check_material = 2131230781;
  
  public static final int abc_btn_check_material_anim = 2131230782;
  
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230783;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230784;
  
  public static final int abc_btn_colored_material = 2131230785;
  
  public static final int abc_btn_default_mtrl_shape = 2131230786;
  
  public static final int abc_btn_radio_material = 2131230787;
  
  public static final int abc_btn_radio_material_anim = 2131230788;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230789;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230790;
  
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230791;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230792;
  
  public static final int abc_cab_background_internal_bg = 2131230793;
  
  public static final int abc_cab_background_top_material = 2131230794;
  
  public static final int abc_cab_background_top_mtrl_alpha = 2131230795;
  
  public static final int abc_control_background_material = 2131230796;
  
  public static final int abc_dialog_material_background = 2131230797;
  
  public static final int abc_edit_text_material = 2131230798;
  
  public static final int abc_ic_ab_back_material = 2131230799;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230800;
  
  public static final int abc_ic_clear_material = 2131230801;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230802;
  
  public static final int abc_ic_go_search_api_material = 2131230803;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230804;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230805;
  
  public static final int abc_ic_menu_overflow_material = 2131230806;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230807;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230808;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 2131230809;
  
  public static final int abc_ic_search_api_material = 2131230810;
  
  public static final int abc_ic_voice_search_api_material = 2131230811;
  
  public static final int abc_item_background_holo_dark = 2131230812;
  
  public static final int abc_item_background_holo_light = 2131230813;
  
  public static final int abc_list_divider_material = 2131230814;
  
  public static final int abc_list_divider_mtrl_alpha = 2131230815;
  
  public static final int abc_list_focused_holo = 2131230816;
  
  public static final int abc_list_longpressed_holo = 2131230817;
  
  public static final int abc_list_pressed_holo_dark = 2131230818;
  
  public static final int abc_list_pressed_holo_light = 2131230819;
  
  public static final int abc_list_selector_background_transition_holo_dark = 2131230820;
  
  public static final int abc_list_selector_background_transition_holo_light = 2131230821;
  
  public static final int abc_list_selector_disabled_holo_dark = 2131230822;
  
  public static final int abc_list_selector_disabled_holo_light = 2131230823;
  
  public static final int abc_list_selector_holo_dark = 2131230824;
  
  public static final int abc_list_selector_holo_light = 2131230825;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230826;
  
  public static final int abc_popup_background_mtrl_mult = 2131230827;
  
  public static final int abc_ratingbar_indicator_material = 2131230828;
  
  public static final int abc_ratingbar_material = 2131230829;
  
  public static final int abc_ratingbar_small_material = 2131230830;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230831;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230832;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230833;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 2131230834;
  
  public static final int abc_scrubber_track_mtrl_alpha = 2131230835;
  
  public static final int abc_seekbar_thumb_material = 2131230836;
  
  public static final int abc_seekbar_tick_mark_material = 2131230837;
  
  public static final int abc_seekbar_track_material = 2131230838;
  
  public static final int abc_spinner_mtrl_am_alpha = 2131230839;
  
  public static final int abc_spinner_textfield_background_material = 2131230840;
  
  public static final int abc_star_black_48dp = 2131230841;
  
  public static final int abc_star_half_black_48dp = 2131230842;
  
  public static final int abc_switch_thumb_material = 2131230843;
  
  public static final int abc_switch_track_mtrl_alpha = 2131230844;
  
  public static final int abc_tab_indicator_material = 2131230845;
  
  public static final int abc_tab_indicator_mtrl_alpha = 2131230846;
  
  public static final int abc_text_cursor_material = 2131230847;
  
  public static final int abc_text_select_handle_left_mtrl = 2131230848;
  
  public static final int abc_text_select_handle_middle_mtrl = 2131230849;
  
  public static final int abc_text_select_handle_right_mtrl = 2131230850;
  
  public static final int abc_textfield_activated_mtrl_alpha = 2131230851;
  
  public static final int abc_textfield_default_mtrl_alpha = 2131230852;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230853;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 2131230854;
  
  public static final int abc_textfield_search_material = 2131230855;
  
  /**
   * This field ends the consecutive abc_ run. The next field, avd_hide_password, is 2131230858,
   * two higher, so 2131230857 belongs to no field in this class; this is the first of five holes.
   */
  public static final int abc_vector_test = 2131230856;
  
  public static final int avd_hide_password = 2131230858;
  
  public static final int avd_show_password = 2131230859;
  
  public static final int brvah_sample_footer_loading = 2131230860;
  
  public static final int brvah_sample_footer_loading_progress = 2131230861;
  
  public static final int btn_checkbox_checked_mtrl = 2131230862;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230863;
  
  public static final int btn_checkbox_unchecked_mtrl = 2131230864;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230865;
  
  public static final int btn_radio_off_mtrl = 2131230866;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 2131230867;
  
  public static final int btn_radio_on_mtrl = 2131230868;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 2131230869;
  
  /**
   * Java identifiers are case-sensitive, so callers must spell this name exactly as declared, with
   * the capital B. It is the only field name here that contains an upper-case letter.
   */
  public static final int dafault_indexBar_background = 2131230870;
  
  public static final int design_fab_background = 2131230871;
  
  public static final int design_ic_visibility = 2131230872;
  
  public static final int design_ic_visibility_off = 2131230873;
  
  public static final int design_password_eye = 2131230874;
  
  public static final int design_snackbar_background = 2131230875;
  
  public static final int dialog_loading = 2131230876;
  
  public static final int draw_bg_play_control_bottom = 2131230877;
  
  public static final int draw_bg_play_control_top = 2131230878;
  
  /**
   * At 2131230879 this closes the run that began at avd_hide_password. The next field,
   * gif_loading, jumps 40 to 2131230919, leaving the 39 values from 2131230880 to 2131230918
   * unassigned.
   */
  public static final int draw_overlay = 2131230879;
  
  /**
   * This field stands alone between two holes. It is 40 above draw_overlay and 88 below
   * ic_clock_black_24dp (2131231007), so the 87 values from 2131230920 to 2131231006 map to no
   * field.
   */
  public static final int gif_loading = 2131230919;
  
  /**
   * From here the numbering is consecutive again for 16 fields, ending at layer_list_seek_thumb
   * with 2131231007 + 15 = 2131231022.
   */
  public static final int ic_clock_black_24dp = 2131231007;
  
  public static final int ic_keyboard_black_24dp = 2131231008;
  
  public static final int ic_m3_chip_check = 2131231009;
  
  public static final int ic_m3_chip_checked_circle = 2131231010;
  
  public static final int ic_m3_chip_close = 2131231011;
  
  public static final int ic_mtrl_checked_circle = 2131231012;
  
  public static final int ic_mtrl_chip_checked_black = 2131231013;
  
  public static final int ic_mtrl_chip_checked_circle = 2131231014;
  
  public static final int ic_mtrl_chip_close_circle = 2131231015;
  
  public static final int index_bg_center_overlay = 2131231016;
  
  public static final int layer_list_ijk_bottom_seek_progress = 2131231017;
  
  public static final int layer_list_ijk_bottom_seek_thumb = 2131231018;
  
  public static final int layer_list_progress_web = 2131231019;
  
  public static final int layer_list_seek_bar = 2131231020;
  
  public static final int layer_list_seek_bar_no_progress = 2131231021;
  
  public static final int layer_list_seek_thumb = 2131231022;
  
  /**
   * 2131231024 skips 2131231023 after layer_list_seek_thumb. From this field the run stays
   * consecutive for 149 fields, through pic_wechat_select_cb at 2131231024 + 148 = 2131231172.
   */
  public static final int loading_bg = 2131231024;
  
  public static final int m3_appbar_background = 2131231025;
  
  public static final int m3_popupmenu_background_overlay = 2131231026;
  
  public static final int m3_radiobutton_ripple = 2131231027;
  
  public static final int m3_selection_control_ripple = 2131231028;
  
  public static final int m3_tabs_background = 2131231029;
  
  public static final int m3_tabs_line_indicator = 2131231030;
  
  public static final int m3_tabs_rounded_line_indicator = 2131231031;
  
  public static final int m3_tabs_transparent_background = 2131231032;
  
  public static final int material_cursor_drawable = 2131231033;
  
  public static final int material_ic_calendar_black_24dp = 2131231034;
  
  public static final int material_ic_clear_black_24dp = 2131231035;
  
  public static final int material_ic_edit_black_24dp = 2131231036;
  
  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231037;
  
  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231038;
  
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231039;
  
  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231040;
  
  public static final int material_ic_menu_arrow_down_black_24dp = 2131231041;
  
  public static final int material_ic_menu_arrow_up_black_24dp = 2131231042;
  
  public static final int mtrl_bottomsheet_drag_handle = 2131231043;
  
  public static final int mtrl_checkbox_button = 2131231044;
  
  public static final int mtrl_checkbox_button_checked_unchecked = 2131231045;
  
  public static final int mtrl_checkbox_button_icon = 2131231046;
  
  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231047;
  
  public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231048;
  
  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231049;
  
  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231050;
  
  public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231051;
  
  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231052;
  
  public static final int mtrl_checkbox_button_unchecked_checked = 2131231053;
  
  public static final int mtrl_dialog_background = 2131231054;
  
  public static final int mtrl_dropdown_arrow = 2131231055;
  
  public static final int mtrl_ic_arrow_drop_down = 2131231056;
  
  public static final int mtrl_ic_arrow_drop_up = 2131231057;
  
  public static final int mtrl_ic_cancel = 2131231058;
  
  public static final int mtrl_ic_check_mark = 2131231059;
  
  public static final int mtrl_ic_checkbox_checked = 2131231060;
  
  public static final int mtrl_ic_checkbox_unchecked = 2131231061;
  
  public static final int mtrl_ic_error = 2131231062;
  
  public static final int mtrl_ic_indeterminate = 2131231063;
  
  public static final int mtrl_navigation_bar_item_background = 2131231064;
  
  public static final int mtrl_popupmenu_background = 2131231065;
  
  public static final int mtrl_popupmenu_background_overlay = 2131231066;
  
  public static final int mtrl_switch_thumb = 2131231067;
  
  public static final int mtrl_switch_thumb_checked = 2131231068;
  
  public static final int mtrl_switch_thumb_checked_pressed = 2131231069;
  
  public static final int mtrl_switch_thumb_checked_unchecked = 2131231070;
  
  public static final int mtrl_switch_thumb_pressed = 2131231071;
  
  public static final int mtrl_switch_thumb_pressed_checked = 2131231072;
  
  public static final int mtrl_switch_thumb_pressed_unchecked = 2131231073;
  
  public static final int mtrl_switch_thumb_unchecked = 2131231074;
  
  public static final int mtrl_switch_thumb_unchecked_checked = 2131231075;
  
  public static final int mtrl_switch_thumb_unchecked_pressed = 2131231076;
  
  public static final int mtrl_switch_track = 2131231077;
  
  public static final int mtrl_switch_track_decoration = 2131231078;
  
  public static final int mtrl_tabs_default_indicator = 2131231079;
  
  public static final int navigation_empty_icon = 2131231080;
  
  public static final int notification_action_background = 2131231081;
  
  public static final int notification_bg = 2131231082;
  
  public static final int notification_bg_low = 2131231083;
  
  public static final int notification_bg_low_normal = 2131231084;
  
  public static final int notification_bg_low_pressed = 2131231085;
  
  public static final int notification_bg_normal = 2131231086;
  
  public static final int notification_bg_normal_pressed = 2131231087;
  
  public static final int notification_icon_background = 2131231088;
  
  public static final int notification_template_icon_bg = 2131231089;
  
  public static final int notification_template_icon_low_bg = 2131231090;
  
  public static final int notification_tile_bg = 2131231091;
  
  public static final int notify_panel_notification_icon_bg = 2131231092;
  
  public static final int pic_album_bg = 2131231093;
  
  public static final int pic_anim_progress = 2131231094;
  
  public static final int pic_audio_placeholder = 2131231095;
  
  public static final int pic_btn_bottom_selector = 2131231096;
  
  public static final int pic_btn_left_bottom_selector = 2131231097;
  
  public static final int pic_btn_left_false = 2131231098;
  
  public static final int pic_btn_left_true = 2131231099;
  
  public static final int pic_btn_music_shape = 2131231100;
  
  public static final int pic_btn_right_bottom_selector = 2131231101;
  
  public static final int pic_btn_right_false = 2131231102;
  
  public static final int pic_btn_right_true = 2131231103;
  
  public static final int pic_check_green = 2131231104;
  
  public static final int pic_checkbox_num_selector = 2131231105;
  
  public static final int pic_checkbox_selector = 2131231106;
  
  public static final int pic_dialog_custom_bg = 2131231107;
  
  public static final int pic_dialog_shadow = 2131231108;
  
  public static final int pic_gif_tag = 2131231109;
  
  public static final int pic_ic_camera = 2131231110;
  
  public static final int pic_ic_flash_auto = 2131231111;
  
  public static final int pic_ic_flash_off = 2131231112;
  
  public static final int pic_ic_flash_on = 2131231113;
  
  public static final int pic_icon_arrow_down = 2131231114;
  
  public static final int pic_icon_arrow_up = 2131231115;
  
  public static final int pic_icon_audio = 2131231116;
  
  public static final int pic_icon_audio_bg = 2131231117;
  
  /**
   * As a worked example of lookup inside a consecutive run, 2131231118 - 2131231024 = 94. This
   * field is therefore the 95th field counted from loading_bg, which matches its position in the
   * declaration order.
   */
  public static final int pic_icon_back = 2131231118;
  
  public static final int pic_icon_back_arrow = 2131231119;
  
  public static final int pic_icon_black_delete = 2131231120;
  
  public static final int pic_icon_blue_org_normal = 2131231121;
  
  public static final int pic_icon_camera = 2131231122;
  
  public static final int pic_icon_check = 2131231123;
  
  public static final int pic_icon_checked = 2131231124;
  
  public static final int pic_icon_close = 2131231125;
  
  public static final int pic_icon_data_error = 2131231126;
  
  public static final int pic_icon_def = 2131231127;
  
  public static final int pic_icon_def_qq = 2131231128;
  
  public static final int pic_icon_delete = 2131231129;
  
  public static final int pic_icon_delete_photo = 2131231130;
  
  public static final int pic_icon_grey_org_normal = 2131231131;
  
  public static final int pic_icon_more = 2131231132;
  
  public static final int pic_icon_no_data = 2131231133;
  
  public static final int pic_icon_orange_arrow_down = 2131231134;
  
  public static final int pic_icon_orange_arrow_up = 2131231135;
  
  public static final int pic_icon_org_normal = 2131231136;
  
  public static final int pic_icon_org_selected = 2131231137;
  
  public static final int pic_icon_placeholder = 2131231138;
  
  public static final int pic_icon_progress = 2131231139;
  
  public static final int pic_icon_sel = 2131231140;
  
  public static final int pic_icon_sel_qq = 2131231141;
  
  public static final int pic_icon_shadow_bg = 2131231142;
  
  public static final int pic_icon_video = 2131231143;
  
  public static final int pic_icon_video_play = 2131231144;
  
  public static final int pic_icon_warning = 2131231145;
  
  public static final int pic_icon_wechat_check = 2131231146;
  
  public static final int pic_icon_wechat_down = 2131231147;
  
  public static final int pic_icon_wechat_up = 2131231148;
  
  public static final int pic_image_placeholder = 2131231149;
  
  public static final int pic_item_select_bg = 2131231150;
  
  public static final int pic_layer_progress = 2131231151;
  
  public static final int pic_num_oval = 2131231152;
  
  public static final int pic_num_oval_blue = 2131231153;
  
  public static final int pic_num_oval_blue_def = 2131231154;
  
  public static final int pic_orange_oval = 2131231155;
  
  public static final int pic_original_blue_checkbox = 2131231156;
  
  public static final int pic_original_checkbox = 2131231157;
  
  public static final int pic_original_wechat_checkbox = 2131231158;
  
  public static final int pic_original_wechat_normal = 2131231159;
  
  public static final int pic_original_wechat_selected = 2131231160;
  
  public static final int pic_preview_gallery_border_bg = 2131231161;
  
  public static final int pic_sb_thumb = 2131231162;
  
  public static final int pic_seek_bar_thumb_normal = 2131231163;
  
  public static final int pic_seek_bar_thumb_pressed = 2131231164;
  
  public static final int pic_send_button_bg = 2131231165;
  
  public static final int pic_send_button_default_bg = 2131231166;
  
  public static final int pic_view_normal = 2131231167;
  
  public static final int pic_view_press = 2131231168;
  
  public static final int pic_wechat_num_oval_normal = 2131231169;
  
  public static final int pic_wechat_num_oval_selected = 2131231170;
  
  public static final int pic_wechat_num_selector = 2131231171;
  
  public static final int pic_wechat_select_cb = 2131231172;
  
  /**
   * 2131231174 skips 2131231173 after pic_wechat_select_cb; this is the last hole. Every field
   * from here to vector_unselected rises by exactly one, 162 fields in all, from 2131231174 to
   * 2131231174 + 161 = 2131231335.
   */
  public static final int scan_cloors = 2131231174;
  
  public static final int scankit_appbar_pressed_selected = 2131231175;
  
  public static final int scankit_appbar_pressed_shape = 2131231176;
  
  public static final int scankit_back = 2131231177;
  
  public static final int scankit_dialog_bg = 2131231178;
  
  public static final int scankit_flash_selected_selector2 = 2131231179;
  
  public static final int scankit_flash_selector = 2131231180;
  
  public static final int scankit_flashlight_layer_off = 2131231181;
  
  public static final int scankit_flashlight_layer_on = 2131231182;
  
  public static final int scankit_flashlight_off = 2131231183;
  
  public static final int scankit_flashlight_on = 2131231184;
  
  public static final int scankit_hivision_light = 2131231185;
  
  public static final int scankit_ic_back = 2131231186;
  
  public static final int scankit_ic_back_mirroring = 2131231187;
  
  public static final int scankit_ic_light_off = 2131231188;
  
  public static final int scankit_ic_light_on = 2131231189;
  
  public static final int scankit_ic_photo = 2131231190;
  
  public static final int scankit_photo = 2131231191;
  
  public static final int scankit_scan_light = 2131231192;
  
  public static final int scankit_scan_tail = 2131231193;
  
  public static final int selector_bg_check_box = 2131231194;
  
  public static final int selector_bg_red_choose = 2131231195;
  
  public static final int selector_bg_ruler_zoom_minus = 2131231196;
  
  public static final int selector_bg_ruler_zoom_plus = 2131231197;
  
  public static final int selector_bg_slalarm = 2131231198;
  
  public static final int selector_bg_zoom_in = 2131231199;
  
  public static final int selector_bg_zoom_out = 2131231200;
  
  public static final int selector_et_login_code = 2131231201;
  
  public static final int selector_login_check = 2131231202;
  
  public static final int shape_add_edit_bg = 2131231203;
  
  public static final int shape_album_bg = 2131231204;
  
  public static final int shape_ap_alert_num_bg = 2131231205;
  
  public static final int shape_app_up = 2131231206;
  
  public static final int shape_bg_album_item = 2131231207;
  
  public static final int shape_bg_confirm_drak = 2131231208;
  
  public static final int shape_bg_confirm_light = 2131231209;
  
  public static final int shape_bg_continue = 2131231210;
  
  public static final int shape_bg_country = 2131231211;
  
  public static final int shape_bg_event_call = 2131231212;
  
  public static final int shape_bg_event_low_power = 2131231213;
  
  public static final int shape_bg_event_pir = 2131231214;
  
  public static final int shape_bg_force_ota = 2131231215;
  
  public static final int shape_bg_lives_trans = 2131231216;
  
  public static final int shape_bg_lowpower_mode_normal = 2131231217;
  
  public static final int shape_bg_lowpower_mode_press = 2131231218;
  
  public static final int shape_bg_my_tool = 2131231219;
  
  public static final int shape_bg_play_back_normal = 2131231220;
  
  public static final int shape_bg_play_back_panel_normal = 2131231221;
  
  public static final int shape_bg_play_back_panel_pressed = 2131231222;
  
  public static final int shape_bg_play_back_pressed = 2131231223;
  
  public static final int shape_bg_push_disturb = 2131231224;
  
  public static final int shape_bg_state_offline = 2131231225;
  
  public static final int shape_bg_state_unline = 2131231226;
  
  public static final int shape_bg_stream_2_live = 2131231227;
  
  public static final int shape_bg_stream_setting = 2131231228;
  
  public static final int shape_bg_unregister_gray = 2131231229;
  
  public static final int shape_bg_unregister_red = 2131231230;
  
  public static final int shape_bg_zoom_trans = 2131231231;
  
  public static final int shape_color_primary_circle = 2131231232;
  
  public static final int shape_color_red_circle = 2131231233;
  
  public static final int shape_color_white_circle = 2131231234;
  
  public static final int shape_edit_cursor = 2131231235;
  
  public static final int shape_et_cursor = 2131231236;
  
  public static final int shape_ijk_seek_thumb_normal = 2131231237;
  
  public static final int shape_ijk_seek_thumb_pressed = 2131231238;
  
  public static final int shape_master_part_tab_indicator = 2131231239;
  
  public static final int shape_master_tab_pressed = 2131231240;
  
  public static final int shape_preset_item_pressed = 2131231241;
  
  public static final int shape_progress_theme_bar = 2131231242;
  
  public static final int shape_progress_theme_bg = 2131231243;
  
  public static final int shape_ptz_calibration = 2131231244;
  
  public static final int shape_seek_thumb_btn = 2131231245;
  
  public static final int shape_stream_setting_item_normal = 2131231246;
  
  public static final int test_level_drawable = 2131231247;
  
  public static final int tool_shape_toast_bg = 2131231248;
  
  public static final int tooltip_frame_dark = 2131231249;
  
  public static final int tooltip_frame_light = 2131231250;
  
  public static final int ucrop_crop = 2131231251;
  
  public static final int ucrop_gif_bg = 2131231252;
  
  public static final int ucrop_ic_angle = 2131231253;
  
  public static final int ucrop_ic_crop = 2131231254;
  
  public static final int ucrop_ic_crop_unselected = 2131231255;
  
  public static final int ucrop_ic_cross = 2131231256;
  
  public static final int ucrop_ic_default_video = 2131231257;
  
  public static final int ucrop_ic_done = 2131231258;
  
  public static final int ucrop_ic_next = 2131231259;
  
  public static final int ucrop_ic_reset = 2131231260;
  
  public static final int ucrop_ic_rotate = 2131231261;
  
  public static final int ucrop_ic_rotate_unselected = 2131231262;
  
  public static final int ucrop_ic_scale = 2131231263;
  
  public static final int ucrop_ic_scale_unselected = 2131231264;
  
  public static final int ucrop_oval_true = 2131231265;
  
  public static final int ucrop_rotate = 2131231266;
  
  public static final int ucrop_scale = 2131231267;
  
  public static final int ucrop_shadow_upside = 2131231268;
  
  public static final int ucrop_vector_ic_crop = 2131231269;
  
  public static final int ucrop_vector_loader = 2131231270;
  
  public static final int ucrop_vector_loader_animated = 2131231271;
  
  public static final int ucrop_wrapper_controls_shape = 2131231272;
  
  public static final int utils_toast_bg = 2131231273;
  
  public static final int vector_arrow_left_black = 2131231274;
  
  public static final int vector_arrow_left_white = 2131231275;
  
  public static final int vector_arrow_right_black = 2131231276;
  
  public static final int vector_arrow_right_green = 2131231277;
  
  public static final int vector_bg_circle_close = 2131231278;
  
  public static final int vector_bg_equipment_share = 2131231279;
  
  public static final int vector_bg_pay_res_money = 2131231280;
  
  public static final int vector_bind_qr_scan = 2131231281;
  
  public static final int vector_bind_thrid_big_img = 2131231282;
  
  public static final int vector_edit_clean = 2131231283;
  
  public static final int vector_equipment_cloud = 2131231284;
  
  public static final int vector_equipment_info_1 = 2131231285;
  
  public static final int vector_equipment_info_sd = 2131231286;
  
  public static final int vector_equipment_info_up = 2131231287;
  
  public static final int vector_equipment_menu = 2131231288;
  
  public static final int vector_event_adp_call = 2131231289;
  
  public static final int vector_event_adp_cloud_call = 2131231290;
  
  public static final int vector_event_adp_cloud_pir = 2131231291;
  
  public static final int vector_event_adp_low_power = 2131231292;
  
  public static final int vector_event_adp_pir = 2131231293;
  
  public static final int vector_event_adp_sd_call = 2131231294;
  
  public static final int vector_event_adp_sd_pir = 2131231295;
  
  public static final int vector_eye_hide = 2131231296;
  
  public static final int vector_eye_show = 2131231297;
  
  public static final int vector_ijk_pause = 2131231298;
  
  public static final int vector_ijk_play = 2131231299;
  
  public static final int vector_item_event_time = 2131231300;
  
  public static final int vector_item_select = 2131231301;
  
  public static final int vector_item_select_normal = 2131231302;
  
  public static final int vector_master_bind = 2131231303;
  
  public static final int vector_master_share = 2131231304;
  
  public static final int vector_my_adp_event = 2131231305;
  
  public static final int vector_my_adp_setting = 2131231306;
  
  public static final int vector_my_adp_update_pass = 2131231307;
  
  public static final int vector_no_data_box = 2131231308;
  
  public static final int vector_no_data_ufo = 2131231309;
  
  public static final int vector_notify = 2131231310;
  
  public static final int vector_pay_res_err = 2131231311;
  
  public static final int vector_pay_res_success = 2131231312;
  
  public static final int vector_pay_res_warn = 2131231313;
  
  public static final int vector_red_point = 2131231314;
  
  public static final int vector_seek_pop_bg = 2131231315;
  
  public static final int vector_selected = 2131231316;
  
  public static final int vector_share = 2131231317;
  
  public static final int vector_signal_wifi_1 = 2131231318;
  
  public static final int vector_signal_wifi_2 = 2131231319;
  
  public static final int vector_signal_wifi_3 = 2131231320;
  
  public static final int vector_signal_wifi_4 = 2131231321;
  
  public static final int vector_stream_2_full = 2131231322;
  
  public static final int vector_stream_cloud_selected = 2131231323;
  
  public static final int vector_stream_cloud_unselect = 2131231324;
  
  public static final int vector_stream_live = 2131231325;
  
  public static final int vector_stream_menu = 2131231326;
  
  public static final int vector_stream_sd_selected = 2131231327;
  
  public static final int vector_stream_sdcard_unselect = 2131231328;
  
  public static final int vector_stream_setting_call_off = 2131231329;
  
  public static final int vector_stream_setting_call_on = 2131231330;
  
  public static final int vector_stream_setting_low_power_off = 2131231331;
  
  public static final int vector_stream_setting_low_power_on = 2131231332;
  
  public static final int vector_stream_setting_pir_off = 2131231333;
  
  public static final int vector_stream_setting_pir_on = 2131231334;
  
  /**
   * This holds the largest value, 2131231335. The range from 2131230778 covers 558 numbers. The
   * 429 fields take 429 of them, and the other 129 fall in the five holes (1 + 39 + 87 + 1 + 1),
   * so any range check on these values must test membership, not just the bounds.
   */
  public static final int vector_unselected = 2131231335;
  
  /**
   * The private constructor's empty body blocks instantiation from outside. Since every member is
   * static, an instance would hold no state anyway.
   */
  private R$drawable() {}
}
