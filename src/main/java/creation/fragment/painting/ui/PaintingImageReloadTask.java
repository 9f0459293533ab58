/*
 * A Runnable that clears the edited-image view and loads the fragment's edited image into it with
 * Glide. PaintingLayoutRunnable posts it to that view after resizing the preview area.
 */
package creation.fragment.painting.ui;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.cydalin.aigc.pages.creation.fragment.painting.PaintingFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * 清空并重新加载图片预览
 */
public final class PaintingImageReloadTask implements Runnable {
  public final PaintingFragment fragment;

  public PaintingImageReloadTask(final PaintingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    // Clearing the view first means the old image is not left showing while Glide loads the new
    // one.
    fragment.getBinding().editedImageView.setImageDrawable(null);
    Context context = fragment.getContext();
    // The context is null when the fragment is not attached. In that case the view stays empty.
    if (context != null) {
      Glide.with(context).load(fragment.editedImage).into(fragment.getBinding().editedImageView);
    }
  }
}
