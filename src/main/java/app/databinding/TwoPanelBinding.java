package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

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
        // Attaching is done by hand below, so inflate returns the layout root instead of parent.
        View rootView = inflater.inflate(2131558569, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // Set before each lookup, so a failure reports the ID that was being looked up.
        int viewId = 2131361996;
        ConstraintLayout panel1 = (ConstraintLayout) rootView.findViewById(2131361996);
        if (panel1 != null) {
            viewId = 2131361997;
            ConstraintLayout panel2 = (ConstraintLayout) rootView.findViewById(2131361997);
            if (panel2 != null) {
                viewId = 2131362435;
                LinearLayoutCompat innerPanel1 = (LinearLayoutCompat) rootView.findViewById(
                        2131362435);
                if (innerPanel1 != null) {
                    viewId = 2131362437;
                    LinearLayoutCompat innerPanel2 = (LinearLayoutCompat) rootView.findViewById(
                            2131362437);
                    if (innerPanel2 != null) {
                        // Reached only when all four views were found; the root cast needs a
                        // ConstraintLayout root.
                        return new TwoPanelBinding((ConstraintLayout) rootView, panel1, panel2,
                                innerPanel1, innerPanel2);
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException if the ID is not in the resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
