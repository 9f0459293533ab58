/*
 * Binds the text_triple layout: a ConstraintLayout root and four TextViews. inflate builds the
 * tree with no parent and passes four findViewById results to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.R;

public final class TextTripleBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView content;

    /**
     * All four TextView arguments share a type, so argument order alone decides what lands in
     * textView, textView2, textView3 and content.
     */
    public TextTripleBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3,
            @NonNull TextView textView4) {
        this.rootView = rootView;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.content = textView4;
    }

    @NonNull
    public static TextTripleBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no layout params from a container and is not attached.
        // Attaching getRoot is up to the caller.
        View root = inflater.inflate(R.layout.text_triple, null, false);
        // Each findViewById result goes straight into the constructor. For an id the layout lacks,
        // findViewById returns null and that null is stored in the field. R.id.content lands in
        // content.
        return new TextTripleBinding((ConstraintLayout) root, root.findViewById(R.id.text_view),
                root.findViewById(R.id.text_view2), root.findViewById(R.id.text_view3), root.findViewById(R.id.content));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
