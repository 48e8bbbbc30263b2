package cn.com.lorlalio.android.launcher;

/** Top level class for resources. */
public final class R {
  /** Animation resources. */
  public static final class anim {
    public static final int all_apps_2d_fade_in = 0x7f040000;
    public static final int all_apps_2d_fade_out = 0x7f040001;
    public static final int download_anim = 0x7f040002;
    public static final int fade_in_fast = 0x7f040003;
    public static final int fade_in_slow = 0x7f040004;
    public static final int fade_out_fast = 0x7f040005;
    public static final int fade_out_slow = 0x7f040006;
    public static final int progressdialog_anim = 0x7f040007;
    public static final int toolbar_close = 0x7f040008;
    public static final int toolbar_show = 0x7f040009;
  }
  /** Array resources. */
  public static final class array {
    public static final int extra_wallpapers = 0x7f0a0000;
    public static final int months = 0x7f0a0002;
    public static final int week = 0x7f0a0001;
  }
  /** Attribute resources. */
  public static final class attr {
    public static final int app_title = 0x7f010015;
    public static final int cellHeight = 0x7f010003;
    public static final int cellWidth = 0x7f010002;
    public static final int className = 0x7f01000a;
    public static final int defaultScreen = 0x7f010001;
    public static final int direction = 0x7f010000;
    public static final int icon = 0x7f010011;
    public static final int ignoreZone = 0x7f010014;
    public static final int longAxisCells = 0x7f010009;
    public static final int longAxisEndPadding = 0x7f010005;
    public static final int longAxisStartPadding = 0x7f010004;
    public static final int packageName = 0x7f01000b;
    public static final int screen = 0x7f01000c;
    public static final int shortAxisCells = 0x7f010008;
    public static final int shortAxisEndPadding = 0x7f010007;
    public static final int shortAxisStartPadding = 0x7f010006;
    public static final int spanX = 0x7f01000f;
    public static final int spanY = 0x7f010010;
    public static final int title = 0x7f010012;
    public static final int uri = 0x7f010013;
    public static final int x = 0x7f01000d;
    public static final int y = 0x7f01000e;
  }
  /** Color resources. */
  public static final class color {
    public static final int appwidget_error_color = 0x7f070004;
    public static final int bright_text_dark_focused = 0x7f07000d;
    public static final int btn_color = 0x7f070008;
    public static final int bubble_dark_background = 0x7f070002;
    public static final int delete_color_filter = 0x7f070003;
    public static final int favorite_contact_name_color = 0x7f07000e;
    public static final int favorite_contact_number_color = 0x7f07000f;
    public static final int gesture_color = 0x7f070006;
    public static final int grid_dark_background = 0x7f070001;
    public static final int snag_callout_color = 0x7f070005;
    public static final int tab_first = 0x7f070009;
    public static final int tab_four = 0x7f07000c;
    public static final int tab_three = 0x7f07000b;
    public static final int tab_two = 0x7f07000a;
    public static final int uncertain_gesture_color = 0x7f070007;
    public static final int window_background = 0x7f070000;
  }
  /** Dimension resources. */
  public static final class dimen {
    public static final int app_item_hor_spacing = 0x7f090014;
    public static final int app_item_ver_spacing = 0x7f090015;
    public static final int app_title_size = 0x7f090007;
    public static final int button_bar_height = 0x7f090001;
    public static final int button_bar_height_portrait = 0x7f090002;
    public static final int contact_item = 0x7f090011;
    public static final int contact_item_icon = 0x7f090013;
    public static final int contact_item_name = 0x7f09000c;
    public static final int contact_item_phone = 0x7f09000d;
    public static final int delete_zone_padding = 0x7f090006;
    public static final int delete_zone_size = 0x7f090005;
    public static final int dialog_height = 0x7f090016;
    public static final int dialog_title_height = 0x7f090017;
    public static final int emergency = 0x7f090012;
    public static final int emergency_phone = 0x7f09000a;
    public static final int favorite_contact = 0x7f09000b;
    public static final int half_status_bar_height = 0x7f090004;
    public static final int launcher_date = 0x7f090009;
    public static final int launcher_time = 0x7f090008;
    public static final int listview_dividerHeight = 0x7f090010;
    public static final int navigation_bar_height = 0x7f09001a;
    public static final int progressdialog_height = 0x7f090018;
    public static final int progressdialog_width = 0x7f090019;
    public static final int screen_item_padding = 0x7f09000f;
    public static final int scroll_zone = 0x7f09000e;
    public static final int status_bar_height = 0x7f090003;
    public static final int text_paddingbottom = 0x7f09001b;
    public static final int title_texture_width = 0x7f090000;
  }
  /** Drawable resources. */
  public static final class drawable {
    public static final int bg_others = 0x7f020000;
    public static final int bg_others_press = 0x7f020001;
    public static final int bg_process = 0x7f020002;
    public static final int bg_white = 0x7f020003;
    public static final int browser_state = 0x7f020004;
    public static final int calculater_state = 0x7f020005;
    public static final int calendar_state = 0x7f020006;
    public static final int call_log_state = 0x7f020007;
    public static final int call_state = 0x7f020008;
    public static final int camera_state = 0x7f020009;
    public static final int chess_state = 0x7f02000a;
    public static final int ci_downloading_00 = 0x7f02000b;
    public static final int ci_downloading_01 = 0x7f02000c;
    public static final int ci_downloading_02 = 0x7f02000d;
    public static final int ci_downloading_03 = 0x7f02000e;
    public static final int ci_downloading_04 = 0x7f02000f;
    public static final int ci_downloading_05 = 0x7f020010;
    public static final int clock_state = 0x7f020011;
    public static final int contact_state = 0x7f020012;
    public static final int deliver = 0x7f020013;
    public static final int dialog_btn_state = 0x7f020014;
    public static final int emergency_icon_state = 0x7f020015;
    public static final int emergency_state = 0x7f020016;
    public static final int favorite_contact = 0x7f020017;
    public static final int favorite_contact_press = 0x7f020018;
    public static final int favorite_contact_state = 0x7f020019;
    public static final int favorite_icon = 0x7f02001a;
    public static final int flashlight_state = 0x7f02001b;
    public static final int focusable_view_bg = 0x7f02001c;
    public static final int focused_application_background = 0x7f02001d;
    public static final int focused_bg = 0x7f02001e;
    public static final int grid_selector = 0x7f02001f;
    public static final int health_state = 0x7f020020;
    public static final int ic_browser = 0x7f020021;
    public static final int ic_browser_press = 0x7f020022;
    public static final int ic_calculater = 0x7f020023;
    public static final int ic_calculater_press = 0x7f020024;
    public static final int ic_calendar = 0x7f020025;
    public static final int ic_calendar_press = 0x7f020026;
    public static final int ic_call = 0x7f020027;
    public static final int ic_call_log = 0x7f020028;
    public static final int ic_call_log_press = 0x7f020029;
    public static final int ic_call_press = 0x7f02002a;
    public static final int ic_camera = 0x7f02002b;
    public static final int ic_camera_press = 0x7f02002c;
    public static final int ic_chess = 0x7f02002d;
    public static final int ic_chess_press = 0x7f02002e;
    public static final int ic_clock = 0x7f02002f;
    public static final int ic_clock_press = 0x7f020030;
    public static final int ic_cloudy = 0x7f020031;
    public static final int ic_contact = 0x7f020032;
    public static final int ic_contact_press = 0x7f020033;
    public static final int ic_download = 0x7f020034;
    public static final int ic_dust = 0x7f020035;
    public static final int ic_dust_small = 0x7f020036;
    public static final int ic_emergency = 0x7f020037;
    public static final int ic_emergency_bg = 0x7f020038;
    public static final int ic_emergency_bg_press = 0x7f020039;
    public static final int ic_emergency_press = 0x7f02003a;
    public static final int ic_flash_n_rain = 0x7f02003b;
    public static final int ic_flashlight = 0x7f02003c;
    public static final int ic_flashlight_press = 0x7f02003d;
    public static final int ic_fog = 0x7f02003e;
    public static final int ic_health = 0x7f02003f;
    public static final int ic_health_press = 0x7f020040;
    public static final int ic_home_arrows_focus = 0x7f020041;
    public static final int ic_home_arrows_normal = 0x7f020042;
    public static final int ic_launcher_app_top = 0x7f020043;
    public static final int ic_launcher_application = 0x7f020044;
    public static final int ic_launcher_home = 0x7f020045;
    public static final int ic_launcher_setting_pressed = 0x7f020046;
    public static final int ic_majiang = 0x7f020047;
    public static final int ic_majiang_press = 0x7f020048;
    public static final int ic_map = 0x7f020049;
    public static final int ic_map_press = 0x7f02004a;
    public static final int ic_market = 0x7f02004b;
    public static final int ic_market_press = 0x7f02004c;
    public static final int ic_music = 0x7f02004d;
    public static final int ic_music_press = 0x7f02004e;
    public static final int ic_news = 0x7f02004f;
    public static final int ic_news_press = 0x7f020050;
    public static final int ic_notify = 0x7f020051;
    public static final int ic_notify_more = 0x7f020052;
    public static final int ic_photos = 0x7f020053;
    public static final int ic_photos_press = 0x7f020054;
    public static final int ic_qq = 0x7f020055;
    public static final int ic_qq_press = 0x7f020056;
    public static final int ic_radio = 0x7f020057;
    public static final int ic_radio_press = 0x7f020058;
    public static final int ic_rain = 0x7f020059;
    public static final int ic_rain_shower = 0x7f02005a;
    public static final int ic_settings = 0x7f02005b;
    public static final int ic_settings_press = 0x7f02005c;
    public static final int ic_sleep = 0x7f02005d;
    public static final int ic_sleep_press = 0x7f02005e;
    public static final int ic_sms = 0x7f02005f;
    public static final int ic_sms_press = 0x7f020060;
    public static final int ic_snow = 0x7f020061;
    public static final int ic_snow_rain = 0x7f020062;
    public static final int ic_snow_shower = 0x7f020063;
    public static final int ic_strom = 0x7f020064;
    public static final int ic_sunny = 0x7f020065;
    public static final int ic_weather = 0x7f020066;
    public static final int ic_weather_press = 0x7f020067;
    public static final int ic_wechat = 0x7f020068;
    public static final int ic_wechat_press = 0x7f020069;
    public static final int ic_zoom = 0x7f02006a;
    public static final int ic_zoom_press = 0x7f02006b;
    public static final int loading_01 = 0x7f02006c;
    public static final int loading_02 = 0x7f02006d;
    public static final int loading_03 = 0x7f02006e;
    public static final int loading_04 = 0x7f02006f;
    public static final int majiang_state = 0x7f020070;
    public static final int map_state = 0x7f020071;
    public static final int market_logo = 0x7f020072;
    public static final int market_state = 0x7f020073;
    public static final int music_state = 0x7f020074;
    public static final int myprogressbar = 0x7f020075;
    public static final int navigation_curr = 0x7f020076;
    public static final int news_state = 0x7f020077;
    public static final int other_app_press = 0x7f020078;
    public static final int other_apps_state = 0x7f020079;
    public static final int photos_state = 0x7f02007a;
    public static final int pop_top = 0x7f02007b;
    public static final int popup_bottom = 0x7f02007c;
    public static final int popup_middle = 0x7f02007d;
    public static final int popup_press = 0x7f02007e;
    public static final int pressed_application_background = 0x7f02007f;
    public static final int qq_state = 0x7f020080;
    public static final int radio_state = 0x7f020081;
    public static final int settings_state = 0x7f020082;
    public static final int sleep_state = 0x7f020083;
    public static final int sms_state = 0x7f020084;
    public static final int sos_shadows = 0x7f020085;
    public static final int weather_state = 0x7f020086;
    public static final int webchat_state = 0x7f020087;
    public static final int yiui_progressdialog = 0x7f020088;
    public static final int zoom_state = 0x7f020089;
  }
  /** ID resources. */
  public static final class id {
    public static final int all_apps_2d_grid = 0x7f060002;
    public static final int cellayout1 = 0x7f06001d;
    public static final int cellayout2 = 0x7f06001e;
    public static final int cellayout3 = 0x7f06001f;
    public static final int cellayout4 = 0x7f060020;
    public static final int cellayout5 = 0x7f060021;
    public static final int description = 0x7f060005;
    public static final int download_more = 0x7f060027;
    public static final int downloadding_icon = 0x7f060037;
    public static final int downloadding_progress = 0x7f060038;
    public static final int drag_layer = 0x7f06001b;
    public static final int emergency_phone = 0x7f060029;
    public static final int favorite_contacts = 0x7f06002a;
    public static final int first_apps_grid = 0x7f060028;
    public static final int horizontal = 0x7f060001;
    public static final int icon = 0x7f060003;
    public static final int name = 0x7f060004;
    public static final int negativeButton = 0x7f06003b;
    public static final int positiveButton = 0x7f06003c;
    public static final int vertical = 0x7f060000;
    public static final int task_name = 0x7f060024;
    public static final int task_progress = 0x7f060025;
    public static final int tv_content = 0x7f06003a;
    public static final int tv_title = 0x7f060039;
    public static final int launch_contact_icon = 0x7f060006;
    public static final int launch_contact_name = 0x7f060007;
    public static final int launch_contact_phone = 0x7f060008;
    public static final int yiui_market = 0x7f060026;
    public static final int launcher_call = 0x7f060030;
    public static final int launcher_call_log = 0x7f060033;
    public static final int launcher_camera = 0x7f060034;
    public static final int launcher_contacts = 0x7f060032;
    public static final int launcher_flashlight = 0x7f060035;
    public static final int launcher_sms = 0x7f060031;
    public static final int launcher_radio = 0x7f060009;
    public static final int launcher_health = 0x7f060015;
    public static final int launcher_mahjong = 0x7f060016;
    public static final int launcher_webchat = 0x7f060018;
    public static final int launcher_chess = 0x7f060017;
    public static final int launcher_view = 0x7f060036;
    public static final int launcher_time = 0x7f06002b;
    public static final int launcher_date = 0x7f06002c;
    public static final int launcher_top_weather = 0x7f06002e;
    public static final int weather_view = 0x7f06002d;
    public static final int launcher_weather_icon = 0x7f06002f;
    public static final int launcher_qq = 0x7f060013;
    public static final int launcher_news = 0x7f060014;
    public static final int launcher_calculator = 0x7f060010;
    public static final int launcher_zoom = 0x7f06000e;
    public static final int launcher_calendar = 0x7f06000c;
    public static final int launcher_clock = 0x7f06000d;
    public static final int launcher_browser = 0x7f060012;
    public static final int launcher_gallery_video = 0x7f06000b;
    public static final int launcher_music = 0x7f06000a;
    public static final int launcher_weather = 0x7f06000f;
    public static final int launcher_settings = 0x7f060011;
    public static final int launcher_yiui_market = 0x7f06001a;
    public static final int launcher_map = 0x7f060019;

    public static final int workspace = 0x7f06001c;

    public static final int imageView1 = 0x7f060023;
    public static final int launcher_navigation = 0x7f060022;

    public static final int loadingImageView = 0x7f06003d;
    public static final int id_tv_loadingmsg = 0x7f06003e;

  }
  /** Integer resources. */
  public static final class integer {
    public static final int config_allAppsBatchLoadDelay = 0x7f080002;
    public static final int config_allAppsBatchSize = 0x7f080003;
    public static final int config_allAppsFadeInTime = 0x7f080000;
    public static final int config_allAppsFadeOutTime = 0x7f080001;
    public static final int config_toolbarTime = 0x7f080004;
  }
  /** Layout resources. */
  public static final class layout {
    public static final int all_apps = 0x7f030000;
    public static final int all_apps_2d = 0x7f030001;
    public static final int application = 0x7f030002;
    public static final int application_boxed = 0x7f030003;
    public static final int application_list = 0x7f030004;
    public static final int contact_item = 0x7f030005;
    public static final int favorite_apps = 0x7f030006;
    public static final int favorite_other_apps = 0x7f030007;
    public static final int launcher = 0x7f030008;
    public static final int notifylayout = 0x7f030009;
    public static final int other_apps = 0x7f03000a;
    public static final int used_contacts = 0x7f03000b;
    public static final int user_tools = 0x7f03000c;
    public static final int yiui_appicon = 0x7f03000d;
    public static final int yiuidialog = 0x7f03000e;
    public static final int yiuiprogressdialog = 0x7f03000f;
  }
  /** Raw resources. */
  public static final class raw {
    public static final int allapps = 0x7f050000;
  }
  /** String resources. */
  public static final class string {
    public static final int activity_not_found = 0x7f0b0008;
    public static final int add_clock = 0x7f0b0016;
    public static final int add_folder = 0x7f0b0015;
    public static final int add_photo_frame = 0x7f0b0017;
    public static final int all_apps_button_label = 0x7f0b001f;
    public static final int all_apps_home_button_label = 0x7f0b0020;
    public static final int application_name = 0x7f0b0002;
    public static final int cancel_action = 0x7f0b000d;
    public static final int chooser_wallpaper = 0x7f0b0005;
    public static final int configure_wallpaper = 0x7f0b0009;
    public static final int default_browser_url = 0x7f0b0032;
    public static final int favorite_contacts = 0x7f0b0034;
    public static final int folder_name = 0x7f0b0004;
    public static final int gadget_error_text = 0x7f0b0031;
    public static final int group_applications = 0x7f0b000f;
    public static final int group_folder = 0x7f0b0011;
    public static final int group_live_folders = 0x7f0b0012;
    public static final int group_shortcuts = 0x7f0b0010;
    public static final int group_wallpapers = 0x7f0b0014;
    public static final int group_widgets = 0x7f0b0013;
    public static final int launch_browser = 0x7f0b0043;
    public static final int launch_calculator = 0x7f0b003e;
    public static final int launch_calendar = 0x7f0b0044;
    public static final int launch_call = 0x7f0b0035;
    public static final int launch_call_log = 0x7f0b0038;
    public static final int launch_carema = 0x7f0b003c;
    public static final int launch_chess = 0x7f0b004a;
    public static final int launch_clock = 0x7f0b0045;
    public static final int launch_contacts = 0x7f0b0037;
    public static final int launch_flashlight = 0x7f0b003d;
    public static final int launch_gallery_video = 0x7f0b003b;
    public static final int launch_magnifier = 0x7f0b0046;
    public static final int launch_mahjong = 0x7f0b0049;
    public static final int launch_map = 0x7f0b0041;
    public static final int launch_mms = 0x7f0b0036;
    public static final int launch_music = 0x7f0b003a;
    public static final int launch_news = 0x7f0b0040;
    public static final int launch_qq = 0x7f0b003f;
    public static final int launch_radio = 0x7f0b0039;
    public static final int launch_settings = 0x7f0b0042;
    public static final int launch_weather = 0x7f0b0047;
    public static final int menu_add = 0x7f0b0021;
    public static final int menu_gestures = 0x7f0b0027;
    public static final int menu_item_add_item = 0x7f0b000e;
    public static final int menu_manage_apps = 0x7f0b0022;
    public static final int menu_notifications = 0x7f0b0026;
    public static final int menu_search = 0x7f0b0025;
    public static final int menu_setting_home = 0x7f0b0024;
    public static final int menu_settings = 0x7f0b0028;
    public static final int menu_wallpaper = 0x7f0b0023;
    public static final int out_of_space = 0x7f0b0018;
    public static final int permdesc_install_shortcut = 0x7f0b002a;
    public static final int permdesc_read_settings = 0x7f0b002e;
    public static final int permdesc_uninstall_shortcut = 0x7f0b002c;
    public static final int permdesc_write_settings = 0x7f0b0030;
    public static final int permlab_install_shortcut = 0x7f0b0029;
    public static final int permlab_read_settings = 0x7f0b002d;
    public static final int permlab_uninstall_shortcut = 0x7f0b002b;
    public static final int permlab_write_settings = 0x7f0b002f;
    public static final int pick_wallpaper = 0x7f0b0007;
    public static final int process = 0x7f0b0001;
    public static final int rename_action = 0x7f0b000c;
    public static final int rename_folder_label = 0x7f0b000a;
    public static final int rename_folder_title = 0x7f0b000b;
    public static final int sharedUserId = 0x7f0b0000;
    public static final int shortcut_duplicate = 0x7f0b001b;
    public static final int shortcut_installed = 0x7f0b0019;
    public static final int shortcut_uninstalled = 0x7f0b001a;
    public static final int title_select_application = 0x7f0b001d;
    public static final int title_select_live_folder = 0x7f0b001e;
    public static final int title_select_shortcut = 0x7f0b001c;
    public static final int uid_name = 0x7f0b0003;
    public static final int wallpaper_instructions = 0x7f0b0006;
    public static final int yiui_update_msg = 0x7f0b005d;
    public static final int yiui_update = 0x7f0b005c;
    public static final int games_and_apps = 0x7f0b0051;
    public static final int download_more = 0x7f0b0050;
    public static final int format_ymd = 0x7f0b004e;
    public static final int format_weather = 0x7f0b004f;
    public static final int download = 0x7f0b0052;
    public static final int done = 0x7f0b0053;
    public static final int cancel = 0x7f0b0054;
    public static final int download_msg = 0x7f0b0055;
    public static final int network_info = 0x7f0b0057;
    public static final int title_info = 0x7f0b0056;
    public static final int download_info = 0x7f0b0059;
    public static final int loading_yiui = 0x7f0b0058;
    public static final int hurry_call = 0x7f0b0033;
    public static final int launch_market = 0x7f0b004d;
    public static final int launch_health = 0x7f0b0048;
    public static final int launch_webchat = 0x7f0b004c;
    public static final int launch_sleep = 0x7f0b004b;
    public static final int mkdir_error_info = 0x7f0b005a;
    public static final int yiui_update_info = 0x7f0b005e;
    public static final int my_location = 0x7f0b005b;

  }
  /** Style resources. */
  public static final class style {
    public static final int AnimationPreview = 0x7f0c0001;
    public static final int AppsCustomize = 0x7f0c0004;
    public static final int AppsCustomize_focus = 0x7f0c0006;
    public static final int AppsCustomize_normal = 0x7f0c0005;
    public static final int HotseatButton = 0x7f0c000b;
    public static final int SearchButton = 0x7f0c000a;
    public static final int Theme = 0x7f0c0000;
    public static final int WorkspaceIcon = 0x7f0c0002;
    public static final int WorkspaceIcon_Applauncher = 0x7f0c0009;
    public static final int WorkspaceIcon_Landscape = 0x7f0c0008;
    public static final int WorkspaceIcon_Portrait = 0x7f0c0003;
    public static final int launcher_bound = 0x7f0c000d;
    public static final int launcher_app_bottom = 0x7f0c0016;
    public static final int contact_item = 0x7f0c000e;
    public static final int favorite_app_bound = 0x7f0c000f;
    public static final int launcher_app2 = 0x7f0c0011;
    public static final int launcher_appview_layout = 0x7f0c0010;
    public static final int shortapps = 0x7f0c000c;
    public static final int info_notify_style = 0x7f0c0007;
    public static final int yiui_appicon_layout = 0x7f0c0012;
    public static final int yiui_appicon_layout_center = 0x7f0c0013;
    public static final int yiui_appicon_layout_bottom = 0x7f0c0014;
    public static final int yiui_appicon = 0x7f0c0015;
    public static final int launcher_app_bottom2 = 0x7f0c0017;
    public static final int launcher_appview_layout2 = 0x7f0c0018;
    public static final int launcher_appview_layout3 = 0x7f0c0019;
    public static final int apps_shadow = 0x7f0c001a;

    public static final int dialogtitle = 0x7f0c001c;
    public static final int yiuidialog = 0x7f0c001b;

  }
  /** Styleable resources. */
  public static final class styleable {
    /** Attribute names for array "CellLayout". */
    public static final int[] CellLayout = {
      0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
      0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009
    };
    public static final int CellLayout_cellWidth = 0;
    public static final int CellLayout_cellHeight = 1;
    public static final int CellLayout_longAxisStartPadding = 2;
    public static final int CellLayout_longAxisEndPadding = 3;
    public static final int CellLayout_shortAxisStartPadding = 4;
    public static final int CellLayout_shortAxisEndPadding = 5;
    public static final int CellLayout_shortAxisCells = 6;
    public static final int CellLayout_longAxisCells = 7;
    /** Attribute names for array "ClippedImageView". */
    public static final int[] ClippedImageView = {
      0x7f010014
    };
    public static final int ClippedImageView_ignoreZone = 0;
    /** Attribute names for array "DeleteZone". */
    public static final int[] DeleteZone = {
      0x7f010000
    };
    public static final int DeleteZone_direction = 0;
    /** Attribute names for array "Download_info". */
    public static final int[] Download_info = {
      0x7f010015
    };
    public static final int Download_info_app_title = 0;
    /** Attribute names for array "Favorite". */
    public static final int[] Favorite = {
      0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
      0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
      0x7f010012, 0x7f010013
    };
    public static final int Favorite_className = 0;
    public static final int Favorite_packageName = 1;
    public static final int Favorite_screen = 2;
    public static final int Favorite_x = 3;
    public static final int Favorite_y = 4;
    public static final int Favorite_spanX = 5;
    public static final int Favorite_spanY = 6;
    public static final int Favorite_icon = 7;
    public static final int Favorite_title = 8;
    public static final int Favorite_uri = 9;
    /** Attribute names for array "HandleView". */
    public static final int[] HandleView = {
      0x7f010000
    };
    public static final int HandleView_direction = 0;
    /** Attribute names for array "Workspace". */
    public static final int[] Workspace = {
      0x7f010001
    };
    public static final int Workspace_defaultScreen = 0;
  }
}
