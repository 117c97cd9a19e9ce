/*
 * Drives the roulette start overlay: the layout is visible only while the game state is START, and
 * each countdown value swaps in a numbered image and plays a shrink-in scale animation. Both
 * LiveData streams come from RouletteStartViewModel, and this class only renders them. Observers
 * are registered on ON_CREATE of the attached lifecycle, and the animator is cancelled on
 * ON_DESTROY.
 */
package chatroom.roulette.start

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelStoreOwner
import app.context.AppContext
import cn.velmeria.pengpeng.databinding.LayoutRouletteStartBinding
import common.architecture.usecase.UseCase
import game.GameState

class RouletteStartUseCase(
    binding: LayoutRouletteStartBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifeCycleOwner: LifecycleOwner
) : UseCase<LayoutRouletteStartBinding>(binding, viewModelStoreOwner, viewLifeCycleOwner) {

    private val viewModel by lazy {
        viewModelProvider.get(RouletteStartViewModel::class.java)
    }

    private val animator by lazy {
        // Scale goes 3 → 2 → 0.7 → 1 over 300 ms, dipping below full size before settling. The end
        // listener pins the scale to 1 so that a cancelled run does not leave the icon enlarged.
        ValueAnimator.ofFloat(3f, 2f, 0.7f, 1f).apply {
            duration = 300
            addUpdateListener {
                val scale = it.animatedValue as Float
                binding.icon.scaleX = scale
                binding.icon.scaleY = scale
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    binding.icon.scaleX = 1f
                    binding.icon.scaleY = 1f
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }

            })
        }
    }

    /**
     * 观察数据变化
     */
    private fun observeViewModel() {
        // Only visibility depends on the game state; the countdown observer keeps swapping images
        // even while the overlay is hidden.
        viewModel.state2.observe(
            viewLifecycleOwner,
            Observer { setIconVisible(it == GameState.START) }
        )
        viewModel.countdown.observe(
            viewLifecycleOwner,
            Observer { showCountdown(it) }
        )
    }

    private fun scaleIconUp() {
        binding.icon.scaleX = 3f
        binding.icon.scaleY = 3f
    }


    private fun startAnimator() {
        if (animator.isRunning) return
        animator.start()
    }

    private fun stopAnimator() {
        if (animator.isRunning) {
            animator.cancel()
        }
    }

    /**
     * 显示倒计时
     */
    private fun showCountdown(count: Int) {
        // Cancelling first makes each new count restart the animation from the start, because
        // startAnimator returns early while a run is active.
        stopAnimator()
        scaleIconUp()
        // The resource name is offset by one, so a count of 3 loads icon_roulette_start_2.
        val resImageName = "icon_roulette_start_${count - 1}"
        val drawable = AppContext.getDrawableByName(binding.root.context, resImageName)
        binding.icon.setImageDrawable(drawable)
        startAnimator()
    }

    /**
     * 设置轮盘开始可见性
     */
    private fun setIconVisible(visible: Boolean) {
        binding.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    //----------------------------声明周期----------------------------//
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        observeViewModel()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        stopAnimator()
    }

}
