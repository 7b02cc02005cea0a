/*
 * Stand-in for the Umeng push SDK (not served by any registry): the tracker that reports what
 * became of a message. One per process; it keeps the messages it is told were clicked or
 * dismissed, in order, instead of reporting them to a server.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class UTrack {

	private static UTrack instance;

	public final List<UMessage> clicked = new ArrayList<UMessage>();
	public final List<UMessage> dismissed = new ArrayList<UMessage>();

	public static synchronized UTrack getInstance(Context context) {
		if (instance == null) {
			instance = new UTrack();
		}
		return instance;
	}

	public synchronized void trackMsgClick(UMessage msg) {
		clicked.add(msg);
	}

	public synchronized void trackMsgDismissed(UMessage msg) {
		dismissed.add(msg);
	}
}
