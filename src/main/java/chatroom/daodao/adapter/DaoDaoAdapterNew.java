/*
 * Backs a chat-room message list in which each ParcelableItem gets its view type and holder from
 * MessageViewHolderFactory. Each item is bound together with the item before it and given an item
 * event listener that routes holder events to resend, mention and a context menu. The menu is
 * built from the message and the viewer's role, then shown as a dialog whose show and dismiss
 * events go to DialogStateListener. A chosen entry is dispatched by matching its label against
 * string resources. Kick and blacklist are offered, and run, only when the logged-in master id
 * equals roomMasterId.
 */
package chatroom.daodao.adapter;

import app.chatroom.RoomHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.context.AppContext;
import app.context.FileUtils;

import app.chatroom2.DaoDaoManager;

import app.focus.FriendManager;

import app.gift.GiftSource;

import app.family.notify.GroupType;

import app.message.data.GiftSpreadData;
import app.message.data.LongTextAttachmentData;
import app.message.data.Message2;
import app.message.data.ParcelableItem;
import app.message.data.PictureAttachmentData;
import app.message.data.TextData;

import app.message2.MessageFactory;

import app.model7.UserHonorListener;

import app.chat.callback.ItemEventListener;

import message.holder.MessageViewHolderFactory;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.UserDisplayHelper;

import noble.NobleIconHelper;

import gift.SendGiftDialog;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

import msgui.recylcer.holder.BaseMessageViewHolder;

import ornament.MyOrnamentUI;

import ui.recyclerview.adapter.YwRecyclerViewAdapter;

public class DaoDaoAdapterNew extends YwRecyclerViewAdapter<ParcelableItem> {

    /**
     * Told true when the menu dialog is shown and false when it is dismissed; it may be null, so
     * each use is guarded.
     */
    private DialogStateListener dialogStateListener;
    /**
     * Compared with MasterManager.getMasterId() to decide whether owner-only menu entries appear
     * and whether their handlers act.
     */
    private int roomMasterId;
    private AltClickListener altClickListener;
    /**
     * Used for string lookup and dialogs; resendMessage and blacklistUser cast it to BaseActivity,
     * so it must be one when those paths run.
     */
    private Context context;
    private AvatarClickListener avatarClickListener;

    /**
     * Adds online, wealth and charm badges to the base honor display, applying them only when the
     * honor's user id matches the holder's userId; onViewRecycled hides and clears these three
     * icons.
     */
    private static class HonorViewHolder extends BaseHonorViewHolder {
        ImageView onlineIcon;
        ImageView wealthIcon;
        ImageView charmIcon;

        @Override
        public void onGetUserHonor(@NonNull UserHonor honor) {
            super.onGetUserHonor(honor);
            if (honor.getUserId() == userId) {
                UserDisplayHelper.setHonorIcon(onlineIcon, honor.getOnlineMinutes());
                UserDisplayHelper.setSmallUserBadge(wealthIcon, honor.getWealth());
                UserDisplayHelper.setUserBadge(charmIcon, honor.getCharm(), honor.getGender());
            }
        }
    }

    /**
     * Reacts to UserHonor callbacks for the user in userId by showing the noble icon, and shows
     * the super-account icon only when no noble icon is visible and the super-account value is
     * non-zero.
     */
    private static class BaseHonorViewHolder extends RecyclerView.ViewHolder implements UserHonorListener {

        int userId;
        ImageView superAccountIcon;
        WebImageProxyView nobleIcon;

        @Override
        public void onGetUserHonor(UserHonor honor) {
            NobleIconHelper.Companion.showNobleIcon(nobleIcon, honor.getNoble());
            if (nobleIcon.getVisibility() == View.VISIBLE || honor.getSuperAccount() == 0) {
                // 贵族图标可见或者超账为0时，不显示超账图标
                superAccountIcon.setVisibility(View.INVISIBLE);
            } else {
                superAccountIcon.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public int getUserID() {
            return userId;
        }

        protected BaseHonorViewHolder() {
            super(null);
        }

    }

    public interface DialogStateListener {
        void dialogSate(boolean isShow);
    }

    /**
     * roomMasterId starts as given here and can be replaced later through setRoomMasterId.
     */
    public DaoDaoAdapterNew(Context context, int roomMasterId) {
        this.context = context;
        this.roomMasterId = roomMasterId;
    }

    @Override
    public int getItemViewType(int position) {
        ParcelableItem item = getItems().get(position);
        // The view type returned here is the value onCreateViewHolder later receives; the false
        // flag is passed to the factory unchanged.
        return MessageViewHolderFactory.INSTANCE.resolveMessageType(item, false);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Holders come from the shared factory with this adapter, the constant 1 and
        // GroupType.DEFAULT; onBindViewHolder casts every holder to BaseMessageViewHolder, so the
        // factory must return that type.
        return MessageViewHolderFactory.INSTANCE.createViewHolder(viewType, this, 1, parent, GroupType.DEFAULT);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        List<ParcelableItem> items = getItems();
        // With an empty list or a position past the end, binding is skipped and the holder keeps
        // whatever it showed before.
        if (items==null || items.size()==0 || position>=items.size()) {
            return;
        }

        Message2 message = getItems().get(position);
        BaseMessageViewHolder messageViewHolder = ((BaseMessageViewHolder ) holder);
        // The adapter is attached before the listener and data are set on the holder.
        messageViewHolder.bindAdapter(this);

        // A new listener is installed on every bind; each callback acts on the message passed to
        // it, not on the one captured here.
        messageViewHolder.setItemEventListener(new ItemEventListener<Message2>() {
            @Override
            public void onClick(@NonNull Message2 message, int position) {
                // resendMessage needs a ParcelableItem, so other Message2 types are ignored.
                if (message instanceof ParcelableItem) {
                    resendMessage((ParcelableItem) message);
                }
            }

            @Override
            public void onBind(@NonNull Message2 message, int position) {
                // Forwards the message's sender id and name to AltClickListener, if one is set.
                notifyAltClick(message.getUserId(), message.getUserName());
            }

            @Override
            public void onUnbind(@NonNull Message2 message, int position) {
                if (message instanceof ParcelableItem) {
                    showMessageMenu((ParcelableItem) message);
                }
            }

            @Override
            public void onShow(@NonNull Message2 message, int position) {

            }
        });

        // Position 0 has no predecessor, so setPreData is called only from the second item on.
        if (position > 0) {
            messageViewHolder.setPreData(items.get(position - 1));
        }
        messageViewHolder.bind(message, position);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Hides and clears the honor badges so that a recycled holder does not show the previous
        // user's icons before new honor data arrives.
        if (holder instanceof HonorViewHolder) {
            HonorViewHolder honorViewHolder = (HonorViewHolder) holder;
            honorViewHolder.charmIcon.setVisibility(View.GONE);
            honorViewHolder.wealthIcon.setVisibility(View.GONE);
            honorViewHolder.onlineIcon.setVisibility(View.GONE);
            honorViewHolder.charmIcon.setImageDrawable(null);
            honorViewHolder.wealthIcon.setImageDrawable(null);
            honorViewHolder.onlineIcon.setImageDrawable(null);
        }
    }

    /**
     * Builds the labels in display order, with one set for messages of I/O type 0 and a set of
     * follow, mask, mention, copy, owner and report entries for all others. Extra entries are
     * appended after that, and no dialog appears if the list ends up empty.
     */
    private void showMessageMenu(final ParcelableItem message) {
        List<String> menuList = new ArrayList<>();
        if (message.getIoType() == 0) {
            if (message.findData(TextData.class) != null || message.findData(LongTextAttachmentData.class) != null) {
                menuList.add(context.getString(R.string.vst_string_common_copy));
            }
            // Resend is offered only for state 3.
            if (message.getState() == 3) {
                menuList.add(context.getString(R.string.common_resend));
            }

            // Revoke is offered for state 2 within 120 seconds of getLeaveTime, measured in whole
            // seconds: with a leave time of 1000, it is offered at 1119 (diff 119) but not at
            // 1120.
            int time = (int) (System.currentTimeMillis() / 1000);
            long diff = time - message.getLeaveTime();
            if (message.getState() == 2 && diff < 120) {
                menuList.add(context.getString(R.string.vst_string_common_revoke));
            }
        } else {
            // The follow and mask labels reflect the sender's current state in DaoDaoManager, and
            // onMenuItemSelected maps each label to the opposite action.
            if (DaoDaoManager.isFavoriteUser(message.getUserId())) {
                menuList.add(context.getString(R.string.vst_string_chat_room_daodao_attention_cancel));
            } else {
                menuList.add(context.getString(R.string.vst_string_chat_room_daodao_attention_ta));
            }
            if (DaoDaoManager.isMaskedUser(message.getUserId())) {
                menuList.add(context.getString(R.string.vst_string_chat_room_mask_cancel));
            } else {
                menuList.add(context.getString(R.string.vst_string_chat_room_mask));
            }
            menuList.add(context.getString(R.string.chat_room_daodao_alt_ta));
            if (message.findData(TextData.class) != null || message.findData(LongTextAttachmentData.class) != null) {
                menuList.add(context.getString(R.string.vst_string_common_copy));
            }

            // Kick and blacklist appear only for the room owner, and their handlers check the same
            // condition again before acting.
            if (MasterManager.getMasterId() == roomMasterId) {
                menuList.add(context.getString(R.string.vst_string_chat_room_daodao_kick));
                menuList.add(context.getString(R.string.vst_string_chat_room_blacklist));
            }
            menuList.add(context.getString(R.string.vst_string_common_accuse));
        }

        // For messages of I/O type 0 the list may hold only these extra entries, which keeps the
        // dialog from being empty.
        menuList.addAll(buildExtraMenuItems(message));
        if (menuList.isEmpty()) {
            return;
        }

        // The array is kept so that the click handler can read the label at the selected index.
        String[] menuItems = new String[menuList.size()];
        menuList.toArray(menuItems);

        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(context);
        // The title prefers the name FriendManager knows for the sender, with the message's own
        // user name passed as the fallback.
        String title = FriendManager.getUserNameOrDefault(message.getUserId(), message.getUserName());
        builder.setTitle(title);
        builder.setItems(menuItems, (dialog, which) -> onMenuItemSelected(menuItems, message, dialog, which));

        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        // Show and dismiss are reported to DialogStateListener through onMenuShown and
        // onMenuDismissed.
        dialog.setOnDismissListener(this::onMenuDismissed);
        dialog.setOnShowListener(this::onMenuShown);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Dispatches by comparing the chosen label with each string resource in turn. The order of
     * entries in the menu therefore does not matter, but every action's label must differ from
     * every other. A label that matches none of them goes to handleBubbleChangeItem.
     */
    private void onMenuItemSelected(String[] menu, final ParcelableItem message, DialogInterface dialog,
                                    int which) {
        if (menu[which].equals(context.getString(R.string.vst_string_chat_room_mask_cancel))) {
            DaoDaoManager.removeMask(message.getUserId());
        } else if (menu[which].equals(context.getString(R.string.vst_string_chat_room_mask))) {
            DaoDaoManager.maskUser(message.getUserId());
        } else if (menu[which].equals(context.getString(R.string.vst_string_common_copy))) {
            MessageFactory.copyMessageText(message);
        } else if (menu[which].equals(context.getString(R.string.common_resend))) {
            resendMessage(message);
        } else if (menu[which].equals(context.getString(R.string.vst_string_chat_room_daodao_kick))) {
            kickUser(message.getUserId());
        } else if (menu[which].equals(context.getString(R.string.vst_string_chat_room_blacklist))) {
            blacklistUser(message.getUserId());
        } else if (menu[which].equals(context.getString(R.string.vst_string_common_accuse))) {
            reportMessage(message);
        } else if (menu[which].equals(context.getString(R.string.vst_string_chat_room_daodao_attention_ta))) {
            followUser(message.getUserId());
        } else if (menu[which].equals(context.getString(R.string.chat_room_daodao_alt_ta))) {
            notifyAltClick(message.getUserId(), message.getUserName());
        } else if (menu[which].equals(context.getString(R.string.vst_string_chat_room_daodao_attention_cancel))) {
            unfollowUser(message.getUserId());
        } else if (menu[which].equals(context.getString(R.string.vst_string_chat_room_give_flower))) {
            SendGiftDialog.Companion.newInstance(GiftSource.FROM_ROOM_USER_LIST, message.getUserId()).show(context);
        } else if (menu[which].equals(context.getString(R.string.vst_string_common_revoke))) {
            revokeMessage(message);
        } else {
            if (handleBubbleChangeItem(menu[which])) {
                return;
            }
        }
    }

    private void notifyAltClick(int userId, String userName) {
        if (null != altClickListener) {
            altClickListener.onClickAlt(userId, userName);
        }
    }

    /**
     * Returns true when the label is the bubble-change entry, opening MyOrnamentUI only if the
     * context is a running Activity; otherwise returns false.
     */
    private boolean handleBubbleChangeItem(String item) {
        if (AppContext.getString3(R.string.vst_string_bubble_change_used).equals(item)) {
            if (context != null && context instanceof Activity && ActivityHelper.isActivityRunning(((Activity) context))) {
                MyOrnamentUI.startActivity(context);
            }
            return true;
        }
        return false;
    }

    /**
     * Adds the bubble-change entry only for non-null messages with I/O type 0 and a media type
     * other than 24; in every other case it returns an empty list.
     */
    private List<String> buildExtraMenuItems(Message2 message) {
        List<String> result = new ArrayList<>();
        if (null == message || message.getIoType() != 0 || message.getMediaType() == 24) {
            return result;
        }

        result.add(AppContext.getString3(R.string.vst_string_bubble_change_used));
        return result;
    }

    private void onMenuDismissed(DialogInterface dialog) {
        if (dialogStateListener != null) {
            dialogStateListener.dialogSate(false);
        }
    }

    private void onMenuShown(DialogInterface dialog) {
        if (dialogStateListener != null) {
            dialogStateListener.dialogSate(true);
        }
    }

    /**
     * Checks network connectivity first and then whether the user is online, showing a different
     * toast for each failure; only when both checks pass is the message handed to DaoDaoManager to
     * be sent again.
     */
    private void resendMessage(final ParcelableItem message) {
        if (!NetworkHelper.isConnected(context)) {
            ((BaseActivity) context).showToast(R.string.vst_string_common_network_unavailable);
        } else if (!MasterManager.isUserOnline()) {
            ((BaseActivity) context).showToast(R.string.common_network_error);
        } else {
            DaoDaoManager.sendMessageAndRefresh(message);
        }

    }

    private void followUser(int userId) {
        DaoDaoManager.favoriteUser(userId);
    }

    private void unfollowUser(int userId) {
        DaoDaoManager.removeFavorite(userId);
    }

    /**
     * Reports with type 1, or type 2 when the media type is 2 or 27, passing the sender's id and
     * name and a content string chosen from the message's data.
     */
    private void reportMessage(Message2 message) {
        int type = 1;
        if (message.getMediaType() == 2
                || message.getMediaType() == 27) {
            type = 2;
        }
        int reportUserId = message.getUserId();
        String reportUserName = message.getUserName();
        String content = "";
        // Content precedence: picture attachment, then long text (summary, else the text of its
        // local file), then text, then gift spread tip. Otherwise it stays empty.
        if (message.findData(PictureAttachmentData.class) != null) {
            content = message.findData(PictureAttachmentData.class).getWpPath();
        } else if (message.findData(LongTextAttachmentData.class) != null) {
            LongTextAttachmentData messageData = message.findData(LongTextAttachmentData.class);
            if (TextUtils.isEmpty(messageData.getSummary())) {
                content = FileUtils.readText(messageData.getLpPath());
            } else {
                content = messageData.getSummary();
            }
        } else if (message.findData(TextData.class) != null) {
            content = message.findData(TextData.class).getText();
        } else if (message.findData(GiftSpreadData.class) != null) {
            GiftSpreadData giftSpreadData = message.findData(GiftSpreadData.class);
            content = giftSpreadData.getPrompt();
            // 礼物广播弹幕默认为空，此处使用默认提示
            if (TextUtils.isEmpty(content)) {
                content = context.getString(R.string.vst_string_chat_room_distribute_gift_default_tip_an);
            }
        }
        RoomHelper.reportRoomUser(type, reportUserId, reportUserName, content);
    }

    /**
     * Owner-only: does nothing unless the current master id equals roomMasterId, and otherwise
     * opens RoomHelper's kick-or-blacklist dialog with the value 1.
     */
    private void blacklistUser(int userId) {
        if (MasterManager.getMasterId() != roomMasterId) {
            return;
        }

        RoomHelper.showKickOrBlacklistDialog((BaseActivity) context, userId, 1);
    }

    /**
     * Has the same owner guard as blacklistUser, but the kick goes straight to
     * RoomHelper.requestRoomAction without a dialog.
     */
    private void kickUser(int userId) {
        if (MasterManager.getMasterId() != roomMasterId) {
            return;
        }

        RoomHelper.requestRoomAction(userId);
    }

    private void revokeMessage(ParcelableItem message) {
        DaoDaoManager.revokeMessage(message);
    }

    /**
     * Receives a user id and name to mention, either from holder bind events or from the mention
     * menu entry.
     */
    public interface AltClickListener {
        void onClickAlt(int userId, String userName);
    }

    public void setDialogStateListener(DialogStateListener dialogStateListener) {
        this.dialogStateListener = dialogStateListener;
    }

    /**
     * A new value changes which entries later menus show and whether kick and blacklist act.
     */
    public void setRoomMasterId(int roomMasterId) {
        this.roomMasterId = roomMasterId;
    }

    public void setAltClickListener(AltClickListener altClickListener) {
        this.altClickListener = altClickListener;
    }

    public void setAvatarClickListener(AvatarClickListener avatarClickListener) {
        this.avatarClickListener = avatarClickListener;
    }

    public interface AvatarClickListener {
        void onClickAvatar(View v, int position);
    }
}
