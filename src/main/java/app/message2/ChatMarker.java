package app.message2;

/**
 * 消息标记
 */
public interface ChatMarker {
}
