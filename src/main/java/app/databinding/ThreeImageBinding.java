/*
 * Inflates a three-image layout and binds it in one call. inflate optionally attaches the new root
 * to parent, then looks up three RoundedImageViews and two ImageViews one after another, and
 * builds the binding only if all five exist. The first id that findViewById cannot resolve is
 * reported in a NullPointerException through getResourceName. The root itself fills both root and
 * container.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydalin.common.views.roundImage.RoundedImageView;
import com.cydalin.aigc.R;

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
        // The layout is always inflated detached, and attachToParent is honoured by the explicit
        // addView below, so rootView is the inflated layout rather than the parent. A true flag
        // with a null parent fails at addView.
        View rootView = inflater.inflate(R.layout.three_image, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // viewId tracks the id about to be looked up. If, for example, icon_one is absent, the
        // chain stops at that check and the exception names icon_one.
        int viewId = R.id.image_one;
        RoundedImageView imageView = (RoundedImageView) rootView.findViewById(
                R.id.image_one);
        if (imageView != null) {
            viewId = R.id.image_two;
            RoundedImageView imageView2 = (RoundedImageView) rootView.findViewById(
                    R.id.image_two);
            if (imageView2 != null) {
                viewId = R.id.image_three;
                RoundedImageView imageView3 = (RoundedImageView) rootView.findViewById(
                        R.id.image_three);
                if (imageView3 != null) {
                    viewId = R.id.icon_one;
                    ImageView auxImage1 = (ImageView) rootView.findViewById(
                            R.id.icon_one);
                    if (auxImage1 != null) {
                        viewId = R.id.icon_two;
                        ImageView auxImage2 = (ImageView) rootView.findViewById(
                                R.id.icon_two);
                        if (auxImage2 != null) {
                            // container is the root cast a second time, not a looked-up child, so
                            // root and container hold the same object.
                            ConstraintLayout container = (ConstraintLayout) rootView;
                            return new ThreeImageBinding((ConstraintLayout) rootView, imageView,
                                    imageView2, imageView3, auxImage1, auxImage2, container);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
