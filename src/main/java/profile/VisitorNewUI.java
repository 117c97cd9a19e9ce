/*
 * Visitor screen that shows today, yesterday and total counts in a list header and the visitor
 * records in a pull-to-refresh list. The intent's type picks the loader, the permission table, the
 * header buttons and the title. onInitView reads the type and builds the views, and onInitData
 * uses both, so it must run after onInitView. Message 40000036 redraws the counts and the list,
 * and resuming with a changed VIP flag does the same. Type 1 adds a help icon and a next-level tip
 * footer. Other types show a buy-VIP button to users who are not VIP.
 */
package profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;

import visitor.VisitorTransactionBase;
import visitor.TransactionListManager;

import analytics.LogHelper2;

import app.profile.intimate.VisitorInfo;

import app.config.base.ConfigTableManager;

import app.permission2.VisitorPermissionDialog;

import app.config5.CharmLevelConfigBase;
import app.config5.WealthLevelTable;

import app.config.model.Badge;
import app.model2.ConfigItem;

import app.switches.VipManager;

import app.room.CountFormatter;

import app.context.AppContext;

import friend.FriendHomeUI;

import java.util.ArrayList;
import java.util.Locale;

import profile.adapter.VisitorAdapter;
import profile.widget.NoWealthLayout;

import app.common.UserCardManager;
import app.common.HonorCache;

import vip.VipActivity;

public class VisitorNewUI extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshListener, View.OnClickListener {
    public static final String VISITOR_TYPE = "visitor_type";
    /**
     * Page size handed to the pull-to-refresh list for paging.
     */
    private static final int DEFAULT_PAGE_SIZE = 24;
    /**
     * Registered in onCreate; handleMessage calls updateData when 40000036 arrives.
     */
    private final int[] mMsgs = new int[]{40000036};
    private int mType;
    private NoWealthLayout mNoWealthLayout;
    private PtrWithListView mPtrWithListView;
    private TextView mTodayVisitorNum;
    private TextView mYesterdayVisitorNum;
    private TextView mTotalVisitorNum;
    private Button mBuyVipBtn;

    private View mHeaderView;
    private View mFootView;
    private VisitorTransactionBase mDataLoader;
    private VisitorAdapter mVisitorAdapter;

    private CharmLevelConfigBase mPermissionTable;
    private WealthLevelTable mWealthLevelTable;

    /**
     * Snapshot of the VIP flag when the screen is created; onResume compares against it to detect
     * a change.
     */
    private boolean isVip = VipManager.INSTANCE.getVipFlag().get();

    public static void startActivity(Context context, int visitorType) {
        Intent intent = new Intent(context, VisitorNewUI.class);
        intent.putExtra(VISITOR_TYPE, visitorType);
        context.startActivity(intent);
    }

    private String friendlyNum(int num) {
        return CountFormatter.formatWithDecimals(num);
    }

    /**
     * Fills the three header counters from the loader, then shows either the records or the empty
     * state, depending on whether any records are loaded.
     */
    private void updateData() {
        mTodayVisitorNum.setText(String.format(Locale.ENGLISH, getString(R.string.vst_string_room_visitor_today_an), friendlyNum(mDataLoader.getTodayCount())));
        mYesterdayVisitorNum.setText(String.format(Locale.ENGLISH, getString(R.string.vst_string_room_visitor_yesterday), friendlyNum(mDataLoader.getYesterdayCount())));
        mTotalVisitorNum.setText(String.format(Locale.ENGLISH, getString(R.string.vst_string_room_visitor_total), friendlyNum(mDataLoader.getSumCount())));
        if (mDataLoader.getRecords().size() > 0) {
            updateHasWealth();
        } else {
            updateEmpty();
        }
    }

    /**
     * Replaces the adapter's items with the loader's full record list rather than appending, so
     * each call redraws the whole list.
     */
    private void updateHasWealth() {
        hideAllContent();
        mPtrWithListView.setVisibility(View.VISIBLE);
        mVisitorAdapter.getItems().clear();
        mVisitorAdapter.getItems().addAll(mDataLoader.getRecords());
        mVisitorAdapter.notifyDataSetChanged();
        // With no network the list is told the refresh failed, and the footer logic below is
        // skipped, leaving the footer hidden by hideAllContent.
        if (showNetworkUnavailableIfNeed()) {
            mPtrWithListView.onRefreshCompleteError(mVisitorAdapter.getItems().isEmpty(), mDataLoader.isLoading());
            return;
        } else {
            mPtrWithListView.onRefreshComplete(mVisitorAdapter.getItems().isEmpty(), mDataLoader.isLoading());
        }
        // For type 1 the footer is shown only when there are items and the loader reports
        // isLoading; its text becomes the next-level tip for the master's wealth.
        if (mType == 1) {
            if (mVisitorAdapter.getItems().size() > 0) {
                if (mDataLoader.isLoading()) {
                    mFootView.setVisibility(View.VISIBLE);
                    String tips = buildNextLevelTip(HonorCache.getHonor(MasterManager.getMasterId()).getWealth());
                    ((TextView) mFootView.findViewById(R.id.load_more_default_footer_text_view)).setText(tips);
                } else {
                    mFootView.setVisibility(View.GONE);
                }
            } else {
                mFootView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Looks up the wealth level for the given value and passes its id to the permission table to
     * get an item. That item's level names a wealth level whose title, cut before the first '卡'
     * and followed by the card string, fills the tip along with the item's code, plus a trailing
     * "~". Returns an empty string when either table is null or either of the first two lookups
     * finds nothing.
     */
    private String buildNextLevelTip(long wealth) {
        String result = "";
        if (mPermissionTable != null && mWealthLevelTable != null) {
            Badge wealthLevel = mWealthLevelTable.getLevelForValue(wealth);
            if (wealthLevel == null) {
                return "";
            }
            ConfigItem configItem = mPermissionTable.getItem(wealthLevel.getId());
            if (configItem != null) {
                String nextWealth = mWealthLevelTable.getLevelById(configItem.getLevel()).getTitle().split("卡")[0] + AppContext.getString3(R.string.visitor_card);
                result = String.format(Locale.ENGLISH, getString(R.string.vst_string_room_visitor_look_record), nextWealth, configItem.getCode()) + "~";
            }
        }
        return result;
    }

    /**
     * Shows the list with an empty message made of a prefix, the master's user name with emoji
     * parsed at small size, and a suffix.
     */
    private void updateEmpty() {
        hideAllContent();
        mPtrWithListView.setVisibility(View.VISIBLE);
        SpannableStringBuilder emptyViewStr = new SpannableStringBuilder(getString(R.string.profile_visitor_empty_prefix));
        emptyViewStr.append(ParseIOSEmoji.getContainFaceString(getContext(), UserCardManager.getMasterCard().getUserName(), ParseIOSEmoji.EmojiType.SMALL)).append(getString(R.string.profile_visitor_empty_suffix));
        mPtrWithListView.setEmptyText(emptyViewStr);
        mPtrWithListView.setPullToRefreshEnabled(true);
        if (showNetworkUnavailableIfNeed()) {
            mPtrWithListView.onRefreshCompleteError(true, mDataLoader.isLoading());
        } else {
            mPtrWithListView.onRefreshComplete(true);
        }
    }

    /**
     * Sets the three areas to gone; callers then make visible only what applies.
     */
    private void hideAllContent() {
        mNoWealthLayout.setVisibility(View.GONE);
        mPtrWithListView.setVisibility(View.GONE);
        mFootView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessages(mMsgs);
        setContentView(R.layout.ui_visitor_new);
    }

    @Override
    protected void onInitData() {
        super.onInitData();

        // Both tables are fetched here; buildNextLevelTip returns an empty tip if either is null.
        mWealthLevelTable = ConfigTableManager.INSTANCE.getTable(WealthLevelTable.class);
        mPermissionTable = TransactionListManager.getInstance().getProvider(mType);

        // The adapter starts empty; updateHasWealth fills it.
        mVisitorAdapter = new VisitorAdapter(this, mType, new ArrayList<>());
        mPtrWithListView.getListView().setAdapter(mVisitorAdapter);
        mPtrWithListView.getListView().setOnItemClickListener(this);
        mPtrWithListView.setPageSize(DEFAULT_PAGE_SIZE);
        mPtrWithListView.setOnRefreshListener(this);
        mPtrWithListView.setEmptyViewEnabled(true);
        mPtrWithListView.setLoadingViewEnabled(true);
        // The first load starts only after the adapter, page size and refresh listener are in
        // place.
        refresh();
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        // Defaults to 0 when the intent has no extra; onInitData reads mType to pick the
        // permission table and build the adapter.
        mType = getIntent().getIntExtra(VISITOR_TYPE, 0);
        mDataLoader = TransactionListManager.getInstance().getList(mType);

        // Only type 1 gets the right help icon, which onHeaderRightButtonClick uses to open the
        // permission dialog.
        if (mType == 1) {
            initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.ICON);
            getHeader().getRightIconButton().setImageResource(R.drawable.icon_coin_ui_help);
        } else {
            initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        }

        int title = (mType == 1) ? R.string.vst_string_privilege_room : R.string.vst_string_profile_visitor;
        getHeader().getTitleView().setText(title);
        mNoWealthLayout = findViewById(R.id.no_wealth_layout);
        mPtrWithListView = findViewById(R.id.list);
        // Header and footer are inflated without a parent and added to the list view, so they
        // scroll with the rows.
        mHeaderView = getLayoutInflater().inflate(R.layout.header_visitor_new_ui, null);
        mTodayVisitorNum = mHeaderView.findViewById(R.id.today_visitor_num);
        mYesterdayVisitorNum = mHeaderView.findViewById(R.id.yesterday_visitor_num);
        mTotalVisitorNum = mHeaderView.findViewById(R.id.total_visitor_num);
        mPtrWithListView.getListView().addHeaderView(mHeaderView);
        mFootView = getLayoutInflater().inflate(R.layout.load_more_default_footer, null);
        mPtrWithListView.getListView().addFooterView(mFootView);
        mBuyVipBtn = findViewById(R.id.btn_buy_vip);
        // The locale comes from getLocales on API 24 and later, and from the deprecated locale
        // field on older versions.
        Locale curLocal;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            curLocal = getResources().getConfiguration().getLocales().get(0);
        } else {
            //noinspection deprecation
            curLocal = getResources().getConfiguration().locale;
        }
        String strBuy = getString(R.string.vst_string_vip_buy);
        String strNum = getString(R.string.vst_string_vip_view_visitors_count);
        // Button text has two lines: the buy label, a newline, then the count text in parentheses.
        SpannableString span = new SpannableString(String.format(curLocal, "%1$s\n(%2$s)", strBuy, strNum));
        // Spans start just past the label and its newline, so only the parenthesised second line
        // is restyled; a 6-character label gives start 7.
        int start = strBuy.length() + 1;
        // The true flag makes the size 10 dp rather than 10 pixels.
        span.setSpan(new AbsoluteSizeSpan(10, true), start, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#796e34")), start, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mBuyVipBtn.setText(span);
        mBuyVipBtn.setOnClickListener(this);
        updateBuyVipBtn();
    }

    /**
     * Shown only for types other than 1, and only when the user is not VIP.
     */
    private void updateBuyVipBtn() {
        if (mType != 1 && !VipManager.INSTANCE.getVipFlag().get()) {
            mBuyVipBtn.setVisibility(View.VISIBLE);
        } else {
            mBuyVipBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        // ListView positions include header views, so the header count is subtracted before
        // indexing the adapter; tapping the single header gives -1.
        int realPosition = position - mPtrWithListView.getListView().getHeaderViewsCount();
        VisitorInfo item = mVisitorAdapter.getItem(realPosition);
        if (item != null) {
            FriendHomeUI.startActivity(getContext(), item.getPeerId(), 21, 2, VisitorNewUI.class.getSimpleName());
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        if (msg.what == 40000036) {
            updateData();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws only when the flag changed since the last check; updateData rebuilds the
        // button-independent counts and list from the loader's current records.
        if (isVip != VipManager.INSTANCE.getVipFlag().get()) {
            isVip = VipManager.INSTANCE.getVipFlag().get();
            updateBuyVipBtn();
            updateData();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_buy_vip) {
            LogHelper2.logTraceTempDefault(133);
            VipActivity.startActivity(this);
        }
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout ptrFrameLayout) {
        refresh();
    }

    /**
     * Takes one of three paths. With no network it reports a failed refresh. If a request is
     * already in flight, it just ends the pull state. Otherwise it starts a fresh load. The first
     * two are posted to the handler, so they run after the current call returns.
     */
    private void refresh() {
        if (showNetworkUnavailableIfNeed()) {
            getHandler().post(() -> mPtrWithListView.onRefreshCompleteError(mDataLoader.getRecords().isEmpty(), mDataLoader.isLoading()));
        } else if (mDataLoader.isRequesting()) {
            getHandler().post(() -> mPtrWithListView.onRefreshComplete(mDataLoader.getRecords().isEmpty(), mDataLoader.isLoading()));
        } else {
            // Both flags are true for a refresh here, while loadMore passes both as false.
            mDataLoader.loadData(true, true);
        }
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        showPermissionDialog();
    }

    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {
        loadMore();
    }

    private void loadMore() {
        mDataLoader.loadData(false, false);
    }

    /**
     * Reached only from the header's right icon, which onInitView sets up for type 1 alone; a
     * touch outside the dialog cancels it.
     */
    private void showPermissionDialog() {
        VisitorPermissionDialog permissionDialog = new VisitorPermissionDialog(getContext(), mType);
        permissionDialog.setCanceledOnTouchOutside(true);
        permissionDialog.show();
    }
}
