/*
 * Holds one wallet trade record with snake_case string fields, along with string constants for the
 * type and trade_status codes it carries. Because the constants are Strings, comparing them with
 * getType or getTrade_status needs equals; == compares references.
 */
package cn.com.e.crowdsourcing.wallet.bean;

import cn.com.brisarex.community.platform.bean.Model;

/**
 * TYPE_INIT has the same value "1" as TYPE_REFUND, so a type of "1" matches both and equals alone
 * cannot tell them apart. No constant is defined for trade status "1". TYPE_RECHARGE "2" and
 * TYPE_WITHDRAWAL "3" match the recharge and withdrawal branches of getListTitle in the detail
 * beans.
 */
public class WithdrawBean extends Model {
    /**
     * 支付
     */
    public static final String TYPE_PAY = "0";
    /**
     * 退款
     */
    public static final String TYPE_REFUND = "1";
    /**
     * 充值
     */
    public static final String TYPE_RECHARGE = "2";
    /**
     * 提现
     */
    public static final String TYPE_WITHDRAWAL = "3";
    /**
     * 查余额
     */
    public static final String TYPE_BALANCE = "4";

    /**
     * 冻结
     */
    public static final String TYPE_FREEZE = "5";
    /**
     * 解冻
     */
    public static final String TYPE_UNFREEZE = "6";

    /**
     * 初始化
     */
    public static final String TYPE_INIT = "1";

    /**
     * 交易成功
     */
    public static final String TRADE_STATUS_SUCCESS = "0";
    /**
     * 交易失败
     */
    public static final String TRADE_STATUS_FAIL = "2";


    /**
     * Amounts, fee and balance are plain strings, so this class does no parsing or arithmetic; any
     * numeric handling is left to callers.
     */
    private String trade_no;
    private String type;
    private String wallet_id;
    private String trade_money;
    private String available_balance;
    private String fee;
    private String trade_status;
    private String trade_time;
    private String remark;
    private String resultdesc;

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWallet_id() {
        return wallet_id;
    }

    public void setWallet_id(String wallet_id) {
        this.wallet_id = wallet_id;
    }

    public String getTrade_money() {
        return trade_money;
    }

    public void setTrade_money(String trade_money) {
        this.trade_money = trade_money;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getTrade_status() {
        return trade_status;
    }

    public void setTrade_status(String trade_status) {
        this.trade_status = trade_status;
    }

    public String getTrade_time() {
        return trade_time;
    }

    public void setTrade_time(String trade_time) {
        this.trade_time = trade_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getResultdesc() {
        return resultdesc;
    }

    public void setResultdesc(String resultdesc) {
        this.resultdesc = resultdesc;
    }

    public String getAvailable_balance() {
        return available_balance;
    }

    public void setAvailable_balance(String available_balance) {
        this.available_balance = available_balance;
    }
}
