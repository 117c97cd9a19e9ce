package family.widgets

import android.content.Context
import android.net.Uri
import androidx.annotation.DrawableRes
import app.api.FamilyUploadApi
import app.image2.ImageLoaderHolder
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.extend.colorX
import cn.velmeria.lmkit.extend.dimensF
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.lmkit.extend.layoutInflater
import cn.velmeria.lmkit.extend.strArray2colorArray
import cn.velmeria.lmkit.recyclerview.feature.AbsFeatureRVItemView
import cn.velmeria.lmkit.utils.DateUtil
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemFamilyBattleRecordBinding
import family.model.BattleRecord
import java.util.Calendar

/**
 * Draws one BattleRecord row: the opposing family's avatar and name, the date the record was
 * inserted, and a result icon on a colour background. onBindData fills each view, and resultIcon
 * and resultColors map the two BattleResult values, Win and Lose, to a drawable and a colour
 * array.
 */
class CardFamilyBattleRecordView(context: Context) :
    AbsFeatureRVItemView<BattleRecord>(context) {

    private val binding = ItemFamilyBattleRecordBinding.inflate(context.layoutInflater)

    init {
        // Width -1 is match-parent; the height is fixed at 100dp.
        addView(binding.root, -1, dimensPo(R.dimen.dp_100))

        val params = RoundParams(true)
        params.borderWidth = dimensF(R.dimen.dp_2)
        params.borderColor = colorX(R.color.white)
        binding.avatarView.roundParams = params
    }

    private fun resultColors(result: BattleRecord.BattleResult): IntArray {
        // Exhaustive over Win and Lose, so a new BattleResult value will not compile until it gets
        // a colour array.
        val id = when (result) {
            BattleRecord.BattleResult.Win -> R.array.family_battle_win
            BattleRecord.BattleResult.Lose -> R.array.family_battle_lose
        }
        // The resource holds colour strings, which are turned into ints for the background's
        // colour array.
        return strArray2colorArray(context.resources.getStringArray(id))
    }

    @DrawableRes
    private fun resultIcon(result: BattleRecord.BattleResult) = when (result) {
        BattleRecord.BattleResult.Win -> R.drawable.ic_family_battle_win
        BattleRecord.BattleResult.Lose -> R.drawable.ic_family_battle_lose
    }

    override fun onBindData() {
        val data = this.data ?: return

        val url = FamilyUploadApi.getAvatarUrl(data.battleFamilyAvatar)
        val displayOptions = DisplayOptions()
        displayOptions.placeholderImageResID = R.drawable.default_avatar_failed
        // The same drawable serves as placeholder and failure image, as in the apply card.
        displayOptions.failureImageResID = R.drawable.default_avatar_failed
        ImageLoaderHolder.WebImageLoader.getPresenter().display(
            Uri.parse(url),
            binding.avatarView,
            displayOptions
        )

        binding.familyNameTv.text = data.battleFamilyName
        binding.dateTv.text = Calendar.getInstance().apply {
            // insertDT is taken as seconds; multiplying by 1000L does the math in Long, so
            // 1,000,000,000 becomes 1,000,000,000,000 milliseconds without Int overflow.
            timeInMillis = data.insertDT * 1000L
        }.run { DateUtil.getTimeString1(this) }

        val result = data.battleResult
        binding.stateTv.setImageResource(resultIcon(result))
        // The icon and the background colours come from the same result, so they always match each
        // other.
        binding.stateView.helper.setBackgroundColorNormalArray(resultColors(result))
    }
}
