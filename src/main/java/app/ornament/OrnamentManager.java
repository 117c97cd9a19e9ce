/*
 * Keeps ornament sets keyed by set type and the currently selected ornament, and forwards gift and
 * pet purchases to the request APIs. Lookups either search every set whose key is below 100, or a
 * single set, where type 1 checks set 2701 first. Set access locks on the manager, while
 * currentOrnament is read and written without locking. Changing the selection clears the old
 * ornament's selected flag when needed and broadcasts message 40300010.
 */
package app.ornament;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.ornament2.OrnamentDisplayInfo;
import app.model8.OrnamentHelper;
import app.model8.StickerItemCache;
import app.model2.PetRank;
import request.MsgBubbleApi;
import request.OrnamentApi;
import request.PetApi;

public class OrnamentManager {
    /**
     * Keys are set types. The synchronized methods and findOrnament all lock on this manager.
     */
    private final SparseArray<OrnamentSet> ornamentSets = new SparseArray<>();
    private Ornament currentOrnament;

    public synchronized void putSet(int type, OrnamentSet ornaments) {
        ornamentSets.put(type, ornaments);
    }

    public synchronized void clearSets() {
        ornamentSets.clear();
    }

    public synchronized OrnamentSet getSet(int type) {
        return ornamentSets.get(type);
    }

    public @NonNull
    synchronized SparseArray<OrnamentSet> getSets() {
        // The array is cloned so a caller iterating the result does not see later puts or clears.
        return ornamentSets.clone();
    }

    /**
     * 展示装扮
     */
    public void showDisplay(int bigType, int subType) {

        // Nothing is applied when the cache has no item for this pair.
        Displayable displayable = StickerItemCache.getItem(bigType, subType);
        if (displayable != null) {
            OrnamentHelper.applyOrnament(displayable);
        }
    }

    /**
     * 计算显示的装饰
     */
    public OrnamentDisplayInfo resolveSpec(int userId, int type, Ornament ornament) {
        OrnamentDisplayInfo spec;
        if (ornament != null) {
            spec = ornament.getSpec();
        } else {
            // With no ornament, a default spec is built: no bubble and animation type 1. Bubble
            // type 8 is used only for user 1 with type 10000, and 7 otherwise; for example, user 1
            // with type 5 gets 7.
            spec = new OrnamentDisplayInfo();
            spec.showBubble = false;
            spec.animationType = 1;
            if (userId == 1 && type == 10000) {
                spec.bubbleType = 8;
            } else {
                spec.bubbleType = 7;
            }
        }
        return spec;
    }

    public Ornament findOrnament(int id) {
        synchronized (this) {
            for (int i = 0; i < ornamentSets.size(); i++) {
                int type = ornamentSets.keyAt(i);
                // Only set types below 100 are searched, so set 2701 is never reached here.
                // SparseArray keys iterate in ascending order, so the lowest-typed set holding the
                // id wins.
                if (type < 100) {
                    Ornament ornament = ornamentSets.get(type).getOrnament(id);
                    if (ornament != null) {
                        return ornament;
                    }
                }
            }
        }
        return null;
    }

    public Ornament findOrnamentInType(int type, int id) {
        // For type 1, a hit in set 2701 takes priority over set 1 itself.
        if (type == 1) {
            OrnamentSet ornamentSet = getSet(2701);
            if (ornamentSet != null) {
                Ornament ornament = ornamentSet.getOrnament(id);
                if (ornament != null) {
                    return ornament;
                }
            }
        }
        if (getSet(type) != null) {
            return getSet(type).getOrnament(id);
        }
        // Null is returned when no set of that type exists.
        return null;
    }

    /**
     * 改变选中的装扮
     */
    public void updateCurrentOrnament(int id, Ornament ornament) {
        if (currentOrnament != null) {
            // The old selection is unflagged when the new ornament is null, has a different kind,
            // or has a different id. Reselecting the same ornament keeps its flag set.
            if (ornament == null || id != currentOrnament.getKind() || ornament.getId() != currentOrnament.getId()) {
                currentOrnament.setSelected(false);
            }
        }
        // 保存结果
        currentOrnament = ornament;
        // 通知装扮状态变更
        if (ornament != null) {
            MessageProxy.sendMessage(40300010, ornament.getId(), ornament.getKind());
        } else {
            // Zeros for both id and kind signal that nothing is selected.
            MessageProxy.sendMessage(40300010, 0, 0);
        }
    }

    /**
     * 送礼物逻辑
     */
    public void send(int id, int accountId, int type, int giftCount, int giftId) {
        // Id 10000 buys a message bubble, with type 1 passed as true. Any other id buys that
        // ornament for the peer.
        if (id == 10000) {
            MsgBubbleApi.buyMsgBubble(accountId, type == 1, giftCount, giftId);
        } else {
            OrnamentApi.buyOrnamentForPeer(accountId, id, type, giftCount, giftId);
        }
    }

    public void sendPacket(int from, int id, int type, int[] accountIds, int count) {
        OrnamentApi.buyOrnamentForPeers(id, from, type, accountIds, count);
    }

    public void sendWithMaster(PetRank rank) {
        // The pet goes to the master account's id and name.
        PetApi.givePet(rank.getLevel(), MasterManager.getMasterId(), MasterManager.getMasterName(), rank.getNickname());
    }

    public void sendWithSender(PetRank rank,int  anchorId, String anchorNickName) {
        PetApi.givePet(rank.getLevel(), anchorId, anchorNickName, rank.getNickname());
    }

    /**
     * 获取当前装扮
     */
    public Ornament getCurrentOrnament() {
        return currentOrnament;
    }

    public void setCurrentOrnament(Ornament currentOrnament) {
        // Unlike updateCurrentOrnament, this neither clears the previous selection's flag nor
        // sends message 40300010.
        this.currentOrnament = currentOrnament;
    }
}
