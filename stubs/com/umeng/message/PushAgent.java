/*
 * Stand-in for the Umeng push SDK (not served by any registry): the agent the app registers its
 * message handler with. One per process; it keeps the handler, which is what an arriving custom
 * message is delivered to.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

	private static PushAgent instance;

	private UmengMessageHandler messageHandler;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public synchronized void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	public synchronized UmengMessageHandler getMessageHandler() {
		return messageHandler;
	}
}
