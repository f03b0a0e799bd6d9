package com.drateno.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;

import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.YLog;
import com.drateno.share.ShareAdapterBase;
import com.drateno.share.callback.Yodo1ShareCallback;
import com.drateno.share.constants.Yodo1SNSType;
import com.drateno.share.entry.ChannelShareInfo;

import java.io.File;

/**
 * Share adapter registered under "AndroidSystem" (share_code): the fallback of
 * ShareAdapterBase.shareTo. It hands the poster (or the text when there is no picture) to
 * Android's own share (ACTION_SEND) and reports 1 once the chooser is opened, 2 when nothing can
 * take it.
 */
public class ShareAdapterAndroidSystem extends ShareAdapterBase {

	@Override
	public String getShareCode() {
		return "AndroidSystem";
	}

	@Override
	public void shareTo(Activity activity, Yodo1SNSType type, ChannelShareInfo info, Yodo1ShareCallback callback) {
		// info and callback must not be null, since both are used without checks.
		YLog.i("ShareAdapterAndroidSystem, shareTo " + type + ", image = " + info.getImgPath());
		Intent intent = new Intent(Intent.ACTION_SEND);
		if (!TextUtils.isEmpty(info.getShareTitle())) {
			intent.putExtra(Intent.EXTRA_SUBJECT, info.getShareTitle());
		}
		// Desc and URL are joined by one space; with an empty desc, trim turns " u" into "u".
		String text = TextUtils.isEmpty(info.getShareUrl()) ? info.getShareDesc() : info.getShareDesc() + " " + info.getShareUrl();
		if (!TextUtils.isEmpty(text)) {
			intent.putExtra(Intent.EXTRA_TEXT, text.trim());
		}
		// Plain text is used when picture sharing is off, the path is empty or the file is gone.
		if (info.isSharePic() && !TextUtils.isEmpty(info.getImgPath()) && new File(info.getImgPath()).exists()) {
			if (Build.VERSION.SDK_INT >= 24) {
				// The poster is a public file; from N on a file:// stream is refused unless this
				// check is lifted.
				StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
			}
			// The poster is sent as JPEG whatever the file's extension.
			intent.setType("image/jpeg");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(info.getImgPath())));
		} else {
			intent.setType("text/plain");
		}
		try {
			// The title comes from the drateno_share_title string, or is that name itself when the
			// app lacks it.
			Intent chooser = Intent.createChooser(intent, RR.stringTo(activity, "drateno_share_title"));
			activity.startActivity(chooser);
			// 1 is sent before the user picks an app, and is still sent if they back out.
			callback.onResult(1, "success", type);
		} catch (Exception e) {
			YLog.e("ShareAdapterAndroidSystem, no app can share : " + e.getMessage());
			// Any exception from building or starting the chooser ends here and reports 2.
			callback.onResult(2, "no app can share", type);
		}
	}
}
