/*
 * Drives a reminder settings screen: message alerts, vibration, friend and stranger requests,
 * interaction notifications, and a call chat state with an optional quiet-time window. Checkbox
 * changes are written to SettingsStore at once, and the stranger and interaction-notify boxes also
 * send a request. The chat state is kept in mNewChatState and is only sent to the server when the
 * screen is left through back or the header's left button, and only if it differs from
 * mOldChatState. onInitData reads the checkbox fields that onInitView assigns, so onInitView must
 * run first; the chat query sent there is answered through handleMessage, which reloads the state
 * from the master card.
 */
package setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.settings.SettingsStore;
import app.common.UserCardManager;

import booter.AppStarter;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.device.PackageHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import request.UserRequests;
import request.UserSettingRequest;

import setting.widget.AaronLiTimeDialog;

public class RemindSettingUI extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
	private CheckBox mShakeCheckBox;
	private CheckBox mMsgCheckBox;
	private CheckBox mFriendCheckBox;
	private CheckBox mStrangerCheckBox;
	private CheckBox mNotifyCheckBox;

	private RelativeLayout mAaronLiView;
	private RelativeLayout mAaronLiTimeView;
	private View mDividerSettingAaronLi;
	private ImageView mAaronLiImg;
	private TextView mAaronLiTxt;
	private TextView mAaronLiTimeTxt;
	private View mDividerAaronLiTimes;

	private ImageView mFriendSwitch;
	private View mFavoriteLayout;
	private ImageView mFavoriteFriendSwitch;
	private int mNewChatState;
	private int mOldChatState;

	/**
	 * Equal start and end times are rejected with a tip, and the dialog stays open. Otherwise the
	 * window is shown as "start-end", both times are stored, quiet mode is switched on and the
	 * dialog is closed.
	 */
	private AaronLiTimeDialog.TimeSelectListener mOnCompleteListener = new AaronLiTimeDialog.TimeSelectListener() {

		@Override
		public void onComplete(String startTime, String endTime) {
			if(startTime.equals(endTime)){
				showToast(R.string.vst_string_call_setting_aaronLi_select_tips);
			}else{
				showToast(R.string.call_setting_aaronLi_select_complete_tips);
				mAaronLiTimeTxt.setText(startTime+"-"+endTime);
				SettingsStore.setQuietStartTime(startTime);
				SettingsStore.setQuietEndTime(endTime);
				SettingsStore.setCallIsQuiet(true);
				mAaronLiDialog.dismiss();
			}

		}
	};
	private AaronLiTimeDialog.Builder mAaronLiBuilder;
	private Dialog mAaronLiDialog;

	/**
	 * These ids are registered in onCreate. handleMessage only acts on the first one.
	 */
	private int[] messages = {40030004,40270001,40270002};

	@Override
	protected boolean handleMessage(Message message) {
		// Only replies about the current master user count. An arg1 of 0 reloads the chat state,
		// and any other value shows a poor-network toast.
		if(message.what == 40030004 && message.arg2 == MasterManager.getMasterId()) {
			if (message.arg1 == 0) {
				initChatSetting();
			} else {
				showToast(R.string.common_network_poor);
			}
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_setting_remind);
		registerMessages(messages);
	}

	@Override
	protected void onInitData() {
		initHeader(HeaderButtonType.ICON,
				HeaderButtonType.TEXT,
				HeaderButtonType.NONE);
		getHeader().getTitleView().setText(R.string.vst_string_setting_remind);
		mMsgCheckBox.setChecked(SettingsStore.isMsgRemind());
		mFriendCheckBox.setChecked(SettingsStore.isFriendApply());
		mShakeCheckBox.setChecked(SettingsStore.isMsgVibrate());
		mStrangerCheckBox.setChecked(SettingsStore.isStrangerApply());
		// Interaction notifications count as on when nothing has been stored yet.
		mNotifyCheckBox.setChecked(SettingsStore.getBooleanSetting("is_open_interact_notify",true));
		initChatSetting();
	}

	@Override
	protected void onInitView() {
		mShakeCheckBox = (CheckBox) findViewById(R.id.setting_msg_shake_checkbox);
		mMsgCheckBox = (CheckBox) findViewById(R.id.setting_msg_checkbox);
		mFriendCheckBox = (CheckBox) findViewById(R.id.setting_friend_checkbox);
		mStrangerCheckBox = (CheckBox) findViewById(R.id.setting_stranger_checkbox);
		mNotifyCheckBox = (CheckBox) findViewById(R.id.setting_interact_notify_checkbox);

		// The notify checkbox is left out here and gets a click listener below. Its setChecked
		// call in onInitData therefore sends no request, whereas setChecked on these four fires
		// onCheckedChanged when the value actually changes.
		mShakeCheckBox.setOnCheckedChangeListener(this);
		mMsgCheckBox.setOnCheckedChangeListener(this);
		mFriendCheckBox.setOnCheckedChangeListener(this);
		mStrangerCheckBox.setOnCheckedChangeListener(this);

		mAaronLiView = (RelativeLayout) findViewById(R.id.layout_setting_aaronLi);
		mDividerSettingAaronLi = findViewById(R.id.divider_setting_aaronLi);
		mAaronLiImg = (ImageView) findViewById(R.id.layout__setting_aaronLi_time);
		mAaronLiTxt = (TextView) findViewById(R.id.layout_setting_aaronLi_tips);
		mAaronLiTimeView = (RelativeLayout) findViewById(R.id.layout_aaronLi_times);
		mDividerAaronLiTimes = findViewById(R.id.divider_aaronLi_times);
		mAaronLiTimeTxt = (TextView) findViewById(R.id.aaronLi_time_txt);
		// Fills the time row from the stored start and end, even if that row is hidden.
		mAaronLiTimeTxt.setText(SettingsStore.getQuietStartTime()+"-"+SettingsStore.getQuietEndTime());
		mAaronLiImg.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				if(mAaronLiImg.isSelected()){
					SettingsStore.setCallIsQuiet(false);
					mAaronLiImg.setSelected(false);
					setAaronLiTimeVisible(false);
				}else{
					SettingsStore.setCallIsQuiet(true);
					mAaronLiTimeTxt.setText(SettingsStore.getQuietStartTime()+"-"+SettingsStore.getQuietEndTime());
					mAaronLiImg.setSelected(true);
					setAaronLiTimeVisible(true);
				}

			}
		});
		// Toggles quiet mode. The image's selected flag mirrors SettingsStore's quiet flag, and
		// the time row is visible only while the flag is on.
		mAaronLiImg.setOnClickListener(new OnSingleClickListener(10) {
			@Override
			public void onSingleClick(View view) {
				if(mAaronLiImg.isSelected()){
					SettingsStore.setCallIsQuiet(false);
					mAaronLiImg.setSelected(false);
					setAaronLiTimeVisible(false);
				}else{
					SettingsStore.setCallIsQuiet(true);
					mAaronLiImg.setSelected(true);
					setAaronLiTimeVisible(true);
				}

			}
		});
		// Opens the system app-details page for this package, where notification permission can be
		// changed.
		findViewById(R.id.setting_accept_new_message_inform_layout).setOnClickListener(v -> {
			Intent localIntent = new Intent();
			localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			localIntent.setData(Uri.fromParts("package", PackageHelper.getPackageName(getContext()), null));
			startActivity(localIntent);
		});
		mAaronLiTimeView.setOnClickListener((view) -> showAaronLiTimeDialog());

		mFriendSwitch = (ImageView) findViewById(R.id.allow_friend_call_switch);
		mFriendSwitch.setOnClickListener(new OnSingleClickListener(10) {
			@Override
			public void onSingleClick(View view) {
				// When offline, a message is shown and the switch stays as it was.
				if (showNetworkUnavailableIfNeed()) {
					return;
				}
				// Turning the friend switch off sets state 0, clears quiet mode and hides both
				// quiet rows. Turning it on sets state 2, and changeAaronLi rebuilds the quiet
				// rows from the stored flag.
				if(mFriendSwitch.isSelected()){
					SettingsStore.setCallIsQuiet(false);
					mFriendSwitch.setSelected(false);
					mNewChatState = 0;
					setAaronLiCheckVisible(false);
					setAaronLiTimeVisible(false);
				}else{
					mFriendSwitch.setSelected(true);
					mNewChatState = 2;
					changeAaronLi();
				}
				// The favorite row shows only while the friend switch is off, and showing it also
				// deselects the favorite switch.
				setFavoriteLayoutVisible(!mFriendSwitch.isSelected());
			}
		});
		mFavoriteLayout = findViewById(R.id.layout_allow_favorite_friend_call);
		mFavoriteFriendSwitch = (ImageView) findViewById(R.id.allow_favorite_friend_call_switch);
		mFavoriteFriendSwitch.setOnClickListener(new OnSingleClickListener(10) {
			@Override
			public void onSingleClick(View view) {
				if (showNetworkUnavailableIfNeed()) {
					return;
				}
				// Turning the switch on sets state 4 and shows the quiet toggle deselected, with
				// no time row; the stored quiet flag is not changed on that path.
				if(mFavoriteFriendSwitch.isSelected()){
					SettingsStore.setCallIsQuiet(false);
					mFavoriteFriendSwitch.setSelected(false);
					mNewChatState = 0;
					setAaronLiCheckVisible(false);
					setAaronLiTimeVisible(false);

				}else{
					mFavoriteFriendSwitch.setSelected(true);
					mNewChatState = 4;
					setAaronLiCheckVisible(true);
				}
			}

		});
		// Uses a click listener so that only user taps reach the server and the store.
		mNotifyCheckBox.setOnClickListener(view -> {
			boolean open = mNotifyCheckBox.isChecked();
			UserSettingRequest.updateInteractNotifySetting(open);
			SettingsStore.putBooleanSetting("is_open_interact_notify",open);
		});

		int masterId = MasterManager.getMasterId();
		// The query is only sent once the app has started and the user is online. Its reply
		// arrives in handleMessage.
		if (AppStarter.isAppStarted() && MasterManager.isUserOnline()) {
			if(NetworkHelper.isAvailable(this)){
				UserRequests.queryUserChatSetting(masterId, masterId);
			}else{
				showToast(R.string.vst_string_common_network_unavailable);
			}
		}
	}

	/**
	 * setAaronLiCheckVisible(true) always deselects the image, so the selection is set again
	 * afterwards from the stored quiet flag.
	 */
	private void changeAaronLi(){
		setAaronLiCheckVisible(true);
		if(SettingsStore.isCallIsQuiet()){
			mAaronLiImg.setSelected(true);
			setAaronLiTimeVisible(true);
			mAaronLiTimeTxt.setText(SettingsStore.getQuietStartTime()+"-"+SettingsStore.getQuietEndTime());
		}else {
			mAaronLiImg.setSelected(false);
			setAaronLiTimeVisible(false);
		}
	}

	private void initChatSetting() {
		// Both fields start out equal, so saveChatSetting sees no change until a switch is tapped.
		mNewChatState = mOldChatState = UserCardManager.getMasterCard().getChatOpenState();
		updateChatSettingUI();
	}

	/**
	 * The screen closes on every path. When the network is down, a changed state is dropped
	 * without any notice.
	 */
	private void saveChatSetting() {
		if (mOldChatState == mNewChatState) {
			finish();
		}else{
			if (NetworkHelper.isAvailable(getContext())) {
				UserRequests.setChatSetting(MasterManager.getMasterId(), mNewChatState);
			}
			finish();
		}
	}

	/**
	 * Showing the row resets the toggle to deselected, so callers must set the selection
	 * afterwards. The divider stays hidden on both branches.
	 */
	private void setAaronLiCheckVisible(boolean isShow){
		if(isShow){
			mAaronLiView.setVisibility(View.VISIBLE);
			mDividerSettingAaronLi.setVisibility(View.GONE);
			mAaronLiTxt.setVisibility(View.VISIBLE);
			mAaronLiImg.setSelected(false);
		}else{
			mAaronLiView.setVisibility(View.GONE);
			mDividerSettingAaronLi.setVisibility(View.GONE);
			mAaronLiTxt.setVisibility(View.GONE);
		}
	}
	private void setAaronLiTimeVisible(boolean isShow){
		if(isShow){
			mAaronLiTimeView.setVisibility(View.VISIBLE);
			mDividerAaronLiTimes.setVisibility(View.GONE);
		}else{
			mAaronLiTimeView.setVisibility(View.GONE);
			mDividerAaronLiTimes.setVisibility(View.GONE);
		}
	}
	/**
	 * Showing the favorite row always clears the favorite switch. Callers that want it selected,
	 * such as case 4 below, set it after this call.
	 */
	private void setFavoriteLayoutVisible(boolean isShow) {
		if (isShow) {
			mFavoriteLayout.setVisibility(View.VISIBLE);
			mFavoriteFriendSwitch.setSelected(false);
		} else {
			mFavoriteLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * A new builder and dialog are made on every tap. The fields keep the latest dialog so the
	 * listener can dismiss it.
	 */
	private void showAaronLiTimeDialog() {
		mAaronLiBuilder = new AaronLiTimeDialog.Builder(this);
		mAaronLiBuilder.setOnCompleteListener(mOnCompleteListener);
		mAaronLiDialog = mAaronLiBuilder.create();
		mAaronLiDialog.show();
	}

	/**
	 * Reads the state from the master card rather than from mNewChatState, so local switch taps
	 * are not reflected here. Values other than 0, 2 and 4 leave the views as they are.
	 */
	private void updateChatSettingUI() {
		int chatState = UserCardManager.getMasterCard().getChatOpenState();
		switch (chatState) {
			case 0:
				mFriendSwitch.setSelected(false);
				setFavoriteLayoutVisible(true);
				setAaronLiCheckVisible(false);
				setAaronLiTimeVisible(false);
				break;
			case 2:
				mFriendSwitch.setSelected(true);
				setFavoriteLayoutVisible(false);
				// This row is hidden here, but changeAaronLi shows it again just after.
				setAaronLiCheckVisible(false);
				setAaronLiTimeVisible(false);
				changeAaronLi();
				break;
			case 4:
				mFriendSwitch.setSelected(false);
				setFavoriteLayoutVisible(true);
				mFavoriteFriendSwitch.setSelected(true);
				changeAaronLi();
				break;
			default:
				break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		// Each id maps to one store setter. The stranger box also sends the change to the server.
		int id = compoundButton.getId();
		if (id == R.id.setting_msg_shake_checkbox) {
			SettingsStore.setMsgVibrate(isChecked);
		} else if (id == R.id.setting_msg_checkbox) {
			SettingsStore.setMsgRemind(isChecked);
		} else if (id == R.id.setting_friend_checkbox) {
			SettingsStore.setFriendApply(isChecked);
		} else if (id == R.id.setting_stranger_checkbox) {
			UserSettingRequest.setMsgSetting(isChecked);
			SettingsStore.setStrangerApply(isChecked);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Saves on the key-down of back. saveChatSetting already calls finish before the event is
		// passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			saveChatSetting();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onHeaderLeftButtonClick(View view) {
		saveChatSetting();
	}

	/**
	 * Starts this screen from any Context. The intent carries no extras.
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, RemindSettingUI.class);
		context.startActivity(intent);
	}
}
