/*
 * Builds the sign-in card: it inflates its layout, keeps references to its text views and progress
 * bar, and fills them from SignInManager. A caller runs setAllSignInDays to load the day count and
 * the progress bar, then styles the button and reward text it gets from the two getters.
 * showGetCoinAnim plays a short pop-up of earned coins. The help icon and the gift image both open
 * one help page, whose query carries the last loaded day count.
 */
package cn.velmeria.signin.view;

import app.common.UserCardManager;
import app.common.VersionUtils;
import app.config.ServerConfig;
import app.config3.ConfigKey;
import app.context.AppContext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.extend.ExtendTextViewKt;
import cn.velmeria.lmkit.ui.SimpleAnimationListener;
import cn.velmeria.pengpeng.R;
import cn.velmeria.signin.manager.SignInManager;

import common.ui.BrowserUI;

public class SignInDaysView extends RelativeLayout {

    private TextView mNextGiftDayNumber;
    private SignInProgressView mSignInProgressView;
    private TextView mSignInRewardInfo;
    private TextView mSignBtn;
    private TextView mRewardCoin;
    private TextView mGoldBeanValid;

    /**
     * Total sign-in days cached by setAllSignInDays; it stays 0 until that runs, so a help page
     * opened earlier receives sign_days=0.
     */
    private int mAllSignInDays;

    public SignInDaysView(Context context) {
        this(context, null);
    }

    public SignInDaysView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_task_sign_in, this);
        initViews();
    }

    private void initViews() {
        mNextGiftDayNumber = findViewById(R.id.sign_in_count);
        mSignInRewardInfo = findViewById(R.id.sign_in_reward_info);
        mSignInProgressView = findViewById(R.id.sign_in_progress);
        mSignBtn = findViewById(R.id.sign_in_btn);
        mRewardCoin = findViewById(R.id.sign_in_coin);
        mGoldBeanValid = findViewById(R.id.task_gold_bean_valid);
        ExtendTextViewKt.autoSizeByLanguage(mSignBtn, 2, 14, "vi", 12);
        // The gift image sits inside the inflated progress view, so it is looked up there rather
        // than in this layout.
        mSignInProgressView.findViewById(R.id.gift_image).setOnClickListener(v -> showSignInHelp());
        findViewById(R.id.help).setOnClickListener(v -> showSignInHelp());
        updateGoldValidTip();
    }

    private void showSignInHelp() {
        String helpUrl = ServerConfig.getServerUrl() + "/help/GoldsEarnExplain?sign_days=" + mAllSignInDays;
        BrowserUI.startActivity(getContext(), helpUrl, false, true,
                VersionUtils.getServerVersion(), MasterManager.getMasterId(),
                UserCardManager.isLargeUserId(MasterManager.getMasterId()));
    }

    private void updateAllDays() {
        // calcBeforeGiftDays gives the days left until the next gift. 0 means the gift is due now,
        // so a congratulation string replaces the count; a value such as 4 is formatted into the
        // day string as "4".
        int beforeDays = SignInManager.calcBeforeGiftDays();
        if (beforeDays == 0) {
            mNextGiftDayNumber.setText(R.string.vst_string_congratulations_on_getting);
        } else {
            String day = String.valueOf(beforeDays);
            String beforeDay = AppContext.getAppContext().getString(R.string.vst_task_sign_get_gift_before_day, day);
            mNextGiftDayNumber.setText(beforeDay);
        }

    }

    private void updateGoldValidTip() {
        // The month count comes from config, with "6" passed as the default for when the key has
        // no value.
        String tip = AppContext.getAppContext().getString(R.string.vst_task_get_gold_vaild_tip, ConfigKey.getStringValue(ConfigKey.COINS_EXPIRE_MONTH, "6"));
        mGoldBeanValid.setText(tip);
    }

    public void setAllSignInDays() {
        // The cached total is refreshed first, so the help URL and the progress bar see the same
        // value. The progress bar also gets the pending sign count so it can draw missed days.
        mAllSignInDays = SignInManager.getSignInDays();
        updateAllDays();
        mSignInProgressView.setSignInDays(mAllSignInDays, SignInManager.getSignInInfo().getReplenishSignCount());
    }

    public TextView getSignInBtn() {
        return mSignBtn;
    }

    public TextView getSignInRewardInfo() {
        return mSignInRewardInfo;
    }

    public void showGetCoinAnim(int coinNum) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.pop_up_task_coin);
        animation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The label shows the amount with a plus sign, so 5 becomes "+5", and is visible
                // only while the animation runs. A fixed message id is sent when the animation
                // starts.
                mRewardCoin.setText("+" + coinNum);
                mRewardCoin.setVisibility(VISIBLE);
                MessageProxy.sendEmptyMessage(40140040);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE rather than GONE keeps the label's space, so hiding it does not shift
                // neighbouring views.
                mRewardCoin.setVisibility(INVISIBLE);
            }
        });
        mRewardCoin.startAnimation(animation);
    }
}
