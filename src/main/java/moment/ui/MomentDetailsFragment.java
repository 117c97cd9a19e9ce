/*
 * Shows the detail header of one moment: author info, content with images or video, the like,
 * reward, comment and share toolbar, the follow button and a menu of owner or visitor actions.
 * headerView inflates the layout, builds a MomentDetailsHolder and wires the click listeners.
 * initHeaderViewData and initViewEnd then bind mMomentInfo into those views, so they need
 * headerView to have run first. Menu actions and toolbar taps either go to MomentActions,
 * MomentApi and the managers, or change mMomentInfo and then ask MomentActions to refresh the
 * matching state. Video playback is started in onResume and released in onStop.
 */
package moment.ui;

import app.chatroom.RoomJoinHelper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.JoinRoom;
import app.model.RoomInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.HeaderButtonType;
import common.widget.dialog.YWAlertDialog;

import couple.widget.BottomNormalDialog;
import couple.widget.LabelItem;

import friend.FriendHomeUI;

import request.FriendRequests;

import app.listener.ActionListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.api.MomentApi;

import app.session.MomentActions;
import app.session.MomentManager;

import imageloader.GifPlayManager;

import moment.MomentViewerListUI;
import moment.video.YwVideoPlayer;
import moment.widget.MomentContentLayout;
import moment.widget.MomentLikeAnimView;
import moment.widget.MomentLikeViewD;
import moment.widget.MomentNineGridWraperGif;
import moment.widget.MomentRewardViewD;
import moment.widget.MomentToolViewDetail;
import moment.widget.MomentUserInfoView;
import moment.widget.MomentViewerLayout;

import app.moment.MomentInfo;
import app.moment.MomentStats;
import app.moment.PagingWindow;
import app.moment.MomentRewardStatus;

import app.call3.MomentPlayRecordHelper;

import app.focus.BlacklistManager;
import app.focus.FriendManager;

import app.settings.SettingsStore;

import app.log.Log2;

/**
 * Builds on MomentDetailsBaseFragment, which supplies mMomentInfo, mActionListener,
 * mPtrWithListView and the header helpers used here.
 */
public class MomentDetailsFragment extends MomentDetailsBaseFragment {

    /**
     * Set only in headerView. initHeaderViewData and initViewEnd return early while it is null,
     * but updateFocusState and updateLikeAndCommentNum use it without that check.
     */
    private MomentDetailsHolder mHolder;
    /**
     * Looked up from the content layout in initViewEnd, so it stays null until then and when the
     * layout has no video_view; the lifecycle methods check for null.
     */
    private YwVideoPlayer mVideoView;

    /**
     * The field is static, so every instance of this fragment shares one click-throttle timestamp.
     */
    private static long lastClickTime;

    /**
     * Passed to contentLayout.bind in initViewEnd. Only the reject callback does anything: it
     * hands the moment to MomentPlayRecordHelper for playback.
     */
    private ActionListener mRecordClickListener = new ActionListener() {

        @Override
        public void onAccept(MomentInfo momentInfo) {
        }

        @Override
        public void onReject(MomentInfo momentInfo) {
            MomentPlayRecordHelper.getInstance().playMoment(momentInfo);
        }
    };

    /**
     * Adds the pin item to the owner's menu. Its type code, 6 for unpin or 5 for pin, is what the
     * menu listener in showRightDialog switches on.
     */
    private void addTopDialogModel(List<LabelItem> labelItemList) {

        if (mMomentInfo == null) {
            return;
        }
        // The item shown depends on the current pinned flag, so only one of the two pin items ever
        // appears in the list.
        if (mMomentInfo.isPinned()) {
            //  “取消置顶”
            labelItemList.add(new LabelItem(6, R.string.vst_string_cp_cancel_top, R.color.dynamic_dialog_normal, true));

        } else {
            // "动态置顶"
            labelItemList.add(new LabelItem(5, R.string.moment_top, R.color.dynamic_dialog_normal, true));
        }
    }

    /**
     * Treats a click less than 500 ms after the last accepted one as a double click. Example: an
     * accepted click at t=1000 stores 1000; a click at t=1300 gives 300 < 500 and returns true; a
     * click at t=1600 gives 600 and is accepted.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A rejected click does not move lastClickTime, so steady rapid tapping keeps being
        // blocked until 500 ms pass after the last accepted click.
        if (timeD < 500) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    /**
     * Enters the room linked to the moment in the background. The RoomInfo is built from the
     * moment's visibility value, which is non-zero when the author is in a room.
     */
    private void joinRoom() {
        RoomInfo roomInfo = new RoomInfo(mMomentInfo.getVisibility());
        // 38 is the join source code passed to JoinRoom. The related id and name come from the
        // moment's author.
        JoinRoom joinRoom = new JoinRoom(roomInfo, 38);
        //获取房间关联ID
        joinRoom.setRelatedId(mMomentInfo.getUserId());
        //获取房间关联name
        joinRoom.setRelatedName(mMomentInfo.getUserName());
        // Casts the context to Activity, so the fragment must be attached to an Activity when the
        // avatar is tapped.
        RoomJoinHelper.joinRoomOnBackground((Activity) getContext(), joinRoom);
    }

    /**
     * Wires the user-info bar, the toolbar and the failure tip. It is called once from headerView,
     * right after mHolder is created.
     */
    private void setClick() {
        mHolder.userInfoView.setOnClickListener(new MomentUserInfoView.UserInfoListener() {
            @Override
            public void onAvatarClick() {
                // A non-zero visibility means the author is in a room, so the avatar opens that
                // room. Otherwise it opens the author's home page, like a tap on the user info.
                if (mMomentInfo.getVisibility() > 0) {
                    joinRoom();
                } else {
                    FriendHomeUI.startActivity(getContext(), mMomentInfo.getUserId(), 23,
                            12, getActivity().getClass().getSimpleName());
                }
            }

            @Override
            public void onMoreClick(View clickView) {
                // The "more" button and the share button both lead to
                // MomentActions.joinFriendOrChat.
                MomentActions.joinFriendOrChat(getContext(), mMomentInfo);
            }

            @Override
            public void onUserInfoClick() {
                FriendHomeUI.startActivity(getContext(), mMomentInfo.getUserId(), 23,
                        12, getActivity().getClass().getSimpleName());
            }

            @Override
            public void onPowerClick() {
                MomentActions.loadPowerUsers(getContext(), mMomentInfo.getMomentId(), mMomentInfo.getPowerType());
            }
        });

        mHolder.toolView.setOnToolClickListener(new MomentToolViewDetail.OnDetailToolClickListener() {
            // The viewer list opens only for the current user's own moment, and only when at least
            // one viewer has been recorded. Other taps do nothing.
            @Override
            public void onViewerClick() {
                // 如果是自己的
                if (mMomentInfo.getUserId() == MasterManager.getMasterId()) {
                    // 如果浏览人数大于0
                    if (mMomentInfo.getViewerInfo().getTotal() > 0) {
                        MomentViewerListUI.startActivity(getContext(), mMomentInfo);
                    }
                }
            }

            // Flips the like view right away, then sends the toggle through MomentActions with the
            // animation view, then asks for the like state to be refreshed.
            @Override
            public void onLikeClick(MomentLikeViewD likeView) {
                likeView.toggleLike();
                MomentActions.toggleLike(getContext(), mMomentInfo, mHolder.likeAnimView);
                // 刷新LikeState
                MomentActions.refreshLikeState(mMomentInfo);
            }

            // The reward goes through MomentActions with the tapped view, and afterwards the top
            // state is refreshed.
            @Override
            public void onRewardClick(MomentRewardViewD rewardView) {
                MomentActions.rewardMomentD(getContext(), mMomentInfo, rewardView);
                // 刷新TopState
                MomentActions.refreshTopState(mMomentInfo);
            }

            // Opens the comment keyboard with empty prefill text through the listener from the
            // base fragment.
            @Override
            public void onCommentClick() {
                mActionListener.openKeyboard("");
            }

            @Override
            public void onShareClick() {
                MomentActions.joinFriendOrChat(getContext(), mMomentInfo);
            }
        });


        // The tip is visible only for the owner's moment in state -1, as set in
        // initHeaderViewData. Tapping it hides the tip and resends the moment through
        // MomentManager with 0 as the second argument.
        mHolder.failureTipLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mHolder.failureTipLayout.setVisibility(View.GONE);
                MomentManager.sendMoment(mMomentInfo, 0);
            }
        });
    }


    /**
     * Makes the owner's moment private by sending privacy level 1. On success powerType becomes 2,
     * the same value showRightDialog checks to offer "cancel private". Moments by other users are
     * ignored.
     */
    private void setDynamicPrivate() {
        if (mMomentInfo.getUserId() == MasterManager.getMasterId()) {

            if (getActivity() == null) {
                return;
            }

            // The per-user flag is saved before the dialog is shown. So the confirmation appears
            // only the first time, even when it is cancelled, and later requests go straight to
            // the else branch.
            if (!SettingsStore.isDynamicSetPrivacyFlag(MasterManager.getMasterId())) {
                SettingsStore.setDynamicSetPrivacyFlag(MasterManager.getMasterId(), true);

                YWAlertDialog.Builder builder = new YWAlertDialog.Builder();
                builder.setShowExitButton(false);
                builder.setTitleRes(R.string.vst_string_dynamic_only_i_can_see);
                builder.setNegativeButton(R.string.common_cancel, null);
                // Connectivity is checked when OK is pressed, not when the dialog opens. With no
                // network only a toast is shown and nothing is sent.
                builder.setPositiveButton(R.string.vst_string_common_ok, (view, view1) -> {

                    if (NetworkHelper.isConnected(getActivity())) {
                        MomentApi.setMomentPrivacy(1, mMomentInfo, result -> {
                            if (result.isSuccess()) {
                                mMomentInfo.setPowerType(2);
                                MomentActions.refreshCommentState(mMomentInfo);
                            }
                        });

                    } else {
                        showToast(R.string.vst_string_common_network_unavailable);
                    }
                });
                builder.create(true).show(getActivity(), "addBlacklist-Alert");

            } else {

                // Same request as the dialog's OK path, but without asking for confirmation.
                if (NetworkHelper.isConnected(getActivity())) {
                    MomentApi.setMomentPrivacy(1, mMomentInfo, result -> {
                        if (result.isSuccess()) {
                            mMomentInfo.setPowerType(2);
                            MomentActions.refreshCommentState(mMomentInfo);
                        }
                    });

                } else {
                    showToast(R.string.vst_string_common_network_unavailable);
                }
            }
        }
    }

    /**
     * 展示弹框
     *
     * @param isShowAll 是否展示所有
     */
    private void showRightDialog(boolean isShowAll) {
        // Builds the action sheet from mMomentInfo. isShowAll only changes how the "cancel
        // private" item is built: false uses the 4-argument LabelItem with a secondary font color
        // and false as the flag.
        BottomNormalDialog bottomNormalDialog = new BottomNormalDialog();
        List<LabelItem> labelItemList = new ArrayList<>();
        // The owner gets the pin item plus one privacy item, which is cancel-private (2) when
        // powerType is 2 and set-private (1) otherwise.
        if (mMomentInfo.getUserId() == MasterManager.getMasterId()) {

            addTopDialogModel(labelItemList);

            //动态隐私
            if (mMomentInfo.getPowerType() == 2) {
                // isShowAll comes from onHeaderRightButtonClick; it is false when the privacy
                // status lookup failed or returned -1.
                if (isShowAll) {
                    // “取消隐私”
                    labelItemList.add(new LabelItem(2, R.string.vst_string_dynamic_cancel_private));
                } else {
                    labelItemList.add(new LabelItem(2, R.string.vst_string_dynamic_cancel_private, cn.velmeria.lmkit.R.color.v5_font_level_2_color, false));
                }
            } else {
                // "设置隐私"
                labelItemList.add(new LabelItem(1, R.string.vst_string_dynamic_set_private));
            }
        }
        //当前动态为发表者的动态
        if (mMomentInfo.getUserId() == MasterManager.getMasterId()) {
            //删除
            labelItemList.add(new LabelItem(3, R.string.vst_string_dynamic_remove));
        } else {
            //举报
            labelItemList.add(new LabelItem(4, R.string.vst_string_dynamic_report));
        }
        // The owner always gets delete (3) and everyone else always gets report (4), so the list
        // is never empty.
        bottomNormalDialog.setHaveCancelData(labelItemList);
        // The listener maps the tapped position back to its LabelItem and switches on the item's
        // type code. The list contents vary by owner, privacy and pin state, so positions alone
        // would not identify the action.
        bottomNormalDialog.setListener(position -> {
            switch (labelItemList.get(position).getType()) {
                // Set private is the only action throttled by isFastDoubleClick, which keeps two
                // rapid taps from sending two privacy requests.
                case 1:
                    // "设置隐私"
                    if (isFastDoubleClick()) {
                        return;
                    }
                    setDynamicPrivate();

                    break;
                // Cancel private sends level 0. The new powerType is taken from the result object,
                // so a successful result with a null object leaves the local state unchanged.
                case 2:
                    // “取消隐私”
                    if (mMomentInfo.getUserId() == MasterManager.getMasterId()) {
                        if (getActivity() != null) {
                            if (NetworkHelper.isConnected(getActivity())) {
                                MomentApi.setMomentPrivacy(0, mMomentInfo, result -> {
                                    if (result.isSuccess()) {
                                        if (result.getObject() != null) {
                                            int power = (int) result.getObject();
                                            mMomentInfo.setPowerType(power);
                                            MomentActions.refreshCommentState(mMomentInfo);
                                        }

                                    }
                                });

                            } else {
                                showToast(R.string.vst_string_common_network_unavailable);
                            }
                        }

                    }
                    break;
                // Each branch repeats the ownership check. Delete and pin run only for the owner
                // and report only for others, whatever item was tapped.
                case 3:
                    // 删除
                    if (mMomentInfo.getUserId() == MasterManager.getMasterId()) {
                        if (getActivity() != null) {
                            MomentActions.confirmDeleteMoment(getActivity(), mMomentInfo);
                        }
                    }

                    break;
                case 4:
                    // 举报
                    if (mMomentInfo.getUserId() != MasterManager.getMasterId()) {
                        if (getActivity() != null) {
                            MomentActions.showAccuseDialog(getActivity(), mMomentInfo);
                        }
                    }
                    break;

                // Types 5 and 6 come from addTopDialogModel and map to setMomentTop with true or
                // false.
                case 5:

                    //置顶
                    if (mMomentInfo.getUserId() == MasterManager.getMasterId()) {
                        MomentActions.setMomentTop(mMomentInfo, true);
                    }

                    break;

                case 6:

                    //取消置顶
                    if (mMomentInfo.getUserId() == MasterManager.getMasterId()) {
                        MomentActions.setMomentTop(mMomentInfo, false);
                    }

                    break;

                default:
                    break;
            }
        });

        bottomNormalDialog.show(getActivity(), "BottomNormalDialog");

    }

    /**
     * Inflates the header with no parent, builds the holder and attaches listeners. mHolder is
     * usable only after this returns.
     */
    @Override
    protected View headerView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.layout_custom_moment_detail, null);
        mHolder = new MomentDetailsHolder(view);
        setClick();
        return view;
    }

    /**
     * Binds author info, time, area, power icon, room state, failure tip, recommend badge,
     * counters and the follow button. It does nothing when headerView has not built the holder
     * yet.
     */
    @Override
    protected void initHeaderViewData() {
        if (mHolder == null) {
            return;
        }
        mHolder.recommendRoomView.setVisibility(View.GONE);

        // 绑定数据
        mHolder.userInfoView.loadAvatar(mMomentInfo.getUserId(), mMomentInfo.getExtra());
        final MomentStats stats = mMomentInfo.getStatsInfo();
        // The avatar mark shows when the collect count is non-zero. The like and comment counts
        // from stats are passed to setGenderAndAge.
        mHolder.userInfoView.setAvatarMarkVisible(stats.getCollectCount() != 0);
        mHolder.userInfoView.setUserName(MomentActions.getDisplayName(mMomentInfo));
        mHolder.userInfoView.setGenderAndAge(stats.getLikeCount(), stats.getCommentCount());
        mHolder.userInfoView.loadUserHonor(mMomentInfo.getUserId());

        //月-日 时：分
        String time = String.valueOf(mMomentInfo.getCommitTime());
        //毫米化为秒
        Long lLong = Long.valueOf(time.substring(0, time.length() - 3));

        SimpleDateFormat format1;
        if (RtlUtils.isRTL()) {
            format1 = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
        } else {
            format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        }
        String time1 = format1.format(lLong);
        String time2 = format1.format(System.currentTimeMillis());

        // Only the year parts are compared, to choose between a short format and a full date.
        String year1 = new SimpleDateFormat("yyyy", Locale.getDefault()).format(lLong);
        String year2 = new SimpleDateFormat("yyyy", Locale.getDefault()).format(System.currentTimeMillis());

        Log2.debug("fdafdvvb", year1 + "," + year2);

        // The RTL pattern for other years is this default. The other three cases are set in the
        // branches below.
        String patter = "dd-MM-yyyy HH:mm";

        //发布时间是今年，则时间为 月-日时：分
        if (TextUtils.equals(year1, year2)) {
            // Same year: day-month order in RTL and month-day otherwise, both without the year.
            // Example: with matching years a non-RTL layout shows "MM-dd HH:mm".
            if (RtlUtils.isRTL()) {
                patter = "dd-MM HH:mm";
            } else {
                patter = "MM-dd HH:mm";
            }

        } else {//否则 年-月-日时:分
            // Other year: the default dd-MM-yyyy is kept only in RTL. Otherwise the year goes
            // first.
            if (!RtlUtils.isRTL()) {
                patter = "yyyy-MM-dd HH:mm";
            }
        }


        SimpleDateFormat format = new SimpleDateFormat(patter, Locale.getDefault());
        String timeResult = format.format(lLong);
        mHolder.userInfoView.setCommitTime(timeResult);
        String areaText = stats.getLabel();
        mHolder.userInfoView.setAreaText(areaText);
        mHolder.userInfoView.setMoreBtnVisible(false);
        // 添加更新 推广图标
        mHolder.userInfoView.updatePowerIcon(mMomentInfo.getPowerType());
        // The failure tip is shown only when the current user owns the moment and its state is -1.
        mHolder.failureTipLayout.setVisibility(mMomentInfo.getUserId() == MasterManager.getMasterId() && mMomentInfo.getState() == -1 ? View.VISIBLE : View.GONE);
        // 添加更新 房间状态
        mHolder.userInfoView.setInRoom(mMomentInfo.getVisibility() > 0);// 0代表不处于房间, 非0都表示处于房间

        // The recommend badge is set both ways, so a reused holder never keeps an earlier badge
        // state.
        if (mMomentInfo.isRecommended()){
            mHolder.recommendImage.setVisibility(View.VISIBLE);
        }else {
            mHolder.recommendImage.setVisibility(View.GONE);
        }

        // 添加更新 赞评分享浏览数据
        updateLikeAndCommentNum();
        updateFocusState();
        ((LinearLayout.LayoutParams) mHolder.focusButton.getLayoutParams()).rightMargin =
                ViewHelper.dp2px(getContext(), 6F);
        mHolder.focusButton.setClickable(true);
        // The button is wired here instead of in setClick, so every call to initHeaderViewData
        // replaces the listener.
        mHolder.focusButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // isFollow is true when the author is not in BlacklistManager's blocked ids.
                boolean isFollow = !BlacklistManager.getBlockedIds().contains(mMomentInfo.getUserId());
                if (isFollow) {
                    // A user with no special-friend entry is followed at once with source "5".
                    // Otherwise a dialog is shown first, and on OK the blacklist entry is deleted
                    // before the follow is sent.
                    if (FriendManager.getSpecialFriend(mMomentInfo.getUserId()) == null) {
                        MomentApi.followUser(mMomentInfo.getUserId(), "5");
                    } else {
                        // 弹框确认
                        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContext());
                        builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt)
                                .setMessage(R.string.vst_string_black_focus)
                                .setPositiveButton(R.string.vst_string_common_ok, (dialogInterface, i) -> {
                                    FriendRequests.deleteBlackList(mMomentInfo.getUserId());
                                    MomentApi.followUser(mMomentInfo.getUserId(), "5");

                                }).setNegativeButton(R.string.common_cancel, null);
                        builder.setCancelable(true);
                        builder.setCanceledOnTouchOutside(true);
                        builder.create().show();
                    }
                } else {
                    // This branch runs only when isFollow is false, so the third argument here is
                    // always 0.
                    BlacklistManager.blockUser(getContext(), mMomentInfo.getUserId(), isFollow ? 1 : 0, 5);
                }
            }
        });
    }

    /**
     * Binds the content after the header data. It registers the image grid with GifPlayManager
     * only when the grid has a GIF, and keeps the video view for the lifecycle methods.
     */
    @Override
    protected void initViewEnd() {
        if (mHolder == null) {
            return;
        }
        mHolder.contentLayout.bind(mMomentInfo, mRecordClickListener);
        // The lookup may return null when the content type has no image grid, which is why it is
        // checked before use.
        final MomentNineGridWraperGif wraperGif = mHolder.contentLayout.findViewById(R.id.images_container);
        if (wraperGif != null && wraperGif.hasGif()) {
            GifPlayManager.getInstance().register(wraperGif);
        }
        mVideoView = mHolder.contentLayout.findViewById(R.id.video_view);
    }

    /**
     * For private moments (powerType 2) it asks the server for the privacy status before building
     * the menu. All other moments get the full menu at once.
     */
    @Override
    public void onHeaderRightButtonClick(View headerButton) {
        super.onHeaderRightButtonClick(headerButton);
        // 是否是隐私发布
        if (mMomentInfo.getPowerType() == 2) {

            // The API callback posts to the UI thread, because showRightDialog builds and shows
            // views.
            MomentApi.getPrivacyStatus(mMomentInfo, result -> Dispatcher.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (result.isSuccess() && result.getObject() != null) {
                        int number = (int)result.getObject();
                        // Only a successful non-null result other than -1 gives the full menu.
                        // Failure, null and -1 all give isShowAll false.
                        if (number != -1) {
                            showRightDialog(true);

                        } else {
                            showRightDialog(false);

                        }
                    } else {
                        showRightDialog(false);
                    }
                }
            }));

        } else {
            showRightDialog(true);
        }
    }

    /**
     * Starts the video each time the fragment resumes. Before initViewEnd, or without a video
     * view, nothing happens.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.start();
        }
    }


    /**
     * Releases the player on stop. onResume calls start again on the same object.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mVideoView != null) {
            mVideoView.release();
        }
    }


    /**
     * Sets up a header with icon, text and icon buttons, titles it, and sets the right icon that
     * opens the action menu. The pull-to-refresh list is then placed below the header.
     */
    @Override
    protected void setupHeader(View headerView) {
        initHeader(headerView, HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.ICON);
        getHeader().getTitleView().setText(R.string.vst_string_moment_details_title_other);
        getHeader().getRightIconButton().setImageResource(R.drawable.dynamic_details);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Without the BELOW rule the MATCH_PARENT list would cover the header.
        lp.addRule(RelativeLayout.BELOW, R.id.v5_common_header);
        mPtrWithListView.setLayoutParams(lp);
    }

    /**
     * Moment types 2, 3 and 4 start playback through MomentPlayRecordHelper. The isPlayingMoment
     * check keeps an already playing moment from being restarted.
     */
    @Override
    protected void updateDetails() {
        if (mMomentInfo != null) {
            if (mMomentInfo.getType() == 4 || mMomentInfo.getType() == 2
                    || mMomentInfo.getType() == 3) {
                if (!MomentPlayRecordHelper.getInstance().isPlayingMoment(mMomentInfo)) {
                    MomentPlayRecordHelper.getInstance().playMoment(mMomentInfo);
                }
            }
        }
    }

    /**
     * 处理关注按钮操作
     */
    @Override
    protected void updateFocusState() {
        // The button starts hidden, so it stays hidden for the current user's own moments and
        // shows only for other authors who are not blocked.
        mHolder.focusButton.setVisibility(View.GONE);
        if (mMomentInfo.getUserId() != MasterManager.getMasterId()) {
            mHolder.focusButton.setVisibility(View.VISIBLE);
            // Blocked authors get the cancel-focus text and a non-activated state, but the button
            // is then hidden.
            if (BlacklistManager.getBlockedIds().contains(mMomentInfo.getUserId())) {
                mHolder.focusButton.setText(R.string.vst_string_profile_cancel_focus);
                mHolder.focusButton.setActivated(false);
                mHolder.focusButton.setVisibility(View.GONE);
            } else {
                mHolder.focusButton.setText(R.string.vst_string_focus_profile);
                mHolder.focusButton.setActivated(true);
                mHolder.focusButton.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Refreshes the toolbar counters, viewer avatars, rewards, play count and share data from
     * mMomentInfo. It expects headerView to have created mHolder.
     */
    @Override
    protected void updateLikeAndCommentNum() {
        mHolder.toolView.updateComment(mMomentInfo.getMomentList());
        // 更新工具条
        final PagingWindow window = new PagingWindow(
                mMomentInfo.getLikeInfo().getState() == 0 ? 1 : 2, mMomentInfo.getLikeInfo().getLikeNum());
        // The window built above uses 1 when the like state is 0 and 2 for any other state, paired
        // with the like count. Example: state 0 with 12 likes gives (1, 12).
        mHolder.toolView.setLikeStatus(window);
        // 更新个人访问头像
        mHolder.toolView.updateViewer(mMomentInfo.getViewerInfo(), mMomentInfo.getUserId(), mMomentInfo.getType());
        // 更新打赏头像数量
        MomentRewardStatus stat = new MomentRewardStatus(mMomentInfo.getRewardInfo().getRewardState() != 0 ?
                2 : 1, mMomentInfo.getRewardInfo().getRewardNum());

        // The reward status uses 2 for any non-zero reward state and 1 otherwise, together with
        // the reward count.
        mHolder.toolView.setRewardStatus(stat);
        // 添加播放量信息
        MomentActions.showPlayCount(mMomentInfo, mHolder.browserCountText, mHolder.browseLayout);
        MomentActions.bindViewerLayout(mMomentInfo, mHolder.viewerLayout);
        mHolder.toolView.updateShare(mMomentInfo.getCounterInfo(),mMomentInfo.getQuoteInfo());
    }


    /**
     * Holds the header's child views, found once by id, so binding code does not repeat
     * findViewById.
     */
    public static class MomentDetailsHolder {

        private View rootView;
        private MomentUserInfoView userInfoView;
        private MomentToolViewDetail toolView;
        private MomentContentLayout contentLayout;
        private LinearLayout failureTipLayout;
        private ImageView recommendImage;
        private MomentLikeAnimView likeAnimView;
        // 关注按钮
        private TextView focusButton;
        private ImageView deleteImage;
        // 推荐房间
        private View recommendRoomView;
        private TextView browserCountText;
        private MomentViewerLayout viewerLayout;
        // 浏览次数栏
        private LinearLayout browseLayout;

        public MomentDetailsHolder(View view) {
            rootView = view;
            userInfoView = view.findViewById(R.id.moment_user_info_view);
            toolView = view.findViewById(R.id.moment_tool_bar);
            contentLayout = view.findViewById(R.id.content_container);
            // Turns off the "show more" text on the content layout, so the content is shown
            // without that prompt.
            contentLayout.setShowMoreText(false);
            failureTipLayout = view.findViewById(R.id.layout_failure_tip);
            recommendImage = view.findViewById(R.id.recommend);
            likeAnimView = view.findViewById(R.id.moment_like_anim);
            focusButton = view.findViewById(R.id.button_focus);
            deleteImage = view.findViewById(R.id.image_delete);
            recommendRoomView = view.findViewById(R.id.recommend_room_view);
            browserCountText = view.findViewById(R.id.tv_dynamic_browser_count);
            viewerLayout = view.findViewById(R.id.moment_viewer_layout);
            browseLayout = view.findViewById(R.id.ll_browse);
        }
    }
}
