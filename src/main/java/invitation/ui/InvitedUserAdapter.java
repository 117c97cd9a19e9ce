/*
 * Binds invite records into rows that show an avatar, a user name and the invite date, and opens
 * the user's home page when a row is tapped. Each holder keeps the user id of the row it is bound
 * to. The name arrives later through UserInfoDispatcher calling onGetUserCard, which looks the
 * name up by the holder's current id, so a recycled holder shows the name of its newest user.
 * Dates are formatted with one shared SimpleDateFormat and Date, which ties formatting to the UI
 * thread.
 */
package invitation.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.context.AppContext;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.ui.UserDisplayHelper;

import friend.FriendHomeUI;

import image.view.WebImageProxyView;

import app.image2.ImageLoader2;

import invitedata.InviteRecordParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.focus.FriendManager;

import ui.recyclerview.adapter.YwRecyclerViewAdapter;

import app.model7.UserCardListener;
import app.model7.UserInfoDispatcher;

public class InvitedUserAdapter extends YwRecyclerViewAdapter<InviteRecordParser> {


    private SimpleDateFormat dateFormat;
    private Date date;

    @UiThread
    private String formatInviteTime(long time) {
        // The pattern gives values such as 1970.01.01 for 0 ms when the device time zone is UTC.
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        }
        if (date == null) {
            date = new Date(time);
        }
        date.setTime(time);
        return dateFormat.format(date);
    }

    private void bindInvitedUser(@NonNull InvitedUserViewHolder holder, InviteRecordParser item) {
        // userId must be set before the user-info query, because the asynchronous name callback
        // reads it.
        holder.userId = item.getUserId();
        ImageLoader2.getInstance().displayAvatar(item.getUserId(), holder.avatarView);
        UserDisplayHelper.queryUserInfoDefault(item.getUserId(), new UserInfoDispatcher(holder));
        // The invite time is in seconds and is converted to milliseconds. The 1000L literal makes
        // the product a long, so 1,000,000,000 s becomes 1,000,000,000,000 ms without int
        // overflow.
        holder.dateView.setText(formatInviteTime(item.getInviteTime() * 1000L));

        holder.itemView.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                FriendHomeUI.startActivity(AppContext.getTopActivity(), item.getUserId(), 0, 10);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        InviteRecordParser item = this.getItems().get(position);
        // This cast holds because onCreateViewHolder creates an InvitedUserViewHolder for every
        // view type.
        bindInvitedUser((InvitedUserViewHolder) holder, item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InvitedUserViewHolder(parent);
    }

    private static class InvitedUserViewHolder extends RecyclerView.ViewHolder implements UserCardListener {
        private WebImageProxyView avatarView;
        private TextView nameView;
        private TextView dateView;
        private int userId;

        public InvitedUserViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invited_user, parent, false));
            this.avatarView = itemView.findViewById(R.id.img_avatar);
            this.nameView = itemView.findViewById(R.id.tv_user_name);
            this.dateView = itemView.findViewById(R.id.tv_invite_dt);
        }

        @Override
        public int getUserID() {
            return userId;
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            // The card argument is ignored. The name is resolved from userId at the moment of the
            // callback, so it matches whatever row the holder now shows.
            nameView.setText(FriendManager.resolveUserName(userId));
        }
    }
}
