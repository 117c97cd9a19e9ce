package app.player.util;

import com.google.android.exoplayer2.ExoPlaybackException;

import media.player.AudioPlayer;

import org.jetbrains.annotations.NotNull;

/**
 * 播放事件、状态回调
 */
public interface PlayerListener {

    /**
     * 准备就绪回调
     */
    void onPrepared(Object tag);

    /**
     * 播放开始回调
     */
    void onPlaybackStarted(Object tag);

    /**
     * 播放暂停回调
     */
    void onPlaybackPaused(Object tag);

    /**
     * 播放停止回调
     */
    void onPlaybackStopped(Object tag);

    /**
     * 缓冲事件
     */
    void onBuffering(Object tag);

    /**
     * 错误回调
     */
    void onError(Object tag, int bufferedPercentage);

    /**
     * 视频拖动回调
     */
    void onSeekStarted(Object tag);

    /**
     * 视频宽高变化回调
     */
    void onVideoSizeChanged(Object tag, int width, int height, @NotNull ExoPlaybackException error);

    /**
     * 播放器被设置到View中的回调
     */
    void onPlayerAttached(@NotNull AudioPlayer player);

    /**
     * 播放进度回调
     */
    void onProgress(Object tag, long currentPosition, long total);

    /**
     * 播放器被移除时回调
     */
    void onPlayerDetached(@NotNull AudioPlayer player);


}
