package app.player.network;

import g.i.a.a.h1;
import g.i.a.a.j2.u;

/**
 * PlayerEventListener calls onPlaybackReady at most once after each reason-1 timeline change.
 */
public interface PlaybackReadyListener extends h1.a, u {
    void onPlaybackReady();
}
