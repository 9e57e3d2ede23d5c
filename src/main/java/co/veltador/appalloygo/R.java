package co.veltador.appalloygo;

public final class R {
  private R() {}

  public static final class attr {
    public static int blue_primary = 2130968697;

    public static int blue_primary_alpha_10 = 2130968698;

    private attr() {}
  }

  public static final class bool {
    public static int isTablet = 2131034117;

    private bool() {}
  }

  public static final class color {
    public static int backgroundLevel1 = 2131099677;

    public static int blue = 2131099685;

    public static int colorPrimary = 2131099705;

    public static int colorPrimaryDark = 2131099706;

    public static int iconBackground = 2131099770;

    public static int primaryTextColor = 2131100428;

    public static int secondaryTextColor = 2131100448;

    public static int separator = 2131100456;

    public static int splashscreen_background = 2131100457;

    public static int white = 2131100471;

    private color() {}
  }

  public static final class drawable {
    public static int border_logo_app = 2131230847;

    public static int ic_app_notification = 2131230886;

    public static int ic_avatar_default = 2131230888;

    public static int ic_check = 2131230895;

    public static int ic_closed = 2131230899;

    public static int ic_collapsed = 2131230900;

    public static int ic_empty_app = 2131230901;

    public static int ic_expanded = 2131230902;

    public static int ic_gmail = 2131230904;

    public static int ic_google_signin = 2131230905;

    public static int ic_launcher_background = 2131230907;

    public static int ic_lock_biometric = 2131230909;

    public static int ic_login_dark = 2131230910;

    public static int ic_login_light = 2131230911;

    public static int ic_login_logo = 2131230912;

    public static int ic_mail = 2131230916;

    public static int ic_network_error = 2131230921;

    public static int ic_outlook = 2131230923;

    public static int ic_pin_app = 2131230924;

    public static int ic_place_holder_app = 2131230925;

    public static int ic_place_holder_app_dark = 2131230926;

    public static int ic_place_holder_app_light = 2131230927;

    public static int ic_unpin_app = 2131230929;

    public static int microsoft_signin = 2131230954;

    public static int rn_edit_text_material = 2131231006;

    public static int rounded_corner_dialog_select_team = 2131231008;

    public static int rounded_preview = 2131231011;

    public static int rounded_separator = 2131231012;

    public static int splashscreen = 2131231014;

    public static int splashscreen_image = 2131231015;

    private drawable() {}
  }

  public static final class font {
    public static int inter_black = 2131296256;

    public static int inter_bold = 2131296257;

    public static int inter_extrabold = 2131296258;

    public static int inter_medium = 2131296259;

    public static int inter_regular = 2131296260;

    public static int inter_semibold = 2131296261;

    public static int roboto_black = 2131296262;

    public static int roboto_bold = 2131296263;

    public static int roboto_medium = 2131296264;

    public static int roboto_regular = 2131296265;

    private font() {}
  }

  public static final class id {
    public static int appCompose = 2131361880;

    public static int appHostContainer = 2131361881;

    public static int appHostView = 2131361882;

    public static int bottomAction = 2131361898;

    public static int btnDone = 2131361910;

    public static int btnRetry = 2131361915;

    public static int btnSelected = 2131361916;

    public static int composeView = 2131361942;

    public static int dividerView = 2131361983;

    public static int downloadProgressbar = 2131361984;

    public static int emptySelectedAppView = 2131362003;

    public static int imvClose = 2131362059;

    public static int imvError = 2131362061;

    public static int imvIconApp = 2131362063;

    public static int imvLogo = 2131362064;

    public static int layoutDownloading = 2131362080;

    public static int layoutError = 2131362081;

    public static int layoutTeamItem = 2131362082;

    public static int progressBar = 2131362213;

    public static int rcvLayout = 2131362219;

    public static int tvDownloadProgress = 2131362345;

    public static int tvDownloadingMsg = 2131362346;

    public static int tvEmptyTeam = 2131362347;

    public static int tvErrorMsg = 2131362348;

    public static int tvPreviewModeEnabled = 2131362350;

    public static int tvTeamTitle = 2131362355;

    public static int tvTitleError = 2131362357;

    private id() {}
  }

  public static final class layout {
    public static int activity_base_compose = 2131558428;

    public static int app_loader_activity = 2131558429;

    public static int base_alert_dialog = 2131558432;

    public static int dialog_team_selection = 2131558453;

    public static int fragment_base_compose = 2131558455;

    public static int home_activity = 2131558457;

    public static int item_team = 2131558461;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131689472;

    public static int ic_launcher_foreground = 2131689473;

    public static int ic_launcher_round = 2131689474;

    private mipmap() {}
  }

  public static final class string {
    public static int CodePushDeploymentKey = 2131886080;

    public static int all_app_label = 2131886108;

    public static int app_name = 2131886110;

    public static int app_not_published = 2131886111;

    public static int app_not_published_msg = 2131886112;

    public static int app_team_label = 2131886113;

    public static int branch_label = 2131886128;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2131886144;

    public static int common_background_permission_subtitle1 = 2131886145;

    public static int common_background_permission_subtitle2 = 2131886146;

    public static int common_done = 2131886147;

    public static int common_first_name = 2131886148;

    public static int common_last_name = 2131886164;

    public static int common_location_permission_subtitle1 = 2131886165;

    public static int common_location_permission_title = 2131886166;

    public static int common_profile = 2131886168;

    public static int common_sign_in = 2131886169;

    public static int common_sign_in_google = 2131886170;

    public static int common_sign_in_microsoft = 2131886171;

    public static int common_signout = 2131886174;

    public static int default_notification_channel_id = 2131886211;

    public static int default_web_client_id = 2131886213;

    public static int downloading_your_app = 2131886215;

    public static int downloading_your_app_descriptor = 2131886216;

    public static int email_app = 2131886218;

    public static int email_place_holder = 2131886219;

    public static int email_verification_desc = 2131886220;

    public static int email_verification_msg = 2131886221;

    public static int empty_app_msg = 2131886222;

    public static int empty_app_title = 2131886223;

    public static int empty_team_msg = 2131886224;

    public static int error_download_app_msg = 2131886226;

    public static int error_download_bundle = 2131886227;

    public static int error_download_generic = 2131886228;

    public static int error_fetching_descriptor = 2131886229;

    public static int expo_splash_screen_resize_mode = 2131886232;

    public static int expo_splash_screen_status_bar_translucent = 2131886233;

    public static int firebase_database_url = 2131886248;

    public static int format_error_open_app = 2131886249;

    public static int gcm_defaultSenderId = 2131886251;

    public static int gmail_app = 2131886255;

    public static int google_api_key = 2131886256;

    public static int google_app_id = 2131886257;

    public static int google_crash_reporting_api_key = 2131886258;

    public static int google_storage_bucket = 2131886259;

    public static int intercom_allow_access = 2131886264;

    public static int login_screen_title = 2131886266;

    public static int no_app_selected = 2131886370;

    public static int not_show_again = 2131886372;

    public static int or_label = 2131886376;

    public static int outlook_app = 2131886377;

    public static int password_place_holder = 2131886378;

    public static int permission_denied = 2131886384;

    public static int pin_shortcut_label = 2131886385;

    public static int pinned_app_label = 2131886386;

    public static int project_id = 2131886389;

    public static int quick_open_app = 2131886390;

    public static int retry = 2131886393;

    public static int sign_in_description = 2131886403;

    public static int starion_locked_label = 2131886405;

    public static int switch_team_label = 2131886409;

    public static int unable_to_load = 2131886426;

    public static int unavailable_dialog_msg = 2131886427;

    public static int unavailable_dialog_title = 2131886428;

    public static int unlock_by_biometric = 2131886429;

    public static int unlock_label = 2131886430;

    public static int unlock_label_format = 2131886431;

    public static int unlock_using_your_biometric = 2131886432;

    public static int unpin_shortcut_label = 2131886433;

    private string() {}
  }

  public static final class style {
    public static int AppTheme = 2131951627;

    public static int ResetEditText = 2131951948;

    public static int RoundedImageView = 2131951949;

    public static int Theme_App_SplashScreen = 2131952154;

    private style() {}
  }

  public static final class xml {
    public static int file_paths = 2132082689;

    private xml() {}
  }
}
