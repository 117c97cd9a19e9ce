package backpack.lock

import com.google.gson.annotations.SerializedName

/**
 * 皮肤ID数据模型
 *
 * @property skinID 皮肤ID
 */
class SkinIdModel(@SerializedName("_skinID") val skinID:Int = 0)
