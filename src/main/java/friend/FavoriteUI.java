/*
 * Hosts the focus and follower tabs and hands their behaviour to a FavoritePageController
 * presenter. The starting tab index and the source value travel as intent extras. During data
 * initialisation the presenter first clears the favourite hints, then selects the tab, then
 * receives the source value.
 */
package friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.util.Pair;

import cn.velmeria.pengpeng.R;

import common.ui.HeaderButtonType;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.UIActivity;

import java.util.List;

public class FavoriteUI extends UIActivity<FavoritePageController> {
    /**
     * 关注tab跳转索引
     */
    public static final int TAB_FOCUS = 0;
    /**
     * 粉丝tab跳转索引
     */
    public static final int TAB_FOLLOWERS = 1;
    private static final String EXTRA_FROM = "extra_from";
    /**
     * Value for the from argument of startActivity; the two-argument overload passes 0 instead.
     */
    public static final int FROM_ROOM = 1;

    public static void startActivity(Activity activity, int tabIndex) {
        startActivity(activity, tabIndex, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_favorite);
    }

    @Override
    protected void onInitData() {
        presenter.clearFavoriteHints();
        // A missing extra falls back to 0, which is TAB_FOCUS.
        presenter.selectTab(getIntent().getIntExtra("tab_index", 0));
        presenter.onFollowersTabReady(getIntent().getIntExtra(EXTRA_FROM, 0));
    }

    public static void startActivity(Activity activity, int tabIndex, int from) {
        Intent intent = new Intent(activity, FavoriteUI.class);
        intent.putExtra("tab_index", tabIndex);
        intent.putExtra(EXTRA_FROM, from);
        activity.startActivity(intent);
    }

    @Override
    protected FavoritePageController providePresenter() {
        return new FavoritePageController(this);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TAB, HeaderButtonType.NONE);
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> provideMessages(MessageBindingBuilder builder) {
        // Returns the builder's bindings without adding any of its own.
        return builder.getBindings();
    }
}
