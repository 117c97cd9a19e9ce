/*
 * Forwards each room update into the farm manager's shared cache, keyed by its event id.
 */
package chatroom.listener

import app.model.product.BackpackProduct
import farm.FarmManager

class EntityCacheWriter : ChatEventListener {
    override fun onRoomUpdate(eventId: Int, data: BackpackProduct) {
        FarmManager.cache.update(eventId, data)
    }
}
