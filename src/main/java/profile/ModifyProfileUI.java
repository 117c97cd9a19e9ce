/*
 * Shows and edits the signed-in user's own profile: avatar, profile background, nickname, area,
 * birthday with constellation, signature and gender. Views are looked up in onInitView and filled
 * from the master user card in onInitData and updateProfileUI. Taps in onClick open pickers,
 * dialogs or editor screens, and some of these send update requests straight away. Results come
 * back as numbered messages in handleMessage and as picker results in onActivityResult. The fields
 * mCropFor, mNewBirthday and isModifyAge carry state from starting an edit to handling its result.
 */
package profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.account2.AgeVerifier;
import app.context.AppContext;
import app.avatar2.AvatarPicker;
import profile2.ProfileBackgroundHelper;
import app.call.CallManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ConstellationUtil;
import cn.velmeria.lmkit.utils.DatePickerDialogExBuilder;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;
import common.ui.RegionPickerDialog;
import common.ui.UserDisplayHelper;

import app.profile.ChooseGenderPopup;

import image.view.WebImageProxyView;

import app.image2.ImageLoader2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.log.Log2;

import login.RequestVerifyCodeUI;

import app.model7.UserCardListener;
import app.model7.UserInfoDispatcher;

import request.UserRequests;
import request.UserSettingRequest;

import app.toast.ToastUtil;

import app.common.HonorCache;
import app.common.OperationGuard;
import app.common.UserCardManager;

public class ModifyProfileUI extends BaseActivity implements View.OnClickListener, UserCardListener {

    /**
     * Request code passed to the editor screen when editing the signature; the nickname editor
     * uses its own code so the two can be told apart.
     */
    private static final int REQUEST_CODE_SIGNTURE = 1;

    private static final int REQUEST_CODE_NICKNAME = 2;

    private static final int PHONE_NUMBER_LENGTH = 11;

    /**
     * Which picker was opened last: 1 for the avatar, 2 for the profile background.
     * onActivityResult sends the result to the background helper only for 2, and to the avatar
     * picker for anything else, including the initial 0.
     */
    private int mCropFor;

    /**
     * mOldBirthday is the last birthday shown on the card, and mNewBirthday is the latest picked
     * or loaded one; updateProfileUI copies the new value into the old.
     */
    private Date mOldBirthday;
    private Date mNewBirthday;

    /**
     * True between onResume and onPause; upload success toasts are only shown while this is set.
     */
    private boolean mOnFrontScreen;
    /**
     * Set when a birthday is picked, so the 40030001 result only shows a toast for a birthday
     * change and is then cleared.
     */
    private boolean isModifyAge = false;//是否修改过年龄
    private WebImageProxyView mIconAvatar;
    private TextView mTextId;
    private TextView mTextNickname;
    private TextView mTextArea;
    private TextView mTextGender;
    private TextView mTextAge;
    private TextView mTextConstellation;
    private ImageView mIconModifyPoint;
    private TextView mTextSignature;
    private TextView mAccountTitle;
    private TextView mTextAccount;

    /**
     * Message ids registered in onResume and dispatched to handleMessage; onPause unregisters only
     * 40030005 and 40030033.
     */
    private int[] messages = new int[] {
                                        40030001,
                                        40030005,
                                        40010007,
                                        40030033,
                                        40500001,
                                        40500002,
                                        40030058,
                                        40030059,

    };

    /**
     * Runs the edit named by the launching intent's action, so callers can open this screen
     * straight into one task; with no action nothing happens.
     */
    private void jumpToPurpose() {
        String action = getIntent().getAction();
        if (TextUtils.isEmpty(action))
            return;
        if (action.equals("jump_to_avatar")) {
            if (NetworkHelper.isAvailable(this))
                setupAvatar();
            else
                showToast(R.string.vst_string_common_network_unavailable);
        } else if (action.equals("jump_to_signature")) {
            setupSignature();
        } else if (action.equals("jump_to_record")) {
            // Stops before the network check when OperationGuard reports a blocked system call.
            if (OperationGuard.checkSystemCallBlocked())
                return;
            if (NetworkHelper.isAvailable(this))
                setupVoiceIntro();
            else
                showToast(R.string.vst_string_common_network_unavailable);
        }
    }

    /**
     * The dialog starts from the area text currently shown, and its callback writes the chosen
     * place back to mTextArea.
     */
    private void setupArea() {
        RegionPickerDialog dialog = new RegionPickerDialog(this, mTextArea.getText().toString(), (province, city) -> {
            if (city == null | province == null)
                return;
            else {
                String pText; //地区(拼接province和city)
                // A checked province is joined to the city with a space, for example "A B";
                // otherwise only the city name is shown.
                if(province.isChecked()){
                    pText = province.getName() + " " + city.getName();
                }else{
                    pText = city.getName();
                }
                mTextArea.setText(pText);
            }
        });
        dialog.show();
    }

    /**
     * Marks the avatar as the crop target before opening the gallery, so onActivityResult routes
     * the result to AvatarPicker.
     */
    private void setupAvatar() {
        mCropFor = 1;
        AvatarPicker.openGallery(this);
    }


    /**
     * With no old birthday the picker starts at 1995-01-01; otherwise it starts at the year, month
     * and day of mNewBirthday. Dates after today cannot be chosen.
     */
    private void setupBirthday() {
        int[] dateArr = (mOldBirthday == null) ? new int[] { 1995, 1, 1 } : new int[] { DateUtil.getYear(mNewBirthday), DateUtil.getMonth(mNewBirthday), DateUtil.getDay(mNewBirthday) };

        // Picking, say, 2000-03-15 sets mNewBirthday, shows it in the date format from resources,
        // raises isModifyAge, refreshes the constellation and sends a card holding only the master
        // id and the new birthday.
        DatePickerDialogExBuilder builder = new DatePickerDialogExBuilder().context(getContext()).title(getString(R.string.common_set_birthday)).currentDate(dateArr).allowOverToday(false).listener((y, m, d) -> {
            mNewBirthday = DateUtil.parseDate(y, m, d);
            SimpleDateFormat df = new SimpleDateFormat(AppContext.getString(R.string.vst_string_us_date_format), Locale.getDefault());
            String ctn = df.format(mNewBirthday);
            mTextAge.setText(ctn);
            isModifyAge = true;
            updateConstellation();
            UserCard card = new UserCard(MasterManager.getMasterId());
            // The birthday goes to the card as an int through DateUtil.parseInt, with 19950101
            // passed as the second argument.
            card.setBirthday(DateUtil.parseInt(mNewBirthday, 19950101));
            UserRequests.updateUserCard(card);
        });
        // For the regions matched by isAmericaRegion, the latest selectable date is capped at
        // AgeVerifier's cutoff birth date.
        if (isAmericaRegion())
            builder.maxDate(AgeVerifier.getCutoffBirthDate());
        builder.show();
    }

    private void setupProfileBackground() {
        // Marks the background as the crop target so onActivityResult sends the picked image to
        // ProfileBackgroundHelper.
        mCropFor = 2;
        ProfileBackgroundHelper.openGallery(this);
    }

    private void setupSignature() {
        UserCard myCard = UserCardManager.getMasterCard();
        String signature = myCard.getSignature();
        // When the card holds the placeholder text shown for an empty signature, the editor is
        // opened blank instead of with that text.
        if (signature.equals(getString(R.string.common_my_empty_signature))) {
            signature = "";
        }
        SetupEditTextUI.startActivityForActivity(this, REQUEST_CODE_SIGNTURE, 32766, signature, MasterManager.getMasterId());
    }

    private void setupVoiceIntro() {
        if (CallManager.isCallActive2()) {
            ToastUtil.showToastRes(R.string.vst_common_toast_calling_not_operate);
            return;
        }
    }

    /**
     * Opens this screen with an action that jumpToPurpose reads in onInitData.
     */
    public static void startAcivity(Activity activity, String action) {
        Intent intent = new Intent(activity, ModifyProfileUI.class);
        intent.setAction(action);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, ModifyProfileUI.class);
        activity.startActivity(intent);
    }

    /**
     * Reads mNewBirthday, so it reflects the newest picked or loaded date; an empty result from
     * ConstellationUtil hides the whole constellation row.
     */
    private void updateConstellation() {
        String temp = ConstellationUtil.get(mNewBirthday);
        if (TextUtils.isEmpty(temp)) {
            mLayoutConstellation.setVisibility(View.GONE);
        } else {
            mLayoutConstellation.setVisibility(View.VISIBLE);
            mTextConstellation.setText(getString(R.string.profile_constellation_content, temp));
        }
    }
    private void bindMobile() {
        RequestVerifyCodeUI.startActivityForBindPhone(this);
    }

    /**
     * True only when the master's registration region code is 5 or 6.
     */
    private boolean isAmericaRegion() {
        int regRegion = MasterManager.getMaster().getRegRegion();
        return regRegion == 6 || regRegion == 5;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Always returns false after handling; ids not listed here are ignored.
        switch (msg.what) {
        case 40030001:
            // arg1 0 counts as success, and any other value as failure; either way the flag is
            // cleared so a later 40030001 shows no toast.
            if (msg.arg1 == 0) {
                if (isModifyAge) {
                    showToast(getString(R.string.vst_string_profile_toast_save_age_success));
                    isModifyAge = false;
                }
            } else {
                if (isModifyAge) {
                    showToast(getString(R.string.vst_string_profile_toast_save_failed));
                    isModifyAge = false;
                }
            }
            break;
        case 40030005:
            // Closes the upload waiting dialog opened in onActivityResult; only results whose arg2
            // is the master id change the UI, and the avatar is reloaded whether the upload worked
            // or not.
            dismissWaitingDialog();
            if (msg.arg2 == MasterManager.getMasterId()) {
                if (msg.arg1 == 0) {
                    if (mOnFrontScreen)
                        showToast(R.string.vst_string_profile_upload_avatar_success);
                } else {
                    showToast(R.string.profile_upload_avatar_failed);
                }
                ImageLoader2.getInstance().displayAvatar(MasterManager.getMasterId(), mIconAvatar);
            }
            break;
        case 40030033:
            // Same handling as the avatar upload, but for the profile background and with no image
            // reload.
            dismissWaitingDialog();
            if (msg.arg2 == MasterManager.getMasterId()) {
                if (msg.arg1 == 0) {
                    if (mOnFrontScreen)
                        showToast(R.string.vst_string_profile_upload_background_success);
                } else
                    showToast(R.string.profile_upload_background_failed);
            }
            break;
        // arg1 0 shows the gender row and anything else hides it. The row is enabled only when
        // shown.
        case 40500001:
            if (msg.arg1 == 0)
                mModifyGenderLayout.setVisibility(View.VISIBLE);
            else
                mModifyGenderLayout.setVisibility(View.GONE);
            mModifyGenderLayout.setEnabled(msg.arg1 == 0);
            break;
        case 40500002:
            // On success the new gender from arg2 is written to the cached master card and honor
            // record, the gender icon and tips are hidden, and the row stays visible.
            if (msg.arg1 == 0) {
                UserCardManager.getMasterCard().setGenderType(msg.arg2);
                HonorCache.getMyHonor().setGender(msg.arg2);
                findViewById(R.id.gender_img).setVisibility(View.INVISIBLE);
                showToastInCenter(getString(R.string.vst_string_chang_gender_success));
                mModifyGenderLayout.setEnabled(false);
                mModifyGenderLayout.setVisibility(View.VISIBLE);
                mTvGenderTips.setVisibility(View.GONE);
            } else
                showToastInCenter(getString(R.string.vst_string_chang_gender_fail));
            // The row is left disabled after any result, so gender can't be picked again here.
            mModifyGenderLayout.setEnabled(false);
            break;
        case 40030058:
            // Re-queries the master card using the token of the cached card, created if it is
            // missing.
            UserRequests.queryUserCard(MasterManager.getMasterId(), UserCardManager.getOrCreateCard(MasterManager.getMasterId()).getToken());
            break;
        default:
            break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log2.debug("onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);

        // 图片裁减结束后显示上传等待框，超时后toast提示上传失败
        if (requestCode == 20088 && resultCode == Activity.RESULT_OK) {
            if (!NetworkHelper.isAvailable(this)) {
                showToast(R.string.vst_string_common_network_unavailable);
                // Without network this returns before the picker helpers and super run, so the
                // picked image is not handled.
                return;
            }

            showWaitingDialog(R.string.common_uploading, 1000 * 15, () -> showToast(R.string.common_upload_failed));
        }

        if (mCropFor == 2)
            ProfileBackgroundHelper.onSelectResult(this, requestCode, resultCode, data);
        else
            AvatarPicker.onPickResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_modify_profile);
        // Set here as well as in onResume, so toasts work from the first message.
        mOnFrontScreen = true;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Avatar and background changes need network; the other rows open local editors or
        // dialogs.
        if (viewId == R.id.layout_avatar) {
            if (NetworkHelper.isAvailable(this))
                setupAvatar();
            else
                showToast(R.string.vst_string_common_network_unavailable);
        } else if (viewId == R.id.layout_nickname) {
            setupNickname();

        } else if (viewId == R.id.layout_area) {
            setupArea();
        } else if (viewId == R.id.layout_age) {
            setupBirthday();
        } else if (viewId == R.id.signature_layout) {
            setupSignature();
        } else if (viewId == R.id.layout_profile_background) {
            if (NetworkHelper.isAvailable(this))
                setupProfileBackground();
            else
                showToast(R.string.vst_string_common_network_unavailable);
        } else if (viewId == R.id.layout_modify_gender) {
            ChooseGenderPopup popup = new ChooseGenderPopup(getContext(), UserCardManager.getMasterCard().getGenderType());
            // The chosen label is shown at once and the request is sent; the row is disabled until
            // a gender message changes it.
            popup.setListener((genderType, genderText) -> {
                mModifyGenderView.setText(genderText);
                UserSettingRequest.changeGender(genderType);
                mModifyGenderLayout.setEnabled(false);
            });
            popup.show(mModifyGenderView.getRootView());
        }
    }
    @Override
    public void onHeaderLeftButtonClick(View v) {
        finish();
    }

    @Override
    public void onGetUserCard(UserCard userCard) {
        // Card callbacks can arrive after the screen is closing, when its views should no longer
        // be updated.
        if (isFinishing() || isDestroyed())
            return;

        updateProfileUI();
    }

    /**
     * Refreshes nickname, signature, birthday text and constellation from the cached master card;
     * it needs onInitView to have found the views.
     */
    private void updateProfileUI() {
        UserCard userCard = UserCardManager.getMasterCard();
        String newSignature = userCard.getSignature();
        mTextNickname.setText(userCard.getUserName());
        if (!TextUtils.isEmpty(newSignature)){
            // The signature is turned into text with small emoji images and ellipsized at width
            // 190.
            SpannableStringBuilder builder = ParseIOSEmoji.getContainFaceString(this, newSignature, ParseIOSEmoji.EmojiType.SMALL);
            ViewHelper.setEllipsize(mTextSignature, builder, 190.0F);

        }
        else{
            mTextSignature.setText(getString(R.string.vst_string_profile_my_no_signature_text));
        }

        //更新后重新获取更新生日
        if (mNewBirthday != null)
            mOldBirthday = mNewBirthday;

        if (mOldBirthday != null) {
            SimpleDateFormat df = new SimpleDateFormat(AppContext.getString(R.string.vst_string_us_date_format), Locale.getDefault());
            String ctn = df.format(mOldBirthday);
            mTextAge.setText(ctn);
        }
        updateConstellation();
    }

    @Override
    protected void onInitData() {
        UserCard master = UserCardManager.getMasterCard();

        String area = master.getArea();
        // An empty area shows the red reminder dot instead of text.
        if (TextUtils.isEmpty(area)) {
            mIconModifyPoint.setVisibility(View.VISIBLE);
        } else {
            mTextArea.setText(area);
            mIconModifyPoint.setVisibility(View.GONE);
        }

        mNewBirthday = DateUtil.parseDate(master.getBirthday());
        ImageLoader2.getInstance().displayAvatar(master.getUserId(), mIconAvatar);
        // Only gender types 1 and 2 set this label; any other value leaves it unchanged.
        switch (master.getGenderType()) {
        case 1:
            mTextGender.setText(R.string.vst_string_common_gender_male);
            break;
        case 2:
            mTextGender.setText(R.string.vst_string_common_gender_woman);
            break;
        }

        // Asks whether gender can be changed; the gender row stays disabled until a 40500001
        // message with arg1 0 enables it.
        updateGender();
        UserSettingRequest.queryChangeGender();
        // Runs after the data above is in place, so an action such as opening the signature editor
        // uses the loaded card.
        jumpToPurpose();
        updateProfileUI();
    }

    private void updateGender(){
        // Type 2 is shown as woman and every other type, including unset, as male.
        if (UserCardManager.getMasterCard().getGenderType() == 2) {
            mModifyGenderView.setText(getString(R.string.vst_string_common_gender_woman));
        } else {
            mModifyGenderView.setText(getString(R.string.vst_string_common_gender_male));
        }

    }
    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.vst_string_profile_edit_modify_profile);

        mTvGenderTips = (TextView) findViewById(R.id.tv_gender_tips);
        mIconAvatar = (WebImageProxyView) findViewById(R.id.icon_avatar);
        mTextId = (TextView) findViewById(R.id.text_id);
        mTextId.setText(String.valueOf(MasterManager.getMasterId()));
        mTextArea = (TextView) findViewById(R.id.text_area);
        mTextNickname = (TextView) findViewById(R.id.text_nickname);
        mTextGender = (TextView) findViewById(R.id.text_gender);
        mTextAge = (TextView) findViewById(R.id.text_age);
        mTextConstellation = (TextView) findViewById(R.id.text_constellation);
        mLayoutConstellation = findViewById(R.id.layout_constellation);
        mIconModifyPoint = (ImageView) findViewById(R.id.icon_red_point_tip);
        mTextSignature = (TextView) findViewById(R.id.text_signature_tip);
        mAccountTitle = (TextView) findViewById(R.id.text_account_title);
        mTextAccount = (TextView) findViewById(R.id.text_account);

        mModifyGenderView = (TextView) findViewById(R.id.text_modify_gender);
        mModifyGenderLayout = (RelativeLayout) findViewById(R.id.layout_modify_gender);
        // The gender row starts visible but disabled, so it ignores taps until the server message
        // enables it.
        mModifyGenderLayout.setVisibility(View.VISIBLE);
        mModifyGenderLayout.setEnabled(false);

        // Only the avatar row is wrapped with a 2000 ms single-click guard, so repeated taps don't
        // open the gallery twice.
        $(R.id.layout_avatar).setOnClickListener(OnSingleClickListener.wrap(2000, this));
        $(R.id.layout_nickname).setOnClickListener(this);
        $(R.id.layout_area).setOnClickListener(this);
        $(R.id.layout_age).setOnClickListener(this);
        $(R.id.signature_layout).setOnClickListener(this);
        $(R.id.layout_profile_background).setOnClickListener(this);
        mModifyGenderLayout.setOnClickListener(this);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen on key down and consumes the event; other keys go to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Only the two upload result ids are dropped here; the other ids in messages stay
        // registered after pause.
        unregisterMessages(40030005);
        unregisterMessages(40030033);
        mOnFrontScreen = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers every id in messages each time the screen comes to the front, then asks for
        // fresh user info, passing this screen in a UserInfoDispatcher.
        registerMessages(messages);
        mOnFrontScreen = true;

        UserDisplayHelper.queryUserInfo(MasterManager.getMasterId(), new UserInfoDispatcher(this), 0);
    }

    @Override
    public int getUserID() {
        return MasterManager.getMasterId();
    }

    private RelativeLayout mModifyGenderLayout;

    private TextView mModifyGenderView;

    private View mLayoutConstellation;
    private TextView mTvGenderTips;


    @Override
    public void finish() {
        super.finish();
    }

    private void setupNickname() {
        // Starts the editor with the nickname currently shown and 0 as the last argument, where
        // the signature editor passes the master id.
        SetupEditTextUI.startActivity(this, REQUEST_CODE_NICKNAME, 32765, mTextNickname.getText().toString(), 0);
    }
}
