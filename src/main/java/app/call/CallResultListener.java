/*
 * Callback contract for reporting a call's result, its member count and an address.
 */
package app.call;

public interface CallResultListener {

    void onCallResult(int type, int result, int memberCount, String address);
}
