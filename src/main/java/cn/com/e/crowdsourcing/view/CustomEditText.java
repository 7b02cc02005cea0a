/*
 * Text field built from the custom_edit_text layout: an icon, an EditText, a right-hand icon and a
 * hidden send-code countdown button. Children are bound in onFinishInflate, so every setter needs
 * that to have run first. TextWatcherImpl filters each edit: it trims numeric or password input,
 * refreshes the right icon and forwards callbacks to an optional outside watcher. The right icon
 * clears the text on touch. In password mode it instead reveals the text while pressed. Clicking
 * the send-code button restarts its countdown and then notifies OnSendCodeListener.
 */
package cn.com.e.crowdsourcing.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.brisarex.community.platform.uitl.CommonUtil;
import cn.com.brisarex.community.platform.uitl.DensityUtil;
import cn.com.e.crowdsourcing.R;
import cn.com.e.crowdsourcing.util.ViewHelper;

/**
 * 自定义输入框
 * <p/>
 */
public class CustomEditText extends LinearLayout implements View.OnClickListener, View.OnTouchListener {

    private LayoutInflater inflater;
    private LinearLayout editBg;
    private ImageView icon;
    private EditText content;

    /**
     * True while the field is empty; onTouch then consumes touches on the icon without clearing
     * anything.
     */
    private boolean isDelete;
    private ImageView deleteIcon;

    /*
     * 设置删除按钮是否隐藏的标志位，默认为否
     */
    private boolean isHideDeleteIcon = false;
    /**
     * 设置是否为密码，默认为否
     */
    private boolean isShowPasswd = false;

    /**
     * Length of the field at the end of the previous afterTextChanged pass; the numeric check
     * compares against it to tell whether the latest edit added characters.
     */
    private int counter;

    private ToggleButtonTimer sendCodeBtn;

    /**
     * Optional outside watcher; TextWatcherImpl forwards all three callbacks to it when set.
     */
    private TextWatcher textWatcher;

    private OnSendCodeListener listener;

    public CustomEditText(Context context) {
        super(context);
        initCustomEditText(context);
        // No inflater calls onFinishInflate for a view built in code.
        onFinishInflate();
    }

    /**
     * For views inflated from XML the framework calls onFinishInflate once children are added, so
     * child lookups happen there, not here.
     */
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCustomEditText(context);
    }

    public void setOnSendCodeListener(OnSendCodeListener listener) {
        this.listener = listener;
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    public void setInputEnabled(boolean isEnabled) {
        content.setEnabled(isEnabled);
    }

    /**
     * attachToRoot is true, so the inflated children become this LinearLayout's own children and
     * findViewById in onFinishInflate finds them.
     */
    private void initCustomEditText(Context context) {
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.custom_edit_text, this, true);
    }

    /**
     * Every public setter below dereferences these fields, so calling one before this runs throws
     * NullPointerException; setDrawable comes after the lookups so the icon starts hidden for
     * empty text.
     */
    @Override
    protected void onFinishInflate() {
        editBg = (LinearLayout) findViewById(R.id.edit_bg);
        icon = (ImageView) findViewById(R.id.edit_icon);
        deleteIcon = (ImageView) findViewById(R.id.delete_icon);
        content = (EditText) findViewById(R.id.edit_content);
        sendCodeBtn = (ToggleButtonTimer) findViewById(R.id.send_code);
        sendCodeBtn.setVisibility(View.GONE);
        sendCodeBtn.setOnClickListener(this);
        content.addTextChangedListener(new TextWatcherImpl());
        setDrawable();
        deleteIcon.setOnTouchListener(this);
    }

    /**
     * Shows the send-code button and starts its countdown at once, leaving it disabled until the
     * countdown ends.
     */
    public void showToggleButtonTimer() {
        sendCodeBtn.setVisibility(View.VISIBLE);
        sendCodeBtn.initDefaultState();
    }

    /*
     * 往右边增加设置的删除按钮，用于清空文本框内容
     */
    private void setDrawable() {
        // Empty text hides the icon and sets isDelete; any text shows it and passes 10dp,
        // converted to pixels, for all four sides to ViewHelper.addViewTouchDelegate.
        if (content.length() < 1) {
            isDelete = true;
            deleteIcon.setVisibility(View.GONE);
        } else {
            isDelete = false;
            deleteIcon.setVisibility(View.VISIBLE);
            int delegate = DensityUtil.dip2px(getContext(), 10);
            ViewHelper.addViewTouchDelegate(deleteIcon, delegate,
                    delegate, delegate, delegate);
        }
    }

    /**
     * New wrap-content params replace the old ones, so only the right margin given here is kept.
     */
    public void setImageRightWidth(int width) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, width, 0);
        deleteIcon.setLayoutParams(lp);
    }

    /**
     * 隐藏删除按钮
     */
    public void hideDeleteIcon() {
        // Only stops afterTextChanged from refreshing the icon; its current visibility is left as
        // it is.
        this.isHideDeleteIcon = true;
    }

    /**
     * 设置最大输入长度
     */
    public void setMaxLength(int num) {
        // Replaces any filters already on the field with this single length limit.
        content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                num)});
    }

    /**
     * 设置距离左边的距离
     */
    public void setPaddingLeft(int num) {
        // Top, right and bottom padding are reset to zero.
        content.setPadding(num, 0, 0, 0);
    }

    /**
     * 设置编辑框背景
     */
    public void setEditBgNull() {
        this.editBg.setBackgroundResource(R.drawable.input_no_side_style);
    }

    /**
     * 设置内容的输入类型
     */
    public void setContentInputType(int inputType) {
        this.content.setInputType(inputType);
    }

    /**
     * 设置文本框的前置图片
     */
    public void setFrontImage(int id) {
        this.icon.setBackgroundResource(id);
    }

    /**
     * 设置文本框的后置图片
     */
    public void setActionImage(int id) {
        this.deleteIcon.setBackgroundResource(id);
    }

    /**
     * 设置文本框前置图片
     */
    public void setImageView(int id) {
        icon.setBackgroundResource(id);
    }

    public void hideImageView() {
        this.icon.setVisibility(View.GONE);
    }

    /**
     * 设置文本框提示
     */
    public void setHint(String hint) {
        content.setHint(hint);
    }

    /**
     * 设置文本框提示
     */
    public void setHint(int id) {
        content.setHint(id);
    }

    /**
     * 设置文本框提示颜色
     */
    public void setHintColor(int color) {
        content.setHintTextColor(color);
    }

    /**
     * 获取文本框内容
     */
    public String getContent() {
        return content.getText().toString();
    }

    /**
     * 获取文本框可编辑内容
     */
    public Editable getContentEditable() {
        return content.getText();
    }

    /**
     * 设置文本框内容
     */
    public void setContent(String info) {
        content.setText(info);
    }

    /**
     * 设置文本框中字体大小
     */
    public void setContentSize(int size) {
        content.setTextSize(size);
    }

    /**
     * 设置文本框中字体颜色
     */
    public void setContentColor(int color) {
        content.setTextColor(color);
    }

    /**
     * 设置为密码输入框，内容以密码形式显示
     */
    public void setShowPasswd() {
        // Besides masking the text, the flag makes onTouch treat the right icon as press-to-reveal
        // and makes afterTextChanged accept only letters and digits.
        this.isShowPasswd = true;
        content.setTransformationMethod(PasswordTransformationMethod
                .getInstance());
    }

    /**
     * 将光标移动到最后
     */
    public void setCursorSelection() {
        // Moves the cursor only when the text is Spannable, which an EditText's Editable is, then
        // opens the soft keyboard.
        CharSequence text = content.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
            CommonUtil.showSoftInput(content);
        }
    }

    /**
     * Only the send-code button is registered here, so each click restarts its countdown before
     * the caller is asked to send the code.
     */
    @Override
    public void onClick(View v) {
        sendCodeBtn.initDefaultState();
        if (null != listener) {
            listener.sendCode();
        }

    }

    private class TextWatcherImpl implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (null != textWatcher) {
                textWatcher.onTextChanged(s, start, before, count);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            if (null != textWatcher) {
                textWatcher.beforeTextChanged(s, start, count, after);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i(CustomEditText.class.getSimpleName(), "afterTextChanged " + s);
            // The input type must equal TYPE_CLASS_NUMBER exactly, so flags such as
            // TYPE_NUMBER_FLAG_DECIMAL skip this. Non-numeric text is trimmed only if it grew:
            // with counter 2, "12a" (length 3) becomes "12", and setText re-enters this method,
            // which then sets counter to 2.
            if (InputType.TYPE_CLASS_NUMBER == content.getInputType() && !CommonUtil.isNumber(s.toString())) {
                if (s.length() > counter) {
                    content.setText(s.subSequence(0, s.length() - 1));
                }
            }
            counter = content.length();
            if (!isHideDeleteIcon) {
                setDrawable();
            }
            if (isShowPasswd) {
                if (s != null && s.length() > 0) {
                    // Any character other than an ASCII letter or digit drops the last character,
                    // e.g. "ab#" becomes "ab"; the cursor is then put back at the end.
                    String repx = "[\\da-zA-Z]*";
                    if (!s.toString().matches(repx)) {
                        content.setText(s.subSequence(0, s.length() - 1));
                    }
                    Selection.setSelection(content.getText(), content.getText()
                            .length());
                }
            }
            // The external watcher receives the field's current text, after the edits above.
            if (null != textWatcher) {
                textWatcher.afterTextChanged(content.getText());
            }
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN shows plain text and ACTION_UP masks it again, with the cursor kept at the
        // end across the swap.
        if (isShowPasswd) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                content.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                content.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
            }
            Selection.setSelection(content.getText(), content.getText()
                    .length());
        } else {
            if (isDelete) {
                return true;
            }
            // The hit area is this view's global visible rect with left moved to right minus icon
            // width minus icon right, e.g. 1000 - 40 - 900 = 60; raw screen coordinates are tested
            // against it.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int eventX = (int) event.getRawX();
                int eventY = (int) event.getRawY();
                Rect rect = new Rect();
                getGlobalVisibleRect(rect);
                rect.left = rect.right - deleteIcon.getWidth() - deleteIcon.getRight();
                if (rect.contains(eventX, eventY)) {
                    content.setText("");
                }
            }
        }
        // Returning true consumes every touch on the icon in both modes.
        return true;
    }
}
