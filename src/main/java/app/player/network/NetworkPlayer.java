package app.player.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.exoplayer2.util.Assertions;
import g.g.a.f_2;
import g.i.a.a.d2.c0;
import g.i.a.a.h2.l_2;
import g.i.a.a.h2.o;
import g.i.a.a.l0;
import g.i.a.a.q1;
import g.i.a.a.w0;

/**
 * Wraps player, with optional caching through the proxy shared by VideoCacheFactory. After
 * release, every play call throws.
 */
public class NetworkPlayer {
    public final Context context;
    public q1 player;
    public c0.b mediaSourceFactory;
    public boolean pendingReady = false;
    public boolean initialized = false;
    public boolean prepared = false;
    public PlaybackReadyListener playbackListener;
    public f_2 proxy;
    public g.g.a.b cacheListener;
    public String cachedUrl;

    public NetworkPlayer(Context context, int minBufferMs, int maxBufferMs) {
        this.context = context;
        Log.d("NetworkPlayer", "init");
        Assertions.checkState(true);
        // minBufferMs fills every slot labelled minBufferMs, bufferForPlaybackMs and
        // bufferForPlaybackAfterRebufferMs. Only maxBufferMs is paired with a different value.
        l0.a(minBufferMs, 0, "bufferForPlaybackMs", "0");
        l0.a(minBufferMs, 0, "bufferForPlaybackAfterRebufferMs", "0");
        l0.a(minBufferMs, minBufferMs, "minBufferMs", "bufferForPlaybackMs");
        l0.a(minBufferMs, minBufferMs, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
        l0.a(maxBufferMs, minBufferMs, "maxBufferMs", "minBufferMs");
        Assertions.checkState(true);

        l_2 allocator = new l_2(true, 65536);
        l0 loadControl = new l0(
                allocator,
                minBufferMs,
                maxBufferMs,
                minBufferMs,
                minBufferMs,
                -1,
                false,
                0,
                false);
        q1.b builder = new q1.b(context);
        // loadControl 设置
        Assertions.checkState(!builder.q);
        builder.f = loadControl;
        Assertions.checkState(!builder.q);
        builder.q = true;
        this.player = new q1(builder);

        // player was assigned just above, so this check cannot fail here.
        checkNotReleased();
        this.initialized = true;
        this.player.g(true);
        this.player.x(new PlayerEventListener(this));
    }

    public final void checkNotReleased() {
        if (this.player == null) {
            throw new IllegalStateException("the player has been released!");
        }
    }

    public void release() {
        Log.d("NetworkPlayer", "release");
        // player is nulled after release, so a second call skips this block and later play calls
        // throw.
        q1 current = this.player;
        if (current != null) {
            current.d0(true);
            this.player.T();
            this.player = null;
        }
        g.g.a.b listener = this.cacheListener;
        // The cache listener is detached only when a proxy exists; with no proxy, the listener is
        // kept.
        if (listener != null) {
            f_2 proxy = this.proxy;
            if (proxy != null) {
                proxy.j(listener);
                this.cacheListener = null;
                this.proxy = null;
            }
        }
        mediaSourceFactory = null;
    }

    public void play(String path, boolean useCache) {
        // This runs before the empty check, so a released player throws even for an empty path.
        checkNotReleased();
        Log.d("NetworkPlayer", "path :" + path + ", cache:" + useCache);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (!useCache || !(path.startsWith("http://") || path.startsWith("https://"))) {
            this.cachedUrl = path;
        } else {
            if (this.proxy == null) {
                f_2 proxy = VideoCacheFactory.Holder.INSTANCE.getProxy(this.context);
                this.proxy = proxy;
                g.g.a.b listener = this.cacheListener;
                if (listener != null) {
                    proxy.h(listener, path);
                }
            } else if (!(this.cacheListener == null || this.cachedUrl == null || this.cachedUrl.equals(path))) {
                this.proxy.k(this.cacheListener, this.cachedUrl);
                this.proxy.h(this.cacheListener, path);
            }
            // When proxy.f(path) holds, the listener is called at once instead of waiting.
            if (this.cacheListener != null && this.proxy.f(path)) {
                this.cacheListener.a(this.proxy.a(path), path, 100);
            }
            // cachedUrl keeps the caller's URL, not the proxy.d result, so the next comparison is
            // against what callers pass.
            this.cachedUrl = path;
            path = this.proxy.d(path);
        }
        Log.d("NetworkPlayer", "raw_path :" + path);
        // The factory is built once and reused by every later play.
        if (this.mediaSourceFactory == null) {
            this.mediaSourceFactory = new c0.b(new o(this.context), new g.i.a.a.a2.f_2());
        }
        c0 mediaSource = this.mediaSourceFactory.a(w0.a(path));
        this.player.W(mediaSource);
        this.player.e();
    }
}
