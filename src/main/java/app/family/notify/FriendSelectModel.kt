/*
 * Holds the settings a friend-selection screen is built from, and is Serializable so it can be
 * passed as a single object. Each companion factory fixes its own `from` code and page size. Some
 * factories also load the member limit from config, or set candidates, a selected count,
 * preselected ids, room details or a topic. Equality and hash depend only on `from`, so two models
 * made by the same factory are equal whatever their lists and counts hold.
 */
package app.family.notify

import app.config3.ConfigKey
import invite.InviteIdHelper
import app.topic2.TopicDetailInfo
import java.io.Serializable

/**
 * 选择好友页面依赖模型
 */
class FriendSelectModel(val from: Int) : Serializable {
    var topic: TopicModel? = null
    var roomInfo: RoomModel? = null

    var pageSize = 0
    /**
     * Stays 200 for createMinimal, createForRoom and createForTopic; createWithCandidates and
     * createWithSelected replace it with the configured value, also falling back to 200.
     */
    var memberLimit = 200
    var selectedCount = 0
    var selectedList: ArrayList<Int> = ArrayList()
    var candidates: ArrayList<Int> = ArrayList()

    companion object {
        @JvmStatic
        fun createWithCandidates(candidates: ArrayList<Int>?): FriendSelectModel {
            val model = FriendSelectModel(2)
            model.pageSize = 40
            model.memberLimit =
                ConfigKey.getIntValue(ConfigKey.GROUP_MEMBER_LIMIT_NUMBER, 200)
            // A null argument becomes a new empty list, so the field is never null; a non-null
            // list is stored by reference, so later edits by the caller show up in the model.
            if (candidates == null) {
                model.candidates = ArrayList()
            } else {
                model.candidates = candidates
            }
            return model
        }

        fun createWithSelected(selectedCount: Int): FriendSelectModel {
            val model = FriendSelectModel(3)
            model.pageSize = 40
            model.memberLimit =
                ConfigKey.getIntValue(ConfigKey.GROUP_MEMBER_LIMIT_NUMBER, 200)
            model.selectedCount = selectedCount
            return model
        }

        fun createMinimal(): FriendSelectModel {
            val model = FriendSelectModel(5)
            // Page size 1 here, against 40 and 20 in the other factories.
            model.pageSize = 1
            return model
        }

        @JvmStatic
        fun createForRoom(
            limitType: Int,
            roomId: Int,
            pcmsAddr: Long,
            pcmsPort: Int
        ): FriendSelectModel {
            val model = FriendSelectModel(1)
            model.roomInfo = RoomModel(limitType, roomId, pcmsAddr, pcmsPort)
            model.pageSize = 20
            // Wrapping in a new ArrayList takes the ids present at creation time, so later edits
            // to this list do not change the collection the helper returned.
            model.selectedList = ArrayList(InviteIdHelper.getSelectedIds())
            return model
        }

        fun createForTopic(topic: TopicDetailInfo): FriendSelectModel {
            val model = FriendSelectModel(4)
            model.pageSize = 20
            model.topic = TopicModel(topic)
            return model
        }
    }

    data class TopicModel(
        val topic: TopicDetailInfo,
    ) : Serializable

    data class RoomModel(
        val limitType: Int,
        val roomId: Int,
        val pcmsAddr: Long,
        val pcmsPort: Int,
    ) : Serializable

    /**
     * Only `from` is compared, so two createForTopic models with different topics are equal;
     * hashCode returns `from` to stay consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FriendSelectModel) return false
        if (from != other.from) return false
        return true
    }

    override fun hashCode(): Int {
        return from
    }

    override fun toString(): String {
        return "FriendSelectModel(mFrom=$from)"
    }
}
