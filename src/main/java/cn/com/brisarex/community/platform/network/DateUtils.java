/*
 * Date helpers using the China locale: one writes the current time as a number in a given pattern,
 * the other parses a date string to epoch milliseconds.
 */
package cn.com.brisarex.community.platform.network;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	/**
	 * 当前时间按pattern格式化后的数字，如 yyyyMMddHHmmss 得到 20150612093000
	 */
	public static long getNowTimeNum(String pattern) {
		// The pattern must produce only digits, or parseLong throws NumberFormatException.
		return Long.parseLong(new SimpleDateFormat(pattern, Locale.CHINA).format(new Date()));
	}

	/**
	 * 按pattern解析的毫秒数，解析失败时为0
	 */
	public static long getMillSeconds(String date, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}
}
