/*
 * Keeps references to the processing screen's root, back button, loading image and progress text.
 * The constructor stores the views passed to it and does no lookup of its own.
 */
package com.app.process.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding for activity_process_img; ProcessActivity looks the views up itself. */
public final class ActivityProcessImgBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivLoading;

    @NonNull
    public final TextView tvProgress;

    public ActivityProcessImgBinding(@NonNull ConstraintLayout rootView, @NonNull View bgTopBar,
            @NonNull ImageView ivBack, @NonNull ImageView ivLoading, @NonNull TextView tvProgress) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivLoading = ivLoading;
        this.tvProgress = tvProgress;
    }

    /**
     * This narrows ViewBinding's View return type to ConstraintLayout, so callers get the layout
     * type without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
