/*
 * 替身: 旧版微信 SDK 的 WXAPIFactory (支付服务的替身)。
 * 它回答"未付款": 报告本机没有安装微信; 只有测试自己调用 setWXAppInstalled(true) 才会报告已安装,
 * 那时 sendReq 只把请求记在 sentRequests 里, 不付款, 也不回调。
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

    private static boolean installed;
    private static final List<PayReq> sent = new ArrayList<>();

    /** 仅供测试调用 */
    public static void setWXAppInstalled(boolean value) {
        installed = value;
        sent.clear();
    }

    /** 已安装时 sendReq 收到的请求 */
    public static List<PayReq> sentRequests() {
        return sent;
    }

    /**
     * The context and appId are ignored here, unlike the SDK, which binds the API to that app id.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return installed;
            }

            @Override
            public boolean isWXAppInstalled() {
                return installed;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return installed;
            }

            @Override
            public boolean sendReq(PayReq req) {
                if (!installed) {
                    return false;
                }
                sent.add(req);
                return true;
            }
        };
    }
}
