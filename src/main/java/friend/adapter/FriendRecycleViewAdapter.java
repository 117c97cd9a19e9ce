/*
 * Drives a friend list in a RecyclerView with sticky section headers, turning each FriendItem into
 * one of five row kinds chosen by a numeric view type: friend row, section title, shortcut menu,
 * search entry or footer. Friend rows are filled from cached user cards and honors, refreshed in
 * the background when stale, and each one watches a per-user LiveData of room sessions to show an
 * animated in-room tag or an online mark. A long press opens a menu for the friend's online
 * reminder and remark name, built from the master user's VIP flag and the login-notify id set. The
 * menu row's badge views are kept in fields so that refreshBadges and refreshAll can update them
 * later.
 */
package friend.adapter;

import app.chatroom.RoomJoinHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.model.JoinRoom;
import app.model.RoomInfo;

import app.focus.FriendManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.base.model.UserState;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;
import cn.velmeria.withu.ui.WithuUI;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import common.ui.BaseActivity;
import common.ui.UserDisplayHelper;

import app.relation.FriendItem;
import app.relation.PeerSession;

import com.opensource.svgaplayer.SVGAVideoEntity;

import friend.FriendHomeUI;
import friend.NewFriendUI;
import friend.manager.StatefulSubscribeSource;

import group.GroupListActivity;

import request.FriendRequests;

import home.CircleUI;

import image.view.WebImageProxyView;

import app.toast.ToastUtil;

import message.OfficialChatUI;

import app.message.MessageService;

import app.settings.MomentSettings;
import app.settings.SettingsStore;

import profile.SetupEditTextUI;

import search.SearchUI;

import app.conversation.Conversation;

import ui.sticky.StickRecyclerViewAdapter;

import app.common.UserCardManager;
import app.common.HonorCache;

import app.context.AppContext;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;

import app.accompany.couple.MasterInfoHelper;

/**
 * Sticky-header adapter whose rows are FriendItem wrappers around Friend values; each row's kind
 * is the integer view type passed to createItemViewHolder and bindItem.
 */
public class FriendRecycleViewAdapter extends StickRecyclerViewAdapter<Friend, FriendItem> {
    /**
     * Badge views of the most recently bound menu row, held so refreshBadges can update them
     * outside binding; both stay null until a menu row has been bound.
     */
    private TextView accompanyRedDot;
    private TextView newFriendCountView;

    /**
     * The Handler argument is not kept; only the context is passed to the base adapter.
     */
    public FriendRecycleViewAdapter(Context context, Handler handler) {
        super(context);
    }

    /**
     * Always returns true, because showFriendMenu does, so the long press is consumed even when no
     * menu is shown.
     */
    private boolean onItemLongClick(FriendItem item, View v) {
        return showFriendMenu(item.getValue());
    }

    private void openFriendProfile(FriendItem item, View v) {
        final Friend friend = item.getValue();
        if (friend == null) {
            return;
        }
        // User id 10002 is handled apart from every other friend: it opens OfficialChatUI instead
        // of a profile page, and binding and the long-press menu treat it specially as well.
        if (friend.getUserId() == 10002) {
            //官方消息
            OfficialChatUI.startActivity(getHostContext());
        } else {
            //普通好友进入个人中心
            FriendHomeUI.startActivity(getHostContext(), friend.getUserId(), 6, 2, CircleUI.class.getSimpleName());
        }
    }

    private void openSearch(View v) {
        //搜索
        SearchUI.startActivity(getHostContext(), 2);
    }

    private void openGroupList(View v) {
        //群聊
        GroupListActivity.startActivity(getHostContext());
    }

    /**
     * Resets and hides the new-friend count on this row at once, so the badge disappears without
     * waiting for the next refreshBadges.
     */
    private void openNewFriends(MenuViewHolder menuViewHolder, View v) {
        //新朋友
        getHostContext().startActivity(new Intent(getHostContext(), NewFriendUI.class));
        menuViewHolder.newFriendCountText.setText(String.valueOf(0));
        menuViewHolder.newFriendCountText.setVisibility(View.GONE);
    }

    private void openWithu(MenuViewHolder menuViewHolder, View v) {
        //偶会
        WithuUI.startActivity(getHostContext());

        // Clearing the setting before calling setVisibleIfEnabled makes that call hide the red
        // dot.
        MomentSettings.setCircleAccompany(false);
        setVisibleIfEnabled(menuViewHolder.accompanyRedDot);
    }

    /**
     * Completion callback of loadCardAndHonor: stamps the friend's update time, which bindDataItem
     * compares against its 600000 ms window, then rebinds the holder; bindUserCard drops the
     * result if the holder now shows another user.
     */
    private void onFriendInfoLoaded(Friend friend, DataViewHolder dataViewHolder, UserCard userCard, UserHonor userHonor) {
        FriendManager.setLastUpdateTime(friend.getUserId(), System.currentTimeMillis());
        bindUserCard(dataViewHolder, userCard);
    }

    /**
     * Maps the tapped index onto the menu built in showFriendMenu: for VIP users index 0 is the
     * online reminder and 1 the remark, and for other users the menu has only the remark item, so
     * index 0 opens the remark editor.
     */
    private void onFriendMenuSelected(boolean vip, Friend friend, DialogInterface dialog, int which) {
        if (!NetworkHelper.isAvailable(getHostContext())) {
            ToastUtil.showToastRes(R.string.vst_string_common_network_unavailable);
        }

        switch (which) {
            case 0:
                //设置有提醒功能
                if (vip) {
                    promptOnlineNotice(friend.getUserId());
                } else {
                    //设置备注
                    openRemarkEditor(getHostContext(), friend.getUserId());
                }
                break;
            case 1:
                //设置备注
                openRemarkEditor(getHostContext(), friend.getUserId());
                break;
            case 2:
                //星友
                if (friend.getIsXingFriend() == 1) {
                    friend.setIsXingFriend(0);
                    FriendRequests.updateFriendGroup(friend.getUserId(), friend.getIsXingFriend());
                    ToastUtil.showToastRes(R.string.vst_string_profile_sign_friend_cancel_success);
                } else {
                    friend.setIsXingFriend(1);
                    FriendRequests.updateFriendGroup(friend.getUserId(), friend.getIsXingFriend());
                    ToastUtil.showToastRes(R.string.profile_sign_friend_success);
                }
                break;
        }
    }

    /**
     * 展示好友菜单
     */
    public boolean showFriendMenu(Friend friend) {
        // Null, the master user's own row and id 10002 get no menu, but true is still returned, so
        // the long press counts as handled.
        if (friend == null) {
            return true;
        }

        if (friend.getUserId() == MasterManager.getMasterId() || friend.getUserId() == 10002)
            return true;

        // The VIP flag is read once here and captured by the item listener, so the index mapping
        // in onFriendMenuSelected matches the menu that was actually built.
        boolean vip = MasterManager.getMaster().isVip();
        //普通用户不能设置消息通知，所以二级菜单只展示备注

        String notice = getOnlineNoticeText(friend.getUserId(), vip);
        final String[] menuItems;
        // getOnlineNoticeText returns null for non-VIP users, so they get a one-item menu; VIP
        // users get the reminder toggle text first and the remark second.
        if (!TextUtils.isEmpty(notice)) {
            menuItems = new String[2];
            menuItems[0] = notice; //设置好友上线提醒
            menuItems[1] = getHostContext().getString(R.string.vst_string_modify_remarks); //备注
        } else {
            menuItems = new String[1];
            menuItems[0] = getHostContext().getString(R.string.vst_string_modify_remarks); //备注
        }
        Dialog dialog = new AlertDialogEx.Builder(getHostContext())
                .setTitle(R.string.common_please_select)
                .setItems(menuItems, (di, which) -> onFriendMenuSelected(vip, friend, di, which))
                .create();
        // Touching outside dismisses the dialog without calling onFriendMenuSelected.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return true;
    }

    /**
     * Negative-button handler of the first-time reminder prompt: it records that the prompt was
     * answered, so it is not shown again, and changes no reminder.
     */
    private static void markOnlineNoticeDismissed(DialogInterface d, int w) {
        SettingsStore.putBooleanSetting("have_setting_notice_friend_online", true);
    }

    /**
     * Positive-button handler: records the answer as the negative one does, then toggles the
     * reminder for this user.
     */
    private void confirmOnlineNotice(int userId, DialogInterface d, int w) {
        SettingsStore.putBooleanSetting("have_setting_notice_friend_online", true);
        setOnlineNotice(userId);
    }

    /**
     * The explanation dialog appears only while the "have_setting_notice_friend_online" flag is
     * false and the friend is not already in the login-notify set; otherwise the reminder is
     * toggled directly.
     */
    private void promptOnlineNotice(int userId) {
        boolean hasSetting = SettingsStore.getBooleanSetting("have_setting_notice_friend_online", false);
        boolean isNotice = FriendManager.getLoginNotifyIds().contains(userId);
        if (!hasSetting && !isNotice) {
            Dialog dialog = new AlertDialogEx.Builder(getHostContext())
                    .setTitle(cn.velmeria.lmkit.R.string.common_prompt)
                    .setMessage(R.string.vst_string_friend_notify_remind)
                    .setNegativeButton(R.string.common_cancel, FriendRecycleViewAdapter::markOnlineNoticeDismissed)
                    .setPositiveButton(R.string.vst_string_common_ok, (d, w) -> confirmOnlineNotice(userId, d, w))
                    .create();
            // Dismissing by touching outside runs neither button handler, so the flag stays false
            // and the prompt returns next time.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else {
            setOnlineNotice(userId);
        }
    }

    /**
     * Without a network it shows a toast and stops; the host context must be a BaseActivity,
     * because it is cast to one here.
     */
    private void setOnlineNotice(int userId) {
        if (!NetworkHelper.isAvailable(getHostContext())) {
            ((BaseActivity) getHostContext()).showToast(R.string.vst_string_common_network_unavailable);
            return;
        }
        if (MasterManager.getMaster().isVip()) {
            // Toggles against the current login-notify set: a friend not yet in it is sent 1 and a
            // friend already in it is sent 0. Non-VIP users send nothing.
            boolean remind = !FriendManager.getLoginNotifyIds().contains(userId);
            FriendRequests.setLoginNotify(userId, remind ? 1 : 0);
        }
    }

    /**
     * Prefills the editor with the friend's current user name, passed through the emoji parser and
     * flattened back to plain text; a missing friend or empty name gives an empty prefill. ctx
     * must be an Activity, because it is cast to one.
     */
    private static void openRemarkEditor(Context ctx, int userId) {
        Friend friend = FriendManager.getFriend(userId);
        if (friend != null && !TextUtils.isEmpty(friend.getUserName())) {
            SpannableStringBuilder ssb = ParseIOSEmoji.getContainFaceString(ctx, friend.getUserName(), ParseIOSEmoji.EmojiType.SMALL);
            SetupEditTextUI.startActivityForActivity(
                    (Activity) ctx,
                    2,
                    32764,
                    ssb.toString(),
                    userId);
        } else {
            SetupEditTextUI.startActivityForActivity(
                    (Activity) ctx,
                    2,
                    32764, "", userId);
        }
    }

    /**
     * Inflates the holder for a view type: 1 friend row, 2 section title, 4 search entry, 5
     * shortcut menu, 6 footer.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // These type numbers must match bindItem. Unknown types get a DataViewHolder here
        // but are not bound there.
        switch (viewType) {
            case 1:
                viewHolder = new DataViewHolder(parent);
                break;
            case 2:
                viewHolder = new StickHeaderViewHolder(parent);
                break;
            case 5:
                viewHolder = new MenuViewHolder(parent);
                break;
            case 4:
                viewHolder = new SearchViewHolder(parent);
                break;
            case 6:
                viewHolder = new FooterViewHolder(parent);
                break;
            default:
                viewHolder = new DataViewHolder(parent);
                break;
        }
        return viewHolder;
    }

    /**
     * Each case casts the holder to the class createItemViewHolder made for the same type; an
     * unknown type binds nothing.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int viewType, int position, FriendItem data) {
        switch (viewType) {
            case 1:
                bindDataItem((DataViewHolder) holder, viewType, position, data);
                break;
            case 2:
                bindStickHeader((StickHeaderViewHolder) holder, viewType, position, data);
                break;
            case 5:
                bindMenuItem((MenuViewHolder) holder, viewType, position, data);
                break;
            case 4:
                bindSearchItem((SearchViewHolder) holder, viewType, position, data);
                break;
            case 6:
                bindFooterItem((FooterViewHolder) holder, viewType, position, data);
                break;
        }
    }

    /**
     * Binds one friend row. The holder may be recycled from another user, so its userId is set
     * first and the last-login, group and online views are hidden before the branch decides what
     * to show.
     */
    public void bindDataItem(DataViewHolder dataViewHolder, int viewType, int position, FriendItem item) {
        dataViewHolder.userId = item.getValue().getUserId();
        dataViewHolder.lastLoginView.setVisibility(View.GONE);
        dataViewHolder.groupIcon.setVisibility(View.GONE);
        dataViewHolder.onlineMarkIcon.setVisibility(View.GONE);

        bindStarIcon(dataViewHolder, item.getValue());

        // The special id gets a fixed name, colour and avatar with all user-card fields hidden,
        // and its room subscription is removed so a previous user's session cannot show the
        // in-room tag on this row.
        if (dataViewHolder.userId == 10002) {
            //官方商户
            dataViewHolder.nameView.setText(R.string.vst_string_friends_torvedor_official);
            dataViewHolder.nameView.setTextColor(getHostContext().getResources().getColor(R.color.cp_rank_item_text1));
            dataViewHolder.avatarView.setTag(R.id.avatar_tag_key, dataViewHolder.userId);
            dataViewHolder.unbindRoomActive();
            ImageLoaderHolder.INSTANCE.getPresenter().displayResource(R.drawable.torvedor_official_avatar, dataViewHolder.avatarView);
            dataViewHolder.userInfoLayout.setVisibility(View.GONE);
            dataViewHolder.locationView.setVisibility(View.GONE);
            dataViewHolder.officialIconView.setVisibility(View.GONE);
            dataViewHolder.newMomentMark.setVisibility(View.GONE);
            dataViewHolder.superAccountIcon.setVisibility(View.INVISIBLE);
            dataViewHolder.genderAgeView.setVisibility(View.GONE);
            dataViewHolder.wealthIcon.setImageDrawable(null);
            dataViewHolder.lastOnlineIcon.setImageDrawable(null);
            dataViewHolder.charmIcon.setImageDrawable(null);
            dataViewHolder.wealthIcon.setVisibility(View.GONE);
            dataViewHolder.lastOnlineIcon.setVisibility(View.GONE);
            dataViewHolder.charmIcon.setVisibility(View.GONE);
            dataViewHolder.loginRemindIcon.setVisibility(View.GONE);
        } else {
            dataViewHolder.nameView.setTextColor(getHostContext().getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color));
            dataViewHolder.officialIconView.setVisibility(View.GONE);

            dataViewHolder.userInfoLayout.setVisibility(View.VISIBLE);
            // The CP icon appears only when this friend's id equals the priority field of the
            // master info; when that info is null the icon stays hidden.
            if (MasterInfoHelper.getMaster() != null && item.getValue().getUserId() == MasterInfoHelper.getMaster().getPriority()) {
                dataViewHolder.groupIcon.setImageResource(R.drawable.icon_friend_cp);
                dataViewHolder.groupIcon.setVisibility(View.VISIBLE);
            } else {
                dataViewHolder.groupIcon.setVisibility(View.GONE);
            }

            // The room subscription starts before the card is bound, and the card it captures is
            // the one its observer later passes to updateOnlineIcon.
            UserCard userCard = UserCardManager.getOrCreateCard(dataViewHolder.userId);
            ImageLoader2.getInstance().displayAvatar(dataViewHolder.userId, dataViewHolder.avatarView);
            dataViewHolder.subscribeRoomActive(getHostContext(), userCard);

            // With card type 0 the cached card is shown at once and refetched only when it is more
            // than 600000 ms (ten minutes) old: a row last updated 300000 ms ago skips the fetch,
            // and one updated 700000 ms ago triggers it. The master user's own row is never
            // refetched here.
            if (userCard.getCardType() == 0) {
                bindUserCard(dataViewHolder, userCard);

                int userId = item.getValue().getUserId();
                long interval = System.currentTimeMillis() - FriendManager.getLastUpdateTime(userId);
                if ((userId != MasterManager.getMasterId() && interval > 600000)) {
                    loadCardAndHonor(item.getValue(), dataViewHolder);
                }
            } else {
                // Any other card type shows only the resolved name, or the numeric id when that is
                // empty (user 123 shows "123"), hides gender and location, and always fetches; the
                // callback then fills in the rest.
                String userNoteName = FriendManager.resolveUserName(userCard.getUserId());
                String userName = TextUtils.isEmpty(userNoteName) ?
                        String.valueOf(item.getValue().getUserId()) : userNoteName;
                SpannableStringBuilder ssb = ParseIOSEmoji.getContainFaceString(getHostContext(), userName, ParseIOSEmoji.EmojiType.SMALL);
                ViewHelper.setEllipsize(dataViewHolder.nameView, ssb, 180f);

                dataViewHolder.genderAgeView.setVisibility(View.GONE);
                dataViewHolder.locationView.setVisibility(View.GONE);

                loadCardAndHonor(item.getValue(), dataViewHolder);
            }
            bindNoticeIcon(dataViewHolder, dataViewHolder.userId);
        }
        // Listeners are replaced on every bind so they capture the current item rather than one
        // from a recycled row.
        dataViewHolder.itemView.setOnLongClickListener(v -> onItemLongClick(item, v));
        dataViewHolder.itemView.setOnClickListener(v -> openFriendProfile(item, v));
    }

    public void bindStickHeader(StickHeaderViewHolder stickHeaderViewHolder, int viewType, int position,
                                FriendItem item) {
        stickHeaderViewHolder.titleView.setText(item.getMessage());
    }

    /**
     * A null message leaves the footer text that is already in the view.
     */
    public void bindFooterItem(FooterViewHolder footerViewHolder, int viewType, int position, FriendItem item) {
        if (item.getMessage() != null) {
            footerViewHolder.footerText.setText(item.getMessage());
        }
    }

    public void bindSearchItem(SearchViewHolder searchViewHolder, int viewType, int position, FriendItem item) {
        searchViewHolder.itemView.setOnClickListener(v -> openSearch(v));
    }

    /**
     * Stores this row's badge views in the adapter fields before refreshBadges runs, so that call
     * and later external refreshes update the visible menu.
     */
    public void bindMenuItem(MenuViewHolder menuViewHolder, int viewType, int position, FriendItem item) {
        accompanyRedDot = menuViewHolder.accompanyRedDot;
        newFriendCountView = menuViewHolder.newFriendCountText;

        menuViewHolder.newFriendItemView.setOnClickListener(v -> openNewFriends(menuViewHolder, v));
        menuViewHolder.accompanyItemView.setOnClickListener(v -> openWithu(menuViewHolder, v));
        menuViewHolder.groupItemView.setOnClickListener(v -> openGroupList(v));
        refreshBadges(false);
    }

    /**
     * 绑定年龄
     */
    private void bindAgeAndGender(DataViewHolder holder, int genderType, int yearOfBirth) {
        UserDisplayHelper.setGenderAndAgeColored(holder.genderAgeView, genderType, yearOfBirth);
    }

    /**
     * 绑定勋章
     */
    private void bindHonorIcons(DataViewHolder holder, UserCard userCard, UserHonor userHonor) {
        // Each setter may leave an icon without a drawable; visibility is then taken from whether
        // a drawable is present, so empty honors take no space.
        UserDisplayHelper.setHonorIcon(holder.lastOnlineIcon, userHonor.getOnlineMinutes());

        //财富勋章
        UserDisplayHelper.setSmallUserBadge(holder.wealthIcon, userHonor.getWealth());

        //魅力勋章
        UserDisplayHelper.setUserBadge(holder.charmIcon, userHonor.getCharm(), userCard.getGenderType());
        holder.lastOnlineIcon.setVisibility(holder.lastOnlineIcon.getDrawable() != null ? View.VISIBLE : View.GONE);
        holder.wealthIcon.setVisibility(holder.wealthIcon.getDrawable() != null ? View.VISIBLE : View.GONE);
        holder.charmIcon.setVisibility(holder.charmIcon.getDrawable() != null ? View.VISIBLE : View.GONE);

        //大神勋章
        if (userHonor.getSuperAccount() != 0) {
            holder.superAccountIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the row layout.
            holder.superAccountIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 绑定用户数据
     */
    private void bindUserCard(DataViewHolder dataViewHolder, UserCard userCard) {
        // Asynchronous results can arrive after the holder has been recycled for another user;
        // comparing ids drops such stale cards instead of showing them on the wrong row.
        if (null == userCard || dataViewHolder.userId != userCard.getUserId()) {
            return;
        }
        //姓名: 备注/原名/ID
        String userNoteName = FriendManager.resolveUserName(userCard.getUserId());
        String userName = TextUtils.isEmpty(userNoteName) ?
                String.valueOf(userCard.getUserId()) : userNoteName;
        SpannableStringBuilder ssb = ParseIOSEmoji.getContainFaceString(getHostContext(), userName, ParseIOSEmoji.EmojiType.SMALL);
        ViewHelper.setEllipsize(dataViewHolder.nameView, ssb, 180f);
        //性别/年龄
        bindAgeAndGender(dataViewHolder, userCard.getGenderType(), userCard.getBirthday());
        //位置
        bindArea(dataViewHolder, userCard);
        //勋章
        UserHonor userHonor = HonorCache.getHonor(userCard.getUserId());
        bindHonorIcons(dataViewHolder, userCard, userHonor);

        //新动态小红点
        boolean zoneReddDotEnable = FriendManager.getPendingRequestIds().contains(userCard.getUserId());
        dataViewHolder.newMomentMark.setVisibility(zoneReddDotEnable ? View.VISIBLE : View.GONE);

        //最后上线时间
        bindLastLogin(dataViewHolder, userCard);
    }

    /**
     * An empty area hides the location view instead of showing a blank label.
     */
    private void bindArea(DataViewHolder dataViewHolder, UserCard userCard) {
        if (TextUtils.isEmpty(userCard.getArea())) {
            dataViewHolder.locationView.setVisibility(View.GONE);
        } else {
            dataViewHolder.locationView.setVisibility(View.VISIBLE);
            dataViewHolder.locationView.setText(userCard.getArea());
        }
    }

    private void bindNoticeIcon(DataViewHolder dataViewHolder, int userId) {
        if (dataViewHolder == null) {
            return;
        }

        // Only VIP masters can set reminders, so the reminder icon shows only for them and only
        // when the friend is in the login-notify set.
        boolean vip = MasterManager.getMaster().isVip();
        if (vip) {
            boolean isNotice = FriendManager.getLoginNotifyIds().contains(userId);
            dataViewHolder.loginRemindIcon.setVisibility(isNotice ? View.VISIBLE : View.GONE);
        } else {
            dataViewHolder.loginRemindIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The last-login text appears only when there is no state for the friend or its network type
     * is zero or below; this method never hides the view, relying on bindDataItem having hidden it
     * first. The master's own row is skipped.
     */
    private void bindLastLogin(DataViewHolder dataViewHolder, UserCard card) {
        if (card.getUserId() != MasterManager.getMasterId()) {
            UserState userState = FriendManager.getUserState(card.getUserId());
            if (userState == null || userState.getNetworkType() <= 0) {
                dataViewHolder.lastLoginView.setVisibility(View.VISIBLE);
                UserCardManager.setDurationTextAlt(dataViewHolder.lastLoginView, card.getLastLoginDT(), true);
            }
        }
    }

    /**
     * 绑定星友
     */
    private void bindStarIcon(DataViewHolder dataViewHolder, Friend friend) {
        if (friend != null && friend.getIsXingFriend() == 1) {
            dataViewHolder.starIcon.setVisibility(View.VISIBLE);
        } else {
            dataViewHolder.starIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Holder for a friend row. Besides its views it owns the room-session subscription
     * (roomActiveData with roomActiveObserver) for the user in userId, which must be removed
     * before the holder is bound to another user.
     */
    public static class DataViewHolder extends RecyclerView.ViewHolder {
        //好友id
        int userId;
        //用户信息
        View layoutItem;
        View userInfoLayout;
        WebImageProxyView avatarView;
        SVGAImageView inRoomTag;
        ImageView groupIcon;
        TextView nameView;
        TextView genderAgeView;
        TextView locationView;
        TextView officialIconView;
        TextView lastLoginView;
        ImageView loginRemindIcon;
        ImageView newMomentMark;
        ImageView wealthIcon;
        ImageView lastOnlineIcon;
        ImageView charmIcon;
        ImageView superAccountIcon;
        /**
         * Final and set only in the constructor, like the other views here; binding changes only
         * its visibility.
         */
        private final ImageView starIcon;
        ImageView onlineMarkIcon;
        /**
         * roomActiveData and roomActiveObserver are set and cleared as a pair, so the observer can
         * be detached from the exact LiveData it was added to.
         */
        LiveData<PeerSession> roomActiveData = null;
        Observer<PeerSession> roomActiveObserver = null;

        //状态
        boolean roomTagShown = false;

        public DataViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend, parent, false));

            layoutItem = itemView.findViewById(R.id.layout_item);//点击区域包括右侧的在房间
            userInfoLayout = itemView.findViewById(R.id.ly_user_info);//右侧不在房间区域
            avatarView = itemView.findViewById(R.id.friend_avatar);
            inRoomTag = layoutItem.findViewById(R.id.in_room_tag);
            nameView = itemView.findViewById(R.id.friend_name);
            genderAgeView = itemView.findViewById(R.id.friend_gender_and_age);
            locationView = itemView.findViewById(R.id.friend_location);
            officialIconView = itemView.findViewById(R.id.torvedor_official_icon);
            groupIcon = itemView.findViewById(R.id.iv_group);
            lastLoginView = itemView.findViewById(R.id.friend_last_login_time);
            loginRemindIcon = itemView.findViewById(R.id.login_remind);
            newMomentMark = itemView.findViewById(R.id.new_moment_mark);
            wealthIcon = itemView.findViewById(R.id.friend_last_wealth);
            lastOnlineIcon = itemView.findViewById(R.id.friend_last_online);
            charmIcon = itemView.findViewById(R.id.friend_last_charm);
            superAccountIcon = itemView.findViewById(R.id.friend_user_super_account_icon);
            starIcon = itemView.findViewById(R.id.iv_star);
            onlineMarkIcon = itemView.findViewById(R.id.iv_online);
        }

        /**
         * Acts only when FriendManager has a pending session for this user with a room id above 0;
         * the user info is then fetched and the room is joined in its callback.
         */
        private void onInRoomTagClick(View v) {
            PeerSession peerSession = FriendManager.getPendingEntry(userId);
            if (peerSession != null && peerSession.getRoomId() > 0) {
                UserDisplayHelper.queryUserInfo(userId, (userCard, userHonor) -> sendRoomInvitation(peerSession, userCard, userHonor), 2);
            }
        }

        /**
         * Shows the tag only when the session belongs to this holder's user and has a room id
         * above 0; any other session, or null, hides it. A null session is passed on as room id 0.
         */
        private void onRoomActiveChanged(UserCard card, PeerSession peerSession) {
            Log.i("FriendsAdapter", userId + " onChange:" + (peerSession != null ? peerSession.getRoomId() : "null"));
            if (peerSession != null && peerSession.getPeerId() == userId) {
                if (peerSession.getRoomId() > 0) {
                    showRoomTag();
                } else {
                    hideRoomTag();
                }
            } else {
                hideRoomTag();
            }
            updateOnlineIcon(userId, (peerSession == null ? 0 : peerSession.getRoomId()), card);
        }

        /**
         * 绑定最后上线时间
         */
        private void bindLastLoginTime(DataViewHolder dataViewHolder, UserCard card) {
            if (card.getUserId() != MasterManager.getMasterId()) {
                UserState userState = FriendManager.getUserState(card.getUserId());
                if (userState == null || userState.getNetworkType() <= 0) {
                    dataViewHolder.lastLoginView.setVisibility(View.VISIBLE);
                    UserCardManager.setDurationTextAlt(dataViewHolder.lastLoginView, card.getLastLoginDT(), true);
                }
            }
        }

        /**
         * The online mark requires both no room (room id 0) and a known network type for the user;
         * otherwise the mark hides and, when a card is given, the last-login text is bound
         * instead.
         */
        private void updateOnlineIcon(int userId, int roomId, UserCard card) {
            if (roomId == 0 && UserCardManager.hasNetworkType(userId)) {
                onlineMarkIcon.setVisibility(View.VISIBLE);
                lastLoginView.setVisibility(View.GONE);
            } else {
                onlineMarkIcon.setVisibility(View.GONE);
                if (card != null) {
                    bindLastLoginTime(this, card);
                }
            }
        }

        /**
         * Detaches the observer first and then drops the LiveData, so no later emission reaches
         * this holder; the tag is hidden even when no subscription existed.
         */
        void unbindRoomActive() {
            if (roomActiveData != null) {
                if (roomActiveObserver != null) {
                    roomActiveData.removeObserver(roomActiveObserver);
                    roomActiveObserver = null;
                }
                roomActiveData = null;
            }
            hideRoomTag();
            Log.i("FriendsAdapter", userId + "cancelRoomActiveStatus");
        }

        /**
         * Also clears the click listener, so a hidden tag cannot start a room join.
         */
        void hideRoomTag() {
            inRoomTag.setOnClickListener(null);
            inRoomTag.setVisibility(View.GONE);
            inRoomTag.stopAnimation(true);
            roomTagShown = false;
        }

        /**
         * The asset is decoded again on every call that gets past the guard; the click listener is
         * set at once, before the decode finishes.
         */
        void showRoomTag() {
            if (roomTagShown)
                return;
            roomTagShown = true;

            inRoomTag.setVisibility(View.VISIBLE);
            inRoomTag.stopAnimation(false);
            SVGAParser parser = new SVGAParser(inRoomTag.getContext());
            parser.decodeFromAssets("svga/in_room.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    inRoomTag.setVideoItem(videoItem);
                    inRoomTag.setLoops(0);
                    inRoomTag.setClearsAfterStop(false);
                    inRoomTag.startAnimation();
                    roomTagShown = false;
                }

                @Override
                public void onError() {
                    roomTagShown = false;
                    inRoomTag.stopAnimation(true);
                }
            });
            inRoomTag.setOnClickListener(this::onInRoomTagClick);
        }

        /**
         * Needs a FragmentActivity as lifecycle owner and a non-zero user id; otherwise nothing is
         * subscribed. The online icon is first set as if the user were in no room, so the row is
         * correct before the first session value arrives.
         */
        void subscribeRoomActive(Context context, UserCard card) {
            if (!(context instanceof FragmentActivity) || userId == 0)
                return;

            updateOnlineIcon(userId, 0, card);

            // A recycled holder may still observe the previous user's LiveData; removing it first
            // stops that user's sessions from changing this row.
            if (roomActiveData != null) {
                if (roomActiveObserver != null) {
                    roomActiveData.removeObserver(roomActiveObserver);
                    roomActiveObserver = null;
                }
                roomActiveData = null;
            }
            Log.i("FriendsAdapter", userId + " create subscriber");
            // The LiveData for this user comes from a source scoped to the activity, and observing
            // with the activity as owner ties delivery to its lifecycle; the observer is stored as
            // it is registered so it can be removed later.
            roomActiveData = StatefulSubscribeSource.Factory.get((FragmentActivity) context).getStatus(userId);
            roomActiveData.observe((FragmentActivity) context, roomActiveObserver = status -> onRoomActiveChanged(card, status));
        }

        /**
         * Builds a room join for the session's room, with the peer's id and card name as the
         * related user, and runs it on the current top activity; a null card aborts it.
         */
        private static void sendRoomInvitation(PeerSession peerSession, UserCard card, UserHonor honor) {
            if (card != null) {
                //访问聊天间
                RoomInfo roomInfo = new RoomInfo(peerSession.getRoomId());
                JoinRoom joinRoom = new JoinRoom(roomInfo, 58);
                joinRoom.setRelatedId(peerSession.getPeerId());
                joinRoom.setRelatedName(card.getUserName());
                RoomJoinHelper.joinRoomOnBackground(AppContext.getTopActivity(), joinRoom);
            }
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView footerText;

        public FooterViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_friend_recycle_view_item_footer, parent, false));
            // The footer layout's root view is itself the TextView, so itemView is cast rather
            // than searched.
            footerText = (TextView) itemView;
        }
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        View newFriendItemView;
        TextView newFriendCountText;
        View accompanyItemView;
        TextView accompanyRedDot;
        View groupItemView;
        TextView groupRedDot;

        MenuViewHolder(ViewGroup parent) {
            // Each badge is looked up inside its own item view rather than from the root.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.friends_title, parent, false));
            newFriendItemView = itemView.findViewById(R.id.view_circle_new_friend_item);
            newFriendCountText = newFriendItemView.findViewById(R.id.new_friend_count);
            accompanyItemView = itemView.findViewById(R.id.view_circle_accompany_item);
            accompanyRedDot = accompanyItemView.findViewById(R.id.accompany_red_dot);
            groupItemView = itemView.findViewById(R.id.view_circle_group_item);
            groupRedDot = groupItemView.findViewById(R.id.group_red_dot);
        }
    }

    /**
     * 搜索功能
     */
    public static class SearchViewHolder extends RecyclerView.ViewHolder {
        public SearchViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_circle_friend_search_item, parent, false));
        }
    }

    public static class StickHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public StickHeaderViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_friend_recycle_view_item_stick, parent, false));
            titleView = itemView.findViewById(R.id.stick_view_tv);
        }
    }

    /**
     * Does nothing until a menu row has been bound. The unread count of one conversation becomes
     * the new-friend badge: 3 shows "3", 0 hides the badge. When forceRefresh is true the whole
     * list is rebound afterwards.
     */
    public void refreshBadges(boolean forceRefresh) {
        if (newFriendCountView != null) {
            Conversation conversation = MessageService.Companion.create(AppContext.getAppContext()).getItem(3, -10000);
            // If the conversation is missing, the badge keeps its current text and visibility.
            if (conversation != null) {
                int unreadCount = conversation.getUnreadCount();
                newFriendCountView.setText(String.valueOf(unreadCount));
                newFriendCountView.setVisibility(unreadCount == 0 ? View.GONE : View.VISIBLE);
            }

            setVisibleIfEnabled(accompanyRedDot);

            if (forceRefresh) notifyDataSetChanged();
        }
    }

    /**
     * Visibility follows MomentSettings.isCircleAccompany on each call; a null view, as before any
     * menu row is bound, is ignored.
     */
    private void setVisibleIfEnabled(TextView view) {
        if (view != null) {
            if (MomentSettings.isCircleAccompany()) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refreshes the badges and rebinds every row; like refreshBadges(true), it does nothing before
     * a menu row has been bound.
     */
    public void refreshAll() {
        refreshBadges(true);
    }

    /**
     * The holder is captured by the callback; bindUserCard checks its userId so a result arriving
     * after recycling is dropped.
     */
    private void loadCardAndHonor(Friend friend, DataViewHolder dataViewHolder) {
        UserDisplayHelper.queryUserInfo(friend.getUserId(), (userCard, userHonor) -> onFriendInfoLoaded(friend, dataViewHolder, userCard, userHonor), 0);
    }

    /**
     * Returns the cancel text when the friend is already in the login-notify set and the enable
     * text otherwise; non-VIP users get null, which showFriendMenu reads as no reminder item.
     */
    private String getOnlineNoticeText(int userId, boolean vip) {
        String noticeCancelText = AppContext.getAppContext().getString(R.string.vst_string_friends_online_notice_cancel);
        String noticeText = AppContext.getAppContext().getString(R.string.vst_string_friends_online_notice);

        if (vip) {
            if (FriendManager.getLoginNotifyIds().contains(userId))
                return noticeCancelText;
            else
                return noticeText;
        } else {
            return null;
        }
    }
}
