/*
 * Wires the room header's rank views. Both rank icons open the TalriLixUI screen. Outside solo
 * rooms, the like and wealth rank layouts are bound from the current room once at construction,
 * and again each time RankViewModel emits an unhandled update event. The view model is created
 * lazily, so in solo rooms it is never fetched from the provider.
 */
package chatroom.header

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import app.chatroom.ChatRoomManager
import app.chatroom.RoomHelper
import chatroom.talrilix.TalriLixUI
import cn.velmeria.pengpeng.databinding.LayoutTalriLixViewBinding
import common.architecture.usecase.BaseUseCase

class RankUseCase(
    binding: LayoutTalriLixViewBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    viewLifecycleOwner: LifecycleOwner
) : BaseUseCase<LayoutTalriLixViewBinding>(binding, viewModelStoreOwner, viewLifecycleOwner) {

    private val viewModel = lazy { viewModelProvider.get(RankViewModel::class.java) }

    private val rankViewModel
        get() = viewModel.value

    /**
     * Click listeners and the observer are attached before the first bind. The first bind is
     * skipped when the room is not valid.
     */
    init {
        bindRankClicks()
        observeRankUpdates()
        initTalriLixVisibility()
    }

    private fun initTalriLixVisibility() {
        val room = ChatRoomManager.getRoom()
        if (!room.isValid) {
            return
        }
        if (!ChatRoomManager.isSoloRoom()) {
            applyRankVisibility()
        }
    }

    private fun bindRankClicks() {
        binding.ivLikeRank.setOnClickListener {
            TalriLixUI.startActivity(context)
        }
        binding.ivWealthRank.setOnClickListener {
            TalriLixUI.startActivity(context)
        }
    }

    private fun observeRankUpdates() {
        if (!ChatRoomManager.isSoloRoom()) {
            // The observer is tied to viewLifecycleOwner, so it stops delivering once the view
            // lifecycle ends.
            rankViewModel.getRankUpdates().observe(viewLifecycleOwner) { event ->
                event?.getContentIfNotHandled()?.let {
                    applyRankVisibility()
                }
            }
        }
    }

    /**
     * Reads the room from ChatRoomManager on every call, so each bind uses whichever room is
     * current at that moment.
     */
    private fun applyRankVisibility() {
        RoomHelper.bindLikeRank(binding.llLikeRank, ChatRoomManager.getRoom())
        RoomHelper.bindWealthRank(binding.llWealthRank, ChatRoomManager.getRoom())
    }
}
