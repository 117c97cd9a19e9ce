/*
 * Shows RewardItem entries as rows with an avatar and a formatted commit time. Each row also shows
 * a name and gender/age once a user-card query answers, but only when the card's type is not 2.
 * getView reuses a recycled row through the holder kept in its tag and rebinds it from the item.
 * The holder is the UserCardListener handed to the query, and tapping a row opens that user's
 * friend home screen.
 */
package moment.adapter2;

import android.app.Activity;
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
import app.moment.RewardItem;
import app.session.MomentActions;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;
import common.ui.UserDisplayHelper;

import friend.FriendHomeUI;

import image.view.WebImageProxyView;

import java.util.List;

public class CommendUserAdapter extends BaseListAdapter<RewardItem> implements AdapterView.OnItemClickListener {

    /**
     * The holder is also the listener for the user-card query, and userId identifies which user
     * the row currently expects.
     */
    private static class CommendUserViewHolder implements UserCardListener {
        int userId;
        private WebImageProxyView avatar;
        private TextView userName;
        private TextView commitTime;
        private TextView genderAge;

        public CommendUserViewHolder (View layout) {
            avatar = (WebImageProxyView) layout.findViewById(R.id.avatar);
            userName = (TextView) layout.findViewById(R.id.user_name);
            commitTime = (TextView) layout.findViewById(R.id.commit_dt);
            genderAge = (TextView) layout.findViewById(R.id.gender_and_age);
        }

        /**
         * Called at the start of every bind, so a recycled row does not show the previous user's
         * details while the new card is loading.
         */
        public void hideDetails () {
            userName.setVisibility(View.GONE);
            genderAge.setVisibility(View.GONE);
        }

        @Override
        public void onGetUserCard (UserCard card) {
            // A card of type 2 keeps the name and gender/age hidden; any other type shows them.
            // The name is the friend remark when non-empty, else the card's user name.
            if (card.getCardType() != 2) {
                userName.setVisibility(View.VISIBLE);
                genderAge.setVisibility(View.VISIBLE);

                String remark = FriendManager.getFriendName(userId);
                String name = TextUtils.isEmpty(remark) ? card.getUserName() : remark;
                SpannableStringBuilder spanStr = ParseIOSEmoji.getContainFaceString(AppContext.getAppContext(), name, ParseIOSEmoji.EmojiType.SMALL);
                userName.setText(spanStr);

                UserDisplayHelper.setGenderAndAgeColored(genderAge, card.getGenderType(), card.getBirthday());
            } else {
                userName.setVisibility(View.GONE);
                genderAge.setVisibility(View.GONE);
            }
        }

        @Override
        public int getUserID () {
            return userId;
        }
    }

    public CommendUserAdapter (Context context, List<RewardItem> items) {
        super(context, items);
    }

    @Override
    public View getView (RewardItem item, int position, View convertView, ViewGroup parent) {
        CommendUserViewHolder holder;
        View contentView;

        if (convertView == null) {
            contentView = this.getLayoutInflater().inflate(R.layout.item_moment_commend, null);
            holder = new CommendUserViewHolder(contentView);
            contentView.setTag(holder);

        } else {
            contentView = convertView;
            holder = (CommendUserViewHolder) convertView.getTag();
        }
        // Hide the details first and update userId before the query, because the holder may still
        // carry an earlier item's state.
        holder.hideDetails();
        holder.userId = item.getUserId();

        // Only the user id is passed here; the row has no remark to send to the avatar loader.
        ImageLoader2.getInstance().showAvatar(item.getUserId(), holder.avatar);
        holder.commitTime.setText(MomentActions.formatTime(getContext(), item.getCommitTime(), false, false));

        // The answer arrives through the dispatcher wrapping this holder, which shows or hides the
        // details in onGetUserCard.
        UserDisplayHelper.queryUserInfo(item.getUserId(), new UserInfoDispatcher(holder), 2);

        return contentView;
    }

    @Override
    public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
        if (parent.getAdapter().getItem(position) instanceof RewardItem) {
            RewardItem item = (RewardItem) parent.getAdapter().getItem(position);
            // The context is cast to Activity, so this adapter must be built with an Activity
            // context or a tap throws ClassCastException.
            FriendHomeUI.startActivity((Activity) getContext(), item.getUserId(), 23,
                    12, this.getContext().getClass().getSimpleName());
        }
    }
}
