/*
 * Binds a list that mixes two kinds of rows, picked by TrackInfo.getType(): type 0 is a chat room
 * row and type 1 is a user row. Room rows start from room data held by RoomInfoManager, then add
 * live online data that is either read from roomInfoCache or fetched through
 * RoomsListManager.queryRoomProperty. User rows load their name, gender, age, area and badges
 * through the holder's UserCardListener and UserHonorListener callbacks. Both row kinds tag a view
 * with the id the row shows, so that a late async reply that arrives after the row is reused for
 * another item is dropped.
 */
package app.chatroom.list;

import app.chatroom.RoomHelper;
import app.chatroom.RoomInfoManager;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.RoomInfo;
import app.model.RoomInfo2;
import app.model.RoomOnlineInfo;

import app.focus.FriendManager;

import app.room.list.RoomsListManager;

import app.context.AppContext;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.CallbackCache;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;
import common.ui.UserDisplayHelper;

import app.relation.TrackInfo;

import app.log.Log2;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import app.model7.UserCardListener;
import app.model7.UserHonorListener;
import app.model7.UserInfoDispatcher;

public class ChatRoomListAdapter extends BaseListAdapter<TrackInfo> {
    /**
     * Online data per room id, so a room row scrolled back into view is bound at once with no new
     * query; entries are only added, in applyRoomInfo on the UI thread, and are never removed
     * here.
     */
    private HashMap<Long, RoomOnlineInfo> roomInfoCache = new HashMap<Long, RoomOnlineInfo>();

    public ChatRoomListAdapter(Context context, List<TrackInfo> items) {
        super(context, items);
    }

	@Override
	public View getView(TrackInfo item, int position, View convertView,
	        ViewGroup parent) {
		// A new row is inflated only when the list offers none to reuse; getItemViewType makes the
		// list only hand back a row of the same type, so the holder cast in the bind methods
		// matches.
		if(convertView == null) {
		    if (item.getType() == 0) {
                convertView = getLayoutInflater().inflate(R.layout.item_chat_room_list, null);

                // The row is inflated with no parent, so its XML layout params are not applied;
                // this fixes the row at full width and 70dp high.
                convertView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewHelper.dp2px(getContext(), 70)));

                ChatRoomViewHolder holder = new ChatRoomViewHolder(convertView);
                convertView.setTag(holder);
            } else if (item.getType() == 1) {
                convertView = getLayoutInflater().inflate(R.layout.item_track_user, null);
                TrackUserViewHolder trackUserViewHolder = new TrackUserViewHolder(convertView);
                convertView.setTag(trackUserViewHolder);
            }
		}

        // Binding runs on every call, for new and reused rows alike, so each bind step must set or
        // reset every view it touches.
        if (item.getType() == 0) {
            bindRoomItem(convertView, item);
        } else if (item.getType() == 1) {
            bindTrackItem(convertView, item);
        }

		return convertView;
	}

	private void bindRoomItem(View convertView, TrackInfo item) {
        ChatRoomViewHolder holder = (ChatRoomViewHolder) convertView.getTag();
        // Reused rows may still show a ranking or rookie badge from an earlier item, so both are
        // hidden first.
        holder.rankingLayout.setVisibility(View.GONE);
        holder.rookieIcon.setVisibility(View.GONE);

		RoomInfo data = new RoomInfo();
		data.setId(item.getSrcId());
        // The room id on onlineIcon is the marker that the async callback below checks to make
        // sure the row still shows this room.
        holder.onlineIcon.setTag(data.getId());
	    // RoomInfo is filled from RoomInfoManager's room data plus the time from the TrackInfo;
	    // fields that are not set here, such as limit type, state, online count and area, keep
	    // whatever defaults RoomInfo gives them.
	    RoomInfo2 info = RoomInfoManager.getRoomInfo(item.getSrcId(), null);
        data.setName(info.getRoomName());
        data.setIntro(info.getRoomIntro());
        data.setCharge(info.getChargeSetting());
		data.setRecentlyViewTime(item.getTime());
        Log2.debug("room.id=" + data.getId() + ",room.isopen=" + data.isRoomOpen());
        //缺少房间信息
        if (TextUtils.isEmpty(data.getName())) {
            RoomInfoManager.requestRoomInfo(item.getSrcId(), null, true);
            holder.withoutInfoLayout.setVisibility(View.VISIBLE);
            holder.firstLine.setVisibility(View.GONE);
            holder.secondLine.setVisibility(View.GONE);
            holder.gamingIcon.setVisibility(View.GONE);
            clearSubscribe(holder, data);
            return;
        }

        holder.withoutInfoLayout.setVisibility(View.GONE);
        holder.firstLine.setVisibility(View.VISIBLE);
        holder.secondLine.setVisibility(View.VISIBLE);
        ImageLoader2.getInstance().loadAvatar((int) data.getId(), holder.avatar);
        bindName(holder, data);
        bindCreateTime(holder, data);
        hideTag(holder, data);
        clearSubscribe(holder, data);
        holder.rankingLayout.setVisibility(View.GONE);
        bindTypeIcon(holder, data.getLimitType());
        bindGamingIcon(holder, data.getState());
        bindChargeText(holder, data.getCharge());
        bindOnlineCount(holder, data.getOnlineNum());
        bindOnlineIcon(holder, data.isRoomOpen());
        bindLocation(holder, data);

        // A cached reply overrides the type, charge, count and online icon just bound from
        // RoomInfo; without one, a query starts and its reply is cached for later binds.
        final RoomOnlineInfo info1 = roomInfoCache.get(data.getId());
        if (info1 != null) {
            bindRoomInfo(info1, holder);
        } else {
            holder.onlineIcon.setTag(data.getId());
            RoomsListManager.queryRoomProperty(data.getId(), true, new ViewBoundCallback(convertView) {

                private void applyRoomInfo(final RoomOnlineInfo roomInfo, ChatRoomViewHolder holder) {
                    roomInfoCache.put(roomInfo.getRoomId(), roomInfo);
                    Object object = holder.onlineIcon.getTag();
                    // Drops the reply if the row was reused for another room while the query ran;
                    // the cache is still updated, so the right room binds at once next time.
                    if (object != null && object instanceof Long && (Long) object == roomInfo.getRoomId())
                        bindRoomInfo(roomInfo, holder);
                }

                @Override
                public void onCallback(boolean success, final RoomOnlineInfo roomInfo) {
                    // A failed query or a collected row gets no update; the view hash check does
                    // not catch a reused row, since a reused row is the same View object, which is
                    // why applyRoomInfo also checks the room id tag.
                    if (!success || isRecycled()) {
                        return;
                    }

                    final ChatRoomViewHolder holder = (ChatRoomViewHolder) getView2().getTag();
                    if (holder == null) {
                        return;
                    }

                    // The callback may come in off the UI thread, so the view update and the cache
                    // write are posted to the UI thread.
                    Dispatcher.runOnUiThread(() -> applyRoomInfo(roomInfo, holder));
                }
            });
        }
	}

	/**
	 * Holds the row view weakly, so a pending query does not keep a row that the list has dropped;
	 * the hash code taken at creation is compared again in isRecycled.
	 */
	private static abstract class ViewBoundCallback implements CallbackCache.Callback<RoomOnlineInfo> {

	    private WeakReference<View> viewRef;
	    private int viewHash;

	    public ViewBoundCallback(View view) {
	        viewHash = view.hashCode();
	        viewRef = new WeakReference<View>(view);
	    }

	    protected boolean isRecycled() {
	        View view = viewRef.get();
	        if (view == null || view.hashCode() != viewHash) {
	            return true;
	        }

	        return false;
	    }

	    /**
	     * May return null once the view has been collected; onCallback calls it only after
	     * isRecycled has returned false.
	     */
	    protected View getView2() {
	        return viewRef.get();
	    }
	}

	/**
	 * A closed room gets zero values, which hide the lock icon, the charge text, the member count
	 * and the online icon. Charge is always passed as 0 here, so a cached reply always hides the
	 * charge text.
	 */
	private void bindRoomInfo(RoomOnlineInfo roomOnlineInfo, ChatRoomViewHolder holder) {
	    if (roomOnlineInfo.isOpen()) {
	        bindTypeIcon(holder, roomOnlineInfo.getLimitType());
	        bindChargeText(holder, 0);
	        bindOnlineCount(holder, roomOnlineInfo.getMemberCount());
	        bindOnlineIcon(holder, roomOnlineInfo.isOpen());
	    } else {
	        bindTypeIcon(holder, 0);
	        bindChargeText(holder, 0);
	        bindOnlineCount(holder, 0);
	        bindOnlineIcon(holder, false);
	    }
	}

    /**
     * The user id is put on nameView as an Integer tag and in userId; bindUserCard compares the
     * tag with the card's id, and getUserID hands userId to UserInfoDispatcher.
     */
    private void bindTrackItem(View convertView, TrackInfo item) {
        TrackUserViewHolder holder = (TrackUserViewHolder) convertView.getTag();
        ImageLoader2.getInstance().loadAvatar(item.getSrcId(), holder.avatarView);
        // Elapsed time is passed in seconds: an item time 90,000 ms in the past gives 90.
        holder.lastLoginView.setText(RoomHelper.formatTimeAgo((System.currentTimeMillis() - item.getTime()) / 1000));
        holder.nameView.setTag(item.getSrcId());
        holder.userId = item.getSrcId();
        UserDisplayHelper.queryUserInfoDefault(item.getSrcId(), new UserInfoDispatcher(holder));
    }

    /**
     * Zero or a negative charge hides the text, so the reset calls in bindRoomInfo hide it.
     */
    private void bindChargeText(ChatRoomViewHolder holder, int charge) {
        if (charge > 0) {
            holder.chargeText.setVisibility(View.VISIBLE);
            holder.chargeText.setText(String.valueOf(charge));
        } else {
            holder.chargeText.setVisibility(View.GONE);
        }
    }

    private void bindLocation(ChatRoomViewHolder holder, RoomInfo data) {
        // Visibility follows the area text: an empty or null area hides the view.
        holder.location.setVisibility(TextUtils.isEmpty(data.getArea()) ? View.GONE : View.VISIBLE);
        holder.location.setText(data.getArea());
    }

    /**
     * Limit types 1 to 4 each pick their own drawable for the same lockIcon view; any other value,
     * 0 included, hides it.
     */
    private void bindTypeIcon(ChatRoomViewHolder holder, int limitType) {
	    switch (limitType) {
            case 1:
                holder.lockIcon.setVisibility(View.VISIBLE);
                holder.lockIcon.setImageResource(R.drawable.icon_chat_room_lock);
                break;
            case 2:
                holder.lockIcon.setVisibility(View.VISIBLE);
                holder.lockIcon.setImageResource(R.drawable.icon_chat_room_family);
                break;
            case 3:
                holder.lockIcon.setVisibility(View.VISIBLE);
                holder.lockIcon.setImageResource(R.drawable.icon_chat_room_friend);
                break;
            case 4:
                holder.lockIcon.setVisibility(View.VISIBLE);
                holder.lockIcon.setImageResource(R.drawable.icon_chat_room_notification_invite);
                break;
            default:
                holder.lockIcon.setVisibility(View.GONE);
                break;
        }
    }

	//绑定名字
	private void bindName(ChatRoomViewHolder holder, RoomInfo data) {
		// Spaces at each end are trimmed before emoji parsing; a null name is passed on as it is
		// to getContainFaceString.
		String name = data.getName();
		if (name != null) {
			name = name.trim();
		}
		
		//显示ios表情
        SpannableStringBuilder ssb = ParseIOSEmoji.getContainFaceString(getContext(),
                name, ParseIOSEmoji.EmojiType.SMALL);
        holder.nameView.setText(ssb);
	}

	//绑定在线人数
	private void bindOnlineCount(ChatRoomViewHolder holder, int memberCount) {
        // A count of zero or less hides the number, so a room with no known count shows nothing.
        if (memberCount > 0) {
            holder.onlineNumber.setVisibility(View.VISIBLE);
            holder.onlineNumber.setText(String.valueOf(memberCount));
        } else {
            holder.onlineNumber.setVisibility(View.GONE);
        }
	}
	
	// 绑定房间创建时间
	private void bindCreateTime(ChatRoomViewHolder holder, RoomInfo data) {
		// The time shown is the item's last view time from TrackInfo, formatted as time ago in
		// seconds; orderData is hidden so only this time is shown.
		holder.orderData.setVisibility(View.GONE);
    	holder.createTime.setVisibility(View.VISIBLE);
        holder.createTime.setText(
                RoomHelper.formatTimeAgo((System.currentTimeMillis() - data.getRecentlyViewTime()) / 1000));
	}
	
    private void bindGamingIcon(ChatRoomViewHolder holder, int state) {
        // Only state 1 shows the gaming icon; any other state hides it.
        holder.gamingIcon.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
    }

    private void bindOnlineIcon(ChatRoomViewHolder holder, boolean isOpen) {
        holder.onlineIcon.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }
	
	//隐藏版块标签
	private void hideTag(ChatRoomViewHolder holder, RoomInfo data) {
        // Called on each bind with content, so a reused row never keeps a tag from an earlier
        // item.
        holder.tagView.setVisibility(View.GONE);
	}

    /**
     * Hides the subscribe view and drops its click listener, so a reused row does not keep a
     * listener bound to an earlier room.
     */
    private void clearSubscribe(ChatRoomViewHolder holder, RoomInfo data) {
        holder.subscribeView.setVisibility(View.GONE);
        holder.subscribeClock.setOnClickListener(null);
    }
	
	/**
	 * Looks up each view of a room row once, when the row is inflated, so rebinding a reused row
	 * does no findViewById calls.
	 */
	static class ChatRoomViewHolder {
	    public ViewGroup withoutInfoLayout;
        public WebImageProxyView avatar;
        public TextView nameView;
        public TextView createTime;
        public TextView location;
        public TextView chargeText;
        public TextView tagView;
        public TextView orderData;
        public ImageView rookieIcon;
        public ImageView gamingIcon;
        public ImageView onlineIcon;
        public TextView onlineNumber;
        public ImageView lockIcon;
        public TextView likeNumber;
        public ViewGroup firstLine;
        public ViewGroup secondLine;
        public View subscribeView;
        public ImageView subscribeClock;
        public TextView rankingNum;
        public ViewGroup rankingLayout;

		public ChatRoomViewHolder(View view) {
		    withoutInfoLayout = (ViewGroup) view.findViewById(R.id.chat_room_list_item_without_info_layout);
		    subscribeClock = (ImageView) view.findViewById(R.id.chat_room_list_item_subscribe_clock);
            rankingLayout = (ViewGroup) view.findViewById(R.id.chat_room_list_item_ranking_layout);
            secondLine = (ViewGroup) view.findViewById(R.id.chat_room_list_item_second_line);
		    onlineNumber = (TextView) view.findViewById(R.id.chat_room_list_item_online_number);
			firstLine = (ViewGroup) view.findViewById(R.id.chat_room_list_item_first_line);
			avatar = (WebImageProxyView) view.findViewById(R.id.chat_room_list_item_avatar);

            // The avatar corners are rounded by 2dp, applied to the bitmap only.
            RoundParams params = new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(view.getContext(), 2));
            avatar.setRoundParams(params);
            likeNumber = (TextView) view.findViewById(R.id.chat_room_list_item_like_number);
			orderData = (TextView) view.findViewById(R.id.chat_room_list_item_order_data);
			onlineIcon = (ImageView) view.findViewById(R.id.chat_room_list_item_online_icon);
	        rankingNum = (TextView) view.findViewById(R.id.chat_room_list_item_ranking_num);
			gamingIcon = (ImageView) view.findViewById(R.id.chat_room_list_item_gaming_icon);
			createTime = (TextView) view.findViewById(R.id.chat_room_list_item_create_dt);
			chargeText = (TextView) view.findViewById(R.id.chat_room_list_item_charge_text);
			location = (TextView) view.findViewById(R.id.chat_room_list_item_location);
			lockIcon = (ImageView) view.findViewById(R.id.chat_room_list_item_lock_icon);
			rookieIcon = (ImageView) view.findViewById(R.id.chat_room_list_item_rookie);
			nameView = (TextView) view.findViewById(R.id.chat_room_list_item_name);
			subscribeView = view.findViewById(R.id.chat_room_list_item_subscribe);
			tagView = (TextView) view.findViewById(R.id.chat_room_list_item_tag);
		}
	}

    /**
     * Works as the row's views and as the listener for async user data, so replies write straight
     * into this row's views.
     */
    static class TrackUserViewHolder implements UserCardListener, UserHonorListener {
        View itemLayout;
        WebImageProxyView avatarView;
        TextView nameView;
        TextView genderAgeView;
        TextView locationView;
        ImageView networkIcon;
        TextView officialIcon;
        TextView lastLoginView;
        ImageView charmImage;
        ImageView onlineImage;
        ImageView wealthImage;
        int userId;

        public TrackUserViewHolder(View view) {
            itemLayout = view.findViewById(R.id.layout_item);
            avatarView = (WebImageProxyView) view.findViewById(R.id.friend_avatar);
            nameView = (TextView) view.findViewById(R.id.friend_name);
            genderAgeView = (TextView) view.findViewById(R.id.friend_gender_and_age);
            locationView = (TextView) view.findViewById(R.id.friend_location);
            networkIcon = (ImageView) view.findViewById(R.id.icon_network_type);
            officialIcon = (TextView) view.findViewById(R.id.torvedor_official_icon);
            lastLoginView = (TextView) view.findViewById(R.id.friend_last_login_time);
            charmImage = (ImageView) view.findViewById(R.id.charm_image);
            onlineImage = (ImageView) view.findViewById(R.id.online_image);
            wealthImage = (ImageView) view.findViewById(R.id.wealth_image);
        }

        private void bindUserCard(final UserCard card) {
            // The tag holds the id bound last; a card for any other user is ignored, as the row
            // now shows someone else.
            int userId0 = (Integer) nameView.getTag();
            if (userId0 != card.getUserId()) {
                return;
            }

            String specName = FriendManager.resolveUserName(card.getUserId());
            // With no resolved name the row shows the numeric user id; otherwise the name is set
            // at a width limit of 150.
            if (TextUtils.isEmpty(specName)) {
                String defName = String.valueOf(userId0);
                nameView.setText(defName);
            } else {
                UserDisplayHelper.setEllipsizedName(nameView, userId0, card, AppContext.getAppContext(), 150);
            }
            UserDisplayHelper.setGenderAndAgeColored(genderAgeView, card.getGenderType(), card.getBirthday());

            bindArea(card);
            hideNetworkIcon(card);
        }

        private void bindArea(UserCard user) {
            if (TextUtils.isEmpty(user.getArea())) {
                locationView.setVisibility(View.GONE);
            } else {
                locationView.setVisibility(View.VISIBLE);
                locationView.setText(user.getArea());
            }
        }

        /**
         * Called with each card so a reused row never shows a network icon left from an earlier
         * user.
         */
        private void hideNetworkIcon(UserCard user) {
            networkIcon.setVisibility(View.GONE);
        }

        @Override
        public int getUserID() {
            return userId;
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            bindUserCard(userCard);
        }

        @Override
        public void onGetUserHonor(UserHonor userHonor) {
            // Each setter may or may not put a drawable on its image view; visibility is then set
            // from whether one is present, so a user with no badge shows no empty slot.
            UserDisplayHelper.setUserBadge(charmImage, userHonor.getCharm(), userHonor.getGender());
            UserDisplayHelper.setHonorIcon(onlineImage, userHonor.getOnlineMinutes());
            UserDisplayHelper.setSmallUserBadge(wealthImage, userHonor.getWealth());
            onlineImage.setVisibility(onlineImage.getDrawable() != null ? View.VISIBLE : View.GONE);
            wealthImage.setVisibility(wealthImage.getDrawable() != null ? View.VISIBLE : View.GONE);
            charmImage.setVisibility(charmImage.getDrawable() == null ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // ListView needs each type to be in the range 0 to getViewTypeCount() minus 1, so
        // TrackInfo types must be 0 or 1.
        TrackInfo trackInfo = getItem(position);
        return trackInfo.getType();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
