/*
 * Downloads, verifies and installs resource bundles, one per integer type, using a bundle list
 * taken from cached or freshly fetched config. A download first claims its type in
 * downloadingTypes, then fetches the zip and checks its MD5 against the bundle. It then unpacks
 * the zip into the type's directory and records the MD5, which is what isResourceReady later
 * compares against. Every exit path releases the claim, so a failed type can be requested again.
 * Failures are reported to the caller through TaskCallback.onStart; success is reported through
 * onCompleted.
 */
package app.resource

import android.text.TextUtils
import app.api.CompletionCallback
import app.api.HttpResult
import app.context.FileUtils
import app.log.Log2
import app.settings.AppSettings
import app.settings.CacheSettings
import app.toast.ToastUtil
import api.sync.GsonHolder
import cn.velmeria.lmkit.network.http.Http
import cn.velmeria.lmkit.network.http.callbacks.FileCallback
import cn.velmeria.lmkit.utils.MD5Util
import cn.velmeria.lmkit.utils.runQuietly
import cn.velmeria.pengpeng.R
import common.res_dowload.model.ResourcesBundle
import common.res_dowload.model.ResourcesModel
import okhttp3.Headers
import app.common.FilePaths
import java.io.File

object ResourcesManager {
    /**
     * Types with a download in flight, guarded by locking on this map. Only key presence matters;
     * the stored string is a marker.
     */
    private val downloadingTypes = HashMap<Int, String>()

    /**
     * Current config entries, replaced wholesale by updateResourceConfig.
     */
    private val bundles = mutableListOf<ResourcesBundle>()

    /**
     * Adapts the HTTP file callback to a CompletionCallback by filling one shared HttpResult. It
     * forwards progress to the optional TaskCallback.
     */
    private class FileDownloadCallback(
        path: String,
        private val result: HttpResult<File>,
        private val completion: CompletionCallback<File>,
        private val callback: TaskCallback?
    ) : FileCallback(path) {

        override fun onResponse(response: File, headers: Headers) {
            result.isSuccess = true
            result.`object` = response
            completion.onCompleted(result)
        }

        override fun onFailure(exception: Exception) {
            // On failure the exception is dropped and the result's object stays unset, so the
            // completion sees only isSuccess false.
            result.isSuccess = false
            completion.onCompleted(result)
        }

        override fun onProgressChanged(progress: Long, total: Long) {
            callback?.onProgressChanged(progress, total)
        }
    }

    // Returns false when the type is already downloading or already present
    private fun markDownloadStarted(resourceType: Int): Boolean {
        // The check and the insert share one lock, so two concurrent calls for the same type
        // cannot both get true.
        synchronized(downloadingTypes) {
            if (downloadingTypes.containsKey(resourceType)) {
                logInfo("downloadResource is progress $resourceType")
                return false
            }
            if (isResourceReady(resourceType)) {
                logInfo("downloadResource is has $resourceType")
                return false
            }
            downloadingTypes[resourceType] = "DOWNLOAD"
            return true
        }
    }

    // Ready when the stored md5 matches the config and the resource dir exists
    @JvmStatic
    fun isResourceReady(resourceType: Int): Boolean {
        val localMd5 = AppSettings.getCommonResourceMd5(resourceType)
        // This lookup can start a config reload when the type is unknown, and the null result then
        // makes the MD5 comparison decide the answer.
        val configMd5 = findBundleByType(resourceType)?.bundleMd5
        // The MD5 stored after a successful install must match the current config, so a changed
        // bundleMd5 makes an installed type count as not ready.
        if (configMd5 != localMd5) return false
        return FileUtils.exists(ResourceStorage.getTypeDir(resourceType))
    }

    private fun downloadFile(
        url: String,
        path: String,
        callback: TaskCallback?,
        completion: CompletionCallback<File>
    ) {
        val res = HttpResult<File>(false)
        val cls = FileDownloadCallback(path, res, completion, callback)
        Http.getAsync(url, cls)
    }

    @JvmStatic
    fun downloadResource(resourceType: Int, callback: TaskCallback?) {
        try {
            if (!markDownloadStarted(resourceType)) {
                return
            }
            // The claim is released before returning, so a later call can retry once config has
            // loaded.
            val bundle = findBundleByType(resourceType) ?: run {
                removeDownloading(resourceType)
                return
            }

            // Space is checked against the bundle's declared requirement before any bytes are
            // fetched.
            if (!FileUtils.hasEnoughSpace(bundle.requiredDiskSpace)) {
                logInfo("downloadResource memory is full $resourceType")
                ToastUtil.showToastRes(R.string.vst_string_disk_space_Insufficient_download_failed)
                removeDownloading(resourceType)
                return
            }

            downloadFile(ResourceStorage.getStaticAssetPath(bundle.bundleFilename), ResourceStorage.newZipPath(),
                callback = object : TaskCallback {
                    override fun onProgressChanged(
                        finishSize: Long,
                        totalSize: Long
                    ) {
                        callback?.onProgressChanged(finishSize, totalSize)
                    }
                }, completion = CompletionCallback<File> { onZipDownloaded(resourceType, bundle, callback, it); })

        } catch (e: Exception) {
            // Any exception while starting the download is reported like a failed download, and
            // the claim is released.
            callback?.onStart()
            removeDownloading(resourceType)
            logInfo("download  res zip file error bundleType:$resourceType  ")
        }
    }

    private fun onZipDownloaded(resourceType: Int, configInfo: ResourcesBundle, callback: TaskCallback?, result: HttpResult<File>) {
        if (!result.isSuccess) {
            callback?.onStart()
            removeDownloading(resourceType)
            logInfo("download  res zip file error bundleType:$resourceType  ")
            return
        }

        logInfo("download resource res zip file success bundleType:$resourceType ")

        var file = result.`object`
        if (file == null || file.exists().not()) {
            callback?.onStart()
            removeDownloading(resourceType)
            logInfo("download  res zip file not exists bundleType:$resourceType  ")
            return
        }

        // The hash of the downloaded file must equal the config's bundleMd5, or nothing is
        // unpacked or replaced.
        val md5 = MD5Util.getFileMD5String(file)
        if (md5 != configInfo.bundleMd5) {
            callback?.onStart()
            removeDownloading(resourceType)
            logInfo("download resource zip file md5 code error  bundleType:$resourceType  fileMd5: $md5 configMd5: ${configInfo.bundleMd5}")
            return
        }

        unzipResource(configInfo, file.absolutePath, callback)
    }

    // Last matching entry wins; reloads the config when nothing matches
    private fun findBundleByType(resType: Int): ResourcesBundle? {
        logInfo("getResConfigByBundleType $resType")
        // When several entries share a type, the later one in the list is used.
        val bundle = bundles.lastOrNull { resType == it.bundleType }
        // The returned value is the one found before the reload, so the reload only helps later
        // lookups and this call still yields null.
        bundle ?: loadResourceConfig()
        return bundle
    }

    @JvmStatic
    fun loadResourceConfig() {
        Log2.error("ResourcesCommonManager", "getResourceConfig start")
        try {
            val cache = CacheSettings.getCommonResourceConfigCache()
            // Cached JSON is applied first, and only when its code is 0, so bundles are usable
            // before the network fetch answers.
            if (!TextUtils.isEmpty(cache)) {
                try {
                    val resModel = GsonHolder.instance.gson.fromJson<ResourcesModel>(cache, ResourcesModel::class.java)
                    if (resModel.code == 0) {
                        updateResourceConfig(resModel)
                    }
                } catch (e: Exception) {
                    // A bad cache is logged and skipped; the fetch below still runs.
                    Log2.logException(e, "ResourcesCommonManager", true)
                }
            }
            // A successful fetch later replaces the cached list through onResourceConfigLoaded.
            ResourceStorage.fetchConfig(::onResourceConfigLoaded)
        } catch (e: Exception) {
            Log2.error("ResourcesCommonManager", e.stackTraceToString())
            Log2.logException(e, "ResourcesCommonManager", true)
        }
    }

    private fun onResourceConfigLoaded(response: HttpResult<ResourcesModel>) {
        if (response.isSuccess) {
            val resModel = response.`object`
            if (resModel != null) {
                updateResourceConfig(resModel)
            }
        }
    }

    private fun logInfo(msg: String) {
        Log2.error("ResourcesCommonManager", msg)
    }

    private fun removeDownloading(syncId: Int?) {
        synchronized(downloadingTypes) {
            downloadingTypes.remove(syncId)
        }
    }


    private fun unzipResource(bundle: ResourcesBundle?, zipPath: String, callback: TaskCallback?) {

        val fileName = File(zipPath).name
        // The last four characters of the zip name are removed to get a folder name, so "abc.zip"
        // unpacks into ".../abc/" under the common resource path.
        val unzipPath = "${FilePaths.getCommonResourcePath()}/${fileName.substring(0, fileName.length - 4)}/"

        try {
            FileUtils.unzip(zipPath, unzipPath)
            // A null bundle falls back to type 0 here and in the MD5 write below.
            val currentResPath = ResourceStorage.ensureTypeDir(bundle?.bundleType ?: 0)
            // The old directory is cleared before copying, so files missing from the new bundle do
            // not linger.
            FileUtils.deleteDir(currentResPath)
            FileUtils.copyDir(unzipPath, currentResPath)

            // The MD5 is recorded only after the copy succeeds, so isResourceReady turns true only
            // for a complete install.
            AppSettings.setCommonResourceMd5(bundle?.bundleType ?: 0, bundle?.bundleMd5 ?: "")
            callback?.onCompleted()
            logInfo("unZip res success")
        } catch (e: ArrayIndexOutOfBoundsException) {
            e.printStackTrace()
            // Any exception, including this one, is reported through onStart and leaves the stored
            // MD5 unchanged.
            callback?.onStart()
            logInfo("unZip res ArrayIndexOutOfBoundsException bundleType: " + bundle?.bundleType + " ")
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onStart()
            logInfo("unZip res error bundleType:  " + bundle?.bundleType)
        }finally {
            // This runs on success and on failure. It releases the claim and removes the zip and
            // the temporary unpack folder.
            removeDownloading(bundle?.bundleType)
            FileUtils.deleteFile(zipPath)
            FileUtils.deleteDir(unzipPath)
        }
    }

    private fun updateResourceConfig(newModel: ResourcesModel) {
        runQuietly {
            synchronized(bundles) {
                // A model whose list is null leaves the current bundles unchanged.
                newModel.list?.let {
                    bundles.clear()
                    bundles.addAll(it)
                }
            }
        }
    }

}
