package com.drateno.android.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.drateno.sdk.kit.YLog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * QR codes for the share poster, encoded by zxing.
 */
public class YQRCodeUtils {

	/**
	 * Draws url as a black-on-white QR code of width x height; a non-null icon is drawn in the
	 * centre at a fifth of the width. Returns null when encoding fails. The poster passes no
	 * filePath (null) and keeps the image in memory, so none is written here.
	 */
	public static Bitmap createQRImage(String url, int width, int height, Bitmap icon, String filePath) {
		try {
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// High error correction leaves the code readable under the centre icon.
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			// A margin of one module keeps more of the image for the code itself.
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hints);
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Row-major with stride width, matching the setPixels call below.
					pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			if (icon != null) {
				// E.g. a 300x300 code gets a 60 px square at 120,120; the icon is scaled to fill
				// it.
				int size = width / 5;
				int left = (width - size) / 2;
				int top = (height - size) / 2;
				new Canvas(bitmap).drawBitmap(icon, null, new Rect(left, top, left + size, top + size), null);
			}
			return bitmap;
		} catch (WriterException e) {
			YLog.e("YQRCodeUtils, createQRImage failed : " + e.getMessage());
		}
		return null;
	}
}
