/*
 * Shows a list of MomentUserInfo entries as rows with an avatar, a formatted commit time and, once
 * a user-info query answers, a display name and gender/age. getView reuses a recycled row through
 * the holder kept in its tag, and bindCommend fills the row from the item. The holder is also the
 * UserCardListener handed to the query, so the card data lands in that row's views. Tapping a row
 * opens the friend home screen for that item's user.
 */
package moment.adapter2;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.context.AppContext;
import app.focus.FriendManager;
import app.image2.ImageLoader2;
import app.model7.UserCardListener;
import app.model7.UserInfoDispatcher;
import app.moment.MomentUserInfo;
import app.session.MomentActions;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;
import common.ui.UserDisplayHelper;

import friend.FriendHomeUI;

import image.view.WebImageProxyView;

import java.util.List;

public class CommendAdapter extends BaseListAdapter<MomentUserInfo> implements AdapterView.OnItemClickListener {

    /**
     * The holder is also the listener for the user-card query, so the answer writes straight into
     * this row's views; getUserID reports which user the row is waiting for.
     */
    private static class CommendViewHolder implements UserCardListener {

        private WebImageProxyView avatar;
        private TextView userName;
        private TextView commitTime;
        private TextView genderAge;
        /**
         * Rewritten on every bind, because a recycled row's holder is reused for a different item.
         */
        int userId;

        public CommendViewHolder (View layout) {
            avatar = (WebImageProxyView) layout.findViewById(R.id.avatar);
            userName = (TextView) layout.findViewById(R.id.user_name);
            commitTime = (TextView) layout.findViewById(R.id.commit_dt);
            genderAge = (TextView) layout.findViewById(R.id.gender_and_age);
        }

        @Override
        public void onGetUserCard (UserCard card) {
            userName.setVisibility(View.VISIBLE);
            genderAge.setVisibility(View.VISIBLE);

            // A non-empty friend remark takes precedence over the card's own user name; an empty
            // or null remark falls back to the card name.
            String remark = FriendManager.getFriendName(userId);

            String name = TextUtils.isEmpty(remark) ? card.getUserName() : remark;
            SpannableStringBuilder spanStr = ParseIOSEmoji.getContainFaceString(AppContext.getAppContext(), name, ParseIOSEmoji.EmojiType.SMALL);
            userName.setText(spanStr);

            UserDisplayHelper.setGenderAndAgeColored(genderAge, card.getGenderType(), card.getBirthday());
        }

        @Override
        public int getUserID () {
            return userId;
        }
    }

    public CommendAdapter (Context context, List<MomentUserInfo> items) {
        super(context, items);
    }

    private void bindCommend (CommendViewHolder holder, MomentUserInfo momentUserInfo) {
        //load avatar
        ImageLoader2.getInstance().displayUserAvatar(momentUserInfo.getUserId(), momentUserInfo.getRemark(), holder.avatar, "xxs");

        //load commit_dt
        holder.commitTime.setText(MomentActions.formatTime(getContext(), momentUserInfo.getCommitTime(),
                false, false));

        // Hidden until the card arrives, so a recycled row never shows the previous user's name
        // and gender/age in the meantime.
        holder.userName.setVisibility(View.GONE);
        holder.genderAge.setVisibility(View.GONE);

        // Set before the query is made, so getUserID already returns the current item's id when
        // the dispatcher asks for it.
        holder.userId = momentUserInfo.getUserId();
        UserDisplayHelper.queryUserInfo(momentUserInfo.getUserId(), new UserInfoDispatcher(holder), 2);
    }

    @Override
    public View getView (MomentUserInfo momentUserInfo, int position, View convertView, ViewGroup parent) {
        CommendViewHolder holder;
        View contentView;

        // A null convertView means a new row: inflate it and keep the holder in its tag. Otherwise
        // the holder stored earlier is reused and its views are rebound.
        if (convertView == null) {
            contentView = getLayoutInflater().inflate(R.layout.item_moment_commend, null);
            holder = new CommendViewHolder(contentView);
            contentView.setTag(holder);

        } else {
            contentView = convertView;
            holder = (CommendViewHolder) convertView.getTag();
        }
        bindCommend(holder, momentUserInfo);
        return contentView;
    }

    @Override
    public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
        // The item is read from parent's adapter rather than this adapter's list, and the tap is
        // ignored unless that item is a MomentUserInfo.
        if (parent.getAdapter().getItem(position) instanceof MomentUserInfo) {
            MomentUserInfo userInfo = (MomentUserInfo) parent.getAdapter().getItem(position);
            // The simple class name of the hosting context is passed along with the user id and
            // two fixed int arguments.
            FriendHomeUI.startActivity(getContext(), userInfo.getUserId(), 23,
                    12, getContext().getClass().getSimpleName());
        }
    }
}
