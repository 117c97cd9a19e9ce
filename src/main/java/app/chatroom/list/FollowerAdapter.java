/*
 * Binds rows of a follow-relation list whose behaviour depends on listType. With 0, each row shows
 * a reminder icon and a menu to toggle reminders or unsubscribe; with 1, it shows a menu to remove
 * the follower. Each row view keeps a FollowerHolder that is also the UserCardListener for the
 * user-info query, so the name appears when the card arrives. Menu choices go straight out as
 * requests, and the adapter's data is not changed here.
 */
package app.chatroom.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.context.AppContext;
import app.focus.BlacklistManager;
import app.model7.UserCardListener;
import app.model7.UserInfoDispatcher;
import app.relation.PeerInfo;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.pengpeng.R;
import common.ui.BaseListAdapter;
import common.ui.UserDisplayHelper;
import couple.widget.BottomNormalDialog;
import couple.widget.LabelItem;
import app.image2.ImageLoader2;
import image.view.WebImageProxyView;
import java.util.ArrayList;
import java.util.List;
import request.UserRequests;

public class FollowerAdapter extends BaseListAdapter<PeerInfo> {
    /**
     * Fixed at construction. Only 0 and 1 have branches in bindFollower; any other value leaves
     * moreButton and remindIcon as the layout or an earlier bind left them.
     */
    private int listType;

    public FollowerAdapter(Context context, List<PeerInfo> data, int listType) {
        super(context, data);
        this.listType = listType;
    }

    @Override
    public View getView(PeerInfo item, int position, View convertView, ViewGroup parent) {
        FollowerHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_follower, null);
            holder = new FollowerHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FollowerHolder) convertView.getTag();
        }
        bindFollower(holder, item);
        return convertView;
    }

    private void bindFollower(FollowerHolder holder, final PeerInfo item) {
        // A null item returns before anything is reset, so a recycled view keeps the previous
        // row's content.
        if (item == null) {
            return;
        }
        // Hiding the name keeps a recycled row from showing the previous user's name. userId is
        // updated before the query so getUserID reports the current peer.
        hideName(holder);
        ImageLoader2.getInstance().loadAvatar(item.getPeerId(), holder.avatar);
        holder.userId = item.getPeerId();
        UserDisplayHelper.queryUserInfoDefault(item.getPeerId(), new UserInfoDispatcher(holder));
        if (listType == 0) {
            holder.remindIcon.setVisibility(item.isRemind() ? View.VISIBLE : View.GONE);
            holder.moreButton.setVisibility(View.VISIBLE);
            // The lambda captures this bind's item, so the menu acts on the row's current peer
            // even after the view is recycled.
            holder.moreButton.setOnClickListener(v -> showFocusMenu(item, v));
        } else if (listType == 1) {
            holder.remindIcon.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.moreButton.setOnClickListener(v -> showFollowerMenu(item, v));
        }
    }

    private void hideName(FollowerHolder holder) {
        holder.name.setVisibility(View.GONE);
    }

    private static class FollowerHolder implements UserCardListener {
        WebImageProxyView avatar;
        TextView name;
        ImageView moreButton;
        ImageView remindIcon;
        int userId;

        public FollowerHolder(View convertView) {
            avatar = (WebImageProxyView) convertView.findViewById(R.id.user_avatar);
            name = (TextView) convertView.findViewById(R.id.user_name);
            moreButton = (ImageView) convertView.findViewById(R.id.focus_more);
            remindIcon = (ImageView) convertView.findViewById(R.id.focus_remind);
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            // An empty user name falls back to the numeric id, e.g. peer 10023 shows as "10023".
            // Otherwise the name goes through setEllipsizedName with a 180.0F limit.
            if (!TextUtils.isEmpty(userCard.getUserName())) {
                UserDisplayHelper.setEllipsizedName(name, userCard.getUserId(), userCard, AppContext.getAppContext(), 180.0F);
            } else {
                name.setText(String.valueOf(userId));
            }
            name.setVisibility(View.VISIBLE);
        }

        @Override
        public int getUserID() {
            return userId;
        }
    }

    private void showFocusMenu(PeerInfo item, View view) {
        BottomNormalDialog dialog = new BottomNormalDialog();
        List<LabelItem> datas = new ArrayList<>();
        // The entry order sets the indexes onFocusMenuSelected expects: 0 is the reminder toggle,
        // whose label follows the current state, and 1 is unsubscribe.
        datas.add(new LabelItem(item.isRemind() ? R.string.vst_string_my_focus_remind_close : R.string.vst_string_my_focus_remind_open));
        datas.add(new LabelItem(R.string.unsubscribe));
        dialog.setHaveCancelData(datas);
        dialog.setListener(index -> onFocusMenuSelected(item, index));
        // The dialog needs a FragmentActivity to show in; with any other context the menu does not
        // appear.
        if (getContext() instanceof FragmentActivity) {
            dialog.show(((FragmentActivity) getContext()), "BottomNormalDialog");
        }
    }

    private void onFocusMenuSelected(PeerInfo item, int index) {
        switch (index) {
            case 0:
                // Sends the opposite of the current state: 0 when reminders are on, 1 when they
                // are off. The item's isRemind value is not updated here.
                if (item.isRemind()) {
                    UserRequests.operateFocusRemind(item.getPeerId(), 0);
                } else {
                    UserRequests.operateFocusRemind(item.getPeerId(), 1);
                }
                break;
            case 1:
                BlacklistManager.blockUser(getContext(), item.getPeerId(), 0, 4);
                break;
        }
    }

    private void showFollowerMenu(PeerInfo item, View view) {
        BottomNormalDialog dialog = new BottomNormalDialog();
        List<LabelItem> datas = new ArrayList<>();
        datas.add(new LabelItem(R.string.vst_string_my_focus_remove_follower));
        dialog.setHaveCancelData(datas);
        dialog.setListener(index -> onFollowerMenuSelected(item, index));
        if (getContext() instanceof FragmentActivity) {
            dialog.show(((FragmentActivity) getContext()), "BottomNormalDialog");
        }
    }

    /**
     * Only index 0, the single remove-follower entry, sends a request; any other index is ignored.
     */
    private static void onFollowerMenuSelected(PeerInfo item, int index) {
        switch (index) {
            case 0:
                UserRequests.operateFollower(4, item.getPeerId());
                break;
        }
    }
}
