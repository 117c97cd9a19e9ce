/*
 * Looks up the header's buttons, title views and tab container once from the given header layout
 * and exposes them through getters, so callers style the header without searching again. The
 * constructor routes click listeners to the listener's left, right and title callbacks. selectTab
 * updates the selected state of the tab container's children.
 */
package common.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

/**
 * Holds the views of the common header (v5_common_header): a text and an icon button on each
 * side, and in the centre a title text, a title icon or a tab strip. Clicks go to the
 * HeaderClickListener.
 */
public class CommonHeaderHolder {

    private final ViewGroup headerLayout;
    private final ImageButton leftIconButton;
    private final Button leftTextButton;
    private final ImageButton rightIconButton;
    private final Button rightTextButton;
    private final TextView titleView;
    private final View subtitleView;
    private final ImageButton titleIconView;
    private final LinearLayout tabContainer;

    public CommonHeaderHolder(ViewGroup headerView, HeaderClickListener listener) {
        headerLayout = headerView;
        // Every view is looked up once here, inside the given header view only, and kept in final
        // fields.
        leftIconButton = headerView.findViewById(R.id.common_header_left_icon_btn);
        leftTextButton = headerView.findViewById(R.id.common_header_left_text_btn);
        rightIconButton = headerView.findViewById(R.id.common_header_right_icon_btn);
        rightTextButton = headerView.findViewById(R.id.common_header_right_text_btn);
        titleView = headerView.findViewById(R.id.common_header_text_title);
        subtitleView = headerView.findViewById(R.id.common_header_text_title_icon);
        titleIconView = headerView.findViewById(R.id.common_header_icon_title);
        tabContainer = headerView.findViewById(R.id.common_header_tab_container);

        // With a null listener no click listeners are attached, so header buttons do nothing when
        // tapped.
        if (listener != null) {
            // Each side's icon button and text button share one listener, so either one on the
            // left reaches onHeaderLeftButtonClick.
            View.OnClickListener leftClick = listener::onHeaderLeftButtonClick;
            View.OnClickListener rightClick = listener::onHeaderRightButtonClick;
            View.OnClickListener titleClick = listener::onHeaderTitleClick;
            leftIconButton.setOnClickListener(leftClick);
            leftTextButton.setOnClickListener(leftClick);
            rightIconButton.setOnClickListener(rightClick);
            rightTextButton.setOnClickListener(rightClick);
            // The title text and the title icon both reach onHeaderTitleClick.
            titleView.setOnClickListener(titleClick);
            titleIconView.setOnClickListener(titleClick);
        }
    }

    public ViewGroup getHeaderLayout() {
        return headerLayout;
    }

    public ImageButton getLeftIconButton() {
        return leftIconButton;
    }

    public Button getLeftTextButton() {
        return leftTextButton;
    }

    public ImageButton getRightIconButton() {
        return rightIconButton;
    }

    public Button getRightTextButton() {
        return rightTextButton;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public View getSubtitleView() {
        return subtitleView;
    }

    public ImageButton getTitleIconView() {
        return titleIconView;
    }

    public LinearLayout getTabContainer() {
        return tabContainer;
    }

    /**
     * Marks the tab at index as selected and every other tab as not selected.
     */
    public void selectTab(int index) {
        // Each child's selected state is set from whether its position equals index; with three
        // tabs, index 1 selects only the middle one, and an index outside zero to two leaves all
        // three unselected.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            tabContainer.getChildAt(i).setSelected(i == index);
        }
    }
}
