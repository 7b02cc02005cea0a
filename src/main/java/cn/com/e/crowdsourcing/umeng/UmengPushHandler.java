/*
 * Handles custom push messages from the Umeng SDK by reporting a click for each message through
 * UTrack, catching and printing any exception so it does not escape the handler.
 */
package cn.com.e.crowdsourcing.umeng;

import android.content.Context;

import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

/**
 * 友盟推送集成类
 * <p/>
 */
public class UmengPushHandler extends UmengMessageHandler {

	@Override
	public void dealWithCustomMessage(Context context, final UMessage msg) {

		try {
            boolean isClicked = true;
            if (isClicked){
                UTrack.getInstance(context).trackMsgClick(msg);
            }else{
                //未点击 展示通知被用户忽略
                UTrack.getInstance(context).trackMsgDismissed(msg);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
