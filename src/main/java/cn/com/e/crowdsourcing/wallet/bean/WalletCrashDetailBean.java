/*
 * Holds one wallet record read from JSON, either from the trade keys or, through the alternate
 * names, from freeze-list keys, and turns its type and status codes into a list title. It also
 * travels as a Parcelable: writeToParcel and CREATOR write and read strings in one fixed order, so
 * a change to one must be made to the other in step.
 */
package cn.com.e.crowdsourcing.wallet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.brisarex.community.platform.bean.Model;

import com.google.gson.annotations.SerializedName;

public class WalletCrashDetailBean extends Model{
    private String remark;
    /**
     * Gson fills this from either "trade_time" or "freezeTime", whichever the JSON carries;
     * orderId and money below accept two keys in the same way.
     */
    @SerializedName(alternate = "freezeTime", value = "trade_time")
    private String time;
    @SerializedName(alternate = "orderId", value = "trade_no")
    private String orderId;
    @SerializedName(alternate = "amount", value = "trade_money")
    private String money;
    @SerializedName("type_desc")
    private String desc;
    @SerializedName("type")
    private String orderType;

    @SerializedName("trade_status")
    private String tradeStatus;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public String getTime() {
        return time;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public String getOrderId() {
        return orderId;
    }
    public void setOrderId(String orderid) {
        this.orderId = orderid;
    }
    public String getMoney() {
        return money;
    }
    public void setMoney(String money) {
        this.money = money;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }
    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }
    public String getOrderType() {
        return orderType;
    }
    public void setOrderType(String type) {
        this.orderType = type;
    }

    /**
     * Returns 2 when the text is not a plain decimal int. Integer.parseInt throws for null, "" or
     * "3 ", and the catch prints the stack trace and keeps the default. As a result, a missing
     * code acts like code 2 in getListTitle.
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

    /**
     * Chooses by type code first, then by status. For statuses 0 to 2, types 0, 5 and 8 give
     * "从余额中扣款" and types 1, 4, 6 and 7 give "已存入余额"; type 2 gives a recharge title and type 3 a
     * withdrawal title for each status. Every other combination keeps "交易成功". Example: orderType
     * "3" with tradeStatus "1" gives "提现中"; null for both parses to 2 and 2, giving "充值失败".
     */
    public String getListTitle() {
        String title = "交易成功";
        int type = parseInt(orderType);

        int status = parseInt(tradeStatus);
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
    public static final Parcelable.Creator<WalletCrashDetailBean> CREATOR = new Creator<WalletCrashDetailBean>() {

        @Override
        public WalletCrashDetailBean[] newArray(int size) {
            return new WalletCrashDetailBean[size];
        }

        @Override
        public WalletCrashDetailBean createFromParcel(Parcel source) {
            // Reads the strings back in the exact order writeToParcel wrote them; reading them out
            // of order would put values into the wrong fields.
            WalletCrashDetailBean crashDetailBean=new WalletCrashDetailBean();
            crashDetailBean.setRemark(source.readString());
            crashDetailBean.setTime(source.readString());
            crashDetailBean.setOrderId(source.readString());
            crashDetailBean.setMoney(source.readString());
            crashDetailBean.setOrderType(source.readString());
            crashDetailBean.setTradeStatus(source.readString());
            return crashDetailBean;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes remark, time, orderId, money, orderType and tradeStatus in that order, which
        // createFromParcel mirrors.
        dest.writeString(this.remark);
        dest.writeString(this.time);
        dest.writeString(this.orderId);
        dest.writeString(this.money);
        dest.writeString(this.orderType);
        dest.writeString(this.tradeStatus);

    }
}
