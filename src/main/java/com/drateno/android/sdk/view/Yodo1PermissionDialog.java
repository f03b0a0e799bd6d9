/*
 * Shows a non-cancelable alert with a localized title, message and one confirm button; pressing it
 * dismisses the alert and reports status 1, code 0 and an empty message to the callback.
 */
package com.drateno.android.sdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.kit.RR;

/**
 * Explains why the game asks for permissions before the system prompt; its one button answers
 * the callback with status 1.
 */
public class Yodo1PermissionDialog {

    public static void show(Activity activity, final ChannelSDKCallback callback) {
        // The alert can't be cancelled, so the button is the only way to close it, and a non-null
        // callback hears back once the player confirms.
        new AlertDialog.Builder(activity)
                .setTitle(RR.stringTo(activity, "drateno_string_permission_title"))
                .setMessage(RR.stringTo(activity, "drateno_string_permission_message"))
                .setCancelable(false)
                .setPositiveButton(RR.stringTo(activity, "drateno_string_permission_ok"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onResult(1, 0, "");
                        }
                    }
                })
                .show();
    }
}
