/*
 * Data holder for one image entry, holding only its file name.
 */
package accuse2

data class ImgAccuseContent(
    val fileName: String = ""
)
