/*
 * Shows recommended rooms in a three-column grid, lets the user select some of them, and
 * subscribes to the selected rooms' users. The adapter's selection listener replaces the held
 * selection and enables the action button only when the selection is non-empty. The button then
 * turns each selected entry's user id into a RecommendUser and passes the list to
 * MomentApi.setSubscribeUsers. The refresh text calls PendingListManager.requestUserCards and does
 * not touch this view directly.
 */
package chatroom.roomlist.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.MomentApi;

import app.chat.text.PendingListManager;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

import message.adapter.RecommendRoomAdapter;

import app.moment.RecommendUser;

import app.message.data.RecommendRoomInfo;

/**
 * 推荐房间布局
 */
public class RecommendRoomLayout extends LinearLayout {

    private View actionButton;
    private RecommendRoomAdapter roomAdapter;
    /**
     * Current selection; setRecommendUsers replaces it wholesale, and the list is only ever
     * changed in place.
     */
    private final List<RecommendRoomInfo> recommendUsers = new ArrayList<>();

    public RecommendRoomLayout(Context context) {
        this(context, null);
    }

    public RecommendRoomLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendRoomLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_recommend_room, this);
        RecyclerView recommendUser = findViewById(R.id.moment_subscribe_empty_recommend_user);
        TextView refreshRecommend = findViewById(R.id.moment_subscribe_recommend_refresh);
        actionButton = findViewById(R.id.moment_subscribe_empty_btn);
        actionButton.setOnClickListener(this::followRecommended);
        refreshRecommend.setOnClickListener(RecommendRoomLayout::onRefreshClicked);
        // Starts disabled because nothing is selected until the adapter reports a selection.
        actionButton.setEnabled(false);
        recommendUser.setLayoutManager(new GridLayoutManager(context, 3));
        roomAdapter = new RecommendRoomAdapter();
        roomAdapter.setSelectionListener(this::setRecommendUsers);
        recommendUser.setAdapter(roomAdapter);
        // The 18 dp spacing is converted to pixels once here, and SpacingItemDecoration splits it
        // per item.
        recommendUser.addItemDecoration(new SpacingItemDecoration(ViewHelper.dp2px(getContext(), 18.0F)));
    }

    private static void onRefreshClicked(View v) {
        PendingListManager.requestUserCards();
    }

    /**
     * Does nothing when the selection is empty. The selection is copied before iterating, and the
     * local list named recommendUsers shadows the field, so the field is only read here.
     */
    private void followRecommended(View view) {
        if (recommendUsers.size() > 0) {
            ArrayList<RecommendRoomInfo> recommendRoomInfoItems = new ArrayList<>(recommendUsers);
            ArrayList<RecommendUser> recommendUsers = new ArrayList<>();
            for (RecommendRoomInfo recommendRoomInfoItem : recommendRoomInfoItems) {
                recommendUsers.add(new RecommendUser(recommendRoomInfoItem.getUserId()));
            }
            MomentApi.setSubscribeUsers(recommendUsers, 7);
        }
    }

    /**
     * A null or empty list clears the selection and disables the button; any other list is stored
     * and enables it.
     */
    private void setRecommendUsers(List<RecommendRoomInfo> cards) {
        recommendUsers.clear();
        if (cards != null && cards.size() > 0) {
            recommendUsers.addAll(cards);
            actionButton.setEnabled(true);
        } else {
            actionButton.setEnabled(false);
        }
    }

    private static class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        /**
         * Each item gets half the spacing on its left and right, so neighbouring cells end up a
         * full spacing apart; integer division drops a pixel when spacing is odd, so 37 gives 18
         * per side. Adapter positions 0 to 2, the first row of the three-column grid, get no top
         * gap, and every item from position 3 on gets spacing above it.
         */
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
            outRect.bottom = 0;
            if (parent.getChildAdapterPosition(view) <= 2) {
                outRect.top = 0;
            } else {
                outRect.top = spacing;
            }
        }
    }

}
