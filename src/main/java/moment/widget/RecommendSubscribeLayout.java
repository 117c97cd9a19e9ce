/*
 * Shows a three-column grid of recommended users with a refresh action and a subscribe button.
 * getSubUserList, or a tap on refresh, requests the list from MomentApi. The callback is routed
 * through Dispatcher.runOnUiThread into handleResult, which passes a successful, non-empty list to
 * showUsers. The adapter's selection callback replaces the held users. The button starts disabled,
 * is enabled when a non-empty list arrives by either path, and submits the held users when tapped.
 */
package moment.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.HttpResult;
import app.api.MomentApi;
import app.moment.RecommendUser;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

import moment.adapter.RecommentSubscribeAdapter;

public class RecommendSubscribeLayout extends LinearLayout {
    private RecommentSubscribeAdapter adapter;
    private View emptyButton;

    /**
     * The users the button submits, filled by showUsers and replaced by each adapter selection
     * callback, whichever ran last.
     */
    private final List<RecommendUser> recommendUsers = new ArrayList<>();

    public RecommendSubscribeLayout(Context context) {
        this(context, null);
    }

    public RecommendSubscribeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendSubscribeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_recommend_subscribe, this);

        RecyclerView emptyRecyclerView = (RecyclerView) findViewById(R.id.moment_subscribe_empty_recommend_user);
        TextView emptyRefresh = (TextView) findViewById(R.id.moment_subscribe_recommend_refresh);
        emptyButton = findViewById(R.id.moment_subscribe_empty_btn);
        emptyButton.setOnClickListener(this::onEmptyButtonClick);
        emptyRefresh.setOnClickListener(this::onRefreshClick);
        // Stays disabled until showUsers or onUsersLoaded receives a non-empty list.
        emptyButton.setEnabled(false);

        emptyRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new RecommentSubscribeAdapter(context);
        adapter.setSelectionListener(this::onUsersLoaded);

        emptyRecyclerView.setAdapter(adapter);
        // An 18 dp spacing, which SpaceItemDecoration2 splits into half on each side of an item.
        emptyRecyclerView.addItemDecoration(new SpaceItemDecoration2(ViewHelper.dp2px(getContext(), 18)));
    }

    private void handleResult(HttpResult response) {
        if (response.isSuccess()) {
            // getObject is cast without a check. A failed, null or empty result leaves the current
            // users and the button state unchanged.
            List<RecommendUser> userList = (List<RecommendUser>) response.getObject();
            if (userList != null && userList.size() > 0) {
                showUsers((List<RecommendUser>) response.getObject());
            }
        }
    }

    private void postResult(HttpResult response) {
        // Routes the view updates in handleResult through Dispatcher.runOnUiThread rather than
        // running them directly inside the API callback.
        Dispatcher.runOnUiThread(() -> handleResult(response));
    }

    private void onRefreshClick(View view) {
        getSubUserList();
    }

    public void getSubUserList() {
        MomentApi.getSubscribeUserList(this::postResult);
    }

    private void onEmptyButtonClick(View view) {
        // Sends nothing while no users are held.
        if (recommendUsers.size() > 0)
            MomentApi.setSubscribeUsers(recommendUsers, 6);
    }

    /**
     * Registered as the adapter's selection listener. The held users become exactly the list it
     * reports, and the button is enabled only if that list is non-empty.
     */
    private void onUsersLoaded(List<RecommendUser> recommendUserList) {
        recommendUsers.clear();

        if (recommendUserList != null && recommendUserList.size() > 0) {
            recommendUsers.addAll(recommendUserList);
            emptyButton.setEnabled(true);
        } else {
            emptyButton.setEnabled(false);
        }
    }

    public void showUsers(List<RecommendUser> recommendList) {
        if (emptyButton != null && recommendList != null && recommendList.size() > 0) {
            emptyButton.setEnabled(true);
        }
        // Replaces the held users rather than appending. The same list goes to the adapter, so the
        // grid and the submitted users match until the next selection callback.
        recommendUsers.clear();
        recommendUsers.addAll(recommendList);
        adapter.setItems(recommendList);
    }

    private static class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {
        int spacing;

        public SpaceItemDecoration2(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, itemView, parent, state);
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
            outRect.bottom = 0;
            int position = parent.getChildAdapterPosition(itemView);
            if (position <= 2) {
                outRect.top = 0;
            } else {
                outRect.top = spacing;
            }
        }
    }
}
