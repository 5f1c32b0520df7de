/*
 * Native checkout screen that shows a product name and price from the launching intent. It lets
 * the user pay by Alipay (type 9) or WeChat (type 33) through PayManager. The outcome goes to the
 * callback captured from UnionSDK.sPayInnerCallback in initView; closing or pressing back reports
 * a cancel. An OrderPayCallback records which channel placed its order. When the user returns to
 * this screen, onResume uses that mark to query the order status, report the result and finish.
 */
package com.evdelix.darkhorse_ui.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdelix.core.UnionSDK;
import com.evdelix.core.common.bean.PayInfo;
import com.evdelix.core.common.bean.UnionUserInfo;
import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.core.server.pay.PayManager;
import com.evdelix.core.utils.LogUtil;
import com.evdelix.core.utils.UiUtil;
import com.evdelix.darkhorse_ui.activity.BaseActivity;

public class NativePayActivity extends BaseActivity implements View.OnClickListener {

	public static final String PAY_INFO = "pay_info";
	public static final String PAY_USER_INFO = "pay_user_info";

	private TextView mTvProductName;
	private TextView mTvPrice;
	private RelativeLayout mRlAlipay;
	private RelativeLayout mRlWechatPay;
	private ImageView mPayClose;
	private RelativeLayout mRlNativeRoot;

	private PayInfo mPayInfo;
	private UnionUserInfo mUnionUserInfo;
	private UnionCallBack mUnionCallBack;
	/**
	 * Stays NONE until an order callback succeeds; onResume reads it to decide whether to query
	 * the payment status.
	 */
	private NativePayType mCurrentPayType = NativePayType.NONE;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initVariable() {
		// The layout is looked up by name at run time, so it must exist in this package's
		// resources under that name.
		setContentView(getResources().getIdentifier("darkhorse_activity_native_pay", "layout", getPackageName()));
	}

	@Override
	protected void initView() {
		// A missing PAY_INFO extra leaves mPayInfo null; that only skips the labels here, but
		// alipay and wechatPay both need it non-null.
		mPayInfo = (PayInfo) getIntent().getSerializableExtra(PAY_INFO);
		mUnionUserInfo = (UnionUserInfo) getIntent().getSerializableExtra(PAY_USER_INFO);

		mTvPrice = (TextView) findViewById(getResources().getIdentifier("darkhorse_tv_pay_price", "id", getPackageName()));

		// 产品名字
		mTvProductName = (TextView) findViewById(getResources().getIdentifier("darkhorse_native_product_pay", "id", getPackageName()));

		mRlAlipay = (RelativeLayout) findViewById(getResources().getIdentifier("darkhorse_rl_alipay", "id", getPackageName()));
		mRlWechatPay = (RelativeLayout) findViewById(getResources().getIdentifier("darkhorse_rl_wechat", "id", getPackageName()));

		mPayClose = (ImageView) findViewById(getResources().getIdentifier("darkhorse_img_native_close", "id", getPackageName()));

		mRlNativeRoot = (RelativeLayout) findViewById(getResources().getIdentifier("rl_native_pay_root", "id", getPackageName()));
		// Captured once here; the click, back and resume paths call it without a null check, so
		// UnionSDK must hold it before this screen starts.
		mUnionCallBack = UnionSDK.sPayInnerCallback;
		if (mPayInfo != null) {
			mTvProductName.setText(mPayInfo.getProduct_name());
			// The charge is in cents, so 1999 / 100f gives 19.99, shown as ￥19.99.
			mTvPrice.setText("￥" + (mPayInfo.getTotal_charge()) / 100f);
		}
	}

	@Override
	protected void initListener() {
		mRlWechatPay.setOnClickListener(this);
		mRlAlipay.setOnClickListener(this);
		mPayClose.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (mRlAlipay == v) {
			alipay();
		} else if (mRlWechatPay == v) {
			wechatPay();
		} else if (mPayClose == v) {
			// The close icon counts as a user cancel, reported before the screen closes.
			mUnionCallBack.onFailure("支付取消");
			finish();
		}
	}

	// 点击返回键回调
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back is reported as a cancel with no order-status query, even if an order was already
		// placed.
		mUnionCallBack.onFailure("支付取消");
		LogUtil.d("onBackPressed");
	}


	/**
	 * 支付宝支付逻辑
	 */
	private void alipay() {
		// Code 9 marks Alipay both on the order and in the pay call.
		mPayInfo.setPay_type(9);
		//1、拉起支付宝
		PayManager.getInstance().pay(mProxyActivity, mPayInfo, 9, new UnionCallBack() {
			@Override
			public void onSuccess(Object obj) {
				NativePayActivity.this.mUnionCallBack.onSuccess(obj);
				paySuccess();
			}

			@Override
			public void onFailure(String msg) {
				NativePayActivity.this.mUnionCallBack.onFailure(msg);
			}
		}, new OrderPayCallback(NativePayType.Alipay));
	}


	/**
	 * 微信支付逻辑
	 */
	private void wechatPay() {
		mPayInfo.setPay_type(33);
		// Unlike Alipay, the game callback is passed straight through, so a success reported here
		// shows no toast and does not finish the screen.
		PayManager.getInstance().pay(mProxyActivity, mPayInfo, 33, mUnionCallBack, new OrderPayCallback(NativePayType.Wechat));
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}


	@Override
	public void onResume() {
		super.onResume();
		// The query runs only after an order succeeded and while UnionSDK still holds a pending
		// callback; PayJsInterface.paySuccess clears that field.
		if ((mCurrentPayType == NativePayType.Wechat || mCurrentPayType == NativePayType.Alipay) && UnionSDK.sPayInnerCallback != null) {
			// 主动查询
			mRlNativeRoot.setVisibility(View.INVISIBLE);
			PayManager.getInstance().queryOrderPayStatus(mProxyActivity, new UnionCallBack<Boolean>() {
				@Override
				public void onSuccess(Boolean isSuc) {
					if (isSuc) {
						mUnionCallBack.onSuccess(null);
						paySuccess();
					} else {
						mUnionCallBack.onFailure("支付未完成");
						finish();
					}
				}

				@Override
				public void onFailure(String msg) {
					mUnionCallBack.onFailure(msg);
					finish();
				}
			});
		} else if (mCurrentPayType == NativePayType.Alipay) {
			finish();
		}

	}


	private enum NativePayType {
		// 无
		NONE,
		// 微信
		Wechat,
		// 支付宝
		Alipay,

	}

	class OrderPayCallback implements UnionCallBack {

		private NativePayType nativePayType;

		public OrderPayCallback(NativePayType nativePayType) {
			this.nativePayType = nativePayType;
		}

		@Override
		public void onSuccess(Object obj) {
			LogUtil.d("OrderPayCallback:onSuccess");
			// Only success sets the channel mark; a failed order leaves it unchanged, so onResume
			// skips the query.
			mCurrentPayType = nativePayType;
			orderFinish();
		}

		@Override
		public void onFailure(String msg) {
			LogUtil.d("OrderPayCallback:onFailure " + msg);
			orderFinish();
		}

		private void orderFinish() {
		}

	}

	// 支付成功提示并关闭页面
	private void paySuccess() {
		UiUtil.showShortToast(mProxyActivity, "支付成功");
		finish();
	}
}
