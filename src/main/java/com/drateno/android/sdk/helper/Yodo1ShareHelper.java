/*
 * Routes share requests to a share adapter and renders a poster bitmap into a JPEG file. share
 * looks up the adapter for the current channel and falls back to the one registered as Drateno.
 * getYodo1Poster builds the image with YBitmapUtils and writes it to the external storage root.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.android.sdk.utils.YBitmapUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.share.ShareAdapterBase;
import com.drateno.share.Yodo1ShareAdapterFactory;
import com.drateno.share.callback.Yodo1ShareCallback;
import com.drateno.share.constants.Yodo1SNSType;
import com.drateno.share.entry.ChannelShareInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Yodo1ShareHelper {

	private static Yodo1ShareHelper instance;

	private Yodo1ShareHelper() {
	}

	public static Yodo1ShareHelper getInstance() {
		if (instance == null) {
			instance = new Yodo1ShareHelper();
		}
		return instance;
	}

	public void share(final Activity activity, final ChannelShareInfo shareInfo, final Yodo1ShareCallback callback) {
		YLog.i("Yodo1ShareHelper, share call ...");
		// The adapter lookup and showShare run on the activity's UI thread, so share can be called
		// from any thread and returns before sharing starts.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 首先获取当前引入渠道分享适配器
				String channelCode = Yodo1GameUtils.getChannelCode();
				ShareAdapterBase shareAdapterBase = Yodo1ShareAdapterFactory.getInstance().getShareAdapter(channelCode);
				// 若当前渠道无分享方法，则跳转到Yodo1分享方法
				if (shareAdapterBase == null || !shareAdapterBase.hasShowShare()) {
					shareAdapterBase = Yodo1ShareAdapterFactory.getInstance().getShareAdapter("Drateno");
					YLog.i("yodo1share, 调用Yodo1自身的分享方法 ... shareAdapterBase = " + shareAdapterBase);
					shareAdapterBase.showShare(activity, shareInfo, callback);
				} else {
					YLog.i("yodo1share, 调用" + channelCode + "渠道的分享方法 ... shareAdapterBase = " + shareAdapterBase);
					shareAdapterBase.showShare(activity, shareInfo, callback);
				}
			}
		});
	}

	/**
	 * Returns the absolute path of the saved JPEG, or null if the poster can't be built or writing
	 * it fails. Each call overwrites the same file at the root of external storage.
	 */
	public String getYodo1Poster(Activity activity, String localPicName, String pngName, String codePngName, String url, String description,
			Yodo1SNSType type) {
		YLog.i("Yodo1ShareHelper, getYodo1Poster call ...");
		Bitmap bitmap = YBitmapUtils.add2Bitmap(activity, localPicName, pngName, codePngName, url, description, type);
		// This returns before any file is opened, so a poster from an earlier call is left in
		// place.
		if (bitmap == null) {
			return null;
		}
		String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
		File filePath = new File(SDCARD_ROOT, "drateno_poster.jpg");
		activity.getExternalCacheDir();
		try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath))) {
			// Quality 100 gives the largest JPEG. The stream is closed on the error path too.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
			return filePath.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
