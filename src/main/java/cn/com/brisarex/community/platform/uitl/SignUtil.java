/*
 * Turns request maps into a signed JSON body: the signing map is copied into key order, merged
 * with common request fields, joined as key=value pairs, URL-encoded and digested with a fixed
 * key. The digest and the same common fields then join the body map, which is serialized. The
 * common fields are built once per call, so the timestamp that is signed is the one that is sent.
 */
package cn.com.brisarex.community.platform.uitl;

import android.content.Context;

import cn.com.brisarex.community.platform.network.DateUtils;
import cn.com.brisarex.community.platform.network.MD5;
import cn.com.brisarex.community.platform.params.GlobalParams;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SignUtil {

	/**
	 * Adds sign and every common field to the caller's encryptList; keys that appear only in
	 * encryptList are not covered by the signature.
	 */
	public static String toBody(Map<String, String> encryptList, Map<String, String> sinList, GlobalParams globalParams) {
		sinList = sort(sinList);
		Map<String, String> globals = getGlobalParams(globalParams);
		String encodeString = encodeEncryptList(sinList,globals);
		String sign = makeSign(encodeString);
		encryptList.put("sign", sign);
		encryptList.putAll(globals);
		return toJSON(encryptList);
	}

    public static String toBody(Map<String, String> encryptList, Map<String, String> sinList, GlobalParams globalParams, Context mContext) {
        try {
            // Overwrites devno and clientversion on the caller's GlobalParams; if either lookup
            // throws, the values already there are signed instead.
            globalParams.devno = CommonUtil.getTerminalCode(mContext);
            globalParams.clientversion = CommonUtil.getVersionName(mContext);
        }catch (Exception e){
            e.printStackTrace();
        }
        sinList = sort(sinList);
        Map<String, String> globals = getGlobalParams(globalParams);
        String encodeString = encodeEncryptList(sinList,globals);
        String sign = makeSign(encodeString);
        encryptList.put("sign", sign);
        encryptList.putAll(globals);
        return toJSON(encryptList);
    }

	private static String makeSign(String encodeString) {
		return MD5.getKeyedDigest(encodeString, "MD5", "SIGN_KEY_PLACEHOLDER", "UTF-8");
	}

	private static String encodeEncryptList(Map<String, String> encryptList, Map<String, String> globals) {
		try {
			if (encryptList == null) {
				encryptList = new TreeMap<String, String>();
			}
			// Merges the common fields into the copy made by sort, so they share its key order.
			encryptList.putAll(globals);
			Iterator<String> iterator = encryptList.keySet().iterator();
			StringBuffer sb = new StringBuffer();
			while (iterator.hasNext()) {
				String key = iterator.next();
				sb.append(key);
				sb.append("=");
				sb.append(encryptList.get(key));
				sb.append("&");
			}
			// Example: a=1, b=2 joins to a=1&b=2&, loses the trailing &, and encodes to
			// a%3D1%26b%3D2; null comes back if nothing was joined or if encoding throws.
			return sb.toString().endsWith("&") ? URLEncoder.encode(sb.toString().substring(0, sb.toString().length() - 1), "UTF-8") : null;
		} catch (Exception e) {
		}
		return null;

	}

	private static Map<String, String> getGlobalParams(GlobalParams globalParams) {
		Map<String, String> encryptList = new HashMap<String, String>();
		// A null globalParams throws right after appid is set, and the exception is only printed,
		// so the returned map then holds appid alone.
		try {
			encryptList.put("appid", "APP_ID_PLACEHOLDER");
			encryptList.put("systemid", globalParams.systemid);
			encryptList.put("reqtime",DateUtils.getNowTimeNum("yyyyMMddHHmmss")+"");
			encryptList.put("returntype", globalParams.returntype);
			encryptList.put("version", globalParams.version);
			encryptList.put("terminaltype", globalParams.terminaltype);
			encryptList.put("interfacecode", globalParams.interfacecode);
			encryptList.put("devno", globalParams.devno);
			encryptList.put("clientversion", globalParams.clientversion);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encryptList;
	}

	private static String toJSON(Map<String, String> params){
        StringBuffer stringBuffer = new StringBuffer();
        Set<String> keys = params.keySet();
        stringBuffer.append("{");
        for (String key : keys) {
            // String.valueOf turns a null value into the quoted text null.
            stringBuffer.append("\""+key+"\":"+JSONObject.quote(String.valueOf(params.get(key)))+",");
        }
        // Drops the final comma, so {"a":"1", becomes {"a":"1" before the closing brace is added.
        stringBuffer.replace(stringBuffer.lastIndexOf(","), stringBuffer.length(), "");
        stringBuffer.append("}");
        return stringBuffer.toString();
}


    private static Map<String, String> sort(Map<String, String> map){
        Map<String, String> sortedMap = new TreeMap<String, String>();
        // The result is a new TreeMap, so the caller's map is untouched, and it iterates in
        // natural String order, where B sorts before a.
        List<String> list = new ArrayList<String>(map.keySet());
        Collections.sort(list, new Comparator<Object>() {
            public int compare(Object obj1, Object obj2) {
                return obj1.toString().toLowerCase().compareTo(obj2.toString().toLowerCase());
            }
        });

        for(String key : list){
            sortedMap.put(key, map.get(key));
        }
        return sortedMap;
    }


}
