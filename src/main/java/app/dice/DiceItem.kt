/*
 * Describes one betting area: its name, dice point, ratio, coin and note totals, state, a flag
 * that disables doubling, and the players in it. Equality covers every field, player list
 * included.
 */
package app.dice

class DiceItem(
    var name: String, // 区域名称
    var num: Int, // 骰子点数
    var ratio: Int, // 赔率
    var coin: Int, // 总积分
    var note: Int, // 总注数
    var state: Int, // 状态
    var disable: Boolean, // 禁止点倍
    var dicePlayers: List<RaiseUser>
) {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is DiceItem -> false
            this.name != other.name -> false
            this.num != other.num -> false
            this.ratio != other.ratio -> false
            this.coin != other.coin -> false
            this.note != other.note -> false
            this.state != other.state -> false
            this.disable != other.disable -> false
            // List equality, so the players must match in the same order, each compared by
            // RaiseUser's own equals.
            this.dicePlayers != other.dicePlayers -> false
            else -> true
        }
    }

    /**
     * Every field is a var, so the hash changes whenever any field changes.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + num
        result = 31 * result + ratio
        result = 31 * result + coin
        result = 31 * result + note
        result = 31 * result + state
        // The Boolean adds 1 for true and 0 for false.
        result = 31 * result + (if (disable) 1 else 0)
        result = 31 * result + dicePlayers.hashCode()
        return result
    }

    override fun toString(): String {
        return "DiceItem(name=$name, num=$num, ratio=$ratio, coin=$coin, note=$note, state=$state, isDisable=$disable, dicePlayers=$dicePlayers)"
    }

}
