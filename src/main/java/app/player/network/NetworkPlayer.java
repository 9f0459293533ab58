/*
 * Wraps an ExoPlayer instance that plays a URL or local path, and can stream http(s) URLs through
 * a shared caching proxy. The constructor builds the player with custom buffer limits and sets it
 * to play when ready, so play() only has to set a media source and prepare it. play() moves the
 * cache listener's registration when the URL changes and swaps cached URLs for proxy URLs before
 * it builds a progressive source. release() tears down the player, the listener registration and
 * the source factory; after that, play() throws through ensurePlayer(). PlayerEventListener shares
 * the pendingReady flag with this class so readiness is reported once per load.
 */
package app.player.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class NetworkPlayer {
    public final Context context;
    public SimpleExoPlayer player;
    public ProgressiveMediaSource.Factory mediaSourceFactory;
    public boolean pendingReady = false;
    public boolean initialized = false;
    public boolean prepared = false;
    public boolean autoPlay, looping;
    /**
     * Receives onPlaybackReady from PlayerEventListener; may stay null, and then nothing is
     * reported.
     */
    public PlaybackReadyListener playbackListener;
    public HttpProxyCacheServer proxy;
    /**
     * Optional; registered with the proxy for the URL being played so that cache progress can be
     * reported.
     */
    public CacheListener cacheListener;
    /**
     * Last non-empty path passed to play(), used to move the listener registration when the URL
     * changes.
     */
    public String cachedUrl;

    public NetworkPlayer(Context context, int minBufferMs, int maxBufferMs) {
        this.context = context;
        Log.d("NetworkPlayer", "init");
        // Allocations come in 64 KiB chunks; true trims memory when the allocator is reset.
        DefaultAllocator allocator = new DefaultAllocator(true, 65536);
        // minBufferMs is also the amount that must be buffered to start playback and to resume
        // after rebuffering; the builder rejects a maxBufferMs below minBufferMs.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setAllocator(allocator)
                .setBufferDurationsMs(minBufferMs, maxBufferMs, minBufferMs, minBufferMs)
                .build();
        // loadControl 设置
        this.player = new SimpleExoPlayer.Builder(context).setLoadControl(loadControl).build();

        ensurePlayer();
        this.initialized = true;
        // Playback starts by itself as soon as each prepared source is ready.
        this.player.setPlayWhenReady(true);
        this.player.addListener(new PlayerEventListener(this));
    }

    public final void ensurePlayer() {
        if (this.player == null) {
            throw new IllegalStateException("the player has been released!");
        }
    }

    public void release() {
        Log.d("NetworkPlayer", "release");
        SimpleExoPlayer current = this.player;
        if (current != null) {
            // stop(true) also resets the player state before release; the field is then nulled so
            // later calls fail fast in ensurePlayer().
            current.stop(true);
            this.player.release();
            this.player = null;
        }
        CacheListener listener = this.cacheListener;
        if (listener != null) {
            HttpProxyCacheServer proxy = this.proxy;
            if (proxy != null) {
                // Unregisters the listener from every URL; if no proxy was ever fetched, the
                // listener field is kept.
                proxy.unregisterCacheListener(listener);
                this.cacheListener = null;
                this.proxy = null;
            }
        }
        // Dropped so that the next play() builds a fresh factory.
        mediaSourceFactory = null;
    }

    public void play(String path, boolean useCache) {
        ensurePlayer();
        Log.d("NetworkPlayer", "path :" + path + ", cache:" + useCache);
        // Empty or null paths are ignored after the release check and leave the current source
        // untouched.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // With the cache off, or for a path that is not http(s), such as a file path, the path is
        // played directly without the proxy.
        if (!useCache || !(path.startsWith("http://") || path.startsWith("https://"))) {
            this.cachedUrl = path;
        } else {
            // The first cached play fetches the shared proxy and registers the listener for this
            // URL.
            if (this.proxy == null) {
                HttpProxyCacheServer proxy = VideoCacheFactory.Holder.INSTANCE.getProxy(this.context);
                this.proxy = proxy;
                CacheListener listener = this.cacheListener;
                if (listener != null) {
                    proxy.registerCacheListener(listener, path);
                }
            } else if (!(this.cacheListener == null || this.cachedUrl == null || this.cachedUrl.equals(path))) {
                this.proxy.unregisterCacheListener(this.cacheListener, this.cachedUrl);
                this.proxy.registerCacheListener(this.cacheListener, path);
            }
            // When proxy.isCached(path) holds, the listener is called at once instead of waiting.
            if (this.cacheListener != null && this.proxy.isCached(path)) {
                this.cacheListener.onCacheAvailable(this.proxy.getCacheFile(path), path, 100);
            }
            // cachedUrl keeps the caller's URL, not the getProxyUrl result, so the next comparison is
            // against what callers pass.
            this.cachedUrl = path;
            // From here on the player loads from the local proxy, which fills the disk cache as it
            // serves the data.
            path = this.proxy.getProxyUrl(path);
        }
        Log.d("NetworkPlayer", "raw_path :" + path);
        // Built lazily once and reused for every play until release().
        if (this.mediaSourceFactory == null) {
            this.mediaSourceFactory = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this.context), new DefaultExtractorsFactory());
        }
        ProgressiveMediaSource mediaSource = this.mediaSourceFactory.createMediaSource(MediaItem.fromUri(path));
        this.player.setMediaSource(mediaSource);
        this.player.prepare();
    }
}
