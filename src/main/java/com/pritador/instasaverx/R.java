package com.pritador.instasaverx;

public final class R {
  /**
   * Holds the integer ids for every resource of the "id" type, one public static final int per name.
   * Each value is a compile-time constant, so javac copies it into every class that reads it instead
   * of loading it at run time. If a value here changes, all referencing classes must be recompiled
   * together with it, or they keep the old number and look up the wrong view or action.
   */
  public static final class id {
      /**
       * Values follow the standard Android resource id layout, 0xPPTTEEEE. This first value is
       * 2131361792 = 0x7F0A0000: package byte 0x7F, type byte 0x0A, entry index 0. Every entry below
       * shares the same upper 16 bits, and only the low 16-bit entry index grows.
       */
      public static final int ALT = 2131361792;
      /**
       * Entries are numbered consecutively with no gaps, in the same order the names appear. For
       * example, BOTTOM_END = ALT + 1 = 2131361793, and SHIFT = ALT + 7 = 2131361799. Inserting a
       * new name shifts the value of every later entry by one, so no caller may store or persist
       * these numbers across builds.
       */
      public static final int BOTTOM_END = 2131361793;
      public static final int BOTTOM_START = 2131361794;
      public static final int CTRL = 2131361795;
      public static final int FUNCTION = 2131361796;
      public static final int META = 2131361797;
      public static final int NO_DEBUG = 2131361798;
      public static final int SHIFT = 2131361799;
      public static final int SHOW_ALL = 2131361800;
      public static final int SHOW_PATH = 2131361801;
      public static final int SHOW_PROGRESS = 2131361802;
      public static final int SYM = 2131361803;
      public static final int TOP_END = 2131361804;
      public static final int TOP_START = 2131361805;
      /**
       * Order is plain character-code order, not case-insensitive. That is why all the all-caps
       * names (ALT through TOP_START, entries 0 to 13) come before the first lowercase name: 'Z'
       * (0x5A) sorts below 'a' (0x61). So accelerate lands at entry 14, which is 2131361806.
       */
      public static final int accelerate = 2131361806;
      public static final int accessibility_action_clickable_span = 2131361807;
      /**
       * Digit suffixes are compared as text, not as numbers. "_10" through "_19" sort between "_1"
       * and "_2", so accessibility_custom_action_2 gets entry 28 (2131361820), not entry 18. Code
       * that computes one of these ids by adding an offset to action_0 gets the wrong id. Each one
       * has to be read by name.
       */
      public static final int accessibility_custom_action_0 = 2131361808;
      public static final int accessibility_custom_action_1 = 2131361809;
      public static final int accessibility_custom_action_10 = 2131361810;
      public static final int accessibility_custom_action_11 = 2131361811;
      public static final int accessibility_custom_action_12 = 2131361812;
      public static final int accessibility_custom_action_13 = 2131361813;
      public static final int accessibility_custom_action_14 = 2131361814;
      public static final int accessibility_custom_action_15 = 2131361815;
      public static final int accessibility_custom_action_16 = 2131361816;
      public static final int accessibility_custom_action_17 = 2131361817;
      public static final int accessibility_custom_action_18 = 2131361818;
      public static final int accessibility_custom_action_19 = 2131361819;
      public static final int accessibility_custom_action_2 = 2131361820;
      public static final int accessibility_custom_action_20 = 2131361821;
      public static final int accessibility_custom_action_21 = 2131361822;
      public static final int accessibility_custom_action_22 = 2131361823;
      public static final int accessibility_custom_action_23 = 2131361824;
      public static final int accessibility_custom_action_24 = 2131361825;
      public static final int accessibility_custom_action_25 = 2131361826;
      public static final int accessibility_custom_action_26 = 2131361827;
      public static final int accessibility_custom_action_27 = 2131361828;
      public static final int accessibility_custom_action_28 = 2131361829;
      public static final int accessibility_custom_action_29 = 2131361830;
      public static final int accessibility_custom_action_3 = 2131361831;
      public static final int accessibility_custom_action_30 = 2131361832;
      public static final int accessibility_custom_action_31 = 2131361833;
      public static final int accessibility_custom_action_4 = 2131361834;
      public static final int accessibility_custom_action_5 = 2131361835;
      public static final int accessibility_custom_action_6 = 2131361836;
      public static final int accessibility_custom_action_7 = 2131361837;
      public static final int accessibility_custom_action_8 = 2131361838;
      public static final int accessibility_custom_action_9 = 2131361839;
      public static final int action0 = 2131361840;
      public static final int action_bar = 2131361841;
      public static final int action_bar_activity_content = 2131361842;
      public static final int action_bar_container = 2131361843;
      public static final int action_bar_root = 2131361844;
      public static final int action_bar_spinner = 2131361845;
      public static final int action_bar_subtitle = 2131361846;
      public static final int action_bar_title = 2131361847;
      public static final int action_container = 2131361848;
      public static final int action_context_bar = 2131361849;
      public static final int action_divider = 2131361850;
      public static final int action_image = 2131361851;
      public static final int action_menu_divider = 2131361852;
      public static final int action_menu_presenter = 2131361853;
      public static final int action_mode_bar = 2131361854;
      public static final int action_mode_bar_stub = 2131361855;
      public static final int action_mode_close_button = 2131361856;
      /**
       * Names such as action_searchFragment_to_userDetailFragment are kept exactly as declared. An
       * underscore (0x5F) sorts before lowercase letters, so action_mode_close_button comes before
       * action_searchFragment_to_userDetailFragment, and action_text falls between two of the
       * action_..._to_... entries.
       */
      public static final int action_searchFragment_to_userDetailFragment = 2131361857;
      public static final int action_text = 2131361858;
      public static final int action_userDetailFragment_to_downloadStoryDialogFragment = 2131361859;
      public static final int action_userDetailFragment_to_highlightFragment = 2131361860;
      public static final int action_userFeedFragment_to_downloadStoryDialogFragment = 2131361861;
      public static final int action_userFeedFragment_to_userDetailFragment = 2131361862;
      public static final int action_userFeedFragment_to_userListFragment = 2131361863;
      public static final int action_userListFragment_to_downloadStoryDialogFragment = 2131361864;
      public static final int action_userListFragment_to_searchFragment = 2131361865;
      public static final int action_userListFragment_to_userDetailFragment = 2131361866;
      public static final int action_userListFragment_to_userFeedFragment = 2131361867;
      /**
       * A name is declared only once here, even if the same id name is used in several resource
       * files. All uses of one name share this single number, so it identifies a name, not one
       * particular view instance.
       */
      public static final int actions = 2131361868;
      public static final int activity_chooser_view_content = 2131361869;
      public static final int ad_container = 2131361870;
      public static final int ad_controls_view = 2131361871;
      public static final int ad_notification_view = 2131361872;
      public static final int add = 2131361873;
      public static final int alertTitle = 2131361874;
      public static final int aligned = 2131361875;
      public static final int all = 2131361876;
      public static final int always = 2131361877;
      public static final int animateToEnd = 2131361878;
      public static final int animateToStart = 2131361879;
      public static final int appBar = 2131361880;
      public static final int app_name = 2131361881;
      public static final int arc = 2131361882;
      public static final int asConfigured = 2131361883;
      public static final int async = 2131361884;
      public static final int auto = 2131361885;
      public static final int autoComplete = 2131361886;
      public static final int autoCompleteToEnd = 2131361887;
      public static final int autoCompleteToStart = 2131361888;
      public static final int back_progress = 2131361889;
      public static final int background = 2131361890;
      public static final int banner_ad_view_container = 2131361891;
      public static final int banner_control_button = 2131361892;
      public static final int banner_control_view = 2131361893;
      public static final int bar = 2131361894;
      public static final int barrier = 2131361895;
      public static final int baseline = 2131361896;
      public static final int beginOnFirstDraw = 2131361897;
      public static final int beginning = 2131361898;
      public static final int blocking = 2131361899;
      public static final int body = 2131361900;
      public static final int bottom = 2131361901;
      public static final int bottomLine = 2131361902;
      public static final int bounce = 2131361903;
      public static final int browser_actions_header_text = 2131361904;
      public static final int browser_actions_menu_item_icon = 2131361905;
      public static final int browser_actions_menu_item_text = 2131361906;
      public static final int browser_actions_menu_items = 2131361907;
      public static final int browser_actions_menu_view = 2131361908;
      public static final int btn_delete = 2131361909;
      public static final int btn_download = 2131361910;
      public static final int btn_login = 2131361911;
      public static final int btn_open_insta = 2131361912;
      public static final int btn_repost = 2131361913;
      public static final int btn_share = 2131361914;
      /**
       * Uppercase letters inside a name also sort before lowercase ones. This is why buttonBack and
       * buttonClear come ahead of buttonPanel, but after btn_share, because 'u' sorts after 't'.
       */
      public static final int buttonBack = 2131361915;
      public static final int buttonClear = 2131361916;
      public static final int buttonPanel = 2131361917;
      public static final int buttonVoice = 2131361918;
      public static final int cache_measures = 2131361919;
      public static final int cancel_action = 2131361920;
      public static final int cancel_button = 2131361921;
      public static final int card = 2131361922;
      public static final int center = 2131361923;
      public static final int center_horizontal = 2131361924;
      public static final int center_vertical = 2131361925;
      public static final int chain = 2131361926;
      public static final int chains = 2131361927;
      public static final int checkbox = 2131361928;
      public static final int checked = 2131361929;
      public static final int chip = 2131361930;
      public static final int chip1 = 2131361931;
      public static final int chip2 = 2131361932;
      public static final int chip3 = 2131361933;
      public static final int chip_group = 2131361934;
      public static final int chronometer = 2131361935;
      public static final int circle_center = 2131361936;
      public static final int clear_text = 2131361937;
      public static final int clip_horizontal = 2131361938;
      public static final int clip_vertical = 2131361939;
      public static final int clockwise = 2131361940;
      public static final int close = 2131361941;
      public static final int collapseActionView = 2131361942;
      public static final int confirm_button = 2131361943;
      public static final int container = 2131361944;
      public static final int content = 2131361945;
      public static final int contentPanel = 2131361946;
      public static final int content_layout = 2131361947;
      public static final int contiguous = 2131361948;
      public static final int coordinator = 2131361949;
      public static final int cos = 2131361950;
      public static final int counterclockwise = 2131361951;
      public static final int cta = 2131361952;
      public static final int custom = 2131361953;
      public static final int customPanel = 2131361954;
      public static final int cut = 2131361955;
      public static final int date_picker_actions = 2131361956;
      public static final int decelerate = 2131361957;
      public static final int decelerateAndComplete = 2131361958;
      public static final int decor_content_parent = 2131361959;
      public static final int default_activity_button = 2131361960;
      public static final int deltaRelative = 2131361961;
      public static final int dependency_ordering = 2131361962;
      public static final int design_bottom_sheet = 2131361963;
      public static final int design_menu_item_action_area = 2131361964;
      public static final int design_menu_item_action_area_stub = 2131361965;
      public static final int design_menu_item_text = 2131361966;
      public static final int design_navigation_view = 2131361967;
      public static final int detailImageView = 2131361968;
      public static final int dialog_button = 2131361969;
      public static final int dimensions = 2131361970;
      public static final int direct = 2131361971;
      public static final int disableHome = 2131361972;
      public static final int disablePostScroll = 2131361973;
      public static final int disableScroll = 2131361974;
      public static final int disjoint = 2131361975;
      public static final int downloadStoryDialogFragment = 2131361976;
      public static final int downloadedFilesFragment = 2131361977;
      public static final int downloads_nav = 2131361978;
      public static final int dragDown = 2131361979;
      public static final int dragEnd = 2131361980;
      public static final int dragLeft = 2131361981;
      public static final int dragRight = 2131361982;
      public static final int dragStart = 2131361983;
      public static final int dragUp = 2131361984;
      public static final int drawer_layout = 2131361985;
      public static final int dropdown_menu = 2131361986;
      public static final int easeIn = 2131361987;
      public static final int easeInOut = 2131361988;
      public static final int easeOut = 2131361989;
      public static final int edit_query = 2131361990;
      public static final int elastic = 2131361991;
      public static final int end = 2131361992;
      public static final int endToStart = 2131361993;
      public static final int end_padder = 2131361994;
      public static final int enterAlways = 2131361995;
      public static final int enterAlwaysCollapsed = 2131361996;
      public static final int exitUntilCollapsed = 2131361997;
      public static final int exo_ad_overlay = 2131361998;
      public static final int exo_artwork = 2131361999;
      public static final int exo_audio_track = 2131362000;
      public static final int exo_basic_controls = 2131362001;
      public static final int exo_bottom_bar = 2131362002;
      public static final int exo_buffering = 2131362003;
      public static final int exo_center_controls = 2131362004;
      public static final int exo_check = 2131362005;
      public static final int exo_content_frame = 2131362006;
      public static final int exo_controller = 2131362007;
      public static final int exo_controller_placeholder = 2131362008;
      public static final int exo_controls_background = 2131362009;
      public static final int exo_duration = 2131362010;
      public static final int exo_error_message = 2131362011;
      public static final int exo_extra_controls = 2131362012;
      public static final int exo_extra_controls_scroll_view = 2131362013;
      public static final int exo_ffwd = 2131362014;
      public static final int exo_ffwd_with_amount = 2131362015;
      public static final int exo_fullscreen = 2131362016;
      public static final int exo_icon = 2131362017;
      public static final int exo_main_text = 2131362018;
      public static final int exo_minimal_controls = 2131362019;
      public static final int exo_minimal_fullscreen = 2131362020;
      public static final int exo_next = 2131362021;
      public static final int exo_overflow_hide = 2131362022;
      public static final int exo_overflow_show = 2131362023;
      public static final int exo_overlay = 2131362024;
      public static final int exo_pause = 2131362025;
      public static final int exo_play = 2131362026;
      public static final int exo_play_pause = 2131362027;
      public static final int exo_playback_speed = 2131362028;
      public static final int exo_position = 2131362029;
      public static final int exo_prev = 2131362030;
      public static final int exo_progress = 2131362031;
      public static final int exo_progress_placeholder = 2131362032;
      public static final int exo_repeat_toggle = 2131362033;
      public static final int exo_rew = 2131362034;
      public static final int exo_rew_with_amount = 2131362035;
      public static final int exo_settings = 2131362036;
      public static final int exo_settings_listview = 2131362037;
      public static final int exo_shuffle = 2131362038;
      public static final int exo_shutter = 2131362039;
      public static final int exo_sub_text = 2131362040;
      public static final int exo_subtitle = 2131362041;
      public static final int exo_subtitles = 2131362042;
      public static final int exo_text = 2131362043;
      public static final int exo_time = 2131362044;
      public static final int exo_track_selection_view = 2131362045;
      public static final int exo_vr = 2131362046;
      public static final int expand_activities_button = 2131362047;
      public static final int expand_collapse = 2131362048;
      public static final int expand_text_view = 2131362049;
      public static final int expandable_text = 2131362050;
      public static final int expanded_menu = 2131362051;
      public static final int fade = 2131362052;
      public static final int fill = 2131362053;
      public static final int fill_horizontal = 2131362054;
      public static final int fill_vertical = 2131362055;
      public static final int filled = 2131362056;
      public static final int fit = 2131362057;
      public static final int fitToContents = 2131362058;
      public static final int fixed = 2131362059;
      public static final int fixed_height = 2131362060;
      public static final int fixed_width = 2131362061;
      public static final int flip = 2131362062;
      public static final int floating = 2131362063;
      public static final int forever = 2131362064;
      public static final int fragment_container_view_tag = 2131362065;
      public static final int front_progress = 2131362066;
      public static final int ghost_view = 2131362067;
      public static final int ghost_view_holder = 2131362068;
      public static final int glide_custom_view_target_tag = 2131362069;
      public static final int gone = 2131362070;
      public static final int graph = 2131362071;
      public static final int graph_wrap = 2131362072;
      public static final int group_divider = 2131362073;
      public static final int grouping = 2131362074;
      public static final int groups = 2131362075;
      public static final int guideline = 2131362076;
      public static final int head_item_icon = 2131362077;
      public static final int header = 2131362078;
      public static final int header_title = 2131362079;
      public static final int headline = 2131362080;
      public static final int hideable = 2131362081;
      public static final int highlightFragment = 2131362082;
      /**
       * The "_2" suffix makes this a separate name with its own consecutive value, 2131362083, which
       * is highlightFragment + 1. It is not an alias for highlightFragment, so the two ids never
       * compare equal.
       */
      public static final int highlightFragment_2 = 2131362083;
      public static final int highlight_nav = 2131362084;
      public static final int home = 2131362085;
      public static final int homeAsUp = 2131362086;
      public static final int honorRequest = 2131362087;
      public static final int icon = 2131362088;
      public static final int icon_group = 2131362089;
      public static final int icon_more = 2131362090;
      public static final int icon_video = 2131362091;
      public static final int ifRoom = 2131362092;
      public static final int ignore = 2131362093;
      public static final int ignoreRequest = 2131362094;
      public static final int image = 2131362095;
      public static final int imageView = 2131362096;
      public static final int img_check = 2131362097;
      public static final int img_delete = 2131362098;
      public static final int img_download = 2131362099;
      public static final int img_empty = 2131362100;
      public static final int img_item_feed_head = 2131362101;
      public static final int img_item_feed_like = 2131362102;
      public static final int img_item_feed_media = 2131362103;
      public static final int img_item_highlight = 2131362104;
      public static final int img_logo = 2131362105;
      public static final int img_main_tool_search = 2131362106;
      public static final int img_post = 2131362107;
      public static final int img_profile = 2131362108;
      public static final int img_save_album = 2131362109;
      public static final int img_share = 2131362110;
      public static final int img_tool_download = 2131362111;
      public static final int img_type_indicator = 2131362112;
      public static final int img_zf = 2131362113;
      public static final int imgview = 2131362114;
      public static final int info = 2131362115;
      public static final int interstitial_control_button = 2131362116;
      public static final int interstitial_control_view = 2131362117;
      public static final int invisible = 2131362118;
      public static final int inward = 2131362119;
      public static final int italic = 2131362120;
      public static final int item_touch_helper_previous_elevation = 2131362121;
      public static final int item_view = 2131362122;
      public static final int jumpToEnd = 2131362123;
      public static final int jumpToStart = 2131362124;
      public static final int labeled = 2131362125;
      public static final int layout = 2131362126;
      public static final int left = 2131362127;
      public static final int leftToRight = 2131362128;
      public static final int lin_item_feed_user = 2131362129;
      public static final int lin_main_tool_user = 2131362130;
      /**
       * There is no line2 entry between line1 and line3. Here line3 = line1 + 1 (2131362132), so id
       * numbers cannot be derived from the digit in the name.
       */
      public static final int line1 = 2131362131;
      public static final int line3 = 2131362132;
      public static final int linear = 2131362133;
      public static final int listMode = 2131362134;
      public static final int listView = 2131362135;
      public static final int list_item = 2131362136;
      public static final int ll_likes = 2131362137;
      public static final int loadmore_errorlayout = 2131362138;
      public static final int loadmore_errortxt = 2131362139;
      public static final int loadmore_progress = 2131362140;
      public static final int loadmore_retry = 2131362141;
      public static final int lyt_bottom = 2131362142;
      public static final int lyt_content = 2131362143;
      public static final int lyt_drawer_user = 2131362144;
      public static final int lyt_empty = 2131362145;
      public static final int lyt_login = 2131362146;
      public static final int lyt_profile = 2131362147;
      public static final int lyt_user_name = 2131362148;
      public static final int lyt_welcome = 2131362149;
      public static final int main_nav = 2131362150;
      public static final int marquee = 2131362151;
      public static final int masked = 2131362152;
      public static final int material_clock_display = 2131362153;
      public static final int material_clock_face = 2131362154;
      public static final int material_clock_hand = 2131362155;
      public static final int material_clock_period_am_button = 2131362156;
      public static final int material_clock_period_pm_button = 2131362157;
      public static final int material_clock_period_toggle = 2131362158;
      public static final int material_hour_text_input = 2131362159;
      public static final int material_hour_tv = 2131362160;
      public static final int material_label = 2131362161;
      public static final int material_minute_text_input = 2131362162;
      public static final int material_minute_tv = 2131362163;
      public static final int material_textinput_timepicker = 2131362164;
      public static final int material_timepicker_cancel_button = 2131362165;
      public static final int material_timepicker_container = 2131362166;
      public static final int material_timepicker_edit_text = 2131362167;
      public static final int material_timepicker_mode_button = 2131362168;
      public static final int material_timepicker_ok_button = 2131362169;
      public static final int material_timepicker_view = 2131362170;
      public static final int material_value_index = 2131362171;
      public static final int max_native_banner_template = 2131362172;
      public static final int max_native_leader_template = 2131362173;
      public static final int max_native_mrec_template = 2131362174;
      public static final int max_progress = 2131362175;
      public static final int media_actions = 2131362176;
      public static final int media_controller_compat_view_tag = 2131362177;
      public static final int media_view = 2131362178;
      public static final int menu_recycler_view = 2131362179;
      public static final int message = 2131362180;
      public static final int middle = 2131362181;
      public static final int mini = 2131362182;
      public static final int month_grid = 2131362183;
      public static final int month_navigation_bar = 2131362184;
      public static final int month_navigation_fragment_toggle = 2131362185;
      public static final int month_navigation_next = 2131362186;
      public static final int month_navigation_previous = 2131362187;
      public static final int month_title = 2131362188;
      public static final int motion_base = 2131362189;
      public static final int mrec_ad_view_container = 2131362190;
      public static final int mrec_control_button = 2131362191;
      public static final int mrec_control_view = 2131362192;
      public static final int mtrl_anchor_parent = 2131362193;
      public static final int mtrl_calendar_day_selector_frame = 2131362194;
      public static final int mtrl_calendar_days_of_week = 2131362195;
      public static final int mtrl_calendar_frame = 2131362196;
      public static final int mtrl_calendar_main_pane = 2131362197;
      public static final int mtrl_calendar_months = 2131362198;
      public static final int mtrl_calendar_selection_frame = 2131362199;
      public static final int mtrl_calendar_text_input_frame = 2131362200;
      public static final int mtrl_calendar_year_selector_frame = 2131362201;
      public static final int mtrl_card_checked_layer_id = 2131362202;
      public static final int mtrl_child_content_container = 2131362203;
      public static final int mtrl_internal_children_alpha_tag = 2131362204;
      public static final int mtrl_motion_snapshot_view = 2131362205;
      public static final int mtrl_picker_fullscreen = 2131362206;
      public static final int mtrl_picker_header = 2131362207;
      public static final int mtrl_picker_header_selection_text = 2131362208;
      public static final int mtrl_picker_header_title_and_selection = 2131362209;
      public static final int mtrl_picker_header_toggle = 2131362210;
      public static final int mtrl_picker_text_input_date = 2131362211;
      public static final int mtrl_picker_text_input_range_end = 2131362212;
      public static final int mtrl_picker_text_input_range_start = 2131362213;
      public static final int mtrl_picker_title_text = 2131362214;
      public static final int mtrl_view_tag_bottom_padding = 2131362215;
      public static final int multiply = 2131362216;
      public static final int my_template = 2131362217;
      public static final int native_ad_layout = 2131362218;
      public static final int native_ad_text_linear_layout = 2131362219;
      public static final int native_ad_view = 2131362220;
      public static final int native_body_text_view = 2131362221;
      public static final int native_cta_button = 2131362222;
      public static final int native_icon_and_text_layout = 2131362223;
      public static final int native_icon_image_view = 2131362224;
      public static final int native_media_content_view = 2131362225;
      public static final int native_title_text_view = 2131362226;
      public static final int nav_controller_view_tag = 2131362227;
      public static final int nav_downloads = 2131362228;
      public static final int nav_file_download = 2131362229;
      public static final int nav_host_fragment = 2131362230;
      public static final int nav_host_fragment_container = 2131362231;
      public static final int nav_menu = 2131362232;
      public static final int nav_repost = 2131362233;
      public static final int nav_share = 2131362234;
      public static final int navigationView = 2131362235;
      public static final int navigation_bar_item_icon_view = 2131362236;
      public static final int navigation_bar_item_labels_group = 2131362237;
      public static final int navigation_bar_item_large_label_view = 2131362238;
      public static final int navigation_bar_item_small_label_view = 2131362239;
      public static final int navigation_header_container = 2131362240;
      public static final int never = 2131362241;
      public static final int noScroll = 2131362242;
      public static final int none = 2131362243;
      public static final int normal = 2131362244;
      public static final int notification_background = 2131362245;
      public static final int notification_main_column = 2131362246;
      public static final int notification_main_column_container = 2131362247;
      public static final int off = 2131362248;
      public static final int on = 2131362249;
      public static final int one = 2131362250;
      public static final int outline = 2131362251;
      public static final int outward = 2131362252;
      public static final int packed = 2131362253;
      public static final int parallax = 2131362254;
      public static final int parent = 2131362255;
      public static final int parentPanel = 2131362256;
      public static final int parentRelative = 2131362257;
      public static final int parent_matrix = 2131362258;
      public static final int password_toggle = 2131362259;
      public static final int path = 2131362260;
      public static final int pathRelative = 2131362261;
      public static final int peekHeight = 2131362262;
      public static final int percent = 2131362263;
      public static final int pin = 2131362264;
      public static final int playerView = 2131362265;
      public static final int position = 2131362266;
      public static final int postLayout = 2131362267;
      public static final int primary = 2131362268;
      /**
       * The numeric suffix has no effect on numbering. profile_image_2 is simply the entry that
       * sorts right before profile_photo, at 2131362269.
       */
      public static final int profile_image_2 = 2131362269;
      public static final int profile_photo = 2131362270;
      public static final int progress = 2131362271;
      public static final int progressBar = 2131362272;
      public static final int progress_circular = 2131362273;
      public static final int progress_horizontal = 2131362274;
      public static final int progressbar = 2131362275;
      public static final int radio = 2131362276;
      public static final int rating_bar = 2131362277;
      public static final int ratio = 2131362278;
      public static final int rectangles = 2131362279;
      public static final int removeAds = 2131362280;
      public static final int removeAds_price = 2131362281;
      public static final int reverse = 2131362282;
      public static final int reverseSawtooth = 2131362283;
      public static final int rewarded_control_button = 2131362284;
      public static final int rewarded_control_view = 2131362285;
      public static final int rewarded_interstitial_control_button = 2131362286;
      public static final int rewarded_interstitial_control_view = 2131362287;
      public static final int right = 2131362288;
      public static final int rightToLeft = 2131362289;
      public static final int right_icon = 2131362290;
      public static final int right_side = 2131362291;
      public static final int rl_main = 2131362292;
      public static final int rounded = 2131362293;
      public static final int row_index_key = 2131362294;
      public static final int row_two = 2131362295;
      public static final int rvCategory = 2131362296;
      public static final int save_non_transition_alpha = 2131362297;
      public static final int save_overlay_view = 2131362298;
      public static final int sawtooth = 2131362299;
      public static final int scale = 2131362300;
      public static final int screen = 2131362301;
      public static final int scroll = 2131362302;
      public static final int scrollIndicatorDown = 2131362303;
      public static final int scrollIndicatorUp = 2131362304;
      public static final int scrollView = 2131362305;
      public static final int scrollable = 2131362306;
      public static final int searchContainer = 2131362307;
      public static final int searchEditText = 2131362308;
      public static final int searchFragment = 2131362309;
      public static final int searchListRecyclerView = 2131362310;
      public static final int searchView = 2131362311;
      public static final int search_badge = 2131362312;
      public static final int search_bar = 2131362313;
      public static final int search_button = 2131362314;
      public static final int search_close_btn = 2131362315;
      public static final int search_edit_frame = 2131362316;
      public static final int search_go_btn = 2131362317;
      public static final int search_mag_icon = 2131362318;
      public static final int search_plate = 2131362319;
      public static final int search_src_text = 2131362320;
      public static final int search_voice_btn = 2131362321;
      public static final int secondary = 2131362322;
      public static final int select_dialog_listview = 2131362323;
      public static final int selected = 2131362324;
      public static final int selection_type = 2131362325;
      public static final int shortcut = 2131362326;
      public static final int showCustom = 2131362327;
      public static final int showHome = 2131362328;
      public static final int showTitle = 2131362329;
      public static final int sin = 2131362330;
      public static final int skip = 2131362331;
      public static final int skipCollapsed = 2131362332;
      public static final int slide = 2131362333;
      public static final int snackbar_action = 2131362334;
      public static final int snackbar_text = 2131362335;
      public static final int snap = 2131362336;
      public static final int snapMargins = 2131362337;
      public static final int spacer = 2131362338;
      public static final int special_effects_controller_view_tag = 2131362339;
      public static final int spherical_gl_surface_view = 2131362340;
      public static final int spline = 2131362341;
      public static final int split_action_bar = 2131362342;
      public static final int spread = 2131362343;
      public static final int spread_inside = 2131362344;
      public static final int square = 2131362345;
      public static final int src_atop = 2131362346;
      public static final int src_in = 2131362347;
      public static final int src_over = 2131362348;
      public static final int standard = 2131362349;
      public static final int start = 2131362350;
      public static final int startHorizontal = 2131362351;
      public static final int startToEnd = 2131362352;
      public static final int startVertical = 2131362353;
      public static final int staticLayout = 2131362354;
      public static final int staticPostLayout = 2131362355;
      public static final int status_bar_latest_event_content = 2131362356;
      public static final int stop = 2131362357;
      public static final int stories = 2131362358;
      public static final int stretch = 2131362359;
      public static final int submenuarrow = 2131362360;
      public static final int submit_area = 2131362361;
      public static final int surface_view = 2131362362;
      public static final int swiperefresh = 2131362363;
      public static final int tabMode = 2131362364;
      public static final int tablayout = 2131362365;
      public static final int tag_accessibility_actions = 2131362366;
      public static final int tag_accessibility_clickable_spans = 2131362367;
      public static final int tag_accessibility_heading = 2131362368;
      public static final int tag_accessibility_pane_title = 2131362369;
      public static final int tag_screen_reader_focusable = 2131362370;
      public static final int tag_transition_group = 2131362371;
      public static final int tag_unhandled_key_event_manager = 2131362372;
      public static final int tag_unhandled_key_listeners = 2131362373;
      public static final int test_checkbox_android_button_tint = 2131362374;
      public static final int test_checkbox_app_button_tint = 2131362375;
      public static final int test_radiobutton_android_button_tint = 2131362376;
      public static final int test_radiobutton_app_button_tint = 2131362377;
      public static final int text = 2131362378;
      public static final int text2 = 2131362379;
      public static final int textEnd = 2131362380;
      public static final int textSpacerNoButtons = 2131362381;
      public static final int textSpacerNoTitle = 2131362382;
      public static final int textStart = 2131362383;
      public static final int textTop = 2131362384;
      public static final int text_input_end_icon = 2131362385;
      public static final int text_input_error_icon = 2131362386;
      public static final int text_input_start_icon = 2131362387;
      public static final int text_tv = 2131362388;
      public static final int textinput_counter = 2131362389;
      public static final int textinput_error = 2131362390;
      public static final int textinput_helper_text = 2131362391;
      public static final int textinput_placeholder = 2131362392;
      public static final int textinput_prefix_text = 2131362393;
      public static final int textinput_suffix_text = 2131362394;
      public static final int texture_view = 2131362395;
      public static final int time = 2131362396;
      public static final int title = 2131362397;
      public static final int titleDividerNoCustom = 2131362398;
      public static final int title_template = 2131362399;
      public static final int toggle = 2131362400;
      public static final int toolbar = 2131362401;
      public static final int toolbar_container = 2131362402;
      public static final int top = 2131362403;
      public static final int topPanel = 2131362404;
      public static final int touch_outside = 2131362405;
      public static final int transitionToEnd = 2131362406;
      public static final int transitionToStart = 2131362407;
      public static final int transition_current_scene = 2131362408;
      public static final int transition_layout_save = 2131362409;
      public static final int transition_position = 2131362410;
      public static final int transition_scene_layoutid_cache = 2131362411;
      public static final int transition_transform = 2131362412;
      public static final int triangle = 2131362413;
      public static final int tvCategory = 2131362414;
      public static final int tv_highlight_reel_title = 2131362415;
      public static final int tv_item_feed_fullname = 2131362416;
      public static final int tv_item_feed_index = 2131362417;
      public static final int tv_item_feed_like = 2131362418;
      public static final int tv_item_feed_like_label = 2131362419;
      public static final int tv_item_feed_time = 2131362420;
      public static final int tv_item_feed_username = 2131362421;
      public static final int tv_main_tool_fullname = 2131362422;
      public static final int tv_main_tool_username = 2131362423;
      public static final int txt_addaccount = 2131362424;
      public static final int txt_drawer_name = 2131362425;
      public static final int txt_drawer_username = 2131362426;
      public static final int txt_lastupdate = 2131362427;
      public static final int txt_logout = 2131362428;
      public static final int txt_name = 2131362429;
      public static final int txt_pager_count = 2131362430;
      public static final int txt_title = 2131362431;
      public static final int txt_username = 2131362432;
      public static final int unchecked = 2131362433;
      public static final int uniform = 2131362434;
      public static final int unlabeled = 2131362435;
      public static final int up = 2131362436;
      public static final int useLogo = 2131362437;
      public static final int userDetailFragment = 2131362438;
      public static final int userFeedFragment = 2131362439;
      public static final int userHighlightItemsRecyclerView = 2131362440;
      public static final int userListFragment = 2131362441;
      public static final int userListRecyclerView = 2131362442;
      public static final int userStoryItemsRecyclerView = 2131362443;
      public static final int video_decoder_gl_surface_view = 2131362444;
      public static final int view = 2131362445;
      public static final int view_offset_helper = 2131362446;
      public static final int view_tree_lifecycle_owner = 2131362447;
      public static final int view_tree_saved_state_registry_owner = 2131362448;
      public static final int view_tree_view_model_store_owner = 2131362449;
      public static final int viewpager = 2131362450;
      public static final int visible = 2131362451;
      public static final int visible_removing_fragment_view_tag = 2131362452;
      public static final int vp_item_feed_media = 2131362453;
      public static final int webview = 2131362454;
      public static final int when_playing = 2131362455;
      public static final int withText = 2131362456;
      public static final int withinBounds = 2131362457;
      public static final int wrap = 2131362458;
      public static final int wrap_content = 2131362459;
      public static final int zero_corner_chip = 2131362460;
      /**
       * Last entry: 2131362461 = 0x7F0A029D, entry index 669, so this type holds 670 ids. The entry
       * index is 16 bits wide, so the block can grow to 65536 ids before the type byte would have to
       * change.
       */
      public static final int zoom = 2131362461;

      /**
       * The private constructor, together with the final class, prevents instantiation and
       * subclassing. The class only serves as a namespace for its static constants.
       */
      private id() {
      }
  }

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
  public static final class string {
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
    private string() {}
  }

  /**
   * XML resource IDs use type byte 0x14, so every constant here starts with 0x7f14. Like the string
   * IDs, they are inlined into callers at compile time.
   */
  public static final class xml {
    public static final int provider_paths = 0x7f140000;

    public static final int standalone_badge = 0x7f140001;

    public static final int standalone_badge_gravity_bottom_end = 0x7f140002;

    public static final int standalone_badge_gravity_bottom_start = 0x7f140003;

    public static final int standalone_badge_gravity_top_start = 0x7f140004;

    public static final int standalone_badge_offset = 0x7f140005;

    /**
     * The private constructor blocks instantiation of the holder.
     */
    private xml() {}
  }

}
