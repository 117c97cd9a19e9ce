package app2

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One-line description of a file for the diagnostic logs: its path, size in bytes and last
 * modification time.
 */
object FileInfoHelper {

    @JvmStatic
    fun describe(file: File): String {
        val modified = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date(file.lastModified()))
        return "file:${file.absolutePath} len:${file.length()} modified:$modified"
    }
}
