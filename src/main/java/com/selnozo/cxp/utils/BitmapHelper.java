package com.selnozo.cxp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Shrinks pictures for upload and keeps the compressed copy in the cache folder. */
public class BitmapHelper {

    /** Decodes the file scaled to fit maxWidth x maxHeight, keeping its shape; null when it does not decode. */
    public static Bitmap resizeImage(String path, int maxWidth, int maxHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return resizeImage(BitmapFactory.decodeFile(path, options), maxWidth, maxHeight);
    }

    /** Scales the bitmap down to fit maxWidth x maxHeight, keeping its shape; a smaller one comes back as it is. */
    public static Bitmap resizeImage(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxWidth && height <= maxHeight) {
            return bitmap;
        }
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        int newWidth = Math.max(1, Math.round(width * scale));
        int newHeight = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Writes the bitmap as a JPEG of at most maxBytes (lowering the quality as needed, down to 10)
     * into CacheUtils.filepath, or the temp dir when that folder can't be made. An empty fileName
     * gets a time-stamped name. Returns the file's path, or null when nothing was written.
     */
    public static String compressBitmapWithStoreCache(Bitmap bitmap, int maxBytes, String fileName) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }

        String name = fileName == null ? "" : new File(fileName).getName();
        if (name.length() == 0) {
            name = "img_" + System.currentTimeMillis() + ".jpg";
        } else if (!name.toLowerCase().endsWith(".jpg") && !name.toLowerCase().endsWith(".jpeg")) {
            name = name + ".jpg";
        }
        File dir = new File(CacheUtils.filepath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            dir = new File(System.getProperty("java.io.tmpdir"));
        }
        File file = new File(dir, name);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            out.writeTo(fos);
            fos.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.logD("BitmapHelper", "compressBitmapWithStoreCache: " + e);
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }
    }
}
