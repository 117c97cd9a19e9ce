/*
 * A recycler row for one UserGuard in a guard list. On bind, it looks up the tier config by
 * guardType and uses it to frame the avatar and show the tier label. It then loads the avatar,
 * wires a click that opens that user's home page, and shows the remaining time. Name and sex/age
 * are filled through FamilyViewUtils.bindUserCard. Its callbacks check the row's current data,
 * because the row is reused for other items.
 */
package profile.guard.widget

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.View
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.common.torvedor.webimage.fresco.view.FrescoImageView
import cn.velmeria.lmkit.extend.colorX
import cn.velmeria.lmkit.extend.dimensF
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.lmkit.recyclerview.feature.AbsFeatureRVItemView
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemUserGuardViewBinding
import couple.galvador.runQuietly
import app.guard.GuardConfigManager
import friend.FriendHomeUI
import app.image2.ImageLoader2
import app.image2.ImageLoaderHolder
import profile.guard.GuardUtils
import profile.guard.model.UserGuard
import family.ui.FamilyViewUtils

class CardUserGuardView(context: Context) : AbsFeatureRVItemView<UserGuard>(context) {
    private val binding: ItemUserGuardViewBinding = ItemUserGuardViewBinding.inflate(layoutInflater)

    init {
        // Each row spans the full width and sizes its height to its content.
        addView(binding.root, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    private fun onAvatarClick(userGuard: UserGuard, view: View) {
        FriendHomeUI.startActivity(context, userGuard.userID, 0, 2,
            CardUserGuardView::class.java.simpleName)
    }

    private fun setAvatarView(userGuard: UserGuard) {
        ImageLoader2.ImageLoaderProvider.avatarLoader().display(userGuard.userID, binding.avatarView)
        // The listener is set again on every bind, so it captures the current userGuard instead of
        // the user this row last showed.
        binding.avatarView.setOnSingleClickListener {
            onAvatarClick(userGuard, it)
        }
    }

    private fun setGuardType(userGuard: UserGuard) {
        val guardConfig = GuardConfigManager.INSTANCE.findByType(userGuard.guardType)
        // If no config matches guardType, the avatar gets a plain round frame and both tier views
        // are hidden. Every view is set in both branches, so a reused row never keeps the last
        // user's tier visuals.
        if (guardConfig != null) {
            binding.avatarView.roundParams = (RoundParams(true).apply {
                runQuietly {
                    borderColor = Color.parseColor(guardConfig.borderColor)
                }
                borderWidth = dimensF(R.dimen.dp_2)
            })
            binding.typeTextView.visibility = View.VISIBLE
            binding.typeTextView.text = guardConfig.guardName
            binding.typeImageView.visibility = View.VISIBLE
            // This row uses the extra-small tier image, while the tier picker cell uses imageUrlS.
            ImageLoaderHolder.WebImageLoader.getPresenter()
                .display(Uri.parse(guardConfig.imageUrlXS),
                    binding.typeImageView,
                    DisplayOptions(scaleType = DisplayScaleType.CENTER_INSIDE,
                        placeholderImageResID = R.drawable.default_guard_type_label))
        } else {
            binding.avatarView.roundParams = (RoundParams(true))
            binding.typeTextView.visibility = View.GONE
            binding.typeImageView.visibility = View.GONE
        }
    }

    override fun onBindData() {
        val userGuard = data ?: return
        // Only the first position gets the top background; all others are set to GONE because rows
        // are reused.
        binding.topOneBackground.visibility = if (position == 0) View.VISIBLE else View.GONE
        setGuardType(userGuard)
        setAvatarView(userGuard)
        setDurationView(userGuard)
        val userId = userGuard.userID
        // The first callback returns true only while this row's current data still holds the given
        // user id, so a result for a user the row no longer shows can be told apart.
        FamilyViewUtils.bindUserCard(userId,
            binding.userNameTv,
            binding.sexAndAgeTv,
            { cardUserId ->
                data != null && cardUserId == data!!.userID
            },
            { userCard ->
                val guard = data
                // The check reads data at callback time, not the captured userGuard. The master
                // user's own entry gets a fixed colour and every other entry the level-1 font
                // colour. Both branches set the colour because rows are reused.
                if (guard != null && MasterManager.getMasterId() == guard.userID) {
                    binding.userNameTv.setTextColor(Color.parseColor("#EAC058"))
                } else {
                    binding.userNameTv.setTextColor(colorX(cn.velmeria.lmkit.R.color.v5_font_level_1_color))
                }
            })
    }

    /**
     * 设置剩余时间
     */
    private fun setDurationView(userGuard: UserGuard) {
        // Formatting of the stored duration into display text is left entirely to
        // GuardUtils.formatLeftTime.
        binding.durationTv.text = GuardUtils.formatLeftTime(context, userGuard.duration)
    }
}
