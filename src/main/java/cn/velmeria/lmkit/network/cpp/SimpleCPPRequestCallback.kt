package cn.velmeria.lmkit.network.cpp

/**
 * Result of one request to the native client, split by outcome: onSuccess with the data, onFail
 * with the server's non-zero result code. Failures are ignored unless overridden.
 */
abstract class SimpleCPPRequestCallback<T> {
    abstract fun onSuccess(value: T)

    open fun onFail(errorCode: Int) {
    }
}
