/*
 * Describes an SVGA load: a file path plus an optional request key and dynamic entity.
 */
package svga.info

import com.opensource.svgaplayer.SVGADynamicEntity as AnimTextImage
/**
 * The default entity is a new object created for each construction.
 */
data class SvgaLoadRequestInfo @JvmOverloads constructor(
  val filePath: String,
  val requestKey: String = "",
  val svgaDynamicEntity: AnimTextImage = AnimTextImage(),
)
