/*
 * Builds and sends signed requests for wallet and order operations. Each public method puts its
 * parameters into a TreeMap and tags a new GlobalParams with an interface code. SignUtil.toBody
 * then turns the map into a request body, and an MERequest posts it to a URL from getUrl or
 * getOrderUrl, which add the interface code and trade id to a base URL stored in SpUtils. User and
 * wallet ids are read from SpUtils at call time, so whatever is stored there at that moment is
 * what gets sent. No method returns data; results arrive only through the HttpCallBack passed in.
 */
package cn.com.e.crowdsourcing.wallet.api;

import android.text.TextUtils;

import cn.com.brisarex.community.platform.application.CommonApplication;
import cn.com.brisarex.community.platform.callback.HttpCallBack;
import cn.com.brisarex.community.platform.network.MERequest;
import cn.com.brisarex.community.platform.params.GlobalParams;
import cn.com.brisarex.community.platform.uitl.SignUtil;
import cn.com.brisarex.community.platform.uitl.SpUtils;
import cn.com.e.crowdsourcing.wallet.utils.OrderIdFactroy;

import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * wallet apiconfig
 */
public final class ApiConfig {
    /**
     * Both ids are sent unchanged, as out_trade_aapid and out_trade_platform, by every wallet
     * request except userbindbank; the two order-service requests, queryddzlist and queryFreezens,
     * omit them.
     */
    public static final String OUT_TRADE_AAPID = "100001688";// 分配给第三方的id
    public static final String OUT_TRADE_PLATFORM = "100000001";// 平台号

    /**
     * Appends the interface code and trade id as query pairs to the wallet base URL. Because the
     * pairs start with "&", the stored base must already contain a query string. String.valueOf
     * turns a null base into the text "null", and neither appended value is URL-encoded. Example:
     * base B, code "walletperson" and tradeId "" give B + "&interfacecode=walletperson&tradeId=".
     */
    public static String getUrl(String interfacecode, String tradeId) {
        StringBuilder url = new StringBuilder(String.valueOf(SpUtils.getRequestUrl()));
        url.append("&interfacecode=").append(interfacecode).append("&tradeId=")
                .append(tradeId);
        return url.toString();
    }

    /**
     * Builds the URL the same way as getUrl, but on the order-service base from
     * SpUtils.getOrderRequestUrl; only queryddzlist and queryFreezens use it.
     */
    public static String getOrderUrl(String interfacecode, String tradeId) {
        StringBuilder url = new StringBuilder(String.valueOf(SpUtils.getOrderRequestUrl()));
        url.append("&interfacecode=").append(interfacecode).append("&tradeId=")
                .append(tradeId);
        return url.toString();
    }

    /**
     * Seeds a new Random with the current time on every call, so two calls in the same millisecond
     * return the same value. Math.abs keeps the result non-negative except for Long.MIN_VALUE,
     * which it returns unchanged.
     */
    public static long getRandom() {
        Random random = new Random(System.currentTimeMillis());
        return Math.abs(random.nextLong());
    }

    /**
     * 账户余额查询
     */
    public static void walletperson(HttpCallBack callBack) {
        // A TreeMap keeps its keys in ascending string order, so the order in which
        // SignUtil.toBody receives the parameters depends only on the key names, not on the order
        // of the put calls; every method here relies on this.
        Map<String, String> sinList = new TreeMap<String, String>();
        sinList.put("userId", SpUtils.getUserid());
        sinList.put("wallet_id", SpUtils.getWalletid());
        // A new number from OrderIdFactroy is generated on each call, so sending the same request
        // again carries a different out_trade_no.
        sinList.put("out_trade_no", OrderIdFactroy.creat());
        sinList.put("out_trade_aapid", OUT_TRADE_AAPID);
        sinList.put("out_trade_platform", OUT_TRADE_PLATFORM);
        GlobalParams globalParams = new GlobalParams();
        globalParams.interfacecode = "walletperson";
        // The tradeId URL parameter stays empty here, and the same map is passed as both of
        // toBody's first two arguments, as in every request method of this class.
        MERequest request = new MERequest(getUrl(globalParams.interfacecode, ""),
                SignUtil.toBody(sinList, sinList, globalParams, CommonApplication.getInstance()));
        request.post(callBack);
    }

    /**
     * 绑定银行卡
     */
    public static void userbindbank(Map<String, String> map, HttpCallBack callBack) {
        // Binds a card using ids supplied by the caller; unlike most wallet requests it sends no
        // out_trade_no, out_trade_aapid or out_trade_platform.
        Map<String, String> sinList = new TreeMap<String, String>();
        // A key missing from the caller's map yields null, and TreeMap accepts null values, so the
        // entry is still put; a map without "pk_id" sends pk_id mapped to null.
        sinList.put("pk_id", map.get("pk_id"));
        sinList.put("userId", SpUtils.getUserid());
        sinList.put("bank_id", map.get("bank_id"));
        sinList.put("bank_no", map.get("bank_no"));
        sinList.put("account_bank_id", map.get("account_bank_id"));
        GlobalParams globalParams = new GlobalParams();
        globalParams.interfacecode = "userbindbank";
        MERequest request = new MERequest(getUrl(globalParams.interfacecode, ""),
                SignUtil.toBody(sinList, sinList, globalParams, CommonApplication.getInstance()));
        request.post(callBack);
    }

    /**
     * 查询绑定银行卡
     */
    public static void querybingingbankcard(HttpCallBack callBack) {
        // Sends no wallet_id and no out_trade_no; the cards are requested by user id and the two
        // fixed ids only.
        Map<String, String> sinList = new TreeMap<String, String>();
        sinList.put("userId", SpUtils.getUserid());
        sinList.put("out_trade_aapid", OUT_TRADE_AAPID);
        sinList.put("out_trade_platform", OUT_TRADE_PLATFORM);
        GlobalParams globalParams = new GlobalParams();
        globalParams.interfacecode = "querybingingbankcard";
        MERequest request = new MERequest(getUrl(globalParams.interfacecode, ""),
                SignUtil.toBody(sinList, sinList, globalParams, CommonApplication.getInstance()));
        request.post(callBack);
    }

    /**
     * 钱包提现 @param money 金额 @param fee 手续费
     */
    public static void walletwithdraw(String money, String fee, HttpCallBack callBack) {
        Map<String, String> sinList = new TreeMap<String, String>();
        sinList.put("userId", SpUtils.getUserid());
        sinList.put("wallet_id", SpUtils.getWalletid());
        // TextUtils.isEmpty is true for both null and "", so an empty money is sent as "" and an
        // empty fee as "0". Example: money "50" and fee null send pay_money "50" and fee "0".
        sinList.put("pay_money", TextUtils.isEmpty(money) ? "" : money);
        sinList.put("fee", TextUtils.isEmpty(fee) ? "0" : fee);
        sinList.put("notify_url", "www");
        sinList.put("remark", "提现");
        sinList.put("out_trade_no", OrderIdFactroy.creat());
        sinList.put("out_trade_aapid", OUT_TRADE_AAPID);
        sinList.put("out_trade_platform", OUT_TRADE_PLATFORM);
        GlobalParams globalParams = new GlobalParams();
        globalParams.interfacecode = "walletwithdraw";
        MERequest request = new MERequest(getUrl(globalParams.interfacecode, ""),
                SignUtil.toBody(sinList, sinList, globalParams, CommonApplication.getInstance()));
        request.post(callBack);
    }

    /**
     * 钱包提现记录
     */
    public static void walletwithdrawrecord(HttpCallBack callBack) {
        Map<String, String> sinList = new TreeMap<String, String>();
        sinList.put("userId", SpUtils.getUserid());
        sinList.put("wallet_id", SpUtils.getWalletid());
        sinList.put("out_trade_aapid", OUT_TRADE_AAPID);
        sinList.put("out_trade_platform", OUT_TRADE_PLATFORM);
        GlobalParams globalParams = new GlobalParams();
        globalParams.interfacecode = "walletwithdrawrecord";
        MERequest request = new MERequest(getUrl(globalParams.interfacecode, ""),
                SignUtil.toBody(sinList, sinList, globalParams, CommonApplication.getInstance()));
        request.post(callBack);
    }

    /**
     * 充值 @param payMoney 充值金额 @param payChannel 充值渠道 @param tradeNo 订单号
     */
    public static void walletcharge(String payMoney, String payChannel, String tradeNo, HttpCallBack callBack) {
        Map<String, String> sinList = new TreeMap<String, String>();
        sinList.put("userId", SpUtils.getUserid());
        sinList.put("wallet_id", SpUtils.getWalletid());
        // The trade number comes from the caller rather than from OrderIdFactroy, and fee is
        // always sent as "0".
        sinList.put("out_trade_no", tradeNo);
        sinList.put("out_trade_aapid", OUT_TRADE_AAPID);
        sinList.put("out_trade_platform", OUT_TRADE_PLATFORM);
        sinList.put("pay_money", payMoney);
        sinList.put("fee", "0");
        sinList.put("pay_channel", payChannel);
        sinList.put("notify_url", "www");
        sinList.put("remark", "充值");
        GlobalParams globalParams = new GlobalParams();
        globalParams.interfacecode = "walletcharge";
        MERequest request = new MERequest(getUrl(globalParams.interfacecode, ""),
                SignUtil.toBody(sinList, sinList, globalParams, CommonApplication.getInstance()));
        request.post(callBack);
    }

    /**
     * Uses the same walletcharge interface code as walletcharge, with a trade number generated
     * here and an empty userId.
     */
    public static void wx(String payMoney, String payChannel, HttpCallBack callBack) {
        Map<String, String> sinList = new TreeMap<String, String>();
        sinList.put("userId", "");
        sinList.put("wallet_id", SpUtils.getWalletid());
        sinList.put("out_trade_no", OrderIdFactroy.creat());
        sinList.put("out_trade_aapid", OUT_TRADE_AAPID);
        sinList.put("out_trade_platform", OUT_TRADE_PLATFORM);
        sinList.put("pay_money", "11");
        sinList.put("pay_channel", "11");
        sinList.put("notify_url", "www");
        sinList.put("remark", "");
        GlobalParams globalParams = new GlobalParams();
        globalParams.interfacecode = "walletcharge";
        MERequest request = new MERequest(getUrl(globalParams.interfacecode, ""),
                SignUtil.toBody(sinList, sinList, globalParams, CommonApplication.getInstance()));
        request.post(callBack);
    }

    /**
     * 账户流水查看 @param pageNo 页码 @param pageSize 返回记录数 @param type 流水类型
     */
    public static void walletorderlistsearch(int pageNo, int pageSize, String type,
                                             HttpCallBack callBack) {
        // One generated number is sent as both out_trade_no and trade_no, so the two keys always
        // carry the same value in this request.
        String tradeNo = OrderIdFactroy.creat();
        Map<String, String> sinList = new TreeMap<String, String>();
        sinList.put("userId", SpUtils.getUserid());
        // Page values are sent as decimal strings with no range check; pageNo 1 and pageSize 20
        // become "1" and "20".
        sinList.put("pageNo", pageNo + "");
        sinList.put("pageSize", pageSize + "");
        sinList.put("wallet_id", SpUtils.getWalletid());
        // 查询全部时不传type
        if (!TextUtils.isEmpty(type)) {
            sinList.put("type", type);
        }
        sinList.put("out_trade_no", tradeNo);
        sinList.put("trade_no", tradeNo);
        sinList.put("out_trade_aapid", OUT_TRADE_AAPID);
        sinList.put("out_trade_platform", OUT_TRADE_PLATFORM);
        GlobalParams globalParams = new GlobalParams();
        globalParams.interfacecode = "walletorderlistsearch";
        MERequest request = new MERequest(getUrl(globalParams.interfacecode, ""),
                SignUtil.toBody(sinList, sinList, globalParams, CommonApplication.getInstance()));
        request.post(callBack);
    }

    /**
     * 查询订单详情 @param orderId 订单id
     */
    public static void walletsinglesearch(String orderId, HttpCallBack callBack) {
        Map<String, String> sinList = new TreeMap<String, String>();
        sinList.put("userId", SpUtils.getUserid());
        sinList.put("wallet_id", SpUtils.getWalletid());
        sinList.put("out_trade_no", OrderIdFactroy.creat());
        // trade_no carries the order being looked up, while out_trade_no is newly generated for
        // this request.
        sinList.put("trade_no", orderId);
        sinList.put("out_trade_aapid", OUT_TRADE_AAPID);
        sinList.put("out_trade_platform", OUT_TRADE_PLATFORM);
        GlobalParams globalParams = new GlobalParams();
        globalParams.interfacecode = "walletsinglesearch";
        // The only request that fills the tradeId URL parameter, here with the same order id that
        // the body sends as trade_no.
        MERequest request = new MERequest(getUrl(globalParams.interfacecode, orderId),
                SignUtil.toBody(sinList, sinList, globalParams, CommonApplication.getInstance()));
        request.post(callBack);
    }

    /**
     * 钱包冻结单查询
     */
    public static void querytxfrozenlistsearch(int pageNo, int pageSize, HttpCallBack callBack) {
        Map<String, String> sinList = new TreeMap<String, String>();
        sinList.put("userId", SpUtils.getUserid());
        sinList.put("wallet_id", SpUtils.getWalletid());
        sinList.put("pageNo", pageNo + "");
        sinList.put("pageSize", pageSize + "");
        sinList.put("out_trade_no", OrderIdFactroy.creat());
        sinList.put("out_trade_aapid", OUT_TRADE_AAPID);
        sinList.put("out_trade_platform", OUT_TRADE_PLATFORM);
        GlobalParams globalParams = new GlobalParams();
        globalParams.interfacecode = "querytxfrozenlistsearch";
        MERequest request = new MERequest(getUrl(globalParams.interfacecode, ""),
                SignUtil.toBody(sinList, sinList, globalParams, CommonApplication.getInstance()));
        request.post(callBack);
    }

    /**
     * 地址端订单查询--查询当前用户总订单
     */
    public static void queryddzlist(int pageNo, int pageSize, HttpCallBack callBack) {
        // Order-service request: it goes to the getOrderUrl base and carries none of the
        // out_trade_no, out_trade_aapid or out_trade_platform keys that the wallet calls send.
        Map<String, String> sinList = new TreeMap<String, String>();
        sinList.put("userId", SpUtils.getUserid());
        sinList.put("pageNo", pageNo + "");
        sinList.put("pageSize", pageSize + "");
        GlobalParams globalParams = new GlobalParams();
        globalParams.interfacecode = "queryddzlist";
        MERequest request = new MERequest(getOrderUrl(globalParams.interfacecode, ""),
                SignUtil.toBody(sinList, sinList, globalParams, CommonApplication.getInstance()));
        request.post(callBack);
    }

    /*
     * 地址端订单查询--查询当前用户冻结单
     */
    public static void queryFreezens(int curpage, int pagesize, HttpCallBack callBack) {
        Map<String, String> sinList = new TreeMap<String, String>();
        // This interface takes user_id, curpage and pagesize instead of the userId, pageNo and
        // pageSize keys that queryddzlist sends, so the key names differ between the two calls.
        sinList.put("user_id", SpUtils.getUserid());
        sinList.put("curpage", curpage + "");
        sinList.put("pagesize", pagesize + "");
        GlobalParams globalParams = new GlobalParams();
        globalParams.interfacecode = "queryFreezens";
        MERequest request = new MERequest(getOrderUrl(globalParams.interfacecode, ""),
                SignUtil.toBody(sinList, sinList, globalParams, CommonApplication.getInstance()));
        request.post(callBack);

    }

}
