/*
 * Keeps small string values in files under the app's cache folder, one file per name,
 * AES-encrypted and stored as Base64 text. get creates the single instance lazily; it holds the
 * folder and a 16-byte key made from the MD5 of the package name, so values read back only in the
 * same package. Each name maps to a file named by its MD5, and reads, writes and clear are
 * synchronized on that instance.
 */
package com.drateno.sdk.kit;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * A small file cache under the app's cache folder "Yodo1Cache": one file per key, values kept
 * AES-encrypted with a key derived from the package name.
 */
public class Yodo1Cache {

    private static Yodo1Cache instance;
    private final File dir;
    private final SecretKeySpec key;

    private Yodo1Cache(Context context) throws Exception {
        dir = new File(context.getCacheDir(), "Yodo1Cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // MD5 gives exactly 16 bytes, the key length AES-128 takes.
        byte[] k = MessageDigest.getInstance("MD5").digest(context.getPackageName().getBytes("UTF-8"));
        key = new SecretKeySpec(k, "AES");
    }

    public static synchronized Yodo1Cache get(Context context) {
        if (instance == null) {
            try {
                // If construction fails, instance stays null, so get returns null and tries again
                // on the next call.
                instance = new Yodo1Cache(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            } catch (Exception e) {
                YLog.e("Yodo1Cache, create failed: " + e.getMessage());
            }
        }
        return instance;
    }

    private File file(String name) {
        return new File(dir, MD5EncodeUtil.MD5Encode(name));
    }

    public synchronized void putAESData(String name, String value) {
        FileOutputStream out = null;
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, key);
            // Recreates the folder in case it was removed after construction, for example when the
            // cache folder is cleared.
            dir.mkdirs();
            out = new FileOutputStream(file(name));
            // A null value is stored as encrypted empty bytes and reads back as "", not null.
            out.write(Base64.encode(c.doFinal(value == null ? new byte[0] : value.getBytes("UTF-8")), Base64.NO_WRAP));
        } catch (Exception e) {
            YLog.e("Yodo1Cache, putAESData failed: " + e.getMessage());
        } finally {
            if (out != null) {
                try { out.close(); } catch (Exception ignored) { }
            }
        }
    }

    /** The stored value, or null when there is none. */
    public synchronized String getAESData(String name) {
        File f = file(name);
        if (!f.isFile()) {
            return null;
        }
        try {
            String text = YFileUtils.readText(f);
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, key);
            return new String(c.doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            YLog.e("Yodo1Cache, getAESData failed: " + e.getMessage());
            return null;
        }
    }

    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Delete results are ignored; a file that can't be deleted stays and can still be
                // read.
                f.delete();
            }
        }
    }
}
