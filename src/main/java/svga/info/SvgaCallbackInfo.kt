/*
 * Pairs a loaded SVGA drawable with the key of its request.
 */
package svga.info

import com.opensource.svgaplayer.SVGADrawable as SvgaDrawable
data class SvgaCallbackInfo @JvmOverloads constructor(val svgaDrawable: SvgaDrawable, val requestKey: String = "")
