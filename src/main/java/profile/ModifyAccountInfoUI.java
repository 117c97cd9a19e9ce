/*
 * Shows the account's bound phone number, partly masked, and starts the flow to change it. Tapping
 * the change row opens either a password-verification dialog or, within 30 seconds of a reported
 * password failure, the password-incorrect dialog straight away. Results come back as messages
 * registered in onResume. A successful verification leads to the phone-binding screen, and a
 * successful change or an account-info update re-renders the number.
 */
package profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import request.UserRequests;

import app.common.UserCardManager;

/**
 * 修改账户信息界面
 */
public class ModifyAccountInfoUI extends BaseActivity implements View.OnClickListener {

	private TextView mBindMobileNumber;

	/**
	 * Message ids handled in handleMessage: the password-check result, the rebind result, and the
	 * account-info refresh.
	 */
	private int[] messages = new int[] { 40010009, 40010007, 40030016 };

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, ModifyAccountInfoUI.class);
		context.startActivity(intent);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 40010007:
			if (msg.arg1 == 0) {
				// 修改绑定号码成功
				updateBindNumber();
				showToast(getString(R.string.vst_string_change_bind_phone_success));
				finish();
			}
			break;
		case 40010009:
			switch (msg.arg1) {
			case 0:
				// 密码校验成功，进入绑定手机页面
				VerifyBindPhoneDialogUI.startActivity(this);
				break;
			// Records the time of this result in seconds, which onClick compares against to skip
			// re-verification for the next 30 seconds.
			case 1020011:
				UserCardManager.setLastSyncTime(System.currentTimeMillis() / 1000);
				PasswordIncorrectDialogUI.startActivity(ModifyAccountInfoUI.this);
				break;
			default:
				// Any result code other than success or 1020011 is shown as the network-failure
				// toast.
				showToast(getString(R.string.modify_account_network_fail));
				break;
			}
			break;
		case 40030016:
			updateBindNumber();
			break;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ui_modify_account_info);
	}

	@Override
	protected void onInitView() {
		super.onInitView();
		initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
		getHeader().getTitleView().setText(R.string.vst_string_profile_bind_account);

		mBindMobileNumber = findViewById(R.id.bind_mobile_number);
		findViewById(R.id.modify_bind_mobile).setOnClickListener(this);
	}

	@Override
	protected void onInitData() {
		super.onInitData();
		queryAccountInfo();
		updateBindNumber();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Registration happens on every resume rather than once in onCreate.
		registerMessages(messages);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.modify_bind_mobile) {
			// 修改绑定手机
			if (System.currentTimeMillis() / 1000 - UserCardManager.getLastSyncTime() <= 30) {
				PasswordIncorrectDialogUI.startActivity(this);
			} else {
				VerifyPasswordDialogUI.startActivity(this);
			}
		}
	}

	private void updateBindNumber() {
		Master master = MasterManager.getMaster();
		if (master != null && master.getBindPhone() != null &&
				master.getBindPhone().length() > 0) {
			if (RtlUtils.isRTL()) { // RTL 不添加从左到右嵌入标志(U+202A)可能会乱序(右边显示 ******)
				mBindMobileNumber.setText("\u202a"+replaceString(master.getBindPhone()));
			} else {
				mBindMobileNumber.setText(replaceString(master.getBindPhone()));
			}
		} else {
			mBindMobileNumber.setText(getString(R.string.modify_not_bind_number));
		}
	}

	/**
	 * Keeps a prefix and suffix and replaces the middle with six asterisks. For a number starting
	 * with "+86", characters 0 to 5 and everything from index 12 are kept, so a 14-character
	 * number shows 6 leading and 2 trailing characters. Other numbers keep the first 3 characters
	 * and everything from index 8. The number must be at least 12 or 8 characters long
	 * respectively, or substring throws.
	 */
	public static String replaceString(String number) {
		if (number.startsWith("+86")) {
			return number.substring(0, 6) + "******" + number.substring(12);
		} else {
			return number.substring(0, 3) + "******" + number.substring(8);
		}
	}

	private void queryAccountInfo() {
		// Offline, the query is skipped and the number shown comes only from the locally held
		// master data.
		if (NetworkHelper.isConnected(getContext())) {
			UserRequests.queryAccountInfo();
		}
	}

}
