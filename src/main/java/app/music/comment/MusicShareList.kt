/*
 * Mutable container of shares plus a total count, update time and loading flag.
 */
package app.music.comment

class MusicShareList(val maxSize: Int = 0) {

    val members = mutableListOf<MusicShare>()

    var totalCount = 0

    var lastUpdateTime = 0L

    var isLoading = false

    companion object {

    }
}
