/*
 * Binds a family-battle box message whose single button either opens the box or, once it is open,
 * only reports that. The opened flag lives on the FamilyMsg inside the message's FamilyNoticeData,
 * and bindContent picks the colors, label and click handler from it. Opening goes through
 * ObvaNorManager. A non-null result shows the reward dialog, sets the flag, rebinds the row and
 * writes the message back to the group message table on an IO coroutine.
 */
package msgui.recylcer.holder

import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.context.AppContext
import app.database.MainDatabase
import app.db2.GroupSmsTable
import app.family.ObvaNorBoxOpenModel
import app.family.response.FamilyDataRepository
import app.family2.FamilyMsg
import app.group.GroupMessage
import app.message.data.Message2
import app.message.data.FamilyNoticeData
import app.toast.ToastUtil
import chatroom.obvanor.dialog.ObvaNorBoxGetedDialog
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.db.DatabaseManager
import cn.velmeria.pengpeng.R
import common.widget.GradientTextView
import obvanor.ObvaNorManager

class YWChatObvaNorBoxViewHolder(parent: ViewGroup) :
    BaseMessageViewHolder<Message2>(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_message_family_war_box,
            parent,
            false
        )
    ) {
    private val parentView = parent
    private var dateView: TextView? = null
    private var openButton:GradientTextView? = null


    /**
     * Assigning timeView stores the date view in dateView through the property's setter.
     */
    override fun findViews() {
        timeView = itemView.findViewById(R.id.text_date)
        openButton = itemView.findViewById(R.id.tv_open_family_war_box)
    }

    override fun bindContent(data: Message2) {
        // familyInfo is read without a null check, so the message must carry FamilyNoticeData with
        // family info.
        val familyData = data.findData(FamilyNoticeData::class.java)
        val bean = familyData.familyInfo
        if (bean.isOpen){
            // An opened box gets a flat gray look, with the same color at both ends, and a click
            // only shows a toast.
            openButton?.setColors(
                AppContext.getColor(R.color.single_match_impressions_unselected),
                AppContext.getColor(
                    R.color.single_match_impressions_unselected
                )
            )
            openButton?.text = AppContext.getString(R.string.vst_string_family_already_open_box)
            openButton?.setOnClickListener { showAlreadyOpenedToast(it) }

        }else{
            openButton?.text = AppContext.getString(R.string.vst_string_family_war_open_box)
            openButton?.setColors(AppContext.getColor(R.color.family_war_box_result_nor_start),
                    AppContext.getColor(R.color.family_war_box_result_nor_end))
            // The listener captures the bean and message from this bind, so a click acts on the
            // message that was bound here.
            openButton?.setOnClickListener { onOpenBoxClick(bean,data,it) }
        }
    }

    /**
     * Does nothing when the user has no current family; otherwise it asks the manager to open this
     * battle's box on behalf of the current user and family.
     */
    private fun onOpenBoxClick(bean: FamilyMsg, data1: Message2, it: View) {
        val context = openButton?.context
        val myFamilyData = FamilyDataRepository.getCurrentFamily()
        if (myFamilyData != null) {
              val myMasterName =   MasterManager.getMasterName()
            ObvaNorManager.openFamilyBattleBox(
                myMasterName,
                myFamilyData.familyID,
                bean.battleID
            ) {
               // A null result leaves the row, the flag and the database untouched.
               if (it!= null) {
                   // The context is the button's, taken before the request, and it must be a
                   // FragmentActivity for the dialog to show.
                   showBoxGetedDialog(it,context as FragmentActivity)
                   // Marking the bean opened before rebinding is what makes bindContent switch the
                   // button to the opened state.
                   bean.isOpen = true
                   if (currentData!= null){
                   bindContent(currentData!!)

                   }
                   // The write runs on the IO dispatcher. It casts the message to GroupMessage and
                   // updates the stored row matched by smsId with this object, whose bean now has
                   // the flag set.
                   GlobalScope.launch(Dispatchers.IO) {
                       val dataTable =
                           DatabaseManager.getDataTable(MainDatabase::class.java, GroupSmsTable::class.java)
                       dataTable?.updateMessageBySmsId(data1 as GroupMessage,data1.smsId)
                   }
               }
            }
        }
    }

    /**
     * Shows the reward dialog for the opened box's result under a fixed fragment tag.
     */
    private fun showBoxGetedDialog(
        it: ObvaNorBoxOpenModel,
        context: FragmentActivity
    ) {
        var dialog = ObvaNorBoxGetedDialog()
        dialog.setData(it)
        dialog.show( context,"ObvaNorBoxOpenedDialog")
    }

    private fun showAlreadyOpenedToast(it: View) {
        ToastUtil.showToastRes(R.string.vst_string_family_battle_box_had_open)
    }


    override var timeView: TextView?
        get() = dateView
        set(value) {
            dateView = value
        }


}
