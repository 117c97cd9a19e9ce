/*
 * Contract for comparing old and new data, with their HasData wrappers, to produce a DiffResult.
 */
package diff;

import adapter.delegate.DiffResult;

import app.data.HasData;

import org.jetbrains.annotations.NotNull;

//比较新旧数据， 得到一个差分对象
public interface DiffCalculator<D, U extends HasData<D>, P extends DiffResult> {
    @NotNull
    P calculate(D old, D aNew, @NotNull U info, @NotNull U info2);
}
