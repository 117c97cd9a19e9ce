package couplestate

import app.model.AllRoomMsg

/**
 * Holds the current user's all-room message whose step2 animation loops on screen. It outlives
 * the room UI, so a presenter created again can show that step2 once more; the state is active
 * while a message is held.
 */
class CoupleStateManager private constructor() {

    @Volatile
    private var currentMsg: AllRoomMsg? = null

    fun isActive(): Boolean = currentMsg != null

    fun getCurrentMsg(): AllRoomMsg? = currentMsg

    fun setCurrentMsg(msg: AllRoomMsg?) {
        currentMsg = msg
    }

    companion object {
        private val instance = CoupleStateManager()

        @JvmStatic
        fun getInstance(): CoupleStateManager = instance
    }
}
