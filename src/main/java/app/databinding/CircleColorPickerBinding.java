package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydalin.aigc.pages.stickfigure.widget.CircleColorSquare;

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
        // Inflates without attaching and adds the view afterwards, so inflate returns the layout
        // root rather than the parent.
        View rootView = inflater.inflate(2131558568, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(rootView);
        }
        // viewId tracks the lookup in progress, so the exception names the first missing view.
        int viewId = 2131361984;
        CircleColorSquare colorSquare = (CircleColorSquare) rootView.findViewById(2131361984);
        if (colorSquare != null) {
            viewId = 2131362647;
            SeekBar seekBar = (SeekBar) rootView.findViewById(2131362647);
            if (seekBar != null) {
                // The layout root must be a ConstraintLayout, or this cast fails.
                return new CircleColorPickerBinding((ConstraintLayout) rootView, colorSquare, seekBar);
            }
        }
        // When attachToParent was true, the root is already in parent when this throws.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
