/*
 * Describes a label group; its labels list starts empty and callers can change it.
 */
package app.label

class LabelGroup(val groupId: Int, val groupName: String, val count: Int) {

    val labels: MutableList<LabelItem> = mutableListOf()

}
