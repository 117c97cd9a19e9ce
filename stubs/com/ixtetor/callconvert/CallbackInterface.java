// Stand-in for the call manager library's callback interface (com.ixtetor.callconvert) that the
// app's call listener implements; the same events as ICallbackListener.
package com.ixtetor.callconvert;

public interface CallbackInterface extends ICallbackListener {
}
