package com.cydelor.video.networkplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.exoplayer2.ui.PlayerView;

import g.g.a.b;
import g.g.a.f_2;
import g.i.a.a.q1;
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
        // Uses the same 1000/5000 ms buffer bounds as the ExoVideoView defaults.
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
            // The replacement NetworkPlayer receives only the context and buffer sizes. Listeners,
            // autoPlay, looping and the data source set on the old one are not carried over.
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
    public void setCacheListener(b listener){
        // Same replacement pattern as ExoVideoView.setCacheListener. The new listener is only
        // stored here.
        NetworkPlayer current = networkPlayer;
        current.ensurePlayer();
        b oldListener = current.cacheListener;
        if (oldListener != null && oldListener != listener) {
            f_2 cacheProxy = current.cacheProxy;
            if (cacheProxy == null) {
                current.cacheProxy = VideoCacheFactory.Holder.INSTANCE.getProxy(current.context);
            } else {
                cacheProxy.j(oldListener);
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
        current.player.g(autoPlay);
    }

    /**
    *
    @param eventListener
    播放器事件监听
     */
    public void setEventListener(PlaybackReadyListener eventListener){
        NetworkPlayer current = networkPlayer;
        current.ensurePlayer();
        PlaybackReadyListener oldListener = current.eventListener;
        // The old listener is passed to d.G and removed from f_3 before the new one goes to x and
        // N.
        if (oldListener != null) {
            current.player.d.G(oldListener);
            q1 player = current.player;
            player.f_3.remove(current.eventListener);
        }
        current.eventListener = eventListener;
        current.player.x(eventListener);
        current.player.N(current.eventListener);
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
        current.player.v(looping ? 1 : 0);
    }


    /**
     *
     * @return
     * 当前播放位置
     */
    public long getCurrentPosition() {
        NetworkPlayer current = networkPlayer;
        // ensurePlayer runs first so player is non-null before it is read.
        current.ensurePlayer();
        return current.player.L();
    }

    /**
     *
     * @return
     * 视频时长
     */
    public long getDuration() {
        NetworkPlayer current = networkPlayer;
        current.ensurePlayer();
        return current.player.C();
    }

    @Deprecated
    @Override
    public View[] getAdOverlayViews() {
        return new View[0];
    }
}
