package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ImageTitleBinding implements ViewBinding {
    public final View root;

    public final ImageView icon;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * subtitleText holds messageText; root is a plain View.
     */
    public ImageTitleBinding(View rootView, ImageView imageView, TextView titleText,
            TextView messageText) {
        this.root = rootView;
        this.icon = imageView;
        this.titleText = titleText;
        this.subtitleText = messageText;
    }


    @Override
    public View getRoot() {
        return root;
    }
}
