package couple.cphouse.house.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.galvador.GalvaDorOrnamentDetailWrapper
import app.image2.ImageLoader2
import common.svga.BaseSVGAImageView
import common.svga.SvgaAnimManager
import couple.galvador.CpOrnamentUrls
import image.view.WebImageProxyView

/**
 * One ornament slot of the couple house. An ornament with an SVGA file plays it; otherwise its
 * image is shown. An empty detail (no file names) clears the slot.
 */
class CpHouseOrnamentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val imageView = WebImageProxyView(context)
    private val svgaView = BaseSVGAImageView(context)

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(svgaView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        svgaView.visibility = View.GONE
    }

    /**
     * Shows the ornament as it is used in the house.
     */
    fun displayOrnament(wrapper: GalvaDorOrnamentDetailWrapper) {
        val detail = wrapper.ornamentDetail
        show(detail.svgaFilename, detail.imageFilename)
    }

    /**
     * Shows the ornament picked in the list. A locked one (unlockState other than 0) shows its
     * locked files where the detail has them.
     */
    fun displayPreview(wrapper: GalvaDorOrnamentDetailWrapper) {
        val detail = wrapper.ornamentDetail
        if (wrapper.unlockState != 0 && (detail.svgaUnlockFilename.isNotBlank() || detail.imageUnlockFilename.isNotBlank())) {
            show(detail.svgaUnlockFilename, detail.imageUnlockFilename)
        } else {
            show(detail.svgaFilename, detail.imageFilename)
        }
    }

    private fun show(svgaFilename: String, imageFilename: String) {
        if (svgaView.isAnimating) {
            svgaView.stopAnimation()
        }
        if (svgaFilename.isNotBlank()) {
            imageView.visibility = View.GONE
            svgaView.visibility = View.VISIBLE
            SvgaAnimManager.getInstance().loadUrlIntoView(svgaView, CpOrnamentUrls.getSvgaUrl(svgaFilename))
        } else if (imageFilename.isNotBlank()) {
            svgaView.visibility = View.GONE
            imageView.visibility = View.VISIBLE
            ImageLoader2.ImageLoaderProvider.getImageLoader().displayImage(CpOrnamentUrls.getImageUrl(imageFilename), imageView)
        } else {
            svgaView.visibility = View.GONE
            imageView.visibility = View.GONE
        }
    }
}
