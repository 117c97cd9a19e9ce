/*
 * Holds a product id, an isSvg flag and four Long values for SVG and MP4 in regular and Large
 * variants, compared by all six fields.
 */
package app.model

class FireAnimInfo(
    val productId: Int = 0,
    val isSvg: Boolean = false,
    val animateSvgTs: Long = 0,
    val animateSvgLargeTs: Long = 0,
    val animateMp4Ts: Long = 0,
    val animateMp4LargeTs: Long = 0,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FireAnimInfo) return false

        if (productId != other.productId) return false
        if (isSvg != other.isSvg) return false
        if (animateSvgTs != other.animateSvgTs) return false
        if (animateSvgLargeTs != other.animateSvgLargeTs) return false
        if (animateMp4Ts != other.animateMp4Ts) return false
        if (animateMp4LargeTs != other.animateMp4LargeTs) return false

        return true
    }

    override fun hashCode(): Int {
        var result = productId
        // The flag maps to 1 or 0, so it enters the hash the same way as the Int and Long fields.
        result = 31 * result + (if (isSvg) 1 else 0)
        result = 31 * result + animateSvgTs.hashCode()
        result = 31 * result + animateSvgLargeTs.hashCode()
        result = 31 * result + animateMp4Ts.hashCode()
        result = 31 * result + animateMp4LargeTs.hashCode()
        return result
    }

    /**
     * The text names the class InteractBoxFireAnimInfo, so searching logs for FireAnimInfo output
     * will not match it.
     */
    override fun toString(): String =
        "InteractBoxFireAnimInfo(productId=$productId, isSvg=$isSvg, animateSvgTs=$animateSvgTs, animateSvgLargeTs=$animateSvgLargeTs, animateMp4Ts=$animateMp4Ts, animateMp4LargeTs=$animateMp4LargeTs)"
}
