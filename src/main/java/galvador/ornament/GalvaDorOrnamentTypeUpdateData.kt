/*
 * Holds the ornament type list and its selected entry; HasData exposes the list through getData.
 */
package galvador.ornament

import app.galvador.GalvaDorOrnamentTypeWrapper
import app.data.HasData

data class GalvaDorOrnamentTypeUpdateData(
    //编辑列表
    @JvmField
    val data: List<GalvaDorOrnamentTypeWrapper>,
    //选中的数据
    val selectedData: GalvaDorOrnamentTypeWrapper,
) : HasData<GalvaDorOrnamentTypeWrapper> {
    override fun getData(): List<GalvaDorOrnamentTypeWrapper> = data
}
