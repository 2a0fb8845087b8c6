package com.pritador.instasaverx;

/**
 * Each constant is a resource ID in the form 0xPPTTEEEE: PP is the package byte (0x7f for the
 * app's own resources), TT is the resource type byte (0x11 for every string here), and EEEE is the
 * entry index within that type. For example, abc_capital_off = 0x7f110006 splits into package
 * 0x7f, type 0x11 and entry 6. The IDs are static final int compile-time constants, so javac
 * copies them into every class that reads them. Changing a value here without recompiling those
 * classes leaves them holding the old number. The entries run in ascending alphabetical order by
 * name with no gaps, which means inserting a name shifts the index of every name after it. Code
 * that stores these numbers outside the process, in preferences, a database or an intent that
 * outlives an app update, can therefore point at a different string after a rebuild.
 */
public final class R$string {
  /**
   * Entry 0 of the string type. The first entry of each type always gets index 0x0000.
   */
  public static final int abc_action_bar_home_description = 0x7f110000;

  public static final int abc_action_bar_up_description = 0x7f110001;

  public static final int abc_action_menu_overflow_description = 0x7f110002;

  public static final int abc_action_mode_done = 0x7f110003;

  public static final int abc_activity_chooser_view_see_all = 0x7f110004;

  public static final int abc_activitychooserview_choose_application = 0x7f110005;

  public static final int abc_capital_off = 0x7f110006;

  public static final int abc_capital_on = 0x7f110007;

  public static final int abc_menu_alt_shortcut_label = 0x7f110008;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;

  public static final int abc_menu_delete_shortcut_label = 0x7f11000a;

  public static final int abc_menu_enter_shortcut_label = 0x7f11000b;

  public static final int abc_menu_function_shortcut_label = 0x7f11000c;

  public static final int abc_menu_meta_shortcut_label = 0x7f11000d;

  public static final int abc_menu_shift_shortcut_label = 0x7f11000e;

  public static final int abc_menu_space_shortcut_label = 0x7f11000f;

  public static final int abc_menu_sym_shortcut_label = 0x7f110010;

  public static final int abc_prepend_shortcut_label = 0x7f110011;

  public static final int abc_search_hint = 0x7f110012;

  public static final int abc_searchview_description_clear = 0x7f110013;

  public static final int abc_searchview_description_query = 0x7f110014;

  public static final int abc_searchview_description_search = 0x7f110015;

  public static final int abc_searchview_description_submit = 0x7f110016;

  public static final int abc_searchview_description_voice = 0x7f110017;

  public static final int abc_shareactionprovider_share_with = 0x7f110018;

  public static final int abc_shareactionprovider_share_with_application = 0x7f110019;

  public static final int abc_toolbar_collapse_description = 0x7f11001a;

  public static final int access_all_features = 0x7f11001b;

  public static final int action_back = 0x7f11001c;

  public static final int action_clear_search = 0x7f11001d;

  public static final int action_voice_search = 0x7f11001e;

  /**
   * This constant holds only the resource ID of the value, not the value itself. Reading the
   * actual text needs a Resources lookup such as getString(admob_application_id). The same applies
   * to every id, key and url name in this class.
   */
  public static final int admob_application_id = 0x7f11001f;

  public static final int admob_banner_addunit_id = 0x7f110020;

  public static final int admob_interstitial_id = 0x7f110021;

  public static final int admob_native_addunit_id = 0x7f110022;

  public static final int admob_reward_addunit_id = 0x7f110023;

  /**
   * These test names sit beside the real unit names as separate entries. Choosing between the two
   * happens wherever the IDs are read, not in this class.
   */
  public static final int admob_test_banner = 0x7f110024;

  public static final int admob_test_interstitial = 0x7f110025;

  public static final int admob_test_native = 0x7f110026;

  public static final int admob_test_reward_video = 0x7f110027;

  public static final int alert_message_ok = 0x7f110028;

  public static final int already_purchase = 0x7f110029;

  public static final int already_subscribed = 0x7f11002a;

  public static final int app_name = 0x7f11002b;

  public static final int appbar_scrolling_view_behavior = 0x7f11002c;

  public static final int applovin_banner_addunit_id = 0x7f11002d;

  public static final int applovin_interstitial_id = 0x7f11002e;

  public static final int applovin_key = 0x7f11002f;

  public static final int applovin_list_item_image_description = 0x7f110030;

  public static final int applovin_reward_addunit_id = 0x7f110031;

  public static final int bottom_sheet_behavior = 0x7f110032;

  public static final int bottomsheet_action_expand_halfway = 0x7f110033;

  public static final int button_download = 0x7f110034;

  public static final int character_counter_content_description = 0x7f110035;

  public static final int character_counter_overflowed_content_description = 0x7f110036;

  public static final int character_counter_pattern = 0x7f110037;

  public static final int check_network = 0x7f110038;

  public static final int chip_text = 0x7f110039;

  public static final int clear_text_end_icon_content_description = 0x7f11003a;

  /**
   * The name comes from a library, so its value is read through this ID by that library's code as
   * well as by the app. Renaming it breaks the lookup on that side even when the app itself still
   * compiles.
   */
  public static final int com_crashlytics_android_build_id = 0x7f11003b;

  public static final int common_google_play_services_unknown_issue = 0x7f11003c;

  public static final int default_web_client_id = 0x7f11003d;

  public static final int download_completed = 0x7f11003e;

  public static final int download_starting = 0x7f11003f;

  public static final int downloads = 0x7f110040;

  public static final int drawer_menu_downloads = 0x7f110041;

  public static final int drawer_menu_instagram = 0x7f110042;

  public static final int drawer_menu_logout = 0x7f110043;

  public static final int drawer_menu_timeline = 0x7f110044;

  public static final int empty_downloads_text = 0x7f110045;

  public static final int enjoy_all_features_with_best_experience = 0x7f110046;

  public static final int error_icon_content_description = 0x7f110047;

  public static final int error_msg_unknown = 0x7f110048;

  public static final int exo_controls_cc_disabled_description = 0x7f110049;

  public static final int exo_controls_cc_enabled_description = 0x7f11004a;

  public static final int exo_controls_custom_playback_speed = 0x7f11004b;

  public static final int exo_controls_fastforward_description = 0x7f11004c;

  public static final int exo_controls_fullscreen_enter_description = 0x7f11004d;

  public static final int exo_controls_fullscreen_exit_description = 0x7f11004e;

  public static final int exo_controls_hide = 0x7f11004f;

  public static final int exo_controls_next_description = 0x7f110050;

  public static final int exo_controls_overflow_hide_description = 0x7f110051;

  public static final int exo_controls_overflow_show_description = 0x7f110052;

  public static final int exo_controls_pause_description = 0x7f110053;

  public static final int exo_controls_play_description = 0x7f110054;

  public static final int exo_controls_playback_speed = 0x7f110055;

  public static final int exo_controls_playback_speed_normal = 0x7f110056;

  public static final int exo_controls_previous_description = 0x7f110057;

  public static final int exo_controls_repeat_all_description = 0x7f110058;

  public static final int exo_controls_repeat_off_description = 0x7f110059;

  public static final int exo_controls_repeat_one_description = 0x7f11005a;

  public static final int exo_controls_rewind_description = 0x7f11005b;

  public static final int exo_controls_seek_bar_description = 0x7f11005c;

  public static final int exo_controls_settings_description = 0x7f11005d;

  public static final int exo_controls_show = 0x7f11005e;

  public static final int exo_controls_shuffle_off_description = 0x7f11005f;

  public static final int exo_controls_shuffle_on_description = 0x7f110060;

  public static final int exo_controls_stop_description = 0x7f110061;

  public static final int exo_controls_time_placeholder = 0x7f110062;

  public static final int exo_controls_vr_description = 0x7f110063;

  public static final int exo_download_completed = 0x7f110064;

  public static final int exo_download_description = 0x7f110065;

  public static final int exo_download_downloading = 0x7f110066;

  public static final int exo_download_failed = 0x7f110067;

  public static final int exo_download_notification_channel_name = 0x7f110068;

  public static final int exo_download_removing = 0x7f110069;

  public static final int exo_item_list = 0x7f11006a;

  public static final int exo_track_bitrate = 0x7f11006b;

  public static final int exo_track_mono = 0x7f11006c;

  public static final int exo_track_resolution = 0x7f11006d;

  public static final int exo_track_role_alternate = 0x7f11006e;

  public static final int exo_track_role_closed_captions = 0x7f11006f;

  public static final int exo_track_role_commentary = 0x7f110070;

  public static final int exo_track_role_supplementary = 0x7f110071;

  public static final int exo_track_selection_auto = 0x7f110072;

  public static final int exo_track_selection_none = 0x7f110073;

  public static final int exo_track_selection_title_audio = 0x7f110074;

  public static final int exo_track_selection_title_text = 0x7f110075;

  public static final int exo_track_selection_title_video = 0x7f110076;

  public static final int exo_track_stereo = 0x7f110077;

  public static final int exo_track_surround = 0x7f110078;

  public static final int exo_track_surround_5_point_1 = 0x7f110079;

  public static final int exo_track_surround_7_point_1 = 0x7f11007a;

  public static final int exo_track_unknown = 0x7f11007b;

  public static final int exposed_dropdown_menu_content_description = 0x7f11007c;

  public static final int fab_transformation_scrim_behavior = 0x7f11007d;

  public static final int fab_transformation_sheet_behavior = 0x7f11007e;

  /**
   * This string is used as a notification channel ID. Once a channel is created on Android 8.0 or
   * later, the system keys it by this text, so changing the text creates a separate channel rather
   * than renaming the old one.
   */
  public static final int fetch_notification_default_channel_id = 0x7f11007f;

  public static final int fetch_notification_default_channel_name = 0x7f110080;

  public static final int fetch_notification_download_cancel = 0x7f110081;

  public static final int fetch_notification_download_complete = 0x7f110082;

  public static final int fetch_notification_download_downloading = 0x7f110083;

  public static final int fetch_notification_download_eta_hrs = 0x7f110084;

  public static final int fetch_notification_download_eta_min = 0x7f110085;

  public static final int fetch_notification_download_eta_sec = 0x7f110086;

  public static final int fetch_notification_download_failed = 0x7f110087;

  public static final int fetch_notification_download_pause = 0x7f110088;

  public static final int fetch_notification_download_paused = 0x7f110089;

  public static final int fetch_notification_download_resume = 0x7f11008a;

  public static final int fetch_notification_download_retry = 0x7f11008b;

  public static final int fetch_notification_download_starting = 0x7f11008c;

  public static final int file_already_downloaded_warning = 0x7f11008d;

  /**
   * As with the other google_ and gcm_ names below, these keys are read by name from string
   * resources, so the spelling of each name has to stay exactly as it is.
   */
  public static final int firebase_database_url = 0x7f11008e;

  public static final int friends = 0x7f11008f;

  public static final int gcm_defaultSenderId = 0x7f110090;

  public static final int google_api_key = 0x7f110091;

  public static final int google_app_id = 0x7f110092;

  public static final int google_crash_reporting_api_key = 0x7f110093;

  public static final int google_key = 0x7f110094;

  public static final int google_storage_bucket = 0x7f110095;

  public static final int hello_android = 0x7f110096;

  public static final int hello_world = 0x7f110097;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f110098;

  public static final int icon_content_description = 0x7f110099;

  public static final int item_view_role_description = 0x7f11009a;

  /**
   * Like the admob and applovin entries, this is an int handle to a string resource, and the key
   * text is not stored in this class.
   */
  public static final int kochava_sdk_key = 0x7f11009b;

  public static final int label_igtv = 0x7f11009c;

  public static final int label_story = 0x7f11009d;

  public static final int label_timeline = 0x7f11009e;

  public static final int like = 0x7f11009f;

  public static final int likes = 0x7f1100a0;

  public static final int material_clock_display_divider = 0x7f1100a1;

  public static final int material_clock_toggle_content_description = 0x7f1100a2;

  public static final int material_hour_selection = 0x7f1100a3;

  public static final int material_hour_suffix = 0x7f1100a4;

  public static final int material_minute_selection = 0x7f1100a5;

  public static final int material_minute_suffix = 0x7f1100a6;

  public static final int material_motion_easing_accelerated = 0x7f1100a7;

  public static final int material_motion_easing_decelerated = 0x7f1100a8;

  public static final int material_motion_easing_emphasized = 0x7f1100a9;

  public static final int material_motion_easing_linear = 0x7f1100aa;

  public static final int material_motion_easing_standard = 0x7f1100ab;

  public static final int material_slider_range_end = 0x7f1100ac;

  public static final int material_slider_range_start = 0x7f1100ad;

  public static final int material_timepicker_am = 0x7f1100ae;

  public static final int material_timepicker_clock_mode_description = 0x7f1100af;

  public static final int material_timepicker_hour = 0x7f1100b0;

  public static final int material_timepicker_minute = 0x7f1100b1;

  public static final int material_timepicker_pm = 0x7f1100b2;

  public static final int material_timepicker_select_time = 0x7f1100b3;

  public static final int material_timepicker_text_input_mode_description = 0x7f1100b4;

  public static final int mtrl_badge_numberless_content_description = 0x7f1100b5;

  public static final int mtrl_chip_close_icon_content_description = 0x7f1100b6;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1100b7;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1100b8;

  public static final int mtrl_picker_a11y_next_month = 0x7f1100b9;

  public static final int mtrl_picker_a11y_prev_month = 0x7f1100ba;

  public static final int mtrl_picker_announce_current_selection = 0x7f1100bb;

  public static final int mtrl_picker_cancel = 0x7f1100bc;

  public static final int mtrl_picker_confirm = 0x7f1100bd;

  public static final int mtrl_picker_date_header_selected = 0x7f1100be;

  public static final int mtrl_picker_date_header_title = 0x7f1100bf;

  public static final int mtrl_picker_date_header_unselected = 0x7f1100c0;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f1100c1;

  public static final int mtrl_picker_invalid_format = 0x7f1100c2;

  public static final int mtrl_picker_invalid_format_example = 0x7f1100c3;

  public static final int mtrl_picker_invalid_format_use = 0x7f1100c4;

  public static final int mtrl_picker_invalid_range = 0x7f1100c5;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f1100c6;

  public static final int mtrl_picker_out_of_range = 0x7f1100c7;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f1100c8;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f1100c9;

  public static final int mtrl_picker_range_header_selected = 0x7f1100ca;

  public static final int mtrl_picker_range_header_title = 0x7f1100cb;

  public static final int mtrl_picker_range_header_unselected = 0x7f1100cc;

  public static final int mtrl_picker_save = 0x7f1100cd;

  public static final int mtrl_picker_text_input_date_hint = 0x7f1100ce;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1100cf;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1100d0;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f1100d1;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f1100d2;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f1100d3;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1100d4;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f1100d5;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1100d6;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f1100d7;

  public static final int nav_app_bar_navigate_up_description = 0x7f1100d8;

  public static final int nav_app_bar_open_drawer_description = 0x7f1100d9;

  public static final int password_toggle_content_description = 0x7f1100da;

  public static final int path_password_eye = 0x7f1100db;

  public static final int path_password_eye_mask_strike_through = 0x7f1100dc;

  public static final int path_password_eye_mask_visible = 0x7f1100dd;

  public static final int path_password_strike_through = 0x7f1100de;

  public static final int permission_denied_warning = 0x7f1100df;

  public static final int press_me = 0x7f1100e0;

  public static final int project_id = 0x7f1100e1;

  public static final int purchase_fail = 0x7f1100e2;

  public static final int purchase_success = 0x7f1100e3;

  public static final int purchase_text = 0x7f1100e4;

  public static final int rate_us = 0x7f1100e5;

  public static final int recently = 0x7f1100e6;

  public static final int remove_all_ads = 0x7f1100e7;

  public static final int reward_ad_closed = 0x7f1100e8;

  /**
   * These are entries 0xe9 through 0xef, seven consecutive indices in alphabetical order. Their
   * numbering follows the same rule as every other entry.
   */
  public static final int s1 = 0x7f1100e9;

  public static final int s2 = 0x7f1100ea;

  public static final int s3 = 0x7f1100eb;

  public static final int s4 = 0x7f1100ec;

  public static final int s5 = 0x7f1100ed;

  public static final int s6 = 0x7f1100ee;

  public static final int s7 = 0x7f1100ef;

  public static final int screen_downloads_title = 0x7f1100f0;

  public static final int search_hint = 0x7f1100f1;

  public static final int search_menu_title = 0x7f1100f2;

  public static final int share_to = 0x7f1100f3;

  public static final int splash_getting_started = 0x7f1100f4;

  public static final int splash_login_now = 0x7f1100f5;

  public static final int splash_title = 0x7f1100f6;

  public static final int status_bar_notification_info_overflow = 0x7f1100f7;

  public static final int stories = 0x7f1100f8;

  public static final int sub_text = 0x7f1100f9;

  public static final int tap_to_reload = 0x7f1100fa;

  public static final int timeline = 0x7f1100fb;

  public static final int toast_google_service_error = 0x7f1100fc;

  public static final int toast_subscription_failed = 0x7f1100fd;

  public static final int toast_subscription_success = 0x7f1100fe;

  /**
   * This is the last entry, index 0xff = 255, so the class covers entries 0 through 255, which is
   * 256 strings in all. A new name sorting after this one would get 0x7f110100; the 16-bit entry
   * field still has room for it.
   */
  public static final int unlock_all_features = 0x7f1100ff;

  /**
   * The private constructor blocks instantiation, because the class exists only as a holder for
   * constants.
   */
  private R$string() {}
}
