/*
 * Runs a debounced topic search screen: typing or pressing the keyboard action schedules a
 * request, and the reply is filtered and shown in a list. Replies are paged by a server cursor
 * kept in symbol, where an empty symbol means the next reply starts a fresh first page. mSearchSeq
 * is bumped on every search() so that late replies from older requests are dropped. The screen
 * runs in one of two modes taken from the launch intent. In edit mode a tapped topic name is
 * returned to the caller, with a synthetic "new topic" row offered first. In list mode a tapped
 * topic opens its detail page.
 */
package topic.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.lmkit.widget.ultraptr.header.PtrEmptyHeader;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

import analytics.LogHelper2;

import app.api.CompletionCallback;
import app.api.HttpResult;
import app.api.TopicApi;

import app.compat2.StatusBarUtils;

import app.model5.TopicSearchData;
import app.model5.TopicSearchResultData;

import app.moment.TopicInfo;

import app.ui.TextWatcherBinder;

import home.widget.ByteLengthFilter;

import java.util.ArrayList;
import java.util.List;

import moment.cache.MomentRewardRepository;

import moment.topic.ui.TopicDetailUI;

import moment.topic.TopicSearchAdapter2;

public class MomentTopicSearchUINew extends BaseActivity implements TextView.OnEditorActionListener, AdapterView.OnItemClickListener, OnRefreshListener {
    /**
     * Topic id given to the synthetic row that offers the typed text as a new topic; onItemClick
     * checks for it.
     */
    public static final int NEW_TOPIC = -1;
    public static final int REQUEST_CODE = 101;

    private PtrEmptyHeader mPtrEmptyHeader;
    private PtrWithListView mSearchTopicResultList;
    private EditText mSearchView;//搜索框
    private TextView mSearch;
    /**
     * Runnable that is posted with a delay, so that a burst of keystrokes produces one request.
     */
    private SearchRunnable mSearchRunnable;
    private TextWatcherBinder mLimitEditTextProxy;
    private String mSearchString = "";
    private TopicSearchAdapter2 mTopicSearchAdapter;
    private boolean mIsRefresh = false;
    /**
     * Paging cursor taken from the last successful reply and sent with the next request; reset to
     * empty whenever a new keyword search begins.
     */
    private String symbol = "";
    /**
     * Generation counter: each search() increments it, and a reply is applied only if the counter
     * has not moved since its request was sent.
     */
    private int mSearchSeq = 0;
    private int mOrderID = 0;
    private int from = 0;
    private long lastClickSearchTime = 0;//防止短时间内重复点击搜索按钮
    private static ArrayList<TopicInfo> sTopicInfoList = new ArrayList<>();

    public static int FROM_TYPE_EDIT = 1;
    public static int FROM_TYPE_LIST = 0;
    public static String FROM_KEY = "from_key";

    /**
     * Opens the screen in list mode, where tapping a topic opens its detail page instead of
     * returning a result.
     */
    public static void start(Context context) {
        LogHelper2.logTraceTempDefault(221);
        Intent intent = new Intent(context, MomentTopicSearchUINew.class);
        intent.putExtra(FROM_KEY, FROM_TYPE_LIST);
        context.startActivity(intent);

    }

    /**
     * Opens the screen in edit mode; the chosen topic name comes back to the caller under
     * "extra_topic" with REQUEST_CODE.
     */
    public static void startActivityForResult(Activity activity) {
        Intent intent = new Intent(activity, MomentTopicSearchUINew.class);
        intent.putExtra(FROM_KEY, FROM_TYPE_EDIT);
        activity.startActivityForResult(intent, REQUEST_CODE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_discover_moment_topic_search_new);
        mSearchRunnable = new MomentTopicSearchUINew.SearchRunnable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLimitEditTextProxy != null) {
            mLimitEditTextProxy.unbindWatcher(mSearchView);
        }
        MomentRewardRepository.INSTANCE.clearSent();

    }

    /**
     * 点击搜索按钮
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // With a hardware key, only the ACTION_DOWN event triggers a search, so one key press does
        // not search twice.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // Any search() within the last 2000 ms, including one started by typing, swallows the
        // action: a search at t=0 followed by Enter at t=1500 does nothing but still consumes the
        // event.
        if (System.currentTimeMillis() - lastClickSearchTime < 2000) {
            return true;
        }
        String keyword = mSearchView.getText().toString().trim();
        if (keyword.length() > 0) {
            symbol = "";
            search();
        }
        return true;
    }

    @Override
    protected void onInitView() {
        StatusBarUtils.addTopPadding(findViewById(R.id.v5_common_header));
        // Filters run in order: this one rejects an insertion that is exactly a single space or
        // "#", then ByteLengthFilter(20) applies its limit; pasted text containing these
        // characters passes, which is why search() also strips "#".
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ") || source.equals("#")) {
                    return "";
                }
                return null;
            }
        };
        mSearchView = (EditText) findViewById(R.id.topic_search_editText);//搜索框
        mSearchView.setFilters(new InputFilter[]{inputFilter, new ByteLengthFilter(20)});
        mSearchTopicResultList = (PtrWithListView) findViewById(R.id.topic_search_list_new);//搜索结果列表
        mSearch = (TextView) findViewById(R.id.topic_search_new);
        // The adapter is built with the mode in from, so onPreInitView must already have read the
        // intent.
        mTopicSearchAdapter = new TopicSearchAdapter2(this, from);
        mSearchTopicResultList.getListView().setAdapter(mTopicSearchAdapter);
        mSearchTopicResultList.setOnRefreshListener(this);
        mSearchTopicResultList.getListView().setOnItemClickListener(this);
        mSearchTopicResultList.setEmptyViewEnabled(true);
        mSearchTopicResultList.setLoadingViewEnabled(false);
        mSearchTopicResultList.setPullToRefreshEnabled(false);
        // Touching or scrolling the list drops focus and hides the keyboard; returning false lets
        // the list still handle the touch.
        mSearchTopicResultList.getListView().setOnTouchListener((v, event) -> {
            if (event.getAction() == (MotionEvent.ACTION_MOVE) || event.getAction() == (MotionEvent.ACTION_DOWN)) {
                focusOut();
            }
            return false;
        });
        mSearchView.setOnEditorActionListener(this);

        mLimitEditTextProxy = new TextWatcherBinder();
        mLimitEditTextProxy.bindWatcher(mSearchView, 20, null, new MomentTopicSearchUINew.SearchTextWatcher());

        mSearchView.setOnClickListener(v -> {
            onFocus();
        });
        // Clicking this view finishes the activity rather than searching, with 1000 passed to
        // OnSingleClickListener.
        mSearch.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
        mSearch.setEnabled(true);
        onFocus();
    }

    private class SearchTextWatcher extends SimpleTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the box only empties mSearchString, so a pending SearchRunnable returns
            // early instead of searching for stale text.
            if (s.toString().trim().length() == 0) {
                mSearchString = "";
            } else {
                mSearchString = s.toString().trim();
                symbol = "";
                search();
            }
        }
    }

    /**
     * Paging entry point; symbol is left unchanged here, so the request continues from the last
     * cursor.
     */
    private void loadData(boolean isRefresh) {
        mIsRefresh = isRefresh;
        search();
    }

    /**
     * 搜索话题请求
     */
    private class SearchRunnable implements Runnable {
        @Override
        public void run() {
            // Guards against a keyword that was cleared after the runnable was posted.
            if (TextUtils.isEmpty(mSearchString)) {
                return;
            }
            // The generation is read when the request is sent, not when the runnable was posted.
            final int seq = mSearchSeq;
            TopicApi.INSTANCE.searchTopics(symbol, MasterManager.getMasterId(), mSearchString, new CompletionCallback<TopicSearchResultData>() {
                @Override
                public void onCompleted(HttpResult<TopicSearchResultData> result) {
                    // A reply to a request issued before the latest search() is ignored.
                    if (seq != mSearchSeq) {
                        return;
                    }
                    if (result.isSuccess()) {
                        // An empty cursor means this reply is a first page, so the sent set is
                        // reset before it is reused.
                        if (TextUtils.isEmpty(symbol)) {
                            MomentRewardRepository.INSTANCE.clearSent();
                        }
                        ArrayList<TopicSearchData> mThemeInfo = result.getObject().getThemeInfo();
                        // Each result for which tryMarkSent returns true is removed in place, and
                        // i is stepped back so the element shifted into slot i is not skipped.
                        for (int i = 0; i < mThemeInfo.size(); i++) {
                            if (MomentRewardRepository.INSTANCE.tryMarkSent(String.valueOf(mThemeInfo.get(i).getTopicId()))) {
                                mThemeInfo.remove(i);
                                i--;
                            }
                        }
                        if (from == FROM_TYPE_EDIT) {
                            showResultEdit(result);
                        } else {
                            showResultList(result);
                        }
                        // The cursor is advanced only after the reply is shown, because both show
                        // methods treat an empty symbol as a first page that replaces the list.
                        symbol = result.getObject().getSymbol();
                    } else {
                        showToast(R.string.vst_string_common_toast_dowload_failed);
                    }
                    // Runs on both success and failure, so the list always leaves its loading
                    // state; isEnd tells it whether more pages remain.
                    mSearchTopicResultList.onRefreshComplete(mTopicSearchAdapter.isEmpty(), result.isEnd());
                }
            });
        }
    }

    private void search() {
        // Incremented before the network and empty checks, so even an aborted search makes any
        // in-flight reply stale.
        mSearchSeq++;
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        lastClickSearchTime = System.currentTimeMillis();
        mSearchString = mSearchView.getText().toString().trim();
        // "#" is removed after trimming, so input such as "##" becomes empty and shows the tip
        // toast instead of searching.
        mSearchString = mSearchString.replaceAll("#", "");

        if (mSearchString.length() == 0) {
            dismissWaitingDialog();
            showToast(R.string.moment_room_topic_search_data_tip);
            return;
        }
        // Removing the pending runnable before reposting restarts the 200 ms delay, so typing "ab"
        // quickly sends a single request for "ab".
        getHandler().removeCallbacks(mSearchRunnable);
        getHandler().postDelayed(mSearchRunnable, 200);
    }

    /**
     * Making the box unfocusable as well as hiding the keyboard keeps it from taking focus back; a
     * click on the box restores focus through onFocus.
     */
    private void focusOut() {
        mSearchView.setFocusable(false);
        mSearchView.setFocusableInTouchMode(false);
        ActivityHelper.hideSoftInput(this);
    }

    private void onFocus() {
        mSearchView.setFocusable(true);
        mSearchView.setFocusableInTouchMode(true);
        mSearchView.requestFocus();
        ActivityHelper.showSoftInput(this, mSearchView);
    }

    private void showResultEdit(HttpResult<TopicSearchResultData> result) {
        // On an empty first page in edit mode, the list is replaced by just the new-topic row
        // built from the formatted title.
        if (result.getObject() == null || result.getObject().getThemeInfo().size() == 0) {
            if (TextUtils.isEmpty(symbol)) {
                List<TopicSearchData> datas = new ArrayList<>();
                String title = String.format(getString(R.string.moment_room_topic_search_new_title), mSearchString);
                datas.add(new TopicSearchData(NEW_TOPIC, title, "", "", "", 0, 0, 0, 0));
                mTopicSearchAdapter.setItems(datas);
                mTopicSearchAdapter.notifyDataSetChanged();
                return;
            }
        } else {
            if (TextUtils.isEmpty(symbol)) {
                // On a non-empty first page the old items are cleared, and the adapter is set
                // again, before newTopic rebuilds the list.
                if (mTopicSearchAdapter.getItems() != null) {
                    mTopicSearchAdapter.getItems().clear();
                    mSearchTopicResultList.getListView().setAdapter(mTopicSearchAdapter);
                }
            }
        }
        newTopic(result.getObject().getThemeInfo());
        mTopicSearchAdapter.notifyDataSetChanged();
    }

    /**
     * 结果列表
     */
    private void showResultList(HttpResult<TopicSearchResultData> result) {
        if (mTopicSearchAdapter == null) {
            return;
        }
        // In list mode an empty first page clears the list and shows the empty view; an empty
        // later page leaves the existing items alone.
        if (result.getObject() == null || result.getObject().getThemeInfo().size() == 0) {
            if (TextUtils.isEmpty(symbol)) {
                if (mTopicSearchAdapter.getItems() != null) {
                    mTopicSearchAdapter.getItems().clear();
                    mTopicSearchAdapter.notifyDataSetChanged();
                    mSearchTopicResultList.showEmptyView();
                }
            }
        } else {
            mSearchTopicResultList.getEmptyView().setVisibility(View.GONE);
            if (TextUtils.isEmpty(symbol)) {
                if (mTopicSearchAdapter.getItems() != null) {
                    mTopicSearchAdapter.getItems().clear();
                    mSearchTopicResultList.getListView().setAdapter(mTopicSearchAdapter);
                }
            }
            // Later pages are appended to the current items; if the adapter has no list yet, the
            // reply's list is used directly.
            List<TopicSearchData> items = mTopicSearchAdapter.getItems();
            if (items == null) {
                mTopicSearchAdapter.setItems(result.getObject().getThemeInfo());
            } else {
                items.addAll(result.getObject().getThemeInfo());
            }
            mTopicSearchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        // Resetting the cursor makes the reply replace the list; when offline, completion is
        // posted to the handler so the refresh can finish after this callback returns.
        symbol = "";
        if (showNetworkUnavailableIfNeed()) {
            getHandler().post(() -> {
                mSearchTopicResultList.onRefreshComplete(mTopicSearchAdapter.isEmpty());
            });
        } else {
            mIsRefresh = true;
            loadData(true);
        }
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        // Offline load-more completes at once, without touching the cursor, so a later attempt
        // asks for the same page again.
        if (showNetworkUnavailableIfNeed()) {
            mSearchTopicResultList.onRefreshComplete(mTopicSearchAdapter.isEmpty());
        } else {
            mIsRefresh = false;
            loadData(false);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onPreInitView() {
        // Missing extra defaults to 0, which equals FROM_TYPE_LIST.
        from = getIntent().getIntExtra(FROM_KEY, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the adapter the list view actually uses, at the tapped position.
        TopicSearchData item = (TopicSearchData) parent.getAdapter().getItem(position);
        if (item != null) {
            focusOut();
            if (item.getTopicId() == NEW_TOPIC) {
                returnResult(item, true);
            } else {
                returnResult(item, false);
            }
        }
    }

    private void returnResult(TopicSearchData item, boolean isNew) {
        if (from == FROM_TYPE_EDIT) {
            Intent intent = new Intent();
            // In edit mode the new-topic row returns its formatted title as the topic name, just
            // as a real topic returns its name.
            intent.putExtra("extra_topic", item.getTopicName());
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            // The numeric topic id is turned into a string with + "" for the detail page.
            TopicDetailUI.Companion.startByTopicId(getContext(), item.getTopicId() + "");
        }
    }

    private void newTopic(List<TopicSearchData> topicSearchData) {
        // On a first page, the new-topic row goes before the results unless a result's name
        // exactly equals the formatted title; for example, with keyword "cat" it is skipped only
        // when a result carries that formatted string as its name.
        if (TextUtils.isEmpty(symbol)) {
            boolean isEdited = false;
            String title = String.format(getString(R.string.moment_room_topic_search_new_title), mSearchString);
            for (int i = 0; i < topicSearchData.size(); i++) {
                if (topicSearchData.get(i).getTopicName().equals(title)) {
                    isEdited = true;
                    break;
                }
            }
            if (!isEdited) {
                List<TopicSearchData> datas = new ArrayList<>();
                String title1 = String.format(getString(R.string.moment_room_topic_search_new_title), mSearchString);
                datas.add(new TopicSearchData(NEW_TOPIC, title1, "", "", "", 0, 0, 0, 0));
                mTopicSearchAdapter.setItems(datas);
                mTopicSearchAdapter.getItems().addAll(topicSearchData);
            } else {
                mTopicSearchAdapter.setItems(topicSearchData);
            }
        } else {
            // On later pages no new-topic row is added; results are only appended.
            List<TopicSearchData> items = mTopicSearchAdapter.getItems();
            if (items == null) {
                mTopicSearchAdapter.setItems(topicSearchData);
            } else {
                items.addAll(topicSearchData);
            }
        }
    }
}
