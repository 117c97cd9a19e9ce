/*
 * Shows one guard slot as either an empty placeholder with an add icon and no type label, or a
 * filled slot with the guard's avatar, a coloured circular border and a type name and image looked
 * up from GuardConfigManager by the guard's type. Both paths set the avatar's click to open
 * UserGuardActivity for the target user and a position. Because each bind call sets visibility and
 * roundParams itself rather than relying on earlier state, the same view can be rebound between
 * the empty and filled states.
 */
package profile.guard.widget

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import cn.velmeria.common.layoutInflater
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.extend.dimensF
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.WidgetGuardEntranceViewBinding
import couple.galvador.runQuietly
import app.image2.ImageLoader2
import app.image2.ImageLoaderHolder
import app.guard.GuardConfigManager
import profile.guard.UserGuardActivity
import profile.guard.model.GuardPos
import profile.guard.model.UserGuard

/**
 * 守护入口视图
 *
 */
class GuardEntranceView : FrameLayout {
    /**
     * Declared val, so each constructor must inflate it before anything else touches the view.
     */
    private val binding: WidgetGuardEntranceViewBinding

    constructor(context: Context) : super(context) {
        binding = WidgetGuardEntranceViewBinding.inflate(layoutInflater)
        addView(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = WidgetGuardEntranceViewBinding.inflate(layoutInflater)
        addView(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Hides both type views and shows a plain circle holding the add drawable; the click carries
     * the exact position it was given, with no fallback.
     */
    fun setEmptyGuard(targetUserId: Int, guardPos: GuardPos) {
        binding.typeImageView.visibility = View.GONE
        binding.typeTextView.visibility = View.GONE

        binding.avatarView.roundParams = (RoundParams(asCircle = true))
        ImageLoaderHolder.getPresenter().displayResource(R.drawable.ic_add_guard, binding.avatarView)

        binding.avatarView.setOnSingleClickListener {
            UserGuardActivity.start(context, targetUserId, guardPos)
        }
    }

    /**
     * showTypeViews runs first and makes both type views visible, then setGuardType may hide them
     * again when the type has no config entry, so the final visibility depends on that lookup.
     */
    fun bindGuard(targetUserId: Int, userGuard: UserGuard) {
        showTypeViews()
        setGuardType(userGuard)
        bindAvatar(targetUserId, userGuard)
    }

    private fun bindAvatar(targetUserId: Int, guard: UserGuard) {
        ImageLoader2.avatarDisplayer().displayUserAvatar(guard.userID, binding.avatarView)
        binding.avatarView.setOnSingleClickListener {
            // A null guardPosEnum falls back to GuardPos.Left.
            UserGuardActivity.start(context, targetUserId, guard.guardPosEnum ?: GuardPos.Left)
        }
    }

    private fun showTypeViews() {
        binding.typeImageView.isVisible = true
        binding.typeTextView.isVisible = true
    }

    private fun setGuardType(guard: UserGuard) {
        // Returns null for a type missing from the config, which sends the view to the else
        // branch.
        val guardType = GuardConfigManager.INSTANCE.findByType(guard.guardType)
        if (guardType != null) {
            binding.avatarView.roundParams = (RoundParams(asCircle = true).apply {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
                // only this call is wrapped in runQuietly.
                runQuietly {
                    borderColor = Color.parseColor(guardType.borderColor)
                }
                // Outside runQuietly, so the border width is set even when the colour string fails
                // to parse.
                borderWidth = dimensF(R.dimen.dp_2)
            })

            binding.typeTextView.isVisible = true
            binding.typeTextView.text = guardType.guardName

            binding.typeImageView.isVisible = true
            // The placeholder drawable is shown until the small image URL loads.
            ImageLoaderHolder.getPresenter().display(
                Uri.parse(guardType.imageUrlXS),
                binding.typeImageView,
                DisplayOptions(
                    scaleType = DisplayScaleType.CENTER_INSIDE,
                    placeholderImageResID = R.drawable.default_guard_type_label
                )
            )
        } else {
            // With no config entry the avatar becomes a borderless circle and both type views are
            // hidden.
            binding.avatarView.roundParams = (RoundParams(asCircle = true))
            binding.typeTextView.isVisible = false
            binding.typeImageView.isVisible = false
        }
    }
}
