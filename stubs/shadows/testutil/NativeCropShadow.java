// Stand-in for the native crop library ImageUtil loads (a Robolectric shadow, compiled with the test sources):
// what it does is in the class comment below.
package testutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cydelor.editor.util.ImageUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for libtsutilseditor, the native library ImageUtil loads, which can't be had here
 * (registered in robolectric.properties): nothing to load, and native_crop cuts the encoded image
 * to [l, t, r, b), clipped to the image, and returns it as JPEG.
 */
@Implements(ImageUtil.class)
public class NativeCropShadow {
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static byte[] native_crop(byte[] src, int l, int t, int r, int b) {
        Bitmap image = BitmapFactory.decodeByteArray(src, 0, src.length);
        l = Math.max(l, 0);
        t = Math.max(t, 0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(image, l, t, Math.min(r, image.getWidth()) - l, Math.min(b, image.getHeight()) - t).compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }
}
