/*
 * 替身: 应用的两个后台服务器 ("yw" 与 "order") 无法获得, 这里是它们的本地替身。
 * 一个 com.sun.net.httpserver 服务同时充当两者 (应用把 SpUtils.ywUrl 与 orderUrl 都指向 127.0.0.1:<port>),
 * 状态放在内存里, 启动时从 seed.json (classpath /backend/seed.json) 读入; 短信验证码不发出, 放在 outbox 里。
 * 不校验 sign。
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Backend {

    /** 骑手 */
    public static class Courier {
        public String userid, phone, zoneid, realauth, usertype, healthstatus, workstatus, exam, walletId,
                realname, auditstatus, auditremark, lon, lat, idcard;
        /** 实名认证上传的照片: 表单字段名 -> 文件内容 */
        public Map<String, byte[]> photos = new HashMap<>();
    }

    /** 区域 */
    public static class Zone {
        public String zoneid, zonename, lon, lat;
    }

    /** 商品 */
    public static class Goods {
        public String goodsname, zkgoodsprice, goodscnt;
        public List<Map<String, String>> piclist = new ArrayList<>();
    }

    /** 子订单 */
    public static class SubOrder {
        public String zorderid, orderid, shopname, shopaddr, shoplon, shoplat, customername, useraddr, userlon,
                userlat, userphone, paytype, zorderpayprice, zorderfreezeprice, couponpayprice, ordergoodsallprice,
                zincome, accepttime, gethtime = "", sendtime = "", remark, orderstatus, zcancelstatus = "",
                zcancelreason = "";
        /** 期望送达时间 = 启动时间 + 该分钟数 (accepttime 为空时) */
        public int acceptminutes;
        public List<Map<String, String>> zincomelist = new ArrayList<>();
        public List<Goods> goodslist = new ArrayList<>();
    }

    /** 订单: zordertype "0" 单个订单, "1" 合并订单 (mergeid); status 为列表状态 "1" 待抢单 / "2" 待取货 / "3" 配送中 */
    public static class Order {
        public String zordertype, mergeid = "", zoneid, status = "1", owner = "", zrobtime = "",
                entryconfcanctime, entryconfcancmoney;
        public int zsigninstatus;
        public List<SubOrder> sunorderlist = new ArrayList<>();
    }

    /** 钱包, trades 为流水 */
    public static class Wallet {
        public String walletId, userid, available_balance, frozen_balance;
        public List<Map<String, String>> trades = new ArrayList<>();
    }

    /** 绑定的银行卡 */
    public static class BankCard {
        public String pk_id, userid, walletId, bank_id, bank_name, bank_no;
    }

    /** 最新版本 */
    public static class Version {
        public String version, url, desc, mustupgrade;
        /** 下载时 Content-Disposition 给出的文件名, 为 null 时不给 */
        public String file;
    }

    /** 内存中的全部状态 */
    public static class State {
        public List<Courier> couriers = new ArrayList<>();
        public List<Zone> zones = new ArrayList<>();
        public List<Order> orders = new ArrayList<>();
        public List<Wallet> wallets = new ArrayList<>();
        public List<BankCard> bankcards = new ArrayList<>();
        public Version version = new Version();
        /** 短信发件箱: 手机号 -> 最后一次的验证码 */
        public Map<String, String> outbox = new HashMap<>();
        /** 银行: 银行id -> 名称 (与应用的 R.array.banks 一致) */
        public Map<String, String> banks = new HashMap<>();
        /** 微信支付商户参数: appid, appkey, mchid */
        public Map<String, String> wxpay = new HashMap<>();
        /** 取消记录 (退回的抢单与配送中退单) */
        public List<Map<String, String>> cancels = new ArrayList<>();
    }

    public final State state;
    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Random random = new SecureRandom();
    private final byte[] apk;

    private Backend(HttpServer server) throws IOException {
        this.server = server;
        try (InputStream in = Backend.class.getResourceAsStream("/backend/seed.json")) {
            state = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), State.class);
        }
        for (Order o : state.orders) {
            for (SubOrder s : o.sunorderlist) {
                if (s.accepttime == null || s.accepttime.isEmpty()) {
                    s.accepttime = time(s.acceptminutes);
                }
            }
        }
        apk = buildApk();
        server.createContext("/interfaceservlet", this::handleInterface);
        server.createContext("/file/", this::handleFile);
        server.createContext("/apk/", this::handleApk);
        server.createContext("/servlet/FileUpLoadServlet", this::handleUpload);
        server.createContext("/pic/", this::handlePic);
    }

    public static Backend start(int port) {
        try {
            Backend backend = new Backend(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** 发给该手机号的最后一个验证码 */
    public String lastCode(String phone) {
        synchronized (state) {
            return state.outbox.get(phone);
        }
    }

    public static void main(String[] args) {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("后台替身已启动: http://127.0.0.1:" + backend.port());
    }

    // ---------------------------------------------------------------- 接口分发

    private void handleInterface(HttpExchange ex) throws IOException {
        Map<String, ?> answer;
        try {
            String code = query(ex, "interfacecode");
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            Map<String, String> req = gson.fromJson(body, new TypeToken<Map<String, String>>() {}.getType());
            if (req == null) {
                req = new HashMap<>();
            }
            synchronized (state) {
                answer = dispatch(code == null ? "" : code, req);
            }
        } catch (Exception e) {
            answer = result("1", "请求数据异常");
        }
        send(ex, 200, "application/json;charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, ?> dispatch(String code, Map<String, String> req) {
        switch (code) {
            case "checkversion":
                return checkversion(req);
            case "sendmessage":
                return sendmessage(req);
            case "userlogin":
                return userlogin(req);
            case "userquery":
                return userquery(req);
            case "usersin":
                return usersin(req);
            case "orderstatisticsquery":
                return orderstatisticsquery(req);
            case "ordersquery":
                return ordersquery(req);
            case "roborder":
                return roborder(req);
            case "walletperson":
                return walletperson(req);
            case "querybingingbankcard":
                return querybingingbankcard(req);
            case "walletorderlistsearch":
                return walletorderlistsearch(req);
            case "walletsinglesearch":
                return walletsinglesearch(req);
            case "queryddzlist":
                return queryddzlist(req);
            case "queryFreezens":
                return queryFreezens(req);
            case "querytxfrozenlistsearch":
                return querytxfrozenlistsearch(req);
            case "walletwithdrawrecord":
                return walletwithdrawrecord(req);
            case "userbindbank":
                return userbindbank(req);
            case "walletwithdraw":
                return walletwithdraw(req);
            case "walletcharge":
                return walletcharge(req);
            case "usermodify":
                return usermodify(req);
            case "jobSummary":
                return jobSummary(req);
            case "queryCancelOrders":
                return queryCancelOrders(req);
            case "queryOrderRecordInfo":
                return queryOrderRecordInfo(req);
            case "orderdetail":
                return orderdetail(req);
            case "signinshoporder":
                return signinshoporder(req);
            case "getgoodsorder":
                return getgoodsorder(req);
            case "cancelorder":
                return cancelorder(req);
            case "confirmreceiptorder":
                return confirmreceiptorder(req);
            default:
                return result("1", "未知接口");
        }
    }

    /** 版本检查 */
    private Map<String, String> checkversion(Map<String, String> req) {
        Map<String, String> answer = result("0", "查询成功");
        Version v = state.version;
        if (v.version == null) {
            return result("1", "暂无版本信息");
        }
        if (compareVersion(v.version, req.get("oldversion")) > 0) {
            answer.put("uploadstatus", "1");
            answer.put("newversion", v.version);
            answer.put("newversionurl", "http://127.0.0.1:" + port() + v.url);
            answer.put("newversiondesc", v.desc);
            answer.put("mustupgrade", v.mustupgrade);
        } else {
            answer.put("uploadstatus", "0");
        }
        return answer;
    }

    /** 发送短信验证码 (放入发件箱) */
    private Map<String, String> sendmessage(Map<String, String> req) {
        String phone = req.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return result("1", "手机号码格式不正确");
        }
        state.outbox.put(phone, String.format("%06d", random.nextInt(1000000)));
        return result("0", "验证码已发送");
    }

    /** 验证码登录 */
    private Map<String, String> userlogin(Map<String, String> req) {
        Courier c = courierByPhone(req.get("username"));
        if (c == null) {
            return result("1", "用户不存在");
        }
        String code = state.outbox.get(c.phone);
        if (code == null || !code.equals(req.get("userpass"))) {
            return result("1", "验证码错误");
        }
        Map<String, String> answer = result("0", "登录成功");
        answer.put("userid", c.userid);
        answer.put("username", c.phone);
        answer.put("zoneid", c.zoneid);
        answer.put("realauth", c.realauth);
        answer.put("usertype", c.usertype);
        answer.put("healthstatus", c.healthstatus);
        answer.put("workstatus", c.workstatus);
        answer.put("exam", c.exam);
        answer.put("walletId", c.walletId);
        answer.put("auditstatus", c.auditstatus);
        return answer;
    }

    // ---------------------------------------------------------------- 首页 (home): 资料, 上下班, 统计, 订单列表, 抢单

    /** 骑手资料 (userquery 自己的键名, 含 exmaStatus) */
    private Map<String, String> userquery(Map<String, String> req) {
        Courier c = courierById(req.get("userId"));
        if (c == null) {
            return result("1", "用户不存在");
        }
        Map<String, String> answer = result("0", "查询成功");
        answer.put("zoneId", c.zoneid);
        answer.put("realNameStatus", c.realauth);
        answer.put("userType", c.usertype);
        answer.put("exmaStatus", c.exam);
        answer.put("walletId", c.walletId);
        answer.put("realname", c.realname);
        answer.put("auditStatus", c.auditstatus);
        answer.put("auditRemark", c.auditremark);
        return answer;
    }

    /** 上班 ("0") / 下班 ("1") 签到, 记下位置 */
    private Map<String, String> usersin(Map<String, String> req) {
        Courier c = courierById(req.get("userloginid"));
        String status = req.get("workstatus");
        if (c == null) {
            return result("1", "用户不存在");
        }
        if (!"0".equals(status) && !"1".equals(status)) {
            return result("1", "工作状态不正确");
        }
        c.workstatus = status;
        c.lon = req.get("lon");
        c.lat = req.get("lat");
        return result("0", "0".equals(status) ? "上班签到成功" : "下班成功");
    }

    /** 完成的(已签收)子订单数, 其收入合计, 及尚未结算的收入 (签收的收入在结算前都是待结算) */
    private Map<String, String> orderstatisticsquery(Map<String, String> req) {
        String userid = req.get("userId");
        if (courierById(userid) == null) {
            return result("1", "用户不存在");
        }
        List<SubOrder> signed = signed(userid);
        double revenue = 0;
        for (SubOrder s : signed) {
            revenue += Double.parseDouble(s.zincome);
        }
        Map<String, String> answer = result("0", "查询成功");
        answer.put("totalCompleteOrder", String.valueOf(signed.size()));
        answer.put("totalRevenue", money(revenue));
        answer.put("outstandingAmount", money(revenue));
        return answer;
    }

    /** 订单列表: "1" 本区域待抢, "2" 我的待取货, "3" 我的配送中; 距离按请求的位置算 (公里) */
    private Map<String, ?> ordersquery(Map<String, String> req) {
        String userid = req.get("userloginid"), status = req.get("orderstatus");
        double lat, lon;
        int page, size;
        try {
            lat = Double.parseDouble(req.get("zlatitude"));
            lon = Double.parseDouble(req.get("zlongitude"));
            page = Integer.parseInt(req.get("curpage"));
            size = Integer.parseInt(req.get("pagesize"));
        } catch (RuntimeException e) {
            return result("1", "请求参数不正确");
        }
        if (courierById(userid) == null) {
            return result("1", "用户不存在");
        }
        List<Object> list = new ArrayList<>();
        for (Order o : state.orders) {
            boolean mine = "1".equals(status) ? o.zoneid.equals(req.get("zoneid")) : userid.equals(o.owner);
            if (!o.status.equals(status) || !mine) {
                continue;
            }
            double income = 0;
            JsonArray subs = new JsonArray();
            for (SubOrder s : o.sunorderlist) {
                JsonObject sub = gson.toJsonTree(s).getAsJsonObject();
                sub.addProperty("getdistance", km(lat, lon, s.shoplat, s.shoplon));
                sub.addProperty("senddistance", km(Double.parseDouble(s.shoplat), Double.parseDouble(s.shoplon), s.userlat, s.userlon));
                subs.add(sub);
                income += Double.parseDouble(s.zincome);
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("zordertype", o.zordertype);
            entry.put("mergeid", o.mergeid);
            entry.put("zallincome", money(income));
            entry.put("sunorderlist", subs);
            list.add(entry);
        }
        Map<String, Object> answer = new LinkedHashMap<>(result("0", "查询成功"));
        answer.put("systemtime", time(0));
        answer.put("orderlist", list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size)));
        return answer;
    }

    /** 抢单: orderId 为单个订单子订单的 zorderid 或合并订单的 mergeid */
    private Map<String, String> roborder(Map<String, String> req) {
        String id = req.get("orderId");
        Courier c = courierById(req.get("userId"));
        if (c == null) {
            return result("1", "用户不存在");
        }
        for (Order o : state.orders) {
            if ("0".equals(o.zordertype) ? o.sunorderlist.get(0).zorderid.equals(id) : o.mergeid.equals(id)) {
                if (!"1".equals(o.status)) {
                    return result("1", "订单已被抢");
                }
                o.status = "2";
                o.owner = c.userid;
                o.zrobtime = time(0);
                o.zsigninstatus = 0;
                return result("0", "抢单成功");
            }
        }
        return result("1", "订单不存在");
    }

    // ---------------------------------------------------------------- 钱包 (wallet)

    /** 请求中 wallet_id 与 userId 对应的钱包, 没有时为 null */
    private Wallet walletOf(Map<String, String> req) {
        for (Wallet w : state.wallets) {
            if (w.walletId.equals(req.get("wallet_id")) && w.userid.equals(req.get("userId"))) {
                return w;
            }
        }
        return null;
    }

    /** 余额查询: 可用, 冻结, 合计 */
    private Map<String, String> walletperson(Map<String, String> req) {
        Wallet w = walletOf(req);
        if (w == null) {
            return result("1", "钱包不存在");
        }
        Map<String, String> answer = result("0", "查询成功");
        answer.put("balance", twoPlaces(decimal(w.available_balance).add(decimal(w.frozen_balance))));
        answer.put("frozen_balance", w.frozen_balance);
        answer.put("available_balance", w.available_balance);
        return answer;
    }

    /** 绑定的银行卡 (每人至多一张) */
    private Map<String, ?> querybingingbankcard(Map<String, String> req) {
        List<BankCard> cards = new ArrayList<>();
        for (BankCard c : state.bankcards) {
            if (c.userid.equals(req.get("userId"))) {
                cards.add(c);
            }
        }
        return listAnswer("data", cards);
    }

    /** 流水: type 为逗号分隔的类型 (缺省为全部), 新的在前, 页码从0开始 */
    private Map<String, ?> walletorderlistsearch(Map<String, String> req) {
        Wallet w = walletOf(req);
        if (w == null) {
            return result("1", "钱包不存在");
        }
        String type = req.get("type");
        List<String> types = type == null ? null : java.util.Arrays.asList(type.split(","));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> t : newestFirst(w.trades)) {
            if (types == null || types.contains(t.get("type"))) {
                rows.add(t);
            }
        }
        return page(rows, req.get("pageNo"), req.get("pageSize"), 0, "data");
    }

    /** 一笔交易; 不是流水单号而是本人已签收子订单的 orderid 时, 回答其待结算的配送费 */
    private Map<String, String> walletsinglesearch(Map<String, String> req) {
        Wallet w = walletOf(req);
        if (w == null) {
            return result("1", "钱包不存在");
        }
        String no = req.get("trade_no");
        for (Map<String, String> t : w.trades) {
            if (t.get("trade_no").equals(no)) {
                Map<String, String> answer = result("0", "查询成功");
                answer.putAll(t);
                return answer;
            }
        }
        for (Map<String, String> row : pendingIncome(w.userid)) {
            if (row.get("orderId").equals(no)) {
                Map<String, String> answer = result("0", "查询成功");
                answer.put("trade_no", no);
                answer.put("type", "4");
                answer.put("type_desc", "结算");
                answer.put("trade_money", row.get("amount"));
                answer.put("trade_status", "1");
                answer.put("trade_time", row.get("time"));
                answer.put("wallet_id", w.walletId);
                return answer;
            }
        }
        return result("1", "交易不存在");
    }

    /** 待到账: 本人已签收子订单尚未结算的配送费, 新的在前, 页码从0开始 */
    private Map<String, ?> queryddzlist(Map<String, String> req) {
        if (courierById(req.get("userId")) == null) {
            return result("1", "用户不存在");
        }
        return page(pendingIncome(req.get("userId")), req.get("pageNo"), req.get("pageSize"), 0, "data");
    }

    private List<Map<String, String>> pendingIncome(String userid) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (SubOrder s : signed(userid)) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("orderId", s.orderid);
            row.put("amount", s.zincome);
            row.put("time", s.sendtime);
            rows.add(row);
        }
        rows.sort((a, b) -> b.get("time").compareTo(a.get("time")));
        return rows;
    }

    /** 货款冻结: 本人已抢 (待取货或配送中) 的货到付款子订单, 签收或拒收前冻结其货款; 页码从1开始 */
    private Map<String, ?> queryFreezens(Map<String, String> req) {
        String userid = req.get("user_id");
        if (courierById(userid) == null) {
            return result("1", "用户不存在");
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Order o : state.orders) {
            for (SubOrder s : o.sunorderlist) {
                if (userid.equals(o.owner) && ("2".equals(o.status) || "3".equals(o.status)) && "0".equals(s.paytype)
                        && !"10".equals(s.orderstatus) && !"55".equals(s.zcancelstatus)) {
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("orderId", s.orderid);
                    row.put("amount", s.zorderfreezeprice);
                    row.put("freezeTime", o.zrobtime);
                    rows.add(row);
                }
            }
        }
        rows.sort((a, b) -> b.get("freezeTime").compareTo(a.get("freezeTime")));
        return page(rows, req.get("curpage"), req.get("pagesize"), 1, "resList");
    }

    /** 提现冻结: 处理中的提现, 新的在前, 页码从1开始 */
    private Map<String, ?> querytxfrozenlistsearch(Map<String, String> req) {
        Wallet w = walletOf(req);
        if (w == null) {
            return result("1", "钱包不存在");
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> t : newestFirst(w.trades)) {
            if ("3".equals(t.get("type")) && "1".equals(t.get("trade_status"))) {
                rows.add(t);
            }
        }
        return page(rows, req.get("pageNo"), req.get("pageSize"), 1, "data");
    }

    /** 提现记录 (不分页) */
    private Map<String, ?> walletwithdrawrecord(Map<String, String> req) {
        Wallet w = walletOf(req);
        if (w == null) {
            return result("1", "钱包不存在");
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> t : newestFirst(w.trades)) {
            if ("3".equals(t.get("type"))) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("order_id", t.get("trade_no"));
                row.put("create_time", t.get("trade_time"));
                row.put("pay_money", t.get("trade_money"));
                row.put("pay_status", t.get("trade_status"));
                row.put("bank_id", t.get("bank_id"));
                row.put("owner_card_no", t.get("owner_card_no"));
                row.put("reasondesc", t.get("reasondesc"));
                rows.add(row);
            }
        }
        return listAnswer("data", rows);
    }

    /** 绑定或更换银行卡: 每人一张, 已有的被替换 */
    private Map<String, String> userbindbank(Map<String, String> req) {
        String userid = req.get("userId"), bankNo = req.get("bank_no"), bankName = state.banks.get(req.get("bank_id"));
        if (courierById(userid) == null) {
            return result("1", "用户不存在");
        }
        if (bankName == null || bankNo == null || !bankNo.matches("\\d{12,19}")) {
            return result("1", "银行卡信息有误");
        }
        String pkId = null;
        for (java.util.Iterator<BankCard> it = state.bankcards.iterator(); it.hasNext(); ) {
            BankCard c = it.next();
            if (c.userid.equals(userid)) {
                pkId = c.pk_id;
                it.remove();
            }
        }
        BankCard card = new BankCard();
        card.pk_id = pkId != null ? pkId : "B" + System.nanoTime();
        card.userid = userid;
        card.walletId = courierById(userid).walletId;
        card.bank_id = req.get("bank_id");
        card.bank_name = bankName;
        card.bank_no = bankNo;
        state.bankcards.add(card);
        Map<String, String> answer = result("0", "银行卡保存成功");
        answer.put("pk_id", card.pk_id);
        return answer;
    }

    /** 提现到绑定的银行卡: 金额从可用转入冻结, 记一笔处理中的提现 */
    private Map<String, String> walletwithdraw(Map<String, String> req) {
        Wallet w = walletOf(req);
        if (w == null) {
            return result("1", "钱包不存在");
        }
        BigDecimal amount = positive(req.get("pay_money"));
        if (amount == null) {
            return result("1", "提现金额不正确");
        }
        BankCard card = null;
        for (BankCard c : state.bankcards) {
            if (c.userid.equals(w.userid)) {
                card = c;
            }
        }
        if (card == null) {
            return result("1", "请先绑定银行卡");
        }
        BigDecimal available = decimal(w.available_balance);
        if (amount.compareTo(available) > 0) {
            Map<String, String> answer = result("0", "可用余额不足");
            answer.put("trade_status", "2");
            answer.put("available_balance", w.available_balance);
            return answer;
        }
        w.available_balance = twoPlaces(available.subtract(amount));
        w.frozen_balance = twoPlaces(decimal(w.frozen_balance).add(amount));
        Map<String, String> t = trade(w, "3", "提现", amount, req);
        t.put("bankname", card.bank_name);
        t.put("bank_id", card.bank_id);
        t.put("owner_card_no", card.bank_no);
        Map<String, String> answer = result("0", "提现申请已提交");
        answer.putAll(t);
        answer.put("available_balance", w.available_balance);
        return answer;
    }

    /** 充值下单: 记一笔处理中的充值, 回答微信支付参数 (付款结果由微信通知, 替身不会收到) */
    private Map<String, String> walletcharge(Map<String, String> req) {
        Wallet w = walletOf(req);
        if (w == null) {
            return result("1", "钱包不存在");
        }
        BigDecimal amount = positive(req.get("pay_money"));
        if (amount == null) {
            return result("1", "充值金额不正确");
        }
        if (!java.util.Arrays.asList("0", "1", "2").contains(req.get("pay_channel"))) {
            return result("1", "充值方式不正确");
        }
        Map<String, String> t = trade(w, "2", "充值", amount, req);
        t.put("pay_channel", req.get("pay_channel"));
        t.put("third_trade_no", "wx" + t.get("trade_no"));
        Map<String, String> answer = result("0", "下单成功");
        answer.putAll(t);
        answer.putAll(state.wxpay);
        return answer;
    }

    /** 新的一笔处理中的交易, 加入流水 */
    private Map<String, String> trade(Wallet w, String type, String desc, BigDecimal amount, Map<String, String> req) {
        Map<String, String> t = new LinkedHashMap<>();
        t.put("trade_no", "T" + System.nanoTime());
        t.put("type", type);
        t.put("type_desc", desc);
        t.put("trade_money", twoPlaces(amount));
        t.put("trade_status", "1");
        t.put("trade_time", time(0));
        t.put("pay_channel", "");
        t.put("bankname", "");
        t.put("reasondesc", "");
        t.put("fee", twoPlaces(decimal(req.get("fee"))));
        t.put("remark", req.get("remark"));
        t.put("wallet_id", w.walletId);
        t.put("out_trade_no", req.get("out_trade_no"));
        w.trades.add(t);
        return t;
    }

    /** 该骑手签收的子订单 (其配送费为待到账收入) */
    private List<SubOrder> signed(String userid) {
        List<SubOrder> signed = new ArrayList<>();
        for (Order o : state.orders) {
            for (SubOrder s : o.sunorderlist) {
                if (o.owner.equals(userid) && "10".equals(s.orderstatus)) {
                    signed.add(s);
                }
            }
        }
        return signed;
    }

    private Courier courierById(String userid) {
        for (Courier c : state.couriers) {
            if (c.userid.equals(userid)) {
                return c;
            }
        }
        return null;
    }

    /** 两点间的球面距离, 公里, 一位小数 */
    static String km(double lat1, double lon1, String lat2, String lon2) {
        double a = Math.toRadians(lat1), b = Math.toRadians(Double.parseDouble(lat2));
        double h = Math.pow(Math.sin((b - a) / 2), 2) + Math.cos(a) * Math.cos(b)
                * Math.pow(Math.sin(Math.toRadians(Double.parseDouble(lon2) - lon1) / 2), 2);
        return String.format(Locale.US, "%.1f", 2 * 6371.0 * Math.asin(Math.sqrt(h)));
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** 流水按时间新的在前 (同一时间后记的在前) */
    private static List<Map<String, String>> newestFirst(List<Map<String, String>> trades) {
        List<Map<String, String>> rows = new ArrayList<>(trades);
        java.util.Collections.reverse(rows);
        rows.sort((a, b) -> b.get("trade_time").compareTo(a.get("trade_time")));
        return rows;
    }

    /** 第 pageNo 页 (首页为 first), 每页 pageSize 条, 放在 key 下 */
    private static Map<String, ?> page(List<?> rows, String pageNo, String pageSize, int first, String key) {
        int no, size;
        try {
            no = Integer.parseInt(pageNo) - first;
            size = Integer.parseInt(pageSize);
        } catch (RuntimeException e) {
            return result("1", "分页参数不正确");
        }
        if (no < 0 || size <= 0) {
            return result("1", "分页参数不正确");
        }
        int from = Math.min(rows.size(), no * size);
        return listAnswer(key, rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static Map<String, ?> listAnswer(String key, List<?> rows) {
        Map<String, Object> answer = new LinkedHashMap<>(result("0", "查询成功"));
        answer.put(key, rows);
        return answer;
    }

    private static BigDecimal decimal(String s) {
        try {
            return new BigDecimal(s);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    /** 大于0且至多两位小数的金额, 否则 null */
    private static BigDecimal positive(String s) {
        BigDecimal v = decimal(s);
        return v.signum() > 0 && v.scale() <= 2 ? v : null;
    }

    private static String twoPlaces(BigDecimal v) {
        return v.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    // ---------------------------------------------------------------- 个人中心 (person)

    /** 修改用户信息: 考试状态 */
    private Map<String, String> usermodify(Map<String, String> req) {
        Courier c = courierById(req.get("userId"));
        if (c == null) {
            return result("1", "用户不存在");
        }
        String exam = req.get("examstatus");
        if (exam == null || exam.isEmpty()) {
            return result("1", "考试状态不能为空");
        }
        c.exam = exam;
        Map<String, String> answer = result("0", "修改成功");
        answer.put("exmaStatus", c.exam);
        return answer;
    }

    /** 工作总结: 该骑手已签收的子订单, 最近的在前 */
    private Map<String, Object> jobSummary(Map<String, String> req) {
        String userId = req.get("userId");
        String today = time(0).substring(0, 10);
        List<Map<String, String>> list = new ArrayList<>();
        int todayCount = 0;
        for (SubOrder s : signed(userId)) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("zOrderId", s.zorderid);
            row.put("orderId", s.orderid);
            row.put("receiveTime", s.sendtime.substring(0, 10));
            row.put("income", s.zincome);
            row.put("shopaddr", s.shopaddr);
            row.put("address", s.useraddr);
            row.put("sendtime", s.sendtime);
            list.add(row);
            if (s.sendtime.startsWith(today)) {
                todayCount++;
            }
        }
        list.sort((a, b) -> b.get("sendtime").compareTo(a.get("sendtime")));
        for (Map<String, String> row : list) {
            row.remove("sendtime");
        }
        Map<String, Object> answer = new LinkedHashMap<>(result("0", "查询成功"));
        answer.put("completedTodayNumber", String.valueOf(todayCount));
        answer.put("totalNumber", String.valueOf(list.size()));
        answer.put("resultList", list);
        return answer;
    }

    /** 取消订单列表: 该骑手的取消记录, 最近的在前, 页码从1起 */
    private Map<String, Object> queryCancelOrders(Map<String, String> req) {
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> r : state.cancels) {
            if (r.get("userid").equals(req.get("userloginid"))) {
                mine.add(r);
            }
        }
        mine.sort((a, b) -> b.get("cancelTime").compareTo(a.get("cancelTime")));
        int size = Integer.parseInt(req.get("pagesize"));
        int from = (Integer.parseInt(req.get("curpage")) - 1) * size;
        Map<String, Object> answer = new LinkedHashMap<>(result("0", "查询成功"));
        answer.put("resList", from < 0 || from >= mine.size() ? new ArrayList<>()
                : mine.subList(from, Math.min(from + size, mine.size())));
        return answer;
    }

    /** 一条取消记录 */
    private Map<String, String> queryOrderRecordInfo(Map<String, String> req) {
        for (Map<String, String> r : state.cancels) {
            if (r.get("orderTrackId").equals(req.get("orderTrackId"))) {
                Map<String, String> answer = result("0", "查询成功");
                answer.putAll(r);
                return answer;
            }
        }
        return result("1", "取消记录不存在");
    }

    /** 实名认证上传: userId, idcard, realname 与三张必需照片 (健康证可选), 成功后审核状态为 "3" */
    private void handleUpload(HttpExchange ex) throws IOException {
        Map<String, String> answer;
        try {
            Map<String, byte[]> parts = multipart(ex);
            Map<String, String> text = new HashMap<>();
            for (String k : new String[] {"userId", "idcard", "realname"}) {
                text.put(k, parts.containsKey(k) ? new String(parts.get(k), StandardCharsets.UTF_8).trim() : "");
            }
            synchronized (state) {
                Courier c = courierById(text.get("userId"));
                if (c == null) {
                    answer = result("1", "用户不存在");
                } else if (text.get("realname").isEmpty() || text.get("idcard").isEmpty()) {
                    answer = result("1", "姓名和身份证号码不能为空");
                } else if (!hasPart(parts, "scszfzzmpic") || !hasPart(parts, "sfzzmpic") || !hasPart(parts, "yczppic")) {
                    answer = result("1", "请上传完整的认证照片");
                } else {
                    c.realname = text.get("realname");
                    c.idcard = text.get("idcard");
                    c.photos.clear();
                    for (String k : new String[] {"scszfzzmpic", "sfzzmpic", "yczppic", "jkzpic"}) {
                        if (hasPart(parts, k)) {
                            c.photos.put(k, parts.get(k));
                        }
                    }
                    c.auditstatus = "3";
                    c.auditremark = "";
                    answer = result("0", "提交成功");
                }
            }
        } catch (Exception e) {
            answer = result("1", "请求数据异常");
        }
        send(ex, 200, "application/json;charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static boolean hasPart(Map<String, byte[]> parts, String name) {
        return parts.containsKey(name) && parts.get(name).length > 0;
    }

    /** multipart/form-data 的各部分: 字段名 -> 内容 */
    private static Map<String, byte[]> multipart(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            throw new IOException("不是 multipart 请求");
        }
        String boundary = "--" + type.substring(b + "boundary=".length()).split(";")[0].replace("\"", "").trim();
        byte[] body = readAll(ex.getRequestBody());
        // ISO-8859-1 一字节对一字符, 下标与字节一致
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        int at = raw.indexOf(boundary);
        while (at >= 0) {
            int start = at + boundary.length();
            if (raw.startsWith("--", start)) {
                break;
            }
            int headerEnd = raw.indexOf("\r\n\r\n", start);
            int next = raw.indexOf("\r\n" + boundary, headerEnd);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(raw.substring(start, headerEnd));
            if (m.find()) {
                parts.put(m.group(1), java.util.Arrays.copyOfRange(body, headerEnd + 4, next));
            }
            at = next + 2;
        }
        return parts;
    }

    // ---------------------------------------------------------------- 订单详情、到店、取货、取消、签收 (order)

    /** 订单详情: id 为合并订单的 mergeid 时含全部子订单, 为子订单 zorderid 时只含该子订单 */
    private Map<String, ?> orderdetail(Map<String, String> req) {
        String id = req.get("zorderid");
        Order o = orderOf(id);
        if (o == null) {
            return result("1", "订单不存在");
        }
        Map<String, Object> answer = new LinkedHashMap<>(result("0", "查询成功"));
        answer.put("systemtime", time(0));
        answer.put("zordertype", o.zordertype);
        answer.put("mergeid", o.mergeid);
        answer.put("zsigninstatus", o.zsigninstatus);
        answer.put("entryconfcanctime", o.entryconfcanctime);
        answer.put("entryconfcancmoney", o.entryconfcancmoney);
        answer.put("zrobtime", o.zrobtime);
        List<JsonObject> subs = new ArrayList<>();
        for (SubOrder s : o.sunorderlist) {
            if (id.equals(o.mergeid) || id.equals(s.zorderid)) {
                JsonObject j = gson.toJsonTree(s).getAsJsonObject();
                j.addProperty("getdistance", km(Double.parseDouble(req.get("zlatitude")), Double.parseDouble(req.get("zlongitude")), s.shoplat, s.shoplon));
                j.addProperty("senddistance", km(Double.parseDouble(s.shoplat), Double.parseDouble(s.shoplon), s.userlat, s.userlon));
                for (JsonElement g : j.getAsJsonArray("goodslist")) {
                    for (JsonElement pic : g.getAsJsonObject().getAsJsonArray("piclist")) {
                        JsonObject p = pic.getAsJsonObject();
                        p.addProperty("goodsjpic", "http://127.0.0.1:" + port() + p.get("goodsjpic").getAsString());
                    }
                }
                subs.add(j);
            }
        }
        answer.put("sunorderlist", subs);
        return answer;
    }

    /** 确认到店: 整单 zsigninstatus 置 60 */
    private Map<String, String> signinshoporder(Map<String, String> req) {
        Order o = orderOf(req.get("zorderid"));
        if (o == null || !"2".equals(o.status) || !o.owner.equals(req.get("userloginid"))) {
            return result("1", "不是您待取货的订单");
        }
        o.zsigninstatus = 60;
        return result("0", "已确认到店");
    }

    /** 取货 (orderid 为子订单的商家订单号): 子订单置 "7"; 全部取货后整单进入配送中 "3" */
    private Map<String, String> getgoodsorder(Map<String, String> req) {
        for (Order o : state.orders) {
            for (SubOrder s : o.sunorderlist) {
                if (s.orderid.equals(req.get("orderid"))) {
                    if (!"2".equals(o.status) || !o.owner.equals(req.get("userloginid")) || "7".equals(s.orderstatus)) {
                        return result("1", "不是您待取货的订单");
                    }
                    s.orderstatus = "7";
                    s.gethtime = time(0);
                    boolean all = true;
                    for (SubOrder t : o.sunorderlist) {
                        all &= "7".equals(t.orderstatus);
                    }
                    if (all) {
                        o.status = "3";
                    }
                    return result("0", "取货成功");
                }
            }
        }
        return result("1", "订单不存在");
    }

    /**
     * 取消订单. 待取货 ("2"): 整单退回抢单池 "1"; 抢单超过 entryconfcanctime 分钟后取消, 每个子订单从钱包扣
     * entryconfcancmoney (惩罚流水). 配送中 ("3"): 该子订单置 zcancelstatus "55", 原因为 remark.
     * 每次取消都记入 state.cancels.
     */
    private Map<String, String> cancelorder(Map<String, String> req) {
        String userid = req.get("userloginid");
        Order o = orderOf(req.get("zorderid"));
        if (o == null || !o.owner.equals(userid)) {
            return result("1", "不是您的订单");
        }
        if ("2".equals(o.status)) {
            for (SubOrder s : o.sunorderlist) {
                if ("7".equals(s.orderstatus)) {
                    return result("1", "已取货的订单不能取消");
                }
            }
            long robbed = parseTime(o.zrobtime);
            if (o.entryconfcanctime != null
                    && System.currentTimeMillis() - robbed > Integer.parseInt(o.entryconfcanctime) * 60000L) {
                punish(userid, o, Double.parseDouble(o.entryconfcancmoney) * o.sunorderlist.size());
            }
            addCancel(userid, o, o.sunorderlist.get(0), req.get("remark"));
            o.status = "1";
            o.owner = "";
            o.zrobtime = "";
            o.zsigninstatus = 0;
            return result("0", "订单已取消");
        }
        SubOrder s = open(o, req.get("zorderid"));
        if (s == null) {
            return result("1", "该订单不能取消");
        }
        s.zcancelstatus = "55";
        s.zcancelreason = req.get("remark");
        addCancel(userid, o, s, req.get("remark"));
        finishIfDone(o);
        return result("0", "订单已取消");
    }

    /** 签收: 子订单置 "10", 其收入 zincome 成为骑手的待结算收入 */
    private Map<String, String> confirmreceiptorder(Map<String, String> req) {
        Order o = orderOf(req.get("orderId"));
        SubOrder s = o == null || !o.owner.equals(req.get("userId")) ? null : open(o, req.get("orderId"));
        if (s == null) {
            return result("1", "不是您配送中的订单");
        }
        s.orderstatus = "10";
        s.sendtime = time(0);
        finishIfDone(o);
        return result("0", "签收成功");
    }

    /** 配送中订单里尚未签收或取消的子订单 */
    private static SubOrder open(Order o, String zorderid) {
        for (SubOrder s : o.sunorderlist) {
            if ("3".equals(o.status) && s.zorderid.equals(zorderid) && !"10".equals(s.orderstatus) && !"55".equals(s.zcancelstatus)) {
                return s;
            }
        }
        return null;
    }

    /** 全部子订单签收或取消后订单完成 "4", 离开配送中 */
    private static void finishIfDone(Order o) {
        for (SubOrder s : o.sunorderlist) {
            if (!"10".equals(s.orderstatus) && !"55".equals(s.zcancelstatus)) {
                return;
            }
        }
        o.status = "4";
    }

    /** 惩罚: 从骑手钱包扣款并记一条 type 8 的流水 */
    private void punish(String userid, Order o, double money) {
        for (Wallet w : state.wallets) {
            if (w.userid.equals(userid)) {
                w.available_balance = money(Double.parseDouble(w.available_balance) - money);
                Map<String, String> cause = new HashMap<>();
                cause.put("remark", "取消订单" + o.sunorderlist.get(0).orderid);
                Map<String, String> t = trade(w, "8", "惩罚", BigDecimal.valueOf(money), cause);
                t.put("trade_status", "0");
                t.put("reasondesc", "超时取消订单");
            }
        }
    }

    private void addCancel(String userid, Order o, SubOrder s, String remark) {
        Map<String, String> c = new LinkedHashMap<>();
        c.put("orderTrackId", "C" + System.nanoTime());
        c.put("userid", userid);
        c.put("orderId", s.orderid);
        c.put("shopaddr", s.shopaddr);
        c.put("address", s.useraddr);
        c.put("remark", remark);
        c.put("cancelTime", time(0));
        c.put("robTime", o.zrobtime);
        state.cancels.add(c);
    }

    /** 按子订单 zorderid 或合并订单 mergeid 找订单 */
    private Order orderOf(String id) {
        for (Order o : state.orders) {
            if (!o.mergeid.isEmpty() && o.mergeid.equals(id)) {
                return o;
            }
            for (SubOrder s : o.sunorderlist) {
                if (s.zorderid.equals(id)) {
                    return o;
                }
            }
        }
        return null;
    }

    private static long parseTime(String t) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    /** 商品图片 (stubs/backend/pic 下的 png) */
    private void handlePic(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/pic/".length());
        InputStream in = name.matches("\\w+\\.png") ? Backend.class.getResourceAsStream("/backend/pic/" + name) : null;
        if (in == null) {
            send(ex, 404, "text/plain;charset=UTF-8", "图片不存在".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            send(ex, 200, "image/png", readAll(in));
        } finally {
            in.close();
        }
    }

    // ---------------------------------------------------------------- 页面与安装包

    private void handleFile(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/file/".length());
        InputStream in = name.contains("/") || !name.matches(".+\\.html?")
                ? null : Backend.class.getResourceAsStream("/backend/" + name);
        if (in == null) {
            send(ex, 404, "text/plain;charset=UTF-8", "页面不存在".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] data;
        try {
            data = readAll(in);
        } finally {
            in.close();
        }
        send(ex, 200, "text/html;charset=UTF-8", data);
    }

    private void handleApk(HttpExchange ex) throws IOException {
        if (state.version.url != null && ex.getRequestURI().getPath().equals(state.version.url)) {
            if (state.version.file != null) {
                ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=" + state.version.file);
            }
            send(ex, 200, "application/vnd.android.package-archive", apk);
        } else {
            send(ex, 404, "text/plain;charset=UTF-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** 一个最小的安装包: 只含一个 AndroidManifest.xml 条目的 zip */
    private static byte[] buildApk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write("<manifest package=\"cn.com.e.crowdsourcing\"/>".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- 工具

    private Courier courierByPhone(String phone) {
        for (Courier c : state.couriers) {
            if (c.phone.equals(phone)) {
                return c;
            }
        }
        return null;
    }

    private static Map<String, String> result(String code, String desc) {
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("resultcode", code);
        answer.put("resultdesc", desc);
        return answer;
    }

    /** 比较点分版本号, 如 "1.0" 与 "0.9"; 缺少的段按 0 计 */
    static int compareVersion(String a, String b) {
        String[] x = (a == null ? "" : a).split("\\."), y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Long.compare(number(i < x.length ? x[i] : ""), number(i < y.length ? y[i] : ""));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static long number(String s) {
        String digits = s.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    static String time(int minutesFromNow) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + minutesFromNow * 60000L));
    }

    private static String query(HttpExchange ex, String key) throws IOException {
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0 && pair.substring(0, i).equals(key)) {
                    return URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                }
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
        ex.close();
    }
}
