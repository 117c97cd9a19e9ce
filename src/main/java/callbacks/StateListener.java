/*
 * Declares callbacks that each receive a caller-supplied tag: open, close, pause, resume, bind,
 * refresh, a new first position, and range changes or removals given as first position and item
 * count.
 */
package callbacks;

/*
状态监听器
 */
public interface StateListener {

    void onOpen(Object tag);

    void onClose(Object tag);

    void onPause(Object tag);

    void onResume(Object tag);

    void onBind(Object tag);

    void onIndexChanged(Object tag, int firstPosition);

    void onRefresh(Object tag);

    void onRangeChanged(Object tag, int firstPosition, int itemCount);

    void onRangeRemoved(Object tag, int firstPosition, int itemCount);

}
