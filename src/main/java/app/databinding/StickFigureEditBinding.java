/*
 * Binds the stick-figure edit screen, rooted in a NestedScrollView, from an already inflated view.
 * bind looks up thirty-three children by id through require and passes them to the constructor by
 * position. The constructor keeps twenty-one of them under generic names, then repeats seven of
 * those under the names callers read. Each alias field and its generic twin are the same view, so
 * whatever a caller changes through promptInput is visible through editText.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cydalin.aigc.pages.stickfigure.ExpandableCardView;
import com.cydalin.aigc.views.EditTextInRecyclerView;

import app.R;

import static app.databinding.BindingViews.require;

public final class StickFigureEditBinding implements ViewBinding {
    public final NestedScrollView root;

    public final ExpandableCardView cardView;

    public final View divider;

    public final Group group;

    public final View shadowTwo;

    /**
     * Filled from R.id.scroll_view in bind and also exposed as scrollView.
     */
    public final NestedScrollView innerScrollView;

    public final ConstraintLayout sectionOne;

    public final Group groupOne;

    public final ConstraintLayout sectionThree;

    public final TextView titleThree;

    public final TextView titleOne;

    public final ImageView iconTwo;

    public final Group groupTwo;

    public final RecyclerView recyclerView;

    public final EditTextInRecyclerView editText;

    public final View shadowOne;

    public final ConstraintLayout sectionTwo;

    public final TextView promptHint;

    public final ImageView iconOne;

    public final ConstraintLayout sectionFour;

    public final ImageView iconFour;

    public final ImageView iconThree;

    // Names the callers read; each holds one of the constructor's views.
    public final EditTextInRecyclerView promptInput;

    public final RecyclerView pictureList;

    public final NestedScrollView scrollView;

    public final ImageView mantraGuide;

    public final TextView clearButton;

    public final Group editLayer;

    public final Group resultLayer;

    /**
     * iconFive, iconSix, iconSeven, all seven subtitle TextViews, sectionLayout2 and
     * sectionLayout3 are accepted but not stored.
     */
    public StickFigureEditBinding(NestedScrollView rootView, ExpandableCardView cardView,
            ImageView iconFive, Group rootGroup, ImageView iconSix, ImageView iconSeven,
            TextView subtitleOne, TextView subtitleTwo, TextView subtitleThree, View dividerOne,
            ConstraintLayout sectionLayout, ConstraintLayout sectionLayout2,
            ConstraintLayout sectionLayout3, ConstraintLayout sectionLayout4,
            ConstraintLayout sectionLayout5, ConstraintLayout sectionLayout6, Group actionGroup,
            Group actionGroup2, EditTextInRecyclerView editField, ImageView iconOne,
            ImageView iconTwo, ImageView iconThree, ImageView iconFour,
            RecyclerView recyclerViewOne, NestedScrollView scrollView, TextView subtitleFour,
            TextView titleOne, TextView titleTwo, TextView subtitleFive, TextView titleThree,
            TextView subtitleSix, TextView subtitleSeven, View shadowOne, View shadowTwo) {
        this.root = rootView;
        this.cardView = cardView;
        this.group = rootGroup;
        this.divider = dividerOne;
        this.sectionOne = sectionLayout;
        // sectionTwo to sectionFour skip sectionLayout2 and sectionLayout3 and take sectionLayout4
        // to sectionLayout6. From the second section on, field numbers and parameter numbers
        // therefore differ.
        this.sectionTwo = sectionLayout4;
        this.sectionThree = sectionLayout5;
        this.sectionFour = sectionLayout6;
        this.groupOne = actionGroup;
        this.groupTwo = actionGroup2;
        this.editText = editField;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.recyclerView = recyclerViewOne;
        this.innerScrollView = scrollView;
        this.titleOne = titleOne;
        // promptHint takes titleTwo, so no field is named titleTwo between titleOne and
        // titleThree.
        this.promptHint = titleTwo;
        this.titleThree = titleThree;
        this.shadowOne = shadowOne;
        this.shadowTwo = shadowTwo;
        // Aliases: promptInput is editText, pictureList is recyclerView, scrollView is
        // innerScrollView, mantraGuide is iconOne, clearButton is titleOne, editLayer is groupOne
        // and resultLayer is group.
        this.promptInput = editField;
        this.pictureList = recyclerViewOne;
        this.scrollView = scrollView;
        this.mantraGuide = iconOne;
        this.clearButton = titleOne;
        this.editLayer = actionGroup;
        this.resultLayer = rootGroup;
    }


    @Override
    public View getRoot() {
        return root;
    }

    /**
     * The cast of rootView is the first argument, so a root that is not a NestedScrollView fails
     * before any require call runs.
     */
    public static StickFigureEditBinding bind(View rootView) {
        // Ids map to parameters by position, which is how screen-specific ids reach generic
        // fields. For example, R.id.result_layer is third, so it fills rootGroup and therefore
        // both group and resultLayer. R.id.mantra_guide is nineteenth, so it fills iconOne and
        // mantraGuide.
        return new StickFigureEditBinding((NestedScrollView) rootView,
            require(rootView, R.id.card_view), require(rootView, R.id.icon_five),
            require(rootView, R.id.result_layer), require(rootView, R.id.icon_six),
            require(rootView, R.id.icon_seven), require(rootView, R.id.subtitle_one),
            require(rootView, R.id.subtitle_two), require(rootView, R.id.subtitle_three),
            require(rootView, R.id.divider), require(rootView, R.id.section_one),
            require(rootView, R.id.section_layout2), require(rootView, R.id.section_layout3),
            require(rootView, R.id.section_two), require(rootView, R.id.section_three),
            require(rootView, R.id.section_four), require(rootView, R.id.edit_layer),
            require(rootView, R.id.group_two), require(rootView, R.id.prompt_input),
            require(rootView, R.id.mantra_guide), require(rootView, R.id.icon_two),
            require(rootView, R.id.icon_three), require(rootView, R.id.icon_four),
            require(rootView, R.id.picture_list), require(rootView, R.id.scroll_view),
            require(rootView, R.id.subtitle_four), require(rootView, R.id.clear_button),
            require(rootView, R.id.prompt_hint), require(rootView, R.id.subtitle_five),
            require(rootView, R.id.title_three), require(rootView, R.id.subtitle_six),
            require(rootView, R.id.subtitle_seven), require(rootView, R.id.shadow_one),
            require(rootView, R.id.shadow_two));
    }
}
