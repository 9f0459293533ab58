package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Root is typed as a plain View, so any layout root fits; all four references are final and set
 * once here.
 */
public final class CardTextBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    @NonNull
    public final View view;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subText;

    public CardTextBinding(@NonNull View rootView, @NonNull View view, @NonNull TextView titleText,
            @NonNull TextView subText) {
        this.rootView = rootView;
        this.view = view;
        this.titleText = titleText;
        this.subText = subText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
