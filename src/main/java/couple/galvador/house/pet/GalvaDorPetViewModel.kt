/*
 * Turns incoming messages about a pet into one-shot UI events for the house screen. createHandlers
 * binds each message id to a private handler. A pet state that matches the current house is cached
 * in petStateInfo, a profile is then loaded through PetInfoCache into galvaDorInfo, and the result
 * is signalled through the alert, no-pet, complete or feed LiveData. The refresh, display-change
 * and back-notify handlers re-query pet state with the house timestamp, so they do nothing until
 * setHouse has given a non-null house.
 */
package couple.galvador.house.pet

import android.os.Message
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import common.ui.MessageBindingBuilder
import common.ui.ObjectCallback
import couple.galvador.base.GalvaDorBaseViewModel
import app.galvador.ScheduleInfo
import app.config.Event
import app.model2.PetBackNotify
import app.model2.PetProfile
import app.model2.PetHistory
import app.pet.PetInfoCache
import app.pet.PetResManager
import request.PetApi

class GalvaDorPetViewModel : GalvaDorBaseViewModel() {
    /**
     * Emits the cached state and profile as a pair, only through notifyPetState, so it never
     * carries a half-loaded pair.
     */
    private val petStateLiveData: MutableLiveData<Event<Pair<PetHistory, PetProfile>>> =
        MutableLiveData<Event<Pair<PetHistory, PetProfile>>>()
    /**
     * Set whenever a matching state arrives with arg1 0, even when its level is 0, so it can be
     * newer than galvaDorInfo.
     */
    private var petStateInfo: PetHistory? = null
    private var galvaDorInfo: PetProfile? = null

    private var house: ScheduleInfo? = null

    /**
     * Example: with a house set, the same timestamp, arg1 0, level 3 and type 1, the state is
     * stored, the alert shows, the profile for level 3 loads, and then the resource check for
     * count and capacity runs. A level of 0 or a non-zero arg1 gives the no-pet event instead.
     */
    private fun onPetStateInfo(message: Message) {
        val petStateInfo = message.obj as PetHistory

        // Without a house, or when the state belongs to another house, the alert is shown
        house?.let { house ->
            if (petStateInfo.getTimestamp() == house.getTimestamp()) {
                if (message.arg1 == 0) {
                    this.petStateInfo = petStateInfo
                    if (petStateInfo.getLevel() > 0) {
                        showAlert()
                        // A null profile ends the flow here: nothing more is emitted and
                        // galvaDorInfo keeps its earlier value.
                        PetInfoCache.getPetInfo(
                            petStateInfo.getLevel(),
                            true
                        ) { petProfile ->
                            petProfile?.also { petProfile ->
                                galvaDorInfo = petProfile
                                // Type 2 skips the resource check and completes at once.
                                if (petStateInfo.getType() == 2) {
                                    showComplete()
                                } else {
                                    PetResManager.checkPetResUpdateAsync(
                                        petStateInfo.getCount(),
                                        petProfile.getCapacity()
                                    ) { updated ->
                                        if (updated) {
                                            // When the check reports an update, resources are
                                            // prepared and no complete event is sent from here.
                                            PetResManager.preparePetRes(
                                                petStateInfo.getCount(),
                                                petProfile.getCapacity()
                                            )
                                        } else {
                                            showComplete()
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        showNoPet()
                    }
                } else {
                    showNoPet()
                }
            } else {
                showAlert()
            }
        } ?: showAlert()
    }


    private fun onPetFeed(message: Message) {
        val arg1 = message.arg1
        val petFeed = message.obj as PetProfile
        postFeed(arg1, petFeed)
    }

    /**
     * A feed timeout ends the flow the same way a finished load does.
     */
    private fun onFeedTimeout() {
        showComplete()
    }

    private val noPetLiveData: MutableLiveData<Event<Boolean>?> = MutableLiveData<Event<Boolean>?>()

    private fun showNoPet() {
        noPetLiveData.setValue(Event<Boolean>(true))
    }

    private val feedLiveData: MutableLiveData<Event<Pair<Int, PetProfile>>?> =
        MutableLiveData<Event<Pair<Int, PetProfile>>?>()

    /**
     * Uses setValue, so it must be called on the main thread; the Int in the pair is the caller's
     * id, which is arg1 for feed messages.
     */
    fun postFeed(catId: Int, petFeed: PetProfile) {
        feedLiveData.setValue(Event(Pair<Int, PetProfile>(catId, petFeed)))
    }

    private fun onPetDisplayChanged(message: Message) {
        val catId = message.arg1
        val house = house
        // houseInfo is inherited from the base view model; the query runs only when arg1 matches
        // its otherUserId.
        if (house != null && houseInfo.otherUserId == catId) {
            PetApi.queryPetState(house.getTimestamp())
        }
    }


    private val completeLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData<Event<Boolean>>()

    private fun showComplete() {
        completeLiveData.setValue(Event<Boolean>(true))
    }

    private val alertLiveData: MutableLiveData<Event<Boolean>?> =
        MutableLiveData<Event<Boolean>?>()

    private fun showAlert() {
        alertLiveData.setValue(Event<Boolean>(true))
    }

    /**
     * Each id maps to one handler; onFeedTimeout and onHouseRefresh ignore the message contents.
     */
    override fun createHandlers(builder: MessageBindingBuilder): List<androidx.core.util.Pair<Int, ObjectCallback>> {
        return builder
            .makeHandle(
                40320020,
                ObjectCallback { message: Message -> this.onPetTimeout(message) })
            .makeHandle(
                40320011,
                ObjectCallback { message: Message -> this.onPetFeed(message) })
            .makeHandle(
                40320001,
                ObjectCallback { message: Message -> this.onPetStateInfo(message) })
            .makeHandle(
                40320010,
                ObjectCallback { message: Message -> this.onFeedTimeout() })
            .makeHandle(
                40320012,
                ObjectCallback { message: Message -> this.onHouseRefresh() })
            .makeHandle(
                40320018,
                ObjectCallback { message: Message -> this.onPetDisplayChanged(message) })
            .makeHandle(
                40320002,
                ObjectCallback { message: Message -> this.onPetBackNotify(message) })
            .build()
    }

    private fun onHouseRefresh() {
        val house = house
        if (house != null) {
            PetApi.queryPetState(house.getTimestamp())
        }
    }

    private fun onPetBackNotify(message: Message) {
        val house = house
        // Re-queries only when jumpType is 1 and the notify reason is 0; any other reason is
        // dropped.
        if (house != null && houseInfo.jumpType == 1) {
            val notify = message.obj as PetBackNotify
            if (notify.reason == 0) {
                PetApi.queryPetState(house.getTimestamp())
            }
        }
    }

    private fun onPetTimeout(message: Message) {
        // A timeout for the matching user re-emits the cached pair rather than querying again.
        if (houseInfo.otherUserId == message.arg1) {
            notifyPetState()
        }
    }

    fun setHouse(house: ScheduleInfo?) {
        this.house = house
    }

    fun getHouse(): ScheduleInfo? {
        return this.house
    }

    /**
     * Unlike the handlers, this queries with any id the caller passes, whether or not a house is
     * set.
     */
    fun requestPetState(roomId: Long) {
        PetApi.queryPetState(roomId)
    }

    private fun notifyPetState() {
        val petStateInfo = petStateInfo
        val galvaDorInfo = galvaDorInfo
        // Before the first non-null profile has loaded, a timeout emits nothing.
        if (petStateInfo == null || galvaDorInfo == null) {
            return
        }
        petStateLiveData.setValue(Event<Pair<PetHistory, PetProfile>>(Pair<PetHistory, PetProfile>(petStateInfo, galvaDorInfo)))
    }

    fun getNoPetLiveData(): LiveData<Event<Boolean>?> {
        return noPetLiveData
    }

    fun getFeedLiveData(): LiveData<Event<Pair<Int, PetProfile>>?> {
        return feedLiveData
    }

    fun getGalvaDorInfo(): PetProfile? {
        return galvaDorInfo
    }

    fun getPetStateInfo(): PetHistory? {
        return petStateInfo
    }

    fun getCompleteLiveData(): LiveData<Event<Boolean>> {
        return completeLiveData
    }

    fun getAlertLiveData(): LiveData<Event<Boolean>?> {
        return alertLiveData
    }

    fun getPetStateLiveData(): LiveData<Event<Pair<PetHistory, PetProfile>>> {
        return petStateLiveData
    }
}
