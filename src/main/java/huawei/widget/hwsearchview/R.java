package huawei.widget.hwsearchview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int closeIcon = 2130968726;
        public static final int goIcon = 2130968868;
        public static final int iconifiedByDefault = 2130968932;
        public static final int queryBackground = 2130969049;
        public static final int searchButtonTextColor = 2130969071;
        public static final int searchIcon = 2130969074;
        public static final int searchViewStyle = 2130969076;
        public static final int submitBackground = 2130969134;
        public static final int textCursorColor = 2130969199;

        private attr() {
        }
    }

    public static final class color {
        public static final int hwsearchview_color_click = 2131100595;
        public static final int hwsearchview_color_control_highlight = 2131100596;

        private color() {
        }
    }

    public static final class dimen {
        public static final int hwsearchview_closebutton_height = 2131165862;
        public static final int hwsearchview_closebutton_width = 2131165863;
        public static final int hwsearchview_dimen_back = 2131165864;
        public static final int hwsearchview_dimens_text_margin_fourth = 2131165865;
        public static final int hwsearchview_dimens_text_margin_sixth = 2131165866;
        public static final int hwsearchview_gobutton_height = 2131165867;
        public static final int hwsearchview_preferred_height = 2131165868;
        public static final int hwsearchview_search_plate_padding_start = 2131165869;
        public static final int hwsearchview_src_icon_alpha = 2131165870;
        public static final int hwsearchview_src_icon_width = 2131165871;
        public static final int hwsearchview_src_text_height = 2131165872;
        public static final int hwsearchview_src_text_min_width = 2131165873;
        public static final int hwsearchview_src_text_padding_start = 2131165874;
        public static final int hwsearchview_text_button_padding_end = 2131165875;
        public static final int hwsearchview_zero_width = 2131165876;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int hwsearchview_button_clicked_selector = 2131231171;
        public static final int hwsearchview_cancel_bg_selector = 2131231172;
        public static final int hwsearchview_ic_hivoice = 2131231173;
        public static final int hwsearchview_ic_public_back = 2131231174;
        public static final int hwsearchview_ic_public_cancel = 2131231175;
        public static final int hwsearchview_ic_public_input_code = 2131231176;
        public static final int hwsearchview_ic_public_input_search = 2131231177;
        public static final int hwsearchview_ic_public_scan = 2131231178;
        public static final int hwsearchview_ic_public_search = 2131231179;
        public static final int hwsearchview_ic_public_voice = 2131231180;
        public static final int hwsearchview_search_bg_actived = 2131231181;
        public static final int hwsearchview_search_bg_actived_dark = 2131231182;
        public static final int hwsearchview_search_bg_actived_translucent = 2131231183;
        public static final int hwsearchview_search_bg_normal = 2131231184;
        public static final int hwsearchview_search_bg_normal_dark = 2131231185;
        public static final int hwsearchview_search_bg_normal_translucent = 2131231186;
        public static final int hwsearchview_search_bg_selector = 2131231187;
        public static final int hwsearchview_search_bg_selector_dark = 2131231188;
        public static final int hwsearchview_search_bg_selector_emphasize = 2131231189;
        public static final int hwsearchview_text_search_cursor_emui = 2131231190;

        private drawable() {
        }
    }

    public static final class id {
        public static final int back_button = 2131296429;
        public static final int barcode_button = 2131296442;
        public static final int intelligent_button = 2131297049;
        public static final int search_badge = 2131297968;
        public static final int search_bar = 2131297969;
        public static final int search_button = 2131297972;
        public static final int search_close_btn = 2131297974;
        public static final int search_edit_frame = 2131297975;
        public static final int search_go_btn = 2131297977;
        public static final int search_mag_icon = 2131297981;
        public static final int search_plate = 2131297983;
        public static final int search_spinner = 2131298007;
        public static final int search_src_icon = 2131298008;
        public static final int search_src_text = 2131298009;
        public static final int search_text_button = 2131298010;
        public static final int search_voice_btn = 2131298012;
        public static final int submit_area = 2131298116;
        public static final int voice_button = 2131298456;

        private id() {
        }
    }

    public static final class layout {
        public static final int hw_back_icon_hint_search_view = 2131493093;
        public static final int hw_icon_hint_scan_intelligent_search_view = 2131493094;
        public static final int hw_icon_hint_scan_search_view = 2131493095;
        public static final int hw_icon_hint_search_view = 2131493096;
        public static final int hw_icon_hint_text_search_view = 2131493097;
        public static final int hw_icon_hint_voice_search_view = 2131493098;
        public static final int hw_spinner_icon_hint_search_view = 2131493099;

        private layout() {
        }
    }

    public static final class style {
        public static final int Theme_AppCompat_HwSearchView = 2131820926;
        public static final int Theme_HwSearchView = 2131820944;
        public static final int Widget_Emui_HwSearchView = 2131821099;
        public static final int Widget_Emui_HwSearchView_Dark = 2131821100;
        public static final int Widget_Emui_HwSearchView_Dark_Status = 2131821101;
        public static final int Widget_Emui_HwSearchView_Emphasize = 2131821102;
        public static final int Widget_Emui_HwSearchView_Emphasize_Status = 2131821103;
        public static final int Widget_Emui_HwSearchView_Status = 2131821104;

        private style() {
        }
    }

    public static final class styleable {
        public static final int HwSearchView_closeIcon = 0;
        public static final int HwSearchView_goIcon = 1;
        public static final int HwSearchView_iconifiedByDefault = 2;
        public static final int HwSearchView_queryBackground = 3;
        public static final int HwSearchView_searchButtonTextColor = 4;
        public static final int HwSearchView_searchIcon = 5;
        public static final int HwSearchView_submitBackground = 6;
        public static final int HwSearchView_textCursorColor = 7;
        public static final int[] HwSearchView = {R.attr.closeIcon, R.attr.goIcon, R.attr.iconifiedByDefault,
                R.attr.queryBackground, R.attr.searchButtonTextColor, R.attr.searchIcon, R.attr.submitBackground,
                R.attr.textCursorColor};

        private styleable() {
        }
    }
}
