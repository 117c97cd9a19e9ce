/*
 * Binds accompany WithuInfo entries to rows showing an avatar, nickname, gender/age, area,
 * accompany time, a friend marker and honor badges. Every getView first hides the asynchronously
 * filled views with reset. It then starts an avatar load and a user info query, whose card and
 * honor callbacks land on the row's ViewHolder and fill those views in. A tap opens
 * ProfileAccompanyUI for the user. A long press confirms, then sends a TYPE_ADD blacklist request,
 * and WithuUI removes the row when the reply arrives.
 */
package cn.velmeria.withu.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

import java.util.List;

import profile.ProfileAccompanyUI;

import app.model7.UserCardListener;
import app.model7.UserHonorListener;
import app.model7.UserInfoDispatcher;

public class WithuAdapter extends BaseListAdapter<WithuInfo> implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Kept for inflating rows and building the confirm dialog.
     */
    private Context mContext;

    public WithuAdapter(Context context, List<WithuInfo> items, Handler handler) {
        super(context, items);
        this.mContext = context;
    }

    @Override
    public View getView(WithuInfo item, int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A row is inflated and its views are cached in a new holder only when there is no
        // recycled view to reuse. Otherwise the holder comes from the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(cn.velmeria.pengpeng.R.layout.item_accompany, null);
            holder = new ViewHolder();
            holder.iconAvatar = (WebImageProxyView) convertView.findViewById(cn.velmeria.pengpeng.R.id.icon_avatar);
            holder.textNickname = (TextView) convertView.findViewById(cn.velmeria.pengpeng.R.id.text_nickname);
            holder.nicknameNo1 = (ImageView) convertView.findViewById(cn.velmeria.pengpeng.R.id.nickname_no1);
            holder.mGenderAndAge = (TextView) convertView.findViewById(cn.velmeria.pengpeng.R.id.my_gender_and_age);
            holder.textlocation = (TextView) convertView.findViewById(cn.velmeria.pengpeng.R.id.my_torvedor_location);
            holder.accompanyValue = (TextView) convertView.findViewById(cn.velmeria.pengpeng.R.id.text_accompany_time);
            holder.mFriendIcon = (ImageView) convertView.findViewById(cn.velmeria.pengpeng.R.id.item_accompany_friend);
            holder.wealthImage = (ImageView) convertView.findViewById(cn.velmeria.pengpeng.R.id.accompany_wealth);
            holder.onlineImage = (ImageView) convertView.findViewById(cn.velmeria.pengpeng.R.id.accompany_online);
            holder.charmImage = (ImageView) convertView.findViewById(cn.velmeria.pengpeng.R.id.accompany_charm);
            holder.superAccount = (ImageView) convertView.findViewById(cn.velmeria.pengpeng.R.id.accompany_super_account_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Without this reset, a recycled row would keep showing the previous user's name, area and
        // badges until the new callbacks arrive.
        holder.reset();
        // Set before the query so that getUserID matches the user this row now shows.
        holder.userId = item.getUserId();
        UserDisplayHelper.queryUserInfoDefault(item.getUserId(), new UserInfoDispatcher(holder));
        ImageLoader2.getInstance().loadAvatar(item.getUserId(), holder.iconAvatar);
        // The accompany value is shown as ceil(value / 60); see displayAccompanyDuration.
        displayAccompanyDuration(holder.accompanyValue, item.getAccompany());
        // The friend marker's visibility is decided by FriendManager from the user id.
        FriendManager.setVisibilityByFriend(holder.mFriendIcon, item.getUserId());
        return convertView;
    }

    /**
     * Caches one row's views and receives that row's card and honor callbacks. The getUserID it
     * reports is the userId set in getView.
     */
    private class ViewHolder implements UserCardListener, UserHonorListener {

        int userId;
        WebImageProxyView iconAvatar;
        TextView textNickname;// 昵称
        ImageView nicknameNo1; //头衔
        TextView mGenderAndAge;
        TextView textlocation; // 地址
        TextView accompanyValue; //时长值
        TextView textOrder; // 没用
        ImageView mFriendIcon; // 好友
        ImageView wealthImage; // 财富等级
        ImageView onlineImage; // 在线时长
        ImageView charmImage; // 魅力等级数
        ImageView superAccount; // 官方用户

        /**
         * Fills the views that reset hid. The nickname is emoji-parsed and ellipsized to width
         * 200, and gender/age is coloured by the card.
         */
        private void updateUserCard(UserCard usercard) {
            SpannableStringBuilder nickName = ParseIOSEmoji.getContainFaceString(getContext(), FriendManager.resolveUserName(usercard.getUserId()), ParseIOSEmoji.EmojiType.SMALL);
            ViewHelper.setEllipsize(textNickname, nickName, 220);
            UserDisplayHelper.setGenderAndAgeColored(mGenderAndAge, usercard.getGenderType(), usercard.getBirthday());
            // An empty or null area uses INVISIBLE rather than GONE, so the label keeps its space
            // in the row.
            if (TextUtils.isEmpty(usercard.getArea())) {
                textlocation.setVisibility(View.INVISIBLE);
            } else {
                textlocation.setVisibility(View.VISIBLE);
                textlocation.setText(usercard.getArea());
            }
            textNickname.setVisibility(View.VISIBLE);
            mGenderAndAge.setVisibility(View.VISIBLE);
        }

        @Override
        public int getUserID() {
            return userId;
        }

        @Override
        public void onGetUserCard(UserCard usercard) {
            updateUserCard(usercard);
        }

        @Override
        public void onGetUserHonor(UserHonor userhonor) {
            // Sets the online-time icon, the small wealth badge, and a charm badge that also takes
            // the user's gender.
            UserDisplayHelper.setHonorIcon(onlineImage, userhonor.getOnlineMinutes());
            UserDisplayHelper.setSmallUserBadge(wealthImage, userhonor.getWealth());
            UserDisplayHelper.setUserBadge(charmImage, userhonor.getCharm(), userhonor.getGender());
            // Any nonzero superAccount value shows the icon; only 0 hides it.
            if (userhonor.getSuperAccount() != 0) {
                superAccount.setVisibility(View.VISIBLE);
            } else {
                superAccount.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Name, gender/age and the three honor badges are collapsed with GONE. Location and the
         * super account icon use INVISIBLE, so they keep their layout space.
         */
        public void reset() {
            textNickname.setVisibility(View.GONE);
            mGenderAndAge.setVisibility(View.GONE);
            textlocation.setVisibility(View.INVISIBLE);
            onlineImage.setVisibility(View.GONE);
            wealthImage.setVisibility(View.GONE);
            charmImage.setVisibility(View.GONE);
            superAccount.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 显示陪伴时长（除以60后向上取整）
     */
    private void displayAccompanyDuration(TextView view, int cost) {
        // Float division avoids integer truncation before rounding up. For example, 61 gives 1.017
        // and shows 2, 120 shows 2, 0 shows 0, and -30 gives -0.5, which rounds up to 0.
        int duration = (int) Math.ceil(cost / 60f);
        view.setText(String.valueOf(duration));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reading the item through parent.getAdapter() keeps positions aligned if the ListView
        // adds headers or footers. getItem returns null at those positions.
        WithuInfo item = (WithuInfo) parent.getAdapter().getItem(position);
        if (item != null) {
            ProfileAccompanyUI.start(getContext(), item.getUserId());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {

        final WithuInfo item = (WithuInfo) parent.getAdapter().getItem(position);

        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(mContext);
        builder.setTitle(R.string.common_prompt);
        builder.setMessage(cn.velmeria.pengpeng.R.string.vst_string_localized_delete_accompany_confirm);
        builder.setPositiveButton(cn.velmeria.pengpeng.R.string.vst_string_common_ok,
                (dialog, which) -> {
                    // This only sends the request. WithuUI removes the row once the blacklist
                    // reply arrives.
                    WithuRequest.setAccompanyBlackList(item.getUserId(), BlackListUI.BlackType.TYPE_ADD);
                    notifyDataSetChanged();
                    dialog.dismiss();
                });

        builder.setNegativeButton(cn.velmeria.pengpeng.R.string.common_cancel, null);
        Dialog dialog = builder.create();
        // Touches outside the dialog do not dismiss it, so it closes through its buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Returning true consumes the long press, so onItemClick does not also fire.
        return true;
    }
}
