/*
 * Binds a list of moments into topic-detail rows for a RecyclerView and sends taps on each row to
 * screens and actions. For each item, onBindViewHolder picks one of three looks. A deleted moment
 * shows only a no-data label. Type -999 shows a recommended-rooms strip, but only while a
 * persisted setting allows it. Any other type shows the full moment card. For full cards,
 * bindItemListeners attaches the click handlers and stores the moment as the failure tip's tag,
 * which loadMomentCover later checks to drop topic-level results that arrive after the holder has
 * been reused.
 */
package moment.adapter;

import app.chatroom.RoomJoinHelper;
import app.focus.FriendManager;
import app.listener.ActionListener;
import app.call3.MomentPlayRecordHelper;
import app.model.JoinRoom;
import app.model.RoomInfo;
import app.message.data.RecommendRoomInfo;
import app.model5.LevelConfigInfo;
import app.moment.MomentInfo;
import app.moment.MomentRewardStatus;
import app.moment.MomentStats;
import app.moment.PagingWindow;
import app.session.MomentActions;
import app.session.MomentManager;
import app.settings.SettingsStore;
import app.toast.ToastUtil;
import moment.cache.MomentRewardRepository;

import android.app.Activity;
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

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import friend.FriendHomeUI;

import java.util.List;

import kotlin.Unit;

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

public class TopicDetailRecyclerViewAdapter extends RecyclerView.Adapter<TopicDetailRecyclerViewAdapter.ViewHolder> {

    /**
     * The caller's list is held by reference, not copied. getItemCount and onBindViewHolder read
     * it directly, so it must be non-null and the caller must notify the adapter after changing
     * it.
     */
    private List<MomentInfo> items;
    /**
     * Used for inflation, strings and every screen launch. Avatar taps on an in-room moment cast
     * it to Activity, so it should be an Activity wherever such rows can appear.
     */
    private Context context;
    private boolean editMode = false;
    /**
     * Only compared with 4, to decide whether a recommended moment shows the record-list entry
     * instead of the reply preview.
     */
    private int sourceType = 0;

    public TopicDetailRecyclerViewAdapter(Context context, List<MomentInfo> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Looks up every child view of one inflated row once, so binding does no view lookups. The
     * adapter and its static helpers read these fields directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View itemRoot;
        private MomentUserInfoView userInfoView;
        private MomentToolView toolBar;
        private MomentContentLayout contentContainer;
        private LinearLayout failureTipLayout;
        private ImageView failureTipImage;
        private FadeInTextView failureTipText;
        private ImageView recommendIcon;
        private ImageView topIcon;
        private MomentCommentMoreLayout commentMore;
        private View commentMoreRoot;
        private RelativeLayout moreRecordLayout;
        private MomentLikeAnimView likeAnimView;
        private LinearLayout contentView;
        private RecommendRoomLayout recommendRoomLayout;
        private LinearLayout recommendRoomView;
        private View contentUpEmpty;
        private LinearLayout commentNoDataLabel;

        private TextView browserCountText;
        private MomentViewerLayout viewerLayout;
        private final LinearLayout browseLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView;
            userInfoView = itemView.findViewById(R.id.moment_user_info_view);
            toolBar = itemView.findViewById(R.id.moment_tool_bar);
            contentContainer = itemView.findViewById(R.id.content_container);
            // Set once per holder, since every row of this adapter shows the expand text and
            // binding never changes it.
            contentContainer.setShowMoreText(true);
            failureTipLayout = itemView.findViewById(R.id.layout_failure_tip);
            failureTipImage = itemView.findViewById(R.id.layout_failure_tip_img);
            failureTipText = itemView.findViewById(R.id.layout_failure_tip_text);
            recommendIcon = itemView.findViewById(R.id.recommend);
            topIcon = itemView.findViewById(R.id.is_top);
            commentMore = itemView.findViewById(R.id.comment_more);
            commentMoreRoot = itemView.findViewById(R.id.comment_more_root);
            moreRecordLayout = itemView.findViewById(R.id.moment_more_record_layout);
            likeAnimView = itemView.findViewById(R.id.moment_like_anim);
            contentView = itemView.findViewById(R.id.content_view);
            recommendRoomLayout = itemView.findViewById(R.id.recommend_room_layout);
            recommendRoomView = itemView.findViewById(R.id.recommend_room_view);
            contentUpEmpty = itemView.findViewById(R.id.content_up_empty);
            commentNoDataLabel = itemView.findViewById(R.id.comment_no_data_label);

            browserCountText = itemView.findViewById(R.id.tv_dynamic_browser_count);
            viewerLayout = itemView.findViewById(R.id.moment_viewer_layout);
            browseLayout = itemView.findViewById(R.id.ll_browse);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_custom_topic_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Holders are reused, so each branch below sets the visibility of the views the other
        // branches change. A null entry is skipped with no reset at all.
        MomentInfo testMoment = items.get(position);
        if (testMoment != null) {
            // Deleted moments return early. The row click is cleared and no other listener is
            // rebound, so among the toggled views only the no-data label stays visible.
            if (testMoment.isDeleted()) {
                holder.itemRoot.setVisibility(View.VISIBLE);
                holder.itemRoot.setOnClickListener(null);
                holder.commentNoDataLabel.setVisibility(View.VISIBLE);
                holder.contentView.setVisibility(View.GONE);
                holder.likeAnimView.setVisibility(View.GONE);
                holder.recommendRoomView.setVisibility(View.GONE);
                return;
            } else if (testMoment.getType() != -999) {
                // 图文动态
                holder.commentNoDataLabel.setVisibility(View.GONE);
                // Type -999 is reserved for the recommended-room row, so every other type takes
                // this full-card path. It first hides the recommend views a reused holder may
                // still show.
                holder.recommendRoomLayout.setVisibility(View.GONE);
                holder.recommendRoomView.setVisibility(View.GONE);

                holder.itemRoot.setVisibility(View.VISIBLE);
                holder.contentView.setVisibility(View.VISIBLE);
                MomentStats statsInfo = testMoment.getStatsInfo();

                holder.userInfoView.loadAvatar(testMoment.getUserId(), testMoment.getExtra());
                // When stats are absent, the mark, gender/age and area setters are all skipped.
                // The avatar mark shows for any non-zero collect count, so 3 shows it and 0 hides
                // it. The like and comment counts are passed on as gender and age.
                if (statsInfo != null) {
                    // 标志
                    holder.userInfoView.setAvatarMarkVisible(statsInfo.getCollectCount() != 0);

                    // 性别
                    int gender = statsInfo.getLikeCount();
                    int age = statsInfo.getCommentCount();
                    holder.userInfoView.setGenderAndAge(gender, age);

                    // 地区
                    String label = statsInfo.getLabel();
                    holder.userInfoView.setAreaText(label);
                }
                holder.userInfoView.setUserName(MomentActions.getDisplayName(testMoment));
                holder.userInfoView.loadUserHonor(testMoment.getUserId());

                // 发布时间
                String commitTime = MomentActions.formatTime(context, testMoment.getCommitTime(), true, false);
                holder.userInfoView.setCommitTime(commitTime);

                // 权益
                holder.userInfoView.updatePowerIcon(testMoment.getPowerType());

                // The same power type drives both the icon and the view's stored power type. The
                // power-click handler reads it again from the moment.
                holder.userInfoView.setPowerType(testMoment.getPowerType());

                // 专题等级
                if (testMoment.getExtraInfo() != null) {
                    // The author's experience value is the key for the topic-level lookup. When
                    // the lookup finishes later, loadMomentCover applies the result.
                    long topicName = testMoment.getExtraInfo().getUserExp();
                    // findReward can return null; the lambda repeats the lookup without a further
                    // callback and applies only a non-null level. On null here the level is cleared
                    // until the lookup completes.
                    LevelConfigInfo topicLevel = MomentRewardRepository.INSTANCE.findReward(topicName, () -> loadMomentCover(testMoment, holder));
                    if (topicLevel != null) {
                        holder.userInfoView.setTopicLevel(topicLevel);
                    } else {
                        holder.userInfoView.setTopicLevel(null);
                    }
                } else {
                    // Without extra info there is no lookup key, so the level is cleared rather
                    // than left over from the holder's previous moment.
                    holder.userInfoView.setTopicLevel(null);
                }

                // 推荐图标显示
                holder.recommendIcon.setVisibility(testMoment.isRecommended() ? View.VISIBLE : View.GONE);
                holder.topIcon.setVisibility(testMoment.isLocked() ? View.VISIBLE : View.GONE);

                // 失败提示：仅有自己的动态显示
                if (testMoment.getUserId() == MasterManager.getMasterId()) {
                    // States -1 and -4 show the icon with a fixed message, stopping any typing
                    // animation first. State -2 hides the icon and types the uploading message
                    // with argument 5, and any other state hides the tip. A tap on the tip resends
                    // only the -1 and -4 states.
                    if (testMoment.getState() == -1) {
                        holder.failureTipLayout.setVisibility(View.VISIBLE);
                        holder.failureTipImage.setVisibility(View.VISIBLE);
                        holder.failureTipText.stop();
                        holder.failureTipText.setText(getStringSafe(R.string.vst_string_moment_failure_tip));
                    } else if (testMoment.getState() == -4) {
                        holder.failureTipLayout.setVisibility(View.VISIBLE);
                        holder.failureTipImage.setVisibility(View.VISIBLE);
                        holder.failureTipText.stop();
                        holder.failureTipText.setText(getStringSafe(R.string.moment_failure_tip_repeat));
                    } else if (testMoment.getState() == -2) {
                        holder.failureTipLayout.setVisibility(View.VISIBLE);
                        holder.failureTipImage.setVisibility(View.GONE);
                        holder.failureTipText.setTypingText(getStringSafe(R.string.moment_uploading_tip), 5).start();
                    } else {
                        holder.failureTipLayout.setVisibility(View.GONE);
                        holder.failureTipText.stop();
                    }
                } else {
                    // Stopping here keeps a typing animation started for an uploading moment from
                    // running on a holder reused for someone else's moment.
                    holder.failureTipLayout.setVisibility(View.GONE);
                    holder.failureTipText.stop();
                }
                // A positive visibility value marks the author as in a room. onAvatarClick uses
                // the same value as the room id to join.
                holder.userInfoView.setInRoom(testMoment.getVisibility() > 0);
                holder.toolBar.updateViewer(testMoment.getViewerInfo(), testMoment.getUserId(), testMoment.getType());

                MomentActions.showPlayCount(testMoment, holder.browserCountText, holder.browseLayout);
                // 绑定观察者布局
                MomentActions.bindViewerLayout(testMoment, holder.viewerLayout);
                holder.toolBar.updateShare(testMoment.getCounterInfo(), testMoment.getQuoteInfo());
                // Like state 0 maps to 1 and any other state to 2, so state 0 with 12 likes gives
                // (1, 12). Reward state follows the same mapping, 0 to 1 and non-zero to 2. Like
                // and reward info are both used without null checks.
                holder.toolBar.setLikeStatus(new PagingWindow(testMoment.getLikeInfo().getState() == 0 ? 1 : 2, testMoment.getLikeInfo().getLikeNum()));
                holder.toolBar.updateComment(testMoment.getMomentList());
                holder.toolBar.setRewardStatus(new MomentRewardStatus(testMoment.getRewardInfo().getRewardState() != 0 ? 2 : 1, testMoment.getRewardInfo().getRewardNum()));
                // A recommended moment with source type 4 swaps the reply preview for the
                // record-list entry. Otherwise the reply preview shows only when there is at least
                // one reply, and its data is set whether it shows or not.
                if (testMoment.isRecommended() && sourceType == 4) {
                    holder.moreRecordLayout.setVisibility(View.VISIBLE);
                    holder.commentMoreRoot.setVisibility(View.GONE);
                    holder.moreRecordLayout.setOnClickListener(this::openMomentRecordList);

                } else {
                    holder.moreRecordLayout.setVisibility(View.GONE);
                    holder.commentMoreRoot.setVisibility(testMoment.getReplies().isEmpty() ? View.GONE : View.VISIBLE);
                    holder.commentMore.setData(testMoment);
                }

                // Accept opens the detail screen for the moment the container reports, and reject
                // hands that moment to the play-record helper.
                holder.contentContainer.bind(testMoment, new ActionListener() {
                    @Override
                    public void onAccept(MomentInfo momentInfo) {
                        MomentDetailsNewUI.startActivity(context, new MomentDetailsNewUI.MomentDetailsArgs(momentInfo));
                    }

                    @Override
                    public void onReject(MomentInfo momentInfo) {
                        MomentPlayRecordHelper.getInstance().playMoment(momentInfo);
                    }
                });

                // Called after all views are filled. It also tags the failure tip with this
                // moment, which loadMomentCover relies on.
                bindItemListeners(holder, testMoment, position);
            } else {
                // The strip shows only while the persisted flag is on. Closing it clears the flag,
                // so later binds of a -999 row take the hidden branch.
                if (SettingsStore.isMessageRecommendMomentState()) {
                    List<RecommendRoomInfo> recommendMoments = MomentManager.getRecommendList();
                    holder.itemRoot.setVisibility(View.VISIBLE);
                    holder.itemRoot.setOnClickListener(null);
                    holder.commentNoDataLabel.setVisibility(View.GONE);
                    holder.recommendRoomView.setVisibility(View.VISIBLE);
                    holder.contentView.setVisibility(View.GONE);
                    holder.likeAnimView.setVisibility(View.GONE);
                    holder.recommendRoomLayout.setVisibility(View.VISIBLE);
                    holder.recommendRoomLayout.setRooms(recommendMoments);
                    holder.recommendRoomLayout.setOnCloseClickListener(() -> hideRecommendRoom(holder));
                } else {
                    // With the flag off, the whole row is hidden rather than left empty.
                    holder.itemRoot.setVisibility(View.GONE);
                    holder.contentView.setVisibility(View.GONE);
                    holder.recommendRoomView.setVisibility(View.GONE);
                    holder.likeAnimView.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Callback for a topic-level lookup that finished later. The tag is compared by identity, so
     * if the holder now shows another moment the result is dropped and a slow lookup cannot paint
     * one moment's level onto another's row. It returns Unit because the repository's callback is
     * a Kotlin function value.
     */
    private static Unit loadMomentCover(MomentInfo testMoment, ViewHolder holder){
        if (holder.failureTipLayout.getTag() != testMoment) {
            return Unit.INSTANCE;
        }
        // Extra info is read without a check because the lookup was only started when the moment
        // had extra info.
        long f = testMoment.getExtraInfo().getUserExp();
        LevelConfigInfo topicLevel = MomentRewardRepository.INSTANCE.findReward(f, null);
        if (topicLevel != null) {
            holder.userInfoView.setTopicLevel(topicLevel);
        }
        return Unit.INSTANCE;
    }

    /**
     * Hides the strip in this holder and persists the flag as false. Every later bind of a -999
     * row then hides the whole row instead.
     */
    private static void hideRecommendRoom(ViewHolder holder) {
        holder.recommendRoomLayout.setVisibility(View.GONE);
        holder.recommendRoomView.setVisibility(View.GONE);
        SettingsStore.setMessageRecommendMomentState(false);
    }

    /**
     * Runs on every full-card bind, so each handler captures this moment and holder rather than
     * the ones a reused holder showed before.
     */
    private void bindItemListeners(final ViewHolder holder, MomentInfo moment, final int position) {
        holder.failureTipLayout.setTag(moment);
        holder.itemRoot.setOnClickListener(v -> openMomentDetail(moment, v));

        holder.userInfoView.setOnClickListener(new MomentUserInfoView.UserInfoListener() {
            @Override
            public void onAvatarClick() {
                // 当前是否正在房间中
                if (moment.getVisibility() > 0) {
                    // The visibility value becomes the room id and 37 is passed with the author as
                    // the related user. The join runs from the context cast to Activity.
                    RoomInfo roomInfo = new RoomInfo(moment.getVisibility());
                    JoinRoom joinRoom = new JoinRoom(roomInfo, 37);
                    joinRoom.setRelatedId(moment.getUserId());
                    joinRoom.setRelatedName(moment.getUserName());
                    RoomJoinHelper.joinRoomOnBackground((Activity) context, joinRoom);
                    return;
                }
                // Outside a room, the avatar opens the author's home screen, the same as tapping
                // the user info, passing the caller's class name.
                FriendHomeUI.startActivity(context, moment.getUserId(), 23, 12, context.getClass().getSimpleName());
            }

            @Override
            public void onMoreClick(View v) {
                MomentActions.joinFriendOrChat(context, moment);
            }

            @Override
            public void onUserInfoClick() {
                FriendHomeUI.startActivity(context, moment.getUserId(), 23, 12, context.getClass().getSimpleName());
            }

            @Override
            public void onPowerClick() {
                MomentActions.loadPowerUsers(context, moment.getMomentId(), moment.getPowerType());
            }
        });
        holder.toolBar.setOnToolClickListener(new MomentToolView.OnToolClickListener() {

            @Override
            public void onCommentClick() {
                // States -2 and -3 get a toast and stop here. Only state 0 goes on, so any other
                // state, such as -1 or -4, does nothing.
                int state = moment.getState();
                if (state == -2 || state == -3) {
                    ToastUtil.showToastRes(R.string.moment_can_not_operation_tip);
                    return;
                }
                if (state == 0) {
                    // The author's relation is queried first. Official users get a toast instead
                    // of the comment screen, and a timeout is ignored, so nothing opens.
                    FriendManager.queryUserRelationDefault(moment.getUserId(), new Callback<Friend>() {
                        @Override
                        public void onCallback(int id, int result, Friend contextData) {
                            if (!FriendManager.isOfficialUser(contextData)) {
                                MomentCommentUI.startActivity(context, moment);
                            } else {
                                ToastUtil.showToastRes(R.string.blanklist_tip_you_have_been_joined);
                            }
                        }

                        @Override
                        public void onTimeout(int id) {

                        }
                    });
                }
            }

            @Override
            public void onViewerClick() {
                // Only the author can open the viewer list, and only when the viewer total is at
                // least one.
                if (moment.getUserId() != MasterManager.getMasterId()) {
                    return;
                }
                if (moment.getViewerInfo().getTotal() > 0) {
                    MomentViewerListUI.startActivity(context, moment);
                }
            }

            @Override
            public void onLikeClick(MomentLikeView likeView) {
                // 立即显示点赞状态
                likeView.toggleLike();
                // The like view toggles before the request so the tap shows at once. MomentActions
                // then gets the moment and the row's animation view.
                MomentActions.toggleLike(context, moment, holder.likeAnimView);
            }

            @Override
            public void onShareClick() {
                // Share and the user info's more button both call joinFriendOrChat with the same
                // moment.
                MomentActions.joinFriendOrChat(context, moment);
            }

            @Override
            public void onRewardClick(MomentRewardView rewardView) {
                MomentActions.rewardMoment(context, moment, rewardView);
            }
        });
        // A tap hides the tip at once. Only failed states -1 and -4 are resent, with 0 as the
        // second argument, so a tap during upload (-2) only hides it.
        holder.failureTipLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                holder.failureTipLayout.setVisibility(View.GONE);
                if (moment.getState() == -1 || moment.getState() == -4) {
                    MomentManager.sendMoment(moment, 0);
                }
            }
        });
    }

    /**
     * Returns null when no context is set, and the failure tip then receives null as its text.
     */
    public String getStringSafe(int resId) {
        if (context == null) {
            return null;
        }
        return context.getString(resId);
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's size, so the list must not be null.
        return items.size();
    }

    /**
     * Takes the clicked view only to fit View.OnClickListener for the method reference used in
     * binding.
     */
    private void openMomentRecordList(View v) {
        context.startActivity(new Intent(context, MomentRecordListUI.class));
    }

    /**
     * Opens the same detail screen as the content container's accept action, for the moment
     * captured at bind time.
     */
    private void openMomentDetail(MomentInfo moment, View v) {
        MomentDetailsNewUI.startActivity(context, new MomentDetailsNewUI.MomentDetailsArgs(moment));
    }

    /**
     * Returns the live list the adapter reads, not a copy, so changes made through it need a
     * matching notify call.
     */
    public List<MomentInfo> getItems() {
        return items;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
