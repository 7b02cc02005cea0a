/*
 * Plain holder for a request's state, result map and type, with no behaviour.
 */
package cn.com.brisarex.community.platform.network;

import java.util.Map;

public class MEResponse {
	public int state;
	public Map<String, String> resultMap;
	public String  type ;
}
