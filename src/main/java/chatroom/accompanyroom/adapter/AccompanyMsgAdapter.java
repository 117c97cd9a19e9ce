/*
 * Turns a list of chat-room message items into RecyclerView rows, choosing one of five row layouts
 * from each item's media type and rank. getItemViewType maps an item to a view-type number,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder fills it: full message
 * views, tips rows, follow notices with a clickable highlight, plain "name:text" lines and
 * lucky-draw rows with an avatar. Tapping a user name or avatar opens either the room's user menu
 * or that user's home page. The adapter owns the item list: addItems and clearItems change it
 * without notifying RecyclerView, while trimItems caps its size and refreshes the view itself.
 */
package chatroom.accompanyroom.adapter;

import app.chatroom.RoomHelper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.message.data.ActionData;
import app.message.data.ParcelableItem;
import app.message.data.TextData;

import app.context.AppContext;

import chatroom.accompanyroom.widget.AccompanyMessageView;
import chatroom.accompanyroom.widget.AccompanyMessageView.ClickListenerSpan;
import chatroom.accompanyroom.widget.AccompanyMessageView.ColorUnderlineSpan;
import chatroom.daodao.adapter.DaoDaoAdapter;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import friend.FriendHomeUI;

import app.ui.ProfileTypeHelper;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import message.widget.MessageTipsView;

import app.image2.ImageLoader2;

public class AccompanyMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Constructor context, used to inflate tips and message rows and cast to Activity when a
     * lucky-draw name or avatar is tapped, so it must be an Activity for those clicks to work.
     */
    private Context context;
    /**
     * Starts empty; addItems appends, clearItems empties it in place, and trimItems replaces it
     * with a shorter copy.
     */
    private List<ParcelableItem> items;
    /**
     * Handed to each AccompanyMessageView at bind time; null until setDialogStateListener is
     * called.
     */
    private AccompanyMessageView.DialogStateListener dialogStateListener;

    public AccompanyMsgAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Media type 8 or 17 gives 1 (tips row), 1301 gives 2 (follow notice), 1311 gives 4 when rank
     * is 1 and 3 otherwise, and anything else gives 0, the full message view. These numbers must
     * match the branches in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        ParcelableItem item = getItems().get(position);
        if (item.getMediaType() == 8 || item.getMediaType() == 17) {
            return 1;
        } else if (item.getMediaType() == 1301) {
            return 2;
        } else if(item.getMediaType() == 1311){
            // rank 1 gets the lucky-draw layout with avatar and name
            if(item.getRank() == 1){
                return 4;
            }
            return 3;
        } else {
            return 0;
        }
    }

    /**
     * Appends in order but does not notify RecyclerView, so the caller must call a notify method
     * afterwards.
     */
    public void addItems(Collection<ParcelableItem> itemCollection) {
        if (items != null) {
            items.addAll(itemCollection);
        }
    }

    /**
     * Empties the list in place without notifying RecyclerView; the caller must notify.
     */
    public void clearItems() {
        if (!items.isEmpty()) {
            items.clear();
        }
    }

    /**
     * Dispatches on the holder class created for the item's view type. Each branch sets its click
     * handlers again because holders are recycled across items.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder msgHolder, int position) {
        ParcelableItem item = items.get(position);
        if (msgHolder instanceof MsgHolder) {
            MsgHolder holder = (MsgHolder) msgHolder;
            // Set before bindMessage so a recycled view uses the adapter's current listener.
            holder.messageView.setOnDialogStateListener(dialogStateListener);
            holder.messageView.bindMessage(item);
        } else if (msgHolder instanceof DateTipsHolder) {
            DateTipsHolder holder = (DateTipsHolder) msgHolder;
            // The date label is always hidden in these rows; only the tips view shows.
            holder.dateText.setVisibility(View.GONE);
            holder.tipsView.bind(item, ProfileTypeHelper.getSelfProfileType());
        } else if (msgHolder instanceof FollowTipsHolder) {
            bindFollowTips(item, position, (FollowTipsHolder) msgHolder);
        } else if(msgHolder instanceof  TextMsgHolder){
            TextMsgHolder holder = (TextMsgHolder) msgHolder;
            TextData textData = item.findData(TextData.class);
            String text = "";
            if(textData != null){
                text = textData.getText();
            }
            String userName = item.getUserName();
            // Builds "name:text". For example, name "Ann" and text "hi" give "Ann:hi", with the
            // click span and yellow underline over 0..3, the name only. If there is no TextData,
            // the result is "Ann:".
            SpannableStringBuilder builder = new SpannableStringBuilder(userName);
            builder.append(":").append(text);
            ClickListenerSpan spanClick = new ClickListenerSpan(v -> openProfileFromText(item, v));
            builder.setSpan(spanClick,0,userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ColorUnderlineSpan colorUnderlineSpan = new ColorUnderlineSpan(Color.parseColor("#fad857"));
            builder.setSpan(colorUnderlineSpan,0,userName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.contentText.setText(ParseIOSEmoji.getContainFaceString(AppContext.getAppContext(), builder, ParseIOSEmoji.EmojiType.BIG));
            // LinkMovementMethod routes taps on the text to its clickable spans.
            holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());

        }else if(msgHolder instanceof LuckyMsgHolder){
            LuckyMsgHolder holder = (LuckyMsgHolder) msgHolder;
            TextData textData = item.findData(TextData.class);
            String text = "";
            if(textData != null){
                text = textData.getText();
            }
            String userName = item.getUserName();
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // Only the first occurrence of the user name becomes clickable; if the name is absent,
            // the text shows without spans. For example, "Ann won a prize" with name "Ann" spans
            // 0..3.
            int foundIndex = text.indexOf(userName);
            if (foundIndex != -1) {
                ClickListenerSpan spanClick = new ClickListenerSpan(v -> openProfileFromLucky(item, v));
                builder.setSpan(spanClick,foundIndex,foundIndex + userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ColorUnderlineSpan colorUnderlineSpan = new ColorUnderlineSpan(Color.parseColor("#fad857"));
                builder.setSpan(colorUnderlineSpan,foundIndex,foundIndex + userName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.contentText.setText(ParseIOSEmoji.getContainFaceString(AppContext.getAppContext(), builder, ParseIOSEmoji.EmojiType.BIG));
            holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
            holder.userNameText.setText(item.getUserName());
            // The name label opens the friend home page through the constructor context, unlike
            // the in-text name, which opens the room user menu.
            holder.userNameText.setOnClickListener(v -> openFriendHome(item,v));
            ImageLoader2.getInstance().loadAvatar(item.getUserId(), holder.avatarView);
            holder.avatarView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    FriendHomeUI.startActivity((Activity) context, item.getUserId(), 0, 4, context.getClass().getSimpleName());
                }
            });
        }
    }

    /**
     * Loads a small avatar and shows the notice text, turning the ActionData highlight into a link
     * to the user's home page. Without TextData the text is cleared; without ActionData, or with
     * an empty highlight, the text shows with no link.
     */
    private void bindFollowTips(ParcelableItem item, int position, FollowTipsHolder holder) {
        // This local application context shadows the field and is used only for emoji parsing.
        Context context = AppContext.getAppContext();
        ImageLoader2.getInstance().loadSizedAvatar(item.getUserId(), holder.avatarView, "xxs");
        holder.avatarView.setOnClickListener(v -> onFollowTipsClick(item, v));
        TextData textData = item.findData(TextData.class);
        if (textData != null) {
            SpannableString contentString = new SpannableString(textData.getText());
            ActionData actionData = item.findData(ActionData.class);
            if (actionData != null) {
                int colorHighlight;
                String highlightColor = actionData.getHighlightColor();
                // An empty color string falls back to the theme color; a non-empty one goes to
                // Color.parseColor, which throws on a malformed value.
                if (!TextUtils.isEmpty(highlightColor)) {
                    colorHighlight = Color.parseColor(highlightColor);
                } else {
                    colorHighlight = AppContext.getColor(R.color.v5_theme_color_light);
                }
                String highlighted = actionData.getHighlight();
                if (!TextUtils.isEmpty(highlighted)) {
                    // The last occurrence is used, so a highlight that also appears earlier in the
                    // text links only its final copy.
                    int highlightedIndex = textData.getText().lastIndexOf(highlighted);
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            openFriendHomeById(item.getUserId());
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(colorHighlight);
                            ds.setUnderlineText(false);
                        }
                    };
                    if (highlightedIndex != -1) {
                        contentString.setSpan(clickableSpan, highlightedIndex, highlightedIndex + highlighted.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        // highlight text missing from the content: append it so it can still be clicked
                        String text = textData.getText() + highlighted;
                        contentString = new SpannableString(text);
                        // After appending, the last match starts at the old text length: "followed
                        // you" plus "Bob" gives index 12 and a span over 12..15.
                        highlightedIndex = text.lastIndexOf(highlighted);
                        contentString.setSpan(clickableSpan, highlightedIndex, highlightedIndex + highlighted.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // Set only when a span exists; taps reach the ClickableSpan only through this
                    // movement method.
                    holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
            // Removes all four compound drawables before the text is set.
            holder.contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.contentText.setText(ParseIOSEmoji.getContainFaceString(context, contentString, ParseIOSEmoji.EmojiType.BIG));
        } else {
            // Clears the text so a recycled row does not show the previous item's content.
            holder.contentText.setText("");
        }
    }

    /**
     * Both in-text name clicks show the room user menu on the current top activity rather than on
     * the constructor context.
     */
    private static void openProfileFromText(ParcelableItem item, View view) {
        RoomHelper.showUserMenu(AppContext.getTopActivity(),item.getUserId());
    }

    private static void openProfileFromLucky(ParcelableItem item, View view) {
        RoomHelper.showUserMenu(AppContext.getTopActivity(),item.getUserId());
    }

    private void openFriendHome(ParcelableItem item, View v) {
        FriendHomeUI.startActivity((Activity) context, item.getUserId(), 0, 4, context.getClass().getSimpleName());
    }

    private void onFollowTipsClick(ParcelableItem item, View v) {
        openFriendHomeById(item.getUserId());
    }

    /**
     * Follow-notice clicks open the home page from the top activity, passing DaoDaoAdapter's
     * simple class name as the final argument.
     */
    private void openFriendHomeById(int userId) {
        FriendHomeUI.startActivity(AppContext.getTopActivity(), userId, 0, 4, DaoDaoAdapter.class.getSimpleName());
    }


    /**
     * Any view type other than 1 to 4, including 0, falls through to a full AccompanyMessageView
     * row.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new DateTipsHolder(LayoutInflater.from(context).inflate(R.layout.item_accompany_message_tips, parent, false));
        } else if (viewType == 2) {
            return new FollowTipsHolder(parent);
        } else if (viewType == 3){
            return new TextMsgHolder(parent);
        }else if(viewType == 4){
            return new LuckyMsgHolder(parent);
        }
        return new MsgHolder(new AccompanyMessageView(context));
    }

    // Past 300 items, drop the oldest ones in blocks of 100
    public boolean trimItems() {
        boolean state = false;
        if (this.items.size() > 300) {
            // Integer division rounds the cut down to a hundred, so 200 to 299 items remain. For
            // example, 301 items give (301 - 200) / 100 * 100 = 100 removed and 201 kept; 450
            // items give 200 removed and 250 kept.
            int remove = (this.items.size() - 200) / 100 * 100;
            // items becomes a new list holding the kept items. A reference taken from
            // getItems() before the trim still sees the untrimmed list.
            this.items = new ArrayList<>(this.items.subList(remove, this.items.size()));
            // Every position has shifted, so all rows are rebound.
            notifyDataSetChanged();
            state = true;
        }
        // True only when a trim happened.
        return state;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<ParcelableItem> getItems() {
        return items;
    }

    /**
     * Takes effect as rows are next bound; message views already on screen keep the listener they
     * were given.
     */
    public void setDialogStateListener(AccompanyMessageView.DialogStateListener dialogStateListener) {
        this.dialogStateListener = dialogStateListener;
    }

    /**
     * The item view must be an AccompanyMessageView, because the constructor casts it.
     */
    public static class MsgHolder extends RecyclerView.ViewHolder {
        AccompanyMessageView messageView;

        public MsgHolder(View itemView) {
            super(itemView);
            messageView = (AccompanyMessageView) itemView;
        }
    }

    /**
     * Inflates the follow-notice layout with the parent's context and caches its avatar and text
     * views.
     */
    private static class FollowTipsHolder extends RecyclerView.ViewHolder{

        WebImageProxyView avatarView;
        TextView contentText;

        public FollowTipsHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_accompany_follow_from_map_tips, viewGroup, false));
            avatarView = itemView.findViewById(R.id.avatar);
            contentText = itemView.findViewById(R.id.content);
        }
    }

    private static class DateTipsHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        MessageTipsView tipsView;

        /**
         * Colors the date white and zeroes the tips text's start and end margins once at creation;
         * the cast requires that text to sit in a LinearLayout.
         */
        DateTipsHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.text_date);
            dateText.setTextColor(Color.WHITE);
            tipsView = itemView.findViewById(R.id.item_tips_view);
            TextView msgText = tipsView.findViewById(R.id.message_tips_text);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) msgText.getLayoutParams();
            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(0);
        }
    }

    /**
     * Single-text row for "name:text" room messages.
     */
    private static class TextMsgHolder extends RecyclerView.ViewHolder{

        TextView contentText;
        public TextMsgHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_accompany_room_all_room_msg, viewGroup, false));
            contentText = itemView.findViewById(R.id.tvContent);
        }
    }

    /**
     * Lucky-draw row with content text, an avatar and a separate name label.
     */
    private static class LuckyMsgHolder extends RecyclerView.ViewHolder{
        public TextView contentText;
        public WebImageProxyView avatarView;
        public TextView userNameText;
        LuckyMsgHolder(ViewGroup viewGroup){
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_accompany_room_all_room_draw_lucky_msg, viewGroup, false));
            contentText = itemView.findViewById(R.id.tvContent);
            avatarView = itemView.findViewById(R.id.imgAvatar);
            userNameText = itemView.findViewById(R.id.tvUserName);
        }
    }

}
