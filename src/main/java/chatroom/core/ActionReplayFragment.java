/*
 * Shows one user's moments of type 3 in a pull-to-refresh list and keeps each row current from
 * app-wide messages. onCreateView runs initArguments, initView and initData in that order because
 * initData needs the owner flag, the list view and the progress bar, and only then registers for
 * the codes in mMsg. For the owner, initData first fills the list with locally held failed and
 * publishing moments so something shows before the server answers. Server pages arrive in
 * onCompleted, which clears and reseeds the list on a refresh and appends otherwise. Incoming
 * messages patch matching items in place through the update methods, and each one ends in
 * notifyAdapterChanged so the empty tips and pull-to-refresh state follow the item count.
 */
package chatroom.core;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import app.api.HttpResult;
import app.api.CompletionCallback;
import app.api.MomentApi;
import app.call3.MomentPlayRecordHelper;
import app.compat2.StatusBarUtils;
import app.listener.ActionListener;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import app.moment.MomentInfo;
import app.session.AudioPlayerManager;
import app.session.MomentManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import moment.adapter.MomentListAdapter;
import moment.ui.MomentDetailsNewUI;

/**
 * 该界面展示用户所有的战绩
 */
public class ActionReplayFragment extends BaseFragment implements
        View.OnClickListener, OnRefreshListener, CompletionCallback<List<MomentInfo>> {

    /**
     * Key shared by newInstance, which writes the user id, and initArguments, which reads it back.
     */
    private static final String EXTRA_USER_ID = "extra_user_id";
    private PtrWithListView mPtrListView;
    private TextView mOtherEmptyTip;
    private ImageButton mBackBtn;
    private TextView mTitle;
    private View mLayoutEmptyTip;
    /**
     * The adapter's item list is the only store of moments here; every handler mutates it directly
     * and then calls notifyAdapterChanged.
     */
    private MomentListAdapter mAdapter;

    private int mUserId;
    /**
     * Set only in initArguments, to 0, and read only in onCompleted to decide whether a refresh
     * releases the shared audio player.
     */
    private int mType;
    private AudioPlayerManager mPlayer;
    /**
     * Only onLoadMore sets this and only onCompleted clears it; while it is true updateEmptyTip
     * hides both empty tips so no empty message shows during paging.
     */
    private boolean isLoadingData = false;

    /**
     * Computed once in initArguments; initData reads it to decide whether to seed local moments.
     */
    private boolean mIsOwner;// 是否是本人


    /**
     * handleMessage only receives the codes listed here, so a new case there also needs an entry
     * here.
     */
    private int[] mMsg = {
            40200001,
            40200003,
            40200002,
            40200004,
            40200009,
            40200007,
            40200015,
            40200014,
            40200026,
            40200025,
            40200027,
            40200034,
            40200060,
    };

    /**
     * Storing the id in the arguments bundle lets it survive fragment recreation, and
     * initArguments reads it from there.
     */
    public static ActionReplayFragment newInstance(int userId) {
        ActionReplayFragment fragment = new ActionReplayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_USER_ID, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Replaces the first item that equals info with info itself, so the row takes the whole new
     * object rather than a copied field as in the other update methods.
     */
    private void updateMomentInfo(MomentInfo info) {
        for (int i = 0; i < mAdapter.getItems().size(); i++) {
            if (info.equals(mAdapter.getItem(i))) {
                mAdapter.getItems().set(i, info);
                notifyAdapterChanged();
                break;
            }
        }
    }

    /**
     * Returns false for every code; branches that expect a MomentInfo in obj do nothing when obj
     * is another type or null.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40200001:
                notifyAdapterChanged();
                // After redrawing, the list jumps back to its first row.
                mPtrListView.getListView().setSelection(0);
                break;
            case 40200002: {
                if (msg.obj instanceof MomentInfo) {
                    MomentInfo info = (MomentInfo) msg.obj;
                    updateMomentLike(info);
                }
                break;
            }
            case 40200004: {
                if (msg.obj instanceof MomentInfo) {
                    MomentInfo info = (MomentInfo) msg.obj;
                    updateMomentComment(info);
                }
                break;
            }
            case 40200003: {
                // An arg1 of 0 is treated as success and removes the moment; any other value only
                // shows the delete-failure toast.
                if (msg.arg1 == 0) {
                    if (msg.obj != null && msg.obj instanceof MomentInfo) {
                        MomentInfo info = (MomentInfo) msg.obj;
                        if (MomentPlayRecordHelper.getInstance().isCurrentMoment(info)) {
                            // 删除到的当前播放的moment
                            mPlayer.release();
                        }
                        // remove(Object) drops the first item equal to msg.obj, so this depends on
                        // MomentInfo.equals matching the adapter's copy.
                        mAdapter.getItems().remove(msg.obj);
                        notifyAdapterChanged();
                    }
                } else {
                    showToast(R.string.moment_delete_fail);
                }
                break;
            }
            case 40200007:
                // Only an arg1 of 0 triggers a redraw; other values leave the list as it is.
                if (msg.arg1 == 0) {
                    notifyAdapterChanged();
                }
                break;
            case 40200009:
                notifyAdapterChanged();
                break;

            case 40200015: {
                if (msg.obj instanceof MomentInfo) {
                    MomentInfo info = (MomentInfo) msg.obj;
                    updateMomentPlayNum(info);
                }
                break;
            }
            case 40200014: {
                if (msg.obj instanceof MomentInfo) {
                    MomentInfo info = (MomentInfo) msg.obj;
                    updateMomenShare(info);
                }
                break;
            }
            case 40200026: {
                if (msg.obj instanceof MomentInfo) {
                    MomentInfo info = (MomentInfo) msg.obj;
                    updateMomenViewer(info);
                }
                break;
            }

            case 40200027:
                if (msg.obj instanceof MomentInfo) {
                    MomentInfo info = (MomentInfo) msg.obj;
                    updateMomentPlayState(info);
                }
                break;
            case 40200034:
                if (msg.obj instanceof MomentInfo) {
                    MomentInfo info = (MomentInfo) msg.obj;
                    updateMomentReward(info);
                }
                break;
            case 40200025:
                if (msg.obj instanceof MomentInfo) {
                    MomentInfo info = (MomentInfo) msg.obj;
                    updateMomentInfo(info);
                }
                break;
            case 40200060:
                if (msg.obj instanceof MomentInfo) {
                    MomentInfo info = (MomentInfo) msg.obj;
                    updateMomentPower(info);
                }
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * Expects the fragment to come from newInstance, because getArguments() is read without a null
     * check; a missing id becomes 0.
     */
    protected void initArguments() {
        mUserId = getArguments().getInt(EXTRA_USER_ID, 0);
        mType = 0;
        mIsOwner = mUserId == MasterManager.getMasterId();
    }

    /**
     * Builds the adapter, seeds it for the owner, attaches it, wires the row actions and sends the
     * first page request.
     */
    protected void initData() {
        mPlayer = AudioPlayerManager.getInstance();
        mAdapter = new MomentListAdapter(getActivity());
        if (mIsOwner) {
            // 如果是自己加载发布中或者失败的moment
            List<MomentInfo> failedList = MomentManager.getFailedMoments();
            List<MomentInfo> processingList = MomentManager.getPublishedMoments();
            List<MomentInfo> temp = new ArrayList<>();
            // Failed moments go in before publishing ones, and only items whose type is 3 are
            // kept, matching the type the server request asks for.
            for (MomentInfo info : failedList) {
                if (info.getType() == 3) {
                    temp.add(info);
                }
            }
            for (MomentInfo info : processingList) {
                if (info.getType() == 3) {
                    temp.add(info);
                }
            }
            mAdapter.getItems().addAll(temp);
            // Hides the spinner as soon as local items exist, so the owner sees them while the
            // request is still pending.
            if (mAdapter.getItems().size() > 0) {
                mProgressBar.setVisibility(View.GONE);
            }
        }
        mPtrListView.getListView().setAdapter(mAdapter);
        bindRecordPlayer();
        // Cursor 0L is the same one onPullToRefresh uses, whereas onLoadMore passes the last
        // item's commit time.
        MomentApi.getUserMomentList(mUserId, 0L, 3, "", this);
    }

    /**
     * Only the back button is handled in onClick, where it finishes the hosting activity.
     */
    protected void initHeader(View view) {
        mBackBtn = view.findViewById(R.id.header_left_icon_btn);
        mTitle = view.findViewById(R.id.common_header_text_title);
        mTitle.setText(R.string.vst_string_chat_room_record_list);
        mBackBtn.setOnClickListener(this);
        mTitle.setOnClickListener(this);
    }

    /**
     * Shown in initView, hidden in initData when local items exist, and hidden by onCompleted on
     * every reply.
     */
    private View mProgressBar;

    protected void initView(View view) {
        FrameLayout frameLayout = view.findViewById(R.id.v5_common_header);
        StatusBarUtils.addTopMargin(frameLayout);
        initHeader(view);

        mLayoutEmptyTip = view.findViewById(R.id.layout_empty_tip);
        mOtherEmptyTip = view.findViewById(R.id.other_empty_tip);
        mProgressBar = view.findViewById(R.id.waiting_progressbar);
        mPtrListView = view.findViewById(R.id.list);
        mOtherEmptyTip.setText(R.string.vst_string_moment_empty_tip_5);
        mPtrListView.setOnRefreshListener(this);
        // The built-in empty and loading views are off because updateEmptyTip and mProgressBar
        // handle those states.
        mPtrListView.setEmptyViewEnabled(false);
        mPtrListView.setLoadingViewEnabled(false);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * The empty tip is updated first, then the rows are redrawn, and pull-to-refresh is switched
     * off while the list is empty; for example, deleting the last item gives size 0, so the tip
     * appears and pulling is disabled.
     */
    protected void notifyAdapterChanged() {
        updateEmptyTip();
        mAdapter.notifyDataSetChanged();
        mPtrListView.setPullToRefreshEnabled(mAdapter.getItems().size() != 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.header_left_icon_btn) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_moment_list, container, false);
        initArguments();
        initView(view);
        initData();
        // Registration comes last because the handlers touch mAdapter and mPtrListView, which
        // exist only after initView and initData.
        registerMessages(mMsg);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared player is released and suspended whenever the view goes, so audio does not
        // keep playing for rows that are gone.
        mPlayer.release();
        mPlayer.suspendPlayer();
    }

    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {
        // The cursor is the commit time of the last row; with 20 items index is 19, and with an
        // empty list index is -1, so no request is sent and isLoadingData stays false.
        int index = mAdapter.getItems().size() - 1;
        if (index >= 0 && index < mAdapter.getItems().size()) {
            MomentApi.getUserMomentList(mUserId, mAdapter.getItems().get(index).getCommitTime(), 3, "", this);
            isLoadingData = true;
        }
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout ptrFrameLayout) {
        mLayoutEmptyTip.setVisibility(View.GONE);
        mOtherEmptyTip.setVisibility(View.GONE);
        // When showNetworkUnavailableIfNeed returns true no request is made, and completing the
        // refresh is posted to the handler rather than called at once.
        if (showNetworkUnavailableIfNeed()) {
            getHandler().post(() -> {
                mPtrListView.onRefreshComplete(mAdapter.isEmpty());
                updateEmptyTip();
            });
        } else {
            MomentApi.getUserMomentList(mUserId, 0L, 3, "", this);
        }
    }

    /**
     * 更新空界面
     */
    protected void updateEmptyTip() {
        // Loading hides both tips; otherwise the owner's tip or the other-user tip shows only when
        // the list has no items.
        if (isLoadingData) {
            mLayoutEmptyTip.setVisibility(View.GONE);
            mOtherEmptyTip.setVisibility(View.GONE);
        } else if (mUserId == MasterManager.getMasterId()) {
            mLayoutEmptyTip.setVisibility(mAdapter.getItems().size() == 0 ? View.VISIBLE : View.GONE);
        } else {
            mOtherEmptyTip.setVisibility(mAdapter.getItems().size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 更新某个item的分享数量
     */
    public void updateMomenShare(MomentInfo newInfo) {
        // Finds the first equal item, copies the counter data into it, redraws and stops; most
        // update methods below follow the same pattern with a different field.
        for (MomentInfo item : mAdapter.getItems()) {
            if (newInfo.equals(item)) {
                item.getCounterInfo().copyFrom(newInfo.getCounterInfo());
                notifyAdapterChanged();
                break;
            }
        }
    }

    /**
     * Copies only the viewer data of the first equal item.
     */
    public void updateMomenViewer(MomentInfo newInfo) {
        for (MomentInfo item : mAdapter.getItems()) {
            if (newInfo.equals(item)) {
                item.getViewerInfo().copyFrom(newInfo.getViewerInfo());
                notifyAdapterChanged();
                break;
            }
        }
    }


    /**
     * 更新某个item 评论
     */
    public void updateMomentComment(MomentInfo info) {
        for (MomentInfo item : mAdapter.getItems()) {
            if (info.equals(item)) {
                // Copies the comment data returned by getMomentList into the first equal item.
                item.getMomentList().copyFrom(info.getMomentList());
                notifyAdapterChanged();
                break;
            }
        }
    }

    /**
     * 更新某个item的点赞
     */
    public void updateMomentLike(MomentInfo info) {
        for (MomentInfo item : mAdapter.getItems()) {
            if (info.equals(item)) {
                // Copies only the like data, leaving the item's other fields untouched.
                item.getLikeInfo().copyFrom(info.getLikeInfo());
                notifyAdapterChanged();
                break;
            }
        }
    }

    /**
     * 更新某个item的 播放数目
     */
    public void updateMomentPlayNum(MomentInfo info) {
        for (MomentInfo item : mAdapter.getItems()) {
            if (info.equals(item)) {
                // Takes just the play count from the incoming moment.
                item.setPlayNum(info.getPlayNum());
                notifyAdapterChanged();
                break;
            }
        }
    }


    public void updateMomentPlayState(MomentInfo info) {
        for (MomentInfo item : mAdapter.getItems()) {
            if (info.equals(item)) {
                // Copies only the playing flag so the row can redraw its play state.
                item.setPlaying(info.isPlaying());
                notifyAdapterChanged();
                break;
            }
        }
    }


    /**
     * Unlike the methods above, keeps scanning after a match, so every equal item is updated and
     * notifyAdapterChanged runs once per match.
     */
    public void updateMomentPower(MomentInfo info) {
        for (MomentInfo item : mAdapter.getItems()) {
            if (info.equals(item)) {
                item.setPowerType(info.getPowerType());
                notifyAdapterChanged();
            }
        }
    }

    /**
     * Also has no break, so each equal item gets the reward data and its own redraw.
     */
    public void updateMomentReward(MomentInfo info) {
        for (MomentInfo item : mAdapter.getItems()) {
            if (info.equals(item)) {
                item.getRewardInfo().copyFrom(info.getRewardInfo());
                notifyAdapterChanged();
            }
        }
    }

    /**
     * 绑定moment的播放器
     */
    private void bindRecordPlayer() {
        // onAccept opens the detail screen for the tapped moment, and onReject hands it to
        // MomentPlayRecordHelper to play.
        mAdapter.setLayoutListener(new ActionListener() {
            @Override
            public void onAccept(MomentInfo momentInfo) {
                MomentDetailsNewUI.startActivity(getContext(),new MomentDetailsNewUI.MomentDetailsArgs(momentInfo));
            }

            @Override
            public void onReject(MomentInfo momentInfo) {
                MomentPlayRecordHelper.getInstance().playMoment(momentInfo);
            }
        });
    }




    @Override
    public void onCompleted(HttpResult<List<MomentInfo>> apiResult) {
        // All list and view changes run on the UI thread through Dispatcher.
        Dispatcher.runOnUiThread(() -> {
            mProgressBar.setVisibility(View.GONE);
            if (apiResult.isSuccess()) {
                // On a refresh the list is cleared and reseeded only with failed type-3 moments,
                // without the publishing ones initData adds, and the server page is appended after
                // them.
                if (apiResult.isRefresh()) {
                    mAdapter.getItems().clear();
                    List<MomentInfo> failedList = MomentManager.getFailedMoments();
                    List<MomentInfo> processingList = new ArrayList<>();
                    for (MomentInfo info : failedList) {
                        if (info.getType() == 3) {
                            processingList.add(info);
                        }
                    }
                    mAdapter.getItems().addAll(processingList);
                    // With mType fixed at 0 by initArguments this condition holds, so every
                    // successful refresh releases the shared player.
                    if (mType == 1
                            || mType == 0
                            || mType == 7
                            || mType == 8
                            || mType == 9) {
                        AudioPlayerManager.getInstance().release();
                    }
                }
                // For a load-more reply nothing is cleared, so the page is appended after the rows
                // already shown.
                mAdapter.getItems().addAll(apiResult.getObject());
                notifyAdapterChanged();
            } else {
                showToast(R.string.vst_string_common_toast_dowload_failed);
                updateEmptyTip();
            }
            // The flag is cleared before onRefreshComplete, which receives the emptiness and isEnd
            // so the list can stop offering more pages.
            isLoadingData = false;
            mPtrListView.onRefreshComplete(mAdapter.isEmpty(), apiResult.isEnd());
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
