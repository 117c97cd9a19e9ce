/*
 * Keeps the current user's family in memory as LiveData and refreshes it from server replies. When
 * the object is first accessed, the init block reads a stored Family for the master id on a
 * coroutine and posts it, or asks the server for the user's family when no row is stored.
 * handleMessage takes two reply codes. Code 40780009 stores the user's simple family record and
 * then requests that family's details. Code 40780008 accepts a detailed Family only when its id
 * matches that simple record, then posts it and writes it to the family table. queryPatriarchCard
 * and getRoleOfMember read the role list of whatever Family is held at the time they are called.
 */
package app.family.response

import android.os.Message
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.database.MainDatabase
import app.db2.FamilyTable
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.base.model.UserHonor
import cn.velmeria.common.torvedor.db.DatabaseManager
import common.ui.UserDisplayHelper
import family.model.Extras
import family.model.Family
import family.model.FamilyRole
import family.model.FamilySimple
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import request.FamilyRequests

object MasterFamilyRepo {
    /**
     * Holds the simple record from reply 40780009; its familyID decides which detailed replies are
     * accepted and what refresh requests.
     */
    private val simpleFamilyData by lazy { MutableLiveData<FamilySimple>() }
    private val familyData by lazy { MutableLiveData<Family>() }

    /**
     * Runs once, on first access; the database read happens on a background coroutine, so
     * familyData can still be empty right after the object is created.
     */
    init {
        val masterId = MasterManager.getMasterId()
        GlobalScope.launch {
            val dao = DatabaseManager.getDataTable(MainDatabase::class.java, FamilyTable::class.java)
            val family = dao?.queryByMasterId(masterId)
            if (family == null) {
                loadMasterFamily()
            } else {
                familyData.postValue(family)
            }
        }
    }
    val familyLiveData: LiveData<Family>
        get() = familyData
    /**
     * 查询族长的用户资料
     */
    fun queryPatriarchCard(invoke: (UserCard?, UserHonor?) -> Unit) {
        // Reads familyData.value directly, so a value posted with postValue but not yet delivered
        // is not seen here, and the callback is not called.
        if (familyData.value == null) {
            return
        }
        // Only the first role entry marked Patriarch is used, and a memberID of 0 or less means no
        // lookup and no callback.
        familyData.value!!.roleList?.firstOrNull { it.role == FamilyRole.Patriarch.field }?.apply {
            if (memberID > 0) {
                UserDisplayHelper.queryUserInfo(memberID, { card, honor ->
                    invoke(card, honor)
                }, 2)
            }
        }
    }

    /**
     * 会员权限
     */
    fun getRoleOfMember(memberId: Int): Int {
        // No loaded family or no matching entry both give FamilyRole.None.field; for example,
        // memberId 7 with no entry for 7 returns None.
        if (familyData.value == null) {
            return FamilyRole.None.field
        }
        familyData.value!!.roleList?.forEach {
            if (it.memberID == memberId) {
                return it.role
            }
        }
        return FamilyRole.None.field
    }

    /**
     * 处理家族相关的服务器回包
     */
    fun handleMessage(msg: Message?): Boolean {
        // A null message is ignored, and every path returns true, so the message is always
        // reported as handled.
        msg?.apply {
            when (what) {
                40780008 -> {
                    val extra = obj as? Extras<*>
                    if (extra != null && extra.ppcpResultCode == 0) {
                        if ((extra.data as Family?)?.familyID == 0) return true
                        // Detailed data is kept only for the family named by the stored simple
                        // record, so reply 40780009 must already have set simpleFamilyData.
                        if ((extra.data as Family?)?.familyID == simpleFamilyData.value?.familyID) {
                            val data = extra.data as Family?
                            val masterId = MasterManager.getMasterId()
                            if (familyData.value != null) {
                                // When a family is already held and simpleDiff on it returns
                                // false, the reply is dropped, so neither the LiveData nor the
                                // table is written.
                                if (familyData.value?.simpleDiff(data) == false) {
                                    return true
                                }
                            }
                            familyData.postValue(data)
                            // The row is written on a background coroutine, keyed by the master id
                            // that was read before the launch.
                            GlobalScope.launch {
                                DatabaseManager.getDataTable(MainDatabase::class.java, FamilyTable::class.java)
                                    ?.insertFamily(masterId, data!!)
                            }
                        }
                    }
                }
                40780009 -> {
                    val extra = obj as? Extras<*>
                    if (extra != null && extra.ppcpResultCode == 0) {
                        // Simple records for any user other than the master are ignored.
                        if ((extra.data as FamilySimple?)?.peerID != MasterManager.getMasterId()) return true
                        // A familyID of 0 clears the simple record, and no detail request follows.
                        if ((extra.data!! as FamilySimple).familyID == 0) {
                            simpleFamilyData.postValue(null)
                            return true
                        }
                        simpleFamilyData.postValue(extra.data as FamilySimple?)
                        // Each accepted simple record triggers a detail request for that family
                        // id.
                        loadFamilySimple((extra.data as FamilySimple?)?.familyID ?: 0)
                    }
                }
            }
        }
        return true
    }

    /**
     * 请求当前用户的家族信息
     */
    fun loadMasterFamily() {
        val masterId = MasterManager.getMasterId()
        // An id of 0 or less sends no request.
        if (masterId > 0) {
            FamilyRequests.getUserFamilyInfo(masterId)
        }
    }

    /**
     * When a simple record is held, only that family's details are requested again; otherwise the
     * user's family lookup starts over.
     */
    fun refresh() {
        simpleFamilyData.value?.apply {
            loadFamilySimple(familyID)
        } ?: loadMasterFamily()
    }

    /**
     * 请求指定家族的详细信息
     */
    fun loadFamilySimple(familyId: Int) {
        // An id of 0 or less is ignored, which covers the 0 that handleMessage passes when the
        // record has no family id.
        if (familyId > 0) {
            FamilyRequests.getFamilyDetailInfo(familyId)
        }
    }
}
