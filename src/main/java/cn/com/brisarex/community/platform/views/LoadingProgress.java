/*
 * Modal loading dialog using the LoadingDialogStyle theme. Its content is inflated once in the
 * constructor, and it holds a message TextView that setMessage updates from either text or a
 * string resource.
 */
package cn.com.brisarex.community.platform.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.brisarex.community.platform.R;

public class LoadingProgress extends Dialog{

	private TextView textView = null;

	public LoadingProgress(Context context) {
		super(context, R.style.LoadingDialogStyle );
		initContentView();
	}

	private void initContentView(){
		try {
			LayoutInflater layoutInflater=this.getLayoutInflater();
			View contentView=layoutInflater.inflate(R.layout.me_dialog_loading_layout,null);
			// Kept so setMessage can change the text after the dialog is shown; it stays null if
			// inflation throws.
			textView=(TextView) contentView.findViewById(R.id.dialog_loading_layout_message_textview);
			setContentView(contentView);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void setMessage(String message) {
		textView.setText(message);
	}

	public void setMessage(int message) {
		setMessage(getContext().getResources().getString(message));
	}
}
