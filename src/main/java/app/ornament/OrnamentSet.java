/*
 * Holds one host's decorations keyed by id and tracks which one is selected, keeping each
 * decoration's own selected flag in step. select and reset broadcast message 40300002 so listeners
 * learn the new choice. A cleared choice is reported with the owner's id in place of a decoration
 * id.
 */
package app.ornament;

import androidx.annotation.NonNull;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.ornament2.OrnamentHost;
import sparse.SortedSparseArray;

public class OrnamentSet {
    private OrnamentHost owner;

    // 所有元素
    private final SortedSparseArray<Ornament> ornaments;
    // 选中元素
    private Ornament selected;

    public OrnamentSet(OrnamentHost owner) {
        this.owner = owner;
        this.ornaments = new SortedSparseArray<>();
    }

    public void addOrnament(Ornament ornament) {
        // id 为 0 的元素都是非法的
        if (ornament.getId() != 0) {
            ornaments.put(ornament.getId(), ornament);
        }
    }

    /**
     * 重置选中状态
     */
    public void reset() {
        // Clears every flagged decoration, not only the tracked one, so flags set directly on the
        // items are cleared too.
        selected = null;
        for (Ornament option : ornaments.values()) {
            if (option.isSelected()) {
                option.setSelected(false);
            }
        }

        // 通知装扮状态变更
        MessageProxy.sendMessage(40300002, 0, getOwnerId(), "ornament == null");
    }

    /**
     * 选中元素
     */
    public void select(Ornament ornament) {

        int originId = 0;

        if (selected != null) {
            originId = selected.getId();
            selected.setSelected(false);
        }

        // 保存结果
        selected = ornament;

        if (selected != null) {
            selected.setSelected(true);
            // 通知装扮状态变更
            if (originId == 0 || (originId != 0 && originId != ornament.getId())) {
                MessageProxy.sendMessage(40300002, ornament.getId(), ornament.getKind(), "ornament != null");
            }
        } else {
            // 通知装扮状态变更
            MessageProxy.sendMessage(40300002, 0, getOwnerId(), "ornament == null");
        }
    }

    public Ornament getOrnament(int id) {
        return ornaments.get(id);
    }

    public @NonNull
    SortedSparseArray<Ornament> getOrnaments() {
        // Returns the live collection, so a caller's changes affect this set.
        return ornaments;
    }

    public OrnamentHost getOwner() {
        return owner;
    }

    public Ornament getSelected() {
        return selected;
    }

    public int getOwnerId() {
        // Needs a non-null owner. reset, and select with null, both reach this.
        return getOwner().getId();
    }

}
