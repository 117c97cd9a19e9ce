/*
 * Lets the user pick one group member and returns that member's id and name as an activity result.
 * startForResult puts the group id and type into the intent, and onInitData reads them back. The
 * default type loads members by group id; any other type loads them by the current family's id.
 * Member lists land in the view model's familyMembers LiveData, either directly or through
 * handleMessage, and the observer shows them in the adapter. Tapping a row looks the id up in that
 * same LiveData, sets RESULT_OK and finishes.
 */
package group.chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityAltSelectPersonBinding
import common.ui.BaseActivity
import common.ui.HeaderButtonType
import group.chat.adapters.GroupFriendAltAdapter
import app.family.notify.GroupMembers
import app.family.notify.GroupType
import group.viewmodel.GroupDetailViewModel
import app.family.response.FamilyDataRepository
import com.farshidabz.vita.VitaOwner
import com.farshidabz.vita.getViewModel
import com.farshidabz.vita.vita

/**
 * @description：选择群成员 @列表
 */
class AltSelectPersonActivity : BaseActivity() {
    /**
     * Assigned in onInitView; being lateinit, any use before that throws.
     */
    private lateinit var binding: ActivityAltSelectPersonBinding

    /**
     * Zero means no group id was passed, and in the default type nothing is then loaded.
     */
    private var groupId = 0
    private var groupType = GroupType.DEFAULT.value

    private val viewModel by lazy {
        vita.with(VitaOwner.Multiple(this)).getViewModel<GroupDetailViewModel>()
    }

    private val adapter by lazy {
        // The row callback gives a user id; if familyMembers is null or has no entry with it, the
        // tap does nothing and the activity stays open.
        GroupFriendAltAdapter {
            viewModel.familyMembers.value?.find { member -> member.userId == it }?.let { member ->
                val intent = Intent().apply {
                    putExtra(RESULT_DATA_ALT_PERSON_ID, member.userId)
                    putExtra(RESULT_DATA_ALT_PERSON_NAME, member.userName)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alt_select_person)
    }

    override fun onInitData() {
        super.onInitData()
        // The observer is attached before any load is requested here.
        initDataObserve()
        groupId = intent.getIntExtra(EXTRA_GROUP_ID, 0)
        groupType = intent.getIntExtra(EXTRA_GROUP_TYPE, GroupType.DEFAULT.value)
        if (groupType == GroupType.DEFAULT.value) {
            if (groupId != 0) {
                viewModel.loadGroupMembers(groupId)
                viewModel.dropGroupCache(groupId)
            }
        } else {
            // With no family cached, the family is fetched first and members are requested only in
            // its callback; if it is still null then, none are requested.
            if (FamilyDataRepository.getCurrentFamily() == null) {
                FamilyDataRepository.fetchMyFamilyInfo {
                    FamilyDataRepository.getCurrentFamily()?.let { family ->
                        viewModel.obtainFamilyGroupMembers(family.familyID)
                    }
                }
            } else {
                FamilyDataRepository.getCurrentFamily()?.let { family ->
                    viewModel.obtainFamilyGroupMembers(family.familyID)
                }
            }
        }
    }

    override fun onInitView() {
        super.onInitView()
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE)
        header.titleView.setText(R.string.vst_string_alt_list_title)
        val viewBind = findViewById<View>(R.id.altPersonRoot)
        // Binds the root view inflated in onCreate; only if that gives null is the layout set
        // again through DataBindingUtil.
        binding = DataBindingUtil.bind(viewBind) ?: DataBindingUtil.setContentView(
            this,
            R.layout.activity_alt_select_person
        )
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        initRecyclerView()
    }

    private fun initDataObserve() {
        viewModel.familyMembers.observe(this) { familyMembers ->
            val masterId = MasterManager.getMasterId()
            // Example: ids 5, 7 and 9 with master id 7 show rows for 5 and 9 only, and the whole
            // list is redrawn.
            adapter.items = familyMembers.filter { it.userId != masterId }
            adapter.notifyDataSetChanged()
        }
    }

    private fun initRecyclerView() {
        binding.groupMemberRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.groupMemberRecyclerView.adapter = adapter
        // A zero change duration makes changed rows redraw without the change animation.
        binding.groupMemberRecyclerView.itemAnimator?.changeDuration = 0
    }

    override fun onPreInitView() {
        super.onPreInitView()
        // Subscribes to every message id the view model has a handler for, so handleMessage
        // receives them.
        registerMessages(*viewModel.handlers.keys.toIntArray())
    }

    override fun handleMessage(message: Message?): Boolean {
        val msg = message ?: return false

        // For this code a list is taken only when arg1 is 0 and its groupID equals this screen's
        // group; the method returns false for it either way.
        if (msg.what == 40130055) {
            if (msg.arg1 == 0) {
                val groupMember = msg.obj as GroupMembers
                if (groupMember.groupID == this.groupId) {
                    val mailMembers = groupMember.list.toMutableList()
                    viewModel.familyMembers.postValue(mailMembers)
                }
            }
            return false
        }
        return viewModel.handleMessage(msg)
    }

    companion object {
        /**
         * Callers match this request code and read the two result keys below.
         */
        const val REQUEST_ALT_PESON = 658
        const val RESULT_DATA_ALT_PERSON_ID = "result_data_at_person_id"
        const val RESULT_DATA_ALT_PERSON_NAME = "result_data_at_person_name"
        private const val EXTRA_GROUP_ID = "extra_group_id"
        private const val EXTRA_GROUP_TYPE = "group_type"

        fun startForResult(activity: Activity, groupId: Int, groupType: Int) {
            val intent = Intent(activity, AltSelectPersonActivity::class.java).apply {
                putExtra(EXTRA_GROUP_ID, groupId)
                putExtra(EXTRA_GROUP_TYPE, groupType)
            }
            activity.startActivityForResult(intent, REQUEST_ALT_PESON)
        }

    }
}
