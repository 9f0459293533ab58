/*
 * Inflates the circle color picker layout and binds its color square and seek bar in one call.
 * inflate optionally attaches the new view to the parent, then requires both child views and
 * throws a NullPointerException naming the first absent id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydalin.aigc.pages.stickfigure.widget.CircleColorSquare;
import com.cydalin.aigc.R;

public final class CircleColorPickerBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final CircleColorSquare colorSquare;

    public final SeekBar seekBar;

    public CircleColorPickerBinding(ConstraintLayout rootView, CircleColorSquare mCircleColorSquare,
            SeekBar seekBar) {
        this.root = rootView;
        this.colorSquare = mCircleColorSquare;
        this.seekBar = seekBar;
    }

    public static CircleColorPickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent false and adds the view by hand afterwards, so rootView is
        // always the inflated layout itself and can be cast to ConstraintLayout. When
        // attachToParent is true, parent must not be null or addView fails.
        View rootView = inflater.inflate(R.layout.circle_color_picker, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        int viewId = R.id.color_square;
        CircleColorSquare colorSquare = (CircleColorSquare) rootView.findViewById(R.id.color_square);
        if (colorSquare != null) {
            viewId = R.id.seek_bar;
            SeekBar seekBar = (SeekBar) rootView.findViewById(R.id.seek_bar);
            if (seekBar != null) {
                return new CircleColorPickerBinding((ConstraintLayout) rootView, colorSquare, seekBar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
