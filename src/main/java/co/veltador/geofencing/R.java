package co.veltador.geofencing;

public final class R {

    private R() {
    }

    public static final class attr {
        public static int background_color = 2130968662;
        public static int group_background_color = 2130969120;
        public static int primary_blue_color = 2130969504;
        public static int primary_blue_color_selected = 2130969505;
        public static int primary_label_color = 2130969506;
        public static int secondary_label_color = 2130969548;

        private attr() {
        }
    }

    public static final class bool {
        public static int isTabletDevice = 2131034118;

        private bool() {
        }
    }

    public static final class color {
        public static int background_dark = 2131099678;
        public static int background_light = 2131099681;
        public static int group_background_dark = 2131099766;
        public static int group_background_light = 2131099767;
        public static int primary_blue_dark = 2131100429;
        public static int primary_blue_light = 2131100430;
        public static int primary_blue_selected_dark = 2131100431;
        public static int primary_blue_selected_light = 2131100432;
        public static int primary_label_dark = 2131100435;
        public static int primary_label_light = 2131100436;
        public static int secondary_label_dark = 2131100449;
        public static int secondary_label_light = 2131100450;

        private color() {
        }
    }

    public static final class dimen {
        public static int padding_horizontal_dialog = 2131165986;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int bg_rounded_button_default = 2131230842;
        public static int bg_rounded_button_selected = 2131230843;
        public static int bg_rounded_button_selector = 2131230844;
        public static int bg_rounded_description = 2131230845;
        public static int bg_rounded_dialog = 2131230846;
        public static int ic_location_tracking = 2131230908;
        public static int ic_notification = 2131230922;
        public static int icon_close_dialog = 2131230930;

        private drawable() {
        }
    }

    public static final class font {
        public static int inter_black = 2131296256;
        public static int inter_bold = 2131296257;
        public static int inter_extrabold = 2131296258;
        public static int inter_medium = 2131296259;
        public static int inter_regular = 2131296260;
        public static int inter_semibold = 2131296261;

        private font() {
        }
    }

    public static final class id {
        public static int btnPositive = 2131361914;
        public static int imvClose = 2131362059;
        public static int imvDialogIcon = 2131362060;
        public static int layoutDescription = 2131362079;
        public static int rcvDescription = 2131362218;
        public static int tvBottomPrivacy = 2131362344;
        public static int tvMoreCount = 2131362349;
        public static int tvSingleDescription = 2131362351;
        public static int tvSubtitleDialog = 2131362352;
        public static int tvTeamDescription = 2131362353;
        public static int tvTeamName = 2131362354;
        public static int tvTitleDialog = 2131362356;

        private id() {
        }
    }

    public static final class layout {
        public static int dialog_permission = 2131558452;
        public static int item_more_description = 2131558460;
        public static int item_team_description = 2131558462;

        private layout() {
        }
    }

    public static final class string {
        public static int background_location_subtile_format = 2131886115;
        public static int default_location_desc = 2131886210;
        public static int format_privacy_desc = 2131886250;
        public static int more_description_format = 2131886306;
        public static int notification_format_desc = 2131886373;
        public static int precise_location_subtile_all_team = 2131886387;
        public static int precise_location_subtile_format = 2131886388;

        private string() {
        }
    }

    public static final class style {
        public static int DescriptionTextViewItalic = 2131951908;
        public static int DescriptionTextViewNormal = 2131951909;
        public static int LocationDialog = 2131951913;

        private style() {
        }
    }
}
