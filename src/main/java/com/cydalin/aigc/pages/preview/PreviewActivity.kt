/*
 * Previews an image file whose path ARouter injects as "imgUrl". A tap on cover goes back, a tap
 * on titleText shares the file through a chooser, and a tap on descText saves it to shared
 * storage. On Android 10+ the save copies the bytes into a new MediaStore entry under DCIM/Export,
 * and on older versions it asks the media scanner to index the file where it is. Every click first
 * passes ClickThrottle, and share and save each send an analytics event. onCreate must run the
 * injection before anything reads imageUrl.
 */
package com.cydalin.aigc.pages.preview

import app.util.ActivityUtils2
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.StrictMode
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.core.AppContext
import app.databinding.RatioImageBinding
import app.ui.preview.PreviewIdleHandler
import app.util.ClickThrottle
import app.util.ToastUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.cydalin.aigc.R
import com.cydalin.aigc.views.RatioImageView
import com.cydalin.common.base.BaseActivity
import kotlinx.coroutines.launch
import org.json.JSONException
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

@Route(path = "/preview/PreviewActivity")
class PreviewActivity : BaseActivity(), View.OnClickListener {

    @JvmField
    @Autowired(name = "imgUrl")
    var imageUrl: String = ""

    /**
     * Uses the same pattern as the tag view: missingId follows each lookup, so the exception names
     * the first absent view.
     */
    val binding by lazy {
        val rootView = layoutInflater.inflate(R.layout.ratio_image, null, false)
        var missingId = R.id.cover
        val cover = rootView.findViewById<ImageView>(R.id.cover)
        if (cover != null) {
            missingId = R.id.iv_thumbnail
            val ratioImage = rootView.findViewById<RatioImageView>(R.id.iv_thumbnail)
            if (ratioImage != null) {
                missingId = R.id.v_overlay
                val divider = rootView.findViewById<View>(R.id.v_overlay)
                if (divider != null) {
                    missingId = R.id.descText
                    val descText = rootView.findViewById<TextView>(R.id.descText)
                    if (descText != null) {
                        missingId = R.id.titleText
                        val titleText = rootView.findViewById<TextView>(R.id.titleText)
                        if (titleText != null) {
                            return@lazy RatioImageBinding(
                                rootView as ConstraintLayout,
                                cover,
                                ratioImage,
                                divider,
                                descText,
                                titleText
                            )
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        const val defaultInt = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and setContentView, so imageUrl already holds the
        // extra when the rest of setup runs.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The handler runs when the main thread's message queue next goes idle, after the onCreate
        // work now queued.
        Looper.myQueue().addIdleHandler(PreviewIdleHandler(this@PreviewActivity))
        binding.cover.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
        binding.descText.setOnClickListener(this)
    }


    /**-------------------------------------------------------------------------------------
     * 点击监听
     *------------------------------------------------------------------------------------*/
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // A throttled click skips every action, but it is still reported to the auto-track helper
        // before returning.
        if (ClickThrottle.tryClick()) {
            when (v?.id) {
                R.id.cover -> {
                    onBackPressed()
                }
                R.id.titleText -> {
                    try {
                        SensorsDataAPI.sharedInstance().track("MinePage_Workpage_share")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    if (imageUrl != null) {
                        val builder = StrictMode.VmPolicy.Builder()
                        StrictMode.setVmPolicy(builder.build())
                        builder.detectFileUriExposure()
                        val imageUri = ActivityUtils2.fileToUri(File(imageUrl))
                        val shareIntent = Intent()

                        shareIntent.type = "image/*"
                        shareIntent.action = Intent.ACTION_SEND
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
                        startActivity(Intent.createChooser(shareIntent, "分享"))
                    } else {
                        Toast.makeText(this, "文件不存在，请重新选择", Toast.LENGTH_SHORT).show()
                    }
                }
                R.id.descText -> {
                    try {
                        SensorsDataAPI.sharedInstance().track("MinePage_Workpage_save")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    /**
                     * 适配Android10
                     */
                    var saved = true
                    // From Android 10, the file is copied through MediaStore instead of being
                    // exposed by path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val application = AppContext.context
                        val sourcePath = imageUrl

                        val values = ContentValues()
                        // For a path ending in "/art/cat.png", DISPLAY_NAME becomes "cat.png" and
                        // TITLE "cat"; the MIME type is always png.
                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, File(sourcePath).name)
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                        values.put(MediaStore.MediaColumns.TITLE, File(sourcePath).nameWithoutExtension)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Export")
                        }

                        val external =
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI

                        val resolver = application.contentResolver
                        var stream: OutputStream? = null
                        var inStream: InputStream? = null
                        var item: Uri? = null
                        try {
                            // insert creates the gallery row first, and the bytes are then written
                            // through the URI it returns.
                            item = resolver.insert(external, values)
                            inStream = FileInputStream(File(sourcePath))
                            if (item != null) {
                                stream = resolver.openOutputStream(item)
                            }
                            if (stream != null) {
                                // Copies in 4096-byte chunks until read returns -1; only len bytes
                                // are written, so a short last chunk is copied exactly.
                                val buffer = ByteArray(4096)
                                var len: Int
                                while (inStream.read(buffer).also { len = it } != -1) {
                                    stream.write(buffer, 0, len)
                                }
                            }
                        } catch (e: IOException) {
                            // Copy failures are logged, the new entry is removed and the saved
                            // toast below is not shown.
                            saved = false
                            Log.i("copyPrivateToMedia--", "fail: " + e.cause)
                        } catch (e: IllegalArgumentException) {
                            saved = false
                            Log.i("copyPrivateToMedia--", "fail: " + e.cause)
                        } finally {
                            // Streams are closed before the delete, and the inserted row is
                            // removed only when the copy threw, so a failed save leaves no empty
                            // entry.
                            closeStreams(inStream, stream)
                            if (!saved && item != null) {
                                resolver.delete(item, null, null)
                            }
                        }
                    } else {
                        val sourcePath = imageUrl
                        // Before Android 10, nothing is copied; the broadcast only asks the
                        // scanner to index the file at its current path.
                        val uri = Uri.fromFile(File(sourcePath))
                        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                        intent.data = uri
                        sendBroadcast(intent)
                    }
                    if (saved) {
                        // Launched in lifecycleScope, so the toast is cancelled if the activity is
                        // destroyed before the coroutine runs.
                        lifecycleScope.launch {
                            ToastUtils.showToastText(applicationContext, getString(R.string.save_export))
                        }
                    }
                }
            }
            // Each click that passes the throttle is reported here, whichever view was tapped.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        } else {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
    }

    /**
     * Null streams are skipped, and a close failure is logged instead of thrown, so the caller's
     * finally block always goes on to the delete check.
     */
    private fun closeStreams(inStream: InputStream?, stream: OutputStream?) {
        try {
            if (inStream != null) {
                inStream.close()
            }
            if (stream != null) {
                stream.close()
            }
        } catch (ex: IOException) {
            Log.i("copyPrivateToMedia--", "fail in close: " + ex.cause)
        }
    }
}
