/*
 * Dialog for refusing an order. It offers two fixed reasons and an optional remark. The reason
 * rows work as a pair in which the last click wins, and its text is kept in reasonStr. Cancel and
 * confirm both dismiss the dialog and then call the registered listener. Confirm passes the chosen
 * reason, with the trimmed remark appended when there is one. The listener is optional.
 */
package cn.com.e.crowdsourcing.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.e.crowdsourcing.R;

/**
 * 拒绝订单原因dialog
 * <p/>
 */
public class RefuseOrderCustomDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    private View dialogReasonOneLl;
    private ImageView dialogReasonOneImage;
    private View dialogReasonTwoLl;
    private ImageView dialogReasonTwoImage;

    private Button dialogCancelBtn;
    private Button dialogConfirmBtn;

    private EditText dialogRemarkEt;

    public RefuseOrderCustomDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        mContext = context;
        initWedgits();
        addListener();
    }

    private void initWedgits() {
        // The display width becomes the content view's width below, so the dialog spans the screen
        // width while its height wraps the layout.
        int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        View custorView = LayoutInflater.from(mContext).inflate(R.layout.main_refuse_order_dialog, null);

        dialogReasonOneLl = custorView.findViewById(R.id.main_refuse_dialog_reason_one_ll);
        dialogReasonTwoLl = custorView.findViewById(R.id.main_refuse_dialog_reason_two_ll);

        dialogReasonOneImage = (ImageView) custorView.findViewById(R.id.main_refuse_dialog_reason_one_image);
        dialogReasonTwoImage = (ImageView) custorView.findViewById(R.id.main_refuse_dialog_reason_two_image);

        dialogCancelBtn = (Button) custorView.findViewById(R.id.main_refuse_dialog_cancel_btn);
        dialogConfirmBtn = (Button) custorView.findViewById(R.id.main_refuse_dialog_confirm_btn);

        dialogRemarkEt = (EditText) custorView.findViewById(R.id.main_refuse_dialog_remark_tv);

        // The back key closes the dialog; a touch outside does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        setContentView(custorView, params);
    }

    private void addListener() {
        dialogReasonOneLl.setOnClickListener(this);
        dialogReasonTwoLl.setOnClickListener(this);

        dialogCancelBtn.setOnClickListener(this);
        dialogConfirmBtn.setOnClickListener(this);
    }

    /**
     * Last chosen reason. It starts as the first reason, so confirming without picking one sends
     * that.
     */
    private String reasonStr = "用户拒单";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each reason click sets reasonStr and swaps the checked and normal images between the
            // two rows.
            case R.id.main_refuse_dialog_reason_one_ll:
                reasonStr = "用户拒单";
                dialogReasonOneImage.setImageResource(R.drawable.home_address_checked);
                dialogReasonTwoImage.setImageResource(R.drawable.home_address_normal);
                break;
            case R.id.main_refuse_dialog_reason_two_ll:
                reasonStr = "用户联系不上";
                dialogReasonOneImage.setImageResource(R.drawable.home_address_normal);
                dialogReasonTwoImage.setImageResource(R.drawable.home_address_checked);
                break;
            case R.id.main_refuse_dialog_cancel_btn:
                // The dialog closes before the listener runs, and closes even when no listener is
                // set.
                if (isShowing()) {
                    dismiss();
                }

                if (null != onClickDialogBtn) {
                    onClickDialogBtn.clickCancelBtn();
                }
                break;
            case R.id.main_refuse_dialog_confirm_btn:
                if (isShowing()) {
                    dismiss();
                }

                String remark = dialogRemarkEt.getText().toString().trim();
                // A remark that is blank after trimming sends the reason alone; otherwise the two
                // are joined by "|", e.g. the second reason with "  call later " gives
                // "用户联系不上|call later".
                String reason = TextUtils.isEmpty(remark) ? reasonStr : reasonStr + "|" + remark;

                if (null != onClickDialogBtn) {
                    onClickDialogBtn.clickConfirmBtn(reason);
                }
                break;
        }
    }

    /**
     * With no listener set, both buttons only dismiss.
     */
    public void setonClickBtnListenr(onClickDialogBtnListenr onClickDialogBtn) {
        this.onClickDialogBtn = onClickDialogBtn;
    }

    private onClickDialogBtnListenr onClickDialogBtn;

    public interface onClickDialogBtnListenr {
        void clickCancelBtn();

        void clickConfirmBtn(String reason);
    }
}
