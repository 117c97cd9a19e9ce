/*
 * Sets the value directly on the main thread and posts it from other threads.
 */
package cn.velmeria.lmkit.extend

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * @description: LiveData扩展
 */
fun <T> MutableLiveData<T>.setOrPostValue(valueParam: T?) {
    if (Thread.currentThread() == Looper.getMainLooper().thread) {
        this.value = valueParam
    } else {
        this.postValue(valueParam)
    }
}
