/*
 * Wraps an OrnamentData sticker as an ornament of kind 5 that is never selectable, enabled,
 * locked, selected or free and never expires. Id, options and quality come from the sticker, and
 * the get type is 1 only when the sticker level is 1. The name returns the sticker's thumbnail
 * url, while the image path is a fixed free-sticker string. The setters for level, selection and
 * times do nothing. setSortIndex is the only one that changes state, and it writes the sticker's
 * quality.
 */
package app.ornament2;

import app.context.AppContext;
import app.ornament.OrnamentData;

import cn.velmeria.pengpeng.R;

import java.io.Serializable;
import java.util.List;

public class StickerOrnament extends Ornament implements Serializable {
    private int category = 1;
    private OrnamentData sticker;
    private boolean selected = false;
    /**
     * Starts true and is read only by isVisible2; Ornament.isVisible still decides visibility by
     * get type.
     */
    private boolean visible = true;

    public StickerOrnament(OrnamentData sticker) {
        this.sticker = sticker;
    }

    public OrnamentData getSticker() {
        return sticker;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible2() {
        return visible;
    }

    @Override
    public int getKind() {
        return 5;
    }

    @Override
    public int getId() {
        return sticker.getOrnamentId();
    }

    @Override
    public void setLevel(int level) {
    }

    @Override
    public int getLevel() {
        return 1;
    }

    @Override
    public int getGetType() {
        // Level 1 maps to get type 1, which Ornament.isVisible treats as visible; any other level
        // gives 0.
        if (sticker.getLevel() == 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getSubType() {
        return sticker.getQuality();
    }

    @Override
    public void setSelected(boolean selected) {
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public String getName() {
        return sticker.getThumbnailUrl();
    }

    @Override
    public String getImagePath() {
        return AppContext.getString3(R.string.vst_string_ornament_sticker_free);
    }

    @Override
    public void setSortIndex(int index) {
        // Writes the sticker quality, which getSubType reads, while getSortIndex reads the max
        // count.
        sticker.setQuality(index);
    }

    @Override
    public int getSortIndex() {
        return sticker.getMaxCount();
    }

    @Override
    public void setStartTime(long startTime) {

    }

    @Override
    public void setEndTime(long endTime) {

    }

    @Override
    public void setDuration(long duration) {

    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public long getExpireTime() {
        // A zero expire time makes isExpirable false for every sticker.
        return 0;
    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public boolean isFree() {
        return false;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public List<OrnamentOption> getOptions() {
        return sticker.getOptions();
    }

}
