package app.player.network;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroupArray;

import g.i.a.a.e1;
import g.i.a.a.f2.k_2;
import g.i.a.a.g1;
import g.i.a.a.h1;
import g.i.a.a.s1;
import g.i.a.a.w0;

import java.util.List;

/**
 * Turns player callbacks into a single onPlaybackReady per load. The other callbacks only forward
 * to g1.
 */
public class PlayerEventListener implements h1.a {
    public final NetworkPlayer owner;

    public PlayerEventListener(NetworkPlayer networkPlayer) {
        this.owner = networkPlayer;
    }

    @Override // g.i.a.a.h1.a
    public void C(int state) {
        // Only state 3 with pendingReady set fires. Clearing the flag first stops later state-3
        // callbacks from repeating the call until z re-arms it.
        if (state == 3 && owner.pendingReady) {
            owner.pendingReady = false;
            NetworkPlayer networkPlayer = owner;
            PlaybackReadyListener playbackReadyListener = networkPlayer.playbackListener;
            if (playbackReadyListener != null) {
                playbackReadyListener.onPlaybackReady();
            }
        }
    }

    @Override // g.i.a.a.h1.a
    public void z(s1 timeline, int reason) {
        // Only reason 1 re-arms the flag. pendingReady starts false in NetworkPlayer, so nothing
        // fires before the first such change.
        if (reason == 1) {
            owner.pendingReady = true;
        }
    }

    @Override // g.i.a.a.h1.a
    public void D(boolean flag, int value) {
        // This and the overrides below pass their arguments unchanged to a g1 static method,
        // together with this listener.
        g1.f(this, flag, value);
    }

    @Override // g.i.a.a.h1.a
    public void G(TrackGroupArray trackGroupArray, k_2 selections) {
        g1.r(this, trackGroupArray, selections);
    }

    @Override // g.i.a.a.h1.a
    public void K(boolean flag) {
        g1.o(this, flag);
    }

    @Override // g.i.a.a.h1.a
    public void L(e1 parameters) {
        g1.g(this, parameters);
    }

    @Override // g.i.a.a.h1.a
    public void N(h1 player, h1.b events) {
        g1.a(this, player, events);
    }

    @Override // g.i.a.a.h1.a
    public void R(boolean flag) {
        g1.b(this, flag);
    }

    @Override // g.i.a.a.h1.a
    public void U(boolean flag) {
        g1.d(this, flag);
    }

    @Override // g.i.a.a.h1.a
    public void c() {
        g1.n(this);
    }

    @Override // g.i.a.a.h1.a
    public void e(int value) {
        g1.i(this, value);
    }

    @Override // g.i.a.a.h1.a
    public void f(boolean flag, int value) {
        g1.k(this, flag, value);
    }

    @Override // g.i.a.a.h1.a
    public void g(int value) {
        g1.l(this, value);
    }

    @Override // g.i.a.a.h1.a
    public void k(List list) {
        g1.p(this, list);
    }

    @Override // g.i.a.a.h1.a
    public void m(int value) {
        g1.m(this, value);
    }

    @Override // g.i.a.a.h1.a
    public void n(ExoPlaybackException exoPlaybackException) {
        g1.j(this, exoPlaybackException);
    }

    @Override // g.i.a.a.h1.a
    public void q(boolean flag) {
        g1.c(this, flag);
    }

    @Override // g.i.a.a.h1.a
    public void r(w0 item, int value) {
        g1.e(this, item, value);
    }
}
