package app.decoration

import app.log.Log2

/**
 * Receives the result of each room decoration (ornament) operation through its provider; the
 * default provider records it in the log.
 */
class RoomDecorationManager {

    interface Provider {
        fun handleRoomDecoration(code: Int, id: Int)
    }

    companion object {
        var provider: Provider = object : Provider {
            override fun handleRoomDecoration(code: Int, id: Int) {
                Log2.info("room decoration $id: result $code")
            }
        }
    }
}
