/*
 * Shows a companionship page between the signed-in user and a target user: two avatars, names and
 * gender icons, a highlighted "defeated" percentage, an SVGA heart animation that carries a number
 * and a label, and a list of detail lines. onInitData fills the parts known locally, shows a
 * waiting dialog and requests the accompany info. Message 40030019 delivers a WithuCard that sets
 * the percentage, the animation value and the detail list. Message 40030042 can add one more
 * detail line. Each detail list reaches the adapter through a delayed task that holds the activity
 * weakly, and onDestroy cancels the pending task.
 */
package profile;

import app.config.ServerConfig;
import app.common.UserCardManager;
import app.context.AppContext;
import app.context.FileUtils;
import app.context.SpanBuilder;
import app.image2.ImageLoader2;
import app.profile.intimate.IntimateLevelInfo;
import app.profile.intimate.RgbColor;
import app.resource.ResourceLoader;
import app.resource.ResourceStorage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.BarUtils;
import cn.velmeria.pengpeng.R;
import cn.velmeria.withu.manager.WithuRequest;
import cn.velmeria.withu.model.WithuCard;

import com.opensource.svgaplayer.SVGAImageView;

import common.svga.SvgaAnimManager;
import common.ui.BaseActivity;
import common.ui.HybridUI;

import profile2.AccompanyDetailBuilder;

import com.opensource.svgaplayer.SVGADynamicEntity;

import svga.info.SvgaCallbackInfo;
import svga.info.SvgaLoadRequestInfo;

import friend.FriendHomeUI;

import image.view.WebImageProxyView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import profile.adapter.ProfileAccompanyAdapter;
import profile.widget.AutoChangeColorView;

/**
 * 陪伴
 */
public class ProfileAccompanyUI extends BaseActivity implements SvgaAnimManager.LoadCallback {

    // param
    private static final String TARGET_USER_ID = "target_user_id";
    /**
     * Resolved to a path by ResourceStorage.getAccompanyFile and loaded both by showSVGAView and
     * by the 40120403 branch of handleMessage.
     */
    private static final String SVGA_FILENAME = "accompany_heart_anim11.svga"; // svga 动画

    /**
     * Keys under which showSVGAView attaches the label layout and the number layout to the
     * SVGADynamicEntity handed to the animation.
     */
    private static final String IMG_ACCOMPANY_TEXT_KEY = "img_profileAccomanyTextKey";
    private static final String IMG_ACCOMPANY_VALUE_KEY = "img_profileAccomanyValueKey";

    private static final int DETAIL_PERCENT_SP = 22;

    // view
    private RecyclerView mRecycleDetails; // 陪伴情况
    private SVGAImageView mSvgaAccompany; // 陪伴热度
    private WebImageProxyView mAvatarMe; // 头像
    private WebImageProxyView mAvatarTarget; // 目标头像
    private ImageView mIvAccompanyGenderTarget;
    private LinearLayout mLlAccompanyNameTarget;
    private LinearLayout mLlAccompanyNameMe;
    private ImageView mIvHelp;
    private ImageView mIvAccompanyGenderMe;
    private TextView mTvProportion; // 击败比例
    private TextView mTvNameTarget; // 目标昵称
    private TextView mTvNameMe; // 昵称
    private ImageButton mIbBack;

    private AutoChangeColorView mAutoChangeAccompanyBg;

    /**
     * Set on the first 40030042 message, so any later delivery of that message is ignored for the
     * life of this activity.
     */
    private boolean mCPLoaded = false; // 标记CP数据是否已加载
    private int mTargetUserId;
    private ProfileAccompanyAdapter mProfileAccompanyAdapter;
    private DetailHandler mDetailHandler;
    private Runnable mDelayRunnable;
    /**
     * Stays null until a matching WithuCard arrives; while it is null, setDetailsData posts
     * nothing.
     */
    private List<SpannableStringBuilder> mDetailsBuilders;
    /**
     * Registered in onInitView; handleMessage switches on these same ids.
     */
    private int[] messages = new int[] {
            40030019, // 陪伴信息
            40030042, // CP亲密度信息
            40120403
    };

    /**
     * Returns without starting anything when there is no context or the id is 0, because 0 is also
     * the default that onInitData reads back from the extra.
     */
    public static void start(Context ctx, int targetUserId){
        if (ctx == null || targetUserId == 0){
            return;
        }
        Intent intent = new Intent(ctx, ProfileAccompanyUI.class);
        intent.putExtra(TARGET_USER_ID, targetUserId);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_profile_accompany);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Every branch returns false.
        switch (msg.what){
            case 40030019:
                doAfterReceiveResult(msg);
                break;
            case 40030042:
                if (!mCPLoaded) {
                    mCPLoaded = true;
                    doAfterReceiveQueryAccompany(msg);
                }
                break;
            // This path passes an SVGADynamicEntity with no text layouts attached, unlike
            // showSVGAView. Any exception while resolving or loading the file is only printed.
            case 40120403:
                try {
                    SVGADynamicEntity animTextImage = new SVGADynamicEntity();
                    loadAnim(ResourceStorage.getAccompanyFile(SVGA_FILENAME), animTextImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Dismisses the dialog, then either adds the CP line through upDateCPData or reposts the
     * current list unchanged. The info counts only when arg1 is 0, the object is non-null, its
     * getLevel() equals the target id and its score is above zero; any other outcome takes the
     * setDetailsData path.
     */
    private void doAfterReceiveQueryAccompany(Message msg) {
        dismissWaitingDialog();
        if (msg.arg1 == 0){
            IntimateLevelInfo levelInfo = (IntimateLevelInfo) msg.obj;
            if (levelInfo != null && levelInfo.getLevel() == mTargetUserId && levelInfo.getScore() > 0)
                upDateCPData(levelInfo);
            else
                setDetailsData();
        }else{
            setDetailsData();
        }
    }

    // 收到陪伴信息
    private void doAfterReceiveResult(Message msg){
        if (msg.arg1 == 0) {
            WithuCard withuCard = (WithuCard) msg.obj;
            if (withuCard != null && withuCard.getAccompanyID() == mTargetUserId) {
                upDateAccompanyData(withuCard);
            }
        } else {
            dismissWaitingDialog();
        }
    }

    /**
     * Sets up the adapter before the request is sent, so the detail task always finds an adapter
     * when a response arrives. The target id is read from the intent here and is used by every
     * later message check.
     */
    @Override
    protected void onInitData() {
        // 背景颜色动画
        mAutoChangeAccompanyBg.setColorModels(RgbColor.firstGradient(this), RgbColor.lastGradient(this)).setLongDuration().startAnimation();

        mProfileAccompanyAdapter = new ProfileAccompanyAdapter(this);
        mRecycleDetails.setAdapter(mProfileAccompanyAdapter);
        mTargetUserId = getIntent().getIntExtra(TARGET_USER_ID, 0);

        // 头像
        ImageLoader2.getInstance().loadAvatar(mTargetUserId, mAvatarTarget);
        ImageLoader2.getInstance().loadAvatar(MasterManager.getMasterId(), mAvatarMe);
        mAvatarTarget.setOnClickListener(v -> toFriendActivity(mTargetUserId));
        // 昵称
        ViewHelper.setEllipsize(mTvNameMe, MasterManager.getMasterName(), 70);
        UserCard targetCard = UserCardManager.getOrCreateCard(mTargetUserId);
        ViewHelper.setEllipsize(mTvNameTarget, targetCard.getUserName(), 70);
        // The target name block is shifted from the right and the user's own block from the left,
        // so short names move toward the centre.
        changeMarginIfNameShort(targetCard.getUserName(), mLlAccompanyNameTarget, false);
        changeMarginIfNameShort(MasterManager.getMasterName(), mLlAccompanyNameMe, true);
        // 性别
        UserCard userCard = UserCardManager.getOrCreateCard(MasterManager.getMasterId());
        // A gender type of 1 selects the male drawable; any other value, including an unknown one,
        // selects the female drawable.
        mIvAccompanyGenderMe.setImageResource(userCard.getGenderType() == 1 ? R.drawable.profile_accompany_male : R.drawable.profile_accompany_female );
        mIvAccompanyGenderTarget.setImageResource(targetCard.getGenderType() == 1 ? R.drawable.profile_accompany_male : R.drawable.profile_accompany_female );


        // 请求数据
        showWaitingDialog(R.string.common_loading_data);
        WithuRequest.getAccompanyInfo(mTargetUserId);
    }


    /**
     * A one-character name gets a 33 dp side margin and a two-character name gets 27 dp. An empty
     * name or one with three or more characters leaves the layout params untouched. The top margin
     * is always set to 10 dp, and fromLeft chooses between the left and right side.
     */
    private void changeMarginIfNameShort(String name, LinearLayout nameLayout, boolean fromLeft){
        if (TextUtils.isEmpty(name)){
            return;
        }
        int margin = -1;
        if (name.length() < 2){
            margin = ViewHelper.dp2px(this, 33);
        }else if (name.length() < 3){
            margin = ViewHelper.dp2px(this, 27);
        }
        if (margin != -1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nameLayout.getLayoutParams();
            if (fromLeft) {
                layoutParams.setMargins(margin, ViewHelper.dp2px(this, 10), 0, 0);
            } else {
                layoutParams.setMargins(0, ViewHelper.dp2px(this, 10), margin, 0);
            }
            nameLayout.setLayoutParams(layoutParams);
        }
    }

    // CP亲密度
    private void upDateCPData(IntimateLevelInfo levelInfo) {
        // Skips the update once the activity is no longer running, so views are not touched after
        // teardown.
        if (!ActivityHelper.isActivityRunning(this)) return;
        SpannableStringBuilder cpTimesSpan = AccompanyDetailBuilder.buildTimesSpan(this, levelInfo);
        if (cpTimesSpan != null){
            // Inserts the CP line just before the last element. With four lines, for example, it
            // lands at index 3 and the previous last line moves to index 4.
            mDetailsBuilders.add(mDetailsBuilders.size() - 1, cpTimesSpan);
        }
        setDetailsData();
    }

    // 陪伴信息
    private void upDateAccompanyData(WithuCard card){
        dismissWaitingDialog();
        if (card == null) {
            return;
        }
        if (!ActivityHelper.isActivityRunning(this)) return;
        // The defeat number is divided by ten. For example, 873 becomes "87.3", which is then
        // placed into the percent pattern. Locale.ENGLISH fixes how that pattern is formatted.
        String percent = String.format(Locale.ENGLISH, getString(R.string.profile_accompany_percent), String.valueOf(card.getDefeatNum() / 10D));
        String browse = AppContext.getFormattedString(R.string.vst_profile_accompany_defeated_percent, percent);
        // Only the percent substring inside the sentence is coloured yellow and enlarged 1.3
        // times.
        mTvProportion.setText(SpanBuilder.INSTANCE.makeColorSizeSpan(AppContext.getColor(R.color.profile_accompany_details_yellow), 1.3f, browse, percent));

        // Divides by 60 and rounds up. For example, 61 gives 2, 120 gives 2 and 0 gives 0.
        int value = (int)Math.ceil(card.getFrequencyValue()/60D);
        showSVGAView(value);
        // Rebuilds the whole list from the card, and this list is what upDateCPData later inserts
        // into.
        mDetailsBuilders = AccompanyDetailBuilder.buildAccompanyDetails(this, card);
        setDetailsData();
    }

    /**
     * Called by SvgaAnimManager with the loaded drawable; it replaces whatever the view showed and
     * starts playback.
     */
    @Override
    public void onComplete(@NonNull SvgaCallbackInfo info) {
        mSvgaAccompany.setImageDrawable(info.getSvgaDrawable());
        mSvgaAccompany.startAnimation();
    }

    /**
     * The file path serves as the request key, with an empty second argument. The result comes
     * back to this activity through onComplete or onError.
     */
    private void loadAnim(String key, SVGADynamicEntity animTextImage){
        SvgaLoadRequestInfo requestInfo = new SvgaLoadRequestInfo(key, "", animTextImage);
        SvgaAnimManager.getInstance().loadAnimation(requestInfo, this);
    }

    @Override
    public void onError() {
        mSvgaAccompany.stopAnimation();
    }

    /**
     * Each call creates a new handler and task and keeps them in fields, so onDestroy can remove
     * the pending post. The task receives the list reference itself, so it shows the list as it is
     * after 500 ms.
     */
    private void setDetailsData(){
        if (mDetailsBuilders != null) {
            mDetailHandler = new DetailHandler();
            mDelayRunnable = new DetailsUpdateTask(this, mDetailsBuilders);
            mDetailHandler.postDelayed(mDelayRunnable, 500);
        }
    }

    /**
     * Holds the activity only weakly so the pending post does not keep it in memory. If the
     * activity has been collected by run time, the task does nothing.
     */
    private static class DetailsUpdateTask implements Runnable{

        private WeakReference<ProfileAccompanyUI> activityRef;
        private List<SpannableStringBuilder> builders;
        @Override
        public void run() {
            ProfileAccompanyUI activity = activityRef.get();
            if (activity != null){
                activity.mProfileAccompanyAdapter.setItems(builders);
            }
        }

        private DetailsUpdateTask(ProfileAccompanyUI activity, List<SpannableStringBuilder> builders) {
            this.activityRef = new WeakReference<>(activity);
            this.builders = builders;
        }
    }

    /**
     * A Handler subclass with no overrides. Its no-argument constructor binds it to the Looper of
     * the thread that creates it.
     */
    private static class DetailHandler extends  android.os.Handler{

    }

    /**
     * Builds the number and label text layouts under the two dynamic keys and then loads the
     * animation. When the file is absent, it only calls ResourceLoader.loadRoomAccompanyResource
     * and starts no animation now.
     */
    private void showSVGAView(int value) {
        if (mSvgaAccompany.isAnimating()) {
            mSvgaAccompany.stopAnimation();
        }
        SVGADynamicEntity animTextImage = new SVGADynamicEntity();
        // 数字
        String string = String.valueOf(value);
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        // Values of up to six digits use size 42, and seven or more use 34. For example, 1234567
        // is drawn at 34.
        if (string.length() < 7) {
            textPaint.setTextSize(42);
        }else{
            textPaint.setTextSize(34);
        }
        StaticLayout layout = new StaticLayout(string, 0, string.length(), textPaint, 0, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
        animTextImage.setDynamicText(layout, IMG_ACCOMPANY_VALUE_KEY );
        // 文字
        TextPaint textPaint1 = new TextPaint();
        textPaint1.setColor(Color.WHITE);
        textPaint1.setTextSize(23);
        String string1 = AppContext.getString(R.string.profile_accompany_value);
        StaticLayout layout1 = new StaticLayout(string1, 0, string1.length(), textPaint1, 0, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
        animTextImage.setDynamicText(layout1, IMG_ACCOMPANY_TEXT_KEY );
        String svg_accompany = ResourceStorage.getAccompanyFile(SVGA_FILENAME);
        if (!FileUtils.exists(svg_accompany)){
            ResourceLoader.loadRoomAccompanyResource(null);
        }else {
            loadAnim(svg_accompany, animTextImage);
        }
    }


    /**
     * Opens the friend home page for the tapped target and passes this class's simple name as the
     * last argument.
     */
    private void toFriendActivity(int targetId) {
        FriendHomeUI.startActivity(getContext(), targetId,
                23, 2, ProfileAccompanyUI.class.getSimpleName());
    }

    /**
     * Views must be found before anything uses them, and messages are registered here, before
     * onInitData sends the request.
     */
    @Override
    protected void onInitView() {
        findView();
        registerMessages(messages);
    }

    @Override
    protected void setStatusBar() {
        setStatusBarKeyboard(true);
    }

    @Override
    protected void setStatusBarLowVersion() {
        setStatusBarKeyboard(true);
    }

    /**
     * Playback is stopped here and restarted in onResume only if it is not already running.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mSvgaAccompany.stopAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAutoChangeAccompanyBg.resumeAnimation();
        if (!mSvgaAccompany.isAnimating()) {
            mSvgaAccompany.startAnimation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAutoChangeAccompanyBg.pauseAnimation();
    }

    /**
     * The null checks cover teardown before findView has run. Removing the callback prevents a
     * detail update from landing after destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSvgaAccompany != null && mSvgaAccompany.isAnimating()) {
            mSvgaAccompany.stopAnimation();
        }
        if (mAutoChangeAccompanyBg != null) {
            mAutoChangeAccompanyBg.stopAnimation();
        }
        if (mDetailHandler != null && mDelayRunnable != null) {
            mDetailHandler.removeCallbacks(mDelayRunnable);
        }
    }

    /**
     * Binds every view field and sets a layout manager whose canScrollVertically returns false, so
     * the details list does not scroll by itself.
     */
    private void findView() {
        mRecycleDetails = (RecyclerView) $(R.id.recycle_accompany_details);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecycleDetails.setLayoutManager(linearLayoutManager);
        mSvgaAccompany = (SVGAImageView) $(R.id.svga_accompany);
        mAvatarMe = (WebImageProxyView) $(R.id.avatar_accompany_me);
        mTvNameMe = (TextView) $(R.id.tv_accompany_name_me);
        mTvProportion = (TextView) $(R.id.tv_accompany_proportion);
        mAvatarTarget = (WebImageProxyView) $(R.id.avatar_accompany_target);
        mTvNameTarget = (TextView) $(R.id.tv_accompany_name_target);
        mIvAccompanyGenderMe = (ImageView) $(R.id.iv_accompany_gender_me);
        mIvAccompanyGenderTarget = (ImageView) $(R.id.iv_accompany_gender_target);
        mLlAccompanyNameTarget = (LinearLayout) $(R.id.ll_accompany_name_target);
        mLlAccompanyNameMe = (LinearLayout) $(R.id.ll_accompany_name_me);
        mAutoChangeAccompanyBg = (AutoChangeColorView) $(R.id.auto_change_accompany_bg);
        mIbBack = (ImageButton) $(R.id.ib_back);
        mIvHelp = (ImageView) $(R.id.iv_help);

        RelativeLayout.LayoutParams backLayout = (RelativeLayout.LayoutParams) mIbBack.getLayoutParams();
        // Moves the back button down by the status bar height plus 1 dp; the help icon gets the
        // same offset below.
        backLayout.setMargins(0, BarUtils.getStatusBarHeight() + ViewHelper.dp2px(this, 1), 0,0);
        mIbBack.setLayoutParams(backLayout);
        mIbBack.setOnClickListener(v -> onBackPressed());


        RelativeLayout.LayoutParams helpLayout = (RelativeLayout.LayoutParams) mIvHelp.getLayoutParams();
        helpLayout.setMargins(0, BarUtils.getStatusBarHeight() + ViewHelper.dp2px(this, 1), 0,0);
        mIvHelp.setLayoutParams(helpLayout);
        mIvHelp.setOnClickListener(v -> {
            // The rules page is opened in HybridUI at a path under the configured web base URL.
            String path = ServerConfig.getWebBaseUrl() + "/accompany/rule_explain";
            HybridUI.startActivity(getContext(), path, false);
        });
    }
}
