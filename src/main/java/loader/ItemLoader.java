/*
 * Turns a data value and its source into a non-null list of diff result items.
 */
package loader;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import adapter.delegate.DiffResult;
import app.data.HasData;

public interface ItemLoader<D, U extends HasData<D>, P extends DiffResult> {
    /**
     * 加载数据
     */
    @NotNull
    List<P> load(D data, @NotNull U source);
}
