/*
 * Describes a bound bank card. SerializedName ties each field to its JSON key for Gson, and
 * isChange decides whether two cards differ in number or bank name.
 */
package cn.com.e.crowdsourcing.wallet.bean;

import android.text.TextUtils;

import cn.com.brisarex.community.platform.bean.Model;

import com.google.gson.annotations.SerializedName;

/**
 * 绑定的银行卡
 */
public class MyBankInfo extends Model {
	@SerializedName("pk_id")
	private String pkId;
	@SerializedName("bank_id")
	private String bankId;
	@SerializedName("bank_name")
	private String bankName;
	/** 卡号, 不含空格 */
	@SerializedName("bank_no")
	private String bankNo;

	public String getPkId() {
		return pkId;
	}

	public void setPkId(String pkId) {
		this.pkId = pkId;
	}

	public String getBankId() {
		return bankId;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankNo() {
		return bankNo;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	/**
	 * 卡号或开户银行不同即为修改过
	 */
	public boolean isChange(MyBankInfo first, MyBankInfo second) {
		// TextUtils.equals treats two nulls as equal, but treats null and "" as different. pkId
		// and bankId are not compared, and only the two arguments are read, never the receiver's
		// own fields.
		return !TextUtils.equals(first.getBankNo(), second.getBankNo())
				|| !TextUtils.equals(first.getBankName(), second.getBankName());
	}
}
