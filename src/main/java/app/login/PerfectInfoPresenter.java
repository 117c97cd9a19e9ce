/*
 * Presents a sign-up profile screen that collects a nickname, birthday, avatar and optional invite
 * code, with gender taken from the launching intent. The constructor binds views and pre-fills the
 * name from the login session, or asks the server for a random nickname. Tapping next validates
 * the form, may stop minors in regions 5 and 6 with a prompt, and sends a sensitive-word check.
 * The check's result message either saves the user card behind a waiting dialog or marks the name
 * field red. The save result message then opens the main framework screen and closes the task, or
 * shows a failure toast.
 */
package app.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import app.permission.PermissionDialogUtil;
import app.permission.PermissionHelper;
import app.permission.StatusCallback;

import app.account2.AgeVerifier;
import app.account2.LoginManager2;

import analytics.LogHelper2;

import app.log.Log2;

import app.settings.AppSettings;
import app.settings.SettingsStore;

import app.localization.LocalizedLanguageManager;

import apprentice.MasterHelper;

import app.api.AvatarUrls;
import app.api.HttpResult;
import app.api.NicknameApi;

import app.avatar2.AvatarPicker;

import app.common.UserCardManager;

import app.compat2.StatusBarUtils;

import app.context.AppContext;

import app.config4.RangeConfig;
import app.config4.RandNicknameInfo;

import app.image2.ImageLoader2;

import app.ui.TextWatcherBinder;

import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.PresenterPage;
import common.ui.ViewCallback;

import cn.velmeria.common.torvedor.base.manager.AnalyticsManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.utils.DatePickerDialogExBuilder;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.pengpeng.R;

import request.GuideRookieRequest;
import request.UserRequests;
import request.UserSettingRequest;

import home.FrameworkUI;

import image.view.WebImageProxyView;

import java.util.Date;
import java.util.List;

import login.BirthDayPromptDialog;
import login.PerfectInfoUI;

import login2.LoginInfo;
import login2.LoginSession;

import invite.money.NewcomerInviteLauncher;

public class PerfectInfoPresenter extends PresenterPage<PerfectInfoUI> {
    private final ImageView backButton;
    private final TextView sensitiveTipView;
    private final View nickNameContainer;
    private final ConstraintLayout rootLayout;
    private final ImageView closeButton;
    private TextView birthdayText, nextButton;
    private EditText nameEdit, inviteCodeEdit;
    private TextWatcherBinder textFormatter;
    /**
     * Set when the master card already has an avatar file name or after an upload reports success;
     * if still false after a successful save, a default avatar is requested for the current
     * gender.
     */
    private boolean hasAvatar;
    /**
     * Starts as the 2002-01-01 default, can be replaced from the region's default age range in
     * initAgeTips, and is overwritten by the date picker.
     */
    private Date birthday;
    @NonNull
    private final String[] permissions;
    /**
     * Read from the intent extra "type_gender" with 1 as the default; 0 counts as unselected,
     * which fails validation, keeps next disabled and is saved as 2.
     */
    private int gender;
    /**
     * Last id returned by the random-nickname API, sent back on the next request.
     */
    private int sourceId;
    /**
     * Stays 0 when no name was supplied for the user; otherwise it holds the login session state
     * or 1 for a server random nickname, and any value above 0 enables the kept-name log in
     * submitNickname.
     */
    private int nameSource;
    /**
     * The trimmed pre-filled name, compared with the field at save time to tell whether the user
     * kept it.
     */
    private String lastName;
    private WebImageProxyView avatarView;

    public PerfectInfoPresenter(PerfectInfoUI perfectInfoUI) {
        super(perfectInfoUI);
        hasAvatar = false;
        birthday = DateUtil.parseDate(2002, 1, 1);
        permissions = new String[]{Manifest.permission.CAMERA};
        sourceId = 0;
        nameSource = 0;
        // Gender must be read before initAgeTips, because setBirthdayFromAge picks the range end
        // by gender.
        gender = getPresenterContainer().getIntent().getIntExtra("type_gender", 1);
        birthdayText = (TextView) findView(R.id.text_birthday);
        nameEdit = (EditText) findView(R.id.edit_name);
        nameEdit.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        nameEdit.setGravity(Gravity.CENTER);
        inviteCodeEdit = (EditText) findView(R.id.edit_invite_code);
        inviteCodeEdit.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        inviteCodeEdit.setGravity(Gravity.CENTER);
        nextButton = (TextView) findView(R.id.btn_next_step);
        avatarView = (WebImageProxyView) findView(R.id.avatar);
        backButton = (ImageView) findView(R.id.common_header_left_icon_btn);
        rootLayout = (ConstraintLayout) findView(R.id.root_layout);
        closeButton = (ImageView) findView(R.id.iv_close);
        sensitiveTipView = (TextView) findView(R.id.tv_sensitive);
        nickNameContainer = findView(R.id.llNickNameContainer);
        StatusBarUtils.addTopPadding(rootLayout);
        backButton.setVisibility(View.VISIBLE);
        // birthdayText is already assigned above, which setBirthday needs when initAgeTips applies
        // the default range.
        initAgeTips();
        final DisplayOptions options = createAvatarOptions();
        ImageLoader2.getInstance().displayAvatar(MasterManager.getMasterId(), avatarView, options);
        if (!TextUtils.isEmpty(UserCardManager.getMasterCard().getAvatarFileName())) {
            hasAvatar = true;
        }
        bindClickEvents();
        refreshButtonState();
        bindListeners();
        // Subscribes to the save-result message; saveProfile unsubscribes and onSetPropertyResult
        // subscribes again.
        registerMessage(40030001);
        final LoginInfo loginInfo = LoginSession.getUser();
        // Login type 4 is never used to pre-fill the name, even when the session has an account.
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getAccount()) && LoginManager2.getLoginType() != 4) {
            nameEdit.setText(loginInfo.getAccount());
            selectNameEnd();
            lastName = nameEdit.getText().toString().trim();
            nameSource = loginInfo.getState();
        }
        // A random nickname is fetched only when neither the session nor anything else filled the
        // field.
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            requestUserInfo();
        }
    }

    /**
     * Runs on the UI thread through onUserInfoResult; a failed or empty result leaves the current
     * name and sourceId untouched.
     */
    private void applyUserInfo(final HttpResult result) {
        if (result.isSuccess() && result.getObject() != null) {
            final RandNicknameInfo nicknameInfo = (RandNicknameInfo) result.getObject();
            sourceId = nicknameInfo.getLastId();
            nameEdit.setText(nicknameInfo.getNickname());
            selectNameEnd();
            lastName = nameEdit.getText().toString().trim();
            nameSource = 1;
        }
    }

    /**
     * The clear button appears only while the field is focused and holds text, matching the rule
     * in the text watcher.
     */
    private void onNameFocusChanged(final View view, final boolean hasFocus) {
        if (hasFocus) {
            closeButton.setVisibility(TextUtils.isEmpty(nameEdit.getText().toString()) ? View.GONE : View.VISIBLE);
            nameEdit.setCursorVisible(true);
        } else {
            closeButton.setVisibility(View.GONE);
            nameEdit.setCursorVisible(false);
        }
    }


    private void submitNickname() {
        // Logs only when a supplied name (nameSource above 0) reaches save unchanged; an edited or
        // typed name logs nothing.
        if (nameSource > 0 && nameEdit.getText().toString().trim().equals(lastName)) {
            LogHelper2.logUseSysNameWithCode(nameEdit.getText().toString().trim(), gender, nameSource);
        }
    }


    @SuppressLint({"SimpleDateFormat"})
    private void saveProfile() {
        // The waiting dialog is given a 15000 ms limit and is dismissed in onSetPropertyResult.
        getPresenterContainer().showWaitingDialog(R.string.reg_saving, 15000);
        unregisterMessage(40030001);
        submitNickname();
        saveUserCard();
    }

    private void onAvatarUploaded() {
        hasAvatar = true;
        final DisplayOptions options = createAvatarOptions();
        ImageLoader2.getInstance().displayAvatar(MasterManager.getMasterId(), avatarView, options);
    }

    /**
     * Cancelled or failed picks are dropped here; only RESULT_OK results reach AvatarPicker.
     */
    public void onActivityResultPick(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            AvatarPicker.onPickResult(getPresenterContainer(), requestCode, resultCode, data);
        }
    }



    private void requestAvatarPick() {
        // With camera permission already granted the gallery opens at once; otherwise it opens
        // from onGranted, while a denial shows a tip dialog and a rationale does nothing.
        if (ContextCompat.checkSelfPermission(getPresenterContainer(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.INSTANCE.requestCombinedInActivity(getPresenterContainer(), permissions, new StatusCallback() {
                @Override
                public void onRationale(String s) {
                }

                @Override
                public void onDenied(String s) {
                    PermissionDialogUtil.getInstance().showPermissionTip(getPresenterContainer(), R.string.permission_denied_dialog_camera, null);
                }

                @Override
                public void onGranted(String s) {
                    AvatarPicker.openGallery(getPresenterContainer());
                }
            });
        } else {
            AvatarPicker.openGallery(getPresenterContainer());
        }
    }


    private void setBirthdayFromAge(final RangeConfig.Range range) {
        // Gender 1 takes the range's maximum age and every other value the minimum; for a range of
        // 18 to 25, gender 1 gets a birthday 25 years back and gender 2 one 18 years back.
        birthday = DateUtil.ageToBirthday(gender == 1 ? range.getMax() : range.getMin());
        setBirthday(birthday);
    }


    private void selectNameEnd() {
        // Puts the cursor at the end of the text but never past index 16, so a 20-character name
        // gets its cursor at 16.
        final int min = Math.min(nameEdit.getText().toString().length(), 16);
        nameEdit.setSelection(min);
    }

    @SuppressLint({"SimpleDateFormat"})
    private void saveUserCard() {
        final UserCard masterCard = UserCardManager.getMasterCard();
        masterCard.setUserName(nameEdit.getText().toString().trim());
        int genderType;
        // an unselected gender is saved as 2
        if ((genderType = gender) == 0) {
            genderType = 2;
        }
        masterCard.setGenderType(genderType);
        // The chosen date is converted to an integer, with 20020101 passed as the second argument
        // of the conversion.
        masterCard.setBirthday(DateUtil.parseInt(birthday, 20020101));
        // Sends the card; the result comes back as message 40030001.
        UserRequests.updateUserCard(masterCard);
        // Only genderType 1 stores false; 2, including the value mapped from an unselected 0,
        // stores true.
        if (genderType == 1) {
            SettingsStore.setMasterGender(false);
        } else {
            SettingsStore.setMasterGender(true);
        }
    }

    private void bindListeners() {
        nameEdit.setOnClickListener(view -> onEmptyClick(view));
        textFormatter = new TextWatcherBinder();
        // onTextChanged re-evaluates the next button on every edit, so clearing the name disables
        // it at once.
        textFormatter.bindWatcher(nameEdit, 8, null, new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(final Editable editable) {
                super.afterTextChanged(editable);
                if (nameEdit.hasFocus()) {
                    closeButton.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int n2, final int n3, final int n4) {
                updateNextButtonState();
            }
        });
        // Focus changes on the name field toggle the clear button and cursor, while focus landing
        // on the root layout hides the keyboard.
        nameEdit.setOnFocusChangeListener((view, hasFocus) -> onNameFocusChanged(view, hasFocus));
        rootLayout.setOnFocusChangeListener((view, hasFocus) -> onRootFocusChanged(view, hasFocus));
    }

    private void initAgeTips() {
        final TextView textView = (TextView) findView(R.id.tvAgeTips);
        // Only region 5 shows the age tip, and there the birthday keeps the 2002 default instead
        // of a range-derived date.
        if (MasterManager.getMaster().getRegRegion() == 5) {
            textView.setVisibility(View.VISIBLE);
            final String string3 = AppContext.getString3(R.string.vst_string_perfect_info_age_tips);
            final int index = string3.indexOf("13-17");
            final int index2 = string3.indexOf("18+");
            final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string3);
            // highlight the two age ranges inside the tip
            if (index != -1 && index2 != -1) {
                // Flag 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(AppContext.getColor(R.color.common_black_50)), index, index + 5, 34);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(AppContext.getColor(R.color.common_black_50)), index2, index2 + 3, 34);
            }
            textView.setText(spannableStringBuilder);
        } else {
            setBirthdayFromAge(RangeConfig.getDefaultRange());
            textView.setVisibility(View.GONE);
        }
        // English aligns the tip to the start edge and every other language centres it.
        if (LocalizedLanguageManager.getInstance().isEnglish()) {
            textView.setGravity(Gravity.START);
        } else {
            textView.setGravity(Gravity.CENTER);
        }
    }

    private void setBirthday(final Date date) {
        // RTL layouts use a fixed day-month-year pattern and all others use the pattern from the
        // localized string resource.
        if (RtlUtils.isRTL()) {
            birthdayText.setText(DateUtil.parseString(date, "dd-MM-yyyy"));
        } else {
            birthdayText.setText(DateUtil.parseString(date, AppContext.getString3(R.string.vst_string_us_date_format)));
        }
        // Switches the text from its prompt colour to the filled colour.
        birthdayText.setTextColor(AppContext.getColor(R.color.common_black_50));
    }

    /**
     * Checks run in order name, gender, birthday, and only the first failure shows a toast.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            getPresenterContainer().showToast(R.string.login_fillin_info_nickname_toast);
            return false;
        }
        if (gender == 0) {
            getPresenterContainer().showToast(R.string.vst_string_gender_select_tip);
            return false;
        }

        if (birthday == null) {
            getPresenterContainer().showToast(R.string.vst_string_login_fillin_info_age_toast);
            return false;
        }
        return true;
    }


    private void submitRegistration() {
        if (!validateInput()) {
            return;
        }
        // The sensitive-word check needs an online user; its answer arrives as message 40000016
        // and is handled in onRegisterResult.
        if (MasterManager.isUserOnline()) {
            UserSettingRequest.checkSensitiveWord(0, nameEdit.getText().toString().trim());
        } else {
            getPresenterContainer().showToast(R.string.login_user_not_online);
        }
    }

    /**
     * The add-photo drawable serves as both placeholder and failure image, so an account with no
     * avatar shows the add prompt.
     */
    @NonNull
    private DisplayOptions createAvatarOptions() {
        final DisplayOptions displayOptions = new DisplayOptions();
        displayOptions.setPlaceholderImageResID(R.drawable.perfect_info_add);
        displayOptions.setFailureImageResID(R.drawable.perfect_info_add);
        displayOptions.setScaleType(DisplayScaleType.CENTER_CROP);
        displayOptions.setFadeDuration(100);
        return displayOptions;
    }

    private void updateNextButtonState() {
        // The last test keeps next disabled while the birthday label still shows the
        // choose-birthday prompt, even when birthday itself is set.
        if (gender == 0 || birthday == null || TextUtils.isEmpty(nameEdit.getText().toString().trim())
                || TextUtils.equals(AppContext.getString3(R.string.vst_string_please_choose_birthday), birthdayText.getText().toString())) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
    }

    private void showBirthdayPicker() {
        int[] currentDate;
        // With no birthday the picker opens at 1995-01-01; otherwise it opens at the current
        // birthday.
        if (birthday == null) {
            currentDate = new int[]{1995, 1, 1};
        } else {
            currentDate = new int[]{DateUtil.getYear(birthday), DateUtil.getMonth(birthday), DateUtil.getDay(birthday)};
        }
        new DatePickerDialogExBuilder()
                .context(getContext3())
                .title(AppContext.getString3(R.string.common_set_birthday))
                .currentDate(currentDate)
                .allowOverToday(false)
                .listener((year, monthOfYear, dayOfMonth) -> onBirthdaySet(year, monthOfYear, dayOfMonth))
                .show();
    }

    private void hideKeyboard() {
        // Clearing focus first hides the close button and cursor via onNameFocusChanged.
        nameEdit.clearFocus();
        final InputMethodManager inputMethodManager = (InputMethodManager) getContext3().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(findView(R.id.edit_name).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void bindClickEvents() {
        // Each view id is paired with its handler; ids missing from the layout are left to
        // bindClickHandlers.
        bindClickHandlers(listOf(
                createPair(R.id.root_layout, (ViewCallback) view -> onRootClick(view)),
                createPair(R.id.common_header_left_icon_btn, (ViewCallback) view -> onBackClick(view)),
                createPair(R.id.text_birthday, (ViewCallback) view -> onBirthdayTextClick(view)),
                createPair(R.id.iv_date, (ViewCallback) view -> onBirthdayIconClick(view)),
                createPair(R.id.btn_next_step, (ViewCallback) view -> onNextClick(view)),
                createPair(R.id.avatar, (ViewCallback) view -> onAvatarClick(view)),
                createPair(R.id.iv_close, (ViewCallback) view -> clearName(view)),
                createPair(R.id.ivChange, (ViewCallback) view -> onChangeAvatarClick(view))));
    }

    /**
     * Stores the date, refreshes the label, then re-evaluates next, which the label colour and
     * prompt test depend on.
     */
    private void onBirthdaySet(int year, int month, int day) {
        this.birthday = DateUtil.parseDate(year, month, day);
        setBirthday(this.birthday);
        updateNextButtonState();
    }

    private void onBirthdayIconClick(View view) {
        LogHelper2.logTraceTempDefault(122);
        showBirthdayPicker();
    }

    private void onNextClick(View view) {
        LogHelper2.logTraceTempDefault(127);
        // A minor birthday in region 5 or 6 opens the birthday prompt and stops here, so nothing
        // is checked or saved.
        if (needsAgePrompt()) {
            new BirthDayPromptDialog().show(getPresenterContainer(), "PerfectInfoPresenter");
            return;
        }
        submitRegistration();
        String trim = inviteCodeEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(trim)) {
            // A non-empty invite code is shared with the master's name and the share is logged
            // under trace 90.
            MasterHelper.shareMasterInfo(0, trim, MasterManager.getMasterName());
            LogHelper2.logTraceTempDefault(90);
        }
    }

    private void onAvatarClick(View view) {
        LogHelper2.logTraceTempDefault(120);
        // The keyboard is hidden before the permission request or gallery takes over the screen.
        hideKeyboard();
        requestAvatarPick();
    }

    private void onChangeAvatarClick(View view) {
        LogHelper2.logTraceTempDefault(168);
        // Fetches another random nickname for the current gender and sourceId, replacing the name
        // when the request succeeds.
        requestUserInfo();
        hideKeyboard();
    }

    private void onBackClick(View view) {
        LogHelper2.logTraceTempDefault(167);
        getPresenterContainer().finish();
    }

    private void onBirthdayTextClick(View view) {
        LogHelper2.logTraceTempDefault(122);
        showBirthdayPicker();
    }

    private void onAvatarUploadResult(final Message message) {
        // arg1 0 means the upload succeeded and the avatar view is reloaded; any other value shows
        // the upload-failed toast.
        if (message.arg1 == 0) {
            onAvatarUploaded();
        } else {
            getPresenterContainer().showToast(R.string.profile_upload_avatar_failed);
        }
    }

    private void onRegisterResult(final Message message) {
        // 1020047 marks a nickname rejected as sensitive
        if (message.arg1 != 1020047) {
            // Every code except the sensitive one continues to save the profile.
            saveProfile();
        } else {
            // The name stays in the field; only the warning text and the red input background mark
            // the rejection.
            sensitiveTipView.setVisibility(View.VISIBLE);
            nickNameContainer.setBackgroundResource(R.drawable.perfect_info_input_box_red_bg);
        }
    }

    private void onSetPropertyResult(final Message message) {
        final int resultCode = message.arg1;
        Log2.debug("recv USER_SET_PROPERTY_RESULT, result:" + resultCode);
        // The dialog is dismissed before the result is checked, so success and failure both close
        // it.
        getPresenterContainer().dismissWaitingDialog();
        if (resultCode != 0) {
            getPresenterContainer().showToast(R.string.reg_save_failed);
            return;
        }
        registerMessage(40030001);
        GuideRookieRequest.getTaskReward(4, 1);
        if (!hasAvatar) {
            AvatarUrls.setDefaultAvatar(gender, result -> logAvatarDefault(result));
        }
        // Navigation only happens when gender, birthday and name are all still present; otherwise
        // the screen stays open after the reward and avatar calls.
        if (gender != 0 && birthday != null && !TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            // Clears the in-registration flag before moving to the main screen.
            AppSettings.setInRegister(false);
            final Bundle bundle = new Bundle();
            bundle.putInt("item_id", MasterManager.getMasterId());
            // Gender 2 logs sign_up_female, and any other value logs sign_up_male.
            if (gender == 2) {
                AnalyticsManager.INSTANCE.getFirebaseAnalytics().logEvent("sign_up_female", bundle);
            } else {
                AnalyticsManager.INSTANCE.getFirebaseAnalytics().logEvent("sign_up_male", bundle);
            }
            UserRequests.queryAccountInfo();
            // The newcomer-invite check is posted 1000 ms later, after this screen has started
            // closing.
            Dispatcher.delayRunOnUiThread(() -> notifyProfileUpdated(), 1000L);
            FrameworkUI.startActivity(getPresenterContainer());
            // finishAffinity removes this activity and the ones below it in the task, so back does
            // not lead to the sign-up screens.
            getPresenterContainer().finishAffinity();
        }
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> buildBindings(final MessageBindingBuilder messageBindingBuilder) {
        return messageBindingBuilder.bind(40030005, message -> onAvatarUploadResult(message))
                .bind(40000016, message -> onRegisterResult(message))
                .bind(40030001, message -> onSetPropertyResult(message))
                .getBindings();
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();
        // textFormatter is null only if bindListeners never ran; otherwise the watcher is detached
        // from nameEdit.
        if (textFormatter != null) {
            textFormatter.unbindWatcher(nameEdit);
        }
    }

    /**
     * The API callback thread is not assumed, so the view update is posted to the UI thread.
     */
    private void onUserInfoResult(final HttpResult result) {
        Dispatcher.runOnUiThread(() -> applyUserInfo(result));
    }

    private static void onEmptyClick(View var) {
        LogHelper2.logTraceTempDefault(121);
    }

    private void onRootFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            hideKeyboard();
        }
    }

    private void requestUserInfo() {
        NicknameApi.getRandomNickname(gender, sourceId, result -> onUserInfoResult(result));
    }

    private void refreshButtonState() {
        updateNextButtonState();
    }

    private boolean isRegionSpecial() {
        int region = MasterManager.getMaster().getRegRegion();
        // Regions 5 and 6 are the ones where a minor birthday blocks the next step.
        return region == 5 || region == 6;
    }

    private boolean needsAgePrompt() {
        return AgeVerifier.isMinor(birthday) && isRegionSpecial();
    }

    private void clearName(View var) {
        // Emptying the field fires the text watcher, which hides the clear button and disables
        // next.
        nameEdit.setText("");
    }

    private void onRootClick(View view) {
        hideKeyboard();
    }

    private static void logAvatarDefault(HttpResult object) {
        Log2.error("use default avatar result: " + object.getObject());
    }

    private static void notifyProfileUpdated() {
        NewcomerInviteLauncher.checkNewcomerInvite(0);
    }
}
