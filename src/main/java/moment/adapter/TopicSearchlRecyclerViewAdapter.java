/*
 * Binds a list of MomentInfo items to RecyclerView rows that share one layout, choosing per item
 * between three displays: a deleted placeholder, a recommended-room strip for items of type -999,
 * or a full moment card. For a full card, onBindViewHolder fills the author header, status tip,
 * toolbar counters and content, then bindActions attaches click handlers that capture that moment.
 * The list changes only through setItems. The room strip depends on a SettingsStore flag that the
 * strip's close button clears, so later binds of that slot hide it.
 */
package moment.adapter;

import app.chatroom.RoomJoinHelper;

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

import app.model.JoinRoom;
import app.model.RoomInfo;

import app.message.data.RecommendRoomInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import app.settings.SettingsStore;

import app.focus.FriendManager;

import app.listener.ActionListener;

import app.toast.ToastUtil;

import app.call3.MomentPlayRecordHelper;

import app.session.MomentActions;
import app.session.MomentManager;

import app.moment.MomentInfo;
import app.moment.MomentRewardStatus;
import app.moment.MomentStats;
import app.moment.PagingWindow;

import friend.FriendHomeUI;

import java.util.ArrayList;
import java.util.List;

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

public class TopicSearchlRecyclerViewAdapter extends RecyclerView.Adapter<TopicSearchlRecyclerViewAdapter.ViewHolder> {
    /**
     * Owned by the adapter; setItems copies into it rather than keeping the caller's list.
     */
    private List<MomentInfo> items = new ArrayList<>();
    /**
     * Used for inflation, strings and starting screens; the power-click path casts it to Activity,
     * so it must be one there.
     */
    private Context context;
    /**
     * Compared with 4 when binding a recommended moment to decide whether the record-list link
     * replaces the reply preview.
     */
    private int currentTab = 0;

    public TopicSearchlRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns null instead of throwing when no context is set; the result goes straight into the
     * status tip's text.
     */
    public String getStringRes(int resId) {
        if (context == null) return null;
        return context.getString(resId);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the RecyclerView's layout
        // params without adding the view, which RecyclerView does itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_custom_topic_detail, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Hides both parts of the room strip and clears the stored flag, so the strip stays hidden the
     * next time the -999 slot is bound.
     */
    private static void hideRecommendRoom(ViewHolder holder) {
        holder.recommendRoomLayout.setVisibility(View.GONE);
        holder.recommendRoomView.setVisibility(View.GONE);
        SettingsStore.setMessageRecommendMomentState(false);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final MomentInfo info = items.get(position);
        // A null entry leaves the holder as it was last bound, so a recycled row may still show an
        // earlier item.
        if (info == null) {
            return;
        }

        if (info.isDeleted()) {
            // A deleted moment keeps the row visible but swaps the card body for the no-data
            // label.
            holder.commentNoDataLabel.setVisibility(View.VISIBLE);
            holder.rootView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);
            holder.likeAnimView.setVisibility(View.GONE);
            holder.recommendRoomView.setVisibility(View.GONE);

        } else {
            // Type -999 marks the recommended-room slot
            if (info.getType() != -999) {
                holder.commentNoDataLabel.setVisibility(View.GONE);
                holder.recommendRoomLayout.setVisibility(View.GONE);
                holder.recommendRoomView.setVisibility(View.GONE);
                holder.rootView.setVisibility(View.VISIBLE);
                holder.contentView.setVisibility(View.VISIBLE);

                MomentStats momentStats = info.getStatsInfo();

                // With stats present, a non-zero collect count shows the avatar mark, and the like
                // and comment counts go to setGenderAndAge. Without stats these calls are skipped
                // and the header keeps whatever an earlier bind set.
                holder.userInfoView.loadAvatar(info.getUserId(), info.getExtra());
                if (momentStats != null) {
                    holder.userInfoView.setAvatarMarkVisible(momentStats.getCollectCount() != 0);
                    holder.userInfoView.setGenderAndAge(momentStats.getLikeCount(), momentStats.getCommentCount());
                    holder.userInfoView.setAreaText(momentStats.getLabel());
                }

                holder.userInfoView.setUserName(MomentActions.getDisplayName(info));
                holder.userInfoView.loadUserHonor(info.getUserId());

                String commitTime = MomentActions.formatTime(context,
                        info.getCommitTime(), true, false);
                holder.userInfoView.setCommitTime(commitTime);
                holder.userInfoView.updatePowerIcon(info.getPowerType());
                holder.userInfoView.setPowerType(info.getPowerType());
                holder.recommendIcon.setVisibility(info.isRecommended() ? View.VISIBLE : View.GONE);
                holder.topIcon.setVisibility(info.isLocked() ? View.VISIBLE : View.GONE);

                // Status tips apply only to the signed-in user's own moments; other authors' rows
                // always hide the tip and stop its animation.
                if (info.getUserId() == MasterManager.getMasterId()) {
                    // -1 and -4: sending failed, -2: still uploading
                    if (info.getState() == -1) {
                        holder.failureTipLayout.setVisibility(View.VISIBLE);
                        holder.failureTipImage.setVisibility(View.VISIBLE);
                        // Stopping before setting the text halts any typing animation left over
                        // from when this holder last showed an uploading moment.
                        holder.failureTipText.stop();
                        holder.failureTipText.setText(getStringRes(R.string.vst_string_moment_failure_tip));
                    } else if (info.getState() == -4) {
                        holder.failureTipLayout.setVisibility(View.VISIBLE);
                        holder.failureTipImage.setVisibility(View.VISIBLE);
                        holder.failureTipText.stop();
                        holder.failureTipText.setText(getStringRes(R.string.moment_failure_tip_repeat));
                    } else if (info.getState() == -2) {
                        holder.failureTipLayout.setVisibility(View.VISIBLE);
                        holder.failureTipImage.setVisibility(View.GONE);
                        holder.failureTipText.setTypingText(
                                getStringRes(R.string.moment_uploading_tip), 5)
                                .start();
                    } else {
                        holder.failureTipLayout.setVisibility(View.GONE);
                        holder.failureTipText.stop();
                    }

            } else {
                holder.failureTipLayout.setVisibility(View.GONE);
                holder.failureTipText.stop();
            }

            // A positive visibility value marks the author as in a room; onPowerClick later uses
            // the same value as the room id.
            holder.userInfoView.setInRoom(info.getVisibility() > 0);

            holder.toolBar.updateViewer(info.getViewerInfo(), info.getUserId(),
                    info.getType());

            MomentActions.showPlayCount(info, holder.browserCountView, holder.browseLayout);

            MomentActions.bindViewerLayout(info, holder.viewerLayout);

            holder.toolBar.updateShare(info.getCounterInfo(), info.getQuoteInfo());
            // Like and reward states collapse to two values: state 0 maps to 1 and any other state
            // to 2, e.g. a like state of 0 with 12 likes gives PagingWindow(1, 12).
            holder.toolBar.setLikeStatus(
                    new PagingWindow(info.getLikeInfo().getState() == 0 ? 1 : 2, info.getLikeInfo()
                            .getLikeNum()));
            holder.toolBar.updateComment(info.getMomentList());
            holder.toolBar.setRewardStatus(
                    new MomentRewardStatus(info.getRewardInfo().getRewardState() == 0 ? 1 : 2, info.getRewardInfo()
                            .getRewardNum()));

                // The record-list link and the reply preview are exclusive; the preview shows only
                // when getReplies() is non-empty, and that list must not be null.
                if (info.isRecommended() && currentTab == 4) {
                holder.moreRecordLayout.setVisibility(View.VISIBLE);
                holder.commentMoreRoot.setVisibility(View.GONE);
                    holder.moreRecordLayout.setOnClickListener(v -> openRecordList(v));
            } else {
                holder.moreRecordLayout.setVisibility(View.GONE);
                holder.commentMoreRoot.setVisibility(info.getReplies().isEmpty() ? View.GONE
                        : View.VISIBLE);
                holder.commentMoreLayout.setData(info);

            }

            // A new listener is created on each bind and acts on the moment passed back as sender:
            // accept opens its details, reject plays it.
            holder.contentLayout.bind(info, new ActionListener() {

                @Override
                public void onAccept(MomentInfo sender) {
                    MomentDetailsNewUI.startActivity(context,
                            new MomentDetailsNewUI.MomentDetailsArgs(sender));
                }

                @Override
                public void onReject(MomentInfo sender) {
                        MomentPlayRecordHelper.getInstance().playMoment(sender);
                }
            });

            // Runs after all view state is set, so the handlers capture the moment just bound and
            // replace those from the holder's previous item.
            bindActions(holder, info, position);
            } else {
                // Clearing the click listener drops a detail handler left from a normal moment
                // when this holder is reused for the room slot.
                holder.rootView.setOnClickListener(null);
                if (SettingsStore.isMessageRecommendMomentState()) {
                    holder.rootView.setVisibility(View.VISIBLE);
                    holder.commentNoDataLabel.setVisibility(View.GONE);
                    holder.recommendRoomView.setVisibility(View.VISIBLE);
                    // The rooms come from MomentManager, not from the item at this position.
                    List<RecommendRoomInfo> recommendMoments = MomentManager.getRecommendList();
                    holder.contentView.setVisibility(View.GONE);
                    holder.likeAnimView.setVisibility(View.GONE);
                    holder.recommendRoomLayout.setVisibility(View.VISIBLE);
                    holder.recommendRoomLayout.setRooms(recommendMoments);
                    holder.recommendRoomLayout.setOnCloseClickListener(
                            () -> hideRecommendRoom(holder));
                } else {
                    // With the flag off the whole row is hidden, though it still takes up a
                    // position in the list.
                    holder.rootView.setVisibility(View.GONE);
                    holder.contentView.setVisibility(View.GONE);
                    holder.recommendRoomView.setVisibility(View.GONE);
                    holder.likeAnimView.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setItems(List<MomentInfo> items) {
        // A null or empty argument is ignored and leaves the current items and display unchanged,
        // so this method cannot clear the list.
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            // notifyDataSetChanged rebinds every visible row because no per-item difference is
            // computed.
            notifyDataSetChanged();
        }
    }

    private void openRecordList(View v) {
        context.startActivity(new Intent(context, MomentRecordListUI.class));
    }

    private void openDetail(MomentInfo item, View v) {
        MomentDetailsNewUI.startActivity(this.context, new MomentDetailsNewUI.MomentDetailsArgs(item));
    }

    private void bindActions(final ViewHolder holder, final MomentInfo info, int position) {
        holder.failureTipLayout.setTag(info);

        holder.rootView.setOnClickListener(v -> openDetail(info, v));

        holder.userInfoView.setOnClickListener(new MomentUserInfoView.UserInfoListener() {
            @Override
            public void onPowerClick() {
                // An author in a room is joined in the background, with their visibility value as
                // the room id; otherwise their profile opens with the same arguments as
                // onUserInfoClick.
                if (info.getVisibility() > 0) {
                    RoomInfo roomInfo = new RoomInfo(info.getVisibility());
                    JoinRoom joinRoom = new JoinRoom(roomInfo, 37);
                    joinRoom.setRelatedId(info.getUserId());
                    joinRoom.setRelatedName(info.getUserName());
                    // The cast fails with ClassCastException if the adapter was built with a
                    // context that is not an Activity.
                    RoomJoinHelper.joinRoomOnBackground((Activity) context, joinRoom);

            } else {
                    FriendHomeUI.startActivity(context, info.getUserId(),
                            23, 12,
                            context.getClass().getSimpleName());
            }
        }

        @Override
        public void onMoreClick(View v) {
            // The more button and the share button run the same joinFriendOrChat action on this
            // moment.
            MomentActions.joinFriendOrChat(context, info);
        }

        @Override
        public void onUserInfoClick() {
                FriendHomeUI.startActivity(context, info.getUserId(),
                        23, 12,
                        context.getClass().getSimpleName());
        }

        @Override
        public void onAvatarClick() {
            MomentActions.loadPowerUsers(context, info.getMomentId(), info.getPowerType());
        }
        });

        holder.toolBar.setOnToolClickListener(new MomentToolView.OnToolClickListener() {
            @Override
            public void onCommentClick() {
                // -3 and -2 cannot be commented on yet
                if (info.getState() == -3 || info.getState() == -2) {
                    ToastUtil.showToastRes(R.string.moment_can_not_operation_tip);
            } else if (info.getState() == 0) {
                    FriendManager.queryUserRelationDefault(info.getUserId(), new Callback<Friend>() {
                @Override
                public void onCallback(int id, int resultCode, Friend friend) {
                    if (!FriendManager.isOfficialUser(friend)) {
                        MomentCommentUI.startActivity(context, info);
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
                // The viewer list opens only for the signed-in user's own moment with at least one
                // viewer.
                if (info.getUserId() == MasterManager.getMasterId() &&
                        info.getViewerInfo().getTotal() > 0) {
                    MomentViewerListUI.startActivity(context, info);
            }
        }

        @Override
        public void onLikeClick(MomentLikeView view) {
                // The view toggles immediately, before MomentActions updates the moment and plays
                // the animation in the holder's anim view.
                view.toggleLike();
                MomentActions.toggleLike(context, info, holder.likeAnimView);
        }

        @Override
        public void onShareClick() {
                MomentActions.joinFriendOrChat(context, info);
        }

        @Override
        public void onRewardClick(MomentRewardView rewardView) {
            MomentActions.rewardMoment(context, info, rewardView);
        }
        });

        holder.failureTipLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Any tap hides the tip, but only failed states -1 and -4 trigger a resend;
                // tapping an uploading tip just hides it.
                holder.failureTipLayout.setVisibility(View.GONE);
                if (info.getState() == -1 ||
                        info.getState() == -4) {
            MomentManager.sendMoment(info, 0);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up every child view once per created holder; the content layout's show-more option is
     * also set here, once, rather than on each bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private MomentUserInfoView userInfoView;
        private MomentToolView toolBar;
        private MomentContentLayout contentLayout;
        private LinearLayout failureTipLayout;
        private ImageView failureTipImage;
        private FadeInTextView failureTipText;
        private ImageView recommendIcon, topIcon;
        private MomentCommentMoreLayout commentMoreLayout;
        private View commentMoreRoot;
        private RelativeLayout moreRecordLayout;
        private MomentLikeAnimView likeAnimView;
        private LinearLayout contentView;
        private RecommendRoomLayout recommendRoomLayout;
        private LinearLayout recommendRoomView;
        private View contentUpEmpty;
        private LinearLayout commentNoDataLabel;
        private TextView browserCountView;
        private MomentViewerLayout viewerLayout;
        private final LinearLayout browseLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            userInfoView = (MomentUserInfoView) itemView.findViewById(R.id.moment_user_info_view);
            toolBar = (MomentToolView) itemView.findViewById(R.id.moment_tool_bar);
            contentLayout = (MomentContentLayout) itemView.findViewById(R.id.content_container);
            contentLayout.setShowMoreText(true);
            failureTipLayout = (LinearLayout) itemView.findViewById(R.id.layout_failure_tip);
            failureTipImage = (ImageView) itemView.findViewById(R.id.layout_failure_tip_img);
            failureTipText = (FadeInTextView) itemView.findViewById(R.id.layout_failure_tip_text);
            recommendIcon = (ImageView) itemView.findViewById(R.id.recommend);
            topIcon = (ImageView) itemView.findViewById(R.id.is_top);
            commentMoreLayout = (MomentCommentMoreLayout) itemView.findViewById(R.id.comment_more);
            commentMoreRoot = itemView.findViewById(R.id.comment_more_root);
            moreRecordLayout = (RelativeLayout) itemView.findViewById(R.id.moment_more_record_layout);
            likeAnimView = (MomentLikeAnimView) itemView.findViewById(R.id.moment_like_anim);
            contentView = (LinearLayout) itemView.findViewById(R.id.content_view);
            recommendRoomLayout = (RecommendRoomLayout) itemView.findViewById(R.id.recommend_room_layout);
            recommendRoomView = (LinearLayout) itemView.findViewById(R.id.recommend_room_view);
            contentUpEmpty = itemView.findViewById(R.id.content_up_empty);
            commentNoDataLabel = (LinearLayout) itemView.findViewById(R.id.comment_no_data_label);
            browserCountView = (TextView) itemView.findViewById(R.id.tv_dynamic_browser_count);
            viewerLayout = (MomentViewerLayout) itemView.findViewById(R.id.moment_viewer_layout);
            browseLayout = (LinearLayout) itemView.findViewById(R.id.ll_browse);
        }
    }
}
