package handler

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

/**
 * Posts to the main thread without the message queue holding the posted actions: the queue only
 * sees weak wrappers, and the actions themselves are kept by this object. So a view or activity
 * that owns the handler can be collected even while an action is still pending.
 */
class WeakHandler {

    private val handler = Handler(Looper.getMainLooper())
    private val pending = LinkedHashMap<Runnable, WeakRunnable>()

    fun post(action: Runnable): Boolean = handler.post(wrap(action))

    fun postDelayed(action: Runnable, delayMillis: Long): Boolean = handler.postDelayed(wrap(action), delayMillis)

    fun removeCallbacks(action: Runnable) {
        synchronized(pending) { pending.remove(action) }?.let { handler.removeCallbacks(it) }
    }

    /**
     * A null token removes every pending action, as with Handler.
     */
    fun removeCallbacksAndMessages(token: Any?) {
        if (token == null) {
            synchronized(pending) { pending.clear() }
        }
        handler.removeCallbacksAndMessages(token)
    }

    private fun wrap(action: Runnable): WeakRunnable {
        val wrapper = WeakRunnable(action, this)
        synchronized(pending) { pending[action] = wrapper }
        return wrapper
    }

    private fun onRan(action: Runnable) {
        synchronized(pending) { pending.remove(action) }
    }

    private class WeakRunnable(action: Runnable, owner: WeakHandler) : Runnable {
        private val action = WeakReference(action)
        private val owner = WeakReference(owner)

        override fun run() {
            val target = action.get() ?: return
            owner.get()?.onRan(target)
            target.run()
        }
    }
}
