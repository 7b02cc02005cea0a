/*
 * Downloads an installer package over HTTP with xUtils, shows progress in a DownloadAppDialog and
 * then launches the system installer on the file. downLoadApp stores the forced-update flag, the
 * dialog and the target file in fields that the request callbacks later read. isDown stays true
 * from the start of a download until its success or failure callback runs. When the update is
 * forced, the dialog is left showing after the download ends.
 */
package cn.com.brisarex.community.platform.uitl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.brisarex.community.platform.dialog.DownloadAppDialog;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class DownLoadAppUtil {
	public boolean isDown = false;
	private static DownLoadAppUtil instance = null;
	private static DownloadAppDialog downloadAppDialog;
	private HttpUtils httpUtils;
	private static File fileapk;
	private boolean mustUpgrade;// 是否强制更新

	public static DownLoadAppUtil getInstance() {
		synchronized (DownLoadAppUtil.class) {
			if (null == instance) {
				instance = new DownLoadAppUtil();
			}
		}
		return instance;
	}

	private DownLoadAppUtil() {

	}

	Handler updateHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}

	};

	public void downLoadApp(Context context, String url,
			String cachePath,boolean mustUpdate) {
		isDown = true;
		mustUpgrade = mustUpdate;
		httpUtils = new HttpUtils();
		downloadAppDialog = new DownloadAppDialog(context, mustUpdate);
		// Kept so the failure path can install the file at cachePath, since that callback receives
		// no file.
		fileapk = new File(cachePath);
		requestDownLoad(context, url, cachePath, httpUtils);
		downloadAppDialog
				.setonClickBtnListenr(new DownloadAppDialog.onClickDialogBtnListenr() {

					@Override
					public void clickBackUpdateBtn() {
					}
				});
	}

	private HttpHandler<File> requestDownLoad(final Context context,
			String url, String cachePath, HttpUtils httpUtils) {
		return httpUtils.download(
				url,
				cachePath,
				false, // 不续传已存在的文件
				true, // 根据响应信息自动重命名文件
				new RequestCallBack<File>() {

					@Override
					public void onStart() {
						downloadAppDialog.show();

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						Message message = new Message();
						// Gives the percentage as an int, e.g. current 2,500,000 of total
						// 10,000,000 gives 100*2,500,000/10,000,000 = 25. Multiplying in long
						// first keeps the product from overflowing int.
						message.what = (int) (100L * current / total);
						updateHandler.sendMessage(message);
						downloadAppDialog.setUpdateDialog(current, total);
						System.out.println("当前下载量：" + current + "  总下载量"
								+ total);

					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						isDown = false;
						Log.i("DownLoadAppUtil", "onSuccess ");
						if (!mustUpgrade) {
							downloadAppDialog.dismiss();
						}
						// Uses the file the library saved, which may carry a name taken from the
						// response because auto-rename is on.
						Uri uri = Uri.fromFile(responseInfo.result);
						Intent install = new Intent();
						install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						install.setAction(Intent.ACTION_VIEW);
						install.setDataAndType(uri,
								"application/vnd.android.package-archive");
						context.startActivity(install);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						isDown = false;
						if (!mustUpgrade) {
							downloadAppDialog.dismiss();
						}
						Log.i("DownLoadAppUtil", "onFailure " + msg);
						// 416：文件已下载完整，直接安装
						if (416 == error.getExceptionCode()) {
							// Installs fileapk, the original cachePath, because a failed request
							// yields no result file. Any other failure code ends without an
							// install.
							Uri uri = Uri.fromFile(fileapk);
							Intent install = new Intent();
							install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							install.setAction(Intent.ACTION_VIEW);
							install.setDataAndType(uri,
									"application/vnd.android.package-archive");
							context.startActivity(install);
						}
					}
				});
	}

}
