/*
 * Shows a user's leave-messages as barrage items on a danmaku view, one every second. User data
 * from the house view model sets the barrage view model's user id and triggers a load; the loaded
 * list arrives through the barrage list observer and is appended to a queue. A main-looper handler
 * drains that queue, one posted callback at a time. Pause, resume and destroy events are forwarded
 * to DanmakuPlugin, and destroy also stops the drain.
 */
package couple.galvador.house.barrage

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelStoreOwner
import app.galvador.GalvaDorLeaveMsg
import app.galvador.ScheduleInfo
import app.context.AppContext
import cn.velmeria.danmaku.DanmakuPlugin
import cn.velmeria.pengpeng.databinding.LayoutGalvaDorBarrageRootBinding
import common.architecture.usecase.BaseUseCase
import common.widget.danmaku.DanmakuDirector
import common.widget.danmaku.DanmakuView
import couple.galvador.house.GalvaDorViewModel
import java.util.LinkedList

class GalvaDorBarrageUseCase(
    binding: LayoutGalvaDorBarrageRootBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    lifecycleOwner: LifecycleOwner
) : BaseUseCase<LayoutGalvaDorBarrageRootBinding>(
    binding, viewModelStoreOwner, lifecycleOwner
), DanmakuView.ClickListener {

    companion object {

    }

    /**
     * Lazy, so each view model is only created on its first use in observeData.
     */
    private val barrageViewModelLazy = lazy(GalvaDorBarrageViewModelInitializer(viewModelStoreOwner))
    private val houseViewModelLazy = lazy(GalvaDorBarrageHouseViewModelInitializer(viewModelStoreOwner))

    private val director = GalvaDorBarrageDirector(AppContext.getContext())

    /**
     * LiveData delivers on the main thread and this handler posts there too, so the queue is only
     * touched from one thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val messageQueue = LinkedList<GalvaDorLeaveMsg>()


    init {
        observeLifecycle()
        observeData()
    }


    private fun observeLifecycle() {
        binding.danmakuView.setDirector(director)
        DanmakuPlugin.initView(context, binding.danmakuView)
        binding.danmakuView.setOnDanmakuClickListener(this)
    }

    private fun observeData() {
        houseViewModel().getCoupleBean().observe(viewLifecycleOwner,this::onUserChanged)
        barrageViewModel().getBarrageList().observe(viewLifecycleOwner,this::onMessagesReceived)
    }

    /**
     * The loaded list comes back through the barrage list observer, not from this call.
     */
    private fun onUserChanged(info: ScheduleInfo) {
        barrageViewModel().setUserId(info.getTimestamp())
        barrageViewModel().loadBarrages()
    }

    private fun onMessagesReceived(list: List<GalvaDorLeaveMsg>) {
        enqueueMessages(list)
    }
    
    private fun scheduleNextMessage() {
        if (messageQueue.isNotEmpty()) {
            handler.postDelayed({
                showNextMessage()
            },1000L)
        }
    }

    /**
     * A drain is started only if the queue was empty, so at most one chain runs. Three messages
     * into an empty queue post one callback. A list that arrives while messages remain joins the
     * running chain.
     */
    private fun enqueueMessages(list: List<GalvaDorLeaveMsg>) {
        val wasIdle = messageQueue.isEmpty()
        list.forEach { messageQueue.offer(it) }
        if (wasIdle && messageQueue.isNotEmpty()) {
            scheduleNextMessage()
        }
    }

    /**
     * The chain stops once the queue is empty after a poll. With three queued, the third shows at
     * about three seconds and nothing further is posted.
     */
    private fun showNextMessage() {
        messageQueue.poll()?.let { director.show(it) }
        scheduleNextMessage()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner){
        // Drops the pending drain callback so it cannot reach the destroyed view.
        handler.removeCallbacksAndMessages(null)
        messageQueue.clear()
        DanmakuPlugin.destory(binding.danmakuView)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(owner: LifecycleOwner) {
        DanmakuPlugin.pause(binding.danmakuView)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner) {
        DanmakuPlugin.resume(binding.danmakuView)
    }

    private fun houseViewModel() = houseViewModelLazy.value

    private fun barrageViewModel() = barrageViewModelLazy.value

    override fun onItemClick(view: View?, director: DanmakuDirector<*>?): Boolean {
        return false
    }
}
