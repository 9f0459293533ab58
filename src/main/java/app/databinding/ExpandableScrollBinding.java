package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cydalin.aigc.pages.stickfigure.ExpandableCardView;

public final class ExpandableScrollBinding implements ViewBinding {

    @NonNull
    public final NestedScrollView rootView;

    /**
     * Nullable, so the card may be absent; check before use.
     */
    @Nullable
    public final ExpandableCardView expandableCardView;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * A second NestedScrollView, distinct from rootView; both share a type, so the first argument
     * alone decides which one is the root.
     */
    @NonNull
    public final NestedScrollView nestedScrollView2;

    @NonNull
    public final View view;

    public ExpandableScrollBinding(@NonNull NestedScrollView rootView, @Nullable ExpandableCardView expCard,
            @NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView recyclerView,
            @NonNull NestedScrollView nestedScrollView2, @NonNull TextView textView,
            @NonNull TextView textView2, @NonNull TextView textView3, @NonNull View view) {
        this.rootView = rootView;
        this.expandableCardView = expCard;
        this.constraintLayout = constraintLayout;
        this.recyclerView = recyclerView;
        this.nestedScrollView2 = nestedScrollView2;
        this.view = view;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
