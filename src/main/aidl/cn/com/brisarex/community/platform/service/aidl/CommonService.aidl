package cn.com.brisarex.community.platform.service.aidl;

interface CommonService {
    Map requestServer(String url, String method, String data, int timeout);
}
