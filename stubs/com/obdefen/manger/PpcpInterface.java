// Stand-in for the native PPCP client library (com.obdefen.manger.PpcpInterface and the .so it
// loads). openClient starts the local stand-in server (PpcpServer) in this process; Request hands
// each request (method name + JSON) to it. Answers come back through the CallbackInterface given
// to openClient, as the real client's would.
package com.obdefen.manger;

import android.content.Context;

public class PpcpInterface {

    public void openClient(CallbackInterface callback, String nativePath, int mode, Context context, String dumpPath) {
        PpcpServer.open(callback, context);
    }

    // The return value is the client's synchronous answer; most requests answer "true" and send
    // their result later through the callback.
    public String Request(String func, String info) {
        return PpcpServer.request(func, info);
    }
}
