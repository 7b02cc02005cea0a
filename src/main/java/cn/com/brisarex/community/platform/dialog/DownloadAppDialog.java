/*
 * Shows download progress for a new app version in a dialog that neither the back key nor an
 * outside touch can close. The owner feeds byte counts into setUpdateDialog, which turns them into
 * a 0–100 percentage for both the progress view and the status text. When the upgrade is optional,
 * a "later" button dismisses the dialog and calls the registered callback; when it is mandatory
 * that button is hidden and disabled.
 */
package cn.com.brisarex.community.platform.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.brisarex.community.platform.R;
import cn.com.brisarex.community.platform.uitl.DensityUtil;
import cn.com.brisarex.community.platform.views.SpringProgressView;

/**
 * 新版本下载对话框
 *
 */
public class DownloadAppDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private SpringProgressView updateAppProgress;// 更新进度条
    private TextView updateAppStatusTv;// 更新状态及进度显示
    private Button updateAppBackBtn;// 稍后再说按钮
    private boolean mustUpgrade;// 是否需要强制更新

    public DownloadAppDialog(Context context, boolean mustUpgrade) {

        super(context, R.style.CommonDialogStyle);
        mContext = context;
        // Must be set before initWedgits, which reads it to decide the back button's state.
        this.mustUpgrade = mustUpgrade;
        initWedgits();
        addListener();
    }

    /**
     * 设置更新进度
     *
     * @param currentLong
     * @param totalLong
     */
    public void setUpdateDialog(float currentLong, float totalLong) {
        // Float division, then truncation: 512 of 2048 gives 25, and 2047 of 2048 gives 99 until
        // the total is reached.
        int currentProgress = (int) (100 * currentLong / totalLong);
        updateAppProgress.setCurrentCount(currentProgress);
        updateAppStatusTv.setText("正在下载：" + currentProgress + "%");
    }

    /**
     * 初始化view
     */
    private void initWedgits() {
        // dialog宽度
        int width = getWindow().getWindowManager().getDefaultDisplay()
                .getWidth();
        // dialog布局
        View custorView = LayoutInflater.from(mContext).inflate(
                R.layout.download_app_dialog, null);
        // 更新状态文字提示
        updateAppStatusTv = (TextView) custorView
                .findViewById(R.id.download_app_update_pro_tv);
        // 进度条
        updateAppProgress = (SpringProgressView) custorView
                .findViewById(R.id.download_app_progress_view);
        // 稍后再说按钮
        updateAppBackBtn = (Button) custorView
                .findViewById(R.id.download_app_back_update_btn);

        // A maximum of 100 matches the percentage computed in setUpdateDialog.
        updateAppProgress.setMaxCount(100);
        // INVISIBLE keeps the button's space in the layout, and setEnabled(false) also stops
        // clicks.
        if (mustUpgrade) {
            // 强制更新
            updateAppBackBtn.setVisibility(View.INVISIBLE);
            updateAppBackBtn.setEnabled(false);
        } else {
            updateAppBackBtn.setVisibility(View.VISIBLE);
            updateAppBackBtn.setEnabled(true);
        }
        // false：点击物理按键不会消失，true：点击返回按钮消失
        setCancelable(false);
        // 点击dialog外部：false不消失，true消失
        setCanceledOnTouchOutside(false);
        // Full display width and a fixed height from DensityUtil.dip2px(mContext, 200).
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width, DensityUtil.dip2px(mContext, 200));
        setContentView(custorView, params);
    }

    /**
     * 注册按钮监听
     */
    private void addListener() {
        updateAppBackBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 稍后再说
        if (v.getId() == R.id.download_app_back_update_btn) {
            // The dialog is dismissed before the callback runs, so the callback sees it already
            // closed.
            if (isShowing()) {
                dismiss();
            }
            if (onClickDialogBtn != null) {
                onClickDialogBtn.clickBackUpdateBtn();
            }
        }
    }

    /**
     * Optional; when null, the back button only dismisses the dialog.
     */
    private onClickDialogBtnListenr onClickDialogBtn;

    public void setonClickBtnListenr(onClickDialogBtnListenr listneer) {
        this.onClickDialogBtn = listneer;
    }

    public interface onClickDialogBtnListenr {
        void clickBackUpdateBtn();
    }
}
