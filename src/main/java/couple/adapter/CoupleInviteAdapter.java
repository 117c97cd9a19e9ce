/*
 * Lists friends who can be invited as a couple partner, in a RecyclerView. addFriends appends one
 * tips row, added once until clearItems, and then one row per friend. Each friend row gets an
 * extra value chosen by matching the tag against two string resources. Every row uses the same
 * layout, and onBindViewHolder shows the header, tips or friend section by toggling visibility
 * according to the item's own viewType. Friend rows load an avatar and request a user card
 * asynchronously, with the holder as listener, and invite taps pass the friend's user id to
 * OnInviteClickListener.
 */
package couple.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.focus.FriendManager;
import app.context.AppContext;
import app.image2.ImageLoader2;

import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.ItemCoupleInviteBinding;

import common.ui.UserDisplayHelper;

import friend.adapter.FriendSelectorAdapter;

import java.util.ArrayList;
import java.util.List;

import app.model7.UserCardListener;
import app.model7.UserInfoDispatcher;

public class CoupleInviteAdapter extends RecyclerView.Adapter<CoupleInviteAdapter.InviteViewHolder> {

    static final int VIEW_TYPE_HEAD = 0;
    static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_TIPS = 2;

    /**
     * Rows are displayed in insertion order, and tips rows and friend rows share the same item
     * class.
     */
    private List<FriendSelectorAdapter.FriendSelectorItem> items;
    private Context context;
    private OnInviteClickListener listener;
    /**
     * Keeps at most one tips row in the list. Only clearItems resets it.
     */
    private boolean tipsAdded = false;

    public CoupleInviteAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    private void addTipsItem() {
        tipsAdded = true;
        FriendSelectorAdapter.FriendSelectorItem item = new FriendSelectorAdapter.FriendSelectorItem();
        item.viewType = VIEW_TYPE_TIPS;
        // The text is held as a spannable because the tips view is bound with LinkMovementMethod,
        // which lets clickable spans respond to taps.
        item.styledText = new SpannableStringBuilder(context.getString(R.string.vst_string_cp_invite_tips));
        items.add(item);
    }


    private void addFriendItem(Friend friend, String tag) {
        FriendSelectorAdapter.FriendSelectorItem item = new FriendSelectorAdapter.FriendSelectorItem();
        item.viewType = VIEW_TYPE_ITEM;
        item.friend = friend;
        // The tag must be non-null, since equals is called on it. A tag matching the cp string
        // gives 2, one matching the xing icon string gives 1, and anything else gives 0.
        if (tag.equals(context.getString(R.string.vst_string_circle_cp_string))) {
            item.extra = 2;
        } else if (tag.equals(context.getString(R.string.vst_string_circle_xing_icon))) {
            item.extra = 1;
        } else {
            item.extra = 0;
        }
        items.add(item);
    }

    public void addFriends(List<Friend> friendList, String tag) {
        // A null or empty list adds nothing, not even the tips row, so tips appear only once at
        // least one friend has been added.
        if (friendList == null || friendList.isEmpty())
            return;

        // For example, addFriends([a, b]) followed by addFriends([c]) produces tips, a, b, c.
        if (!tipsAdded) {
            addTipsItem();
        }
        for (Friend data : friendList) {
            addFriendItem(data, tag);
        }
    }

    /**
     * Neither this nor addFriends calls any notify method, so the caller must refresh the adapter
     * after changing items.
     */
    public void clearItems() {
        items.clear();
        tipsAdded = false;
    }

    @Override
    public void onBindViewHolder(@NonNull InviteViewHolder holder, int position) {
        final FriendSelectorAdapter.FriendSelectorItem item = items.get(position);
        // The branch follows the viewType stored on the item. The type returned by getItemViewType
        // only selects the recycling pool, because onCreateViewHolder inflates the same layout for
        // every type.
        int viewType = item.viewType;
        if (viewType == VIEW_TYPE_HEAD) {
            holder.binding.layoutItem.setVisibility(View.GONE);
            holder.binding.tvTips.setVisibility(View.GONE);
            holder.binding.alpha.setVisibility(View.VISIBLE);
            holder.binding.alpha.setText(item.headerText);
        } else if (viewType == VIEW_TYPE_TIPS) {
            holder.binding.tvTips.setVisibility(View.VISIBLE);
            holder.binding.layoutItem.setVisibility(View.GONE);
            holder.binding.alpha.setVisibility(View.GONE);
            holder.binding.tvTips.setText(item.styledText);
            holder.binding.tvTips.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // The holder may last have shown a tips row, a header or another friend. reset
            // restores the friend section and clears the old nickname before any new data arrives.
            holder.reset();
            ImageLoader2.getInstance().displayAvatar(item.friend.getUserId(), holder.binding.iconAvatar, "xxs");
            // userId is assigned before the query, because getUserID reports it to the dispatcher
            // and onGetUserCard uses it as a fallback.
            holder.userId = item.friend.getUserId();
            UserDisplayHelper.queryUserInfo(item.friend.getUserId(), new UserInfoDispatcher(holder), 2);
            // The listener is read when the tap happens, so one set after binding still receives
            // clicks. With no listener, the tap is ignored.
            holder.binding.tvInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onInviteClick(item.friend.getUserId());
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public InviteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_couple_invite, parent, false);
        return new InviteViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return VIEW_TYPE_ITEM;
        else
            return VIEW_TYPE_HEAD;
    }

    public void setOnInviteClickListener(OnInviteClickListener listener) {
        this.listener = listener;
    }

    public interface OnInviteClickListener {
        void onInviteClick(int userId);
    }

    /**
     * Besides holding views, the holder receives asynchronous user cards for whichever friend it
     * currently shows, identified by userId.
     */
    static class InviteViewHolder extends RecyclerView.ViewHolder implements UserCardListener {
        public int userId;
        private ItemCoupleInviteBinding binding;

        public InviteViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        /**
         * The nickname comes from FriendManager.resolveUserName rather than the card's own name.
         * Gender type 1 gets the male icon and blue text, and any other value gets the female icon
         * and pink text.
         */
        private void bindUserCard(InviteViewHolder holder, UserCard userCard) {
            setNickname(holder.binding.textNickname, FriendManager.resolveUserName(userCard.getUserId()));
            Drawable genderDrawable = AppContext.getAppContext().getResources().getDrawable(userCard.getGenderType() == 1 ? R.drawable.friend_gender_male : R.drawable.friend_gender_female);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so its minimum
            // size is used.
            genderDrawable.setBounds(0, 0, genderDrawable.getMinimumWidth(), genderDrawable.getMinimumHeight());
            int color = userCard.getGenderType() == 1 ? 0xff00acee : 0xffff9bd1;
            holder.binding.myGenderAndAge.setTextColor(color);
            holder.binding.myGenderAndAge.setCompoundDrawables(genderDrawable, null, null, null);
            int age = DateUtil.birthdayToAge(userCard.getBirthday());
            // Ages of 1 or below show as 1. For example, a computed age of 0 or -1 displays "1".
            if (age <= 1) {
                age = 1;
            }
            holder.binding.myGenderAndAge.setText(age + "");
        }

        private void setNickname(TextView textView, String remarkOrNickname) {
            // The name's emoji are converted to small faces, and the text is then ellipsized with
            // 180.0F as the limit.
            ViewHelper.setEllipsize(textView, ParseIOSEmoji.getContainFaceString(AppContext.getAppContext(), remarkOrNickname, ParseIOSEmoji.EmojiType.SMALL), 180.0F);
        }

        public void reset() {
            binding.textNickname.setText("");
            binding.alpha.setVisibility(View.GONE);
            binding.tvTips.setVisibility(View.GONE);
            binding.layoutItem.setVisibility(View.VISIBLE);
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            // A card with an empty user name shows the numeric user id as the nickname, and the
            // gender/age view is left unchanged.
            if (TextUtils.isEmpty(userCard.getUserName())) {
                showUserIdAsNickname(this, userId);
            } else {
                bindUserCard(this, userCard);
            }
        }

        private void showUserIdAsNickname(InviteViewHolder holder, int userId) {
            holder.binding.textNickname.setText(String.valueOf(userId));
        }

        @Override
        public int getUserID() {
            return userId;
        }
    }
}
