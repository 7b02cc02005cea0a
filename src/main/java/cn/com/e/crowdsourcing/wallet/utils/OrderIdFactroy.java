/*
 * Builds an id from the current Unix seconds followed by a random five-digit number from 10000 to
 * 99999.
 */
package cn.com.e.crowdsourcing.wallet.utils;

import java.util.Random;

public final class OrderIdFactroy {
	public static synchronized String creat() {
		long tempTime = System.nanoTime();
		Random r = new Random(Math.abs(tempTime));
		tempTime = r.nextInt(90000) + 10000;
		return System.currentTimeMillis() / 1000 + "" + tempTime;
	}
}
