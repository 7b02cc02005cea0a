/*
 * Builds a centred version-update prompt whose body is a column of TextViews: the new version, a
 * heading, then one line per description string. The mustupgrade flag picks the button labels and
 * whether the back key can close the dialog; an outside touch never does. Either button calls the
 * registered VersionUpdateDialogListener and then dismisses the dialog.
 */
package cn.com.brisarex.community.platform.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.brisarex.community.platform.R;
import cn.com.brisarex.community.platform.uitl.DensityUtil;

public class VersionUpdateDialog extends Dialog implements View.OnClickListener {

    private VersionUpdateDialogListener listener;

    /**
     * @param context 上下文
     */
    public VersionUpdateDialog(Context context, String newVersion, String mustupgrade, String... desc) {
        super(context, R.style.ActionSheetStyles);
        // Any exception during building is caught and printed inside initGlobalWedgits, so the
        // constructor always returns.
        initGlobalWedgits(newVersion, mustupgrade, desc);
    }

    public void setVersionUpdateDialogListener(VersionUpdateDialogListener listener) {
        this.listener = listener;
    }

    private void initGlobalWedgits(String newVersion, String mustupgrade, String... desc) {
        try {
            // dialog宽度
            int width = getWindow().getWindowManager().getDefaultDisplay()
                    .getWidth();
            // dialog布局
            View versionUpdate = LayoutInflater.from(getContext()).inflate(
                    R.layout.version_update_dialog, null);
            LinearLayout versionUpdateView = (LinearLayout) versionUpdate.findViewById(R.id.ll_version_update);
            // Runs desc.length + 1 times: step 0 adds the version and heading lines, and step i
            // adds desc[i - 1]. With two descriptions this adds four TextViews.
            for (int i = 0; i < desc.length + 1; i++) {
                if (i == 0) {
                    buildTextView(versionUpdateView, "新版本:" + newVersion);
                    buildTextView(versionUpdateView, "功能介绍");
                } else {
                    buildTextView(versionUpdateView, desc[i - 1]);
                }
            }
            // Only the exact string "0" means optional; null or any other value gives the
            // mandatory labels and blocks the back key.
            if ("0".equals(mustupgrade)) {
                ((TextView) versionUpdate.findViewById(R.id.confirm_btn)).setText("立即更新");
                ((TextView) versionUpdate.findViewById(R.id.cancel_btn)).setText("稍后再说");
                setCancelable(true);
            } else {
                // false：点击物理按键不会消失，true：点击返回按钮消失
                setCancelable(false);
                ((TextView) versionUpdate.findViewById(R.id.confirm_btn)).setText("更新");
                ((TextView) versionUpdate.findViewById(R.id.cancel_btn)).setText("取消");
            }
            versionUpdate.findViewById(R.id.cancel_btn).setOnClickListener(this);
            versionUpdate.findViewById(R.id.confirm_btn).setOnClickListener(this);
            // The minimum width is the display width, and the window is centred both ways.
            versionUpdate.setMinimumWidth(width);
            WindowManager.LayoutParams wmlp = getWindow().getAttributes();
            wmlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            onWindowAttributesChanged(wmlp);
            // 点击dialog外部不消失
            setCanceledOnTouchOutside(false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // addContentView adds the layout to the dialog's content area rather than replacing
            // it.
            addContentView(versionUpdate, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void buildTextView(LinearLayout versionUpdateView, String textStr) {
        TextView tv = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 16 dp left and right and 8 dp above, with no bottom margin, so lines are spaced by their
        // top margins.
        layoutParams.setMargins(DensityUtil.dip2px(getContext(), 16), DensityUtil.dip2px(getContext(), 8)
                , DensityUtil.dip2px(getContext(), 16), 0);
        tv.setLayoutParams(layoutParams);
        tv.setText(textStr);
        tv.setTextColor(Color.parseColor("#333333"));
        // setTextSize(float) reads 18 as sp.
        tv.setTextSize(18);
        versionUpdateView.addView(tv);
    }

    @Override
    public void onClick(View v) {
        // Both buttons call the listener before dismissing, even when the update is mandatory.
        if (v.getId() == R.id.cancel_btn) {//取消
            if (listener != null) {
                listener.clickCancal();
            }
            dismiss();
        } else if (v.getId() == R.id.confirm_btn) {//确定
            if (listener != null) {
                listener.clickConfirm();
            }
            dismiss();
        }
    }

    /**
     * The listener decides what confirm and cancel do; the dialog only closes itself.
     */
    public interface VersionUpdateDialogListener {
        void clickConfirm();

        void clickCancal();
    }
}
