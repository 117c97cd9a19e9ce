/*
 * Shows one user's moments in a pull-to-refresh list whose rows are refilled from MomentManager's
 * merged moments, not from the request results themselves. onCreateView reads the arguments,
 * builds the header and list, then creates the adapter and a MomentListTask whose callback runs on
 * the UI thread and refreshes the adapter; it then registers the ids in mMsg, which handleMessage
 * answers by rebuilding the list or re-requesting the first page. The filter menu, load-more and
 * pull-to-refresh all go through the same task with a type and a cursor. GIF and video autoplay is
 * scheduled after rebuilds and when scrolling stops, but not while paused, and viewed moments are
 * counted and logged on detach.
 */
package moment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;
import common.widget.PopupMenu;

import app.call3.MomentPlayRecordHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.api.CompletionCallback;
import app.api.HttpResult;
import app.api.TraceLogger;

import app.session.MomentActions;
import app.session.MomentManager;
import app.session.VideoThumbnailUtil;

import imageloader.GifPlayManager;

import app.log.Log2;

import app.listener.ActionListener;
import app.listener.PositionListener;

import moment.adapter.MomentListAdapter;
import moment.ui.MomentDetailsNewUI;

import app.moment.MomentInfo;

import app.compat2.StatusBarUtils;

import app.common.RedDotRefresher;

public class UserMomentFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener {
    protected static final String EXTRA_USER_ID = "extra_user_id";
    protected static final String EXTRA_FROM = "extra_from";
    private PtrWithListView mPtrListView;
    private ImageButton mBackBtn;
    private ImageButton mAddBtn;
    private ImageButton mNewsBtn;
    private Button mFilterBtn;
    private TextView mTitle;
    private TextView mOtherEmptyTip;
    private View mProgressBar;
    private View mLayoutEmptyTip;

    private MomentListTask mTaskGetMomentList;
    private int mUserId;
    private int mFromType;
    private int mType;

    private MomentListAdapter mAdapter;
    private boolean mIsOwner;
    /**
     * Used as a concurrent set of moment ids reported by the adapter; putIfAbsent keeps each id
     * once, so its size is the number of distinct moments viewed.
     */
    private ConcurrentHashMap<String, Boolean> visitedMoments = new ConcurrentHashMap<>();
    /**
     * Starts true so no empty tip shows before the first request answers; the request callback
     * clears it.
     */
    private boolean isLoadingData = true;
    private boolean isStop;
    /**
     * Last visible row count seen by onScroll, handed to the autoplay helpers; 3 is used until the
     * first scroll callback.
     */
    private int mVisibleItemCount = 3;

    /**
     * Message ids registered in onCreateView; each of the 22 values has a case in handleMessage.
     */
    private int[] mMsg = new int[]{
            40200001, 40200003, 40200002, 40200004, 40200008, 40200009, 40200007, 40200015, 40200016,
            40200014, 40200021, 40200025, 40200026, 40200027, 40200034, 40200060, 40030035, 40200045, 40830000,
            40830001, 40060005, 40060006
    };

    protected void initArguments() {
        // Without the argument the user id is 0, and mIsOwner is then true only if the master id
        // is also 0.
        mUserId = getArguments().getInt(EXTRA_USER_ID, 0);
        mFromType = getArguments().getInt(EXTRA_FROM, UserMomentUI.EXTRA_FROM_OTHER);
        mType = 0;

        // Must be set before initView, because initHeader chooses which header buttons to show
        // from it.
        mIsOwner = (mUserId == MasterManager.getMasterId());

    }

    /**
     * Empty here, so the calls in initData, handleMessage and the request callback do nothing
     * unless a subclass overrides it.
     */
    protected void updateNewsTip() {

    }

    protected void initData() {
        mAdapter = new MomentListAdapter(getActivity(), new PositionListener() {
            @Override
            public void onPositionAction(int position, MomentInfo info) {
                if (info != null) {
                    // Only the first report for a moment id is stored, so scrolling back to a row
                    // does not count it twice.
                    visitedMoments.putIfAbsent(info.getMomentId(), true);
                }
            }
        });
        if (mIsOwner) {
            updateNewsTip();
        }

        mPtrListView.getListView().setAdapter(mAdapter);
        bindRecordPlayer();
        // The listener is attached before any request is sent, because deliverResult drops results
        // while no listener is set.
        mTaskGetMomentList = new MomentListTask();
        mTaskGetMomentList.setListener(createReQuestListener());
        // When opened from the discover source no first request is sent, and the list shows only
        // what MomentManager already holds.
        if (mFromType != UserMomentUI.EXTRA_FROM_DISCOVER_MOMENT) {
            mTaskGetMomentList.requestMomentList(mUserId, 0, mType);
        }

        // Fills the list from cached moments at once; if that yields rows the spinner is hidden
        // before any network answer.
        notifyAdapterChanged();
        if (mAdapter.getItems().size() > 0) {
            mProgressBar.setVisibility(View.GONE);
        }
    }


    protected void initHeader(View rootView) {
        StatusBarUtils.addTopPadding((FrameLayout) rootView.findViewById(R.id.v5_common_header));
        mBackBtn = rootView.findViewById(R.id.header_left_icon_btn);
        mTitle = rootView.findViewById(R.id.common_header_text_title);
        mNewsBtn = rootView.findViewById(R.id.header_right_btn_1);
        mAddBtn = rootView.findViewById(R.id.header_right_btn_2);
        mFilterBtn = rootView.findViewById(R.id.header_right_btn_3);
        mTitle.setText(R.string.vst_string_moment_title_other);
        // The owner gets the news and add buttons; anyone else gets only the type filter, starting
        // on the all label to match mType 0.
        if (mIsOwner) {
            mNewsBtn.setVisibility(View.VISIBLE);
            mAddBtn.setVisibility(View.VISIBLE);
        } else {
            mFilterBtn.setText(R.string.vst_string_moment_type_all);
            mFilterBtn.setVisibility(View.VISIBLE);
        }

        mBackBtn.setOnClickListener(this);
        mTitle.setOnClickListener(this);
        mNewsBtn.setOnClickListener(this);
        mAddBtn.setOnClickListener(this);
        mFilterBtn.setOnClickListener(this);

    }

    protected void initView(View rootView) {
        // initHeader runs first and the list and spinner views are looked up here, because
        // initData uses mPtrListView and mProgressBar right after.
        initHeader(rootView);
        mLayoutEmptyTip = rootView.findViewById(R.id.layout_empty_tip);
        mProgressBar = rootView.findViewById(R.id.waiting_progressbar);
        mOtherEmptyTip = rootView.findViewById(R.id.other_empty_tip);
        mPtrListView = rootView.findViewById(R.id.list);

        mLayoutEmptyTip.setOnClickListener(this);
        mPtrListView.setOnRefreshListener(this);
        mPtrListView.setEmptyViewEnabled(false);
        mPtrListView.setLoadingViewEnabled(false);

        mPtrListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // When scrolling stops, autoplay is started for the rows currently on screen,
                    // using the count last stored by onScroll.
                    case SCROLL_STATE_IDLE: {
                        VideoThumbnailUtil.autoPlayVideoInList(view, mVisibleItemCount);
                        VideoThumbnailUtil.autoPlayGifInList(view, mVisibleItemCount);

                    }
                    break;
                    // Sends the same message id that onPullToRefresh sends, once a touch scroll
                    // begins.
                    case SCROLL_STATE_TOUCH_SCROLL: {
                        MessageProxy.sendMessage(40200037);
                    }
                    break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mVisibleItemCount = visibleItemCount;
            }
        });

        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_moment_list, container, false);
        // Order matters: arguments feed mIsOwner for the header, and the views must exist before
        // initData binds the adapter and reads the cache.
        initArguments();
        initView(view);
        initData();
        // Registering last means handleMessage, which touches the adapter and list, only runs once
        // they are built.
        registerMessages(mMsg);
        return view;
    }


    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40200001:
                if (MasterManager.isMaster(mUserId)) {
                    notifyAdapterChanged();
                    mPtrListView.getListView().setSelection(0);
                }
                break;
            case 40200003:
                if (msg.arg1 == 0) {
                    // arg1 of 0 is the only case acted on; obj is then cast to MomentInfo without
                    // a type check.
                    MomentInfo mk = (MomentInfo) msg.obj;
                    if (MomentPlayRecordHelper.getInstance().isCurrentMoment(mk)) {
                        MomentPlayRecordHelper.resetOnUiThread();
                    }
                    notifyAdapterChanged();
                    // After a delete leaves one moment or none in the cache, the first page is
                    // requested again from cursor 0.
                    if (MomentManager.getMergedMoments(mUserId).size() <= 1) {
                        Log2.info("leetag", "USER_MOMENT_DELETE and reload...");
                        mTaskGetMomentList.requestMomentList(mUserId, 0, mType);
                    }
                }
                break;
            case 40200002:
                notifyAdapterChanged();
                break;
            case 40200004:
                notifyAdapterChanged();
                break;
            case 40200014:
                notifyAdapterChanged();
                break;
            case 40200015:
                notifyAdapterChanged();
                break;
            case 40200026:
                notifyAdapterChanged();
                break;
            case 40200007:
                if (msg.arg1 == 0) {
                    notifyAdapterChanged();
                }
                break;
            case 40200009:
                // Only the owner's list is refreshed here: the red dot is updated and the first
                // page is fetched again.
                if (MasterManager.isMaster(mUserId)) {
                    RedDotRefresher.refresh();
                    mTaskGetMomentList.requestMomentList(mUserId, 0, mType);
                }
                break;
            case 40200008:
                updateNewsTip();
                break;
            case 40200016:
                if (MasterManager.isMaster(mUserId)) {
                    RedDotRefresher.refresh();
                    mTaskGetMomentList.requestMomentList(mUserId, 0, mType);
                }
                break;
            case 40200027:
                notifyAdapterChanged();
                break;
            case 40200034:
                notifyAdapterChanged();
                break;
            case 40200021:
                if (MasterManager.isMaster(mUserId)) {
                    Object obj = msg.obj;
                    // A non-String obj becomes an empty id, which then matches no item unless a
                    // moment has an empty id.
                    String momentId = obj instanceof String ? (String) obj : "";
                    // Iterates over a copy so that removing from the adapter's live list does not
                    // break the loop; the handler returns right after the first match.
                    ArrayList<MomentInfo> momentInfoList = new ArrayList<>(mAdapter.getItems());
                    for (MomentInfo momentInfo : momentInfoList) {
                        if (momentInfo.getMomentId().equals(momentId)) {
                            mAdapter.getItems().remove(momentInfo);
                            notifyAdapterChanged();
                            showToast(R.string.moment_share_failed_relay_moment_deleted);
                            return false;
                        }
                    }
                }
                break;
            case 40200025:
                // Rebuilds the list without scheduling GIF and video autoplay.
                notifyAdapterChangedNotGif();
                break;
            case 40030035:
                // Only redraws the current rows; the item list is not refilled from MomentManager.
                mAdapter.notifyDataSetChanged();
                break;
            case 40830000:
            case 40830001:
                // The first page is reloaded only when arg1 equals the signed-in user's id.
                if (msg.arg1 == MasterManager.getMasterId()) {
                    mTaskGetMomentList.requestMomentList(mUserId, 0, mType);
                }
                break;
            case 40200045:
                // Stops any GIF now, then restarts autoplay after the delay for whatever rows are
                // visible.
                GifPlayManager.getInstance().stop();
                DelayPlayGif();
                break;
            case 40200060: {
                notifyAdapterChanged();
                break;
            }
            case 40060005:
            case 40060006: {
                // Reloads only when arg2 matches the user whose moments are shown.
                if (mUserId == msg.arg2) {
                    mTaskGetMomentList.requestMomentList(mUserId, 0, mType);
                }
                break;
            }
        }

        return false;
    }

    private void DelayPlayGif() {
        // While paused nothing is scheduled; the 500 ms wait lets the list finish laying out, and
        // the null check guards the delayed run.
        if (!isStop) {
            getHandler().postDelayed(() -> {
                if (mPtrListView != null) {
                    VideoThumbnailUtil.autoPlayGifInList(mPtrListView.getListView(), mVisibleItemCount);
                    VideoThumbnailUtil.autoPlayVideoInList(mPtrListView.getListView(), mVisibleItemCount);
                }
            }, 500);
        }
    }

    private void showOthersRightMenu(View anchor) {
        String[] menus = new String[2];
        // The menu offers the two types that are not current: for mType 1 it shows all and record,
        // for 4 all and text-picture, and for 0 or anything else record and text-picture.
        switch (mType) {
            case 1: {
                menus[0] = getString(R.string.vst_string_moment_type_all);
                menus[1] = getString(R.string.moment_type_record);
            }
            break;
            default: {
                menus[0] = getString(R.string.moment_type_record);
                menus[1] = getString(R.string.vst_string_moment_type_text_picture);
            }
            break;
            case 4: {
                menus[0] = getString(R.string.vst_string_moment_type_all);
                menus[1] = getString(R.string.vst_string_moment_type_text_picture);
            }
        }

        PopupMenu popupMenu = new PopupMenu(anchor.getContext(), menus);
        popupMenu.setOnItemClickListener(((popupMenu1, position) -> {
            int requestType;
            // The choice is matched by its label, mapping all to 0, record to 4 and text-picture
            // to 1; for example, picking record while mType is 0 sets mType to 4 and requests the
            // first page with type 4.
            if (menus[position].equals(getString(R.string.vst_string_moment_type_all))) {
                mFilterBtn.setText(R.string.vst_string_moment_type_all);
                requestType = 0;
            } else if (menus[position].equals(getString(R.string.moment_type_record))) {
                mFilterBtn.setText(R.string.moment_type_record);
                requestType = 4;
            } else if (menus[position].equals(getString(R.string.vst_string_moment_type_text_picture))) {
                mFilterBtn.setText(R.string.vst_string_moment_type_text_picture);
                requestType = 1;
            } else {
                requestType = 0;
            }
            // Choosing the type already shown sends no request; mType changes before the new page
            // arrives.
            if (mType != requestType) {
                mType = requestType;
                mTaskGetMomentList.requestMomentList(mUserId, 0, requestType);
            }
        }));
        popupMenu.showAnchoredTo(anchor);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_right_btn_2:
            case R.id.layout_empty_tip:
                // The add button and the owner's empty tip both open the moment editor with the
                // value 2.
                MomentActions.startEditMoment(getActivity(), 2);
                break;
            case R.id.header_left_icon_btn:
                getActivity().finish();
                break;
            case R.id.header_right_btn_1:
                // The news button opens the news screen with 0, while layout_news_tip opens it
                // with 1.
                MomentNewsUI.startActivity(getActivity(), 0);
                break;
            case R.id.layout_news_tip:
                MomentNewsUI.startActivity(getActivity(), 1);
                break;
            case R.id.header_right_btn_3:
                showOthersRightMenu(v);
                break;
        }
    }


    protected void notifyAdapterChanged() {
        // The adapter's items are cleared and refilled from MomentManager's merged list for this
        // user, so any edit made directly to the items lasts only until the next rebuild.
        mAdapter.getItems().clear();
        mAdapter.getItems().addAll(MomentManager.getMergedMoments(mUserId));
        mAdapter.notifyDataSetChanged();
        DelayPlayGif();
        updateEmptyTip();
        // Pull-to-refresh is turned off while the list is empty and back on once it has rows.
        mPtrListView.setPullToRefreshEnabled(mAdapter.getItems().size() != 0);
    }

    protected void notifyAdapterChangedNotGif() {
        // Same rebuild as notifyAdapterChanged without scheduling autoplay.
        mAdapter.getItems().clear();
        mAdapter.getItems().addAll(MomentManager.getMergedMoments(mUserId));
        mAdapter.notifyDataSetChanged();
        updateEmptyTip();
        mPtrListView.setPullToRefreshEnabled(mAdapter.getItems().size() != 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // MomentActions sees the result before the base class does.
        MomentActions.onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if (mTaskGetMomentList != null) {
            // Detaching the listener stops late results from reaching this fragment's views after
            // destruction.
            mTaskGetMomentList.setListener(null);
        }
        // Drops this user's cached moments, which notifyAdapterChanged reads.
        MomentManager.clearUserMoments(mUserId);
        super.onDestroy();
    }

    @Override
    public void onLoadMore(final LoadMoreDelegate delegate) {
        // With no items lastPosition is -1 and nothing is requested.
        int lastPosition = mAdapter.getItems().size() - 1;
        if (lastPosition < 0 || lastPosition >= mAdapter.getItems().size()) {
            return;
        }
        // The last row's commit time is the paging cursor; with 20 rows the commit time of index
        // 19 is sent, while refreshes send 0.
        long momentId = mAdapter.getItems().get(lastPosition).getCommitTime();
        mTaskGetMomentList.requestMomentList(mUserId, momentId, mType);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Reports the viewed-moment count when the fragment leaves its activity.
        updateMomentBrowse();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Blocks DelayPlayGif from scheduling new autoplay until onResume clears the flag.
        isStop = true;
        GifPlayManager.getInstance().stop();
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        mOtherEmptyTip.setVisibility(View.GONE);
        mLayoutEmptyTip.setVisibility(View.GONE);
        MessageProxy.sendMessage(40200037);
        // If showNetworkUnavailableIfNeed returns true no request is sent; the refresh is closed
        // on a later handler turn and the empty tip is restored, since both tips were just hidden.
        if (showNetworkUnavailableIfNeed()) {
            getHandler().post(() -> {
                mPtrListView.onRefreshComplete(mAdapter.isEmpty());
                updateEmptyTip();
            });
        } else {
            // A refresh always starts from cursor 0 with the current filter type.
            mTaskGetMomentList.requestMomentList(mUserId, 0L, mType);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isStop = false;
        DelayPlayGif();
    }

    /**
     * Nothing shows until the first result arrives; after that the owner sees the clickable tip
     * that opens the editor and other users see the plain tip, each only when the list is empty.
     */
    protected void updateEmptyTip() {
        if (isLoadingData) {
            mLayoutEmptyTip.setVisibility(View.GONE);
            mOtherEmptyTip.setVisibility(View.GONE);

        } else if (mUserId == MasterManager.getMasterId()) {
            mLayoutEmptyTip.setVisibility((mAdapter.getItems().size() == 0) ? View.VISIBLE : View.GONE);

        } else {
            mOtherEmptyTip.setVisibility((mAdapter.getItems().size() == 0) ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * 绑定语音播放器
     */
    private void bindRecordPlayer() {
        // onAccept opens the details screen for the moment, and onReject plays its recording
        // through MomentPlayRecordHelper.
        mAdapter.setLayoutListener(new ActionListener() {
            @Override
            public void onAccept(MomentInfo info) {
                MomentDetailsNewUI.startActivity(getContext(), new MomentDetailsNewUI.MomentDetailsArgs(info));
            }

            @Override
            public void onReject(MomentInfo info) {
                MomentPlayRecordHelper.getInstance().playMoment(info);
            }
        });

    }

    public static UserMomentFragment newInstance(int userId, int fromType) {
        // The user id and source travel in the argument bundle so initArguments can read them
        // back.
        UserMomentFragment mFragment = new UserMomentFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_USER_ID, userId);
        args.putInt(EXTRA_FROM, fromType);
        mFragment.setArguments(args);
        return mFragment;
    }

    private CompletionCallback<List<MomentInfo>> createReQuestListener() {
        // Results are handled on the UI thread because this callback touches views.
        return (result -> Dispatcher.runOnUiThread(() -> {
            // Clearing the loading flag here lets updateEmptyTip show a tip from now on.
            isLoadingData = false;
            mProgressBar.setVisibility(View.GONE);
            if (result.isSuccess()) {
                // The result's list is not read here; the adapter is refilled from MomentManager's
                // merged moments.
                notifyAdapterChanged();
            } else {
                showToast(R.string.vst_string_common_toast_dowload_failed);
                if (mIsOwner) {
                    updateNewsTip();
                }
                updateEmptyTip();
            }
            // Ends the refresh or load-more state, passing whether the list is empty and whether
            // the result says no more pages remain.
            mPtrListView.onRefreshComplete(mAdapter.isEmpty(), result.isEnd());
            // A refresh result scrolls the list back to the top.
            if (result.isRefresh()) {
                mPtrListView.getListView().setSelection(0);
            }
        }));
    }

    private void updateMomentBrowse() {
        // 6: browsing another user's moments, 5: browsing own moments
        int type = 6;
        if (mUserId == MasterManager.getMasterId()) {
            type = 5;
        }
        // For example, three distinct moments viewed by the owner are logged as a map from 5 to 3.
        Map<Integer, Integer> usageMap = new HashMap<>();
        int momentsBrowse = visitedMoments.size();
        // Cleared after counting so a later detach does not report the same moments again.
        visitedMoments.clear();

        // Nothing is logged when no moments were viewed.
        if (momentsBrowse > 0) {
            usageMap.put(type, momentsBrowse);
            TraceLogger.logThreadBrowseCount(usageMap);
        }
    }

    /**
     * Wraps MomentManager.loadMoments so results go to one replaceable listener, which onDestroy
     * sets to null.
     */
    private static class MomentListTask {
        private CompletionCallback<List<MomentInfo>> listener;

        private void setListener(CompletionCallback<List<MomentInfo>> listener) {
            this.listener = listener;
        }

        private void deliverResult(HttpResult<List<MomentInfo>> result) {
            if (listener != null) {
                listener.onCompleted(result);
            }
        }

        private void requestMomentList(int userId, long lastId, final int type) {
            // lastId is 0 for a first page or refresh and the last row's commit time for the next
            // page.
            MomentManager.loadMoments(userId, lastId, type, result -> MomentListTask.this.deliverResult(result));
        }
    }

}
