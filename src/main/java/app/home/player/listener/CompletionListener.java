/*
 * Shared stateless listener that restarts the player from its completion callback, so playback
 * loops after reaching the end.
 */
package app.home.player.listener;

import android.media.MediaPlayer;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public static final CompletionListener INSTANCE = new CompletionListener();

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
