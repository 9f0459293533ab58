// Stand-in for ExoPlayer 2's SimpleExoPlayer (ExoPlayer is not served on Maven Central): a player that
// renders nothing. It takes the media source and reports what a real one would: after prepare() it is
// BUFFERING while a loader thread opens the media's URI (a file path, file:// or http(s)://) and reads
// its first byte; then, on the player's looper, the timeline's source update and READY, or, when the
// media can't be opened or is empty, an error and IDLE. Its position stays 0 and its duration unknown.
package com.google.android.exoplayer2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoListener;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player {
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Handler handler;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<VideoListener> videoListeners = new CopyOnWriteArraySet<>();
    private MediaSource mediaSource;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;

    protected SimpleExoPlayer(Builder builder) {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void removeVideoListener(VideoListener listener) {
        videoListeners.remove(listener);
    }

    public void setMediaSource(MediaSource mediaSource) {
        handler.removeCallbacksAndMessages(null);
        this.mediaSource = mediaSource;
        for (EventListener l : listeners) l.onTimelineChanged(new Timeline(), TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED);
        if (state != STATE_IDLE) {
            setState(STATE_BUFFERING);
            load();
        }
    }

    @Override
    public void prepare() {
        // With no media source this returns and the state stays IDLE, unlike ExoPlayer, which
        // moves to ENDED when prepared with nothing to play.
        if (state != STATE_IDLE || mediaSource == null) return;
        setState(STATE_BUFFERING);
        load();
    }

    private void load() {
        MediaSource source = mediaSource;
        Uri uri = source.getMediaItem().playbackProperties.uri;
        new Thread(() -> {
            IOException failure = null;
            // Success rests only on reading one byte from the URI; ExoPlayer instead loads and
            // extracts the media through the data source it was given.
            try (InputStream in = uri.getScheme() == null ? new FileInputStream(uri.getPath()) : new URL(uri.toString()).openStream()) {
                if (in.read() < 0) failure = new EOFException(uri.toString());
            } catch (IOException e) {
                failure = e;
            }
            IOException result = failure;
            handler.post(() -> {
                if (source == mediaSource && state == STATE_BUFFERING) sourceLoaded(result);
            });
        }, "stand-in loader").start();
    }

    private void sourceLoaded(IOException failure) {
        if (failure != null) {
            ExoPlaybackException error = ExoPlaybackException.createForSource(failure);
            setState(STATE_IDLE);
            for (EventListener l : listeners) l.onPlayerError(error);
            return;
        }
        for (EventListener l : listeners) l.onTimelineChanged(new Timeline(), TIMELINE_CHANGE_REASON_SOURCE_UPDATE);
        setState(STATE_READY);
    }

    private void setState(int newState) {
        boolean wasPlaying = isPlaying();
        state = newState;
        for (EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, state);
            l.onPlaybackStateChanged(state);
        }
        notifyIsPlaying(wasPlaying);
    }

    private void notifyIsPlaying(boolean wasPlaying) {
        if (wasPlaying != isPlaying()) {
            for (EventListener l : listeners) l.onIsPlayingChanged(isPlaying());
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        boolean wasPlaying = isPlaying();
        this.playWhenReady = playWhenReady;
        for (EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, state);
            l.onPlayWhenReadyChanged(playWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
        }
        notifyIsPlaying(wasPlaying);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_READY && playWhenReady;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        if (this.repeatMode == repeatMode) return;
        this.repeatMode = repeatMode;
        // The mode is only stored and reported; nothing repeats in this stub, unlike ExoPlayer,
        // which replays the media under REPEAT_MODE_ONE.
        for (EventListener l : listeners) l.onRepeatModeChanged(repeatMode);
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public void stop(boolean reset) {
        handler.removeCallbacksAndMessages(null);
        if (reset) mediaSource = null;
        if (state != STATE_IDLE) setState(STATE_IDLE);
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = STATE_IDLE;
        listeners.clear();
        videoListeners.clear();
    }

    @Override
    public long getCurrentPosition() {
        // Stays 0 even while playing, unlike ExoPlayer, whose position advances with playback.
        return 0;
    }

    @Override
    public long getDuration() {
        // Always unknown here, unlike ExoPlayer, which gives the media's length once it is known.
        return TIME_UNSET;
    }

    public static final class Builder {
        private boolean buildCalled;

        public Builder(Context context) {
        }

        /**
         * The load control is ignored, unlike ExoPlayer, whose player buffers by it.
         */
        public Builder setLoadControl(LoadControl loadControl) {
            if (buildCalled) throw new IllegalStateException();
            return this;
        }

        public SimpleExoPlayer build() {
            if (buildCalled) throw new IllegalStateException();
            buildCalled = true;
            return new SimpleExoPlayer(this);
        }
    }
}
