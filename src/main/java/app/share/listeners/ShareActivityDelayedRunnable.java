package app.share.listeners;

import com.cydalin.aigc.pages.share.ShareActivity;

/**
 * Shows the failure state of the share screen's picture view. Holds the activity until it runs.
 */
public final class ShareActivityDelayedRunnable implements Runnable {
    public final ShareActivity shareActivity;

    public ShareActivityDelayedRunnable(ShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public final void run() {
        this.shareActivity.getBinding().handleView.showError();
    }
}
