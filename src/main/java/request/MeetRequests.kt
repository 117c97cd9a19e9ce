/*
 * Sends meet-expect requests through PpcpBridge.requestWithParams. Setters build hash maps of
 * arguments, and the three queries pass null.
 */
package request

import app.obdefen.PpcpBridge

object MeetRequests {
    @JvmStatic
    fun sendMeetExpect(prologueType: Int, content: String, roomTag: String, background: Int, module: Int) {
        // The map mixes Int and String values. All five arguments are always sent.
        val map = hashMapOf(
            "_prologueType" to prologueType,
            "_content" to content,
            "_roomTag" to roomTag,
            "_background" to background,
            "_module" to module
        )
        PpcpBridge.requestWithParams("sendMeetExpect", map)
    }

    @JvmStatic
    fun queryMeetExpectSetting() {
        PpcpBridge.requestWithParams("queryMeetExpectSetting", null)
    }

    @JvmStatic
    fun getMeetExpectList() {
        PpcpBridge.requestWithParams("getMeetExpectList", null)
    }

    @JvmStatic
    fun setMeetState(isShow: Int) {
        // isShow is sent as an Int flag, not a Boolean.
        val params = hashMapOf("_isShow" to isShow)
        PpcpBridge.requestWithParams("setMeetState", params)
    }

    @JvmStatic
    fun getMeetState() {
        PpcpBridge.requestWithParams("getMeetState", null)
    }
}
