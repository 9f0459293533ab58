/*
 * Wraps the ConstraintLayout root of a shimmer placeholder card. The constructor accepts the
 * RoundedImageView and the ShimmerFrameLayout but keeps only the root, which getRoot returns.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.cydalin.common.views.roundImage.RoundedImageView;

public final class ShimmerCardBinding implements ViewBinding {
    public final ConstraintLayout root;

    public ShimmerCardBinding(ConstraintLayout rootView, RoundedImageView image,
            ShimmerFrameLayout shimmer) {
        this.root = rootView;
    }


    @Override
    public View getRoot() {
        return root;
    }
}
