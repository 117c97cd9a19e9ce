/*
 * Adapts a ShopItem to the Ornament interface as a chat bubble of kind 10000. Most methods forward
 * to a ShopItem field whose name differs from the interface method, and a getter and setter for
 * one property can touch different fields, so follow the mapping here rather than the names. The
 * checks for enabled, selectable and duration look in StickerItemCache by kind and getId. getId
 * drops to 0 once the end time has passed, which changes those lookups too. Only two values live
 * in this wrapper: the selected flag and the display position.
 */
package app.ornament2;

import androidx.annotation.NonNull;

import app.chat.bubble.ShopItem;
import app.config.base.ConfigTableManager;
import app.config5.GradeLevelParser;
import app.config5.WealthLevelTable;
import app.context.AppContext;
import app.model8.OrnamentHelper;
import app.model8.StickerItemCache;
import app.ornament.Displayable;
import app.settings.SettingsStore;

import cn.velmeria.pengpeng.R;

import java.util.List;

public class BubbleOrnament extends Ornament {
    private ShopItem info;
    private boolean newFlag = false;
    private int displayPosition = 1;

    public BubbleOrnament(ShopItem info) {
        this.info = info;
    }

    @Override
    public int getId() {
        // Compares the end time with the current wall-clock milliseconds. Past that time the id
        // becomes 0, so every cache lookup and identity check that goes through getId then uses 0.
        if (info.getEndTime() < System.currentTimeMillis()) {
            return 0;
        }
        return info.getItemId();
    }

    /**
     * Unlike getId, ignores the end time, and returns 0 when there is no ShopItem.
     */
    public int getLevel2() {
        if (info == null) {
            return 0;
        }
        return info.getItemId();
    }

    @Override
    public int getKind() {
        return 10000;
    }

    @Override
    public int getGetType() {
        // Passes types 1 to 5 through unchanged and maps any other value to 0. Ornament.isVisible
        // can therefore be true here only for type 1, never for 8.
        int type = info.getType();
        switch (type) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
        }
        return 0;
    }

    public long getCost() {
        // Type 1 reads the begin time as the cost. Every other type reads the update time, which
        // isFree compares against online minutes or wealth.
        if (getGetType() == 1) {
            return info.getBeginTime();
        } else {
            return info.getUpdateTime();
        }
    }

    @Override
    public boolean isFree() {
        // Type 2 is free once the cost is at most the online minutes, and type 3 once it is at
        // most the wealth. For example, a type 2 cost of 60 with 90 online minutes is free. No
        // other type is ever free.
        if (getGetType() == 2) {
            return getCost() <= OrnamentHelper.getOnlineMinutes2();
        } else if (getGetType() == 3) {
            return getCost() <= OrnamentHelper.getWealth3();
        }
        return false;
    }

    @Override
    public long getExpireTime() {
        return info.getAvailable();
    }

    @Override
    public boolean isEnabled() {
        // Uses getLatestItem, while isSelectable uses getItem. Both go through getId, so an
        // expired bubble looks up id 0.
        return StickerItemCache.getLatestItem(getKind(), getId()) != null;
    }

    @Override
    public boolean isSelectable() {
        return StickerItemCache.getItem(10000, getId()) != null;
    }

    @Override
    public String getName() {
        return info.getName();
    }

    @Override
    public String getImagePath() {
        String text = "";
        // Fills the bubble_unlock string with a title from the wealth table for type 3, or from
        // the time level table otherwise. Either table is indexed by the update time narrowed to
        // int. Any exception while formatting is printed, and the empty string is returned.
        ConfigTableManager manager = ConfigTableManager.INSTANCE;
        GradeLevelParser timeLevelTable = manager.getTable(GradeLevelParser.class);
        WealthLevelTable wealthLevelTable = manager.getTable(WealthLevelTable.class);
        try {
            if (getGetType() == 3) {
                text = String.format(AppContext.getAppContext().getString(R.string.bubble_unlock), wealthLevelTable.getTitle((int) info.getUpdateTime()));
            } else {
                text = String.format(AppContext.getAppContext().getString(R.string.bubble_unlock), timeLevelTable.getLevelName((int) info.getUpdateTime()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    @Override
    public boolean isLocked() {
        // Locked only when the ShopItem is marked selected and settings record no visit for this
        // id.
        return !SettingsStore.isVisitedBubble(getId()) && info.isSelected();
    }

    @NonNull
    @Override
    public String toString() {
        return "BubbleOrnament{" +
                "mOrnamentId=" + this.getId() +
                ", mOrnamentType=" + this.getKind() +
                '}';
    }

    @Override
    public int getSubType() {
        return info.getStock();
    }

    @Override
    public int getSortIndex() {
        return info.getRank();
    }

    @Override
    public int getLevel() {
        return displayPosition;
    }

    @Override
    public int getPriority() {
        return info.getLevel();
    }

    @Override
    public List<OrnamentOption> getOptions() {
        return info.getOptions();
    }

    @Override
    public long getDuration() {
        // Prefers the duration of the cached displayable for this kind and id, and falls back to
        // the ShopItem's available value when none is cached.
        Displayable displayable = StickerItemCache.getItem(getKind(), getId());
        if (displayable != null) {
            return displayable.getDuration();
        }
        return info.getAvailable();
    }

    @Override
    public int getStatus() {
        return info.getLimit();
    }

    @Override
    public boolean isSelected() {
        return newFlag;
    }

    @Override
    public void setStartTime(long startTime) {
        // The interface setters write into ShopItem fields: start time into rank, end time into
        // level, sort index into stock, and duration into available. Each is narrowed to int, so
        // values outside the int range wrap.
        info.setRank((int) startTime);
    }

    @Override
    public void setEndTime(long endTime) {
        info.setLevel((int) endTime);
    }

    @Override
    public void setLevel(int level) {
        // The display position is kept here, not in the ShopItem, and getLevel returns it. It
        // starts at 1.
        displayPosition = level;
    }

    @Override
    public void setSortIndex(int index) {
        info.setStock(index);
    }

    @Override
    public void setDuration(long duration) {
        info.setAvailable((int) duration);
    }

    @Override
    public void setSelected(boolean selected) {
        newFlag = selected;
    }
}
