/*
 * A long-press handler that copies the infoText text of a PaintConfigBinding through
 * PictureInfoView.copyText when ClickThrottle allows it, with no analytics event.
 */
package app.share.listeners;

import android.view.View;

import com.cydalin.aigc.pages.share.PictureInfoView;

import app.databinding.PaintConfigBinding;
import app.util.ClickThrottle;

public final class PictureInfoCopyLongClickListenerAlt implements View.OnLongClickListener {
    public final PictureInfoView pictureInfoView;

    public final PaintConfigBinding binding;

    public PictureInfoCopyLongClickListenerAlt(PictureInfoView pictureInfoView, PaintConfigBinding binding) {
        this.pictureInfoView = pictureInfoView;
        this.binding = binding;
    }

    @Override
    public final boolean onLongClick(View v) {
        PictureInfoView pictureInfoView = this.pictureInfoView;
        PaintConfigBinding binding = this.binding;
        boolean z;
        if (!ClickThrottle.tryClick()) {
            z = false;
        } else {
            pictureInfoView.copyText(binding.infoText.getText().toString());
            z = true;
        }
        // True consumes the press only when a copy happened; a throttled press returns false and
        // is left to the view's default handling.
        return z;
    }
}
