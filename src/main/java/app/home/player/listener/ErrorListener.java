/*
 * On a MediaPlayer error, shows the loading progress bar of the adapter holder at the
 * HomeLocalHolder's current position and logs the what and extra codes.
 */
package app.home.player.listener;

import android.media.MediaPlayer;
import android.util.Log;

import com.cydalin.aigc.pages.home2.fragment.home.vh.HomeLocalHolder;

import app.home.adapter.VideoPreviewAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final HomeLocalHolder holder;

    public ErrorListener(HomeLocalHolder homeLocalHolder) {
        this.holder = homeLocalHolder;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        HomeLocalHolder homeLocalHolder = this.holder;
        Intrinsics.checkNotNullParameter(homeLocalHolder, "this$0");
        VideoPreviewAdapter videoPreviewAdapter = homeLocalHolder.adapter;
        // Read at error time rather than at construction, so it follows whichever page is current
        // when the error arrives.
        int currentPosition = homeLocalHolder.currentPosition;
        VideoPreviewAdapter.VideoPreviewHolder videoPreviewHolder = videoPreviewAdapter.holders.get(currentPosition);
        // The holders map may have no entry for that position; then only the log line runs.
        if (videoPreviewHolder != null) {
            // 0 is View.VISIBLE.
            videoPreviewHolder.binding.progressBar.setVisibility(0);
        }
        Log.e("HomeMediaPlayer", "what: " + what + ", extra: " + extra);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
