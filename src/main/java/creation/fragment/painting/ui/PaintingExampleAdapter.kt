/*
 * Shows a fixed list of four bundled example images and loads each one into the row icon with
 * Glide. Each bind gives the icon a ResultItemClickListener built from this adapter and the item.
 * clickListener holds the ExampleClickListener that PaintingExampleClickHandler implements.
 */
package creation.fragment.painting.ui

import android.widget.ImageView
import app.home.item.PaintingExampleItem
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.davemorrissey.labs.subscaleview.R

class PaintingExampleAdapter(layoutResId: Int) :
    BaseQuickAdapter<PaintingExampleItem, BaseViewHolder>(layoutResId, null) {

    /**
     * Implemented by PaintingExampleClickHandler, which fills the prompt and loads the example's
     * mask and image.
     */
    interface ExampleClickListener {
        fun onExampleClick(item: PaintingExampleItem)
    }

    /**
     * Each entry pairs an asset image, its mask and a prompt string resource. The last two pass 0,
     * which the click handler treats as having no prompt. ExampleItemDecoration uses this list's
     * size to find the last item.
     */
    var examples: MutableList<PaintingExampleItem> = ArrayList<PaintingExampleItem>().apply {
        add(
            PaintingExampleItem(
                "file:///android_asset/inpaint/test1/src_1.jpeg",
                "file:///android_asset/inpaint/test1/mask_1.png",
                R.string.aigc_example_prompt_1
            ))
        add(
            PaintingExampleItem(
                "file:///android_asset/inpaint/test1/src_2.jpeg",
                "file:///android_asset/inpaint/test1/mask_2.png",
                R.string.aigc_example_prompt_2
            ))
        add(
            PaintingExampleItem(
                "file:///android_asset/inpaint/test1/src_3.jpeg",
                "file:///android_asset/inpaint/test1/mask_3.png",
                0
            ))
        add(
            PaintingExampleItem(
                "file:///android_asset/inpaint/test1/src_4.jpeg",
                "file:///android_asset/inpaint/test1/mask_4.png",
                0
            ))
    }

    var clickListener: ExampleClickListener? = null

    /**
     * Property initializers run before this block, so examples is already filled when setList is
     * called.
     */
    init {
        setList(examples)
    }

    override fun convert(holder: BaseViewHolder, item: PaintingExampleItem) {
        val imageView = holder.getView<ImageView>(R.id.icon)
        // A new listener is attached on every bind, so a recycled row always refers to the item it
        // currently shows.
        imageView.setOnClickListener(ResultItemClickListener(this, item))
        Glide.with(context)
            .load(item.imageUri)
            .into(imageView)
    }

}
