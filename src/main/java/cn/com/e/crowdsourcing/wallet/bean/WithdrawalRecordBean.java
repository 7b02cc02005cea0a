/*
 * Holds one withdrawal record with getters only. Amounts, times and status stay strings, so
 * pay_status is compared as text against the codes in its field comment.
 */
package cn.com.e.crowdsourcing.wallet.bean;

import cn.com.brisarex.community.platform.bean.Model;

/**
 * 提现记录, 字段名即接口的键
 */
public class WithdrawalRecordBean extends Model {
	private String order_id;
	private String create_time;
	/**
	 * Kept as text, so no rounding or arithmetic happens here; callers parse it before summing.
	 */
	private String pay_money;
	/** "1" 提现中, "0" 成功, "2" 失败 */
	private String pay_status;
	private String bank_id;
	private String owner_card_no;
	/** 失败原因 */
	private String reasondesc;

	public String getOrder_id() {
		return order_id;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getPay_money() {
		return pay_money;
	}

	public String getPay_status() {
		return pay_status;
	}

	public String getBank_id() {
		return bank_id;
	}

	public String getOwner_card_no() {
		return owner_card_no;
	}

	public String getReasondesc() {
		return reasondesc;
	}
}
