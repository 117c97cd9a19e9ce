/*
 * Fills the conversation rows of a list from a Conversation list that the caller owns. getView
 * reuses a row's data binding, kept in the row's tag, and then bind sets the title and avatar by
 * conversation type, the last-message text, a time from formatTime, the unread or muted markers
 * and the pinned state. The list is held by reference, so changes to it show once the adapter is
 * notified.
 */
package home.adapter2;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.conversation.Conversation;
import app.family.notify.GroupModel;
import app.focus.FriendManager;
import app.group2.GroupManager;
import app.image2.ImageLoader2;
import app.message.data.Message2;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.ItemPendingMsgsBinding;

import group.avatar.GroupAvatarBindingKt;

/**
 * Rows of the message list: one per conversation, with who it is with, the last message, its
 * time and the unread count. Types: 1 private chat, 2 group chat, 4 interaction notices, 5 the
 * official account, 6 room notices, 7 system messages.
 */
public class PendingAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The caller's list is kept as passed, so getCount and getItem always see its current size and
     * contents.
     */
    private final List<Conversation> mItems;

    public PendingAdapter(Context context, List<Conversation> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Conversation getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow row order rather than which conversation
        // sits in the row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemPendingMsgsBinding binding;
        // A new row inflates its binding and stores it as the view's tag. A recycled row gets its
        // binding back from that tag, so each row view inflates only once.
        if (convertView == null) {
            binding = ItemPendingMsgsBinding.inflate(LayoutInflater.from(mContext), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemPendingMsgsBinding) convertView.getTag();
        }
        bind(binding, getItem(position));
        return convertView;
    }

    private void bind(ItemPendingMsgsBinding binding, Conversation item) {
        // The sort index is the peer's id: a user id for private chats and a group id for group
        // chats. The other types do not use it.
        int id = item.getSortIndex();
        switch (item.getType()) {
            case 1: {
                Message2 message = item.getMessage();
                // The name is looked up by user id. The last message's sender name is passed as
                // the default, or null when there is no message.
                binding.pendingEventTitle.setText(FriendManager.getUserNameOrDefault(id, message != null ? message.getUserName() : null));
                ImageLoader2.getInstance().displayAvatar(id, binding.pendingEventIcon, "s");
                break;
            }
            case 2: {
                GroupModel group = GroupManager.INSTANCE.getGroupInfo(id);
                binding.pendingEventTitle.setText(group.getGroupName());
                GroupAvatarBindingKt.loadGroupAvatar(binding.pendingEventIcon, id, group.getGroupType(), group.getGroupAvatar());
                break;
            }
            case 4:
                binding.pendingEventTitle.setText(R.string.vst_string_new_farm_tool_notify);
                binding.pendingEventIcon.setImageResource(R.drawable.icon_message_room_notify_remind);
                break;
            case 5:
                binding.pendingEventTitle.setText(R.string.vst_string_friends_torvedor_official);
                binding.pendingEventIcon.setImageResource(R.drawable.torvedor_official_avatar);
                break;
            case 6:
                binding.pendingEventTitle.setText(R.string.vst_string_message_room_notify);
                binding.pendingEventIcon.setImageResource(R.drawable.icon_message_room_notify_remind);
                break;
            case 7:
                binding.pendingEventTitle.setText(R.string.vst_string_message_list_system_message);
                binding.pendingEventIcon.setImageResource(R.drawable.message_system_avatar);
                break;
            default:
                binding.pendingEventTitle.setText("");
                break;
        }

        CharSequence detail = item.getDisplayText();
        binding.pendingEventDetail.setText(detail != null ? detail : "");
        long time = item.getTime();
        // The time is in seconds and is turned into milliseconds, so 90 becomes 90000. Zero or a
        // negative value means there is no time, and the date stays empty.
        binding.pendingEventDate.setText(time > 0 ? formatTime(time * 1000L) : "");

        // A muted conversation shows a bell and a plain dot instead of the unread count.
        int unread = item.getUnreadCount();
        boolean muted = item.isMuted();
        binding.pendingGroupMsgNotifySingle.setVisibility(muted ? View.VISIBLE : View.GONE);
        // Muted with 3 unread shows the bell and the plain dot, with no count. Unmuted with 3
        // unread shows only the counted red dot, reading 3. With 0 unread, no dot shows either
        // way.
        binding.pendingGroupMsgNotifyRedDot.setVisibility(muted && unread > 0 ? View.VISIBLE : View.GONE);
        if (!muted && unread > 0) {
            binding.pendingEventRedDot.setVisibility(View.VISIBLE);
            binding.pendingEventRedDot.setCount(unread);
        } else {
            binding.pendingEventRedDot.setVisibility(View.GONE);
        }
        // A pinned conversation is drawn in the selected state of its row background.
        binding.pendingRoot.setSelected(item.isTopped());

        // This adapter never shows these markers. Hiding them on every bind means a reused row
        // never carries them over.
        binding.altMe.setVisibility(View.GONE);
        binding.inRoomTag.setVisibility(View.GONE);
        binding.ivOnline.setVisibility(View.GONE);
        binding.markFamily.setVisibility(View.GONE);
        binding.pendingEventState.setVisibility(View.GONE);
        binding.tvFromModuleTag.setVisibility(View.GONE);
    }

    /**
     * Today's messages show the time of day, older ones the date.
     */
    private static String formatTime(long millis) {
        // HH gives 24-hour time, and MM-dd leaves out the year. A new formatter is built on each
        // call, using the device's default locale.
        String pattern = DateUtils.isToday(millis) ? "HH:mm" : "MM-dd";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
