/*
 * Runs a checkout screen inside a plugin activity. It reads the pending order from PayManager,
 * shows the product, quantity and price, lets the user switch between WeChat and Alipay, and
 * starts the payment through PayManager.invokePay. Two panels share one layout, and mPageType
 * records which one is showing so that back can step from the chooser to the pay panel before
 * closing. Results arrive through an ICallback and are forwarded to PayManager's pay callback.
 * When the result code reports a placed order, the order id is kept, the status is queried on the
 * next resume, and then the activity finishes.
 */
package com.evdelix.ysdk.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdelix.dynamicload.DLBasePluginActivity;
import com.evdelix.sdk_blend_base.utils.LogUtil;
import com.evdelix.ysdk.UnionYSDK;
import com.evdelix.ysdk.common.PayInfo;
import com.evdelix.ysdk.iapi.ICallback;
import com.evdelix.ysdk.iapi.YUnionCallBack;
import com.evdelix.ysdk.pay.PayFactory;
import com.evdelix.ysdk.pay.PayManager;
import com.evdelix.ysdk.util.ApkInfo;
import com.evdelix.ysdk.util.DimensionUtil;
import com.evdelix.ysdk.util.Log;
import com.evdelix.ysdk.util.UiUtil;

import org.json.JSONObject;

public class YsdkPayActivity extends DLBasePluginActivity implements View.OnClickListener {
    private PayInfo mPayInfo;//支付信息
    private ImageView evdelix_ysdk_pay_back;//返回
    private TextView evdelix_ysdk_pay_title;//app name
    private TextView evdelix_ysdk_order_title;
    private TextView evdelix_ysdk_order_money;
    private LinearLayout evdelix_ysdk_ll_pay_type;
    private Button evdelix_ysdk_bt_sure_pay;
    private LinearLayout evdelix_ysdk_pay_content;
    private LinearLayout evdelix_ysdk_ll_choose_pay_type;
    private LinearLayout evdelix_ysdk_ll_wechat;
    private LinearLayout evdelix_ysdk_ll_alipay;
    private ImageView evdelix_ysdk_img_pay_icon;
    private TextView evdelix_ysdk_img_pay_type_text;
    /**
     * Records which panel is visible. Only showPagePayType writes it, and onClick reads it to
     * decide what back does.
     */
    private int mPageType = 1;
    private static final int PAY_PAGE = 1;  //支付
    private static final int CHOOSE_PAY_TYPE = 2;  //支付方式切换
    /**
     * Holds the payment code handed to pay(). mapPayType maps 19 to WEIXIN_PAY and 9 to ALIPAY, so
     * WeChat is used until the user picks Alipay.
     */
    private int mCurrentPayType = 19;
    private LinearLayout evdelix_ysdk_ll_native_pay_root;
    /**
     * Holds the order id taken from a retCode 38 result. When it is empty, queryOrderPayStatus
     * finishes without querying.
     */
    private String mCacheOrderId;
    /**
     * Set when a 38 result carries data, and cleared after one status query or on destroy, so each
     * such result triggers at most one query on resume.
     */
    private boolean mOrderSuc;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("YsdkPayActivity onCreate");
        initView();
        initData();
    }

    /**
     * Every view is found by name through getIdentifier in the host package, so the layout
     * ysdk_activity_native_pay must hold each id below. Clicks on five of these views all go to
     * this activity's onClick.
     */
    private void initView() {
        setContentView(getResources().getIdentifier("ysdk_activity_native_pay", "layout", getPackageName()));
        evdelix_ysdk_pay_back = (ImageView) findViewById(getResources().getIdentifier("evdelix_ysdk_pay_back", "id", getPackageName()));
        evdelix_ysdk_pay_title = (TextView) findViewById(getResources().getIdentifier("evdelix_ysdk_pay_title", "id", getPackageName()));
        evdelix_ysdk_order_title = (TextView) findViewById(getResources().getIdentifier("evdelix_ysdk_order_title", "id", getPackageName()));
        evdelix_ysdk_order_money = (TextView) findViewById(getResources().getIdentifier("evdelix_ysdk_order_money", "id", getPackageName()));
        evdelix_ysdk_ll_pay_type = (LinearLayout) findViewById(getResources().getIdentifier("evdelix_ysdk_ll_pay_type", "id", getPackageName()));
        evdelix_ysdk_bt_sure_pay = (Button) findViewById(getResources().getIdentifier("evdelix_ysdk_bt_sure_pay", "id", getPackageName()));
        evdelix_ysdk_pay_content = (LinearLayout) findViewById(getResources().getIdentifier("evdelix_ysdk_pay_content", "id", getPackageName()));
        evdelix_ysdk_ll_choose_pay_type = (LinearLayout) findViewById(getResources().getIdentifier("evdelix_ysdk_ll_choose_pay_type", "id", getPackageName()));
        evdelix_ysdk_ll_wechat = (LinearLayout) findViewById(getResources().getIdentifier("evdelix_ysdk_ll_wechat", "id", getPackageName()));
        evdelix_ysdk_ll_alipay = (LinearLayout) findViewById(getResources().getIdentifier("evdelix_ysdk_ll_alipay", "id", getPackageName()));
        evdelix_ysdk_img_pay_icon = (ImageView) findViewById(getResources().getIdentifier("evdelix_ysdk_img_pay_icon", "id", getPackageName()));
        evdelix_ysdk_img_pay_type_text = (TextView) findViewById(getResources().getIdentifier("evdelix_ysdk_img_pay_type_text", "id", getPackageName()));
        evdelix_ysdk_ll_native_pay_root = (LinearLayout) findViewById(getResources().getIdentifier("evdelix_ysdk_ll_native_pay_root", "id", getPackageName()));
        evdelix_ysdk_pay_back.setOnClickListener(this);
        evdelix_ysdk_bt_sure_pay.setOnClickListener(this);
        evdelix_ysdk_ll_pay_type.setOnClickListener(this);
        evdelix_ysdk_ll_wechat.setOnClickListener(this);
        evdelix_ysdk_ll_alipay.setOnClickListener(this);
    }

    /**
     * Switches between the chooser panel and the pay panel by flipping their visibility. The title
     * also changes, from a fixed chooser heading to the app name.
     */
    private void showPagePayType(int pageType) {
        mPageType = pageType;
        if (pageType == CHOOSE_PAY_TYPE) {  //当前为选择支付方式页
            evdelix_ysdk_ll_choose_pay_type.setVisibility(View.VISIBLE);
            evdelix_ysdk_pay_content.setVisibility(View.GONE);
            evdelix_ysdk_pay_title.setText("选择支付方式");
        } else {
            evdelix_ysdk_ll_choose_pay_type.setVisibility(View.GONE);
            evdelix_ysdk_pay_content.setVisibility(View.VISIBLE);
            evdelix_ysdk_pay_title.setText(ApkInfo.getApkName(mProxyActivity));
        }
    }

    private void initData() {
        evdelix_ysdk_pay_title.setText(ApkInfo.getApkName(mProxyActivity));
        mPayInfo = PayManager.getInstance().getPaymentInfo();
        if (mPayInfo != null) {
            // If there is no pending PayInfo, the order title and money keep whatever text the
            // layout gives them.
            evdelix_ysdk_order_title.setText(mPayInfo.getProduct_name() + " X " + mPayInfo.getProduct_amount());
            // total_charge is divided by 100 as a float, so a charge of 600 is shown as ￥6.0.
            evdelix_ysdk_order_money.setText("￥" + mPayInfo.getTotal_charge() / 100f);
        }
        int width = ApkInfo.getDisplayWidth(mProxyActivity);
        int height = ApkInfo.getDisplayHeight(mProxyActivity);
        Log.d("width:" + width + ",height" + height);
        // Only a display wider than it is tall narrows the root here; onConfigurationChanged
        // applies the width again on every change.
        if (width > height) {
            setRootViewLayout();
        }
    }

    private void setRootViewLayout() {
        if (evdelix_ysdk_ll_native_pay_root != null) {
            int width = ApkInfo.getDisplayWidth(mProxyActivity);
            ViewGroup.LayoutParams params = evdelix_ysdk_ll_native_pay_root.getLayoutParams();
            if (params != null) {
                // Makes the root as wide as the display minus 80dp, which DimensionUtil converts
                // to pixels. The params are set back on the view so the new width takes effect.
                params.width = width - DimensionUtil.dip2px(80f, mProxyActivity);
                evdelix_ysdk_ll_native_pay_root.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Back first returns from the chooser to the pay panel. It finishes only when the pay
        // panel is already showing.
        if (v == evdelix_ysdk_pay_back) {
            if (mPageType == CHOOSE_PAY_TYPE)
                showPagePayType(PAY_PAGE);
            else
                finish();
        } else if (v == evdelix_ysdk_bt_sure_pay) {
            pay(mCurrentPayType);
        } else if (v == evdelix_ysdk_ll_pay_type) {
            showPagePayType(CHOOSE_PAY_TYPE);
        } else if (v == evdelix_ysdk_ll_wechat) {
            // Picking a method stores its code, returns to the pay panel, and updates the shown
            // label and icon to match the choice.
            mCurrentPayType = 19;
            showPagePayType(PAY_PAGE);
            evdelix_ysdk_img_pay_type_text.setText("微信支付");
            evdelix_ysdk_img_pay_icon.setImageResource(getResources().getIdentifier("evdelix_ysdk_native_pay_new_wechat", "drawable", getPackageName()));
        } else if (v == evdelix_ysdk_ll_alipay) {
            mCurrentPayType = 9;
            showPagePayType(PAY_PAGE);
            evdelix_ysdk_img_pay_type_text.setText("支付宝支付");
            evdelix_ysdk_img_pay_icon.setImageResource(getResources().getIdentifier("evdelix_ysdk_native_alipay_bifg", "drawable", getPackageName()));
        }
    }

    /**
     * mapPayType turns the numeric choice into a PayFactory type before invokePay is called; the
     * result code in the callback then decides whether the activity closes.
     */
    private void pay(final int payType) {
        PayManager.getInstance().invokePay(mProxyActivity, mapPayType(payType, ""), null
                , new ICallback() {
                    @Override
                    public void onFinished(int retCode, JSONObject data) {
                        Log.i("WebViewActivity, pay finished. retCode: " + retCode + ", data: " + data);
                        // The host's pay callback only ever receives 32, 33 or 35 from here,
                        // because 36 and any unlisted code are reported as 33.
                        switch (retCode) {
                            // On 32, the statistics listener is notified if one is set, a success
                            // toast appears, 32 is reported and the screen closes.
                            case 32:
                                if (UnionYSDK.getInstance().getStatisticsListener() != null) {
                                    UnionYSDK.getInstance().getStatisticsListener().pay();
                                }
                                Toast.makeText(mProxyActivity, "支付成功", Toast.LENGTH_LONG).show();
                                PayManager.getInstance().getPayCallback().onFinished(32, null);
                                finish();
                                break;
                            case 33:
                                PayManager.getInstance().getPayCallback().onFinished(33, null);
                                finish();
                                break;
                            // On 35, a toast appears and 35 is reported, but the activity stays
                            // open.
                            case 35:
                                Toast.makeText(mProxyActivity, "支付中..", Toast.LENGTH_LONG).show();
                                PayManager.getInstance().getPayCallback().onFinished(35, null);
                                break;
                            // Nothing is reported and the activity stays open here; onResume reads
                            // mOrderSuc to start the status query. If data is null, nothing is
                            // recorded and no query will follow.
                            case 38:
                                // 下单成功，记下订单号，回到前台时查询支付结果
                                if (data != null) {
                                    mOrderSuc = true;
                                    mCacheOrderId = data.optString("orderId");
                                    data.optInt("payType");
                                }
                                break;
                            case 36:
                                Toast.makeText(mProxyActivity, "网络异常~", Toast.LENGTH_LONG).show();
                                PayManager.getInstance().getPayCallback().onFinished(33, null);
                                finish();
                                break;
                            default:
                                Toast.makeText(mProxyActivity, "支付失败", Toast.LENGTH_LONG).show();
                                PayManager.getInstance().getPayCallback().onFinished(33, null);
                                finish();
                                break;
                        }

                    }
                }
        );
    }

    /**
     * Logs the orientation and then recomputes the root width in either orientation, so a change
     * to portrait also narrows the root by 80dp.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.d("YsdkPayActivity onConfigurationChanged " + newConfig.toString());
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtil.d("YsdkPayActivity onConfigurationChanged: 横屏");
        } else {
            LogUtil.d("YsdkPayActivity onConfigurationChanged: 竖屏");
        }
        setRootViewLayout();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        LogUtil.d("YsdkPayActivity onRestart");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("YsdkPayActivity onResume");
        // This is where a placed order is checked, once the activity returns to the front after a
        // 38 result.
        queryOrderPay();
    }

    /**
     * The flag is cleared after the query starts, so a later resume does not query the same order
     * again.
     */
    private void queryOrderPay() {
        if (mOrderSuc) {
            queryOrderPayStatus();
            mOrderSuc = false;
        }
    }

    /**
     * If the cached id is empty, the activity finishes without notifying the pay callback.
     * Otherwise a progress dialog appears and PayManager is asked for the status, along with
     * whether mCurrentPayType is 19, the WeChat code. Both outcomes hide the dialog, report 32 or
     * 33, and finish.
     */
    public void queryOrderPayStatus() {
        if (TextUtils.isEmpty(mCacheOrderId)) {
            finish();
        } else
            try {
                UiUtil.showProgressDialog(mProxyActivity);
                PayManager.getInstance().queryOrderPayStatus(mCacheOrderId, mCurrentPayType == 19, new YUnionCallBack<Boolean>() {
                    @Override
                    public void onSuccess(@Nullable Boolean t) {
                        LogUtil.d("queryOrderPayStatus:" + t);
                        UiUtil.hideProgressDialog();
                        if (t) {
                            if (UnionYSDK.getInstance().getStatisticsListener() != null) {
                                UnionYSDK.getInstance().getStatisticsListener().pay();
                            }
                        }
                        // true is reported as 32 and false as 33, the same codes pay() forwards
                        // for success and failure.
                        PayManager.getInstance().getPayCallback().onFinished(t ? 32 : 33, null);
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        UiUtil.hideProgressDialog();
                        PayManager.getInstance().getPayCallback().onFinished(33, null);
                        finish();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
    }

    /**
     * Any code other than 9 or 19 falls back to ALIPAY.
     */
    private PayFactory.PayType mapPayType(int type, String params) {
        switch (type) {
            case 9:
                return PayFactory.PayType.ALIPAY;
            case 19:
                return PayFactory.PayType.WEIXIN_PAY;
            default:
                return PayFactory.PayType.ALIPAY;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("YsdkPayActivity onDestroy");
        // Clears the pending-query flag as the activity is torn down.
        mOrderSuc = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
