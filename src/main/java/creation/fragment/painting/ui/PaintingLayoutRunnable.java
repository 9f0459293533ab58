/*
 * Sizes the preview container to the screen height left after the header, footer and two fixed
 * dimension offsets, then queues reloads of both the preview and edited images. It reads measured
 * view heights, so it has to run after layout.
 */
package creation.fragment.painting.ui;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.IntDefaults;

import com.cydalin.aigc.pages.creation.fragment.painting.PaintingFragment;

import kotlin.jvm.internal.Intrinsics;
import com.cydalin.aigc.R;

/**
 * 视图的尺寸在Layout之后会发生改变，重新设定预览区域的高度并重新加载图片
 */
public final class PaintingLayoutRunnable implements Runnable {
  public final PaintingFragment fragment;

  public PaintingLayoutRunnable(final PaintingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    // Example: a 2400 px screen with a 200 px header, a 300 px footer and offsets of 100 and 120
    // gives 2400-200-300-100-120 = 1680 px. The result is not clamped.
    int height = IntDefaults.screenHeight
        - fragment.getBinding().headerView.getHeight()
        - fragment.getBinding().footerView.getHeight()
        - fragment.getResources().getDimensionPixelOffset(R.dimen.dp_39)
        - fragment.getResources().getDimensionPixelOffset(R.dimen.dp_49);
    ViewGroup.LayoutParams layoutParams = fragment.getBinding().previewContainer.getLayoutParams();
    // The height is written only for ConstraintLayout params. Other params are passed back
    // unchanged.
    if (layoutParams instanceof ConstraintLayout.LayoutParams) {
      layoutParams.height = height;
    }
    fragment.getBinding().previewContainer.setLayoutParams(layoutParams);
    // Posting the reloads lets them run after the resized container has been laid out.
    fragment.getBinding().previewImageView.post(new PaintingPreviewReloadTask(fragment));
    fragment.getBinding().editedImageView.post(new PaintingImageReloadTask(fragment));
  }
}
