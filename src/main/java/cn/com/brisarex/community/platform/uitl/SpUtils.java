/*
 * Keeps per-user session and account values as strings in one shared-preference store and builds
 * the server URLs the app calls. Each setter and getter pair writes and reads the same SpKey
 * entry, getters return an empty string when nothing is stored, and clear wipes the store at once.
 * URLs are rebuilt from the mutable host fields on every call, while the crash directory is fixed
 * when the class loads.
 */
package cn.com.brisarex.community.platform.uitl;

import android.os.Environment;

public final class SpUtils {
    /**
     * Storage key names for the shared store; a constant's name and its stored key text do not
     * always match, so reads and writes should go through these constants.
     */
    public interface SpKey {
        //userid
        String MAIN_USER_ID = "userid";
        //userloginid
        String MAIN_USER_LOGIN_ID = "userloginid";
        //zoneid
        String MAIN_ZONE_ID = "zoneid";
        //realauth
        String MAIN_REAL_AUTH = "realauth";
        //usertype
        String MAIN_USER_TYPE = "usertype";
        //healthstatus
        String MAIN_HEALTH_STATUS = "healthstatus";
        //workstatus
        String MAIN_WORK_STATUS = "workstatus";
        //exam
        String MAIN_EXAM_STATUS = "exam";
        //walletId
        String MAIN_WALLET_ID = "walletId";
        //realname
        String MAIN_REAL_NAME = "realname";
        //auditStatus
        String MAIN_AUDIT_STATUS = "auditStatus";
        //auditRemark
        String MAIN_AUDIT_FAIL_RESULT = "auditRemark";
        //statusheight
        String STATUS_HEIGHT = "statusheight";

        /**
         * Order statistics keys; their values are saved and returned as strings and never parsed
         * here.
         */
        String MAIN_OUTSTANDING_AMOUNT = "outstandingAmount";
        String MAIN_TOTAL_REVENUE = "totalRevenue";
        String MAIN_TOTALCOMPLETE_ORDER = "totalCompleteOrder";
    }

    /**
     * Hosts without scheme or path; being public and non-final they can be reassigned, and every
     * URL getter reads them at call time.
     */
    public static String ywUrl = "api-one.example";
    public static String orderUrl = "api-two.example";

    /**
     * Single store shared by every accessor below, created when the class loads under the name
     * 19eSend.
     */
    private static SharePreferenceUtil spSend = SharePreferenceUtil.getInstance("19eSend");

    public static void setTotalCompleteOrder(String totalCompleteOrder) {
        // Overwrites any earlier value for this key.
        spSend.setString(SpKey.MAIN_TOTALCOMPLETE_ORDER, totalCompleteOrder);
    }

    public static String getTotalCompleteOrder() {
        // Returns an empty string, not null, when nothing was saved.
        return spSend.getString(SpKey.MAIN_TOTALCOMPLETE_ORDER, "");
    }

    public static void setTotalRevenue(String totalRevenue) {
        spSend.setString(SpKey.MAIN_TOTAL_REVENUE, totalRevenue);
    }

    public static String getTotalRevenue() {
        return spSend.getString(SpKey.MAIN_TOTAL_REVENUE,"");
    }

    public static void setOutstandAmount(String outstandingAmount) {
        // Setter and getter use the key outstandingAmount even though the method names say
        // OutstandAmount.
        spSend.setString(SpKey.MAIN_OUTSTANDING_AMOUNT, outstandingAmount);
    }

    public static String getOutstandAmount() {
        return spSend.getString(SpKey.MAIN_OUTSTANDING_AMOUNT,"");
    }

    //userid
    public static void setUserid(String userid) {
        spSend.setString(SpKey.MAIN_USER_ID, userid);
    }

    public static String getUserid() {
        // An empty string comes back both when nothing is stored and when an empty id was saved,
        // so callers cannot tell the two apart.
        return spSend.getString(SpKey.MAIN_USER_ID, "");
    }

    //userloginid
    public static void setUserLoginid(String userloginid) {
        spSend.setString(SpKey.MAIN_USER_LOGIN_ID, userloginid);
    }

    public static String getUserLoginid() {
        return spSend.getString(SpKey.MAIN_USER_LOGIN_ID, "");
    }

    //zoneid
    public static void setZoneid(String zoneId) {
        spSend.setString(SpKey.MAIN_ZONE_ID, zoneId);
    }

    public static String getZoneid() {
        return spSend.getString(SpKey.MAIN_ZONE_ID, "");
    }

    //realauth
    public static void setRealAuth(String realAuth){
        spSend.setString(SpKey.MAIN_REAL_AUTH, realAuth);
    }

    public static String getRealAuth(){
        return spSend.getString(SpKey.MAIN_REAL_AUTH, "");
    }

    //usertype
    public static void setUserType(String userType) {
        spSend.setString(SpKey.MAIN_USER_TYPE, userType);
    }

    public static String getUserType() {
        return spSend.getString(SpKey.MAIN_USER_TYPE, "");
    }

    //healthstatus
    public static void setHealthStatus(String healthStatus) {
        spSend.setString(SpKey.MAIN_HEALTH_STATUS, healthStatus);
    }

    public static String getHealthStatus() {
        return spSend.getString(SpKey.MAIN_HEALTH_STATUS, "");
    }

    //workstatus
    public static void setWorkStatus(String workStatus) {
        spSend.setString(SpKey.MAIN_WORK_STATUS, workStatus);
    }

    public static String getWorkStatus() {
        return spSend.getString(SpKey.MAIN_WORK_STATUS, "");
    }

    //exam
    public static void setExamStatus(String examStatus) {
        spSend.setString(SpKey.MAIN_EXAM_STATUS, examStatus);
    }

    public static String getExamStatus() {
        return spSend.getString(SpKey.MAIN_EXAM_STATUS, "");
    }

    //walletId
    public static void setWalletid(String walletId) {
        spSend.setString(SpKey.MAIN_WALLET_ID, walletId);
    }

    public static String getWalletid() {
        return spSend.getString(SpKey.MAIN_WALLET_ID, "");
    }

    //realname
    public static void setRealName(String realname) {
        spSend.setString(SpKey.MAIN_REAL_NAME, realname);
    }

    public static String getRealName() {
        return spSend.getString(SpKey.MAIN_REAL_NAME,"");
    }

    //auditStatus

    public static void setAuditStatus(String auditStatus) {
        spSend.setString(SpKey.MAIN_AUDIT_STATUS, auditStatus);
    }

    public static String getAuditStatus() {
        return spSend.getString(SpKey.MAIN_AUDIT_STATUS,"");
    }

    //auditRemark
    public static void setAuditRemark(String auditRemark) {
        // Saved under the key text auditRemark through MAIN_AUDIT_FAIL_RESULT, which is the same
        // entry getAuditRemark reads.
        spSend.setString(SpKey.MAIN_AUDIT_FAIL_RESULT, auditRemark);
    }

    public static String getAuditRemark() {
        return spSend.getString(SpKey.MAIN_AUDIT_FAIL_RESULT,"");
    }

    //statusheight
    public static void setStatusHeight(String statusHeight) {
        // Height is kept as text; callers convert it themselves.
        spSend.setString(SpKey.STATUS_HEIGHT, statusHeight);
    }

    public static String getStatusHeight() {
        return spSend.getString(SpKey.STATUS_HEIGHT,"");
    }

    /**
     * 获取数据访问地址
     */
    public static String getRequestUrl(){
        return "http://" + ywUrl + "/interfaceservlet?returntype=2";
    }

    public static String getOrderRequestUrl(){
        // Same path and query as getRequestUrl but on orderUrl, so order calls can point at a
        // different host.
        return "http://" + orderUrl + "/interfaceservlet?returntype=2";
    }

    public static String getloadImageUrl(){
        // Upload endpoint on the ywUrl host.
        return "http://" + ywUrl + "/servlet/FileUpLoadServlet";
    }

    public static String getRuleUrl(){
        // The static pages below are all served from ywUrl under /file/.
        return "http://" + ywUrl + "/file/gzsm.htm";
    }

    //服务协议
    public static String getServiceProtocolUrl(){
        return "http://" + ywUrl + "/file/hzxy.htm";
    }

    //在线考试
    public static String getOnlineExamUrl(){
        return "http://" + ywUrl + "/file/exam.html";
    }

    //考试资料
    public static String getExamBookUrl(){
        return "http://" + ywUrl + "/file/index.html";
    }

    //清除全部保存的
    public static void clear(){
        // Delegates to the shared store's clear, so every key above is affected together.
        spSend.clear();
    }

    /**
     *  Crash地址
     */
    public static final String crashPath=Environment.getExternalStorageDirectory().getPath()+"/19e/zhongbao/";
}
