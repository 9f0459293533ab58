/*
 * A long-press handler that copies the labelFour text of a MainEditBinding through
 * PictureInfoView.copyText when ClickThrottle allows it. It records no analytics event.
 */
package app.share.listeners;

import android.view.View;

import com.cydalin.aigc.pages.share.PictureInfoView;

import app.databinding.MainEditBinding;
import app.util.ClickThrottle;

public final class PictureInfoCopyLongClickListener implements View.OnLongClickListener {
    public final PictureInfoView pictureInfoView;
    public final MainEditBinding $binding;

    public PictureInfoCopyLongClickListener(PictureInfoView pictureInfoView, MainEditBinding mainEditBinding) {
        this.pictureInfoView = pictureInfoView;
        this.$binding = mainEditBinding;
    }

    @Override
    public final boolean onLongClick(View view) {
        PictureInfoView pictureInfoView = this.pictureInfoView;
        MainEditBinding mainEditBinding = this.$binding;
        boolean z;
        if (!ClickThrottle.tryClick()) {
            z = false;
        } else {
            pictureInfoView.copyText(mainEditBinding.labelFour.getText().toString());
            z = true;
        }
        // True marks the long press as consumed after a copy; false on a throttled press leaves it
        // unconsumed, so the view keeps its normal click handling.
        return z;
    }
}
