/*
 * Combines player and video callbacks with one readiness callback per loaded source.
 */
package app.player.network;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoListener;

public interface PlaybackReadyListener extends Player.EventListener, VideoListener {
    void onPlaybackReady();
}
