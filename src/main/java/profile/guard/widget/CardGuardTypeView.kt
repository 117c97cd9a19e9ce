/*
 * A recycler cell that shows one GuardConfig as a selectable guard tier. The adapter framework
 * sets data and then calls onBindData. That call draws the tier's border, name and small image,
 * then loads the master user's own avatar inside the border. Last, it asks the adapter whether
 * this item and position is selected and shows the marker to match.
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
import cn.velmeria.lmkit.extend.dimensF
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.lmkit.recyclerview.feature.AbsFeatureRVItemView
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemGuardTypeViewBinding
import couple.galvador.runQuietly
import app.image2.ImageLoader2
import app.image2.ImageLoaderHolder
import profile.guard.model.GuardConfig

class CardGuardTypeView(context: Context) : AbsFeatureRVItemView<GuardConfig>(context) {

    private val binding: ItemGuardTypeViewBinding = ItemGuardTypeViewBinding.inflate(layoutInflater)

    init {
        // The cell is a fixed square, dp_80 on both sides.
        val size = dimensPo(R.dimen.dp_80)
        addView(binding.root, size, size)
    }

    private fun setGuardType(guardConfig: GuardConfig) {
        binding.avatarView.roundParams = (RoundParams(true).apply {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse; only
            // that call sits inside runQuietly, while the border width is set outside it.
            runQuietly {
                borderColor = Color.parseColor(guardConfig.borderColor)
            }
            borderWidth = dimensF(R.dimen.dp_2)
        })
        binding.typeTextView.text = guardConfig.guardName
        ImageLoaderHolder.WebImageLoader.getPresenter().display(
            Uri.parse(guardConfig.imageUrlS),
            binding.typeImageView,
            DisplayOptions(scaleType = DisplayScaleType.CENTER_INSIDE,
                placeholderImageResID = R.drawable.default_guard_type_label)
        )
    }

    override fun onBindData() {
        // With no data, nothing is rebound and the views keep whatever they showed before.
        val guardConfig = data ?: return
        setGuardType(guardConfig)
        ImageLoader2.ImageLoaderProvider.avatarLoader().display(MasterManager.getMasterId(), binding.avatarView)
        // INVISIBLE rather than GONE keeps the marker's space, so the cell does not shift when
        // selection changes; a null adapter counts as not selected.
        binding.stateView.visibility = if (adapter?.isSelectItem(data, position) == true) View.VISIBLE else View.INVISIBLE
    }
}
