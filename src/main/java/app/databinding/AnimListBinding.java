/*
 * Holds typed references to the anim_list layout's views: a ConstraintLayout root, a RecyclerView
 * and an AnimImageView. inflate builds the view tree and passes its root to bind, which looks up
 * both children by id and hands them to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cydalin.common.views.AnimImageView;

import app.R;

import static app.databinding.BindingViews.require;

public final class AnimListBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AnimImageView animImageView;

    public AnimListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView,
            @NonNull AnimImageView ivPreview) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.animImageView = ivPreview;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    public static AnimListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with false lets the root take layout params from parent without
        // being added to it. Adding is a separate step, so bind always gets the layout's own root.
        // With attachToParent true, parent must be non-null, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.anim_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the ConstraintLayout at the top of anim_list, or the cast throws
     * ClassCastException. The iv_preview view becomes the animImageView field.
     */
    public static AnimListBinding bind(View rootView) {
        return new AnimListBinding((ConstraintLayout) rootView,
            require(rootView, R.id.recycler_view),
            require(rootView, R.id.iv_preview));
    }
}
