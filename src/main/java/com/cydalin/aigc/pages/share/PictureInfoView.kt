/*
 * Shows the details of one generated work inside a ConstraintLayout. bindWorkResource inflates the
 * main_edit layout, wraps its views in a MainEditBinding stored in mNormalInfoViewBinding, and
 * shows or hides each info row based on the work's paint config, save time, reference image, mask
 * and result images. The bound WorkResource and fromPage are kept for later use: copyText copies
 * the prompt text to the clipboard, and a tap on a reference image sends an analytics event and
 * opens a full-screen preview. setResultImage and setStickResultImage load up to three result
 * images, in reverse order, into the normal binding or into mPaintConfigBinding. Most accessors
 * use !! on a binding, so a bind with a non-null work, or a set mPaintConfigBinding, must come
 * before them.
 */
package com.cydalin.aigc.pages.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.util.ClickThrottle
import app.util.TimeFormatter
import app.util.ToastUtils
import app.databinding.MainEditBinding
import app.databinding.PaintConfigBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import lib.common.base.util.DensityUtils
import app.log.Logger
import com.jalvono.photo.preview.PhotoPreview
import com.cydalin.aigc.R
import com.cydalin.aigc.data.WorkResource
import com.cydalin.aigc.views.RatioImageView
import com.cydalin.process.PaintConfig
import org.json.JSONException

/**
 * 用于展示 图片的相关信息
 */
class PictureInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), View.OnClickListener {

    companion object {
        /**
         * Zero sentinel with two uses: an image list of this size makes both image setters return
         * early, and a similarity equal to it as a float hides the reference-strength label.
         */
        const val DEFAULT_VALUE = 0
    }


    /**
     * Holds the last non-null work passed to bindWorkResource; copyText falls back to its prompt
     * text and onClick picks the preview image from it. A null bind leaves it unchanged.
     */
    var workResource: WorkResource? = null

    /**
     * Set on each non-null bind; onClick compares it with the user page route to choose which
     * analytics event to send.
     */
    @JvmField
    var fromPage: String? = null

    var paintConfig: PaintConfig? = null

    /**
     * Replaced by a fresh binding on every non-null bind, after the old root view is removed; the
     * click listeners and image setters act on whichever binding is current.
     */
    var mNormalInfoViewBinding: MainEditBinding? = null

    /**
     * When set, getContainLayout and stickOriginContainLayout prefer it over the normal binding;
     * getResultLayout and setStickResultImage require it and throw if it is null.
     */
    var mPaintConfigBinding: PaintConfigBinding? = null

    /**
     * Copies textIn to the clipboard, or the bound work's paint config text when textIn is null or
     * empty. If both are empty, nothing is copied and no toast appears. A missing clipboard
     * service skips only the copy, and the success toast still shows.
     */
    fun copyText(textIn: String?) {
        //是否有传进来的复制文本
        var text = textIn
        //是否有文本
        val paintConfig = workResource?.result?.paintConfig
        if (text.isNullOrEmpty()) {
            val text1 = paintConfig?.text
            // Empty text falls back to null, so the next check treats a missing prompt and an
            // empty one alike.
            text = if (!text1.isNullOrEmpty() && paintConfig != null) {
                paintConfig.text
            } else {
                null
            }
        }
        if (!text.isNullOrEmpty()) {
            val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val mClipData = ClipData.newPlainText("Label", text)
            cmb?.setPrimaryClip(mClipData)
            ToastUtils.showToastText(context, resources.getString(R.string.toast_copy_success))
        }
    }

    /**
     * Returns the paint config binding's container if that binding is set, otherwise the normal
     * binding's containerThree; with neither binding set, the !! throws.
     */
    fun getContainLayout(): ConstraintLayout {
        return if (mPaintConfigBinding != null) {
            mPaintConfigBinding!!.containLayout
        } else mNormalInfoViewBinding!!.containerThree
    }

    /**
     * Null whenever mPaintConfigBinding is unset; unlike getContainLayout, there is no fallback to
     * the normal binding here.
     */
    val stickOriginContainLayout: ConstraintLayout?
        get() = if (mPaintConfigBinding != null) {
            mPaintConfigBinding!!.stickOriginLayout
        } else null

    /**
     * Throws if mPaintConfigBinding has not been set.
     */
    fun getResultLayout(): ConstraintLayout = mPaintConfigBinding!!.resultLayout

    /**
     * Loads url as a bitmap, center-cropped and then rounded by the dp_2 dimension; the crop runs
     * first so the corners are cut on the final shape. A null view throws at the !!.
     */
    fun loadImage(url: String?, view: ImageView?) {
        val radius = DensityUtils.getDimensionPixelSize(context, R.dimen.dp_2)
        Glide.with(view!!).asBitmap().load(url)
            .apply(
                RequestOptions().transform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(radius)
                    )
                )
            )
            .into(view)
    }

    /**
     * Shows the info block for ob, or hides this whole view when ob is null; in that case the
     * earlier binding, workResource and fromPage stay as they were.
     */
    fun bindWorkResource(ob: WorkResource?, fromPage: String?) {
        if (ob == null) {
            visibility = GONE
            return
        }
        // fromPage and workResource are only updated past the null check, so the click handlers
        // always see the last non-null work.
        this.fromPage = fromPage
        visibility = VISIBLE
        Logger.d("PictureInfoView", ob.toString())
        workResource = ob
        // Null when the work has no result; the later checks use safe calls, so a missing config
        // hides rows instead of failing.
        val paintConfig = ob.result?.paintConfig
        // Inflated without attaching so that addView adds it as the next child of this layout, in
        // place of the info block of an earlier bind.
        val rootView = LayoutInflater.from(context).inflate(R.layout.main_edit, this, false)
        // Removing the previous root first keeps a single info block in this layout across
        // repeated binds; the listeners set on the old views go away with them.
        mNormalInfoViewBinding?.let { removeView(it.root) }
        addView(rootView)
        // Each lookup throws a NullPointerException naming the missing resource, so a layout
        // change that drops one of these ids fails here at bind time rather than later at a !!
        // access.
        val id = R.id.container_one
        val containerOne = rootView.findViewById<ConstraintLayout>(id)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    rootView.resources.getResourceName(
                        id
                    )
                }"
            )
        val id1 = R.id.container_two
        val containerTwo = rootView.findViewById<ConstraintLayout>(id1)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    rootView.resources.getResourceName(
                        id1
                    )
                }"
            )
        val id2 = R.id.container_three
        val containerThree = rootView.findViewById<ConstraintLayout>(id2)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    rootView.resources.getResourceName(
                        id2
                    )
                }"
            )
        val id3 = R.id.container_four
        val containerFour = rootView.findViewById<ConstraintLayout>(id3)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    rootView.resources.getResourceName(
                        id3
                    )
                }"
            )
        val id4 = R.id.divider
        val divider = rootView.findViewById<View>(id4) ?: throw NullPointerException(
            "Missing required view with ID: ${
                rootView.resources.getResourceName(
                    id4
                )
            }"
        )
        val id5 = R.id.icon_view
        val iconView = rootView.findViewById<ImageView>(id5)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    rootView.resources.getResourceName(
                        id5
                    )
                }"
            )
        val id6 = R.id.ratio_image_one
        val ratioImageOne = rootView.findViewById<RatioImageView>(id6)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    rootView.resources.getResourceName(
                        id6
                    )
                }"
            )
        val id7 = R.id.ratio_image_two
        val ratioImageTwo = rootView.findViewById<RatioImageView>(id7)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    rootView.resources.getResourceName(
                        id7
                    )
                }"
            )
        val id8 = R.id.result_icon_one
        val ivNewDrawStep1 = rootView.findViewById<ImageView>(id8)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    rootView.resources.getResourceName(
                        id8
                    )
                }"
            )
        val id9 = R.id.result_icon_two
        val ivNewDrawStep2 = rootView.findViewById<ImageView>(id9)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    rootView.resources.getResourceName(
                        id9
                    )
                }"
            )
        val id10 = R.id.result_icon_three
        val ivNewDrawStep3 = rootView.findViewById<ImageView>(id10)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    rootView.resources.getResourceName(
                        id10
                    )
                }"
            )
        val id11 = R.id.overlay_num_view_one
        val overlayOne = rootView.findViewById<ImageView>(id11)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    rootView.resources.getResourceName(
                        id11
                    )
                }"
            )
        val id12 = R.id.overlay_num_view_two
        val overlayTwo = rootView.findViewById<ImageView>(id12)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    rootView.resources.getResourceName(
                        id12
                    )
                }"
            )
        val id13 = R.id.overlay_num_view_three
        val overlayThree = rootView.findViewById<ImageView>(id13)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    rootView.resources.getResourceName(
                        id13
                    )
                }"
            )
        val id14 = R.id.overlay_num_view_four
        val overlayFour = rootView.findViewById<ImageView>(id14)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    rootView.resources.getResourceName(
                        id14
                    )
                }"
            )
        val id15 = R.id.result_middle_icon
        val iconFour = rootView.findViewById<ImageView>(id15)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    rootView.resources.getResourceName(
                        id15
                    )
                }"
            )
        // The layout's root must be a LinearLayout, otherwise this cast throws a
        // ClassCastException.
        val view = rootView as LinearLayout
        val id16 = R.id.share_comparison
        val labelContainerOne = rootView.findViewById<RelativeLayout>(id16)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    rootView.resources.getResourceName(
                        id16
                    )
                }"
            )
        val id17 = R.id.result_model_desc
        val labelContainerTwo = rootView.findViewById<RelativeLayout>(id17)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    rootView.resources.getResourceName(
                        id17
                    )
                }"
            )
        val id18 = R.id.share_detail
        val labelContainerThree = rootView.findViewById<RelativeLayout>(id18)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    rootView.resources.getResourceName(
                        id18
                    )
                }"
            )
        val id19 = R.id.detail_container
        val labelContainerFour = rootView.findViewById<RelativeLayout>(id19)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    rootView.resources.getResourceName(
                        id19
                    )
                }"
            )
        val id20 = R.id.result_comparison
        val labelOne = rootView.findViewById<TextView>(id20)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    rootView.resources.getResourceName(
                        id20
                    )
                }"
            )
        val id21 = R.id.result_composite
        val labelTwo = rootView.findViewById<TextView>(id21)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    rootView.resources.getResourceName(
                        id21
                    )
                }"
            )
        val id22 = R.id.share_style
        val labelThree = rootView.findViewById<TextView>(id22)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    rootView.resources.getResourceName(
                        id22
                    )
                }"
            )
        val id23 = R.id.share_rate
        val labelFour = rootView.findViewById<TextView>(id23)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    rootView.resources.getResourceName(
                        id23
                    )
                }"
            )
        val id24 = R.id.rate_value
        val labelFive = rootView.findViewById<TextView>(id24)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    rootView.resources.getResourceName(
                        id24
                    )
                }"
            )
        val id25 = R.id.share_match
        val labelSix = rootView.findViewById<TextView>(id25)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    rootView.resources.getResourceName(
                        id25
                    )
                }"
            )
        val id26 = R.id.share_name_display
        val labelSeven = rootView.findViewById<TextView>(id26)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    rootView.resources.getResourceName(
                        id26
                    )
                }"
            )
        val id27 = R.id.share_style_display
        val labelEight = rootView.findViewById<TextView>(id27)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    rootView.resources.getResourceName(
                        id27
                    )
                }"
            )
        val id28 = R.id.share_time
        val labelNine = rootView.findViewById<TextView>(id28)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    rootView.resources.getResourceName(
                        id28
                    )
                }"
            )
        val id29 = R.id.share_num
        val labelTen = rootView.findViewById<TextView>(id29)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    rootView.resources.getResourceName(
                        id29
                    )
                }"
            )
        // The constructor takes the views by position, so this argument order must match
        // MainEditBinding's parameter order.
        mNormalInfoViewBinding = MainEditBinding(
            view,
            containerOne,
            containerTwo,
            containerThree,
            containerFour,
            divider,
            iconView,
            ratioImageOne,
            ratioImageTwo,
            ivNewDrawStep1,
            ivNewDrawStep2,
            ivNewDrawStep3,
            overlayOne,
            overlayTwo,
            overlayThree,
            overlayFour,
            iconFour,
            view,
            labelContainerOne,
            labelContainerTwo,
            labelContainerThree,
            labelContainerFour,
            labelOne,
            labelTwo,
            labelThree,
            labelFour,
            labelFive,
            labelSix,
            labelSeven,
            labelEight,
            labelNine,
            labelTen
        )
        // A null paint config counts as empty text here, so the prompt row is hidden and no copy
        // listeners are attached.
        if (paintConfig?.text.isNullOrEmpty()) {
            mNormalInfoViewBinding!!.labelContainerOne.visibility = GONE
        } else {
            val infoBinding = mNormalInfoViewBinding!!
            // Both a tap on the icon and a long press copy what labelFour currently shows, which
            // is detailText when present, so the copied text may differ from the raw prompt.
            infoBinding.iconView.setOnClickListener {
                copyText(infoBinding.labelFour.text.toString())
            }
            infoBinding.labelFour.setOnLongClickListener {
                copyText(infoBinding.labelFour.text.toString())
                true
            }
            mNormalInfoViewBinding!!.labelContainerOne.visibility = VISIBLE
            // detailText takes priority; text is shown only when detailText is null or empty.
            if (!TextUtils.isEmpty(paintConfig?.detailText)) {
                mNormalInfoViewBinding!!.labelFour.text = paintConfig?.detailText
            } else {
                mNormalInfoViewBinding!!.labelFour.text = paintConfig?.text
            }
        }
        // A save time of 0 means there is none, so the row is hidden; any other value is formatted
        // by TimeFormatter.
        if (ob.saveTime == 0L) {
            mNormalInfoViewBinding!!.labelContainerFour.visibility = GONE
        } else {
            mNormalInfoViewBinding!!.labelContainerFour.visibility = VISIBLE
            mNormalInfoViewBinding!!.labelNine.text = TimeFormatter.format(ob.saveTime)
        }
        // The ratio row needs a non-empty ratio and a groupName other than 2. With no paint
        // config, ratio is null and the row hides.
        if (!paintConfig?.ratio.isNullOrEmpty() && paintConfig?.groupName != 2) {
            mNormalInfoViewBinding!!.labelContainerTwo.visibility = VISIBLE
            mNormalInfoViewBinding!!.labelFive.text = paintConfig?.ratio
        } else {
            mNormalInfoViewBinding!!.labelContainerTwo.visibility = GONE
        }
        // The row hides at this step only when style is empty on a non-template config. Otherwise,
        // styleShowName alone decides: a home template with an empty style still shows the row if
        // styleShowName is set, and a null config hides the row through its null styleShowName.
        if (paintConfig?.style.isNullOrEmpty() && paintConfig != null && !paintConfig.isHomeTemplateType) {
            mNormalInfoViewBinding!!.labelContainerThree.visibility = GONE
        } else {
            if (paintConfig?.styleShowName.isNullOrEmpty()) {
                mNormalInfoViewBinding!!.labelContainerThree.visibility = GONE
            } else {
                mNormalInfoViewBinding!!.labelContainerThree.visibility = VISIBLE
                mNormalInfoViewBinding!!.labelEight.text = paintConfig?.styleShowName
            }
        }
        // Category 1 takes the config's imagePath, but any path containing "/erp_res/" counts as
        // no reference. Other categories use the first result image, which is null for a null or
        // empty list.
        val referenceImage = if (ob.category == 1) {
            val imagePath = ob.result?.paintConfig?.imagePath
            if (imagePath?.contains("/erp_res/") == true) {
                null
            } else {
                imagePath
            }

        } else {
            ob.result?.images?.firstOrNull()
        }
        // Without a reference image, the whole reference block stays hidden, including the mask
        // and strength label, and no image click listeners are set.
        if (referenceImage.isNullOrEmpty()) {
            mNormalInfoViewBinding!!.containerFour.visibility = GONE
        } else {
            mNormalInfoViewBinding!!.containerFour.visibility = VISIBLE
            mNormalInfoViewBinding!!.ratioImageOne.visibility = VISIBLE
            mNormalInfoViewBinding!!.ratioImageOne.setOnClickListener(this)
            Glide.with(context).load(referenceImage).into(mNormalInfoViewBinding!!.ratioImageOne)
            // Only the first mask is shown; a null or empty mask list hides the second image.
            val maskImage = ob.result?.masks?.firstOrNull()
            if (maskImage.isNullOrEmpty()) {
                mNormalInfoViewBinding!!.ratioImageTwo.visibility = GONE
            } else {
                mNormalInfoViewBinding!!.ratioImageTwo.visibility = VISIBLE
                mNormalInfoViewBinding!!.ratioImageTwo.setOnClickListener(this)
                Glide.with(context).load(maskImage).into(mNormalInfoViewBinding!!.ratioImageTwo)
            }
            val similarity = paintConfig?.similarity
            // A null or zero similarity hides the strength label and divider, and so does
            // groupName 2. Otherwise the bounds are inclusive: 0.55 or less reads low, 0.85 or
            // more reads high, and anything between reads middle. For example, 0.5 is low, 0.7 is
            // middle and 0.9 is high.
            if (similarity != null && similarity != DEFAULT_VALUE.toFloat() && paintConfig?.groupName != 2) {
                mNormalInfoViewBinding!!.divider.visibility = VISIBLE
                mNormalInfoViewBinding!!.labelSix.visibility = VISIBLE
                val referenceTextView = mNormalInfoViewBinding!!.labelSix
                val strengthText = if (similarity <= 0.55f) {
                    context.resources.getString(R.string.share_low_similarity)
                } else if (similarity >= 0.85f) {
                    context.resources.getString(R.string.share_high_similarity)
                } else {
                    context.resources.getString(R.string.share_middle_similarity)
                }
                val s = String.format(
                    resources.getString(R.string.aigc_reference),
                    strengthText
                )
                referenceTextView.text = s
            } else {
                mNormalInfoViewBinding!!.divider.visibility = GONE
                mNormalInfoViewBinding!!.labelSix.visibility = GONE
            }
            // For groupName 2, the labelThree text is replaced with the stick figure string.
            if (paintConfig?.groupName == 2) {
                mNormalInfoViewBinding!!.labelThree.text =
                    context.resources.getString(R.string.auto_stick_figure)
            }
        }
        // With groupName 2 and a result present, result.images must be non-null or the !! throws.
        // An empty list leaves containerThree visible with nothing loaded. Every other case hides
        // containerThree.
        if (ob.result != null && paintConfig?.groupName == 2) {
            setResultImage(ob.result?.images!!)
        } else {
            mNormalInfoViewBinding!!.containerThree.visibility = GONE
        }
        // Both numeric rows show only for groupName 2. Each value prints as a float, so a
        // cfgSimilarity of 7 shows "7.0", and a null value hides its own container.
        if (paintConfig != null && paintConfig.groupName == 2) {
            mNormalInfoViewBinding!!.labelTwo.setText(R.string.stick_figure_params)
            val cfgSimilarity = paintConfig.cfgSimilarity
            if (cfgSimilarity != null) {
                mNormalInfoViewBinding!!.labelOne.text = cfgSimilarity.toFloat().toString()
            } else {
                mNormalInfoViewBinding!!.containerOne.visibility = GONE
            }
            val similarity = paintConfig.similarity
            if (similarity != null) {
                mNormalInfoViewBinding!!.labelSeven.text = similarity.toFloat().toString()
            } else {
                mNormalInfoViewBinding!!.containerTwo.visibility = GONE
            }
        } else {
            mNormalInfoViewBinding!!.containerTwo.visibility = GONE
            mNormalInfoViewBinding!!.containerOne.visibility = GONE
        }


    }
    /////////// start onClick

    override fun onClick(v: View?) {
        // A null view is ignored, and ClickThrottle.tryClick gates the rest, so only the clicks it
        // accepts send an event and open a preview.
        v ?: return
        if (ClickThrottle.tryClick()) {
            when (v.id) {
                R.id.ratio_image_one, R.id.ratio_image_two -> {
                    // The event name depends on whether fromPage exactly equals the user page
                    // route; any other value, including null, sends the result page event.
                    if (TextUtils.equals(fromPage, "/home2/fragment/UserFragment")) {
                        // A JSONException from tracking is printed and swallowed, so the preview
                        // still opens.
                        try {
                            SensorsDataAPI.sharedInstance().track("MinePage_refer_click")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } else {
                        try {
                            SensorsDataAPI.sharedInstance().track("ResultPage_refer_click")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }

                    // The source is chosen by category as in bindWorkResource, but without the
                    // "/erp_res/" check; when it is null, workResource.imagePath is used instead.
                    val image = if (workResource?.category == 1) {
                        workResource?.result?.paintConfig?.imagePath
                    } else {
                        workResource?.result?.images?.firstOrNull()
                    }
                    // The context must be a FragmentActivity, otherwise this cast throws a
                    // ClassCastException.
                    PhotoPreview.with(context as FragmentActivity)
                        .delayShowProgressTime(200)
                        .shapeTransformType(1)
                        .shapeCornerRadius(DensityUtils.getDimensionPixelSize(context, R.dimen.dp_2))
                        .imageLoader { _, source, imageView ->
                            Glide.with(context).load(source).into(imageView)
                        }
                        .delayShowProgressTime(0)
                        .sources(
                            image ?: workResource?.imagePath
                        )
                        .animDuration(200)
                        .build()
                        .show(v)
                }
            }
        }
    }
    ///////////end onClick

    fun setResultImage(imgList: List<String>) {
        // The size decides which step views get images and which are cleared.
        val size = imgList.size
        // An empty list returns at once and leaves the step images as they were.
        if (size == DEFAULT_VALUE) {
            return
        }
        // Nothing is loaded until a bind has created the normal binding.
        if (mNormalInfoViewBinding != null) {
            // Images fill the steps in reverse. With three or more, index 0 goes to step 3, index
            // 1 to step 2 and index 2 to step 1, and anything past index 2 is ignored. With two,
            // step 3 is cleared; with one, steps 3 and 2 are cleared and the image lands in step
            // 1.
            if (size >= 3) {
                loadImage(
                    imgList[0], mNormalInfoViewBinding!!.ivNewDrawStep3
                )
                loadImage(
                    imgList[1], mNormalInfoViewBinding!!.ivNewDrawStep2
                )
                loadImage(
                    imgList[2], mNormalInfoViewBinding!!.ivNewDrawStep1
                )
            } else if (size >= 2) {
                mNormalInfoViewBinding!!.ivNewDrawStep3.setImageDrawable(null)
                loadImage(
                    imgList[0], mNormalInfoViewBinding!!.ivNewDrawStep2
                )
                loadImage(
                    imgList[1], mNormalInfoViewBinding!!.ivNewDrawStep1
                )
            } else {
                mNormalInfoViewBinding!!.ivNewDrawStep3.setImageDrawable(null)
                mNormalInfoViewBinding!!.ivNewDrawStep2.setImageDrawable(null)
                loadImage(
                    imgList[0], mNormalInfoViewBinding!!.ivNewDrawStep1
                )
            }
        }
    }

    /**
     * Only updates the text and does nothing before a bind. It does not change the row's
     * visibility, so a row hidden at bind time for a zero save time stays hidden.
     */
    fun setSaveTimeTv(saveTime: Long) {
        if (mNormalInfoViewBinding != null) {
            mNormalInfoViewBinding!!.labelNine.text = TimeFormatter.format(saveTime)
        }
    }

    /**
     * Uses the same reverse mapping and clearing as setResultImage, but targets
     * mPaintConfigBinding. Unlike setResultImage, a non-empty list with no paint config binding
     * throws at the !!.
     */
    fun setStickResultImage(imgList: List<String>) {
        val size = imgList.size
        if (size == DEFAULT_VALUE) {
            return
        }
        // Assigned once so the size branches below share one non-null reference.
        val paintConfig: PaintConfigBinding = mPaintConfigBinding!!
        if (size >= 3) {
            loadImage(
                imgList[0], paintConfig.ivDrawStep3
            )
            loadImage(
                imgList[1], paintConfig.ivDrawStep2
            )
            loadImage(
                imgList[2], paintConfig.ivDrawStep1
            )
        } else if (size >= 2) {
            // Clearing the unused step views stops an image from an earlier, longer list from
            // staying visible beside the new ones.
            paintConfig.ivDrawStep3.setImageDrawable(null)
            loadImage(
                imgList[0], paintConfig.ivDrawStep2
            )
            loadImage(
                imgList[1], paintConfig.ivDrawStep1
            )
        } else {
            paintConfig.ivDrawStep3.setImageDrawable(null)
            paintConfig.ivDrawStep2.setImageDrawable(null)
            loadImage(
                imgList[0], paintConfig.ivDrawStep1
            )
        }
    }
}
