package com.evdelix.yyb_ysdk_plugin_app;

public final class R {

    public static final class anim {

        public static final int darkhorse_slide_from_left = 2131034112;
        public static final int darkhorse_slide_from_right = 2131034113;
        public static final int darkhorse_slide_to_left = 2131034114;
        public static final int darkhorse_slide_to_right = 2131034115;
        public static final int darkhorse_slide_top_in = 2131034116;
        public static final int darkhorse_slide_top_out = 2131034117;
    }

    public static final class attr {
    }

    public static final class color {

        public static final int colorAccent = 2131099648;
        public static final int colorPrimary = 2131099649;
        public static final int colorPrimaryDark = 2131099650;
        public static final int evdelix_btn_cyan = 2131099651;
        public static final int evdelix_common_red = 2131099652;
        public static final int evdelix_text_blue = 2131099653;
        /**
         * 分割线的颜色
         */
        public static final int evdelix_uc_split_line_gray_white = 2131099654;
        public static final int evdelix_uc_text_gray_black = 2131099655;
        /**
         * 透明色
         */
        public static final int evdelix_uc_transparent = 2131099656;
        /**
         * 白色
         */
        public static final int evdelix_uc_white = 2131099657;
        public static final int evdelix_ysdk_bg = 2131099658;
        public static final int evdelix_ysdk_black = 2131099659;
        public static final int evdelix_ysdk_line_color = 2131099660;
        public static final int evdelix_ysdk_line_color_gray = 2131099661;
        public static final int evdelix_ysdk_white = 2131099662;
        public static final int darkhorse_bg = 2131099663;
        public static final int darkhorse_black = 2131099664;
        public static final int darkhorse_btn_cyan = 2131099665;
        public static final int darkhorse_dialog_sure_button_text = 2131099666;
        public static final int darkhorse_dialog_sure_gray = 2131099667;
        public static final int darkhorse_exit_background = 2131099668;
        public static final int darkhorse_exit_btn_gray = 2131099669;
        public static final int darkhorse_exit_text_gray = 2131099670;
        public static final int darkhorse_line_color = 2131099671;
        public static final int darkhorse_orange = 2131099672;
        public static final int darkhorse_red = 2131099673;
        public static final int darkhorse_red_check = 2131099674;
        public static final int darkhorse_text_gray_black = 2131099675;
        public static final int darkhorse_translucentGray = 2131099676;
        public static final int darkhorse_transparent = 2131099677;
        public static final int darkhorse_white = 2131099678;
        /**
         * 白色
         */
        public static final int white = 2131099679;
        public static final int darkhorse_selector_arrow_back_text_color = 2131099680;
        /**
         * 蓝色
         */
        public static final int darkhorse_selector_blue_text_color = 2131099681;
        public static final int darkhorse_selector_notice_text_color = 2131099682;
    }

    public static final class dimen {

        /**
         * 红点的margin
         */
        public static final int evdelix_uc_red_point_margin = 2131165184;
        /**
         * 分割线的margin
         */
        public static final int evdelix_uc_split_line_margin = 2131165185;
        /**
         * 分割线的宽度
         */
        public static final int evdelix_uc_split_line_width = 2131165186;
        public static final int evdelix_uc_tab_driver_margin = 2131165187;
        public static final int evdelix_uc_tab_height = 2131165188;
        public static final int evdelix_uc_tab_width = 2131165189;
        public static final int evdelix_uc_text_drawable_padding = 2131165190;
        public static final int evdelix_uc_text_size_left_tab = 2131165191;
        /**
         * 箭头的margin
         */
        public static final int evdelix_uc_triangle_margin = 2131165192;
        public static final int evdelix_uc_user_center_width = 2131165193;
        public static final int darkhorse_login_suc_height = 2131165194;
        public static final int darkhorse_login_suc_width = 2131165195;
        public static final int darkhorse_root_height = 2131165196;
        public static final int darkhorse_root_width = 2131165197;
    }

    public static final class drawable {

        public static final int evdelix_bg_radius_transluncent_gray = 2130837504;
        public static final int evdelix_uc_btn_reload = 2130837505;
        public static final int evdelix_uc_float_button_show = 2130837506;
        public static final int evdelix_uc_float_button_show_left_red = 2130837507;
        public static final int evdelix_uc_float_button_show_right_red = 2130837508;
        public static final int evdelix_uc_leftbar_area_nor = 2130837509;
        public static final int evdelix_uc_leftbar_area_pre = 2130837510;
        public static final int evdelix_uc_leftbar_bbs_nor = 2130837511;
        public static final int evdelix_uc_leftbar_bbs_pre = 2130837512;
        public static final int evdelix_uc_leftbar_gift_nor = 2130837513;
        public static final int evdelix_uc_leftbar_gift_pre = 2130837514;
        public static final int evdelix_uc_leftbar_help_nor = 2130837515;
        public static final int evdelix_uc_leftbar_help_pre = 2130837516;
        public static final int evdelix_uc_leftbar_id_nor = 2130837517;
        public static final int evdelix_uc_leftbar_id_pre = 2130837518;
        public static final int evdelix_uc_leftbar_newgame_nor = 2130837519;
        public static final int evdelix_uc_leftbar_newgame_pre = 2130837520;
        public static final int evdelix_uc_leftbar_parents_nor = 2130837521;
        public static final int evdelix_uc_leftbar_parents_pre = 2130837522;
        public static final int evdelix_uc_leftbar_realname_nor = 2130837523;
        public static final int evdelix_uc_leftbar_realname_pre = 2130837524;
        public static final int evdelix_uc_leftbar_share_nor = 2130837525;
        public static final int evdelix_uc_leftbar_share_pre = 2130837526;
        public static final int evdelix_uc_level_list_float_button = 2130837527;
        public static final int evdelix_uc_no_net = 2130837528;
        public static final int evdelix_uc_selector_cb_button = 2130837529;
        public static final int evdelix_uc_selector_img_area = 2130837530;
        public static final int evdelix_uc_selector_img_bbs = 2130837531;
        public static final int evdelix_uc_selector_img_gift = 2130837532;
        public static final int evdelix_uc_selector_img_help = 2130837533;
        public static final int evdelix_uc_selector_img_id = 2130837534;
        public static final int evdelix_uc_selector_img_new = 2130837535;
        public static final int evdelix_uc_selector_img_parents = 2130837536;
        public static final int evdelix_uc_selector_img_realname = 2130837537;
        public static final int evdelix_uc_selector_img_share = 2130837538;
        public static final int evdelix_uc_selector_rbtn_text_color = 2130837539;
        public static final int evdelix_uc_selector_tv_bulletin_color = 2130837540;
        public static final int evdelix_uc_selector_tv_color = 2130837541;
        public static final int evdelix_uc_shape_red_point = 2130837542;
        public static final int evdelix_uc_triangle = 2130837543;
        public static final int evdelix_uc_triangle_hide = 2130837544;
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
        public static final int darkhorse_1_hour_time_bg = 2130837559;
        public static final int darkhorse_account = 2130837560;
        public static final int darkhorse_agreement_check = 2130837561;
        public static final int darkhorse_agreement_not_check = 2130837562;
        public static final int darkhorse_alipay_native_bg = 2130837563;
        public static final int darkhorse_alipay_native_icon = 2130837564;
        public static final int darkhorse_arrow_down = 2130837565;
        public static final int darkhorse_arrow_up = 2130837566;
        public static final int darkhorse_btn_exit = 2130837567;
        public static final int darkhorse_btn_exit_nor = 2130837568;
        public static final int darkhorse_btn_exit_pre = 2130837569;
        public static final int darkhorse_clear = 2130837570;
        public static final int darkhorse_close = 2130837571;
        public static final int darkhorse_close_round = 2130837572;
        public static final int darkhorse_conner_phone = 2130837573;
        public static final int darkhorse_conner_user = 2130837574;
        public static final int darkhorse_core_toast = 2130837575;
        public static final int darkhorse_exit_hot_nor = 2130837576;
        public static final int darkhorse_exit_hot_pre = 2130837577;
        public static final int darkhorse_exit_welfare_nor = 2130837578;
        public static final int darkhorse_exit_welfare_pre = 2130837579;
        public static final int darkhorse_inherit_account_bg = 2130837580;
        public static final int darkhorse_inherit_bind_tel = 2130837581;
        public static final int darkhorse_inherit_enter_bg = 2130837582;
        public static final int darkhorse_left_arrow_normal = 2130837583;
        public static final int darkhorse_left_arrow_pressed = 2130837584;
        public static final int darkhorse_level_list_corner = 2130837585;
        public static final int darkhorse_logo = 2130837586;
        public static final int darkhorse_native_pay_bg = 2130837587;
        public static final int darkhorse_native_pay_close = 2130837588;
        public static final int darkhorse_native_pay_line = 2130837589;
        public static final int darkhorse_native_pay_wechat = 2130837590;
        public static final int darkhorse_password = 2130837591;
        public static final int darkhorse_password_hide = 2130837592;
        public static final int darkhorse_password_show = 2130837593;
        public static final int darkhorse_phone = 2130837594;
        public static final int darkhorse_prevent_addication_bg = 2130837595;
        public static final int darkhorse_real_name_close = 2130837596;
        public static final int darkhorse_red_account = 2130837597;
        public static final int darkhorse_screen_account_bg = 2130837598;
        public static final int darkhorse_selector_arrow_left = 2130837599;
        public static final int darkhorse_selector_checkbox_agreement = 2130837600;
        public static final int darkhorse_selector_color_btn = 2130837601;
        public static final int darkhorse_selector_color_bulletin_tab_left_top_corner = 2130837602;
        public static final int darkhorse_selector_color_bulletin_tab_only_one = 2130837603;
        public static final int darkhorse_selector_color_bulletin_tab_right_top_corner = 2130837604;
        public static final int darkhorse_selector_color_text = 2130837605;
        public static final int darkhorse_selector_img_checkbox_password = 2130837606;
        public static final int darkhorse_selector_img_exit_btn = 2130837607;
        public static final int darkhorse_selector_img_exit_hot = 2130837608;
        public static final int darkhorse_selector_img_exit_welfare = 2130837609;
        public static final int darkhorse_selector_img_verification_code_bg = 2130837610;
        public static final int darkhorse_selector_img_verification_code_draw_bg = 2130837611;
        public static final int darkhorse_selector_sure_dialog_button = 2130837612;
        public static final int darkhorse_selector_tab_item_bg = 2130837613;
        public static final int darkhorse_shape_bg = 2130837614;
        public static final int darkhorse_shape_button_unenable = 2130837615;
        public static final int darkhorse_shape_exit_bg = 2130837616;
        public static final int darkhorse_shape_notice_buttom_bg = 2130837617;
        public static final int darkhorse_shape_notice_button = 2130837618;
        public static final int darkhorse_shape_point = 2130837619;
        public static final int darkhorse_shape_pop_bg = 2130837620;
        public static final int darkhorse_shape_red_dot = 2130837621;
        public static final int darkhorse_shape_sure_dialog = 2130837622;
        public static final int darkhorse_shape_text = 2130837623;
        public static final int darkhorse_uc_float_button_hide_left = 2130837624;
        public static final int darkhorse_uc_float_button_hide_left_red = 2130837625;
        public static final int darkhorse_uc_float_button_hide_right = 2130837626;
        public static final int darkhorse_uc_float_button_hide_right_red = 2130837627;
        public static final int darkhorse_verification_code_bg = 2130837628;
        public static final int darkhorse_verification_code_bg_disabled = 2130837629;
        public static final int darkhorse_verification_code_bg_pressed = 2130837630;
        public static final int darkhorse_verify_code = 2130837631;
        public static final int darkhorse_wechat_native_bg = 2130837632;
        public static final int ic_launcher_background = 2130837633;
        public static final int selecor_red_button_bg = 2130837634;
        public static final int yyb_evdelix_check_account_bg = 2130837635;
        public static final int yyb_evdelix_float_button_show = 2130837636;
    }

    public static final class id {

        public static final int bt_alipay_pay = 2131230789;
        /**
         * 检查账号
         */
        public static final int bt_check_account = 2131230872;
        public static final int bt_wechat_pay = 2131230791;
        public static final int evdelix_btn_pay_cancel = 2131230814;
        public static final int evdelix_btn_pay_continue = 2131230815;
        public static final int evdelix_btn_play_cancel = 2131230731;
        /**
         * 继续游戏
         */
        public static final int evdelix_btn_play_continue = 2131230732;
        /**
         * 浮标
         */
        public static final int evdelix_imgBtn_float_window = 2131230737;
        public static final int evdelix_tv_message = 2131230813;
        public static final int evdelix_uc_btn_reload = 2131230739;
        public static final int evdelix_uc_item_cb_triangle = 2131230734;
        public static final int evdelix_uc_item_ctv = 2131230733;
        public static final int evdelix_uc_item_iv_ren_point = 2131230736;
        public static final int evdelix_uc_item_tv_driver = 2131230735;
        public static final int evdelix_uc_iv_no_net = 2131230738;
        /**
         * 左边栏列表
         */
        public static final int evdelix_uc_lv_left_bar = 2131230852;
        public static final int evdelix_uc_transparent = 2131230854;
        public static final int evdelix_uc_wb = 2131230740;
        /**
         * 滑动的ViewPager
         */
        public static final int evdelix_viewpager = 2131230853;
        /**
         * 确认支付按钮
         */
        public static final int evdelix_ysdk_bt_sure_pay = 2131230864;
        public static final int evdelix_ysdk_handler = 2131230728;
        /**
         * 支付logo
         */
        public static final int evdelix_ysdk_img_pay_icon = 2131230862;
        /**
         * 支付类型
         */
        public static final int evdelix_ysdk_img_pay_type_text = 2131230863;
        public static final int evdelix_ysdk_ll_alipay = 2131230867;
        /**
         * 选择支付类型容器
         */
        public static final int evdelix_ysdk_ll_choose_pay_type = 2131230865;
        /**
         * 原生支付总容器
         */
        public static final int evdelix_ysdk_ll_native_pay_root = 2131230868;
        public static final int evdelix_ysdk_ll_pay_type = 2131230861;
        public static final int evdelix_ysdk_ll_wechat = 2131230866;
        public static final int evdelix_ysdk_login_type = 2131230724;
        public static final int evdelix_ysdk_order_money = 2131230860;
        /**
         * 订单名title
         */
        public static final int evdelix_ysdk_order_title = 2131230859;
        public static final int evdelix_ysdk_pay_back = 2131230856;
        public static final int evdelix_ysdk_pay_content = 2131230858;
        public static final int evdelix_ysdk_pay_title = 2131230857;
        public static final int evdelix_ysdk_rl_pay_title = 2131230855;
        /**
         * 继续游戏
         */
        public static final int evdelix_ysdk_tv_continue = 2131230730;
        /**
         * 登录时间
         */
        public static final int evdelix_ysdk_tv_login_time = 2131230722;
        /**
         * 切换新账号
         */
        public static final int evdelix_ysdk_tv_new_account = 2131230729;
        /**
         * 角色等级
         */
        public static final int evdelix_ysdk_tv_role_level = 2131230727;
        /**
         * 角色名
         */
        public static final int evdelix_ysdk_tv_role_name = 2131230726;
        /**
         * 服务器名
         */
        public static final int evdelix_ysdk_tv_server_name = 2131230725;
        public static final int dalann_ysdk_content = 2131230723;
        /**
         * 提交验证码
         */
        public static final int darkhorse_bt_submit_verify_code = 2131230812;
        public static final int darkhorse_bt_to_addiction = 2131230743;
        public static final int darkhorse_btn_confirm = 2131230816;
        /**
         * 继续游戏
         */
        public static final int darkhorse_btn_continue_game = 2131230765;
        public static final int darkhorse_btn_enter_game = 2131230751;
        /**
         * 退出游戏
         */
        public static final int darkhorse_btn_exit_game = 2131230764;
        public static final int darkhorse_btn_exit_hot = 2131230768;
        public static final int darkhorse_btn_exit_welfare = 2131230767;
        public static final int darkhorse_btn_jump_url = 2131230851;
        public static final int darkhorse_btn_verify_code = 2131230833;
        public static final int darkhorse_chk_agreement = 2131230821;
        public static final int darkhorse_chk_show_pwd = 2131230828;
        public static final int darkhorse_et_input_verify_code = 2131230808;
        /**
         * 输入账号
         */
        public static final int darkhorse_etx_account = 2131230818;
        /**
         * 输入密码
         */
        public static final int darkhorse_etx_pwd = 2131230827;
        /**
         * 输入手机号码
         */
        public static final int darkhorse_etx_tel = 2131230830;
        /**
         * 输入验证码
         */
        public static final int darkhorse_etx_verify_code = 2131230832;
        public static final int darkhorse_flyt_container = 2131230763;
        public static final int darkhorse_img_close = 2131230758;
        public static final int darkhorse_img_line = 2131230779;
        /**
         * 关闭原生支付页面
         */
        public static final int darkhorse_img_native_close = 2131230778;
        public static final int darkhorse_img_pay_price_line = 2131230787;
        public static final int darkhorse_img_pay_title_line = 2131230783;
        public static final int darkhorse_img_screen_qr_code = 2131230755;
        public static final int darkhorse_img_verify_code = 2131230809;
        public static final int darkhorse_iv_clear_account = 2131230819;
        public static final int darkhorse_iv_clear_password = 2131230829;
        public static final int darkhorse_iv_clear_tel = 2131230831;
        public static final int darkhorse_iv_close = 2131230762;
        public static final int darkhorse_iv_corner = 2131230760;
        public static final int darkhorse_iv_exit = 2131230766;
        public static final int darkhorse_iv_show_account = 2131230820;
        public static final int darkhorse_ll_inherit_account = 2131230837;
        public static final int darkhorse_ll_verify_code = 2131230807;
        public static final int darkhorse_llyt_account = 2131230817;
        public static final int darkhorse_llyt_password = 2131230825;
        public static final int darkhorse_lv_account = 2131230843;
        public static final int darkhorse_native_product_pay = 2131230782;
        public static final int darkhorse_rl_alipay = 2131230788;
        public static final int darkhorse_rl_price = 2131230784;
        /**
         * 使用微信支付容器
         */
        public static final int darkhorse_rl_wechat = 2131230790;
        public static final int darkhorse_rlyt_root = 2131230759;
        public static final int darkhorse_stl_tab = 2131230772;
        public static final int darkhorse_tv_agreement = 2131230822;
        public static final int darkhorse_tv_back_to_login = 2131230746;
        public static final int darkhorse_tv_cancel = 2131230793;
        public static final int darkhorse_tv_change_account = 2131230803;
        public static final int darkhorse_tv_content = 2131230745;
        public static final int darkhorse_tv_darkhorse = 2131230747;
        public static final int darkhorse_tv_forget_account = 2131230770;
        public static final int darkhorse_tv_forget_pwd = 2131230823;
        /**
         * 继承界面绑定手机号按钮
         */
        public static final int darkhorse_tv_inherit_bind_tel = 2131230841;
        /**
         * 继承界面进入游戏按钮
         */
        public static final int darkhorse_tv_inherit_enter_game = 2131230840;
        public static final int darkhorse_tv_load_fail = 2131230810;
        public static final int darkhorse_tv_login = 2131230754;
        public static final int darkhorse_tv_only_one = 2131230773;
        public static final int darkhorse_tv_pay_hint = 2131230777;
        public static final int darkhorse_tv_pay_price = 2131230786;
        public static final int darkhorse_tv_phone_login = 2131230824;
        public static final int darkhorse_tv_prevent_content = 2131230797;
        public static final int darkhorse_tv_prevent_sure = 2131230799;
        public static final int darkhorse_tv_prevent_time = 2131230798;
        public static final int darkhorse_tv_quick_register = 2131230752;
        public static final int darkhorse_tv_regist_type = 2131230826;
        /**
         * 游戏角色等级
         */
        public static final int darkhorse_tv_role_level = 2131230836;
        /**
         * 游戏角色名字
         */
        public static final int darkhorse_tv_role_name = 2131230835;
        public static final int darkhorse_tv_screen_account = 2131230749;
        public static final int darkhorse_tv_screen_game_name = 2131230756;
        public static final int darkhorse_tv_screen_hint = 2131230753;
        public static final int darkhorse_tv_screen_password = 2131230750;
        public static final int darkhorse_tv_sdk_version = 2131230761;
        /**
         * 游戏服务器名字
         */
        public static final int darkhorse_tv_server_name = 2131230834;
        public static final int darkhorse_tv_setting = 2131230794;
        public static final int darkhorse_tv_sms_login_tips = 2131230805;
        public static final int darkhorse_tv_time = 2131230742;
        public static final int darkhorse_tv_tips = 2131230804;
        public static final int darkhorse_tv_title = 2131230744;
        public static final int darkhorse_tv_verify_code_hint = 2131230806;
        public static final int darkhorse_tv_verify_code_refresh = 2131230811;
        public static final int darkhorse_viewpager_game_bulletin = 2131230774;
        public static final int darkhorse_web_addication = 2131230757;
        public static final int darkhorse_web_view_protocol = 2131230800;
        public static final int darkhorse_wv_notice = 2131230850;
        public static final int drakhorse_content = 2131230845;
        public static final int drakhorse_img_bulletin_close = 2131230771;
        public static final int drakhorse_img_close = 2131230849;
        public static final int drakhorse_login_root = 2131230775;
        public static final int drakhorse_sure_root = 2131230844;
        public static final int drakhorse_tv_back = 2131230769;
        public static final int drakhorse_tv_cancle = 2131230847;
        public static final int drakhorse_tv_item = 2131230848;
        public static final int drakhorse_tv_sure = 2131230846;
        public static final int ll_account_screen = 2131230748;
        public static final int ll_check_dialog = 2131230869;
        public static final int ll_dialog_root = 2131230801;
        public static final int ll_prevent_root = 2131230796;
        public static final int rl_native_pay_root = 2131230776;
        public static final int rl_prevent_root = 2131230795;
        public static final int rl_product_title = 2131230780;
        public static final int tvTip = 2131230721;
        public static final int tv_auth_account = 2131230802;
        public static final int tv_check_account_content = 2131230871;
        public static final int tv_inherit_account = 2131230838;
        public static final int tv_inherit_password = 2131230839;
        public static final int tv_permission_msg = 2131230792;
        public static final int tv_product_price_title = 2131230785;
        public static final int tv_product_title = 2131230781;
        public static final int tv_text = 2131230842;
        public static final int tv_trip = 2131230741;
        public static final int view_holder = 2131230720;
        public static final int yyb_evdelix_img_float = 2131230870;
    }

    public static final class layout {

        public static final int activity_main = 2130968576;
        public static final int activity_ysdk_switch_login = 2130968577;
        public static final int evdelix_channel_dialog_play = 2130968578;
        public static final int evdelix_uc_item_left_bar = 2130968579;
        public static final int evdelix_uc_server_float_window = 2130968580;
        public static final int evdelix_uc_viewpager_webview = 2130968581;
        public static final int evdelix_windows_trip = 2130968582;
        public static final int darkhorse_1_hour_time = 2130968583;
        public static final int darkhorse_account_duplication_dialog = 2130968584;
        public static final int darkhorse_activity_account_screen = 2130968585;
        public static final int darkhorse_activity_addication = 2130968586;
        public static final int darkhorse_activity_bind_tel = 2130968587;
        public static final int darkhorse_activity_container = 2130968588;
        public static final int darkhorse_activity_exit = 2130968589;
        public static final int darkhorse_activity_exit_push = 2130968590;
        public static final int darkhorse_activity_forget_password = 2130968591;
        /**
         * 游戏公告
         */
        public static final int darkhorse_activity_game_bulletin = 2130968592;
        public static final int darkhorse_activity_login = 2130968593;
        public static final int darkhorse_activity_login_root = 2130968594;
        public static final int darkhorse_activity_native_pay = 2130968595;
        public static final int darkhorse_activity_one_key_register = 2130968596;
        public static final int darkhorse_activity_permission = 2130968597;
        public static final int darkhorse_activity_prevent = 2130968598;
        public static final int darkhorse_activity_protocol = 2130968599;
        /**
         * 注册界面
         */
        public static final int darkhorse_activity_register = 2130968600;
        public static final int darkhorse_activity_second_login = 2130968601;
        public static final int darkhorse_activity_set_password = 2130968602;
        /**
         * 短信登录
         */
        public static final int darkhorse_activity_sms_login = 2130968603;
        public static final int darkhorse_activity_sms_register = 2130968604;
        public static final int darkhorse_activity_verify_code = 2130968605;
        public static final int darkhorse_core_toast = 2130968606;
        public static final int darkhorse_dialog_pay_quit = 2130968607;
        public static final int darkhorse_dialog_pay_realname = 2130968608;
        public static final int darkhorse_include_btn_confirm = 2130968609;
        public static final int darkhorse_include_layout_account = 2130968610;
        public static final int darkhorse_include_layout_enter_game_login = 2130968611;
        public static final int darkhorse_include_layout_enter_game_register = 2130968612;
        /**
         * 密码控件
         */
        public static final int darkhorse_include_layout_password = 2130968613;
        /**
         * 验证码控件
         */
        public static final int darkhorse_include_layout_sms = 2130968614;
        public static final int darkhorse_inherit_account_activity = 2130968615;
        public static final int darkhorse_item_account = 2130968616;
        public static final int darkhorse_item_tv_tab = 2130968617;
        public static final int darkhorse_login_success_view = 2130968618;
        public static final int darkhorse_lv_account = 2130968619;
        public static final int darkhorse_sure_dialog = 2130968620;
        public static final int darkhorse_toast_second_login = 2130968621;
        public static final int darkhorse_tv_lv_account = 2130968622;
        public static final int darkhorse_viewpager_wv_btn = 2130968623;
        public static final int dialog_usercenter = 2130968624;
        public static final int ysdk_activity_native_pay = 2130968625;
        public static final int yyb_evdelix_check_account_dialog = 2130968626;
        public static final int yyb_evdelix_check_account_layout = 2130968627;
    }

    public static final class mipmap {

        public static final int ic_launcher = 2130903040;
        public static final int ic_launcher_round = 2130903041;
    }

    public static final class string {

        public static final int app_name = 2131296256;
        public static final int evdelix_channel_dialog_play_quit_btn_close = 2131296257;
        public static final int evdelix_channel_dialog_play_quit_btn_continue = 2131296258;
        public static final int evdelix_channel_dialog_play_quit_detail = 2131296259;
        public static final int evdelix_uc_reload = 2131296260;
        public static final int darkhorse_account_dup_back = 2131296261;
        public static final int darkhorse_account_dup_content = 2131296262;
        public static final int darkhorse_account_dup_sure = 2131296263;
        public static final int darkhorse_account_dup_title = 2131296264;
        public static final int darkhorse_account_screen_left = 2131296265;
        public static final int darkhorse_btn_cancel = 2131296266;
        public static final int darkhorse_btn_exit_game = 2131296267;
        public static final int darkhorse_btn_ok = 2131296268;
        public static final int darkhorse_confirm_exit = 2131296269;
        public static final int darkhorse_dialog_pay_quit_btn_close = 2131296270;
        public static final int darkhorse_dialog_pay_quit_btn_continue = 2131296271;
        public static final int darkhorse_dialog_pay_quit_text_detail = 2131296272;
        public static final int darkhorse_dialog_pay_quit_text_title = 2131296273;
        public static final int darkhorse_dialog_pay_realname_btn_close = 2131296274;
        public static final int darkhorse_dialog_pay_realname_btn_continue = 2131296275;
        public static final int darkhorse_dialog_pay_realname_text_detail = 2131296276;
        public static final int darkhorse_please_input_bind_phone = 2131296277;
        /**
         * 请输入手机号
         */
        public static final int darkhorse_please_input_phone = 2131296278;
        public static final int darkhorse_protocol = 2131296279;
        /**
         * 小时
         */
        public static final int hours_ago = 2131296280;
        /**
         * 刚刚
         */
        public static final int just_now = 2131296281;
        /**
         * 分钟
         */
        public static final int minutes_ago = 2131296282;
    }

    public static final class style {

        public static final int AppTheme = 2131361792;
        public static final int Dialog_Fullscreen = 2131361793;
        public static final int Theme_Activity_Transparent = 2131361794;
        public static final int anim_view = 2131361795;
        public static final int evdelix_channel_dialog_play_quit_btn = 2131361796;
        public static final int evdelix_uc_radio_button_tab = 2131361797;
        public static final int evdelix_uc_tv_split_line = 2131361798;
        public static final int evdelix_ysdk_h_Line = 2131361799;
        public static final int darkhorse_anim_exit_activity = 2131361800;
        public static final int darkhorse_anim_exit_style = 2131361801;
        public static final int darkhorse_anim_in_activity = 2131361802;
        public static final int darkhorse_anim_in_style = 2131361803;
        public static final int darkhorse_button = 2131361804;
        public static final int darkhorse_checkbox_password = 2131361805;
        public static final int darkhorse_common_text = 2131361806;
        public static final int darkhorse_dialog_choose_btn = 2131361807;
        public static final int darkhorse_dialog_pay_quit_btn = 2131361808;
        public static final int darkhorse_edit_text = 2131361809;
        public static final int darkhorse_root = 2131361810;
        public static final int darkhorse_text_rlyt = 2131361811;
        public static final int darkhorse_textview = 2131361812;
        public static final int darkhorse_toast_view = 2131361813;
        /**
         * 画横线
         */
        public static final int h_Line = 2131361814;
        public static final int sure_dialog = 2131361815;
        public static final int v_Line = 2131361816;
    }
}
