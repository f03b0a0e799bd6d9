package com.drateno.plugin.dmp.drateno.utils;

import java.io.File;

public class Yodo1FileSizeUtils {

    /**
     * Size of a file or of everything under a folder, in MB; 0 when it does not exist.
     */
    public static double getFolderSize(File file) {
        // Bytes are divided by 1024², so 1,572,864 bytes gives 1.5.
        return getBytes(file) / (1024.0 * 1024.0);
    }

    private static long getBytes(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null when a folder can't be listed, and such a folder counts as 0.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getBytes(f);
            }
        }
        return size;
    }
}
