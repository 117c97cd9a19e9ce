/*
 * Provides a process-wide event bus in which each string key maps to one shared MutableLiveData,
 * created on first request. Lifecycle observers added through observe have their last-seen version
 * set to the current data version by reflection, so they do not receive a value posted before they
 * subscribed. Forever observers are wrapped so that the value dispatched at once during
 * observeForever is skipped. removeObserver maps an original observer back to its wrapper so it
 * can unsubscribe.
 */
package app.config

import android.annotation.SuppressLint
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.log.Log2
import java.util.concurrent.ConcurrentHashMap

class LiveDataBus private constructor() {

    /**
     * Values are stored as BusMutableLiveData<Any>, and with() casts them without any check, so
     * using one key with two different types is not caught here.
     */
    private val liveDataMap = ConcurrentHashMap<String, BusMutableLiveData<Any>>()

    fun getLiveData(key: String): MutableLiveData<Any> = with(key, Any::class.java)

    @Suppress("UNCHECKED_CAST")
    fun <T> with(key: String, type: Class<T>): MutableLiveData<T> {
        // getOrPut on a ConcurrentMap keeps a single instance per key, even when two threads race
        // on the same key.
        return liveDataMap.getOrPut(key) { BusMutableLiveData() } as MutableLiveData<T>
    }

    private class BusMutableLiveData<T> : MutableLiveData<T>() {

        private val wrappers = ConcurrentHashMap<Observer<in T>, Observer<T>>()

        @SuppressLint("PrivateApi")
        private fun syncVersion(observer: Observer<in T>) {
            // Reads the observer map that super.observe has just filled. This must run after
            // registration, or the lookup finds no entry for this observer.
            val liveDataField = LiveData::class.java.getDeclaredField("mObservers")
            liveDataField.isAccessible = true
            val objectWrappers = liveDataField[this]
            val getMethod = objectWrappers.javaClass.getDeclaredMethod("get", Any::class.java)
            getMethod.isAccessible = true
            val wrapperEntry = getMethod.invoke(objectWrappers, observer)
            var wrapper: Any? = null
            if (wrapperEntry is Map.Entry<*, *>) wrapper = wrapperEntry.value
            if (wrapper == null) throw NullPointerException("Wrapper can not be null")

            // 添加时取出mVersion值赋给mLastVersion
            val lastVersionField = wrapper.javaClass.superclass.getDeclaredField("mLastVersion")
            lastVersionField.isAccessible = true
            val versionField = LiveData::class.java.getDeclaredField("mVersion")
            versionField.isAccessible = true
            // Copying mVersion into mLastVersion makes the wrapper look up to date. For example,
            // with mVersion 3 the new observer is called only after a later setValue raises it to
            // 4.
            lastVersionField[wrapper] = versionField[this]
        }

        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            super.observe(owner, observer)
            try {
                syncVersion(observer)
            } catch (e: Exception) {
                Log2.error("LiveDataBus", e.toString())
            }
        }

        override fun observeForever(observer: Observer<in T>) {
            // Reusing the stored wrapper on a repeat call hands LiveData the same wrapper object
            // rather than a new one.
            if (!wrappers.containsKey(observer)) {
                wrappers[observer] = ObserverWrapper(observer)
            }
            super.observeForever(wrappers[observer]!!)
        }

        override fun removeObserver(observer: Observer<in T>) {
            val realObserver: Observer<in T> = if (wrappers.containsKey(observer)) {
                // Dropping the mapping here makes a later observeForever with the same observer
                // build a fresh wrapper.
                wrappers.remove(observer)!!
            } else {
                observer
            }
            super.removeObserver(realObserver)
        }

    }

    private class ObserverWrapper<T>(private val observer: Observer<in T>?) : Observer<T> {
        
        /**
         * Looks for LiveData.observeForever on the current call stack, which is present while the
         * value is dispatched synchronously during registration.
         */
        private fun isObservingForever() = Thread.currentThread().stackTrace.any {
            it.className == "androidx.lifecycle.LiveData" && it.methodName == "observeForever"
        }

        override fun onChanged(value: T) {
            // 跳过 observeForever 注册时立即分发的旧值
            if (observer != null) {
                if (isObservingForever()) {
                    return
                }
                observer.onChanged(value)
            }
        }

    }

    companion object {

        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LiveDataBus()
        }

        @JvmStatic
        val instance: LiveDataBus get() = lazyInstance.value

    }

}
