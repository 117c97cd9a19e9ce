// Stands in for AlphaPlayer's DataSource (com.ss.ugc.android.alpha_player), which Maven doesn't serve:
// the video file to play (directory and name), its scale type and whether it loops.
package com.ss.ugc.android.alpha_player.model

import java.io.File

class DataSource {
    var directory: String = ""
        private set
    var fileName: String = ""
        private set
    var scaleType: Int = 0
        private set
    var isLooping: Boolean = false
        private set

    fun setDirectory(directory: String) = apply { this.directory = directory }

    fun setFileName(fileName: String, scaleType: Int) = apply {
        this.fileName = fileName
        this.scaleType = scaleType
    }

    fun setLooping(looping: Boolean) = apply { isLooping = looping }

    /** Whether a file is named and exists; orientation is the screen orientation it is for. */
    fun isValid(orientation: Int): Boolean =
        directory.isNotEmpty() && fileName.isNotEmpty() && File(directory, fileName).exists()
}
