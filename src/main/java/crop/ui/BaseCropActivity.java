/*
 * Gets an image to crop, either from the launching intent's data URI or from a gallery picker, and
 * reads crop settings from intent extras with defaults. A picked image is decoded into
 * croppedBitmap, capped at maxWidth by maxHeight. The abstract onImageReady then hands control to
 * the subclass. Forward and back navigation use slide animations looked up by name, and both
 * bitmaps are recycled in onDestroy.
 */
package crop.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import com.cydelor.cydalin.moblie.login.BuildConfig;
import app.util.ActivityUtils2;

public abstract class BaseCropActivity extends Activity {
    public Uri sourceUri;

    public Bitmap croppedBitmap = null;

    /**
     * Never assigned here; a subclass sets it, and onDestroy recycles it.
     */
    public Bitmap previewBitmap = null;

    public int aspectRatioX;

    public int aspectRatioY;

    public int quality;

    public int maxWidth;

    public int maxHeight;

    /**
     * onCreate sets this again from extras, with the same 200 default.
     */
    public int minWidth = 200;

    public int minHeight = 200;

    public String compressFormat;

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);// 调用系统相册
        intent.setType("image/*"); // 用来过滤图片类型

        // Prefers a picker inside this app; if none resolves, the package restriction is dropped
        // so any gallery app can answer.
        intent.setPackage(getPackageName());
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent.setPackage(null);
        }
        // With no picker at all, debug builds fail loudly while release builds just close the
        // screen.
        if (intent.resolveActivity(getPackageManager()) == null) {
            if (BuildConfig.DEBUG) {
                throw new AssertionError();
            }
            finish();
            return;
        }
        startActivityForResult(intent, 1); // 如果返回数据的话，系统会调用你重写的onActivityResult
    }

    @Override
    public void finish() {
        super.finish();
        // getIdentifier returns 0 when the named animation is absent, which means no animation.
        overridePendingTransition(getResources().getIdentifier("slide_in_back", "anim", getPackageName()),
                getResources().getIdentifier("slide_out_back", "anim", getPackageName()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1 && resultCode == RESULT_OK && intent != null) {
            sourceUri = intent.getData();
            croppedBitmap = ActivityUtils2.decodeBitmap(sourceUri, this.getApplicationContext(), maxWidth, maxHeight);

            onImageReady();
        } else {
            // Any other result, including the user backing out of the picker, closes the activity.
            finish();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public abstract void onImageReady();

    /**
     * Before an image exists, cancel reopens the picker instead of leaving.
     */
    public void onCancleClick(View view) {
        if (sourceUri != null) {
            finish();
        } else {
            pickImage();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sourceUri = getIntent().getData();
        aspectRatioX = getIntent().getIntExtra("aspectRatioX", 1);
        aspectRatioY = getIntent().getIntExtra("aspectRatioY", 1);
        quality = getIntent().getIntExtra("quality", 75);
        maxWidth = getIntent().getIntExtra("maxWidth", 1024);
        maxHeight = getIntent().getIntExtra("maxHeight", 1024);
        minWidth = getIntent().getIntExtra("minWidth", 200);
        minHeight = getIntent().getIntExtra("minHeight", 200);
        // This is null when the extra is absent, since no default is given.
        compressFormat = getIntent().getStringExtra("compressFormat");
        // A URI in the launching intent skips the picker, and nothing here decodes it.
        if (sourceUri == null) {
            pickImage();
        }
    }

    @Override
    public void onDestroy() {
        // The isRecycled check skips a bitmap a subclass already freed, and nulling the field
        // stops later code from using it.
        if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
            croppedBitmap.recycle();
            croppedBitmap = null;
        }

        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(getResources().getIdentifier("slide_in", "anim", getPackageName()),
                getResources().getIdentifier("slide_out", "anim", getPackageName()));
    }

    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwards the new intent to the analytics push helper.
        PushAutoTrackHelper.onNewIntent(this,intent);
    }
}
