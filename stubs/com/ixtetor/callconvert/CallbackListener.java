// Stand-in for the call manager library's callback entry (com.ixtetor.callconvert): the native
// call manager calls into the delegate set here. The stand-in call manager (in the PPCP stand-in
// server) reaches it through getDelegate.
package com.ixtetor.callconvert;

public class CallbackListener {

    private static volatile ICallbackListener delegate;

    public static void setDelegate(ICallbackListener listener) {
        delegate = listener;
    }

    public static ICallbackListener getDelegate() {
        return delegate;
    }
}
