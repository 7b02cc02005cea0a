/*
 * Shows a confirm dialog in one of two layouts, either one center button or a cancel and a confirm
 * button. The constructor flag picks the layout, and init inflates it into the window and binds
 * the description and button views. The chained setters then fill text and listeners, and a setter
 * whose button was never bound does nothing. A touch outside the dialog does not close it.
 */
package cn.com.e.crowdsourcing.wallet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.com.e.crowdsourcing.wallet.R;

public class TipDialog extends Dialog {

	private Context context;
	private TextView tv_desc;
	private Button btn_left, btn_center, btn_right;
	private View mOneBtnView;// 一个按钮
	private View mTwoBtnView;// 两个按钮时 view
	private boolean isOneButton = false;

	public TipDialog(Context context) {
		this(context, false);
	}

	public TipDialog(Context context, boolean isOneBtn) {
		super(context, R.style.CommonDialogStyle);
		this.context = context;
		this.isOneButton = isOneBtn;
		init(context);
	}

	private void init(Context context) {
		Window win = getWindow();
		if (isOneButton) {
			// Inflated layouts stay cached in their fields, so switching back to a mode reuses the
			// same view along with its earlier text.
			if (mOneBtnView == null) {
				mOneBtnView = LayoutInflater.from(context).inflate(
						R.layout.dialog_wallet_recharge_confirm, null);
			}
			tv_desc = (TextView) mOneBtnView.findViewById(R.id.contentTv);
			btn_center = (Button) mOneBtnView.findViewById(R.id.confirmBtn);
			win.setContentView(mOneBtnView);
		} else {

			if (mTwoBtnView == null) {
				mTwoBtnView = LayoutInflater.from(context).inflate(
						R.layout.dialog_wallet_recharge, null);
			}
			tv_desc = (TextView) mTwoBtnView.findViewById(R.id.contentTv);
			btn_left = (Button) mTwoBtnView.findViewById(R.id.cancelBtn);
			btn_right = (Button) mTwoBtnView.findViewById(R.id.confirmBtn);
			win.setContentView(mTwoBtnView);
		}

		setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams lp = win.getAttributes();
		// The 160 pixels are taken off the total width, e.g. a 1080-pixel-wide screen gives a
		// 920-pixel-wide dialog.
		int margin = 160;
		lp.width = context.getResources().getDisplayMetrics().widthPixels
				- margin;
		win.setAttributes(lp);
	}

	/**
	 * Closes the dialog first when it is already visible, then opens it again.
	 */
	public void showTipDialog() {
		if (isShowing())
			dismiss();
		show();
	}

	public TipDialog setDesc(String desc) {
		if (tv_desc != null) {
			tv_desc.setText(desc);
		}
		return this;
	}

	/**
	 * Re-runs init in the new mode and replaces the window content with the other layout. Text and
	 * listeners set on the old layout's views do not carry over, so call this before the other
	 * setters.
	 */
	public TipDialog setOneButton(boolean isOneButton) {
		this.isOneButton = isOneButton;
		init(context);
		return this;
	}

	public final void show() {
		super.show();
	}

	public TipDialog setLeftListener(View.OnClickListener listener) {
		if (btn_left != null)
			btn_left.setOnClickListener(listener);
		return this;
	}

	public TipDialog setRightListener(View.OnClickListener listener) {
		if (btn_right != null)
			btn_right.setOnClickListener(listener);
		return this;
	}

	public TipDialog setCenterListener(View.OnClickListener listener) {
		if (btn_center != null)
			btn_center.setOnClickListener(listener);
		return this;
	}

	public TipDialog setLeftText(String text) {
		if (btn_left != null)
			btn_left.setText(text);
		return this;
	}

	public TipDialog setCenterText(String text) {
		if (btn_center != null)
			btn_center.setText(text);
		return this;
	}

	public TipDialog setRightText(String text) {
		if (btn_right != null)
			btn_right.setText(text);
		return this;
	}
	
	

}
