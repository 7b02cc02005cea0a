/*
 * Collection of static helpers: device and app info, input checks for phone numbers, bank cards,
 * digits and Chinese text, soft-keyboard control, a double-click guard, date formatting, and a few
 * system intents. Helpers call each other only in a few places, such as checkMobile using isEmpty
 * and isMobileNO. The only shared state is lastClickTime, which only the synchronized
 * isFastDoubleClick() touches.
 */
package cn.com.brisarex.community.platform.uitl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具类
 */
public class CommonUtil {

	/**
	 * Time of the last click that isFastDoubleClick() accepted; it starts at 0, so the first call
	 * always passes.
	 */
	private static long lastClickTime;

	/**
	 * 设备号(ANDROID_ID)
	 */
	public static String getTerminalCode(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 当前版本名称，取不到时为""
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * 是否为http(s)地址
	 */
	public static boolean isUrl(String url) {
		// The text is trimmed first. The pattern then needs http or https in any case, then "://",
		// then at least one host character that is not whitespace, "/", "?" or "#", then any run
		// of non-whitespace.
		return url != null && url.trim().matches("(?i)^https?://[^\\s/?#]+[^\\s]*$");
	}

	/**
	 * 地址中最后一个"/"之后的文件名(不含参数)
	 */
	public static String getApkName(String url) {
		// Query and fragment are cut off before the last "/" is looked for, so "x/y/app.apk?v=2"
		// gives "app.apk". With no "/" the whole string comes back, and a trailing "/" gives "".
		String path = url;
		int end = path.indexOf('?');
		if (end >= 0) {
			path = path.substring(0, end);
		}
		end = path.indexOf('#');
		if (end >= 0) {
			path = path.substring(0, end);
		}
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * 500毫秒内重复点击返回true
	 */
	public static synchronized boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long interval = time - lastClickTime;
		// Take clicks at 1000, 1300 and 1600 ms. The second is fast (300 ms). Because
		// lastClickTime stays at 1000, the third is measured as 600 ms and passes. A clock that
		// moved backwards gives an interval of zero or less, which also passes.
		if (interval > 0 && interval < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hideInputModle(Activity activity) {
		View view = activity.getCurrentFocus();
		// With no focused view there is no window token to hide from, so nothing is done.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 弹出软键盘
	 */
	public static void showSoftInput(View view) {
		// The view takes focus first so the keyboard has a target.
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * 只含数字
	 */
	public static boolean isNumber(String str) {
		// The pattern allows zero digits, so an empty string counts as a number.
		return str != null && str.matches("[0-9]*");
	}

	public static int getSdkCode() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * 全部为汉字
	 */
	public static boolean isChinese(String str) {
		// Every character must fall in this range of CJK unified ideographs, and at least one
		// character is needed.
		return str != null && str.matches("[\\u4e00-\\u9fa5]+");
	}

	/**
	 * 11位手机号码
	 */
	public static boolean isMobileNO(String mobile) {
		// Eleven digits in all: a 1, then a digit from 3 to 9, then nine more digits.
		return mobile != null && mobile.matches("1[3-9][0-9]{9}");
	}

	/**
	 * 校验手机号码，正确时返回""，否则返回提示语
	 */
	public static String checkMobile(String mobile) {
		// An empty entry and a malformed one get different prompts; an empty result string means
		// the number is valid.
		if (isEmpty(mobile)) {
			return "请输入手机号码";
		}
		if (!isMobileNO(mobile)) {
			return "请输入正确的手机号码";
		}
		return "";
	}

	/**
	 * 输入银行卡号时每4位加一个空格
	 */
	public static void bankCardNumAddSpace(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Existing spaces are removed and put back after every fourth digit, so "12345678"
				// becomes "1234 5678".
				String digits = s.toString().replace(" ", "");
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < digits.length(); i++) {
					if (i > 0 && i % 4 == 0) {
						sb.append(' ');
					}
					sb.append(digits.charAt(i));
				}
				String text = sb.toString();
				// setText fires this watcher again, and on that pass the text already matches,
				// which ends the recursion. The cursor is then moved to the end, since setText
				// does not keep it there.
				if (!text.equals(s.toString())) {
					editText.setText(text);
					editText.setSelection(text.length());
				}
			}
		});
	}

	/**
	 * 银行卡号校验(Luhn)
	 */
	public static boolean checkBankCard(String cardNo) {
		// Only 12 to 19 plain digits are checked, so spaces like those added by
		// bankCardNumAddSpace make the check fail.
		if (cardNo == null || !cardNo.matches("[0-9]{12,19}")) {
			return false;
		}
		int sum = 0;
		// Counting from the rightmost digit, every second digit is doubled, and 9 is taken off
		// results above 9, so a 7 there counts as 14 - 9 = 5. The number passes when the total is
		// a multiple of 10.
		for (int i = cardNo.length() - 1, n = 0; i >= 0; i--, n++) {
			int d = cardNo.charAt(i) - '0';
			if (n % 2 == 1) {
				d = d * 2;
				if (d > 9) {
					d -= 9;
				}
			}
			sum += d;
		}
		return sum % 10 == 0;
	}

	public static boolean isGPSEnable(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Returns false when the location service is missing.
		return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * 打开系统定位设置
	 */
	public static void gotoGpsSystemSetting(Activity activity) {
		activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}

	/**
	 * 状态栏高度(px)
	 */
	public static int getStatusHeight(Activity activity) {
		// Reads the platform's status_bar_height dimension, and gives 0 when that resource is not
		// found.
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
	}

	/**
	 * 屏幕尺寸 "高X宽"(px)
	 */
	public static String getSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Height comes first, so a 1080 by 1920 portrait screen gives "1920X1080".
		return dm.heightPixels + "X" + dm.widthPixels;
	}

	/**
	 * 今天加offset天的日期 yyyy-MM-dd
	 */
	public static String getDateStr(int offset) {
		Calendar ca = Calendar.getInstance();
		// offset may be negative, so -1 gives yesterday; month and year boundaries roll over.
		ca.add(Calendar.DAY_OF_MONTH, offset);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(ca.getTime());
	}

	/**
	 * 从now到end的剩余时间，如"1小时20分"；已过期时以"-"开头
	 */
	public static String getDatePoor(Date end, Date now) {
		// For 80 minutes left: day is 0, hour is 1 and min is 20, giving "1小时20分". Hours are shown
		// whenever days are, even when 0, and seconds are dropped.
		long diff = end.getTime() - now.getTime();
		long minutes = Math.abs(diff) / (60 * 1000);
		long day = minutes / (24 * 60);
		long hour = minutes / 60 % 24;
		long min = minutes % 60;
		StringBuilder sb = new StringBuilder(diff < 0 ? "-" : "");
		if (day > 0) {
			sb.append(day).append("天");
		}
		if (day > 0 || hour > 0) {
			sb.append(hour).append("小时");
		}
		return sb.append(min).append("分").toString();
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" 转为 "HH:mm"，无法解析时原样返回
	 */
	public static String getDateToDesc(String time) {
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
			return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
		} catch (Exception e) {
			return time;
		}
	}

	/**
	 * 同getDateToDesc
	 */
	public static String getDateOfStr(String time) {
		return getDateToDesc(time);
	}

	/**
	 * 打开拨号界面
	 */
	public static void openCallActivity(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		// NEW_TASK lets a context that is not an activity start the dialer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
