package app.compat2

internal class SpanBean(
    val what: Any,
    val start: Int,
    val end: Int,
    val flag: Int,
) {
    /**
     * Two spans are equal only when what, range and flag all match. what is compared with equals,
     * not by identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpanBean) return false

        if (what != other.what) return false
        if (start != other.start) return false
        if (end != other.end) return false
        if (flag != other.flag) return false

        return true
    }

    /**
     * With what hashing to h, (what, 1, 2, 0) gives ((h*31+1)*31+2)*31. Int overflow wraps.
     */
    override fun hashCode(): Int {
        var result = what.hashCode()
        result = 31 * result + start
        result = 31 * result + end
        result = 31 * result + flag
        return result
    }

    override fun toString(): String {
        return "SpanBean(what=$what, start=$start, end=$end, flag=$flag)"
    }
}
