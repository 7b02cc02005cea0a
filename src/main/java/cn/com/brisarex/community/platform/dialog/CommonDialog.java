/*
 * Builds a confirm/cancel dialog from the common_dialog layout: the constructor inflates it, finds
 * the title, message, message container and two buttons, hides the title or message when empty,
 * and sizes the content to the display width. The public setters change those same views
 * afterwards, so they depend on construction having found them. Both buttons go through onClick,
 * which dismisses the dialog and reports 0 for cancel or 1 for confirm to the one registered
 * CommonDialogListener. setContent shows several message lines by adding TextViews to the
 * container after its first child.
 */
package cn.com.brisarex.community.platform.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.brisarex.community.platform.R;

public class CommonDialog extends Dialog implements
        android.view.View.OnClickListener {

    private Button mCertainButton; //确定按钮
    private Button mCancelButton;//取消按钮
    private TextView mTitleTextView;// 标题
    private TextView mConentTextView; //提示信息文本
    private LinearLayout mContentContainer;//提示信息容器
    /**
     * Stays null until setCommonDialogListener is called; the buttons still dismiss the dialog
     * without it.
     */
    private CommonDialogListener listener;//确定取消点击事件回调
    /**
     * Kept so the container's alignment is known; it is CENTER when the constructor applies it,
     * because no setter can run earlier.
     */
    private int mGravity = Gravity.CENTER;

    /**
     * @param context 上下文
     * @param title   标题
     * @param message 提示的信息
     */
    public CommonDialog(Context context, CharSequence title,
                        CharSequence message) {
        super(context, R.style.CommonDialogStyle);
        initGlobalWedgits(title, message, true, true);
    }

    /**
     * 初始化
     *
     * @param context
     */
    public CommonDialog(Context context) {
        // Empty strings make initGlobalWedgits hide both the title and the message, so callers
        // fill them later with setTitle and setContent.
        this(context, "", "");
    }

    /**
     * 布局初始化
     *
     * @param title              标题
     * @param message            提示信息
     * @param cancelable         点击返回键是否退出
     * @param outTouchCancelable 点击dialog 外边是否退出
     */
    private void initGlobalWedgits(CharSequence title, CharSequence message,
                                   boolean cancelable, boolean outTouchCancelable) {
        // Any exception is only printed, so the constructor still returns; views assigned before
        // the failure stay set and the rest stay null for the setters below.
        try {
            //dialog宽度
            int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();

            //dialog布局
            View contentView = LayoutInflater.from(getContext()).inflate(
                    R.layout.common_dialog, null);

            //确定按钮
            mCertainButton = (Button) contentView
                    .findViewById(R.id.common_dialog_certain_button);

            //取消按钮
            mCancelButton = (Button) contentView
                    .findViewById(R.id.common_dialog_cancel_button);

            //标题
            mTitleTextView = (TextView) contentView
                    .findViewById(R.id.common_dialog_title_textview);

            //内容
            mConentTextView = (TextView) contentView
                    .findViewById(R.id.common_dialog_content_textview);
            mContentContainer = (LinearLayout) contentView
                    .findViewById(R.id.common_dialog_content_container);
            mContentContainer.setGravity(mGravity);
            // TextUtils.isEmpty treats null and "" alike, so either one hides the view with GONE
            // and frees its space.
            if (!TextUtils.isEmpty(title)) {
                mTitleTextView.setText(title);
            } else {
                mTitleTextView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(message)) {
                mConentTextView.setText(message);
            } else {
                mConentTextView.setVisibility(View.GONE);
            }
            setCancelable(cancelable);
            setCanceledOnTouchOutside(outTouchCancelable);
            mCertainButton.setOnClickListener(this);
            mCancelButton.setOnClickListener(this);
            // The content takes the full default display width and wraps its height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    width, LinearLayout.LayoutParams.WRAP_CONTENT);
            setContentView(contentView, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // Cancel calls the listener before dismissing, while confirm dismisses before calling it;
        // the isShowing checks skip dismiss when the dialog is not on screen.
        if (v.getId() == R.id.common_dialog_cancel_button) {
            if (listener != null) {
                listener.onClick(0);
            }
            if (isShowing()) {
                dismiss();
            }
        } else if (v.getId() == R.id.common_dialog_certain_button) {
            if (isShowing()) {
                dismiss();
            }
            if (listener != null) {
                listener.onClick(1);
            }
        }
    }


    /**
     * 标题显示，默认显示
     *
     * @param visible
     */
    public void setTitleVisible(boolean visible) {
        if (visible) {
            mTitleTextView.setVisibility(View.VISIBLE);
        } else {
            mTitleTextView.setVisibility(View.GONE);
        }
    }


    /**
     * 标题颜色
     *
     * @param color
     */
    public void setTitleColor(int color) {
        mTitleTextView.setTextColor(color);
    }

    /**
     * Affects only the cancel button; setButtonVisible changes both.
     */
    public void setCancelBtnVisible(boolean visible) {
        if (visible) {
            mCancelButton.setVisibility(View.VISIBLE);
        } else {
            mCancelButton.setVisibility(View.GONE);
        }
    }

    /**
     * 内容显示，默认显示
     *
     * @param visible
     */
    public void setContentVisible(boolean visible) {
        if (visible) {
            mConentTextView.setVisibility(View.VISIBLE);
        } else {
            mConentTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 按钮是否显示，默认都显示
     *
     * @param buttonVisible
     */
    public void setButtonVisible(boolean buttonVisible) {
        if (!buttonVisible) {
            mCancelButton.setVisibility(View.GONE);
            mCertainButton.setVisibility(View.GONE);
        } else {
            mCancelButton.setVisibility(View.VISIBLE);
            mCertainButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 设置dialog标题
     *
     * @param message 标题
     */
    @Override
    public void setTitle(int message) {
        // Only ids above 0 are read as string resources; 0 or a negative value hides the title.
        if (message > 0) {
            setTitle(getContext().getResources().getString(message));
        } else {
            setTitleVisible(false);
        }
    }

    /**
     * 设置dialog标题
     *
     * @param message 标题
     */
    @Override
    public void setTitle(CharSequence message) {
        // Unlike the constructor, a non-empty title here also makes the title visible again after
        // it was hidden.
        if (!TextUtils.isEmpty(message)) {
            mTitleTextView.setText(message);
            mTitleTextView.setVisibility(View.VISIBLE);
        } else {
            setTitleVisible(false);
        }
    }


    /**
     * @param mGravity 内容对齐方式
     */
    public void setGravity(int mGravity) {
        this.mGravity = mGravity;
        // The field and the container are updated together so the stored value matches what is
        // shown.
        mContentContainer.setGravity(mGravity);
    }

    /**
     * 设置内容（msg1，msg2）
     *
     * @param message
     */
    public void setContent(CharSequence... message) {
        // Null or a call with no arguments hides the message view instead of clearing it.
        if (message != null && message.length > 0) {
            int childCount = mContentContainer.getChildCount();
            // Keeps only child 0 and removes the lines added by an earlier call, so repeated calls
            // do not pile up lines.
            if (childCount > 1) {
                mContentContainer.removeViews(1, mContentContainer.getChildCount() - 1);
            }
            for (int i = 0; i < message.length; i++) {
                // For setContent("a", "b", "c"), "a" goes into the existing message view, "b" is
                // added at index 1 and "c" at index 2.
                if (i == 0) {
                    mConentTextView.setText(message[0]);
                    mConentTextView.setVisibility(View.VISIBLE);
                } else {
                    TextView textView = new TextView(getContext());
                    textView.setText(message[i]);
                    // With COMPLEX_UNIT_PX the value comes back as 18 unchanged, and
                    // setTextSize(float) reads it in sp.
                    float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 18, getContext().getResources().getDisplayMetrics());
                    textView.setTextSize(textSize);
                    // The extra lines copy the first view's colours and reuse its layout params,
                    // so all lines are laid out the same way.
                    textView.setTextColor(mConentTextView.getTextColors());
                    mContentContainer.addView(textView, i, mConentTextView.getLayoutParams());
                }
            }
        } else {
            setContentVisible(false);
        }
    }

    /**
     * 设置确定按钮文字
     *
     * @param text 具体显示文字
     */
    public void setCertainButtonText(int text) {
        setCertainButtonText(getContext().getResources().getString(text));
    }

    /**
     * 设置确定按钮文字
     *
     * @param text 具体显示文字
     */
    public void setCertainButtonText(CharSequence text) {
        // Empty text hides the button, but non-empty text does not make it visible again;
        // setButtonVisible does that.
        if (TextUtils.isEmpty(text)) {
            mCertainButton.setVisibility(View.GONE);
        } else {
            mCertainButton.setText(text);
        }
    }

    /**
     * 设置左边取消按钮文字颜色
     *
     * @param color 颜色
     */
    public void setLeftTextColor(int color) {
        // The argument is a colour resource id resolved through the resources, not a colour value.
        mCancelButton.setTextColor(getContext().getResources().getColor(color));
    }

    /**
     * 设置右边确定按钮文字颜色
     *
     * @param color 颜色
     */
    public void setRightTextColor(int color) {
        mCertainButton.setTextColor(getContext().getResources().getColor(color));
    }

    /**
     * 设置右边确定按钮背景
     *
     * @param id 资源id
     */
    public void setRightButtonBackground(int id) {
        // Ids of 0 or below are ignored and the current background stays.
        if (id > 0) {
            mCertainButton.setBackgroundResource(id);
        }
    }

    /**
     * 设置左边取消按钮背景
     *
     * @param id 资源id
     */
    public void setLeftButtonBackground(int id) {
        if (id > 0) {
            mCancelButton.setBackgroundResource(id);
        }
    }

    /**
     * 设置取消按钮文字
     *
     * @param text 具体显示文字
     */
    public void setCancelButtonText(int text) {
        setCancelButtonText(getContext().getResources().getString(text));
    }

    /**
     * 设置取消按钮文字
     *
     * @param text 具体显示文字
     */
    public void setCancelButtonText(CharSequence text) {
        // Same rule as the confirm button: empty hides, non-empty only sets the text.
        if (TextUtils.isEmpty(text)) {
            mCancelButton.setVisibility(View.GONE);
        } else {
            mCancelButton.setText(text);
        }
    }

    /**
     * 设置按钮点击监听
     *
     * @param listener CommonDialogListener 对象
     */
    public void setCommonDialogListener(
            CommonDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Receives 0 for the cancel button and 1 for the confirm button.
     */
    public interface CommonDialogListener {
        /**
         * @param index 点击按钮（0为取消，1为确定）
         */
        void onClick(int index);
    }
}
