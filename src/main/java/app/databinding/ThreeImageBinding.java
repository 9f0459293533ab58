package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydalin.common.views.roundImage.RoundedImageView;

/**
 * Binding whose container field is the root itself rather than a child view.
 */
public final class ThreeImageBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final RoundedImageView imageTwo;

    public final RoundedImageView imageOne;

    public final RoundedImageView imageThree;

    public final ImageView iconTwo;

    public final ImageView iconOne;

    public final ConstraintLayout container;

    public ThreeImageBinding(ConstraintLayout rootView, RoundedImageView imageView,
            RoundedImageView imageView2, RoundedImageView imageView3, ImageView auxImage1,
            ImageView auxImage2, ConstraintLayout container) {
        this.root = rootView;
        this.imageOne = imageView;
        this.imageTwo = imageView2;
        this.imageThree = imageView3;
        this.iconOne = auxImage1;
        this.iconTwo = auxImage2;
        this.container = container;
    }

    public static ThreeImageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching; the root is added to parent afterwards only when
        // attachToParent is true, so parent may be null otherwise.
        View rootView = inflater.inflate(2131558523, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // viewId follows each lookup, so the message names the first view that was not found.
        int viewId = 2131362290;
        RoundedImageView imageView = (RoundedImageView) rootView.findViewById(
                2131362290);
        if (imageView != null) {
            viewId = 2131362291;
            RoundedImageView imageView2 = (RoundedImageView) rootView.findViewById(
                    2131362291);
            if (imageView2 != null) {
                viewId = 2131362292;
                RoundedImageView imageView3 = (RoundedImageView) rootView.findViewById(
                        2131362292);
                if (imageView3 != null) {
                    viewId = 2131362296;
                    ImageView auxImage1 = (ImageView) rootView.findViewById(
                            2131362296);
                    if (auxImage1 != null) {
                        viewId = 2131362311;
                        ImageView auxImage2 = (ImageView) rootView.findViewById(
                                2131362311);
                        if (auxImage2 != null) {
                            // root and container always refer to the same object, so layout
                            // changes to one apply to the other.
                            ConstraintLayout container = (ConstraintLayout) rootView;
                            // Both casts need the layout root to be a ConstraintLayout.
                            return new ThreeImageBinding((ConstraintLayout) rootView, imageView,
                                    imageView2, imageView3, auxImage1, auxImage2, container);
                        }
                    }
                }
            }
        }
        // When attachToParent was true, the root is still attached to parent when this throws.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
