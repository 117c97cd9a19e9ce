/*
 * Lists ViewerInfo entries as rows with an avatar and a formatted view time. Each row shows a name
 * and gender/age once an asynchronous user-card query answers. getView reuses a recycled row
 * through the holder in its tag. bindView hides the extras, stores the user id and starts the
 * query with the holder as the UserCardListener. The location view is hidden on every bind, and
 * nothing in this adapter shows it again.
 */
package moment.adapter2;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.context.AppContext;
import app.focus.FriendManager;
import app.image2.ImageLoader2;
import app.model7.UserCardListener;
import app.model7.UserInfoDispatcher;
import app.moment.ViewerInfo;
import app.session.MomentActions;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;
import common.ui.UserDisplayHelper;

import image.view.WebImageProxyView;

import java.util.List;

public class TrackUserAdapter extends BaseListAdapter<ViewerInfo> {

    /**
     * The holder is the card listener for its row; userId is what getUserID reports while the
     * query is pending.
     */
    private static class TrackUserViewHolder implements UserCardListener {

        WebImageProxyView avatar;
        TextView lastLoginTime;
        private TextView name;
        private TextView genderAge;
        private TextView location;
        private int userId;

        public TrackUserViewHolder (View layout) {
            avatar = (WebImageProxyView) layout.findViewById(R.id.friend_avatar);
            lastLoginTime = (TextView) layout.findViewById(R.id.friend_last_login_time);
            name = (TextView) layout.findViewById(R.id.friend_name);
            genderAge = (TextView) layout.findViewById(R.id.friend_gender_and_age);
            location = (TextView) layout.findViewById(R.id.friend_location);
        }

        @Override
        public void onGetUserCard (UserCard card) {
            name.setVisibility(View.VISIBLE);
            genderAge.setVisibility(View.VISIBLE);

            // The name is resolved from the card's user id. When it is empty, the holder's numeric
            // userId is shown instead; for example, 1024 is shown as "1024".
            String remark = FriendManager.resolveUserName(card.getUserId());

            if (TextUtils.isEmpty(remark)) {
                name.setText(String.valueOf(userId));
            } else {
                SpannableStringBuilder str = ParseIOSEmoji.getContainFaceString(AppContext.getAppContext(), remark, ParseIOSEmoji.EmojiType.SMALL);
                // The emoji-parsed name is set through ViewHelper.setEllipsize with a limit of
                // 150.
                ViewHelper.setEllipsize(name, str, 150);
            }

            UserDisplayHelper.setGenderAndAgeColored(genderAge, card.getGenderType(), card.getBirthday());
        }

        @Override
        public int getUserID () {
            return userId;
        }
    }

    public TrackUserAdapter (Context context, List<ViewerInfo> items) {
        super(context, items);
    }

    /**
     * Runs first on every bind, so a recycled row does not show the previous viewer's name,
     * gender/age or location.
     */
    private void hideExtras (TrackUserViewHolder holder) {
        holder.genderAge.setVisibility(View.GONE);
        holder.name.setVisibility(View.GONE);
        holder.location.setVisibility(View.GONE);
    }

    private void bindView (TrackUserViewHolder holder, ViewerInfo item) {
        hideExtras(holder);

        //load avatar
        ImageLoader2.getInstance().loadUserAvatar(item.getUserId(), item.getUserName(), holder.avatar);
        //load lastLoginTime
        holder.lastLoginTime.setText(MomentActions.formatTimeSeconds(getContext(),
                item.getViewTime(), false));

        // Nothing in this adapter reads the user id stored as the name view's tag.
        holder.name.setTag(item.getUserId());

        // Updated before the query, so the listener reports the current item's user while the card
        // loads.
        holder.userId = item.getUserId();
        UserDisplayHelper.queryUserInfo(item.getUserId(), new UserInfoDispatcher(holder), 2);
    }

    @Override
    public View getView (ViewerInfo item, int position, View convertView, ViewGroup parent) {
        TrackUserViewHolder holder;
        View contentView;

        if (convertView == null) {
            contentView = getLayoutInflater().inflate(R.layout.item_track_user, null);
            holder = new TrackUserViewHolder(contentView);
            contentView.setTag(holder);

        } else {
            contentView = convertView;
            holder = (TrackUserViewHolder) convertView.getTag();
        }
        bindView(holder, item);
        return contentView;
    }
}
