/*
 * Shows rooms in a rank list. getView reuses row views through TalriLixHolder, and bindItem fills
 * in the rank, avatar and value, then asks RoomInfoManager for room details asynchronously. The
 * callbacks switch to the UI thread and apply only if the holder still shows the same room id,
 * because the row may have been rebound in the meantime. The holder also acts as a
 * UserCardListener, so a user-info query keyed by the room id can fill the location. rankMode 1
 * selects the praise icon; any other value selects the coin icon.
 */
package app.talrilix;

import app.chatroom.RoomInfoManager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.RoomInfo2;

import call.discover.RankUI;

import chatroom.core.RoomOfflineInfoUI;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.room.CountFormatter;

import common.ui.BaseListAdapter;
import common.ui.UserDisplayHelper;

import image.view.WebImageProxyView;

import java.util.List;

import app.model7.UserCardListener;
import app.model7.UserInfoDispatcher;

import room.info.TalriLixInfo;

import app.image2.ImageLoader2;

public class TalriLixAdapter extends BaseListAdapter<TalriLixInfo> {

    private int rankMode;

    public TalriLixAdapter(Context context, List<TalriLixInfo> items) {
        super(context, items);
    }

    @Override
    public View getView(TalriLixInfo info, int position, View convertView, ViewGroup parent) {
        TalriLixHolder holder;

        if (convertView == null) {
            // A new row is inflated only when there is no view to reuse, and its holder is stored
            // as the view's tag for later reuse.
            convertView = getLayoutInflater().inflate(R.layout.item_room_rank, null);
            holder = new TalriLixHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TalriLixHolder) convertView.getTag();
        }

        bindItem(holder, info);

        return convertView;
    }

    private void bindItem(TalriLixHolder holder, TalriLixInfo info) {
        // The room name, location and intro stay hidden until the room info callback fills them.
        resetViews(holder);
        // The holder's userId field stores the room id, and the async callbacks compare against it
        // to detect a rebound row.
        holder.userId = info.getRoomId();

        holder.rankText.setText(String.valueOf(info.getOrderId()));
        holder.rankText.setTextColor(getContext().getResources().getColor(R.color.rank_room_gold));
        ImageLoader2.getInstance().loadAvatar(info.getRoomId(), holder.avatar);

        RoomInfoManager.getRoomInfo(info.getRoomId(), new Callback<RoomInfo2>() {
            @Override
            public void onCallback(int result, int id, RoomInfo2 roomInfo2) {
                Dispatcher.runOnUiThread(()-> {
                    // Example: a row rebound from room 5 to room 8 before room 5 replies holds 8,
                    // so the reply for room 5 is ignored.
                    if (holder.userId == info.getRoomId()) {
                        bindRoomInfo(holder, roomInfo2);
                    }
                });
            }

            @Override
            public void onTimeout(int id) {
                Dispatcher.runOnUiThread(()-> {
                    if (holder.userId == info.getRoomId()) {
                        clearRoomInfo(holder);
                    }
                });
            }

            // An empty area or intro hides that view, so a recycled row never shows the previous
            // room's text.
            private void bindRoomInfo(TalriLixHolder holder, RoomInfo2 roomInfo2){
                holder.roomName.setVisibility(View.VISIBLE);
                holder.roomName.setText(roomInfo2.getRoomName());
                if (TextUtils.isEmpty(roomInfo2.getArea())) {
                    holder.location.setVisibility(View.GONE);
                } else {
                    holder.location.setText(roomInfo2.getArea());
                    holder.location.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(roomInfo2.getRoomIntro())) {
                    holder.intro.setVisibility(View.GONE);
                } else {
                    holder.intro.setVisibility(View.VISIBLE);
                    holder.intro.setText(roomInfo2.getRoomIntro());
                }
            }

            // On timeout, the room fields stay hidden for this row.
            private void clearRoomInfo(TalriLixHolder holder){
                holder.roomName.setVisibility(View.GONE);
                holder.location.setVisibility(View.GONE);
                holder.intro.setVisibility(View.GONE);
            }
        });
        setRankText(holder,info.getRankValue());
        // rankMode is read only here, so a change made through setRankMode appears on the next
        // bind.
        holder.valueIcon.setImageResource(rankMode == 1? R.drawable.rank_header_praise:R.drawable.coin_yellow);

        holder.itemView.setOnClickListener((v) -> {
            onItemClick(info,v);
        });

        holder.userId = info.getRoomId();
        // The room id is used as the user id for this query. Its card's area and the room info's
        // area both write the location view, and whichever arrives last wins.
        UserDisplayHelper.queryUserInfoDefault(info.getRoomId(), new UserInfoDispatcher(holder));
    }

    private void onItemClick(TalriLixInfo info, View v) {
        RoomOfflineInfoUI.startActivity(getContext(),info.getRoomId(), RankUI.class);
    }

    private void resetViews(TalriLixHolder holder) {
        holder.roomName.setVisibility(View.GONE);
        holder.location.setVisibility(View.GONE);
        holder.intro.setVisibility(View.GONE);
    }

    private void setRankText(TalriLixHolder holder, int value) {
        // The value text comes from CountFormatter.formatWithDecimals.
        holder.value.setText(CountFormatter.formatWithDecimals(value));
    }

    public void setRankMode(int mode) {
        rankMode = mode;
    }

    private static class TalriLixHolder implements UserCardListener {
        View itemView;
        int userId;
        TextView rankText;
        TextView roomName;
        WebImageProxyView avatar;
        TextView location;
        TextView intro;
        TextView value;
        ImageView valueIcon;

        TalriLixHolder(View itemView) {
            this.itemView = itemView;
            rankText = itemView.findViewById(R.id.rank);
            avatar = itemView.findViewById(R.id.room_avatar);
            // The avatar bitmap gets rounded corners of 2 dp.
            avatar.setRoundParams(new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(itemView.getContext(), 2f)));
            roomName = itemView.findViewById(R.id.room_name);
            location = itemView.findViewById(R.id.location);
            intro = itemView.findViewById(R.id.intro);
            value = itemView.findViewById(R.id.value);
            valueIcon = itemView.findViewById(R.id.value_name);
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            if (TextUtils.isEmpty(userCard.getArea())) {
                location.setVisibility(View.GONE);
            } else {
                location.setVisibility(View.VISIBLE);
                location.setText(userCard.getArea());
            }
        }

        @Override
        public int getUserID() {
            return userId;
        }
    }
}
