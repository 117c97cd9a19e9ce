/*
 * Drives the daily sign-in panel: the constructor shows the days view and registers the handler
 * for four message codes, `initSignInPlugin` wires the button and asks for fresh state, and
 * `handleMessage` redraws the button and reward text when a sign-in result arrives. A click
 * disables the button, then either sends the request or re-enables the button when the network is
 * unavailable. Separately, `attendEventObserver` sums gold and gifts from events and shows a
 * prompt dialog once today has no pending sign-in. `clear` undoes the registration made in the
 * constructor.
 */
package cn.velmeria.signin.view;

import app.config.Event;
import app.context.AppContext;
import request.SignInRequest;
import share.DailySignShare;
import messaging.DialogMessageHandler;
import messaging.MessageReceiver;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.lifecycle.Observer;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;
import cn.velmeria.signin.DailySignInPromptDialog;
import cn.velmeria.signin.manager.SignInManager;
import cn.velmeria.signin.model.SignInInfo;
import cn.velmeria.signin.model.SignInRewardInfo;

import common.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SignInPlugin implements MessageReceiver {

    private BaseActivity mActivity;
    private SignInDaysView mSignInDaysView;
    private Handler mHandler = new DialogMessageHandler(this);

    /**
     * Registered with MessageProxy in the constructor and unregistered in clear using this same
     * array; handleMessage acts only on the first two codes, and the rest reach its default
     * branch.
     */
    private int[] mMessages = new int[]{
            40090008,
            40090009,
            40090024,
            40090028
    };

    /**
     * Running totals over every event the observer receives; nothing in this class resets them, so
     * each dialog shows the sum so far.
     */
    private int attendGold = 0;
    @NonNull
    private List<SignInRewardInfo> attendGift = new ArrayList<>();

    public final Observer<Event<Pair<Integer, List<SignInRewardInfo>>>> attendEventObserver = event -> {
        Pair<Integer, List<SignInRewardInfo>> pair = event.getContent();
        if (pair != null) {
            int gold = pair.first == null ? 0 : pair.first;
            List<SignInRewardInfo> gift = pair.second == null ? new ArrayList<>() : pair.second;
            attendGold += gold;
            attendGift.addAll(gift);
            // Reads the LiveData value, not getSignInInfo; when it is still null no dialog
            // appears, but the totals are kept for the next event.
            SignInInfo signInInfo = SignInManager.getSignInInfoMutableLiveData().getValue();
            if (signInInfo == null) {
                return;
            }

            // The dialog appears only when today is already signed (count 0) and there is gold or
            // at least one gift to show.
            if (signInInfo.getReplenishSignCount() == 0 && (attendGold != 0 || !attendGift.isEmpty())) {
                DailySignInPromptDialog dialog = new DailySignInPromptDialog(true, attendGold, attendGift);
                dialog.show(mActivity, "DailySignInPromptDialog");
            }
        }
    };

    public SignInPlugin(BaseActivity activity, SignInDaysView signInDaysView) {
        mActivity = activity;
        mSignInDaysView = signInDaysView;
        mSignInDaysView.setVisibility(View.VISIBLE);
        MessageProxy.register(mMessages, mHandler);
    }

    /**
     * The click listener has already disabled the button; when the network is unavailable it is
     * re-enabled so the user can retry, otherwise it stays disabled until a result message calls
     * updateSignInView.
     */
    private void dailySignIn() {
        if (!mActivity.showNetworkUnavailableIfNeed()) {
            SignInRequest.dailySignIn();
        } else {
            mSignInDaysView.getSignInBtn().setEnabled(true);
        }
    }

    /**
     * The count means 0 for today done, 1 for only today pending, and above 1 for today plus
     * missed days; with no info it defaults to 1, giving an enabled button with the plain sign-in
     * label.
     */
    private void updateSignInView() {
        SignInInfo signInInfo = SignInManager.getSignInInfo();
        int replenishSignCount = 1;
        if (signInInfo != null) {
            mSignInDaysView.setAllSignInDays();
            replenishSignCount = signInInfo.getReplenishSignCount();
        }
        mSignInDaysView.getSignInRewardInfo().setVisibility(View.VISIBLE);
        if (replenishSignCount == 0) { // 当日签到成功
            mSignInDaysView.getSignInBtn().setEnabled(false);
            mSignInDaysView.getSignInBtn().setText(R.string.vst_string_task_sign_in_today_finish);
        } else if (replenishSignCount == 1) { // 当日待签到
            mSignInDaysView.getSignInBtn().setEnabled(true);
            mSignInDaysView.getSignInBtn().setText(R.string.vst_string_task_register);
        } else if (replenishSignCount >= 1) { // 当日待签到+与之前几天漏签
            mSignInDaysView.getSignInBtn().setEnabled(true);
            mSignInDaysView.getSignInBtn().setText(
                    String.format(Locale.ENGLISH, mActivity.getString(R.string.vst_string_sign_replenish_add_count), signInInfo.getReplenishSignCount() - 1));
        }

        // indexOf finds the day number inside the formatted string so only that number is enlarged
        // and coloured; with 5 days, the span covers just the character "5".
        String continueDayText = String.valueOf(signInInfo != null ? signInInfo.getAttendDays() : 0);
        String awardText = AppContext.getAppContext().getString(R.string.task_sign_in_continue_day, continueDayText);
        int start = awardText.indexOf(continueDayText);
        int end = start + continueDayText.length();
        SpannableString spannableString = new SpannableString(awardText);
        spannableString.setSpan(new RelativeSizeSpan(1.412f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(0xffffd832), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSignInDaysView.getSignInRewardInfo().setText(spannableString);
    }

    public void clear() {
        mActivity = null;
        MessageProxy.unregister(mMessages, mHandler);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 40090008://签到成功
                // The toast and the coin animation both use msg.arg1.
                if (SignInManager.getSignInInfo().getReplenishSignCount() > 0) {
                    mActivity.showToast(mActivity.getString(R.string.vst_string_sign_fill_success, msg.arg1));
                }
                mSignInDaysView.showGetCoinAnim(msg.arg1);
                updateSignInView();
                break;
            case 40090009://签到失败
                updateSignInView();
                break;
            default:
                break;
        }
    }

    public void initSignInPlugin() {
        // Posted so it runs after the button is laid out; the button is enabled unless the info
        // says today is done, and missing info counts as pending.
        mSignInDaysView.getSignInBtn().post(() -> {
            SignInInfo signInInfo = SignInManager.getSignInInfo();
            if (signInInfo != null ? signInInfo.getReplenishSignCount() != 0 : true) {
                mSignInDaysView.getSignInBtn().setEnabled(true);
            }

        });
        mSignInDaysView.getSignInBtn().setOnClickListener(v -> {
            mSignInDaysView.getSignInBtn().setEnabled(false);
            dailySignIn();
        });
        // Cached state is drawn first, then querySignIn is called so later results can update it.
        updateSignInView();
        SignInManager.querySignIn();
    }

    public void showDailySignCard() {
        // After clear sets mActivity to null nothing is shown, and a card also needs a non-empty
        // image URL.
        if (mActivity != null) {
            String imgUrl = SignInManager.getDailyImageUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                DailySignShare dailySignShare = new DailySignShare(mActivity, imgUrl);
                dailySignShare.showDefaultDialog();
            }
        }
    }
}
