/*
 * Wraps a SoundPool and records every non-zero sound ID returned by load and every non-zero stream
 * ID returned by play, so that release can unload and stop them all before releasing the pool. In
 * init it registers itself as the pool's load-complete listener, and it forwards those callbacks
 * to the settable onLoadCompleteListener. release clears that listener and drains both ID sets
 * through their iterators. No Exception from these calls reaches the caller.
 */
package cn.velmeria.lmkit.widget

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.SoundPool
import app.log.Log2
import java.io.FileDescriptor
import java.util.concurrent.TimeoutException

class SafeSoundPool(private val soundPool: SoundPool) : SoundPool.OnLoadCompleteListener {

    private val TAG: String = "SafeSoundPool"

    /**
     * Sets, so loading or playing an ID that is already recorded adds no duplicate entry.
     */
    private val soundIDList by lazy { mutableSetOf<Int>() }
    private val streamIDList by lazy { mutableSetOf<Int>() }

    init {
        soundPool.setOnLoadCompleteListener(this)
    }

    override fun onLoadComplete(pool: SoundPool?, sampleId: Int, status: Int) {
        onLoadCompleteListener?.onLoadComplete(pool, sampleId, status)
    }

    fun load(path: String?, priority: Int): Int {
        val soundID = soundPool.load(path, priority)
        // Only non-zero IDs are tracked, so release never calls unload with 0.
        if (soundID != 0) {
            soundIDList.add(soundID)
        }
        return soundID
    }

    fun load(context: Context?, resId: Int, priority: Int): Int {
        val soundID = soundPool.load(context, resId, priority)
        if (soundID != 0) {
            soundIDList.add(soundID)
        }
        return soundID
    }

    fun load(afd: AssetFileDescriptor?, priority: Int): Int {
        val soundID = soundPool.load(afd, priority)
        if (soundID != 0) {
            soundIDList.add(soundID)
        }
        return soundID
    }

    fun load(descriptor: FileDescriptor?, offset: Long, length: Long, priority: Int): Int {
        val soundID = soundPool.load(descriptor, offset, length, priority)
        if (soundID != 0) {
            soundIDList.add(soundID)
        }
        return soundID
    }

    fun play(
        soundID: Int,
        leftVolume: Float,
        rightVolume: Float,
        priority: Int,
        loop: Int,
        rate: Float
    ): Int {
        val streamID =
            soundPool.play(soundID, leftVolume, rightVolume, priority, loop, rate)
        // SoundPool.play returns 0 when it fails, so failed plays are never tracked.
        if (streamID != 0) {
            streamIDList.add(streamID)
        }
        return streamID
    }


    /**
     * release passes removeId=false and removes the entry through its iterator. Removing from the
     * set directly while iterating would make the iterator throw ConcurrentModificationException.
     */
    fun stop(streamID: Int,removeId:Boolean = true) {
        soundPool.stop(streamID)
        if (removeId) {
            streamIDList.remove(streamID)
        }
    }

    /**
     * With removeId true, the ID is dropped from tracking only when the pool reports that the
     * unload succeeded.
     */
    fun unload(soundID: Int,removeId:Boolean = true): Boolean {
        val flag = soundPool.unload(soundID)
        if (flag && removeId) {
            soundIDList.remove(soundID)
        }
        return flag
    }

    /**
     * Set to null by release, so no callbacks are forwarded after that point.
     */
    var onLoadCompleteListener: SoundPool.OnLoadCompleteListener? = null

    fun release() {
        onLoadCompleteListener = null
        try {
            soundIDList.iterator().run {
                while (hasNext()) {
                    unload(next(),false)
                    // The entry is removed whether or not unload returned true, which leaves the
                    // set empty afterwards.
                    remove()
                }
            }
            streamIDList.iterator().run {
                while (hasNext()) {
                    stop(next(),false)
                    remove()
                }
            }
            // Runs only after both sets are drained; if an earlier step throws, the pool is not
            // released.
            soundPool.release()
        }catch (e: TimeoutException){
            // Both handlers log through Log2 and swallow the exception.
            Log2.logException(e, TAG, true)
        }catch (e: Exception){
            Log2.logException(e, TAG, true)
        }
    }



}
