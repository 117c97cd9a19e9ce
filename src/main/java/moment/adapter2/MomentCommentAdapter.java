/*
 * Renders each comment of a moment as a list row with an avatar, a commit time and one styled text
 * line. The line is a bold dark author name, then, for replies, the replied string and a bold
 * reply-user name, then the comment content, all passed through the emoji loader. The reply name
 * comes from the friend manager, then the user card cache, and otherwise from an asynchronous
 * query whose callback rebuilds the whole line. Rows are recycled through a holder kept in the row
 * view's tag, and avatar clicks read the moment kept in the avatar's tag.
 */
package moment.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.UserCardManager;
import app.emoji.EmojiTextLoader;
import app.focus.FriendManager;
import app.image2.ImageLoader2;
import app.moment.MomentInfo;
import app.moment.MomentShare;
import app.session.MomentActions;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;
import common.ui.UserDisplayHelper;

import friend.FriendHomeUI;

import image.view.WebImageProxyView;

import java.util.List;

public class MomentCommentAdapter extends BaseListAdapter<MomentInfo> implements View.OnClickListener {

    /**
     * Caches the three child views of one row so a recycled row skips the findViewById lookups.
     */
    private static class CommentViewHolder {

        private WebImageProxyView avatar;
        private TextView commitTime;
        private TextView content;

        public CommentViewHolder (View layout) {
            avatar = (WebImageProxyView) layout.findViewById(R.id.avatar);
            commitTime = (TextView) layout.findViewById(R.id.commit_dt);
            content = (TextView) layout.findViewById(R.id.content);
        }
    }

    public MomentCommentAdapter (Context context, List<MomentInfo> items, boolean notifyOnChange) {
        super(context, items);
    }

    /**
     * Marks the content view with the moment so a late asynchronous reply-name result can tell
     * whether the row now shows a different comment.
     */
    private void bindComment(final MomentInfo moment, final CommentViewHolder holder) {
        final MomentShare shareInfo = moment.getShareInfo();
        holder.content.setTag(moment);
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append(FriendManager.getUserNameOrDefault(moment.getUserId(), moment.getUserName())).append(" ");
        int len = text.length();
        // INCLUSIVE_EXCLUSIVE means text appended at the span end is not covered; for the name
        // "Ann", "Ann " has length 4, spans cover 0–4, and the reply part appended at index 4
        // stays plain.
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#323232")), 0, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Shows the name-only text at once; the same builder is set again at the end once the
        // reply part and content are appended.
        EmojiTextLoader.getInstance().setEmojiText(getContext(), text, holder.content);

        // The reply part is added only when the share type is non-zero and the share title differs
        // from the root moment id; the share type value is then used as the user id for every name
        // lookup.
        if (shareInfo.getShareType() != 0
                && !shareInfo.getShareTitle().equals(moment.getRootMomentId())) {
            String head = getString(R.string.moment_replyed);
            text.append(head).append(" ");
            String replyUserName = FriendManager.resolveUserName(shareInfo.getShareType());
            if (TextUtils.isEmpty(replyUserName)) {
                if (UserCardManager.isCardCompleteById(shareInfo.getShareType())) {
                    String name2 = UserCardManager.getUserName2(shareInfo.getShareType());
                    int start = text.length();
                    text.append(name2).append("  ");
                    text.setSpan(new ForegroundColorSpan(Color.parseColor("#323232")), start, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    text.setSpan(new StyleSpan(Typeface.BOLD), start, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    // No name is known locally, so the query runs asynchronously; until it
                    // answers, the row shows the line without a reply name, and the callback
                    // rebuilds it from scratch.
                    UserDisplayHelper.queryUserInfo(shareInfo.getShareType(), (card, honor) -> {
                        appendReplyUser(head, moment, holder, card, honor);
                    }, 2);
                }
            } else {
                int start = text.length();
                text.append(replyUserName).append("  ");
                text.setSpan(new ForegroundColorSpan(Color.parseColor("#323232")), start, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                text.setSpan(new StyleSpan(Typeface.BOLD), start, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        EmojiTextLoader.getInstance().setEmojiText(getContext(), text.append(moment.getContent()), holder.content);
    }

    /**
     * Drops the result when no usable name came back or when the content view was rebound to
     * another moment, so a recycled row never shows a stale reply name.
     */
    private void appendReplyUser (String head, MomentInfo moment, CommentViewHolder holder, UserCard card, UserHonor honor) {
        if (card == null || TextUtils.isEmpty(card.getUserName()) || holder.content.getTag() != moment) {
            return;
        }
        // Starts a new builder instead of editing the displayed text, repeating the author styling
        // so the rebuilt line matches the synchronous path.
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append(FriendManager.getUserNameOrDefault(moment.getUserId(), moment.getUserName())).append(" ");
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#323232")), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        text.append(head).append(" ");
        int start = text.length();
        text.append(card.getUserName()).append("  ");
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#323232")), start, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        text.setSpan(new StyleSpan(Typeface.BOLD), start, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        EmojiTextLoader.getInstance().setEmojiText(getContext(), text.append(moment.getContent()), holder.content);
    }

    @Override
    public View getView(MomentInfo moment, int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        View contentView;

        // A new row is inflated with its holder stored in the view tag; a recycled row gets its
        // holder back from that tag.
        if (convertView == null) {
            contentView = getLayoutInflater().inflate(R.layout.item_moment_comment, null);
            holder = new CommentViewHolder(contentView);
            contentView.setTag(holder);

        } else {
            contentView = convertView;
            holder = (CommentViewHolder) convertView.getTag();
        }
        // A null moment falls back to the item at this position in the adapter's list.
        if (moment == null) {
            moment = getItems().get(position);
        }

        if (moment != null) {

            //load avatar
            ImageLoader2.getInstance().displayUserAvatar(moment.getUserId(), moment.getExtra(), holder.avatar, "xxs");

            //load content
            bindComment(moment, holder);

            //load commit_dt
            holder.commitTime.setText(MomentActions.formatTime(getContext(), moment.getCommitTime(), true, false));

            // Stores the moment on the avatar so the shared click handler knows whose home screen
            // to open.
            holder.avatar.setTag(moment);
            holder.avatar.setOnClickListener(this);
        }

        return contentView;
    }

    @Override
    public void onClick(View v) {
        // The tag is the moment set while binding; a view with no tag yields null, which the
        // avatar case ignores.
        MomentInfo momentInfo = (MomentInfo) v.getTag();
        switch (v.getId()) {
            case R.id.avatar:
            case R.id.user_name:
                if (momentInfo == null) {
                    return;
                }
                // Opens the author's home screen, passing the calling context's class name along
                // with the fixed numeric arguments.
                FriendHomeUI.startActivity(getContext(), momentInfo.getUserId(), 23, 12,
                        getContext().getClass().getSimpleName());
                break;

            default:
                break;
        }
    }
}
