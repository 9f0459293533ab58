/*
 * A Runnable that clears the preview image view and loads the fragment's preview image into it
 * with Glide. PaintingLayoutRunnable posts it after resizing the preview container.
 */
package creation.fragment.painting.ui;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.cydalin.aigc.pages.creation.fragment.painting.PaintingFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * 清空并重新加载图片预览
 */
public final class PaintingPreviewReloadTask implements Runnable {
  public final PaintingFragment fragment;

  public PaintingPreviewReloadTask(final PaintingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    // The drawable is cleared before loading, so a stale picture does not stay visible during the
    // reload.
    fragment.getBinding().previewImageView.setImageDrawable(null);
    Context context = fragment.getContext();
    // Without a context, meaning the fragment is not attached, the preview is left blank and no
    // load starts.
    if (context != null) {
      Glide.with(context).load(fragment.previewImage).into(fragment.getBinding().previewImageView);
    }
  }
}
