/*
 * Maps a PayFactory.PayType to a new IPay implementation. getPay makes a fresh object on each
 * call, and any type without a case returns null.
 */
package com.evdelix.ysdk.pay;

import com.evdelix.ysdk.pay.product.IPay;
import com.evdelix.ysdk.pay.product.ImitatePay;
import com.evdelix.ysdk.pay.product.NowPayWechat;
import com.evdelix.ysdk.pay.product.ZfbPay;

public class PayFactory {

	private static PayFactory instance = new PayFactory();
	
	public enum PayType {
		/**
		 * 支付宝支付
		 */
		ALIPAY,
		/**
		 * 易宝支付
		 */
		YIBAO_PAY,
		/**
		 * 微信支付
		 */
		WEIXIN_PAY,
		/**
		 * 模拟支付
		 */
		IMITATE
	}
	
	public static PayFactory getInstance() {
		return instance;		
	}
	
	/**
	 * Only ALIPAY, IMITATE and WEIXIN_PAY have cases; YIBAO_PAY falls to default and yields null,
	 * which callers must check.
	 */
	public IPay getPay(PayType type) {
		IPay iPay;
		switch (type) {
		case ALIPAY:
			iPay = new ZfbPay();
			break;
		case IMITATE:
			iPay = new ImitatePay();
			break;
		case WEIXIN_PAY:
			iPay = new NowPayWechat();
			break;
		default:
			iPay = null;
			break;
		}
		return iPay;
	}
}
