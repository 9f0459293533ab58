/*
 * Binds a color-adjust layout whose root is a ConstraintLayout. bind fetches eleven child views by
 * id through require and passes them by position to the constructor, which keeps only the recycler
 * view, the two seek bars and two labels. The cast of rootView fails with a ClassCastException if
 * the layout root has another type.
 */
package app.databinding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.R;

import static app.databinding.BindingViews.require;

public final class ColorAdjustBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final SeekBar seekBarTwo;

    public final TextView labelTwo;

    public final RecyclerView recyclerView;

    public final SeekBar seekBarOne;

    public final TextView labelOne;

    /**
     * Argument order must match the require calls in bind one for one. The three ConstraintLayouts
     * and the three value TextViews are accepted but not stored.
     */
    public ColorAdjustBinding(ConstraintLayout rootView, ConstraintLayout toolbarGroup,
            ConstraintLayout bottomBar, ConstraintLayout sliderLayout, RecyclerView recyclerView,
            SeekBar seekBarOne, SeekBar seekBarTwo, TextView valueOne, TextView labelOne,
            TextView valueTwo, TextView labelTwo, TextView valueThree) {
        this.root = rootView;
        this.recyclerView = recyclerView;
        this.seekBarOne = seekBarOne;
        this.seekBarTwo = seekBarTwo;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
    }


    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Each require result goes straight into the parameter at the same position, so swapping two
     * ids in this list binds a view to the wrong field.
     */
    public static ColorAdjustBinding bind(View rootView) {
        return new ColorAdjustBinding((ConstraintLayout) rootView,
            require(rootView, R.id.toolbar_group), require(rootView, R.id.bottom_bar),
            require(rootView, R.id.slider_layout), require(rootView, R.id.recycler_view),
            require(rootView, R.id.seek_bar_one), require(rootView, R.id.seek_bar_two),
            require(rootView, R.id.value_one), require(rootView, R.id.label_one),
            require(rootView, R.id.value_two), require(rootView, R.id.label_two),
            require(rootView, R.id.value_three));
    }
}
