/*
 * Shows one titled section of a combined search page: a height-wrapping list of friends, rooms or
 * users, plus a "see more" link. Each show method does the same steps. It stores the page result,
 * sets the title and refreshes the link. Then it builds a new adapter for the list and fills it
 * from the page's items. The stored adapter receives the events passed to dispatchEvent. The
 * stored page result decides whether the link shows and what the opened result screen gets. The
 * order field is only kept here, for a parent that sorts several sections.
 */
package search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.RoomInfo;

import app.model.seat.SeatUser;

import app.model6.ParcelableInfo;
import app.model6.PageResult;

import app.search.adapter.DataListener;
import app.search.adapter.RoomSearchAdapter;

import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightListView;

import search.SearchResultListUI;
import search.adapter.FriendSearchAdapter;
import search.adapter.UserSearchAdapter;

public class SearchAllItemView extends LinearLayout {

    /**
     * Sort key assigned by the containing layout; it stays 0 until setOrder is called.
     */
    private int order;

    /**
     * Page passed to the latest show call. It stays null until the first show call, and while it
     * is null the see-more link stays hidden and clicking does nothing.
     */
    private PageResult searchResult;

    /**
     * Adapter built by the latest show call, replaced on every call; while null, dispatchEvent
     * drops events.
     */
    private DataListener adapter;

    private View seeMoreView;

    private TextView titleView;

    private WrapHeightListView listView;

    public SearchAllItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SearchAllItemView(Context context) {
        super(context);
        initViews(context);
    }

    private void onSeeMoreClick(View v) {
        openSearchResult();
    }

    /**
     * The link appears only when a page is stored and it reports more pages; the click listener is
     * attached again each time it becomes visible.
     */
    private void updateSeeMore() {
        if (searchResult != null && searchResult.isHasMore()) {
            seeMoreView.setVisibility(VISIBLE);
            seeMoreView.setOnClickListener(this::onSeeMoreClick);
        } else {
            seeMoreView.setVisibility(GONE);
        }
    }

    private void openSearchResult() {
        if (searchResult != null) {
            int resultType;
            // Page size picks the result type: -1 and 2 pass through unchanged, and any other
            // value, such as 0 or 20, becomes 1.
            switch (searchResult.getPageSize()) {
                case -1:
                    resultType = -1;
                    break;
                case 2:
                    resultType = 2;
                    break;
                default:
                    resultType = 1;
                    break;
            }

            // The next token is sent as the keyword, and the page's ready flag is copied to the
            // keyword's enabled flag.
            ParcelableInfo keyword = new ParcelableInfo(resultType, searchResult.getNextToken());
            keyword.setEnabled(searchResult.isReady());
            SearchResultListUI.startActivity(getContext(), keyword);
        }
    }

    private void initViews(Context context) {
        // Inflation must come before the lookups below, or findViewById finds nothing.
        inflate(context, R.layout.view_search_all_item, this);
        titleView = findViewById(cn.velmeria.pengpeng.R.id.title);
        listView = findViewById(R.id.list);
        seeMoreView = findViewById(R.id.see_more);
    }

    public void showFriends(@NonNull PageResult<Friend> bundle) {
        searchResult = bundle;

        titleView.setText(R.string.vst_string_profile_mine_friends);
        updateSeeMore();

        FriendSearchAdapter searchAdapter = new FriendSearchAdapter(getContext());
        // The friend adapter takes the token as is, while the room and user adapters get it
        // wrapped in a ParcelableInfo.
        searchAdapter.setKeyword(searchResult.getNextToken());

        adapter = searchAdapter;

        listView.setAdapter(searchAdapter);
        listView.setOnItemClickListener(searchAdapter);

        // Items are copied into the adapter's own list and then announced, so the list draws the
        // new rows.
        searchAdapter.getItems().clear();
        searchAdapter.getItems().addAll(bundle.getItems());
        searchAdapter.notifyDataSetChanged();
    }

    public void showRooms(@NonNull PageResult<RoomInfo> bundle) {
        searchResult = bundle;

        titleView.setText(R.string.vst_string_search_title_room);
        updateSeeMore();

        RoomSearchAdapter searchAdapter = new RoomSearchAdapter(getContext(), 0);
        searchAdapter.setKeyword(new ParcelableInfo(bundle.getNextToken()));

        adapter = searchAdapter;

        listView.setAdapter(searchAdapter);
        listView.setOnItemClickListener(searchAdapter);

        searchAdapter.getItems().clear();
        searchAdapter.getItems().addAll(bundle.getItems());
        searchAdapter.notifyDataSetChanged();
    }

    public void showUsers(@NonNull PageResult<SeatUser> bundle) {
        searchResult = bundle;

        titleView.setText(R.string.vst_string_search_title_user);
        updateSeeMore();

        UserSearchAdapter searchAdapter = new UserSearchAdapter(getContext());
        searchAdapter.setKeyword(new ParcelableInfo(bundle.getNextToken()));

        adapter = searchAdapter;

        listView.setAdapter(searchAdapter);
        listView.setOnItemClickListener(searchAdapter);

        searchAdapter.getItems().clear();
        searchAdapter.getItems().addAll(bundle.getItems());
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Events reach only the adapter of the most recent show call.
     */
    public <T> void dispatchEvent(T event) {
        if (adapter != null) {
            adapter.onDataChanged(event);
        }
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
