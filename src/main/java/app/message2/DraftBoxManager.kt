/*
 * Keeps an in-memory map of the current user's drafts, filled from the database table by
 * loadDraftBoxData and keyed by a "<first>_<second>" string built from two numeric fields of each
 * DisplayInfo. The pending-task list is merged with this map: drafts with no matching task become
 * synthetic MessagePendingItem or OfficialPendingItem entries, and deleting a task's draft removes
 * it from both the map and the database. Draft text and refer spans are restored into an EditText
 * off the main thread. Callers should load the map before querying it, because lookups only read
 * the cache.
 */
package app.message2

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.widget.EditText
import androidx.annotation.NonNull
import app.chat.text.MessagePendingItem
import app.chat.text.OfficialPendingItem
import app.chat.text.PrioritizedTask
import app.chatroom.ReferHelper
import app.coroutine2.launchSafely
import app.context.AppContext
import app.conversation.Conversation
import app.database.MainDatabase
import app.db2.DraftBoxTable
import app.log.Log2
import app.message.data.DisplayInfo
import app.message.data.Message2
import app.model.TextRange
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.db.DatabaseManager
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * 草稿箱管理类
 * Main Work : 1.加载草稿箱数据  2.草稿箱Cache管理  3.发送草稿箱转换数据(附带性)
 */
object DraftBoxManager {
    //草稿箱数据缓存（会话id_类型 -> 草稿内容）
    private val draftCache = ConcurrentHashMap<String, DisplayInfo>()
    /**
     * Set for the length of one load so that an overlapping call returns false instead of loading
     * twice.
     */
    private var isSyncing = false

    /**
     * 清空草稿箱数据缓存
     */
    @JvmStatic
    fun clearCache() {
        Log2.debug("DraftBoxManager clearCache")
        draftCache.clear()
    }

    /**
     * 加载草稿箱消息
     * @return true 草稿箱加载成功
     */
    @JvmStatic
    @Synchronized
    fun loadDraftBoxData(): Boolean {
        // A call made while a load is still marked as running reports false and leaves the cache
        // untouched.
        if (isSyncing) {
            return false
        }
        isSyncing = true
        val dataTable =
            DatabaseManager.getDataTable(
                MainDatabase::class.java,
                DraftBoxTable::class.java,
            )
        //获取自己草稿箱列表
        val models = dataTable?.getDraftsByUser(MasterManager.getMasterId())
        // Loaded entries are merged into the existing cache, overwriting equal keys. The method
        // still returns true when the table or the list is null.
        models?.let { cacheDraftBoxList(it) }

        isSyncing = false
        return true
    }

    private fun cacheDraftBoxList(list: List<DisplayInfo>) {
        for (model in list) {
            // The cache key is "<height>_<density>". For example, height 42 and density 1 give
            // "42_1".
            val identify = "${model.height}_${model.density}"
            draftCache[identify] = model
        }
    }

    private fun getDraftData(
        height: Int,
        version: Int,
    ): DisplayInfo? {
        // The key is built as "<version>_<height>", so the first argument becomes the second part
        // of the key.
        val identify = "${version}_$height"
        return draftCache[identify]
    }

    @JvmStatic
    fun getDraftDataFor(
        msgSeq: Int,
        conv: Message2?,
    ): DisplayInfo? {
        if (conv == null) return null
        // Passes msgSeq as height and conv.userId as version, so userId 42 with msgSeq 1 looks up
        // "42_1".
        return getDraftData(msgSeq, conv.userId)
    }

    @JvmStatic
    @NonNull
    @Synchronized
    fun processPendingEventWhenDraft(list: MutableList<PrioritizedTask>?): MutableList<PrioritizedTask>? {
        Log2.error("DraftBoxManager processPendingEventWhenDraft")
        // With no drafts the input is returned as is, which may be null. Otherwise a null input is
        // replaced by a new list.
        if (isDraftBoxEmpty()) {
            return list
        }
        val tmpList = list ?: mutableListOf()
        val removeList = ArrayList<PrioritizedTask>()
        val identifies = ArrayList<String>()
        for (event in tmpList) {
            // Each task's identifier follows the cache key format: taskType plus "_3" for official
            // items, "_1" for message items, and the bare taskType for anything else.
            val prefix = event.taskType.toString()
            val identify =
                if (event is OfficialPendingItem) {
                    String.format("%s_3", prefix)
                } else if (event is MessagePendingItem) {
                    String.format("%s_1", prefix)
                } else {
                    prefix
                }
            identifies.add(identify)
        }

        for ((key, value) in draftCache) {
            //只有不包含Key的情况下才进行重组事件
            if (!identifies.contains(key)) {
                // Only drafts with no matching task are turned into events, so a conversation
                // never gets a second entry. Drafts that createEvent rejects are skipped.
                val event = createEvent(value)
                if (event != null) removeList.add(event)
            }
        }
        tmpList.addAll(removeList)
        // Sorting uses PrioritizedTask's natural order, so the appended draft events take their
        // place among the existing tasks.
        tmpList.sort()
        return tmpList
    }

    @JvmStatic
    fun isDraftBoxEmpty(): Boolean {
        Log2.error("DraftBoxManager isDraftBoxEmpty:" + draftCache.isEmpty())
        return draftCache.isEmpty()
    }

    @JvmStatic
    fun initEditDraftBoxData(
        txtInput: EditText?,
        conversion: Conversation?,
    ): Boolean {
        // Returns false when the conversation, its draft, or the input view is missing, and true
        // only when a restore was started.
        conversion ?: return false
        // The coroutine holds only a weak reference, so if the view is gone by the time the text
        // is ready, the text is silently dropped.
        val assetsEdit = WeakReference(txtInput)
        val draftModel = conversion.date
        if (draftModel != null) {
            txtInput ?: return false
            GlobalScope.launchSafely(Dispatchers.IO) {
                val content = draftModel.model
                val referList = parseReferList(draftModel.label)
                val referColor = -236169
                val spans =
                    ReferHelper.buildReferText(
                        content,
                        referList,
                        referColor,
                        Color.BLACK,
                    )
                val draftContent: SpannableStringBuilder =
                    if (spans != null) {
                        ParseIOSEmoji.getContainFaceString(
                            AppContext.appContext,
                            spans,
                            ParseIOSEmoji.EmojiType.SMALL,
                        )
                    } else {
                        ParseIOSEmoji.getContainFaceString(
                            AppContext.appContext,
                            content,
                            ParseIOSEmoji.EmojiType.SMALL,
                        )
                    }

                // setText and setSelection run on the main thread, with the cursor placed at the
                // end of the restored text.
                withContext(Dispatchers.Main) {
                    val edit = assetsEdit.get()
                    edit?.setText(draftContent)
                    edit?.setSelection(draftContent.length)
                }
            }
            // The keyboard is shown right away, before the background text restore has finished.
            ActivityHelper.showSoftInput(txtInput.context, txtInput)
            return true
        }
        return false
    }

    //将草稿箱数据转换成待处理事件
    private fun createEvent(displayInfo: DisplayInfo?): PrioritizedTask? {
        displayInfo ?: return null
        // Drafts whose height is zero or negative cannot be mapped to a conversation and yield no
        // event.
        if (displayInfo.height <= 0) return null
        val msg2 =
            Message2().apply {
                this.mediaType = 0
                this.description = displayInfo.model
                // The timestamp is converted from milliseconds to seconds. For example, 150000
                // becomes 150.
                this.leaveTime = displayInfo.timestamp.div(1000).toInt()
                this.userId = displayInfo.height
            }
        var event: PrioritizedTask? = null
        // Only density 1 and 3 produce events. Any other value returns null.
        if (displayInfo.density == 1) {
            event = MessagePendingItem(msg2)
        } else if (displayInfo.density == 3) {
            event = OfficialPendingItem(msg2)
        }
        return event
    }

    private fun notifyDraftBoxChanged() {
        // Sends an empty message with a fixed code through MessageProxy so that listeners can
        // refresh.
        MessageProxy.sendEmptyMessage(40000025)
    }

    @JvmStatic
    fun deleteDraftBoxData(task: PrioritizedTask?) {
        task ?: return
        // Builds the same key format as processPendingEventWhenDraft, so a task removes exactly
        // the draft it was matched against.
        var prefix = task.taskType.toString()
        if (task is OfficialPendingItem) {
            prefix = String.format("%s_3", prefix)
        } else if (task is MessagePendingItem) {
            prefix = String.format("%s_1", prefix)
        }
        if (draftCache.containsKey(prefix)) {
            // The cache entry is removed at once, while the database row is deleted later on an IO
            // coroutine. A repeat call for the same key then does nothing.
            val draftModel = draftCache.remove(prefix)
            GlobalScope.launchSafely(Dispatchers.IO) {
                val dataTable =
                    DatabaseManager.getDataTable(
                        MainDatabase::class.java,
                        DraftBoxTable::class.java,
                    )
                dataTable?.deleteDraft(draftModel)
            }
            notifyDraftBoxChanged()
        }
    }

    @JvmStatic
    fun getLastSendTime(
        msgSeq: Int,
        conversion: Message2?,
    ): Long {
        conversion ?: return 0
        val draft = getDraftDataFor(msgSeq, conversion)
        val time = conversion.leaveTime
        // Returns whichever is later, the draft time or leaveTime, both in seconds. For example,
        // leaveTime 100 and a draft timestamp of 150000 ms return 150.
        draft?.let {
            val draftTime = it.timestamp.div(1000).toInt()
            if (draftTime > time) {
                return draftTime.toLong()
            }
        }
        return time.toLong()
    }

    private fun parseReferList(label: String?): List<TextRange> {
        val list = ArrayList<TextRange>()
        label ?: return list
        try {
            // Expects {"refer":[{"s":..,"e":..,"i":..,"n":..}]}. A missing "refer" array yields an
            // empty list.
            val json = JSONObject(label)
            val jsonArray = json.optJSONArray("refer")
            if (jsonArray != null) {
                val size = jsonArray.length()
                for (i in 0 until size) {
                    val item = jsonArray.getJSONObject(i)
                    item?.let {
                        val s = it.optInt("s")
                        // optInt supplies 0 for absent fields rather than throwing.
                        val e = it.optInt("e")
                        val iMsgSeq = it.optInt("i")
                        val n = it.optString("n")
                        list.add(TextRange(s, e, iMsgSeq, n))
                    }
                }
            }
        } catch (e: JSONException) {
            // Malformed JSON or a non-object element stops parsing, and the ranges read so far are
            // still returned.
            e.printStackTrace()
        }
        return list
    }
}
