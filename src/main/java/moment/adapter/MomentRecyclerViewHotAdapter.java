/*
 * Turns a list of moment records into feed rows for a RecyclerView, where an entry of type -999
 * shows a recommended-rooms strip instead of a post. onCreateViewHolder inflates one row layout
 * for every item, and ViewHolder looks up its child views once. onBindViewHolder then chooses
 * between the strip and a normal moment and sets the visibility of each optional piece, because
 * recycled rows keep whatever an earlier binding left. It ends by calling bindItemListeners, which
 * wires the clicks for detail, profile, room joining, comment, viewers, like, share, reward,
 * retry, follow and delete. The adapter holds the caller's list by reference and never calls a
 * notify method itself. The strip's shown or hidden state is read from and written back to
 * SettingsStore.
 */
package moment.adapter;

import app.chatroom.RoomJoinHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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

import app.model.JoinRoom;
import app.model.RoomInfo;

import app.focus.BlacklistManager;
import app.focus.FriendManager;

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

import app.moment.MomentInfo;
import app.moment.MomentRewardStatus;
import app.moment.MomentStats;
import app.moment.PagingWindow;

public class MomentRecyclerViewHotAdapter extends RecyclerView.Adapter<MomentRecyclerViewHotAdapter.ViewHolder> {
    private Context mContext;
    private List<MomentInfo> moments;
    /**
     * Compared only during binding: a value of 4 on a recommended moment shows the record-list
     * link in place of reply previews, and a value of 5 keeps the follow button hidden.
     */
    private int listType;
    /**
     * Handed to MomentContentLayout.bind for every normal moment, so content-area clicks reach
     * this listener.
     */
    private ActionListener clickHelper  ;

    /**
     * Keeps the caller's list itself, not a copy. The context inflates rows, resolves strings and
     * starts activities, and onAvatarClick casts it to Activity, so a non-Activity context makes
     * that click throw ClassCastException.
     */
    public MomentRecyclerViewHotAdapter(Context context, List<MomentInfo> moments) {
        this.mContext = context;
        this.moments = moments;
    }

    /**
     * Caches each child view of the shared row layout once, so binding a recycled row needs no
     * further findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View rootView;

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
        private LinearLayout recommendRoomView;

        private TextView browserCountText;
        private MomentViewerLayout viewerLayout;
        private LinearLayout browseLayout;


        public ViewHolder(View view) {
            super(view);
            rootView = view;
            userInfoView = view.findViewById(R.id.moment_user_info_view);
            toolBar = view.findViewById(R.id.moment_tool_bar);
            contentLayout = view.findViewById(R.id.content_container);
            // Enabled once when the row is created; no binding path turns it off again.
            contentLayout.setShowMoreText(true);
            failureTipLayout = view.findViewById(R.id.layout_failure_tip);
            failureTipImage = view.findViewById(R.id.layout_failure_tip_img);
            failureTipText = view.findViewById(R.id.layout_failure_tip_text);
            recommendIcon = view.findViewById(R.id.recommend);
            topIcon = view.findViewById(R.id.is_top);
            commentMoreLayout = view.findViewById(R.id.comment_more);
            commentMoreRoot = view.findViewById(R.id.comment_more_root);
            moreRecordLayout = view.findViewById(R.id.moment_more_record_layout);
            likeAnimView = view.findViewById(R.id.moment_like_anim);
            focusButton = view.findViewById(R.id.button_focus);
            deleteImage = view.findViewById(R.id.image_delete);
            contentView = view.findViewById(R.id.content_view);
            recommendRoomLayout = view.findViewById(R.id.recommend_room_layout);
            recommendRoomView = view.findViewById(R.id.recommend_room_view);
            browserCountText = view.findViewById(R.id.tv_dynamic_browser_count);
            viewerLayout = view.findViewById(R.id.moment_viewer_layout);
            browseLayout = view.findViewById(R.id.ll_browse);
        }
    }
    /**
     * Returns null instead of throwing when no context is held, and that null then goes straight
     * into setText on the failure tip.
     */
    public String getStringSafe(int resId) {
        Context context = mContext;
        return context == null ? null : context.getString(resId);
    }

    /**
     * Hides both strip views and stores false, so every later bind of the -999 entry takes the
     * hidden branch in onBindViewHolder.
     */
    private static void hideRecommendRoom(ViewHolder holder) {
        holder.recommendRoomLayout.setVisibility(View.GONE);
        holder.recommendRoomView.setVisibility(View.GONE);
        SettingsStore.setMessageRecommendMomentState(false);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // A position past the list end throws from List.get. A null entry skips all binding, so a
        // recycled row keeps the content and listeners of its previous item.
        final MomentInfo moment = moments.get(position);

        if (null != moment) {
            // type -999 marks the recommended-room entry
            if(moment.getType() == -999) {
                // Holders are recycled, so a detail-page listener from an earlier normal moment
                // has to be removed before this row shows the strip.
                holder.rootView.setOnClickListener(null);
                if (SettingsStore.isMessageRecommendMomentState()) {
                    holder.rootView.setVisibility(View.VISIBLE);
                    holder.recommendRoomView.setVisibility(View.VISIBLE);
                    // The rooms come from MomentManager's shared recommend list, not from this
                    // moment entry.
                    List<RecommendRoomInfo> recommendMoments = MomentManager.getRecommendList();
                    holder.contentView.setVisibility(View.GONE);
                    holder.likeAnimView.setVisibility(View.GONE);
                    holder.recommendRoomLayout.setVisibility(View.VISIBLE);
                    holder.recommendRoomLayout.setRooms(recommendMoments);

                    // The lambda captures this holder, so a close click hides exactly this row and
                    // stores the hidden state for later binds.
                    holder.recommendRoomLayout.setOnCloseClickListener(() -> hideRecommendRoom(holder));
                } else {
                    // When the stored state is false, the whole row is hidden, but the entry still
                    // counts in getItemCount.
                    holder.rootView.setVisibility(View.GONE);
                    holder.contentView.setVisibility(View.GONE);
                    holder.recommendRoomView.setVisibility(View.GONE);
                    holder.likeAnimView.setVisibility(View.GONE);
                }
            } else {
                // Undo anything the -999 branch may have set on this recycled holder: hide the
                // strip, then show the root and content again.
                holder.recommendRoomLayout.setVisibility(View.GONE);
                holder.recommendRoomView.setVisibility(View.GONE);

                holder.rootView.setVisibility(View.VISIBLE);
                holder.contentView.setVisibility(View.VISIBLE);

                MomentStats statsInfo = moment.getStatsInfo();

                holder.userInfoView.loadAvatar(moment.getUserId(),moment.getExtra());

                // Without stats, the avatar mark, gender/age and area keep whatever a previous
                // binding put into this recycled row.
                if (statsInfo != null) {
                    // The avatar mark shows only when the collect count is non-zero, for example 0
                    // hides it and 3 shows it.
                    holder.userInfoView.setAvatarMarkVisible(statsInfo.getCollectCount() != 0);
                    int gender = statsInfo.getLikeCount();
                    int age = statsInfo.getCommentCount();
                    holder.userInfoView.setGenderAndAge(gender, age);
                    String area = statsInfo.getLabel();
                    holder.userInfoView.setAreaText(area);
                }

                holder.userInfoView.setUserName(MomentActions.getDisplayName(moment));
                holder.userInfoView.loadUserHonor(moment.getUserId());

                String commitTime = MomentActions.formatTime(mContext, moment.getCommitTime(), true, false);
                holder.userInfoView.setCommitTime(commitTime);
                holder.userInfoView.updatePowerIcon(moment.getPowerType());
                holder.userInfoView.setPowerType(moment.getPowerType());
                holder.recommendIcon.setVisibility(moment.isRecommended() ? View.VISIBLE : View.GONE);
                holder.topIcon.setVisibility(moment.isLocked() ? View.VISIBLE : View.GONE);
                // Only the viewer's own moments show a state tip. States -1 and -4 show the icon
                // with two different failure texts, -2 shows an animated uploading text without
                // the icon, and any other state hides the tip. stop() runs before static text so a
                // typing animation started by an earlier -2 binding does not keep running.
                if (moment.getUserId() == MasterManager.getMasterId()){
                    holder.deleteImage.setVisibility(View.GONE);
                    if(moment.getState() == -1) {
                        holder.failureTipLayout.setVisibility(View.VISIBLE);
                        holder.failureTipImage.setVisibility(View.VISIBLE);
                        holder.failureTipText.stop();
                        holder.failureTipText.setText(getStringSafe(R.string.vst_string_moment_failure_tip));
                    } else if (moment.getState() == -4){
                        holder.failureTipLayout.setVisibility(View.VISIBLE);
                        holder.failureTipImage.setVisibility(View.VISIBLE);
                        holder.failureTipText.stop();
                        holder.failureTipText.setText(getStringSafe(R.string.moment_failure_tip_repeat));
                    } else if (moment.getState() == -2){
                        holder.failureTipLayout.setVisibility(View.VISIBLE);
                        holder.failureTipImage.setVisibility(View.GONE);
                        holder.failureTipText.setTypingText(getStringSafe(R.string.moment_uploading_tip),5).start();
                    } else{
                        holder.failureTipLayout.setVisibility(View.GONE);
                        holder.failureTipText.stop();
                    }
                } else {
                    // Other users' moments never show the tip, and stop() ends any animation left
                    // on this recycled row.
                    holder.deleteImage.setVisibility(View.GONE);
                    holder.failureTipLayout.setVisibility(View.GONE);
                    holder.failureTipText.stop();
                }

                // Any positive visibility value counts as being in a room; onAvatarClick uses that
                // same value as the room id.
                holder.userInfoView.setInRoom(moment.getVisibility() > 0);


                holder.toolBar.updateViewer(moment.getViewerInfo(),moment.getUserId(),moment.getType());
                MomentActions.showPlayCount(moment, holder.browserCountText,holder.browseLayout);
                MomentActions.bindViewerLayout(moment, holder.viewerLayout);
                holder.toolBar.updateShare(moment.getCounterInfo(), moment.getQuoteInfo());
                // Like state 0 maps to 1 and any other state maps to 2, so state 0 with 12 likes
                // gives PagingWindow(1, 12).
                holder.toolBar.setLikeStatus(new PagingWindow(moment.getLikeInfo().getState() == 0 ? 1 : 2, moment.getLikeInfo().getLikeNum()));
                holder.toolBar.updateComment(moment.getMomentList());
                // Same mapping for rewards: reward state 0 becomes 1, anything else becomes 2, and
                // the reward count is passed through unchanged.
                holder.toolBar.setRewardStatus(new MomentRewardStatus(moment.getRewardInfo().getRewardState() == 0 ? 1 : 2, moment.getRewardInfo().getRewardNum()));

                // In list type 4, a recommended moment shows the record-list link and hides reply
                // previews. Every other case shows the reply area only when the replies list is
                // not empty.
                if(moment.isRecommended() && listType == 4){
                    holder.moreRecordLayout.setVisibility(View.VISIBLE);
                    holder.commentMoreRoot.setVisibility(View.GONE);
                    holder.moreRecordLayout.setOnClickListener(this::openRecordList);
                } else{
                    holder.moreRecordLayout.setVisibility(View.GONE);
                    holder.commentMoreRoot.setVisibility(moment.getReplies().isEmpty()? View.GONE: View.VISIBLE);
                    holder.commentMoreLayout.setData(moment);
                }

                holder.contentLayout.bind(moment,clickHelper);
                // Hide first, then show only for another user's moment outside list type 5. A
                // blocked author gets the cancel text and the inactive state but stays hidden.
                holder.focusButton.setVisibility(View.GONE);
                if (moment.getUserId() != MasterManager.getMasterId() && listType != 5){
                    holder.focusButton.setVisibility(View.VISIBLE);

                    if (BlacklistManager.getBlockedIds().contains(moment.getUserId())){
                        holder.focusButton.setText(R.string.vst_string_profile_cancel_focus);
                        holder.focusButton.setActivated(false);
                        holder.focusButton.setVisibility(View.GONE);

                    } else {
                        holder.focusButton.setText(R.string.vst_string_focus_profile);
                        holder.focusButton.setActivated(true);
                        holder.focusButton.setVisibility(View.VISIBLE);
                    }
                }
                // Listeners are set again on every bind so each closure captures this row's
                // current moment and holder.
                bindItemListeners(holder, moment, position);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_custom_moment, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The clicked view is ignored; the record list opens with no extras.
     */
    private void openRecordList(View view) {
        Intent intent = new Intent(mContext, MomentRecordListUI.class);
        mContext.startActivity(intent);
    }

    /**
     * Every listener closes over the given moment and holder. Calling this again on a recycled
     * holder replaces the listeners from the previous item.
     */
    private void bindItemListeners(final ViewHolder holder, final MomentInfo moment, int position) {
        holder.rootView.setOnClickListener(v -> openMomentDetail(moment, v));

        holder.failureTipLayout.setTag(moment);

        holder.userInfoView.setOnClickListener(new MomentUserInfoView.UserInfoListener() {
            @Override
            public void onAvatarClick() {

                // A positive visibility is treated as a room id, so the click joins that room with
                // the author as the related user. Otherwise it opens the author's profile page.
                if (moment.getVisibility() > 0) {
                    RoomInfo roomInfo = new RoomInfo(moment.getVisibility());
                    JoinRoom joinRoom = new JoinRoom(roomInfo, 37);
                    joinRoom.setRelatedId(moment.getUserId());
                    joinRoom.setRelatedName(moment.getUserName());
                    RoomJoinHelper.joinRoomOnBackground((Activity) mContext, joinRoom);
                } else {
                    // The simple class name of the hosting context is passed as the caller label.
                    FriendHomeUI.startActivity(mContext, moment.getUserId(), 23, 12, mContext.getClass().getSimpleName());

                }
            }

            @Override
            public void onMoreClick(View view) {
                MomentActions.joinFriendOrChat(mContext, moment);
            }

            @Override
            public void onUserInfoClick() {
                FriendHomeUI.startActivity(mContext, moment.getUserId(), 23, 12, mContext.getClass().getSimpleName());
            }

            @Override
            public void onPowerClick() {
                MomentActions.loadPowerUsers(mContext, moment.getMomentId(), moment.getPowerType());
            }
        });
        holder.toolBar.setOnToolClickListener(new MomentToolView.OnToolClickListener() {
            @Override
            public void onCommentClick() {
                // States -3 and -2 only show a toast. State 0 checks the relation asynchronously
                // and opens the comment screen unless the author is an official user. Every other
                // state, including -1 and -4, does nothing, and a timeout also does nothing.
                int state = moment.getState();
                if (state == -3 || state == -2) {
                    ToastUtil.showToastRes(R.string.moment_can_not_operation_tip);
                } else if (state == 0) {
                    FriendManager.queryUserRelationDefault(moment.getUserId(), new Callback<Friend>() {
                        @Override
                        public void onCallback(int i, int i1, Friend friend) {
                            if(!FriendManager.isOfficialUser(friend)){
                                MomentCommentUI.startActivity(mContext, moment);
                            }else {
                                ToastUtil.showToastRes(R.string.blanklist_tip_you_have_been_joined) ;
                            }

                        }

                        @Override
                        public void onTimeout(int i) {

                        }
                    });
                }
            }

            @Override
            public void onViewerClick() {
                // The viewer list opens only for the viewer's own moment, and only when at least
                // one viewer has been counted.
                if (moment.getUserId() == MasterManager.getMasterId() && moment.getViewerInfo().getTotal()>0){
                    MomentViewerListUI.startActivity(mContext,moment);
                }
            }

            @Override
            public void onLikeClick(MomentLikeView likeView) {
                // The like view is toggled here before MomentActions.toggleLike runs with this
                // row's like animation view.
                likeView.toggleLike();
                MomentActions.toggleLike(mContext, moment, holder.likeAnimView);
            }

            @Override
            public void onShareClick() {
                MomentActions.joinFriendOrChat(mContext, moment);
            }

            @Override
            public void onRewardClick(MomentRewardView view) {
                MomentActions.rewardMoment(mContext, moment, view);
            }
        });
        // Hides the tip at once; only the failed states -1 and -4 resend the moment with 0, and
        // any other state just hides the tip.
        holder.failureTipLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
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
                // A blocked author gives 0 and any other author gives 1. With 1, a user not
                // returned by getSpecialFriend is followed at once; otherwise a dialog asks first
                // and, on OK, deletes the user from the blacklist and then follows. With 0, the
                // call goes to BlacklistManager.blockUser.
                int operateType = BlacklistManager.getBlockedIds().contains(moment.getUserId()) ? 0 : 1;
                if (operateType == 1) {
                    if (FriendManager.getSpecialFriend(moment.getUserId()) == null){
                        MomentApi.followUser(moment.getUserId(), "6");

                    } else {
                        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(mContext);
                        builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt)
                                .setMessage(R.string.vst_string_black_focus)
                                .setPositiveButton(R.string.vst_string_common_ok, (dialog, which) -> {
                                    FriendRequests.deleteBlackList(moment.getUserId());
                                    MomentApi.followUser(moment.getUserId(), "6");
                                })
                                .setNegativeButton(R.string.common_cancel, null);
                        builder.setCancelable(true);
                        builder.setCanceledOnTouchOutside(true);
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                } else {
                    BlacklistManager.blockUser(mContext, moment.getUserId(), operateType, 6);
                }

            }
        });

        // The delete icon opens the delete confirmation for this row's moment.
        holder.deleteImage.setOnClickListener(v -> onMoreClick(moment,v));

    }

    /**
     * Every row click opens the detail screen with arguments built from this moment; the view is
     * not used.
     */
    private void openMomentDetail(MomentInfo moment, View view) {
        MomentDetailsNewUI.startActivity(mContext,new MomentDetailsNewUI.MomentDetailsArgs(moment));
    }
    private void onMoreClick(MomentInfo moment, View view){
        MomentActions.confirmDeleteMoment(mContext, moment);
    }
    @Override
    public int getItemCount() {
        // Counts every list entry, including -999 strip entries and null entries.
        return moments.size();
    }

}
