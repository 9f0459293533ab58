/*
 * Shows a preview of one ICPaint effect template that ARouter passes in under the "data" key.
 * onCreate first injects that field, then builds the CardItemBinding by hand from the inflated
 * card_item layout, then fills the card with the template's preview image, an effect-type label
 * and a subtitle read from JSON, and wires the close and use-template clicks. If no paint arrives,
 * only the close icon gets a listener and the card stays empty.
 */
package com.cydalin.aigc.pages.home2

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.cydalin.common.base.BaseActivity
import com.cydalin.process.bean.ICPaint

import app.databinding.CardItemBinding
import app.home.callback.AdjustRatioRunnable
import app.home.callback.BackClickListener
import app.home.callback.TemplateUseClickListener
import app.home.callback.TemplateUseClickListener2

import org.json.JSONObject

import java.util.Locale
import com.cydalin.aigc.R

@Route(path = "/home/ResPreviewActivity")
class ResPreviewActivity : BaseActivity() {

    /**
     * Written by ARouter injection from the intent's "data" extra; stays null when that extra is
     * absent, which skips the whole preview setup in onCreate.
     */
    @JvmField
    @Autowired(name = "data")
    var paint: ICPaint? = null

    lateinit var mBinding: CardItemBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the paint?.let block below, otherwise paint is still null and only the
        // close icon is wired.
        ARouter.getInstance().inject(this)
        // Inflate the preview layout; every view of the binding is required
        val root = layoutInflater.inflate(R.layout.card_item, null, false)
        // A null lookup aborts onCreate with the missing view's resource name, so renaming or
        // dropping any of these IDs in card_item crashes the screen on launch.
        val layout = root.findViewById<ConstraintLayout>(R.id.cl_container)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.cl_container))
        val cardView = root.findViewById<CardView>(R.id.card)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.card))
        val iconView = root.findViewById<ImageView>(R.id.iv_close)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.iv_close))
        val firstTextView = root.findViewById<TextView>(R.id.action_text)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.action_text))
        val secondTextView = root.findViewById<TextView>(R.id.tv_subtitle)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_subtitle))
        val thirdTextView = root.findViewById<TextView>(R.id.tv_title)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_title))
        val fourthTextView = root.findViewById<TextView>(R.id.title_text)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.title_text))
        // Arguments are positional, so their order decides which view each binding property
        // (image, card, actionText, subtitleText, timeText, titleText) refers to in the code
        // below.
        mBinding = CardItemBinding(
            root as ConstraintLayout, layout, cardView, iconView,
            firstTextView, secondTextView, thirdTextView, fourthTextView
        )
        setContentView(mBinding.root)
        mBinding.image.setOnClickListener(BackClickListener(this))
        paint?.let {
            // Posted so AdjustRatioRunnable runs on a later pass of the main loop, after the card
            // has been laid out and has a size.
            mBinding.card.post(AdjustRatioRunnable(it,this))
            val imageView = ImageView(this)
            // Glide loads the preview URL asynchronously into a fresh ImageView, which is then
            // added as a child of the card.
            Glide.with(this).load(it.v1PreviewUrl).into(imageView)
            mBinding.card.addView(imageView)
            // Matching is case-insensitive, so "PICAI", "picai" and "PicAI" all pick the pic
            // label; a null or unmatched type leaves timeText as the layout sets it.
            when (it.effectsType?.lowercase(Locale.ROOT)) {
                "TextAI".lowercase(Locale.ROOT) -> {
                    mBinding.timeText.setText(R.string.str_effect_text_ai)
                }
                "PicAI".lowercase(Locale.ROOT) -> {
                    mBinding.timeText.setText(R.string.str_effect_pic_ai)
                }
                "inpaint".lowercase(Locale.ROOT) -> {
                    mBinding.timeText.setText(R.string.str_effect_inpaint)
                }
            }
            // The name is read as a JSON object and its "cn" value is shown, e.g.
            // {"cn":"A","en":"B"} gives "A"; malformed JSON or a missing "cn" key throws and
            // yields "", as does a null name.
            mBinding.subtitleText.text = it.subResShowName?.let { subResShowName ->
                try {
                    JSONObject(subResShowName)["cn"].toString()
                } catch (e: Exception) {
                    ""
                }
            } ?: ""

            // Lets a long subtitle scroll inside its TextView instead of being cut off.
            mBinding.subtitleText.movementMethod = ScrollingMovementMethod.getInstance()
            // titleText and actionText get different use-template listeners, each holding this
            // activity and the same paint.
            mBinding.titleText.setOnClickListener(TemplateUseClickListener2(this,it))
            mBinding.actionText.setOnClickListener(TemplateUseClickListener(this,it))
            // For any type other than TextAI, null included: hide titleText and stretch actionText
            // to full width (-1 is MATCH_PARENT) with 32dp side margins; reassigning layoutParams
            // makes the change take effect.
            if (!"TextAI".equals(it.effectsType,true)) {
                mBinding.titleText.visibility=View.GONE
                (mBinding.actionText.layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = -1
                    marginStart =resources.getDimensionPixelOffset(R.dimen.dp_32)
                    marginEnd =resources.getDimensionPixelOffset(R.dimen.dp_32)
                    mBinding.actionText.layoutParams = this
                }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        const val defaultId = 0
    }
}
