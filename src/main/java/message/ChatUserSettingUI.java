/*
 * Screen of settings for a one-to-one chat with a single user: open the profile, change the chat
 * background, clear the history, toggle the blacklist, report the user, or start a group chat.
 * onInitView binds the views and click listeners, and onInitData fills them for the user id read
 * from the intent, so it depends on those views already being assigned. onClick routes each tap.
 * Clearing and blacklisting first ask for confirmation in a dialog. Blacklist results come back as
 * app messages, registered in onCreate and handled in handleMessage, and mBlacklistPending links
 * each request to its result.
 */
package message;

import app.call.CallManager;

import accuse.TextPicAccuseUI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.focus.FriendManager;

import app.group2.GroupManager;

import app.common.UserCardManager;

import app.config3.ConfigKey;

import app.context.AppContext;

import app.chat.text.PendingListManager;

import app.message.MessageService;

import app.model7.UserCardListener;

import app.model7.UserInfoDispatcher;

import app.listener3.NoOpListener;

import app.family.notify.FriendSelectModel;

import analytics.LogHelper2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.lmkit.widget.customdialog.CustomAlertDialog;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;
import common.ui.UserDisplayHelper;
import common.widget.dialog.YWAlertDialog;

import app.image2.ImageLoader2;

import friend.FriendHomeUI;

import group.GroupListActivity;
import group.friendselect.FriendSearchSelectActivity;

import image.view.WebImageProxyView;

import java.util.ArrayList;

import login.LoginDialogUI;

import request.FriendRequests;

public class ChatUserSettingUI extends BaseActivity implements View.OnClickListener,UserCardListener{

	/**
	 * Intent extra key for the target user id. startActivity writes it and onInitData reads it,
	 * falling back to 0 when it is absent.
	 */
	public static final String USER_ID = "chat_user_setting_user_id";
	
	// add blacklist, delete blacklist, chat history cleared, friend remark updated, user info received
	private int[] mMessage = new int[]{
			40060005,
			40060006,
			40500003,
            40060004,
            40060011,
	};
	private int mUserId;
	
	private WebImageProxyView mAvatarView;
	private TextView mUserNameView;
	private RelativeLayout mChangeBg;
	private TextView mAddBlackView;
	// True while a blacklist request sent from this screen awaits its result.
	private boolean mBlacklistPending;
	/**
	 * Registering the message ids here is what routes blacklist, remark, user-info and
	 * history-cleared results into handleMessage for as long as this screen exists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_new_chat_setting);
		registerMessages(mMessage);
	}

	/**
	 * Puts the user id into the intent and starts this screen from the given context, adding no
	 * launch flags of its own.
	 */
	public static void startActivity(Context context,int userId){
		Intent intent = new Intent(context, ChatUserSettingUI.class);
		intent.putExtra(USER_ID, userId);
		context.startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// The avatar and the name lead to the same profile screen, which is launched with
		// FLAG_ACTIVITY_NEW_TASK and this class's simple name.
		if(viewId == R.id.chat_setting_username || viewId == R.id.chat_setting_avatar){
			FriendHomeUI.startActivity(this, mUserId, 0, Intent.FLAG_ACTIVITY_NEW_TASK, ChatUserSettingUI.class.getSimpleName());
		}else if(viewId == R.id.chat_setting_change_bg){
			ChatBackgroundUI.start(this, mUserId);
		}else if(viewId == R.id.chat_setting_clear_msg){
			clearAllMsg();
		}else if(viewId == R.id.chat_setting_add_black){
			// The add-or-remove choice is read from FriendManager at tap time, not from the label
			// text, so the action still matches the state even if the label lags behind.
			if(FriendManager.isSpecialFriend(mUserId)){
				deleteBlacklist(this, mUserId);
			}else{
				addBlacklist(this, mUserId);
			}
		}else if(viewId == R.id.chat_setting_report){
            LogHelper2.logTraceTempDefault(42);
			TextPicAccuseUI.startActivity(this, mUserId);
        }else if(viewId == R.id.chat_setting_new_group_chat) {
            // The limit defaults to 3 when no config value exists. With 3 owned groups and that
            // default, 3 >= 3 holds, so the dialog is shown and no selection screen opens.
            int groupUserCreateLimitNumber = ConfigKey.getIntValue(ConfigKey.GROUP_USER_CREATE_LIMIT_NUMBER, 3);
            if (GroupManager.INSTANCE.getOwnedGroups().size() >= groupUserCreateLimitNumber) {
                CustomAlertDialog.Builder builder = new AlertDialogEx.Builder(getContext());
                builder.setMessage(AppContext.getAppContext().getString(R.string.vst_string_group_chat_create_failed, groupUserCreateLimitNumber));
                builder.setPositiveButton(R.string.vst_string_common_examine, (dialog, which) -> {
                    //跳转群列表
                    GroupListActivity.startActivity(getContext());
                });
                builder.setNegativeButton(R.string.common_cancel, null);
                builder.show();
                return;
            }
            // The list holds only this chat's user and is the candidate set given to
            // FriendSelectModel.
            ArrayList<Integer> userIds = new ArrayList<>();
            userIds.add(mUserId);
            FriendSelectModel model = FriendSelectModel.createWithCandidates(userIds);
            FriendSearchSelectActivity.start(getContext(), model);
        }
	}
	
	/**
	 * The confirm button calls MessageService.checkState for this user. The listener ignores the
	 * Boolean it receives: it removes the user's pending-list item and broadcasts 40070001 only
	 * while this activity is still running.
	 */
	private void clearAllMsg(){
		YWAlertDialog.Builder builder = new YWAlertDialog.Builder();
		builder.setShowExitButton(false);
		builder.setTitleRes(R.string.vst_string_chat_user_setting_cleat_all_msg);
		builder.setNegativeButton(R.string.common_cancel, null);
		builder.setPositiveButton(R.string.vst_string_common_ok, (view,is_ok)->{
			MessageService.Companion.create(AppContext.getAppContext()).checkState(mUserId, new NoOpListener<Boolean>(){
				@Override
				public void onAdd(Boolean t) {
					PendingListManager.removeMessageItem(mUserId);
					if (ActivityHelper.isActivityRunning(ChatUserSettingUI.this)) {
						// notify that the chat user info changed
						MessageProxy.sendMessage(40070001, mUserId);
					}
				}
			});
		});
		// The cast assumes getContext() returns a BaseActivity, which holds here because this
		// class extends BaseActivity.
		builder.create(true).show((BaseActivity)getContext(), "clearAllMsg-Alert");
	}
	
	/**
	 * Prefers the name stored on the Friend record. If there is no friend or that name is empty,
	 * it falls back to UserCardManager's name for the user, and both paths render emoji at the
	 * small size.
	 */
	private void updateUserName() {
        Friend friend = FriendManager.getFriend(mUserId);
		if(friend == null || TextUtils.isEmpty(friend.getUserName())){
			mUserNameView.setText(ParseIOSEmoji.getContainFaceString(getContext(), UserCardManager.getUserName2(mUserId), ParseIOSEmoji.EmojiType.SMALL));
		}else{
			mUserNameView.setText(ParseIOSEmoji.getContainFaceString(getContext(), friend.getUserName(), ParseIOSEmoji.EmojiType.SMALL));
		}
	}

    @Override
    public int getUserID() {
        return mUserId;
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // A missing extra leaves mUserId at 0, and every later lookup then runs against id 0.
        mUserId = getIntent().getIntExtra(USER_ID, 0);
        ImageLoader2.getInstance().displayAvatar(mUserId, mAvatarView);
        Friend friend = FriendManager.getFriend(mUserId);
        if (friend != null && !TextUtils.isEmpty(friend.getUserName())) {
            mUserNameView.setText(ParseIOSEmoji.getContainFaceString(getContext(), friend.getUserName(), ParseIOSEmoji.EmojiType.SMALL));
        } else {
            mUserNameView.setText(ParseIOSEmoji.getContainFaceString(getContext(), UserCardManager.getUserName2(mUserId), ParseIOSEmoji.EmojiType.SMALL));
            // The query runs only when no friend name was found. Its answer arrives either through
            // onGetUserCard or as message 40060011, and both redraw the name.
            UserDisplayHelper.queryUserInfo(mUserId, new UserInfoDispatcher(this), 2);
        }
        // Only friends get the chat background option; for anyone else the row is hidden.
        if (!FriendManager.isFriend(mUserId)) {
            mChangeBg.setVisibility(View.GONE);
        }
        // The label starts as remove-from-blacklist when the user is already in that state.
        // Otherwise it keeps the layout's default text.
        if(FriendManager.isSpecialFriend(mUserId)){
            String string = getString(R.string.vst_string_profile_friend_menu_remove_blacklist);
            mAddBlackView.setText(string);
        }
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.vst_string_chat_user_setting);
        mAvatarView = (WebImageProxyView)findViewById(R.id.chat_setting_avatar);
        mUserNameView = (TextView)findViewById(R.id.chat_setting_username);
        mAddBlackView = (TextView)findViewById(R.id.chat_setting_add_black_view);
        mChangeBg = (RelativeLayout)findViewById(R.id.chat_setting_change_bg);
        mChangeBg.setOnClickListener(this);
        findViewById(R.id.chat_setting_avatar).setOnClickListener(this);
        findViewById(R.id.chat_setting_username).setOnClickListener(this);
        findViewById(R.id.chat_setting_clear_msg).setOnClickListener(this);
        findViewById(R.id.chat_setting_add_black).setOnClickListener(this);
        findViewById(R.id.chat_setting_report).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check is redone on every resume, so friendship changes made on other screens show or
        // hide the group-chat button. The null check covers a layout without that view.
        ImageView createGroupImageView = findViewById(R.id.chat_setting_new_group_chat);
        if (FriendManager.isFriend(mUserId) && createGroupImageView != null) {
            createGroupImageView.setVisibility(View.VISIBLE);
            createGroupImageView.setOnClickListener(this);
        } else if (createGroupImageView != null) {
            createGroupImageView.setVisibility(View.GONE);
            createGroupImageView.setOnClickListener(null);
        }
    }

    @Override
	protected boolean handleMessage(Message msg) {
		// Returns false in every case, whether or not the message was acted on.
		switch (msg.what) {
			case 40060005: // blacklist added
				// A success names its user in arg2. A failure names none, so it counts only while
				// this screen's own request is pending.
				if (msg.arg1 == 0 ? msg.arg2 != mUserId : !mBlacklistPending) {
					break;
				}
				// The flag is cleared before the outcome is shown, so a later failure from another
				// screen is ignored. For example, arg1 0 with arg2 equal to mUserId proceeds,
				// while a nonzero arg1 with the flag false breaks out.
				mBlacklistPending = false;
				if (msg.arg1 == 0) {
					String string = getString(R.string.vst_string_profile_friend_menu_remove_blacklist);
					mAddBlackView.setText(string);
					showToast(R.string.vst_string_friends_toast_add_blacklist_success);
				}else{
					showToast(R.string.common_network_poor);
				}
				break;
			case 40060006: // blacklist deleted
				// The same matching rule as for adding: a success must name this user, and a
				// failure counts only while a request from this screen is pending.
				if (msg.arg1 == 0 ? msg.arg2 != mUserId : !mBlacklistPending) {
					break;
				}
				mBlacklistPending = false;
				if (msg.arg1 == 0) {
					String string = getString(R.string.vst_string_chat_user_setting_add_black);
					mAddBlackView.setText(string);
					showToast(R.string.vst_string_friends_toast_del_blacklist_success);
				} else {
					showToast(R.string.blacklist_del_failed);
				}
				break;
			case 40060004: // friend remark updated
				// A remark change counts only when it succeeded for this user, because remarks are
				// per friend.
				if (msg.arg1 == 0 && msg.arg2 == mUserId) {
					updateUserName();
				}
				break;
			case 40060011: // user info received
				// No user id is checked here. Any successful user-info message re-reads the name
				// for mUserId, which is harmless if nothing changed.
				if (msg.arg1 == 0) {
					updateUserName();
				}
				break;
            case 40500003: // chat history cleared
                // The screen closes on any history-cleared message, without comparing user ids.
                finish();
                break;
		}
		return false;
	}

    @Override
    public void onGetUserCard(UserCard userCard) {
        // The user card can arrive after the activity has finished, so the view is written only
        // while it is alive.
        if (!isFinishing() && !isDestroyed()) {
            mUserNameView.setText(ParseIOSEmoji.getContainFaceString(getContext(), userCard.getUserName(), ParseIOSEmoji.EmojiType.SMALL));
        }
    }

    private void addBlacklist(Context context, int userId){
		// A master user id of 0 means no one is logged in, so the login dialog opens instead of
		// the blacklist flow. A call with this same user also blocks the action.
		if(MasterManager.getMaster().getUserId() == 0){
			LoginDialogUI.startActivity(context);
		}else if(CallManager.isCallActive2() && CallManager.getInstance().getCalleeUserId() == userId){
			((BaseActivity)context).showToast(R.string.vst_common_toast_calling_not_operate);
		}else{
			new AlertDialogEx.Builder(context)
					.setTitle(cn.velmeria.lmkit.R.string.common_prompt)
					.setMessage(R.string.vst_string_friends_tip_confirm_add_blacklist)
					.setNegativeButton(R.string.common_cancel, null)
					.setPositiveButton(R.string.vst_string_common_ok, (dialog,which)->{
						if(NetworkHelper.isAvailable(context)){
							// The flag is set before the request is sent, so a failure reply,
							// which carries no user id, can still be matched by handleMessage.
							mBlacklistPending = true;
							FriendRequests.addBlackList(userId);
						}else{
							((BaseActivity)context).showToast(R.string.vst_string_common_network_unavailable);
						}
					}).create().show();
		}
	}
	
	/**
	 * Unlike adding, removing has no login or active-call check. It asks for confirmation, then
	 * checks the network before setting the pending flag and sending the request.
	 */
	private void deleteBlacklist(Context context, int userId){
		new AlertDialogEx.Builder(context)
				.setTitle(cn.velmeria.lmkit.R.string.common_prompt)
				.setMessage(R.string.friends_tip_confirm_del_blacklist)
				.setNegativeButton(R.string.common_cancel, null)
				.setPositiveButton(R.string.vst_string_common_ok, (dialog,which)->{
					if(NetworkHelper.isAvailable(context)){
						mBlacklistPending = true;
						FriendRequests.deleteBlackList(userId);
					}else{
						((BaseActivity)context).showToast(R.string.vst_string_common_network_unavailable);
					}
				}).create().show();
	}
}
