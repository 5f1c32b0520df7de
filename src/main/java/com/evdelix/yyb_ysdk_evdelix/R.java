package com.evdelix.yyb_ysdk_evdelix;

public final class R {

	public static final class string {
		public static final int evdelix_channel_dialog_play_quit_btn_close = 2131296257;
		public static final int evdelix_channel_dialog_play_quit_btn_continue = 2131296258;
		public static final int evdelix_channel_dialog_play_quit_detail = 2131296259;
	}

	public static final class layout {
		public static final int activity_ysdk_switch_login = 2130968577;
		public static final int evdelix_channel_dialog_play = 2130968578;
		public static final int ysdk_activity_native_pay = 2130968625;
		public static final int yyb_evdelix_check_account_dialog = 2130968626;
		public static final int yyb_evdelix_check_account_layout = 2130903091;
	}

	public static final class id {
		public static final int bt_check_account = 2131230872;
		public static final int evdelix_btn_play_cancel = 2131230731;
		public static final int evdelix_btn_play_continue = 2131230732;
		public static final int evdelix_ysdk_bt_sure_pay = 2131230864;
		public static final int evdelix_ysdk_handler = 2131230728;
		public static final int evdelix_ysdk_img_pay_icon = 2131230862;
		public static final int evdelix_ysdk_img_pay_type_text = 2131230863;
		public static final int evdelix_ysdk_ll_alipay = 2131230867;
		public static final int evdelix_ysdk_ll_choose_pay_type = 2131230865;
		public static final int evdelix_ysdk_ll_native_pay_root = 2131230868;
		public static final int evdelix_ysdk_ll_pay_type = 2131230861;
		public static final int evdelix_ysdk_ll_wechat = 2131230866;
		public static final int evdelix_ysdk_login_type = 2131230724;
		public static final int evdelix_ysdk_order_money = 2131230860;
		public static final int evdelix_ysdk_order_title = 2131230859;
		public static final int evdelix_ysdk_pay_back = 2131230856;
		public static final int evdelix_ysdk_pay_content = 2131230858;
		public static final int evdelix_ysdk_pay_title = 2131230857;
		public static final int evdelix_ysdk_rl_pay_title = 2131230855;
		public static final int evdelix_ysdk_tv_continue = 2131230730;
		public static final int evdelix_ysdk_tv_login_time = 2131230722;
		public static final int evdelix_ysdk_tv_new_account = 2131230729;
		public static final int evdelix_ysdk_tv_role_level = 2131230727;
		public static final int evdelix_ysdk_tv_role_name = 2131230726;
		public static final int evdelix_ysdk_tv_server_name = 2131230725;
		public static final int dalann_ysdk_content = 2131230723;
		public static final int ll_check_dialog = 2131230869;
		public static final int rl_native_pay_root = 2131230776;
		public static final int tv_check_account_content = 2131230871;
		public static final int yyb_evdelix_img_float = 2131230870;
	}

	public static final class drawable {
		public static final int evdelix_ysdk_close_new = 2130837545;
		public static final int evdelix_ysdk_continu_account = 2130837546;
		public static final int evdelix_ysdk_continu_account_normal = 2130837547;
		public static final int evdelix_ysdk_continu_account_press = 2130837548;
		public static final int evdelix_ysdk_native_alipay_bifg = 2130837549;
		public static final int evdelix_ysdk_native_pay_bg = 2130837550;
		public static final int evdelix_ysdk_native_pay_button_bg = 2130837551;
		public static final int evdelix_ysdk_native_pay_new_wechat = 2130837552;
		public static final int evdelix_ysdk_native_pay_right = 2130837553;
		public static final int evdelix_ysdk_native_wechat_big = 2130837554;
		public static final int evdelix_ysdk_new_account = 2130837555;
		public static final int evdelix_ysdk_new_account_normal = 2130837556;
		public static final int evdelix_ysdk_new_account_press = 2130837557;
		public static final int evdelix_ysdk_shape_bg = 2130837558;
		public static final int selecor_red_button_bg = 2130837634;
		public static final int yyb_evdelix_check_account_bg = 2130837635;
		public static final int yyb_evdelix_float_button_show = 2130837636;
	}

	public static final class color {
		public static final int evdelix_common_red = 2131099652;
		public static final int evdelix_ysdk_bg = 2131099658;
		public static final int evdelix_ysdk_black = 2131099659;
		public static final int evdelix_ysdk_line_color = 2131099660;
		public static final int evdelix_ysdk_line_color_gray = 2131099661;
		public static final int evdelix_ysdk_white = 2131099662;
		public static final int white = 2131099679;
	}

	public static final class style {
		public static final int Theme_Activity_Transparent = 2131361794;
		public static final int evdelix_channel_dialog_play_quit_btn = 2131361796;
		public static final int evdelix_ysdk_h_Line = 2131361799;
	}
}
