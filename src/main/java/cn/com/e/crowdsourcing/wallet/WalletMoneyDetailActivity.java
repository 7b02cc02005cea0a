/*
 * Shows the details of one wallet transaction. init takes the "orderid" extra and requests it with
 * walletsinglesearch. A successful non-null result is stored in bean. initOrderInfo then fills the
 * amount, description and time, and hands the trade type to initOrderView. initOrderView chooses
 * which of the three optional rows and the failure row to show, plus the title, subtitle and icon.
 * For top-ups and withdrawals this choice also depends on the status "0", "1" or "2". The root
 * layout is made visible only after all of this is filled.
 */
package cn.com.e.crowdsourcing.wallet;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.brisarex.community.platform.callback.ModelCallBack;
import cn.com.e.crowdsourcing.wallet.api.ApiConfig;
import cn.com.e.crowdsourcing.wallet.bean.WalletOrderDetailBean;
import cn.com.e.crowdsourcing.wallet.utils.Constant.TradeType;

public class WalletMoneyDetailActivity extends CommonWalletActivity {
	
	private TextView tv_detail_title;
	
	private TextView tv_detail_subtitle;
	
	private TextView tv_detail_money;
	
	/**交易类型**/
	private TextView tv_detail_trade_type;
	
	/**交易状态**/
	private TextView tv_detail_trade_state;
	
	/**交易时间**/
	private TextView tv_detail_trade_time;
	
	private LinearLayout ll_detail_trade_type1;
	private LinearLayout ll_detail_trade_type2;
	private LinearLayout ll_detail_trade_type3;
	
	private LinearLayout ll_detail_trade_fail_reason;//订单失败后，失败原因
	
	private TextView tv_detail_trade_type1_left;
	private TextView tv_detail_trade_type2_left;
	private TextView tv_detail_trade_type3_left;
	
	private TextView tv_detail_trade_type1_right;
	private TextView tv_detail_trade_type2_right;
	private TextView tv_detail_trade_type3_right;
	
	private TextView tv_detail_trade_fail_left;//失败左侧
	private TextView tv_detail_trade_fail_right;//失败 右侧
	
	/**
	 * Set only from a non-null server result. initOrderView and initOrderInfo read it without a
	 * null check, so they must run only after it is assigned.
	 */
	private WalletOrderDetailBean bean;
	
	private String orderId;
	@Override
	public void init() {
		super.init();
		if (null==getIntent()||!getIntent().hasExtra("orderid")) {
			//未传入OrderId参数
			
		}else{
			orderId=getIntent().getStringExtra("orderid");
			if (TextUtils.isEmpty(orderId)) {
				//OrderId 为空
				finish();
			}
		}
		//请求订单详情
		queryOrderDetail(orderId);
	}

	/**
	 * 根据订单类型，显示相应信息
	 * @param type
	 */
	private void initOrderView(String type) {
		// A default icon is set first, and each branch overrides it. A type that matches no
		// branch, or a top-up or withdrawal with a status other than 0, 1 or 2, keeps this icon,
		// and its rows keep their layout visibility.
		setTitleIcon(R.drawable.wallet_money);
		// This runs after initOrderInfo, so it replaces the desc text placed in
		// tv_detail_trade_state with the list title.
		setText(tv_detail_trade_state, bean.getListTitle());
		// Settlement, refund, thaw and reward share one display: only row 1, holding the order id,
		// with income labels.
		if (TradeType.SETTLEMENT.equals(type)||TradeType.REFUND.equals(type)||TradeType.THAW.equals(type)||TradeType.REWARD.equals(type)) {
			ll_detail_trade_type1.setVisibility(View.VISIBLE);
			
			//交易单号
			setText(tv_detail_trade_type1_left, "交易单号:");
			setText(tv_detail_trade_type1_right, bean.getOrderId());
			
			setText(tv_detail_subtitle,"收入金额:");
			setText(tv_detail_title,"收入资金");
			setTitleIcon(R.drawable.money_forzen);
		}else if (TradeType.DEDUCTIONS.equals(type)) {//扣除货款
			// Deductions show the order id in row 1 and a fixed explanation in row 3. They reuse
			// the frozen-amount subtitle.
			ll_detail_trade_type1.setVisibility(View.VISIBLE);
			ll_detail_trade_type3.setVisibility(View.VISIBLE);
			
			//交易单号
			setText(tv_detail_trade_type1_left, "交易单号:");
			setText(tv_detail_trade_type1_right, bean.getOrderId());
			
			setText(tv_detail_trade_type3_left, "交易说明:");
			setText(tv_detail_trade_type3_right, "货到付款等需要向用户收取现金的订单需要减去收取的现金货款");
			
			setText(tv_detail_title,"扣除货款");
			setText(tv_detail_subtitle,"冻结金额:");
			setTitleIcon(R.drawable.wallet_money);
		}else if (TradeType.TOPUP.equals(type)) {//充值
			//判断status订单状态：0为充值成功，1为充值中，2为充值失败
			if("0".equals(bean.getStatus())){
				// Top-up status 0: row 1 shows the pay channel translated by getTradeChanel, and
				// row 2 shows the order id.
				ll_detail_trade_type1.setVisibility(View.VISIBLE);
				ll_detail_trade_type2.setVisibility(View.VISIBLE);
				
				//充值方式
				setText(tv_detail_trade_type1_left, "充值方式:");
				setText(tv_detail_trade_type1_right, getTradeChanel(bean.getPayChannel()));
				
				//交易单号
				setText(tv_detail_trade_type2_left,"交易单号:" );
				setText(tv_detail_trade_type2_right,bean.getOrderId());
				
				setText(tv_detail_title,"支付成功");
				setText(tv_detail_subtitle,"充值金额:");
				setTitleIcon(R.drawable.pay_success);
			}else if("2".equals(bean.getStatus())){//2 为充值失败
				// Status 2 shows the same two rows as success and also opens the failure row,
				// which is filled from reasondesc.
				ll_detail_trade_type1.setVisibility(View.VISIBLE);
				ll_detail_trade_type2.setVisibility(View.VISIBLE);
				ll_detail_trade_fail_reason.setVisibility(View.VISIBLE);
				
				//充值方式
				setText(tv_detail_trade_type1_left, "充值方式:");
				setText(tv_detail_trade_type1_right, getTradeChanel(bean.getPayChannel()));
				//交易单号
				setText(tv_detail_trade_type2_left, "交易单号:");
				setText(tv_detail_trade_type2_right,bean.getOrderId());
				
				
				setText(tv_detail_trade_fail_left,"失败原因:");
				setText(tv_detail_trade_fail_right,bean.getReasondesc());
				
				setText(tv_detail_title,"支付失败");
				setText(tv_detail_subtitle,"充值金额:");
				setTitleIcon(R.drawable.pay_fail);
			}else if("1".equals(bean.getStatus())){
				ll_detail_trade_type1.setVisibility(View.VISIBLE);//充值方式
				ll_detail_trade_type2.setVisibility(View.VISIBLE);//交易单号
				
				setText(tv_detail_trade_type1_left, "充值方式:");
				setText(tv_detail_trade_type1_right, getTradeChanel(bean.getPayChannel()));
				
				setText(tv_detail_trade_type2_left, "交易单号:");
				setText(tv_detail_trade_type2_right,bean.getOrderId());
				
				
				setText(tv_detail_title,"支付中");
				setText(tv_detail_subtitle,"充值金额:");
				// The pending state reuses the success icon. Only the title text tells it apart
				// from status 0.
				setTitleIcon(R.drawable.pay_success);
			}
			
		}else if (TradeType.WITHDRAWAL.equals(type)) {//提现
			// Withdrawals follow the same three-status layout as top-ups, but row 1 shows the bank
			// name instead of the pay channel.
			if("0".equals(bean.getStatus())){
				ll_detail_trade_type1.setVisibility(View.VISIBLE);//提现银行
				ll_detail_trade_type2.setVisibility(View.VISIBLE);//交易订单
				
				//提现银行
				setText(tv_detail_trade_type1_left, "提现银行:");
				setText(tv_detail_trade_type1_right, bean.getBankName());
				
				//交易单号
				setText(tv_detail_trade_type2_left,"交易单号:" );
				setText(tv_detail_trade_type2_right,bean.getOrderId());
				
				setText(tv_detail_title,"提现成功");
				setText(tv_detail_subtitle,"提现金额:");
				setTitleIcon(R.drawable.pay_success);
			}else if("2".equals(bean.getStatus())){
				ll_detail_trade_type1.setVisibility(View.VISIBLE);//提现银行
				ll_detail_trade_type2.setVisibility(View.VISIBLE);//交易单号
				ll_detail_trade_fail_reason.setVisibility(View.VISIBLE);//失败原因
				
				setText(tv_detail_trade_type1_left, "提现银行:");
				setText(tv_detail_trade_type1_right, bean.getBankName());
				
				setText(tv_detail_trade_type2_left, "交易单号:");
				setText(tv_detail_trade_type2_right,bean.getOrderId());
				
				setText(tv_detail_trade_fail_left,"失败原因:");
				setText(tv_detail_trade_fail_right,bean.getReasondesc());
				
				setText(tv_detail_title,"提现失败");
				setText(tv_detail_subtitle,"提现金额:");
				setTitleIcon(R.drawable.pay_fail);
			}else if("1".equals(bean.getStatus())){
				ll_detail_trade_type1.setVisibility(View.VISIBLE);//提现银行
				ll_detail_trade_type2.setVisibility(View.VISIBLE);//交易单号
				
				setText(tv_detail_trade_type1_left, "提现银行:");
				setText(tv_detail_trade_type1_right, bean.getBankName());
				
				setText(tv_detail_trade_type2_left, "交易单号:");
				setText(tv_detail_trade_type2_right,bean.getOrderId());
				
				
				setText(tv_detail_title,"提现中");
				setText(tv_detail_subtitle,"提现金额:");
				setTitleIcon(R.drawable.pay_success);
			}
		}else if (TradeType.FREEZE.equals(type)) {//冻结资金
			// Frozen funds use the same rows and explanation text as deductions, with a different
			// title.
			ll_detail_trade_type1.setVisibility(View.VISIBLE);
			ll_detail_trade_type3.setVisibility(View.VISIBLE);
			
			//交易单号
			setText(tv_detail_trade_type1_left, "交易单号:");
			setText(tv_detail_trade_type1_right, bean.getOrderId());
			
			setText(tv_detail_trade_type3_left, "交易说明:");
			setText(tv_detail_trade_type3_right, "货到付款等需要向用户收取现金的订单需要减去收取的现金货款");
			
			setText(tv_detail_subtitle,"冻结金额:");
			setText(tv_detail_title,"冻结资金");
			setTitleIcon(R.drawable.wallet_money);
		}else if (TradeType.PUNISHMENT.equals(type)) {//扣除罚款
			// Penalties put the reason in row 2 from reasondesc, not in the failure row.
			ll_detail_trade_type1.setVisibility(View.VISIBLE);
			ll_detail_trade_type2.setVisibility(View.VISIBLE);
			
			setText(tv_detail_trade_type1_left, "交易单号:");
			setText(tv_detail_trade_type1_right, bean.getOrderId());
			
			setText(tv_detail_trade_type2_left, "扣款原因:");
			setText(tv_detail_trade_type2_right, bean.getReasondesc());
			
			setText(tv_detail_subtitle,"罚款金额:");
			setText(tv_detail_title,"扣除罚款");
			setTitleIcon(R.drawable.wallet_money);
		}
	}

	/**
	 * setCompoundDrawables draws with the drawable's existing bounds. The bounds are set to the
	 * drawable's minimum size first, otherwise it may be drawn at zero size. The icon goes on the
	 * title's left side.
	 */
	private void setTitleIcon(int resID){
		Drawable drawable = getResources().getDrawable(resID);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv_detail_title.setCompoundDrawables(drawable, null, null, null);
	}
	
	/**
	 * Maps channel codes 0, 1 and 2 to their Chinese labels. Any other value, including null,
	 * gives an empty string.
	 */
	private String getTradeChanel(String channel){
		if ("0".equals(channel)) {
			return "微信支付";
		}else if ("1".equals(channel)) {
			return "支付宝支付";
		}else if ("2".equals(channel)) {
			return "银联";
		}
		return "";
	}
	@Override
	public boolean setBackImage() {
		return true;
	}

	/**
	 * The loading dialog opens in onStart and closes in onComplete for every outcome. A null model
	 * leaves bean unset and the root hidden, and a failure only shows a toast.
	 */
	private void queryOrderDetail(String orderId){
		ApiConfig.walletsinglesearch(orderId, new ModelCallBack<WalletOrderDetailBean>() {

			@Override
			public void onStart() {
				showLoadingDialog(getString(R.string.loading_str));
			}

			@Override
			public void onComplete() {
				dismissDialog();
			}

			@Override
			public void onSuccess(WalletOrderDetailBean model) {
				if (null!=model) {
					bean=model;
					//更新View
					initOrderInfo();
				}
			}

			@Override
			public void onFail(String resultcode, String resultdesc) {
				showToast(resultdesc);
			}
		});
	}
	
	private void initOrderInfo(){
		// Prefixes the amount with the fullwidth currency sign U+FFE5. For example, money "12.50"
		// shows as ￥12.50.
		setText(tv_detail_money, "\uffe5"+bean.getMoney());
		setText(tv_detail_trade_type, bean.getDesc());
		setText(tv_detail_trade_state, bean.getDesc());
		setText(tv_detail_trade_time, bean.getTradeTime());
		initOrderView(bean.getType());
		// The root is shown last, so a half-filled layout is never visible.
		findViewById(R.id.ll_root).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Ignores a null view, and writes "" for null or empty text, so a missing field never leaves
	 * stale text behind.
	 */
	private void setText(TextView tv,String str){
		if (null!=tv) {
			if (TextUtils.isEmpty(str)) {
				tv.setText("");
			}else{
				tv.setText(str);
			}
		}
	}
	
	@Override
	public Integer activityCreate() {
		return R.layout.activity_wallet_crash_detail;
	}

	@Override
	public String titleString() {
		return getString(R.string.str_crash_detail_title);
	}

	@Override
	public void initViewId() {
		tv_detail_title = (TextView) findViewById(R.id.tv_detail_title);
		tv_detail_subtitle = (TextView) findViewById(R.id.tv_detail_subtitle);
		tv_detail_money = (TextView) findViewById(R.id.tv_detail_money);
		tv_detail_trade_type = (TextView) findViewById(R.id.tv_detail_trade_type);
		tv_detail_trade_state = (TextView) findViewById(R.id.tv_detail_trade_state);
		tv_detail_trade_time = (TextView) findViewById(R.id.tv_detail_trade_time);
		ll_detail_trade_type1 = (LinearLayout) findViewById(R.id.ll_detail_trade_type1);
		ll_detail_trade_type2 = (LinearLayout) findViewById(R.id.ll_detail_trade_type2);
		ll_detail_trade_type3 = (LinearLayout) findViewById(R.id.ll_detail_trade_type3);
		
		ll_detail_trade_fail_reason = (LinearLayout) findViewById(R.id.ll_detail_trade_fail_reason);
		tv_detail_trade_type1_left = (TextView) findViewById(R.id.tv_detail_trade_type1_left);
		tv_detail_trade_type2_left = (TextView) findViewById(R.id.tv_detail_trade_type2_left);
		tv_detail_trade_type3_left = (TextView) findViewById(R.id.tv_detail_trade_type3_left);
		
		tv_detail_trade_type1_right = (TextView) findViewById(R.id.tv_detail_trade_type1_right);
		tv_detail_trade_type2_right = (TextView) findViewById(R.id.tv_detail_trade_type2_right);
		tv_detail_trade_type3_right = (TextView) findViewById(R.id.tv_detail_trade_type3_right);
		
		tv_detail_trade_fail_left = (TextView) findViewById(R.id.tv_detail_trade_fail_left);
		tv_detail_trade_fail_right = (TextView) findViewById(R.id.tv_detail_trade_fail_right);
	}

}
