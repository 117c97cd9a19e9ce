package app.search.adapter;

/**
 * Notified when data changes; the data type is chosen per call.
 */
public interface DataListener {
    /**
     * 数据发生了改变
     *
     * @param data 数据
     */
    <T> void onDataChanged(T data);
}
