package home.floatingaction.moment

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import cn.velmeria.pengpeng.databinding.LayoutMomentFloatingActionViewBinding

import app.events.ActionListener
import app.events.SlideMaskAnimator
import app.session.MomentActions
import sliding.CoupleStateManager

/**
 * A floating centre button that opens the moment editor. As an ActionListener, it slides that
 * button and its mask in on success and out on failure. On a click, an empty selectTopic opens a
 * plain editor. A set topic opens the editor prefilled with that text, but only when the view's
 * context is an Activity.
 */
class MomentFloatingActionView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ActionListener {

  private val binding = LayoutMomentFloatingActionViewBinding.inflate(LayoutInflater.from(context), this)
  private val helper = CoupleStateManager()
  /**
   * Starts empty and is read on each tap, so setSelectTopic affects the next click.
   */
  private var selectTopic = ""
  /**
   * This must come after binding because it takes its views from it; Kotlin property initializers
   * run in declaration order.
   */
  private val centerButtonController = SlideMaskAnimator(
    binding.btnCenterView, binding.layerMask
  )
  var from = 4

  init {
    bindClickListener()

  }

  fun setSelectTopic(topic: String) {
    selectTopic = topic
  }

  private fun bindClickListener() {
    binding.btnCenterView.setOnClickListener {
      if (TextUtils.isEmpty(selectTopic)) {
        MomentActions.startEditMoment(context, 1)
      } else {
        // With a non-Activity context, a tap while a topic is set opens nothing.
        if (context is Activity) {
          MomentActions.startEditMomentWithText(context as Activity, selectTopic, 1)
        }
      }
    }
  }

  override fun onSuccess() {
    centerButtonController.slideIn()
  }

  override fun onFailure() {
    centerButtonController.slideOut()
  }

}
