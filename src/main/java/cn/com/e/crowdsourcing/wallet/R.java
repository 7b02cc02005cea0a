package cn.com.e.crowdsourcing.wallet;

public final class R {
    public static final class anim {
        public static final int anim_actionsheet_fade_in=0x7f040000;
        public static final int anim_actionsheet_fade_out=0x7f040001;
        public static final int me_dialog_loading_round=0x7f040006;
    }
    public static final class array {
        public static final int banks=0x7f060000;
    }
    public static final class attr {
        /**  指示器颜色 
         <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
         <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
         */
        public static final int tabIndicatorColor=0x7f010010;
        /**  字体被选中的颜色 
         <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
         <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
         */
        public static final int tabSelectedTextColor=0x7f01000e;
        /**  字体颜色 
         <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
         <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
         */
        public static final int tabTextColor=0x7f01000f;
    }
    public static final class color {
        /**  地址联系人删除颜色 
         */
        public static final int addr_edit_delete=0x7f07001c;
        public static final int background=0x7f070086;
        public static final int bgColor_overlay=0x7f07007e;
        public static final int black=0x7f07000c;
        public static final int c_292929=0x7f070056;
        public static final int c_2e2e2e=0x7f070064;
        public static final int c_333333=0x7f07004a;
        public static final int c_424242=0x7f07005e;
        public static final int c_494949=0x7f070068;
        public static final int c_555555=0x7f070047;
        public static final int c_575757=0x7f070046;
        public static final int c_606060=0x7f07005b;
        public static final int c_666666=0x7f07004b;
        public static final int c_6a6a6a=0x7f070049;
        public static final int c_6b6b6b=0x7f070061;
        public static final int c_757575=0x7f070071;
        public static final int c_777777=0x7f07006d;
        public static final int c_808080=0x7f070057;
        public static final int c_888888=0x7f070055;
        public static final int c_898687=0x7f070052;
        public static final int c_8a8a8a=0x7f070058;
        public static final int c_8b8a8a=0x7f070054;
        public static final int c_8f8f8f=0x7f07004c;
        public static final int c_999999=0x7f07006f;
        public static final int c_D3D3D3=0x7f07006a;
        public static final int c_D5D6D5=0x7f07005d;
        public static final int c_ECECEC=0x7f07005f;
        public static final int c_EE6D17=0x7f070065;
        public static final int c_a1a1a1=0x7f07004d;
        public static final int c_aeaeae=0x7f070060;
        public static final int c_b2b2b2=0x7f07005a;
        public static final int c_b7b7b7=0x7f070048;
        public static final int c_b8b8b8=0x7f070069;
        public static final int c_bababa=0x7f07004e;
        public static final int c_c8c7c7=0x7f070053;
        public static final int c_cc0100=0x7f070059;
        public static final int c_cdcdcd=0x7f070024;
        public static final int c_d6d6d6=0x7f070067;
        public static final int c_dbdbdb=0x7f07004f;
        public static final int c_dedede=0x7f070070;
        public static final int c_f86f14=0x7f070066;
        public static final int c_f93f3e=0x7f070023;
        public static final int c_f93f3f=0x7f07006e;
        public static final int c_f98a26=0x7f070062;
        public static final int c_fe4700=0x7f07005c;
        public static final int c_ff3927=0x7f070050;
        public static final int c_ff8c8c=0x7f070051;
        public static final int c_ff9000=0x7f07006c;
        public static final int c_ffa21d=0x7f07006b;
        public static final int c_ticket=0x7f070063;
        /**  按压色 
         */
        public static final int choice_city_item_press_color=0x7f070033;
        public static final int choice_city_line_color=0x7f070031;
        public static final int city_black=0x7f070020;
        public static final int common_bg_color=0x7f070019;
        /**  账单小票底色 
         */
        public static final int common_bill_ticket_color=0x7f070044;
        public static final int common_bottom_color=0x7f070021;
        public static final int common_bottom_text_color=0x7f07002d;
        public static final int common_botton_bg_color=0x7f07002e;
        public static final int common_btn_normal_color=0x7f070043;
        public static final int common_btn_pressed_color=0x7f070042;
        public static final int common_bz_color=0x7f070032;
        /**  取消按钮常态色 
         */
        public static final int common_cancel_normal=0x7f07003d;
        /**  取消按钮按下色 
         */
        public static final int common_cancel_pressed=0x7f07003e;
        public static final int common_city_gray_color=0x7f070030;
        public static final int common_code_normal_color=0x7f070037;
        public static final int common_code_pressed_color=0x7f070038;
        public static final int common_delete_linearLayout_color=0x7f07003f;
        /**  删除按钮常态色 
         */
        public static final int common_delete_normal=0x7f07003b;
        /**  删除按钮按下色 
         */
        public static final int common_delete_pressed=0x7f07003c;
        public static final int common_empty_cart_normal_color=0x7f070072;
        public static final int common_empty_cart_pressed_color=0x7f070073;
        public static final int common_gray_color=0x7f07002f;
        public static final int common_input_color=0x7f070045;
        public static final int common_line_color=0x7f07003a;
        public static final int common_login_title_color=0x7f070018;
        public static final int common_pay_way_color=0x7f070022;
        public static final int common_payway_bg_color=0x7f07001a;
        public static final int common_red_color=0x7f070040;
        public static final int common_text_color=0x7f070074;
        public static final int common_title_bg_color=0x7f070014;
        public static final int common_title_city_text_color=0x7f070017;
        public static final int common_title_search_text_color=0x7f07002c;
        public static final int confirm_order_red_color=0x7f070041;
        public static final int gray_1=0x7f070011;
        public static final int green=0x7f070001;
        /**  选择器 水波色值 (选中) 
         */
        public static final int ksw_md_ripple_checked=0x7f070080;
        /**  选择器 水波色值 (正常) 
         */
        public static final int ksw_md_ripple_normal=0x7f07007f;
        /**  选择器 Hole面积色值 (选中) 
         */
        public static final int ksw_md_solid_checked=0x7f070083;
        /**  选择器 Hole面积色值 (选中 禁用) 
         */
        public static final int ksw_md_solid_checked_disable=0x7f070085;
        /**  选择器 Hole面积色值 (禁用) 
         */
        public static final int ksw_md_solid_disable=0x7f070084;
        /**  选择器 Hole面积色值 (正常) 
         */
        public static final int ksw_md_solid_normal=0x7f070082;
        /**  选择器 Hole padding 阴影区域色值 
         */
        public static final int ksw_md_solid_shadow=0x7f070081;
        public static final int light_blue=0x7f070006;
        public static final int lightgray=0x7f070075;
        public static final int lightgreen=0x7f070000;
        public static final int login_btn_none=0x7f07001d;
        public static final int login_btn_normal=0x7f07001b;
        public static final int login_btn_pressed=0x7f07001e;
        public static final int login_input_side_color=0x7f07002b;
        public static final int middleblue=0x7f070076;
        public static final int pay_way_dialog_text_color=0x7f07001f;
        public static final int person_center_login_text_color=0x7f070039;
        /**  这个地放是选择器的背景色 
         */
        public static final int pickerview_bg_topbar=0x7f070079;
        public static final int pickerview_timebtn_nor=0x7f070077;
        public static final int pickerview_timebtn_pre=0x7f070078;
        public static final int pickerview_topbar_title=0x7f07007a;
        public static final int pickerview_wheelview_textcolor_center=0x7f07007c;
        /**  分隔线
         */
        public static final int pickerview_wheelview_textcolor_divider=0x7f07007d;
        public static final int pickerview_wheelview_textcolor_out=0x7f07007b;
        public static final int redtext=0x7f07000d;
        public static final int register_allow_protocol_color=0x7f070034;
        public static final int register_text_color=0x7f070016;
        /**  默认的结果色 
         */
        public static final int result_view=0x7f070005;
        public static final int send_time_select_bg_color=0x7f070015;
        /**  摇一摇背景色 
         */
        public static final int shake_all_bg=0x7f07002a;
        /**  摇一摇购物车字色 
         */
        public static final int shake_cart_text=0x7f070029;
        public static final int shake_text_bg=0x7f070025;
        /**  摇一摇字色 
         */
        public static final int shake_text_color=0x7f070026;
        public static final int shake_text_line_bg=0x7f070028;
        /**  摇一摇价格字色 
         */
        public static final int shake_text_price_color=0x7f070027;
        public static final int shoping_cart_send_product_color=0x7f070036;
        /**  购物车文案颜色
         */
        public static final int shoping_cart_text_color=0x7f070035;
        public static final int textcolor=0x7f07000b;
        /**  钱包相关字色5
         */
        public static final int textcolor5=0x7f070010;
        /**  钱包相关字色8
         */
        public static final int textcolor8=0x7f07000f;
        /**  钱包相关字色9
         */
        public static final int textcolor9=0x7f07000e;
        public static final int title_background=0x7f070009;
        public static final int transparent=0x7f070008;
        public static final int transparent1=0x7f070012;
        public static final int transparent2=0x7f070013;
        /**  我的钱包背景分割线
         */
        public static final int wallet_line_bg=0x7f07000a;
        public static final int white=0x7f070007;
        public static final int viewfinder_frame=0x7f070002;
        /**  动态部分的扫描线颜色 
         */
        public static final int viewfinder_laser=0x7f070003;
        /**  四周黑屏的颜色 
         */
        public static final int viewfinder_mask=0x7f070004;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080001;
        public static final int activity_vertical_margin=0x7f080002;
        public static final int widgetHeight=0x7f080000;
    }
    public static final class drawable {
        public static final int arrow3=0x7f020002;
        /**  按钮的正常背景 
         */
        public static final int button_bg=0x7f02000d;
        /**  按钮不可点击 
         */
        public static final int button_gray=0x7f02000e;
        /**  按钮的按下背景 
         */
        public static final int button_press=0x7f02000f;
        public static final int common_dialog_btn_selector_1=0x7f02001a;
        /**  dialog 取消按钮背景(正常)
         */
        public static final int common_dialog_cancel_shape_normal_1=0x7f02001b;
        /**  dialog取消按钮背景（选中） 
         */
        public static final int common_dialog_cancel_shape_pressed=0x7f02001c;
        /**  dialog 确定按钮背景选择器 
         */
        public static final int common_dialog_confirm_selector=0x7f02001d;
        /**  dialog  确定按钮背景(常态)
         */
        public static final int common_dialog_confirm_shape_normal=0x7f02001e;
        /**  dialog 确定按钮背景(选中) 
         */
        public static final int common_dialog_confirm_shape_pressed=0x7f02001f;
        /**  内容分割线关隔条 
         */
        public static final int content_spliteline=0x7f020023;
        public static final int dialog_common_bg=0x7f020026;
        /**  下载app的背景 
         */
        public static final int dialog_dowload_app_bg=0x7f020027;
        public static final int dialog_wallet_recharge_bg=0x7f020028;
        public static final int editer_bg1=0x7f020029;
        public static final int ic_launcher=0x7f02002d;
        /**  下拉列表头部箭头图标
         */
        public static final int ic_pulltorefresh_arrow=0x7f02002e;
        /**  选中图标
         */
        public static final int icon_checked=0x7f020031;
        /**  钱包 设置银行卡icon
         */
        public static final int icon_set_bank_card=0x7f020032;
        /**  未选中图标
         */
        public static final int icon_uncheck=0x7f020033;
        /**  钱包图标
         */
        public static final int icon_wallet=0x7f020034;
        /**  钱包转账 充值记录icon
         */
        public static final int icon_withdraw_recharge=0x7f020035;
        /**  钱包提现 提现icon
         */
        public static final int icon_withdraw_record=0x7f020036;
        /**  钱包提现 成功icon
         */
        public static final int icon_withdraw_success=0x7f020037;
        /**  我的钱包返回按钮
         */
        public static final int main_back_icon=0x7f02003e;
        public static final int main_left_icon=0x7f02003f;
        /**  头像加载出错的时候显示的图片 
         */
        public static final int me_asy_img_fail=0x7f020044;
        public static final int me_asy_img_fail_small=0x7f020045;
        public static final int me_dialog_loading_layout_bg=0x7f020046;
        public static final int me_dialog_loading_round=0x7f020047;
        public static final int me_ic_top_bar_category=0x7f020048;
        /**  冻结资金
         */
        public static final int money_forzen=0x7f020049;
        /**  支付失败
         */
        public static final int pay_fail=0x7f02004c;
        /**  支付成功
         */
        public static final int pay_success=0x7f02004d;
        public static final int progress_bar_states=0x7f020050;
        public static final int title_back=0x7f020058;
        public static final int wallet_btn_normal=0x7f020059;
        /**  我的钱包
         */
        public static final int wallet_money=0x7f02005a;
        public static final int wallet_select_radiobutton_bg=0x7f02005b;
        public static final int white=0x7f02005f;
        /**  框图四角
         */
        public static final int zx_code_line=0x7f02005e;
    }
    public static final class id {
        /**  账户余额 
         */
        public static final int accountMoneyTv=0x7f090182;
        public static final int accountRecharge=0x7f09018b;
        public static final int account_money=0x7f090183;
        public static final int action_settings=0x7f09018e;
        public static final int alipay=0x7f0900ae;
        /**  钱包首页申请提现 按钮
         */
        public static final int applyToCash=0x7f09018c;
        public static final int auto_focus=0x7f090000;
        /**  钱包 管理银行卡
         */
        public static final int bankCard=0x7f0900ad;
        public static final int bankCardControl=0x7f09018a;
        public static final int bankCardNumber=0x7f0900b3;
        public static final int bankCardNumberEt=0x7f0900d1;
        public static final int bankListView=0x7f0900e3;
        public static final int bankName=0x7f0900b2;
        public static final int bankNameTv=0x7f0900ec;
        public static final int cancelBtn=0x7f0900e5;
        public static final int cancel_btn=0x7f09017f;
        public static final int cardHolderName=0x7f0900d0;
        public static final int cardholder=0x7f0900cf;
        public static final int changeBank=0x7f0900b1;
        public static final int common_dialog_cancel_button=0x7f0900dc;
        public static final int common_dialog_certain_button=0x7f0900dd;
        public static final int common_dialog_content_container=0x7f0900da;
        public static final int common_dialog_content_textview=0x7f0900db;
        public static final int common_dialog_title_textview=0x7f0900d9;
        public static final int common_title_center_tv=0x7f090131;
        public static final int common_title_left_icon=0x7f09012f;
        public static final int common_title_main_icon=0x7f090130;
        public static final int common_title_right_tv=0x7f090132;
        public static final int confirmBtn=0x7f0900b4;
        public static final int confirm_btn=0x7f090180;
        public static final int contentTv=0x7f0900e4;
        /**  走势中余额 
         */
        public static final int currentBalance=0x7f0900aa;
        /**  钱包首页 走势中金额
         */
        public static final int currentMoney=0x7f0900a9;
        public static final int decode=0x7f090004;
        public static final int decode_failed=0x7f090002;
        public static final int decode_succeeded=0x7f090001;
        public static final int dialog_loading_layout_message_textview=0x7f09012d;
        public static final int download_app_back_update_btn=0x7f0900ea;
        public static final int download_app_progress_view=0x7f0900e8;
        public static final int download_app_title_tv=0x7f0900e7;
        public static final int download_app_update_pro_tv=0x7f0900e9;
        public static final int empty=0x7f0900b7;
        public static final int frozenCapitalTv=0x7f090185;
        /**  冻结资金 
         */
        public static final int frozen_capital=0x7f090186;
        public static final int head_arrowImageView=0x7f09016b;
        public static final int head_contentLayout=0x7f09016a;
        public static final int head_lastUpdatedTextView=0x7f09016e;
        public static final int head_progressBar=0x7f09016c;
        public static final int head_tipsTextView=0x7f09016d;
        public static final int icon=0x7f0900f2;
        public static final int imageView1=0x7f0900a8;
        public static final int launch_product_query=0x7f090007;
        /**  提现： 小提示 
         */
        public static final int limit_cash_tip_tv=0x7f0900b5;
        public static final int listview=0x7f0900b6;
        public static final int ll_detail_trade_fail_reason=0x7f0900c8;
        public static final int ll_detail_trade_type1=0x7f0900bf;
        public static final int ll_detail_trade_type2=0x7f0900c2;
        public static final int ll_detail_trade_type3=0x7f0900c5;
        public static final int ll_fail_reason=0x7f0900f8;
        public static final int ll_root=0x7f0900b8;
        public static final int ll_version=0x7f09017d;
        public static final int ll_version_update=0x7f09017e;
        public static final int lv_left=0x7f0900cc;
        public static final int lv_right=0x7f0900cd;
        public static final int meTopLayout=0x7f09012e;
        public static final int me_center_content=0x7f09012b;
        public static final int me_top=0x7f09012a;
        public static final int nextBtn=0x7f0900af;
        public static final int orderNumber=0x7f0900d5;
        public static final int out_range_dialog_content_container=0x7f0900e6;
        public static final int progressBar=0x7f09012c;
        public static final int quit=0x7f090003;
        public static final int rechargeAmount=0x7f0900ab;
        public static final int restart_preview=0x7f090005;
        public static final int return_scan_result=0x7f090006;
        public static final int rl_account_money=0x7f090181;
        public static final int rl_frozen_money=0x7f090184;
        public static final int rl_to_account_money=0x7f090187;
        public static final int save=0x7f0900d3;
        /**  银行卡图标 
         */
        public static final int selectBankIcon=0x7f0900d2;
        public static final int setBnakBtn=0x7f0900d6;
        public static final int state=0x7f0900f5;
        public static final int tab=0x7f0900cb;
        public static final int toAccountMoneyTv=0x7f090188;
        public static final int toRealNameAuthentication=0x7f0900d4;
        public static final int to_account_money=0x7f090189;
        /**  crash money
         */
        public static final int tv_crash_money=0x7f0900ed;
        /**  crash orderid
         */
        public static final int tv_crash_orderid=0x7f0900f0;
        /**  crash time
         */
        public static final int tv_crash_time=0x7f0900ef;
        /**  crash title
         */
        public static final int tv_crash_title=0x7f0900ee;
        public static final int tv_detail_money=0x7f0900bb;
        public static final int tv_detail_subtitle=0x7f0900ba;
        public static final int tv_detail_title=0x7f0900b9;
        public static final int tv_detail_trade_fail_left=0x7f0900c9;
        public static final int tv_detail_trade_fail_right=0x7f0900ca;
        public static final int tv_detail_trade_state=0x7f0900bd;
        public static final int tv_detail_trade_time=0x7f0900be;
        public static final int tv_detail_trade_type=0x7f0900bc;
        public static final int tv_detail_trade_type1_left=0x7f0900c0;
        public static final int tv_detail_trade_type1_right=0x7f0900c1;
        public static final int tv_detail_trade_type2_left=0x7f0900c3;
        public static final int tv_detail_trade_type2_right=0x7f0900c4;
        public static final int tv_detail_trade_type3_left=0x7f0900c6;
        public static final int tv_detail_trade_type3_right=0x7f0900c7;
        public static final int tv_empty=0x7f0900ce;
        public static final int tv_fail_reason=0x7f0900f9;
        public static final int wechatPayment=0x7f0900ac;
        public static final int withdrawAmount=0x7f0900f4;
        public static final int withdrawAmountEt=0x7f0900b0;
        public static final int withdrawBank=0x7f0900f6;
        public static final int withdrawBankCard=0x7f0900f7;
        public static final int withdrawNumber=0x7f0900f1;
        public static final int withdrawTime=0x7f0900f3;
        public static final int withdrawalRecord=0x7f09018d;
    }
    public static final class layout {
        public static final int activity_pay=0x7f03000f;
        public static final int activity_wallet_account_recharge=0x7f030016;
        public static final int activity_wallet_apply_to_cash=0x7f030017;
        public static final int activity_wallet_apply_to_cash_record=0x7f030018;
        public static final int activity_wallet_crash_detail=0x7f030019;
        public static final int activity_wallet_forzen_money_list=0x7f03001a;
        public static final int activity_wallet_manage_bank_card=0x7f03001b;
        public static final int activity_wallet_money_list=0x7f03001c;
        public static final int activity_wallet_not_real_name_authentication=0x7f03001d;
        public static final int activity_wallet_withdrawal_success=0x7f03001e;
        public static final int activity_without_set_bank=0x7f03001f;
        public static final int common_dialog=0x7f030021;
        public static final int dialog_select_bank=0x7f030024;
        public static final int dialog_wallet_recharge=0x7f030025;
        public static final int dialog_wallet_recharge_confirm=0x7f030026;
        public static final int download_app_dialog=0x7f030027;
        public static final int item_bankliseview=0x7f03002e;
        public static final int item_crash_detail=0x7f03002f;
        public static final int item_withdrawalrecord_listview=0x7f030030;
        public static final int me_content=0x7f030038;
        public static final int me_dialog_loading_layout=0x7f030039;
        public static final int me_main_head=0x7f03003a;
        public static final int pull_head=0x7f030044;
        public static final int version_update_dialog=0x7f030048;
        public static final int wallet_activity_main=0x7f030049;
    }
    public static final class menu {
        public static final int main=0x7f0c0000;
    }
    public static final class string {
        public static final int action_settings=0x7f0a0007;
        public static final int app_name=0x7f0a0000;
        public static final int apply_to_cash=0x7f0a0015;
        public static final int apply_to_cash_des1=0x7f0a000f;
        public static final int apply_to_cash_des2=0x7f0a0010;
        public static final int error_data=0x7f0a0009;
        public static final int hello_world=0x7f0a0008;
        public static final int loading_pay=0x7f0a000c;
        public static final int loading_query=0x7f0a000a;
        public static final int loading_requests=0x7f0a000d;
        public static final int loading_save=0x7f0a000e;
        public static final int loading_str=0x7f0a000b;
        public static final int manage_bank_card=0x7f0a0017;
        public static final int pull_to_refresh_footer_pull_label=0x7f0a0005;
        public static final int pull_to_refresh_footer_refreshing_label=0x7f0a0006;
        public static final int pull_to_refresh_footer_release_label=0x7f0a0004;
        public static final int pull_to_refresh_pull_label=0x7f0a0001;
        public static final int pull_to_refresh_refreshing_label=0x7f0a0003;
        public static final int pull_to_refresh_release_label=0x7f0a0002;
        public static final int str_account_balance=0x7f0a001a;
        public static final int str_amount_recharge=0x7f0a0014;
        public static final int str_confirm_withdraw_amount=0x7f0a001c;
        public static final int str_crash_detail_money=0x7f0a0020;
        public static final int str_crash_detail_orderid=0x7f0a001f;
        public static final int str_crash_detail_title=0x7f0a001e;
        public static final int str_input_amount=0x7f0a0018;
        public static final int str_input_true_amount=0x7f0a0019;
        public static final int str_not_realname_authentication=0x7f0a0012;
        public static final int str_select_recharge_channel=0x7f0a001d;
        public static final int str_withdraw_account200=0x7f0a001b;
        public static final int str_without_set_bank=0x7f0a0011;
        public static final int wallet=0x7f0a0013;
        public static final int withdraw_record=0x7f0a0016;
    }
    public static final class style {
        public static final int ActionSheetAnimation=0x7f0b0005;
        public static final int ActionSheetStyles=0x7f0b0004;
        public static final int AppBaseTheme=0x7f0b0000;
        public static final int AppTheme=0x7f0b0002;
        public static final int AppThemeNoDisplay=0x7f0b0006;
        public static final int CommonDialogStyle=0x7f0b0001;
        public static final int LoadingDialogStyle=0x7f0b0003;
    }
    public static final class styleable {
        public static final int[] Tablayout = {
            0x7f01000e, 0x7f01000f, 0x7f010010
        };
        /**  字体被选中的颜色 <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
         <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
          */
        public static final int Tablayout_tabSelectedTextColor = 0;
        /**  字体颜色 <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
         <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
          */
        public static final int Tablayout_tabTextColor = 1;
        /**  指示器颜色 <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
         <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
          */
        public static final int Tablayout_tabIndicatorColor = 2;
    }
}
