/*
 * Shows the outcome of a spread gift session: a header fragment with the sender's details, and a
 * list of the users who grabbed the gift. onCreate registers the two message ids, then sets the
 * layout; that call drives onPreInitView, onInitView and onInitData, so the request goes out after
 * the list and adapter exist. Replies come back through handleMessage, which feeds GiftListAdapter
 * through updateGiftList. The isLoadMore flag, set in loadData and read in updateGiftList, decides
 * whether a reply replaces the list or is appended to it.
 */
package gift.spreadgift;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.math.MathUtils;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.schedulers.Schedulers;
import app.compat2.StatusBarUtils;
import app.context.AppContext;
import app.event.GrabGiftEntity;
import io.reactivex.android.schedulers.AndroidSchedulers;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

import io.reactivex.disposables.Disposable;

import gift.spreadgift.adapter.GiftListAdapter;

import giftutil.ContentChecker;

import io.reactivex.Observable;

import request.GiftRequests;

/**
 * Pull-to-refresh is switched off in onInitView, so of the two OnRefreshListener callbacks only
 * onLoadMore leads to another request.
 */
public class SpreadGiftResultUI extends BaseActivity implements View.OnClickListener, OnRefreshListener {

    /**
     * These keys must match between startActivity and onPreInitView; the sender id uses the
     * literal "userId" in both places instead of a constant.
     */
    public static final String GIFT_ID = "gift_id";
    public static final String GRAB_GIFT_ENTITY = "grab_gift_entity";
    public static final String SESSION_ID = "gift_session_id";
    public static final String POSTSCRIPT = "gift_postscript";

    private TextView mHeaderTitle;
    private ImageButton mHeaderBack;

    private PtrWithListView mListView;
    private GiftListAdapter mAdapter;

    private GrabGiftEntity mGrabGiftEntity;
    private int mUserId;
    private String mPostscript;
    private long mSessionId;
    /**
     * True while the request in flight asks for a later page, so updateGiftList appends instead of
     * clearing.
     */
    private boolean isLoadMore;
    private ConstraintLayout mHeaderLayout;
    private SpreadGiftResultHeader mResultHeader;
    /**
     * Registered in onCreate; each id here needs a matching case in handleMessage to have any
     * effect.
     */
    private int[] mMessages = {40150011, 40120016};
    private View mDistributeReturnTip;
    private int mGiftId;
    /**
     * Holds the background header-crop job so that onDestroy can cancel it.
     */
    private Disposable loadingHeaderBitmap;

    @Override
    protected void onPreInitView() {
        // Missing extras fall back to 0; a gift id of 0 still goes through isRedEnvelop and picks
        // the title, footer text and header background.
        mSessionId = getIntent().getLongExtra(SESSION_ID, 0);
        mUserId = getIntent().getIntExtra("userId", 0);
        mPostscript = getIntent().getStringExtra(POSTSCRIPT);
        mGiftId = getIntent().getIntExtra(GIFT_ID, 0);
    }

    @Override
    protected void onInitView() {
        //兼容透明状态栏
        FrameLayout headerContainer = findViewById(R.id.v5_common_header);
        StatusBarUtils.addTopPadding(headerContainer);
        //加载header背景图
        headerContainer.post(() -> {
            if (isRedEnvelop()) {
                headerContainer.setBackgroundResource(R.color.red_envelop_title);
            } else {
                // Decoding and cropping run on the io scheduler, and only setBackground runs on
                // the main thread.
                loadingHeaderBitmap = Observable.fromCallable(() -> {
                            Bitmap bitmap = ImageUtil.drawableToBitmap(getDrawable(R.drawable.chat_room_ready_grab_flower_data_bg));
                            // A null result ends the stream in the error callback below, which
                            // ignores it, so the header keeps its default background.
                            if (bitmap == null) {
                                return null;
                            }
                            // The crop starts at the top-left corner and is clamped to the bitmap;
                            // for example, a 1080x300 header over a 720x1280 bitmap takes a
                            // 720x300 region.
                            Bitmap dst = Bitmap.createBitmap(bitmap,
                                    0,
                                    0,
                                    MathUtils.clamp(headerContainer.getMeasuredWidth(), 0, bitmap.getWidth()),
                                    MathUtils.clamp(headerContainer.getMeasuredHeight(), 0, bitmap.getHeight()));
                            return new BitmapDrawable(getResources(), dst);
                        }
                ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(drawable -> headerContainer.setBackground(drawable), throwable -> {
                });
            }

        });

        mHeaderLayout = findViewById(R.id.profile_common_header);
        mHeaderBack = findViewById(R.id.profile_header_left_icon_btn);
        mHeaderTitle = findViewById(R.id.profile_header_text_title);
        mListView = findViewById(R.id.distribute_flower_stat_list);
        mDistributeReturnTip = getFooter();
        // The header and footer are added before setAdapter so the ListView wraps the adapter with
        // them from the start.
        mListView.getListView().addHeaderView(getLayoutInflater().inflate(R.layout.ui_chat_room_distribute_gift_result_fragment, null));
        mListView.getListView().addFooterView(mDistributeReturnTip);
        showHeader();
        mAdapter = new GiftListAdapter(getContext());
        mListView.getListView().setAdapter(mAdapter);
        mListView.setOnRefreshListener(this);
        // Only load-more is left active; the empty view is also off, so an empty result shows
        // nothing extra.
        mListView.setPullToRefreshEnabled(false);
        mListView.setEmptyViewEnabled(false);

        mHeaderLayout.setBackgroundResource(R.color.full_transparent);
        mHeaderTitle.setText(isRedEnvelop() ? R.string.red_envelop : R.string.gift_distribute_gift);
        mHeaderTitle.setTextColor(AppContext.getColor(R.color.white));
        mHeaderBack.setImageResource(R.drawable.common_exit_icon_selector);
        mHeaderBack.setOnClickListener(this);
        mHeaderBack.setVisibility(View.VISIBLE);
        mHeaderTitle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onInitData() {
        loadData();
    }

    private View getFooter() {
        TextView view = new TextView(this);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, ViewHelper.dp2px(this, 20), 0, ViewHelper.dp2px(this, 10));
        view.setTextColor(Color.parseColor("#a9a9a9"));
        view.setText(isRedEnvelop() ? R.string.vst_string_red_envelop_have_not_receive : R.string.vst_string_chat_room_distribute_gift_refund_tip);
        view.setTextSize(14);
        return view;
    }

    private void loadData() {
        // Paging uses the last loaded item's user id as the cursor; if that id is 123, the query
        // is (mSessionId, 123), and an empty list asks with 0 for the first page.
        if (mAdapter.getItems().size() > 0) {
            isLoadMore = true;
            GiftRequests.queryGrabGiftInfo(mSessionId, mAdapter.getItem(mAdapter.getCount() - 1).getUserId());
        } else {
            isLoadMore = false;
            GiftRequests.queryGrabGiftInfo(mSessionId, 0);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            // This message only closes the screen; it does not check its arguments.
            case 40120016:
                finish();
                break;
            case 40150011:
                // The loading dialog is dismissed on every result, but the list only changes when
                // arg1 is 0.
                dismissWaitingDialog();
                if (msg.arg1 == 0) {
                    mGrabGiftEntity = (GrabGiftEntity) msg.obj;
                    if (mResultHeader != null) {
                        mResultHeader.setGrabGiftEntity(mGrabGiftEntity);
                    }
                    updateGiftList();
                    // The refund or not-received footer shows only when the current user is the
                    // one who spread the gift.
                    if (mGrabGiftEntity.getSpreadUserId() == MasterManager.getMasterId()) {
                        mDistributeReturnTip.setVisibility(View.VISIBLE);
                    } else {
                        mDistributeReturnTip.setVisibility(View.GONE);
                    }
                }
                break;
        }
        // Returns false for every message, including the two it handles.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profile_header_left_icon_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Messages are registered before data is requested (setContentView runs onInitData). The
        // waiting dialog stays up until the first result message.
        registerMessages(mMessages);
        setContentView(R.layout.ui_chat_room_distribute_gift_result);
        showWaitingDialog(R.string.common_loading_data);
    }

    private void showHeader() {
        // The fragment is created once and reused, so a repeat call replaces the container with
        // the same instance.
        if (mResultHeader == null) {
            mResultHeader = SpreadGiftResultHeader.newInstance(mUserId, mPostscript, mGiftId);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.distribute_gift_list_header_container, mResultHeader);
        // Allows the commit even after the activity state has been saved, at the cost of losing it
        // if state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a late drawable from reaching the header of a destroyed activity.
        if (loadingHeaderBitmap != null && !loadingHeaderBitmap.isDisposed()) {
            loadingHeaderBitmap.dispose();
        }
    }

    /**
     * The sender id goes in under "userId"; the caller's context starts the activity, so a
     * non-Activity context would need its own task flags.
     */
    public static void startActivity(Context mContext, int sendId, long sessionId, String postScript, int giftId) {
        Intent intent = new Intent(mContext, SpreadGiftResultUI.class);
        intent.putExtra("userId", sendId);
        intent.putExtra(SESSION_ID, sessionId);
        intent.putExtra(POSTSCRIPT, postScript);
        intent.putExtra(GIFT_ID, giftId);
        mContext.startActivity(intent);
    }

    private void updateGiftList() {
        // A first-page reply replaces old rows; a load-more reply appends to them.
        if (!isLoadMore) {
            mAdapter.getItems().clear();
        }
        mAdapter.getItems().addAll(mGrabGiftEntity.getRecords());
        mAdapter.setDistributeInfo(mGrabGiftEntity);
        mAdapter.notifyDataSetChanged();
        // Passes whether the adapter is empty and whether getOwnerCount() equals 1 to end the
        // list's loading state.
        mListView.onRefreshComplete(mAdapter.isEmpty(), mGrabGiftEntity.getOwnerCount() == 1);
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {

    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        // Asks for the next page; loadData sets isLoadMore and the cursor from the current items.
        loadData();
    }

    private boolean isRedEnvelop() {
        // The red-envelope look depends only on the gift id taken from the intent.
        return ContentChecker.isRedGift(mGiftId);
    }
}
