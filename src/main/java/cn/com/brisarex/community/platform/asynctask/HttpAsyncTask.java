/*
 * Background task that sends one request through the bound remote service and reports the outcome
 * to a callback on the main thread. doInBackground posts the first request's url, body and timeout
 * and wraps the returned map in a response whose state is the numeric "code" entry; any exception
 * yields null. onPostExecute routes state 200 to onSuccess, anything else including null to
 * onFailure, then calls onComplete.
 */
package cn.com.brisarex.community.platform.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import cn.com.brisarex.community.platform.callback.ResultCallBack;
import cn.com.brisarex.community.platform.network.MERequest;
import cn.com.brisarex.community.platform.network.MEResponse;
import cn.com.brisarex.community.platform.service.MEServiceManager;
import cn.com.brisarex.community.platform.service.aidl.CommonService;

import java.util.Map;

public class HttpAsyncTask extends AsyncTask<MERequest, Object, MEResponse> {

    /**
     * Optional and read only in onPostExecute, so it must be set before execute; without it the
     * result is only logged.
     */
    private ResultCallBack resultCallBack;

    public void setResultCallBack(ResultCallBack resultCallBack) {
        this.resultCallBack = resultCallBack;
    }

    @Override
    protected MEResponse doInBackground(MERequest... params) {
        MERequest requestBean;
        try {
            if (params != null && params.length > 0) {
                requestBean = params[0];
                // If the service is null or the call fails, the exception lands in the catch below
                // and the task returns null.
                CommonService service = MEServiceManager.getInstance().getService();
                Map<String, String> resultMap = service
                        .requestServer(requestBean.url, "post",
                                requestBean.body,
                                requestBean.timeout);
                Log.i("HttpAsyncTask", "请求服务器地址" + requestBean.url + "\n" + "请求参数: "
                        + requestBean.body);
                MEResponse responseBean = new MEResponse();
                responseBean.resultMap = resultMap;
                // A code of "200" becomes state 200; a missing or non-numeric code throws
                // NumberFormatException and the task returns null.
                responseBean.state = Integer.parseInt(resultMap.get("code"));
                return responseBean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(MEResponse responseBean) {
        try {
            if (!isCancelled()) {
                cancel(true);
            }
            if (responseBean != null) {
                Log.i("HttpAsyncTask", "服务器返回的参数:  状态 :state= " + responseBean.state
                        + "  详细信息   responseString = " + responseBean.resultMap
                        .get("responseString"));
            } else {
                Log.i("HttpAsyncTask", "框架处理异常 responseBean = null");
            }
            if (resultCallBack != null) {
                if (responseBean != null) {
                    // Only exactly 200 counts as success; 201 or 500, for example, goes to
                    // onFailure with the full response map.
                    if (200 == responseBean.state) {
                        resultCallBack.onSuccess(responseBean);
                    } else {
                        resultCallBack.onFailure(responseBean);
                    }
                } else {
                    // onFailure receives null here, so implementations must handle a null
                    // response.
                    resultCallBack.onFailure(responseBean);
                }
                resultCallBack.onComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
