/*
 * 替身: 旧版微信 SDK (com.tencent.mm.sdk, 无法从仓库获得) 的 IWXAPI, 只含应用调用的成员。
 * 实现见 WXAPIFactory: 一个不会付款的替身。
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    /**
     * Takes a PayReq here; the SDK's sendReq takes any BaseReq.
     */
    boolean sendReq(PayReq req);
}
