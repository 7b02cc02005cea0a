/*
 * Base activity that wraps each subclass screen in a shared layout with a centred title, forces
 * portrait orientation and registers itself in the application's activity list, then forwards
 * every lifecycle callback to an abstract hook. onCreate asks the subclass for setup first, then
 * for its layout id and title, and calls activityInit last, once the views exist. Each hook runs
 * after the matching super call. It also keeps one reusable loading dialog, one custom window
 * dialog and one shared toast, so repeated calls reuse the same objects.
 */
package cn.com.brisarex.community.platform.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.brisarex.community.platform.R;
import cn.com.brisarex.community.platform.application.CommonApplication;
import cn.com.brisarex.community.platform.views.AbstractInitDialog;
import cn.com.brisarex.community.platform.views.LoadingProgress;

public abstract class BaseCommonActivity extends Activity {

    /**
     * Created lazily on the first showLoadingDialog call and reused for the life of the activity.
     */
    private LoadingProgress mLoadingDialog;
    /**
     * Replaced by each showWindowDialog call, so dismissWindowDialog can only close the most
     * recent one.
     */
    private Dialog windowDialog;
    /**
     * A single toast instance, so a new message replaces the text on screen rather than queueing a
     * second toast.
     */
    public Toast mToat;

    private TextView me_mainHeadtv;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        activityBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so code in this hook must not look up views.
        activityInitMap();
        setContentView(R.layout.me_content);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.me_center_content);
        // The layout id from activityCreate is unboxed here; inflating with no parent means the
        // root's own layout attributes are not applied inside the frame.
        View contentView = LayoutInflater.from(this).inflate(activityCreate(), null);
        frameLayout.addView(contentView);

        me_mainHeadtv = (TextView) findViewById(R.id.common_title_center_tv);
        me_mainHeadtv.setText(titleString());

        CommonApplication.getInstance().addActivity(this);
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Called last so subclasses can look up their own views and the title view.
        activityInit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        activityStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityStop();
    }

    public abstract void activityStop();

    public abstract void activityResume();

    public abstract void activityPause();

    public abstract void activityStart();

    public abstract void activityDestroy();

    public abstract void activityInit();

    public abstract void activityBackPressed();

    public abstract Integer activityCreate();

    public abstract String titleString();

    public abstract void activityInitMap();

    public void showLoadingDialog(String message) {
        showLoadingDialog(message, true, false);
    }

    /**
     * cancel controls dismissal by the back key, outCancelable by a touch outside; a null or empty
     * message keeps the text from the previous call. A dialog that is already showing is dismissed
     * and shown again with the new settings, and any exception is only logged.
     */
    public void showLoadingDialog(String message, boolean cancel, boolean outCancelable) {
        try {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingProgress(this);
            }
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            if (!TextUtils.isEmpty(message)) {
                mLoadingDialog.setMessage(message);
            }
            mLoadingDialog.setCancelable(cancel);
            mLoadingDialog.setCanceledOnTouchOutside(outCancelable);
            mLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void dismissWindowDialog() {
        if (windowDialog != null && windowDialog.isShowing()) {
            windowDialog.dismiss();
        }
    }

    /**
     * The AlertDialog is shown before its window content is replaced, so the inflated layout takes
     * the place of the default dialog content; initView lets the caller bind views of that layout
     * first. A touch outside never closes it, and the back key does only when dialog.isCancel() is
     * true.
     */
    public void showWindowDialog(int layout, AbstractInitDialog dialog) {
        windowDialog = new AlertDialog.Builder(this).create();
        windowDialog.setCancelable(dialog.isCancel());
        windowDialog.setCanceledOnTouchOutside(false);
        windowDialog.show();
        Window window = windowDialog.getWindow();
        View dialogView = LayoutInflater.from(this).inflate(layout, null);
        dialog.initView(dialogView);
        window.setContentView(dialogView);
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public void showToast(int resId, int duration) {
        String msg = getString(resId);
        showToast(msg, duration);
    }


    public void showToast(String msg, int duration) {
        showToast(msg, duration, Gravity.CENTER);
    }

    public void showToast(int resId, int duration, int gravity) {
        String msg = getString(resId);
        showToast(msg, duration, gravity);
    }

    /**
     * The toast is created once with the first message and duration; later calls overwrite text,
     * duration and gravity on that same object. Offsets are zero, so it sits exactly at the given
     * gravity.
     */
    public void showToast(String msg, int duration, int gravity) {
        try {
            if (mToat == null) {
                mToat = Toast.makeText(this, msg, duration);
            }
            mToat.setText(msg);
            mToat.setDuration(duration);
            mToat.setGravity(gravity, 0, 0);
            mToat.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
