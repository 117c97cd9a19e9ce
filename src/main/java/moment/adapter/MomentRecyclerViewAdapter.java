/*
 * Binds a list of moment feed entries into RecyclerView rows, all inflated from one layout.
 * onBindViewHolder gives each item one of three row shapes: a deleted placeholder, a
 * recommended-rooms card for items of type -999, or the full moment view. For full rows it fills
 * the header, tool bar, upload tip, comment preview and follow button. bindItemListeners then
 * attaches click handlers that capture that row's MomentInfo and pass actions to MomentActions,
 * MomentApi, BlacklistManager and activity launchers. The list given to the constructor is held by
 * reference, so callers that change it must notify the adapter themselves.
 */
package moment.adapter;

import app.chatroom.RoomJoinHelper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.RoomInfo;
import app.model.JoinRoom;

import app.focus.BlacklistManager;

import app.message.data.RecommendRoomInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import app.settings.SettingsStore;

import friend.FriendHomeUI;

import request.FriendRequests;

import app.listener.ActionListener;

import java.util.List;

import app.api.MomentApi;

import app.session.MomentActions;
import app.session.MomentManager;

import app.toast.ToastUtil;

import app.focus.FriendManager;

import message.widget.RecommendRoomLayout;

import moment.MomentRecordListUI;
import moment.MomentViewerListUI;
import moment.ui.MomentCommentUI;
import moment.ui.MomentDetailsNewUI;
import moment.widget.FadeInTextView;
import moment.widget.MomentCommentMoreLayout;
import moment.widget.MomentContentLayout;
import moment.widget.MomentLikeAnimView;
import moment.widget.MomentLikeView;
import moment.widget.MomentRewardView;
import moment.widget.MomentToolView;
import moment.widget.MomentUserInfoView;
import moment.widget.MomentViewerLayout;

import app.call3.MomentPlayRecordHelper;

import app.moment.MomentInfo;
import app.moment.MomentStats;
import app.moment.MomentRewardStatus;
import app.moment.PagingWindow;

public class MomentRecyclerViewAdapter extends RecyclerView.Adapter<MomentRecyclerViewAdapter.ViewHolder> {

    /**
     * Used for inflating, strings, dialogs and starting activities; the avatar click casts it to
     * Activity, so a non-Activity context makes that cast throw.
     */
    private Context context;
    /**
     * Backs getItemCount and onBindViewHolder; a null list makes getItemCount throw on size().
     */
    private List<MomentInfo> moments;
    /**
     * Read during binding. A value of 4 with a recommended moment shows the record-list link
     * instead of comment previews, and 5 keeps the follow button hidden.
     */
    private int viewMode = 0;

    public MomentRecyclerViewAdapter(Context context, List<MomentInfo> moments) {
        this.context = context;
        this.moments = moments;
    }

    /**
     * Hides both recommendation views and persists false to SettingsStore, so the -999 branch of
     * later binds takes its else path and collapses the whole row.
     */
    private static void hideRecommendRoom(ViewHolder holder) {
        holder.recommendRoomLayout.setVisibility(View.GONE);
        holder.recommendRoomContainer.setVisibility(View.GONE);
        SettingsStore.setMessageRecommendMomentState(false);
    }

    /**
     * Runs only at the end of a full-row bind. Every listener is reassigned on each bind because
     * holders are recycled, and a handler left from an earlier bind would still act on the
     * previous moment.
     */
    private void bindItemListeners(final ViewHolder holder, final MomentInfo moment, int position) {
        // The tag is overwritten on every bind, so it always holds the moment currently shown in
        // this holder.
        holder.failureTipLayout.setTag(moment);
        holder.rootView.setOnClickListener(v -> openMomentDetails(moment,v));

        holder.userInfoView.setOnClickListener(new MomentUserInfoView.UserInfoListener() {

            /**
             * 用户信息区域
             */
            @Override
            public void onUserInfoClick() {
                // Opens the author's home page with fixed codes and the simple class name of the
                // hosting context.
                FriendHomeUI.startActivity(context, moment.getUserId(), 23, 12, context.getClass().getSimpleName());
            }

            @Override
            public void onAvatarClick() {
                // A positive visibility value is used as a room id, the same test that drives
                // setInRoom during binding; such an avatar joins that room in the background,
                // while any other value opens the profile.
                if (moment.getVisibility() > 0) {
                    RoomInfo roomInfo = new RoomInfo(moment.getVisibility());
                    JoinRoom joinRoom = new JoinRoom(roomInfo, 37);
                    joinRoom.setRelatedId(moment.getUserId());
                    joinRoom.setRelatedName(moment.getUserName());
                    RoomJoinHelper.joinRoomOnBackground((Activity) context, joinRoom);
                } else {
                    FriendHomeUI.startActivity(context, moment.getUserId(), 23, 12, context.getClass().getSimpleName());
                }
            }

            @Override
            public void onMoreClick(View view) {
                // The more button and the share button both go to the same joinFriendOrChat
                // action.
                MomentActions.joinFriendOrChat(context, moment);
            }

            @Override
            public void onPowerClick() {
                MomentActions.loadPowerUsers(context, moment.getMomentId(), moment.getPowerType());
            }
        });

        holder.toolBar.setOnToolClickListener(new MomentToolView.OnToolClickListener() {
            @Override
            public void onViewerClick() {
                // The viewer list opens only for the signed-in user's own moment with at least one
                // viewer; otherwise the tap does nothing.
                if (moment.getUserId() == MasterManager.getMasterId() && moment.getViewerInfo().getTotal() > 0) {
                    MomentViewerListUI.startActivity(context, moment);
                }
            }

            @Override
            public void onCommentClick() {

                // States -3 and -2 show a toast, and state 0 checks the author relation first. Any
                // other state, such as -1 or -4, matches no case, so the tap does nothing.
                switch (moment.getState()) {
                    case -3:
                    case -2: {
                        ToastUtil.showToastRes(R.string.moment_can_not_operation_tip);
                        break;
                    }
                    case 0: {
                        // The query is asynchronous, and commenting starts only from the callback.
                        // Official users get a toast instead; a timeout is ignored, so the tap
                        // then has no visible effect.
                        FriendManager.queryUserRelationDefault(moment.getUserId(), new Callback<Friend>() {
                            @Override
                            public void onCallback(int code, int tag, Friend result) {
                                if (!FriendManager.isOfficialUser(result)) {
                                    MomentCommentUI.startActivity(context, moment);
                                } else {
                                    ToastUtil.showToastRes(R.string.blanklist_tip_you_have_been_joined);
                                }
                            }

                            @Override
                            public void onTimeout(int tag) {
                            }
                        });
                        break;
                    }
                }
            }

            @Override
            public void onShareClick() {
                MomentActions.joinFriendOrChat(context, moment);
            }

            @Override
            public void onRewardClick(MomentRewardView rewardView) {
                MomentActions.rewardMoment(context, moment, rewardView);
            }

            @Override
            public void onLikeClick(MomentLikeView likeView) {
                // The like view flips locally before MomentActions receives the moment and the
                // row's animation view.
                likeView.toggleLike();
                MomentActions.toggleLike(context, moment, holder.likeAnimView);
            }
        });

        holder.failureTipLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The tip is hidden on any tap, but a resend happens only for the failed states -1
                // and -4. During an upload (-2) a tap just hides the tip.
                holder.failureTipLayout.setVisibility(View.GONE);
                if (moment.getState() == -1 || moment.getState() == -4) {
                    MomentManager.sendMoment(moment, 0);
                }
            }
        });

        holder.focusButton.setClickable(true);
        holder.focusButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Not being in the blocked-id set counts as a follow request. If the user is also
                // not a special friend, the follow is sent directly; otherwise a dialog must be
                // confirmed first. In the else branch isFollow is false, so blockUser receives 0
                // as its third argument.
                boolean isFollow = !BlacklistManager.getBlockedIds().contains(moment.getUserId());
                if (isFollow) {
                    if (FriendManager.getSpecialFriend(moment.getUserId()) == null) {
                        MomentApi.followUser(moment.getUserId(), "6");
                    } else {
                        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(context);
                        builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt)
                                .setMessage(R.string.vst_string_black_focus)
                                .setPositiveButton(R.string.vst_string_common_ok, (dialog, which) -> confirmFollow(moment, dialog, which))
                                .setNegativeButton(R.string.common_cancel, null);
                        // The dialog can be dismissed by back or by an outside touch; the negative
                        // button has no listener, so cancelling changes nothing.
                        builder.setCancelable(true);
                        builder.setCanceledOnTouchOutside(true);
                        builder.create().show();
                    }
                } else {
                    BlacklistManager.blockUser(context, moment.getUserId(), isFollow ? 1 : 0, 6);
                }
            }

            // Removes the blacklist entry, then sends the follow; the second request does not wait
            // for the first to finish.
            private static void confirmFollow(MomentInfo moment, DialogInterface dialog, int which) {
                FriendRequests.deleteBlackList(moment.getUserId());
                MomentApi.followUser(moment.getUserId(), "6");
            }
        });
        // Deletion is confirmed through MomentActions rather than performed here.
        holder.deleteImage.setOnClickListener((View view) -> deleteMoment(moment, view));
    }

    /**
     * Returns null instead of throwing when the context is null; callers pass that null straight
     * to setText.
     */
    public String getStringById(int resId) {
        return context == null ? null : context.getString(resId);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null entry skips all binding, so the recycled row keeps whatever views and listeners a
        // previous item left.
        MomentInfo moment = moments.get(position);
        if (moment != null) {
            // Deleted moments show only the no-data label, and the method returns before
            // bindItemListeners. The root click is cleared here so taps do not open details for a
            // stale moment.
            if (moment.isDeleted()) {
                holder.rootView.setVisibility(View.VISIBLE);
                holder.rootView.setOnClickListener(null);
                holder.commentNoDataLayout.setVisibility(View.VISIBLE);
                holder.contentView.setVisibility(View.GONE);
                holder.likeAnimView.setVisibility(View.GONE);
                holder.recommendRoomContainer.setVisibility(View.GONE);
                return;
            }
            // The recommendation slot is visible only while the stored flag is true. When the flag
            // is off the root becomes GONE, so the slot takes no space in the list.
            if (moment.getType() == -999) {//推荐组队动态

                holder.rootView.setOnClickListener(null);
                if (SettingsStore.isMessageRecommendMomentState()) {
                    holder.rootView.setVisibility(View.VISIBLE);
                    holder.commentNoDataLayout.setVisibility(View.GONE);
                    holder.recommendRoomContainer.setVisibility(View.VISIBLE);
                    List<RecommendRoomInfo> recommendMoments = MomentManager.getRecommendList();
                    holder.contentView.setVisibility(View.GONE);
                    holder.likeAnimView.setVisibility(View.GONE);
                    holder.recommendRoomLayout.setVisibility(View.VISIBLE);
                    holder.recommendRoomLayout.setRooms(recommendMoments);
                    // The lambda captures this holder, so closing hides this row and persists the
                    // flag for later binds.
                    holder.recommendRoomLayout.setOnCloseClickListener(() -> hideRecommendRoom(holder));
                } else {
                    holder.rootView.setVisibility(View.GONE);
                    holder.contentView.setVisibility(View.GONE);
                    holder.recommendRoomContainer.setVisibility(View.GONE);
                    holder.likeAnimView.setVisibility(View.GONE);
                }
                return;
            }

            // Resets views that this recycled holder may have shown while bound to a deleted or
            // recommendation item.
            holder.commentNoDataLayout.setVisibility(View.GONE);//无数据无评论
            holder.recommendRoomLayout.setVisibility(View.GONE);

            // The top spacer appears only above the first item; for example, position 0 shows it
            // and position 1 hides it.
            if (0 == position) {
                holder.contentUpEmpty.setVisibility(View.VISIBLE);
            } else {
                holder.contentUpEmpty.setVisibility(View.GONE);
            }
            holder.recommendRoomContainer.setVisibility(View.GONE);
            holder.rootView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.VISIBLE);
            MomentStats stats = moment.getStatsInfo();

            holder.userInfoView.loadAvatar(moment.getUserId(), moment.getExtra());
            // Stats are optional; when null, the avatar mark, the two counts and the area text
            // keep values from the holder's previous bind.
            if (stats != null) {
                // The avatar mark shows for any non-zero collect count.
                holder.userInfoView.setAvatarMarkVisible(stats.getCollectCount() != 0);

                int likes = stats.getLikeCount();
                int comments = stats.getCommentCount();
                holder.userInfoView.setGenderAndAge(likes, comments);
                String area = stats.getLabel();
                holder.userInfoView.setAreaText(area);
            }
            holder.userInfoView.setUserName(MomentActions.getDisplayName(moment));
            holder.userInfoView.loadUserHonor(moment.getUserId());
            String time = MomentActions.formatTime(context, moment.getCommitTime(), true, false);
            holder.userInfoView.setCommitTime(time);
            holder.userInfoView.updatePowerIcon(moment.getPowerType());
            holder.userInfoView.setPowerType(moment.getPowerType());
            holder.recommendIcon.setVisibility(moment.isRecommended() ? View.VISIBLE : View.GONE);
            holder.topIcon.setVisibility(moment.isLocked() ? View.VISIBLE : View.GONE);
            // Only the signed-in user's own moments show the upload tip. States -1 and -4 show the
            // image with fixed text, -2 runs typing text without the image, and any other state
            // hides the tip.
            if (moment.getUserId() == MasterManager.getMasterId()) {
                holder.deleteImage.setVisibility(View.GONE);
                if (moment.getState() == -1) {
                    holder.failureTipLayout.setVisibility(View.VISIBLE);
                    holder.failureTipImage.setVisibility(View.VISIBLE);
                    // stop() is called before fixed text is set, which ends a typing run started
                    // by an earlier -2 bind of this recycled holder.
                    holder.failureTipText.stop();
                    holder.failureTipText.setText(getStringById(R.string.vst_string_moment_failure_tip));
                } else if (moment.getState() == -4) {//上传失败
                    holder.failureTipLayout.setVisibility(View.VISIBLE);
                    holder.failureTipImage.setVisibility(View.VISIBLE);
                    holder.failureTipText.stop();
                    holder.failureTipText.setText(getStringById(R.string.moment_failure_tip_repeat));
                } else if (moment.getState() == -2) {//上传中
                    holder.failureTipLayout.setVisibility(View.VISIBLE);
                    holder.failureTipImage.setVisibility(View.GONE);
                    holder.failureTipText.setTypingText(getStringById(R.string.moment_uploading_tip), 5).start();
                } else {
                    holder.failureTipLayout.setVisibility(View.GONE);
                    holder.failureTipText.stop();
                }

            } else {
                // For other users' moments the tip is always hidden and its text stopped.
                holder.deleteImage.setVisibility(View.GONE);
                holder.failureTipLayout.setVisibility(View.GONE);
                holder.failureTipText.stop();
            }

            // Uses the same visibility > 0 test as the avatar click, so the in-room badge matches
            // what a tap on the avatar does.
            holder.userInfoView.setInRoom(moment.getVisibility() > 0);
            holder.toolBar.updateViewer(moment.getViewerInfo(), moment.getUserId(), moment.getType());
            MomentActions.showPlayCount(moment, holder.browserCountText, holder.browseLayout);
            MomentActions.bindViewerLayout(moment, holder.viewerLayout);
            holder.toolBar.updateShare(moment.getCounterInfo(), moment.getQuoteInfo());
            // Like state 0 maps to 1 and any other state to 2; for example, state 0 with 12 likes
            // becomes PagingWindow(1, 12).
            holder.toolBar.setLikeStatus(new PagingWindow(moment.getLikeInfo().getState() == 0 ? 1 : 2, moment.getLikeInfo().getLikeNum()));
            holder.toolBar.updateComment(moment.getMomentList());
            // Follows the same 0-to-1, otherwise-2 mapping as likes; reward state 3 with 4 rewards
            // becomes MomentRewardStatus(2, 4).
            holder.toolBar.setRewardStatus(new MomentRewardStatus(moment.getRewardInfo().getRewardState() == 0 ? 1 : 2, moment.getRewardInfo().getRewardNum()));
            // In mode 4 a recommended moment trades the comment preview for the record-list link;
            // in every other case the preview data is set even when its root stays hidden.
            if (moment.isRecommended() && viewMode == 4) {
                holder.moreRecordLayout.setVisibility(View.VISIBLE);
                holder.commentMoreRoot.setVisibility(View.GONE);
                holder.moreRecordLayout.setOnClickListener(this::openRecordList);
            } else {
                holder.moreRecordLayout.setVisibility(View.GONE);
                // The preview root is shown only when the moment has replies.
                holder.commentMoreRoot.setVisibility(moment.getReplies().isEmpty() ? View.GONE : View.VISIBLE);
                holder.commentMoreLayout.setData(moment);
            }
            // Accept opens the details screen, and reject passes the moment to the shared
            // play-record helper.
            holder.contentLayout.bind(moment, new ActionListener() {
                @Override
                public void onAccept(MomentInfo moment) {
                    MomentDetailsNewUI.startActivity(context, new MomentDetailsNewUI.MomentDetailsArgs(moment));
                }

                @Override
                public void onReject(MomentInfo moment) {
                    MomentPlayRecordHelper.getInstance().playMoment(moment);
                }
            });
            // The button starts GONE and is shown only for other users' moments outside mode 5.
            // For a blocked user, the cancel text and inactive state are set, but the button still
            // ends GONE.
            holder.focusButton.setVisibility(View.GONE);
            if ((moment.getUserId() != MasterManager.getMasterId()) && (viewMode != 5)) {
                holder.focusButton.setVisibility(View.VISIBLE);
                if (BlacklistManager.getBlockedIds().contains(moment.getUserId())) {
                    holder.focusButton.setText(R.string.vst_string_profile_cancel_focus);
                    holder.focusButton.setActivated(false);
                    holder.focusButton.setVisibility(View.GONE);
                } else {
                    holder.focusButton.setText(R.string.vst_string_focus_profile);
                    holder.focusButton.setActivated(true);
                    holder.focusButton.setVisibility(View.VISIBLE);
                }
            }
            // Listeners are bound last, after every view reflects this moment, and only for full
            // rows, since both earlier branches return first.
            bindItemListeners(holder, moment, position);
        }


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent is passed only for layout parameters; attachToRoot is false because
        // RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_custom_moment, viewGroup, false);
        return new MomentRecyclerViewAdapter.ViewHolder(view);
    }

    /**
     * Takes a View only to fit the click-listener method reference; it opens the record list with
     * a plain intent and no extras.
     */
    private void openRecordList(View v) {
        Intent in = new Intent(context, MomentRecordListUI.class);
        context.startActivity(in);
    }

    /**
     * Shares the View-taking signature so it can serve as the row's click lambda target.
     */
    private void openMomentDetails(MomentInfo moment, View v) {
        MomentDetailsNewUI.startActivity(context, new MomentDetailsNewUI.MomentDetailsArgs(moment));
    }

    /**
     * The View argument matches the click-listener signature; the confirmation and deletion happen
     * in MomentActions.
     */
    private void deleteMoment(MomentInfo moment, View v) {
        MomentActions.confirmDeleteMoment(context, moment);
    }

    @Override
    public int getItemCount() {
        return this.moments.size();
    }

    /**
     * Returns the same list the adapter reads, not a copy, so changes through it must be followed
     * by a notify call.
     */
    public List<MomentInfo> getItems() {
        return moments;
    }

    /**
     * Looks up every child view once per inflated row; bindings then only update these cached
     * references.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private MomentUserInfoView userInfoView;
        private MomentToolView toolBar;
        private MomentContentLayout contentLayout;
        private LinearLayout failureTipLayout;
        private ImageView failureTipImage;
        private FadeInTextView failureTipText;
        private ImageView recommendIcon;
        private ImageView topIcon;
        private MomentCommentMoreLayout commentMoreLayout;
        private View commentMoreRoot;
        private RelativeLayout moreRecordLayout;
        private MomentLikeAnimView likeAnimView;
        private TextView focusButton;
        private ImageView deleteImage;
        private LinearLayout contentView;
        private RecommendRoomLayout recommendRoomLayout;
        private LinearLayout recommendRoomContainer;
        private View rootView;
        private View contentUpEmpty;
        private LinearLayout commentNoDataLayout;

        private TextView browserCountText;

        private MomentViewerLayout viewerLayout;

        /**
         * Final, unlike the other fields, because it is assigned once in the constructor and never
         * replaced.
         */
        private final LinearLayout browseLayout;

        public ViewHolder(View diginalView) {
            super(diginalView);
            rootView = diginalView;
            userInfoView = diginalView.findViewById(R.id.moment_user_info_view);
            toolBar = diginalView.findViewById(R.id.moment_tool_bar);
            contentLayout = diginalView.findViewById(R.id.content_container);
            // Turned on once per holder at creation, so every bound row can show the more-text
            // control.
            contentLayout.setShowMoreText(true);
            failureTipLayout = diginalView.findViewById(R.id.layout_failure_tip);
            failureTipImage = diginalView.findViewById(R.id.layout_failure_tip_img);
            failureTipText = diginalView.findViewById(R.id.layout_failure_tip_text);
            recommendIcon = diginalView.findViewById(R.id.recommend);
            topIcon = diginalView.findViewById(R.id.is_top);
            commentMoreLayout = diginalView.findViewById(R.id.comment_more);
            commentMoreRoot = diginalView.findViewById(R.id.comment_more_root);
            moreRecordLayout = diginalView.findViewById(R.id.moment_more_record_layout);
            likeAnimView = diginalView.findViewById(R.id.moment_like_anim);
            focusButton = diginalView.findViewById(R.id.button_focus);
            deleteImage = diginalView.findViewById(R.id.image_delete);
            contentView = diginalView.findViewById(R.id.content_view);
            recommendRoomLayout = diginalView.findViewById(R.id.recommend_room_layout);
            recommendRoomContainer = diginalView.findViewById(R.id.recommend_room_view);
            contentUpEmpty = diginalView.findViewById(R.id.content_up_empty);
            commentNoDataLayout = diginalView.findViewById(R.id.comment_no_data_label);

            browserCountText = diginalView.findViewById(R.id.tv_dynamic_browser_count);
            viewerLayout = diginalView.findViewById(R.id.moment_viewer_layout);
            browseLayout = diginalView.findViewById(R.id.ll_browse);
        }
    }
}
