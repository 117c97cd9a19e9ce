/*
 * Carries wrapped labels plus the selected one; getData returns the list unchanged.
 */
package roomlabel

import app.data.HasData

data class RoomLabelUpdateData(
    @JvmField
    val data: List<RoomLabelWrap>,
    val selectedLabel: RoomLabelWrap,
) : HasData<RoomLabelWrap> {
    override fun getData(): List<RoomLabelWrap> = data
}
