/*
 * Runs the signed-in user's own profile tab. It fills the header, counters and red dots from local
 * caches and settings, starts network queries, and repaints parts of the screen as results come
 * in. Updates arrive two ways: framework messages whose ids are registered in onCreateView and
 * routed through handleMessage, and the UserCardListener callback fed by the UserInfoDispatcher
 * that updateMasterInfo passes along. The update methods write into views bound in onCreateView,
 * so they must not run before it. Resume, pause and hide events all lead to onFragmentVisible or
 * onFragmentInvisible, and a foreground flag decides whether the gift animation may open.
 */
package home;

import app.config.ServerConfig;
import app.common.HonorCache;
import app.common.OperationGuard;
import app.common.RedDotRefresher;
import app.common.UserCardManager;
import app.common.VersionUtils;
import app.database.MainDatabase;
import app.db2.GiftNoticeTable;
import app.family.response.FamilyDataRepository;
import app.focus.BlacklistManager;
import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;
import app.log.Log2;
import app.message2.MessageManager;
import app.model2.PetBackNotify;
import app.model7.UserCardListener;
import app.model7.UserInfoDispatcher;
import app.ornament.TextStyle;
import app.pet.PetActions;
import app.settings.AppSettings;
import app.settings.MomentSettings;
import app.settings.SettingsStore;
import app.ui.EventListeners;
import app.avatar2.OrnamentAvatarManager;
import analytics.LogHelper2;
import apprentice.MasterHelper;
import gift2.GiftCache2;
import invite.money.NewcomerInviteLauncher;
import format.NumberFormatter;
import request.PaymentRequests;
import request.SignInRequest;
import request.UserRequests;
import app.api.AvatarUrls;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.device.IntentHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;
import cn.velmeria.signin.manager.SignInManager;

import common.ui.BaseFragment;
import common.ui.BrowserUI;
import common.ui.UserDisplayHelper;
import common.widget.OrnamentAvatarView;
import common.widget.RedDotView;

import family.FamilyActivity;
import family.model.FamilySimple;

import friend.FavoriteUI;
import friend.FriendHomeUI;
import friend.MyTrackUI;

import gift.GiftAnimationUI;
import gift.MyGiftUI;

import home.widget.AppStoreDialog;

import image.view.WebImageProxyView;

import invitation.ui.InvitationMainUI;
import invitation.ui.InvitationUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import message.OfficialChatUI;

import nft.ui.TradingBankUI;

import noble.NobleActivity;

import ornament.OrnamentNewUI;

import pet.widget.PetPageMeLayout;

import profile.VisitorNewUI;

import setting.SettingUI;

import shop.BuyCoinActUI;

import task.TaskUI;

import vip.VipActivity;

import renlalia.RenlaliaRankUI;

import melriTo.ui.activity.WealthRewardsActivity;

/**
 * Listens for clicks on its own rows and for user cards, so `this` is passed both to
 * setOnClickListener and to UserInfoDispatcher.
 */
public class MeUI extends BaseFragment implements View.OnClickListener, UserCardListener {

    private static final String TAG = MeUI.class.getSimpleName();
    /**
     * Set true in onStart and onResume. Set false in onAttach, onPause, onStop, onDestroyView and
     * onHideOnViewPager. The only reader is the 40150002 case, so the gift animation never starts
     * while the tab is paged away or stopped.
     */
    private boolean isForeGround = false;

    private OrnamentAvatarView mAvatar;
    private ImageView mSuperAccount;
    private TextView mUserName;
    private TextView mId;
    private TextView mLocation;
    private TextView mFavoriteNum;
    private TextView mGiftNum;
    private TextView mCurrentWealthInfo;
    private RedDotView mGiftRedDot;
    private RedDotView mSettingRedDot;
    private RedDotView mTaskRedDot;
    private TextView invitationTextContent;
    private TextView mMyGiftText;
    private TextView mSignIngMark;
    private RedDotView mFollowRedDot;
    private RedDotView mInvitationRedDot;
    private TextView mMyVisitorText;
    private TextView mVisitorNum;
    private TextView mFansNum;
    private ImageView mMyVisitorIcon;
    private RedDotView mMyVisitorRedDot;
    private View         mNobleNewView;

    private PetPageMeLayout mPetPageMeLayout;
    private ObjectAnimator mEnvelopAnimator;
    private View mFamilyRedDot;
    private RedDotView mMelriToRedDot;

    /**
     * Avatar display options are read once in onCreate, before any view exists, and reused by
     * updateAvatar for the head-wear call.
     */
    private DisplayOptions mAvatarOpts;
    private WebImageProxyView mProfileBackground;

    /**
     * Message ids this fragment subscribes to in onCreateView, and handleMessage switches on them.
     * 40090009 is not in this list: queryTaskInfo registers it separately, and only when a sign-in
     * query is started.
     */
    private int[] mMessages = new int[]{
            40020001,
            40000003,
            40030002,
            40030005,
            40090003,
            40000024,
            40030003,
            40140016,
            40140026,
            40090010,
            40150009,
            40000017,
            40150002,
            40000040,
            40030036,
            40090008,
            40030038,
            40000052,
            40320002
    };

    @Override
    public int getUserID() {
        // The fragment always represents the master account, so the id is also used in
        // displayBackgroundImage to build the blurred fallback avatar URL.
        return MasterManager.getMasterId();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Starts every attach in the background state until onStart or onResume sets the flag.
        isForeGround = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAvatarOpts = ImageLoader2.getInstance().getAvatarOptions();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned root to
        // the container itself.
        View rootView = inflater.inflate(R.layout.ui_me, container, false);
        mAvatar = rootView.findViewById(R.id.my_avatar_ornament);
        mSuperAccount = rootView.findViewById(R.id.my_super_account_icon);
        mUserName = rootView.findViewById(R.id.my_name);
        mId = rootView.findViewById(R.id.my_id);
        mLocation = rootView.findViewById(R.id.my_location);
        mCurrentWealthInfo = rootView.findViewById(R.id.current_wealth_info);
        mSettingRedDot = rootView.findViewById(R.id.me_settings_red_dot);
        mTaskRedDot = rootView.findViewById(R.id.me_task_red_dot);
        mSignIngMark = rootView.findViewById(R.id.me_sign_in_mark);

        mGiftRedDot = rootView.findViewById(R.id.my_gift_red_dot);
        mFollowRedDot = rootView.findViewById(R.id.my_follow_red_dot);
        mInvitationRedDot = rootView.findViewById(R.id.my_invitation_red_dot);
        invitationTextContent = rootView.findViewById(R.id.invitation_text_content);
        mGiftNum = rootView.findViewById(R.id.gift_num);
        mFavoriteNum = rootView.findViewById(R.id.follow_num);
        mMyGiftText = rootView.findViewById(R.id.my_gift_text);
        mFansNum = rootView.findViewById(R.id.fans_num);
        mMyVisitorText = rootView.findViewById(R.id.my_visitor_text);
        mVisitorNum = rootView.findViewById(R.id.visitor_num);
        mMyVisitorRedDot = rootView.findViewById(R.id.my_visitor_red_dot);
        mPetPageMeLayout = rootView.findViewById(R.id.pet_page_me_layout);
        mNobleNewView = rootView.findViewById(R.id.noble_new_label);
        mFamilyRedDot = rootView.findViewById(R.id.family_red_dot);
        mMelriToRedDot = rootView.findViewById(R.id.wealth_rewards_red_dot);
        mProfileBackground = rootView.findViewById(R.id.profile_background);

        rootView.findViewById(R.id.my_visitor_rl).setOnClickListener(this);
        rootView.findViewById(R.id.my_follow_rl).setOnClickListener(this);
        rootView.findViewById(R.id.my_info_layout).setOnClickListener(this);
        rootView.findViewById(R.id.my_task).setOnClickListener(this);
        rootView.findViewById(R.id.my_gift).setOnClickListener(this);
        rootView.findViewById(R.id.layout_buy_coin).setOnClickListener(this);
        rootView.findViewById(R.id.layout_family).setOnClickListener(this);
        rootView.findViewById(R.id.layout_vip).setOnClickListener(this);
        rootView.findViewById(R.id.ivSetting).setOnClickListener(this);
        rootView.findViewById(R.id.invitation).setOnClickListener(this);
        rootView.findViewById(R.id.help).setOnClickListener(this);
        rootView.findViewById(R.id.ornament).setOnClickListener(this);
        rootView.findViewById(R.id.track).setOnClickListener(this);
        rootView.findViewById(R.id.invitation_main).setOnClickListener(this);
        rootView.findViewById(R.id.my_fans_rl).setOnClickListener(this);
        rootView.findViewById(R.id.layout_invite_for_money).setOnClickListener(this);
        rootView.findViewById(R.id.noble).setOnClickListener(this);
        rootView.findViewById(R.id.layout_trading_bank).setOnClickListener(this);
        rootView.findViewById(R.id.layout_wealth_rewards).setOnClickListener(this);
        mSignIngMark.setOnClickListener(this);

        // Subscribes before initData, so any listed message posted while initData's queries run
        // can already reach handleMessage.
        registerMessages(mMessages);
        initData();

        return rootView;
    }

    @Override
    public void onGetUserCard(UserCard card) {
        // The card can arrive after the fragment has been removed. setMasterUserCard calls
        // getActivity and getString, and getString throws when the fragment is not attached, so
        // the repaint is skipped then.
        if (isAdded() && !isDetached()) {
            setMasterUserCard(card);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // For most ids arg1 is a result code where 0 means success. For 40030038 the same arg1 is
        // the follower count passed to updateFollowers.
        int result = msg.arg1;
        switch (msg.what) {
            case 40000003:
            case 40020001:
                updateAvatar();
                break;
            case 40000017:
                updateMasterInfo();
                break;
            case 40000024:
                refreshRedDots();
                break;
            case 40000040:
                updateNewLabel();
                break;
            case 40000052:
                updateVisitorNum();
                break;
            case 40030002:
                // Repaints only on success, and only when arg2 names the master account, so
                // results for other users leave the header untouched.
                if (result == 0) {
                    if (msg.arg2 == MasterManager.getMasterId()) {
                        updateMasterInfo();
                        showSuperAccountIcon();
                    }
                }
                break;
            case 40030003:
                // Only failures show feedback; a zero result is silent.
                if (result != 0) {
                    showToast(R.string.vst_string_setting_handle_failed_call);
                }
                break;
            case 40030005:
                updateAvatar();
                break;
            case 40030036:
                // Same text as updateFavoriteInfo, but without reinitialising the queues.
                mFavoriteNum.setText("" + BlacklistManager.getTaskQueue().getMaxSize());
                break;
            case 40030038:
                updateFollowers(msg.arg1);
                break;
            case 40090003:
                updateCurrencyInfo();
                // The callback is empty: the query runs with its last flag set to true and nothing
                // is painted from its reply here. The header is redrawn through other paths.
                UserDisplayHelper.queryUserInfoAndHonor(MasterManager.getMasterId(), (UserCard userCard, UserHonor userHonor) -> {
                }, true);
                break;
            case 40090008:
                updateSignInMark();
                break;
            case 40090009:
                updateSignInMark();
                break;
            case 40150002:
                // The animation opens only when tab 5 is current, EventListeners is not enabled
                // and the fragment is in the foreground. Example: the tab is current but the app
                // is stopped, so isForeGround is false and the case does nothing.
                if (FrameworkUI.currentTab() == 5 &&
                        !EventListeners.isEnabled() && isForeGround) {
                    showGiftAnimationIfNeeded();
                }
                break;
            case 40150009:
                updateGiftInfo();
                break;
            case 40320002:
                updatePetState();
                break;
            default:
                break;
        }
        // Always returns false, whichever id was handled.
        return false;
    }

    /**
     * Checked at the start of showMarkDialogIfNeeded to skip when a dialog is already on screen.
     * Each button path sets it back to null.
     */
    private Dialog mMarketGradeDialog;

    private void showMarkDialogIfNeeded() {
        if (mMarketGradeDialog != null && mMarketGradeDialog.isShowing()) {
            return;
        }

        // The prompt appears only when the stored app-start count is a multiple of 6. Example: a
        // count of 12 passes (12 % 6 = 0) and 13 stops here.
        if ((AppSettings.getMarketGradeAppStart() % 6) != 0) {
            return;
        }

        // State 1 is written by the positive button below, so users who chose to rate are never
        // asked again.
        if (AppSettings.getMarketGradeState() == 1) {
            return;
        }

        // The negative button increments this counter, so two refusals stop the prompt for good.
        if (AppSettings.getMarketGradeRejectTimes() >= 2) {
            return;
        }

        if (AppSettings.isMarketGradeHasShown()) {
            return;
        }
        // The flag is set before the dialog opens, so the check above blocks another showing while
        // the flag stays true.
        AppSettings.setMarketGradeHasShown(true);
        AppStoreDialog.showDialog(getActivity(), (dialog, which) -> {
            switch (which) {
                case Dialog.BUTTON_NEGATIVE:
                    //不喜欢
                    OfficialChatUI.startActivity(getContext(), true, true);
                    // After a refusal the user is sent to the official chat, the state is reset to
                    // 0 and the refusal is counted. fakeMessage then stores a local feedback
                    // notice.
                    AppSettings.setMarketGradeState(0);
                    AppSettings.incrementMarketGradeRejectTimes();
                    fakeMessage();
                    mMarketGradeDialog = null;
                    break;
                case Dialog.BUTTON_POSITIVE:
                    //喜欢评分
                    AppSettings.setMarketGradeState(1);
                    IntentHelper.showMarket(getActivity(), getActivity().getPackageName());
                    mMarketGradeDialog = null;
                    break;
                default:
                    break;
            }
        });
    }

    private void fakeMessage() {
        // The notice is saved on the common thread, not the UI thread. The string is read inside
        // the lambda, so getResources runs there too.
        Dispatcher.runOnCommonThread(() -> MessageManager.saveLocalNotice(getResources().getString(R.string.vst_string_app_store_feed_back_message)));

    }

    private void showGiftAnimationIfNeeded() {
        //show gift animation
        Dispatcher.runOnCommonThread(() -> {
            // Reads the table on the common thread, sorts the notices by their natural order, then
            // goes back to the UI thread, since starting an activity needs it. A null table or an
            // empty list opens nothing. The cast expects getPendingNotices to return an ArrayList.
            GiftNoticeTable dataTable = DatabaseManager.getDataTable(MainDatabase.class, GiftNoticeTable.class);
            if (dataTable != null) {
                List notices = dataTable.getPendingNotices();
                if (notices != null && !notices.isEmpty()) {
                    Collections.sort(notices);
                    Dispatcher.runOnUiThread(() -> GiftAnimationUI.startActivity(getActivity(), (ArrayList) notices));
                }
            }
        });
    }

    private void showSuperAccountIcon() {
        // Any nonzero super-account value shows the badge. GONE, rather than INVISIBLE, lets the
        // layout close the gap.
        if (HonorCache.getHonor(MasterManager.getMasterId()).getSuperAccount() != 0) {
            mSuperAccount.setVisibility(View.VISIBLE);
        } else {
            mSuperAccount.setVisibility(View.GONE);
        }
    }

    private void displayBackgroundImage(UserCard card) {
        // Only card type 0 gets a background. Any other type, or a null card, leaves whatever the
        // view already shows.
        if (card != null && card.getCardType() == 0) {
            DisplayOptions options = new DisplayOptions();
            options.setPlaceholderImageResID(R.drawable.default_avatar_failed);
            options.setFailureImageResID(R.drawable.default_avatar_failed);
            options.setScaleType(DisplayScaleType.CENTER_CROP);
            Uri uri;
            if (!TextUtils.isEmpty(card.getBgUrl())) {
                uri = Uri.parse(AvatarUrls.backgroundUrl(card.getBgUrl()));
            } else {
                //没有背景图时显示模糊的大头像
                options.setBlurRadius(100);
                uri = Uri.parse(AvatarUrls.userCardAvatarUrl(getUserID(), card, "l"));
            }
            ImageLoaderHolder.INSTANCE.getPresenter().display(uri, mProfileBackground, options);
        }
    }

    private void setMasterUserCard(UserCard card) {
        // Converts emoji in the name to inline images, then ellipsizes to 170.0f so long names
        // don't push the ID and location out of place.
        SpannableStringBuilder nameText = ParseIOSEmoji.getContainFaceString(getActivity(), card.getUserName(),
                ParseIOSEmoji.EmojiType.SMALL);
        ViewHelper.setEllipsize(mUserName, nameText, 170.0f);
        // Gender type 1 selects the sister wording. Every other value, including unknown ones,
        // gets the brother wording.
        if (card.getGenderType() == 1) {
            invitationTextContent.setText(getString(R.string.vst_string_apprentice_trick_sister));
        } else {
            invitationTextContent.setText(getString(R.string.vst_string_apprentice_trick_brother));
        }
        mId.setText("ID: " + card.getUserId());
        String area = card.getArea();
        // Falls back to the master's own location only when LBS is enabled and the card has no
        // area. Example: LBS off and an empty area leaves the area empty, so the label is hidden.
        if (SettingsStore.isEnableLbs() && TextUtils.isEmpty(area)) {
            area = MasterManager.getMaster().getLocation();
        }
        if (TextUtils.isEmpty(area)) {
            // INVISIBLE keeps the label's space, so the rows around it do not move when the
            // location disappears.
            mLocation.setVisibility(View.INVISIBLE);
        } else {
            mLocation.setVisibility(View.VISIBLE);
            mLocation.setText(area);
        }
        displayBackgroundImage(card);
    }

    private void updateAvatar() {
        // Draws head wear over the avatar at 1.3 times width and height. The lambda loads the
        // small ("s") avatar into the inner view and returns null because the callback type
        // expects a value.
        OrnamentAvatarManager.showHeadWear(MasterManager.getMasterId(),
                mAvatar,
                mAvatarOpts,
                TextStyle.builder().setTag(TAG).setWidthScale(1.3f).setHeightScale(1.3f).build(),
                () -> {
                    OrnamentAvatarManager.displayAvatarSized(MasterManager.getMasterId(), mAvatar.getAvatarView(), ImageLoader2.getInstance().getAvatarOptions(), "s");
                    return null;
                });
    }

    private void updateFollowers(int vipInfo) {
        // The parameter is the follower count taken from msg.arg1 for message 40030038, whatever
        // its name suggests.
        mFansNum.setText(NumberFormatter.formatCount(vipInfo));
    }

    private void updateCurrencyInfo() {
        // The coin total is narrowed to int before formatting.
        String userGemNumFormat = NumberFormatter.formatCount((int) MasterManager.getMaster().getTotalCoinCount());
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(userGemNumFormat);
        mCurrentWealthInfo.setText(stringBuilder);
    }

    private void updateFavoriteInfo() {
        // The text is set from the current queue before initQueues runs, so it shows the value
        // from before reinitialising.
        mFavoriteNum.setText("" + BlacklistManager.getTaskQueue().getMaxSize());
        BlacklistManager.initQueues();
    }

    private void updateGiftInfo() {
        int total = GiftCache2.getOwnGiftTotal(MasterManager.getMasterId());
        mGiftNum.setText(NumberFormatter.formatCount(total));
    }

    private void updateMasterInfo() {
        // Paints the cached card at once so the header is never blank. It then queries fresh data
        // with mode 2, and onGetUserCard repaints through UserInfoDispatcher when the reply
        // arrives.
        setMasterUserCard(UserCardManager.getOrCreateCard(MasterManager.getMasterId()));
        UserDisplayHelper.queryUserInfo(MasterManager.getMasterId(), new UserInfoDispatcher(this), 2);
    }

    private void updateNewLabel() {
        // Shows the ornament "new" label while the stored token is below the guard's current
        // result. Example: token 3 and result 4 show it. A tap on the ornament row stores 4, and
        // the next call hides it.
        int token = SettingsStore.getNewLabelToken(1);
        int result = OperationGuard.getResult(1);
        $(R.id.me_ornament_new_label).setVisibility(token < result ? View.VISIBLE : View.GONE);
    }

    private void updateNobleNew() {
        boolean nobleNew = AppSettings.isMeNobleNew();
        mNobleNewView.setVisibility(nobleNew ? View.VISIBLE : View.GONE);
    }

    private void updatePetState() {
        // The pet strip needs both the pet setting and a saved pet state. If either is missing it
        // is GONE.
        if (MomentSettings.isPet()) {
            PetBackNotify block = PetActions.loadSavedPetState();
            if (block != null) {
                mPetPageMeLayout.setVisibility(View.VISIBLE);
                mPetPageMeLayout.loadPet(block);
            } else {
                mPetPageMeLayout.setVisibility(View.GONE);
            }
        } else {
            mPetPageMeLayout.setVisibility(View.GONE);
        }
    }

    private void updateSignInMark() {
        if (!SignInManager.canSignIn()) {
            mSignIngMark.setVisibility(View.GONE);
        } else {
            mSignIngMark.setVisibility(View.VISIBLE);
        }
    }

    private void queryTaskInfo() {
        // Subscribes to 40090009 only when a query was started, so that reply's case in
        // handleMessage can refresh the sign-in mark.
        if (SignInManager.querySignIn()) {
            registerMessages(40090009);
        }
    }

    private void refreshRedDots() {
        mSettingRedDot.setVisibility(MomentSettings.isSettings() ? View.VISIBLE : View.GONE);
        mGiftRedDot.setVisibility(MomentSettings.isGift() ? View.VISIBLE : View.GONE);
        mFollowRedDot.setVisibility(MomentSettings.isFollow() ? View.VISIBLE : View.GONE);
        mMyVisitorRedDot.setVisibility(MomentSettings.isVisitor() ? View.VISIBLE : View.GONE);
        mInvitationRedDot.setVisibility(MomentSettings.isInvite() ? View.VISIBLE : View.GONE);
        // The family dot shows when either the "new" or the "join" flag is set, and hides only
        // when both are false.
        mFamilyRedDot.setVisibility(!MomentSettings.isFamilyNew() && !MomentSettings.isFamilyJoin() ? View.GONE : View.VISIBLE);
        // Also refreshes the task dot and the wealth-rewards dot, so a single 40000024 message
        // updates every dot on the page.
        updateTaskRedDot();
        updateMelriToInfo();
    }

    private void updateVisitorNum() {
        mVisitorNum.setText(NumberFormatter.formatCount(SettingsStore.getVisitorNum()));
    }

    private void updateTaskRedDot() {
        ViewHelper.setViewVisibility(mTaskRedDot, MomentSettings.isTask());
    }

    private void updateMelriToInfo() {
        mMelriToRedDot.setVisibility(MomentSettings.isMelriTo() ? View.VISIBLE : View.GONE);
    }

    private void onClickMyFamily() {
        // Aborts with no navigation when the network is down.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        // The "new" flag is cleared before RedDotRefresher.refresh, so the refresh already sees it
        // off.
        MomentSettings.setFamilyNew(false);
        RedDotRefresher.refresh();
        handleOnGetMyFamily(FamilyDataRepository.INSTANCE.getCurrentFamily());
    }

    private void handleOnGetMyFamily(@Nullable FamilySimple familySimple) {
        // Without a current family the user is sent to the rank screen with argument 4, where a
        // family can be found. Otherwise the family page opens for that family's id.
        if (null == familySimple) {
            RenlaliaRankUI.startActivity(getActivity(), 4);
            return;
        }
        FamilyActivity.Companion.start(requireContext(), familySimple.getFamilyID());
    }

    private void openHelp() {
        // The help page URL is built from the configured web host. Version, master id and a
        // large-id flag travel along to the browser screen.
        String url = ServerConfig.getWebHost() + "/help/TorvedorStrategy";
        BrowserUI.startActivity(getActivity(), url, false, true, VersionUtils.getServerVersion(), MasterManager.getMasterId(),
                UserCardManager.isLargeUserId(MasterManager.getMasterId()));
    }

    /**
     * Fills the first frame from local caches, then starts the currency, master-info and family
     * requests whose results arrive later.
     */
    private void initData() {
        showSuperAccountIcon();
        updateMasterInfo();
        updateCurrencyInfo();
        updateGiftInfo();
        updatePetState();
        updateMelriToInfo();
        updateNobleNew();
        PaymentRequests.queryCurrencyInfo(MasterManager.getMasterId(), MasterManager.getMasterId());
        MasterHelper.loadMasterInfo();
        FamilyDataRepository.INSTANCE.fetchMyFamilyInfo(null);

        int first = SettingsStore.getHasFirstBuy();
        Log2.debug("first================" + first);
        // Queries the first-purchase offer only for the values -1 and 1. Any other value, such as
        // 0, skips the request.
        if (first == -1 || first == 1) {
            PaymentRequests.queryFirstBuyCoin();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeGround = true;


        // A hidden fragment still resumes with its host. Skipping it here leaves the refresh to
        // onHiddenChanged, so nothing refreshes while hidden.
        if (!isHidden()) {
            onFragmentVisible();
        }
        updateNewLabel();
        // Runs on every resume, hidden or not, with 0 as its first argument.
        UserRequests.queryFollowerList(0, MasterManager.getMasterId());
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeGround = false;
        // Mirrors onResume: a hidden fragment already ran onFragmentInvisible when it was hidden.
        if (!isHidden()) {
            onFragmentInvisible();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isForeGround = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isForeGround = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Show and hide while resumed come through here rather than through onResume and onPause.
        if (hidden) {
            onFragmentInvisible();
        } else {
            onFragmentVisible();
        }
    }

    /**
     * Fragment 变为不可见时调用，由 onHiddenChanged 和 onPause 触发
     */
    public void onFragmentInvisible() {
    }

    /**
     * Fragment 变为可见时调用，由 onHiddenChanged 和 onResume 触发
     */
    public void onFragmentVisible() {
        // Runs on every show. It re-reads caches and settings and re-issues queries, so repeated
        // tab switches repeat those requests.
        showMarkDialogIfNeeded();
        updateAvatar();
        refreshRedDots();
        queryTaskInfo();
        updateSignInMark();
        updateTaskRedDot();
        updateMasterInfo();
        updateGiftInfo();
        updateFavoriteInfo();
        updatePetState();
        // Its own check on the common thread means an empty table costs no UI work.
        showGiftAnimationIfNeeded();
        updateVisitorNum();
        NumberFormatter.refresh();
        // Same first-purchase rule as initData, re-checked on every show.
        int first = SettingsStore.getHasFirstBuy();
        Log2.debug("first================" + first);
        if (first == -1 || first == 1) {
            PaymentRequests.queryFirstBuyCoin();
        }

        // The animator starts only when it exists and the fragment reports itself visible.
        if (isVisible() && mEnvelopAnimator != null) {
            mEnvelopAnimator.start();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isForeGround = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels before dropping the reference so a running animation does not outlive the
        // fragment.
        if (mEnvelopAnimator != null) {
            mEnvelopAnimator.cancel();
            mEnvelopAnimator = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHideOnViewPager() {
        super.onHideOnViewPager();
        // Paging away clears the flag even though onPause has not run, which keeps the 40150002
        // animation from opening off-screen.
        isForeGround = false;
    }

    @Override
    public void onClick(View v) {
        // Each branch logs its own trace number before navigating. The family, sign-in, fans,
        // noble, trading bank and wealth rewards branches log nothing.
        final int id = v.getId();
        if (id == R.id.my_info_layout) {
            //用户头像
            LogHelper2.logTraceTempDefault(50);
            FriendHomeUI.startActivity(getActivity(), MasterManager.getMasterId(), 0, 1, MeUI.class.getSimpleName());
            // Called right after launching the profile screen, so the pet strip reflects the
            // current saved state.
            updatePetState();
        } else if (id == R.id.my_task) {
            //任务
            LogHelper2.logTraceTempDefault(55);
            // When the network is down a toast is shown and the task screen is not opened.
            if (showNetworkUnavailableIfNeed()) {
                showToast(R.string.vst_string_common_network_unavailable);
                return;
            }
            TaskUI.startActivity(getActivity());
            // Refreshes dots right after the launch so the task dot reflects the current setting.
            refreshRedDots();
        } else if (id == R.id.my_gift) {
            //我的礼物
            LogHelper2.logTraceTempDefault(52);
            MyGiftUI.startActivity(getActivity());
        } else if (id == R.id.layout_buy_coin) {
            //充值网币
            LogHelper2.logTraceTempDefault(56);
            BuyCoinActUI.startActivity(requireActivity());
        } else if (id == R.id.layout_family) {
            //我的家族
            onClickMyFamily();
        } else if (id == R.id.layout_vip) {
            // vip，贵族
            LogHelper2.logTraceTempDefault(57);
            VipActivity.startActivity(requireActivity());
        } else if (id == R.id.ivSetting) {
            LogHelper2.logTraceTempDefault(63);
            //设置
            SettingUI.startActivity(getActivity());
        } else if (id == R.id.help) {
            //帮助
            LogHelper2.logTraceTempDefault(61);
            openHelp();
        } else if (id == R.id.track) {
            LogHelper2.logTraceTempDefault(60);
            MyTrackUI.startActivity(getActivity());
        } else if (id == R.id.ornament) {
            LogHelper2.logTraceTempDefault(58);
            //打开头饰装备界面
            startActivity(new Intent(getContext(), OrnamentNewUI.class));
            // Stores the guard's current result as the seen token, so the next updateNewLabel (run
            // in onResume) hides the ornament label.
            SettingsStore.setNewLabelToken(1, OperationGuard.getResult(1));
        } else if (id == R.id.my_visitor_rl) {
            //我的访客
            LogHelper2.logTraceTempDefault(54);
            VisitorNewUI.startActivity(getActivity(), 0);
        } else if (id == R.id.invitation) {
            //邀请好友
            LogHelper2.logTraceTempDefault(59);
            InvitationUI.startActivity(getActivity());
        } else if (id == R.id.my_follow_rl) {
            //我的关注
            LogHelper2.logTraceTempDefault(53);
            Intent intent1 = new Intent(getActivity(), FavoriteUI.class);
            startActivity(intent1);
        } else if (id == R.id.invitation_main) {
            //邀请好友
            LogHelper2.logTraceTempDefault(62);
            startActivity(new Intent(getActivity(), InvitationMainUI.class));
        } else if (id == R.id.layout_invite_for_money) {
            LogHelper2.logTraceTempDefault(146);
            NewcomerInviteLauncher.openBindPage(getContext());
        } else if (id == R.id.me_sign_in_mark) {
            //签到
            if (!getBaseActivity().showNetworkUnavailableIfNeed()) {
                SignInRequest.dailySignIn();
            }
        } else if (id == R.id.my_fans_rl) {
            //我的粉丝
            Intent intent = new Intent(getActivity(), FavoriteUI.class);
            // Opens the same screen as the follow row but on tab index 1. The follow row passes no
            // index.
            intent.putExtra("tab_index", 1);
            getActivity().startActivity(intent);
        } else if (id == R.id.noble) {
            // Clears the noble "new" flag and repaints its label before leaving, so it is already
            // gone on return.
            AppSettings.setMeNobleNew(false);
            updateNobleNew();
            String url = ServerConfig.getWebHost() + "/nobleService/ExclusiveNoble";
            NobleActivity.startActivity(getActivity(), url);
        } else if (id == R.id.layout_trading_bank) {
            //交易所
            TradingBankUI.Companion.start(getActivity());
        } else if (id == R.id.layout_wealth_rewards) {
            //财富奖励
            WealthRewardsActivity.Companion.start(requireContext());
        }
    }
}
