/*
 * Binds a layout with a ConstraintLayout root, three inner ConstraintLayouts, a RecyclerView, two
 * SeekBars, five TextViews and a View. bind looks up thirteen ids and passes them to the
 * constructor in order. The constructor keeps the RecyclerView, both SeekBars, two TextViews and
 * the View as fields.
 */
package app.databinding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.R;

import static app.databinding.BindingViews.require;

public final class SeekListBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final SeekBar seekBar2;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final View view;

    /**
     * The SeekBar arguments named indentation and size become seekBar and seekBar2. Of the five
     * TextView arguments, only textView2 and textView4 are stored, as textView and textView2. The
     * three inner ConstraintLayouts are not kept.
     */
    public SeekListBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout constraintLayout,
            @NonNull ConstraintLayout constraintLayout2, @NonNull ConstraintLayout constraintLayout3,
            @NonNull RecyclerView recyclerView, @NonNull SeekBar indentation, @NonNull SeekBar size,
            @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3,
            @NonNull TextView textView4, @NonNull TextView textView5, @NonNull View view) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.seekBar = indentation;
        this.seekBar2 = size;
        this.textView = textView2;
        this.textView2 = textView4;
        this.view = view;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Traced: seek_bar goes to seekBar and seek_bar2 to seekBar2. The TextViews arrive as
     * text_view1, text_view, text_view3, text_view2 and text_view5. So the textView field holds
     * R.id.text_view and textView2 holds R.id.text_view2.
     */
    public static SeekListBinding bind(View rootView) {
        return new SeekListBinding((ConstraintLayout) rootView,
            require(rootView, R.id.constraint_layout), require(rootView, R.id.constraint_layout2),
            require(rootView, R.id.constraint_layout3), require(rootView, R.id.recycler_view),
            require(rootView, R.id.seek_bar), require(rootView, R.id.seek_bar2),
            require(rootView, R.id.text_view1), require(rootView, R.id.text_view),
            require(rootView, R.id.text_view3), require(rootView, R.id.text_view2),
            require(rootView, R.id.text_view5), require(rootView, R.id.view));
    }
}
