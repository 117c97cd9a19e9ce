/*
 * Maps a path-like string to a plain file path, passing blank and absolute strings through and
 * stripping the file scheme.
 */
package common.music

import android.net.Uri
import app.context.AppContext
import cn.velmeria.lmkit.utils.MediaUtil

object FilePathResolver {

    fun String.resolvePath(): String {
        return when {
            isBlank() -> this
            startsWith('/') -> this
            startsWith("file") -> replace("file://", "")
            else -> {
                // 尝试解析 URI
                val path = MediaUtil.toFilePath(Uri.parse(this), AppContext.getContext())
                // Keeps the original string when MediaUtil resolves no path.
                if (path.isBlank()) this else path
            }
        }
    }

}
