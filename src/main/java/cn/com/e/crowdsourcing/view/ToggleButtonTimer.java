/*
 * Send-code button with a one-second countdown driven by a Handler on the creating thread.
 * initDefaultState resets the count to 60, shows it as the unchecked text and disables the button.
 * The Runnable reposts itself every second, updating the text. Once the count drops below zero it
 * stops reposting, checks the button to show the restart text and re-enables it.
 */
package cn.com.e.crowdsourcing.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import cn.com.e.crowdsourcing.R;

/**
 * 重新发送验证码的控件
 * <p/>
 */
public class ToggleButtonTimer extends ToggleButton {

    private Context context;

    /**
     * Seconds left; initDefaultState resets it to 60 before each countdown.
     */
    private int timer = 30;

    private Handler handler = new Handler();

    public ToggleButtonTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initToggleButtonTimer(context);
    }

    private void initToggleButtonTimer(Context context) {
        setBackgroundResource(R.drawable.custom_toggle_button_style);
        setTextColor(context.getResources().getColor(R.color.white));
        setTextSize(16);
    }

    public void initDefaultState() {
        timer = 60;
        startTimer();
        transTimerOnRun(timer);
    }

    /**
     * From 60, the value 60 shows at the start and again on the first tick a second later, and 0
     * shows about 61 seconds in. On the next tick the count is -1, so the button is re-enabled and
     * the loop ends.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (timer < 0) {
                restartSendCode();
                handler.removeCallbacks(this);
            } else {
                handler.postDelayed(this, 1000);
                transTimerOnRun(timer);
            }
            timer--;
        }

    };

    private void startTimer() {
        handler.postDelayed(runnable, 1000);
    }

    private void restartSendCode() {
        setTextOn(context.getResources().getString(
                R.string.toggle_button_time_restart_desc));
        setChecked(true);
        setEnabled(true);
        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    private void transTimerOnRun(int timer) {
        // The remaining seconds fill the format string as the unchecked text, which is displayed
        // because noCanClick unchecks the button.
        setTextOff(String.format(context
                        .getResources().getString(R.string.toggle_button_time_desc),
                timer));
        noCanClick();
    }

    private void noCanClick() {
        setChecked(false);
        setClickable(false);
        setEnabled(false);
        setFocusable(false);
        setFocusableInTouchMode(false);
    }
}
