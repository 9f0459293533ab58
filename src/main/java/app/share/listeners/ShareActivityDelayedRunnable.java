package app.share.listeners;

import com.cydalin.aigc.pages.share.ShareActivity;

/**
 * Starts loadingView in the share screen's binding. Holds the activity until it runs.
 */
public final class ShareActivityDelayedRunnable implements Runnable {
    public final ShareActivity shareActivity;

    public ShareActivityDelayedRunnable(ShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public final void run() {
        this.shareActivity.getBinding().loadingView.start();
    }
}
