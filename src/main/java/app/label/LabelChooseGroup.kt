/*
 * Tracks a label group's id, name and color, together with a mutable count of chosen labels.
 * toString prints the id, the name and that count.
 */
package app.label

class LabelChooseGroup(val groupId: Int, val groupName: String, val color:String,
                       // 已经选了多少个
                       var selectedCnt: Int,
                       private val totalCnt: Int) {

    override fun toString(): String {
        return "LabelChooseGroup(groupId=$groupId, groupName='$groupName', selectedCnt=$selectedCnt)"
    }

}
