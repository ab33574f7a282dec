package com.neusoft.ShandongAR.syn;

public final class R {
    public static final class anim {
        public static final int push_left_in = 0x7f040000;
        public static final int push_left_out = 0x7f040001;
        public static final int push_right_in = 0x7f040002;
        public static final int push_right_out = 0x7f040003;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black = 0x7f050001;
        public static final int gray = 0x7f050004;
        public static final int holo_light_blue = 0x7f050000;
        public static final int light_gray = 0x7f050003;
        public static final int semi_transparent_black = 0x7f050005;
        public static final int white = 0x7f050002;
    }
    public static final class dimen {
        public static final int about_text = 0x7f060001;
        public static final int about_title = 0x7f060000;
        public static final int overlay_author = 0x7f060003;
        public static final int overlay_price_old = 0x7f060005;
        public static final int overlay_price_title = 0x7f060007;
        public static final int overlay_price_value = 0x7f060008;
        public static final int overlay_rating_text = 0x7f060004;
        public static final int overlay_status = 0x7f060009;
        public static final int overlay_title = 0x7f060002;
        public static final int overlay_touch_for_more = 0x7f060006;
        public static final int splash_subtitle = 0x7f06000b;
        public static final int splash_title = 0x7f06000a;
    }
    public static final class drawable {
        public static final int book = 0x7f020000;
        public static final int book_invalid = 0x7f020001;
        public static final int doorpage_left = 0x7f020002;
        public static final int doorpage_right = 0x7f020003;
        public static final int go_down = 0x7f020004;
        public static final int go_up = 0x7f020005;
        public static final int grid_bg = 0x7f020006;
        public static final int gridview_refresh_arrow = 0x7f020007;
        public static final int icon_morepic = 0x7f020008;
        public static final int icon_morevideo = 0x7f020009;
        public static final int icon_vuforia = 0x7f02000a;
        public static final int page_indicator_focused = 0x7f02000b;
        public static final int page_indicator_unfocused = 0x7f02000c;
        public static final int splash_screen = 0x7f02000d;
        public static final int splash_screen_bak = 0x7f02000e;
        public static final int splash_screen_portrait = 0x7f02000f;
        public static final int whatsnew_page01 = 0x7f020010;
        public static final int whatsnew_page02 = 0x7f020011;
        public static final int whatsnew_page03 = 0x7f020012;
        public static final int whatsnew_start_btn = 0x7f020013;
    }
    public static final class id {
        public static final int camera_overlay_layout = 0x7f090000;
        public static final int detail = 0x7f090012;
        public static final int doorpage_left = 0x7f090021;
        public static final int doorpage_right = 0x7f090022;
        public static final int galleryView = 0x7f09000e;
        public static final int gridView_main_menu = 0x7f090017;
        public static final int gridview = 0x7f090005;
        public static final int guidePagers = 0x7f09001e;
        public static final int icon = 0x7f090010;
        public static final int imageItem = 0x7f090004;
        public static final int imageView_item = 0x7f090013;
        public static final int image_description = 0x7f09000f;
        public static final int linearLayoout01 = 0x7f09001d;
        public static final int linearLayout02 = 0x7f09001f;
        public static final int loading_indicator = 0x7f090018;
        public static final int loading_layout = 0x7f090001;
        public static final int main_menu_title = 0x7f090015;
        public static final int main_pull_refresh_view = 0x7f090016;
        public static final int overlay_status = 0x7f090002;
        public static final int rootview = 0x7f09000c;
        public static final int start_btn = 0x7f09001b;
        public static final int start_txt = 0x7f09001c;
        public static final int surface_view = 0x7f090003;
        public static final int textView_item = 0x7f090014;
        public static final int title = 0x7f090011;
        public static final int tool_icon_morepic = 0x7f090019;
        public static final int tool_icon_morevideo = 0x7f09001a;
        public static final int viewPoints = 0x7f090020;
        public static final int viewpager = 0x7f09000d;
        public static final int xlistview_header_arrow = 0x7f09000a;
        public static final int xlistview_header_content = 0x7f090006;
        public static final int xlistview_header_hint_textview = 0x7f090008;
        public static final int xlistview_header_progressbar = 0x7f09000b;
        public static final int xlistview_header_text = 0x7f090007;
        public static final int xlistview_header_time = 0x7f090009;
    }
    public static final class layout {
        public static final int camera_overlay = 0x7f030000;
        public static final int fullscreen_layout = 0x7f030001;
        public static final int grid_row = 0x7f030002;
        public static final int grid_view = 0x7f030003;
        public static final int gridview_header = 0x7f030004;
        public static final int imageswitcher_view = 0x7f030005;
        public static final int list_row = 0x7f030006;
        public static final int list_view = 0x7f030007;
        public static final int loading_dialog_layout = 0x7f030008;
        public static final int main_menu_item = 0x7f030009;
        public static final int main_menu_layout = 0x7f03000a;
        public static final int progressbar_overlay = 0x7f03000b;
        public static final int tool_screen = 0x7f03000c;
        public static final int viewpager01 = 0x7f03000d;
        public static final int viewpager02 = 0x7f03000e;
        public static final int viewpager03 = 0x7f03000f;
        public static final int viewpagers = 0x7f030010;
        public static final int whatnew_animation = 0x7f030011;
    }
    public static final class string {
        public static final int StartReading = 0x7f07001d;
        public static final int UPDATE_ERROR_AUTHORIZATION_FAILED_DESC = 0x7f070010;
        public static final int UPDATE_ERROR_AUTHORIZATION_FAILED_TITLE = 0x7f070007;
        public static final int UPDATE_ERROR_BAD_FRAME_QUALITY_DESC = 0x7f070017;
        public static final int UPDATE_ERROR_BAD_FRAME_QUALITY_TITLE = 0x7f07000e;
        public static final int UPDATE_ERROR_NO_NETWORK_CONNECTION_DESC = 0x7f070012;
        public static final int UPDATE_ERROR_NO_NETWORK_CONNECTION_TITLE = 0x7f070009;
        public static final int UPDATE_ERROR_PROJECT_SUSPENDED_DESC = 0x7f070011;
        public static final int UPDATE_ERROR_PROJECT_SUSPENDED_TITLE = 0x7f070008;
        public static final int UPDATE_ERROR_REQUEST_TIMEOUT_DESC = 0x7f070016;
        public static final int UPDATE_ERROR_REQUEST_TIMEOUT_TITLE = 0x7f07000d;
        public static final int UPDATE_ERROR_SERVICE_NOT_AVAILABLE_DESC = 0x7f070013;
        public static final int UPDATE_ERROR_SERVICE_NOT_AVAILABLE_TITLE = 0x7f07000a;
        public static final int UPDATE_ERROR_TIMESTAMP_OUT_OF_RANGE_DESC = 0x7f070015;
        public static final int UPDATE_ERROR_TIMESTAMP_OUT_OF_RANGE_TITLE = 0x7f07000c;
        public static final int UPDATE_ERROR_UNKNOWN_DESC = 0x7f070018;
        public static final int UPDATE_ERROR_UNKNOWN_TITLE = 0x7f07000f;
        public static final int UPDATE_ERROR_UPDATE_SDK_DESC = 0x7f070014;
        public static final int UPDATE_ERROR_UPDATE_SDK_TITLE = 0x7f07000b;
        public static final int app_description = 0x7f070001;
        public static final int app_name = 0x7f070000;
        public static final int background_view_img = 0x7f070004;
        public static final int button_OK = 0x7f070005;
        public static final int startup_button = 0x7f070003;
        public static final int startup_description = 0x7f070002;
        public static final int status_bar_scanning = 0x7f070006;
        public static final int whatsnew_page01 = 0x7f07001e;
        public static final int whatsnew_page02 = 0x7f07001f;
        public static final int whatsnew_page03 = 0x7f070020;
        public static final int whatsnew_start_btn = 0x7f070021;
        public static final int xlistview_header_hint_loading = 0x7f07001b;
        public static final int xlistview_header_hint_normal = 0x7f070019;
        public static final int xlistview_header_hint_ready = 0x7f07001a;
        public static final int xlistview_header_last_time = 0x7f07001c;
    }
    public static final class style {
        public static final int AppTheme = 0x7f080000;
        public static final int whatsnew_Txt = 0x7f080001;
    }
}
