/*
 * Binds a layout whose only bound view is its ConstraintLayout root. inflate inflates it with no
 * parent and bind casts the result, so a root of any other type fails with a ClassCastException.
 * No child views are looked up.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.R;

public final class SimpleLayoutBinding implements ViewBinding {
    public final ConstraintLayout root;

    public SimpleLayoutBinding(ConstraintLayout rootView) {
        this.root = rootView;
    }


    @Override
    public View getRoot() {
        return root;
    }

    public static SimpleLayoutBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.simple_layout, null, false));
    }

    public static SimpleLayoutBinding bind(View rootView) {
        return new SimpleLayoutBinding((ConstraintLayout) rootView);
    }
}
