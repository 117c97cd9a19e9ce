/*
 * Provides the view content for the pet house widget: when the base class asks for inflation, it
 * inflates layout_cp_house_pet_layout into this view, and does nothing if the context is null.
 */
package couple.galvador.house.pet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import cn.velmeria.pengpeng.R
import pet.widget.PetHouseLayout

class GalvaDorPetLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PetHouseLayout(context, attrs, defStyleAttr) {

    override fun inflateLayout(context: Context?) {
        context?.let {
            LayoutInflater.from(context).inflate(R.layout.layout_cp_house_pet_layout, this)
        }
    }
}
