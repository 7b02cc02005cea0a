package cn.com.brisarex.community.platform.params;

/**
 * 请求参数免传
 *
 */
public class GlobalParams {
    // appid
    public String appid = "19e";
    // systemid
    public String systemid = "JY201";
    // 返回类型
    public String returntype = "2";
    // 接口版本号
    public String version = "1.0";
    // 终端类型
    public String terminaltype = "android";
    // 接口编码
    public String interfacecode = "";
    // 设备号
    public String devno = "";
    // 客户端版本
    public String clientversion = "";
}
