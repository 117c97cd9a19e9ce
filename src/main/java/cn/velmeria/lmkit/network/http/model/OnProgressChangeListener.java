package cn.velmeria.lmkit.network.http.model;

/**
 * Follows a transfer: bytes done so far of total (total -1 when unknown).
 */
public interface OnProgressChangeListener {

    void onProgressChanged(long progress, long total);
}
