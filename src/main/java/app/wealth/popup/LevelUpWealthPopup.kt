/*
 * Builds a floating task popup that announces a wealth level. Its button label, click action and
 * info text depend on goToGet. When true, the button clears queued pops and opens the wealth
 * rewards page; when false, it only refreshes the popup. The level icon comes from
 * WealthLevelTable, looked up by levelId.
 */
package app.wealth.popup

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.config.base.ConfigTableManager
import app.config5.WealthLevelTable
import app.context.AppContext
import app.task.TaskPopManager
import cn.velmeria.pengpeng.R
import common.ui.UserDisplayHelper
import melriTo.ui.activity.WealthRewardsActivity

class LevelUpWealthPopup(private val levelId: Int, private val goToGet: Boolean) : TaskPopBaseModel() {

    override fun getLayoutResId(): Int = R.layout.pop_level_up_wealth

    override fun isFloating(): Boolean = true

    override fun getPriority(): Int = 3

    override fun bindViewData(popupView: ViewGroup?): Boolean {
        // A null container binds nothing and yields false.
        popupView ?: return false
        val levelUpBtn = popupView.findViewById<TextView>(R.id.pop_level_btn)
        if (goToGet) {
            levelUpBtn.text = AppContext.getString(R.string.vst_string_goto_get)
            levelUpBtn.setOnClickListener {
                onGetClick(levelUpBtn, this)
            }
        } else {
            levelUpBtn.text = AppContext.getString(R.string.vst_string_got_it)
            levelUpBtn.setOnClickListener {
                onGotItClick(this)
            }
        }
        popupView.findViewById<TextView>(R.id.tv_pop_level_up_info).text = if (goToGet) {
            AppContext.getString(R.string.vst_string_new_unlock_wealth)
        } else {
            AppContext.getString(R.string.vst_string_new_unlock_wealth_1_an)
        }
        val levelIcon = popupView.findViewById<ImageView>(R.id.icon_level_up)
        // If the table is not available, no level is applied and the icon stays as the layout set
        // it.
        ConfigTableManager.getTable(WealthLevelTable::class.java)?.let { table ->
            UserDisplayHelper.applyWealthLevel(levelIcon, null, table.getLevelById(levelId), true)
        }
        return true
    }

    private fun onGetClick(levelUpBtn: TextView, popupModel: LevelUpWealthPopup?) {
        // Clears queued pops, then opens the rewards page at page 2 using the button's context,
        // then refreshes this popup.
        TaskPopManager.clearPops()
        WealthRewardsActivity.startAtPage(levelUpBtn.context, 2)
        popupModel?.refreshPopView()
    }

    private fun onGotItClick(popupModel: LevelUpWealthPopup?) {
        popupModel?.refreshPopView()
    }
}
