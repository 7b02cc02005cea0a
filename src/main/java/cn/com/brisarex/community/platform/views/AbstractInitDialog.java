/*
 * Contract for dialog content: subclasses wire views from the inflated root, choose back-key
 * cancelling, and handle clicks.
 */
package cn.com.brisarex.community.platform.views;

import android.view.View;

public abstract class AbstractInitDialog implements View.OnClickListener {
	
	public abstract void initView(View dialogRoot );
	//true:按物理返回键，返回键能够取消弹框
	public abstract boolean  isCancel();
	
	public AbstractInitDialog(){}
}
