package adapter.delegate;

import org.jetbrains.annotations.NotNull;

/**
 * The item binder that binds a data set to a view holder.
 */
public interface ItemBinder<VH, P extends DiffResult> {

    /**
     * 将一个数据集绑定到View Holder
     *
     * @param holder View Holder
     * @param item   数据集
     */
    void bind(VH holder, @NotNull P item);

}
