/*
 * Draws a horizontal sign-in progress bar toward the next gift. `init` fixes the geometry once
 * from the screen width. `setSignInDays` reads reward groups from SignInConfigManager and maps the
 * total day count into the current reward cycle. It then finds the gift segment that day falls in
 * and uses the fraction reached to size the bars and place the day label. Missed days widen a
 * second bar and swap the label for a replenish marker.
 */
package cn.velmeria.signin.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.signin.manager.SignInConfigManager;
import cn.velmeria.signin.model.SignInRewardInfo;

import java.util.List;

public class SignInProgressView extends RelativeLayout {

    public static final String TAG = "SignInProgressView";

    private TextView mCurrent;
    private View mProgressCurrent;
    private View mProgressWithNoReplenish;
    private ImageView mGiftImage;
    private TextView mReplenish;
    private int mStart;
    private int mEnd;
    private int mReplenishRadius;

    public SignInProgressView(Context context) {
        this(context, null);
    }

    /**
     * Inflation must come before init because init looks up the child views; the context must be
     * an Activity, since init casts it to read the display width.
     */
    public SignInProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_sign_in_progress, this);
        init();
    }

    private void init() {
        mCurrent = findViewById(R.id.current);
        mProgressCurrent = findViewById(R.id.current_progress);
        mProgressWithNoReplenish = findViewById(R.id.wnr_progress);
        mGiftImage = findViewById(R.id.gift_image);
        mReplenish = findViewById(R.id.replenish);
        int dp = ViewHelper.dp2px(getContext(), 40);
        setMinimumHeight(dp);
        WindowManager wm = ((Activity) getContext()).getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // With 40dp at density 3 (120px), mStart is 60; mEnd is 85% of the screen width, so on
        // 1080px it is 918, and the gift icon starts there.
        mStart = dp / 2;
        mEnd = (int) (metrics.widthPixels * 0.85);
        // Half of 18dp, used in place of mStart as the end inset when the replenish marker is
        // placed.
        mReplenishRadius = ViewHelper.dp2px(getContext(), 18) / 2;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mGiftImage.getLayoutParams();
        params.setMarginStart(mEnd);
        mGiftImage.setLayoutParams(params);
    }

    public void setSignInDays(int current, int ReplenishSignCount) {
        List<List<SignInRewardInfo>> configValues = SignInConfigManager.INSTANCE.obtainSignInRewardConfigValues();
        // With no config nothing is changed, so the views keep their previous state.
        if (configValues.size() ==0){
            return;
        }
        mProgressCurrent.setVisibility(View.VISIBLE);
        mProgressWithNoReplenish.setVisibility(View.GONE);
        mCurrent.setVisibility(View.VISIBLE);
        mReplenish.setVisibility(View.GONE);
        mGiftImage.setImageResource(R.drawable.ic_sign_gift);

        // Cycle length: the largest first-item sign-in number across groups, so thresholds 3 and 7
        // give 7.
        int maxIndex = 0;

        for (int i =0;i< configValues.size();i++){
            List<SignInRewardInfo> signInRewardInfos = configValues.get(i);
            if (signInRewardInfos == null ||signInRewardInfos.size() <= 0){
                continue;
            }
            SignInRewardInfo signInRewardInfo = signInRewardInfos.get(0);
            if (signInRewardInfo !=null &&signInRewardInfo.getSignInNum() > maxIndex){
                maxIndex = signInRewardInfo.getSignInNum();
            }
        }
        // Day within the current reward cycle; the original total is still shown as text
        int currentDay;
        if (maxIndex > 0){
            int remainder =  current % maxIndex;
            // With a cycle of 7, a total of 10 gives day 3, 14 gives 7 (a full cycle, not 0), and
            // 0 gives 0.
            if (remainder!=0){
                currentDay = remainder;
            }else {
                if (current > 0){
                    currentDay = maxIndex;
                }else {
                    currentDay = 0;
                }
            }
        }else {
            currentDay = 0;
        }

        int maxGift=1;
        int currentGift=0;
        // Takes the first group in list order whose threshold is at least currentDay and measures
        // the segment from the previous threshold; thresholds 3 and 7 with day 5 give maxGift 4
        // and currentGift 2. If none matches, maxGift stays 1 and currentGift 0.
        for (int i=0;i < configValues.size();i++){
            List<SignInRewardInfo> list = configValues.get(i);
            if (list.size() > 0 && list.get(0).getSignInNum() >=currentDay){
                if (i==0){
                    maxGift = list.get(0).getSignInNum();
                    currentGift = currentDay;
                }else {
                    maxGift = list.get(0).getSignInNum()-configValues.get(i-1).get(0).getSignInNum();
                    currentGift = currentDay - configValues.get(i-1).get(0).getSignInNum();
                }
                break;
            }

        }

        List<SignInRewardInfo> signInRewardInfos = configValues.get(0);
        if (signInRewardInfos !=null &&signInRewardInfos.size() >0){
            // Once the total passes the first threshold both values drop by one, so the example
            // above becomes 3 and 1.
            if (current > signInRewardInfos.get(0).getSignInNum()) {
                maxGift = maxGift-1;
                currentGift = currentGift-1;
            }
        }
        mCurrent.setText(String.valueOf(current));
        RelativeLayout.LayoutParams paramsCurrent = (RelativeLayout.LayoutParams) mCurrent.getLayoutParams();

        // Here weight is 1/(3−1) = 0.5; when maxGift is 1 the divisor is forced to 1 to avoid
        // dividing by zero.
        double weight = currentGift / ((double) (maxGift == 1 ? 1 : maxGift - 1));
        // The track is mEnd minus mStart at both ends, so with 918 and 60 the label sits at 0.5 ×
        // 798 = 399.
        paramsCurrent.setMarginStart((int) (weight * (mEnd - mStart - mStart)));
        mCurrent.setLayoutParams(paramsCurrent);

        RelativeLayout.LayoutParams paramsProgress = (RelativeLayout.LayoutParams) mProgressCurrent.getLayoutParams();
        paramsProgress.width = mStart + (int) (weight * (mEnd - mStart - mStart));
        mProgressCurrent.setLayoutParams(paramsProgress);
        // A count above 1 means missed days besides today; the marker and first bar are then
        // recomputed using the smaller radius inset.
        if (ReplenishSignCount > 1) { // 未补签
            mProgressWithNoReplenish.setVisibility(View.VISIBLE);
            mCurrent.setVisibility(View.GONE);
            mReplenish.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams replenishParams = (RelativeLayout.LayoutParams) mReplenish.getLayoutParams();
            replenishParams.setMarginStart((int) (weight * (mEnd - mReplenishRadius - mReplenishRadius)));
            mReplenish.setLayoutParams(replenishParams);

            paramsProgress.width = mReplenishRadius + (int) (weight * (mEnd - mReplenishRadius - mReplenishRadius));
            mProgressCurrent.setLayoutParams(paramsProgress);

            paramsProgress = (RelativeLayout.LayoutParams) mProgressWithNoReplenish.getLayoutParams();
            // The second bar reaches (count − 2) steps beyond the current one, scaled against the
            // full mEnd and offset by three times mStart.
            paramsProgress.width = mStart + mStart + mStart + (int) ((double) (currentGift + ReplenishSignCount - 2) / (double) (maxGift == 1 ? 1 : maxGift - 1) * mEnd);
            mProgressWithNoReplenish.setLayoutParams(paramsProgress);
        }
        // One step before the gift the first bar fills to mStart + mEnd and the label hides; this
        // runs after the replenish branch and overrides its width.
        if (currentGift + 1 == maxGift) {
            mCurrent.setVisibility(GONE);
            paramsProgress = (RelativeLayout.LayoutParams) mProgressCurrent.getLayoutParams();
            paramsProgress.width = mStart + mEnd;
            mProgressCurrent.setLayoutParams(paramsProgress);
        }
        // On reaching the gift the icon switches to the white version and the bar is filled.
        if (currentGift == maxGift) {
            mCurrent.setVisibility(View.GONE);
            mGiftImage.setImageResource(R.drawable.ic_sign_gift_white);
            paramsProgress = (RelativeLayout.LayoutParams) mProgressCurrent.getLayoutParams();
            paramsProgress.width = mStart + mEnd;
            mProgressCurrent.setLayoutParams(paramsProgress);
        }
    }
}
