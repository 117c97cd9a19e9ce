/*
 * Ornament filled from server data: urls, names, prices, times, an int-to-string value map and
 * options. Several interface methods read or write fields other than their names suggest.
 * getSortIndex and setStartTime share count, getStatus and setEndTime share level, and
 * setSortIndex and getSubType share discount. isLocked reads newFlag and isSelected reads bgMusic,
 * and getLevel is derived from count, level and displayMode. Get type comes from typeCode, and the
 * enabled and selectable checks look in StickerItemCache by kind and id. setCount and setLevel2
 * reset displayMode when given 0, so their order relative to setLevel matters.
 */
package app.ornament2;

import app.common.HonorCache;
import app.model8.OrnamentHelper;
import app.model8.StickerItemCache;
import app.ornament.Displayable;

import java.util.ArrayList;
import java.util.List;

import sparse.SerializableSparseArray;

public class ServerOrnament extends Ornament {
    private int ornamentId;
    private int ornamentType;
    private int typeCode;
    private String iconUrl;
    private String bigIconUrl;
    private String thumbUrl;
    private String bigThumbUrl;
    private String title;
    private String localName;
    private int slotIndex2;
    private int timeLimit;
    private int price;
    private int discount;
    private int rank;
    private long startTime;
    private long endTime;
    private String displayName;
    private String description;
    private List<OrnamentOption> options = new ArrayList<>();
    /**
     * Starts empty; it is filled by putValue and read through getValue, getValueMap and
     * getValueCount.
     */
    private SerializableSparseArray<String> valueMap = new SerializableSparseArray<>();
    /**
     * Read only by getExpireTime2; getExpireTime returns duration instead.
     */
    private long expireTime;
    private long duration;
    /**
     * Read by isOwned (value 2), isLocked2 (value 1) and getStatus2, but not by getStatus.
     */
    private int status;
    /**
     * Written by setEndTime and setLevel2, and read by getStatus and getLevel2. When count is
     * nonzero and this is 0, getLevel returns 1.
     */
    private int level;
    /**
     * Written by setStartTime and setCount, and read by getSortIndex and getCount. A zero here
     * makes getLevel return 0.
     */
    private int count;
    private int sequence;
    private long usedTime;
    /**
     * Starts at 1. setLevel sets it directly, setCount(0) forces it to 0 and setLevel2(0) forces
     * it to 1. getLevel returns it only when count and level are both nonzero.
     */
    private int displayMode = 1;
    /**
     * Backs isLocked, and only setNewFlag writes it.
     */
    private boolean newFlag;
    /**
     * Backs isSelected and setSelected.
     */
    private boolean bgMusic;
    private long validUntil;

    public ServerOrnament() {
        bgMusic = false;
    }

    public ServerOrnament(int ornamentId, int ornamentType) {
        this.ornamentId = ornamentId;
        this.ornamentType = ornamentType;
    }

    @Override
    public int getId() {
        return ornamentId;
    }

    public int getOrnamentId() {
        return ornamentId;
    }

    public void setOrnamentId(int ornamentId) {
        this.ornamentId = ornamentId;
    }

    @Override
    public int getKind() {
        return ornamentType;
    }

    public int getOrnamentType() {
        return ornamentType;
    }

    public void setOrnamentType(int ornamentType) {
        this.ornamentType = ornamentType;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    @Override
    public int getGetType() {
        return typeCode;
    }

    @Override
    public boolean isEnabled() {
        return StickerItemCache.getLatestItem(getKind(), getId()) != null;
    }

    @Override
    public boolean isSelectable() {
        return StickerItemCache.getItem(getKind(), getId()) != null;
    }

    @Override
    public boolean isFree() {
        // Free when typeCode is 2 and timeLimit is at most the online minutes, 3 and at most the
        // wealth, or 7 and at most the noble value from HonorCache.getMyHonor(). For example, type
        // 7 with timeLimit 3 and noble 5 is free. No other type is ever free.
        if (getGetType() == 2) {
            return (getTimeLimit() <= OrnamentHelper.getOnlineMinutes2());
        } else if (getGetType() == 3) {
            return (getTimeLimit() <= OrnamentHelper.getWealth3());
        } else if (getGetType() == 7) {
            return (getTimeLimit() <= HonorCache.getMyHonor().getNoble());
        }
        return false;
    }

    @Override
    public long getDuration() {
        // Uses the cached displayable's duration unless none is cached or the get type is 8; in
        // those cases the stored duration is returned.
        Displayable displayable = StickerItemCache.getItem(getKind(), getId());
        if (displayable != null && getGetType() != 8) {
            return displayable.getDuration();
        }
        return duration;
    }

    @Override
    public long getExpireTime() {
        // Returns duration, not expireTime, so isExpirable is true whenever the stored duration is
        // positive.
        return duration;
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getExpireTime2() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public String getName() {
        return displayName;
    }

    @Override
    public List<OrnamentOption> getOptions() {
        return options;
    }

    public boolean isOwned() {
        return status == 2;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrlFor(String key) {
        // Key "m" picks the thumb url, and any other key, including null, picks the icon url.
        if ("m".equals(key)) {
            return thumbUrl;
        }
        return iconUrl;
    }

    public String getBigIconUrl() {
        return bigIconUrl;
    }

    public void setBigIconUrl(String bigIconUrl) {
        this.bigIconUrl = bigIconUrl;
    }

    public String getBigIconUrlFor(String key) {
        // Same key rule as getIconUrlFor, choosing between the big thumb url and the big icon url.
        if ("m".equals(key)) {
            return bigThumbUrl;
        }
        return bigIconUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getBigThumbUrl() {
        return bigThumbUrl;
    }

    public void setBigThumbUrl(String bigThumbUrl) {
        this.bigThumbUrl = bigThumbUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    @Override
    public String toString() {
        return "Ornament{" +
                "mOrnamentId=" + ornamentId +
                ", mOrnamentType=" + ornamentType +
                ", mGetType=" + typeCode +
                ", isNew=" + newFlag +
                '}';
    }

    public void putValue(int key, String value) {
        valueMap.put(key, value);
    }

    public String getValue(int key) {
        return valueMap.get(key);
    }

    public SerializableSparseArray<String> getValueMap() {
        return valueMap;
    }

    public int getValueCount() {
        return valueMap.size();
    }

    @Override
    public int getSortIndex() {
        // Reads count, which setStartTime and setCount write; setSortIndex does not change it.
        return count;
    }

    @Override
    public void setSortIndex(int sortIndex) {
        // Writes discount, which is the field getSubType and getVipPrice return.
        this.discount = sortIndex;
    }

    public int getSlotIndex() {
        return slotIndex2;
    }

    public void setSlotIndex(int slotIndex) {
        this.slotIndex2 = slotIndex;
    }

    @Override
    public int getLevel() {
        // Returns 0 when count is 0, else 1 when level is 0, else displayMode. For example, count
        // 5 and level 0 give 1, while count 5, level 3 and displayMode 2 give 2.
        if (getSortIndex() == 0) {
            return 0;
        }
        if (getStatus() == 0) {
            return 1;
        }
        return displayMode;
    }

    @Override
    public int getSubType() {
        return discount;
    }

    /**
     * The VIP price lives in discount, which getSubType reads; Integer.MIN_VALUE marks a missing
     * price.
     */
    public int getVipPrice() {
        return discount;
    }

    public void setVipPrice(int vipPrice) {
        this.discount = vipPrice;
    }

    public long getTimeLimit() {
        // Stored as an int and widened to long, so isFree compares it with the online minutes,
        // wealth or noble value.
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getStatus2() {
        return status;
    }

    public void setStatus2(int status) {
        this.status = status;
    }

    @Override
    public int getStatus() {
        // Returns level, written by setEndTime and setLevel2, not status.
        return level;
    }

    public boolean isLocked2() {
        // Uses status 1 and is unrelated to isLocked, which reads newFlag.
        return status == 1;
    }

    @Override
    public boolean isLocked() {
        return newFlag;
    }

    public void setNewFlag(boolean newFlag) {
        this.newFlag = newFlag;
    }

    @Override
    public boolean isSelected() {
        return bgMusic;
    }

    @Override
    public void setSelected(boolean newFlag) {
        this.bgMusic = newFlag;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public long getStartTime() {
        return startTime;
    }

    @Override
    public void setStartTime(long startTime) {
        // Narrows the value to int and stores it in count, so values outside the int range wrap.
        // setStartTime2 keeps the full value in startTime.
        count = (int) startTime;
    }

    public void setStartTime2(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    @Override
    public void setEndTime(long endTime) {
        // Narrows the value to int and stores it in level. setEndTime2 stores endTime unchanged.
        level = (int) endTime;
    }

    public void setEndTime2(long endTime) {
        this.endTime = endTime;
    }

    /**
     * The pay gift value stored by setLevel2 (also read by getStatus).
     */
    public int getLevel2() {
        return level;
    }

    public void setLevel2(int level2) {
        this.level = level2;
        // A zero level resets displayMode to 1. A later setLevel call overrides this reset.
        if (level2 == 0) {
            displayMode = 1;
        }
    }

    @Override
    public void setLevel(int level) {
        displayMode = level;
    }

    /**
     * The pay gold value stored by setCount (also read by getSortIndex).
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        // A zero count sets displayMode to 0, although getLevel already returns 0 from its count
        // check before reading displayMode.
        if (count == 0) {
            displayMode = 0;
        }
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getImagePath() {
        // The image path returned here is the title string.
        return title;
    }

    @Override
    public int getPriority() {
        // Priority is the rank field.
        return rank;
    }

    public long getValidUntil() {
        return validUntil;
    }

    public void setValidUntil(long validUntil) {
        this.validUntil = validUntil;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }

    public long getUsedTime() {
        return usedTime;
    }
}
