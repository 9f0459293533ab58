package app.databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * The lookup each bind() makes: a required view under root, or the NullPointerException that
 * generated bindings throw when the layout lacks it.
 */
final class BindingViews {
    static <T extends View> T require(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
