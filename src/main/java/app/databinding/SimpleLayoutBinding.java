package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Root-only binding; any child view has to be found from root.
 */
public final class SimpleLayoutBinding implements ViewBinding {
    public final ConstraintLayout root;

    public SimpleLayoutBinding(ConstraintLayout rootView) {
        this.root = rootView;
    }


    @Override
    public View getRoot() {
        return root;
    }
}
