/*
 * Handles a tap on an example by logging an analytics event and setting the fragment's promptText
 * when the item has a non-zero textId. It then, on the main dispatcher within the fragment's
 * lifecycleScope, sets the mask URI on the view model before loading the example image URI.
 */
package creation.fragment.painting.ui

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import app.home.item.PaintingExampleItem
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.cydalin.aigc.pages.creation.fragment.painting.PaintingFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException

class PaintingExampleClickHandler(
    val fragment: PaintingFragment
): PaintingExampleAdapter.ExampleClickListener {
    override fun onExampleClick(item: PaintingExampleItem) {
        try {
            SensorsDataAPI.sharedInstance().track("InpaintPage_demo_click")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // A textId of 0 leaves the current prompt as it was.
        if (item.textId != 0) {
            fragment.promptText = fragment.resources.getString(item.textId)
        }

        // lifecycleScope cancels this work once the fragment's lifecycle is destroyed.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            fragment.viewModel.setMaskUri(Uri.parse(item.maskUri))
            fragment.viewModel.loadUri(Uri.parse(item.imageUri))
        }
    }

}
