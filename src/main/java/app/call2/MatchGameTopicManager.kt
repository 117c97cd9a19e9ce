/*
 * Holds the shared state of a match-game topic round as a process-wide singleton and publishes it
 * through LiveData. Setters record the speaker holder id and dice flag in atomics and post
 * updates; endTopic and setTopicEnabled send requests only when the current master id equals the
 * stored holder id. Because postValue is used, observers get values on the main thread, and rapid
 * successive posts may collapse into the last one.
 */
package app.call2

import android.util.SparseIntArray
import androidx.lifecycle.MutableLiveData
import app.config.Event
import app.log.Log2
import cn.velmeria.common.torvedor.base.manager.MasterManager
import request.RandomMatchMoreRequest
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object MatchGameTopicManager {
    /**
     * Starts at Int.MIN_VALUE, so no master id matches before setSpeakerHolderId is first called.
     */
    private val speakerHolderId = AtomicInteger(Int.MIN_VALUE)

    private fun isSpeakerHolder(): Boolean {
        val id = MasterManager.getMasterId()
        val holderId = speakerHolderId.get()
        log("speakerHolderId=$holderId")
        val isHolder = id == holderId
        return isHolder
    }

    /**
     * Posts (previous, new) holder ids; the first change reports Int.MIN_VALUE as the previous
     * one.
     */
    val holderChangeLiveData = MutableLiveData<Pair<Int, Int>>()

    val topicLiveData = MutableLiveData<String>()

    val diceResultLiveData = MutableLiveData<Event<Pair<Boolean, SparseIntArray>>>()

    private val diceRolled = AtomicBoolean()

    val diceRolledLiveData = MutableLiveData<Boolean>()

    private fun log(message: String) {
        Log2.log("MatchGameTopicManager", message)
    }

    /**
     * Repeats the isSpeakerHolder check inline; calls from non-holders are silently ignored.
     */
    fun endTopic() {
        //仅主持人调用
        val id = MasterManager.getMasterId()
        val holderId = speakerHolderId.get()
        log("speakerHolderId=$holderId")
        val isHolder = id == holderId
        if (isHolder) {
            RandomMatchMoreRequest.maskedBallUpdTopic()
        }
    }

    fun setTopicEnabled(enabled: Boolean) {
        if (isSpeakerHolder()) {
            RandomMatchMoreRequest.maskedBallPlayDice(enabled)
        }
    }

    fun setDiceRolled(rolled: Boolean) {
        diceRolled.set(rolled)
        diceRolledLiveData.postValue(rolled)
    }

    /**
     * Sets the flag but posts only to diceResultLiveData, so diceRolledLiveData observers see the
     * new flag only at the next setDiceRolled or holder change.
     */
    fun setDiceResult(rolled: Boolean, result: SparseIntArray) {
        diceRolled.set(rolled)
        diceResultLiveData.postValue(Event(rolled to result))
    }

    fun setSpeakerHolderId(id: Int) {
        val oldId = speakerHolderId.getAndSet(id)
        holderChangeLiveData.postValue(oldId to id)
        // Re-posts the stored dice flag on every holder change, even when the flag itself did not
        // change.
        diceRolledLiveData.postValue(diceRolled.get())
    }

    fun setTopic(topic: String) {
        topicLiveData.postValue(topic)
    }
}
