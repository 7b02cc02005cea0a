/*
 * Prepares WeChat payment calls. registWxPay creates the API object and registers the app id with
 * it. getPayReq fills in and signs a PayReq from the values of a charge order. isInstall and
 * isSupport pass straight through to the API's checks for an installed WeChat app and for API
 * support.
 */
package cn.com.e.crowdsourcing.wallet.utils;

import android.content.Context;

import cn.com.brisarex.community.platform.network.DateUtils;
import cn.com.brisarex.community.platform.network.MD5;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * 微信支付
 */
public final class WxPayUtils {

	public static IWXAPI registWxPay(Context context, String appId) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
		api.registerApp(appId);
		return api;
	}

	/**
	 * 支付请求; 签名为按键名排序的参数加商户密钥的MD5(大写)
	 */
	public static PayReq getPayReq(String appId, String appKey, String mchId, String prepayId, String tradeTime) {
		PayReq req = new PayReq();
		req.appId = appId;
		req.partnerId = mchId;
		req.prepayId = prepayId;
		req.packageValue = "Sign=WXPay";
		// A random UUID without its hyphens gives a 32-character hex nonce, new for each request.
		req.nonceStr = UUID.randomUUID().toString().replace("-", "");
		long millis = DateUtils.getMillSeconds(tradeTime, "yyyy-MM-dd HH:mm:ss");
		// The timestamp is in seconds. If the parsed trade time is not positive, the current clock
		// is used instead; for example, millis 12345678 becomes "12345".
		req.timeStamp = String.valueOf((millis > 0 ? millis : System.currentTimeMillis()) / 1000);
		// The keys appear in ascending order and take their values from the req fields set above.
		// Changing any field after this line, or changing the key order, makes the signature no
		// longer match.
		String data = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
				+ "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp + "&key=";
		req.sign = MD5.getKeyedDigest(data, "MD5", appKey, "UTF-8").toUpperCase();
		return req;
	}

	public static boolean isInstall(IWXAPI api) {
		return api.isWXAppInstalled();
	}

	public static boolean isSupport(IWXAPI api) {
		return api.isWXAppSupportAPI();
	}
}
