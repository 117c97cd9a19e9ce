package common.ui;

import android.view.View;

/**
 * Clicks on the parts of the common header.
 */
public interface HeaderClickListener {

    void onHeaderLeftButtonClick(View view);

    void onHeaderTitleClick(View view);

    void onHeaderTabClick(int index);

    void onHeaderRightButtonClick(View view);
}
