/*
 * A privilege row for list diffing: rows with the same title count as the same item, and all four
 * fields must match for the same content.
 */
package app.membership

import app.data.DiffItem

/** 会员特权项 */
data class Privilege(
    val iconRes: Int,
    val title: String,
    val description: String,
    val endPoint: String
) : DiffItem {
    override fun isSameItem(other: DiffItem) = title == (other as? Privilege)?.title
    override fun hasSameContent(other: DiffItem) = this == other
}
