/*
 * Shows the details of one cancelled order, looked up by the "orderTrackId" extra in the launching
 * Intent. activityInit binds the views, attaches the back handler and then posts a
 * "queryOrderRecordInfo" request. A loading dialog covers the request. On a result code of "0" the
 * details container is made visible and initData fills the text views from the response JSON.
 * Otherwise the server's "resultdesc" is shown as a toast. changeTextViewColor colours the value
 * part of each "label：value" line.
 */
package cn.com.e.crowdsourcing.person;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.brisarex.community.platform.activity.CommonActivity;
import cn.com.brisarex.community.platform.callback.ResultCallBack;
import cn.com.brisarex.community.platform.network.MERequest;
import cn.com.brisarex.community.platform.network.MEResponse;
import cn.com.brisarex.community.platform.params.GlobalParams;
import cn.com.brisarex.community.platform.uitl.CommonUtil;
import cn.com.brisarex.community.platform.uitl.SignUtil;
import cn.com.brisarex.community.platform.uitl.SpUtils;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/** 取消订单详情
 * @ClassName: CancelOrderDetailActivity
 * @Description: 取消订单详情
 */
public class CancelOrderDetailActivity extends CommonActivity {

	/**
     * @instructions 标题返回按钮
     */
	private ImageView topButton;

	/**
     * @instructions 订单状态、取消原因、取消日期、抢单时间、取消时间、送达时间、订单号、取货地址、送货地址
     */
	private TextView orderStatusTv,cancelReasonTv,cancelDateTv,
			qiangTimeTv,cancelTimeTv,sdTimeTv,orderIdTv,takeAddrTv,
			sendAddrTv;

    /**
     * The system back key and the title back icon both just finish the activity; neither calls the
     * superclass handler.
     */
    @Override
    public void activityBackPressed() {
        finish();
    }

    @Override
    public Integer activityCreate() {
        //布局
        return R.layout.person_activity_cancel_order_detail;
    }

    @Override
    public void activityInit() {
    	// The views are found and the listener set before the request is sent, because the success
    	// callback writes straight into these fields.
    	topButton = (ImageView)findViewById(R.id.common_title_left_icon);
        initView();
        listener();
        requestCancelOrderDetail();
    }

    
    /** @Description 设置返回按钮监听事件
     * @return void
     */
    private void listener() {

    	//返回按钮监听事件
    	topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	finish();
            }
        });

    }

    /** @Description 找到子控件
     * @return void
     */
    private void initView() {
		orderStatusTv=(TextView)findViewById(R.id.cancel_order_detail_order_status_tv);
		cancelReasonTv=(TextView)findViewById(R.id.cancel_order_detail_refause_reason_tv);
		cancelDateTv=(TextView)findViewById(R.id.cancel_order_detail_refause_data_tv);
		qiangTimeTv=(TextView)findViewById(R.id.cancel_order_detail_hope_send_time_tv);
		cancelTimeTv=(TextView)findViewById(R.id.cancel_order_detail_qh_time_tv);
		sdTimeTv=(TextView)findViewById(R.id.cancel_order_detail_sended_time_tv);
		orderIdTv=(TextView)findViewById(R.id.cancel_order_detail_orderid_tv);
		takeAddrTv=(TextView)findViewById(R.id.cancel_order_take_addr_tv);
		sendAddrTv=(TextView)findViewById(R.id.cancel_order_send_addr_tv);
    }


    
    /**
     * 改变部分文字的颜色
     *
     */
    private SpannableStringBuilder changeTextViewColor(String textValue,
                                                       int color, int startIndex, int endIndex) {
        // The colour applies to characters startIndex (inclusive) to endIndex (exclusive). For
        // "订单号：123" with start 4 and end 7, only "123" is coloured and the label keeps the
        // TextView's own colour.
        SpannableStringBuilder spannable = new SpannableStringBuilder(
                textValue);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text later inserted at either edge.
        spannable.setSpan(colorSpan, startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
    
    /**
     * Any exception stops filling at that point, for example JSONObject.getString on a missing
     * key. Views already set keep their new text and the rest keep their layout text.
     */
    private void initData(JSONObject result){
        try {

            // Splits the size string on "X" and takes a third of the second part with integer
            // division. If the string were "720X1280", each of the three time columns and their
            // headers would be 1280 / 3 = 426 px wide.
            int columnWidth = Integer.valueOf(CommonUtil.getSize(this).split("X")[1]) / 3;
            qiangTimeTv.setWidth(columnWidth);
            cancelTimeTv.setWidth(columnWidth);
            sdTimeTv.setWidth(columnWidth);
            ((TextView)findViewById(R.id.main_order_detail_hope_send_time_tip_tv)).setWidth(columnWidth);
            ((TextView)findViewById(R.id.main_order_detail_qh_time_tip_tv)).setWidth(columnWidth);
            ((TextView)findViewById(R.id.main_order_detail_send_time_tip_tv)).setWidth(columnWidth);
            
            // "订单状态：" is 5 characters and the whole string is 8, so the red span covers the
            // 3-character status word.
            orderStatusTv.setText(changeTextViewColor("订单状态：已取消", Color.parseColor("#FF3C3D"), 5, "订单状态：已完成".length()));
            // The 5-character label is followed by the server remark, and the grey span runs from
            // index 5 to the end so only the remark is grey.
            String cancelReasonStr = "取消原因："+result.getString("remark");
            cancelReasonTv.setText(changeTextViewColor(cancelReasonStr,
					Color.parseColor("#666666"), 5, cancelReasonStr.length()));
            // Only the first ten characters of cancelTime are shown. A shorter value is shown
            // whole.
            String cancelTime = result.getString("cancelTime");
            String cancelDataStr = "取消日期："+cancelTime.substring(0,Math.min(10, cancelTime.length()));
            cancelDateTv.setText(changeTextViewColor(cancelDataStr,
					Color.parseColor("#666666"), 5, cancelDataStr.length()));
            // An empty robTime or cancelTime shows the "--:--" placeholder; a non-empty one is
            // reformatted by CommonUtil.getDateOfStr.
            qiangTimeTv.setText(TextUtils.isEmpty(result.getString("robTime"))?"--:--":CommonUtil.getDateOfStr(result.getString("robTime")));
            cancelTimeTv.setText(TextUtils.isEmpty(result.getString("cancelTime"))?"--:--":CommonUtil.getDateOfStr(result.getString("cancelTime")));
            // The delivery-time column always shows the placeholder here, whatever the response
            // holds.
            sdTimeTv.setText("--:--");
            String orderIdStr = "订单号："+result.getString("orderId");
            // The label "订单号：" is 4 characters, so colouring starts at index 4.
            orderIdTv.setText(changeTextViewColor(orderIdStr,
					Color.parseColor("#666666"), 4,orderIdStr.length()));
			takeAddrTv.setText(result.getString("shopaddr"));
			sendAddrTv.setText(result.getString("address"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String titleString() {
    	//标题
        return getString(R.string.str_order_detail);
    }
    
    
    /** @Description 发送接口请求，查询取消订单详情
     * @throws
     */
    private void requestCancelOrderDetail(){
        // A TreeMap hands the parameters to SignUtil.toBody in ascending key order.
        Map<String,String> encryptMap = new TreeMap<String, String>();

		// The caller must put "orderTrackId" in the Intent; without it the map holds a null value
		// for that key.
		encryptMap.put("orderTrackId",getIntent().getStringExtra("orderTrackId"));
        GlobalParams gParams = new GlobalParams();
        gParams.interfacecode = "queryOrderRecordInfo";
        String orderRequestParam = SignUtil.toBody(encryptMap,encryptMap,gParams,this);
        // The interface code is repeated in the query string, and tradeId is sent with an empty
        // value.
        String url = SpUtils.getOrderRequestUrl()+"&interfacecode="+ gParams.interfacecode+"&tradeId=";
        new MERequest(url,orderRequestParam).post(new ResultCallBack() {
            @Override
            public void onStart() {
                showLoadingDialog(getString(R.string.str_request_loading));
            }

            @Override
            public void onSuccess(MEResponse meResponse) {
                try {
                    String response = meResponse.resultMap.get("responseString");
                    JSONObject jsonObject = new JSONObject(response);
                    // Only "0" counts as success. Any other code shows the server's description
                    // and leaves the details container as it was.
                    if (jsonObject.getString("resultcode").equals("0")) {
                        findViewById(R.id.cancel_order_detail_ll).setVisibility(View.VISIBLE);
                        initData(jsonObject);
                    } else {
                        showToast(jsonObject.getString("resultdesc"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A transport failure shows no message; the loading dialog is closed in onComplete.
            @Override
            public void onFailure(MEResponse meResponse) {

            }

            @Override
            public void onComplete() {
                dismissDialog();
            }
        });
    }
}
