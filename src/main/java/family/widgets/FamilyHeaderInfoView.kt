/*
 * Shows a family's header card: background image, rounded avatar, name and a current/maximum
 * member count. Once the layout is inflated and attached, bindViewModel subscribes to a
 * FamilyViewModel's familyLiveData. Each non-null Family it emits goes through setFamily, which
 * refreshes all four parts from that one object. Images load through the shared ImageLoaderHolder
 * presenter with fallback drawables, so a missing or failing URL still shows a default picture.
 */
package family.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.net.toUri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import app.api.FamilyUploadApi
import app.image2.ImageLoaderHolder
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.R
import cn.velmeria.lmkit.extend.colorX
import cn.velmeria.lmkit.extend.dimensF
import cn.velmeria.lmkit.extend.layoutInflater
import cn.velmeria.lmkit.extend.getPositiveNumber
import cn.velmeria.lmkit.ui.IViewBindViewModel
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import cn.velmeria.pengpeng.databinding.LayoutFamilyHeaderInfoBinding
import family.model.Family
import family.viewmodel.FamilyViewModel

class FamilyHeaderInfoView : FrameLayout, IViewBindViewModel {

    /**
     * Inflated from the view's own context without a parent, so the binding exists before any
     * constructor body runs; each constructor then attaches the root itself.
     */
    private val binding = LayoutFamilyHeaderInfoBinding.inflate(context.layoutInflater)

    constructor(context: Context) : super(context) {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; both constructors repeat this
        // and initViews, so instances built in code or from XML end up alike.
        addView(binding.root, -1, -2)
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addView(binding.root, -1, -2)
        initViews()
    }

    private fun initViews() {
        // 设置roundParams
        binding.familyAvatarIv.roundParams = RoundParams(false, radius = dimensF(R.dimen.dp_4)).apply {
            borderWidth = dimensF(cn.velmeria.pengpeng.R.dimen.dp_2)
            borderColor = colorX(cn.velmeria.pengpeng.R.color.white)
        }

        binding.ivObvaNorHead.setOnClickListener {
        }
    }

    override fun bindViewModel(lifecycleOwner: LifecycleOwner, viewModel: ViewModel) {
        // Other ViewModel types are ignored and null emissions are skipped, so the view keeps
        // showing the last family it received.
        if (viewModel !is FamilyViewModel) return
        viewModel.familyLiveData.observe(lifecycleOwner) {
            it ?: return@observe
            setFamily(it)
        }
    }

    private fun setFamily(family: Family) {
        setBackground(family)
        setAvatar(family)
        setName(family)
        setMembersCnt(family)
    }

    private fun setMembersCnt(family: Family) {
        // For example, counts of 12 and 50 give the label "12/50".
        val cur = family.curMemberCnt.getPositiveNumber().toString()
        val max = family.maxMemberCnt.getPositiveNumber().toString()
        binding.familyMemberCntTv.text = "$cur/$max"
    }

    private fun setName(family: Family) {
        binding.familyNameTv.text = ParseIOSEmoji.getSmallFaceString(family.familyName)
    }

    private fun setAvatar(family: Family) {
        val url = FamilyUploadApi.getAvatarUrl(family.familyAvatar)
        // The placeholder and failure images are the same drawable, so loading and error look
        // alike.
        ImageLoaderHolder.presenter.display(url.toUri(), binding.familyAvatarIv, DisplayOptions().apply {
            placeholderImageResID = cn.velmeria.pengpeng.R.drawable.default_avatar_failed
            failureImageResID = cn.velmeria.pengpeng.R.drawable.default_avatar_failed
        })
    }

    private fun setBackground(family: Family) {
        val url = FamilyUploadApi.getBackgroundUrl(family.familyBackground)
        ImageLoaderHolder.presenter.display(url.toUri(), binding.background, DisplayOptions().apply {
            scaleType = DisplayScaleType.CENTER_CROP
            placeholderImageResID = cn.velmeria.pengpeng.R.drawable.family_background_default
            failureImageResID = cn.velmeria.pengpeng.R.drawable.family_background_default
        })
    }
}
