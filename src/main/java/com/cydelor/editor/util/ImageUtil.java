/*
 * Writes bitmaps into a disk cache under the app cache directory, and crops bitmaps through a
 * native routine loaded when the class is first initialised. saveBitmap picks the encoder from a
 * format string and hands the bitmap to BitmapDiskCache. cropBitmap encodes the bitmap to JPEG
 * bytes, passes them with integer rectangle edges to native_crop, and decodes the bytes it returns
 * into a new bitmap.
 */
package com.cydelor.editor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import app.log.Logger;
import app.common.util.cache.BitmapDiskCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageUtil {

    static {
        System.loadLibrary("tsutilseditor");
    }

    /**
     * Returns only the generated file name, not its path. Returns null when the context or bitmap
     * is missing or recycled, when the folder can't be written, or when writing fails or throws.
     */
    public static String saveBitmap(Context context, Bitmap result, String format, int quality) {
        if (context == null || result == null || result.isRecycled()) {
            return null;
        }
        File bitmapCacheFolder = new File(context.getCacheDir().getAbsolutePath() + "/ufoto/");
        if (!bitmapCacheFolder.exists()) {
            bitmapCacheFolder.mkdir();
        }
        BitmapDiskCache cache = null;
        if(bitmapCacheFolder.isDirectory() && bitmapCacheFolder.canWrite()) {
            cache = new BitmapDiskCache(bitmapCacheFolder, 5242880L);
        }
        String name = null;
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.WEBP;
        // Any format other than "jpg" or "png", including null or "jpeg", falls back to WEBP with
        // a .webp name. For PNG the encoder ignores the quality value.
        if (cache != null) {
            if ("jpg".equals(format)) {
                name = System.currentTimeMillis() + "." + format;
                compressFormat = Bitmap.CompressFormat.JPEG;
            } else if ("png".equals(format)) {
                name = System.currentTimeMillis() + "." + format;
                compressFormat = Bitmap.CompressFormat.PNG;
            } else {
                name = System.currentTimeMillis() + "." + "webp";
                compressFormat = Bitmap.CompressFormat.WEBP;
            }
            cache.compressFormat = compressFormat;
            cache.compressQuality = quality;

            synchronized (cache.cacheEntries) {
                // If an entry with this name is already recorded, nothing is written and the name
                // is still returned.
                if (cache.cacheEntries.get(name) == null) {
                    try {
                        String filename = BitmapDiskCache.getFilePath(cache.cacheDir, name);
                        if (cache.writeBitmap(result, filename)) {
                            cache.putCache(name, filename);
                            cache.checkBytes();
                        } else {
                            name = null;
                        }
                    } catch (FileNotFoundException e) {
                        Logger.d("BitmapUtils", "FileNotFoundException:" + e.getMessage());
                        name = null;
                    } catch (IOException e) {
                        Logger.d("BitmapUtils", "IOException:" + e.getMessage());
                        name = null;
                    }
                }
            }
        }

        return name;
    }

    /**
     * Returns null when the bitmap can't be encoded, when native_crop returns null, or when
     * anything else throws. A null bitmap throws inside the inner try, which leaves imageBytes
     * null.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, RectF rect) {
        Bitmap result = null;
        try {
            byte[] imageBytes = null;
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(compressFormat, 100, baos);
                imageBytes = baos.toByteArray();
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (imageBytes == null)
                return null;

            // The casts truncate each edge, so a left of 10.7 becomes 10. Right and bottom are
            // passed as coordinates, not as width and height.
            byte[] cropData = native_crop(imageBytes, (int) rect.left,
                    (int) rect.top,
                    (int) rect.right,
                    (int) rect.bottom);
            if (cropData == null)
                return null;

            result = BitmapFactory.decodeByteArray(cropData, 0, cropData.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static native byte[] native_crop(byte[] src, int l, int t, int r, int b);
}
