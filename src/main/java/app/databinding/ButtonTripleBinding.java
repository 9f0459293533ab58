/*
 * Holds a ConstraintLayout root, three Buttons and an ImageView. Callers build it through the
 * constructor, which has no lookup of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ButtonTripleBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final Button button2;

    @NonNull
    public final Button button3;

    @NonNull
    public final ImageView imageView;

    /**
     * Every argument is stored in the field of the same name, so parameter order is field order.
     */
    public ButtonTripleBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
            @NonNull Button button2, @NonNull Button button3, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.button = button;
        this.button2 = button2;
        this.button3 = button3;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
