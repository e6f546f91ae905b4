package huawei.widget.hwspinner;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int hwAutoSizeMinTextSize = 2130968889;
        public static final int hwAutoSizeStepGranularity = 2130968890;
        public static final int hwBackground = 2130968891;
        public static final int hwDisableChildrenWhenDisabled = 2130968895;
        public static final int hwDropDownHorizontalOffset = 2130968896;
        public static final int hwDropDownSelector = 2130968897;
        public static final int hwDropDownVerticalOffset = 2130968898;
        public static final int hwDropDownWidth = 2130968899;
        public static final int hwGravity = 2130968900;
        public static final int hwPopupBackground = 2130968902;
        public static final int hwPopupPromptView = 2130968903;
        public static final int hwPopupTheme = 2130968904;
        public static final int hwPrompt = 2130968905;

        private attr() {
        }
    }

    public static final class color {
        public static final int hwspinner_divider_horizontal_color = 2131100604;
        public static final int hwspinner_icon_dark = 2131100614;
        public static final int hwspinner_icon_emui = 2131100615;
        public static final int hwspinner_icon_translucent = 2131100616;
        public static final int hwspinner_item_disabled = 2131100619;
        public static final int hwspinner_item_disabled_translucent = 2131100621;
        public static final int hwspinner_item_emui = 2131100622;
        public static final int hwspinner_item_emui_dark = 2131100623;
        public static final int hwspinner_selector_background_color = 2131100626;

        private color() {
        }
    }

    public static final class dimen {
        public static final int hwspinner_divider_horizontal_height = 2131165877;
        public static final int hwspinner_dropdown_hint_margin = 2131165878;
        public static final int hwspinner_dropdown_hint_text_size = 2131165879;
        public static final int hwspinner_dropdown_horizontal_offset = 2131165880;
        public static final int hwspinner_dropdown_item_text_size = 2131165881;
        public static final int hwspinner_dropdown_min_width = 2131165882;
        public static final int hwspinner_dropdown_vertical_offset = 2131165883;
        public static final int hwspinner_emui_corner_radius_clicked = 2131165884;
        public static final int hwspinner_item_height = 2131165885;
        public static final int hwspinner_item_start_end = 2131165886;
        public static final int hwspinner_item_top_bottom = 2131165887;
        public static final int hwspinner_min_text_size = 2131165888;
        public static final int hwspinner_text_start_end = 2131165889;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int hwspinner_background_emui = 2131231191;
        public static final int hwspinner_background_emui_dark = 2131231192;
        public static final int hwspinner_background_emui_emphasize = 2131231193;
        public static final int hwspinner_default_emui = 2131231194;
        public static final int hwspinner_disabled_emui = 2131231195;
        public static final int hwspinner_divider_horizontal_gray_emui = 2131231196;
        public static final int hwspinner_list_selector_background_disabled_emui = 2131231197;
        public static final int hwspinner_list_selector_background_focused_bottom_emui = 2131231198;
        public static final int hwspinner_list_selector_background_focused_middle_emui = 2131231199;
        public static final int hwspinner_list_selector_background_focused_single_emui = 2131231200;
        public static final int hwspinner_list_selector_background_focused_top_emui = 2131231201;
        public static final int hwspinner_list_selector_background_longpress_bottom_emui = 2131231202;
        public static final int hwspinner_list_selector_background_longpress_emui = 2131231203;
        public static final int hwspinner_list_selector_background_longpress_emui_emphasize = 2131231204;
        public static final int hwspinner_list_selector_background_longpress_single_emui = 2131231205;
        public static final int hwspinner_list_selector_background_longpress_top_emui = 2131231206;
        public static final int hwspinner_list_selector_background_pressed_bottom_emui = 2131231207;
        public static final int hwspinner_list_selector_background_pressed_emui = 2131231208;
        public static final int hwspinner_list_selector_background_pressed_emui_emphasize = 2131231209;
        public static final int hwspinner_list_selector_background_pressed_single_emui = 2131231210;
        public static final int hwspinner_list_selector_background_pressed_top_emui = 2131231211;
        public static final int hwspinner_list_selector_background_transition_bottom_emui = 2131231212;
        public static final int hwspinner_list_selector_background_transition_emui = 2131231213;
        public static final int hwspinner_list_selector_background_transition_emui_emphasize = 2131231214;
        public static final int hwspinner_list_selector_background_transition_single_emui = 2131231215;
        public static final int hwspinner_list_selector_background_transition_top_emui = 2131231216;
        public static final int hwspinner_list_selector_bottom_emui = 2131231217;
        public static final int hwspinner_list_selector_emui = 2131231218;
        public static final int hwspinner_list_selector_emui_emphasize = 2131231219;
        public static final int hwspinner_list_selector_single_emui = 2131231220;
        public static final int hwspinner_list_selector_top_emui = 2131231221;
        public static final int hwspinner_menu = 2131231222;
        public static final int hwspinner_menu_emphasize = 2131231223;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int hwspinner_dropdown_hint_emui = 2131493106;
        public static final int hwspinner_dropdown_item = 2131493107;
        public static final int hwspinner_dropdown_item_autotext = 2131493108;
        public static final int hwspinner_item = 2131493109;

        private layout() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Emui_Widget_DropDownHint = 2131820888;
        public static final int Widget_Emui_Dark_DropDownItem_Spinner = 2131821073;
        public static final int Widget_Emui_Dark_Spinner = 2131821084;
        public static final int Widget_Emui_Dark_TextView_SpinnerItem = 2131821085;
        public static final int Widget_Emui_DropDownItem = 2131821086;
        public static final int Widget_Emui_DropDownItem_Spinner = 2131821087;
        public static final int Widget_Emui_Emphasize_DropDownItem_Spinner = 2131821088;
        public static final int Widget_Emui_Emphasize_Spinner = 2131821089;
        public static final int Widget_Emui_Light_ListPopupWindow = 2131821108;
        public static final int Widget_Emui_ListPopupWindow = 2131821109;
        public static final int Widget_Emui_Spinner = 2131821110;
        public static final int Widget_Emui_Spinner_DropDown = 2131821111;
        public static final int Widget_Emui_TextView_SpinnerItem = 2131821112;
        public static final int Widget_HwSpinner = 2131821113;

        private style() {
        }
    }

    public static final class styleable {
        public static final int HwSpinnerTextView_hwAutoSizeMinTextSize = 0;
        public static final int HwSpinnerTextView_hwAutoSizeStepGranularity = 1;
        public static final int HwSpinner_hwBackground = 0;
        public static final int HwSpinner_hwDisableChildrenWhenDisabled = 1;
        public static final int HwSpinner_hwDropDownHorizontalOffset = 2;
        public static final int HwSpinner_hwDropDownSelector = 3;
        public static final int HwSpinner_hwDropDownVerticalOffset = 4;
        public static final int HwSpinner_hwDropDownWidth = 5;
        public static final int HwSpinner_hwGravity = 6;
        public static final int HwSpinner_hwPopupBackground = 7;
        public static final int HwSpinner_hwPopupPromptView = 8;
        public static final int HwSpinner_hwPopupTheme = 9;
        public static final int HwSpinner_hwPrompt = 10;
        public static final int[] HwSpinner = {R.attr.hwBackground, R.attr.hwDisableChildrenWhenDisabled,
                R.attr.hwDropDownHorizontalOffset, R.attr.hwDropDownSelector, R.attr.hwDropDownVerticalOffset,
                R.attr.hwDropDownWidth, R.attr.hwGravity, R.attr.hwPopupBackground, R.attr.hwPopupPromptView,
                R.attr.hwPopupTheme, R.attr.hwPrompt};
        public static final int[] HwSpinnerTextView = {R.attr.hwAutoSizeMinTextSize, R.attr.hwAutoSizeStepGranularity};

        private styleable() {
        }
    }
}
