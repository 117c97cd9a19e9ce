/*
 * Shows the privacy settings screen as a set of checkboxes and sends each toggle to the server, to
 * LocationReporter or to SettingsStore. onInitView binds the boxes, registers the message codes
 * and fills three boxes from LocationReporter flags. onInitData then, if the network is available,
 * sends queries for the current values, and their replies arrive in handleMessage, which refreshes
 * the boxes. The location box can send the user to the system location screen: the click handler
 * sets mPendingToSystemLocationService and onStart reads and clears it when the activity becomes
 * visible again. For the flag-backed boxes, a set flag shows as an unchecked box.
 */
package setting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;

import app.context.AppContext;
import app.location.LocationHelper;
import app.location2.LocationReporter;
import app.message.MessageService;
import app.model.ExtendedRoom;
import app.room.list.RoomsListManager;
import app.settings.SettingsStore;
import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.StealthState;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import request.ChatRoomRequest;
import request.CoupleRequest;
import request.UserRequests;
import request.UserSettingRequest;

public class PrivacySettingUI extends BaseActivity {
    private CheckBox mSearchPhoneCheckBox;
    private CheckBox mDeniedStrangerCheckBox;
    private CheckBox mAccompanyCheckBox;
    private CheckBox mLocationCheckBox;
    private CheckBox mGameInfoCheckBox;
    private CheckBox mFlowerListCheckbox;
    /**
     * The two values passed to CoupleRequest.setShow: checking the accompany box sends COUPLE_HIDE
     * after confirmation, and unchecking it sends COUPLE_SHOW at once.
     */
    private static final int COUPLE_HIDE = 0;
    private static final int COUPLE_SHOW = 1;
    /**
     * Set by the location click handler when the box was reverted after the location prompt;
     * onStart consumes it once.
     */
    private boolean mPendingToSystemLocationService = false;

    /**
     * Message codes registered in onInitView; codes with no case in handleMessage fall through to
     * default and change nothing.
     */
    private int[] messages = {40000019, 40000020,
            40030041, 40030043,
            40710002, 40710003,
            40030064, 40030065
    };

    /**
     * Codes that carry a result in arg1 refresh only when arg1 == 0; other values leave the boxes
     * as they are. Always returns false.
     */
    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 40030041: {
                updateCheckBox();
                break;
            }
            case 40030043: {
                // 鲜花榜可见性 更新
                upDateFlowerList();
                break;
            }

            case 40000019:
                if (message.arg1 == 0) {
                    updateCheckBox();
                }
                break;

            case 40000020:
                if (message.arg1 == 0) {
                    updateCheckBox();
                }
                break;

            case 40030064:
                onSetStealthState(message);
                break;

            case 40710002:
            case 40710003:
                if (message.arg1 == 0) {
                    // arg2 == 0 checks the accompany box, and any other value unchecks it.
                    mAccompanyCheckBox.setChecked(message.arg2 == 0);
                }
                break;

            default:
                break;
        }

        return false;
    }

    private void upDateFlowerList() {
        // The box takes LocationReporter.isLocationListening() and nothing from the message
        // itself.
        mFlowerListCheckbox.setChecked(LocationReporter.isLocationListening());
    }

    /**
     * Shows a toast only on success (arg1 == 0). An arg2 equal to Online's native int shows the
     * stealth-closed text, and any other value shows the stealth-opened text. Failures stay
     * silent.
     */
    private void onSetStealthState(Message message) {
        if (message.arg1 == 0) {
            if (message.arg2 == StealthState.Online.getNativeInt()) {
                ToastUtil.showToastRes(R.string.vst_string_stealth_close_success);
            } else {
                ToastUtil.showToastRes(R.string.vst_string_stealth_open_success);
            }
        }
    }

    private void onStealthCheckChanged(boolean isSelected) {
        // showNetworkUnavailableIfNeed returns true when offline, so no request is sent in that
        // case.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }

        // A checked box asks for Stealth and an unchecked box asks for Online.
        if (isSelected) {
            UserRequests.setStealthState(StealthState.Stealth);
        } else {
            UserRequests.setStealthState(StealthState.Online);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_privacy_setting);
    }

    /**
     * With no network nothing is queried, and the boxes keep the values that onInitView read from
     * LocationReporter.
     */
    @Override
    protected void onInitData() {
        if (!NetworkHelper.isAvailable(getContext())) {
            return;
        }
        UserSettingRequest.queryPrivacy(MasterManager.getMasterId());
        UserSettingRequest.getGiftWeekRankShow();
        CoupleRequest.getShow();
        UserSettingRequest.getApproachSetting();
        // The callback also sets the denied-stranger box, overwriting the cached value shown in
        // onInitView.
        LocationReporter.sendRequest(MasterManager.getMasterId(), new Callback<ExtendedRoom>() {
            @Override
            public void onCallback(int result1, int result2, ExtendedRoom extendedRoom) {
                // Only a successful reply with a room updates the cached flag. A nonzero
                // extra count (the forbid-other-region flag) means enabled. On failure or timeout the checkbox still falls
                // back to the cached value.
                if (result2 == 0 && extendedRoom != null) {
                    LocationReporter.setReportEnabled(extendedRoom.getExtraCount() != 0);
                }
                mDeniedStrangerCheckBox.setChecked(LocationReporter.isReportEnabled());
            }

            @Override
            public void onTimeout(int result) {
                mDeniedStrangerCheckBox.setChecked(LocationReporter.isReportEnabled());
            }
        });
    }

    @Override
    protected void onInitView() {
        registerMessages(messages);
        initHeader(HeaderButtonType.ICON,
                HeaderButtonType.TEXT,
                HeaderButtonType.NONE);
        getHeader().getTitleView().setText(R.string.vst_string_setting_privacy);

        mSearchPhoneCheckBox = findViewById(R.id.privacy_setting_enable_checkbox);
        // A click listener runs after the box has toggled, so isChecked() is the new state. Its
        // negation becomes flag 0, which matches the inversion in updateCheckBox.
        mSearchPhoneCheckBox.setOnClickListener(v -> {
            LocationReporter.setFlag(0,
                    !mSearchPhoneCheckBox.isChecked());
        });

        mDeniedStrangerCheckBox = findViewById(R.id.denied_stranger_enable_checkbox);
        mDeniedStrangerCheckBox.setOnClickListener(v ->
                ChatRoomRequest.saveChatRoomSetting(mDeniedStrangerCheckBox.isChecked()));
        // Shows the cached value right away, until the request in onInitData replies or times out.
        mDeniedStrangerCheckBox.setChecked(LocationReporter.isReportEnabled());

        mAccompanyCheckBox = findViewById(R.id.location_setting_accompany_game_checkbox);
        mAccompanyCheckBox.setOnClickListener(v -> setAccompanyOnClick());

        findViewById(R.id.layout_withu_privacy).setVisibility(View.VISIBLE);

        mLocationCheckBox = findViewById(R.id.location_setting_enable_lbs_checkbox);
        mLocationCheckBox.setOnClickListener(v -> {
            if (mLocationCheckBox.isChecked()) {
                // If this returns true, the box goes back to unchecked and enableLbs is not stored
                // yet; onStart finishes the change once location is available. If it returns
                // false, the box stays checked and enableLbs is stored right away.
                boolean isLocateValid = LocationHelper.checkLocationAndPrompt(this);
                mLocationCheckBox.setChecked(!isLocateValid);
                if (!isLocateValid) {
                    SettingsStore.setEnableLbs(true);
                }
                mPendingToSystemLocationService = isLocateValid;
            } else {
                // Turning location off shows no prompt: it reports false and clears the stored
                // flag at once.
                LocationHelper.reportLocationState(false);
                SettingsStore.setEnableLbs(false);
            }
        });

        mGameInfoCheckBox = findViewById(R.id.privace_setting_enable_game_info_checkbox);
        mGameInfoCheckBox.setOnClickListener(v -> {
            // Same inversion as flag 0: checked clears flag 3.
            LocationReporter.setFlag(3,
                    !mGameInfoCheckBox.isChecked());
        });

        // 鲜花榜 可见性
        mFlowerListCheckbox = findViewById(R.id.privace_setting_enable_flower_list_checkbox);
        // Sends 1 when checked and 0 when unchecked.
        mFlowerListCheckbox.setOnClickListener(v -> UserSettingRequest.setGiftWeekRankShow(mFlowerListCheckbox.isChecked() ? 1 : 0));
        // Must run after the three flag-backed boxes are bound, because updateCheckBox
        // dereferences them.
        updateCheckBox();

        $(R.id.privace_setting_clear_chat_history).setOnClickListener(v -> showConfirmDialog());
    }

    /**
     * Checking the box takes effect only through the dialog: Cancel unchecks it again, and OK
     * sends COUPLE_HIDE. Unchecking sends COUPLE_SHOW with no dialog.
     */
    private void setAccompanyOnClick() {
        if (mAccompanyCheckBox.isChecked()) {
            new AlertDialogEx.Builder(this)
                    .setTitle(cn.velmeria.lmkit.R.string.common_prompt)
                    .setMessage(R.string.vst_string_cp_setting_dialog_show_tips)
                    .setNegativeButton(R.string.common_cancel,(dialog, which) -> {
                        mAccompanyCheckBox.setChecked(false);
                    })
                    .setPositiveButton(R.string.vst_string_common_ok,(dialog, which) -> {
                        CoupleRequest.setShow(COUPLE_HIDE);
                    })
                    .create().show();

        } else {
            CoupleRequest.setShow(COUPLE_SHOW);
        }

    }

    @Override
    protected void onStart() {
        // onStart runs every time the activity becomes visible, including on return from the
        // system location screen.
        super.onStart();
        if (mPendingToSystemLocationService) {
            // Location is turned on only if it is now available. Otherwise the box stays
            // unchecked.
            if (LocationHelper.isLocationAvailable()) {
                LocationHelper.reportLocationState(true);
                mLocationCheckBox.setChecked(true);
                SettingsStore.setEnableLbs(true);

            }
            // The pending flag is cleared in both cases, so the check happens once per hand-off.
            mPendingToSystemLocationService = false;
        }
    }

    private boolean isMapFindPersonOpen() {
        return RoomsListManager.isFindPersonOpenInRegion();
    }

    /**
     * Each box is the negation of its flag. For example, with flag 2 set the location box shows
     * unchecked; with flag 2 clear it shows checked.
     */
    private void updateCheckBox() {
        mSearchPhoneCheckBox.setChecked(!LocationReporter.isFlagSet(0));
        mLocationCheckBox.setChecked(!LocationReporter.isFlagSet(2));
        mGameInfoCheckBox.setChecked(!LocationReporter.isFlagSet(3));
    }

    private void showConfirmDialog() {
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(this);
        builder.setCanceledOnTouchOutside(true);
        builder.setCancelable(true);
        // Confirming calls connect(null) on a new MessageService, shows the done toast and
        // dismisses. Cancelling, or touching outside the dialog, only dismisses it.
        builder.setPositiveButton(R.string.vst_string_settting_privacy_confirm,(dialog, which) -> {
            MessageService.Companion.create(AppContext.getAppContext()).connect(null);
            showToast(R.string.vst_string_setting_privacy_clear_done);
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.setting_privacy_cancel,(dialog, which) -> dialog.dismiss());
        builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
        builder.setMessage(R.string.vst_string_clear_all_chat_messages);
        builder.create().show();
    }
}
