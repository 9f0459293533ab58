/*
 * Holds typed references to the views of the portrait paint tool menu layout. inflate() inflates
 * the layout, optionally adds it to the given parent, and passes the root to the private
 * constructor, which resolves each child id once through find(). find() throws when an id is
 * absent, so every field of a constructed binding is non-null. The root LinearLayout doubles as
 * llBackground, and its child ids are the same ones the landscape binding looks up.
 */
package com.cydalin.aigc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cydalin.aigc.R;
import com.cydalin.aigc.pages.stickfigure.fab.PaintProgressBar;

import java.util.Objects;

/** Binding of res/layout/layout_paint_tool_menu_portrait.xml, the floating paint tool menu. */
public final class LayoutPaintToolMenuPortraitBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    /**
     * Same object as rootView: the layout's root serves as the background, so a change to one
     * shows on the other.
     */
    @NonNull public final LinearLayout llBackground;
    @NonNull public final LinearLayout toolLayout;
    @NonNull public final ConstraintLayout entryLayout;
    @NonNull public final TextView tvPanelBrushEntry;
    @NonNull public final TextView tvPanelColorEntry;
    @NonNull public final TextView tvPanelEraserEntry;
    @NonNull public final View brushEntryMask;
    @NonNull public final View eraserEntryMask;
    @NonNull public final View panelIndicator;
    @NonNull public final LinearLayout expandableLayout;
    @NonNull public final ConstraintLayout clBrushSizeProgress;
    @NonNull public final PaintProgressBar brushSizeProgress;
    @NonNull public final PaintProgressBar brushAlphaProgress;
    @NonNull public final LinearLayout bottomLayout;
    @NonNull public final ImageView ivPre;
    @NonNull public final ImageView ivNext;
    @NonNull public final ImageView ivMenuEntry;

    /**
     * Resolves all child views up front; a single missing id makes construction throw through
     * find(), so callers either get a complete binding or an exception.
     */
    private LayoutPaintToolMenuPortraitBinding(@NonNull LinearLayout root) {
        rootView = root;
        llBackground = root;
        toolLayout = find(root, R.id.tool_layout);
        entryLayout = find(root, R.id.entry_layout);
        tvPanelBrushEntry = find(root, R.id.tv_panel_brush_entry);
        tvPanelColorEntry = find(root, R.id.tv_panel_color_entry);
        tvPanelEraserEntry = find(root, R.id.tv_panel_eraser_entry);
        brushEntryMask = find(root, R.id.brush_entry_mask);
        eraserEntryMask = find(root, R.id.eraser_entry_mask);
        panelIndicator = find(root, R.id.panel_indicator);
        expandableLayout = find(root, R.id.expandable_layout);
        clBrushSizeProgress = find(root, R.id.cl_brush_size_progress);
        brushSizeProgress = find(root, R.id.brush_size_progress);
        brushAlphaProgress = find(root, R.id.brush_alpha_progress);
        bottomLayout = find(root, R.id.bottom_layout);
        ivPre = find(root, R.id.iv_pre);
        ivNext = find(root, R.id.iv_next);
        ivMenuEntry = find(root, R.id.iv_menu_entry);
    }

    /**
     * Returns whatever view type the assignment expects; Objects.requireNonNull turns a failed
     * lookup into a NullPointerException carrying "Missing required view", while a view of another
     * class fails later as ClassCastException.
     */
    private static <T extends View> T find(View root, int id) {
        return Objects.requireNonNull(root.findViewById(id), "Missing required view");
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Implements ViewBinding with the root inflate() produced.
        return rootView;
    }

    @NonNull
    public static LayoutPaintToolMenuPortraitBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the call returns the layout root itself, not the parent; when
        // attachToParent is true the root is added afterwards with addView.
        View root = inflater.inflate(R.layout.layout_paint_tool_menu_portrait, parent, false);
        if (attachToParent) parent.addView(root);
        // Relies on the layout's root element being a LinearLayout.
        return new LayoutPaintToolMenuPortraitBinding((LinearLayout) root);
    }
}
