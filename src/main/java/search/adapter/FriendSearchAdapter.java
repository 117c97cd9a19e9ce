/*
 * Fills each row of a friend search result list and sends a tapped row to a chat screen or a
 * profile screen. getView reuses a FriendViewHolder kept in the row's tag and clears the honor
 * icons. For user id 10002 it then paints the row from fixed resources; for any other user it
 * looks up the user's card and honor data and passes them to the bind helpers. Both paths end with
 * bindStatusText. The search text held in keyword is highlighted in nicknames, so setKeyword
 * should come before the list is redrawn; onDataChanged triggers that redraw for any change.
 */
package search.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.context.AppContext;
import app.focus.FriendManager;
import app.model6.ParcelableInfo;
import app.search.adapter.DataListener;
import app.network.NetworkStatus;
import app.relation.FriendUpdateInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;
import common.ui.UserDisplayHelper;

import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;

import friend.FriendHomeUI;

import image.view.WebImageProxyView;

import java.util.ArrayList;

import message.OfficialChatUI;

import noble.NobleIconHelper;

import search.SearchUI;

import app.common.HonorCache;
import app.common.UserCardManager;

public class FriendSearchAdapter extends BaseListAdapter<Friend> implements AdapterView.OnItemClickListener,DataListener {

	/**
	 * Holds the current search text as the title of a ParcelableInfo. It stays null until the
	 * first setKeyword call, which creates it; later calls reuse it.
	 */
	private ParcelableInfo keyword;



	/**
	 * Shows the friend's latest update in the signature line when FriendManager has one for this
	 * user id. For type 2, a value of "1" or "2" selects the picture or record message. For type
	 * 1, the value itself is the text. Other types make the line visible but leave its text
	 * unchanged.
	 */
	private void bindStatusText(Friend friend,FriendViewHolder viewHolder){
		FriendUpdateInfo updateInfo = FriendManager.findRequest(friend.getUserId());
		if (updateInfo != null) {
			viewHolder.signature.setVisibility(View.VISIBLE);
			switch (updateInfo.getType()) {
				case 2:
					if (updateInfo.getValue().equals("1")) {
						viewHolder.signature.setText(R.string.circle_moment_update_picture);
					}
					if (updateInfo.getValue().equals("2")) {
						viewHolder.signature.setText(R.string.circle_moment_update_record);
					}
					break;
				case 1:
					viewHolder.signature.setText(updateInfo.getValue());
					break;
				default:
					break;
			}
		} else {
			// INVISIBLE rather than GONE keeps the space the signature line takes in the layout.
			viewHolder.signature.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * A null or empty area hides the location text but keeps its space; otherwise the area text is
	 * shown.
	 */
	private void bindArea(FriendViewHolder viewHolder, UserCard userCard) {
		if (TextUtils.isEmpty(userCard.getArea())) {
			viewHolder.location.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.location.setVisibility(View.VISIBLE);
			viewHolder.location.setText(userCard.getArea());
		}
	}

	/**
	 * For the signed-in user (card id equal to MasterManager's id), the icon reflects this
	 * device's network, checked again on every bind: type 0 hides it, 2 shows the 4G icon and
	 * anything else shows the wifi icon. For other users, the card's own network type picks the
	 * image instead: 1 maps to 4G and other nonzero values map to wifi. In both of those cases the
	 * icon and the last-login text end up hidden.
	 */
	private void bindNetworkIcon(FriendViewHolder viewHolder, UserCard userCard) {
		if (userCard.getUserId() == MasterManager.getMasterId()) {
			// Refreshes the stored network state before getLastNetworkType is read below.
			NetworkStatus.checkNetworkConnection();
			if (NetworkStatus.getLastNetworkType() == 0) {
				viewHolder.networkType.setVisibility(View.GONE);
			} else if (NetworkStatus.getLastNetworkType() == 2) {
				viewHolder.networkType.setVisibility(View.VISIBLE);
				viewHolder.networkType.setImageResource(R.drawable.profile_4g_state_icon);
			} else {
				viewHolder.networkType.setVisibility(View.VISIBLE);
				viewHolder.networkType.setImageResource(R.drawable.profile_wifi_state_icon);
			}
		} else {
			if (userCard.getNetworkType() == 0) {
				viewHolder.networkType.setVisibility(View.GONE);

				UserCardManager.setDurationText(viewHolder.lastLoginTime, userCard.getLastLoginDT(), true);
				viewHolder.lastLoginTime.setVisibility(View.GONE);

			} else {
				viewHolder.networkType.setVisibility(View.GONE);
				viewHolder.lastLoginTime.setVisibility(View.GONE);
				if (userCard.getNetworkType() == 1) {
					viewHolder.networkType.setImageResource(R.drawable.profile_4g_state_icon);
				} else {
					viewHolder.networkType.setImageResource(R.drawable.profile_wifi_state_icon);
				}
			}
		}
	}

	/**
	 * Sets the online-time, wealth and charm icons from the honor values, then shows each one only
	 * if the helper left a drawable in it. getView clears these drawables first, so an icon left
	 * over in a recycled row cannot pass the check. The super-account icon appears only when the
	 * account flag is nonzero and no noble icon is visible, so the two never show together.
	 * nobleIcon is treated as optional, hence the null checks.
	 */
	private void bindHonor(FriendViewHolder viewHolder, UserCard userCard, UserHonor userHonor) {
		UserDisplayHelper.setHonorIcon(viewHolder.onlineState, userHonor.getOnlineMinutes());
		UserDisplayHelper.setSmallUserBadge(viewHolder.lastWealth, userHonor.getWealth());
		UserDisplayHelper.setUserBadge(viewHolder.lastCharm, userHonor.getCharm(), userCard.getGenderType());

		viewHolder.onlineState.setVisibility(viewHolder.onlineState.getDrawable() != null ? View.VISIBLE : View.GONE);
		viewHolder.lastWealth.setVisibility(viewHolder.lastWealth.getDrawable() != null ? View.VISIBLE : View.GONE);
		viewHolder.lastCharm.setVisibility(viewHolder.lastCharm.getDrawable() != null ? View.VISIBLE : View.GONE);
		if (viewHolder.nobleIcon != null) {
			NobleIconHelper.Companion.showNobleIcon(viewHolder.nobleIcon, userHonor.getNoble());
		}
		boolean isShowNoble = viewHolder.nobleIcon != null && viewHolder.nobleIcon.getVisibility() == View.VISIBLE;
		if (!isShowNoble && userHonor.getSuperAccount() != 0) {
			viewHolder.superAccountIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.superAccountIcon.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Builds the name from the friend name plus the card name in full-width brackets when both are
	 * set, else whichever one is set, else the numeric user id. For example, friend name "Amy" and
	 * card name "Amelia" give "Amy（Amelia）". The keyword inside the name is then given the
	 * common_text_yellow color, emoji codes become small images, and the text is ellipsized to
	 * 200.
	 */
	private void bindNickname(Friend friend, FriendViewHolder viewHolder, UserCard userCard) {
		userCard.getUserName();
		String nickName ;
		if (!TextUtils.isEmpty(friend.getUserName()) && !TextUtils.isEmpty(userCard.getUserName())) {
			nickName = friend.getUserName() + "（" + userCard.getUserName() + "）";
		} else if (!TextUtils.isEmpty(friend.getUserName())) {
			nickName = friend.getUserName();
		} else if (!TextUtils.isEmpty(userCard.getUserName())) {
			nickName = userCard.getUserName();
		}else {
			nickName = String.valueOf(friend.getUserId());
		}

		SpannableStringBuilder spannableString = ParseIOSEmoji.getInstance().replaceFacename(getContext(), ParseIOSEmoji.getColorString(nickName, getKeyword(), AppContext.getColor(R.color.common_text_yellow)), ParseIOSEmoji.EmojiType.SMALL);
		ViewHelper.setEllipsize(viewHolder.nickname, spannableString, 200);
		viewHolder.newMomentMark.setVisibility(View.GONE);
	}

	/**
	 * Fills sex-and-age for the fixed row: the female gender drawable on the left, pink text, and
	 * an age computed from a birthday string resource, shown as at least 1.
	 */
	private void bindGenderAge(FriendViewHolder viewHolder) {
		Drawable drawable = getContext().getResources().getDrawable(R.drawable.friend_gender_female);
		// setCompoundDrawables uses the drawable's bounds as given, so without this step the icon
		// would have no size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
		viewHolder.sexAndAge.setTextColor(0xFFFF9BD1);
		viewHolder.sexAndAge.setCompoundDrawables(drawable, null, null, null);//画在左边
		// The birthday resource must parse as an integer, or parseInt throws.
		int age = DateUtil.birthdayToAge(Integer.parseInt(getString(R.string.friends_torvedor_official_birth)));
		viewHolder.sexAndAge.setVisibility(View.VISIBLE);
		viewHolder.sexAndAge.setText(age < 1 ? "1" : String.valueOf(age));
	}


	/**
	 * Returns the keyword title, or "" when there is no keyword or its title is null, so callers
	 * never get null.
	 */
	public String getKeyword() {
		return keyword != null && keyword.getTitle() != null ? keyword.getTitle() : "";
	}

	/**
	 * Inflates item_search_friend_list only when no view is offered for reuse, and caches its
	 * holder in the tag. A reused view must have come from this method, because its tag is cast to
	 * FriendViewHolder.
	 */
	@Override
	public View getView(Friend data, int position, View convertView, ViewGroup parent) {
		FriendViewHolder viewHolder;
		if (convertView == null) {
			convertView = getLayoutInflater().inflate(R.layout.item_search_friend_list, null);
			viewHolder = new FriendViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (FriendViewHolder) convertView.getTag();
		}

		// Clears and hides the three honor images before binding. bindHonor decides visibility by
		// whether a drawable is present, and the fixed row never sets these images.
		viewHolder.onlineState.setImageDrawable(null);
		viewHolder.lastWealth.setImageDrawable(null);
		viewHolder.lastCharm.setImageDrawable(null);

		viewHolder.onlineState.setVisibility(View.GONE);
		viewHolder.lastWealth.setVisibility(View.GONE);
		viewHolder.lastCharm.setVisibility(View.GONE);

		// User id 10002 gets a fixed row built from string and drawable resources, with no card
		// lookup. The location, network, super-account, last-login and moment views are reset here
		// so a recycled row does not keep the state of another user.
		if (data.getUserId() == 10002) {
			String nickName = getResources().getString(R.string.vst_string_friends_torvedor_official);
			SpannableStringBuilder spannableString = ParseIOSEmoji.getInstance().replaceFacename(getContext(), ParseIOSEmoji.getColorString(nickName, getKeyword(), AppContext.getAppContext().getResources().getColor(R.color.common_text_yellow)), ParseIOSEmoji.EmojiType.SMALL);
			ViewHelper.setEllipsize(viewHolder.nickname, spannableString, 200);
			ImageLoaderHolder.WebImageLoader.getPresenter().displayResource(R.drawable.torvedor_official_avatar, viewHolder.avatar);
			bindGenderAge(viewHolder);
			viewHolder.location.setVisibility(View.GONE);
			viewHolder.networkType.setVisibility(View.GONE);
			viewHolder.torvedorOfficialIcon.setVisibility(View.VISIBLE);
			viewHolder.newMomentMark.setVisibility(View.GONE);
			viewHolder.superAccountIcon.setVisibility(View.INVISIBLE);
			viewHolder.lastLoginTime.setVisibility(View.GONE);
		} else {
			// For any other user, the official marker is hidden. Card data from getOrCreateCard
			// feeds the helpers, while honor values come separately from HonorCache by user id.
			viewHolder.torvedorOfficialIcon.setVisibility(View.GONE);
			ImageLoader2.getInstance().displayAvatar(data.getUserId(), viewHolder.avatar);
			UserCard userCard = UserCardManager.getOrCreateCard(data.getUserId());
			UserDisplayHelper.setGenderAndAgeColored(viewHolder.sexAndAge, userCard.getGenderType(), userCard.getBirthday());
			bindNickname(data, viewHolder, userCard);
			bindNetworkIcon(viewHolder,userCard);
			bindArea(viewHolder,userCard);
			bindHonor(viewHolder,userCard, HonorCache.getHonor(data.getUserId()));
		}
		// Runs in both branches, so the fixed row also shows or hides an update line taken from
		// FriendManager.
		bindStatusText(data,viewHolder);
		return convertView;
	}

	/**
	 * Caches a row's child views once per inflated row so that rebinding avoids repeated
	 * findViewById calls.
	 */
	public static class FriendViewHolder {
		public WebImageProxyView avatar;                    // 头像
		public TextView nickname;                           // 昵称
		public TextView sexAndAge;                          // 性别及年龄
		public ImageView networkType;                       // 网络状态
		public ImageView onlineState;                       // 在线时长
		public ImageView lastCharm;
		public TextView signature;                          // 签名
		public TextView location;                           // 地址
		public ImageView lastWealth;                        // 财富
		public ImageView superAccountIcon;
		public WebImageProxyView nobleIcon;
		public TextView lastLoginTime;                      // 上次登录
		public ImageView newMomentMark;                     // 好友新动态标记
		public TextView torvedorOfficialIcon;                       // 官方账号标记

		public FriendViewHolder(View convertView) {
			avatar = convertView.findViewById(R.id.avatar);
			nickname = convertView.findViewById(R.id.nickname);
			sexAndAge = convertView.findViewById(R.id.sex_and_age);
			networkType = convertView.findViewById(R.id.network_type);
			onlineState = convertView.findViewById(R.id.online_state);
			lastCharm = convertView.findViewById(R.id.friend_last_charm);
			signature = convertView.findViewById(R.id.signature);
			location = convertView.findViewById(R.id.location);
			lastWealth = convertView.findViewById(R.id.friend_last_wealth);
			superAccountIcon = convertView.findViewById(R.id.friend_user_super_account_icon);
			nobleIcon = convertView.findViewById(R.id.nobleIcon);
			lastLoginTime = convertView.findViewById(R.id.friend_last_login_time);
			newMomentMark = convertView.findViewById(R.id.new_moment_mark);
			torvedorOfficialIcon = convertView.findViewById(R.id.torvedor_official_icon);
		}
	}

	/**
	 * Reads the item through the list's own adapter, so the position matches the list even when
	 * header views are added. A null item does nothing. Id 10002 opens the official chat; any
	 * other id opens the friend home screen with SearchUI's simple name and the values 16 and 2.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Friend friend = (Friend) parent.getAdapter().getItem(position);
		if (friend != null) {
			//官方小助手点击跳转消息页面
			if (friend.getUserId() == 10002) {
				OfficialChatUI.startActivity(getContext());
			}else {
				FriendHomeUI.startActivity(getContext(), friend.getUserId(), 16, 2, SearchUI.class.getSimpleName());
			}
		}
	}

	/**
	 * Creates the ParcelableInfo on first use and afterwards changes only its title, so the same
	 * object is kept. Redraw the list afterwards, for example through onDataChanged, to update the
	 * highlighting.
	 */
	public void setKeyword(String keyword) {
		if(this.keyword == null){
			this.keyword = new ParcelableInfo(keyword);
		}else {
			this.keyword.setTitle(keyword);
		}
	}

	/**
	 * Starts with an empty ArrayList as the backing data.
	 */
	public FriendSearchAdapter(Context context) {
		super(context, new ArrayList<Friend>());
	}

	/**
	 * Whatever object is passed, this redraws all rows; the argument is not read.
	 */
	@Override
	public <T> void onDataChanged(T object) {
		notifyDataSetChanged();
	}
}
