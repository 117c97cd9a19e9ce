/*
 * Single-method callback that is handed the clicked View.
 */
package ui.animation;

import android.view.View;

public interface ClickListener {
        void onClick(View view);
}
