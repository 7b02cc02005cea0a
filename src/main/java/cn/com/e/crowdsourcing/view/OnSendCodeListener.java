/*
 * Callback that CustomEditText fires after restarting the send-code countdown.
 */
package cn.com.e.crowdsourcing.view;

/**
 * 发送验证码的监听
 * <p/>
 */
public interface OnSendCodeListener {
    void sendCode();
}
