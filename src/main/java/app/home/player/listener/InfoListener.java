/*
 * Hides the loading progress bar of the adapter holder at a fixed position once the player reports
 * that video rendering has started.
 */
package app.home.player.listener;

import android.media.MediaPlayer;

import com.cydalin.aigc.pages.home2.fragment.home.vh.HomeLocalHolder;

import app.home.adapter.VideoPreviewAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class InfoListener implements MediaPlayer.OnInfoListener {
    public final HomeLocalHolder holder;
    /**
     * Page index captured at construction, so it does not follow later page changes.
     */
    public final int position;

    public InfoListener(HomeLocalHolder homeLocalHolder, int position) {
        this.holder = homeLocalHolder;
        this.position = position;
    }

    @Override // android.media.MediaPlayer.OnInfoListener
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        HomeLocalHolder homeLocalHolder = this.holder;
        int position = this.position;
        Intrinsics.checkNotNullParameter(homeLocalHolder, "this$0");
        // 3: MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START
        if (what == 3) {
            // A missing holder entry for this position means there is no bar to hide.
            VideoPreviewAdapter.VideoPreviewHolder videoPreviewHolder = homeLocalHolder.adapter.holders.get(position);
            if (videoPreviewHolder != null) {
                // 8 is View.GONE.
                videoPreviewHolder.binding.progressBar.setVisibility(8);
            }
        }
        // Returns true for every info code, including those it ignores.
        return true;
    }
}
