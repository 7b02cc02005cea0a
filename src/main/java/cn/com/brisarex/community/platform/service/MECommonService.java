/*
 * Bound service whose binder implements the CommonService AIDL interface. It passes each request
 * straight to the HttpClientUtils singleton and returns that Map result. One stub is made per
 * service instance and given to every client in onBind().
 */
package cn.com.brisarex.community.platform.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.com.brisarex.community.platform.network.HttpClientUtils;
import cn.com.brisarex.community.platform.service.aidl.CommonService;

import java.util.Map;

/**
 * 后台服务：绑定后把请求交给HttpClientUtils发送
 */
public class MECommonService extends Service {

    private final CommonService.Stub binder = new CommonService.Stub() {
        @Override
        public Map requestServer(String url, String method, String data, int timeout) {
            return HttpClientUtils.getInstance().requestServer(url, method, data, timeout);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
