/*
 * Shows the account security screen: user id, login-type icon, masked bound phone, a set-or-modify
 * password row and a logoff row. Message ids from mMessages are registered for the screen's life,
 * and 40010001 only while a verify-code request is pending; handleMessage redraws the account,
 * phone and password views from them. mHasPwd is shared state: onResume and message 40010008 load
 * it from SettingsStore, 40010010 loads it from arg1, and onClick reads it to choose between
 * setting a first password and changing one after a verify code. A code sent under 60 seconds ago
 * is reused instead of being requested again.
 */
package setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.account2.LoginManager2;
import booter.AppStarter;
import app.config4.PendingVerify;
import app.log.Log2;
import app.model7.SessionInfo;
import app.protocol.AccountRequests;
import app.settings.SettingsStore;
import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import login.ConfirmVerifyCodeUI;
import login.RequestVerifyCodeUI;
import login.UnregisterUI;

import profile.ModifyAccountInfoUI;
import profile.SetPasswordUI;

public class AccountSafetyUI extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Set to 1 before each code request and passed on to ConfirmVerifyCodeUI, whether a pending
	 * code is reused or the server replies.
	 */
	private int mRequestType;
	/**
	 * Registered in onInitView; 40010001 is kept out of this list and registered per request.
	 */
	private int[] mMessages = new int[] { 40010007,
			40030016,
			40010010, 40010008 };

	private TextView mUserId;
	private ImageView mAccountTypeIcon; // 账号类型
	private TextView mAccountTitle;
	private TextView mAccountText;
	/**
	 * 0 means no password yet and -1 means unknown, which makes onResume query the server. Any
	 * other value, including -1 before the answer, takes the modify-password path.
	 */
	private int mHasPwd;
	private TextView mPwdTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_account_safety);
	}

	@Override
	protected void onInitView() {

		initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT,
				HeaderButtonType.NONE);
		getHeader().getTitleView().setText(R.string.vst_string_setting_accompany_safety);
		mAccountTypeIcon = (ImageView) findViewById(R.id.user_login_accountType_icon);
		mUserId = (TextView) findViewById(R.id.user_id);

		mAccountTitle = (TextView) findViewById(R.id.text_account_title);
		mAccountText = (TextView) findViewById(R.id.text_account);
		findViewById(R.id.layout_bind_account).setOnClickListener(this);
		mPwdTitle = (TextView) findViewById(R.id.text_modify_password);
		findViewById(R.id.layout_modify_password).setOnClickListener(this);
		mAccountTitle.setText(getString(R.string.vst_string_profile_bind_account));
		findViewById(R.id.layout_modify_logoff).setOnClickListener(this);

		registerMessages(mMessages);

	}

	@Override
	protected void onInitData() {
		updateAccountTpyeData();
		updateBindNumber();
	}

	/**
	 * 请求验证码
	 */
	private void requestVerifyCode() {
		mRequestType = 1;
		// Reuses a code sent less than 60000 ms ago: sent 45 s ago, the confirm screen opens at
		// once with the bound phone; sent 61 s ago, a new code is requested.
		PendingVerify pendingVerify = LoginManager2.getServerInfo(1);
		String phone = MasterManager.getMaster().getBindPhone();
		if (pendingVerify != null
				&& System.currentTimeMillis() - pendingVerify.sendTime < 60 * 1000) {
			String type = String.valueOf(MasterManager.getMasterId());
			ConfirmVerifyCodeUI.startActivity(getContext(), type,
					5, phone,
					mRequestType);
		} else {
			// Registered before the request is sent so the reply is caught; the handler removes it
			// again.
			registerMessages(40010001);
			AccountRequests.requestVerifyCode(phone, mRequestType);
		}
	}

	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 40010007:
				updateBindNumber();
				break;
			case 40030016:
				updateAccountTpyeData();
				updateBindNumber();
				break;
			case 40010010:
				// arg1 carries the password flag for this message.
				mHasPwd = msg.arg1;
				updateBindNumber();
				break;
			case 40010001: // 发送验证码返回
				// Unregistering first means one reply is handled per request.
				unregisterMessages(40010001);
				int status = msg.arg1;
				// Statuses 0 and 1020023 count as sent, but only with a SessionInfo payload. Its
				// extra fills the phone argument of the confirm screen. Status 0 with no
				// SessionInfo falls through to the generic submit-failed toast.
				if (status == 0 || status == 1020023) {
					if (msg.obj instanceof SessionInfo) {
						SessionInfo smsInfo = (SessionInfo) msg.obj;
						String type = String.valueOf(MasterManager.getMasterId());
						ConfirmVerifyCodeUI.startActivity(getContext(), type,
								5,
								smsInfo.getExtra(),
								mRequestType);
						break;
					}
				}
				if(status == 1020040) {
					ToastUtil.showToastRes(R.string.mobile_phone_already_bound);
				} else if(status == 1020009) {
					ToastUtil.showToastRes(R.string.vst_string_reg_phone_exist);
				} else if(status == 1010003){
					ToastUtil.showToastRes(R.string.vst_string_phone_error);
				} else {
					ToastUtil.showToastRes(R.string.vst_string_common_submit_failed);
				}
				break;
			case 40010008:
				// Re-reads the flag from SettingsStore instead of from the message.
				mHasPwd = SettingsStore.getHasPassword();
				updatePwdTitle();
				break;
			default:
				break;
		}
		return false;
	}

	// 账号类型
	private void updateAccountTpyeData() {
		Master master = MasterManager.getMaster();
		mUserId.setText(String.valueOf(master.getUserId()));
		// Types 1 to 3 pick an icon; any other type clears it with resource 0.
		switch (master.getAccountType()) {
			case 1: // 微信
				mAccountTypeIcon
						.setImageResource(R.drawable.icon_user_login_account_type_wechat);
				break;
			case 2: // QQ
				mAccountTypeIcon
						.setImageResource(R.drawable.icon_user_login_account_type_qq);
				break;
			case 3:
				mAccountTypeIcon
						.setImageResource(R.drawable.icon_user_login_account_type_weibo);
				break;
			default:
				mAccountTypeIcon.setImageResource(0);
				break;
		}
	}

	// 绑定账号
	private void updateBindNumber() {
		Master master = MasterManager.getMaster();
		// A null master, a null phone or an empty phone all show the unbound text.
		if (master == null || master.getBindPhone() == null
				|| master.getBindPhone().length() <= 0) {
			mAccountText
					.setText(getString(R.string.vst_string_profile_unbind_account));

		} else {
			Log2.debug("master.getBindPhone()================" + master.getBindPhone());
			// U+202A starts a left-to-right embedding, so the plus sign and digits keep their
			// order in right-to-left layouts.
			if (RtlUtils.isRTL()) {
				// 在阿拉伯语下 数字从前往后 外加 语言不兼容 导致数字格式错乱
				mAccountText.setText("\u202a" + replaceString(master.getBindPhone()));
			} else {
				mAccountText.setText(replaceString(master.getBindPhone()));
			}

		}
	}


	 // 设置密码 或 修改密码
	private void updatePwdTitle() {
		if (mHasPwd == 0) {
			mPwdTitle.setText(R.string.vst_string_new_profile_set_password);
		} else {
			mPwdTitle.setText(R.string.vst_string_profile_modify_password);
		}
	}

	public static void startActivity(Context context) {
		context.startActivity(new Intent(context, AccountSafetyUI.class));
	}

	@Override
	public void onClick(View v) {
		Master master = MasterManager.getMaster();
		if (v.getId() == R.id.layout_bind_account) {
			// A bound phone leads to editing account info; otherwise the bind-phone code flow
			// starts.
			if (!TextUtils.isEmpty(master.getBindPhone())) {
				ModifyAccountInfoUI.startActivity(this);
			} else {
				// 未绑定
				RequestVerifyCodeUI.startActivityForBindPhone(this);

			}
		} else if(v.getId() == R.id.layout_modify_password){
			// Checks run in order: app started and network up, then a bound phone, since the code
			// goes to it, then the password flag.
			if (!AppStarter.isAppStarted()
					|| !NetworkHelper.isConnected(this)) {
				showToast(R.string.common_network_error);
				return;
			}
			if (TextUtils.isEmpty(master.getBindPhone())) {
				showBindPhoneDialog();
				return;
			}

			if (mHasPwd == 0) {
				SetPasswordUI.startActivity(getContext(),
						getString(R.string.vst_string_new_profile_set_password),
						R.string.vst_string_reg_find_pwd_failed);
				return;
			}
			requestVerifyCode();
		} else if (v.getId() == R.id.layout_modify_logoff) {
			UnregisterUI.startActivity(this);
		}
	}

	/**
	 * The positive button closes the dialog and starts the same bind-phone flow as the bind row;
	 * tapping outside cancels it.
	 */
	private void showBindPhoneDialog() {
		AlertDialogEx.Builder builder = new AlertDialogEx.Builder(this);
		builder.setMessage(R.string.vst_string_pre_bind_phone);
		builder.setNegativeButton(R.string.common_cancel,
				(dialog, which) -> dialog.cancel());
		builder.setPositiveButton(R.string.vst_string_bind_phone,
				(dialog, which) -> {
					dialog.cancel();
					RequestVerifyCodeUI.startActivityForBindPhone(AccountSafetyUI.this);
				});
		builder.setCanceledOnTouchOutside(true);
		builder.create().show();
	}


	/**
	 * 手机号替换.
	 */
	public static String replaceString(String phone) {
		// "+8613812345678" keeps indices 0 to 5 and 12 onward: "+86138******78". An 11-digit
		// "13812345678" keeps 0 to 2 and 8 onward: "138******678".
		if (phone.startsWith("+86")) {
			return phone.substring(0, 6) + "******" + phone.substring(12);
		}

		return phone.substring(0, 3) + "******" + phone.substring(8);
	}

	@Override
	protected void onPreInitView() {
		super.onPreInitView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume so a password set on another screen changes the row title on
		// return.
		mHasPwd = SettingsStore.getHasPassword();
		if (mHasPwd == -1) {
			AccountRequests.hasPasswd();
		}
		updatePwdTitle();
	}
}
