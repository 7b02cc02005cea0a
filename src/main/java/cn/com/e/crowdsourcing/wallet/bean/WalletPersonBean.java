/*
 * Holds a wallet's balance record: total, frozen and available balances plus type, remark and
 * creation time, all as strings. The three balance getters replace a null or empty value with "0",
 * so callers never receive null or an empty string from them. The parcel code, by contrast,
 * carries the raw values.
 */
package cn.com.e.crowdsourcing.wallet.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.com.brisarex.community.platform.bean.Model;

public class WalletPersonBean extends Model {
    private String balance;
    private String frozen_balance;
    private String available_balance;
    private String type;
    private String remark;
    private String create_time;

    /**
     * The setters store input unchanged; the default is applied only here. Example: null or ""
     * returns "0", and "12.50" returns "12.50".
     */
    public String getBalance() {
        return TextUtils.isEmpty(balance) ? "0" : balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getFrozen_balance() {
        return TextUtils.isEmpty(frozen_balance) ? "0" : frozen_balance;
    }

    public void setFrozen_balance(String frozen_balance) {
        this.frozen_balance = frozen_balance;
    }

    public String getAvaliable_balance() {
        return TextUtils.isEmpty(available_balance) ? "0" : available_balance;
    }

    public void setAvaliable_balance(String avaliable_balance) {
        this.available_balance = avaliable_balance;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public static final Parcelable.Creator<WalletPersonBean> CREATOR = new Creator<WalletPersonBean>() {

        @Override
        public WalletPersonBean[] newArray(int size) {
            return new WalletPersonBean[size];
        }


        @Override
        public WalletPersonBean createFromParcel(Parcel source) {
            // Reads the six strings in the order writeToParcel writes them, assigning each through
            // its setter.
            WalletPersonBean personBean = new WalletPersonBean();
            personBean.setBalance(source.readString());
            personBean.setFrozen_balance(source.readString());
            personBean.setAvaliable_balance(source.readString());
            personBean.setType(source.readString());
            personBean.setRemark(source.readString());
            personBean.setCreate_time(source.readString());
            return personBean;
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw fields rather than the getter values, so a null balance is still null
        // after unparcelling and the getters default it again.
        dest.writeString(this.balance);
        dest.writeString(this.frozen_balance);
        dest.writeString(this.available_balance);
        dest.writeString(this.type);
        dest.writeString(this.remark);
        dest.writeString(this.create_time);

    }
}
