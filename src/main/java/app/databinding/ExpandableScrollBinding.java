/*
 * Binds a scrolling layout whose root is a NestedScrollView. It holds an optional
 * ExpandableCardView, a ConstraintLayout, a RecyclerView, an inner NestedScrollView and a plain
 * View. bind finds the card with ViewBindings.findChildViewById, which can return null. It finds
 * the other ids through require.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.aigc.pages.stickfigure.ExpandableCardView;

import app.R;

import static app.databinding.BindingViews.require;

public final class ExpandableScrollBinding implements ViewBinding {

    @NonNull
    public final NestedScrollView rootView;

    /**
     * Nullable because bind finds it with findChildViewById, which returns null when no child has
     * that id.
     */
    @Nullable
    public final ExpandableCardView expandableCard;

    @NonNull
    public final ConstraintLayout clPhoneSelect;

    @NonNull
    public final RecyclerView rvStyle;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final View view;

    // Names the callers read; each holds one of the constructor's views.
    public final ConstraintLayout container;

    /**
     * The three TextView arguments are taken but not stored. The ConstraintLayout argument is
     * stored twice, as clPhoneSelect and as container.
     */
    public ExpandableScrollBinding(@NonNull NestedScrollView rootView, @Nullable ExpandableCardView expCard,
            @NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView recyclerView,
            @NonNull NestedScrollView nestedScrollView2, @NonNull TextView textView,
            @NonNull TextView textView2, @NonNull TextView textView3, @NonNull View view) {
        this.rootView = rootView;
        this.expandableCard = expCard;
        this.clPhoneSelect = constraintLayout;
        this.rvStyle = recyclerView;
        this.scrollView = nestedScrollView2;
        this.view = view;
        // Same instance as clPhoneSelect, so either field reaches the same view.
        this.container = constraintLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The root must be a NestedScrollView, or the cast throws. expandable_card is the only lookup
     * allowed to come back null. text_view, text_view2 and text_view3 are looked up but not kept.
     */
    public static ExpandableScrollBinding bind(View rootView) {
        return new ExpandableScrollBinding((NestedScrollView) rootView,
            ViewBindings.findChildViewById(rootView, R.id.expandable_card),
            require(rootView, R.id.cl_phone_select), require(rootView, R.id.rv_style),
            require(rootView, R.id.scroll_view), require(rootView, R.id.text_view),
            require(rootView, R.id.text_view2), require(rootView, R.id.text_view3),
            require(rootView, R.id.view));
    }
}
