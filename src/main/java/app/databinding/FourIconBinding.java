/*
 * Keeps a ConstraintLayout root, four icons and a separator, each under a positional field. Three
 * of the icons are exposed a second time under item names.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FourIconBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ImageView iconTwo;

    public final ImageView iconFour;

    public final ImageView iconThree;

    public final View divider;

    public final ImageView iconOne;

    // Names the callers read; each holds one of the constructor's views.
    public final ImageView firstItem;

    public final ImageView secondItem;

    public final ImageView thirdItem;

    /**
     * firstItem, secondItem and thirdItem alias freeTrialIcon, beautyIcon and removeWaterMarkIcon,
     * which are the same objects as iconFour, iconOne and iconTwo. A change made through either
     * name shows in both; imageIcon is reachable only as iconThree.
     */
    public FourIconBinding(ConstraintLayout rootView, ImageView beautyIcon,
            ImageView removeWaterMarkIcon, ImageView imageIcon, ImageView freeTrialIcon,
            View separator) {
        this.root = rootView;
        this.iconOne = beautyIcon;
        this.iconTwo = removeWaterMarkIcon;
        this.iconThree = imageIcon;
        this.iconFour = freeTrialIcon;
        this.divider = separator;
        this.firstItem = freeTrialIcon;
        this.secondItem = beautyIcon;
        this.thirdItem = removeWaterMarkIcon;
    }


    @Override
    public View getRoot() {
        return root;
    }
}
