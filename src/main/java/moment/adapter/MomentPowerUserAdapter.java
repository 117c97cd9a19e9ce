/*
 * Shows users by ID in a RecyclerView. The avatar is bound at once, and name, gender, age, area
 * and network icon are filled in when user info arrives. Each bind stores the user ID on the
 * holder and queries the info with a UserInfoDispatcher that wraps the holder. As a
 * UserCardListener, the holder receives the card in onGetUserCard and reports its current ID
 * through getUserID. A click on an item row goes, with the adapter position, to the listener that
 * was set when that holder was created.
 */
package moment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model7.UserCardListener;
import app.model7.UserInfoDispatcher;

import app.context.AppContext;
import app.focus.FriendManager;
import app.image2.ImageLoader2;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.ui.UserDisplayHelper;

import image.view.WebImageProxyView;

import java.util.List;

public class MomentPowerUserAdapter extends RecyclerView.Adapter<MomentPowerUserAdapter.UserViewHolder> {
    private Context context;
    private List<Integer> userIds;


    /**
     * Read only in onCreateViewHolder, so it must be set before holders are created. A holder
     * created earlier keeps the listener it got then.
     */
    private OnItemClickListener2 itemClickListener;

    public MomentPowerUserAdapter(Context context, List<Integer> userIds) {
        this.context = context;
        this.userIds = userIds;
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        // Holders are recycled, so the ID is overwritten on each bind before the avatar load and
        // the info query use it.
        holder.userId = userIds.get(position);
        ImageLoader2.getAvatarLoader().displayAvatar(holder.userId, holder.avatarView);
        UserDisplayHelper.queryUserInfo(holder.userId, new UserInfoDispatcher(holder), 2);
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment_power_user, null, false);
        return new UserViewHolder(view, itemClickListener);
    }

    public void setOnItemClickListener(OnItemClickListener2 clickListener) {
        this.itemClickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return userIds.size();
    }

    static class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, UserCardListener {
        WebImageProxyView avatarView;
        TextView nicknameView;
        View itemLayout;
        TextView genderAgeView;
        TextView locationView;
        ImageView networkIcon;
        /**
         * The ID from the latest bind. It can differ from the ID an earlier, still pending query
         * was made for.
         */
        int userId;
        /**
         * Passed in at construction and never updated afterwards.
         */
        OnItemClickListener2 clickListener;


        public UserViewHolder(View itemView, OnItemClickListener2 listener) {
            super(itemView);
            clickListener = listener;
            avatarView = itemView.findViewById(R.id.icon_avatar);
            nicknameView = itemView.findViewById(R.id.text_nickname);
            itemLayout = itemView.findViewById(R.id.layout_item);

            genderAgeView = itemView.findViewById(R.id.my_gender_and_age);
            locationView = itemView.findViewById(R.id.my_torvedor_location);
            networkIcon = itemView.findViewById(R.id.icon_network_type);
            // Only the inner item layout handles clicks, so onClick receives that view, not the
            // whole itemView.
            itemLayout.setOnClickListener(this);
        }

        private void bindUserCard(UserCard card) {
            // The nickname is resolved through FriendManager by user ID, not taken from the card's
            // own user name.
            setEllipsizedText(nicknameView, FriendManager.resolveUserName(card.getUserId()));
            Drawable drawable = AppContext.getAppContext().getResources().getDrawable(
                    card.getGenderType() == 1 ? R.drawable.friend_gender_male : R.drawable.friend_gender_female);
            // setCompoundDrawables draws with the drawable's existing bounds, so they are set to
            // its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            int color = card.getGenderType() == 1 ? 0xFF00ACEE : 0xFFFF9BD1;
            genderAgeView.setTextColor(color);
            genderAgeView.setCompoundDrawables(drawable, null, null, null);
            int age = DateUtil.birthdayToAge( card.getBirthday());
            // An age of 1 or less, including 0 or a negative result, shows as "1". An age of 25
            // shows as "25".
            if (age <= 1) {
                genderAgeView.setText("1");
            } else {
                genderAgeView.setText("" + age);
            }

            // An empty or null area hides the location view rather than leaving a blank line.
            if (TextUtils.isEmpty(card.getArea())) {
                locationView.setVisibility(View.GONE);
            } else {
                locationView.setVisibility(View.VISIBLE);
                locationView.setText(card.getArea());
            }

            // Network type 0 hides the icon, 1 shows the 4G icon, and any other value shows the
            // Wi-Fi icon.
            if (card.getNetworkType() == 0) {
                networkIcon.setVisibility(View.GONE);
            } else {
                networkIcon.setVisibility(View.VISIBLE);
                if (card.getNetworkType() == 1) {
                    networkIcon.setImageResource(R.drawable.profile_4g_state_icon);
                } else {
                    networkIcon.setImageResource(R.drawable.profile_wifi_state_icon);
                }
            }

        }

        private void setEllipsizedText(TextView textView, String text) {
            // The emoji conversion runs first, so the ellipsis is applied to the converted text.
            ViewHelper.setEllipsize(textView,
                    ParseIOSEmoji.getContainFaceString(AppContext.getAppContext(), text, ParseIOSEmoji.EmojiType.SMALL),
                    180.0F);
        }
        @Override
        public void onGetUserCard(UserCard info) {
            // Without a user name, the nickname is replaced by the raw ID. The other fields
            // are cleared.
            if (!TextUtils.isEmpty(info.getUserName())) {
                bindUserCard(info);
            } else {
                nicknameView.setText(String.valueOf(userId));
                genderAgeView.setText("");
                genderAgeView.setCompoundDrawables(null, null, null, null);
                locationView.setVisibility(View.GONE);
                networkIcon.setVisibility(View.GONE);
            }
        }

        @Override
        public int getUserID() {
            return userId;
        }


        @Override
        public void onClick(View v) {
            // The listener is called without a null check. getAdapterPosition returns
            // RecyclerView.NO_POSITION (-1) if the item was removed before the click is handled.
            clickListener.onItemClick(v, getAdapterPosition());
        }
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }





}
