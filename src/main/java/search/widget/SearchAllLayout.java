/*
 * Stacks up to two result sections, users and rooms, in a vertical layout ordered by the requested
 * result type. Both sections are created once in the constructor and reused on every bind.
 * bindResults empties the layout and refills a section only for each non-empty list. It then
 * assigns orders, sorts the shown sections and adds them back. itemViews holds only the sections
 * shown after the last bind, and dispatchEvent forwards to exactly those.
 */
package search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.model6.PageBundle;

import cn.velmeria.lmkit.ui.ViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchAllLayout extends LinearLayout {

    private SearchAllItemView userItemView = null;
    private SearchAllItemView roomItemView = null;
    /**
     * Sections attached by the latest bindResults; emptied at the start of each bind.
     */
    private List<SearchAllItemView> itemViews;

    public SearchAllLayout(Context context) {
        super(context);
        initItemViews();
    }

    public SearchAllLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initItemViews();
    }

    /**
     * Type 1 fills the user section from list A and type 2 fills the room section from list B;
     * other values add nothing.
     */
    private void addResult(PageBundle bundle, int type) {
        switch (type) {
            case 1:
                if (userItemView != null) {
                    userItemView.showUsers(bundle.getItemsA());
                    itemViews.add(userItemView);
                }
                break;
            case 2:
                if (roomItemView != null) {
                    roomItemView.showRooms(bundle.getItemsB());
                    itemViews.add(roomItemView);
                }
                break;
        }
    }

    private void initItemViews() {
        // One LayoutParams instance is shared by both sections, so changing it changes the margins
        // of both.
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ViewHelper.dp2px(getContext(), 6.0F);

        userItemView = new SearchAllItemView(getContext());
        userItemView.setLayoutParams(layoutParams);

        roomItemView = new SearchAllItemView(getContext());
        roomItemView.setLayoutParams(layoutParams);

        itemViews = new ArrayList<>();
    }

    /**
     * Type 1 puts users first (order 0); type 2 puts rooms first. Any other type leaves the
     * earlier orders, which start at 0 for both; the stable sort then keeps users before rooms.
     */
    private void applyOrder(int resultType) {
        if (resultType == 1) {
            if (userItemView != null) userItemView.setOrder(0);
            if (roomItemView != null) roomItemView.setOrder(1);

        } else if (resultType == 2) {
            if (roomItemView != null) roomItemView.setOrder(0);
            if (userItemView != null) userItemView.setOrder(1);
        }
    }

    private static int compareOrder(SearchAllItemView item1, SearchAllItemView item2) {
        // Orders here are only 0 or 1, so the difference is -1, 0 or 1.
        return item1.getOrder() - item2.getOrder();
    }

    public <T> void dispatchEvent(T event) {
        for (SearchAllItemView itemView : itemViews) {
            itemView.dispatchEvent(event);
        }
    }

    /**
     * A null bundle leaves the current sections on screen untouched.
     */
    public void bindResults(int resultType, PageBundle bundles) {
        if (bundles != null) {
            // Old children must be removed before re-adding, because addView rejects a view that
            // already has a parent.
            removeAllViews();
            itemViews.clear();

            if (bundles.getItemsA() != null && !bundles.getItemsA().isEmpty()) {
                addResult(bundles, 1);
            }

            if (bundles.getItemsB() != null && !bundles.getItemsB().isEmpty()) {
                addResult(bundles, 2);
            }

            applyOrder(resultType);
            Collections.sort(itemViews, SearchAllLayout::compareOrder);

            for (SearchAllItemView itemView : itemViews) {
                addView(itemView);
            }
        }
    }
}
