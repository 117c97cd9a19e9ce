package player2;

/**
 * Player state.
 */
public enum PlayerState {
    /**
     * 待开始播放
     */
    WaitStart,
    /**
     * 正在加载中。
     */
    Prepare,
    /**
     * 正在播放。
     */
    Playing,
    /**
     * 播放完成。
     */
    Completed,
    /**
     * 播放结束。
     */
    End
}
