package family.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.family2.BoxOpenResult
import app.family2.FamilyBoxBean
import app.family2.FamilyBoxResult
import app.family2.isFamilyMember
import app.widget.DensityUtils
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.R
import family.dialog.FamilyBoxDialog
import family.model.Family
import family.viewmodel.FamilyBoxViewModel
import family.viewmodel.FamilyViewModel

/**
 * The week boxes of the family page: one box per configured week-combat-points step, in the
 * config's order. A tap shows the box's rewards in FamilyBoxDialog, where the user's own family
 * can open it once the week points reach the step.
 */
class FamilyTreasureBoxView : LinearLayout {

    private var activity: FragmentActivity? = null
    private var boxViewModel: FamilyBoxViewModel? = null
    private var family: Family? = null
    private var boxInfo: FamilyBoxResult? = null

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    /**
     * Both view models come from the activity, the same instances FamilyActivity loads the open
     * list into.
     */
    fun bind(activity: FragmentActivity, lifecycleOwner: LifecycleOwner) {
        this.activity = activity
        val provider = ViewModelProvider(activity)
        val familyViewModel = provider[FamilyViewModel::class.java]
        val boxViewModel = provider[FamilyBoxViewModel::class.java]
        this.boxViewModel = boxViewModel
        familyViewModel.familyLiveData.observe(lifecycleOwner) {
            it ?: return@observe
            family = it
            refreshBoxes()
        }
        boxViewModel.getBoxInfoLive().observe(lifecycleOwner) {
            boxInfo = it
            refreshBoxes()
        }
        boxViewModel.getOpenListLive().observe(lifecycleOwner) {
            refreshBoxes()
        }
        boxViewModel.getOpenBoxLive().observe(lifecycleOwner) { result: BoxOpenResult? ->
            result ?: return@observe
            // An opened box changes the open list, which marks the box as opened.
            family?.let { boxViewModel.loadMyFamilyBoxOpenList(it.familyID) }
        }
    }

    /**
     * Rebuilt on every change; nothing is shown until both the family and the box config are
     * there.
     */
    private fun refreshBoxes() {
        removeAllViews()
        val family = family ?: return
        val boxList = boxInfo?.boxList ?: return
        val boxViewModel = boxViewModel ?: return
        boxList.forEachIndexed { index, box ->
            val opened = boxViewModel.indexOfOpenBox(box.weekCombatPoints) != -1
            addView(buildBoxItem(index + 1, box, opened, family), LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    private fun buildBoxItem(boxType: Int, box: FamilyBoxBean, opened: Boolean, family: Family): LinearLayout {
        val item = LinearLayout(context)
        item.orientation = VERTICAL
        item.gravity = Gravity.CENTER_HORIZONTAL
        val size = DensityUtils.dipToPx(48f)
        val image = ImageView(context)
        image.setImageResource(getBoxDrawable(boxType))
        // An opened box is shown faded.
        image.alpha = if (opened) 0.5f else 1f
        item.addView(image, LayoutParams(size, size))
        val points = TextView(context)
        points.text = box.weekCombatPoints.toString()
        points.gravity = Gravity.CENTER
        item.addView(points, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        item.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: android.view.View) {
                showBoxDialog(boxType, box, opened, family)
            }
        })
        return item
    }

    private fun showBoxDialog(boxType: Int, box: FamilyBoxBean, opened: Boolean, family: Family) {
        val activity = activity ?: return
        val dialog = FamilyBoxDialog()
        dialog.setData(
            list = box.rewardList,
            boxType = boxType,
            powerValue = box.weekCombatPoints,
            userName = MasterManager.getMasterName(),
            familyID = family.familyID,
            isMyFamily = family.isFamilyMember(),
            isEnough = family.weekCombatPoints >= box.weekCombatPoints,
            downTime = family.leftOpenBoxTime.toLong(),
            isOpened = opened,
            cfgID = boxViewModel?.indexOfOpenBox(box.weekCombatPoints) ?: -1,
            level = family.familyLevel,
            familyBoxViewModel = boxViewModel
        )
        dialog.show(activity, "FamilyBoxDialog")
    }

    /**
     * Boxes past the fifth use the last box picture, as the dialog does.
     */
    private fun getBoxDrawable(boxType: Int): Int {
        return when (boxType) {
            1 -> R.drawable.family_box_big_1
            2 -> R.drawable.family_box_big_2
            3 -> R.drawable.family_box_big_3
            4 -> R.drawable.family_box_big_4
            else -> R.drawable.family_box_big_5
        }
    }
}
