package com.cydelor.video.networkplayer;

import com.google.android.exoplayer2.util.Assertions;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.exoplayer2.ui.PlayerView;

import g.g.a.b;
import g.g.a.f_2;
import g.i.a.a.d2.c0;
import g.i.a.a.h2.l_2;
import g.i.a.a.h2.o;
import g.i.a.a.l0;
import g.i.a.a.q1;
import g.i.a.a.v0;
import g.i.a.a.w0;
import app.player.network.VideoCacheFactory;

@Deprecated
public class ExoVideoView extends PlayerView {

    public q1 player;
    /**
     * The defaults keep 500 and 1000 at or below minBufferMs and maxBufferMs above it, matching
     * the named pairs checked in initPlayer.
     */
    public int minBufferMs = 1000;
    public int maxBufferMs = 5000;
    public int bufferForPlaybackMs = 500;
    public int bufferForPlaybackAfterRebufferMs = 1000;

    public String videoUrl;

    public c0.b mediaSourceFactory;
    public f_2 cacheFactory;
    public b cacheListener;

    public boolean autoPlay;
    public boolean looping;

    public ExoVideoView(Context context) {
        this(context, null);
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExoVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the field initializers, so the default buffer values above are in effect.
        initPlayer();
    }

    @Deprecated
    @Override
    public View[] getAdOverlayViews() {
        return new View[0];
    }

    @Override
    public q1 getPlayer() {
        return player;
    }

    public long getCurrentPosition() {
        return player.L();
    }

    public long getDuration() {
        return player.C();
    }

    public final void initPlayer() {
        android.util.Log.d("ExoVideoView", "init");

        setUseController(false);

        int minBuffer = minBufferMs;
        int maxBuffer = maxBufferMs;
        int bufferForPlayback = bufferForPlaybackMs;
        int bufferForPlaybackAfterRebuffer = bufferForPlaybackAfterRebufferMs;
        // Validate the buffer durations before building the load control
        Assertions.checkState(!false);
        l0.a(bufferForPlayback, 0, "bufferForPlaybackMs", "0");
        l0.a(bufferForPlaybackAfterRebuffer, 0, "bufferForPlaybackAfterRebufferMs", "0");
        l0.a(minBuffer, bufferForPlayback, "minBufferMs", "bufferForPlaybackMs");
        l0.a(minBuffer, bufferForPlaybackAfterRebuffer, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
        l0.a(maxBuffer, minBuffer, "maxBufferMs", "minBufferMs");
        Assertions.checkState(!false);
        l_2 allocator = new l_2(true, 65536);
        v0 lc = new l0(allocator, minBuffer, maxBuffer, bufferForPlayback, bufferForPlaybackAfterRebuffer, -1, false, 0, false);
        setLoadControl(lc);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (player != null) {
            player.g(this.autoPlay);
        }
    }

    public void setBufferMs(int minBufferMs, int maxBufferMs) {
        this.minBufferMs = minBufferMs;
        this.maxBufferMs = maxBufferMs;

        // The playback thresholds are lowered to the new minimum, e.g. setBufferMs(300, 2000) sets
        // both to 300. They stay lowered if the minimum is raised later. maxBufferMs is not
        // adjusted here.
        this.bufferForPlaybackMs = Math.min(this.minBufferMs, this.bufferForPlaybackMs);
        this.bufferForPlaybackAfterRebufferMs = Math.min(this.minBufferMs, this.bufferForPlaybackAfterRebufferMs);

        // Validate the buffer durations before building the load control
        Assertions.checkState(!false);
        l0.a(bufferForPlaybackMs, 0, "bufferForPlaybackMs", "0");
        l0.a(bufferForPlaybackAfterRebufferMs, 0, "bufferForPlaybackAfterRebufferMs", "0");
        l0.a(minBufferMs, bufferForPlaybackMs, "minBufferMs", "bufferForPlaybackMs");
        l0.a(minBufferMs, bufferForPlaybackAfterRebufferMs, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
        l0.a(maxBufferMs, minBufferMs, "maxBufferMs", "minBufferMs");
        Assertions.checkState(!false);
        l_2 allocator = new l_2(true, 65536);
        v0 lc = new l0(allocator, minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs, -1, false, 0, false);
        setLoadControl(lc);
    }

    /**
     * When replacing a different listener, the old one is handed to cacheFactory.j, or a factory
     * is created if none exists yet. The new listener only reaches cacheFactory in setVideoPath.
     */
    public void setCacheListener(b listener) {
        if (cacheListener != null && cacheListener != listener) {
            if (cacheFactory == null) {
                cacheFactory = VideoCacheFactory.Holder.INSTANCE.getProxy(getContext());
            } else {
                cacheFactory.j(cacheListener);
            }
        }
        cacheListener = listener;
    }

    /**
     * Builds a new player on every call. looping and autoPlay are reapplied from the fields, but a
     * media source set earlier is not moved over, so set buffers before the video path.
     */
    public void setLoadControl(v0 loadControl) {
        if (player != null) {
            player.T();
        }
        q1.b builder = new q1.b(getContext());
        Assertions.checkState(!builder.q);
        builder.f = loadControl;
        Assertions.checkState(!builder.q);
        builder.q = true;
        player = new q1(builder);
        player.v(looping ? 1 : 0);
        player.g(autoPlay);
        setPlayer(player);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        // player is never null here because the constructor always creates one.
        player.v(looping ? 1 : 0);
    }

    public void setVideoPath(String meta_data_path) {
        android.util.Log.d("ExoVideoView", "path :" + meta_data_path);

        // Null or empty paths are ignored, and the current playback is left as is.
        if (TextUtils.isEmpty(meta_data_path)) return;

        // Only http and https paths go through cacheFactory; local paths are passed on unchanged.
        if (meta_data_path.startsWith("http://") || meta_data_path.startsWith("https://")) {
            if (cacheFactory == null) {
                cacheFactory = VideoCacheFactory.Holder.INSTANCE.getProxy(getContext());
                if (cacheListener != null) {
                    cacheFactory.h(cacheListener, meta_data_path);
                }
            } else if (cacheListener != null && videoUrl != null && !videoUrl.equals(meta_data_path)) {
                cacheFactory.k(cacheListener, videoUrl);
                cacheFactory.h(cacheListener, meta_data_path);
            }

            videoUrl = meta_data_path;

            if (cacheListener != null && cacheFactory.f(videoUrl)) {
                cacheListener.a(cacheFactory.a(videoUrl), videoUrl, 100);
            }

            // The player receives the path returned by cacheFactory.d, not the original URL.
            meta_data_path = cacheFactory.d(videoUrl);
        }

        setVideoRawPath(meta_data_path);
    }

    public void setVideoRawPath(String raw_path) {
        android.util.Log.d("ExoVideoView", "raw_path :" + raw_path);

        if (player == null) {
            initPlayer();
        }

        // The media source factory is created once and reused for later paths.
        if (mediaSourceFactory == null) {
            mediaSourceFactory = new c0.b(new o(getContext()), new g.i.a.a.a2.f_2());
        }
        w0 mediaItem = w0.a(raw_path);
        c0 mediaSource1 = mediaSourceFactory.a(mediaItem);

        player.W(mediaSource1);
        player.e();
    }

}
