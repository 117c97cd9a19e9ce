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
     * 缓冲进度回调：每次进度刷新时随 onProgress 之后送出已缓冲的百分比
     */
    void onBufferingUpdate(Object tag, int bufferedPercentage);

    /**
     * 视频拖动回调
     */
    void onSeekStarted(Object tag);

    /**
     * 错误回调：播放器出错时送出该错误，width 与 height 恒为 0
     */
    void onError(Object tag, int width, int height, @NotNull ExoPlaybackException error);

    /**
     * 耳机拔出回调
     */
    void onHeadsetUnplugged(@NotNull AudioPlayer player);

    /**
     * 播放进度回调
     */
    void onProgress(Object tag, long currentPosition, long total);

    /**
     * 耳机插入回调
     */
    void onHeadsetPlugged(@NotNull AudioPlayer player);


}
