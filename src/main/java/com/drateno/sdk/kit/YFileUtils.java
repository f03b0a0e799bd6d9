package com.drateno.sdk.kit;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class YFileUtils {

    /** Text of a file in the root of external storage, or null when it can't be read. */
    public static String readFilesFromSDCard(String fileName) {
        // fileName is relative to the external storage root.
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        if (!file.isFile()) {
            return null;
        }
        try {
            return readText(file);
        } catch (Exception e) {
            YLog.d("readFilesFromSDCard failed: " + fileName);
            return null;
        }
    }

    /** The whole file as UTF-8 text. */
    static String readText(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            // The whole file is held in one array sized by file.length(), so this suits small
            // files only.
            byte[] buf = new byte[(int) file.length()];
            int n = 0;
            while (n < buf.length) {
                int r = in.read(buf, n, buf.length - n);
                // read gives -1 at end of file; a file shorter than its reported length yields
                // only the n bytes read.
                if (r < 0) break;
                n += r;
            }
            return new String(buf, 0, n, "UTF-8");
        } finally {
            // Close errors are swallowed so they can't replace the result or the read's own
            // exception.
            try { in.close(); } catch (Exception ignored) { }
        }
    }
}
