package common.ui;

import android.view.View;

/**
 * A {@code ViewCallback} is a callback that operates on a {@link View}.
 */
public interface ViewCallback extends ResultCallback<View>
{
}
