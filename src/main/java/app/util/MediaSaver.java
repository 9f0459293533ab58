/*
 * Copies a local image or video file into the shared media store, and builds file paths under a
 * fixed album folder on external storage. saveImageToGallery inserts a media store row and streams
 * the file into it; if copying fails with an I/O error, it removes the row again. closeQuietly
 * releases the streams on every exit. createSaveFilePath creates the album folder if it is missing
 * and returns a new timestamped PNG path inside it.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片保存工具
 *
 */
public class MediaSaver {
    /**
     * This folder sits below the external storage root; saveDirPath appends it to that root and
     * ends with a separator, so a file name can be appended directly.
     */
    public static final String albumFolderName = "DCIM" + File.separator + "AIGC";

    /**
     * 图片保存路径
     */
    public final static String saveDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
            albumFolderName +
            File.separator;

    /**
     * 安静关闭 Closeable，避免异常导致崩溃。
     *
     * @param closeable Closeable
     */
    public static void closeQuietly(Closeable closeable) {
        // A null argument does nothing, and any Throwable thrown by close is swallowed, so streams
        // can be passed here again after they were already closed.
        if (null == closeable) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable ignore) {
        }
    }

    /**
     * 将图片或视频文件复制到相册
     *
     * @param context     App Context
     * @param filePath    源文件路径
     * @param displayName 写入媒体库的文件路径，末段作为名称
     * @param description 相对保存路径
     * @param type        MIME 类型
     * @return 是否保存成功
     */
    public static boolean saveImageToGallery(Context context, String filePath,
                                             String displayName,
                                             String description,
                                             String type) {

        ContentValues values = new ContentValues();
        // The name is the part after the last '/': "x/y/pic.jpg" gives "pic.jpg". Without a slash,
        // lastIndexOf returns -1 and the whole string is used.
        String name = displayName.substring(displayName.lastIndexOf("/") + 1);

        // Only a MIME type beginning with "video" selects the video collection; every other type
        // goes to the images collection.
        boolean isVideo = type.startsWith("video");

        if (isVideo) {
            values.put(MediaStore.MediaColumns.DATA, displayName);
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.MIME_TYPE, type);
            values.put(MediaStore.MediaColumns.TITLE, name);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, description);
        } else {
            values.put(MediaStore.MediaColumns.DATA, displayName);
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.MIME_TYPE, type);
            values.put(MediaStore.MediaColumns.TITLE, name);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, description);
        }

        InputStream inputStream = null;
        OutputStream outputStream = null;
        Uri insertUri = null;
        try {
            // A null Uri from insert means no row was created; the method then returns false
            // without opening the source file.
            insertUri = isVideo ?
                    context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                    : context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (insertUri != null) {
                inputStream = new BufferedInputStream(new FileInputStream(filePath));
                outputStream = new BufferedOutputStream(context.getContentResolver().openOutputStream(insertUri));
                // Copies in 4 KB chunks until read returns -1 at end of file.
                byte[] buffer = new byte[1024 * 4];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();
                return true;
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            closeQuietly(inputStream);
            closeQuietly(outputStream);
            if (insertUri != null) {
                context.getContentResolver().delete(insertUri, null, null);
            }
            return false;
        } finally {
            // Runs on every exit, including after the explicit closes on success; closeQuietly
            // tolerates the repeated close.
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }

    public static String createSaveFilePath() {
        StringBuilder builder = new StringBuilder();
        File dir = new File(saveDirPath);
        // A failed mkdirs is only logged; the path is still returned, so a later write to it can
        // fail.
        if (!dir.exists()) {
            boolean ok = dir.mkdirs();
            if (!ok) Log.e("Const.java", "make save dir failed!");
        }
        // For example, a clock reading of 12345 ms gives saveDirPath + "aigc_12345.png"; two calls
        // within the same millisecond return the same path.
        builder.append(saveDirPath).append("aigc_").append(System.currentTimeMillis()).append(".png");
        return builder.toString();
    }

}
