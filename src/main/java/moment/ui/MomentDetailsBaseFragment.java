/*
 * Renders the detail screen of one moment: a header supplied by a subclass, rows of liker and
 * rewarder avatars, and a list of comments under it. The moment arrives in the fragment arguments
 * and is held in mMomentInfo. handleMessage copies changed parts from broadcast MomentInfo objects
 * into it and then calls the redraw methods. refreshData is the full redraw path, covering the
 * header, rewards, likes and comments in that order. Tapping a comment sets up a reply through the
 * host's KeyboardController, which sendComment then posts, and a long press opens a menu to
 * delete, accuse or blacklist.
 */
package moment.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import moment.adapter2.MomentCommentAdapter;

import app.api.MomentApi;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import app.context.AppContext;

import friend.FriendHomeUI;

import image.view.WebImageProxyView;

import app.image2.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import app.focus.FriendManager;
import app.focus.MessageTasks;

import app.moment.MomentInfo;
import app.moment.MomentList;
import app.moment.MomentReward;
import app.moment.MomentShare;
import app.moment.MomentUserInfo;
import app.moment.RewardItem;

import moment.LikeUI;
import moment.RewardUI;

import app.call3.MomentPlayRecordHelper;

import request.FriendRequests;
import request.UserRequests;

import app.room.TimeFormatter;

import app.common.UserCardManager;

import app.session.AudioPlayerManager;
import app.session.MomentActions;

import app.toast.ToastUtil;

/**
 * Subclasses supply the header and counters through the abstract hooks at the bottom. The host
 * must call setActionListener before the user can tap a comment, because onItemClick uses
 * mActionListener without a null check.
 */
public abstract class MomentDetailsBaseFragment extends BaseFragment implements
        AdapterView.OnItemLongClickListener,
        AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener,
        OnRefreshListener {

    protected static final String TAG = "MomentDetailsBase";
    /**
     * Argument keys that newInstance writes and that onCreate and setListSelection read back.
     */
    private static final String MOMENTINFO = "momentinfo";
    private static final String SELECTION = "selection";

    /**
     * Upper bound on the avatars drawn in each row. Any count above it is summed into the "+N"
     * label instead of being drawn.
     */
    private static final int DISPLAY_MAX_LIKE_NUM = 7;
    private static final int DISPLAY_MAX_REWARD_NUM = 7;

    /**
     * The moment on screen. handleMessage, updateMoment and updateRewardData can replace or patch
     * it, and every redraw reads from it.
     */
    protected MomentInfo mMomentInfo;
    private View mLikeListRoot;
    private ViewGroup mLikeListContainer;
    private View mLayoutLikeRewardLine;
    private TextView mLikeMore;
    private TextView mCommentEmptyView;
    protected PtrWithListView mPtrWithListView;
    protected KeyboardController mActionListener;
    private MomentCommentAdapter mAdapter;
    private View mRewardListRoot;
    private ViewGroup mRewardListContainer;
    /**
     * Set by onItemClick when the user taps another person's comment. sendComment reads it, and it
     * is cleared after each send and by setCommentForReply.
     */
    private TextView mRewardMore;
    /**
     * 是否评论回复
     */
    private boolean mCommentForReply = false;
    /**
     * Target of the current reply, captured in onItemClick and written into the share info of the
     * outgoing comment by sendComment.
     */
    private int mUpLinkUserId;
    private String mUpLinkMomentId;
    private String mUpLinkUserName;
    /**
     * Guards loadMoreCommentDatas so only one page request is in flight. The request callback
     * clears it whether the request succeeds or fails.
     */
    private boolean mIsLoading;//是否正在加载评论数据
    /**
     * Comments listed after the loaded page in refreshCommentData. The list is handed to
     * MomentApi.getCommentList on load more, receives a sent comment when nothing more is left to
     * load, and loses a comment when it is deleted.
     */
    private List<MomentInfo> mCommentTempList = new ArrayList<>();


    /**
     * 消息追踪状态，默认为0，1只浏览，2产生了其他行为；
     */
    private int mTrackState = 0;

    /**
     * Written together by onItemClick and consumed once by onKeyboardOpen. mScrollY holds the
     * screen y of the tapped row's bottom edge.
     */
    private boolean mIsNeedScroll = false;
    private int mScrollY;

    /**
     * Message ids registered in onCreate. handleMessage switches on them, and any id without a
     * case falls through to default.
     */
    private int[] mMsg = {
            40200003,
            40200002,
            40200007,
            40200015,
            40060005,
            40060006,
            40200014,
            40200025,
            40200009,
            40200026,
            40200004,
            40200034,
            40200060,
            40030034,
            40030035,
            40200044
    };

    /**
     * Each case either shows a toast for a result code in arg1, or copies one part of msg.obj into
     * mMomentInfo and redraws. Always returns false.
     */
    @Override
    protected boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 40200003: {
                //删除动态结果
                if (msg.arg1 == 0) {
                    getActivity().finish();
                } else {
                    showToast(R.string.moment_delete_fail);
                }
                break;
            }
            case 40200004: {
                // The equals check decides whether msg.obj is this moment. Only then is its
                // comment page copied in and the list rebuilt.
                if (mMomentInfo.equals(msg.obj)) {
                    MomentInfo moment = mMomentInfo;
                    moment.getMomentList().copyFrom(((MomentInfo) msg.obj).getMomentList());
                    refreshCommentData();
                }
                break;
            }
            case 40200009:
                refreshData();
                break;
            case 40200002: {
                if (mMomentInfo.equals(msg.obj)) {
                    MomentInfo moment = mMomentInfo;
                    moment.getLikeInfo().copyFrom(((MomentInfo) msg.obj).getLikeInfo());
                }
                // Runs even when obj is not this moment, so the like row and counters are redrawn
                // from the current data.
                initLikeList();
                updateLikeAndCommentNum();
                break;
            }
            // Only the counters are copied. After that a full refreshData redraws every section
            // from them.
            case 40200014:
                if (mMomentInfo.equals(msg.obj)) {
                    mMomentInfo.getCounterInfo().copyFrom(((MomentInfo) msg.obj).getCounterInfo());
                    refreshData();
                }
                break;
            case 40200025: {
                // updateDetails runs for every message of this id. updateRewardData then replaces
                // mMomentInfo with msg.obj itself and merges its reward data, so later reads use
                // the incoming object.
                updateDetails();
                if (mMomentInfo.equals(msg.obj)) {
                    MomentInfo moment = (MomentInfo) msg.obj;
                    updateRewardData(moment);
                    refreshData();
                    setListSelection();
                }
                break;
            }
            case 40200026:
                if (msg.obj instanceof MomentInfo) {
                    MomentInfo moment = (MomentInfo) msg.obj;
                    //同一条动态才合并
                    if (TextUtils.equals(moment.getMomentId(), mMomentInfo.getMomentId())
                            && moment.getUserId() == mMomentInfo.getUserId()) {
                        mMomentInfo.getExtraInfo().update(moment.getExtraInfo());
                    }
                    refreshData();
                }
                break;
            // arg1 carries the user id whose follow state changed. Only the author of this moment
            // triggers updateFocusState, and a null mMomentInfo is skipped.
            case 40030035: {
                //关注状态变化
                int rightId = msg.arg1;
                if (mMomentInfo != null && rightId == mMomentInfo.getUserId()) {
                    updateFocusState();
                }
                break;
            }
            case 40200060:
                if (mMomentInfo.equals(msg.obj)) {
                    MomentInfo moment = (MomentInfo) msg.obj;
                    mMomentInfo.setPowerType(moment.getPowerType());
                    refreshData();
                }
                break;
            // msg.obj is a moment id string. The count lives in the quote info's type field and is
            // read and written back through it. When the quote info is null nothing is stored, but
            // the counters are still redrawn.
            case 40200044:
                //转发数加一
                if (null != msg.obj) {
                    String momentId = (String) msg.obj;
                    if (!TextUtils.isEmpty(momentId) && momentId.equals(mMomentInfo.getMomentId())) {
                        int quoteNum = 0;
                        if (mMomentInfo.getQuoteInfo() != null) {
                            quoteNum = mMomentInfo.getQuoteInfo().getQuoteType();
                        }
                        ++quoteNum;
                        if (mMomentInfo.getQuoteInfo() != null) {
                            mMomentInfo.getQuoteInfo().setQuoteType(quoteNum);
                        }
                        updateLikeAndCommentNum();
                    }
                }
                break;
            case 40060005:
                //加入黑名单结果
                int result = msg.arg1;
                switch (result) {
                    case 0:
                        showToast(R.string.vst_string_friends_toast_add_blacklist_success);
                        break;
                    case 1020003:
                        showToast(R.string.moment_user_not_login);
                        break;
                    case 1040003:
                        showToast(R.string.moment_blacklist_user_already_exists);
                        break;
                    default:
                        break;
                }
                break;
            case 40060006:
                //移出黑名单结果
                int errCode = msg.arg1;
                switch (errCode) {
                    case 0:
                        showToast(R.string.vst_string_moment_action_success);
                        break;
                    case 1020003:
                        showToast(R.string.moment_user_not_login);
                        break;
                    case 1040003:
                        showToast(R.string.moment_blacklist_user_not_found);
                        break;
                    default:
                        break;
                }
                break;
            // Same pattern as the like update: the reward info is copied only for this moment, but
            // the reward row and counters are redrawn in every case.
            case 40200034:
                if (mMomentInfo.equals(msg.obj)) {
                    MomentInfo moment = mMomentInfo;
                    moment.getRewardInfo().copyFrom(((MomentInfo) msg.obj).getRewardInfo());
                }
                initRewardList();
                updateLikeAndCommentNum();
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Order matters: messages are registered before the moment is read, so updates that arrive
     * while the view is built still reach handleMessage.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessages(mMsg);
        mMomentInfo = (MomentInfo) getArguments().getSerializable(MOMENTINFO);
        mTrackState = 1;
        if (mMomentInfo != null) {
            int type = mMomentInfo.getType();
            // For moments of type 2 or 3 the shared AudioPlayerManager is released unless
            // MomentPlayRecordHelper reports this moment as the current one.
            if ((type == 2 || type == 3) &&
                    !MomentPlayRecordHelper.getInstance().isCurrentMoment(mMomentInfo)) {
                AudioPlayerManager.getInstance().release();
            }
            //如果不是我自己的动态，则查询关注状态
            if (!MasterManager.isMaster(mMomentInfo.getUserId())) {
                // Follow info is queried only for other users' moments. The answer comes back as
                // message 40030035.
                UserRequests.queryFocusInfo(mMomentInfo.getUserId());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_fragment_moment_details_base, container, false);
        initView(view);
        return view;
    }

    /**
     * Runs before super.onDestroy. mTrackState is 1 from onCreate, or 2 after a send, so the value
     * saved shows whether the user only viewed or also commented.
     */
    @Override
    public void onDestroy() {
        if (mTrackState > 0) {
            MessageTasks.saveMessage(mMomentInfo, mTrackState);
        }
        super.onDestroy();
    }

    /**
     * Header order in the list: whatever setupHeader adds, then headerView(), then the like and
     * reward block. Comment positions from the list are shifted by getHeaderViewsCount before they
     * index the adapter.
     */
    private void initView(View view) {
        mPtrWithListView = (PtrWithListView) view.findViewById(R.id.list);
        setupHeader(view);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.custom_moment_like_list, null);

        //点赞列表
        mLikeListRoot = v.findViewById(R.id.layout_like_list_root);
        mLikeListContainer = (ViewGroup) v.findViewById(R.id.layout_commend_list_container);
        mCommentEmptyView = (TextView) v.findViewById(R.id.list_empty_view);
        mLayoutLikeRewardLine = v.findViewById(R.id.layout_like_reward_line);
        mLikeMore = (TextView) v.findViewById(R.id.commend_more);
        mLikeMore.setOnClickListener(v1 -> {
            //点赞人详情
            LikeUI.startActivity(getContext(), mMomentInfo);
        });

        //打赏列表
        mRewardListRoot = v.findViewById(R.id.layout_reward_list_root);
        mRewardListContainer = (ViewGroup) v.findViewById(R.id.layout_reward_list_container);
        mRewardMore = (TextView) v.findViewById(R.id.reward_more);
        mRewardMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardUI.startActivity(getContext(), mMomentInfo);
            }
        });
        mPtrWithListView.getListView().addHeaderView(headerView());
        mPtrWithListView.getListView().addHeaderView(v);
        // Pull to refresh and the built-in empty and loading views are turned off. The list still
        // uses this fragment as its OnRefreshListener, so onLoadMore fetches further comment
        // pages.
        mPtrWithListView.setPullToRefreshEnabled(false);
        mPtrWithListView.setEmptyViewEnabled(false);
        mPtrWithListView.setLoadingViewEnabled(false);
        mPtrWithListView.setOnRefreshListener(this);
        // The adapter starts empty and is told whether the signed-in user wrote this moment.
        // refreshData fills it right after.
        mAdapter = new MomentCommentAdapter(getContext(), new ArrayList<>(), mMomentInfo.getUserId() == MasterManager.getMasterId());
        mPtrWithListView.getListView().setAdapter(mAdapter);
        mPtrWithListView.getListView().setOnItemLongClickListener(this);
        mPtrWithListView.getListView().setOnItemClickListener(this);
        mPtrWithListView.setOnScrollListener(this);
        refreshData();
        initViewEnd();
        setListSelection();
    }

    /**
     * initLikeList runs after initRewardList, and both set the shared like/reward divider. The
     * choice made by the like row is the one that stays, so with rewards but no likes the divider
     * is hidden.
     */
    protected void refreshData() {
        initHeaderViewData();
        initRewardList();
        initLikeList();
        refreshCommentData();
    }


    /**
     * 刷新评论
     */
    private void refreshCommentData() {
        // Rebuilds the adapter items as the loaded page followed by mCommentTempList. The empty
        // view follows the server total, not the item count, so a total of 0 shows it even while
        // items are listed.
        updateLikeAndCommentNum();
        mAdapter.getItems().clear();
        mAdapter.getItems().addAll(mMomentInfo.getMomentList().getMoments());
        mAdapter.getItems().addAll(mCommentTempList);
        mAdapter.notifyDataSetChanged();
        mCommentEmptyView.setVisibility(mMomentInfo.getMomentList().getTotal() == 0 ? View.VISIBLE : View.GONE);
        if (mMomentInfo.getUserId() == MasterManager.getMasterId()) {
            mCommentEmptyView.setText(R.string.vst_string_moment_no_comment_master);
            mCommentEmptyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            mCommentEmptyView.setText(R.string.vst_string_moment_no_comment);
            mCommentEmptyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.moment_empty_arrow);
        }
        // Passes whether the adapter is empty and whether more pages remain. The second value
        // presumably tells the list that loading more is finished.
        mPtrWithListView.onRefreshComplete(mAdapter.isEmpty(), !mMomentInfo.getMomentList().isHasMore());
    }


    @Override
    public void onHeaderLeftButtonClick(View v) {
        getActivity().finish();
    }

    /**
     * The old avatars are cleared only when there are likes to draw. With none, the whole root is
     * hidden instead. At most DISPLAY_MAX_LIKE_NUM avatars are drawn, in list order.
     */
    private void initLikeList() {
        List<MomentUserInfo> commentList = mMomentInfo.getLikeInfo().getLikeList();
        if (commentList != null && commentList.size() > 0) {
            mLikeListContainer.removeAllViews();
            mLayoutLikeRewardLine.setVisibility(View.VISIBLE);
            mLikeListRoot.setVisibility(View.VISIBLE);
            mLikeListContainer.setVisibility(View.VISIBLE);
            //有点赞人显示
            int size = commentList.size();
            final int commentSize = Math.min(DISPLAY_MAX_LIKE_NUM, size);
            int total = mMomentInfo.getLikeInfo().getLikeNum();
            if (total > DISPLAY_MAX_LIKE_NUM) {
                mLikeMore.setVisibility(View.VISIBLE);
                // Example: a like total of 30 draws 7 avatars and shows "+23". From a total of 107
                // upward the count is 100 or more, so only the background changes and the label
                // keeps whatever text it had.
                int likeCount = total - DISPLAY_MAX_LIKE_NUM;
                if (likeCount < 100) {
                    mLikeMore.setText(String.format("+%d", likeCount));
                    mLikeMore.setBackgroundResource(R.drawable.bg_round);
                } else {
                    //背景设置更多的背景
                    mLikeMore.setBackgroundResource(R.drawable.moment_visitor_more);
                }
            } else {
                mLikeMore.setVisibility(View.GONE);
            }
            // Width 0 with weight 1 makes the avatars share the row width equally. The height is
            // fixed at 28 dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewHelper.dp2px(getContext(), 28));
            layoutParams.weight = 1;
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            for (int i = 0; i < commentSize; i++) {
                final MomentUserInfo info = commentList.get(i);
                View convertView = layoutInflater.inflate(R.layout.item_like_avatar, null);
                WebImageProxyView webView = (WebImageProxyView) convertView.findViewById(R.id.avatar);
                convertView.setLayoutParams(layoutParams);
                mLikeListContainer.addView(convertView);
                convertView.setOnClickListener(v -> {
                    //进入点赞人的个人主页
                    FriendHomeUI.startActivity(getContext(), info.getUserId(), 23, 12, getActivity().getClass().getSimpleName());
                });
                ImageLoader2.getInstance().displayUserAvatar(info.getUserId(), info.getRemark(), webView, "xxs");
            }
        } else {
            mLikeListRoot.setVisibility(View.GONE);
            mLayoutLikeRewardLine.setVisibility(View.GONE);
        }
    }

    /**
     * Same layout and limits as initLikeList, built from the reward list and reward total. Avatars
     * are loaded with displayAvatar, without a remark.
     */
    private void initRewardList() {
        List<RewardItem> rewardList = mMomentInfo.getRewardInfo().getRewardList();
        if (rewardList != null && rewardList.size() > 0) {
            mRewardListContainer.removeAllViews();
            mLayoutLikeRewardLine.setVisibility(View.VISIBLE);
            mRewardListRoot.setVisibility(View.VISIBLE);
            mRewardListContainer.setVisibility(View.VISIBLE);
            //有打赏人显示
            int size = rewardList.size();
            final int rewardSize = Math.min(DISPLAY_MAX_REWARD_NUM, size);
            int total = mMomentInfo.getRewardInfo().getRewardNum();
            if (total > DISPLAY_MAX_REWARD_NUM) {
                mRewardMore.setVisibility(View.VISIBLE);
                int rewardCount = total - DISPLAY_MAX_REWARD_NUM;
                if (rewardCount < 100) {
                    mRewardMore.setText(String.format("+%d", rewardCount));
                    mRewardMore.setBackgroundResource(R.drawable.bg_round);
                } else {
                    //背景设置更多的背景
                    mRewardMore.setBackgroundResource(R.drawable.moment_visitor_more);
                }
            } else {
                mRewardMore.setVisibility(View.GONE);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewHelper.dp2px(getContext(), 28));
            layoutParams.weight = 1;
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            for (int i = 0; i < rewardSize; i++) {
                final RewardItem rewardItem = rewardList.get(i);
                View convertView = layoutInflater.inflate(R.layout.item_like_avatar, null);
                WebImageProxyView webView = (WebImageProxyView) convertView.findViewById(R.id.avatar);
                convertView.setLayoutParams(layoutParams);
                mRewardListContainer.addView(convertView);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //进入打赏人的个人主页
                        FriendHomeUI.startActivity(getContext(), rewardItem.getUserId(), 23, 12, getActivity().getClass().getSimpleName());
                    }
                });
                ImageLoader2.getInstance().displayAvatar(rewardItem.getUserId(), webView, "xxs");
            }
        } else {
            mRewardListRoot.setVisibility(View.GONE);
            mLayoutLikeRewardLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout mPtrFrameLayout) {
    }

    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {
        loadMoreCommentDatas();
    }

    /**
     * Requests the next page through MomentApi, handing over mCommentTempList. On success
     * MomentActions.refreshCommentState is called for this moment, and no redraw happens here
     * directly.
     */
    private void loadMoreCommentDatas() {
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        MomentApi.getCommentList(mMomentInfo, mCommentTempList, result -> {
            mIsLoading = false;
            if (result.isSuccess()) {
                MomentActions.refreshCommentState(mMomentInfo);
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * While the input has focus, a tap only closes the keyboard. Otherwise the tapped row's bottom
     * edge is recorded for onKeyboardOpen before any position check. So the next keyboard open
     * scrolls even when this tap returns early.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mActionListener.hasFocus()) {
            mActionListener.closeKeyboard();
            return;
        }
        mIsNeedScroll = true;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        mScrollY = location[1] + view.getHeight();

        // List positions include the header views. Example: with two headers, position 2 is
        // adapter item 0, and positions 0 and 1 fall out of range and are ignored.
        position = position - mPtrWithListView.getListView().getHeaderViewsCount();
        if (position < 0 || position >= mAdapter.getItems().size()) {
            return;
        }
        final MomentInfo comment = mAdapter.getItems().get(position);
        if (comment == null) {
            return;
        }
        // Tapping your own comment turns reply mode off and opens nothing.
        if (comment.getUserId() == MasterManager.getMasterId()) {//自己不能回复自己
            mCommentForReply = false;
        } else {
            // The hint reads as the reply text plus the friend name, or a fallback user name when
            // there is none, then ":". Emoji in the name are rendered small.
            SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.moment_reply));
            String name = FriendManager.getFriendName(comment.getUserId());
            if (!TextUtils.isEmpty(name)) {
                builder.append(ParseIOSEmoji.getContainFaceString(getContext(), name, ParseIOSEmoji.EmojiType.SMALL));
            } else {
                String userName = FriendManager.getUserNameOrDefault(comment.getUserId(), comment.getUserName());
                builder.append(ParseIOSEmoji.getContainFaceString(getContext(), userName,
                        ParseIOSEmoji.EmojiType.SMALL));
            }
            builder.append(":");
            mActionListener.openKeyboard(builder);
            mCommentForReply = true;
            mUpLinkUserId = comment.getUserId();
            mUpLinkMomentId = comment.getMomentId();
            mUpLinkUserName = comment.getUserName();
        }

    }

    /**
     * Returns true only when a menu is shown. Header rows and null items return false.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        position = position - mPtrWithListView.getListView().getHeaderViewsCount();
        if (position < 0 || position >= mAdapter.getItems().size()) {
            return false;
        }
        final MomentInfo comment = mAdapter.getItems().get(position);
        if (comment == null) {
            return false;
        }

        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContext(), R.style.HoloEx);
        builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
        final String[] items;
        // The author of the moment sees delete, accuse and one blacklist option on others'
        // comments. Anyone sees only delete on their own comments. Everyone else can only accuse.
        if (mMomentInfo.getUserId() == MasterManager.getMasterId() || comment.getUserId() == MasterManager.getMasterId()) {
            if (comment.getUserId() == MasterManager.getMasterId()) {
                items = new String[]{getContext().getString(R.string.vst_string_default_delete)};
            } else {
                // The commenter's presence in FriendManager.getSpecialFriendList selects between
                // offering removal from the blacklist and offering addition to it.
                boolean isFriend = false;
                List<Friend> friends = FriendManager.getSpecialFriendList();
                for (Friend friend : friends) {
                    if (friend.getUserId() == comment.getUserId()) {
                        isFriend = true;
                        break;
                    }
                }
                if (isFriend) {
                    items = new String[]{
                            getContext().getString(R.string.vst_string_default_delete),
                            getContext().getString(R.string.vst_string_common_accuse),
                            getContext().getString(R.string.vst_string_profile_friend_menu_remove_blacklist)
                    };
                } else {
                    items = new String[]{
                            getContext().getString(R.string.vst_string_default_delete),
                            getContext().getString(R.string.vst_string_common_accuse),
                            getContext().getString(R.string.vst_string_profile_friend_menu_add_blacklist_an)
                    };
                }

            }
        } else {
            items = new String[]{
                    getContext().getString(R.string.vst_string_common_accuse),
            };
        }
        // The chosen action is found by comparing the item label with each resource string, so
        // these strings must stay distinct from one another.
        builder.setItems(items, (dialog, which) -> {
            if (items[which].equals(getContext().getString(R.string.vst_string_default_delete))) {
                //删除评论
                MomentApi.deleteComment(comment, result -> {
                    if (result.isSuccess()) {
                        MomentList commentList = mMomentInfo.getMomentList();
                        commentList.getMoments().remove(comment);
                        commentList.setTotal(commentList.getTotal() - 1);
                        mCommentTempList.remove(comment);
                        MomentActions.refreshCommentState(mMomentInfo);
                        if (isVisible()) {
                            showToast(R.string.vst_string_common_delete_success);
                        }
                    } else {
                        if (isVisible()) {
                            showToast(R.string.vst_string_common_delete_failed);
                        }
                    }
                });
            }
            if (items[which].equals(getContext().getString(R.string.vst_string_common_accuse))) {
                //举报评论
                MomentActions.accuseMoment(comment);
            }
            //添加到黑名单
            if (items[which].equals(getContext().getString(R.string.vst_string_profile_friend_menu_add_blacklist_an))) {
                FriendManager.addToBlacklist(getContext(), comment.getUserId());
            }

            //从黑名单移除
            if (items[which].equals(getContext().getString(R.string.vst_string_profile_friend_menu_remove_blacklist))) {
                // Removal is sent only when the network is available. Its result comes back as
                // message 40060006.
                if (NetworkHelper.isAvailable(getContext())) {
                    FriendRequests.deleteBlackList(comment.getUserId());
                } else {
                    ToastUtil.showToastRes(R.string.vst_string_common_network_unavailable);
                }
            }
        });
        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        return true;
    }

    /**
     * The scroll is posted 50 ms later and lasts 300 ms. Example: a row bottom at y 1200 with an
     * 800 px keyboard scrolls the list by 400 px. The flag is cleared at once, so only the first
     * open after a tap scrolls.
     */
    public void onKeyboardOpen(int keyboardHeight) {
        if (mIsNeedScroll) {
            getHandler().postDelayed(() -> {
                int y = mScrollY - keyboardHeight;
                mPtrWithListView.getListView().smoothScrollBy(y, 300);//动画效果
            }, 50);
        }
        mIsNeedScroll = false;
    }


    /**
     * @param comment 框中输入的评论
     */

    public void sendComment(String comment) {
        if (mTrackState < 2) {
            mTrackState = 2;
        }
        if (mMomentInfo.getState() != 0) {
            return;
        }

        UserCard master = UserCardManager.getMasterCard();
        MomentInfo info = new MomentInfo();
        info.setUserId(master.getUserId());
        info.setUserName(master.getUserName());
        info.setContent(comment);
        // Id and commit time are both the current time in milliseconds times 1000. Example: 1500
        // ms gives 1500000.
        info.setMomentId(String.valueOf((System.currentTimeMillis() * 1000L)));
        info.setCommitTime(System.currentTimeMillis() * 1000L);
        info.setRootMomentId(mMomentInfo.getMomentId());
        info.setAuthorId(mMomentInfo.getUserId());
        info.setAuthorName(mMomentInfo.getUserName());

        MomentShare share = info.getShareInfo();
        // The link is cleared first so a plain comment carries none. For a reply, the title, type
        // and link of the share info hold the target comment id, user id and user name.
        share.setShareLink(null);
        if (mCommentForReply) {
            //回复评论
            share.setShareTitle(mUpLinkMomentId);
            share.setShareType(mUpLinkUserId);
            share.setShareLink(mUpLinkUserName);
        }
        MomentApi.sendComment(info, result -> {
            int errCode = result.getCode();
            if (result.isSuccess()) {
                MomentList commentList = mMomentInfo.getMomentList();
                // The total is raised by one and the server's comment is put at the head of the
                // loaded page before other views are told through refreshCommentState.
                commentList.setTotal(commentList.getTotal() + 1);
                MomentInfo item = result.getObject();
                List<MomentInfo> commentInfos = commentList.getMoments();
                commentInfos.add(0, item);
                MomentActions.refreshCommentState(mMomentInfo);
                // When all comments are already loaded, the new one moves to mCommentTempList
                // instead, so it is listed once, at the end, and the list scrolls there.
                if (result.getObject() != null && !commentList.isHasMore() && isVisible()) {
                    commentInfos.remove(item);
                    mCommentTempList.add(result.getObject());
                    refreshData();
                    // After the move, the new comment is the adapter's last item. Counting the two
                    // header views added in initView, that row is list position count + 1.
                    mPtrWithListView.getListView().smoothScrollToPosition(mAdapter.getCount() + 1);
                    mPtrWithListView.getListView().setSelection(mAdapter.getCount() - 1);
                }
            } else if (errCode == -119) {//发布速度过快
                showToast(R.string.vst_string_moment_operation_send_moment_failure_too_quick_tip);
            } else if (errCode == -8) {
                showToast(R.string.vst_string_moment_operation_delete_moment_failure_tip);
            } else if (errCode == -110) {//已在对方黑名单中
                showToast(R.string.blanklist_tip_you_have_been_joined);
            } else if (errCode == -113) {
                showToast(R.string.blanklist_tip_you_have_been_joined);
            } else if (errCode == -115) {//Mute禁止发布评论
                // The mute time left, which the result carries in its index, is shown formatted as
                // hours, minutes and seconds.
                ToastUtil.showToast(String.format(AppContext.getString3(R.string.vst_string_mute_tips), TimeFormatter.formatHms(result.getIndex())));
            } else if (errCode == -111) {//重复发布动态
                showToast(R.string.vst_string_moment_operation_send_moment_failure_repeat_tip);
            } else {
                ToastUtil.showToastRes(R.string.vst_string_moment_comment_failure_tip);
            }
        });

        // Reply mode is cleared as soon as the request is sent, not when the result arrives, so
        // the next send is a plain comment unless another comment is tapped.
        mCommentForReply = false;
    }

    /**
     * 设置当前正在操作的这个moment
     */
    protected void updateMoment(MomentInfo moment) {
        mMomentInfo = moment;
        initViewEnd();
    }

    /**
     * 设置打赏信息
     */
    protected void updateRewardData(MomentInfo moment) {
        MomentReward rewardList = new MomentReward();
        mMomentInfo = moment;
        rewardList.setRewardSymbol(mMomentInfo.getRewardInfo().getRewardSymbol());
        rewardList.setRewardFinish(mMomentInfo.getRewardInfo().isRewardFinish());
        if (rewardList.getRewardNum() < mMomentInfo.getRewardInfo().getRewardNum()) {
            rewardList.setRewardNum(mMomentInfo.getRewardInfo().getRewardNum());
        }
        if (rewardList.getRewardState() != mMomentInfo.getRewardInfo().getRewardState()) {
            if (mMomentInfo.getRewardInfo().getRewardState() == 1) {
                rewardList.setRewardState(mMomentInfo.getRewardInfo().getRewardState());
            }
        }
        for (RewardItem item : mMomentInfo.getRewardInfo().getRewardList()) {
            if (!rewardList.getRewardList().contains(item)) {
                rewardList.getRewardList().add(item);
            }
        }
        mMomentInfo.getRewardInfo().copyFrom(rewardList);
    }

    /**
     * Always creates a MomentDetailsFragment and stores the moment and the initial list selection
     * in its arguments.
     */
    public static MomentDetailsBaseFragment newInstance(int momentType, MomentInfo comment, int selection) {
        Bundle arguments = new Bundle();
        MomentDetailsBaseFragment fragment = new MomentDetailsFragment();
        arguments.putSerializable(MOMENTINFO, comment);
        arguments.putInt(SELECTION, selection);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The stored selection is a ListView position, so header views count toward it. With no value
     * it selects position 0.
     */
    private void setListSelection() {
        mPtrWithListView.getListView().setSelection(getArguments().getInt(SELECTION, 0));
    }

    /**
     * Setup头布局
     */
    protected abstract void setupHeader(View view);

    /**
     * 创建自定义头布局
     */
    protected abstract View headerView();

    /**
     * 初始化文案和基础信息
     */
    protected abstract void initHeaderViewData();

    /**
     * 视图初始化完毕后调用
     */
    protected abstract void initViewEnd();

    /**
     * 更新详情
     */
    protected abstract void updateDetails();

    /**
     * 更新关注状态
     */
    protected abstract void updateFocusState();

    /**
     * 更新评论和likenum
     */
    protected abstract void updateLikeAndCommentNum();

    /**
     * Must be set before the list takes taps, because onItemClick and the keyboard hint go through
     * it.
     */
    public void setActionListener(@NonNull KeyboardController actionListener) {
        this.mActionListener = actionListener;
    }

    /**
     * Host-side control of the comment input. openKeyboard receives the reply hint built in
     * onItemClick.
     */
    public interface KeyboardController {
        boolean hasFocus();

        void closeKeyboard();

        void openKeyboard(CharSequence hint);
    }

    /**
     * Lets the host turn reply mode on or off, for example after clearing the input, so that
     * sendComment posts a plain comment.
     */
    public void setCommentForReply(boolean mCommentForReply) {
        this.mCommentForReply = mCommentForReply;
    }


}
