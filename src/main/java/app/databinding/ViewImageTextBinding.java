/*
 * Binds a layout with a plain View root, an inner ConstraintLayout, an ImageView and two
 * TextViews. bind looks up four ids under the root and passes them to the constructor. Only the
 * ConstraintLayout and one TextView become fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.R;

import static app.databinding.BindingViews.require;

public final class ViewImageTextBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final TextView textView;

    /**
     * The imageView and imageText arguments are taken but not stored. The last TextView argument
     * becomes textView.
     */
    public ViewImageTextBinding(@NonNull View rootView, @NonNull ConstraintLayout constraintLayout,
            @NonNull ImageView imageView, @NonNull TextView imageText, @NonNull TextView textView) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no cast, so any View can be the root. The ids are passed in order, so text_view
     * becomes textView and image_text goes to the unstored imageText slot.
     */
    public static ViewImageTextBinding bind(View rootView) {
        return new ViewImageTextBinding(rootView, require(rootView, R.id.constraint_layout),
            require(rootView, R.id.image_view), require(rootView, R.id.image_text),
            require(rootView, R.id.text_view));
    }
}
