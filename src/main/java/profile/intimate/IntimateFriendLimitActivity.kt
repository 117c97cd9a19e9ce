/*
 * Shows a list of limit-relation models in a RecyclerView, with the models handed over through a
 * list held in the companion object. start() fills that list and then launches the activity.
 * onInflateContentView attaches the lazily built adapter to the RecyclerView. onInitData sets the
 * header and title, then wraps each stored model as an INTIMATE_LIMIT item and submits the items.
 * The list is cleared only when the activity is finishing.
 */
package profile.intimate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import app.context.AppContext
import app.profile.intimate.IntimateFriendData
import app.profile.intimate.IntimateItemType
import app.profile.intimate.IntimateMenuAction

import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.UiIntimateFriendLimitBinding

import common.ui.BaseActivity
import common.ui.HeaderButtonType

import profile.intimate.adapter.IntimateFriendAdapter
import profile.model.LimitRelationModel

class IntimateFriendLimitActivity : BaseActivity() {
    private lateinit var binding: UiIntimateFriendLimitBinding

    /**
     * Built on first access, which is when onInflateContentView attaches it to the RecyclerView.
     */
    private val adapter by lazy {
        IntimateFriendAdapter(AdapterListener())
    }

    private class AdapterListener : IntimateFriendAdapter.OnItemClickListener2 {
        override fun onItemClick(eventType: IntimateMenuAction, model: Any) {

        }
    }

    private fun intiData() {
        // Keeps the stored order, so item n is the nth model given to start(); an empty list
        // submits no items.
        val items = ArrayList<IntimateFriendData<Any>>().also {
            for (model in limitDataList) {
                it.add(IntimateFriendData(IntimateItemType.INTIMATE_LIMIT, model))
            }
        }
        adapter.submitData(items)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_intimate_friend_limit)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A recreated instance, such as after rotation, reads the same list again, so it must
        // survive a destroy that is not a finish.
        if (isFinishing) {
            limitDataList.clear()
        }
    }

    override fun onInflateContentView(contentView: View) {
        super.onInflateContentView(contentView)
        binding = UiIntimateFriendLimitBinding.bind(contentView)
        binding.recyclerview.layoutManager = LinearLayoutManager(context)
        binding.recyclerview.adapter = adapter
    }

    override fun onInitData() {
        super.onInitData()
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE)
        header.getTitleView().text = AppContext.getString(R.string.vst_string_intimate_friend_limit)
        intiData()
    }

    override fun handleMessage(msg: Message?): Boolean {

        return false
    }

    companion object {
        // Filled by start() before launching and cleared again in onDestroy()
        private val limitDataList = ArrayList<LimitRelationModel>()

        fun start(context: Context, dataList: List<LimitRelationModel>) {
            val intent = Intent(context, IntimateFriendLimitActivity::class.java)
            // Appends rather than replaces: two calls before a finish put the second call's models
            // after the first's.
            limitDataList.addAll(dataList)
            context.startActivity(intent)
        }
    }
}
