/*
 * Shows recommended rooms as RecyclerView rows with the host's avatar, name, gender icon, a
 * room-type badge and an optional checkbox, and starts joining a room when a row is tapped.
 * setRooms copies the given rooms and marks all of them selected; onBindViewHolder fills each row
 * and wires its checkbox to onRoomChecked, which keeps selectedRooms in step and reports it to the
 * SelectionListener. The name and gender icon arrive later through onGetUserCard after a user
 * query is started during binding. setSelectionListener should be called before rows bind, since
 * binding decides whether checkboxes appear and are wired.
 */
package message.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.context.AppContext;
import app.image2.ImageLoader2;
import app.common.UserCardManager;
import app.message.data.RecommendRoomInfo;
import app.model.JoinRoom;
import app.model.RoomInfo;
import app.chatroom.RoomJoinHelper;
import app.model7.UserCardListener;
import app.model7.UserInfoDispatcher;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.pengpeng.R;

import common.ui.UserDisplayHelper;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

public class RecommendRoomAdapter extends RecyclerView.Adapter<RecommendRoomAdapter.ItemViewHolder> {
    protected static class ItemViewHolder extends RecyclerView.ViewHolder implements UserCardListener {

        private View rootView;
        private WebImageProxyView avatarView;
        private TextView nameView;
        private TextView typeView;
        private CheckBox checkBox;
        /**
         * Set during binding before the user query starts, so getUserID reports the user this
         * recycled row currently shows.
         */
        private int userId;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatarView = itemView.findViewById(R.id.user_avatar);
            nameView = itemView.findViewById(R.id.user_name);
            typeView = itemView.findViewById(R.id.room_type);
            checkBox = itemView.findViewById(R.id.check_box);
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            nameView.setVisibility(View.VISIBLE);

            float maxWidthDp = 180.0F;
            UserDisplayHelper.setEllipsizedName(nameView, userCard.getUserId(), userCard, AppContext.getAppContext(), maxWidthDp);

            // Gender type 1 picks the male icon; any other value, including unknown ones, picks
            // the female icon.
            int drawableId = userCard.getGenderType() == 1 ? R.drawable.friend_gender_male : R.drawable.friend_gender_female;
            Drawable drawable = AppContext.getDrawable(drawableId);
            // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
            // own minimum width and height first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // In right-to-left layouts the icon goes to the end side so it stays after the name as
            // read.
            if (RtlUtils.isRTL()) {
                nameView.setCompoundDrawables(null, null, drawable, null);
            } else {
                nameView.setCompoundDrawables(drawable, null, null, null);
            }
        }

        @Override
        public int getUserID() {
            return userId;
        }
    }

    public interface SelectionListener {
        void onSelectionChanged(List<RecommendRoomInfo> selectedRooms);
    }

    private SelectionListener selectionListener;
    private List<RecommendRoomInfo> rooms = new ArrayList<>();

    private final List<RecommendRoomInfo> selectedRooms = new ArrayList<>();

    /**
     * The contains check keeps a room from being added twice when the checkbox fires again; the
     * listener receives the adapter's own list, so later toggles change what it holds.
     */
    private void onRoomChecked(RecommendRoomInfo room, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (!selectedRooms.contains(room)) {
                selectedRooms.add(room);
            }
        } else {
            selectedRooms.remove(room);
        }

        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedRooms);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // A null entry binds nothing, so a recycled row keeps whatever it showed before.
        RecommendRoomInfo room = rooms.get(position);
        if (room != null) {
            ImageLoader2.getInstance().loadAvatar(room.getUserId(), holder.avatarView);
            holder.userId = room.getUserId();
            UserDisplayHelper.queryUserInfoDefault(room.getUserId(), new UserInfoDispatcher(holder));

            // isChecked
            holder.checkBox.setOnCheckedChangeListener(null);
            // The old listener was detached just above, so setting the restored state here does
            // not report a change for the room this row showed earlier.
            if (selectedRooms.contains(room)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            // Without a listener the checkbox is hidden and left unwired, so selections cannot
            // change from this row.
            if (selectionListener != null) {
                holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onRoomChecked(room, buttonView,isChecked));
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }

            // Types 0 to 3 each get their own text and background; any other value hides the badge
            // but keeps its space because INVISIBLE still takes part in layout.
            if (room.getRoomType() == 0) {
                holder.typeView.setVisibility(View.VISIBLE);
                holder.typeView.setText(AppContext.getAppContext().getString(R.string.vst_string_room_waiting_for_you));
                holder.typeView.setBackgroundResource(R.drawable.bg_recommend_room_type_waiting_for_you);
            } else if (room.getRoomType() == 1) {
                holder.typeView.setVisibility(View.VISIBLE);
                holder.typeView.setText(AppContext.getAppContext().getString(R.string.vst_string_video_chat));
                holder.typeView.setBackgroundResource(R.drawable.bg_recommend_room_type_video);
            } else  if (room.getRoomType() == 2) {
                holder.typeView.setVisibility(View.VISIBLE);
                holder.typeView.setText(AppContext.getAppContext().getString(R.string.vst_string_listen_music));
                holder.typeView.setBackgroundResource(R.drawable.bg_recommend_room_type_music);
            } else  if (room.getRoomType() == 3) {
                holder.typeView.setVisibility(View.VISIBLE);
                holder.typeView.setText(AppContext.getAppContext().getString(R.string.vst_string_chat_room_waiting_for_company));
                holder.typeView.setBackgroundResource(R.drawable.bg_recommend_room_type_accompany);
            } else {
                holder.typeView.setVisibility(View.INVISIBLE);
            }

            holder.rootView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The card supplies the host name passed along with the join request.
                    UserCard userCard = UserCardManager.getOrCreateCard(room.getUserId());

                    RoomInfo roomInfo = new RoomInfo(room.getUserId());
                    // Index 1 gives source 39 and any other index gives 40.
                    int source = room.getIndex() == 1 ? 39 : 40;
                    JoinRoom param = new JoinRoom(roomInfo, source);
                    param.setRelatedId(room.getUserId());
                    param.setRelatedName(userCard.getUserName());
                    RoomJoinHelper.joinRoomOnBackground(AppContext.getTopActivity(), param);
                }
            });
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params are resolved.
        View v = LayoutInflater.from(AppContext.getAppContext()).inflate(R.layout.item_recommend_room, parent, false);
        return new ItemViewHolder(v);
    }

    /**
     * A null argument is ignored and leaves the current rooms and selection as they are; otherwise
     * the contents are copied, so later changes to the caller's list do not reach the adapter.
     */
    public void setRooms(List<RecommendRoomInfo> rooms) {
        if (rooms != null) {
            this.rooms.clear();
            this.rooms.addAll(rooms);

            // The selection is reset to every new room, so selections from the previous list do
            // not carry over.
            this.selectedRooms.clear();
            this.selectedRooms.addAll(rooms); // 初始化为默认全选
            notifyDataSetChanged();
        }
    }

    public boolean isEmpty() {
        return rooms == null || rooms.size() == 0;
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    /**
     * Changing the listener does not rebind rows, so existing checkboxes keep their visibility
     * until the next bind.
     */
    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }
}
