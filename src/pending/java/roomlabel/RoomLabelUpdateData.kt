package roomlabel

import app.data.HasData

/**
 * Full label list paired with the entry currently selected.
 */
data class RoomLabelUpdateData(
    override val data: List<RoomLabelWrap>,
    val selectedLabel: RoomLabelWrap,
) : HasData<RoomLabelWrap>
