/*
 * Keeps wallet settings in the shared-preference store named "wallet": the bound bank card string
 * and a WeChat app id and key. Each getter returns an empty string when its key is unset.
 */
package cn.com.e.crowdsourcing.wallet.db;

import cn.com.brisarex.community.platform.uitl.SharePreferenceUtil;
import cn.com.e.crowdsourcing.wallet.bean.MyBankInfo;

import java.util.List;

public final class SpWallet {
	
	private static SharePreferenceUtil sp = SharePreferenceUtil.getInstance("wallet");

	public interface SpKey {
		String WALLET_BANK_CARD_INFOS = "bankcardinfos"; // 绑定银行卡信息
		String WX_APPID = "wxappid"; // 微信appId
		String WX_APPKEY = "wxappkey"; // 微信appkey
	}
	
	public static void setBankCardInfos(String bankCardInfos) {
		sp.setString(SpKey.WALLET_BANK_CARD_INFOS, bankCardInfos);
	}

	@Deprecated
	public static String getBankCardInfos() {
		return sp.getString(
				SpKey.WALLET_BANK_CARD_INFOS, "");
	}
	
	/**
	 * Parses the stored card string with MyBankInfo.toList and returns only the first card. It
	 * returns null when the list is empty or when parsing throws.
	 */
	public static MyBankInfo getBankInfos() {
		List<MyBankInfo> bInfos;
		try {
			bInfos = new MyBankInfo().toList(getBankCardInfos());
			return (bInfos.isEmpty()?null:bInfos.get(0));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static void setWxAppid(String appid){
		sp.setString(SpKey.WX_APPID, appid);
	}
	
	public static String getWxAppid(){
		return sp.getString(SpKey.WX_APPID, "");
	}
	
	public static void setWxAppKey(String appkey){
		sp.setString(SpKey.WX_APPKEY, appkey);
	}
	
	public static String getWxAppKey(){
		return sp.getString(SpKey.WX_APPKEY, "");
	}
}
