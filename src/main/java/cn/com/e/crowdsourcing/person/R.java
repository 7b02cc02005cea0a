package cn.com.e.crowdsourcing.person;

public final class R {

    public static final class anim {
        public static final int anim_actionsheet_fade_in = 0x7f040000;
        public static final int anim_actionsheet_fade_out = 0x7f040001;
        public static final int me_dialog_loading_round = 0x7f040006;
    }

    public static final class array {
        public static final int banks = 0x7f060000;
    }

    public static final class attr {
        public static final int border_color = 0x7f010012;
        public static final int border_width = 0x7f010011;
    }

    public static final class color {

        public static final int addr_edit_delete = 0x7f07001c;

        public static final int bgColor_overlay = 0x7f07007e;

        public static final int black = 0x7f07000c;
        public static final int blue = 0x7f070087;

        public static final int c_292929 = 0x7f070056;

        public static final int c_2e2e2e = 0x7f070064;

        public static final int c_333333 = 0x7f07004a;

        public static final int c_424242 = 0x7f07005e;

        public static final int c_494949 = 0x7f070068;

        public static final int c_555555 = 0x7f070047;

        public static final int c_575757 = 0x7f070046;

        public static final int c_606060 = 0x7f07005b;

        public static final int c_666666 = 0x7f07004b;

        public static final int c_6a6a6a = 0x7f070049;

        public static final int c_6b6b6b = 0x7f070061;

        public static final int c_757575 = 0x7f070071;

        public static final int c_777777 = 0x7f07006d;

        public static final int c_808080 = 0x7f070057;

        public static final int c_888888 = 0x7f070055;

        public static final int c_898687 = 0x7f070052;

        public static final int c_8a8a8a = 0x7f070058;

        public static final int c_8b8a8a = 0x7f070054;

        public static final int c_8f8f8f = 0x7f07004c;

        public static final int c_999999 = 0x7f07006f;

        public static final int c_D3D3D3 = 0x7f07006a;

        public static final int c_D5D6D5 = 0x7f07005d;

        public static final int c_ECECEC = 0x7f07005f;

        public static final int c_EE6D17 = 0x7f070065;

        public static final int c_a1a1a1 = 0x7f07004d;

        public static final int c_aeaeae = 0x7f070060;

        public static final int c_b2b2b2 = 0x7f07005a;

        public static final int c_b7b7b7 = 0x7f070048;

        public static final int c_b8b8b8 = 0x7f070069;

        public static final int c_bababa = 0x7f07004e;

        public static final int c_c8c7c7 = 0x7f070053;

        public static final int c_cc0100 = 0x7f070059;

        public static final int c_cdcdcd = 0x7f070024;

        public static final int c_d6d6d6 = 0x7f070067;

        public static final int c_dbdbdb = 0x7f07004f;

        public static final int c_dedede = 0x7f070070;

        public static final int c_f86f14 = 0x7f070066;

        public static final int c_f93f3e = 0x7f070023;

        public static final int c_f93f3f = 0x7f07006e;

        public static final int c_f98a26 = 0x7f070062;

        public static final int c_fe4700 = 0x7f07005c;

        public static final int c_ff3927 = 0x7f070050;

        public static final int c_ff8c8c = 0x7f070051;

        public static final int c_ff9000 = 0x7f07006c;

        public static final int c_ffa21d = 0x7f07006b;

        public static final int c_ticket = 0x7f070063;

        public static final int choice_city_item_press_color = 0x7f070033;

        public static final int choice_city_line_color = 0x7f070031;

        public static final int city_black = 0x7f070020;

        public static final int common_bg_color = 0x7f070019;

        public static final int common_bill_ticket_color = 0x7f070044;

        public static final int common_bottom_color = 0x7f070021;
        public static final int common_bottom_text_color = 0x7f07002d;
        public static final int common_botton_bg_color = 0x7f07002e;

        public static final int common_btn_normal_color = 0x7f070043;
        public static final int common_btn_pressed_color = 0x7f070042;
        public static final int common_bz_color = 0x7f070032;

        public static final int common_cancel_normal = 0x7f07003d;

        public static final int common_cancel_pressed = 0x7f07003e;

        public static final int common_city_gray_color = 0x7f070030;

        public static final int common_code_normal_color = 0x7f070037;
        public static final int common_code_pressed_color = 0x7f070038;

        public static final int common_delete_linearLayout_color = 0x7f07003f;
        public static final int common_delete_normal = 0x7f07003b;

        public static final int common_delete_pressed = 0x7f07003c;

        public static final int common_empty_cart_normal_color = 0x7f070072;
        public static final int common_empty_cart_pressed_color = 0x7f070073;
        public static final int common_gray_color = 0x7f07002f;
        public static final int common_input_color = 0x7f070045;
        public static final int common_line_color = 0x7f07003a;

        public static final int common_login_title_color = 0x7f070018;
        public static final int common_pay_way_color = 0x7f070022;

        public static final int common_payway_bg_color = 0x7f07001a;
        public static final int common_red_color = 0x7f070040;

        public static final int common_text_color = 0x7f070074;
        public static final int common_title_bg_color = 0x7f070014;
        public static final int common_title_city_text_color = 0x7f070017;

        public static final int common_title_search_text_color = 0x7f07002c;
        public static final int confirm_order_red_color = 0x7f070041;
        public static final int gray_1 = 0x7f070011;
        public static final int green = 0x7f070001;

        public static final int ksw_md_ripple_checked = 0x7f070080;
        public static final int ksw_md_ripple_normal = 0x7f07007f;
        public static final int ksw_md_solid_checked = 0x7f070083;
        public static final int ksw_md_solid_checked_disable = 0x7f070085;
        public static final int ksw_md_solid_disable = 0x7f070084;
        public static final int ksw_md_solid_normal = 0x7f070082;
        public static final int ksw_md_solid_shadow = 0x7f070081;
        public static final int light_blue = 0x7f070006;
        public static final int lightgray = 0x7f070075;
        public static final int lightgreen = 0x7f070000;

        public static final int login_btn_none = 0x7f07001d;
        public static final int login_btn_normal = 0x7f07001b;
        public static final int login_btn_pressed = 0x7f07001e;
        public static final int login_input_side_color = 0x7f07002b;
        public static final int main_order_list_text = 0x7f070088;
        public static final int middleblue = 0x7f070076;
        public static final int orange = 0x7f070089;
        public static final int orange_1 = 0x7f07008a;

        public static final int pay_way_dialog_text_color = 0x7f07001f;
        public static final int person_center_login_text_color = 0x7f070039;
        public static final int pickerview_bg_topbar = 0x7f070079;
        public static final int pickerview_timebtn_nor = 0x7f070077;
        public static final int pickerview_timebtn_pre = 0x7f070078;
        public static final int pickerview_topbar_title = 0x7f07007a;
        public static final int pickerview_wheelview_textcolor_center = 0x7f07007c;
        public static final int pickerview_wheelview_textcolor_divider = 0x7f07007d;
        public static final int pickerview_wheelview_textcolor_out = 0x7f07007b;
        public static final int redtext = 0x7f07000d;
        public static final int register_allow_protocol_color = 0x7f070034;

        public static final int register_text_color = 0x7f070016;

        public static final int result_view = 0x7f070005;

        public static final int send_time_select_bg_color = 0x7f070015;

        public static final int shake_all_bg = 0x7f07002a;
        public static final int shake_cart_text = 0x7f070029;
        public static final int shake_text_bg = 0x7f070025;
        public static final int shake_text_color = 0x7f070026;
        public static final int shake_text_line_bg = 0x7f070028;
        public static final int shake_text_price_color = 0x7f070027;
        public static final int shoping_cart_send_product_color = 0x7f070036;

        public static final int shoping_cart_text_color = 0x7f070035;
        public static final int textcolor = 0x7f07000b;
        public static final int textcolor5 = 0x7f070010;
        public static final int textcolor8 = 0x7f07000f;
        public static final int textcolor9 = 0x7f07000e;
        public static final int title_background = 0x7f070009;
        public static final int transparent = 0x7f070008;
        public static final int transparent1 = 0x7f070012;

        public static final int transparent2 = 0x7f070013;
        public static final int viewfinder_frame = 0x7f070002;

        public static final int viewfinder_laser = 0x7f070003;

        public static final int viewfinder_mask = 0x7f070004;

        public static final int wallet_line_bg = 0x7f07000a;

        public static final int white = 0x7f070007;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f080001;
        public static final int activity_vertical_margin = 0x7f080002;
        public static final int widgetHeight = 0x7f080000;
    }

    public static final class drawable {

        public static final int arrow3 = 0x7f020002;
        public static final int back_btn = 0x7f020003;
        public static final int boder_radius = 0x7f020007;
        public static final int btn_common = 0x7f020008;
        public static final int button_bg = 0x7f02000d;
        public static final int button_gray = 0x7f02000e;
        public static final int button_press = 0x7f02000f;
        public static final int category_home_girdview_item_bg = 0x7f020010;
        public static final int common_arrow_down_icon = 0x7f020013;

        public static final int common_btn_normal = 0x7f020015;

        public static final int common_btn_pressed = 0x7f020016;
        public static final int common_btn_style = 0x7f020017;

        public static final int common_dialog_btn_selector_1 = 0x7f02001a;
        public static final int common_dialog_cancel_shape_normal_1 = 0x7f02001b;
        public static final int common_dialog_cancel_shape_pressed = 0x7f02001c;
        public static final int common_dialog_confirm_selector = 0x7f02001d;
        public static final int common_dialog_confirm_shape_normal = 0x7f02001e;
        public static final int common_dialog_confirm_shape_pressed = 0x7f02001f;
        public static final int content_spliteline = 0x7f020023;
        public static final int dialog_common_bg = 0x7f020026;
        public static final int dialog_dowload_app_bg = 0x7f020027;
        public static final int dialog_wallet_recharge_bg = 0x7f020028;
        public static final int editer_bg1 = 0x7f020029;
        public static final int enter_page_icon = 0x7f02002a;
        public static final int home_address_checked = 0x7f02002b;
        public static final int home_address_normal = 0x7f02002c;
        public static final int ic_launcher = 0x7f02002d;
        public static final int ic_pulltorefresh_arrow = 0x7f02002e;
        public static final int main_back_icon = 0x7f02003e;
        public static final int main_left_icon = 0x7f02003f;

        public static final int main_qiang_null_icon = 0x7f020041;
        public static final int me_asy_img_fail = 0x7f020044;

        public static final int me_asy_img_fail_small = 0x7f020045;
        public static final int me_dialog_loading_layout_bg = 0x7f020046;

        public static final int me_dialog_loading_round = 0x7f020047;
        public static final int me_ic_top_bar_category = 0x7f020048;
        public static final int order_send_icon = 0x7f02004a;
        public static final int order_take_icon = 0x7f02004b;
        public static final int progress_bar_states = 0x7f020050;
        public static final int real_name_example_front_pic = 0x7f020051;
        public static final int real_name_example_hand_pic = 0x7f020052;
        public static final int real_name_example_health_pic = 0x7f020053;
        public static final int real_name_example_white_pic = 0x7f020054;
        public static final int title_back = 0x7f020058;
        public static final int wallet_select_radiobutton_bg = 0x7f02005b;
        public static final int white = 0x7f02005f;
        public static final int wwj_748 = 0x7f02005c;
        public static final int zx_code_line = 0x7f02005e;
    }

    public static final class id {

        public static final int action_settings = 0x7f09018e;
        public static final int auto_focus = 0x7f090000;

        public static final int cancel_btn = 0x7f09017f;
        public static final int common_dialog_cancel_button = 0x7f0900dc;
        public static final int common_dialog_certain_button = 0x7f0900dd;
        public static final int common_dialog_content_container = 0x7f0900da;
        public static final int common_dialog_content_textview = 0x7f0900db;
        public static final int common_dialog_title_textview = 0x7f0900d9;
        public static final int common_title_center_tv = 0x7f090131;
        public static final int common_title_left_icon = 0x7f09012f;
        public static final int common_title_main_icon = 0x7f090130;
        public static final int common_title_right_tv = 0x7f090132;
        public static final int confirm_btn = 0x7f090180;
        public static final int decode = 0x7f090004;
        public static final int decode_failed = 0x7f090002;
        public static final int decode_succeeded = 0x7f090001;
        public static final int download_app_back_update_btn = 0x7f0900ea;
        public static final int download_app_progress_view = 0x7f0900e8;
        public static final int download_app_title_tv = 0x7f0900e7;
        public static final int download_app_update_pro_tv = 0x7f0900e9;
        public static final int head_arrowImageView = 0x7f09016b;
        public static final int head_contentLayout = 0x7f09016a;
        public static final int head_lastUpdatedTextView = 0x7f09016e;
        public static final int head_progressBar = 0x7f09016c;
        public static final int head_tipsTextView = 0x7f09016d;
        public static final int launch_product_query = 0x7f090007;
        public static final int ll_version = 0x7f09017d;
        public static final int ll_version_update = 0x7f09017e;

        public static final int main_order_detail_one_line = 0x7f090067,
                main_order_detail_two_tv = 0x7f090068,
                main_order_detail_two_line = 0x7f090069,
                main_order_detail_three_tv = 0x7f09006a,
                main_order_detail_three_line = 0x7f09006b;
        public static final int main_order_detail_one_rl = 0x7f090041,
                main_order_detail_two_rl = 0x7f090042,
                main_order_detail_three_rl = 0x7f090043;
        public static final int main_order_detail_one_tv = 0x7f090066,
                main_order_detail_pick_up_tv = 0x7f090046,
                main_order_detail_pick_up_search_map_tv = 0x7f090049,
                main_order_detail_send_tv = 0x7f09004a,
                main_order_detail_send_search_map_tv = 0x7f09004d;

        public static final int main_order_detail_take_addr_tv = 0x7f090047;

        public static final int main_order_detail_send_addr_tv = 0x7f09004b;

        public static final int main_order_detail_content_scroll = 0x7f090045;
        public static final int main_order_list_goods_icon_rl = 0x7f090039;
        public static final int main_order_list_price_num_ll = 0x7f09003b;
        public static final int main_order_detail_goods_price_tv = 0x7f09003c;
        public static final int main_order_detail_goods_num_tv = 0x7f09003d;
        public static final int main_order_detail_goods_name_tv = 0x7f09003e;
        public static final int main_order_detail_goods_icon_image = 0x7f09003a;
        public static final int main_order_detail_line = 0x7f09003f;
        public static final int main_order_detail_more_ll = 0x7f090040;

        public static final int main_take_order_detail_ll = 0x7f090065;
        public static final int main_order_deatil_operation_ll = 0x7f09006c;
        public static final int main_order_deatil_operation_btn = 0x7f09006d;
        public static final int main_order_deatil_confirm_btn = 0x7f09006e;
        public static final int main_order_deatil_abnormal_btn = 0x7f09006f;
        public static final int main_order_detail_sy_time_tv = 0x7f090070;
        public static final int main_order_detail_waybill_num_tv = 0x7f090071;
        public static final int main_order_detail_hope_send_time_tip_tv = 0x7f090072;
        public static final int main_order_detail_send_time_tip_tv = 0x7f090074;
        public static final int main_order_detail_qh_time_tip_tv = 0x7f090073;
        public static final int main_order_detail_hope_send_time_tv = 0x7f090075;
        public static final int main_order_detail_qh_time_tv = 0x7f090076;
        public static final int main_order_detail_sended_time_tv = 0x7f090077;
        public static final int main_order_detail_orderid_tv = 0x7f090078;

        public static final int main_order_detail_call_service_tv = 0x7f090079;
        public static final int main_order_detail_addr_distance_tv = 0x7f09007a;
        public static final int main_order_detail_call_user_tv = 0x7f09007b;
        public static final int main_order_detail_total_price_tv = 0x7f090089;
        public static final int main_order_detail_total_income_rl = 0x7f09007c;
        public static final int main_order_detail_total_income_img = 0x7f09007d;
        public static final int main_take_order_detail_shop_line = 0x7f090084;
        public static final int main_order_detail_shop_listview = 0x7f090088;
        public static final int main_order_detail_user_remarks_rl = 0x7f09008a;
        public static final int make_order_detail_base_send_price_tv = 0x7f090051;
        public static final int make_order_detail_help_tv = 0x7f090055;
        public static final int make_order_detail_help_value_tv = 0x7f090056;
        public static final int make_order_detail_income_tv = 0x7f09004e;
        public static final int make_order_detail_income_value_tv = 0x7f09004f;
        public static final int make_order_detail_qh_price_ll = 0x7f09007e;
        public static final int make_order_detail_qh_price_tip_tv = 0x7f090080;
        public static final int make_order_detail_qh_price_tv = 0x7f09007f;
        public static final int make_order_detail_reward_price_ll = 0x7f090050;
        public static final int make_order_detail_send_tip_tv = 0x7f090082;
        public static final int make_order_detail_send_tip_value_tv = 0x7f090083;
        public static final int make_order_detail_sh_price_tv = 0x7f090081;
        public static final int make_order_detail_shop_info_rl = 0x7f090085;
        public static final int make_order_detail_shop_info_image = 0x7f090086;
        public static final int make_order_detail_shop_info_ll = 0x7f090087;
        public static final int me_top = 0x7f09012a;
        public static final int me_center_content = 0x7f09012b;
        public static final int progressBar = 0x7f09012c;
        public static final int dialog_loading_layout_message_textview = 0x7f09012d;

        public static final int out_range_dialog_content_container = 0x7f0900e6;

        public static final int person_center_exam_book_item_ask_tv = 0x7f090167;

        public static final int person_center_exam_book_item_arrow_img = 0x7f090168;

        public static final int person_center_exam_book_item_answer_tv = 0x7f090169;
        public static final int person_center_train_auth_ll = 0x7f09014e;

        public static final int person_center_train_auth_result_tv = 0x7f09014f;
        public static final int person_center_realname_auth_ll = 0x7f090150;

        public static final int person_center_realname_auth_result_tv = 0x7f090151;
        public static final int person_center_real_name_bottom = 0x7f090152;

        public static final int person_center_real_name_finish_btn = 0x7f090153;

        public static final int person_center_real_name_id_num_et = 0x7f090156;

        public static final int person_center_real_name_et = 0x7f090155;
        public static final int real_name_scrollview = 0x7f090154;
        public static final int person_center_id_front_pic_tv = 0x7f090159;
        public static final int person_center_id_front_pic_ll = 0x7f09015a;
        public static final int person_center_hand_pic_ll = 0x7f090158;
        public static final int person_center_id_white_color_pic_ll = 0x7f09015c;
        public static final int person_center_id_white_color_pic_tv = 0x7f09015b;
        public static final int person_center_hand_pic_tv = 0x7f090157;

        public static final int upload_health_pic_ll = 0x7f09015f;
        public static final int person_center_id_health_certificate_pic_ll = 0x7f090161;
        public static final int person_center_id_health_certificate_pic_tv = 0x7f090160;
        public static final int person_center_real_name_apply_zhudian_ll = 0x7f09015d;
        public static final int person_center_real_name_apply_zhudian_image = 0x7f09015e;

        public static final int person_center_real_name_result_btn = 0x7f090162;

        public static final int person_center_real_name_success_tv = 0x7f090163;

        public static final int person_center_real_name_audit_tv = 0x7f090164;

        public static final int person_center_real_name_fail_tv = 0x7f090165;

        public static final int person_center_train_book_listview = 0x7f090166;
        public static final int person_center_layout_rl = 0x7f090143;
        public static final int person_center_layout_top = 0x7f090144;
        public static final int person_center_main_icon = 0x7f090145;
        public static final int person_center_main_name_tv = 0x7f090146;
        public static final int person_center_main_phonenum_tv = 0x7f090147;
        public static final int person_center_main_finish_order_tv = 0x7f090148;
        public static final int person_center_main_total_income_tv = 0x7f090149;
        public static final int person_center_main_left_back_image = 0x7f09014a;

        public static final int person_center_main_already_auth_ll = 0x7f09014b;
        public static final int person_center_user_evaluate_ll = 0x7f09014c;

        public static final int person_center_video_record_ll = 0x7f09014d;
        public static final int person_center_train_exam_book_ll = 0x7f090140;

        public static final int person_center_train_exam_online_ll = 0x7f090141;

        public static final int person_center_train_online_exam_staus_tv = 0x7f090142;
        public static final int cancel_order_detail_take_ico_ll = 0x7f09005a;

        public static final int cancel_order_detail_order_status_tv = 0x7f090136;
        public static final int cancel_order_detail_hope_send_time_tv = 0x7f090139;

        public static final int cancel_order_detail_refause_data_tv = 0x7f090138;

        public static final int cancel_order_detail_refause_reason_tv = 0x7f090137;

        public static final int cancel_order_detail_qh_time_tv = 0x7f09013a;

        public static final int cancel_order_detail_sended_time_tv = 0x7f09013b;
        public static final int cancel_order_detail_orderid_tv = 0x7f09013c;

        public static final int cancel_order_detail_send_ico_ll = 0x7f09013e;

        public static final int cancel_order_take_addr_tv = 0x7f09013d;
        public static final int cancel_order_send_addr_tv = 0x7f09013f;

        public static final int cancel_order_detail_ll = 0x7f090135;
        public static final int person_online_exam_webview = 0x7f0900a2;
        public static final int cancelBtn = 0x7f0900e5;
        public static final int contentTv = 0x7f0900e4;
        public static final int sendAddress = 0x7f0900ff;
        public static final int takeAddress = 0x7f0900fe;
        public static final int cancelReason = 0x7f090101;
        public static final int date = 0x7f0900fa;
        public static final int income = 0x7f0900fc;
        public static final int income_ll = 0x7f0900fb;
        public static final int income_line = 0x7f0900fd;
        public static final int cancelreason_line = 0x7f090102;
        public static final int checkBox1 = 0x7f090010;
        public static final int serviceAgreement = 0x7f090011;
        public static final int pollListView = 0x7f0900d7;
        public static final int person_work_summary_empty_ll = 0x7f0900d8;
        public static final int allCompleteOrder = 0x7f090107;
        public static final int completeOrderMoeny = 0x7f090104;
        public static final int todayCompleteOrder = 0x7f090106;
        public static final int everydayBuyInsurance = 0x7f09000f;
        public static final int todayBuyInsurance = 0x7f09000e;
        public static final int orderNumber = 0x7f0900d5;
        public static final int cancelreason_ll = 0x7f090100;
        public static final int orderNumberLayout = 0x7f090105;
        public static final int confirmBtn = 0x7f0900b4;
        public static final int order_divider = 0x7f090103;
        public static final int quit = 0x7f090003;
        public static final int restart_preview = 0x7f090005;
        public static final int return_scan_result = 0x7f090006;
        public static final int meTopLayout = 0x7f09012e;
    }

    public static final class layout {
        public static final int activity_buy_insurance = 0x7f030001;
        public static final int activity_main_order_goods_list_item = 0x7f030005;
        public static final int activity_online_exam_html_five = 0x7f03000e;

        public static final int activity_person_take_order_detail = 0x7f030010;
        public static final int activity_work_summary = 0x7f030020;
        public static final int common_dialog = 0x7f030021;
        public static final int dialog_wallet_recharge = 0x7f030025;
        public static final int dialog_wallet_recharge_confirm = 0x7f030026;
        public static final int download_app_dialog = 0x7f030027;
        public static final int item_work_summary_cancel_order_listview = 0x7f030031;

        public static final int item_work_summary_listview = 0x7f030033;

        public static final int item_work_summary_list = 0x7f030032;
        public static final int me_content = 0x7f030038;
        public static final int me_dialog_loading_layout = 0x7f030039;

        public static final int me_main_head = 0x7f03003a;
        public static final int person_activity_cancel_order_detail = 0x7f03003d;
        public static final int person_activity_exam_center = 0x7f03003e;
        public static final int person_activity_main = 0x7f03003f;
        public static final int person_center_real_name_acitivity = 0x7f030040;
        public static final int person_center_real_name_result = 0x7f030041;
        public static final int person_center_train_book_activity = 0x7f030042;

        public static final int person_center_train_book_list_item = 0x7f030043;

        public static final int pull_head = 0x7f030044;

        public static final int version_update_dialog = 0x7f030048;
    }

    public static final class menu {
        public static final int main = 0x7f0c0000;
    }

    public static final class string {
        public static final int app_name = 0x7f0a0000;

        public static final int action_settings = 0x7f0a0007;

        public static final int hello_world = 0x7f0a0008;
        public static final int pull_to_refresh_footer_pull_label = 0x7f0a0005;
        public static final int pull_to_refresh_footer_refreshing_label = 0x7f0a0006;
        public static final int pull_to_refresh_footer_release_label = 0x7f0a0004;
        public static final int pull_to_refresh_pull_label = 0x7f0a0001;
        public static final int pull_to_refresh_refreshing_label = 0x7f0a0003;
        public static final int pull_to_refresh_release_label = 0x7f0a0002;
        public static final int str_main_qiang_order_tips = 0x7f0a0046;
        public static final int str_main_sign_order_pay_offline_tip = 0x7f0a0047;
        public static final int str_main_sign_order_pay_online_tip = 0x7f0a0048;
        public static final int str_main_qh_award_more_order_tip = 0x7f0a0049;
        public static final int buyInsurance = 0x7f0a0022;
        public static final int str_insurance_des1 = 0x7f0a0023;
        public static final int str_insurance_des2 = 0x7f0a0024;
        public static final int str_insurance_des3 = 0x7f0a0025;
        public static final int workSummary = 0x7f0a0026;
        public static final int cancelOrder = 0x7f0a0027;
        public static final int str_onling_exam = 0x7f0a0028;
        public static final int str_train_book_title = 0x7f0a002a;
        public static final int str_train_exam_center_title = 0x7f0a002b;
        public static final int str_select_limit_size_pic = 0x7f0a002c;
        public static final int str_select_right_pic = 0x7f0a002d;
        public static final int str_id_number_error = 0x7f0a002f;
        public static final int str_upload_front_pic_tip = 0x7f0a0031;
        public static final int str_upload_hand_pic_tip = 0x7f0a0030;
        public static final int str_upload_white_pic_tip = 0x7f0a0032;
        public static final int str_upload_health_pic_tip = 0x7f0a0033;
        public static final int str_real_name_audit = 0x7f0a003d;
        public static final int str_real_name_success = 0x7f0a003c;
        public static final int str_order_detail=0x7f0a004b;
        public static final int str_real_name_title = 0x7f0a0029;

        public static final int personTitle = 0x7f0a0021;

        public static final int str_real_name_total_income = 0x7f0a0040;

        public static final int str_already_finish_order_addr_distance = 0x7f0a0041;
        public static final int str_main_order_detail_get_shop_no_yh_msg = 0x7f0a0042;
        public static final int str_main_order_detail_get_shop_msg = 0x7f0a0043;
        public static final int str_main_order_detail_online_send_msg = 0x7f0a0044;
        public static final int str_main_order_detail_offlin_send_msg = 0x7f0a0045;

        public static final int str_main_qh_award_sigle_order_tip = 0x7f0a004a;
        public static final int str_commit_loading = 0x7f0a0034;
        public static final int str_request_loading = 0x7f0a0039;
        public static final int str_network_exception = 0x7f0a0035;
        public static final int str_online_exam_success = 0x7f0a0036;
        public static final int str_back_tip = 0x7f0a0037;
        public static final int str_baidu_get_location_error = 0x7f0a0038;
        public static final int str_go_qiang_order = 0x7f0a003b;

        public static final int str_again_apply = 0x7f0a003a;

        public static final int str_real_name_error = 0x7f0a002e;

        public static final int str_real_name_fail_result = 0x7f0a003e;

        public static final int str_real_name_already_finsh_order = 0x7f0a003f;
    }

    public static final class style {

        public static final int ActionSheetAnimation = 0x7f0b0005;
        public static final int ActionSheetStyles = 0x7f0b0004;
        public static final int AppBaseTheme = 0x7f0b0000;
        public static final int AppLaunchTheme = 0x7f0b0007;
        public static final int AppTheme = 0x7f0b0002;
        public static final int DefTextViewStyles = 0x7f0b000f;
        public static final int LoadingDialogStyle = 0x7f0b0003;
        public static final int common_dimen_fill_parent = 0x7f0b0009;
        public static final int common_dimen_height_fill_parent = 0x7f0b000b;
        public static final int common_dimen_wrap_content = 0x7f0b000c;

        public static final int common_dimen_width_fill_parent = 0x7f0b000a;
        public static final int common_shoping_cart_text_style = 0x7f0b000e;
        public static final int common_text_size_color = 0x7f0b000d;
        public static final int home_page_price_style = 0x7f0b0008;
        public static final int CommonDialogStyle = 0x7f0b0001;
    }

    public static final class styleable {
        public static final int CircleImageView_border_width = 0;
        public static final int CircleImageView_border_color = 1;
        public static final int[] CircleImageView = { 0x7f010011, 0x7f010012 };

    }
}
