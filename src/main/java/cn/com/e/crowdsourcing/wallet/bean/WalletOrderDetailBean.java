/*
 * Holds the detail of one wallet order read from JSON and derives a list title from its type and
 * status codes, using the same mapping and fallback as WalletCrashDetailBean. Fields with
 * @SerializedName take their JSON key from the annotation. The others (remark, type, fee,
 * reasondesc, resultcode and resultdesc) are matched by field name under Gson's default naming.
 * Unlike WalletCrashDetailBean, this class defines no parcel code of its own.
 */
package cn.com.e.crowdsourcing.wallet.bean;

import cn.com.brisarex.community.platform.bean.Model;

import com.google.gson.annotations.SerializedName;

public class WalletOrderDetailBean extends Model {
    @SerializedName("trade_money")
    private String money;
    private String remark;
    /**
     * The type code is kept as text and parsed only in getListTitle, where unparseable text counts
     * as 2.
     */
    private String type;
    private String fee;
    @SerializedName("bankname")
    private String bankName;
    @SerializedName("dev_type")
    private String devType;
    @SerializedName("trade_time")
    private String tradeTime;
    private String reasondesc;
    @SerializedName("dev_id")
    private String devId;
    @SerializedName("wallet_id")
    private String walletId;
    @SerializedName("sub_type")
    private String subType;
    @SerializedName("parent_id")
    private String parentId;
    /**
     * The trade status code, likewise kept as text; getListTitle reads it through parseInt.
     */
    @SerializedName("trade_status")
    private String status;
    @SerializedName("trade_no")
    private String orderId;
    @SerializedName("pay_channel")
    private String payChannel;
    private String resultcode;
    private String resultdesc;
    @SerializedName("type_desc")
    private String desc;

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReasondesc() {
        return reasondesc;
    }

    public void setReasondesc(String reasondesc) {
        this.reasondesc = reasondesc;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getWalletId() {
        return walletId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }


    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public String getResultdesc() {
        return resultdesc;
    }

    public void setResultdesc(String resultdesc) {
        this.resultdesc = resultdesc;
    }

    public String getListTitle() {
        String title = "交易成功";
        // The local variable type shadows the field of the same name, so the field must be read as
        // this.type; status below works the same way.
        int type = parseInt(this.type);

        int status = parseInt(this.status);
        // The inner switches only cover statuses 0 to 2, so any other status keeps the default.
        // Example: type "0" with status "7" stays "交易成功", while type "2" with status "0" gives
        // "充值成功".
        switch (type) {
            case 0:
            case 5:
            case 8:
                switch (status){
                    case 0:
                    case 1:
                    case 2:
                        title= "从余额中扣款";
                        break;
                }
                break;
            case 1:
            case 4:
            case 6:
            case 7:
                switch (status){
                    case 0:
                    case 1:
                    case 2:
                        title= "已存入余额";
                        break;
                }
                break;
            case 2:
                switch (status){
                    case 0:
                        title= "充值成功";
                        break;
                    case 1:
                        title= "充值中";
                        break;
                    case 2:
                        title= "充值失败";
                        break;
                }
                break;
            case 3:
                switch (status){
                    case 0:
                        title= "提现完成";
                        break;
                    case 1:
                        title= "提现中";
                        break;
                    case 2:
                        title= "提现失败";
                        break;
                }
                break;
        }



        return title;
    }

    /**
     * Works like the parser in WalletCrashDetailBean: "abc" or null gives the default 2, while
     * "-1" parses to -1, which matches no case and leaves the title at its default.
     */
    private int parseInt(String string) {
        int result = 2;
        try {
            result = Integer.parseInt(string);
        }
        catch (Exception e) {

            e.printStackTrace();
        }

        return result;
    }
}
