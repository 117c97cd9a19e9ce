/*
 * Hosts a two-tab pager over room search results and can switch it to a single online tab. bind
 * stores the parameters and picks the starting mode from isSelected or isEnabled. After that, each
 * refreshing GroupSearchParams delivered by message 40330003 may change the mode and records
 * whether that result type came back empty. It also toggles the tab strip and broadcasts message
 * 40330010 tagged 3 with the computed flag. setOnlineOnly is the one place that rewrites the
 * titles and notifies the pager adapter.
 */
package app.search;

import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.core.util.Pair;
import androidx.viewpager.widget.ViewPager;

import app.context.AppContext;
import app.friends.history.GroupSearchLoader;
import app.model6.ParcelableInfo;
import app.search.pager.SearchTabTitles;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

import common.adapters.YWFragmentPagerAdapter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.PresenterPage;

import java.util.Arrays;
import java.util.List;

import search.RoomResultTabFragment;

public class RoomResultTabPresenter extends PresenterPage<RoomResultTabFragment> {
    private YwTabLayout tabLayout;
    private View tabDivider;
    private ViewPager viewPager;
    /**
     * Seeds the first pager state only; setOnlineOnly later replaces the titles on titleAdapter.
     */
    private final String[] tabTitles = {
            AppContext.getString(R.string.vst_string_common_user_online),
            AppContext.getString(R.string.vst_string_moment_type_all)
    };
    private SearchTabTitles titleAdapter;
    private YWFragmentPagerAdapter pagerAdapter;
    private ParcelableInfo params;
    private boolean onlineOnly;
    /**
     * Keyed by the GroupSearchParams type; true means that type's last refreshing result was
     * empty. Keys never put read as false.
     */
    private SparseBooleanArray tabVisibility;

    public RoomResultTabPresenter(RoomResultTabFragment ui) {
        super(ui);
        tabVisibility = new SparseBooleanArray(2);
        tabLayout = (YwTabLayout) findView(R.id.search_pager_indicator);
        tabDivider = findView(R.id.search_pager_indicator_divide);
        viewPager = (ViewPager) findView(R.id.search_view_pager);
        titleAdapter = new SearchTabTitles(Arrays.asList(tabTitles));
        // Uses the child fragment manager because the pages are fragments nested inside this
        // presenter's fragment.
        pagerAdapter = new YWFragmentPagerAdapter(getPresenterContainer().getChildFragmentManager(), titleAdapter);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        return builder.bind(40330003, this::handleTabEvent)
                .getBindings();
    }

    private void handleTabEvent(Message msg) {
        GroupSearchLoader.GroupSearchParams states = (GroupSearchLoader.GroupSearchParams) msg.obj;
        // Non-refresh events change neither the mode nor the emptiness map, and no 40330010
        // message is sent for them.
        if (states == null || !states.getRefresh()) return;
        // Only the online tab is shown when results have more pages or the params ask for it
        boolean _onlineOnly = false;
        // Example: hasMore false with params selected gives online-only. hasMore true gives
        // online-only whatever params hold. hasMore false with params null or unselected gives
        // both tabs.
        if (!states.getHasMore() && null != params && params.isSelected()) {
            _onlineOnly = true;
        } else if (states.getHasMore()) {
            _onlineOnly = true;
        }
        // setOnlineOnly runs only when the mode actually flips, so the titles are not reset and
        // the pager is not notified on every event.
        if (_onlineOnly != onlineOnly) {
            setOnlineOnly(_onlineOnly);
        }
        if (states.getEmpty()) {
            tabVisibility.put(states.getType(), true);
        } else {
            tabVisibility.put(states.getType(), false);
        }
        boolean containsResults;
        // Example: in two-tab mode, type 0 empty and type 1 empty make containsResults true and
        // hide the strip. If either type has not reported yet or was non-empty, the strip is
        // shown. In online-only mode only type 1 counts, and strip visibility is left as
        // setOnlineOnly set it.
        if (_onlineOnly) {
            containsResults = tabVisibility.get(1);
        } else {
            containsResults = tabVisibility.get(0) && tabVisibility.get(1);
            if (containsResults) {
                tabLayout.setVisibility(View.GONE);
                tabDivider.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
                tabDivider.setVisibility(View.GONE);
            }
        }
        MessageProxy.sendMessage(40330010, 3, containsResults);
    }

    public void bind(ParcelableInfo params) {
        this.params = params;
        if (null != this.params) {
            titleAdapter.setParams(this.params);
            setOnlineOnly(this.params.isSelected() || this.params.isEnabled());
        }
    }

    private void setOnlineOnly(boolean value) {
        onlineOnly = value;
        if (onlineOnly) {
            tabLayout.setVisibility(View.GONE);
            tabDivider.setVisibility(View.GONE);
            titleAdapter.setTitles(Arrays.asList(AppContext.getString(R.string.vst_string_common_user_online)));
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            tabDivider.setVisibility(View.GONE);
            titleAdapter.setTitles(Arrays.asList(AppContext.getString(R.string.vst_string_common_user_online),
                    AppContext.getString(R.string.vst_string_moment_type_all)));
        }
        pagerAdapter.notifyDataSetChanged();
    }
}
