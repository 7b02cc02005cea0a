package cn.com.e.crowdsourcing.setting;

public final class R {

    public static final class anim {
        public static final int anim_actionsheet_fade_in = 2130968576;
        public static final int anim_actionsheet_fade_out = 2130968577;
        public static final int me_dialog_loading_round = 2130968582;
    }

    public static final class array {
        public static final int banks = 2131099648;
    }

    public static final class color {
        public static final int addr_edit_delete = 2131165212;
        public static final int bgColor_overlay = 2131165310;
        public static final int black = 2131165196;
        public static final int c_292929 = 2131165270;
        public static final int c_2e2e2e = 2131165284;
        public static final int c_333333 = 2131165258;
        public static final int c_424242 = 2131165278;
        public static final int c_494949 = 2131165288;
        public static final int c_555555 = 2131165255;
        public static final int c_575757 = 2131165254;
        public static final int c_606060 = 2131165275;
        public static final int c_666666 = 2131165259;
        public static final int c_6a6a6a = 2131165257;
        public static final int c_6b6b6b = 2131165281;
        public static final int c_757575 = 2131165297;
        public static final int c_777777 = 2131165293;
        public static final int c_808080 = 2131165271;
        public static final int c_888888 = 2131165269;
        public static final int c_898687 = 2131165266;
        public static final int c_8a8a8a = 2131165272;
        public static final int c_8b8a8a = 2131165268;
        public static final int c_8f8f8f = 2131165260;
        public static final int c_999999 = 2131165295;
        public static final int c_D3D3D3 = 2131165290;
        public static final int c_D5D6D5 = 2131165277;
        public static final int c_ECECEC = 2131165279;
        public static final int c_EE6D17 = 2131165285;
        public static final int c_a1a1a1 = 2131165261;
        public static final int c_aeaeae = 2131165280;
        public static final int c_b2b2b2 = 2131165274;
        public static final int c_b7b7b7 = 2131165256;
        public static final int c_b8b8b8 = 2131165289;
        public static final int c_bababa = 2131165262;
        public static final int c_c8c7c7 = 2131165267;
        public static final int c_cc0100 = 2131165273;
        public static final int c_cdcdcd = 2131165220;
        public static final int c_d6d6d6 = 2131165287;
        public static final int c_dbdbdb = 2131165263;
        public static final int c_dedede = 2131165296;
        public static final int c_f86f14 = 2131165286;
        public static final int c_f93f3e = 2131165219;
        public static final int c_f93f3f = 2131165294;
        public static final int c_f98a26 = 2131165282;
        public static final int c_fe4700 = 2131165276;
        public static final int c_ff3927 = 2131165264;
        public static final int c_ff8c8c = 2131165265;
        public static final int c_ff9000 = 2131165292;
        public static final int c_ffa21d = 2131165291;
        public static final int c_ticket = 2131165283;
        public static final int choice_city_item_press_color = 2131165235;
        public static final int choice_city_line_color = 2131165233;
        public static final int city_black = 2131165216;
        public static final int common_bg_color = 2131165209;
        public static final int common_bill_ticket_color = 2131165252;
        public static final int common_bottom_color = 2131165217;
        public static final int common_bottom_text_color = 2131165229;
        public static final int common_botton_bg_color = 2131165230;
        public static final int common_btn_normal_color = 2131165251;
        public static final int common_btn_pressed_color = 2131165250;
        public static final int common_bz_color = 2131165234;
        public static final int common_cancel_normal = 2131165245;
        public static final int common_cancel_pressed = 2131165246;
        public static final int common_city_gray_color = 2131165232;
        public static final int common_code_normal_color = 2131165239;
        public static final int common_code_pressed_color = 2131165240;
        public static final int common_delete_linearLayout_color = 2131165247;
        public static final int common_delete_normal = 2131165243;
        public static final int common_delete_pressed = 2131165244;
        public static final int common_empty_cart_normal_color = 2131165298;
        public static final int common_empty_cart_pressed_color = 2131165299;
        public static final int common_gray_color = 2131165231;
        public static final int common_input_color = 2131165253;
        public static final int common_line_color = 2131165242;
        public static final int common_login_title_color = 2131165208;
        public static final int common_pay_way_color = 2131165218;
        public static final int common_payway_bg_color = 2131165210;
        public static final int common_red_color = 2131165248;
        public static final int common_text_color = 2131165300;
        public static final int common_title_bg_color = 2131165204;
        public static final int common_title_city_text_color = 2131165207;
        public static final int common_title_search_text_color = 2131165228;
        public static final int confirm_order_red_color = 2131165249;
        public static final int gray_1 = 2131165201;
        public static final int green = 2131165185;
        public static final int ksw_md_ripple_checked = 2131165312;
        public static final int ksw_md_ripple_normal = 2131165311;
        public static final int ksw_md_solid_checked = 2131165315;
        public static final int ksw_md_solid_checked_disable = 2131165317;
        public static final int ksw_md_solid_disable = 2131165316;
        public static final int ksw_md_solid_normal = 2131165314;
        public static final int ksw_md_solid_shadow = 2131165313;
        public static final int light_blue = 2131165190;
        public static final int lightgray = 2131165301;
        public static final int lightgreen = 2131165184;
        public static final int login_btn_none = 2131165213;
        public static final int login_btn_normal = 2131165211;
        public static final int login_btn_pressed = 2131165214;
        public static final int login_input_side_color = 2131165227;
        public static final int middleblue = 2131165302;
        public static final int pay_way_dialog_text_color = 2131165215;
        public static final int person_center_login_text_color = 2131165241;
        public static final int pickerview_bg_topbar = 2131165305;
        public static final int pickerview_timebtn_nor = 2131165303;
        public static final int pickerview_timebtn_pre = 2131165304;
        public static final int pickerview_topbar_title = 2131165306;
        public static final int pickerview_wheelview_textcolor_center = 2131165308;
        public static final int pickerview_wheelview_textcolor_divider = 2131165309;
        public static final int pickerview_wheelview_textcolor_out = 2131165307;
        public static final int redtext = 2131165197;
        public static final int register_allow_protocol_color = 2131165236;
        public static final int register_text_color = 2131165206;
        public static final int result_view = 2131165189;
        public static final int send_time_select_bg_color = 2131165205;
        public static final int shake_all_bg = 2131165226;
        public static final int shake_cart_text = 2131165225;
        public static final int shake_text_bg = 2131165221;
        public static final int shake_text_color = 2131165222;
        public static final int shake_text_line_bg = 2131165224;
        public static final int shake_text_price_color = 2131165223;
        public static final int shoping_cart_send_product_color = 2131165238;
        public static final int shoping_cart_text_color = 2131165237;
        public static final int textcolor = 2131165195;
        public static final int textcolor5 = 2131165200;
        public static final int textcolor8 = 2131165199;
        public static final int textcolor9 = 2131165198;
        public static final int title_background = 2131165193;
        public static final int transparent = 2131165192;
        public static final int transparent1 = 2131165202;
        public static final int transparent2 = 2131165203;
        public static final int viewfinder_frame = 2131165186;
        public static final int viewfinder_laser = 2131165187;
        public static final int viewfinder_mask = 2131165188;
        public static final int wallet_line_bg = 2131165194;
        public static final int white = 2131165191;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230721;
        public static final int activity_vertical_margin = 2131230722;
        public static final int widgetHeight = 2131230720;
    }

    public static final class drawable {
        public static final int arrow3 = 2130837506;
        public static final int btn_normal = 2130837513;
        public static final int btn_normal_01 = 2130837514;
        public static final int btn_pressed = 2130837515;
        public static final int btn_pressed_01 = 2130837516;
        public static final int button_bg = 2130837517;
        public static final int button_gray = 2130837518;
        public static final int button_press = 2130837519;
        public static final int color_button_click_background = 2130837522;
        public static final int common_dialog_btn_selector_1 = 2130837530;
        public static final int common_dialog_cancel_shape_normal_1 = 2130837531;
        public static final int common_dialog_cancel_shape_pressed = 2130837532;
        public static final int common_dialog_confirm_selector = 2130837533;
        public static final int common_dialog_confirm_shape_normal = 2130837534;
        public static final int common_dialog_confirm_shape_pressed = 2130837535;
        public static final int content_button_background_2 = 2130837537;
        public static final int content_button_background_5 = 2130837538;
        public static final int content_spliteline = 2130837539;
        public static final int dialog_common_bg = 2130837542;
        public static final int dialog_dowload_app_bg = 2130837543;
        public static final int dialog_wallet_recharge_bg = 2130837544;
        public static final int editer_bg1 = 2130837545;
        public static final int ic_launcher = 2130837549;
        public static final int ic_pulltorefresh_arrow = 2130837550;
        public static final int loading_button = 2130837561;
        public static final int loading_progress = 2130837562;
        public static final int main_back_icon;
        public static final int main_left_icon = 2130837567;
        public static final int me_asy_img_fail = 2130837572;
        public static final int me_asy_img_fail_small = 2130837573;
        public static final int me_dialog_loading_layout_bg = 2130837574;
        public static final int me_dialog_loading_round = 2130837575;
        public static final int me_ic_top_bar_category = 2130837576;
        public static final int progress_bar_states = 2130837584;
        public static final int title_back = 2130837592;
        public static final int wallet_select_radiobutton_bg = 2130837595;
        public static final int white = 2130837599;
        public static final int zx_code_line = 2130837598;

        static {
            main_back_icon = 2130837566;
        }
    }

    public static final class id {
        public static final int aboutE_introduction;
        public static final int auto_focus = 2131296256;
        public static final int cancelBtn = 2131296485;
        public static final int cancel_btn = 2131296639;
        public static final int common_dialog_cancel_button = 2131296476;
        public static final int common_dialog_certain_button = 2131296477;
        public static final int common_dialog_content_container = 2131296474;
        public static final int common_dialog_content_textview = 2131296475;
        public static final int common_dialog_title_textview = 2131296473;
        public static final int common_title_center_tv = 2131296561;
        public static final int common_title_left_icon;
        public static final int common_title_main_icon = 2131296560;
        public static final int common_title_right_tv = 2131296562;
        public static final int confirmBtn = 2131296436;
        public static final int confirm_btn = 2131296640;
        public static final int contentTv = 2131296484;
        public static final int currentVersion;
        public static final int decode = 2131296260;
        public static final int decode_failed = 2131296258;
        public static final int decode_succeeded = 2131296257;
        public static final int dialog_loading_layout_message_textview = 2131296557;
        public static final int downloadError = 2131296632;
        public static final int download_app_back_update_btn = 2131296490;
        public static final int download_app_progress_view = 2131296488;
        public static final int download_app_title_tv = 2131296487;
        public static final int download_app_update_pro_tv = 2131296489;
        public static final int download_cancel_btn = 2131296636;
        public static final int download_file_size_text = 2131296634;
        public static final int download_percent_text = 2131296633;
        public static final int download_progressbar = 2131296631;
        public static final int head_arrowImageView = 2131296619;
        public static final int head_contentLayout = 2131296618;
        public static final int head_lastUpdatedTextView = 2131296622;
        public static final int head_progressBar = 2131296620;
        public static final int head_tipsTextView = 2131296621;
        public static final int launch_product_query = 2131296263;
        public static final int ll_version = 2131296637;
        public static final int ll_version_update = 2131296638;
        public static final int login_out_btn;
        public static final int meTopLayout = 2131296558;
        public static final int me_center_content = 2131296555;
        public static final int me_top = 2131296554;
        public static final int out_range_dialog_content_container = 2131296486;
        public static final int progressBar = 2131296556;
        public static final int quit = 2131296259;
        public static final int redirectBtn = 2131296635;
        public static final int restart_preview = 2131296261;
        public static final int return_scan_result = 2131296262;
        public static final int setting_aboutE;
        public static final int setting_callservice;
        public static final int setting_check_update;
        public static final int setting_referal_code;
        public static final int setting_serviceAgreement;
        public static final int setting_service_protocol_webview;

        static {
            aboutE_introduction = 2131296423;
            common_title_left_icon = 2131296559;
            currentVersion = 2131296628;
            login_out_btn = 2131296629;
            setting_aboutE = 2131296626;
            setting_callservice = 2131296624;
            setting_check_update = 2131296627;
            setting_referal_code = 2131296623;
            setting_serviceAgreement = 2131296625;
            setting_service_protocol_webview = 2131296422;
        }
    }

    public static final class layout {
        public static final int activity_service_protocol_html_five;
        public static final int activity_setting_about_e;
        public static final int common_dialog = 2130903073;
        public static final int dialog_wallet_recharge = 2130903077;
        public static final int dialog_wallet_recharge_confirm = 2130903078;
        public static final int download_app_dialog = 2130903079;
        public static final int me_content = 2130903096;
        public static final int me_dialog_loading_layout = 2130903097;
        public static final int me_main_head = 2130903098;
        public static final int pull_head = 2130903108;
        public static final int setting_activity_main;
        public static final int update_downloading = 2130903111;
        public static final int version_update_dialog = 2130903112;

        static {
            activity_service_protocol_html_five = 2130903059;
            activity_setting_about_e = 2130903060;
            setting_activity_main = 2130903109;
        }
    }

    public static final class string {
        public static final int action_settings = 2131361799;
        public static final int alert_dialog_cancel = 2131361878;
        public static final int app_name = 2131361792;
        public static final int down_redirect = 2131361877;
        public static final int down_redirect_error = 2131361876;
        public static final int hello_world = 2131361800;
        public static final int pull_to_refresh_footer_pull_label = 2131361797;
        public static final int pull_to_refresh_footer_refreshing_label = 2131361798;
        public static final int pull_to_refresh_footer_release_label = 2131361796;
        public static final int pull_to_refresh_pull_label = 2131361793;
        public static final int pull_to_refresh_refreshing_label = 2131361795;
        public static final int pull_to_refresh_release_label = 2131361794;
        public static final int setting;
        public static final int setting_aboutE;
        public static final int setting_about_e_des;
        public static final int setting_callService = 2131361868;
        public static final int setting_check_update = 2131361871;
        public static final int setting_exit = 2131361872;
        public static final int setting_referal_code = 2131361874;
        public static final int setting_serviceAgreement = 2131361869;
        public static final int str_update_vision_msg = 2131361879;
        public static final int update_vision_msg_1 = 2131361875;

        static {
            setting = 2131361873;
            setting_aboutE = 2131361870;
            setting_about_e_des = 2131361880;
        }
    }

    public static final class style {
        public static final int ActionSheetAnimation = 2131427333;
        public static final int ActionSheetStyles = 2131427332;
        public static final int AppBaseTheme = 2131427328;
        public static final int AppTheme = 2131427330;
        public static final int CommonDialogStyle = 2131427329;
        public static final int LoadingDialogStyle = 2131427331;
        public static final int settting_item_Btn = 2131427344;
    }
}
