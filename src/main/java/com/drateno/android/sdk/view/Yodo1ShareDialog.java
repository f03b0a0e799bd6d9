/*
 * Builds a vertical column of buttons, one per share platform in list order plus a closing button,
 * and shows the dialog from the constructor. A platform press goes to callShare, which a subclass
 * can override; each way of closing reaches the exit listener through onExitShare.
 */
package com.drateno.android.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.drateno.sdk.kit.RR;
import com.drateno.share.constants.Yodo1SNSType;

import java.util.ArrayList;

/**
 * Platform picker for a share: one button per platform passed in, and a close button. It shows
 * itself when created. A pick calls callShare; closing it (button or back) calls the exit
 * listener.
 */
public class Yodo1ShareDialog extends Dialog {

	public interface ShareExitListener {
		void onExit();
	}

	/**
	 * Read only at exit time, so setting it after the constructor has shown the dialog still takes
	 * effect; null means no one is told.
	 */
	private ShareExitListener exitListener;

	public Yodo1ShareDialog(Activity activity, ArrayList<Yodo1SNSType> types) {
		super(activity);
		setTitle(RR.stringTo(activity, "drateno_share_title"));
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (final Yodo1SNSType type : types) {
			Button button = new Button(activity);
			// The label is the string resource named drateno_share_ followed by the enum
			// constant's name.
			button.setText(RR.stringTo(activity, "drateno_share_" + type.name()));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callShare(type);
				}
			});
			layout.addView(button);
		}
		Button close = new Button(activity);
		close.setText(RR.stringTo(activity, "drateno_share_close"));
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dismiss() does not fire the cancel listener, so this path and the back path each
				// call onExitShare once.
				dismiss();
				onExitShare();
			}
		});
		layout.addView(close);
		setContentView(layout);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				onExitShare();
			}
		});
		show();
	}

	public void callShare(Yodo1SNSType type) {
	}

	public void setExitListener(ShareExitListener listener) {
		this.exitListener = listener;
	}

	private void onExitShare() {
		if (exitListener != null) {
			exitListener.onExit();
		}
	}
}
