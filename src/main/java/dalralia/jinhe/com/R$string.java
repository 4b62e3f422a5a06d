/*
 * Maps readable names to the integer identifiers of string resources, so Java code can pick a text
 * by name and pass the number to a resource lookup such as Context.getString(int) or
 * Resources.getString(int). The class carries no behaviour: every member is a public static final
 * int set from a literal, and the only other member is a private constructor. Values rise with the
 * alphabetical order of the names within long runs, with gaps where some numbers in the range have
 * no name here. No state is shared and no call order matters, since reading a constant needs no
 * object and no initialisation step.
 */
package dalralia.jinhe.com;

/**
 * Declared final with only static members and a private constructor, so it is neither subclassed
 * nor instantiated; callers read fields as R$string.name. Each field is a constant variable under
 * the Java language rules, so javac copies the literal into every class that reads it. A changed
 * value here reaches dependent classes only when they are compiled again. Constant variables are
 * also allowed as case labels in a switch, which lets code branch on a resource id it was handed.
 */
public final class R$string {
    /**
     * Lowest value in the class, 2131951626. The first 28 constants, from here through about
     * (2131951653), take consecutive numbers in name order. That is why
     * abc_action_bar_up_description is exactly one higher at 2131951627. Every value here is
     * positive and below Integer.MAX_VALUE (2147483647), so each fits an int without wrapping, and
     * none is 0, which Android treats as "no resource".
     */
    public static final int abc_action_bar_home_description = 2131951626;
    public static final int abc_action_bar_up_description = 2131951627;
    public static final int abc_action_menu_overflow_description = 2131951628;
    public static final int abc_action_mode_done = 2131951629;
    public static final int abc_activity_chooser_view_see_all = 2131951630;
    public static final int abc_activitychooserview_choose_application = 2131951631;
    public static final int abc_capital_off = 2131951632;
    public static final int abc_capital_on = 2131951633;
    public static final int abc_menu_alt_shortcut_label = 2131951634;
    public static final int abc_menu_ctrl_shortcut_label = 2131951635;
    public static final int abc_menu_delete_shortcut_label = 2131951636;
    public static final int abc_menu_enter_shortcut_label = 2131951637;
    public static final int abc_menu_function_shortcut_label = 2131951638;
    public static final int abc_menu_meta_shortcut_label = 2131951639;
    public static final int abc_menu_shift_shortcut_label = 2131951640;
    public static final int abc_menu_space_shortcut_label = 2131951641;
    public static final int abc_menu_sym_shortcut_label = 2131951642;
    public static final int abc_prepend_shortcut_label = 2131951643;
    /**
     * abc_search_hint (2131951644) sorts before the abc_searchview_ names because "search_" is
     * compared character by character with "searchview". The underscore comes before 'v', so the
     * shorter stem goes first and the four searchview ids follow as 2131951645 through 2131951649.
     */
    public static final int abc_search_hint = 2131951644;
    public static final int abc_searchview_description_clear = 2131951645;
    public static final int abc_searchview_description_query = 2131951646;
    public static final int abc_searchview_description_search = 2131951647;
    public static final int abc_searchview_description_submit = 2131951648;
    public static final int abc_searchview_description_voice = 2131951649;
    public static final int abc_shareactionprovider_share_with = 2131951650;
    public static final int abc_shareactionprovider_share_with_application = 2131951651;
    public static final int abc_toolbar_collapse_description = 2131951652;
    /**
     * The alphabetical run continues across the change of prefix: abc_toolbar_collapse_description
     * is 2131951652 and about takes the next number, 2131951653. Nothing in the numbers marks
     * where one group of names ends and the next begins, so the ids cannot be used to tell which
     * prefix a string belongs to.
     */
    public static final int about = 2131951653;
    public static final int accept = 2131951654;
    public static final int account_format_err = 2131951655;
    public static final int account_unregister = 2131951656;
    public static final int account_unregister_confirm = 2131951657;
    public static final int account_unregister_msg = 2131951658;
    public static final int account_unregister_title = 2131951659;
    public static final int all = 2131951660;
    public static final int all_equipment = 2131951661;
    public static final int all_records = 2131951662;
    public static final int always = 2131951663;
    /**
     * These two names start with "androidx_" but get the same kind of number as the others
     * (2131951664 and 2131951665). Code resolves them through the same string lookup as every
     * other constant here.
     */
    public static final int androidx_camera_default_config_provider = 2131951664;
    public static final int androidx_startup = 2131951665;
    public static final int ap_connecting = 2131951666;
    public static final int ap_scan_ap_connect_error = 2131951667;
    public static final int ap_scan_ap_error = 2131951668;
    public static final int ap_scan_tips = 2131951669;
    public static final int ap_scan_wifi_open_tips = 2131951670;
    public static final int app_name = 2131951671;
    public static final int app_newest_version = 2131951672;
    public static final int appbar_scrolling_view_behavior = 2131951673;
    /**
     * Declared out of numeric order. cancel is 2131951744, which falls between
     * buy_cloud_tips_unlimit_space (2131951743) and change_pass (2131951745), yet it appears
     * between appbar_scrolling_view_behavior (2131951673) and auto (2131951676). Code that
     * searches these fields by value, or assumes the order of declaration matches the order of
     * values, would go wrong at this entry.
     */
    public static final int cancel = 2131951744;
    /**
     * Leaves a gap: appbar_scrolling_view_behavior is 2131951673 and auto is 2131951676, and no
     * constant here holds 2131951674 or 2131951675. Iterating over every int between two known ids
     * therefore reaches numbers that have no name in this class.
     */
    public static final int auto = 2131951676;
    public static final int avatar_uploaded_successfully = 2131951677;
    public static final int back_to_live = 2131951678;
    public static final int bind_device_qr_code = 2131951679;
    public static final int bind_equipment_name = 2131951680;
    public static final int bind_failed = 2131951681;
    public static final int bind_failed_normal = 2131951682;
    /**
     * The step names are ordinal words sorted as text, so their ids do not follow step order.
     * bind_fifth is 2131951683, bind_fourth 2131951687, bind_frist 2131951688, bind_second
     * 2131951708 and bind_third 2131951716. Code that picks a step's text by adding an offset to
     * one of these would land on unrelated entries; each step needs its own constant.
     */
    public static final int bind_fifth = 2131951683;
    /**
     * The three finish descriptions are consecutive: _1 is 2131951684, _2 is 2131951685, _3 is
     * 2131951686. For n from 1 to 3, base plus (n minus 1) gives the right id. At n = 4 the same
     * arithmetic gives 2131951687, which is bind_fourth.
     */
    public static final int bind_finish_des_1 = 2131951684;
    public static final int bind_finish_des_2 = 2131951685;
    public static final int bind_finish_des_3 = 2131951686;
    public static final int bind_fourth = 2131951687;
    public static final int bind_frist = 2131951688;
    public static final int bind_open_location = 2131951689;
    /**
     * The double underscore in bind_qr_fifth__no_dev_sound_des is part of the identifier. Because
     * '_' sorts before letters, this name comes first among the bind_qr_fifth names at 2131951690,
     * ahead of bind_qr_fifth_btn at 2131951691.
     */
    public static final int bind_qr_fifth__no_dev_sound_des = 2131951690;
    public static final int bind_qr_fifth_btn = 2131951691;
    public static final int bind_qr_fifth_des_1 = 2131951692;
    public static final int bind_qr_fifth_des_2 = 2131951693;
    public static final int bind_qr_fifth_no_dev_sound = 2131951694;
    public static final int bind_qr_fourth_btn = 2131951695;
    public static final int bind_qr_fourth_des_1 = 2131951696;
    public static final int bind_qr_fourth_des_2 = 2131951697;
    public static final int bind_qr_fourth_des_3 = 2131951698;
    public static final int bind_qr_fourth_des_4 = 2131951699;
    public static final int bind_qr_fourth_wifi_hint = 2131951700;
    public static final int bind_qr_fourth_wifi_switch = 2131951701;
    public static final int bind_qr_scan_open_error = 2131951702;
    public static final int bind_qr_scan_permission = 2131951703;
    public static final int bind_request_location_permission = 2131951704;
    public static final int bind_scan_error = 2131951705;
    public static final int bind_scan_light_off = 2131951706;
    public static final int bind_scan_light_on = 2131951707;
    public static final int bind_second = 2131951708;
    public static final int bind_second_btn = 2131951709;
    public static final int bind_second_des_1 = 2131951710;
    public static final int bind_second_des_2 = 2131951711;
    public static final int bind_second_red_light = 2131951712;
    public static final int bind_second_red_light_des = 2131951713;
    public static final int bind_second_ssid_des = 2131951714;
    public static final int bind_success = 2131951715;
    public static final int bind_third = 2131951716;
    public static final int bind_wifi_mode = 2131951717;
    public static final int bind_wifi_mode_ap = 2131951718;
    public static final int bind_wifi_mode_ap_dialog_1 = 2131951719;
    public static final int bind_wifi_mode_ap_dialog_2 = 2131951720;
    public static final int bind_wifi_mode_ap_dialog_3 = 2131951721;
    public static final int bind_wifi_mode_ap_tips = 2131951722;
    public static final int binding = 2131951723;
    public static final int binding_exit = 2131951724;
    public static final int bottom_sheet_behavior = 2131951725;
    public static final int bottomsheet_action_collapse = 2131951726;
    public static final int bottomsheet_action_expand = 2131951727;
    public static final int bottomsheet_action_expand_halfway = 2131951728;
    public static final int bottomsheet_drag_handle_clicked = 2131951729;
    public static final int bottomsheet_drag_handle_content_description = 2131951730;
    public static final int brvah_load_complete = 2131951731;
    public static final int brvah_load_end = 2131951732;
    public static final int brvah_load_failed = 2131951733;
    public static final int brvah_loading = 2131951734;
    /**
     * Another gap: brvah_loading is 2131951734 and this constant is 2131951737, leaving 2131951735
     * and 2131951736 without a name here. The seven buy_cloud_tips_ constants that follow are
     * consecutive, 2131951737 through 2131951743, apart from the out-of-place cancel value that
     * slots in right after them.
     */
    public static final int buy_cloud_tips_24h_recording = 2131951737;
    public static final int buy_cloud_tips_buy = 2131951738;
    public static final int buy_cloud_tips_data_lossless = 2131951739;
    public static final int buy_cloud_tips_do_not_show_today = 2131951740;
    public static final int buy_cloud_tips_secure_encryption = 2131951741;
    public static final int buy_cloud_tips_title = 2131951742;
    public static final int buy_cloud_tips_unlimit_space = 2131951743;
    public static final int change_pass = 2131951745;
    public static final int change_pass_double_dont_match = 2131951746;
    public static final int change_pass_least_8 = 2131951747;
    public static final int change_pass_successful = 2131951748;
    public static final int character_counter_content_description = 2131951749;
    public static final int character_counter_overflowed_content_description = 2131951750;
    public static final int character_counter_pattern = 2131951751;
    /**
     * The numbers jump from character_counter_pattern at 2131951751 to 2131951756 here, so four
     * values in between have no constant in this class.
     */
    public static final int check_iccid_nid_error = 2131951756;
    public static final int check_version = 2131951757;
    public static final int clear_text_end_icon_content_description = 2131951758;
    public static final int cloud_buy_record = 2131951759;
    public static final int cloud_buy_title = 2131951760;
    public static final int cloud_expire_des = 2131951761;
    public static final int cloud_loading_err = 2131951762;
    public static final int cloud_storage = 2131951763;
    public static final int cloud_will_expire_des = 2131951764;
    /**
     * cloud_will_expire_des is 2131951764 and confirm_delete is 2131951766, so 2131951765 is
     * skipped. Likewise copied_to_clipboard (2131951769) follows confirm_exit (2131951767) with
     * 2131951768 skipped, and del (2131951774) follows cur_version (2131951772).
     */
    public static final int confirm_delete = 2131951766;
    public static final int confirm_exit = 2131951767;
    public static final int copied_to_clipboard = 2131951769;
    public static final int copy = 2131951770;
    public static final int cur_time_no_video = 2131951771;
    public static final int cur_version = 2131951772;
    public static final int del = 2131951774;
    public static final int delete_device = 2131951775;
    public static final int delete_faled = 2131951776;
    public static final int delete_success = 2131951777;
    public static final int device_4g_resetting = 2131951778;
    public static final int download = 2131951779;
    public static final int download_clouds_success = 2131951780;
    public static final int download_faled = 2131951781;
    public static final int download_save = 2131951782;
    public static final int download_start = 2131951783;
    public static final int downloading = 2131951784;
    public static final int edit = 2131951788;
    public static final int emulator_check = 2131951793;
    public static final int equipment = 2131951794;
    public static final int equipment_4g_time_tips = 2131951795;
    public static final int equipment_choose = 2131951796;
    public static final int equipment_choose_des = 2131951797;
    public static final int equipment_connect_err = 2131951798;
    /**
     * The digits in equipment_connect_err_8000 are only part of the name. Its value, 2131951799,
     * is simply one more than equipment_connect_err (2131951798), so no code or number can be read
     * back from the id.
     */
    public static final int equipment_connect_err_8000 = 2131951799;
    public static final int equipment_force_ota = 2131951800;
    public static final int equipment_host_delete_des = 2131951801;
    public static final int equipment_info = 2131951802;
    public static final int equipment_info_4g_carrier = 2131951803;
    public static final int equipment_info_about = 2131951804;
    public static final int equipment_info_ethernet = 2131951805;
    public static final int equipment_info_ethernet_ip = 2131951806;
    public static final int equipment_info_ip_address = 2131951807;
    public static final int equipment_info_mac = 2131951808;
    public static final int equipment_info_mcu = 2131951809;
    public static final int equipment_info_mod = 2131951810;
    public static final int equipment_info_name = 2131951811;
    public static final int equipment_info_nid = 2131951812;
    public static final int equipment_info_sdcard = 2131951813;
    public static final int equipment_info_signal_quality = 2131951814;
    public static final int equipment_info_tz = 2131951815;
    public static final int equipment_info_update_name = 2131951816;
    public static final int equipment_info_version = 2131951817;
    public static final int equipment_info_wifi_name = 2131951818;
    public static final int equipment_net_info = 2131951819;
    public static final int equipment_orecord_too_short = 2131951820;
    public static final int equipment_other_err = 2131951821;
    public static final int equipment_other_intercom = 2131951822;
    public static final int equipment_record_saved = 2131951823;
    public static final int equipment_rocker_calibrate = 2131951824;
    public static final int equipment_rocker_guard = 2131951825;
    public static final int equipment_rocker_guard_off = 2131951826;
    public static final int equipment_rocker_guard_on = 2131951827;
    public static final int equipment_rocker_max_angle = 2131951828;
    public static final int equipment_rocker_max_preset = 2131951829;
    public static final int equipment_rocker_preset = 2131951830;
    public static final int equipment_select_des = 2131951831;
    public static final int equipment_share_delete_des = 2131951832;
    public static final int equipment_version = 2131951833;
    public static final int equipmentv_info_update_name_hint = 2131951834;
    public static final int error_a11y_label = 2131951835;
    public static final int error_icon_content_description = 2131951836;
    public static final int event = 2131951837;
    public static final int exposed_dropdown_menu_content_description = 2131951838;
    public static final int fab_transformation_scrim_behavior = 2131951839;
    public static final int fab_transformation_sheet_behavior = 2131951840;
    public static final int failed_get_permission = 2131951841;
    /**
     * The five loading texts take consecutive ids, 2131951842 through 2131951846. Choosing one as
     * fake_loading_1 plus (n minus 1) works for n from 1 to 5. At n = 6 it yields 2131951847,
     * which is far, so any index used this way must stay within 1 to 5.
     */
    public static final int fake_loading_1 = 2131951842;
    public static final int fake_loading_2 = 2131951843;
    public static final int fake_loading_3 = 2131951844;
    public static final int fake_loading_4 = 2131951845;
    public static final int fake_loading_5 = 2131951846;
    public static final int far = 2131951847;
    public static final int finish = 2131951849;
    public static final int google_service_enable_des_1 = 2131951850;
    public static final int google_service_enable_des_2 = 2131951851;
    public static final int hide_bottom_view_on_scroll_behavior = 2131951852;
    public static final int high = 2131951853;
    public static final int hms_apk_not_installed_hints = 2131951855;
    public static final int hms_bindfaildlg_message = 2131951856;
    public static final int hms_bindfaildlg_title = 2131951857;
    public static final int hms_confirm = 2131951858;
    public static final int hms_is_spoof = 2131951859;
    public static final int hms_push_channel = 2131951860;
    public static final int hms_spoof_hints = 2131951861;
    public static final int hours = 2131951862;
    /**
     * The numbers inside the http_code_ names have no link to the constant values. The order comes
     * from text sorting, not numeric order. http_code_401 (2131951865) comes before
     * http_code_4012_13 (2131951866) because it is a shorter prefix. http_code_429 (2131951881)
     * comes after http_code_4046 (2131951880) because '2' sorts after '0'. A lookup from a numeric
     * code to one of these ids needs an explicit mapping.
     */
    public static final int http_code_303 = 2131951863;
    public static final int http_code_304_5_6_7 = 2131951864;
    public static final int http_code_401 = 2131951865;
    public static final int http_code_4012_13 = 2131951866;
    public static final int http_code_4019 = 2131951867;
    public static final int http_code_4022 = 2131951868;
    public static final int http_code_4023 = 2131951869;
    public static final int http_code_4026 = 2131951870;
    public static final int http_code_4028 = 2131951871;
    public static final int http_code_4031 = 2131951872;
    public static final int http_code_4032 = 2131951873;
    public static final int http_code_4035 = 2131951874;
    public static final int http_code_4037 = 2131951875;
    public static final int http_code_4038 = 2131951876;
    public static final int http_code_4039 = 2131951877;
    public static final int http_code_4040 = 2131951878;
    public static final int http_code_4041 = 2131951879;
    public static final int http_code_4046 = 2131951880;
    public static final int http_code_429 = 2131951881;
    public static final int http_code_net = 2131951882;
    public static final int http_code_non_original_sim_card = 2131951883;
    public static final int http_code_other_1 = 2131951884;
    public static final int http_code_other_2 = 2131951885;
    public static final int icon_content_description = 2131951886;
    public static final int ijkplayer_dummy = 2131951887;
    public static final int img_does_not_exist = 2131951888;
    /**
     * iot_state_link_kick_off is 2131951889 and item_view_role_description is 2131951891, so
     * 2131951890 has no name here.
     */
    public static final int iot_state_link_kick_off = 2131951889;
    public static final int item_view_role_description = 2131951891;
    public static final int kefu = 2131951892;
    public static final int kefu_clear_all_chats = 2131951893;
    public static final int kefu_device_info = 2131951894;
    public static final int kefu_push_text = 2131951895;
    /**
     * A text sort puts _10 between _1 and _2: kefu_rebot_content_1 is 2131951896, _10 is
     * 2131951897, _2 is 2131951898. An index formula such as content_1 plus (n minus 1) returns
     * the wrong text from n = 2 on. For n = 10 it gives 2131951905, which is
     * kefu_rebot_device_info_has_been_send.
     */
    public static final int kefu_rebot_content_1 = 2131951896;
    public static final int kefu_rebot_content_10 = 2131951897;
    public static final int kefu_rebot_content_2 = 2131951898;
    public static final int kefu_rebot_content_3 = 2131951899;
    public static final int kefu_rebot_content_4 = 2131951900;
    public static final int kefu_rebot_content_5 = 2131951901;
    public static final int kefu_rebot_content_6 = 2131951902;
    public static final int kefu_rebot_content_7 = 2131951903;
    public static final int kefu_rebot_content_8 = 2131951904;
    public static final int kefu_rebot_content_9 = 2131951905;
    public static final int kefu_rebot_device_info_has_been_send = 2131951906;
    public static final int kefu_rebot_send_device_info = 2131951907;
    /**
     * kefu_rebot_title (2131951908) sorts before its numbered forms because it is their prefix.
     * The numbered titles then repeat the _1, _10, _2 ordering seen in the content constants:
     * title_1 is 2131951909, title_10 is 2131951910, title_2 is 2131951911.
     */
    public static final int kefu_rebot_title = 2131951908;
    public static final int kefu_rebot_title_1 = 2131951909;
    public static final int kefu_rebot_title_10 = 2131951910;
    public static final int kefu_rebot_title_2 = 2131951911;
    public static final int kefu_rebot_title_3 = 2131951912;
    public static final int kefu_rebot_title_4 = 2131951913;
    public static final int kefu_rebot_title_5 = 2131951914;
    public static final int kefu_rebot_title_6 = 2131951915;
    public static final int kefu_rebot_title_7 = 2131951916;
    public static final int kefu_rebot_title_8 = 2131951917;
    public static final int kefu_rebot_title_9 = 2131951918;
    /**
     * kefu_rebot_title_may (2131951919) follows kefu_rebot_title_9 (2131951918) because a letter
     * sorts after every digit. Counting up from title_1 past ten entries therefore reaches a name
     * that is not a numbered title.
     */
    public static final int kefu_rebot_title_may = 2131951919;
    public static final int kefu_solved = 2131951920;
    public static final int kefu_unsolved = 2131951921;
    public static final int lives = 2131951922;
    public static final int loading = 2131951923;
    /**
     * login_policy is 2131951926, three above loading (2131951923), so 2131951924 and 2131951925
     * have no constant here.
     */
    public static final int login_policy = 2131951926;
    public static final int login_policy_des = 2131951927;
    public static final int low = 2131951928;
    /**
     * The m3_sys_motion_easing_ group holds eleven consecutive ids, 2131951929 through 2131951939.
     * They are strings like the rest, so they are read with the same string lookup even though the
     * names mention easing and path data.
     */
    public static final int m3_sys_motion_easing_emphasized = 2131951929;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131951930;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131951931;
    public static final int m3_sys_motion_easing_emphasized_path_data = 2131951932;
    public static final int m3_sys_motion_easing_legacy = 2131951933;
    public static final int m3_sys_motion_easing_legacy_accelerate = 2131951934;
    public static final int m3_sys_motion_easing_legacy_decelerate = 2131951935;
    public static final int m3_sys_motion_easing_linear = 2131951936;
    public static final int m3_sys_motion_easing_standard = 2131951937;
    public static final int m3_sys_motion_easing_standard_accelerate = 2131951938;
    public static final int m3_sys_motion_easing_standard_decelerate = 2131951939;
    public static final int material_clock_display_divider = 2131951940;
    public static final int material_clock_toggle_content_description = 2131951941;
    public static final int material_hour_selection = 2131951942;
    public static final int material_hour_suffix = 2131951943;
    public static final int material_minute_selection = 2131951944;
    public static final int material_minute_suffix = 2131951945;
    public static final int material_motion_easing_accelerated = 2131951946;
    public static final int material_motion_easing_decelerated = 2131951947;
    public static final int material_motion_easing_emphasized = 2131951948;
    public static final int material_motion_easing_linear = 2131951949;
    public static final int material_motion_easing_standard = 2131951950;
    public static final int material_slider_range_end = 2131951951;
    public static final int material_slider_range_start = 2131951952;
    public static final int material_timepicker_am = 2131951953;
    public static final int material_timepicker_clock_mode_description = 2131951954;
    public static final int material_timepicker_hour = 2131951955;
    public static final int material_timepicker_minute = 2131951956;
    public static final int material_timepicker_pm = 2131951957;
    public static final int material_timepicker_select_time = 2131951958;
    public static final int material_timepicker_text_input_mode_description = 2131951959;
    /**
     * mess_center is 2131951960 and message_type_button_detect is 2131951962, so 2131951961 is
     * skipped. Likewise mobile (2131951969) and mtrl_badge_numberless_content_description
     * (2131951971) skip 2131951970.
     */
    public static final int mess_center = 2131951960;
    public static final int message_type_button_detect = 2131951962;
    public static final int message_type_mobile_sensor = 2131951963;
    public static final int message_type_no_equipment_des = 2131951964;
    public static final int messages = 2131951965;
    public static final int middle = 2131951966;
    public static final int mine = 2131951967;
    public static final int minutes = 2131951968;
    public static final int mobile = 2131951969;
    public static final int mtrl_badge_numberless_content_description = 2131951971;
    public static final int mtrl_checkbox_button_icon_path_checked = 2131951972;
    public static final int mtrl_checkbox_button_icon_path_group_name = 2131951973;
    public static final int mtrl_checkbox_button_icon_path_indeterminate = 2131951974;
    public static final int mtrl_checkbox_button_icon_path_name = 2131951975;
    public static final int mtrl_checkbox_button_path_checked = 2131951976;
    public static final int mtrl_checkbox_button_path_group_name = 2131951977;
    public static final int mtrl_checkbox_button_path_name = 2131951978;
    public static final int mtrl_checkbox_button_path_unchecked = 2131951979;
    public static final int mtrl_checkbox_state_description_checked = 2131951980;
    public static final int mtrl_checkbox_state_description_indeterminate = 2131951981;
    public static final int mtrl_checkbox_state_description_unchecked = 2131951982;
    public static final int mtrl_chip_close_icon_content_description = 2131951983;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131951984;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131951985;
    public static final int mtrl_picker_a11y_next_month = 2131951986;
    public static final int mtrl_picker_a11y_prev_month = 2131951987;
    public static final int mtrl_picker_announce_current_selection = 2131951988;
    public static final int mtrl_picker_cancel = 2131951989;
    public static final int mtrl_picker_confirm = 2131951990;
    public static final int mtrl_picker_date_header_selected = 2131951991;
    public static final int mtrl_picker_date_header_title = 2131951992;
    public static final int mtrl_picker_date_header_unselected = 2131951993;
    public static final int mtrl_picker_day_of_week_column_header = 2131951994;
    public static final int mtrl_picker_invalid_format = 2131951995;
    public static final int mtrl_picker_invalid_format_example = 2131951996;
    public static final int mtrl_picker_invalid_format_use = 2131951997;
    public static final int mtrl_picker_invalid_range = 2131951998;
    public static final int mtrl_picker_navigate_to_year_description = 2131951999;
    public static final int mtrl_picker_out_of_range = 2131952000;
    public static final int mtrl_picker_range_header_only_end_selected = 2131952001;
    public static final int mtrl_picker_range_header_only_start_selected = 2131952002;
    public static final int mtrl_picker_range_header_selected = 2131952003;
    public static final int mtrl_picker_range_header_title = 2131952004;
    public static final int mtrl_picker_range_header_unselected = 2131952005;
    public static final int mtrl_picker_save = 2131952006;
    public static final int mtrl_picker_text_input_date_hint = 2131952007;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131952008;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131952009;
    public static final int mtrl_picker_text_input_day_abbr = 2131952010;
    public static final int mtrl_picker_text_input_month_abbr = 2131952011;
    public static final int mtrl_picker_text_input_year_abbr = 2131952012;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131952013;
    public static final int mtrl_picker_toggle_to_day_selection = 2131952014;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131952015;
    public static final int mtrl_picker_toggle_to_year_selection = 2131952016;
    public static final int mtrl_switch_thumb_group_name = 2131952017;
    public static final int mtrl_switch_thumb_path_checked = 2131952018;
    public static final int mtrl_switch_thumb_path_morphing = 2131952019;
    public static final int mtrl_switch_thumb_path_name = 2131952020;
    public static final int mtrl_switch_thumb_path_pressed = 2131952021;
    public static final int mtrl_switch_thumb_path_unchecked = 2131952022;
    public static final int mtrl_switch_track_decoration_path = 2131952023;
    public static final int mtrl_switch_track_path = 2131952024;
    public static final int mtrl_timepicker_cancel = 2131952025;
    public static final int mtrl_timepicker_confirm = 2131952026;
    public static final int my_4g = 2131952027;
    public static final int my_cloud = 2131952028;
    public static final int my_push = 2131952029;
    public static final int my_service = 2131952030;
    public static final int nav_app_bar_navigate_up_description = 2131952031;
    public static final int nav_app_bar_open_drawer_description = 2131952032;
    public static final int near = 2131952033;
    public static final int next = 2131952034;
    /**
     * The ids skip values around here: next is 2131952034 and no is 2131952036. no_mess
     * (2131952040) and no_sd (2131952042) skip 2131952041, and off at 2131952045 follows no_sd
     * with two unused numbers between.
     */
    public static final int no = 2131952036;
    public static final int no_chosen = 2131952037;
    public static final int no_data = 2131952038;
    public static final int no_equipment = 2131952039;
    public static final int no_mess = 2131952040;
    public static final int no_sd = 2131952042;
    public static final int off = 2131952045;
    public static final int offline = 2131952046;
    public static final int ok = 2131952047;
    public static final int on = 2131952048;
    public static final int online = 2131952049;
    public static final int pass_confirm_hint = 2131952050;
    public static final int pass_hint = 2131952051;
    public static final int password_toggle_content_description = 2131952052;
    public static final int path_password_eye = 2131952053;
    public static final int path_password_eye_mask_strike_through = 2131952054;
    public static final int path_password_eye_mask_visible = 2131952055;
    public static final int path_password_strike_through = 2131952056;
    public static final int pay_ali_err = 2131952057;
    public static final int pay_err = 2131952058;
    public static final int pay_free = 2131952059;
    public static final int pay_free_err = 2131952060;
    public static final int pay_free_success = 2131952061;
    public static final int pay_net_err = 2131952062;
    public static final int pay_refund = 2131952063;
    public static final int pay_refund_des_1 = 2131952064;
    public static final int pay_repay = 2131952065;
    public static final int pay_return = 2131952066;
    public static final int pay_success = 2131952067;
    public static final int pay_success_des_1 = 2131952068;
    public static final int pay_view_cloud = 2131952069;
    public static final int pay_warn = 2131952070;
    public static final int pay_warn_des_1 = 2131952071;
    public static final int pay_wx_err_1 = 2131952072;
    public static final int pay_wx_err_2 = 2131952073;
    public static final int phone_album = 2131952074;
    public static final int phone_photo = 2131952075;
    public static final int phone_video = 2131952076;
    public static final int photo_saved = 2131952077;
    /**
     * photo_saved is 2131952077 and picture_all_audio is 2131952079, leaving 2131952078 unnamed.
     * The picture_ group then runs without a break from 2131952079 to picture_warning at
     * 2131952139.
     */
    public static final int picture_all_audio = 2131952079;
    public static final int picture_audio = 2131952080;
    public static final int picture_audio_empty = 2131952081;
    public static final int picture_audio_error = 2131952082;
    public static final int picture_camera = 2131952083;
    public static final int picture_camera_roll = 2131952084;
    public static final int picture_camera_roll_num = 2131952085;
    public static final int picture_cancel = 2131952086;
    /**
     * picture_choose_limit_seconds, picture_choose_max_seconds and picture_choose_min_seconds are
     * ordered by the words limit, max and min, at 2131952087, 2131952088 and 2131952089. The ids
     * carry no ordering of the limits themselves.
     */
    public static final int picture_choose_limit_seconds = 2131952087;
    public static final int picture_choose_max_seconds = 2131952088;
    public static final int picture_choose_min_seconds = 2131952089;
    public static final int picture_completed = 2131952090;
    public static final int picture_confirm = 2131952091;
    public static final int picture_data_exception = 2131952092;
    public static final int picture_data_null = 2131952093;
    public static final int picture_done = 2131952094;
    public static final int picture_done_front_num = 2131952095;
    public static final int picture_empty = 2131952096;
    public static final int picture_empty_audio_title = 2131952097;
    public static final int picture_empty_title = 2131952098;
    public static final int picture_error = 2131952099;
    public static final int picture_gif_tag = 2131952100;
    public static final int picture_go_setting = 2131952101;
    public static final int picture_jurisdiction = 2131952102;
    public static final int picture_know = 2131952103;
    public static final int picture_long_chart = 2131952104;
    public static final int picture_message_audio_max_num = 2131952105;
    public static final int picture_message_max_num = 2131952106;
    public static final int picture_message_video_max_num = 2131952107;
    public static final int picture_min_img_num = 2131952108;
    public static final int picture_min_video_num = 2131952109;
    public static final int picture_not_crop_data = 2131952110;
    public static final int picture_original_image = 2131952111;
    public static final int picture_pause_audio = 2131952112;
    public static final int picture_photo_camera = 2131952113;
    public static final int picture_photo_pictures = 2131952114;
    public static final int picture_photo_recording = 2131952115;
    public static final int picture_photograph = 2131952116;
    public static final int picture_play_audio = 2131952117;
    public static final int picture_please = 2131952118;
    public static final int picture_please_select = 2131952119;
    public static final int picture_preview = 2131952120;
    public static final int picture_preview_image_num = 2131952121;
    public static final int picture_preview_num = 2131952122;
    public static final int picture_prompt = 2131952123;
    public static final int picture_prompt_content = 2131952124;
    public static final int picture_quit_audio = 2131952125;
    public static final int picture_record_video = 2131952126;
    public static final int picture_recording_time_is_short = 2131952127;
    public static final int picture_rule = 2131952128;
    public static final int picture_save_error = 2131952129;
    public static final int picture_save_success = 2131952130;
    public static final int picture_select = 2131952131;
    public static final int picture_send = 2131952132;
    public static final int picture_send_num = 2131952133;
    public static final int picture_stop_audio = 2131952134;
    public static final int picture_take_picture = 2131952135;
    public static final int picture_tape = 2131952136;
    public static final int picture_video_error = 2131952137;
    public static final int picture_video_toast = 2131952138;
    public static final int picture_warning = 2131952139;
    public static final int play_again = 2131952140;
    /**
     * The pref_key_ names are string resources like every other entry. Their ids run consecutively
     * from 2131952141 to 2131952151, and whatever these strings hold must be read through the
     * string lookup, not taken from the id.
     */
    public static final int pref_key_enable_background_play = 2131952141;
    public static final int pref_key_enable_detached_surface_texture = 2131952142;
    public static final int pref_key_enable_no_view = 2131952143;
    public static final int pref_key_enable_surface_view = 2131952144;
    public static final int pref_key_media_codec_handle_resolution_change = 2131952145;
    public static final int pref_key_pixel_format = 2131952146;
    public static final int pref_key_player = 2131952147;
    public static final int pref_key_using_media_codec = 2131952148;
    public static final int pref_key_using_media_codec_auto_rotate = 2131952149;
    public static final int pref_key_using_mediadatasource = 2131952150;
    public static final int pref_key_using_opensl_es = 2131952151;
    public static final int privacy_polocy = 2131952152;
    public static final int prompt = 2131952153;
    public static final int ptz_calibration_auto = 2131952154;
    public static final int ptz_calibration_comfirm = 2131952155;
    public static final int ptz_calibration_completed = 2131952156;
    public static final int ptz_calibration_failed = 2131952157;
    public static final int ptz_calibration_finish = 2131952158;
    public static final int ptz_calibration_finish_tips = 2131952159;
    public static final int ptz_calibration_manual = 2131952160;
    public static final int ptz_calibration_reset = 2131952161;
    public static final int ptz_calibration_tips_1 = 2131952162;
    public static final int ptz_calibrationing = 2131952163;
    public static final int ptz_fingertracking_Processing = 2131952164;
    public static final int ptz_fingertracking_success = 2131952165;
    public static final int push = 2131952166;
    public static final int push_cat_body = 2131952167;
    public static final int push_cat_head = 2131952168;
    public static final int push_disturb_accept = 2131952169;
    public static final int push_disturb_reject = 2131952170;
    public static final int push_disturb_sub_title = 2131952171;
    public static final int push_disturb_title = 2131952172;
    public static final int push_disturb_title_close = 2131952173;
    public static final int push_mess_button_detect = 2131952174;
    public static final int push_mess_equipment_alarm = 2131952175;
    public static final int push_mess_lowpower_alarm = 2131952176;
    public static final int push_mess_mobile_sensor = 2131952177;
    public static final int push_mess_share = 2131952178;
    public static final int push_mess_share_title = 2131952179;
    public static final int push_mess_sos_on = 2131952180;
    public static final int push_mess_unshare = 2131952181;
    public static final int push_type_all = 2131952182;
    public static final int push_type_all_time = 2131952183;
    public static final int push_type_button_detect = 2131952184;
    public static final int push_type_equipment_alarm = 2131952185;
    public static final int push_type_equipment_up = 2131952186;
    public static final int push_type_lowpower_alarm = 2131952187;
    public static final int push_type_mobile_sensor = 2131952188;
    public static final int push_type_sos_on = 2131952189;
    /**
     * refresh is 2131952193, four above push_type_sos_on (2131952189), so three values in between
     * are unnamed here. retry (2131952219) and save (2131952223) also follow gaps, after rejected
     * (2131952217) and retry respectively.
     */
    public static final int refresh = 2131952193;
    public static final int register = 2131952194;
    public static final int register_by_verify = 2131952195;
    public static final int register_country = 2131952196;
    public static final int register_des_1 = 2131952197;
    public static final int register_email_hint = 2131952198;
    public static final int register_email_verify_err = 2131952199;
    public static final int register_phone_hint = 2131952200;
    public static final int register_phone_verify_err = 2131952201;
    public static final int register_set_pass = 2131952202;
    public static final int register_set_pass_failed = 2131952203;
    public static final int register_set_pass_success = 2131952204;
    public static final int register_verify_by_account = 2131952205;
    public static final int register_verify_code_des_1 = 2131952206;
    public static final int register_verify_code_email_des_2 = 2131952207;
    public static final int register_verify_code_phone_des_2 = 2131952208;
    public static final int register_verify_des_2 = 2131952209;
    public static final int register_verify_des_3 = 2131952210;
    public static final int register_verify_email_des_1 = 2131952211;
    public static final int register_verify_phone_des_1 = 2131952212;
    public static final int register_verify_resend_des_1 = 2131952213;
    public static final int register_verify_resend_des_2 = 2131952214;
    public static final int register_verify_send = 2131952215;
    public static final int reject = 2131952216;
    public static final int rejected = 2131952217;
    public static final int retry = 2131952219;
    public static final int save = 2131952223;
    public static final int scankit_confirm = 2131952224;
    public static final int scankit_light = 2131952225;
    public static final int scankit_light_off = 2131952226;
    public static final int scankit_no_code_tip = 2131952227;
    public static final int scankit_scan_tip = 2131952228;
    public static final int scankit_talkback_back = 2131952229;
    public static final int scankit_talkback_photo = 2131952230;
    public static final int scankit_title = 2131952231;
    public static final int scankit_title_all = 2131952232;
    public static final int scankit_title_all_level_two = 2131952233;
    public static final int scankit_title_qr = 2131952234;
    public static final int scankit_title_qr_level_two = 2131952235;
    /**
     * sd_format is 2131952237 while scankit_title_qr_level_two is 2131952235, so 2131952236 is
     * skipped. The sd_format_ entries then run consecutively up to sd_record_seek_tips at
     * 2131952247.
     */
    public static final int sd_format = 2131952237;
    public static final int sd_format_des_1 = 2131952238;
    public static final int sd_format_des_2 = 2131952239;
    public static final int sd_format_err = 2131952240;
    public static final int sd_format_err_2 = 2131952241;
    /**
     * The suffix digits are not offsets: sd_format_err_2 is 2131952241 and sd_format_err_6 is
     * 2131952242, adjacent despite 2 and 6. Code that maps an error number to one of these needs a
     * table keyed by that number, not arithmetic on the id.
     */
    public static final int sd_format_err_6 = 2131952242;
    public static final int sd_format_start = 2131952243;
    public static final int sd_format_success = 2131952244;
    public static final int sd_formatting = 2131952245;
    public static final int sd_record_play_tips = 2131952246;
    public static final int sd_record_seek_tips = 2131952247;
    public static final int search_menu_title = 2131952248;
    public static final int select_all = 2131952249;
    public static final int select_country = 2131952250;
    /**
     * select_country is 2131952250 and service_agreement is 2131952252, so 2131952251 has no name
     * here.
     */
    public static final int service_agreement = 2131952252;
    public static final int setting = 2131952253;
    public static final int setting_acousto_optic = 2131952254;
    public static final int setting_alarm_all = 2131952255;
    public static final int setting_all_day_success = 2131952256;
    public static final int setting_all_time = 2131952257;
    public static final int setting_all_time_info = 2131952258;
    public static final int setting_anti_flicker = 2131952259;
    /**
     * setting_anti_flicker_50 (2131952260) and setting_anti_flicker_60 (2131952261) are adjacent
     * ids. The 50 and 60 in the names are not stored anywhere in the value, so the frequency
     * cannot be recovered from the id.
     */
    public static final int setting_anti_flicker_50 = 2131952260;
    public static final int setting_anti_flicker_60 = 2131952261;
    public static final int setting_anti_flicker_info = 2131952262;
    public static final int setting_anti_flicker_remark = 2131952263;
    public static final int setting_battery_chargend = 2131952264;
    public static final int setting_battery_charging = 2131952265;
    public static final int setting_battery_lowpower = 2131952266;
    public static final int setting_battery_normal = 2131952267;
    public static final int setting_battery_remain = 2131952268;
    public static final int setting_battery_state = 2131952269;
    public static final int setting_battery_usb = 2131952270;
    public static final int setting_consumption = 2131952271;
    /**
     * The four definition names sort as text, so their ids run 4k (2131952272), fhd (2131952273),
     * hd (2131952274), sd (2131952275). This is not a ranking by resolution. Code that compares
     * these ids to decide which quality is higher would get a meaningless result.
     */
    public static final int setting_definition_4k = 2131952272;
    public static final int setting_definition_fhd = 2131952273;
    public static final int setting_definition_hd = 2131952274;
    public static final int setting_definition_sd = 2131952275;
    public static final int setting_failed = 2131952276;
    public static final int setting_flip_info = 2131952277;
    public static final int setting_full_color = 2131952278;
    public static final int setting_hang_upsise_down = 2131952279;
    public static final int setting_human_indicator = 2131952280;
    public static final int setting_indicator_info = 2131952281;
    public static final int setting_infrared = 2131952282;
    public static final int setting_led = 2131952283;
    public static final int setting_lowpower_protect = 2131952284;
    public static final int setting_lowpower_protect_alltime_sub = 2131952285;
    public static final int setting_lowpower_protect_auto_sub = 2131952286;
    /**
     * The three mode names sort alphabetically as alltime, auto and normal, at 2131952287,
     * 2131952288 and 2131952289. The _sub descriptions sit elsewhere in the run, at 2131952285,
     * 2131952286 and 2131952290, so a mode's title and its description are not a fixed distance
     * apart.
     */
    public static final int setting_lowpower_protect_mode_alltime = 2131952287;
    public static final int setting_lowpower_protect_mode_auto = 2131952288;
    public static final int setting_lowpower_protect_mode_normal = 2131952289;
    public static final int setting_lowpower_protect_normal_sub = 2131952290;
    public static final int setting_lowpower_protect_sub = 2131952291;
    public static final int setting_lowpower_protect_tips = 2131952292;
    public static final int setting_night_mode = 2131952293;
    public static final int setting_night_mode_info = 2131952294;
    public static final int setting_person_track = 2131952295;
    public static final int setting_pir = 2131952296;
    public static final int setting_pir_all = 2131952297;
    public static final int setting_pir_human = 2131952298;
    public static final int setting_pir_push = 2131952299;
    public static final int setting_push = 2131952300;
    public static final int setting_push_all = 2131952301;
    public static final int setting_push_call = 2131952302;
    public static final int setting_push_low_power = 2131952303;
    public static final int setting_push_pir = 2131952304;
    public static final int setting_sl_allday = 2131952305;
    public static final int setting_sl_allday_info = 2131952306;
    public static final int setting_sl_allday_night = 2131952307;
    public static final int setting_sl_color = 2131952308;
    public static final int setting_sl_color_night = 2131952309;
    public static final int setting_sl_color_night_sub = 2131952310;
    public static final int setting_sl_color_smart = 2131952311;
    public static final int setting_sl_color_smart_info = 2131952312;
    public static final int setting_sl_ir = 2131952313;
    public static final int setting_sl_ir_info = 2131952314;
    public static final int setting_sl_night = 2131952315;
    public static final int setting_sl_night_info = 2131952316;
    public static final int setting_sl_night_sound = 2131952317;
    public static final int setting_success = 2131952318;
    public static final int setting_system = 2131952319;
    public static final int setting_video_flip = 2131952320;
    public static final int setting_volume = 2131952321;
    public static final int share = 2131952322;
    public static final int share_1 = 2131952323;
    public static final int share_btn = 2131952324;
    public static final int share_des_1 = 2131952325;
    public static final int share_equipment = 2131952326;
    public static final int share_err = 2131952327;
    public static final int share_faled = 2131952328;
    public static final int share_from_others = 2131952329;
    public static final int share_hint = 2131952330;
    public static final int share_invite_des = 2131952331;
    public static final int share_success = 2131952332;
    public static final int share_title = 2131952333;
    public static final int sim_expired = 2131952334;
    public static final int sim_recharge = 2131952335;
    /**
     * sim_will_expire_days (2131952336), sim_will_expire_hour (2131952337) and
     * sim_will_expire_hours (2131952338) are three separate ids. Choosing between the hour and
     * hours forms is up to the calling code, as this class offers no plural lookup.
     */
    public static final int sim_will_expire_days = 2131952336;
    public static final int sim_will_expire_hour = 2131952337;
    public static final int sim_will_expire_hours = 2131952338;
    public static final int smart_camera = 2131952339;
    public static final int smart_doorbell = 2131952340;
    public static final int speak_permission_denied = 2131952341;
    public static final int srl_component_falsify = 2131952342;
    public static final int srl_content_empty = 2131952343;
    public static final int starlight_night_vision = 2131952344;
    public static final int status_bar_notification_info_overflow = 2131952345;
    /**
     * status_bar_notification_info_overflow is 2131952345 and stream_record is 2131952347,
     * skipping 2131952346. system_default_channel (2131952350) and ucrop_crop (2131952358) leave
     * seven values between them with no constant here.
     */
    public static final int stream_record = 2131952347;
    public static final int stream_screenshot = 2131952348;
    public static final int stream_speak = 2131952349;
    public static final int system_default_channel = 2131952350;
    public static final int ucrop_crop = 2131952358;
    public static final int ucrop_gif_tag = 2131952359;
    public static final int ucrop_label_edit_photo = 2131952360;
    public static final int ucrop_label_original = 2131952361;
    public static final int ucrop_menu_crop = 2131952362;
    public static final int ucrop_rotate = 2131952363;
    public static final int ucrop_scale = 2131952364;
    public static final int ui_load_fail = 2131952365;
    public static final int ui_load_more = 2131952366;
    public static final int ui_load_success = 2131952367;
    public static final int ui_loading = 2131952368;
    public static final int ui_more_loaded = 2131952369;
    public static final int ui_no_more_data = 2131952370;
    public static final int ui_pull_2_loading = 2131952371;
    public static final int ui_pull_2_refresh = 2131952372;
    public static final int ui_refresh_success = 2131952373;
    public static final int ui_refreshing = 2131952374;
    public static final int uirefresh_fail = 2131952375;
    public static final int unline = 2131952376;
    public static final int uploading_avatar_permission = 2131952377;
    public static final int ver_find_new = 2131952378;
    public static final int ver_title = 2131952379;
    /**
     * The suffixes 2, 38 and 39 are text, not offsets: ver_up_code_2 is 2131952380, ver_up_code_38
     * 2131952381, ver_up_code_39 2131952382. A numeric code from elsewhere has to be matched to
     * one of these by an explicit mapping.
     */
    public static final int ver_up_code_2 = 2131952380;
    public static final int ver_up_code_38 = 2131952381;
    public static final int ver_up_code_39 = 2131952382;
    public static final int ver_up_complete = 2131952383;
    public static final int ver_up_err_1 = 2131952384;
    public static final int ver_up_later = 2131952385;
    public static final int ver_up_lowpower = 2131952386;
    public static final int ver_up_now = 2131952387;
    public static final int ver_up_ota_err_down = 2131952388;
    public static final int ver_uping = 2131952389;
    public static final int ver_uping_des = 2131952390;
    public static final int version = 2131952391;
    /**
     * version is 2131952391 and wifi is 2131952396, so four values in between have no name in this
     * class.
     */
    public static final int wifi = 2131952396;
    public static final int wifi_5g_tips = 2131952397;
    public static final int wifi_test = 2131952398;
    public static final int yes = 2131952399;
    public static final int zoom_calibration = 2131952400;
    public static final int zoom_calibration_complete = 2131952401;
    public static final int zoom_calibration_in_progress = 2131952402;
    public static final int zoom_calibration_tips = 2131952403;
    /**
     * Highest value in the class, 2131952404. From 2131951626 up to here the range spans 779
     * integers, but only 728 constants are declared. Code cannot treat every int between the
     * lowest and highest id as a valid string resource listed here.
     */
    public static final int zoom_calibration_tips_1 = 2131952404;

    /**
     * Private so no instance can be made; all members are static, so an object would carry
     * nothing.
     */
    private R$string() {
    }
}
