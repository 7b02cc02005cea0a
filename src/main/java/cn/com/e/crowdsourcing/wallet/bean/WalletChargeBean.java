/*
 * Holds the answer to a top-up order, read only through getters. Its appid, appkey, mchid,
 * third_trade_no and trade_time match the arguments of WxPayUtils.getPayReq.
 */
package cn.com.e.crowdsourcing.wallet.bean;

import cn.com.brisarex.community.platform.bean.Model;

/**
 * 充值下单的应答, 字段名即接口的键
 */
public class WalletChargeBean extends Model {
	/** "1" 已下单, 去支付 */
	private String trade_status;
	private String appid;
	private String appkey;
	private String mchid;
	/** 微信预支付单号 */
	private String third_trade_no;
	/**
	 * When passed to getPayReq as tradeTime, this is parsed with the pattern "yyyy-MM-dd
	 * HH:mm:ss".
	 */
	private String trade_time;

	public String getTrade_status() {
		return trade_status;
	}

	public String getAppid() {
		return appid;
	}

	public String getAppkey() {
		return appkey;
	}

	public String getMchid() {
		return mchid;
	}

	public String getThird_trade_no() {
		return third_trade_no;
	}

	public String getTrade_time() {
		return trade_time;
	}
}
