package com.evdelix.sdk_blend_base;

public final class R {

	public static final class layout {

		public static final int activity_ysdk_switch_login = 0x7f040001;

		public static final int evdelix_channel_dialog_play = 0x7f040002;
		
	}
	
	public static final class id {

		public static final int evdelix_btn_play_cancel = 0x7f08000b;
		
		public static final int evdelix_btn_play_continue = 0x7f08000c;

		public static final int evdelix_ysdk_handler = 0x7f080008;

		public static final int evdelix_ysdk_login_type = 0x7f080004;

		public static final int evdelix_ysdk_tv_continue = 0x7f08000a;

		public static final int evdelix_ysdk_tv_login_time = 0x7f080002;

		public static final int evdelix_ysdk_tv_new_account = 0x7f080009;

		public static final int evdelix_ysdk_tv_role_level = 0x7f080007;

		public static final int evdelix_ysdk_tv_role_name = 0x7f080006;

		public static final int evdelix_ysdk_tv_server_name = 0x7f080005;

		public static final int dalann_ysdk_content = 0x7f080003;
		
	}

	public static final class drawable {

		public static final int evdelix_ysdk_continu_account = 0x7f02002a;

		public static final int evdelix_ysdk_continu_account_normal = 0x7f02002b;

		public static final int evdelix_ysdk_continu_account_press = 0x7f02002c;

		public static final int evdelix_ysdk_new_account = 0x7f020033;

		public static final int evdelix_ysdk_new_account_normal = 0x7f020034;

		public static final int evdelix_ysdk_new_account_press = 0x7f020035;

		public static final int evdelix_ysdk_shape_bg = 0x7f020036;

	}

	public static final class color {
		public static final int white = 0x7f06001f;

		public static final int evdelix_common_red = 0x7f060004;

	}
	
	public static final class string {

		public static final int evdelix_channel_dialog_play_quit_btn_close = 0x7f090001;
		
		public static final int evdelix_channel_dialog_play_quit_btn_continue = 0x7f090002;
		
		public static final int evdelix_channel_dialog_play_quit_detail = 0x7f090003;
		
	}
	
	public static final class style {
		
		public static final int evdelix_channel_dialog_play_quit_btn = 0x7f0a0004;
		
	}
}
