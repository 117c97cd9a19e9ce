/*
 * Shows a family's header: the patriarch's avatar and name, total combat points and rank, two
 * progress bars (toward the next level and toward keeping the current one), the level expiry, and
 * the level label and badge. bindViewModel observes the FamilyViewModel's family LiveData, and
 * each non-null value goes through setFamily, which redraws every part in a fixed order and
 * re-attaches click listeners. The same inflated binding is reused for every update, so each
 * setter must set or reset all the view state it owns. The patriarch's name arrives later through
 * an asynchronous user-info query.
 */
package family.widgets

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import app.common.VersionUtils
import app.common.UserCardManager
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import app.family2.getPatriarchId
import app.family2.isFamilyMember
import app.image2.ImageLoader2
import app.context.AppContext.getFormattedString
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.base.model.UserHonor
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.lmkit.R
import cn.velmeria.lmkit.extend.autoSizeByLanguage
import cn.velmeria.lmkit.extend.dimensF
import cn.velmeria.lmkit.extend.layoutInflater
import cn.velmeria.lmkit.extend.getPositiveNumber
import cn.velmeria.lmkit.extend.setAllOnSingleClickListener
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.lmkit.ui.IViewBindViewModel
import cn.velmeria.pengpeng.databinding.LayoutFamilyHeaderLevelBinding
import common.ui.BrowserUI
import common.ui.UserDisplayHelper
import family.model.Family
import family.ui.FamilyViewUtils
import family.viewmodel.FamilyViewModel
import friend.FriendHomeUI
import java.lang.ref.WeakReference

class FamilyHeaderLevelView : FrameLayout, IViewBindViewModel {

    private val binding = LayoutFamilyHeaderLevelBinding.inflate(context.layoutInflater)

    constructor(context: Context) : super(context) {
        // The binding is created in a property initializer, which runs before either constructor
        // body, so its root exists here; -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        addView(binding.root, -1, -2)

        // Only the two combat-point labels are passed to autoSizeByLanguage, for the "vi"
        // language.
        autoSizeByLanguage(
            size = dimensF(R.dimen.sp_12),
            language = "vi",
            matchSize = dimensF(cn.velmeria.pengpeng.R.dimen.sp_10),
            tvs = *arrayOf(
                binding.upCombatPointsTv,
                binding.proCombatPointsTv
            )
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addView(binding.root, -1, -2)

        autoSizeByLanguage(
            size = dimensF(R.dimen.sp_12),
            language = "vi",
            matchSize = dimensF(cn.velmeria.pengpeng.R.dimen.sp_10),
            tvs = *arrayOf(
                binding.upCombatPointsTv,
                binding.proCombatPointsTv
            )
        )
    }

    override fun bindViewModel(lifecycleOwner: LifecycleOwner, viewModel: ViewModel) {
        // Any other view model type is ignored silently and leaves the view unbound.
        if (viewModel !is FamilyViewModel) return
        viewModel.familyLiveData.observe(lifecycleOwner) {
            // Null emissions are skipped, so the previous family stays on screen.
            it ?: return@observe
            setFamily(it)
        }
    }

    private fun setFamily(family: Family) {
        setPatriarch(family)
        setCombatPointsAndRank(family)
        setLevelProgress(family)
        setLevelExpireDT(family)
        setLevel(family)
        setupClickListener(family)
    }

    private fun setLevel(family: Family) {
        val level = family.familyLevel.getPositiveNumber()
        binding.levelTv.text = getFormattedString(
            cn.velmeria.pengpeng.R.string.vst_string_family_level,
            level.toString()
        )

        // The result is shown as a local resource, not loaded from the network, despite the
        // variable name.
        val url = FamilyViewUtils.getBadgeDrawableId(level)
        binding.badgeIv.roundParams = RoundParams(asCircle = true)
        ImageLoader2.resourceImageDisplayer().displayResource(
            url,
            binding.badgeIv,
            cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions(
                DisplayScaleType.CENTER_CROP
            ),
        )

        // Tapping the badge opens the family help page rather than a level detail screen.
        binding.badgeIv.setOnSingleClickListener({
            openBrowser()
        })
    }

    private fun openBrowser() {
        BrowserUI.startActivity(
            context,
            FamilyViewUtils.getFamilyHelpUrl(),
            false,
            true,
            VersionUtils.getServerVersion(),
            MasterManager.getMasterId(),
            UserCardManager.isLargeUserId(MasterManager.getMasterId())
        )
    }

    private fun setLevelExpireDT(family: Family) {
        val levelExpireDT = family.levelExpireDT.getPositiveNumber()
        // The check reads the raw family.combatPoints, not the value normalised in
        // setCombatPointsAndRank.
        if (family.isFamilyMember() && family.combatPoints > 0) {
            binding.levelExpireTimeTv.visibility = VISIBLE
            binding.levelExpireTimeTv.text = FamilyViewUtils.formatExpireTime(levelExpireDT)
        } else {
            binding.levelExpireTimeTv.visibility = GONE
        }
    }

    private fun setLevelProgress(family: Family) {
        val familyLevel = family.familyLevel.getPositiveNumber()
        val combatPoints = family.combatPoints.getPositiveNumber()
        val levelBeginPoints = family.levelBeginPoints.getPositiveNumber()
        val upCombatPoints = family.upCombatPoints.getPositiveNumber()
        val proCombatPoints = family.proCombatPoints.getPositiveNumber()

        // deltaCP is the points earned since the current level began. For example, 1500 points
        // with a level start of 1000 gives 500; with upCombatPoints 500 the up total is 1000.
        val deltaCP = (combatPoints - levelBeginPoints).getPositiveNumber()

        val upLevelTotalCP = deltaCP + upCombatPoints
        val proLevelTotalCP = deltaCP + proCombatPoints

        // Level 0 has no lower level to protect, so the keep-level bar, label and count are
        // handled separately below.
        val theFirstLevel = familyLevel == 0

        // 往上升级：deltaCP / upLevelTotalCP
        val upCPProgress = if (upCombatPoints == 0L) {
            // With no points left to the next level (top level), the bar is shown full; this also
            // avoids dividing by zero when deltaCP is 0 too.
            binding.upCombatPointsPb.max
        } else {
            (binding.upCombatPointsPb.max * deltaCP / upLevelTotalCP).toInt()
        }

        // The animated setProgress overload exists only from API 24 (N); older devices jump
        // straight to the value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.upCombatPointsPb.setProgress(upCPProgress, true)
        } else {
            binding.upCombatPointsPb.setProgress(upCPProgress)
        }

        if (theFirstLevel) {
            // At the first level the primary progress is empty and the secondary progress fills
            // the bar.
            binding.proCombatPointsPb.setProgress(0)
            binding.proCombatPointsPb.secondaryProgress = binding.proCombatPointsPb.max
        } else {
            // 往下保级：deltaCP / proLevelTotalCP
            val proCPProgress = if (proCombatPoints == 0L) {
                binding.proCombatPointsPb.max
            } else {
                (binding.proCombatPointsPb.max * deltaCP / proLevelTotalCP).toInt()
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.proCombatPointsPb.setProgress(proCPProgress, true)
            } else {
                binding.proCombatPointsPb.setProgress(proCPProgress)
            }

            // Clearing the secondary progress removes the full fill left over if this view earlier
            // showed a first-level family.
            binding.proCombatPointsPb.secondaryProgress = 0
        }

        binding.upLevelCurCPTv.text = FamilyViewUtils.formatCount(deltaCP)

        if (theFirstLevel) {
            // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
            // between levels.
            binding.proLevelCurCPTv.visibility = INVISIBLE
        } else {
            binding.proLevelCurCPTv.visibility = VISIBLE
            binding.proLevelCurCPTv.text = FamilyViewUtils.formatCount(deltaCP)
        }

        if (upCombatPoints > 0) {
            binding.upCombatPointsTv.text = getFormattedString(
                cn.velmeria.pengpeng.R.string.vst_string_family_up_combat_points,
                FamilyViewUtils.formatCount(upCombatPoints)
            )
        } else {
            // Zero or negative points to the next level means the top level, so a fixed max-level
            // text replaces the count.
            binding.upCombatPointsTv.setText(cn.velmeria.pengpeng.R.string.vst_string_family_up_max_level)
        }

        if (theFirstLevel) {
            // The first level has no keep-level threshold, so a placeholder dash is shown instead
            // of a number.
            binding.proCombatPointsTv.text = getFormattedString(
                cn.velmeria.pengpeng.R.string.vst_string_family_pro_combat_points,
                "--"
            )
        } else {
            if (proCombatPoints > 0) {
                binding.proCombatPointsTv.text = getFormattedString(
                    cn.velmeria.pengpeng.R.string.vst_string_family_pro_combat_points,
                    FamilyViewUtils.formatCount(proCombatPoints)
                )
            } else {
                binding.proCombatPointsTv.setText(cn.velmeria.pengpeng.R.string.vst_string_family_pro_level)
            }
        }
    }

    private fun setCombatPointsAndRank(family: Family) {
        val combatPoints = family.combatPoints.getPositiveNumber()
        binding.combatPointsTv.text = FamilyViewUtils.formatCount(combatPoints)
        binding.rankTv.text = FamilyViewUtils.formatBadgeCount(family.familyRank)
    }

    private fun setupClickListener(family: Family) {
        // A listener is only attached when a patriarch id exists; otherwise any listener set for
        // an earlier family stays in place.
        family.getPatriarchId()?.let { id ->
            binding.enterProfileGroup.setAllOnSingleClickListener {
                openPatriarchProfile(id)
            }
        }
    }

    private fun openPatriarchProfile(id: Int) {
        FriendHomeUI.startActivity(
            context,
            id,
            0,
            19,
            FamilyHeaderLevelView::class.java.simpleName
        )
    }

    private fun setPatriarch(family: Family) {
        // Without a patriarch the avatar and name views keep whatever they showed before.
        val patriarchId = family.getPatriarchId() ?: return
        ImageLoader2.avatarDisplayer().displayAvatar(patriarchId, binding.patriarchAvatarIv)
        // The asynchronous callback holds only a weak reference, so a pending query does not keep
        // the text view alive; if the view has been collected, the update is skipped.
        val weakRef = WeakReference(binding.patriarchNameTv)

        UserDisplayHelper.queryUserInfo(patriarchId, { userCard, userHonor ->
            weakRef.updatePatriarchName(patriarchId, userCard, userHonor)
        }, 2)
    }

    private fun WeakReference<AppCompatTextView?>.updatePatriarchName(
        patriarchId: Int, userCard: UserCard?, userHonor: UserHonor?
    ) {
        get()?.text = if (userCard != null) userCard.userName else patriarchId.toString()
    }
}
