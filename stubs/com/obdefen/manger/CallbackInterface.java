// Stand-in for the native PPCP client library's callback holder (com.obdefen.manger): the client
// calls back into it, and it hands each callback to the listener the app set.
package com.obdefen.manger;

public class CallbackInterface {

    private volatile PpcpListener listener;

    public void setCallBackListener(PpcpListener listener) {
        this.listener = listener;
    }

    // Called by the client for each answer or push; false when no listener is set.
    boolean onRecvData(int callId, String funcName, String jsonInfo) {
        PpcpListener l = listener;
        return l != null && l.onRecvData(callId, funcName, jsonInfo);
    }
}
