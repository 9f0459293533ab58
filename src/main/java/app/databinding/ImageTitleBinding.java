/*
 * Binds an icon and two text views under a root of any View type. bind resolves the three ids
 * through require, and the constructor keeps all three, storing messageText as subtitleText.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.R;

import static app.databinding.BindingViews.require;

public final class ImageTitleBinding implements ViewBinding {
    public final View root;

    public final ImageView icon;

    public final TextView titleText;

    public final TextView subtitleText;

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

    /**
     * rootView is not cast here, so any View whose subtree holds the three ids can be bound.
     */
    public static ImageTitleBinding bind(View rootView) {
        return new ImageTitleBinding(rootView, require(rootView, R.id.icon),
            require(rootView, R.id.title_text), require(rootView, R.id.subtitle_text));
    }
}
