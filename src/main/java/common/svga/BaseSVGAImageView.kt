package common.svga

import android.content.Context
import android.util.AttributeSet
import com.opensource.svgaplayer.SVGAImageView

/**
 * 公共SVGAImage
 */
open class BaseSVGAImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): SVGAImageView(context, attrs, defStyleAttr){

}
