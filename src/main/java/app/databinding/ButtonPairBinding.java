/*
 * Holds a ConstraintLayout root, two Buttons and an ImageView. There is no bind or inflate here,
 * so callers build it directly from views they already hold.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ButtonPairBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final Button button2;

    @NonNull
    public final ImageView imageView;

    /**
     * Both ImageView arguments are required, but only the first is stored, as imageView. The
     * second, imageView2, is not kept in any field.
     */
    public ButtonPairBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
            @NonNull Button button2, @NonNull ImageView imageView, @NonNull ImageView imageView2) {
        this.rootView = rootView;
        this.button = button;
        this.button2 = button2;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
