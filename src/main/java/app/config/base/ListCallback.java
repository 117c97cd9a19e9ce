/*
 * Callback interface that receives a list of results of one element type.
 */
package app.config.base;

import java.util.List;

public interface ListCallback<T> {
    void onResult(List<T> result);
}
