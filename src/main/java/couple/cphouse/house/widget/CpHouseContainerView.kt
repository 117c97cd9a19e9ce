/*
 * Places the house's ornament views and pet layout as children at fixed pixel rectangles, keeping
 * at most one view per ornament type and one pet layout; calling an add method again for the same
 * slot only moves its view.
 */
package couple.cphouse.house.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import cn.velmeria.pengpeng.databinding.LayoutGalvaDorPetBinding
import location2.ViewLocationParams

/**
 * The couple house: one CpHouseOrnamentView per ornament type and the pet layout, each placed at
 * its pixel position inside the house picture.
 */
class CpHouseContainerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Keyed by ornament type; insertion order is kept, matching the order the views were added.
     */
    private val ornamentViewMap = LinkedHashMap<Int, CpHouseOrnamentView>()
    private var petLayoutBinding: LayoutGalvaDorPetBinding? = null

    /**
     * A type that already has a view keeps it and only moves to the new position.
     */
    fun addOrnamentView(type: Int, params: ViewLocationParams) {
        val view = ornamentViewMap[type]
        if (view != null) {
            view.layoutParams = buildLayoutParams(params)
            return
        }
        val ornamentView = CpHouseOrnamentView(context)
        addView(ornamentView, buildLayoutParams(params))
        ornamentViewMap[type] = ornamentView
    }

    /**
     * Returns the live map, so it reflects views added later.
     */
    fun getOrnamentViewMap(): Map<Int, CpHouseOrnamentView> = ornamentViewMap

    fun addPetView(params: ViewLocationParams) {
        val binding = petLayoutBinding
        if (binding != null) {
            binding.root.layoutParams = buildLayoutParams(params)
            return
        }
        // Inflated unattached because addView below attaches it with the computed params.
        val petBinding = LayoutGalvaDorPetBinding.inflate(LayoutInflater.from(context), this, false)
        addView(petBinding.root, buildLayoutParams(params))
        petLayoutBinding = petBinding
    }

    fun getPetLayoutBinding(): LayoutGalvaDorPetBinding? = petLayoutBinding

    fun showContainer() {
        visibility = View.VISIBLE
    }

    fun hideContainer() {
        // INVISIBLE, unlike GONE, keeps the container's space in its parent's layout.
        visibility = View.INVISIBLE
    }

    private fun buildLayoutParams(params: ViewLocationParams): LayoutParams {
        val layoutParams = LayoutParams(params.width, params.height)
        // Margins from the top-left place the child; for example x=40, y=100 puts it 40 px right
        // and 100 px down inside the padding.
        layoutParams.leftMargin = params.x
        layoutParams.topMargin = params.y
        return layoutParams
    }
}
