package cn.velmeria.lmkit.network.cpp

/**
 * Result of one request to the native client: the server's result code and what came with it.
 */
interface CPPRequestCallback<T> {
    fun onDone(code: Int, data: T)
}
