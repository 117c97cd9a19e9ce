/*
 * Shows the room skins in a grid and lets the user pick one, choosing the action from each skin's
 * lock state against the user's wealth value. onCreate requests the skin list once, and onStart
 * calls fetchUserHonor and saveSkins each time the fragment starts. Five view model live data
 * sources each trigger a full rebuild of the adapter data, and a click either opens a top-up
 * dialog, unlocks, or selects the skin. The binding is only valid between onCreateView and
 * onDestroyView.
 */
package chatroom.core

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.config.base.ConfigTableManager
import app.config5.WealthLevelTable
import app.log.Log2
import com.farshidabz.vita.VitaOwner
import com.farshidabz.vita.getViewModel
import com.farshidabz.vita.vita
import backpack.lock.SkinInfo
import backpack.lock.lockStateOf
import chatroom.core.adapter.RoomChangeSkinAdapter
import chatroom.core.viewmodels.RoomChangeSkinViewModel
import cn.velmeria.lmkit.widget.AlertDialogEx
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.UiChatRoomChangeThemeFragmentBinding
import common.ui.BaseFragment
import request.ChatRoomRequest
import shop.BuyCoinActUI
import vip.GridSpaceItemDecoration

class RoomChangeSkinUI : BaseFragment() {

    /**
     * Scoped to this fragment through a single owner and created lazily on first use.
     */
    private val viewModel: RoomChangeSkinViewModel by lazy {
        vita.with(VitaOwner.Single(this)).getViewModel<RoomChangeSkinViewModel>()
    }
    private val adapter: RoomChangeSkinAdapter by lazy {
        // Seeded with the view model's current data the first time initRecyclerView touches it.
        RoomChangeSkinAdapter(viewModel.buildAdapterData(), ::onItemClick)
    }
    private var _binding: UiChatRoomChangeThemeFragmentBinding? = null
    /**
     * Fails with IllegalArgumentException if read before onCreateView or after onDestroyView.
     */
    private val binding: UiChatRoomChangeThemeFragmentBinding
        get() {
            val binding = _binding
            require(binding != null)
            return binding
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent in onCreate, so it is not repeated when only the view is recreated.
        ChatRoomRequest.getUserRoomSkinList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = UiChatRoomChangeThemeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRecyclerView()
        initDataObserve()
    }

    override fun onStart() {
        super.onStart()

        // Both calls run on every start, unlike the request in onCreate.
        viewModel.fetchUserHonor()
        viewModel.saveSkins()
    }

    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    private fun initDataObserve() {
        // Every observer ignores its emitted value and rebuilds the whole list from the view
        // model; a source that is null is simply never observed.
        viewModel.effectMapLiveData?.observe(viewLifecycleOwner) {
            adapter.submitData(viewModel.buildAdapterData())
        }
        viewModel.skinListLiveData?.observe(viewLifecycleOwner) {
            adapter.submitData(viewModel.buildAdapterData())
        }
        viewModel.skinIdLiveData?.observe(viewLifecycleOwner) {
            adapter.submitData(viewModel.buildAdapterData())
        }
        viewModel.wealthLiveData.observe(viewLifecycleOwner) {
            adapter.submitData(viewModel.buildAdapterData())
        }
        viewModel.skinLiveData.observe(viewLifecycleOwner) {
            adapter.submitData(viewModel.buildAdapterData())
        }
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() = with(binding) {
        themeRv.adapter = adapter
        // Adds the spacing decoration only when the RecyclerView has none, so running this again
        // does not stack gaps.
        if (themeRv.itemDecorationCount <= 0) {
            val itemDecoration = GridSpaceItemDecoration(horizontalGap = 16, verticalGap = 14)
            themeRv.addItemDecoration(itemDecoration)
        }
    }

    private fun onItemClick(position: Int) {
        val skin = adapter.getItem(position)
        // Tapping the skin that is already selected does nothing.
        val isSelected = viewModel.skinIdLiveData?.value == skin.skinId
        if (isSelected) return
        // Missing wealth counts as 0 when the lock state is computed.
        val wealth = viewModel.wealthLiveData.value ?: 0L
        val unlockState = skin.lockStateOf(wealth)
        when (unlockState) {
            RoomChangeSkinAdapter.LockState.LOCKED -> {
                showGoToFundDialog(wealth, skin)
            }

            RoomChangeSkinAdapter.LockState.UNLOCK_ABLE -> {
                // Only a non-null result is applied, using the configId it returns.
                viewModel.getMelriTo(skin.configId) {
                    if (it != null) viewModel.applySkinById(it.configId)
                }
            }

            RoomChangeSkinAdapter.LockState.UNLOCKED -> {
                viewModel.selectSkin(skin)
            }
        }
    }

    /**
     * 展示去充值真钻的提示弹窗
     *
     * @param wealth 当前用户真钻数量
     * @param skin 皮肤数据
     */
    private fun showGoToFundDialog(wealth: Long, skin: SkinInfo) {
        // Stops if the fragment is detached or the wealth table is not loaded.
        val activity = activity ?: return
        val wealthTable = ConfigTableManager.getTable(WealthLevelTable::class.java) ?: return
        val wealthLevel = wealthTable.getLevelForValue(skin.getValue.toLong())

        // For example, a level starting at 5000 and wealth 1200 gives 3800 in the message; zero or
        // less means the user already qualifies, so it is logged and no dialog is shown.
        val needStoreValue = wealthLevel.startTime - wealth
        if (needStoreValue <= 0) {
            Log2.error(TAG, "WealthLevel Error! wealthTable:$wealthTable")
            return
        }
        AlertDialogEx.Builder(activity)
            .setMessage(getString(R.string.vst_string_skin_unlock_msg, wealthLevel.title, needStoreValue))
            .setNegativeButton(R.string.common_cancel) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(R.string.vst_string_go_buy_coin) { dialog, _ ->
                dialog.dismiss()
                // The confirm button closes the dialog and opens the coin purchase screen.
                BuyCoinActUI.startActivity(activity)
            }.show()
    }

    companion object {
        private const val TAG = "RoomChangeSkinUI"

        fun newInstance(): RoomChangeSkinUI = RoomChangeSkinUI()
    }
}
