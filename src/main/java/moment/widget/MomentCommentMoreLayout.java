/*
 * Shows up to three of a moment's replies as a stack of small text rows and opens the moment's
 * detail screen when tapped. The constructors build three fixed TextViews once; setData fills them
 * from the moment's reply list, hiding unused rows, or hiding the whole layout when there are no
 * replies. buildCommentText composes each row's name prefix, taking the friend name, then the user
 * card name, then the reply's own name. It adds a "replied" segment when the reply's share info
 * qualifies. Touch interception makes the layout act as a single click target.
 */
package moment.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.emoji.EmojiTextLoader;

import app.focus.FriendManager;

import app.moment.MomentInfo;

import app.moment.MomentShare;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

import moment.ui.MomentDetailsNewUI;

import app.common.UserCardManager;

/**
 * @description: 动态最近回复
 */
public class MomentCommentMoreLayout extends LinearLayout {

    public MomentCommentMoreLayout(Context context) {
        this(context, null);
    }

    public MomentCommentMoreLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentCommentMoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Returning true sends every touch to this layout's own onTouchEvent, so the row TextViews
     * never see touches and the single click listener set in setData handles all taps.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * Calls super so the click listener from setData still fires, then returns true so every event
     * is consumed here and the gesture is not passed on to the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        super.onTouchEvent(ev);
        return true;
    }

    /**
     * Builds exactly three rows, matching the cap of three in setData; changing one count without
     * the other leaves rows empty or replies dropped. The layout starts GONE until setData finds
     * replies, and dividers are drawn only between rows.
     */
    private void initView(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        setVisibility(GONE);
        setDividerDrawable(context.getResources().getDrawable(R.drawable.divider_dp4));
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        for (int i = 0; i < 3; i++) {
            TextView commentView = new TextView(context);
            commentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            commentView.setTextColor(Color.parseColor("#FF999999"));
            commentView.setLineSpacing(ViewHelper.dp2px(context, 2), 1);
            commentView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            addView(commentView);
        }
    }

    private void hideChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
    }

    public void setData(final MomentInfo moment) {
        List<MomentInfo> replies = moment.getReplies();
        if (replies == null || replies.isEmpty()) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        // Takes reply indexes 0 to 2 and inserts each at position 0, which reverses them: replies
        // [A, B, C, D] give showList [C, B, A], so the third reply is drawn on top and D is never
        // shown.
        List<MomentInfo> showList = new ArrayList<>(3);
        for (int i = 0; i < replies.size(); i++) {
            if (i >= 3) {
                break;
            }
            showList.add(0, replies.get(i));
        }

        hideChildren();

        // Rows past showList.size() get empty text and GONE, so a reused view does not keep text
        // from a previously bound moment.
        for (int i = 0; i < getChildCount(); i++) {
            TextView commentView = (TextView) getChildAt(i);
            if (i < showList.size()) {
                MomentInfo comment = showList.get(i);
                commentView.setVisibility(VISIBLE);
                SpannableStringBuilder nameBuilder = buildCommentText(comment);
                // append mutates nameBuilder and returns it, so allBuilder is the same object: the
                // name prefix ending in ":  " followed by the content.
                SpannableStringBuilder allBuilder = nameBuilder.append(comment.getContent());
                EmojiTextLoader.getInstance().setEmojiText(getContext(), allBuilder, commentView);
            } else {
                EmojiTextLoader.getInstance().setEmojiText(getContext(), "", commentView);
                commentView.setVisibility(GONE);
            }
        }

        // Each setData replaces the listener, so a tap opens the details of the moment bound last,
        // with the keyboard closed and selection 1.
        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                MomentDetailsNewUI.MomentDetailsArgs args = new MomentDetailsNewUI.MomentDetailsArgs(moment);
                args.setNeedOpenSoftKeyboard(false);
                args.setSelection(1);
                MomentDetailsNewUI.startActivity(getContext(), args);
            }
        });
    }

    private SpannableStringBuilder buildCommentText(MomentInfo comment) {
        String text = FriendManager.getFriendName(comment.getUserId());

        // Name fallback order is friend name, then user card name, then the name carried on the
        // reply itself.
        if (TextUtils.isEmpty(text)) {
            text = UserCardManager.getOrCreateCard(comment.getUserId()).getUserName();
        }

        if (TextUtils.isEmpty(text)) {
            text = comment.getUserName();
        }
        SpannableStringBuilder nameBuilder = new SpannableStringBuilder(text);

        ForegroundColorSpan userNameSpan = new ForegroundColorSpan(Color.parseColor("#323232"));
        nameBuilder.setSpan(userNameSpan, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        StyleSpan nameBoldStyle = new StyleSpan(Typeface.NORMAL);
        nameBuilder.setSpan(nameBoldStyle, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        MomentShare share = comment.getShareInfo();
        // The reply-to segment is added only when share info exists, its type is non-zero and its
        // title differs from the root moment id. The title is dereferenced here, so it must be
        // non-null in that case. For author "Ann" and target "Bo" the prefix becomes "Ann
        // <replied> Bo:  ", otherwise "Ann:  ".
        if (share != null && share.getShareType() != 0 && !share.getShareTitle().equals(comment.getRootMomentId())) {
            String replyStr = getResources().getString(R.string.moment_replyed);
            nameBuilder.append(" ").append(replyStr).append(" ");
            // startIndex is taken after the " replied " text, so the #323232 span covers only the
            // target name and its colon. The reply word keeps the row's #FF999999 text colour.
            int startIndex = nameBuilder.length();

            // The same three-step fallback as for the author, keyed by the share's type value and
            // ending with the share link.
            String name2 = FriendManager.getFriendName(share.getShareType());
            if (TextUtils.isEmpty(name2)) {
                name2 = UserCardManager.getOrCreateCard(share.getShareType()).getUserName();
            }
            if (TextUtils.isEmpty(name2)) {
                name2 = share.getShareLink();
            }


            nameBuilder.append(name2).append(":  ");
            ForegroundColorSpan userNameSpan2 = new ForegroundColorSpan(Color.parseColor("#323232"));
            nameBuilder.setSpan(userNameSpan2, startIndex, nameBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            StyleSpan nameBoldStyle2 = new StyleSpan(Typeface.NORMAL);
            nameBuilder.setSpan(nameBoldStyle2, startIndex, nameBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {

            // In this branch the extra spans cover only the ":  " separator appended after the
            // name.
            int start = nameBuilder.length();
            nameBuilder.append(":  ");

            ForegroundColorSpan contentSpan = new ForegroundColorSpan(Color.parseColor("#323232"));
            nameBuilder.setSpan(contentSpan, start, nameBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            StyleSpan contentBoldStyle = new StyleSpan(Typeface.NORMAL);
            nameBuilder.setSpan(contentBoldStyle, start, nameBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return nameBuilder;
    }
}
