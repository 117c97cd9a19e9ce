/*
 * Contract telling whether old and new data denote the same item.
 */
package diff;

import app.data.HasData;

import org.jetbrains.annotations.NotNull;

//比较新旧数据，如果新旧数据是一样的，那么可能不用修改
public interface DiffCallback<D, U extends HasData<D>> {
    public boolean areItemsTheSame(D oldData, D aNewData, @NotNull U aOldInfo, @NotNull U aNewInfo);
}
