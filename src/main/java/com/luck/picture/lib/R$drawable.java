/*
 * Maps drawable names to fixed int ids. Each public static final int field binds one name, such as
 * pic_icon_back, to one number, and the class holds nothing else: no methods, no changing state
 * and no way to be instantiated. Every initializer is a constant expression, so Java treats each
 * field as a compile-time constant and copies its value into any class that reads it. A changed
 * value therefore reaches callers only after they are recompiled as well. The literals mix decimal
 * and hexadecimal, yet read top to bottom each value is larger than the one above it.
 */
package com.luck.picture.lib;

/**
 * Final with only a private constructor, so the class can be neither subclassed nor instantiated.
 * Callers read its fields statically, as R$drawable.ucrop_crop, and there is never an object to
 * pass around.
 */
public final class R$drawable {
  /**
   * The 79 fields prefixed abc_ run without a break from 2131230778 here to 2131230856 at
   * abc_vector_test, one step per field. Within this block only, a field's value is its zero-based
   * position in the block plus 2131230778; for example, abc_btn_check_material at position 3 is
   * 2131230781.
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
   * Last of the abc_ block. The next field jumps from 2131230856 to 2131230862, so 2131230857
   * through 2131230861 belong to no field in this class, and one id can never be found by adding
   * an offset to another across blocks.
   */
  public static final int abc_vector_test = 2131230856;
  
  /**
   * The eight btn_ fields fill 2131230862 through 2131230869 consecutively, closing the first of
   * four gaps in the class.
   */
  public static final int btn_checkbox_checked_mtrl = 2131230862;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230863;
  
  public static final int btn_checkbox_unchecked_mtrl = 2131230864;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230865;
  
  public static final int btn_radio_off_mtrl = 2131230866;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 2131230867;
  
  public static final int btn_radio_on_mtrl = 2131230868;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 2131230869;
  
  /**
   * After the btn_ block the numbers leap from 2131230869 to 2131231081, leaving 211 ids unused
   * here. The notification_ fields and notify_panel_notification_icon_bg then run consecutively up
   * to 2131231092.
   */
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
  
  /**
   * First hexadecimal literal. 0x7f080175 is 0x7f080000 plus 0x175, that is 2131230720 plus 373,
   * giving 2131231093. That is one more than notify_panel_notification_icon_bg above and one less
   * than pic_anim_progress below, so hex and decimal here are two spellings of one continuous
   * sequence.
   */
  public static final int pic_album_bg = 0x7f080175;
  
  public static final int pic_anim_progress = 2131231094;
  
  public static final int pic_audio_placeholder = 0x7f080177;
  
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
  
  /**
   * Same check for another hex literal: 0x7f080182 is 2131230720 plus 386, that is 2131231106,
   * between pic_checkbox_num_selector at 2131231105 and pic_dialog_custom_bg at 2131231107.
   */
  public static final int pic_checkbox_selector = 0x7f080182;
  
  public static final int pic_dialog_custom_bg = 2131231107;
  
  public static final int pic_dialog_shadow = 2131231108;
  
  public static final int pic_gif_tag = 2131231109;
  
  /**
   * From here through pic_icon_audio, seven hex literals, 0x7f080186 to 0x7f08018c, give the
   * consecutive values 2131231110 to 2131231116. pic_icon_audio_bg then continues in decimal at
   * 2131231117.
   */
  public static final int pic_ic_camera = 0x7f080186;
  
  public static final int pic_ic_flash_auto = 0x7f080187;
  
  public static final int pic_ic_flash_off = 0x7f080188;
  
  public static final int pic_ic_flash_on = 0x7f080189;
  
  public static final int pic_icon_arrow_down = 0x7f08018a;
  
  public static final int pic_icon_arrow_up = 0x7f08018b;
  
  public static final int pic_icon_audio = 0x7f08018c;
  
  public static final int pic_icon_audio_bg = 2131231117;
  
  public static final int pic_icon_back = 0x7f08018e;
  
  public static final int pic_icon_back_arrow = 2131231119;
  
  public static final int pic_icon_black_delete = 2131231120;
  
  public static final int pic_icon_blue_org_normal = 2131231121;
  
  public static final int pic_icon_camera = 2131231122;
  
  public static final int pic_icon_check = 2131231123;
  
  public static final int pic_icon_checked = 2131231124;
  
  public static final int pic_icon_close = 2131231125;
  
  /**
   * 0x7f080196 is 2131230720 plus 406, that is 2131231126, one below pic_icon_def at 2131231127.
   */
  public static final int pic_icon_data_error = 0x7f080196;
  
  public static final int pic_icon_def = 2131231127;
  
  public static final int pic_icon_def_qq = 2131231128;
  
  public static final int pic_icon_delete = 2131231129;
  
  public static final int pic_icon_delete_photo = 2131231130;
  
  public static final int pic_icon_grey_org_normal = 2131231131;
  
  public static final int pic_icon_more = 2131231132;
  
  public static final int pic_icon_no_data = 0x7f08019d;
  
  public static final int pic_icon_orange_arrow_down = 2131231134;
  
  public static final int pic_icon_orange_arrow_up = 2131231135;
  
  public static final int pic_icon_org_normal = 2131231136;
  
  public static final int pic_icon_org_selected = 2131231137;
  
  public static final int pic_icon_placeholder = 2131231138;
  
  public static final int pic_icon_progress = 2131231139;
  
  public static final int pic_icon_sel = 2131231140;
  
  public static final int pic_icon_sel_qq = 2131231141;
  
  public static final int pic_icon_shadow_bg = 2131231142;
  
  /**
   * 0x7f0801a7 is 2131230720 plus 423, that is 2131231143, between pic_icon_shadow_bg at
   * 2131231142 and pic_icon_video_play at 2131231144.
   */
  public static final int pic_icon_video = 0x7f0801a7;
  
  public static final int pic_icon_video_play = 2131231144;
  
  public static final int pic_icon_warning = 2131231145;
  
  public static final int pic_icon_wechat_check = 2131231146;
  
  public static final int pic_icon_wechat_down = 0x7f0801ab;
  
  public static final int pic_icon_wechat_up = 0x7f0801ac;
  
  public static final int pic_image_placeholder = 2131231149;
  
  public static final int pic_item_select_bg = 2131231150;
  
  public static final int pic_layer_progress = 2131231151;
  
  public static final int pic_num_oval = 0x7f0801b0;
  
  public static final int pic_num_oval_blue = 2131231153;
  
  public static final int pic_num_oval_blue_def = 2131231154;
  
  public static final int pic_orange_oval = 0x7f0801b3;
  
  public static final int pic_original_blue_checkbox = 2131231156;
  
  public static final int pic_original_checkbox = 2131231157;
  
  public static final int pic_original_wechat_checkbox = 0x7f0801b6;
  
  public static final int pic_original_wechat_normal = 2131231159;
  
  public static final int pic_original_wechat_selected = 2131231160;
  
  public static final int pic_preview_gallery_border_bg = 2131231161;
  
  public static final int pic_sb_thumb = 2131231162;
  
  public static final int pic_seek_bar_thumb_normal = 2131231163;
  
  public static final int pic_seek_bar_thumb_pressed = 2131231164;
  
  /**
   * The two hex literals here, 0x7f0801bd and 0x7f0801be, are 2131231165 and 2131231166. They
   * follow pic_seek_bar_thumb_pressed at 2131231164 and precede pic_view_normal at 2131231167.
   */
  public static final int pic_send_button_bg = 0x7f0801bd;
  
  public static final int pic_send_button_default_bg = 0x7f0801be;
  
  public static final int pic_view_normal = 2131231167;
  
  public static final int pic_view_press = 2131231168;
  
  public static final int pic_wechat_num_oval_normal = 2131231169;
  
  public static final int pic_wechat_num_oval_selected = 2131231170;
  
  public static final int pic_wechat_num_selector = 2131231171;
  
  /**
   * 0x7f0801c4 is 2131230720 plus 452, that is 2131231172, which closes the pic_ block. Those 80
   * fields span 2131231093 to 2131231172, exactly 80 values, so the block has no gap.
   */
  public static final int pic_wechat_select_cb = 0x7f0801c4;
  
  /**
   * The sequence jumps from 2131231172 to 2131231247, so the 74 numbers in between name no field
   * in this class.
   */
  public static final int test_level_drawable = 2131231247;
  
  /**
   * 2131231249 skips 2131231248. This is the only single-id gap in the class; the other three gaps
   * are 5, 211 and 74 ids wide.
   */
  public static final int tooltip_frame_dark = 2131231249;
  
  public static final int tooltip_frame_light = 2131231250;
  
  /**
   * The 22 ucrop_ fields run from 2131231251 to 2131231272, 22 values with no gap. The hex
   * literals inside the block land on the numbers their positions call for.
   */
  public static final int ucrop_crop = 2131231251;
  
  public static final int ucrop_gif_bg = 2131231252;
  
  public static final int ucrop_ic_angle = 2131231253;
  
  public static final int ucrop_ic_crop = 2131231254;
  
  public static final int ucrop_ic_crop_unselected = 2131231255;
  
  /**
   * 0x7f080218 is 2131230720 plus 536, that is 2131231256, one above ucrop_ic_crop_unselected at
   * 2131231255.
   */
  public static final int ucrop_ic_cross = 0x7f080218;
  
  public static final int ucrop_ic_default_video = 0x7f080219;
  
  public static final int ucrop_ic_done = 0x7f08021a;
  
  public static final int ucrop_ic_next = 2131231259;
  
  public static final int ucrop_ic_reset = 2131231260;
  
  public static final int ucrop_ic_rotate = 2131231261;
  
  public static final int ucrop_ic_rotate_unselected = 2131231262;
  
  public static final int ucrop_ic_scale = 2131231263;
  
  public static final int ucrop_ic_scale_unselected = 2131231264;
  
  /**
   * 0x7f080221 is 2131230720 plus 545, that is 2131231265, between ucrop_ic_scale_unselected at
   * 2131231264 and ucrop_rotate at 2131231266.
   */
  public static final int ucrop_oval_true = 0x7f080221;
  
  public static final int ucrop_rotate = 2131231266;
  
  public static final int ucrop_scale = 2131231267;
  
  public static final int ucrop_shadow_upside = 2131231268;
  
  public static final int ucrop_vector_ic_crop = 2131231269;
  
  public static final int ucrop_vector_loader = 2131231270;
  
  public static final int ucrop_vector_loader_animated = 2131231271;
  
  /**
   * Largest value in the class, 2131231272; the smallest is 2131230778 at the top. Because of the
   * four gaps, a number between those bounds need not name any field here.
   */
  public static final int ucrop_wrapper_controls_shape = 2131231272;
  
  /**
   * The only constructor, private and empty. It keeps other classes from creating instances with
   * new, and the class has no per-instance data that an object could hold.
   */
  private R$drawable() {}
}
