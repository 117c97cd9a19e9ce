/*
 * Holds the ornament detail list, the selected and in-use entries, and an integer cpValue; HasData
 * reads the list through getData.
 */
package galvador.ornament

import app.galvador.GalvaDorOrnamentDetailWrapper
import app.data.HasData

data class GalvaDorOrnamentDetailUpdateData(
    //编辑列表
     @JvmField
     val data: List<GalvaDorOrnamentDetailWrapper>,
    //选中的数据
     val selectedOrnament: GalvaDorOrnamentDetailWrapper,
     val usingOrnament: GalvaDorOrnamentDetailWrapper,
     val cpValue: Int
) : HasData<GalvaDorOrnamentDetailWrapper> {
    override fun getData(): List<GalvaDorOrnamentDetailWrapper> = data
}
