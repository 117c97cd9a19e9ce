/*
 * Holds a moderation outcome for one prologue: an operation type, the prologue's id and text, and
 * a limit state. Two instances are equal only when all four fields match, and the hash combines
 * the same fields with a multiplier of 31.
 */
package app.meet.model

class ExpectAudit(val opType: Int = 0, private val prologueId: Long = 0, private val prologue: String? = "", private val limitState: Int = 0) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExpectAudit) return false
        if (opType != other.opType) return false
        if (prologueId != other.prologueId) return false
        if (prologue != other.prologue) return false
        if (limitState != other.limitState) return false
        return true
    }

    override fun hashCode(): Int {
        var result = opType
        result = 31 * result + prologueId.hashCode()
        // A null prologue hashes as 0, but it still differs from the default empty string in
        // equals.
        result = 31 * result + (prologue?.hashCode() ?: 0)
        result = 31 * result + limitState
        return result
    }

    override fun toString(): String {
        return "ExpectAudit(opType=$opType, prologueId=$prologueId, prologue=$prologue, limitState=$limitState)"
    }
}
