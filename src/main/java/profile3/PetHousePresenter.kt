/*
 * Drives the pet house widget on a user's profile card from bus messages and click events. Two
 * fields, pet and feed, hold the shared state: pet comes from pet info messages and feed from pet
 * profile messages. handlePetProfileMessage ignores a profile until a pet is stored, so pet info
 * has to arrive first. Later messages update food counts and hints, or ask PetApi for a new state
 * query. showPetView and each click handler return early while a field they read is still null.
 */
package profile3

import android.os.Message
import android.view.View
import androidx.core.util.Pair
import app.log.Log2
import app.model.JoinRoom
import app.pet.PetActions
import app.pet.PetInfoCache
import app.pet.PetResManager
import app.toast.ToastUtil
import app.chatroom.RoomJoinHelper
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.pengpeng.R
import common.ui.BasePresenter
import common.ui.MessageBindingBuilder
import common.ui.ObjectCallback
import app.model2.PetBackNotify
import app.model2.PetHistory
import app.model2.PetProfile
import pet.widget.PetHouseLayout
import profile.ProfileUI
import request.PetApi

class PetHousePresenter(fragment: ProfileUI, private val userId: Int) : BasePresenter<ProfileUI>(fragment) {

    private val petLayout: PetHouseLayout = findViewById(R.id.pet_layout)
    private var feed: PetProfile? = null
    /**
     * Set only by a pet info message with arg1 0 whose timestamp equals userId; a later failure
     * message hides the layout but keeps the old pet here.
     */
    private var pet: PetHistory? = null

    init {
        petLayout.setOnPetClickListener(object : PetHouseLayout.PetClickListener {
            override fun onInRoomClick() {
                val pet = pet ?: return
                val cardFragment = container
                getFeed()?.let {
                    // Joins only when both pet and feed are loaded and the index is positive; the
                    // feed's kind and alias go into the request with the pet index.
                    if (pet.index > 0) {
                        val jr = JoinRoom(pet.index, 42, it.kind, it.alias)
                        RoomJoinHelper.joinRoomOnBackground(cardFragment!!.activity, jr)
                    }
                }
            }

            override fun onFoodClick() {
                val feed = feed
                val cardFragment = container
                if (feed == null || cardFragment!!.activity == null) return
                // When total has already reached progress, the layout shows result code 2 and no
                // feed request is sent; with total 5 and progress 5, PetActions is never called.
                if (feed.total >= feed.progress) {
                    petLayout.showFeedResult(2, userId)
                    return
                }
                PetActions.performPetFeed(cardFragment!!.activity, feed, userId)
            }

            override fun onPetClick() {
                val pet = pet
                val cardFragment = container
                pet ?: return
                // The pet's timestamp serves as the owner's user id, as in the userId check in
                // handlePetInfoMessage. The owner opens the diary and refreshes the badge and
                // hint; anyone else gets the action dialog.
                if (MasterManager.isMaster(pet.timestamp.toInt())) {
                    PetActions.openPetDiary(pet.level, pet.timestamp.toInt())
                    petLayout.updateUnreadMsg()
                    petLayout.updateHint(getPet(), getFeed())
                } else {
                    if (cardFragment!!.activity == null) return
                    PetActions.showPetActionDialog(
                        cardFragment!!.activity,
                        pet.level,
                        pet.timestamp.toInt(),
                        1002
                    )
                }
            }
        })
    }

    private fun applyFeedResult(feedEvent: PetProfile?) {
        val feed = feed
        if (feedEvent == null || feed == null) return
        // A result for a different kind is dropped, so only the stored feed gets its counts
        // replaced and result code 1.
        if (feed.kind == feedEvent.kind) {
            this.feed?.total = feedEvent.total
            this.feed?.progress = feedEvent.progress
            petLayout.showFoodInfo(this.feed)
            petLayout.showFeedResult(1, userId)
        }
    }

    private fun getFeed(): PetProfile? {
        return feed
    }

    private fun getPet(): PetHistory? {
        return pet
    }

    private fun handlePetInfoMessage(message: Message) {
        val pet = message.obj as PetHistory?
        if (pet == null || pet.timestamp != userId.toLong()) return
        if (message.arg1 == 0) {
            this.pet = pet
            // A level of 0 or less still stores the pet but hides the layout instead of refreshing
            // the cache.
            if (pet.level > 0) {
                PetInfoCache.refreshPetInfo(pet.level, true)
            } else {
                petLayout.setVisibility(View.GONE)
            }
        } else {
            petLayout.setVisibility(View.GONE)
        }
    }

    private fun handlePetProfileMessage(message: Message) {
        val feed = message.obj as? PetProfile
        val pet = pet
        if (feed == null || pet == null) return
        this.feed = feed
        // Type 2 shows the view at once. Other types first check resources; a failed check shows
        // the view, while a successful one only prepares resources and leaves the view as it is.
        if (pet.type == 2) {
            showPetView()
        } else {
            PetResManager.checkPetResUpdateAsync(pet.count, feed.capacity) { success: Boolean ->
                if (success) {
                    PetResManager.preparePetRes(this.pet!!.count, feed.capacity)
                } else {
                    showPetView()
                }
            }
        }
    }

    private fun handleMasterMessage(message: Message) {
        // Only the card owner reacts, and only when the message carries a notify object.
        if (!MasterManager.isMaster(userId)) return
        val back = message.obj as PetBackNotify?
        if (back != null) {
            PetApi.queryPetState(userId.toLong())
        }
    }

    private fun handleRefreshMessage(message: Message) {
        showPetView()
    }

    private fun handleFeedActionMessage(message: Message) {
        when (message.arg1) {
            // arg1 0 means success with a PetProfile in obj. The other listed codes carry no object,
            // and unlisted codes are ignored.
            0 -> applyFeedResult(message.obj as PetProfile)
            // Reuses result code 2, the same display onFoodClick shows when it declines to feed.
            1020055 -> petLayout.showFeedResult(2, userId)
            1020056 -> ToastUtil.showToastRes(R.string.vst_string_pet_feed_traveling)
            else -> {}
        }
    }

    private fun handleRefreshRequest(message: Message) {
        PetApi.queryPetState(userId.toLong())
    }

    private fun handlePetDisplayMessage(message: Message) {
        // Here arg1 carries a user id; the local shadows the field, so this.userId names the
        // card's own id.
        val userId = message.arg1
        if (this.userId == userId) {
            PetApi.queryPetState(this.userId.toLong())
        }
    }

    private fun handlePetViewUpdateMessage(message: Message) {
        val userId = message.arg1
        if (this.userId == userId) {
            // 更新宠物显示
            petLayout.updateHint(getPet(), getFeed())
        }
    }

    private fun showPetView() {
        Log2.error("user card fragment show pet view")
        val pet = getPet()
        val feed = getFeed()
        // Returns without changing visibility while pet or feed is missing; the unread badge shows
        // only on the owner's own card.
        if (pet == null || feed == null) return
        petLayout.setVisibility(View.VISIBLE)
        petLayout.updateState(pet, feed)
        if (MasterManager.isMaster(userId)) {
            petLayout.updateUnreadMsg()
        } else {
            petLayout.hideUnreadMsg()
        }
    }

    override fun buildBindings(builder: MessageBindingBuilder): List<Pair<Int, ObjectCallback>> {
        return builder
            .bind(40320001) { message: Message -> handlePetInfoMessage(message) }
            .bind(40320003) { message: Message -> handlePetProfileMessage(message) }
            .bind(40320002) { message: Message -> handleMasterMessage(message) }
            .bind(40320010) { message: Message -> handleRefreshMessage(message) }
            .bind(40320011) { message: Message -> handleFeedActionMessage(message) }
            .bind(40320012) { message: Message -> handleRefreshRequest(message) }
            .bind(40320018) { message: Message -> handlePetDisplayMessage(message) }
            .bind(40320020) { message: Message -> handlePetViewUpdateMessage(message) }
            .bindings
    }
}
