/*
 * Holds a ConstraintLayout root and two Buttons. Callers build it directly with the constructor,
 * since it has no bind or inflate.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.internal.BaselineLayout;

public final class ButtonPairLayoutBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final Button button2;

    /**
     * The BaselineLayout argument is taken but not stored. getRoot returns the ConstraintLayout
     * passed as rootView, not that BaselineLayout.
     */
    public ButtonPairLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull BaselineLayout root,
            @NonNull Button button, @NonNull Button button2) {
        this.rootView = rootView;
        this.button = button;
        this.button2 = button2;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
