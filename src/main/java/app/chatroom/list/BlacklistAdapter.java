/*
 * Shows blocked users as list rows with avatar and profile details; a tap opens the user's home
 * page and a long press offers removal from the blacklist. getView keeps one BlacklistHolder per
 * row view. The holder is also the UserCardListener passed to the user-info query, so its
 * onGetUserCard fills that row's views. Text fields start hidden on each bind and appear once a
 * card arrives.
 */
package app.chatroom.list;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.context.AppContext;
import app.model7.UserCardListener;
import app.model7.UserInfoDispatcher;
import app.toast.ToastUtil;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;
import common.ui.BaseListAdapter;
import common.ui.UserDisplayHelper;
import app.image2.ImageLoader2;
import friend.FriendHomeUI;
import image.view.WebImageProxyView;
import java.util.List;
import request.FriendRequests;

public class BlacklistAdapter extends BaseListAdapter<Friend> implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
    public BlacklistAdapter(Context context, List<Friend> data) {
        super(context, data);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(Friend item, int position, View convertView, ViewGroup parent) {
        BlacklistHolder holder;
        if (convertView == null) {
            holder = new BlacklistHolder(getContext(), item.getUserId());
            // Inflating with a null parent is what the InflateParams suppression above covers. The
            // holder gets its view fields right after inflation.
            convertView = getLayoutInflater().inflate(R.layout.item_blacklist, null);
            holder.avatar = (WebImageProxyView) convertView.findViewById(R.id.icon_avatar);
            holder.nickname = (TextView) convertView.findViewById(R.id.text_nickname);
            holder.genderAndAge = (TextView) convertView.findViewById(R.id.my_gender_and_age);
            holder.location = (TextView) convertView.findViewById(R.id.my_torvedor_location);
            convertView.setTag(holder);
        } else {
            holder = (BlacklistHolder) convertView.getTag();
        }

        // Hiding the text first keeps a recycled row from showing the previous user's details
        // until the new card arrives. Location goes INVISIBLE rather than GONE, so it keeps its
        // space.
        holder.resetViews();
        // Must be set before the query, because the holder reports this id through getUserID when
        // it acts as the listener.
        holder.userId = item.getUserId();
        ImageLoader2.getInstance().loadAvatar(item.getUserId(), holder.avatar);
        UserDisplayHelper.queryUserInfo(item.getUserId(), new UserInfoDispatcher(holder), 2);

        return convertView;
    }

    /**
     * Shows a dialog with a single entry that removes the row's user. Returning true consumes the
     * long press, so onItemClick does not fire as well.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Friend item = getItem(position);
        String[] items = new String[]{getContext().getString(R.string.blacklist_del)};
        Dialog dialog = new AlertDialogEx.Builder(getContext()).setTitle(cn.velmeria.lmkit.R.string.common_prompt).setItems(items, (dialog1, which) -> confirmRemove(item, dialog1, which)).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return true;
    }

    /**
     * The which index is not checked, since the dialog has one entry. Offline, no request is sent
     * and only a short toast is shown; the row is not removed locally here.
     */
    private void confirmRemove(Friend item, DialogInterface dialogInterface, int which) {
        if (NetworkHelper.isAvailable(getContext())) {
            FriendRequests.deleteBlackList(item.getUserId());
        } else {
            ToastUtil.showShortToastRes(R.string.vst_string_common_network_unavailable);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Friend friend = getItem(position);
        if (friend != null) {
            FriendHomeUI.startActivity(getContext(), friend.getUserId(), 16, 2, getContext().getClass().getSimpleName());
        }
    }

    /**
     * Row view holder that doubles as the card listener. userId is rewritten on every bind so it
     * matches the row's current item.
     */
    private static class BlacklistHolder implements UserCardListener {
        WebImageProxyView avatar;
        TextView nickname;
        TextView genderAndAge;
        TextView location;
        Context context;
        int userId;

        BlacklistHolder(Context context, int userId) {
            this.context = context;
            this.userId = userId;
        }

        public void resetViews() {
            nickname.setVisibility(View.GONE);
            genderAndAge.setVisibility(View.GONE);
            location.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            nickname.setText(ParseIOSEmoji.getContainFaceString(AppContext.getAppContext(), userCard.getUserName(), ParseIOSEmoji.EmojiType.SMALL));
            UserDisplayHelper.setGenderAndAgeColored(genderAndAge, userCard.getGenderType(), userCard.getBirthday());
            // A missing or empty area leaves location INVISIBLE from resetViews.
            if (!TextUtils.isEmpty(userCard.getArea())) {
                location.setVisibility(View.VISIBLE);
                location.setText(userCard.getArea());
            }
            nickname.setVisibility(View.VISIBLE);
            genderAndAge.setVisibility(View.VISIBLE);
        }

        @Override
        public int getUserID() {
            return userId;
        }
    }
}
