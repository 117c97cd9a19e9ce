/*
 * Gson-mapped list of skin IDs, where containsSkinId checks each entry in turn and returns false
 * for an empty list.
 */
package backpack.lock

import com.google.gson.annotations.SerializedName

/**
 * 皮肤ID列表
 *
 * @property list 皮肤ID列表
 */
class SkinIdList(@SerializedName("_list") val list: List<SkinIdModel> = arrayListOf()) {
    fun containsSkinId(skinId: Int) = list.any { it.skinID == skinId }
}
