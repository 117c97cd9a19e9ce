/*
 * Applies a soft keyboard height to a layout and checks whether that height can be handled.
 */
package app.emoji2;

public interface SoftInputHandler {
    /**
     * 通知layout改变大小
     */
	void setSoftInputHeight(int height);

    /**
     * 是否可以处理这个键盘变化
     */
	boolean canHandleHeight(int height);
}
