package com.evdelix.core;

public final class R {
	public static final class string {
		public static final int app_name = 0x7f090000;
		public static final int darkhorse_protocol = 0x7f090017;
		public static final int just_now = 0x7f090019;
		public static final int minutes_ago = 0x7f09001a;
		public static final int hours_ago = 0x7f090018;
		public static final int darkhorse_account_screen_left = 0x7f090009;
		public static final int darkhorse_please_input_phone = 0x7f090016;
		public static final int darkhorse_please_input_bind_phone = 0x7f090015;
		public static final int darkhorse_dialog_pay_realname_btn_close = 0x7f090012;
		public static final int darkhorse_dialog_pay_realname_btn_continue = 0x7f090013;
		public static final int darkhorse_dialog_pay_realname_text_detail = 0x7f090014;
		public static final int darkhorse_dialog_pay_quit_btn_close = 0x7f09000e;
		public static final int darkhorse_dialog_pay_quit_btn_continue = 0x7f09000f;
		public static final int darkhorse_dialog_pay_quit_text_detail = 0x7f090010;
		public static final int darkhorse_dialog_pay_quit_text_title = 0x7f090011;
		public static final int darkhorse_btn_exit_game = 0x7f09000b;
		public static final int darkhorse_btn_cancel = 0x7f09000a;
		public static final int darkhorse_btn_ok = 0x7f09000c;
		public static final int darkhorse_account_dup_content = 0x7f090006;
		public static final int darkhorse_account_dup_title = 0x7f090008;
		public static final int darkhorse_account_dup_back = 0x7f090005;
		public static final int darkhorse_account_dup_sure = 0x7f090007;
		public static final int darkhorse_confirm_exit = 0x7f09000d;
		public static final int evdelix_channel_dialog_play_quit_btn_close = 0x7f090001;
		public static final int evdelix_channel_dialog_play_quit_btn_continue = 0x7f090002;
		public static final int evdelix_channel_dialog_play_quit_detail = 0x7f090003;
		public static final int evdelix_uc_reload = 0x7f090004;
	}

	public static final class id {
		public static final int view_holder = 0x7f080000;
		public static final int evdelix_tv_message = 0x7f08005d;
		public static final int evdelix_ysdk_login_type = 0x7f080004;
		public static final int evdelix_ysdk_tv_server_name = 0x7f080005;
		public static final int evdelix_ysdk_tv_role_name = 0x7f080006;
		public static final int evdelix_ysdk_tv_role_level = 0x7f080007;
		public static final int evdelix_ysdk_handler = 0x7f080008;
		public static final int evdelix_ysdk_tv_new_account = 0x7f080009;
		public static final int evdelix_ysdk_tv_continue = 0x7f08000a;
		public static final int dalann_ysdk_content = 0x7f080003;
		public static final int evdelix_ysdk_tv_login_time = 0x7f080002;
		public static final int evdelix_btn_play_cancel = 0x7f08000b;
		public static final int evdelix_btn_play_continue = 0x7f08000c;
		public static final int evdelix_btn_pay_cancel = 0x7f08005e;
		public static final int evdelix_btn_pay_continue = 0x7f08005f;
		public static final int evdelix_uc_item_ctv = 0x7f08000d;
		public static final int evdelix_uc_item_cb_triangle = 0x7f08000e;
		public static final int evdelix_uc_item_tv_driver = 0x7f08000f;
		public static final int evdelix_uc_item_iv_ren_point = 0x7f080010;
		public static final int evdelix_imgBtn_float_window = 0x7f080011;
		public static final int evdelix_uc_iv_no_net = 0x7f080012;
		public static final int evdelix_uc_btn_reload = 0x7f080013;
		public static final int evdelix_uc_wb = 0x7f080014;
		public static final int evdelix_uc_lv_left_bar = 0x7f080084;
		public static final int evdelix_viewpager = 0x7f080085;
		public static final int evdelix_uc_transparent = 0x7f080086;

		public static final int darkhorse_tv_time = 0x7f080016;
		public static final int tv_trip = 0x7f080015;

		public static final int darkhorse_tv_content = 0x7f080019;
		public static final int darkhorse_tv_title = 0x7f080018;
		public static final int darkhorse_bt_to_addiction = 0x7f080017;
		public static final int darkhorse_tv_darkhorse = 0x7f08001b;
		public static final int darkhorse_btn_exit_game = 0x7f08002c;
		public static final int darkhorse_btn_continue_game = 0x7f08002d;
		public static final int darkhorse_img_close = 0x7f080026;
		public static final int darkhorse_rlyt_root = 0x7f080027;
		public static final int darkhorse_chk_agreement = 0x7f080065;
		public static final int darkhorse_tv_agreement = 0x7f080066;
		public static final int darkhorse_tv_forget_pwd = 0x7f080067;
		public static final int darkhorse_tv_phone_login = 0x7f080068;
		public static final int darkhorse_web_view_protocol = 0x7f080050;
		public static final int darkhorse_btn_enter_game = 0x7f08001f;
		public static final int darkhorse_tv_quick_register = 0x7f080020;
		public static final int darkhorse_et_input_verify_code = 0x7f080058;
		public static final int darkhorse_img_verify_code = 0x7f080059;
		public static final int darkhorse_ll_verify_code = 0x7f080057;
		public static final int darkhorse_bt_submit_verify_code = 0x7f08005c;
		public static final int darkhorse_tv_verify_code_hint = 0x7f080056;
		public static final int darkhorse_tv_sms_login_tips = 0x7f080055;
		public static final int darkhorse_tv_tips = 0x7f080054;
		public static final int darkhorse_tv_load_fail = 0x7f08005a;
		public static final int darkhorse_tv_verify_code_refresh = 0x7f08005b;
		public static final int ll_account_screen = 0x7f08001c;
		public static final int darkhorse_tv_screen_account = 0x7f08001d;
		public static final int darkhorse_tv_screen_password = 0x7f08001e;
		public static final int darkhorse_tv_screen_hint = 0x7f080021;
		public static final int darkhorse_img_screen_qr_code = 0x7f080023;
		public static final int darkhorse_web_addication = 0x7f080025;
		public static final int darkhorse_iv_corner = 0x7f080028;
		public static final int darkhorse_flyt_container = 0x7f08002b;
		public static final int darkhorse_native_product_pay = 0x7f08003e;
		public static final int darkhorse_tv_sdk_version = 0x7f080029;
		public static final int darkhorse_iv_close = 0x7f08002a;
		public static final int darkhorse_tv_login = 0x7f080022;
		public static final int darkhorse_tv_screen_game_name = 0x7f080024;
		public static final int darkhorse_img_line = 0x7f08003b;
		public static final int darkhorse_img_pay_title_line = 0x7f08003f;
		public static final int rl_product_title = 0x7f08003c;
		public static final int tv_product_title = 0x7f08003d;
		public static final int darkhorse_stl_tab = 0x7f080034;
		public static final int darkhorse_viewpager_game_bulletin = 0x7f080036;
		public static final int drakhorse_login_root = 0x7f080037;
		public static final int drakhorse_img_bulletin_close = 0x7f080033;
		public static final int darkhorse_tv_only_one = 0x7f080035;
		public static final int darkhorse_tv_back_to_login = 0x7f08001a;
		public static final int drakhorse_tv_back = 0x7f080031;
		public static final int darkhorse_tv_forget_account = 0x7f080032;
		public static final int darkhorse_btn_exit_welfare = 0x7f08002f;
		public static final int darkhorse_btn_exit_hot = 0x7f080030;
		public static final int darkhorse_iv_exit = 0x7f08002e;
		public static final int darkhorse_rl_alipay = 0x7f080044;
		public static final int darkhorse_rl_wechat = 0x7f080046;
		public static final int darkhorse_tv_cancel = 0x7f080049;
		public static final int darkhorse_tv_setting = 0x7f08004a;
		public static final int bt_alipay_pay = 0x7f080045;
		public static final int bt_wechat_pay = 0x7f080047;
		public static final int tv_permission_msg = 0x7f080048;
		public static final int darkhorse_etx_pwd = 0x7f08006b;
		public static final int rl_prevent_root = 0x7f08004b;
		public static final int darkhorse_tv_prevent_content = 0x7f08004d;
		public static final int darkhorse_tv_prevent_time = 0x7f08004e;
		public static final int darkhorse_tv_prevent_sure = 0x7f08004f;
		public static final int ll_prevent_root = 0x7f08004c;
		public static final int darkhorse_chk_show_pwd = 0x7f08006c;
		public static final int darkhorse_img_native_close = 0x7f08003a;
		public static final int rl_native_pay_root = 0x7f080038;
		public static final int darkhorse_tv_pay_hint = 0x7f080039;
		public static final int darkhorse_tv_regist_type = 0x7f08006a;
		public static final int darkhorse_img_pay_price_line = 0x7f080043;
		public static final int darkhorse_tv_pay_price = 0x7f080042;
		public static final int darkhorse_rl_price = 0x7f080040;
		public static final int tv_product_price_title = 0x7f080041;
		public static final int darkhorse_llyt_account = 0x7f080061;
		public static final int darkhorse_etx_account = 0x7f080062;
		public static final int darkhorse_btn_confirm = 0x7f080060;
		public static final int darkhorse_iv_clear_account = 0x7f080063;
		public static final int darkhorse_iv_show_account = 0x7f080064;
		public static final int darkhorse_llyt_password = 0x7f080069;
		public static final int darkhorse_iv_clear_password = 0x7f08006d;
		public static final int darkhorse_etx_tel = 0x7f08006e;
		public static final int darkhorse_etx_verify_code = 0x7f080070;
		public static final int darkhorse_iv_clear_tel = 0x7f08006f;
		public static final int darkhorse_btn_verify_code = 0x7f080071;
		public static final int darkhorse_tv_change_account = 0x7f080053;
		public static final int tv_auth_account = 0x7f080052;
		public static final int ll_dialog_root = 0x7f080051;
		public static final int darkhorse_btn_jump_url = 0x7f080083;
		public static final int darkhorse_wv_notice = 0x7f080082;

		public static final int tv_inherit_account = 0x7f080076;
		public static final int tv_inherit_password = 0x7f080077;
		public static final int darkhorse_ll_inherit_account = 0x7f080075;
		public static final int darkhorse_tv_inherit_enter_game = 0x7f080078;
		public static final int darkhorse_tv_inherit_bind_tel = 0x7f080079;
		public static final int tv_text = 0x7f08007a;
		public static final int darkhorse_lv_account = 0x7f08007b;
		//角色信息
		public static final int darkhorse_tv_server_name = 0x7f080072;
		public static final int darkhorse_tv_role_name = 0x7f080073;
		public static final int darkhorse_tv_role_level = 0x7f080074;

		public static final int drakhorse_content = 0x7f08007d;
		public static final int drakhorse_sure_root = 0x7f08007c;
		public static final int drakhorse_tv_cancle = 0x7f08007f;
		public static final int drakhorse_tv_item = 0x7f080080;
		public static final int drakhorse_tv_sure = 0x7f08007e;

		public static final int drakhorse_img_close = 0x7f080081;
	}

	public static final class drawable {
		public static final int evdelix_bg_radius_transluncent_gray = 0x7f020000;
		public static final int evdelix_uc_float_button_show = 0x7f020002;
		public static final int evdelix_uc_float_button_show_left_red = 0x7f020003;
		public static final int evdelix_uc_float_button_show_right_red = 0x7f020004;
		public static final int evdelix_uc_btn_reload = 0x7f020001;
		public static final int evdelix_uc_selector_cb_button = 0x7f020019;
		public static final int evdelix_uc_triangle = 0x7f020027;
		public static final int evdelix_uc_triangle_hide = 0x7f020028;
		public static final int evdelix_uc_no_net = 0x7f020018;
		public static final int evdelix_uc_shape_red_point = 0x7f020026;

		public static final int evdelix_uc_leftbar_area_nor = 0x7f020005;
		public static final int evdelix_uc_leftbar_area_pre = 0x7f020006;
		public static final int evdelix_uc_leftbar_bbs_nor = 0x7f020007;
		public static final int evdelix_uc_leftbar_bbs_pre = 0x7f020008;
		public static final int evdelix_uc_leftbar_gift_nor = 0x7f020009;
		public static final int evdelix_uc_leftbar_gift_pre = 0x7f02000a;
		public static final int evdelix_uc_leftbar_help_nor = 0x7f02000b;
		public static final int evdelix_uc_leftbar_help_pre = 0x7f02000c;
		public static final int evdelix_uc_leftbar_id_nor = 0x7f02000d;
		public static final int evdelix_uc_leftbar_id_pre = 0x7f02000e;
		public static final int evdelix_uc_leftbar_newgame_nor = 0x7f02000f;
		public static final int evdelix_uc_leftbar_newgame_pre = 0x7f020010;
		public static final int evdelix_uc_leftbar_parents_nor = 0x7f020011;
		public static final int evdelix_uc_leftbar_parents_pre = 0x7f020012;
		public static final int evdelix_uc_leftbar_realname_nor = 0x7f020013;
		public static final int evdelix_uc_leftbar_realname_pre = 0x7f020014;
		public static final int evdelix_uc_leftbar_share_nor = 0x7f020015;
		public static final int evdelix_uc_leftbar_share_pre = 0x7f020016;

		//左侧图标选择器
		public static final int evdelix_uc_selector_img_id = 0x7f02001e;
		public static final int evdelix_uc_selector_img_new = 0x7f02001f;
		public static final int evdelix_uc_selector_img_gift = 0x7f02001c;
		public static final int evdelix_uc_selector_img_realname = 0x7f020021;
		public static final int evdelix_uc_selector_img_parents = 0x7f020020;
		public static final int evdelix_uc_selector_img_bbs = 0x7f02001b;
		public static final int evdelix_uc_selector_img_area = 0x7f02001a;
		public static final int evdelix_uc_selector_img_share = 0x7f020022;
		public static final int evdelix_uc_selector_img_help = 0x7f02001d;
		public static final int evdelix_uc_selector_rbtn_text_color = 0x7f020023;
		//文字颜色选择器
		public static final int evdelix_uc_selector_tv_color = 0x7f020025;
		public static final int evdelix_uc_level_list_float_button = 0x7f020017;
		public static final int darkhorse_uc_float_button_hide_left = 0x7f020078;
		public static final int darkhorse_uc_float_button_hide_left_red = 0x7f020079;
		public static final int darkhorse_uc_float_button_hide_right = 0x7f02007a;
		public static final int darkhorse_uc_float_button_hide_right_red = 0x7f02007b;
		public static final int evdelix_ysdk_shape_bg = 0x7f020036;
		public static final int evdelix_ysdk_new_account = 0x7f020033;
		public static final int evdelix_ysdk_continu_account = 0x7f02002a;
		public static final int evdelix_ysdk_new_account_normal = 0x7f020034;
		public static final int evdelix_ysdk_new_account_press = 0x7f020035;
		public static final int evdelix_ysdk_continu_account_normal = 0x7f02002b;
		public static final int evdelix_ysdk_continu_account_press = 0x7f02002c;
		public static final int evdelix_uc_selector_tv_bulletin_color = 0x7f020024;

		//圆点
		public static final int darkhorse_shape_red_dot = 0x7f020075;
		public static final int darkhorse_shape_point = 0x7f020073;

		public static final int darkhorse_selector_sure_dialog_button = 0x7f02006c;
		public static final int darkhorse_shape_text = 0x7f020077;
		public static final int darkhorse_shape_sure_dialog = 0x7f020076;
		public static final int darkhorse_shape_exit_bg = 0x7f020070;
		public static final int darkhorse_shape_button_unenable = 0x7f02006f;
		public static final int darkhorse_shape_bg = 0x7f02006e;
		public static final int darkhorse_shape_pop_bg = 0x7f020074;
		public static final int darkhorse_selector_tab_item_bg = 0x7f02006d;

		public static final int darkhorse_1_hour_time_bg = 0x7f020037;
		public static final int darkhorse_alipay_native_bg = 0x7f02003b;
		public static final int darkhorse_alipay_native_icon = 0x7f02003c;
		public static final int darkhorse_agreement_check = 0x7f020039;
		public static final int darkhorse_agreement_not_check = 0x7f02003a;
		public static final int darkhorse_btn_exit = 0x7f02003f;
		public static final int darkhorse_btn_exit_nor = 0x7f020040;
		public static final int darkhorse_btn_exit_pre = 0x7f020041;

		public static final int darkhorse_wechat_native_bg = 0x7f020080;
		public static final int darkhorse_inherit_account_bg = 0x7f02004c;
		public static final int darkhorse_inherit_enter_bg = 0x7f02004e;
		public static final int darkhorse_prevent_addication_bg = 0x7f02005b;
		public static final int darkhorse_shape_notice_buttom_bg = 0x7f020071;
		public static final int darkhorse_shape_notice_button = 0x7f020072;
		public static final int darkhorse_verification_code_bg = 0x7f02007c;
		public static final int darkhorse_verification_code_bg_disabled = 0x7f02007d;
		public static final int darkhorse_verification_code_bg_pressed = 0x7f02007e;
		public static final int darkhorse_native_pay_bg = 0x7f020053;
		public static final int darkhorse_account = 0x7f020038;
		public static final int darkhorse_phone = 0x7f02005a;
		public static final int darkhorse_password = 0x7f020057;
		public static final int darkhorse_clear = 0x7f020042;
		public static final int darkhorse_password_show = 0x7f020059;
		public static final int darkhorse_password_hide = 0x7f020058;
		public static final int darkhorse_conner_phone = 0x7f020045;
		public static final int darkhorse_conner_user = 0x7f020046;
		public static final int darkhorse_verify_code = 0x7f02007f;
		public static final int darkhorse_selector_checkbox_agreement = 0x7f020060;
		public static final int darkhorse_close_round = 0x7f020044;
		public static final int darkhorse_logo = 0x7f020052;
		public static final int darkhorse_real_name_close = 0x7f02005c;
		//验证码
		public static final int darkhorse_selector_img_verification_code_draw_bg = 0x7f02006b;
		public static final int darkhorse_selector_img_verification_code_bg = 0x7f02006a;
		public static final int darkhorse_selector_color_bulletin_tab_right_top_corner = 0x7f020064;
		public static final int darkhorse_selector_color_bulletin_tab_left_top_corner = 0x7f020062;
		public static final int darkhorse_selector_color_bulletin_tab_only_one = 0x7f020063;
		public static final int darkhorse_selector_color_text = 0x7f020065;

		public static final int darkhorse_left_arrow_normal = 0x7f02004f;
		public static final int darkhorse_left_arrow_pressed = 0x7f020050;
		public static final int darkhorse_close = 0x7f020043;
		public static final int darkhorse_inherit_bind_tel = 0x7f02004d;
		public static final int darkhorse_core_toast = 0x7f020047;
		//退出游戏的按钮图片
		public static final int darkhorse_selector_img_exit_btn = 0x7f020067;
		public static final int darkhorse_selector_color_btn = 0x7f020061;

		public static final int darkhorse_selector_arrow_left = 0x7f02005f;

		public static final int darkhorse_selector_img_exit_hot = 0x7f020068;
		public static final int darkhorse_selector_img_exit_welfare = 0x7f020069;

		public static final int darkhorse_selector_img_checkbox_password = 0x7f020066;
		public static final int darkhorse_exit_welfare_nor = 0x7f02004a;
		public static final int darkhorse_exit_welfare_pre = 0x7f02004b;
		public static final int darkhorse_exit_hot_nor = 0x7f020048;
		public static final int darkhorse_exit_hot_pre = 0x7f020049;
		public static final int darkhorse_level_list_corner = 0x7f020051;
		public static final int darkhorse_arrow_up = 0x7f02003e;
		public static final int darkhorse_arrow_down = 0x7f02003d;
		public static final int darkhorse_native_pay_wechat = 0x7f020056;
		public static final int darkhorse_native_pay_close = 0x7f020054;
		public static final int darkhorse_native_pay_line = 0x7f020055;
		public static final int darkhorse_red_account = 0x7f02005d;
		public static final int darkhorse_screen_account_bg = 0x7f02005e;
	}

	public static final class dimen {
		public static final int evdelix_uc_tab_height = 0x7f070004;
		public static final int evdelix_uc_split_line_margin = 0x7f070001;
		public static final int evdelix_uc_split_line_width = 0x7f070002;
		public static final int evdelix_uc_tab_driver_margin = 0x7f070003;
		public static final int evdelix_uc_text_size_left_tab = 0x7f070007;
		public static final int evdelix_uc_tab_width = 0x7f070005;
		public static final int evdelix_uc_user_center_width = 0x7f070009;
		public static final int evdelix_uc_text_drawable_padding = 0x7f070006;
		public static final int evdelix_uc_red_point_margin = 0x7f070000;
		public static final int evdelix_uc_triangle_margin = 0x7f070008;
		public static final int darkhorse_login_suc_width = 0x7f07000b;
		public static final int darkhorse_login_suc_height = 0x7f07000a;
		public static final int darkhorse_root_width = 0x7f07000d;

		public static final int darkhorse_root_height = 0x7f07000c;
	}

	public static final class color {
		public static final int evdelix_btn_cyan = 0x7f060003;
		public static final int evdelix_common_red = 0x7f060004;
		public static final int evdelix_text_blue = 0x7f060005;
		public static final int evdelix_uc_split_line_gray_white = 0x7f060006;
		public static final int evdelix_uc_text_gray_black = 0x7f060007;
		public static final int evdelix_uc_transparent = 0x7f060008;
		public static final int evdelix_uc_white = 0x7f060009;
		public static final int darkhorse_bg = 0x7f06000f;
		public static final int darkhorse_black = 0x7f060010;
		public static final int darkhorse_btn_cyan = 0x7f060011;
		public static final int darkhorse_dialog_sure_button_text = 0x7f060012;
		public static final int darkhorse_dialog_sure_gray = 0x7f060013;
		public static final int darkhorse_exit_background = 0x7f060014;
		public static final int darkhorse_exit_btn_gray = 0x7f060015;
		public static final int darkhorse_exit_text_gray = 0x7f060016;
		public static final int darkhorse_line_color = 0x7f060017;
		public static final int darkhorse_orange = 0x7f060018;
		public static final int darkhorse_red = 0x7f060019;
		public static final int darkhorse_red_check = 0x7f06001a;
		public static final int darkhorse_text_gray_black = 0x7f06001b;
		public static final int darkhorse_translucentGray = 0x7f06001c;
		public static final int darkhorse_transparent = 0x7f06001d;
		public static final int darkhorse_white = 0x7f06001e;
    	public static final int white = 0x7f06001f;
		public static final int darkhorse_selector_arrow_back_text_color = 0x7f060020;
    	public static final int darkhorse_selector_blue_text_color = 0x7f060021;
		public static final int darkhorse_selector_notice_text_color = 0x7f060022;
	}

	public static final class anim {
		public static final int darkhorse_slide_from_right = 0x7f050001;
		public static final int darkhorse_slide_to_left = 0x7f050002;
		public static final int darkhorse_slide_to_right = 0x7f050003;
		public static final int darkhorse_slide_from_left = 0x7f050000;
		public static final int darkhorse_slide_top_in = 0x7f050004;
		public static final int darkhorse_slide_top_out = 0x7f050005;
	}

	public static final class style {

		public static final int Dialog_Fullscreen = 0x7f0a0001;
		public static final int anim_view = 0x7f0a0003;
		public static final int evdelix_channel_dialog_play_quit_btn = 0x7f0a0004;
		public static final int evdelix_uc_radio_button_tab = 0x7f0a0005;
		public static final int evdelix_uc_tv_split_line = 0x7f0a0006;
		public static final int darkhorse_anim_exit_activity = 0x7f0a0008;
		public static final int darkhorse_anim_exit_style = 0x7f0a0009;
		public static final int darkhorse_anim_in_activity = 0x7f0a000a;
		public static final int darkhorse_anim_in_style = 0x7f0a000b;
		public static final int darkhorse_button = 0x7f0a000c;
		public static final int darkhorse_checkbox_password = 0x7f0a000d;
		public static final int darkhorse_common_text = 0x7f0a000e;
		public static final int darkhorse_dialog_choose_btn = 0x7f0a000f;
		public static final int darkhorse_dialog_pay_quit_btn = 0x7f0a0010;
		public static final int darkhorse_edit_text = 0x7f0a0011;
		public static final int darkhorse_root = 0x7f0a0012;
		public static final int darkhorse_text_rlyt = 0x7f0a0013;
		public static final int darkhorse_textview = 0x7f0a0014;
		public static final int darkhorse_toast_view = 0x7f0a0015;
		public static final int h_Line = 0x7f0a0016;
		public static final int sure_dialog = 0x7f0a0017;
		public static final int v_Line = 0x7f0a0018;
	}

	public static final class layout {
		public static final int activity_ysdk_switch_login = 0x7f040001;
		public static final int evdelix_channel_dialog_play = 0x7f040002;
		public static final int evdelix_uc_item_left_bar  = 0x7f040003;
		public static final int evdelix_uc_server_float_window  = 0x7f040004;
		public static final int evdelix_uc_viewpager_webview  = 0x7f040005;
		public static final int evdelix_windows_trip  = 0x7f040006;
		public static final int darkhorse_1_hour_time = 0x7f040007;
		public static final int darkhorse_account_duplication_dialog = 0x7f040008;
		public static final int darkhorse_activity_account_screen = 0x7f040009;
		public static final int darkhorse_activity_addication = 0x7f04000a;
		public static final int darkhorse_activity_bind_tel = 0x7f04000b;
		public static final int darkhorse_activity_container = 0x7f04000c;
		public static final int darkhorse_activity_exit = 0x7f04000d;
		public static final int darkhorse_activity_exit_push = 0x7f04000e;
		public static final int darkhorse_activity_forget_password = 0x7f04000f;
		public static final int darkhorse_activity_game_bulletin = 0x7f040010;
		public static final int darkhorse_activity_login = 0x7f040011;
		public static final int darkhorse_activity_login_root = 0x7f040012;
		public static final int darkhorse_activity_native_pay = 0x7f040013;
		public static final int darkhorse_activity_one_key_register = 0x7f040014;
		public static final int darkhorse_activity_permission = 0x7f040015;
		public static final int darkhorse_activity_prevent = 0x7f040016;
		public static final int darkhorse_activity_protocol = 0x7f040017;
		public static final int darkhorse_activity_register = 0x7f040018;
		public static final int darkhorse_activity_second_login = 0x7f040019;
		public static final int darkhorse_activity_set_password = 0x7f04001a;
		public static final int darkhorse_activity_sms_login = 0x7f04001b;
		public static final int darkhorse_activity_sms_register = 0x7f04001c;
		public static final int darkhorse_activity_verify_code = 0x7f04001d;
		public static final int darkhorse_core_toast = 0x7f03001e;
		public static final int darkhorse_dialog_pay_quit = 0x7f04001f;
		public static final int darkhorse_dialog_pay_realname = 0x7f040020;
		public static final int darkhorse_include_btn_confirm = 0x7f040021;
		public static final int darkhorse_include_layout_account = 0x7f040022;
		public static final int darkhorse_include_layout_enter_game_login = 0x7f040023;
		public static final int darkhorse_include_layout_enter_game_register = 0x7f040024;
		public static final int darkhorse_include_layout_password = 0x7f040025;
		public static final int darkhorse_include_layout_sms = 0x7f040026;
		public static final int darkhorse_inherit_account_activity = 0x7f040027;
		public static final int darkhorse_item_account = 0x7f040028;
		public static final int darkhorse_item_tv_tab = 0x7f040029;
		public static final int darkhorse_login_success_view = 0x7f04002a;
		public static final int darkhorse_lv_account = 0x7f04002b;
		public static final int darkhorse_sure_dialog = 0x7f04002c;
		public static final int darkhorse_toast_second_login = 0x7f04002d;
		public static final int darkhorse_tv_lv_account = 0x7f04002e;
		public static final int darkhorse_viewpager_wv_btn = 0x7f04002f;
		public static final int dialog_usercenter = 0x7f040030;
	}

}
