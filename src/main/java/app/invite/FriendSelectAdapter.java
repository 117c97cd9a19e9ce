/*
 * Shows a list of user ids as rows with avatar, name, friend marker and a checkbox, and every id
 * starts out checked. The checked ids live in one set that the constructor seeds, updateItems
 * trims and refills, and onCheckedChanged edits one id at a time. getSelectedIds hands that same
 * set to callers. Names and the friend marker arrive later through the row's holder, which is the
 * listener for the user info query. Tapping an avatar or a row opens that user's home screen.
 */
package app.invite;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.focus.FriendManager;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.pengpeng.R;

import common.ui.UserDisplayHelper;

import friend.FriendHomeUI;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.model7.UserCardListener;
import app.model7.UserInfoDispatcher;

import app.context.AppContext;

public class FriendSelectAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {
    private Context context;
    private List<Integer> items;
    /**
     * Ids currently checked; the constructor and updateItems add every listed id, so all rows
     * start checked.
     */
    private Set<Integer> selectedIds = new HashSet<>();
    /**
     * Told after each checkbox change with only the new checked state; both int arguments are
     * always 0.
     */
    private Callback<Boolean> checkedCallback;

    public FriendSelectAdapter(Context context, List<Integer> items) {
        this.context = context;
        this.items = items;
        this.selectedIds.addAll(items);
    }

    private void openFriendHomeAt(int position, View view) {
        int userId = (int) getItem(position);
        // An id of 0 opens nothing.
        if (userId == 0) {
            return;
        }
        openFriendHome(userId);
    }

    private void openFriendHome(int userId) {
        // The last argument is the simple class name of the context the adapter was built with.
        FriendHomeUI.startActivity(this.context, userId, 20, 2, context.getClass().getSimpleName());
    }

    public void updateItems(List<Integer> items) {
        this.items = items;
        // New ids join the selection, which re-selects ids the user had unchecked. Ids dropped
        // from the list leave the set.
        selectedIds.retainAll(items);
        selectedIds.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list or a position outside 0..size-1 gives null instead of throwing.
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, not the user id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FriendSelectViewHolder holder;
        if (convertView == null) {
            holder = new FriendSelectViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_limit_task, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.text_username);
            holder.avatar = (WebImageProxyView) convertView.findViewById(R.id.text_user_avatar);
            holder.friendStateIcon = (ImageView) convertView.findViewById(R.id.icon_friend_state);
            holder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.icon_friend_select);
            convertView.setTag(holder);
        } else {
            holder = (FriendSelectViewHolder) convertView.getTag();
        }

        final int userId = items.get(position);
        // User info is requested on every bind, so a recycled row shows the user it now holds.
        // Set before the query so the dispatcher can match the reply to this holder.
        holder.userId = userId;
        UserDisplayHelper.queryUserInfo(userId, new UserInfoDispatcher(holder), 2);

        // The listener is replaced on every bind, so a recycled row opens the user at its current
        // position.
        holder.avatar.setOnClickListener(v -> openFriendHomeAt(position, v));

        ImageLoader2.getInstance().displayAvatar(userId, holder.avatar);

        // The listener is detached first so that restoring a recycled row's checked state does not
        // run onCheckedChanged and rewrite the set or fire the callback.
        holder.selectCheckBox.setOnCheckedChangeListener(null);

        if (selectedIds.contains(userId)) {
            holder.selectCheckBox.setChecked(true);
        } else {
            holder.selectCheckBox.setChecked(false);
        }

        // The tag carries the user id so onCheckedChanged knows which id the box belongs to
        // without a position.
        holder.selectCheckBox.setTag(userId);
        holder.selectCheckBox.setOnCheckedChangeListener(this);
        return convertView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the user id that getView tagged on this checkbox.
        int userId = (int) buttonView.getTag();
        if (isChecked) {
            selectedIds.add(userId);
        } else {
            // Removing an id that is not in the set changes nothing.
            selectedIds.remove(userId);
        }

        if (checkedCallback != null) {
            checkedCallback.onCallback(0, 0, isChecked);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id is read through the parent's adapter, not this adapter's own list.
        int userId = (int) parent.getAdapter().getItem(position);
        if (userId == 0) {
            return;
        }
        openFriendHome(userId);
    }

    public Set<Integer> getSelectedIds() {
        // The live set is returned, not a copy, so a caller's edits change which rows show as
        // checked on the next bind.
        return selectedIds;
    }

    public void setCheckedCallback(Callback<Boolean> checkedCallback) {
        this.checkedCallback = checkedCallback;
    }

    /**
     * Serves as the listener for the user info query, and its userId tells which user the row now
     * holds.
     */
    private static class FriendSelectViewHolder implements UserCardListener {
        private int userId;
        WebImageProxyView avatar;
        TextView nameView;
        CheckBox selectCheckBox;
        private ImageView friendStateIcon;

        @Override
        public void onGetUserCard(UserCard userCard) {
            // With no user name, the row shows the raw id, so user 1234 reads "1234", and the
            // friend marker keeps whatever visibility it had.
            if (!TextUtils.isEmpty(userCard.getUserName())) {
                nameView.setText(userCard.getUserName());
                UserDisplayHelper.setEllipsizedName(nameView, userCard.getUserId(), userCard, AppContext.getAppContext(), 180F);
                UserDisplayHelper.setGenderIcon(nameView, userCard.getGenderType());
                if (FriendManager.isFriend(userCard.getUserId())) {
                    friendStateIcon.setVisibility(View.VISIBLE);
                } else {
                    friendStateIcon.setVisibility(View.GONE);
                }
            } else {
                nameView.setText(String.valueOf(userId));
            }
        }

        @Override
        public int getUserID() {
            return userId;
        }
    }
}
