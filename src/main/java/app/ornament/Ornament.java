package app.ornament;

import java.io.Serializable;
import java.util.List;

import app.data.DiffItem;
import app.ornament2.OrnamentDisplayInfo;
import app.ornament2.OrnamentOption;

/**
 * OrnamentSet skips an id of 0, and a later ornament with the same id replaces the earlier one.
 * getKind is the second value of the selection message.
 */
public interface Ornament extends Serializable, DiffItem {
    /**
     * 获得装扮 ID
     */
    int getId();

    /**
     * 获得装扮名称
     */
    String getName();

    /**
     * 获得装扮的配置信息{@link OrnamentDisplayInfo}
     */
    OrnamentDisplayInfo getSpec();

    /**
     * 获得装扮配置项列表 {@link OrnamentOption}
     */
    List<OrnamentOption> getOptions();

    /**
     * 返回装饰类别
     */
    int  getKind();

    /**
     * 获取装饰子类型
     */
    int getSubType();

    /**
     * 获取装饰时长
     */
    long getDuration();

    /**
     * The duration setter has no matching start or end logic here. Expiry is set separately
     * through setEndTime.
     */
    void setDuration(long duration);

    /**
     * 是否启用
     */
    boolean isEnabled();

    /**
     * 是否免费
     */
    boolean isFree();

    boolean isLocked();

    /**
     * 是否有期限
     */
    boolean isExpirable();

    /**
     * 是否选中
     */
    boolean isSelected();

    /**
     * 设置选中状态
     */
    void setSelected(boolean selected);

    /**
     * 是否可选择
     */
    boolean isSelectable();

    /**
     * 获取到期时间时间戳
     */
    long getExpireTime();

    /**
     * 设置到期时间时间戳
     */
    void setEndTime(long time);

    /**
     * 设置开始时间时间戳
     */
    void setStartTime(long time);

    /**
     * 获取当前等级
     */
    int getLevel();

    /**
     * 设置当前等级
     */
    void setLevel(int level);

    /**
     * 获取类别
     */
    int getGetType();

    /**
     * Whether the ornament is shown in the lists (see the get type).
     */
    boolean isVisible();

    /**
     * 获取道具图标路径
     */
    String getImagePath();

    /**
     * 获取优先级
     */
    int getPriority();

    /**
     * 获取装扮状态
     */
    int getStatus();

    /**
     * Sort position, stored on the item itself and changed through setSortIndex.
     */
    int getSortIndex();

    void setSortIndex(int index);
}
