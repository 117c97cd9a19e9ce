/*
 * Base screen for entering a new password twice, where the subclass supplies the header and
 * receives the accepted password. The two fields' text watchers keep the header's right "complete"
 * button enabled only while both trimmed entries are 6 to 20 characters long. Submission comes
 * either from that button or from the keyboard's done action on the second field, is validated
 * again, and is passed to onSubmit.
 */
package profile;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

public abstract class EditPasswordUI extends BaseActivity implements EditText.OnEditorActionListener {
	private String mTitle;
	private EditText mSetPwdEditText;
	private EditText mVerifyPwdEditText;
	
	private static final int MIN_PASSWORD_LENGTH = 6;
	private static final int MAX_PASSWORD_LENGTH = 20;

	/**
	 * Runs first in onInitView, before the header's right button is configured, so the subclass
	 * must set up the header there.
	 */
	protected abstract void onInitHeader();
	
	public abstract void onSubmit(String password);

	private class PasswordWatcher extends SimpleTextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			updateCompleteButtonState();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ui_set_pwd);
	}

	@Override
	protected void onInitView() {
		onInitHeader();
        
		// Starts disabled; the updateCompleteButtonState call at the end of this method sets the
		// real state from whatever text the fields already hold.
		getHeader().getRightTextButton().setEnabled(false);
		getHeader().getRightTextButton().setText(R.string.common_complete);
        
		mSetPwdEditText = findViewById(R.id.et_set_pwd);
		mVerifyPwdEditText = findViewById(R.id.et_verify_pwd);

		mSetPwdEditText.addTextChangedListener(new PasswordWatcher());
		mVerifyPwdEditText.addTextChangedListener(new PasswordWatcher());

		findViewById(R.id.set_pwd_root_view).setOnClickListener(v -> {
			ActivityHelper.hideSoftInput(EditPasswordUI.this);
		});

		ActivityHelper.showSoftInput(this, mSetPwdEditText);
		mSetPwdEditText.setOnEditorActionListener(this);
		mVerifyPwdEditText.setOnEditorActionListener(this);

		updateCompleteButtonState();
	}

	@Override
	public void onHeaderRightButtonClick(View view) {
		submit();
	}

	/**
	 * Only the minimum length and equality are checked here, so input reached through the
	 * keyboard's done action is not held to the 20-character maximum. For example, "  abc123 "
	 * trims to "abc123", whose 6 characters pass.
	 */
	private void submit() {
		String setPwd = mSetPwdEditText.getText().toString().trim();
		String verifyPwd = mVerifyPwdEditText.getText().toString().trim();
        
		if (TextUtils.isEmpty(setPwd) || TextUtils.isEmpty(verifyPwd)) {
			showToast(R.string.reg_pwd_length_invalid);
			return;
		} else if (setPwd.length() < MIN_PASSWORD_LENGTH || verifyPwd.length() < MIN_PASSWORD_LENGTH) {
			showToast(R.string.reg_pwd_length_invalid);
			return;
		}

		if (!setPwd.equals(verifyPwd)) {
			showToast(R.string.vst_string_reg_pwd_not_match);
			return;
		}

		// Both entries are equal at this point, so the trimmed value is passed on.
		onSubmit(verifyPwd);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// A hardware Enter key sends a down and then an up event, and skipping everything except
		// the down event keeps the same key press from moving focus or submitting twice.
		if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}

		if (v.getId() == R.id.et_set_pwd) {
			if (actionId == EditorInfo.IME_ACTION_NEXT) {
				mVerifyPwdEditText.requestFocus();
				return true;
			}
		} else if (v.getId() == R.id.et_verify_pwd) {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				submit();
				return true;
			}
		}

		return false;
	}

	private void updateCompleteButtonState() {
		String setPwd = mSetPwdEditText.getText().toString().trim();
		String verifyPwd = mVerifyPwdEditText.getText().toString().trim();

		// Length is measured after trimming, so spaces around the text do not count toward the 6
		// to 20 range.
		boolean isComplete = !TextUtils.isEmpty(setPwd) && !TextUtils.isEmpty(verifyPwd)
				&& setPwd.length() >= MIN_PASSWORD_LENGTH
				&& setPwd.length() <= MAX_PASSWORD_LENGTH
				&& verifyPwd.length() >= MIN_PASSWORD_LENGTH
				&& verifyPwd.length() <= MAX_PASSWORD_LENGTH;
		getHeader().getRightTextButton().setEnabled(isComplete);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}
}
