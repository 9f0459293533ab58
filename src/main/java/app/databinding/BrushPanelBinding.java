/*
 * Binds the brush panel layout to public fields: a ConstraintLayout root, a BrushPreview, the
 * brush_pens RecyclerView, two SeekBars and three TextViews. bind looks up fourteen ids under the
 * root and passes them in a fixed order to the constructor. The constructor keeps only some of
 * those views as fields.
 */
package app.databinding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cydalin.aigc.pages.stickfigure.paintjbh.BrushPreview;
import com.cydalin.common.views.roundImage.RoundedImageView;

import app.R;

import static app.databinding.BindingViews.require;

public final class BrushPanelBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final BrushPreview brushPreview;

    @NonNull
    public final RecyclerView brushPens;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final SeekBar seekBar2;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    /**
     * Arguments arrive in the order bind looks up their ids. Of the six TextView arguments, only
     * the second, third and fifth are stored, in textView, textView2 and textView3. The
     * ConstraintLayout and RoundedImageView arguments after brushPreview are taken but not kept.
     */
    public BrushPanelBinding(@NonNull ConstraintLayout rootView, @NonNull BrushPreview brushPreview,
            @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout clPreSize,
            @NonNull ConstraintLayout clPresets, @NonNull RoundedImageView ivSize2Preset,
            @NonNull RecyclerView recyclerView, @NonNull SeekBar seekBar, @NonNull SeekBar seekBar2,
            @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3,
            @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6) {
        this.rootView = rootView;
        this.brushPreview = brushPreview;
        this.brushPens = recyclerView;
        this.seekBar = seekBar;
        this.seekBar2 = seekBar2;
        this.textView = textView2;
        this.textView2 = textView3;
        this.textView3 = textView5;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Traced through the constructor, textView gets R.id.text_view, textView2 gets R.id.text_view2
     * and textView3 gets R.id.text_view3. The views for text_view1, text_view4 and text_view6 fill
     * the slots that are not stored. brush_pens becomes the brushPens field. All fourteen ids
     * still go through require.
     */
    public static BrushPanelBinding bind(View rootView) {
        return new BrushPanelBinding((ConstraintLayout) rootView,
            require(rootView, R.id.brush_preview), require(rootView, R.id.constraint_layout),
            require(rootView, R.id.cl_pre_size), require(rootView, R.id.cl_presets),
            require(rootView, R.id.iv_size2_preset), require(rootView, R.id.brush_pens),
            require(rootView, R.id.seek_bar), require(rootView, R.id.seek_bar2),
            require(rootView, R.id.text_view1), require(rootView, R.id.text_view),
            require(rootView, R.id.text_view2), require(rootView, R.id.text_view4),
            require(rootView, R.id.text_view3), require(rootView, R.id.text_view6));
    }
}
