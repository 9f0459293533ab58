package com.cydalin.aigc.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cydalin.common.views.roundImage.RoundedImageView

/** The views of layout_main (the legacy home) in the order MainActivity binds them. */
class MainBinding(
    val root: ConstraintLayout, headerView: View, contentLayout: ConstraintLayout,
    val creatingTab: ConstraintLayout, val paintingTab: ConstraintLayout, val paintingHint: View, container: FrameLayout,
    val creatingIndicator: ImageView, val paintingIndicator: ImageView, val creatingHint: ImageView,
    val proIcon: ImageView, val avatar: RoundedImageView, bottomView: View,
    val creatingView: TextView, val loginButton: TextView, val paintingView: TextView
)
