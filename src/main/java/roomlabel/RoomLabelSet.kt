/*
 * Groups room labels into system and official lists, both empty by default.
 */
package roomlabel

import app.topic.RoomLabel

data class RoomLabelSet(
    val systemLabels: List<RoomLabel> = emptyList(),
    val officialLabels: List<RoomLabel> = emptyList()
)
