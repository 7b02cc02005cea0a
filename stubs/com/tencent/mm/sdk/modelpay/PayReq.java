/*
 * 替身: 旧版微信 SDK 的支付请求 PayReq, 只含应用设置的字段。
 */
package com.tencent.mm.sdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
