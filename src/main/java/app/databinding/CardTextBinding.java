/*
 * Binds a card layout: a root View, a plain View and two TextViews for the title and subtitle.
 * bind looks up three ids under the root and passes the views to the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.R;

import static app.databinding.BindingViews.require;

public final class CardTextBinding implements ViewBinding {

    /**
     * Typed as plain View, so the root can be any view class. bind does no cast on it.
     */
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

    /**
     * Each id's view becomes the field in the same position: view, then title_text as titleText,
     * then sub_text as subText.
     */
    public static CardTextBinding bind(View rootView) {
        return new CardTextBinding(rootView, require(rootView, R.id.view),
            require(rootView, R.id.title_text), require(rootView, R.id.sub_text));
    }
}
