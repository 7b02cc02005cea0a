/*
 * Checks a resident ID number in its 15- or 18-digit form, step by step: length and characters,
 * area code, birth date, and for 18 digits the check character. The first step that fails returns
 * its message, and success returns the string "true".
 */
package cn.com.brisarex.community.platform.uitl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 居民身份证号码校验
 */
public class IDCard {

	/** 省级行政区代码(号码前两位) */
	private static final List<String> AREA_CODES = Arrays.asList("11", "12", "13", "14", "15", "21", "22", "23",
			"31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53",
			"54", "61", "62", "63", "64", "65", "71", "81", "82", "91");

	/** 前17位的加权因子 */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	/** 加权和除以11的余数对应的校验码 */
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * 校验15位或18位身份证号码, 有效时返回"true", 否则返回错误说明
	 */
	public static String IDCardValidate(String idNumber) throws ParseException {
		// Trimming and upper-casing let a lowercase "x" check character pass.
		String id = idNumber == null ? "" : idNumber.trim().toUpperCase(Locale.CHINA);
		String birthday;
		if (id.matches("\\d{15}")) {
			// The 15-digit form has a two-digit year, so "19" is put in front of the yyMMdd at
			// positions 6 to 11.
			birthday = "19" + id.substring(6, 12);
		} else if (id.matches("\\d{17}[\\dX]")) {
			birthday = id.substring(6, 14);
		} else {
			return "身份证号码应为15位或18位";
		}
		if (!AREA_CODES.contains(id.substring(0, 2))) {
			return "身份证地区编码错误";
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		// Strict parsing rejects impossible dates, such as month 13 or the 30th of February,
		// instead of rolling them over.
		format.setLenient(false);
		Date date;
		try {
			date = format.parse(birthday);
		} catch (ParseException e) {
			return "身份证出生日期无效";
		}
		if (date.after(new Date()) || date.before(format.parse("19000101"))) {
			return "身份证出生日期不在有效范围";
		}
		if (id.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (id.charAt(i) - '0') * WEIGHTS[i];
			}
			// The remainder picks the expected character from CHECK_CODES, so a remainder of 2
			// requires "X". The 15-digit form has no check character and skips this step.
			if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
				return "身份证校验码错误";
			}
		}
		return "true";
	}
}
