/*
 * Runs a background looper thread whose handler passes each message, on that thread, to every
 * registered MessageListener. The thread is started in the constructor before the handler is
 * built, because the looper exists only once the thread runs. The listener list is created on the
 * first add or remove.
 */
package query.builder

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.Process

class FrameHandlerThread() : HandlerThread("FrameWorkHandler", Process.THREAD_PRIORITY_BACKGROUND) {
    @Volatile
    private var listeners: MutableList<MessageListener>? = null

    interface MessageListener {
        fun handleMessage(msg: Message?)
    }

    private var handler: Handler?;

    init {
        start()
        handler = object : Handler(looper) {
            override fun handleMessage(msg: Message) {
                listeners?.forEach {
                    it.handleMessage(msg)
                }
            }
        }
    }

    private fun ensureListeners() {
        if (listeners == null) {
            listeners = mutableListOf<MessageListener>()
        }
    }

    fun addListener(proxy: MessageListener) {
        ensureListeners()
        listeners?.add(proxy)
    }

    fun removeListener(proxy: MessageListener) {
        ensureListeners()
        listeners?.remove(proxy)
    }

    fun getHandler(): Handler? {
        return handler;
    }
}
