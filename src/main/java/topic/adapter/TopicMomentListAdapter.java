/*
 * Renders the list rows of a topic's moments, reusing each row's child views through a holder
 * stored in the row's tag. getView inflates or reuses a row and calls bindItemView. bindItemView
 * either shows a recommended-room row or fills a normal moment row: user info, the follow area,
 * publish-state tips, the tool bar, and replies or the record link. bindItemActions then wires
 * that item's click handlers. The host's sourceType decides which follow indicator shows, which
 * origin the avatar click passes and whether the record link can appear. updateMomentStatus writes
 * a topic's follow status into the loaded items and redraws the list.
 */
package topic.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import app.api.CompletionCallback;
import app.api.HttpResult;
import app.api.TopicApi;
import app.model5.MomentUpdateEvent;
import app.listener.ActionListener;
import app.listener.PositionListener;
import app.moment.MomentExtra;
import app.moment.MomentInfo;
import app.moment.MomentRewardStatus;
import app.moment.MomentStats;
import app.moment.PagingWindow;
import app.session.MomentActions;
import app.session.MomentManager;
import app.focus.FriendManager;
import app.context.AppContext;
import app.message.data.RecommendRoomInfo;
import app.settings.SettingsStore;
import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import friend.FriendHomeUI;

import home.FrameworkUI;

import java.util.ArrayList;
import java.util.List;

import message.widget.RecommendRoomLayout;

import moment.MomentRecordListUI;
import moment.MomentViewerListUI;
import moment.topic.ui.TopicDetailUI;
import moment.ui.MomentCommentUI;
import moment.ui.MomentDetailsNewUI;
import moment.ui.MomentNewFragment;
import moment.widget.FadeInTextView;
import moment.widget.MomentCommentMoreLayout;
import moment.widget.MomentContentLayout;
import moment.widget.MomentLikeAnimView;
import moment.widget.MomentLikeView;
import moment.widget.MomentRewardView;
import moment.widget.MomentToolView;
import moment.widget.MomentUserInfoView;
import moment.widget.MomentViewerLayout;

import topic.widget.TopicUserInfoView;

public class TopicMomentListAdapter extends BaseListAdapter<MomentInfo> {

    /**
     * Mode set by the host. The value 19 picks the follow-or-hot-icon layout and origin 217 for
     * avatar clicks, and any other value gets 218. The value 4 lets recommended items show the
     * record link. The default 0 takes the paths for neither 19 nor 4.
     */
    private int sourceType = 0;

    /**
     * Told the position and item of each non-null row being bound; a null listener is simply
     * skipped.
     */
    private PositionListener bindListener;
    /**
     * Handed to every row's content layout on each bind; it may be null.
     */
    private ActionListener contentListener;

    public TopicMomentListAdapter(Context context) {
        super(context, new ArrayList<MomentInfo>());
    }
    /**
     * Hides both recommended-room views of this row and stores false in the settings flag, so
     * every later bind of a -999 row takes the hidden branch.
     */
    private static void hideRecommendRoom(MomentItemViewHolder holder){
        holder.recommendRoomLayout.setVisibility(View.GONE);
        holder.recommendRoomContainer.setVisibility(View.GONE);
        SettingsStore.setMessageRecommendMomentState(false);
    }

    @Override
    public View getView(MomentInfo item, int position, View convertView, ViewGroup parent) {
        MomentItemViewHolder holder;
        // A row is inflated only when no recycled view is offered. Storing the holder in the tag
        // is what lets the cast in the else branch work for views this adapter created.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.layout_custom_topic_moment, parent, false);
            holder = new MomentItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MomentItemViewHolder) convertView.getTag();
        }

        bindItemView(item, holder, position);
        if (bindListener != null) {
            bindListener.onPositionAction(position, item);
        }

        return convertView;
    }

    /**
     * Both indicators start hidden, then follow status and hot status decide what shows. With
     * sourceType 19, an unfollowed topic (status 0) gets an enabled follow button, and a followed
     * one shows the hot icon only if hot status is non-zero. Any other source always shows the
     * button: enabled with the follow label for status 0, or disabled with the followed label
     * otherwise.
     */
    private void bindFollowButton(final MomentItemViewHolder holder, final MomentExtra extra) {
        holder.hotStatusIcon.setVisibility(View.GONE);
        holder.focusButton.setVisibility(View.GONE);
        if (sourceType == 19) {
            if (extra.getFollowStatus() == 0) {
                holder.focusButton.setVisibility(View.VISIBLE);
                holder.focusButton.setText(AppContext.getString(R.string.vst_string_follow_topic));
                holder.focusButton.setEnabled(true);
            }else {
                if (extra.getHotStatus() == 0){
                    holder.hotStatusIcon.setVisibility(View.GONE);
                }else {
                    holder.hotStatusIcon.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (extra.getFollowStatus() == 0) {
                holder.focusButton.setVisibility(View.VISIBLE);
                holder.focusButton.setText(AppContext.getString(R.string.vst_string_follow_topic));
                holder.focusButton.setEnabled(true);
            }else {
                holder.focusButton.setVisibility(View.VISIBLE);
                holder.focusButton.setText(AppContext.getString(R.string.vst_string_followed_topic));
                holder.focusButton.setEnabled(false);
            }
        }
        // The handler is set again on every bind, so a recycled row follows the topic id of the
        // extra it now shows.
        holder.focusButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Sends a follow request with the value 1 for this topic. The callback only picks
                // the success or failure toast.
                TopicApi.INSTANCE.followTopic(extra.getTopicId(), 1, new CompletionCallback<MomentUpdateEvent>() {
                    @Override
                    public void onCompleted(HttpResult<MomentUpdateEvent> result) {
                        if (result.isSuccess()){
                            ToastUtil.showToastRes(R.string.vst_string_new_my_focus_success_tips_topic);
                        }else {
                            ToastUtil.showToastRes(R.string.vst_string_setting_handle_failed_call);
                        }
                    }
                });
            }
        });
    }

    /**
     * Subclasses overriding this must call it. A null item leaves the row as it was, apart from
     * the two hidden indicators. Type -999 rows show the recommended rooms or hide themselves.
     * Every other row is fully bound and then gets its click handlers from bindItemActions.
     */
    @CallSuper
    protected void bindItemView(final MomentInfo info, final MomentItemViewHolder holder, final int position) {
        // Hiding these first stops a recycled row from keeping the previous item's follow state
        // when the extra is null and bindFollowButton is never reached.
        holder.focusButton.setVisibility(View.GONE);
        holder.hotStatusIcon.setVisibility(View.GONE);
        if (info != null) {
            if (bindListener != null) {
                bindListener.onPositionAction(position, info);
            }

            // 类型 -999 为推荐房间条目
            if (info.getType() == -999) {
                // Clearing the root handler stops a recycled row from still opening the detail
                // screen of the moment it last showed.
                holder.rootView.setOnClickListener(null);
                // The settings flag alone decides whether the recommended row is visible; once
                // hideRecommendRoom clears it, the row stays hidden.
                if (SettingsStore.isMessageRecommendMomentState()) {
                    holder.rootView.setVisibility(View.VISIBLE);
                    holder.recommendRoomContainer.setVisibility(View.VISIBLE);
                    List<RecommendRoomInfo> list = MomentManager.getRecommendList();
                    holder.contentView.setVisibility(View.GONE);
                    holder.likeAnimView.setVisibility(View.GONE);
                    holder.recommendRoomLayout.setVisibility(View.VISIBLE);
                    // The room list comes from MomentManager on each bind, not from the item.
                    holder.recommendRoomLayout.setRooms(list);
                    holder.recommendRoomLayout.setOnCloseClickListener(() -> hideRecommendRoom(holder));
                }else {
                    // The row stays in the adapter but its root view is hidden, so it shows
                    // nothing.
                    holder.rootView.setVisibility(View.GONE);
                    holder.contentView.setVisibility(View.GONE);
                    holder.recommendRoomContainer.setVisibility(View.GONE);
                    holder.likeAnimView.setVisibility(View.GONE);
                }
            } else {
                // A normal row shows again the views that a recycled recommended row may have
                // hidden, the root view included.
                holder.recommendRoomLayout.setVisibility(View.GONE);
                holder.recommendRoomContainer.setVisibility(View.GONE);
                holder.rootView.setVisibility(View.VISIBLE);
                holder.contentView.setVisibility(View.VISIBLE);
                MomentStats stats = info.getStatsInfo();
                // The avatar mark is updated only when stats exist; it shows for any non-zero
                // collect count.
                if (stats != null) {
                    holder.userInfoView.setAvatarMarkVisible(stats.getCollectCount() != 0);
                }
                holder.userInfoView.setUserName(MomentActions.getDisplayName(info));
                MomentExtra extra = info.getExtraInfo();
                // The avatar, topic name and follow area all need the extra, so a null extra skips
                // all three.
                if (extra != null) {
                    holder.userInfoView.loadAvatar(extra.getAvatarUrl());
                    holder.userInfoView.setTopicName(extra.getTopicName());
                    bindFollowButton(holder, extra);
                }
                holder.userInfoView.loadUserInfo(info.getUserId());
                String text = MomentActions.formatTime(getContext(), info.getCommitTime(), true, false);
                holder.userInfoView.setCommitTime(text);
                holder.userInfoView.setPowerType(info.getPowerType());

                // The pinned header needs both the first position and a pinned item, so a pinned
                // item further down shows no header.
                holder.topRootLayout.setVisibility(position == 0 && info.isPinned() ? View.VISIBLE : View.GONE);
                holder.recommendIcon.setVisibility(info.isRecommended() ? View.VISIBLE : View.GONE);
                holder.topIcon.setVisibility(info.isLocked() ? View.VISIBLE : View.GONE);

                // Publish-state tips show only on the signed-in user's own moments; other users'
                // rows hide the tip and stop its text.
                if (info.getUserId() == MasterManager.getMasterId()) {
                    holder.deleteIcon.setVisibility(View.GONE);
                    // -1、-4 为发布失败，-2 为上传中
                    if (info.getState() == -1) {
                        holder.failureTipLayout.setVisibility(View.VISIBLE);
                        holder.failureTipIcon.setVisibility(View.VISIBLE);
                        // Calling stop before setting static text halts a typing animation left
                        // running from when this row showed an uploading item.
                        holder.failureTipText.stop();
                        holder.failureTipText.setText(getString(R.string.vst_string_moment_failure_tip));
                    } else if (info.getState() == -4) {
                        holder.failureTipLayout.setVisibility(View.VISIBLE);
                        holder.failureTipIcon.setVisibility(View.VISIBLE);
                        holder.failureTipText.stop();
                        holder.failureTipText.setText(getString(R.string.moment_failure_tip_repeat));
                    } else if (info.getState() == -2) {
                        holder.failureTipLayout.setVisibility(View.VISIBLE);
                        holder.failureTipIcon.setVisibility(View.GONE);
                        // Only the uploading state starts the typing animation; every other branch
                        // stops it.
                        holder.failureTipText.setTypingText(getString(R.string.moment_uploading_tip), 5).start();
                    } else {
                        holder.failureTipLayout.setVisibility(View.GONE);
                        holder.failureTipText.stop();
                    }
                } else {
                    holder.deleteIcon.setVisibility(View.GONE);
                    holder.failureTipLayout.setVisibility(View.GONE);
                    holder.failureTipText.stop();
                }

                holder.toolBar.updateViewer(info.getViewerInfo(), info.getUserId(), info.getType());
                MomentActions.bindViewerLayout(info, holder.viewerLayout);
                MomentActions.showPlayCount(info, holder.browseCountText, holder.browseLayout);
                holder.toolBar.updateShare(info.getCounterInfo(), info.getQuoteInfo());
                // A like state of 0 maps to 1 and any other state to 2, paired with the like
                // count. For example, state 0 with 12 likes gives (1, 12).
                holder.toolBar.setLikeStatus(new PagingWindow(info.getLikeInfo().getState() == 0 ? 1 : 2, info.getLikeInfo().getLikeNum()));
                holder.toolBar.updateComment(info.getMomentList());
                // The reward mapping is the other way round: state 0 gives 1 and any non-zero
                // state gives 2. For example, state 3 with 5 rewards gives (2, 5).
                holder.toolBar.setRewardStatus(new MomentRewardStatus(info.getRewardInfo().getRewardState() != 0 ? 2 : 1, info.getRewardInfo().getRewardNum()));
                // Recommended items with sourceType 4 swap the replies preview for a link to the
                // record list. Otherwise the replies block shows only when replies exist, though
                // its layout still receives the item.
                if (info.isRecommended() && this.sourceType == 4) {
                    holder.moreRecordLayout.setVisibility(View.VISIBLE);
                    holder.commentMoreRoot.setVisibility(View.GONE);
                    holder.moreRecordLayout.setOnClickListener(this::openMomentRecord);
                } else {
                    holder.moreRecordLayout.setVisibility(View.GONE);
                    holder.commentMoreRoot.setVisibility(!info.getReplies().isEmpty() ? View.VISIBLE : View.GONE);
                    holder.commentMoreLayout.setData(info);
                }

                holder.contentLayout.bind(info, contentListener);
                bindItemActions(holder, info, position);
            }

        }
    }


    /**
     * Every loaded item whose extra has the event's topic id gets the event's status, so all
     * moments of one topic change together. Items without an extra are skipped. A null or empty
     * list returns without redrawing; otherwise all rows are redrawn.
     */
    public void updateMomentStatus(MomentUpdateEvent event) {
        List<MomentInfo> items = getItems();
        if (items == null || items.isEmpty()) {
            return;
        }
        for (int i = 0; i < items.size(); i++){
            MomentInfo info = items.get(i);
            MomentExtra extra = info.getExtraInfo();
            if (extra == null){
                continue;
            }
            if (extra.getTopicId() == event.getTopicId()){
                extra.setThemeFollow(event.getStatus());
            }
        }
        notifyDataSetChanged();
    }

     /**
      * Ignores the clicked view and opens the record list screen without extras.
      */
     private void openMomentRecord(View view){
        Intent intent=new Intent(getContext(),MomentRecordListUI.class);
        getContext().startActivity(intent);
     }
    /**
     * Sets every handler again on each bind so a recycled row acts on its current item. The
     * failure tip also carries the item as its tag.
     */
    private void bindItemActions(final MomentItemViewHolder holder, final MomentInfo info, int position) {
        holder.failureTipLayout.setTag(info);
        holder.rootView.setOnClickListener(view -> openMomentDetail(info, view));
        holder.userInfoView.setOnClickListener(new MomentUserInfoView.UserInfoListener() {

            @Override
            public void onAvatarClick() {
                // The origin is worked out before the null check. When the extra is null the
                // avatar click does nothing.
                int from = sourceType == 19 ? 217 : 218;
                if (info.getExtraInfo() == null) {
                    return;
                }
                // The topic id is turned into a string by concatenating it with an empty string.
                TopicDetailUI.Companion.startByTopicIdFromModule(getContext(), "" + info.getExtraInfo().getTopicId(), from);
            }
            @Override
            public void onUserInfoClick() {
                // Inside FrameworkUI the simple name of MomentNewFragment is passed. Otherwise the
                // host's own class name is passed; a TopicDetailUI host, for example, passes
                // "TopicDetailUI".
                Class<?> homeClass = getContext() instanceof FrameworkUI ? MomentNewFragment.class : getContext().getClass();
                FriendHomeUI.startActivity(getContext(), info.getUserId(), 23, 12, homeClass.getSimpleName());
            }

            @Override
            public void onMoreClick(View view) {
                // The more click runs the same action as the share click below.
                MomentActions.joinFriendOrChat(getContext(), info);
            }

            @Override
            public void onPowerClick() {
                MomentActions.loadPowerUsers(getContext(), info.getMomentId(), info.getPowerType());
            }
        });

        holder.toolBar.setOnToolClickListener(new MomentToolView.OnToolClickListener() {

            @Override
            public void onCommentClick() {
                // States -3 and -2 block commenting with a toast. Only state 0 goes on, so other
                // values such as -1 or -4 do nothing.
                if (info.getState() == -3 || info.getState() == -2) {
                    ToastUtil.showToastRes(R.string.moment_can_not_operation_tip);
                } else if (info.getState() == 0) {
                    // The relation lookup is asynchronous. The comment screen opens only for
                    // authors who are not official users, and those get a toast instead. The
                    // timeout callback is empty, so a timed-out lookup opens nothing.
                    FriendManager.queryUserRelationDefault(info.getUserId(), new Callback<Friend>() {
                        @Override
                        public void onCallback(int errno, int what, Friend friend) {
                            if (!FriendManager.isOfficialUser(friend)) {
                                MomentCommentUI.startActivity(getContext(), info);
                            } else {
                                ToastUtil.showToastRes(R.string.blanklist_tip_you_have_been_joined);
                            }
                        }

                        @Override
                        public void onTimeout(int requestId) {
                        }
                    });
                }
            }

            @Override
            public void onViewerClick() {
                // The viewer list opens only for the signed-in user's own moment, and only when
                // the viewer total is above zero.
                if (info.getUserId() == MasterManager.getMasterId()) {
                    if (info.getViewerInfo().getTotal() > 0) {
                        MomentViewerListUI.startActivity(getContext(), info);
                    }
                }
            }

            @Override
            public void onLikeClick(MomentLikeView likeView) {
                // The like view flips at once, then MomentActions carries out the like using the
                // row's animation view.
                likeView.toggleLike();
                MomentActions.toggleLike(getContext(), info, holder.likeAnimView);
            }

            @Override
            public void onShareClick() {
                MomentActions.joinFriendOrChat(getContext(), info);
            }

            @Override
            public void onRewardClick(MomentRewardView rewardView) {
                MomentActions.rewardMoment(getContext(), info, rewardView);
            }
        });

        holder.failureTipLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Any click hides the tip. Only the failed states -1 and -4 resend with the
                // argument 0, so clicking the uploading tip just hides it.
                holder.failureTipLayout.setVisibility(View.GONE);
                if (info.getState() == -1 || info.getState() == -4) {
                    MomentManager.sendMoment(info, 0);
                }
            }
        });
        // Opens the delete confirmation for the item bound at this time.
        holder.deleteIcon.setOnClickListener((View view) -> openMomentOptions(info, view));
    }

    private void openMomentDetail(MomentInfo info, View view) {
        // Opens the details screen with arguments built from the item.
        MomentDetailsNewUI.startActivity(getContext(), new MomentDetailsNewUI.MomentDetailsArgs(info));
    }

    private void openMomentOptions(MomentInfo info, View view) {
        MomentActions.confirmDeleteMoment(getContext(), info);
    }

    /**
     * Takes effect when rows are next bound; rows already on screen keep their state until a
     * redraw.
     */
    public void setSourceType(int type){
        this.sourceType = type;
    }

    public void setBindListener(PositionListener bindListener) {
        this.bindListener = bindListener;
    }

    public void setContentListener(ActionListener contentListener) {
        this.contentListener = contentListener;
    }

    /**
     * Looks up the row's child views once per inflated row so binds skip repeated lookups. The
     * adapter reads the private fields directly because the class is nested.
     */
    public static class MomentItemViewHolder {

        private View rootView;
        private LinearLayout topRootLayout;
        private TopicUserInfoView userInfoView;
        private MomentToolView toolBar;
        private MomentContentLayout contentLayout;
        private LinearLayout failureTipLayout;
        private ImageView failureTipIcon;
        private FadeInTextView failureTipText;
        private ImageView topIcon;
        private ImageView recommendIcon;
        private MomentCommentMoreLayout commentMoreLayout;
        private RelativeLayout moreRecordLayout;

        private MomentLikeAnimView likeAnimView;
        private TextView focusButton;
        private ImageView deleteIcon;
        private LinearLayout contentView;
        private RecommendRoomLayout recommendRoomLayout;
        private LinearLayout recommendRoomContainer;
        private TextView browseCountText;
        private LinearLayout browseLayout;
        private MomentViewerLayout viewerLayout;
        private View commentMoreRoot;
        private View dividerView;
        private final ImageView hotStatusIcon;


        public MomentItemViewHolder(View itemView) {
            rootView = itemView;
            topRootLayout = itemView.findViewById(R.id.moment_list_top_root);
            userInfoView = itemView.findViewById(R.id.moment_user_info_view);

            toolBar = itemView.findViewById(R.id.moment_tool_bar);
            contentLayout = itemView.findViewById(R.id.content_container);
            // Set once per inflated row, so the more-text option applies to every item the row
            // later shows.
            contentLayout.setShowMoreText(true);
            failureTipLayout = itemView.findViewById(R.id.layout_failure_tip);
            failureTipIcon = itemView.findViewById(R.id.layout_failure_tip_img);
            failureTipText = itemView.findViewById(R.id.layout_failure_tip_text);

            recommendIcon = itemView.findViewById(R.id.recommend);
            topIcon = itemView.findViewById(R.id.is_top);

            commentMoreLayout = itemView.findViewById(R.id.comment_more);
            commentMoreRoot = itemView.findViewById(R.id.comment_more_root);
            moreRecordLayout = itemView.findViewById(R.id.moment_more_record_layout);

            likeAnimView = itemView.findViewById(R.id.moment_like_anim);

            focusButton = itemView.findViewById(R.id.button_focus);

            deleteIcon = itemView.findViewById(R.id.image_delete);
            contentView = itemView.findViewById(R.id.content_view);

            recommendRoomLayout = itemView.findViewById(R.id.recommend_room_layout);

            recommendRoomContainer = itemView.findViewById(R.id.recommend_room_view);

            browseCountText = itemView.findViewById(R.id.tv_dynamic_browser_count);
            browseLayout = itemView.findViewById(R.id.ll_browse);
            viewerLayout = itemView.findViewById(R.id.moment_viewer_layout);

            dividerView =  itemView.findViewById(R.id.divider);
            // 热门Icon
            hotStatusIcon = itemView.findViewById(R.id.topic_hot_status);

        }
    }

}
