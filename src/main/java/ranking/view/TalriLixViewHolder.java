/*
 * Fills one top-three row of a room ranking: room image, crown and place decoration, a unit icon
 * with the formatted value, the room name and an area line. bind finds the views. setPraiseFlag
 * has to come before bindData, which picks the unit icon from the flag. bindData styles the row
 * and loads the image. It also starts a room-info lookup that sets the name on the UI thread, and
 * queries a user card under the same id, whose area arrives in onGetUserCard. Tapping the image
 * opens the room's info screen.
 */
package ranking.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chatroom.RoomInfoManager;
import app.model.RoomInfo2;
import app.room.CountFormatter;

import app.model7.UserCardListener;
import app.model7.UserInfoDispatcher;

import chatroom.core.RoomOfflineInfoUI;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.UserDisplayHelper;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

import renlalia.RenlaliaRankItemFragment;

import room.info.TalriLixInfo;

public class TalriLixViewHolder implements UserCardListener {
    private int position;
    /**
     * 1 selects the praise icon; any other value, including the default 0, selects the coin icon.
     */
    private int praiseFlag;
    /**
     * Holds the room id from the latest bindData, which is also the id used for the user-card
     * query.
     */
    private int userId;

    private TextView noDataView;
    private LinearLayout contentLayout;
    private ImageView headerBgView;
    private WebImageProxyView headerImage;
    private ImageView crownView;
    private ImageView unitIconView;
    private TextView countView;
    private TextView nameView;
    private LinearLayout areaLayout;
    private ImageView placeIconView;
    private TextView areaView;

    public TalriLixViewHolder(TextView noDataView, LinearLayout contentLayout, ImageView headerBgView, WebImageProxyView headerImage, ImageView crownView, ImageView unitIconView, TextView countView, TextView nameView, LinearLayout areaLayout, ImageView placeIconView, TextView areaView) {
        this.noDataView = noDataView;
        this.contentLayout = contentLayout;
        this.headerBgView = headerBgView;
        this.headerImage = headerImage;
        this.crownView = crownView;
        this.unitIconView = unitIconView;
        this.countView = countView;
        this.nameView = nameView;
        this.areaLayout = areaLayout;
        this.placeIconView = placeIconView;
        this.areaView = areaView;
    }

    public static TalriLixViewHolder bind(View view) {
        TextView noDataView = view.findViewById(R.id.tvNoData);
        LinearLayout contentLayout = view.findViewById(R.id.llHaveData);
        ImageView headerBgView = view.findViewById(R.id.headerBg);
        WebImageProxyView headerImage = view.findViewById(R.id.header);
        ImageView crownView = view.findViewById(R.id.ivRank);
        ImageView unitIconView = view.findViewById(R.id.ivUnit);
        TextView countView = view.findViewById(R.id.tvCount);
        TextView nameView = view.findViewById(R.id.tvName);
        LinearLayout areaLayout = view.findViewById(R.id.llPlace);
        ImageView placeIconView = view.findViewById(R.id.ivPlace);
        TextView areaView = view.findViewById(R.id.tvPlace);
        return new TalriLixViewHolder(noDataView, contentLayout, headerBgView, headerImage, crownView, unitIconView, countView, nameView, areaLayout, placeIconView, areaView);
    }

    /**
     * Position 0 and any position other than 1 or 2 get a 69 dp image, the first crown and the
     * room1 drawable. Positions 1 and 2 get 64 dp with their own crowns, and position 1 uses room3
     * while position 2 uses room2. Plain ViewGroup params are used, so the image can sit in any
     * parent layout.
     */
    private void applyRankStyle(ImageView crownView, ImageView ivPlace, WebImageProxyView headerImage, int rankPosition) {
        int headerSizeDp;
        int crownRes;
        int placeRes;

        switch (rankPosition) {
            case 0:
                headerSizeDp = 69;
                crownRes = R.drawable.rank_header_crown;
                placeRes = R.drawable.rank_header_room1;
                break;
            case 1:
                headerSizeDp = 64;
                crownRes = R.drawable.rank_header_crown2;
                placeRes = R.drawable.rank_header_room3;
                break;
            case 2:
                headerSizeDp = 64;
                crownRes = R.drawable.rank_header_crown3;
                placeRes = R.drawable.rank_header_room2;
                break;
            default:
                headerSizeDp = 69;
                crownRes = R.drawable.rank_header_crown;
                placeRes = R.drawable.rank_header_room1;
                break;
        }

        crownView.setImageResource(crownRes);
        ivPlace.setImageResource(placeRes);

        ViewGroup.LayoutParams layoutParams = headerImage.getLayoutParams();
        layoutParams.width = ViewHelper.dp2px(headerImage.getContext(), headerSizeDp);
        layoutParams.height = ViewHelper.dp2px(headerImage.getContext(), headerSizeDp);
        headerImage.setLayoutParams(layoutParams);
    }

    public void bindData(TalriLixInfo rankItemInfo, int rankPosition) {
        position = rankPosition;
        noDataView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);

        // headerBgView is passed as the place parameter, so the room drawable is set on the header
        // background.
        applyRankStyle(crownView, headerBgView, headerImage, rankPosition);
        ImageLoader2.getInstance().loadImage(rankItemInfo.getRoomId(), headerImage, "s");
        headerImage.setOnClickListener(v -> openRoomInfo(rankItemInfo, v));

        // The name is filled asynchronously from room info, not from the user card.
        loadUserCard(rankItemInfo.getRoomId());

        unitIconView.setImageResource(praiseFlag == 1 ? R.drawable.rank_header_praise : R.drawable.coin_yellow);
        countView.setText(formatCount(rankItemInfo.getRankValue()));

        // Hidden until onGetUserCard reports a non-empty area.
        areaLayout.setVisibility(View.GONE);
        userId = rankItemInfo.getRoomId();
        // The room id is used as the user id here, so the card fetched is the one stored under
        // that id.
        UserDisplayHelper.queryUserInfoDefault(rankItemInfo.getRoomId(), new UserInfoDispatcher(this));
    }

    @Override
    public int getUserID() {
        return userId;
    }

    @Override
    public void onGetUserCard(UserCard userCard) {
        // Shows the whole area row only when the card has an area, and hides it otherwise.
        if (TextUtils.isEmpty(userCard.getArea())) {
            areaLayout.setVisibility(View.GONE);
        } else {
            areaLayout.setVisibility(View.VISIBLE);
            areaView.setText(userCard.getArea());
        }
    }

    private String formatCount(int textCount) {
        return CountFormatter.formatWithDecimals(textCount);
    }

    private void openRoomInfo(TalriLixInfo talriLixInfo, View v) {
        RoomOfflineInfoUI.startActivity(headerImage.getContext(), talriLixInfo.getRoomId(), RenlaliaRankItemFragment.class);
    }

    /**
     * Both outcomes are posted to the UI thread before nameView is touched. A reply shows and
     * ellipsizes the room name whatever its result code; a timeout hides the name view. The
     * callback writes to this holder's nameView, so a late reply after a rebind lands in the same
     * view.
     */
    private void loadUserCard(int roomId) {
        RoomInfoManager.getRoomInfo(roomId, new Callback<RoomInfo2>() {
            @Override
            public void onCallback(int actionId, int result, RoomInfo2 roomInfo) {
                Dispatcher.runOnUiThread(() -> {
                    showRoomName(roomInfo);
                });
            }

            @Override
            public void onTimeout(int actionId) {
                Dispatcher.runOnUiThread(() -> {
                    hideRoomName();
                });
            }

            private void showRoomName(RoomInfo2 roomInfo) {
                nameView.setVisibility(View.VISIBLE);
                ViewHelper.setEllipsize(nameView, roomInfo.getRoomName(), 70);
            }
            private void hideRoomName(){
                nameView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Must be set before bindData, which reads it once when choosing the unit icon.
     */
    public void setPraiseFlag(int praiseFlag) {
        this.praiseFlag = praiseFlag;
    }
}
