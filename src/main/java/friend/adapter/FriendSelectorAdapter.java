/*
 * Backs a selectable friend list: it builds rows of section headers (view type 0, pinned) and
 * friend rows (view type 1), binds each friend row asynchronously from a user card, and tracks
 * selection on clicks. Preselected ids from setSelectedUserIds are folded into checkedStates and
 * selectedFriends when setFriendList or addFriendsWithHeader runs, so they must be set first.
 * onItemClick applies single-select or capped multi-select rules to three structures that are kept
 * in step: checkedStates, selectedUserIds and selectedFriends. bindItem reads checkedStates to
 * draw each checkbox, and the listener receives selectedFriends after each accepted click.
 */
package friend.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.focus.FriendManager;

import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.lmkit.widget.PinnedSectionListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;
import common.ui.UserDisplayHelper;

import app.relation.FriendListCheckListener;

import app.image2.ImageLoader2;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.config3.ConfigKey;

import app.toast.ToastUtil;

import app.model7.UserCardListener;
import app.model7.UserInfoDispatcher;

import app.context.AppContext;

@SuppressLint("UseSparseArrays")
public class FriendSelectorAdapter extends BaseListAdapter<FriendSelectorAdapter.FriendSelectorItem>
        implements AdapterView.OnItemClickListener, PinnedSectionListView.PinnedSectionListAdapter {
	
    /**
     * Users whose checkbox is drawn disabled and whose clicks onItemClick ignores;
     * setDisabledUserIds swaps in the caller's list.
     */
    private List<Integer> disabledUserIds;
    /**
     * Ids to preselect; setFriendList removes each id it matches, while clicks add and remove ids.
     */
    private List<Integer> selectedUserIds;
    private boolean showNetworkType;
    private boolean showCheckBox;
    private boolean singleSelect;
    private boolean firstItemLocked;
    /**
     * A value of zero or below turns this cap off in onItemClick, leaving only the configured
     * FRIEND_SELECT_MAX_COUNT limit.
     */
    private int maxSelectCount =1;//最多选择的好友数量
    /**
     * The selection reported to the listener; membership checks rely on Friend.equals.
     */
    private List<Friend> selectedFriends = new ArrayList<Friend>();
    private String placeholder;
    private FriendListCheckListener listener;
    
    /**
     * Per-user checked flag that bindItem draws; a missing key counts as unchecked.
     */
    private Map<Integer,Boolean> checkedStates;
    
    /**
     * When true, a tap refused by maxSelectCount shows a toast instead of doing nothing.
     */
    private boolean showLimitToast;

    
    public static class FriendSelectorItem {
    	/**
    	 * viewType 0 marks a header row that uses headerText, and 1 marks a friend row that uses
    	 * friend.
    	 */
    	public int extra;
    	
    	public SpannableStringBuilder styledText;
    	
        public Friend friend;
        public int viewType;

        public String headerText;

    }

    /**
     * Shows checkboxes and no limit toast by default.
     */
    public FriendSelectorAdapter(Context context) {
        this(context, true);
    }

    public FriendSelectorAdapter(Context context, boolean showCheckBox) {
        this(context, showCheckBox, false);
    }

    public FriendSelectorAdapter(Context context, boolean showCheckBox, boolean showLimitToast) {
        super(context, new ArrayList<FriendSelectorItem>());
        this.showCheckBox = showCheckBox;
        this.showLimitToast = showLimitToast;
        
        // Network type icons are on unless setShowNetworkType(false) is called before binding.
        showNetworkType = true;
        disabledUserIds = new ArrayList<>();
        selectedUserIds = new ArrayList<>();
        checkedStates = new HashMap<Integer, Boolean>();
    }
    
    /**
     * A null argument only clears the preselection.
     */
    public void setSelectedUserIds(ArrayList<Integer> ids){
    	this.selectedUserIds.clear();
    	if(ids != null){
    		selectedUserIds.addAll(ids);
    	}
    }

    /**
     * friendList must be non-null; with sort false, friend rows are appended to the existing items
     * and no headers are added.
     */
    public void setFriendList(List<Friend> friendList, boolean sort) {
    	selectedFriends.clear();
    	for (int i = 0; i < friendList.size(); i++) {
    		Friend friend = friendList.get(i);
    		addFriendItem(friend);
    		Integer id = friend.getUserId();
    		// id is a boxed Integer, so remove matches by value rather than by index; a matched id
    		// is consumed here, and checkedStates keeps the flag afterwards.
    		if (selectedUserIds.contains(id)) {
    			selectedUserIds.remove(id);
    			checkedStates.put(friendList.get(i).getUserId(), true);
    			selectedFriends.add(friendList.get(i));
			}else {
				checkedStates.put(friendList.get(i).getUserId(), false);
			}
		}
    	
        if (!sort) {
            return;
        }
        
        // The sorted path discards the rows just appended and rebuilds them with headers.
        getItems().clear();
        Friend prev = null;
        for (Friend curr : friendList) {
            // A header is emitted whenever the sort letter changes between neighbours, so the
            // input must already be ordered: keys A, A, B give header A, f1, f2, header B, f3.
            if (prev == null || FriendManager.getSortLetter(prev.getSortKey()) != FriendManager.getSortLetter(curr.getSortKey())) {
                addSectionHeader(String.valueOf(FriendManager.getSortLetter(curr.getSortKey())));
            }
            addFriendItem(curr);
            prev = curr;
        }
    }

    /**
     * Unlike setFriendList, this leaves selectedUserIds intact and skips friends already in
     * selectedFriends; checked states are recorded even when the list is empty.
     */
    public void addFriendsWithHeader(List<Friend> friends, String header) {
    	for (int i = 0; i < friends.size(); i++) {
    		Integer id = friends.get(i).getUserId();
    		if (selectedUserIds.contains(id)) {
    			checkedStates.put(id, true);
    			if (!selectedFriends.contains(friends.get(i))) {
    				selectedFriends.add(friends.get(i));
				}
			}else {
				checkedStates.put(id, false);
			}
		}
    	
        // An empty group adds neither header nor rows.
        if (friends.isEmpty()) {
            return;
        }
        addSectionHeader(header);
        for (Friend friend : friends) {
            addFriendItem(friend);
        }
    }

    /**
     * Empty or null headers are skipped; one special icon string is replaced by its display text.
     */
    private void addSectionHeader(String header) {
        if (TextUtils.isEmpty(header)) {
            return;
        }

        if (header.equals(getString(R.string.vst_string_circle_xing_icon))) {
            header = getString(R.string.vst_string_circle_xing_string);
        }

        FriendSelectorItem item = new FriendSelectorItem();
        item.viewType = 0;
        item.headerText = header;
        getItems().add(item);
    }

    private void addFriendItem(Friend friend) {
        FriendSelectorItem item = new FriendSelectorItem();
        item.viewType = 1;
        item.friend = friend;
        getItems().add(item);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(FriendSelectorItem item, int position, View convertView, ViewGroup parent) {
        // The holder is stored in the view tag, and onItemClick reads it back from the clicked
        // view.
        FriendViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_friend_invite, null);
            holder = new FriendViewHolder();
            holder.avatarView = (WebImageProxyView) convertView.findViewById(R.id.icon_avatar);
            holder.nicknameView = (TextView) convertView.findViewById(R.id.text_nickname);
            holder.alphaView = (TextView) convertView.findViewById(R.id.alpha);
            holder.itemLayout = convertView.findViewById(R.id.layout_item);

            holder.genderAgeView = (TextView) convertView.findViewById(R.id.my_gender_and_age);
            holder.locationView = (TextView) convertView.findViewById(R.id.my_torvedor_location);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.friend_invite_checkbox);
            holder.networkTypeView = (ImageView) convertView.findViewById(R.id.icon_network_type);
            
            holder.markView = (TextView) convertView.findViewById(R.id.mark);

            convertView.setTag(holder);
        } else {
            holder = (FriendViewHolder) convertView.getTag();
        }

        bindItem(holder, item, position);
        return convertView;
    }

    /**
     * Acts as the UserCardListener for one row; getUserID tells the dispatcher which user the row
     * is waiting for.
     */
    public static class FriendViewHolder implements UserCardListener {
    	
    	int userId;
        public WebImageProxyView avatarView;
        public TextView nicknameView;
        public TextView alphaView;

        public View itemLayout;
        
        private boolean showNetworkType = false;
        private String placeholder;

        public CheckBox checkBox;

        public TextView genderAgeView;
        public TextView locationView;
        public TextView markView;
        public ImageView networkTypeView;
        
        /**
         * These stay hidden while the user card loads. onGetUserCard shows the nickname again,
         * and gender/age when the card has a name.
         */
        public void hideExtraViews() {
            nicknameView.setVisibility(View.GONE);
			locationView.setVisibility(View.GONE);
			genderAgeView.setVisibility(View.GONE);
			networkTypeView.setVisibility(View.GONE);
        }

		@Override
		public int getUserID() {
			return userId;
		}

		@Override
		public void onGetUserCard(UserCard userCard) {
			// Without a user name, the numeric id is shown and gender/age stays hidden.
			if (!TextUtils.isEmpty(userCard.getUserName())) {//可以获取用户名正确的数据
				bindUserCard(this, userCard,showNetworkType,placeholder);
			}else {
				nicknameView.setText(String.valueOf(userId));//不显示用户名，显示ID
			}
			nicknameView.setVisibility(View.VISIBLE);
			genderAgeView.setVisibility(TextUtils.isEmpty(userCard.getUserName()) ? View.GONE : View.VISIBLE);
		}
		
    }
    
    /**
     * The nickname comes from FriendManager.resolveUserName for the card's user id, not from the
     * card's name field.
     */
    private static void bindUserCard(FriendViewHolder holder, UserCard userCard,boolean showNetworkType,String placeholder) {
    	String name = FriendManager.resolveUserName(userCard.getUserId());
    	
		setEllipsizedNickname(holder.nicknameView, name,placeholder);
        
        // Gender type 1 gets the male icon and the blue text colour; every other value gets the
        // female icon and pink.
        Drawable drawable = AppContext.getAppContext().getResources().getDrawable(userCard.getGenderType() == 1 ? R.drawable.friend_gender_male : R.drawable.friend_gender_female);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		int bgColor = userCard.getGenderType() == 1 ? 0xff83c5ff:0xffff9bd1;
		holder.genderAgeView.setTextColor(bgColor);
		// In right-to-left layouts the icon goes after the text.
		if(RtlUtils.isRTL()){
			holder.genderAgeView.setCompoundDrawables(null,null,drawable,null);
		}else{
			holder.genderAgeView.setCompoundDrawables(drawable,null,null,null);
		}
		int age = DateUtil.birthdayToAge(userCard.getBirthday());
		// Ages of 1 or less, including zero or negative results from the birthday, display as "1".
		holder.genderAgeView.setText(age <= 1? "1" : age + "");
		
		if (TextUtils.isEmpty(userCard.getArea())) {
			holder.locationView.setVisibility(View.GONE);
		} else {
			holder.locationView.setVisibility(View.VISIBLE);

			holder.locationView.setText(userCard.getArea());
		}

		if (showNetworkType) {
			int networkType = userCard.getNetworkType();
			// Network type 0 hides the icon, 1 shows the 4G icon, and any other value shows the
			// Wi-Fi icon.
			if (networkType == 0) {
				holder.networkTypeView.setVisibility(View.GONE);
			} else {
				holder.networkTypeView.setVisibility(View.VISIBLE);
				if (networkType == 1) {
					holder.networkTypeView.setImageResource(R.drawable.profile_4g_state_icon);
				} else {
					holder.networkTypeView.setImageResource(R.drawable.profile_wifi_state_icon);
				}
			}
		} else {
			holder.networkTypeView.setVisibility(View.GONE);
		}
	}

	private static void setEllipsizedNickname(TextView view, String nickname,String placeholder) {
		// Emoji in the nickname are rendered as small faces using the placeholder, then the text
		// is ellipsized to a 180 limit through ViewHelper.
		SpannableStringBuilder text = ParseIOSEmoji.getContainFaceColorString(AppContext.getAppContext(), nickname,placeholder,ParseIOSEmoji.EmojiType.SMALL);
		ViewHelper.setEllipsize(view, text, 180.0F);
	}

    /**
     * Header rows show only the letter view. Friend rows hide their extra views, start an avatar
     * load and a user-info query, then draw the checkbox from checkedStates.
     */
    private void bindItem(FriendViewHolder holder, FriendSelectorItem item, int position) {
        if (item.viewType == 0) {
            holder.itemLayout.setVisibility(View.GONE);
            holder.alphaView.setText(item.headerText);
            holder.alphaView.setVisibility(View.VISIBLE);
        } else {
        	holder.hideExtraViews();
        	holder.alphaView.setVisibility(View.GONE);
        	
        	ImageLoader2.getAvatarLoader().loadAvatar(item.friend.getUserId(),holder.avatarView);
        	// userId is set before the query, because the dispatcher matches the card through
        	// getUserID.
        	holder.userId = item.friend.getUserId();
        	holder.showNetworkType = showNetworkType;
        	holder.placeholder = getPlaceholder();
    		UserDisplayHelper.queryUserInfo(item.friend.getUserId(),new UserInfoDispatcher(holder),2);
        	
            holder.checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
            holder.checkBox.setEnabled(!disabledUserIds.contains(item.friend.getUserId()));
            
    		Integer id = item.friend.getUserId();
    		if (item.friend != null
    				&& checkedStates.containsKey(id)
    				&& checkedStates.get(id)) {
    			holder.checkBox.setChecked(true);
    		} else {
    			holder.checkBox.setChecked(false);
    		}
    		// This runs last, so a subclass override sees the checkbox already bound.
    		onBindFriendItem(item.friend, position, holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null item counts as a friend row.
        return getItem(position) ==null ? 1 : getItem(position).viewType;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 0;
    }

    public void setDisabledUserIds(List<Integer> disabledUserIds) {
        this.disabledUserIds = disabledUserIds;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        // With firstItemLocked set, the row at position 0 cannot be toggled.
        if (firstItemLocked && position == 0) {
        	return;
        }
        FriendViewHolder holder = (FriendViewHolder) view.getTag();
        FriendSelectorItem item = (FriendSelectorItem) parent.getItemAtPosition(position);
        Friend friend = item.friend;
        // Header rows have no friend and ignore clicks.
        if (friend == null) {
            return;
        }

        if (disabledUserIds.contains(friend.getUserId())) {
            return;
        }
        	
    	Integer id = friend.getUserId();
    	if (singleSelect) {
			// The null check is needed because unboxing a missing entry would throw.
			if (checkedStates.get(id) != null && checkedStates.get(id)) {
				selectedFriends.remove(friend);
				selectedUserIds.remove(id);
				checkedStates.put(id, false);
				holder.checkBox.setChecked(false);
			}else {
				// Selecting in single mode clears every friend's flag; notifyDataSetChanged then
				// redraws other visible rows, since only this holder's checkbox is set directly.
				selectedFriends.clear();
				for (int i = 0; i < getItems().size(); i++) {
					if (getItems().get(i).friend != null) {
						checkedStates.put(getItems().get(i).friend.getUserId(), false);
					}
				}
	    		checkedStates.put(id, true);
				selectedFriends.add(friend);
				holder.checkBox.setChecked(true);
				
				selectedUserIds.clear();
				selectedUserIds.add(id);
				
				notifyDataSetChanged();
			}
		} else {
			// At the cap, only unchecking is allowed. For example, with maxSelectCount 3 and three
			// selected, tapping a checked friend drops the count to 2, and tapping an unchecked
			// one changes nothing.
			if(maxSelectCount > 0 && selectedFriends.size() >= maxSelectCount){
				if (checkedStates.get(id) != null && checkedStates.get(id)) {
					checkedStates.put(id, false);
					selectedUserIds.remove(id);
					selectedFriends.remove(friend);
					holder.checkBox.setChecked(false);
				}else{
					if (showLimitToast) {
						ToastUtil.showToast(String.format(getContext().getString(R.string.vst_string_exchange_times_not_enough)));
					}
				}
			}else{
				if (checkedStates.get(id) != null && checkedStates.get(id)) {
					selectedFriends.remove(friend);
					selectedUserIds.remove(id);
					checkedStates.put(id, false);
					holder.checkBox.setChecked(false);
				}else{
					if (!selectedFriends.contains(friend)) {
						// Below the adapter cap, the configured maximum (default 100) still
						// applies; exceeding it shows a toast and returns before the listener is
						// called.
						int max = ConfigKey.getIntValue(ConfigKey.FRIEND_SELECT_MAX_COUNT, 100);
						if (selectedFriends.size() >= max) {
							ToastUtil.showToast(String.format(Locale.ENGLISH,getContext().getString(R.string.vst_friends_search_max),max));
							return;
						}
						selectedFriends.add(friend);
					}
					checkedStates.put(id, true);
					if (!selectedUserIds.contains(id)) {
						selectedUserIds.add(id);
					}
					holder.checkBox.setChecked(true);
				}
			}
		}
		
    	// Each click that reaches here, including one refused by maxSelectCount, reports the
    	// current selection.
    	if(listener != null){
	    	listener.OnCheckFriendListListener(selectedFriends);
    	}
    	
    }
    
    public void setOnCheckFriendListListener(FriendListCheckListener l){
    	this.listener = l;
    }

    /**
     * An empty hook that subclasses can override to add per-row binding.
     */
    public void onBindFriendItem(Friend friend, int position, FriendViewHolder holder) {
    }

    public void setFirstItemLocked(boolean firstItemLocked) {
        this.firstItemLocked = firstItemLocked;
    }

    public void setMaxSelectCount(int count){
    	this.maxSelectCount = count;
    }
    
    public String getPlaceholder() {
    	// Null is treated as an empty placeholder.
    	return placeholder == null ? "" : placeholder;
	}
    
    public void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;
	}
    
    public void setShowNetworkType(boolean showNetworkType) {
		this.showNetworkType = showNetworkType;
	}
    
    public void setSingleSelect(boolean singleSelect) {
		this.singleSelect = singleSelect;
	}
}
