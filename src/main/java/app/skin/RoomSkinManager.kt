/*
 * Manages a chat room's skin by keeping the selected skin id, the room's skin list, per-skin
 * download progress and the active SkinConfig in LiveData for observers. When setSkinId changes
 * the id to a nonzero value, the manager first posts any local copy read from a folder named by
 * the md5. It then asks RoomSkinConfigManager for the remote filename and md5, and downloads,
 * verifies, unzips and reads a new copy if the local one is incomplete or outdated. select makes
 * sure the resources are present and commits the choice to the server before switching. Progress
 * lives in a SparseIntArray guarded by the manager's monitor, and all work runs in one scope that
 * release cancels.
 */
package app.skin

import android.util.SparseIntArray
import androidx.core.util.set
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import api.sync.GsonHolder
import api.sync.sync
import api.sync.syncDownload
import app.chatroom.web.RoomSkinApi
import app.context.AppContext
import app.context.FileUtils
import app.coroutine2.launchSafely
import app.toast.ToastUtil
import backpack.lock.SkinConfig
import backpack.lock.SkinInfo
import backpack.lock.isComplete
import backpack.lock.isDirNonEmpty
import cn.velmeria.common.support.transmgr.TransactionManager
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.utils.MD5Util
import cn.velmeria.pengpeng.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import download.Downloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.ranges.IntRange
import app.log.Log2
import request.ChatRoomRequest
import app.common.FilePaths
import sparse2.toSparseIntArray
import java.io.File
import java.io.FileReader
import java.util.concurrent.atomic.AtomicInteger

/**
 * The constructor skinId seeds selectedSkinIdLiveData and is then applied through setSkinId in
 * init, which may start a load.
 */
class RoomSkinManager(val roomId: Int, skinId: Int) {


    // 皮肤配置
    val skinConfigLiveData = MutableLiveData<SkinConfig>()

    // 已选皮肤Id
    val selectedSkinIdLiveData = MutableLiveData(skinId)

    //皮肤列表
    val skinListLiveData = MutableLiveData<List<SkinInfo>>()

    // 下载进度
    private var downloadProgress = SparseIntArray()
    /**
     * Each time the skin list changes, the whole map is rebuilt: 100 for skins whose directory is
     * non-empty and 0 otherwise, so progress recorded earlier for other ids is dropped.
     */
    val progressLiveData = MediatorLiveData<SparseIntArray>().apply {
        addSource(skinListLiveData) {
            val spairs = it.map {
                it.skinId to if (it.isDirNonEmpty()) EASING_100 else 0
            }.toSparseIntArray()
            // Uses the same lock as postDownProgress, so swapping the array cannot interleave with
            // a per-skin write.
            synchronized(this@RoomSkinManager){
                downloadProgress = spairs
            }
            postValue(spairs)

        }

    }

    /**
     * Starts at -1 so the call from init passes the change check for any id other than -1,
     * including 0.
     */
    private val currentSkinId = AtomicInteger(-1)

    /**
     * SupervisorJob keeps one failed child from cancelling the others, and Main.immediate lets
     * fetchSkins assign LiveData values directly.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)


    init {
        setSkinId(skinId)
    }



    private fun findSkinDir(path: String): File? {
        val dir = File(path)
        return if (!(dir.exists() && dir.isDirectory)) null else dir
    }

    /** 校验文件md5（下载的zip文件会在解压后删除） */
    private fun verifyMd5(file: File, originMd5: String): Boolean {
        // The md5 is compared as an exact string, so letter case must match the value from the
        // server.
        if (!file.exists()) {
            Log2.error("ChatRoomSkinManager", "verifyMd5 file not exist, file path = ${file.absolutePath}")
            return false
        }
        val fileMd5 = MD5Util.getFileMD5String(file)
        return fileMd5 == originMd5
    }


    /** 检查新版本，返回新的文件名和md5 */
    private suspend fun checkNewVersion(roomId: Int, skinId: Int): Pair<String, String> {
        val info = RoomSkinConfigManager.checkSkinRes(roomId, skinId)
        // If no info is returned, the result is a pair of blank strings, which
        // notifySkinTypeChanged treats as no remote version.
        return (info?.filename ?: "") to (info?.md5 ?: "")
    }

    /** 读取皮肤配置文件 */
    private fun readSkinConfig(configFile: File, fileConfig: Map<String, String>): SkinConfig? {
        if (!configFile.exists()) {
            return null
        }
        // The use block closes the reader. A parse exception is logged and recorded, and then null
        // is returned.
        return FileReader(configFile).use { reader ->
            try {
                val skinConfig = GsonHolder.instance.gson.fromJson(reader, SkinConfig::class.java)
                // Attaches the map of resource name to absolute path taken from the same folder.
                skinConfig?.copy(fileConfigs = fileConfig)
            } catch (ex: Exception) {
                Log2.error("configJsonToSkinConfig path=", configFile.absolutePath ?: "")
                Log2.logException(ex, "configJsonToSkinConfig", true)
                FirebaseCrashlytics.getInstance().recordException(ex)
                null
            }
        }
    }


    /** 读取本地皮肤 */
    private fun loadLocalSkin(md5: String?, post: Boolean): SkinConfig? {
        if (md5 == null) {
            return null
        }
        // Folders are keyed by md5, so each version of a skin unpacks into its own folder, the
        // same path obtainSkinRes unzips into.
        val skinSourceDir = FilePaths.getChatroomSkinPath(md5)
        val skinDir = findSkinDir(skinSourceDir) ?: return null
        // Keys are file names without extension, so two files that differ only by extension map to
        // one key and the later one wins.
        val skinFileConfigs = skinDir
            .listFiles(::acceptSkinFile)
            ?.map { file -> file.nameWithoutExtension to file.absolutePath }
            ?.toMap() ?: return null
        val skinConfigFile = File("${skinDir.absolutePath}/config.json")
        val skinConfig = readSkinConfig(skinConfigFile, skinFileConfigs)
        // post is false when called from obtainSkinRes, leaving the caller to decide whether to
        // publish.
        if (post && skinConfig != null) {
            skinConfigLiveData.postValue(skinConfig)
        }
        return skinConfig
    }

    private fun acceptSkinFile(file: File?): Boolean {
        return file?.isResourceFile() ?: false
    }

    /** 列出皮肤 */
    fun fetchSkins(): Job {
        return scope.launch {
            val skinList = RoomSkinConfigManager.fetchRoomSkins(roomId)
            skinList?.let {

                // A default SkinInfo is put at the head of the list. A null fetch result leaves
                // the previous list untouched.
                skinListLiveData.value = listOf(SkinInfo()) + it
            }
        }
    }

    fun endSelectTransaction(type: Int, skinId: Int) {
        // The transaction id matches the one select passes to sync. Type 0 ends it with a non-null
        // marker and any other type ends it with null.
        val data = if (type == 0) Any() else null
        TransactionManager.endTransaction("skin_select_${roomId}_${skinId}", data)
    }

    fun select(skin: SkinInfo) = scope.launch {
        // Holds a Boolean, not a config: it is true for skin 0, for a skin whose folder is already
        // filled, or after a successful download with progress reporting on.
        val skinConfig = (skin.skinId == 0 || skin.isDirNonEmpty()) || obtainSkinRes(
            skin.skinId,
            skin.resFilename,
            skin.resMd5,
            report = true
        ) != null
        if (!skinConfig) {
            Log2.error("ChatRoomSkinManager", "select skin fail：skin id is ${skin.skinId}")
            ToastUtil.showToastRes(R.string.common_download_res_error)
            return@launch
        }
        val transId = "skin_select_${roomId}_${skin.skinId}"
        val res = sync<Any?>(transId) {
            ChatRoomRequest.setSkin(skin.skinId)
        }
        // A null sync result counts as failure. Only success calls setSkinId, which in turn runs
        // the version check for the new id.
        if (res != null) {
            setSkinId(skin.skinId)
            ToastUtil.showToast(AppContext.getString(R.string.vst_string_chat_room_skin_setting_success))
            MessageProxy.sendEmptyMessage(40120362)
            Log2.error("ChatRoomSkinManager", "select skin success：skin id is ${skin.skinId}")
        } else {
            ToastUtil.showToast(AppContext.getString(R.string.vst_string_chat_room_skin_setting_failed))
            Log2.error("ChatRoomSkinManager", "select skin fail：skin id is ${skin.skinId}")
        }
    }


    /**更换皮肤*/
    fun setSkinId(skinId: Int) {
        Log2.error("ChatRoomSkinManager", "setSkinId: $skinId")
        // Repeating the current id is ignored, so observers and reloads fire once per change.
        if (skinId != currentSkinId.get()) {
            currentSkinId.set(skinId)
            selectedSkinIdLiveData.postValue(skinId)
            notifySkinTypeChanged(skinId)
        }
    }

    /**
     * 通知皮肤更换，本地没有皮肤时，就会下载并加载
     */
    private fun notifySkinTypeChanged(skinId: Int) {
        Log2.error("ChatRoomSkinManager", "notifySkinTypeChanged: $skinId")
        if (skinId == 0) {
            // Id 0 is the default skin, published as an empty SkinConfig with no download.
            skinConfigLiveData.postValue(SkinConfig())
        } else {
            launchSafely(scope, Dispatchers.Default) {
                val data = RoomSkinConfigManager.roomSkinCache[roomId]
                val (oldFilename, oldMd5) = data?.get(skinId) ?: "" to ""
                // Any readable local copy is posted at once, so the old skin is shown while the
                // remote check runs.
                val skinConfig = loadLocalSkin(oldMd5, true)
                //本地皮肤是否完整
                val isLocalComplete = skinConfig != null && skinConfig.isComplete
                val (newFilename, newMd5) = checkNewVersion(roomId, skinId)
                //只有当远端文件名存在的情况，才进行判断
                val hasRemote = newFilename.isNotBlank()
                // A new version is assumed only when a remote filename exists and either the
                // filename or md5 differs from the cached pair.
                val isNewVersion = hasRemote && (oldFilename != newFilename || oldMd5 != newMd5)
                val fileName = if (hasRemote) newFilename else oldFilename
                //如果皮肤不存在，或者存在新版本，进行下载
                if (!isLocalComplete || isNewVersion) {
                    // When neither the remote nor the cache gives a filename, there is nothing to
                    // fetch.
                    if (fileName.isBlank()) {
                        Log2.error("ChatRoomSkinManager", "fileName is null!")
                        return@launchSafely
                    }
                    loadFromNetwork(skinId, fileName, if (hasRemote) newMd5 else oldMd5)
                }
            }
        }
    }


    private suspend fun loadFromNetwork(skinId: Int, fileName: String, md5: String): Boolean {
        // report is false here, so background reloads post no progress.
        val skinConfig = obtainSkinRes(skinId, fileName, md5, report = false)
        skinConfig?.let { skinConfigLiveData.postValue(it) }
        return skinConfig != null
    }

    private suspend fun obtainSkinRes(skinId: Int, fileName: String, md5: String, report: Boolean): SkinConfig? {
        // The zip is downloaded, checked against md5, unzipped into the md5 folder and read back
        // without posting. The finally block deletes the zip on every path, including a mismatch
        // or an exception.
        return withContext(Dispatchers.Default) {
            val file = downloadSkinFile(skinId, fileName, md5, report)
            try {
                if (!verifyMd5(file, md5)) {
                    Log2.error("ChatRoomSkinManager", "obtainSkinRes verifyMd5 result is false: $skinId")
                    reportDownloadResult(report, skinId, null)
                    return@withContext null
                } else {
                    Log2.error("ChatRoomSkinManager", "obtainSkinRes verifyMd5 result is true: $skinId")
                }
                //解压到目录
                FileUtils.unzip(file.absolutePath, FilePaths.getChatroomSkinPath(md5))
                val skinConfig = loadLocalSkin(md5, false)
                reportDownloadResult(report, skinId, skinConfig)
                Log2.error("ChatRoomSkinManager", "obtainSkinRes skinConfig is null: ${skinConfig == null}")
                return@withContext skinConfig
            } catch (e: Exception) {
                Log2.logException(e, "ChatRoomSkinManager", true)
                FirebaseCrashlytics.getInstance().recordException(e)
                reportDownloadResult(report, skinId, null)
            } finally {
                try {
                    file.delete()
                } catch (ex: Exception) {
                    Log2.logException(ex, "ChatRoomSkinManager", true)
                    FirebaseCrashlytics.getInstance().recordException(ex)
                }
            }
            // Reached only after the catch, so any exception yields null.
            null
        }
    }


    private fun reportDownloadResult(report: Boolean, skinId: Int, skinConfig: SkinConfig?) {
        // Success sets 100 and failure resets to 0. Nothing is posted when report is false.
        if (report) {
            if (skinConfig != null) {
                postDownProgress(skinId, EASING_100)
            } else {
                postDownProgress(skinId, 0)
            }
        }
    }

    private fun postDownProgress(skinId: Int, progress: Int) {
        launchSafely(scope, Dispatchers.Default) {
            // The write and the clone happen under the lock, so observers get a snapshot that
            // later writes do not change.
            val progressArray = synchronized(this@RoomSkinManager) {
                downloadProgress[skinId] = progress
                downloadProgress.clone()
            }
            progressLiveData.postValue(progressArray)
        }
    }

    private fun createProgressCallback(skinId: Int): ((current: Long, total: Long, complete: Boolean) -> Unit) {
        // Example: current 50 of total 200 gives 0.25 × 0.99 × 100 = 24.75, shown as 24. The cap
        // of 99 leaves 100 for reportDownloadResult after verification and unzip. A zero total
        // produces NaN or Infinity, which toInt and coerceIn turn into 0 or 99.
        return { current, total, _ ->
            val progress = (current.toDouble() / total * PROGRESS_PERCENTAGE * 100)
                .toInt()
                .coerceIn(IntRange(0, EASING_100 - 1))
            postDownProgress(skinId, progress)
        }
    }

    suspend fun downloadSkinFile(skinId: Int, fileName: String, md5: String, callback: Boolean): File {
        // Only a true flag attaches the progress callback.
        val callback2 = if (callback) createProgressCallback(skinId) else null
        return syncDownload(callback2) { downloadListener ->
            val skinUrl = RoomSkinApi.getSkinResourceUrl(skinId, fileName)
            // The archive is stored beside its target folder, and obtainSkinRes deletes it after
            // use.
            val skinFile = "${FilePaths.getChatroomSkinPath(md5)}.zip"
            Downloader.getInstance().downloadAsync(skinUrl, skinFile, downloadListener)
            Log2.error("ChatRoomSkinManager", "start download skin id is $skinId")
        }
    }


    /**
     * 判断是否为皮肤的资源文件
     */
    private fun File.isResourceFile(): Boolean {
        // The extension test is case-insensitive, so config.json and any other json file are left
        // out of the resource map.
        return exists() && isFile && !extension.endsWith("json", true)
    }

    /**
     * 释放资源
     */
    fun release() {
        // Cancels pending loads and downloads. Work launched on the scope afterwards does not run.
        scope.cancel()
    }

}

/**
 * Scales download progress so that it stays below 100 until the result is reported.
 */
private const val PROGRESS_PERCENTAGE = 0.99
private const val EASING_100 = 100
