/*
 * Screen with one button that starts a location fix and then sends a signed userlogin request,
 * showing a loading dialog while the request runs. The location callback ignores its result, so
 * the request neither waits for the position nor uses it. On success the response map is only
 * written to the log.
 */
package cn.com.e.crowdsourcing.frament;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import cn.com.brisarex.community.platform.bd.sdk.LocResultBean;
import cn.com.brisarex.community.platform.bd.sdk.MEBDLocationManager;
import cn.com.brisarex.community.platform.callback.LocationCallBack;
import cn.com.brisarex.community.platform.callback.ResultCallBack;
import cn.com.brisarex.community.platform.fragment.BaseCommonFrament;
import cn.com.brisarex.community.platform.network.MERequest;
import cn.com.brisarex.community.platform.network.MEResponse;
import cn.com.brisarex.community.platform.params.GlobalParams;
import cn.com.brisarex.community.platform.uitl.SignUtil;
import cn.com.brisarex.community.platform.uitl.SpUtils;
import cn.com.e.crowdsourcing.R;

import java.util.Map;
import java.util.TreeMap;

public class TodayFragment extends BaseCommonFrament {
	
	@Override
	public Integer createView() {
		return R.layout.frag_today;
	}

	@Override
	public void init() {
		findView();
	}

	private void findView(){
		// btnLayout must exist in frag_today, otherwise findViewById returns null and the listener
		// registration throws.
		Button btn = (Button)view.findViewById(R.id.btnLayout);
		btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View clickedView) {
				MEBDLocationManager meBDLocationManager=MEBDLocationManager.getInstance();
				meBDLocationManager.startLocation(getActivity());
				meBDLocationManager.reloadLocation(new LocationCallBack() {
					
					@Override
					public void callBackLocation(LocResultBean bdLocation) {
						
					}
					
					@Override
					public int scanTimer() {
						return 0;
					}
				});
				// TreeMap keeps keys sorted, so both maps always iterate username before userpass
				// when SignUtil.toBody builds the body.
				Map<String, String> encryptList=new TreeMap<String, String>();
				encryptList.put("username", "11");
				encryptList.put("userpass", "11");
				
				// This map holds the same pairs as encryptList, and toBody receives both together
				// with the interface code.
				Map<String, String> sinList=new TreeMap<String, String>();
				sinList.put("username", "11");
				sinList.put("userpass", "11");
				
				GlobalParams globalParams=new GlobalParams();
				globalParams.interfacecode="userlogin";
				String body=SignUtil.toBody(encryptList, sinList, globalParams);
				// The URL is the stored request base with the interface code appended; tradeId is
				// sent empty.
				String url=SpUtils.getRequestUrl()+"&interfacecode="+globalParams.interfacecode+"&tradeId=";
				MERequest request=new MERequest(url, body);
				
				request.post(new ResultCallBack() {
					
					@Override
					public void onSuccess(MEResponse meResponse) {
						Log.i("TodayFragment","++++:"+meResponse.resultMap);
					}
					
					@Override
					public void onStart() {
						// onStart shows the dialog and onComplete dismisses it, so the dialog
						// covers the whole request whatever its outcome.
						showLoadingDialog("加载中");
					}
					
					@Override
					public void onFailure(MEResponse meResponse) {
						
					}
					
					@Override
					public void onComplete() {
						dismissLoadingDialog();
					}
				});
			}
		});
	}

	
}
