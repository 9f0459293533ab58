package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cydalin.common.views.AnimImageView;

public final class AnimListBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Unlike the other fields this may be null, so callers must check it before use.
     */
    @Nullable
    public final AnimImageView animImageView;

    /**
     * ivPreview is stored under the field name animImageView.
     */
    public AnimListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView,
            @Nullable AnimImageView ivPreview) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.animImageView = ivPreview;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
