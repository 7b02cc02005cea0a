/*
 * Stand-in for the Umeng push SDK (not served by any registry): the handler the SDK hands each
 * arriving message to. A custom message goes to dealWithCustomMessage, which does nothing here
 * until an app subclass overrides it.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

	public void dealWithCustomMessage(Context context, UMessage msg) {
	}
}
