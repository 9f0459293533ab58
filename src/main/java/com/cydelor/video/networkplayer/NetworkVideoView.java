/*
 * PlayerView that delegates playback to a NetworkPlayer and displays that player's ExoPlayer
 * instance. Most setters change the NetworkPlayer's fields directly and call ensurePlayer before
 * touching its player. setBufferMs instead swaps in a whole new NetworkPlayer and attaches its
 * player to the view.
 */
package com.cydelor.video.networkplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.exoplayer2.ui.PlayerView;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import app.player.network.NetworkPlayer;
import app.player.network.PlaybackReadyListener;
import app.player.network.VideoCacheFactory;

public class NetworkVideoView extends PlayerView {

    public NetworkPlayer networkPlayer;

    public NetworkVideoView(Context context) {
        this(context,null);
    }

    public NetworkVideoView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public NetworkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUseController(false);
        // Starts with a 1000 ms minimum and a 5000 ms maximum buffer, passed in the same order
        // setBufferMs uses.
        networkPlayer = new NetworkPlayer(getContext(),1000,5000);
        networkPlayer.ensurePlayer();
        setPlayer(networkPlayer.player);
    }



    /**
     *默认自动播放
     * @param path
     * 视频路径，可以是网络路径或本地路径
     */
    public void setDataSource(String path){
        networkPlayer.play(path,true);
    }

    /**
     *
     * @param path
     * 视频路径，可以是网络路径或本地路径
     * @param autoPlay
     * 是否自动播放
     */

    public void setDataSource(String path,boolean autoPlay){
        networkPlayer.play(path,autoPlay);
    }


    /**
     * 缓存控制参数
     */
    public void setBufferMs(int minBufferMs, int maxBufferMs){
        if(networkPlayer != null){
            networkPlayer.release();
        }
        networkPlayer = new NetworkPlayer(getContext(),minBufferMs,maxBufferMs);
        networkPlayer.ensurePlayer();
        setPlayer(networkPlayer.player);
    }


    /**
     *
     * @param listener
     * 视频缓存监听器
     */
    public void setCacheListener(CacheListener listener){
        // Works like ExoVideoView.setCacheListener but on NetworkPlayer's fields. A different old
        // listener is unregistered if a proxy exists, otherwise a proxy is fetched. The new
        // listener is only stored here.
        NetworkPlayer current = networkPlayer;
        current.ensurePlayer();
        CacheListener oldListener = current.cacheListener;
        if (oldListener != null && oldListener != listener) {
            HttpProxyCacheServer cacheProxy = current.proxy;
            if (cacheProxy == null) {
                current.proxy = VideoCacheFactory.Holder.INSTANCE.getProxy(current.context);
            } else {
                cacheProxy.unregisterCacheListener(oldListener);
            }
        }
        current.cacheListener = listener;
    }


    /**
     *
     * @param autoPlay
     * 设置是否自动播放
     */
    public void setAutoPlay(boolean autoPlay){
        NetworkPlayer current = networkPlayer;
        current.ensurePlayer();
        current.autoPlay = autoPlay;
        // setPlayWhenReady acts on the current player at once, so it starts or pauses media that
        // is already loaded.
        current.player.setPlayWhenReady(autoPlay);
    }

    /**
    *
    @param eventListener
    播放器事件监听
     */
    public void setEventListener(PlaybackReadyListener eventListener){
        NetworkPlayer current = networkPlayer;
        current.ensurePlayer();
        PlaybackReadyListener oldListener = current.playbackListener;
        // The old listener is removed as event and video listener before the new one is added as
        // both.
        if (oldListener != null) {
            current.player.removeListener(oldListener);
            current.player.removeVideoListener(current.playbackListener);
        }
        current.playbackListener = eventListener;
        current.player.addListener(eventListener);
        current.player.addVideoListener(current.playbackListener);
    }

    /**
     * 获取内置的networkPlayer
     */
    public NetworkPlayer getNetworkPlayer(){
        return networkPlayer;
    }

    /**
     *
     * @param looping
     *
     * 设置是否循环播放
     */
    public void setLooping(boolean looping){
        NetworkPlayer current = networkPlayer;
        current.ensurePlayer();
        current.looping = looping;
        // Repeat mode 1 repeats the current item and 0 turns repetition off.
        current.player.setRepeatMode(looping ? 1 : 0);
    }


    /**
     *
     * @return
     * 当前播放位置
     */
    public long getCurrentPosition() {
        // ensurePlayer runs first because the value is read straight from current.player.
        NetworkPlayer current = networkPlayer;
        current.ensurePlayer();
        return current.player.getCurrentPosition();
    }

    /**
     *
     * @return
     * 视频时长
     */
    public long getDuration() {
        NetworkPlayer current = networkPlayer;
        current.ensurePlayer();
        return current.player.getDuration();
    }

    @Deprecated
    @Override
    public View[] getAdOverlayViews() {
        // Returns an empty array, so no ad overlay views are reported.
        return new View[0];
    }
}
