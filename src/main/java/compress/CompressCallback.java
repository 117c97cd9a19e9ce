/*
 * Receives a compression job's outcome as the compressor's integer result code.
 */
package compress;

public interface CompressCallback {

    void onSuccess(int result);

    void onFailure(int result);
}
