/*
 * Shows a list of Notice items as friend-application rows and handles taps on them. getView
 * inflates or reuses a row with a cached ApplyHolder and writes the time. For FriendApplyNotice
 * items it then fills in the avatar, name, message and an action area chosen by status. Only
 * status 2 rows put the notice as a tag on the action views, which onClick reads to call
 * FriendRequests.dealFriendApply. A row tap opens FriendHomeUI, and a long press offers a delete
 * entry that removes the item through FriendManager on a Dispatcher common thread.
 */
package app.chatroom.list;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.focus.DownloadChecker;
import app.focus.FriendManager;
import app.relation.FriendApplyNotice;
import app.relation.Notice;
import app.timeformat.TimeFormatter;
import app.toast.ToastUtil;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;
import common.ui.BaseListAdapter;
import app.image2.ImageLoader2;
import friend.FriendHomeUI;
import image.view.WebImageProxyView;
import java.util.List;
import request.FriendRequests;

public class FriendApplyAdapter extends BaseListAdapter<Notice> implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    public FriendApplyAdapter(Context context, List<Notice> data) {
        super(context, data);
    }

    /**
     * The 1000L literal makes the product a long, so a value such as 1,700,000,000 becomes
     * 1,700,000,000,000 milliseconds rather than wrapping; setText replaces any earlier text in
     * the recycled view.
     */
    private void setApplyTime(Notice item, ApplyHolder holder) {
        // value is in seconds
        holder.applyTime.setText(TimeFormatter.getFull().format(item.getUserId() * 1000L));
    }

    /**
     * Passes apply.getType() as the key for both the avatar and the name lookup, with getTitle()
     * used as the fallback name; the name is then ellipsized to 180 units.
     */
    private void bindFriendApply(FriendApplyNotice apply, ApplyHolder holder) {
        ImageLoader2.getInstance().loadAvatar(apply.getType(), holder.avatar);

        SpannableStringBuilder name = ParseIOSEmoji.getContainFaceString(getContext(), FriendManager.getUserNameOrDefault(apply.getType(), apply.getTitle()), ParseIOSEmoji.EmojiType.SMALL);
        ViewHelper.setEllipsize(holder.nickname, name, 180.0F);

        // Clears both tags first because rows are recycled; otherwise a reused row could keep an
        // earlier notice and onClick would act on it.
        holder.actionButton.setTag(null);
        holder.actionLayout.setTag(null);
        // Status 1 shows an orange waiting label and 2 shows the clickable action carrying the
        // notice. 3 and 4 share a grey already-added label.
        switch (apply.getStatus()) {
            case 1:
                holder.actionButton.setVisibility(View.GONE);
                holder.actionText.setVisibility(View.VISIBLE);
                holder.actionText.setText(R.string.vst_string_friend_apply_wait_verify);
                holder.actionText.setTextColor(0xFFFF6C00);
                break;
            case 2:
                holder.actionText.setVisibility(View.GONE);
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setTag(apply);
                holder.actionLayout.setTag(apply);
                holder.actionButton.setOnClickListener(this);
                holder.actionLayout.setOnClickListener(this);
                break;
            case 3:
            case 4:
                holder.actionButton.setVisibility(View.GONE);
                holder.actionText.setVisibility(View.VISIBLE);
                holder.actionText.setText(R.string.vst_string_friend_apply_already_add);
                holder.actionText.setTextColor(0xFF9D9D9D);
                break;
        }
        holder.detail.setText(apply.getApplyMsg());
        // Appends rather than sets, so it relies on setApplyTime having written the time earlier
        // in the same getView pass; four spaces separate the time from the source text.
        holder.applyTime.append("    " + FriendManager.getApplySourceText(apply.getMode()));
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(Notice item, int position, View convertView, ViewGroup parent) {
        ApplyHolder holder;
        getItemViewType(position);
        // Inflates a row and builds its holder only when no view is recycled; a reused view
        // already carries its ApplyHolder as its tag.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_friend_apply, null);
            holder = new ApplyHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ApplyHolder) convertView.getTag();
        }

        // Must run before the friend binding, because that binding appends the source text to the
        // same view.
        setApplyTime(item, holder);

        if (item instanceof FriendApplyNotice) {
            bindFriendApply((FriendApplyNotice) item, holder);
        }

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row instead of on every
     * bind.
     */
    private static class ApplyHolder {
        WebImageProxyView avatar;
        TextView nickname;
        TextView actionText;
        View actionButton;
        View actionLayout;
        TextView detail;
        TextView applyTime;

        public ApplyHolder(View convertView) {
            avatar = (WebImageProxyView) convertView.findViewById(R.id.icon_avatar);
            nickname = (TextView) convertView.findViewById(R.id.text_nickname);
            detail = (TextView) convertView.findViewById(R.id.text_detail);
            actionText = (TextView) convertView.findViewById(R.id.text_action);
            actionButton = convertView.findViewById(R.id.btn_action);
            applyTime = (TextView) convertView.findViewById(R.id.friend_apply_time);
            actionLayout = convertView.findViewById(R.id.btn_action_layout);
        }
    }

    @Override
    public void onClick(View v) {
        // Checks connectivity before reading the tag; with no network only a toast is shown and no
        // request is sent.
        if (!NetworkHelper.isAvailable(getContext())) {
            ToastUtil.showShortToastRes(R.string.vst_string_common_network_unavailable);
            return;
        }
        // The tag is null unless the row had status 2, so the instanceof check below ignores
        // clicks on cleared views.
        Notice notice = (Notice) v.getTag();
        if (notice instanceof FriendApplyNotice) {
            FriendApplyNotice friendApplyNotice = (FriendApplyNotice) v.getTag();
            DownloadChecker.isDownloaded(friendApplyNotice);
            FriendRequests.dealFriendApply(friendApplyNotice.getType(), friendApplyNotice.getTitle(), true, friendApplyNotice.getMode());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getItem(position) instanceof FriendApplyNotice) {
            // Rows whose item is not a FriendApplyNotice do nothing; the simple class name of the
            // launching Context is passed as the last argument.
            FriendHomeUI.startActivity(getContext(), getItem(position).getType(), 9, 2, getContext().getClass().getSimpleName());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final Notice item = getItem(position);
        // The dialog has a single entry, so index 0 is the only choice onDeleteChosen acts on.
        String items[] = new String[]{getString(R.string.vst_string_default_delete)};
        Dialog dialog = new AlertDialogEx.Builder(getContext()).setTitle(R.string.common_please_select)
                .setItems(items, (dialogInterface, i) -> onDeleteChosen(item, dialogInterface, i)).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Returning true consumes the long press, so onItemClick does not also fire for the same
        // gesture.
        return true;
    }

    private static void onDeleteChosen(Notice item, DialogInterface dialogInterface, int i) {
        switch (i) {
            case 0:
                // Moves the removal off the calling thread through Dispatcher.runOnCommonThread.
                Dispatcher.runOnCommonThread(()->deleteApply(item));
                break;
        }
    }

    private static void deleteApply(Notice item) {
        if (item instanceof FriendApplyNotice) {
            // Removes by the notice's getType and getStatus values; other Notice kinds are left
            // untouched.
            FriendManager.removeEntry(item.getType(), item.getStatus());
        }
    }
}
