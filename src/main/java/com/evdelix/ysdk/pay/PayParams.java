/*
 * String keys for the pay request maps and for the signed order message.
 * IPay.PayAction.requestOrder uses them for the signed message and the request fields, and the
 * nested EXTRA_PARAM keys name the device-information entries that getExtraParam collects. The
 * Java constant names often differ from the wire names they hold; for example, ORDER_ID sends
 * "cp_trade_no" and AMOUNT sends "total_fee".
 */
package com.evdelix.ysdk.pay;

public class PayParams {
    /**
     * 货币兑换比例
     */
    public static final String RATE = "exchange_rate";
    /**
     * 第三方（合作方）app id
     */
    public static final String APP_ID = "jh_app_id";

    /**
     * 角色id
     */
    public static final String ROLE_ID = "app_role_id";
    /**
     * 角色名称
     */
    public static final String ROLE_NAME = "app_role_name";

    /**
     * 游戏自定义扩展参数
     */
    public static final String EXTRA = "extra";

    /**
     * 支付订单参数
     */
    public static final String ORDER_DATA = "order_data";

    /**
     * Key for the URL-encoded JSON of device information; requestOrder places it both in the
     * signed message and in the request map, next to ORDER_DATA.
     */
    public static final String EXTRA_DATA = "extra_data";

    /**
     * 游戏内部订单号
     */
    public static final String ORDER_ID = "cp_trade_no";

    /**
     * Key for the product identifier; unlike most keys here, its wire name matches the constant
     * name.
     */
    public static final String PRODUCT_ID = "product_id";

    /**
     * 商品名称
     */
    public static final String PRODUCT_NAME = "product";

    /**
     * 支付内容摘要
     */
    public static final String PAY_INFO = "body";

    /**
     * 需要支付的金额
     */
    public static final String AMOUNT = "total_fee";

    /**
     * 会话accesstoken
     */
    public static final String ACCESS_TOKEN = "access_token";

    /**
     * 支付通知地址
     */
    public static final String NOTIFY_URL = "notify_url";

    /**
     * 请求的时间
     */
    public static final String TIME = "time";

    /**
     * 数据签名
     */
    public static final String SIGN = "sign";

    /**
     * 支付方式
     */
    public static final String TYPE = "type";
    /**
     * 服务器号
     */
    public static final String SERVER_ID = "server_id";

    /**
     * 支付地址
     */
    public static final String URL = "url";
    /**
     * 支付过期时间
     */
    public static final String EXPIRE_IN = "it_b_pay";

    /**
     * Keys for the device-information map built by IPay.PayAction.getExtraParam, which is sent
     * under EXTRA_DATA; for example, CHANNEL_ID is sent as "jh_channel".
     */
    public final class EXTRA_PARAM {
        /**
         * 渠道id
         */
        public static final String CHANNEL_ID = "jh_channel";

        /**
         * SDK版本
         */
        public static final String SDK_VERSION = "sdk_version";

        /**
         * IMEI
         */
        public static final String IMEI = "imei";

        /**
         * 唯一标识
         */
        public static final String DEVICE_ID = "device_id";

        /**
         * 本地IP地址
         */
        public static final String IP_ADDRESS = "ip_addr";

        /**
         * Android SDK 级别
         */
        public static final String ANDROID_SDK_LEVEL = "android_sdk_level";
        /**
         * Android 版本
         */
        public static final String ANDROID_VERSION = "android_version";
    }
}
