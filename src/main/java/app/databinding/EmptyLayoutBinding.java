/*
 * Wraps a ConstraintLayout root with no child views: the constructor stores it and getRoot returns
 * it unchanged.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class EmptyLayoutBinding implements ViewBinding {
    public final ConstraintLayout root;

    public EmptyLayoutBinding(ConstraintLayout rootView) {
        this.root = rootView;
    }


    @Override
    public View getRoot() {
        return root;
    }
}
