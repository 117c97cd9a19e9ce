/*
 * Binds blacklisted WithuInfo entries to rows that show an avatar, nickname, gender/age and an
 * online-time icon, and handles taps on those rows. A tap opens FriendHomeUI for the user. A long
 * press asks for confirmation, then sends a TYPE_DELETE request through WithuRequest. The row
 * itself is dropped later, by BlackListUI, when the reply message arrives. User details load
 * asynchronously into each row's ViewHolder, which acts as the listener for user card and honor
 * data.
 */
package cn.velmeria.withu.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.focus.FriendManager;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.withu.manager.WithuRequest;
import cn.velmeria.withu.model.WithuInfo;

import common.ui.BaseListAdapter;
import common.ui.UserDisplayHelper;

import friend.FriendHomeUI;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

import java.util.List;

import app.model7.UserCardListener;
import app.model7.UserHonorListener;
import app.model7.UserInfoDispatcher;

public class BlackListAdapter extends BaseListAdapter<WithuInfo> implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
    /**
     * Kept for inflating rows and building the confirm dialog.
     */
    private Context mContext;

    public BlackListAdapter(Context context, List<WithuInfo> items) {
        super(context, items);
        this.mContext = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reading the item through parent.getAdapter() keeps positions aligned when the ListView
        // wraps this adapter with header or footer views. For those header and footer positions
        // getItem returns null, hence the check.
        WithuInfo item = (WithuInfo) parent.getAdapter().getItem(position);
        if (item != null) {
            FriendHomeUI.startActivity(getContext(), item.getUserId() , 21, 2, getContext().getClass().getSimpleName());
        }
    }

    /**
     * Each inflated row has one holder, stored as the view's tag. userId is rewritten on every
     * bind so that getUserID reports the user the recycled row now shows.
     */
    private class ViewHolder implements UserCardListener, UserHonorListener {

        int userId;
        WebImageProxyView avatarView;
        TextView nickNameView;// 昵称
        TextView genderAndageView;
        ImageView onlineView;

        @Override
        public void onGetUserCard(UserCard usercard) {
            // The nickname is resolved through FriendManager from the card's user id, has emoji
            // parsed at small size, and is ellipsized to width 200.
            SpannableStringBuilder nickName = ParseIOSEmoji.getContainFaceString(getContext(), FriendManager.resolveUserName(usercard.getUserId()), ParseIOSEmoji.EmojiType.SMALL);
            ViewHelper.setEllipsize(nickNameView, nickName, 200);
            // 设置性别和年龄
            UserDisplayHelper.setGenderAndAgeColored(genderAndageView, usercard.getGenderType(), usercard.getBirthday());

        }

        @Override
        public int getUserID() {
            return userId;
        }

        @Override
        public void onGetUserHonor(UserHonor userhonor) {
            UserDisplayHelper.setHonorIcon(onlineView, userhonor.getOnlineMinutes());
        }

    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {

        // item is null for header or footer positions. The dialog still opens, and the confirm
        // handler checks for null before sending anything.
        final WithuInfo item = (WithuInfo) parent.getAdapter().getItem(position);

        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(mContext);
        builder.setTitle(R.string.common_prompt);
        builder.setMessage(cn.velmeria.pengpeng.R.string.vst_string_delete_blacklist_of_accompany_confirm);
        builder.setPositiveButton(cn.velmeria.pengpeng.R.string.vst_string_common_ok,
                (dialog, which) -> {
                    if(item!=null)
                        WithuRequest.setAccompanyBlackList(item.getUserId(),BlackListUI.BlackType.TYPE_DELETE);
                    // This only redraws. The row stays in the list until BlackListUI handles the
                    // 40030029 reply and removes it.
                    notifyDataSetChanged();
                    dialog.dismiss();
                });

        builder.setNegativeButton(cn.velmeria.pengpeng.R.string.common_cancel, null);
        Dialog dialog = builder.create();
        // Touches outside the dialog do not dismiss it, so it closes through its buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Returning true consumes the long press, so onItemClick does not also fire for the same
        // gesture.
        return true;
    }

    @Override
    public View getView(WithuInfo item, int position, View convertView,
                        ViewGroup parent) {

        ViewHolder holder = null;

        // A new row is inflated against parent (not attached) and its views are cached in a
        // holder. A recycled row reuses the holder from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(cn.velmeria.pengpeng.R.layout.item_withu_blacklist, parent, false);
            holder = new ViewHolder();
            holder.avatarView = (WebImageProxyView) convertView.findViewById(cn.velmeria.pengpeng.R.id.icon_avatar);
            holder.nickNameView = (TextView) convertView.findViewById(cn.velmeria.pengpeng.R.id.nick_name);
            holder.onlineView = (ImageView) convertView.findViewById(cn.velmeria.pengpeng.R.id.accompany_online);
            holder.genderAndageView = (TextView) convertView.findViewById(cn.velmeria.pengpeng.R.id.my_gender_and_age);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set before the query so that getUserID matches the user whose info is being requested.
        holder.userId = item.getUserId();
        ImageLoader2.getInstance().loadAvatar(item.getUserId(), holder.avatarView);
        // Each bind creates a new dispatcher wrapping the holder, which routes card and honor
        // results to onGetUserCard and onGetUserHonor.
        UserDisplayHelper.queryUserInfoDefault(item.getUserId(), new UserInfoDispatcher(holder));
        return convertView;
    }
}
