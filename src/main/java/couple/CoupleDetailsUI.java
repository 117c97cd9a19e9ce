/*
 * Shows a detail screen for a pair of users, with two avatars and names, a day count, an accompany
 * value, a praise counter and a background image. The extras written by start(...) give the two
 * user ids, and jumpType records whether the viewer is the first user; it decides which controls
 * appear and what a click does. onInitData sends the first requests. Their replies come back as
 * messages registered in onInitView, and handleMessage passes them to the after* methods, several
 * of which drop replies whose id or timestamp does not match this pair. mQueryCoupleModel stays
 * null until the first matching query reply, so click handlers and dialogs check it before use.
 */
package couple;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.ServerConfig;
import app.accompany.couple.ActivityMessageChecker;
import app.accompany.couple.GalleryPicker;
import app.accompany.couple.MasterInfoHelper;
import app.accompany.couple.MessageFactory;
import app.accompany.couple.MessageHelper;
import app.galvador.ClockInfo2;
import app.galvador.NamedTime;
import app.galvador.ScheduleInfo;
import app.galvador.TextEntry;
import app.galvador.TimedText;
import app.galvador.Triple;
import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;
import app.message.data.Message2;
import request.CoupleRequest;
import app.room.TimeFormatter;
import app.toast.ToastUtil;
import app.common.UserCardManager;
import app.common.VersionUtils;

import call.widget.TipDialog;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;
import common.ui.HybridUI;

import couple.widget.BottomNormalDialog;
import couple.widget.CalenderDialog;
import couple.widget.LabelItem;
import couple.widget.StokeTextView;

import friend.FriendHomeUI;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import profile.ProfileAccompanyUI;
import profile.SetupEditTextUI;

public class CoupleDetailsUI extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys, written by start(Context, int, int, int) and read in onInitView; a
     * missing extra reads as 0.
     */
    private static final String JUMP_USER_ID = "jump_user_id";
    private static final String JUMP_OTHER_ID = "jump_other_id";
    private static final String JUMP_FROM = "jump_from";
    public static final int REQUEST_CODE = 20098;
    /**
     * Passed as the second argument of MasterInfoHelper.queryHonor when the punch button is used
     * and the model's level is non-zero.
     */
    public static final long PUNCH_TODAY = 0;

    public static final int JUMP_TYPE_OTHER = 0;// 进入其他用户对应的cp房间
    public static final int JUMP_TYPE_ME = 1;// 进入自己對應的cp房間

    /**
     * First user of the pair, taken from the intent. A reply whose getWidth() differs from it is
     * ignored.
     */
    private int userID;
    /**
     * Second user; 0 when the intent gave none, in which case it is filled from the first query
     * reply's getPriority().
     */
    private int mOtherUserID;
    private int mJumpFrom;
    /**
     * Accompany value rounded up to whole minutes: a raw value of 61 gives ceil(61 / 60.0) = 2,
     * 120 gives 2, and 0 gives 0.
     */
    private int mAccompanyValue = 0;
    /**
     * JUMP_TYPE_ME when userID equals the logged-in master id, otherwise JUMP_TYPE_OTHER; set once
     * in onInitView.
     */
    private int jumpType;

    private TextView mTvAccompanyValue;
    private WebImageProxyView mHeadFirst;
    private WebImageProxyView mHeadSecond;
    private TextView mTvNameFirst;
    private TextView mTvNameSecond;
    private TextView mTvDays;
    private ImageView mIvPunch;
    private StokeTextView mTvPraise;
    private LinearLayout mLlAccompany;
    private LinearLayout mLlCpBg;
    private WebImageProxyView mIvCpBg;
    private ImageView mCommonRightNext;


    /**
     * Cached pair data from the last accepted query reply; later replies and clicks compare
     * against its timestamp and getPriority().
     */
    private ScheduleInfo mQueryCoupleModel;

    /**
     * Message ids passed to registerMessages in onInitView; handleMessage switches on the same
     * values.
     */
    private int[] messages = new int[]{
            40710001,
            40710006,
            40710007,
            40710008,
            40710009,
            40710010,
            40710011,
            40710012,
            40710015,
    };

    /**
     * Last calendar dialog created. It is kept so clock replies can update its supplement count,
     * and it is replaced only when not showing.
     */
    private CalenderDialog mCalenderDialog;

    @Override
    protected boolean handleMessage(Message msg) {
        // For most cases arg1 == 0 marks a successful reply, and the payload is in obj.
        switch (msg.what) {
            case 40710001: {
                // The query reply must also pass ActivityMessageChecker.isMessageValid for this
                // activity before the cached model is replaced.
                if (msg.arg1 == 0 && ActivityMessageChecker.isMessageValid(this, msg)) {
                    ScheduleInfo queryCPModel = (ScheduleInfo) msg.obj;
                    afterGetQueryCoupleData(queryCPModel);
                }
                break;
            }
            case 40710006: {
                if (msg.arg1 == 0) {
                    Triple triple = (Triple) msg.obj;
                    afterGetAccompanyValue(triple);
                }
                break;
            }
            case 40710007: {
                if (msg.arg1 == 0) {
                    afterGetDeleteCouple(msg.arg2);
                }
                break;
            }
            case 40710008: {
                // The waiting dialog is dismissed before arg1 is checked, so it closes on failure
                // as well as on success.
                dismissWaitingDialog();
                if (msg.arg1 == 0) {
                    afterSetCoupleBackground(msg);
                } else {
                    ToastUtil.showToastRes(R.string.vst_string_update_failed);
                }
                break;
            }
            // Praise and clock replies get no arg1 check here. afterPraiseCouple reads arg1 as the
            // new count, and afterOnClockCouple branches on arg1 itself.
            case 40710009: {
                afterPraiseCouple(msg);
                break;
            }
            case 40710010: {
                afterOnClockCouple(msg);
                break;
            }
            case 40710012: {
                doAfterOnNotifyCoupleBg(msg);
                break;
            }
            case 40710015: {
                if (msg.arg1 == 0) {
                    doAfterOnSetCoupleName(msg.obj);
                }
                break;
            }
            default:
                break;
        }
        // Returns false for every id, handled or not.
        return false;
    }


    private void afterSetCoupleBackground(Message msg) {
        // Reply payload pairs a time with an image name.
        NamedTime timedText = (NamedTime) msg.obj;
        // A chat message announcing the change is built and saved, on the common thread rather
        // than the UI thread, only when the reply's time equals this pair's timestamp. The
        // background is redisplayed in either case.
        if (timedText.getTime() == mQueryCoupleModel.getTimestamp()) {
            TextEntry textEntry = new TextEntry(String.format(getResources().getString(R.string.cp_cp_background_changed), MasterManager.getMasterName()));
            Message2 message = MessageFactory.buildMessage(mQueryCoupleModel.getPriority(), textEntry, -1, 1201, true);
            Dispatcher.runOnCommonThread(() -> MessageHelper.saveMessage(message));
        }

        displayBackgroundImage(timedText.getName());
    }

    private void afterPraiseCouple(Message msg) {
        // obj holds a boxed long timestamp, and replies for another pair are dropped.
        long time = (long) msg.obj;
        if (time != mQueryCoupleModel.getTimestamp()) {
            return;
        }

        int praiseCount = msg.arg1;
        mTvPraise.setText(String.valueOf(praiseCount));
        // After a successful praise the view becomes unclickable and shows the praised drawable,
        // so the same pair cannot be praised twice from this screen.
        mTvPraise.setClickable(false);
        mTvPraise.setBackgroundResource(R.drawable.cp_details_praised);
        ToastUtil.showToastRes(R.string.vst_string_cp_thanks_for_praise);
    }

    private void afterOnClockCouple(Message msg) {
        ClockInfo2 clockInfo = (ClockInfo2) msg.obj;
        if (mQueryCoupleModel == null) {
            return;
        }
        // On success the toast and calendar update depend on the clock type and on whether the
        // clock time falls today. Type 0 shows the success toast, and adds a supplement of kind
        // "4" only for a past day. Any other type shows the points-added toast for today; for a
        // past day it shows the success toast and adds a supplement of kind "5".
        if (msg.arg1 == 0) {
            if (clockInfo.getType() == 0) {
                ToastUtil.showToast(String.format(getResources().getString(R.string.vst_string_cp_cp_punch_success_second), clockInfo.getPoints()));
                // getClockTime() is in seconds. The long multiply keeps values such as
                // 1,700,000,000 * 1000 from overflowing an int before the day comparison.
                if (!TimeFormatter.isSameDay(clockInfo.getClockTime() * 1000L)) {
                    updateCalenderSupplement(clockInfo, "4");
                }
            } else if (TimeFormatter.isSameDay(clockInfo.getClockTime() * 1000L)) {
                ToastUtil.showToast(String.format(getResources().getString(R.string.vst_string_cp_cp_points_add_tip), clockInfo.getPoints()));
            } else {
                ToastUtil.showToast(String.format(getResources().getString(R.string.vst_string_cp_cp_punch_success_second), clockInfo.getPoints()));
                updateCalenderSupplement(clockInfo, "5");
            }
            // The accompany value is re-queried after a clock. Level 0 makes the next punch click
            // open the calendar dialog rather than call queryHonor.
            CoupleRequest.queryAccompanyFrequency(mQueryCoupleModel.getWidth(), mQueryCoupleModel.getPriority());
            mQueryCoupleModel.setLevel(0);

        } else if (msg.arg1 == 1020055) {
            mQueryCoupleModel.setLevel(0);
        }
        // Reached on every reply once a model exists, success or not.
        showCalenderDialog();
    }


    private void updateCalenderSupplement(ClockInfo2 clockInfo, String type) {
        // The group size is lowered by one but never below zero: 1 becomes 0, and 0 stays 0.
        int number = mQueryCoupleModel.getGroupSize();
        if (number > 0) {
            number--;
            mQueryCoupleModel.setGroupSize(number);
        }

        // The dialog is updated only if one was ever created, even if it is no longer showing.
        if (mCalenderDialog != null) {
            mCalenderDialog.updateSupplementTimes(number);
            mCalenderDialog.updateSupplement(clockInfo.getClockTime(), type);
        }
    }

    private void afterGetDeleteCouple(int otherUserID) {
        if (mQueryCoupleModel == null) {
            return;
        }
        // Finishes only when arg2 equals the pair's getPriority(), which is the id that
        // showReleaseFriend sends to CoupleRequest.delete.
        if (otherUserID == mQueryCoupleModel.getPriority()) {
            finish();
        }
    }

    private void afterGetAccompanyValue(Triple triple) {
        // Both ids must match in order; a reply for another pair leaves the value unchanged.
        if (userID == triple.getFirst() && mOtherUserID == triple.getSecond()) {
            mAccompanyValue = (int) Math.ceil(triple.getThird() / 60.0);
            mTvAccompanyValue.setText(String.valueOf(mAccompanyValue));
        }
    }

    private void afterGetQueryCoupleData(ScheduleInfo queryCPModel) {
        // Replies for a different first user are ignored, and the cached model is left as it was.
        if (queryCPModel.getWidth() != userID) {
            return;
        }
        mQueryCoupleModel = queryCPModel;

        // The header title is replaced only by a non-empty note, so an empty note keeps the
        // current title.
        if (!TextUtils.isEmpty(queryCPModel.getNote())) {
            getHeader().getTitleView().setText(queryCPModel.getNote());
        }

        displayBackgroundImage(queryCPModel.getTitle());

        // When no second id came with the intent, onInitData skipped the accompany query, so it is
        // sent here once that id is known.
        if (mOtherUserID == 0) {
            mOtherUserID = queryCPModel.getPriority();
            CoupleRequest.queryAccompanyFrequency(queryCPModel.getWidth(), queryCPModel.getPriority());
        }

        ImageLoader2.getAvatarLoader().displayAvatar(userID, mHeadFirst, "s");
        ImageLoader2.getAvatarLoader().displayAvatar(queryCPModel.getPriority(), mHeadSecond, "s");


        // Names are set again from the user cards, now for the reply's second user.
        UserCard userCardFirst = UserCardManager.getOrCreateCard(userID);
        mTvNameFirst.setText(userCardFirst.getUserName());
        UserCard userCardSecond = UserCardManager.getOrCreateCard(queryCPModel.getPriority());
        mTvNameSecond.setText(userCardSecond.getUserName());

        setDays(queryCPModel);

        // getEndIndex() supplies the praise count shown on the button.
        mTvPraise.setText(String.valueOf(queryCPModel.getEndIndex()));
        if (jumpType == JUMP_TYPE_OTHER) {// 自己对其他人的cp房间
            // On another user's pair, getHeight() == 1 shows the praise drawable and enables the
            // click; any other value shows the praised state with no listener.
            mTvPraise.setBackgroundResource(queryCPModel.getHeight() != 1 ? R.drawable.cp_details_praised : R.drawable.cp_details_praise);
            if (queryCPModel.getHeight() == 1) {
                mTvPraise.setOnClickListener(this);
            }
        } else {// 自己的cp房间
            mTvPraise.setBackgroundResource(R.drawable.cp_details_praise);
            mTvPraise.setOnClickListener(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated here; findView looks its views up from this layout.
        setContentView(R.layout.ui_cp_details);
    }

    @Override
    protected void onInitView() {
        userID = getIntent().getIntExtra(JUMP_USER_ID, 0);
        mOtherUserID = getIntent().getIntExtra(JUMP_OTHER_ID, 0);
        mJumpFrom = getIntent().getIntExtra(JUMP_FROM, 0);
        // Decides owner versus visitor, which configDiffType and onClick both read.
        jumpType = userID == MasterManager.getMasterId() ? JUMP_TYPE_ME : JUMP_TYPE_OTHER;
        // Order matters: configHeader sets mCommonRightNext and findView sets mIvPunch and
        // mTvPraise, and configDiffType uses all three.
        configHeader();
        findView();
        configDiffType();
        registerMessages(messages);

        // Cached names are shown right away when both ids are known, before any reply arrives.
        if (userID != 0 && mOtherUserID != 0) {
            UserCard userCardFirst = UserCardManager.getOrCreateCard(userID);
            mTvNameFirst.setText(userCardFirst.getUserName());
            UserCard userCardSecond = UserCardManager.getOrCreateCard(mOtherUserID);
            mTvNameSecond.setText(userCardSecond.getUserName());
        }
    }


    @Override
    protected void onInitData() {
        MasterInfoHelper.queryStatsFor(userID);
        // With no second id the accompany query waits for afterGetQueryCoupleData.
        if (mOtherUserID != 0) {
            CoupleRequest.queryAccompanyFrequency(userID, mOtherUserID);
        }
        // The praise listener is not set here; afterGetQueryCoupleData attaches it once the pair
        // data is known.
        initClick();
    }

    private void configHeader() {
        $(R.id.v5_common_header).setBackgroundResource(R.color.transparent);
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.ICON);
        getHeader().getLeftIconButton().setImageResource(R.drawable.cp_details_back);
        getHeader().getRightIconButton().setImageResource(R.drawable.cp_details_more);
        getHeader().getTitleView().setTextColor(getResources().getColor(R.color.white));

        mCommonRightNext = (ImageView) $(R.id.common_right_next);
        // This icon opens the help web page through jump2WebHelper.
        mCommonRightNext.setImageResource(R.drawable.cp_details_explain);
        mCommonRightNext.setOnClickListener(this);
    }

    private void configDiffType() {
        // Only the owner sees the right header buttons, the punch button and the help icon.
        getHeader().getRightTextButton().setVisibility(jumpType == JUMP_TYPE_ME ? View.VISIBLE : View.GONE);
        getHeader().getRightIconButton().setVisibility(jumpType == JUMP_TYPE_ME ? View.VISIBLE : View.GONE);
        mIvPunch.setVisibility(jumpType == JUMP_TYPE_ME ? View.VISIBLE : View.GONE);
        mCommonRightNext.setVisibility(jumpType == JUMP_TYPE_ME ? View.VISIBLE : View.GONE);

        // The cast assumes mTvPraise sits in a FrameLayout. It is aligned right for the owner and
        // centred otherwise.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTvPraise.getLayoutParams();
        layoutParams.gravity = jumpType == JUMP_TYPE_ME ? Gravity.RIGHT : Gravity.CENTER;
        mTvPraise.setLayoutParams(layoutParams);
    }

    private void setDays(ScheduleInfo queryCPModel) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The day count from getOffsetY() is drawn at 24sp, followed by the cp_days text at normal
        // size; for example, 100 shows a large "100" then the suffix.
        SpannableString spannableString = new SpannableString(String.valueOf(queryCPModel.getOffsetY()));
        spannableString.setSpan(new AbsoluteSizeSpan(ViewHelper.sp2px(getContext(), 24.0F)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);
        builder.append(getString(R.string.cp_days));
        mTvDays.setText(builder);
    }

    private void findView() {
        mTvAccompanyValue = (TextView) $(R.id.tv_accompany_value);
        mHeadFirst = (WebImageProxyView) $(R.id.head_first);
        mHeadSecond = (WebImageProxyView) $(R.id.head_second);
        mTvNameFirst = (TextView) $(R.id.tv_name_first);
        mTvNameSecond = (TextView) $(R.id.tv_name_second);
        mTvDays = (TextView) $(R.id.tv_days);
        mIvPunch = (ImageView) $(R.id.iv_punch);
        mTvPraise = (StokeTextView) $(R.id.tv_praise);
        mLlAccompany = (LinearLayout) $(R.id.ll_accompany);
        mLlCpBg = (LinearLayout) $(R.id.ll_cp_bg);
        mIvCpBg = (WebImageProxyView) $(R.id.iv_cp_bg);
    }

    private void initClick() {
        mIvPunch.setOnClickListener(this);
        mLlAccompany.setOnClickListener(this);
        mHeadFirst.setOnClickListener(this);
        mHeadSecond.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_praise) {
            // The owner opens the praise list for this pair; a visitor sends a praise request.
            if (jumpType == JUMP_TYPE_ME) {
                if (mQueryCoupleModel != null) {
                    CouplePraiseUI.start(this, mQueryCoupleModel.getTimestamp());
                }
            } else {
                showPraise();
            }
        } else if (id == R.id.iv_punch) {
            showPunch();
        } else if (id == R.id.ll_accompany) {
            jump2Accompany();
        } else if (id == R.id.common_right_next) {
            jump2WebHelper(this);
        } else if (id == R.id.head_second) {
            jump2CPHome();
        } else if (id == R.id.head_first) {
            jump2UserHome(userID);
        }
    }

    private void jump2CPHome() {
        if (mQueryCoupleModel != null) {
            jump2UserHome(mQueryCoupleModel.getPriority());
        }
    }

    private void jump2Accompany() {
        // Only the owner can open the accompany screen, and only once pair data has loaded.
        if (jumpType == JUMP_TYPE_ME && mQueryCoupleModel != null) {
            ProfileAccompanyUI.start(getContext(), mQueryCoupleModel.getPriority());
        }
    }

    private void jump2UserHome(int userID) {
        FriendHomeUI.startActivity(this, userID, 0, 2);
    }

    private void showCalenderDialog() {
        if (mQueryCoupleModel == null) {
            return;
        }
        // A new dialog is created only when none is showing, which keeps two calendar dialogs from
        // stacking. It receives the current model object.
        if (mCalenderDialog == null || mCalenderDialog.getDialog() == null || !mCalenderDialog.getDialog().isShowing()) {
            mCalenderDialog = new CalenderDialog();
            mCalenderDialog.setCPModel(mQueryCoupleModel);
            mCalenderDialog.show(this, "CalenderDialog");
        }
    }

    private void showPraise() {
        if (mQueryCoupleModel == null) {
            return;
        }
        CoupleRequest.praise(mQueryCoupleModel.getTimestamp());
    }

    private void showPunch() {
        if (mQueryCoupleModel == null) {
            return;
        }
        // Level 0 opens the calendar. Otherwise a honor query is sent with the pair's timestamp
        // and PUNCH_TODAY.
        if (mQueryCoupleModel.getLevel() == 0) {
            showCalenderDialog();
        } else {
            MasterInfoHelper.queryHonor(mQueryCoupleModel.getTimestamp(), PUNCH_TODAY);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // GalleryPicker decodes the picked image and calls back with a flag and a local path.
        GalleryPicker.onActivityResult(requestCode, resultCode, data, this,
                (isOk, path) -> {
                    if (isOk && !TextUtils.isEmpty(path)) {
                        if (mQueryCoupleModel != null) {
                            // The upload is keyed by the pair's timestamp; its reply reaches
                            // afterSetCoupleBackground through handleMessage.
                            CoupleRequest.setBackground(path, mQueryCoupleModel.getTimestamp());
                        } else {
                            ToastUtil.showToastRes(R.string.vst_string_update_failed);
                            // No request follows on the failure paths, so the waiting dialog is
                            // dismissed here rather than by the reply handler.
                            dismissWaitingDialog();
                        }
                    } else {
                        ToastUtil.showToastRes(R.string.vst_string_update_failed);
                        dismissWaitingDialog();
                    }
                });
    }

    public static void start(Context context, int userID, int otherUserID) {
        if (context == null) return;
        // Delegates with a source value of 0.
        start(context, userID, otherUserID, 0);
    }

    public static void start(Context context, int userID, int otherUserID, int from) {
        // A null context is ignored and nothing is started.
        if (context == null) return;
        Intent intent = new Intent(context, CoupleDetailsUI.class);
        intent.putExtra(JUMP_USER_ID, userID);
        intent.putExtra(JUMP_OTHER_ID, otherUserID);
        intent.putExtra(JUMP_FROM, from);
        context.startActivity(intent);
    }

    private void displayBackgroundImage(String name) {
        DisplayOptions options = new DisplayOptions();
        options.setScaleType(DisplayScaleType.CENTER_CROP);
        // An empty name shows the bundled default background; otherwise that drawable is used as
        // the placeholder and the failure image while the remote image loads.
        if (TextUtils.isEmpty(name)) {
            ImageLoader2.getResourceLoader().displayResource(R.drawable.cp_details_bg, mIvCpBg, options);
            return;
        }
        options.setPlaceholderImageResID(R.drawable.cp_details_bg);
        options.setFailureImageResID(R.drawable.cp_details_bg);

        // The image URL is the configured image host, a fixed path segment and the name from the
        // reply.
        String url = ServerConfig.getImageHost() + "7046/" + name;
        ImageLoaderHolder.WebImageLoader.getPresenter().display(Uri.parse(url), mIvCpBg, options);
    }


    private void doAfterOnNotifyCoupleBg(Message msg) {
        if (mQueryCoupleModel == null) {
            return;
        }
        // arg1 is compared with the pair's getPriority(), and obj carries the new image name.
        if (msg.arg1 != mQueryCoupleModel.getPriority()) {
            return;
        }
        displayBackgroundImage((String) msg.obj);
    }

    private void doAfterOnSetCoupleName(Object obj) {
        if (mQueryCoupleModel != null && obj != null) {
            TimedText text = (TimedText) obj;
            // The note is applied only when the reply's time equals this pair's timestamp. The
            // cached model is updated so the next title edit starts from it, and a null text shows
            // as an empty title.
            if (mQueryCoupleModel.getTimestamp() == text.getTime()) {
                mQueryCoupleModel.setNote(text.getText());
                getHeader().getTitleView().setText(text.getText() == null ? "" : text.getText());
            }
        }
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        BottomNormalDialog dialog = new BottomNormalDialog();
        List<LabelItem> labels = new ArrayList<>();
        labels.add(new LabelItem(R.string.vst_string_cp_change_bg));
        labels.add(new LabelItem(R.string.vst_string_cp_change_details_title));
        labels.add(new LabelItem(R.string.vst_string_cp_delete_cp));
        labels.add(new LabelItem(R.string.vst_string_new_bubble_call_off));
        dialog.setData(labels);
        dialog.setListener(index -> {
            // Indices follow the label order: background, title, delete. Any other index takes no
            // action.
            switch (index) {
                case 0:
                    showChangeBg();
                    break;
                case 1:
                    showChangeTitle();
                    break;
                case 2:
                    if (mQueryCoupleModel != null) {
                        showReleaseFriend();
                    }
                    break;
                default:
                    break;
            }
        });
        dialog.show(this, "BottomNormalDialog");
    }

    private void showHelpDialog() {
        // Builds a non-cancelable tip with the accompany explanation, and shows it only while the
        // activity is running.
        TipDialog.Builder builder = new TipDialog.Builder(this);
        builder.setContent(getString(R.string.cp_cp_details_accompany)).setContentGravity(16);
        TipDialog tipDialog = builder.create();
        builder.setCancelable(false);
        builder.setButton(R.string.vst_string_common_new_i_known, v -> tipDialog.dismiss());
        if (ActivityHelper.isActivityRunning(this)) {
            tipDialog.show();
        }
    }

    /**
     * 显示删除
     */
    private void showReleaseFriend() {
        // Deleting needs confirmation. The OK button sends the delete request, and the screen
        // closes when afterGetDeleteCouple sees a matching id.
        if (mQueryCoupleModel == null) {
            return;
        }
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(this);
        builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt)
                .setMessage(R.string.vst_string_cp_release_confirm)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.vst_string_common_ok, (dialog, which) ->
                        CoupleRequest.delete(mQueryCoupleModel.getPriority()));
        builder.create().show();
    }

    private void showChangeBg() {
        // Network is checked before the gallery opens; the picked image comes back in
        // onActivityResult.
        if (NetworkHelper.isAvailable(this)) {
            GalleryPicker.openGallery(this);
        } else {
            showToast(R.string.vst_string_common_network_unavailable);
        }
    }

    private void showChangeTitle() {
        if (NetworkHelper.isAvailable(this)) {
            if (mQueryCoupleModel != null) {
                // Opens the text editor with the current note and the pair's timestamp; the saved
                // name comes back through doAfterOnSetCoupleName.
                SetupEditTextUI.start(this, 32763, mQueryCoupleModel.getNote(), mQueryCoupleModel.getTimestamp());
            }
        } else {
            showToast(R.string.vst_string_common_network_unavailable);
        }
    }


    public static void jump2WebHelper(Context context) {
        String url = ServerConfig.getWebHost();
        url += "/help/cp_room?";
        // Locale.ENGLISH keeps the formatted numbers in ASCII digits whatever the device locale.
        // The query carries the master id, a fixed c_type of 1, the server version, the session id
        // and the device language tag.
        String paramConent = String.format(Locale.ENGLISH, "ywuid=%d&c_type=%d&ywver=%d&ywsid=%s&lang=%s", MasterManager.getMasterId(), 1, VersionUtils.getServerVersion(), MasterManager.getSessionId(), Locale.getDefault().toLanguageTag());
        url = url + paramConent;
        HybridUI.startActivity(context, url, false);
    }


}
