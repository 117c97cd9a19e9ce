/*
 * Runs a user report: it compresses the picked images into the accuse directory and uploads each
 * one concurrently. It then looks up the reported user's card and honor data and submits a
 * text-and-picture report that carries the uploaded file names and recent chat messages. The
 * outcome is posted to one shared LiveData, which callers read through getResultLiveData: -1 for a
 * local failure, otherwise the report call's code. compressPics throws when it runs on the UI
 * thread, so the scope given to accuse must run its block off that thread. Helpers also produce
 * crop thumbnails and pick recent received messages for the report screen.
 */
package accuse

import accuse2.ImgAccuseContent
import accuse2.MsgAccuseContent
import accuse2.TextPicAccuseContent

import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData

import app.api.HttpBuilder
import app.api.HttpResult
import app.api.ReportApi

import app.message2.ChatCacheManager

import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.base.model.UserHonor
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.utils.ImageUtil

import common.ui.UserDisplayHelper

import compress.ImageCompressor

import app.config.Event
import app.config.ServerConfig

import app.context.AppContext

import app.coroutine2.launchSafely

import app.focus.FriendManager

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

import app.log.Log2

import app.message.data.AttachmentData
import app.message.data.Message2
import app.message.data.TextData
import app.message.data.VideoAttachmentMessage

import app.common.FilePaths

import api.sync.syncCallback
import api.sync.syncUpload

/**
 * 举报工具类
 */
object AccuseManager {

    /**
     * All callers share this one stream. A report that returns 0 also deletes the compressed and
     * cropped files, while a null result is posted as -1.
     */
    private val resultLiveData = MutableLiveData<Event<Int>>()

    /**
     * 举报
     * @param coroutineScope 协程上下文对象
     * @param reportedId 被举报人ID
     * @param proof 举报证据
     * @param sourPaths 大图路径集合
     * @param cropPaths 小图路径集合
     */
    fun accuse(coroutineScope: CoroutineScope, reportedId: Int, proof: String, sourPaths: List<String>, cropPaths: List<String>) {
        // The steps run in order and stop at the first failure. An early stop posts -1 and leaves
        // any compressed files on disk, because cleanup happens only after a report that returns
        // 0.
        coroutineScope.launchSafely {
            logInfo("start accuse!")
            //1，压缩原图
            val compressPicPaths = compressPics(sourPaths)
            // An empty result means compression threw, since compressPics then clears its list. An
            // empty sourPaths also ends here with -1.
            if (compressPicPaths.isEmpty()) {
                resultLiveData.postValue(Event(-1))
                return@launchSafely
            }

            //2，判断所有压缩后的图片是否存在
            val compressFiles = mutableListOf<File>()
            compressPicPaths.forEach { filePath ->
                compressFiles.add(File(filePath))
            }
            // The compressor may finish without writing an output file, so every path is checked
            // before anything is uploaded.
            if (!allFilesExist(compressFiles)) {
                logInfo("has file not exists")
                resultLiveData.postValue(Event(-1))
                return@launchSafely
            }

            //3，上传压缩后的图片
            val uploadResults = uploadImgFile(this, compressFiles, reportedId)
            // An empty list means at least one upload gave no result at all.
            if (uploadResults.isEmpty()) {
                logInfo("has file upload exception!")
                resultLiveData.postValue(Event(-1))
                return@launchSafely
            }
            // The first value of each pair is the server code, and one nonzero code fails the
            // whole report. For example, codes [0, 0, 3] post -1.
            if (uploadResults.any { it.first != 0 }) {
                logInfo("has file upload fail!")
                resultLiveData.postValue(Event(-1))
                return@launchSafely
            }

            //4，举报
            val uploadFileNames = uploadResults.map { it.second }
            val ret: Int? = accuseTextPic(uploadFileNames, reportedId, proof)
            if (ret == 0) {
                //删除压缩图
                for (file in compressFiles) {
                    if (file.exists()) {
                        file.delete()
                    }
                }
                //删除裁剪图
                deleteFiles(cropPaths)
            }
            resultLiveData.postValue(Event(ret ?: -1))
        }
    }

    /**
     * 异步删除文件
     */
    fun deleteFilesAsync(paths: List<String>) {
        // Deletion runs fire-and-forget on a new thread. The result of delete is ignored, so a
        // file that cannot be removed is skipped silently.
        Dispatcher.runOnNewThread {
            paths.forEach {
                val file = File(it)
                if (file.exists()) {
                    file.delete()
                }
            }
        }
    }

    @WorkerThread
    private fun compressPics(paths: List<String>): List<String> {
        if (Dispatcher.isOnUiThread()) {
            throw IllegalStateException("compressPics function need call in work thread!")
        }
        val filePaths = mutableListOf<String>()
        try {
            val context = AppContext.getAppContext()
            paths.forEachIndexed { index, path ->
                val tmpFileName = "${index}_image_${System.currentTimeMillis()}"
                val imageFilepath = getCropFilePath(tmpFileName)
                filePaths.add(imageFilepath)
                ImageCompressor.with(context).load(path).saveTo(imageFilepath).compress()
            }
        } catch (e: Exception) {
            logInfo("[compressPics] error = ${e.message}")
            // Any failure discards every path so the caller treats the batch as failed. Files that
            // were already written stay in the accuse directory.
            filePaths.clear()
        }
        return filePaths
    }

    /**
     * Friends get no reportable messages. Everyone else goes through the message-type filter in
     * getAccuseMsgs.
     */
    fun getReportMsgs(userId: Int, msgCount: Int): List<Message2> {
        //好友不返回消息
        if (FriendManager.isFriend(userId))
            return emptyList()

        return getAccuseMsgs(userId, msgCount)
    }

    /**
     * 裁剪(缩略)图片
     */
    @WorkerThread
    fun cropImgs(srcPaths: List<String>, width: Int, height: Int, isCircle: Boolean): List<Pair<String, String>> {
        if (Dispatcher.isOnUiThread()) {
            throw IllegalStateException("cropImg function need call in work thread!")
        }

        val filePaths = mutableListOf<Pair<String, String>>()
        val isSuccessList = mutableListOf<Boolean>()
        // Every image is cropped even after an earlier crop fails, and each result pairs the
        // source path with its crop path.
        srcPaths.forEachIndexed { index, path ->
            val outPath = buildCropPath("$index")
            filePaths.add(Pair(path, outPath))

            val cropResult = ImageUtil.cropImage(path, outPath, width, height, isCircle)
            isSuccessList.add(cropResult)
        }

        // The result is all or nothing. For example, three crops with one failure return an empty
        // list, and the crops that were written are not deleted.
        return if (isSuccessList.any { !it }) {
            emptyList()
        } else {
            filePaths
        }
    }

    private suspend fun uploadImgFile(coroutineScope: CoroutineScope, filePaths: List<File>, reportedId: Int): List<Pair<Int, String>> {
        // Each file gets its own async job, so the uploads run concurrently. They are awaited in
        // input order, so the results line up with filePaths.
        val callbacks = mutableListOf<Deferred<Pair<Int, String>?>>()
        val uploadPath = getReportUploadDir()
        filePaths.forEach { filePath ->
            val deferred = coroutineScope.async {
                // Every file carries the same JSON body, holding the master's id and the reported
                // id.
                val reportJson = buildReportJson(MasterManager.getMasterId(), reportedId)
                syncUpload(uploadPath, "multipart/form-data", filePath, reportJson, { e ->
                    //上传失败
                    logInfo("upload file fail! file path = ${filePath.absolutePath}, error = ${e?.message}")
                }, { json, _ ->
                    if (json != null) {
                        // A response without a code counts as -1, and file_name becomes the name
                        // that is later sent in the report's image list.
                        val code = json.optInt("code", -1)
                        val fileName = json.optString("file_name")
                        if (code == 0) {
                            //上传成功
                            logInfo("upload file success! file name = $fileName")
                        } else {
                            logInfo("upload file fail! error code = $code")
                        }
                        Pair(code, fileName)
                    } else {
                        // A missing JSON body becomes code -1, which makes the check in accuse
                        // fail the report.
                        Pair(-1, "")
                    }
                }, null)
            }
            callbacks.add(deferred)
        }

        val list = mutableListOf<Pair<Int, String>>()
        callbacks.forEach {
            // A null from any job returns an empty list from the whole function at once, and the
            // remaining awaits are skipped.
            list.add(it.await() ?: return emptyList())
        }
        return list
    }

    /**
     * 获取最近收到的可举报消息
     */
    private fun getAccuseMsgs(userId: Int, msgCount: Int): List<Message2> {
        val accuseMsgs = mutableListOf<Message2>()
        val msgList = ChatCacheManager.getMessages(userId)
        if (msgList.isNullOrEmpty()) {
            return accuseMsgs
        }

        // The list is reversed before counting, so msgCount bounds positions measured from the
        // other end of the cached list.
        msgList.reverse()

        // 只在前 msgCount 条消息中查找收到的指定类型消息
        msgList.forEachIndexed { index, msg ->
            if (msg.ioType == 1
                && (msg.mediaType == 0
                        || msg.mediaType == 3
                        || msg.mediaType == 2
                        || msg.mediaType == 1
                        || msg.mediaType == 6
                        || msg.mediaType == 27
                        || msg.mediaType == 31)) {
                // index counts every message, not just the ones that qualify. For example, with
                // msgCount 5 and qualifying messages at reversed positions 1, 3 and 7, only the
                // first two are returned.
                if (index >= msgCount) {
                    return accuseMsgs
                }
                accuseMsgs.add(msg)
            }
        }

        return accuseMsgs
    }

    /**
     * 获取最近的聊天记录
     */
    private fun getRecentChatMsgs(userId: Int, msgCount: Int = 5): List<Message2> {
        val msg = mutableListOf<Message2>()

        // By default five messages of history are loaded. They are returned reversed and without
        // any type filter.
        val msgList = ChatCacheManager.loadHistory(userId, msgCount)
        if (msgList.isNullOrEmpty()) {
            return msg
        }

        msgList.reverse()

        return msgList
    }

    /**
     * If the user lookup fails, reportData stays null and is still handed to reportUserMoreInfo.
     */
    private suspend fun accuseTextPic(picPaths: List<String>, reportedId: Int, proof: String): Int? {
        //1，获取被举报人信息
        val userInfo = syncCallback<Pair<UserCard, UserHonor>> {
            UserDisplayHelper.queryUserInfoDefault(reportedId) { userCard, userHonor ->
                if (userCard != null && userHonor != null) {
                    val result = HttpResult<Pair<UserCard, UserHonor>>(true)
                    // syncCallback hands on the result's object.
                    result.obj = Pair(userCard, userHonor)
                    it.onCompleted(result)
                } else {
                    it.onCompleted(HttpResult(false))
                }
            }
        }

        //2，构建举报信息对象
        var reportData: TextPicAccuseContent? = null
        userInfo?.let {
            val userCard = it.first
            val honor = it.second

            reportData = TextPicAccuseContent().apply {
                this.reportedId = reportedId
                gender = honor.gender
                grade = honor.onlineMinutes
                // 1 marks a friend and 2 marks anyone else.
                relation = if (FriendManager.isFriend(reportedId)) 1 else 2
                reportedName = userCard.userName ?: ""
                wealth = honor.wealth
                // When the master is not a normal account, a fixed placeholder name is sent.
                userName = if (MasterManager.isNormal()) MasterManager.getMasterName() else "GuestName"
                userId = MasterManager.getMasterId()
                userFrom = 0
                // The attached chat comes from getRecentChatMsgs, not from the filtered list that
                // getReportMsgs returns.
                msgList = toReportItems(getRecentChatMsgs(reportedId))
                this.proof = proof
                imgList = toPicList(picPaths)
            }
        }

        //3，举报
        return syncCallback<Int> {
            // The Int from this call becomes ret in accuse, where 0 triggers file cleanup.
            ReportApi.reportUserMoreInfo(reportData, it)
        }
    }

    private fun allFilesExist(files: List<File>): Boolean {
        return files.all { it.exists() }
    }

    private fun deleteFiles(paths: List<String>) {
        paths.forEach {
            val file = File(it)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    private fun buildCropPath(prefixName: String): String {
        return getCropFilePath("${prefixName}_crop_${System.currentTimeMillis()}")
    }

    /**
     * 获取图片保存路径
     */
    private fun getCropFilePath(fileName: String): String {
        // Compressed images and crops share this directory and differ only by file name.
        return FilePaths.getAccuseDirPath() + "/" + fileName
    }

    private fun buildReportJson(userId: Int, reportedId: Int): String {
        // Only the two id parameters are used. They are serialized to a JSON string that goes
        // along with each multipart upload.
        val httpBuilder = HttpBuilder("")
        httpBuilder.putParam("user_id", userId)
        httpBuilder.putParam("reported_id", reportedId)
        return httpBuilder.toJson().toString()
    }

    private fun getReportUploadDir(): String {
        return ServerConfig.getBaseDir() + "/report_user_upload"
    }

    fun getResultLiveData(): MutableLiveData<Event<Int>> {
        return resultLiveData
    }

    private fun toReportItems(list: List<Message2>): List<MsgAccuseContent> {
        val items = mutableListOf<MsgAccuseContent>()
        list.forEach { msg ->
            var content = ""
            // content stays empty when the message has no text.
            if (msg.hasData(TextData::class.java)) {
                val textData = msg.findData(TextData::class.java)
                content = textData.text
            }

            var links = ""
            var attachmentType = 0
            if (msg.hasData(AttachmentData::class.java)) {
                val attachment = msg.findData(AttachmentData::class.java)

                // Videos use the watermark picture and fileName2, while other attachments use
                // wpPath and fileName. Both are joined with '#'.
                if (attachment is VideoAttachmentMessage) {
                    links = "${attachment.waterPic}#${attachment.fileName2}"
                } else {
                    links = "${attachment.wpPath}#${attachment.fileName}"
                }
                attachmentType = attachment.attachmentType
            }

            // Each message yields exactly one item, in the same order as the input list.
            items.add(MsgAccuseContent(links, attachmentType, content, msg.smsId))
        }
        return items
    }

    private fun toPicList(urlList: List<String>): List<ImgAccuseContent> {
        val ret = mutableListOf<ImgAccuseContent>()
        urlList.forEach {
            ret.add(ImgAccuseContent(it))
        }
        return ret
    }

    private fun logInfo(msg: String) {
        // Every message, including success messages, is logged at error level under one tag.
        Log2.error("AccuseManager", msg)
    }
}
