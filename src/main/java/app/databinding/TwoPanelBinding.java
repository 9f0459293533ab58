/*
 * Inflates the two-panel color layout and binds it in one call. The root is optionally attached to
 * parent, then four panels are looked up in order: two ConstraintLayouts and then two
 * LinearLayoutCompats. A NullPointerException naming the first absent id stops the chain.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cydalin.aigc.R;

public final class TwoPanelBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final LinearLayoutCompat llPreColors;

    public final LinearLayoutCompat llHistoryColors;

    /**
     * inflate requires all four panels, but only the inner LinearLayoutCompat panels are kept, as
     * llPreColors and llHistoryColors.
     */
    public TwoPanelBinding(ConstraintLayout rootView, ConstraintLayout panel1,
            ConstraintLayout panel2, LinearLayoutCompat innerPanel1,
            LinearLayoutCompat innerPanel2) {
        this.root = rootView;
        this.llPreColors = innerPanel1;
        this.llHistoryColors = innerPanel2;
    }

    public static TwoPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated detached and added by hand when attachToParent is set. This keeps
        // rootView the inflated layout for the ConstraintLayout cast in the constructor call.
        // parent must be non-null in that case.
        View rootView = inflater.inflate(R.layout.two_panel, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // Each viewId assignment comes before its lookup, so after a failed check it still names
        // the view that was not found. For example, if ll_pre_colors is absent, the exception
        // reports ll_pre_colors even though both outer panels were found.
        int viewId = R.id.cl_pre_colors;
        ConstraintLayout panel1 = (ConstraintLayout) rootView.findViewById(R.id.cl_pre_colors);
        if (panel1 != null) {
            viewId = R.id.cl_history_colors;
            ConstraintLayout panel2 = (ConstraintLayout) rootView.findViewById(R.id.cl_history_colors);
            if (panel2 != null) {
                viewId = R.id.ll_pre_colors;
                LinearLayoutCompat innerPanel1 = (LinearLayoutCompat) rootView.findViewById(
                        R.id.ll_pre_colors);
                if (innerPanel1 != null) {
                    viewId = R.id.ll_history_colors;
                    LinearLayoutCompat innerPanel2 = (LinearLayoutCompat) rootView.findViewById(
                            R.id.ll_history_colors);
                    if (innerPanel2 != null) {
                        return new TwoPanelBinding((ConstraintLayout) rootView, panel1, panel2,
                                innerPanel1, innerPanel2);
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
