/*
 * Handles uncaught exceptions for the whole process. init() installs the singleton as the default
 * handler and keeps the previous one. Each crash is first written to a timestamped log file and
 * then passed on to that previous handler. When there was no previous handler, it kills the
 * process itself. init() must run before any crash can be recorded.
 */
package cn.com.brisarex.community.platform.handler;

import android.content.Context;
import android.os.Environment;

import cn.com.brisarex.community.platform.uitl.CommonUtil;
import cn.com.brisarex.community.platform.uitl.SpUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：把异常信息写到 SpUtils.crashPath 下的文件，再交给原来的默认处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance = null;
	private Context mContext;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		mContext = context;
		// Without this check a second init() would store the handler itself as defaultHandler, and
		// uncaughtException would then call itself without end.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		saveCrashInfo(thread, ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			// No previous handler exists to end the process, so it is ended here.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

	/**
	 * 保存异常信息到文件
	 */
	private void saveCrashInfo(Thread thread, Throwable ex) {
		// Nothing is written when external storage is not mounted.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return;
		}
		PrintWriter pw = null;
		try {
			File dir = new File(SpUtils.crashPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
			// One file per crash, named to the second as crash-yyyyMMddHHmmss.log. FileWriter
			// opens without append, so an existing file with the same name is replaced.
			pw = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")));
			pw.println("time=" + time);
			pw.println("version=" + (mContext == null ? "" : CommonUtil.getVersionName(mContext)));
			pw.println("thread=" + thread.getName());
			ex.printStackTrace(pw);
		} catch (Exception e) {
			// Write failures are only printed, so uncaughtException still goes on to the
			// delegation step.
			e.printStackTrace();
		} finally {
			if (pw != null) {
				pw.close();
			}
		}
	}
}
