/*
 * Makes sure the first-charge rule picture exists on disk for the current locale and picture type,
 * and downloads it only when missing. It also turns a first-charge status into a string key and
 * holds the latest status in a LiveData.
 */
package gift2

import androidx.lifecycle.MutableLiveData
import app.api.CompletionCallback
import app.api.FirstChargeImageDownloader
import app.api.HttpResult
import app.coin.FirstChargeStatus
import app.common.FilePaths
import app.context.FileUtils
import java.util.Locale

object PicStatusCache {
    private val statusLiveData = MutableLiveData<FirstChargeStatus>()

    @JvmStatic
    fun ensurePicDownloaded(picType: String, callback: CompletionCallback<Boolean>?) {
        // The path includes the locale's language tag, so after a change of locale the picture is
        // downloaded again.
        val path = FilePaths.getFirstChargeRulePath(Locale.getDefault().toLanguageTag(), picType)

        if (!FileUtils.fileExists(path)) {
            FirstChargeImageDownloader.downloadFirstChargeImage(
                    Locale.getDefault().toLanguageTag(), picType, path,
                    callback
            )
        } else {
            // When the file already exists, success is reported at once on the caller's thread.
            callback?.onCompleted(HttpResult(true))
        }
    }

    @JvmStatic
    fun buildStatusKey(status: FirstChargeStatus): String {
        val arrays = mutableListOf<String>()
        if (!status.isFirstChargeForSixty) {
            arrays.add("60")
        }
        if (!status.isFirstChargeForOneHundredEighty) {
            arrays.add("180")
        }
        if (arrays.size == 0) {
            arrays.add("0")
        }
        return arrays.joinToString("_")
    }

    @JvmStatic
    fun postStatus(status: FirstChargeStatus) {
        // postValue can be called from any thread and delivers on the main thread, and rapid posts
        // may collapse into the last value.
        getStatusLiveData().postValue(status)
    }

    @JvmStatic
    fun getStatusLiveData() = statusLiveData
}
