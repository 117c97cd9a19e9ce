package message2;

/**
 * 倒计时接口
 */
public interface Countdown {

    /**
     * 开始时间
     */
    int getStartTime();

    /**
     * 结束时间
     */
    int getEndTime();

    /**
     * 剩余时间
     */
    int getRemainingSeconds();

    /**
     * 内容
     */
    String getContent();
}
