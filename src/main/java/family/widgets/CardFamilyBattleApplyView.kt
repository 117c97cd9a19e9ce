/*
 * Draws one BattleApply row in a RecyclerView: the family avatar with a white round border, a
 * level text and badge, the name, the member count, and either an apply button or an applied
 * label. onBindData reads the bound item and fills each part in turn. The apply button forwards
 * its clicks to the adapter's item click listener with the item and its position, so the adapter's
 * owner decides what applying does. The card's own onClick does nothing.
 */
package family.widgets

import android.content.Context
import android.net.Uri
import android.view.View
import app.api.FamilyUploadApi
import app.context.AppContext
import app.image2.ImageLoader2
import app.image2.ImageLoaderHolder
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.extend.colorX
import cn.velmeria.lmkit.extend.dimensF
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.lmkit.extend.getPositiveNumber
import cn.velmeria.lmkit.extend.layoutInflater
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.lmkit.recyclerview.feature.AbsFeatureRVItemView
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemFamilyBattleApplyBinding
import family.model.BattleApply
import family.ui.FamilyViewUtils

class CardFamilyBattleApplyView(context: Context) :
    AbsFeatureRVItemView<BattleApply>(context) {

    private val binding = ItemFamilyBattleApplyBinding.inflate(context.layoutInflater)

    init {
        // Width -1 is match-parent; the height is fixed at 100dp, whatever the inflated layout
        // declares.
        addView(binding.root, -1, dimensPo(R.dimen.dp_100))

        val params = RoundParams(true)
        params.borderWidth = dimensF(R.dimen.dp_2)
        params.borderColor = colorX(R.color.white)
        binding.avatarView.roundParams = params

        // Only the apply button reacts to taps; the rest of the card has no click handling of its
        // own.
        binding.applyTv.setOnSingleClickListener { onApplyClick(it) }
    }

    private fun bindAvatar(data: BattleApply) {
        val url = FamilyUploadApi.getAvatarUrl(data.familyAvatar)
        val displayOptions = DisplayOptions()
        // Placeholder and failure use the same drawable, so a loading avatar and a broken one look
        // alike.
        displayOptions.placeholderImageResID = R.drawable.default_avatar_failed
        displayOptions.failureImageResID = R.drawable.default_avatar_failed
        ImageLoaderHolder.WebImageLoader.getPresenter().display(
            Uri.parse(url),
            binding.avatarView,
            displayOptions
        )
    }

    private fun setLevel(data: BattleApply) {
        // One level value drives both the formatted level text and the choice of badge drawable.
        val level = data.familyLevel.getPositiveNumber()
        binding.levelTv.text = AppContext.getFormattedString(R.string.vst_string_family_level, level)
        val id = FamilyViewUtils.getBadgeDrawableId(level)
        ImageLoader2.ImageLoaderProvider.getDisplayer().displayResource2(
            id,
            binding.badgeIv,
            DisplayOptions(
                scaleType = DisplayScaleType.CENTER_CROP, disableMemoryCache = false
            )
        )
    }

    private fun setState(data: BattleApply) {
        // Exactly one of the two views is visible: the apply button when isApplyBool() is true,
        // the applied label otherwise.
        if (data.isApplyBool()) {
            binding.applyTv.visibility = VISIBLE
            binding.appliedTv.visibility = GONE
        } else {
            binding.applyTv.visibility = GONE
            binding.appliedTv.visibility = VISIBLE
        }
    }

    private fun onApplyClick(v: View) {
        // With no bound item the click is ignored, and a missing adapter or listener also makes it
        // do nothing.
        val data = this.data ?: return
        adapter?.onItemClickListener?.onClickItem(v, data, position)
    }

    /**
     * Left empty so tapping the card outside the apply button has no effect.
     */
    override fun onClick(v: View?) {
    }

    override fun onBindData() {
        // Skips binding entirely when no item is set, leaving the previous contents on screen.
        val data = this.data ?: return

        bindAvatar(data)
        setLevel(data)
        setState(data)

        binding.familyNameTv.text = data.familyName
        binding.membersCntTv.text = AppContext.getFormattedString(R.string.search_room_people, data.familyMemberCnt)
    }

}
