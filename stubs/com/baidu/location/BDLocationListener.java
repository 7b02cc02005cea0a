/*
 * Stand-in for the Baidu location SDK (not served by any registry): the listener that
 * LocationClient hands each location to, on the main thread.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
