/*
 * Carries a URL, a POST body and an optional timeout, and post runs it on an HttpAsyncTask that
 * reports to a ResultCallBack. onStart fires on the caller's thread before the task starts.
 */
package cn.com.brisarex.community.platform.network;

import android.os.Build;

import cn.com.brisarex.community.platform.asynctask.HttpAsyncTask;
import cn.com.brisarex.community.platform.callback.ResultCallBack;

import java.util.concurrent.Executors;

public class MERequest {
	public String url;
	public String body;
	public int timeout=0;

	public MERequest(String url, String body) {
		this.url = url;
		this.body = body;
	}
	public MERequest(String url, String body,int timeout) {
		this.url = url;
		this.body = body;
		this.timeout=timeout;
	}

	public void post(ResultCallBack rc) {
		if(rc!=null){
			rc.onStart();
		}
		HttpAsyncTask task=new HttpAsyncTask();
		task.setResultCallBack(rc);
		// Before Honeycomb, execute already runs tasks in parallel. From Honeycomb on it runs them
		// one at a time, so an explicit executor is passed to keep requests parallel.
		if(Build.VERSION.SDK_INT <Build.VERSION_CODES.HONEYCOMB){
			task.execute(this);
		}else{
			// A new cached thread pool is created for each post call.
			task.executeOnExecutor(Executors.newCachedThreadPool(),new MERequest[]{this});
		}
	}
	
}
