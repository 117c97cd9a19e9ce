/*
 * Keeps an in-memory map of conversation drafts and mirrors each change to the DraftBoxTable in
 * the main database. Map keys are two ids joined by an underscore. loadDrafts fills the map from
 * the current master user's rows. saveDraft creates, updates or deletes one draft and writes the
 * same change to the table. deleteDraft removes a draft by a key built from the conversation's
 * sort index, then deletes the row on the IO dispatcher. A single lazily created instance is
 * shared through the companion object.
 */
package app.draft

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.Dispatchers
import android.text.TextUtils
import app.chat.message.MessageTextHelper
import app.coroutine2.launchSafely
import app.conversation.Conversation
import app.database.MainDatabase
import app.db2.DraftBoxTable
import app.message.data.DisplayInfo
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.db.DatabaseManager
import java.util.concurrent.ConcurrentHashMap

class DraftCache private constructor() {
    private val drafts = ConcurrentHashMap<String, DisplayInfo>()
    @Volatile
    private var loading = false

    private fun cacheDraft(draftBoxData: DisplayInfo) {
        // The key is height then density, the same order as findDraft's cid then uid, so height
        // holds the conversation id and density the user id.
        drafts["${draftBoxData.height}_${draftBoxData.density}"] = draftBoxData
    }

    private fun findDraft(uid: Int, cid: Int): DisplayInfo? {
        return drafts["${cid}_${uid}"]
    }

    private fun removeDraft(draftBoxData: DisplayInfo) {
        drafts.remove("${draftBoxData.height}_${draftBoxData.density}")
    }

    private fun replaceDrafts(list: List<DisplayInfo>) {
        // Clearing first drops cached drafts that are absent from the loaded list.
        drafts.clear()
        for (draft in list) {
            cacheDraft(draft)
        }
    }

    /**
     * 删除会话的草稿
     * SortIndex key
     */
    fun deleteDraft(conversation: Conversation) {
        var key = conversation.sortIndex.toString()
        // For sortIndex 42, type 5 gives "42_3", a type MessageTextHelper supports gives "42_1",
        // and any other type gives "42".
        key = if (conversation.type == 5) {
            "${key}_3"
        } else if (MessageTextHelper.isSupportedType(conversation.type)) {
            "${key}_1"
        } else {
            key
        }
        // Only a key already in the cache leads to a database delete.
        if (drafts.containsKey(key)) {
            val removeData = drafts.remove(key)
            // The map entry is already gone, so the cache shows the deletion before the row delete
            // on IO finishes.
            launchSafely(MainScope(), Dispatchers.IO) {
                val dataTable: DraftBoxTable? = DatabaseManager.getDataTable(MainDatabase::class.java, DraftBoxTable::class.java)
                dataTable?.deleteDraft(removeData)
            }
        }
    }

    /**
     * 加载草稿到缓存
     */
    @Synchronized
    fun loadDrafts() {
        if (loading) return
        loading = true
        val dataTable: DraftBoxTable? = DatabaseManager.getDataTable(MainDatabase::class.java, DraftBoxTable::class.java)
        val list = dataTable?.getDraftsByUser(MasterManager.getMasterId())
        // A null list, from a missing table or no result, leaves the cached drafts untouched.
        list?.let {
            replaceDrafts(it)
        }
        loading = false
    }

    @Synchronized
    fun saveDraft(uid: Int, cid: Int, msg: String, extMsg: String?) {
        // Non-positive conversation ids are ignored, so nothing is cached or stored for them.
        if (cid <= 0) return
        val dao: DraftBoxTable? = DatabaseManager.getDataTable(MainDatabase::class.java, DraftBoxTable::class.java)
        var draft = findDraft(uid, cid)
        // A message that is empty or made only of characters up to ' ' clears the draft: an
        // existing one is deleted from the table and the map, and with none nothing happens.
        if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(msg.trim { it <= ' ' })) {
            draft?.let {
                //之前有草稿，删除
                dao?.deleteDraft(it)
                removeDraft(it)
            }
        } else {
            val time = System.currentTimeMillis()
            if (draft == null) {
                //之前没有草稿，增加
                draft = DisplayInfo(MasterManager.getMasterId(), cid, uid, msg, time)
                draft.label = extMsg
                cacheDraft(draft)
            } else {
                //之前有草稿，更新
                val changed = draft.model != msg
                draft.model = msg
                if (changed) {
                    //有改变更新时间
                    draft.timestamp = time
                }
                draft.label = extMsg
            }
            // New and updated drafts are both written through this call, after the cache already
            // holds them.
            dao?.saveDraft(draft)
        }
    }

    fun saveDraftBox(draftBoxData: DisplayInfo) {
        // density is passed as uid and height as cid, the order the cache key expects.
        saveDraft(draftBoxData.density, draftBoxData.height, draftBoxData.model, draftBoxData.label)
    }

    /**
     * Returns the live concurrent map behind a read-only type, so later cache changes show through
     * it.
     */
    val draftMap: Map<String, DisplayInfo>
        get() = drafts

    companion object {
        val instance by lazy { DraftCache() }
    }
}
