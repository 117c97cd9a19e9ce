/*
 * Shows a search result list for a ParcelableInfo: showResultList picks a title, hint and result
 * fragment from the item's id and replaces whatever the container holds. Submitting a new
 * non-empty query from the header rewrites the stored item's title in place and sends it as
 * message 40330006. A boolean in message 40330010 hides the type title row when true and shows it
 * when false.
 */
package app.search;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentTransaction;

import app.context.AppContext;
import app.model6.ParcelableInfo;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.PresenterPage;
import common.ui.UIFragment;

import java.util.List;

import search.FriendResultListFragment;
import search.RoomResultTabFragment;
import search.SearchResultListUI;
import search.UserResultListFragment;
import search.widget.SearchHeaderView;

/**
 * <p>
 * 搜索结果列表Controller
 */
public class SearchResultListController extends PresenterPage<SearchResultListUI> {

    private SearchHeaderView searchHeader;
    private TextView typeTitle;
    private View typeTitleRoot;
    /**
     * Set by showResultList, possibly to null; while it is null, header queries are ignored.
     */
    private ParcelableInfo resultParams;

    public SearchResultListController(SearchResultListUI UI) {
        super(UI);
        searchHeader = (SearchHeaderView) findView(R.id.search_header);
        typeTitle = (TextView) findView(R.id.search_type_title);
        typeTitleRoot = findView(R.id.search_type_title_root);

        searchHeader.setBackClickListener(view -> onBackClick(UI, view));
        searchHeader.setOnSearchListener(this::onQueryChanged);
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        return builder.bind(40330010, this::updateTitleVisibility).getBindings();
    }

    private void onQueryChanged(String query) {
        // Mutates the same object that was passed to showResultList, so its title always holds the
        // latest query.
        if (resultParams != null && !TextUtils.isEmpty(query)) {
            resultParams.setTitle(query);
            MessageProxy.sendMessage(40330006, resultParams);
        }
    }

    private void updateTitleVisibility(Message msg) {
        if ((boolean) msg.obj) {
            // GONE removes the row from layout, not just from view.
            typeTitleRoot.setVisibility(View.GONE);
        } else {
            typeTitleRoot.setVisibility(View.VISIBLE);
        }
    }

    private static void onBackClick(SearchResultListUI UI, View view) {
        UI.finish();
    }

    /**
     * 显示搜索结果
     *
     * @param params 搜索参数
     */
    public void showResultList(ParcelableInfo params) {
        // Stored before the null check, so a null call also disables onQueryChanged.
        this.resultParams = params;

        if (resultParams == null) {
            return;
        }

        // Selected items show their subtitle in the header, others their title.
        if (params.isSelected()) {
            searchHeader.setText(params.getSubtitle());
        } else {
            searchHeader.setText(params.getTitle());
        }

        @StringRes int titleId;
        @StringRes int hintId;
        UIFragment fragment;
        // Id -1 maps to the friend list; 1, 4 and unknown ids map to the user list; 2 and 5 map to
        // the room tab.
        switch (params.getId()) {
            case -1:
                titleId = R.string.vst_string_profile_mine_friends;
                hintId = R.string.search_title_friend_hint;
                fragment = FriendResultListFragment.newInstance(params);
                break;
            case 1:
                titleId = R.string.vst_string_search_title_user;
                hintId = R.string.vst_string_search_title_user;
                fragment = UserResultListFragment.newInstance(params);
                break;
            case 4:
                titleId = R.string.vst_string_search_title_user;
                hintId = R.string.vst_string_search_title_user;
                fragment = UserResultListFragment.newInstance(params);
                break;
            case 2:
                titleId = R.string.vst_string_search_title_room;
                hintId = R.string.vst_string_search_title_room;
                fragment = RoomResultTabFragment.newInstance(params);
                break;
            case 5:
                titleId = R.string.vst_string_search_title_room;
                hintId = R.string.vst_string_search_title_room;
                fragment = RoomResultTabFragment.newInstance(params);
                break;
            default:
                titleId = R.string.vst_string_search_title_user;
                hintId = R.string.vst_string_search_title_user;
                fragment = UserResultListFragment.newInstance(params);
        }

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // replace removes any earlier result fragment, so repeated calls leave only the newest;
        // the commit is asynchronous and allows state loss.
        transaction.replace(cn.velmeria.lmkit.R.id.container, fragment);
        transaction.commitAllowingStateLoss();

        typeTitle.setText(titleId);
        String title = AppContext.getAppContext().getString(hintId);
        // The hint is the search_result_list_edit_text_hint format with the type name inserted,
        // for example the room title string for id 2 or 5.
        String hint = AppContext.getAppContext().getString(R.string.search_result_list_edit_text_hint, title);
        searchHeader.configure(true, hint, false);
    }

}
