/*
 * Calls execute on every still-reachable Action on each SecondTimer tick, always on the main
 * thread. Actions are held through WeakReference and keyed by their hashCode string, so an Action
 * nobody else references is dropped on a later tick instead of being kept alive. The tick removes
 * dead entries and stops the timer once none remain, and timerStarted lets the next addObservers
 * call start it again. All map access runs in coroutines on Dispatchers.Main, which serialises it
 * without locks.
 */
package app.action

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import mask.helper.SecondTimer
import java.lang.ref.WeakReference

class NftBidTimerManager private constructor() {

    companion object{

        val instance: NftBidTimerManager by lazy{
            NftBidTimerManager()
        }
    }
    /** timer是否已经开启 */
    @Volatile
    private var timerStarted = false
    /**
     * Two observers with equal hashCode share one key, so only the first of them is kept.
     */
    private val observers = mutableMapOf<String, WeakReference<Action>>()
    private val timer by lazy{
        SecondTimer()
    }

    private fun stopIfNoObservers():Boolean {
        if (observers.isEmpty()) {
            stopTimer()
            return true
        }
        return false
    }

    /**
     * Besides pruning, this also calls execute on each live observer; dead keys are collected
     * first and removed after the loop, because removing entries while iterating the keys would
     * break the iteration.
     */
    private fun pruneDeadObservers() {
        if(stopIfNoObservers())return
        val deadKeys = mutableListOf<String>()
        observers.keys.forEach { key ->
            val weakReference = observers[key]
            if (weakReference == null) {
                deadKeys.add(key)
                return@forEach
            }
            val observer = weakReference.get()
            if (observer == null) {
                deadKeys.add(key)
                return@forEach
            }
            observer.execute()
        }
        if (deadKeys.isNotEmpty()) {
            deadKeys.forEach { key ->
                observers.remove(key)
            }
            stopIfNoObservers()
        }
    }

    private fun startTimer(){
        // Tears down any earlier timer setup before the new task is installed.
        timer.destroy()
        timer.setTask(object : SecondTimer.Task{
            override fun run() {
                //主线程运行
                MainScope().launch(Dispatchers.Main){
                    pruneDeadObservers()
                }
            }
        })
        timer.start()
    }

    private fun stopTimer(){
        timerStarted = false
        timer.destroy()
    }

    fun addObservers(observers:List<Action>) {
        MainScope().launch(Dispatchers.Main){
            // Replaces the current set rather than adding to it.
            this@NftBidTimerManager.observers.clear()
            observers.forEach { observer ->
                if(this@NftBidTimerManager.observers[observer.hashCode().toString()] == null) {
                    this@NftBidTimerManager.observers[observer.hashCode().toString()] = WeakReference(observer)
                }
            }
            // Starts the timer only on the first call after a stop; later calls reuse the running
            // timer.
            if (timerStarted.not()) {
                timerStarted = true
                startTimer()
            }
        }
    }

    fun removeObserver(observer:Action) {
        MainScope().launch(Dispatchers.Main){
            // Does not stop the timer itself; the next tick stops it if the map is now empty.
            if (this@NftBidTimerManager.observers[observer.hashCode().toString()] != null) {
                this@NftBidTimerManager.observers.remove(observer.hashCode().toString())
            }
        }
    }

    fun destroy2() {
        MainScope().launch(Dispatchers.Main){
            stopTimer()
            observers.clear()
        }
    }
}
