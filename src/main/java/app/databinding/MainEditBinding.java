/*
 * Holds the views of a main edit screen rooted in a LinearLayout and stores only what the caller
 * passes; nothing here looks views up. Of the thirty-one child views the constructor takes,
 * twenty-five are kept under numbered field names. Those names bear little relation to the
 * parameter names, so the assignments below are the only reliable map between the two.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydalin.aigc.views.RatioImageView;

public final class MainEditBinding implements ViewBinding {
    public final LinearLayout root;

    public final TextView labelTwo;

    public final TextView labelEight;

    public final ConstraintLayout containerThree;

    public final TextView labelFour;

    public final ImageView ivNewDrawStep3;

    public final ImageView iconThree;

    public final TextView labelThree;

    public final RelativeLayout labelContainerFour;

    public final RatioImageView ratioImageTwo;

    public final ImageView iconView;

    public final RelativeLayout labelContainerThree;

    public final TextView labelFive;

    public final RelativeLayout labelContainerOne;

    public final ImageView ivNewDrawStep2;

    public final TextView labelNine;

    public final ConstraintLayout containerTwo;

    public final TextView labelOne;

    public final RelativeLayout labelContainerTwo;

    public final TextView labelSeven;

    public final View divider;

    public final RatioImageView ratioImageOne;

    public final ConstraintLayout containerFour;

    public final TextView labelSix;

    public final ConstraintLayout containerOne;

    // Names the callers read; each holds one of the constructor's views.
    public final ImageView ivNewDrawStep1;

    /**
     * The ImageViews topBar, bottomBar, containerLeft and containerRight, the LinearLayout undo
     * and the TextView barrierText are accepted but not stored.
     */
    public MainEditBinding(LinearLayout rootView, ConstraintLayout approachText1,
            ConstraintLayout effectListGroup, ConstraintLayout barrier, ConstraintLayout before,
            View centerSpace, ImageView iconView, RatioImageView beforeImage,
            RatioImageView afterImage, ImageView freeBadge, ImageView libraryIcon,
            ImageView approachIcon3, ImageView applyIcon, ImageView topBar, ImageView bottomBar,
            ImageView containerLeft, ImageView containerRight, LinearLayout undo,
            RelativeLayout undoBackground, RelativeLayout redo,
            RelativeLayout redoBackground, RelativeLayout approachBackground,
            TextView approachLabel, TextView approachLabel3,
            TextView effectLabel, TextView effectLabel3, TextView barrierText, TextView topLeftText,
            TextView effectOneTitle, TextView effectTwoTitle, TextView effectThreeTitle,
            TextView effectFourTitle) {
        this.root = rootView;
        // containerOne to containerFour take the four ConstraintLayout parameters in order, so the
        // field named containerThree holds the parameter named barrier.
        this.containerOne = approachText1;
        this.containerTwo = effectListGroup;
        this.containerThree = barrier;
        this.containerFour = before;
        this.divider = centerSpace;
        this.iconView = iconView;
        // beforeImage and afterImage fill ratioImageOne and ratioImageTwo, in that order.
        this.ratioImageOne = beforeImage;
        this.ratioImageTwo = afterImage;
        // The ivNewDrawStep fields are filled out of order: Step2 gets libraryIcon, Step3 gets
        // approachIcon3, and Step1, set last, gets freeBadge.
        this.ivNewDrawStep2 = libraryIcon;
        this.ivNewDrawStep3 = approachIcon3;
        this.iconThree = applyIcon;
        // labelContainerOne to labelContainerFour hold undoBackground, redo, redoBackground and
        // approachBackground, in that order.
        this.labelContainerOne = undoBackground;
        this.labelContainerTwo = redo;
        this.labelContainerThree = redoBackground;
        this.labelContainerFour = approachBackground;
        // labelOne to labelNine take approachLabel, approachLabel3, effectLabel and effectLabel3,
        // then skip barrierText and take topLeftText and the four effect titles.
        this.labelOne = approachLabel;
        this.labelTwo = approachLabel3;
        this.labelThree = effectLabel;
        this.labelFour = effectLabel3;
        this.labelFive = topLeftText;
        this.labelSix = effectOneTitle;
        this.labelSeven = effectTwoTitle;
        this.labelEight = effectThreeTitle;
        this.labelNine = effectFourTitle;
        this.ivNewDrawStep1 = freeBadge;
    }


    @Override
    public View getRoot() {
        return root;
    }
}
