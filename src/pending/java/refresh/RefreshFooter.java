/*
 * Footer component that can be told there is no more data to load; the call returns a boolean and
 * is restricted to library code and subclasses.
 */
package refresh;

import androidx.annotation.RestrictTo;

public interface RefreshFooter extends RefreshComponent {

    /**
     * 显示正在没有更多数据
     */
    @RestrictTo(value = {RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    boolean setNoMoreData(boolean hasNoMoreData);
}
