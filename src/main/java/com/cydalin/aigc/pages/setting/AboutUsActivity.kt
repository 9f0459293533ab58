/*
 * Builds the About screen in one pass through onCreate. It shows the app version and a banner
 * label whose text depends on the stored VIP flag. It wires the back icon, the banner and three
 * rows to their click listeners. It then renders a feedback line in which the QQ group text is
 * drawn as a tag and copies itself to the clipboard when tapped. topBinding binds onto the same
 * root as binding, so both refer to views in the one layout passed to setContentView.
 */
package com.cydalin.aigc.pages.setting

import android.content.ClipData
import android.content.ClipboardManager
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SpanUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.cydalin.aigc.R
import com.cydalin.common.base.BaseActivity
import app.databinding.OptionRowBinding
import app.databinding.SettingItemsLayoutBinding
import app.setting.click.AboutUsAgreementClickListener
import app.setting.click.AboutUsBackClickListener
import app.setting.click.AboutUsBannerClickListener
import app.setting.click.AboutUsPrivacyClickListener
import app.setting.click.AboutUsWebsiteClickListener
import app.setting.click.RoundedTagSpan
import app.util.SharedPrefs
import app.util.ToastUtils
import org.json.JSONException

@Route(path = "/home2/aboutUsAct")
class AboutUsActivity : BaseActivity() {

  val binding: SettingItemsLayoutBinding by lazy {
    SettingItemsLayoutBinding.inflate(layoutInflater)
  }

  /**
   * Binds rather than inflates, so the header views are looked up inside binding.root, and the
   * first access forces binding to inflate.
   */
  val topBinding: OptionRowBinding by lazy {
    OptionRowBinding.bind(binding.root)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)

    // The flag is read under sp_key_vip with false as the default, so a user with no stored value
    // gets the expiration reminder text.
    binding.labelThree.setText(
      if (SharedPrefs.getValue("sp_key_vip", false) as Boolean) {
        R.string.common_vip_activity
      } else {
        R.string.common_vip_expiration_reminder
      }
    )
    // A failed lookup yields null, which the string template below renders as the text "null"
    // after the v prefix.
    val versionName = try {
      packageManager.getPackageInfo(packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
      e.printStackTrace()
      null
    }
    binding.labelTwo.text = "v$versionName"

    topBinding.icon.setOnClickListener(AboutUsBackClickListener(this))
    topBinding.titleText.setText(R.string.common_about_us)

    binding.labelThree.setOnClickListener(AboutUsBannerClickListener(this))

    binding.firstItem.setOnClickListener(AboutUsWebsiteClickListener.INSTANCE)

    binding.secondItem.setOnClickListener(AboutUsPrivacyClickListener(this))

    binding.thirdItem.setOnClickListener(AboutUsAgreementClickListener(this))

    // QQ群
    val feedback = getString(R.string.str_feedback_hint)
    val qqGroup = getString(R.string.str_feedback_qq_group)
    // The text is built as the feedback hint, two spaces, then the group. SpanUtils applies
    // setSpans and setClickSpan to the segment appended last, so only qqGroup gets the tag and the
    // tap handling.
    SpanUtils.with(binding.labelOne).append(feedback).append("  ").append(qqGroup).setSpans(
      RoundedTagSpan(
        resources.getColor(R.color.color_4A90FF),
        resources.getColor(R.color.color_4A90FF_50),
        resources.getDimensionPixelSize(R.dimen.padding2) / 2,
        Rect(
          resources.getDimensionPixelSize(R.dimen.padding8),
          resources.getDimensionPixelSize(R.dimen.padding16),
          resources.getDimensionPixelSize(R.dimen.padding8),
          resources.getDimensionPixelSize(R.dimen.padding16),
        ),
        resources.getDimensionPixelSize(R.dimen.padding20),
        ContextCompat.getDrawable(this@AboutUsActivity, R.drawable.ic_about_us_copy)
      )
    )
      .setClickSpan(object : ClickableSpan() {
        // On a tap, qqGroup is copied as plain text, a confirmation toast is shown, and the
        // AboutUs_QQ event is tracked. A JSONException from tracking is only printed, so the copy
        // and the toast still stand.
        @SensorsDataInstrumented
        override fun onClick(widget: View) {
          if (widget is TextView) {
            widget.setHintTextColor(resources.getColor(R.color.transparent))
          }
          ContextCompat.getSystemService(this@AboutUsActivity, ClipboardManager::class.java)
            ?.setPrimaryClip(ClipData.newPlainText("Label", qqGroup))
          ToastUtils.showToastRes(this@AboutUsActivity, R.string.str_feedback_qq_copied)
          try {
            SensorsDataAPI.sharedInstance().track("AboutUs_QQ")
          } catch (e: JSONException) {
            e.printStackTrace()
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }

        // Replaces the default link styling with transparent paint and no underline or shadow.
        override fun updateDrawState(ds: TextPaint) {
          super.updateDrawState(ds)
          ds.color = resources.getColor(R.color.transparent)
          ds.isUnderlineText = false
          ds.clearShadowLayer()
        }
      }).create()
    // Without a link movement method the TextView does not pass taps to the ClickableSpan.
    binding.labelOne.movementMethod = LinkMovementMethod.getInstance()
  }

  companion object {
    const val DEFAULT_ID = 0
  }
}
