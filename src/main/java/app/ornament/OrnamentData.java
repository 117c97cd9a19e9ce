/*
 * Serializable record of one decoration's catalogue data: name, description, large and thumbnail
 * image links, size, maximum count, quality, id, required level and sort order. It is filled
 * through setters and read back through getters.
 */
package app.ornament;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.ornament2.OrnamentOption;

public class OrnamentData implements Serializable {
    /**
     * There is no constructor, so every field starts at null or 0 until its setter is called.
     */
    private String  title           ;  //装饰名称
    private String  description     ;    //装饰描述
    private String  url             ;   //装饰大图
    private String  thumbnailUrl    ;   //装饰缩略图
    private int     size            ;
    private int     maxCount        ;   //最大可用数量
    private int     quality         ;   //品质
    private int     ornamentId      ;   //装饰编码
    private int     level           ;   //所需等级
    private int     sortOrder       ;   //排列顺序
    /**
     * Starts as an empty list, so getOptions never returns null. No setter exists, so callers fill
     * the options by adding to the list the getter returns.
     */
    private List<OrnamentOption> options = new ArrayList<>();

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getUrl() {
        return url;
    }

    public int getSize() {
        return size;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getQuality() {
        return quality;
    }

    public int getOrnamentId() {
        return ornamentId;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /**
     * Returns the field itself, not a copy, so a caller's changes alter this object.
     */
    public List<OrnamentOption> getOptions() {
        return options;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setOrnamentId(int ornamentId) {
        this.ornamentId = ornamentId;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
