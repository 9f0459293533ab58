/*
 * Holds the views of an image card with a ConstraintLayout root. Nine of the eleven child views
 * passed in are stored. The constructor also looks up a bottom-sheet container and its mask under
 * the root itself.
 */
package app.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.R;

public final class ImageCardBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ConstraintLayout header;

    public final TextView textThree;

    public final FrameLayout frame;

    public final ImageView imageThree;

    public final TextView textOne;

    public final ImageView imageOne;

    public final ImageView imageTwo;

    public final ViewStub stub;

    public final TextView textTwo;

    // Names the callers read.
    public final FrameLayout sheetContainer;

    public final View sheetMask;

    public final View tipView;

    /**
     * Arguments are stored under shifted names: progressBar becomes imageOne, sourceImage becomes
     * imageTwo, the imageTwo parameter becomes imageThree, and stickFigureLogo becomes the
     * ViewStub stub. animationView and imageContainerTwo are not kept.
     */
    public ImageCardBinding(ConstraintLayout rootView, ConstraintLayout headerGroup,
            ConstraintLayout animationView, FrameLayout imageContainerOne, ImageView progressBar,
            FrameLayout imageContainerTwo, TextView titleText, TextView descriptionText,
            ImageView sourceImage, ImageView imageTwo, TextView imageActions, ViewStub stickFigureLogo) {
        this.root = rootView;
        this.header = headerGroup;
        this.frame = imageContainerOne;
        this.imageOne = progressBar;
        this.textOne = titleText;
        this.textTwo = descriptionText;
        this.imageTwo = sourceImage;
        this.imageThree = imageTwo;
        this.textThree = imageActions;
        this.stub = stickFigureLogo;
        // Not among the arguments: the bottom-sheet container and its mask are looked up under the
        // root, and tipView is the container again, hidden when the sheet collapses.
        this.sheetContainer = rootView.findViewById(R.id.sheet_container);
        // findViewById returns null when the root has no view with the given id. In that case
        // sheetContainer, sheetMask and tipView are null, and callers must check them before use.
        this.sheetMask = rootView.findViewById(R.id.sheet_mask);
        this.tipView = sheetContainer;
    }


    @Override
    public View getRoot() {
        return root;
    }
}
