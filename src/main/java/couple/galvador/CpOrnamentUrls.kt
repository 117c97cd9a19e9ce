/*
 * Builds full CP ornament image and SVGA URLs by joining the configured resource host, a fixed
 * path and the file name.
 */
package couple.galvador

import app.config.ServerConfig

/**
 * CP 装饰图片/SVGA 地址
 */
object CpOrnamentUrls {

    private const val SVG_PATH_PREFIX = "/cp_ornament/svga/1/"

    fun getImageUrl(fileName: String): String = "${ServerConfig.getResourceHost()}/cp_ornament/image/1/$fileName"

    fun getSvgaUrl(fileName: String): String {
        return "${ServerConfig.getResourceHost()}$SVG_PATH_PREFIX$fileName"
    }

}
