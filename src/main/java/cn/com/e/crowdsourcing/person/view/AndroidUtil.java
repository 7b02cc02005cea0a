/*
 * Builds a titled list dialog whose listener receives the index of the tapped entry in items. It
 * returns the builder, so the caller still has to create or show the dialog.
 */
package cn.com.e.crowdsourcing.person.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框工具
 */
public class AndroidUtil {

	/**
	 * 带标题的列表对话框, 点击第which项时回调listener
	 */
	public static AlertDialog.Builder getListDialogBuilder(Context context, String[] items, String title,
			DialogInterface.OnClickListener listener) {
		return new AlertDialog.Builder(context).setTitle(title).setItems(items, listener);
	}
}
