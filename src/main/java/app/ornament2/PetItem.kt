/*
 * Presents a PetRank as an Ornament. The id comes from level, the name from nickname, and the
 * subtype, sort index and option values from score. The kind is fixed at 10001. Whether the item
 * is enabled or selectable depends on StickerItemCache lookups for this kind and id.
 */
package app.ornament2

import app.model2.PetRank
import app.model8.StickerItemCache

class PetItem(val info: PetRank) : Ornament() {

    /**
     * Selection is held only on this object and is not written back to info.
     */
    private var selected = false
    val typeKey = info.title

    override fun getPriority(): Int = 0

    override fun getId(): Int = info.level

    override fun getName(): String = info.nickname

    override fun getImagePath(): String = ""

    override fun isSelected(): Boolean = selected

    override fun setSelected(isSel: Boolean) {
        selected = isSel
    }

    override fun isLocked(): Boolean = false

    /**
     * Uses getLatestItem, while isSelectable uses getItem, so the two results can differ for the
     * same id.
     */
    override fun isEnabled(): Boolean = StickerItemCache.getLatestItem(getKind(), getId())!=null

    override fun isFree(): Boolean = false

    override fun isSelectable(): Boolean = StickerItemCache.getItem(getKind(), getId())!=null

    override fun getKind(): Int = 10001

    override fun getGetType(): Int = 1

    override fun getSubType(): Int = info.score

    override fun getSortIndex(): Int = info.score

    override fun setSortIndex(sortIndex: Int) {
    }

    override fun getExpireTime(): Long = 0L

    override fun setEndTime(endTime: Long) {}

    override fun getDuration(): Long = 0L

    override fun setDuration(endTime: Long) {}

    override fun getStatus(): Int = 0

    override fun getLevel(): Int = 1

    override fun setLevel(sortIndex: Int) {}

    /**
     * Writes the start time into score, which then changes the subtype, sort index and options.
     * toInt keeps only the low 32 bits, so 4294967297L becomes 1.
     */
    override fun setStartTime(startTime: Long) {
        info.score=startTime.toInt()
    }

    /**
     * Builds a single option whose level and price both equal score. filterNotNull turns the array
     * into a one-element List.
     */
    override fun getOptions(): List<OrnamentOption> = arrayOf<OrnamentOption?>(OrnamentOption().apply {
            this.level = info.score
            this.price = info.score
        }).filterNotNull()
}
