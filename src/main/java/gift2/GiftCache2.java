/*
 * Caches gift data per user id in static maps and derives the lists and totals that gift walls,
 * rankings and the backpack display. Received and owned gift lists live in two lock-guarded
 * SparseArrays whose getters create and store an empty list on first access, so callers such as
 * addGift edit the cached list in place. Several views start from the preset id list with zero
 * scores, overlay cached scores, then drop zeros or sort depending on flags. A loader object
 * handles loading the gift catalogue, and a config string of ids marks gifts that are hidden from
 * display.
 */
package gift2;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.utils.DataUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.log.Log2;

import app.settings.SettingsStore;

import app.loader.GiftRankLoader;

import app.gift.ItemRank;
import app.gift.GiftStatInfo;
import app.gift.ItemGroup;
import app.gift.ProductDetail;
import app.gift.ItemBundle;
import app.gift.ProductInfo;
import app.gift.PresetItemIds;

import app.config3.ConfigKey;

import request.GiftRequests;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class GiftCache2 {
    /**
     * The loader that setGiftInfos, refreshGifts, isServiceReady and getGiftInfos delegate to.
     * Each of them checks for null before use because the field is not final.
     */
    private static GiftRankLoader service=new GiftRankLoader();
    /**
     * 榜单主播获取的礼物列表
     */
    private static final SparseArray<List<ItemRank>> receivedGifts = new SparseArray<>();
    private static final SparseArray<List<ItemRank>> ownGifts = new SparseArray<>();
    /**
     * 赠送记录
     */
    private static final SparseArray<List<GiftStatInfo>> giftRecords = new SparseArray<>();

    /**
     * Only sends a request for the current master's gifts. Nothing here stores the response.
     */
    public static void syncMasterGifts() {
        GiftRequests.queryUserGift(MasterManager.getMasterId());
    }

    public static void setGiftInfos(boolean isForceRefresh,List<ItemBundle> api) {
        if (service!=null){
            service.setGiftList(isForceRefresh,api);
        }
    }

    public static void refreshGifts(boolean isForce) {
        if (service!=null){
            service.loadData(true,isForce);
        }
    }

    /**
     * Returns true only while the loader reports that a request is running, and false when the
     * loader is absent.
     */
    public static boolean isServiceReady() {
        return service!=null && service.isRequesting();
    }


    /**
     * A gift that is missing from GiftCache counts as special, as does any level from 1001 to 1005
     * inclusive.
     */
    public static boolean isSpecialGift(int giftId) {
        ProductDetail gift = GiftCache.getGift(giftId);
        if (gift == null) {
            return true;
        }else if (gift.getLevel()>=1001 && gift.getLevel()<=1005){
            return true;
        }else {
            return false;
        }
    }

    public static boolean isGiftSwitchOn() {
        return SettingsStore.isHasNewBackpackGift();
    }

    public static void setGiftSwitch(boolean isOn) {
        SettingsStore.setHasNewBackpackGift(isOn);
    }

    /**
     * Merges by item id. An existing entry gets the new score added to it, otherwise newItem is
     * appended. Either way the change goes straight into the cached list for masterId, and only
     * the map lookup is locked.
     */
    public static void addGift(int masterId, ItemRank newItem) {
        List<ItemRank> gifts = getOwnGifts(masterId);
        for (ItemRank item : gifts) {
            if (item.getItemId() == newItem.getItemId()) {
                int score=item.getScore()+newItem.getScore();
                item.setScore(score);
                return;
            }
        }
        gifts.add(newItem);
    }

    /**
     * The result is how many whole times the package can be sent, which is the smallest quotient
     * of owned score over required score across its entries. For example, a package needing A×2
     * and B×3 with A=7 and B=10 owned gives min(3,3)=3. Any entry that is not owned, or any
     * quotient of 0, returns 0 at once.
     */
    public static int getComboCount(int packageId) {
        ItemGroup itemGroup = GiftCache.getPackage(packageId);
        int maxCount = Integer.MAX_VALUE;
        List<ItemRank> ownGifts = GiftCache2.getOwnGifts(MasterManager.getMasterId());
        for (ItemRank gift : itemGroup.getEntries()) {
            boolean hasGift = false;
            for (ItemRank ownGift : ownGifts) {
                if (gift.getItemId() == ownGift.getItemId()) {
                    hasGift = true;
                    int canSendCount = ownGift.getScore() / gift.getScore();
                    if (canSendCount < maxCount) {
                        maxCount = canSendCount;
                    }
                    break;
                }
            }
            if (!hasGift || maxCount == 0) {
                return 0;
            }
        }
        return maxCount;
    }

    /**
     * 榜单:自己拥有的礼物列表
     * 以预设PresetItemIds.ITEM_IDS列表为基础，填入加载到的礼物数量
     * 获得并保留列表里面有的
     */
    public static List<ItemRank> getOwnedGifts(int masterId,boolean hasGift,boolean ascSort){
        final SparseArray<ItemRank> giftWall = new SparseArray<>();
        // Fresh ItemRank objects are built on each call, so setting their scores below does not
        // touch the cache.
        for (int id : PresetItemIds.ITEM_IDS) {
            giftWall.put(id, new ItemRank(id, 0));
        }
        boolean hasData=false;
        List<ItemRank> gifts=getReceivedGifts(masterId);//上墙数据
        for (ItemRank gift : gifts) {
            final ItemRank giftRank = giftWall.get(gift.getItemId());
            if (giftRank != null) {
                giftRank.setScore(gift.getScore());
                hasData=true;
            }
        }
        boolean dataNotEmpty=getReceivedGifts(masterId)!=null && getReceivedGifts(masterId).size()>0 ;//页面是否有数据
        if (hasGift && dataNotEmpty){
            List<ItemRank> ranks = DataUtils.valueListAtSparseArray(giftWall);
            if (ascSort) {
                // Collections.sort may throw IllegalArgumentException when a comparator breaks its
                // contract. The exception is logged and reported, and the list is returned in
                // whatever order it is left.
                try {
                    Collections.sort(ranks, ItemRank.ASCENDING);
                } catch (IllegalArgumentException igr){
                    Log2.logException(igr,"xiaoyu",true);
                    FirebaseCrashlytics.getInstance().recordException(igr);
                }
            }
            return ranks;
        }else if (hasData){
            List<ItemRank> ranks = DataUtils.valueListAtSparseArray(giftWall);
            if (!hasGift){
                Iterator<ItemRank> iterator = ranks.iterator();
                while (iterator.hasNext()) {
                    ItemRank gift = iterator.next();
                    if (gift.getScore() == 0) {
                        iterator.remove(); // 使用迭代器的remove方法删除当前元素
                    }
                }
            }
            if (ascSort) {
                try {
                    Collections.sort(ranks, ItemRank.ASCENDING);
                } catch (IllegalArgumentException igr){
                    Log2.logException(igr,"xiaoyu",true);
                    FirebaseCrashlytics.getInstance().recordException(igr);
                }
            }
            return ranks;
        }else {
            return new ArrayList<ItemRank>();
        }
    }

    /**
     * 榜单:获取自己拥有礼物总钻数
     */
    public static int getOwnedGiftTotal(int masterId, boolean hasGift,boolean ascSort){
        // Adds up the scores of exactly the list that getOwnedGifts would return for the same
        // flags, so zero-score presets add nothing.
        List<ItemRank> ranks = getOwnedGifts(masterId,hasGift,ascSort);
        int total = 0;
        if (ranks!=null){
            for (ItemRank gift : ranks) {
                total += gift.getScore();
            }
        }
        return total;
    }


    @NonNull
    public static List<GiftStatInfo> getGiftRecords(int userId) {
        synchronized (giftRecords) {
            // When there is no entry, the fallback list is returned without being stored, so
            // adding to it does not change the cache.
            return giftRecords.get(userId, new ArrayList<>());
        }
    }

    public static void setGiftRecords(List<GiftStatInfo> records, int userId) {
        synchronized (giftRecords) {
            giftRecords.put(userId, records);
        }
    }

    public static List<ItemBundle> getGiftInfos() {
        if (service!=null){
            return service.getGiftList();
        }else {
            return new ArrayList<>();
        }
    }



    /**
     * 仓库 排序
     * hasGift为false,将属于被隐藏的礼物筛选到后面
     */
    public static List<ItemRank> getSortedGifts(int masterId, boolean gift,boolean hasGift) {
        List<ItemRank> gifts = new ArrayList<>();
        List<ItemRank> normalGifts=new ArrayList<>();
        List<ItemRank> canSorted = new ArrayList<>();
        String notShownGiftIdList = ConfigKey.getStringValue(ConfigKey.PROFILE_NOT_SHOW_GIFT_ID_LIST, "");
        for (ItemRank gift1 : getOwnGifts(masterId)) {
            ProductInfo gift2 = GiftCache.getGiftInfoCached(gift1.getItemId());
            if (!hasGift && (gift2 != null && gift2.getCount() != 1)) { //不含特殊礼物：默认为含普通礼物
                gifts.add(gift1);
            }else if (hasGift && (gift2!=null && gift2.getCount()!=1 && !isIdListed(notShownGiftIdList, gift2.getItemId()))){
               //此时有未隐藏的普通和特殊礼物
                gifts.add(gift1);
            }
            // This split into hidden and visible groups ignores hasGift. It is used only on the
            // branch where gift is true and hasGift is false.
            if (gift2!=null && gift2.getCount()!=1 && isIdListed(notShownGiftIdList, gift2.getItemId())){
                canSorted.add(gift1);
            }else if (gift2!=null && gift2.getCount()!=1){
                normalGifts.add(gift1);
            }
        }
        if (gift) {
            if (hasGift){
                try {
                    Collections.sort(gifts, ItemRank.DESCENDING);
                } catch (IllegalArgumentException igr) {
                    Log2.logException(igr,"xiaoyu",true);
                    FirebaseCrashlytics.getInstance().recordException(igr);
                }
            }else {
                try {
                    Collections.sort(normalGifts, ItemRank.DESCENDING);
                    Collections.sort(canSorted,ItemRank.DESCENDING);
                } catch (IllegalArgumentException igr){
                    Log2.logException(igr,"xiaoyu",true);
                    FirebaseCrashlytics.getInstance().recordException(igr);
                }
                // Rebuilds the result as the visible group followed by the hidden group, which
                // replaces the order collected in the first loop.
                gifts.clear();
                gifts.addAll(normalGifts);
                gifts.addAll(canSorted);
            }
        }
        return gifts;
    }

    /**
     * 用户的礼物墙上礼物列表
     */
    public static List<ItemRank> getAllGifts(int masterId,boolean gift,boolean hasGift) {
        List<ItemRank> allGifts = new ArrayList<>();
        List<ItemRank> personalGifts = getOwnedGifts(masterId,gift,hasGift);
        List<ItemRank> normalGifts = getNormalGifts(masterId,hasGift);
        allGifts.addAll(personalGifts);
        allGifts.addAll(normalGifts);
        return allGifts;
    }

    /**
     * 我的：礼物墙
     */
    public static List<ItemRank> getNormalGifts(int masterId,boolean hasGift){
        List<ItemRank> normalGifts = new ArrayList<>();
        String notShownGiftIdList = ConfigKey.getStringValue(ConfigKey.PROFILE_NOT_SHOW_GIFT_ID_LIST, "");
        // Keeps received gifts that are neither preset ids nor listed in the hidden-id config
        // string, which is matched id by id.
        for (ItemRank gift : getReceivedGifts(masterId)) {
            boolean isNormal = true;
            for (int id : PresetItemIds.ITEM_IDS) {
                // The hidden-id check runs inside the preset loop, so if there are no preset ids
                // the loop body never runs and every received gift is kept.
                if (gift.getItemId() == id || isIdListed(notShownGiftIdList, gift.getItemId())) {
                    isNormal = false;
                    break;
                }
            }
            if (isNormal) {
                normalGifts.add(gift);
            }
        }
        if (hasGift) {
            try {
                Collections.sort(normalGifts, ItemRank.DESCENDING);
            }catch (IllegalArgumentException igr){
                Log2.logException(igr,"xiaoyu",true);
                FirebaseCrashlytics.getInstance().recordException(igr);
            }
        }
        return normalGifts;
    }

    /**
     * Matches whole numbers only. The list is split on runs of non-digits, so "12, 34;5" gives the
     * tokens 12, 34 and 5. Id 34 matches and id 3 does not.
     */
    private static boolean isIdListed(String idList, int id) {
        String target = String.valueOf(id);
        for (String token : idList.split("\\D+")) {
            if (token.equals(target)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 榜单：获取普通礼物总钻数
     */
    public static int getNormalGiftTotal(int masterId,boolean hasGift){
        int total = 0;
        List<ItemRank> ranks = getNormalGifts(masterId,hasGift);
        if (ranks!=null){
            for (ItemRank gift : ranks) {
                total += gift.getScore();
            }
        }
        return total;
    }

    /**
     * 我自己的我的背包里的礼物列表
     */
    public static List<ItemRank> getOwnedGiftList(int masterId,boolean gift) {
        final SparseArray<ItemRank> giftWall = new SparseArray<>();
        for (int id : PresetItemIds.ITEM_IDS) {
            giftWall.put(id, new ItemRank(id, 0));
        }
        boolean hasData=false;
        List<ItemRank> gifts=getOwnGifts(masterId);//上墙数据
        for (ItemRank gift1 : gifts) {
            final ItemRank giftRank = giftWall.get(gift1.getItemId());
            if (giftRank != null) {
                giftRank.setScore(gift1.getScore());
                hasData=true;
            }
        }
        boolean dataNotEmpty=getOwnGifts(masterId)!=null && getOwnGifts(masterId).size()>0 ;//页面是否有数据
        if (gift && dataNotEmpty){
            return DataUtils.valueListAtSparseArray(giftWall);
        }else if (hasData){
            List<ItemRank> ranks = DataUtils.valueListAtSparseArray(giftWall);
            if (!gift){
                Iterator<ItemRank> iterator = ranks.iterator();
                while (iterator.hasNext()) {
                    ItemRank gift1 = iterator.next();
                    if (gift1.getScore() == 0) {
                        iterator.remove(); // 使用迭代器的remove方法删除当前元素
                    }
                }
            }
            return ranks;
        }else {
            return new ArrayList<>();
        }
    }

    @NonNull
    public static List<ItemRank> getReceivedGifts(int masterId) {
        synchronized (receivedGifts) {
            List<ItemRank> gifts = receivedGifts.get(masterId);
            if (gifts == null) {
                gifts = new ArrayList<>();
                receivedGifts.put(masterId, gifts);
            }
            return gifts;
        }
    }

    /**
     * Replaces the whole list for masterId. Lists returned earlier by the getter stay detached
     * from the cache.
     */
    public static void setReceivedGifts(int masterId, List<ItemRank> gifts) {
        synchronized (receivedGifts) {
            receivedGifts.put(masterId, gifts);
        }
    }

    @NonNull
    public static List<ItemRank> getOwnGifts(int masterId) {
        synchronized (ownGifts) {
            List<ItemRank> gifts = ownGifts.get(masterId);
            if (gifts == null) {
                gifts = new ArrayList<>();
                ownGifts.put(masterId, gifts);
            }
            return gifts;
        }
    }

    public static void setOwnGifts(int masterId, List<ItemRank> gifts) {
        synchronized (ownGifts) {
            ownGifts.put(masterId, gifts);
        }
    }

    /**
     * 榜单:获取用户所有的礼物
     */
    public static List<ItemRank> getGiftListWithZeros(int masterId,boolean gift) {
        List<ItemRank> ranks;
        final SparseArray<ItemRank> giftWall = new SparseArray<>();
        for (int id : PresetItemIds.ITEM_IDS) {
            giftWall.put(id, new ItemRank(id, 0));
        }
        boolean hasData=false;
        List<ItemRank> gifts=getOwnGifts(masterId);//上墙数据
        for (ItemRank gift1 : gifts) {
            final ItemRank giftRank = giftWall.get(gift1.getItemId());
            if (giftRank != null) {
                giftRank.setScore(gift1.getScore());
                hasData=true;
            }
        }
        boolean dataNotEmpty=getOwnGifts(masterId)!=null && getOwnGifts(masterId).size()>0 ;//页面是否有数据
        // The list is built before any branch is chosen, so every path returns this same list
        // object, filtered or not.
        ranks = DataUtils.valueListAtSparseArray(giftWall);
        if (gift && dataNotEmpty){
            return ranks;
        }else if (hasData){
            if (!gift){
                Iterator<ItemRank> iterator = ranks.iterator();
                while (iterator.hasNext()) {
                    ItemRank gift1 = iterator.next();
                    if (gift1.getScore() == 0) {
                        iterator.remove(); // 使用迭代器的remove方法删除当前元素
                    }
                }
            }
            return ranks;
        }else {
            return ranks;
        }
    }

    /**
     * 获取我的背包或者榜单礼物总的钻石额度
     */
    public static int getOwnGiftTotal(int masterId) {
        int total = 0;
        List<ItemRank> ranks = getOwnGifts(masterId);
        for (ItemRank gift : ranks) {
            total += gift.getScore();
        }
        return total;
    }
}
