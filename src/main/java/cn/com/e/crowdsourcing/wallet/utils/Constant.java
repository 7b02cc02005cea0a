package cn.com.e.crowdsourcing.wallet.utils;

public final class Constant {
	/**
	 * An amount the wallet accepts: a digit other than zero and no leading zero, e.g. "0.5" and
	 * "12.00" but not "0", "0.00", "." or "0300".
	 */
	public static final String AMOUNT_PATTERN = "(?=.*[1-9])([1-9]\\d*|0)?(\\.\\d*)?";

	/**
	 * Codes are string digits "0" to "8", so compare them with equals rather than ==.
	 */
	public interface TradeType{
		String  DEDUCTIONS="0"; //扣款
		String  REFUND="1"; //"退款
		String  TOPUP="2"; //"充值
		String  WITHDRAWAL="3"; //"提现
		String  SETTLEMENT="4"; //"结算
		String  FREEZE="5"; //"冻结
		String  THAW="6"; //"解冻
		String  REWARD="7"; //"奖励
		String  PUNISHMENT="8";  //"惩罚
	}
}
