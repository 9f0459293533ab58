/*
 * Test screen with two buttons whose click handling is delegated to shared listener instances. The
 * view binding is built lazily: the first read of mBinding, in onCreate, inflates the layout and
 * checks its three views in order. If a view is missing, that read throws with the missing view's
 * resource name.
 */
package test

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.R
import app.databinding.ButtonPairLayoutBinding
import app.demo.ProcessDefaultClickListener
import app.demo.ProcessTextClickListener
import com.google.android.material.internal.BaselineLayout

class ProcessTestActivity : AppCompatActivity() {

  companion object {
    @JvmField
    val DEFAULT_INDEX = 0
  }

  // Binds the layout's views on first use, failing with the id of the first missing one.
  val mBinding: ButtonPairLayoutBinding by lazy {
    val view = layoutInflater.inflate(R.layout.activity_process_test, null, false)
    var missingId = R.id.process_layout
    // BaselineLayout is a Material library internal class, so the layout must declare exactly that
    // type under this id.
    val baselineLayout = view.findViewById<BaselineLayout>(missingId)
    if (baselineLayout != null) {
      missingId = R.id.process_button
      val firstButton = view.findViewById<Button>(missingId)
      if (firstButton != null) {
        missingId = R.id.process_button2
        val secondButton = view.findViewById<Button>(missingId)
        if (secondButton != null) {
          // If this cast or any lookup throws, the lazy value stays unset and the next access of
          // mBinding runs the inflation again.
          return@lazy ButtonPairLayoutBinding(view as ConstraintLayout, baselineLayout, firstButton, secondButton)
        }
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // First access of mBinding, so inflation happens here, after super.onCreate has run.
    setContentView(mBinding.root)

    with(mBinding) {
      button.setOnClickListener(ProcessTextClickListener.instance)
      button2.setOnClickListener(ProcessDefaultClickListener.instance)
    }
  }
}
