/*
 * Holds at most one loading dialog in a static field. Showing a new one first dismisses the
 * previous one, and hiding clears the field. The exit dialog is built fresh on each call and
 * reports the choice to the caller's handler rather than returning it.
 */
package com.drateno.android.sdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.YLog;

/**
 * Plain SDK dialogs: the loading dialog shown while a payment is being prepared, and the default
 * exit dialog that UIAdapterBase reaches by reflection (message 1 = exit confirmed, 0 = stay).
 */
public class UIUtils {

	/**
	 * Null when no dialog is tracked, and shared by every activity that calls these methods.
	 */
	private static ProgressDialog loadingDialog;

	public UIUtils() {
	}

	public static void showLoadingDialog(Activity activity) {
		// Showing a dialog for a finishing activity fails, so nothing happens then and any earlier
		// dialog stays.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// Replaces rather than stacks: a second call dismisses the first dialog before making a
		// new one.
		hideLoadingDialog(activity);
		loadingDialog = new ProgressDialog(activity);
		loadingDialog.setMessage(RR.stringTo(activity, "drateno_string_loading"));
		// Not cancelable, so the back key leaves it up and only hideLoadingDialog removes it.
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}

	public static void hideLoadingDialog(Activity activity) {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// Cleared even when the dialog was already hidden, so a repeat call does nothing.
			loadingDialog = null;
		}
	}

	public static void exit(Activity activity, final Handler handler) {
		YLog.i("UIUtils, show exit dialog ...");
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(RR.stringTo(activity, "drateno_string_exit_title"));
		builder.setMessage(RR.stringTo(activity, "drateno_string_exit_message"));
		builder.setPositiveButton(RR.stringTo(activity, "drateno_string_exit_confirm"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				handler.sendEmptyMessage(1);
			}
		});
		builder.setNegativeButton(RR.stringTo(activity, "drateno_string_exit_cancel"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				handler.sendEmptyMessage(0);
			}
		});
		// Back or any other cancellation sends 0, the same as the negative button, so the handler
		// also hears of a dismissal without a button.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				handler.sendEmptyMessage(0);
			}
		});
		builder.show();
	}
}
