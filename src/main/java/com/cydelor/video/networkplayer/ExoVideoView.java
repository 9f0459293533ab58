/*
 * Deprecated PlayerView that owns its own ExoPlayer instance and rebuilds it whenever the buffer
 * settings change. Http and https sources go through an HttpProxyCacheServer so they are cached
 * while they play. The buffer fields feed a DefaultLoadControl, and setLoadControl replaces the
 * player and reapplies the looping and autoplay flags. setVideoPath decides whether a path goes
 * through the proxy, then setVideoRawPath builds a progressive media source and prepares the
 * player. The cache listener is kept registered with the URL currently in use.
 */
package com.cydelor.video.networkplayer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.exoplayer2.ui.PlayerView;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import app.player.network.VideoCacheFactory;

@Deprecated
public class ExoVideoView extends PlayerView {

    public SimpleExoPlayer player;
    /**
     * Field initialisers run before the constructor body, so initPlayer sees these defaults: 1000
     * ms minimum, 5000 ms maximum, 500 ms before playback starts and 1000 ms before it resumes
     * after a rebuffer.
     */
    public int minBufferMs = 1000;
    public int maxBufferMs = 5000;
    public int bufferForPlaybackMs = 500;
    public int bufferForPlaybackAfterRebufferMs = 1000;

    public String videoUrl;

    public ProgressiveMediaSource.Factory mediaSourceFactory;
    public HttpProxyCacheServer cacheFactory;
    public CacheListener cacheListener;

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
        initPlayer();
    }

    @Deprecated
    @Override
    public View[] getAdOverlayViews() {
        return new View[0];
    }

    @Override
    public SimpleExoPlayer getPlayer() {
        return player;
    }

    /**
     * Every constructor reaches initPlayer, which sets player, so these reads rely on player being
     * non-null.
     */
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public final void initPlayer() {
        android.util.Log.d("ExoVideoView", "init");

        setUseController(false);

        int minBuffer = minBufferMs;
        int maxBuffer = maxBufferMs;
        int bufferForPlayback = bufferForPlaybackMs;
        int bufferForPlaybackAfterRebuffer = bufferForPlaybackAfterRebufferMs;
        // The builder validates the buffer durations before building the load control
        DefaultAllocator allocator = new DefaultAllocator(true, 65536);
        LoadControl lc = new DefaultLoadControl.Builder().setAllocator(allocator)
                .setBufferDurationsMs(minBuffer, maxBuffer, bufferForPlayback, bufferForPlaybackAfterRebuffer).build();
        setLoadControl(lc);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (player != null) {
            player.setPlayWhenReady(this.autoPlay);
        }
    }

    public void setBufferMs(int minBufferMs, int maxBufferMs) {
        this.minBufferMs = minBufferMs;
        this.maxBufferMs = maxBufferMs;

        // The start thresholds are clamped down to the new minimum because the load control
        // rejects values above it. For example, setBufferMs(300, 2000) stores 300 for both
        // thresholds. The clamped values are kept, so a later, larger minimum does not bring back
        // 500 and 1000.
        this.bufferForPlaybackMs = Math.min(this.minBufferMs, this.bufferForPlaybackMs);
        this.bufferForPlaybackAfterRebufferMs = Math.min(this.minBufferMs, this.bufferForPlaybackAfterRebufferMs);

        // The builder validates the buffer durations before building the load control
        DefaultAllocator allocator = new DefaultAllocator(true, 65536);
        LoadControl lc = new DefaultLoadControl.Builder().setAllocator(allocator)
                .setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs).build();
        setLoadControl(lc);
    }

    /**
     * When replacing a different listener, the old one is unregistered from cacheFactory, or a factory
     * is created if none exists yet. The new listener only reaches cacheFactory in setVideoPath.
     */
    public void setCacheListener(CacheListener listener) {
        if (cacheListener != null && cacheListener != listener) {
            if (cacheFactory == null) {
                cacheFactory = VideoCacheFactory.Holder.INSTANCE.getProxy(getContext());
            } else {
                cacheFactory.unregisterCacheListener(cacheListener);
            }
        }
        cacheListener = listener;
    }

    /**
     * The new player has no media, so a source must be set again after the buffer settings change.
     * Looping and autoPlay are reapplied to it.
     */
    public void setLoadControl(LoadControl loadControl) {
        if (player != null) {
            player.release();
        }
        player = new SimpleExoPlayer.Builder(getContext()).setLoadControl(loadControl).build();
        // Repeat mode 1 is REPEAT_MODE_ONE and 0 is REPEAT_MODE_OFF.
        player.setRepeatMode(looping ? 1 : 0);
        player.setPlayWhenReady(autoPlay);
        setPlayer(player);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        player.setRepeatMode(looping ? 1 : 0);
    }

    public void setVideoPath(String meta_data_path) {
        android.util.Log.d("ExoVideoView", "path :" + meta_data_path);

        // A null or empty path is ignored and leaves the current media in place.
        if (TextUtils.isEmpty(meta_data_path)) return;

        // Only http and https paths go through the proxy; any other path goes straight to
        // setVideoRawPath.
        if (meta_data_path.startsWith("http://") || meta_data_path.startsWith("https://")) {
            if (cacheFactory == null) {
                cacheFactory = VideoCacheFactory.Holder.INSTANCE.getProxy(getContext());
                if (cacheListener != null) {
                    cacheFactory.registerCacheListener(cacheListener, meta_data_path);
                }
            } else if (cacheListener != null && !meta_data_path.equals(videoUrl)) {
                if (videoUrl != null) {
                    cacheFactory.unregisterCacheListener(cacheListener, videoUrl);
                }
                cacheFactory.registerCacheListener(cacheListener, meta_data_path);
            }

            videoUrl = meta_data_path;

            // Content that is already fully cached is reported at once, with percentage 100 and
            // the cache file.
            if (cacheListener != null && cacheFactory.isCached(videoUrl)) {
                cacheListener.onCacheAvailable(cacheFactory.getCacheFile(videoUrl), videoUrl, 100);
            }

            // The player receives the path returned by getProxyUrl, not the original URL.
            meta_data_path = cacheFactory.getProxyUrl(videoUrl);
        }

        setVideoRawPath(meta_data_path);
    }

    public void setVideoRawPath(String raw_path) {
        android.util.Log.d("ExoVideoView", "raw_path :" + raw_path);

        if (player == null) {
            initPlayer();
        }

        // The media source factory is created once and reused for every later path.
        if (mediaSourceFactory == null) {
            mediaSourceFactory = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(getContext()), new DefaultExtractorsFactory());
        }
        MediaItem mediaItem = MediaItem.fromUri(raw_path);
        ProgressiveMediaSource mediaSource1 = mediaSourceFactory.createMediaSource(mediaItem);

        player.setMediaSource(mediaSource1);
        player.prepare();
    }

}
