/*
 * 替身: 应用的两个后台服务器 ("yw" 与 "order") 无法获得, 这里是它们的本地替身。
 * 一个 com.sun.net.httpserver 服务同时充当两者 (应用把 SpUtils.ywUrl 与 orderUrl 都指向 127.0.0.1:<port>),
 * 状态放在内存里, 启动时从 seed.json (classpath /backend/seed.json) 读入; 短信验证码不发出, 放在 outbox 里。
 * 不校验 sign。
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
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
        /** 取消记录 (cancelorder 追加) */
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
            case "usermodify":
                return usermodify(req);
            case "jobSummary":
                return jobSummary(req);
            case "queryCancelOrders":
                return queryCancelOrders(req);
            case "queryOrderRecordInfo":
                return queryOrderRecordInfo(req);
            default:
                return result("1", "未知接口");
        }
    }

    /** 版本检查 */
    private Map<String, String> checkversion(Map<String, String> req) {
        Map<String, String> answer = result("0", "查询成功");
        Version v = state.version;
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
        int count = 0;
        double revenue = 0;
        for (Order o : state.orders) {
            for (SubOrder s : o.sunorderlist) {
                if (userid.equals(o.owner) && "10".equals(s.orderstatus)) {
                    count++;
                    revenue += Double.parseDouble(s.zincome);
                }
            }
        }
        Map<String, String> answer = result("0", "查询成功");
        answer.put("totalCompleteOrder", String.valueOf(count));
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
        for (Order o : state.orders) {
            if (userId == null || !userId.equals(o.owner)) {
                continue;
            }
            for (SubOrder s : o.sunorderlist) {
                if (!"10".equals(s.orderstatus)) {
                    continue;
                }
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
