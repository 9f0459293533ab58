/*
 * Binds the label_triple layout: a ConstraintLayout root, three TextViews and two separator Views.
 * inflate creates the tree and finds each child itself with findViewById, without a separate bind.
 * It stops at the first missing id and throws a NullPointerException that names it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cydalin.aigc.R;

public final class LabelTripleBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final View view;

    @NonNull
    public final View view2;

    public LabelTripleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView,
            @NonNull TextView textView2, @NonNull TextView textView3, @NonNull View view,
            @NonNull View view2) {
        this.root = rootView;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.view = view;
        this.view2 = view2;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * parent may be null only while attachToParent is false.
     */
    @NonNull
    public static LabelTripleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent so the root keeps its layout params, without attaching yet.
        View view = inflater.inflate(R.layout.label_triple, parent, false);
        // Checked after inflating; when true, the root is added to the parent.
        if (attachToParent) {
            // Attaches the inflated root to the given parent.
            parent.addView(view);
        }
        // Declared outside the labeled block, so after a break it still holds the id of the lookup
        // that failed.
        int id;
        // Each null lookup breaks out to the error path below. A normal exit from the block never
        // happens, because the last step returns.
        missingId: {
            id = R.id.tv_negative;
            TextView textView = view.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.tv_positive;
            TextView textView2 = view.findViewById(id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView textView3 = view.findViewById(id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.v_separator_1;
            View firstView = view.findViewById(id);
            if (firstView == null) {
                break missingId;
            }

            id = R.id.v_separator_2;
            View secondView = view.findViewById(id);
            if (secondView == null) {
                break missingId;
            }

            // Reached only when all five lookups found a view. tv_negative, tv_positive and
            // tv_title fill textView, textView2 and textView3 in that order.
            return new LabelTripleBinding((ConstraintLayout) view, textView, textView2, textView3, firstView,
                    secondView);
        }
        // getResourceName gives the id's full package:type/entry name. If tv_title is absent, for
        // example, the message ends with that id's name, not a number.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
