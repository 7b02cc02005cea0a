/*
 * Holds one entry of funds waiting to be credited. Amount and time stay the strings received, so
 * callers must format or parse them themselves.
 */
package cn.com.e.crowdsourcing.wallet.bean;

import cn.com.brisarex.community.platform.bean.Model;

/**
 * 待到账资金: 已签收订单的配送费
 */
public class WalletCrashToAccountBean extends Model {
	private String orderId;
	private String amount;
	private String time;

	public String getOrderId() {
		return orderId;
	}

	public String getAmount() {
		return amount;
	}

	public String getTime() {
		return time;
	}
}
