/*
 * Shows one user's profile card and handles its actions: clearing the track on another user's
 * card, changing the owner's profile background, and opening grade details or a level help page.
 * newInstance packs the user id and entry source, onCreate reads them and registers the message
 * codes whose replies reach handleMessage, and onActivityCreated starts the data queries. Those
 * replies drive toasts, follow-up room and chat-setting queries and the background-upload outcome,
 * while onGetUserCard fills the name, ID, area and signature rows. A bouncing hint asks the owner
 * to set a background; it disappears once the owner opens the picker or an upload succeeds.
 */
package common.ui;

import app.config.ServerConfig;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import booter.AppStarter;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.text.VerticalImageSpan;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DialogUtil;
import cn.velmeria.lmkit.utils.ShapeDrawableUtils;
import cn.velmeria.pengpeng.R;

import common.widget.DoNothingLayout;

import profile2.ProfileBackgroundHelper;

import app.settings.SettingsStore;

import request.UserSettingRequest;
import request.UserRequests;
import request.FriendRequests;
import request.PaymentRequests;
import request.PetApi;

import invitation.ui.CommonCustomDialog;

import java.util.List;

import shop.BuyCoinActUI;

import app.common.UserCardManager;
import app.common.VersionUtils;

import app.model7.UserCardListener;
import app.model7.UserInfoDispatcher;

import app.coin2.CoinPurchaseHelper;

import app.videocall.ApplyRecord;

import grade.GradeDetailDialog;

import app.log.Log2;

import app.switches.VipManager;

public class UserCardFragmentNew extends BaseFragment implements View.OnClickListener, UserCardListener {

    private static final String TAG = "UserCardFragment";

    /**
     * 个人中心页面点击查看个人卡片
     */
    public static final int FROM_MY_PROFILE = 1;
    /**
     * 他人主页点击查看个人卡片
     */
    public static final int FROM_OTHER_PROFILE = 2;
    /**
     * 通话记录详情跳转，查看个人卡片
     */
    public static final int FROM_CALL_LOG_DETAIL = 3;
    /**
     * 聊天房间查看个人卡片
     */
    public static final int FROM_CHAT_ROOM = 4;
    /**
     * 随机匹配页面查看个人卡片
     */
    public static final int FROM_RANDOM_MATCH = 5;
    /**
     * 语音群聊查看个人卡片
     */
    public static final int FROM_GROUP_VOICE_CHAT = 6;
    /**
     * 点击跳转到饰品商店
     */
    public static final int FROM_ORNAMENT_STORE = 7;
    /**
     * 狼人杀主界面进入
     */
    public static final int FROM_WEREWOLF_ENTRY = 8;
    /**
     * 你画我猜游戏
     */
    public static final int FROM_DRAW_GUESS = 9;
    /**
     * 邀约详情页面领取
     */
    public static final int FROM_INVITATION = 10;
    /**
     * 消息查看
     */
    public static final int FROM_MESSAGE_CHAT = 11;
    /**
     * 动态页面
     */
    public static final int FROM_DYNAMIC = 12;
    /**
     * 语音匹配详情
     */
    public static final int FROM_MATCH_GAME = 13;
    /**
     * 主页-金主陪玩
     */
    public static final int FROM_PROFILE_ACCOMPANY = 14;
    /**
     * 主页-点赞
     */
    public static final int FROM_TASK_PROFILE_PRAISE = 15;

    /**
     * 发现-搜索-用户中心
     */
    public static final int FROM_DISCOVER_SEARCH = 15;


    /**
     * 查看魅力等级
     */
    public static final int TYPE_CHARM = 1;
    /**
     * 查看在线等级
     */
    public static final int TYPE_GRADE = 2;
    /**
     * 财富等级
     */
    public static final int TYPE_WEALTH = 3;
    // 用户ID
    private int mUserId;
    // 当前页来源
    private int mFrom;

    private TextView mTrack;//足迹按钮
    private DoNothingLayout mRootView;
    /**
     * Registered in onCreate; every code that handleMessage switches on appears here, so a newly
     * handled code must be added to this array too.
     */
    private int[] messages = {

            40030038,
            40030055,
            40030057,
            40030002,
            40060003,
            40030010,
            40060004,
            40060005,
            40060006,
            40030004,
            40060001,
            40060011,
            40110008,
            40110010,
            40060026,
            40230001,
            40030033,
            40300005,
            40300002,
            40300006,
            40030005,
            40070027,
            40030060,

    };

    /**
     * Created anew on each showDeleteTrackDialog call and dismissed in onDestroyView if still
     * showing.
     */
    private CommonCustomDialog mDialog;
    private ObjectAnimator mUserCardSettingAnimator;// 控制"我要设置"的上下移动
    private View mUserCardSettingHint;
    /**
     * True from onCreate or onResume until onPause; it limits the upload-success toast to when the
     * card is on screen.
     */
    private boolean mOnFrontScreen;

    private void changeMasterBg() {
        // Only the owner's card may change its background, so clicks on other users' cards do
        // nothing here.
        if (mUserId != MasterManager.getMasterId())
            return;
        if (NetworkHelper.isAvailable(getActivity())) {
            setupProfileBackground();
        } else {
            showToast(R.string.vst_string_common_network_unavailable);
        }
    }

    private void deleteTrack(Context context, int userId) {
        // VIP users clear the track directly; others first go through the coin check and, until
        // they turn the tip off, a confirmation dialog.
        if (MasterManager.getMaster().isVip()) { // vip免费
            UserSettingRequest.clearTrack(userId);
            mTrack.setVisibility(View.INVISIBLE);
        } else { // 非vip
            // The clear only proceeds when the helper returns false.
            if (!CoinPurchaseHelper.promptIfNotEnough(getContext(), 3)) {
                if (SettingsStore.isShowClearTrackTips()) {// 第一次清除足迹提示
                    showDeleteTrackDialog(userId);
                } else {
                    UserSettingRequest.clearTrack(userId);
                    mTrack.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private void displayUserCardSettingHint() {
        // The card's background URL decides whether the hint is needed: it is shown only from the
        // owner's profile, with no background set, while the first-show flag is still set.
        UserCard card = UserCardManager.queryCard(mUserId, null, false, false);
        // 判断是否显示上下移动的"点击头像，换背景"
        boolean showHint =
                FROM_MY_PROFILE == mFrom && TextUtils.isEmpty(card.getBgUrl()) && SettingsStore.isFirstShowUserCardHint();
        if (showHint) {
            mUserCardSettingHint.setVisibility(View.VISIBLE);
            // The bounce starts 200 ms after the hint becomes visible.
            getHandler().postDelayed(() -> startUserCardSettingAnimator(), 200);
        } else {
            mUserCardSettingHint.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 如果进入用户中心页面时，已经离线或者网络未连接，则什么数据都不请求
        if (AppStarter.isAppStarted() && MasterManager.isUserOnline() && NetworkHelper.isConnected(getActivity())) {
            // No request is sent unless the app has started, the user is online and the network is
            // connected; the hint check below still runs in every case.
            UserDisplayHelper.queryUserInfo(mUserId, new UserInfoDispatcher(this),  0);
            FriendRequests.queryFriendOnlineState(mUserId);
            FriendRequests.querySpecialFriendsList(mUserId);
            if (MasterManager.isMaster(mUserId)) {
                // Currency info is only queried when the card belongs to the logged-in owner.
                PaymentRequests.queryCurrencyInfo(MasterManager.getMasterId(), mUserId);
            }
            PetApi.queryPetState(mUserId);//获取妖精状态
        }
        displayUserCardSettingHint();// 显示"点击头像，换背景"
    }

    private void log(String msg) {
        Log2.debug(TAG, msg, false);
    }

    /**
     * Only "userId" and "userCardFrom" are read back in onCreate.
     */
    public static UserCardFragmentNew newInstance(int userId, int nearbyUserId, int from) {
        UserCardFragmentNew fragment = new UserCardFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        bundle.putInt("extra_call_moudle", nearbyUserId);
        bundle.putInt("userCardFrom", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void openHelp(int clickId) {
        // For example, a user id of 123 and a click id of 2 give the web base URL followed by
        // "/help/LevelExplain?ywuid=123&type=2".
        String url = ServerConfig.getWebBaseUrl() + "/help/LevelExplain?ywuid=" + mUserId + "&type=" + clickId;
        BrowserUI.startActivity(getContext(), url, false, true,
                VersionUtils.getServerVersion(), MasterManager.getMasterId(), UserCardManager.isLargeUserId(MasterManager.getMasterId()));
    }

    private void popGradeDetailDialog(int type) {
        // The owner gets the in-app grade dialog; anyone else's card opens the help web page for
        // that level type.
        if (mUserId == MasterManager.getMasterId()) {
            new GradeDetailDialog(getContext(), mUserId, type).show();
        } else {
            openHelp(type);
        }
    }

    // Start the Setup of profile backgrounds
    private void setupProfileBackground() {
        // 一旦主人已经进入过背景设置页面，就不再显示"点击头像，换背景"
        SettingsStore.setFirstShowUserCardHint(false);
        // The gallery result comes back through onActivityResult.
        mUserCardSettingHint.setVisibility(View.GONE);
        ProfileBackgroundHelper.openGallery(getActivity());
    }

    private void showDeleteTrackDialog(int userId) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_new_style, null);
        TextView leftButton = view.findViewById(R.id.left_btn);
        TextView rightButton = view.findViewById(R.id.right_btn);
        leftButton.setText(getResources().getString(R.string.common_cancel));
        rightButton.setText(getResources().getString(R.string.vst_string_common_ok));

        // 设置对话框中button的颜色和样式
        view.setBackground(ShapeDrawableUtils.getRoundCornerDrawable(getResources().getColor(R.color.white),
                ViewHelper.dp2px(getContext(), 10)));

        int colorStrong = getResources().getColor(R.color.v5_theme_color_light);
        int color = getResources().getColor(R.color.full_transparent);

        // 设置标题内容
        TextView content = view.findViewById(R.id.dialog_title);
        content.setText(getContext().getString(R.string.clear_track_tips));
        SpannableStringBuilder spannable = new SpannableStringBuilder(content.getText());
        Drawable drawable = getResources().getDrawable(R.drawable.icon_coin);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        VerticalImageSpan imgSpan = new VerticalImageSpan(drawable);
        // The coin icon replaces the two characters starting five from the end of the tip text;
        // with a 20-character text the span covers indices 15 and 16. The string must be at least
        // five characters long or the start index goes negative.
        int start = content.getText().length() - 5;
        int end = start + 2;
        spannable.setSpan(imgSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(spannable);

        int monsterCardRadius = ViewHelper.dp2px(getContext(), 100);
        Drawable leftBtnDrawable = ShapeDrawableUtils.getRoundCornerFrameDrawable(color, colorStrong,
                ViewHelper.dp2px(getContext(), 0.5f), monsterCardRadius);
        Drawable rightBtnDrawable = ShapeDrawableUtils.getRoundCornerDrawable(colorStrong, monsterCardRadius);
        leftButton.setTextColor(colorStrong);
        rightButton.setTextColor(Color.WHITE);
        leftButton.setBackground(leftBtnDrawable);
        rightButton.setBackground(rightBtnDrawable);

        // Both listeners use mDialog, which is assigned below; this works because they only run
        // after show().
        leftButton.setOnClickListener(v -> mDialog.dismiss());
        rightButton.setOnClickListener(v -> {
            mDialog.dismiss();
            // Confirming turns the first-time tip off, so later clears from deleteTrack skip this
            // dialog.
            SettingsStore.setShowClearTrackTips(false);
            UserSettingRequest.clearTrack(userId);
            mTrack.setVisibility(View.INVISIBLE);
        });

        mDialog = new CommonCustomDialog(getContext());
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.setContentView(view);
        mDialog.show();
    }

    /**
     * 设置背景提示的动画
     */
    private void startUserCardSettingAnimator() {
        // The animator is built once and reused on later calls; onDestroyView cancels it.
        if (mUserCardSettingAnimator == null) {
            // 创建关键帧动画
            Keyframe keyframe1 = Keyframe.ofFloat(0.0f, 0.0f);
            // The hint rises 5 dp at the halfway point and comes back to rest: it decelerates on
            // the way up and accelerates on the way down.
            Keyframe keyframe2 = Keyframe.ofFloat(0.5f, ViewHelper.dp2pxf(getContext(), -5));
            Keyframe keyframe3 = Keyframe.ofFloat(1.0f, 0.0f);

            keyframe2.setInterpolator(new DecelerateInterpolator());
            keyframe3.setInterpolator(new AccelerateInterpolator());

            PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, keyframe1, keyframe2,
                    keyframe3);

            mUserCardSettingAnimator = ObjectAnimator.ofPropertyValuesHolder(mUserCardSettingHint, holder);
            mUserCardSettingAnimator.setDuration(1000);
            mUserCardSettingAnimator.setRepeatMode(ValueAnimator.RESTART);
            // One repeat means the 1000 ms bounce plays twice, two seconds in all.
            mUserCardSettingAnimator.setRepeatCount(1);
        }
        mUserCardSettingAnimator.start();
    }

    /**
     * vip和非vip清除足迹返回结果处理
     *
     * @param result 结果码，0为成功
     */
    private void updateBtClearTrack(int result) {
        if (result == 0) {
            // The success text depends on the current VIP flag.
            int res = VipManager.INSTANCE.getVipFlag().get() ? R.string.vst_string_clear_footprint_success : R.string.clear_track;
            showToast(res);
        } else if (result == 1020063) {
            showToast(R.string.vst_string_clear_track_no_enough_tips);
        } else if (result == 1020017) {
            showRechargeGoldDialog();
        } else {
            showToast(R.string.clear_track_failed);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Closes the uploading dialog started in onActivityResult; arg2 must be the owner's id
            // and arg1 is the result, with 0 meaning success.
            case 40030033:
                dismissWaitingDialog();
                if (msg.arg2 == MasterManager.getMasterId()) {
                    if (msg.arg1 != 0) {
                        showToast(R.string.profile_upload_background_failed);
                    } else {
                        // A successful upload means a background now exists, so the hint is
                        // cleared for good.
                        SettingsStore.setFirstShowUserCardHint(false);
                        mUserCardSettingHint.setVisibility(View.GONE);
                        if (mOnFrontScreen) {
                            showToast(R.string.vst_string_profile_upload_background_success);
                        }
                    }
                }
                break;
            case 40110008:
                // arg1 is the result code: 0 succeeded, 1020052 gets its own message, and anything
                // else is reported as a failure.
                switch (msg.arg1) {
                    case 0:
                        showToast(R.string.call_apply_request_ok);
                        break;
                    case 1020052:
                        showToast(R.string.call_apply_old_version_label);
                        break;
                    default:
                        showToast(R.string.call_apply_request_fail);
                        break;
                }
                break;
            case 40110010:
                if (msg.arg1 == 0) {
                    // On success obj holds the apply records; every non-null record that targets
                    // this user triggers a room and chat-setting query, once per matching record.
                    List<ApplyRecord> list = (List<ApplyRecord>) msg.obj;
                    for (ApplyRecord applyRecord : list) {
                        if (applyRecord != null) {
                            if (applyRecord.getBeApplyId() == mUserId) {
                                UserRequests.queryUserRoom(mUserId);
                                UserRequests.queryUserChatSetting(MasterManager.getMasterId(), mUserId);
                            }
                        }
                    }

                }
                break;
            case 40230001:
                updateBtClearTrack(msg.arg1);
                break;
            case 40060003:
                // Only replies about this card's user with a zero result are used.
                if (msg.arg2 == mUserId) {
                    if (msg.arg1 == 0) {
                        UserRequests.queryUserRoom(mUserId);

                        // Integer.equals returns false for a null obj, so a missing value skips
                        // the chat-setting query.
                        if (Integer.valueOf(0).equals(msg.obj)) {
                            UserRequests.queryUserChatSetting(MasterManager.getMasterId(), mUserId);
                        }
                    }
                }
                break;
            case 40060005:
                if (msg.arg1 == 0) {
                    showToast(R.string.vst_string_friends_toast_add_blacklist_success);
                } else {
                    showToast(R.string.common_network_poor);
                }
                break;
            case 40030060:
                // Goes through the same owner and network checks as a click on the card.
                changeMasterBg();
                break;
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Data is requested once the host activity exists, after onCreate has set mUserId.
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 6709 with RESULT_OK, an offline device returns before the helper is
        // called; otherwise a waiting dialog appears that gives up after 15 seconds with an
        // upload-failed toast, unless handleMessage dismisses it first.
        if (requestCode == 6709 && resultCode == Activity.RESULT_OK) {
            if (!NetworkHelper.isAvailable(getActivity())) {
                showToast(R.string.vst_string_common_network_unavailable);
                return;
            } else {
                showWaitingDialog(R.string.common_uploading, 15 * 1000, () -> showToast(R.string.common_upload_failed));
            }
        }
        // Every other request code and result is also passed to the background helper before the
        // base class sees it.
        ProfileBackgroundHelper.onSelectResult(getActivity(), requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_track) {
            deleteTrack(getContext(), mUserId);
        } else if (id == R.id.profile_user_card_layout || id == R.id.blur_avatar_background) {
            changeMasterBg();
        } else if (id == R.id.profile_online_grade_layout) {
            popGradeDetailDialog(TYPE_GRADE);
        } else if (id == R.id.profile_wealth_grade_layout) {
            popGradeDetailDialog(TYPE_WEALTH);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before any request is sent, so replies to queries from onActivityCreated and
        // onResume are not missed.
        registerMessages(messages);

        mUserId = getArguments().getInt("userId");
        // A missing source falls back to FROM_MY_PROFILE, the only source for which the background
        // hint can show.
        mFrom = getArguments().getInt("userCardFrom", FROM_MY_PROFILE);
        mOnFrontScreen = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = (DoNothingLayout) inflater.inflate(R.layout.common_usercard, container, false);
        // Turning off clipping on the container and the root lets children draw outside their
        // bounds, such as the hint when it moves up.
        if (container != null) {
            container.setClipChildren(false);
        }
        mRootView.setClipChildren(false);

        mTrack = (TextView) mRootView.findViewById(R.id.bt_track);
        mUserCardSettingHint = mRootView.findViewById(R.id.fl_user_card_setting_hint);

        // The click listener is attached only when viewing another user, so the owner's own track
        // button never responds to clicks.
        if (!MasterManager.isMaster(mUserId)) {
            mTrack.setOnClickListener(this);
        }
        // The owner's card starts with the track button hidden.
        if (mUserId == MasterManager.getMasterId()) {
            mTrack.setVisibility(View.INVISIBLE);
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog and animator are tied to views that are being destroyed, so they are stopped
        // here.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mUserCardSettingAnimator != null)
            mUserCardSettingAnimator.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        mOnFrontScreen = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        mOnFrontScreen = true;
        log("onResume()");
        // The praise count is queried again on every resume.
        UserRequests.queryCardPraiseCount(mUserId);
    }

    @Override
    public int getUserID() {
        // Reports which user this listener's card belongs to.
        return mUserId;
    }

    @Override
    public void onGetUserCard(UserCard userCard) {
        // The card's own rows (include_user_info) show what the server's card holds.
        ((TextView) mRootView.findViewById(R.id.profile_user_name)).setText(userCard.getUserName());
        ((TextView) mRootView.findViewById(R.id.profile_user_id)).setText("ID:" + userCard.getUserId());
        ((TextView) mRootView.findViewById(R.id.user_area)).setText(userCard.getArea());
        ((TextView) mRootView.findViewById(R.id.tv_signature)).setText(userCard.getSignature());
    }

    private void showRechargeGoldDialog(){
        // The positive button closes the prompt and opens the coin purchase screen; the negative
        // button has no listener.
        DialogUtil.showCustomTextDialog(getBaseActivity(),
                getString(cn.velmeria.lmkit.R.string.common_prompt),
                getString(R.string.vst_string_clear_track_no_enough_tips),
                getString(R.string.vst_string_buy_more_gold), getString(R.string.chat_room_i_see),
                (dialog, which) -> {
                    dialog.dismiss();
                    BuyCoinActUI.startActivity(getBaseActivity());
                }, null);
    }
}
