package app.player.network;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

/**
 * Turns player callbacks into a single onPlaybackReady per load. The other callbacks keep the
 * interface defaults.
 */
public class PlayerEventListener implements Player.EventListener {
    public final NetworkPlayer owner;

    public PlayerEventListener(NetworkPlayer networkPlayer) {
        this.owner = networkPlayer;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // Only state 3 with pendingReady set fires. Clearing the flag first stops later state-3
        // callbacks from repeating the call until onTimelineChanged re-arms it.
        if (state == 3 && owner.pendingReady) {
            owner.pendingReady = false;
            NetworkPlayer networkPlayer = owner;
            PlaybackReadyListener playbackReadyListener = networkPlayer.playbackListener;
            if (playbackReadyListener != null) {
                playbackReadyListener.onPlaybackReady();
            }
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        // Only reason 1 re-arms the flag. pendingReady starts false in NetworkPlayer, so nothing
        // fires before the first such change.
        if (reason == 1) {
            owner.pendingReady = true;
        }
    }
}
