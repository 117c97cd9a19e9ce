// Stand-in for the native PPCP client library's listener type (com.obdefen.manger, shipped with
// the client's .so files): the client hands each answer and push to it as (call id, callback
// name, JSON).
package com.obdefen.manger;

public interface PpcpListener {

    boolean onRecvData(int callId, String funcName, String jsonInfo);
}
