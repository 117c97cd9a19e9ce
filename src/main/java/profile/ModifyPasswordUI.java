/*
 * Password-change screen. It enables its complete button once the old, new and confirm fields each
 * have at least 6 characters. On click it checks the network and that the new entries match, then
 * sends MD5 hashes of the trimmed old and new passwords with the current user's id and shows a
 * waiting dialog. The result arrives as the registered message, which dismisses the dialog and
 * then either finishes the screen or shows an error toast.
 */
package profile;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import app.protocol.AccountRequests;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.utils.MD5Util;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

/**
 * 修改密码界面
 */
public class ModifyPasswordUI extends BaseActivity {

	private EditText mEditOldPwd;
	private EditText mEditNewPwd;
	private EditText mEditConfirmPwd;

	private int[] message = new int[] { 40010006 };

	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 40010006:
			dismissWaitingDialog();
			// A result code of 0 finishes the screen, 1020026 gets the old-password error toast,
			// and any other code gets the generic failure toast.
			if (msg.arg1 == 0) {
				showToast(R.string.vst_string_localized_update_pwd_suc);
				mEditOldPwd.clearComposingText();
				mEditNewPwd.clearComposingText();
				mEditConfirmPwd.clearComposingText();
				finish();
			} else if (msg.arg1 == 1020026) {
				showToast(R.string.profile_toast_old_pwd_error);
			} else {
				showToast(R.string.profile_toast_modify_pwd_failed);
			}
			break;
		default:
			break;
		}
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ui_modify_password);
		
		// Registered in onCreate, before the request can be sent, so the result message is not
		// missed.
		registerMessages(message);
	}

	@Override
	protected void onInitView() {
		initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.TEXT);
		
		getHeader().getTitleView().setText(getString(R.string.vst_string_profile_modify_password));
		getHeader().getRightTextButton().setText(R.string.common_complete);
		getHeader().getRightTextButton().setEnabled(false);

		mEditOldPwd = findViewById(R.id.edit_old_pwd);
		mEditOldPwd.addTextChangedListener(new PasswordInputWatcher());
		
		mEditNewPwd = findViewById(R.id.edit_new_pwd);
		mEditNewPwd.addTextChangedListener(new PasswordInputWatcher());
		
		mEditConfirmPwd = findViewById(R.id.edit_confirm_pwd);
		mEditConfirmPwd.addTextChangedListener(new PasswordInputWatcher());
	}

	private class PasswordInputWatcher extends SimpleTextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			canSaveable();
		}
	}

	private boolean canSaveable() {
		// EditText.length counts spaces, while the click handler trims before comparing and
		// hashing, so padded input can enable the button yet send a shorter password.
		if (mEditOldPwd.length() < 6 || mEditNewPwd.length() < 6 || mEditConfirmPwd.length() < 6) {
			getHeader().getRightTextButton().setEnabled(false);
			return false;
		} else {
			getHeader().getRightTextButton().setEnabled(true);
			return true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		ActivityHelper.showSoftInput(this, mEditOldPwd);
	}

	@Override
	public void onHeaderRightButtonClick(View view) {
		if (showNetworkUnavailableIfNeed()) {
			return;
		}

		String newPwd = mEditNewPwd.getText().toString().trim();
		String confirmPPwd = mEditConfirmPwd.getText().toString().trim();
		// Only the new and confirm entries are compared, and the old password is checked by the
		// reply's result code.
		if (!newPwd.equals(confirmPPwd)) {
			showToast(R.string.vst_string_localized_two_new_password_different);
			return;
		}

		AccountRequests.setPasswd(MasterManager.getMasterId(),
				MD5Util.getMD5(mEditOldPwd.getText().toString().trim()),
				MD5Util.getMD5(mEditNewPwd.getText().toString().trim()));
		// Stays up until handleMessage dismisses it on the result message; 15000 is passed as its
		// second argument.
		showWaitingDialog(R.string.vst_string_localized_modifying_waiting, 15000);
	}

	@Override
	public void onHeaderLeftButtonClick(View view) {
		finish();
	}

}
