/*
 * Lists user ids in speaking order, showing each one's rank, avatar and name, a "me" marker and a
 * highlight on the current user's row. With manage mode on, each row shows top and delete icons;
 * tapping them calls LineUpManager.changeSpeakOrder with the room owner id, the user id and 1 for
 * top or 0 for delete. setManageMode changes the mode and rebinds every row, and tapping an avatar
 * opens that user's profile page.
 */
package chatroom.core.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.chatroom.ChatRoomManager;
import app.chatroom.LineUpManager;
import app.chatroom.RoomHelper;
import app.model.RoomInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import app.image2.ImageLoader2;

import friend.FriendHomeUI;

import image.view.WebImageProxyView;

import java.util.List;

public class RoomSpeakOrderAdapter extends BaseListAdapter<Integer> {
    private Context context;
    private Handler handler;
    /**
     * Off by default; when off, the top and delete icons are invisible on every row.
     */
    private boolean manageEnabled = false;

    public RoomSpeakOrderAdapter(Context context, Handler handler, List<Integer> items) {
        super(context, items);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public View getView(Integer item, int position, View convertView, ViewGroup parent) {
        SpeakOrderViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the item layout's params apply.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_room_speak_order, parent, false);

            holder = new SpeakOrderViewHolder();
            holder.root = (ViewGroup) convertView.findViewById(R.id.root);
            holder.avatar = (WebImageProxyView) convertView.findViewById(R.id.avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.user_name);
            holder.rankingView = (TextView) convertView.findViewById(R.id.ranking);
            holder.topIcon = (ImageView) convertView.findViewById(R.id.iv_top_user);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_delete_user);
            holder.meIcon = (ImageView) convertView.findViewById(R.id.iv_me_icon);

            convertView.setTag(holder);
        } else {
            holder = (SpeakOrderViewHolder) convertView.getTag();
        }
        // Stored on the holder so openProfile opens the profile of the id currently bound to this
        // row.
        holder.userId = item;

        if (manageEnabled) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.topIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so row layout stays the same in both modes.
            holder.deleteIcon.setVisibility(View.INVISIBLE);
            holder.topIcon.setVisibility(View.INVISIBLE);
        }

        if (MasterManager.getMasterId() == item) {
            holder.meIcon.setVisibility(View.VISIBLE);
        } else {
            holder.meIcon.setVisibility(View.INVISIBLE);
        }

        bindItem(holder, item, position);

        // Listeners are set again on every bind so recycled rows capture the current position.
        holder.avatar.setOnClickListener(v -> openProfile(holder, v));

        holder.topIcon.setOnClickListener(v -> onTopClick(position,v));
        holder.deleteIcon.setOnClickListener(v -> onDeleteClick(position,v));
        return convertView;
    }


    /**
     * Rebinds all rows so the top and delete icons follow the new mode.
     */
    public void setManageMode(boolean enable) {
        this.manageEnabled = enable;
        notifyDataSetChanged();
    }

    private void bindItem(SpeakOrderViewHolder holder, int userId, int position) {
        if (userId == MasterManager.getMasterId()) {
            holder.root.setBackgroundResource(R.drawable.chat_room_user_list_item_bg_normal);
        } else {
            holder.root.setBackgroundColor(Color.TRANSPARENT);
        }
        ImageLoader2.getInstance().displayAvatar(userId, holder.avatar, "xxs");
        RoomHelper.bindUserNameView(userId, holder.nameView);
        ViewHelper.setEllipsize(holder.nameView, holder.nameView.getText(), 360f * 0.5f);
        // Rank is one-based: position 0 is shown as 1.
        holder.rankingView.setText(String.valueOf((position + 1)));
    }

    private void openProfile(SpeakOrderViewHolder holder, View v) {
        // Opens the profile of the holder's current user, passing the context's simple class name
        // along with fixed values 0 and 4.
        FriendHomeUI.startActivity(getContext(), holder.userId, 0, 4, getContext().getClass().getSimpleName());
    }

    private static class SpeakOrderViewHolder {
        int userId;
        ViewGroup root;
        WebImageProxyView avatar;
        TextView nameView;
        TextView rankingView;
        ImageView topIcon;
        ImageView deleteIcon;
        ImageView meIcon;
    }

    /**
     * Reads the id at the clicked position when the tap happens, and sends the change only when
     * the id is non-null and the current room exists and is valid.
     */
    private void onTopClick(int postion, View v) {
        Integer userId = getItem(postion);
        RoomInfo roomInfo = ChatRoomManager.getCurrentRoom();
        if (userId != null && roomInfo != null && roomInfo.isValid()) {
            LineUpManager.changeSpeakOrder(roomInfo.getOwnerId(), userId, 1);
        }
    }

    /**
     * Same guard as onTopClick, but passes 0 for the delete action.
     */
    private void onDeleteClick(int postion, View v) {
        Integer userId = getItem(postion);
        RoomInfo roomInfo = ChatRoomManager.getCurrentRoom();
        if (userId != null && roomInfo != null && roomInfo.isValid()) {
            LineUpManager.changeSpeakOrder(roomInfo.getOwnerId(), userId, 0);
        }
    }

}
