package app.ornament2

import app.model2.PetRank
import app.model8.StickerItemCache

/**
 * Sorting and the option's level and price all come from info.score, and cache lookups use kind
 * 10001 with info.level.
 */
class PetItem(val info: PetRank) : Ornament() {

    private var selected = false
    val typeKey = info.title

    override val priority: Int
        get() = 0

    override val id: Int
        get() = info.level

    override val name: String
        get() = info.petTypeName

    override val imagePath: String=""

    override val isSelected: Boolean
        get() = selected

    override fun setSelected(isSel: Boolean) {
        selected = isSel
    }

    override val isLocked: Boolean
        get() = false

    /**
     * Enabled checks the latest cached item, while selectable checks the stored one, so the two
     * can differ.
     */
    override val isEnabled: Boolean
        get() =  StickerItemCache.getLatestItem(kind,id)!=null

    override val isFree: Boolean
        get()=  false

    override val isSelectable: Boolean
        get() = StickerItemCache.getItem(kind,id)!=null

    override val kind: Int
        get() = 10001

    override val getType: Int
        get() = 1

    override val subType: Int
        get() = info.score

    override val sortIndex: Int
        get() = info.score

    override fun setSortIndex(sortIndex: Int) {
    }

    override val expireTime: Long
        get() = 0L

    override fun setEndTime(endTime: Long) {}

    override val duration: Long
        get() = 0L

    override fun setDuration(endTime: Long) {}

    override val status: Int
        get() = 0

    override val level: Int
        get() = 1

    override fun setLevel(sortIndex: Int) {}

    /**
     * Writes into info.score, so subType, sortIndex and options change with it. toInt keeps only
     * the low 32 bits of the Long.
     */
    override fun setStartTime(startTime: Long) {
        info.score=startTime.toInt()
    }

    override val options: List<OrnamentOption?>
        get() = arrayOf<OrnamentOption?>(OrnamentOption().apply {
            this.level = info.score
            this.price = info.score
        }).filterNotNull()
}
