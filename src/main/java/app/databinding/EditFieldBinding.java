/*
 * Binds the edit_field layout: a ConstraintLayout root, an AppCompatEditText, an ImageView and two
 * TextViews. inflate builds the tree and looks up five ids in one step. There is no separate bind
 * method.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.R;

import static app.databinding.BindingViews.require;

public final class EditFieldBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatEditText editText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView2;

    /**
     * Five views come in, but the third TextView, rightLabel, is not stored. leftLabel becomes
     * textView and editLabel becomes textView2.
     */
    public EditFieldBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatEditText editText,
            @NonNull ImageView imageView, @NonNull TextView leftLabel,
            @NonNull TextView editLabel, @NonNull TextView rightLabel) {
        this.rootView = rootView;
        this.editText = editText;
        this.imageView = imageView;
        this.textView = leftLabel;
        this.textView2 = editLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflating with a null parent gives the root no layout params from a parent, and nothing is
     * attached. The caller adds getRoot to a container. Traced: text_view goes to textView,
     * text_view2 to textView2, and right_label is looked up but not kept.
     */
    public static EditFieldBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.edit_field, null, false);
        return new EditFieldBinding((ConstraintLayout) root, require(root, R.id.edit_text), require(root, R.id.image_view),
            require(root, R.id.text_view), require(root, R.id.text_view2), require(root, R.id.right_label));
    }
}
