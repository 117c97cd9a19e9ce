/*
 * Binds invited users' coin records to rows showing avatar, nickname, friend marker, online level,
 * coins gained, and either a claim button or a hint about the next level. Each bind draws the
 * avatar, tags it with the user id and starts a user info query. The reply's card and honor are
 * applied only if their user id still equals the avatar's tag, so replies for a row's former user
 * are dropped. The honor's online minutes pick the level from a grade table loaded once. The whole
 * hours are stored on the item, and the gap to the next level is worked out from them.
 */
package app.invite;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.base.ConfigTableManager;
import app.config.model.OnlineLevel;
import app.config5.GradeLevelParser;
import app.focus.FriendManager;
import app.task.TaskManager;
import app.wealth.popup.UserCoinInfo;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.BaseListAdapter;
import common.ui.UserDisplayHelper;

import friend.FriendHomeUI;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

import java.util.List;

public class InviteUserAdapter extends BaseListAdapter<UserCoinInfo> {
    /**
     * A grade table taken once from ConfigTableManager; it maps online minutes to a level number
     * and a level number to its entry.
     */
    private final GradeLevelParser rankService;

    public InviteUserAdapter(Context context, List<UserCoinInfo> items) {
        super(context, items);
        rankService = ConfigTableManager.INSTANCE.getTable(GradeLevelParser.class);
    }

    private void bindInviteItem(final InviteUserViewHolder holder, final UserCoinInfo item, int position) {
        // The id used for the avatar, the click and the lookup comes from getUserId.
        final int userId = item.getUserId();
        ImageLoader2.getInstance().displayAvatar(userId, holder.avatar);
        // The avatar tag is the row's current user id, which both openFriendHome and
        // onUserInfoLoaded read back.
        holder.avatar.setTag(item.getUserId());
        holder.avatar.setOnClickListener(view -> openFriendHome(view));
        UserDisplayHelper.queryUserInfoDefault(userId, (card, honor) -> onUserInfoLoaded(holder, item, card, honor));
    }

    private void openFriendHome(View view) {
        final int tag = (int) view.getTag();
        // A tag of 0 opens nothing.
        if (tag != 0) {
            FriendHomeUI.startActivity(getContext(), tag, 24, 2, getContext().getClass().getSimpleName());
        }
    }

    private void onUserInfoLoaded(final InviteUserViewHolder holder, final UserCoinInfo item, UserCard card, UserHonor honor) {
        // Reads the current tag, which differs from the reply's user once the row has been rebound
        // to someone else.
        int userId = (int) holder.avatar.getTag();
        if (card != null && card.getUserId() == userId) {
            bindUserCard(holder, card);
        }
        if (honor != null && honor.getUserId() == userId) {
            int level = rankService.getLevelNumberAtMinutes(honor.getOnlineMinutes());
            // Online minutes become whole hours by integer division, so 150 minutes stores a grade
            // of 2 on the item for the gap below.
            item.setGrade(honor.getOnlineMinutes() / 60);
            bindOnlineLevel(holder, item, level);
        }
    }

    private void bindOnlineLevel(InviteUserViewHolder holder, UserCoinInfo item, int level) {
        holder.onlineLevel.setText(getContext().getString(R.string.task_invite_user_online_level, level));
        holder.gainCount.setText(getContext().getString(R.string.task_invite_total_gain_coin, item.getFetchedCoin()));

        // With no unclaimed coins the button hides and a hint about the next level shows;
        // otherwise the button offers the unclaimed amount.
        if (item.getUnFetchCoin() == 0) {
            holder.gainButton.setVisibility(View.GONE);
            // Looks up the entry one above the current level.
            OnlineLevel nextLevel = rankService.getLevelByNumber(level + 1);
            // When the next entry's level is not above 0, gainInfo keeps whatever text it had
            // before.
            if (nextLevel.getLevel() > 0) {
                // The gap is the next level's score, cut to an int, minus the stored hours, so a
                // score of 10 and a grade of 2 give 8.
                int gap = (int) nextLevel.getScore() - item.getGrade();
                holder.gainInfo.setText(getContext().getString(R.string.task_invite_will_fetch_coin, gap, nextLevel.getSortOrder()));
            }
        } else {
            holder.gainButton.setVisibility(View.VISIBLE);
            holder.gainInfo.setText(getContext().getString(R.string.task_invite_can_fetch_coin, item.getUnFetchCoin()));
            // The button carries the user id so the click handler needs no captured item.
            holder.gainButton.setTag(item.getUserId());
            holder.gainButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The context is cast to BaseActivity, so the adapter must be built with one;
                    // the claim runs only when showNetworkUnavailableIfNeed returns false.
                    if (!((BaseActivity) InviteUserAdapter.this.getContext()).showNetworkUnavailableIfNeed()) {
                        final int accountId = (int) v.getTag();
                        if (accountId != 0) {
                            // An id of 0 is skipped; any other tagged id goes to
                            // TaskManager.setTaskMode.
                            TaskManager.setTaskMode(accountId);
                        }
                    }
                }
            });
        }
    }

    private void bindNickname(InviteUserViewHolder holder, int userId) {
        // The name comes from FriendManager.resolveUserName for the id, not from the card. Emoji
        // in it are converted with the SMALL type, then the result is ellipsized with 100F.
        SpannableStringBuilder name = ParseIOSEmoji.getContainFaceString(getContext(), FriendManager.resolveUserName(userId), ParseIOSEmoji.EmojiType.SMALL);
        ViewHelper.setEllipsize(holder.nickname, name, 100F);
    }

    private void bindUserCard(InviteUserViewHolder holder, UserCard userCard) {
        final int userId = userCard.getUserId();
        if (FriendManager.isFriend(userId)) {
            holder.friendIcon.setVisibility(View.VISIBLE);
        } else {
            holder.friendIcon.setVisibility(View.GONE);
        }
        bindNickname(holder, userId);
    }

    @Override
    public View getView(UserCoinInfo item, int position, View convertView, ViewGroup parent) {
        InviteUserViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_invite_user_list, null);
            holder = new InviteUserViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InviteUserViewHolder) convertView.getTag();
        }
        bindInviteItem(holder, item, position);

        return convertView;
    }

    /**
     * Finds each view once when a row is inflated, so recycled rows skip the lookups.
     */
    public static class InviteUserViewHolder {
        WebImageProxyView avatar;
        TextView nickname;
        TextView gainCount;
        TextView gainInfo;
        TextView onlineLevel;
        TextView gainButton;
        ImageView friendIcon;

        public InviteUserViewHolder(View convertView) {
            avatar = (WebImageProxyView) convertView.findViewById(R.id.query_avatar);
            nickname = (TextView) convertView.findViewById(R.id.nickname);
            gainCount = (TextView) convertView.findViewById(R.id.gain_count);
            gainInfo = (TextView) convertView.findViewById(R.id.gain_info);
            onlineLevel = (TextView) convertView.findViewById(R.id.online_level);
            gainButton = (TextView) convertView.findViewById(R.id.gain_btn);
            friendIcon = (ImageView) convertView.findViewById(R.id.friend_icon);
        }
    }
}
