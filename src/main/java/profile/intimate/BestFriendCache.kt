/*
 * Keeps the current user's best-friend and limit-relation lists in memory and answers lookups by
 * peer id. Each lookup is a linear scan that returns the first match, or collects every match.
 * refreshMasterRelations asks the server for both lists for the master id. The lists change only
 * when BestFriendResultHandler assigns a successful result whose queryID is the master id.
 */
package profile.intimate

import app.intimate.IntimateFriendManager
import cn.velmeria.common.torvedor.base.manager.MasterManager
import profile.model.BestFriendModel
import profile.model.LimitRelationModel
import request.BestFriendRequests

object BestFriendCache {
    /**
     * The handler assigns a new list here rather than changing this one, so a caller holding an
     * old reference will not see later refreshes.
     */
    var bestFriends = ArrayList<BestFriendModel>()
    var limitRelations = ArrayList<LimitRelationModel>()

    @JvmStatic
    fun getBestFriendByPeer(peerId: Int): BestFriendModel? {
        for (friend in bestFriends) {
            // Only entries in state 0 or 1 count, and the first match wins. A peer whose only
            // entry is in another state gives null.
            if (friend.peerID == peerId && (friend.state == 0 || friend.state == 1)) {
                return friend
            }
        }
        return null
    }

    @JvmStatic
    fun getActiveBestFriend(peerId: Int): BestFriendModel? {
        for (friend in bestFriends) {
            // Needs state 0 and a level above 1 from IntimateFriendManager. A state-0 friend whose
            // currentExp maps to level 1 still gives null.
            if (friend.peerID == peerId && friend.state == 0 &&
                IntimateFriendManager.getLevelForExp(friend.currentExp) > 1) {
                return friend
            }
        }
        return null
    }

    @JvmStatic
    fun getLimitRelationByPeer(peerId: Int): LimitRelationModel? {
        for (relation in limitRelations) {
            // Relations with a duration of zero or less are skipped.
            if (relation.peerID == peerId && relation.duration > 0) {
                return relation
            }
        }
        return null
    }

    @JvmStatic
    fun getActiveLimitRelations(peerId: Int): List<LimitRelationModel> {
        // A new list is built on each call, and it is empty when nothing matches.
        val results = ArrayList<LimitRelationModel>()
        for (relation in limitRelations) {
            if (relation.peerID == peerId && relation.duration > 0) {
                results.add(relation)
            }
        }
        return results
    }

    @JvmStatic
    fun findBestFriendByPeer(peerId: Int): BestFriendModel? {
        for (friend in bestFriends) {
            // Unlike getBestFriendByPeer, this ignores state and returns any entry for the peer.
            if (friend.peerID == peerId) {
                return friend
            }
        }
        return null
    }

    @JvmStatic
    fun refreshMasterRelations() {
        // Both requests only start here. The cache changes later, when the handler receives
        // successful results for the master id.
        BestFriendRequests.getBestFriend(MasterManager.getMasterId())
        BestFriendRequests.getUserLimitRelation(MasterManager.getMasterId())
    }
}
