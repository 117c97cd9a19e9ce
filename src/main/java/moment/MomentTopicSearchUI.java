/*
 * Activity for searching moment topics by keyword and picking one, either to return to the caller
 * or, when opened from discover, to open that topic or start a new post. Text changes and the
 * keyboard action call search(), which normalizes the typed text into mSearchString and debounces
 * by reposting one TopicSearchTask 200 ms later. The task requests results for that keyword and,
 * on the UI thread, fills the adapter. Empty results become a single synthetic NEW_TOPIC row, and
 * non-empty results get that row prepended unless a returned name already matches it.
 * mSearchString, mIsRefresh and mOrderID are shared between the watcher, search(), the task and
 * the result handler.
 */
package moment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.api.HttpResult;
import app.api.MomentApi;
import app.compat2.StatusBarUtils;
import app.moment.TopicInfo;
import app.ui.TextWatcherBinder;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

import home.widget.ByteLengthFilter;

import java.util.ArrayList;
import java.util.List;

import moment.adapter.TopicSearchAdapter;
import moment.topic.ui.TopicDetailUI;

/**
 * 社区编辑发表话题搜索
 */

public class MomentTopicSearchUI extends BaseActivity implements TextView.OnEditorActionListener, AdapterView.OnItemClickListener, OnRefreshListener {

    /**
     * Sentinel topic id for the synthetic "create this topic" row; onItemClick compares
     * getTopicId() with it to tell a new topic from an existing one.
     */
    public static final int NEW_TOPIC = -1;
    /**
     * Request code used by startActivityForResult; on a pick the caller receives RESULT_OK with
     * the topic name under "extra_topic".
     */
    public static final int REQUEST_CODE = 101;
    private static ArrayList<TopicInfo> sTopicInfoList = new ArrayList<>();

    private PtrWithListView mSearchTopicResultList;
    private EditText mSearchView;
    private TextView mSearch;

    private TopicSearchAdapter mTopicSearchAdapter;
    /**
     * One reused instance, so removeCallbacks in search() can cancel a pending run before a new
     * one is posted.
     */
    private TopicSearchTask mSearchRunnable;
    /**
     * Current keyword, trimmed and without '#'; the task reads it when it runs, and the callback
     * compares it to detect a stale response.
     */
    private String mSearchString = "";

    private TextWatcherBinder mLimitEditTextProxy;

    /**
     * When true, handleSearchResult clears the adapter's items before merging new results.
     */
    private boolean mIsRefresh = false;
    /**
     * Sent with every request; reset to 0 whenever a search returns no topics.
     */
    private int mOrderID = 0;

    /**
     * Chooses the outcome of a pick: open the next screen when true, or return a result and finish
     * when false.
     */
    private boolean mIsFromDiscover = false;

    /**
     * Sets the discover extra, so picks open a topic detail or the post editor instead of
     * returning a result.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MomentTopicSearchUI.class);
        intent.putExtra("moment_topic_search_from_discover", true);
        context.startActivity(intent);
    }

    /**
     * Adds no discover extra, so mIsFromDiscover stays false and a pick ends this screen with a
     * result.
     */
    public static void startActivityForResult(Activity context) {
        Intent intent = new Intent(context, MomentTopicSearchUI.class);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onPreInitView() {
        mIsFromDiscover = getIntent().getBooleanExtra("moment_topic_search_from_discover", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_discover_moment_topic_search);
        // search() posts this instance, so it must exist before any text change or editor action.
        mSearchRunnable = new TopicSearchTask();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The watcher is bound only in onInitView, hence the null check before unbinding.
        if (mLimitEditTextProxy != null) {
            mLimitEditTextProxy.unbindWatcher(mSearchView);
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // event is null when the soft keyboard's action button fires; for a hardware Enter key
        // only ACTION_DOWN searches, so one key press does not search twice. The action is
        // consumed even when the keyword is blank.
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            String keyWord = mSearchView.getText().toString().trim();
            if (keyWord.length() > 0) {
                search();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onInitView() {
        StatusBarUtils.addTopPadding((FrameLayout) findViewById(R.id.v5_common_header));
        // Rejects an insertion only when the whole inserted text is exactly " " or "#" (returning
        // "" drops it, null accepts it); pasted text containing them still passes, which is why
        // search() strips '#'.
        InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
            if (source.equals(" ") || source.equals("#")) {
                return "";
            }
            return null;
        };
        mSearchView = findViewById(R.id.topic_search_editText);
        // The two filters apply in order: the space/'#' filter, then ByteLengthFilter with limit
        // 20.
        mSearchView.setFilters(new InputFilter[] { inputFilter, new ByteLengthFilter(20) });
        mSearchTopicResultList = findViewById(R.id.topic_search_list_new);
        mSearch = findViewById(R.id.topic_search_new);
        mTopicSearchAdapter = new TopicSearchAdapter(MomentTopicSearchUI.this);
        mSearchTopicResultList.getListView().setAdapter(mTopicSearchAdapter);
        mSearchTopicResultList.setOnRefreshListener(this);
        mSearchTopicResultList.getListView().setOnItemClickListener(this);
        // Empty view, loading view and pull-to-refresh are all off; the list only shows search
        // results.
        mSearchTopicResultList.setEmptyViewEnabled(false);
        mSearchTopicResultList.setLoadingViewEnabled(false);
        mSearchTopicResultList.setPullToRefreshEnabled(false);

        // Any touch or drag on the list drops focus and hides the keyboard; returning false leaves
        // scrolling and item clicks working.
        mSearchTopicResultList.getListView().setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE ||
                    event.getAction() == MotionEvent.ACTION_DOWN) {
                focusOut();
            }
            return false;
        });
        mSearchView.setOnEditorActionListener(this);
        mLimitEditTextProxy = new TextWatcherBinder();
        mLimitEditTextProxy.bindWatcher(mSearchView, 20, null, new SearchTextWatcher());
        // focusOut() makes the field non-focusable, so a tap has to restore focusability before
        // the keyboard can reappear.
        mSearchView.setOnClickListener(v -> onFocus());

        mSearch.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                // This button closes the screen without setting a result.
                finish();
            }
        });
        mSearch.setEnabled(true);
        onFocus();
    }

    private void focusOut() {
        // Clearing focusability removes focus from the field; onFocus() reverses both flags.
        mSearchView.setFocusable(false);
        mSearchView.setFocusableInTouchMode(false);
        ActivityHelper.hideSoftInput(MomentTopicSearchUI.this);
    }

    private void onFocus() {
        mSearchView.setFocusable(true);
        mSearchView.setFocusableInTouchMode(true);
        mSearchView.requestFocus();
        ActivityHelper.showSoftInput(MomentTopicSearchUI.this, mSearchView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        TopicInfo topicInfo = (TopicInfo) parent.getAdapter().getItem(position);
        if (topicInfo != null) {
            focusOut();
            // A synthetic row carries NEW_TOPIC; every real topic carries its server id.
            if (topicInfo.getTopicId() == NEW_TOPIC){
                returnResult(topicInfo, true);
            }else{
                returnResult(topicInfo, false);
            }
        }
    }

    private void returnResult(TopicInfo topicInfo, boolean isNewTopic) {
        // In discover mode this screen stays open underneath the next one; otherwise the topic
        // name, which for a synthetic row is the formatted title, is returned and the screen
        // finishes.
        if (mIsFromDiscover) {
            if (isNewTopic) {
                MomentEditUI.startActivity(this, topicInfo.getTopicName());
            } else {
                TopicDetailUI.Companion.startByTopicId(this, String.valueOf(topicInfo.getTopicId()));
            }
        } else {
            Intent data = new Intent();
            data.putExtra("extra_topic", topicInfo.getTopicName());
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        // Offline: ends the loading state at once, passing whether the list is empty.
        if (showNetworkUnavailableIfNeed()) {
            mSearchTopicResultList.onRefreshComplete(mTopicSearchAdapter.isEmpty());
        } else {
            mIsRefresh = false;
            loadData(mIsRefresh);
        }
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        if (showNetworkUnavailableIfNeed()) {
            // Completion is posted through the handler rather than called directly from this
            // callback.
            getHandler().post(() -> mSearchTopicResultList.onRefreshComplete(mTopicSearchAdapter.isEmpty()));
        } else {
            mIsRefresh = true;
            loadData(mIsRefresh);
        }
    }

    /**
     * No page offset is tracked; every load repeats the same request at offset 0.
     */
    private void loadData(boolean isRefresh) {
        mIsRefresh = isRefresh;
        search();
    }

    private class TopicSearchTask implements Runnable {

        @Override
        public void run() {
            // The keyword may have been cleared during the 200 ms delay, and then nothing is
            // requested.
            if (TextUtils.isEmpty(mSearchString)) {
                return;
            }
            // The request always asks for offset 0 and the current mOrderID. The callback hops to
            // the UI thread before the adapter is touched.
            // A response is only shown while the keyword it was requested for is still current.
            final String keyword = mSearchString;
            MomentApi.searchTopic(keyword, 0, mOrderID,
                    apiResult -> Dispatcher.runOnUiThread(() -> {
                        // A stale response is dropped, but the list's refresh state is still
                        // completed so it does not stay loading.
                        if (keyword.equals(mSearchString)) {
                            handleSearchResult(apiResult);
                        } else {
                            mSearchTopicResultList.onRefreshComplete(mTopicSearchAdapter.isEmpty(), apiResult.isEnd());
                        }
                    }));
        }

        @SuppressWarnings("unchecked")
        private void handleSearchResult(HttpResult result) {
            if (result.isSuccess()) {
                // A null or empty result replaces the list with the single synthetic row, e.g.
                // searching "cat" shows only the formatted new-topic title for "cat".
                if (result.getObject() == null || ((List) result.getObject()).size() == 0) {
                    mOrderID = 0;
                    // type = -1 为新建话题类型，显示新话题视图
                    List<TopicInfo> newTopicInfoList = new ArrayList<>();

                    String topicName = String.format(getString(R.string.moment_room_topic_search_new_title), mSearchString);
                    newTopicInfoList.add(new TopicInfo(
                            topicName, getString(R.string.vst_string_moment_room_topic_search_new_introduction), NEW_TOPIC));

                    mTopicSearchAdapter.setItems(newTopicInfoList);
                    mTopicSearchAdapter.notifyDataSetChanged();
                } else {
                    if (mIsRefresh) {
                        mTopicSearchAdapter.getItems().clear();
                    }
                    newTopic((List<TopicInfo>) result.getObject());
                    mTopicSearchAdapter.notifyDataSetChanged();
                }
            } else {
                // On failure the current items stay and only a toast is shown.
                showToast(R.string.vst_string_common_toast_dowload_failed);
            }
            // Runs for success and failure alike, passing the emptiness of the adapter and the
            // server's end flag.
            mSearchTopicResultList.onRefreshComplete(mTopicSearchAdapter.isEmpty(), result.isEnd());
        }
    }

    private class SearchTextWatcher extends SimpleTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            // Whitespace-only text clears the keyword without searching; a pending task then
            // returns early.
            if (s.toString().trim().length() == 0) {
                mSearchString = "";
            } else {
                mSearchString = s.toString().trim();
                search();
            }

        }
    }

    private void search() {
        // Offline: nothing is posted and mSearchString is left unchanged.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        // Re-reads the field rather than trusting the watcher, e.g. "#cat# " becomes "cat".
        mSearchString = mSearchView.getText().toString().trim();

        // 去掉字符串中的#
        mSearchString = mSearchString.replaceAll("#", "");
        // 去掉空字符串
        if (mSearchString.length() == 0) {
            // Pasted "##" passes the input filter but becomes empty here, so the user gets a hint
            // instead of a request.
            dismissWaitingDialog();
            showToast(R.string.moment_room_topic_search_data_tip);
            return;
        }
            // Debounce: typing "c", "ca", "cat" within 200 ms runs the request only once, for
            // "cat".
            getHandler().removeCallbacks(mSearchRunnable);
            getHandler().postDelayed(mSearchRunnable, 200);
    }

    /**
     * Compares each returned name with the formatted new-topic title. A match installs the list
     * unchanged and stops. Each miss sets the adapter to the synthetic row followed by the whole
     * list. E.g. [A, B] with no match ends as [new, A, B]; if B matches, the second pass replaces
     * it with [A, B].
     */
    private void newTopic(List<TopicInfo> list) {

        List<TopicInfo> newTopicInfoList;
        for (int i = 0; i < list.size(); i++) {
            TopicInfo topicInfo = list.get(i);
            String topicName = String.format(getString(R.string.moment_room_topic_search_new_title), mSearchString);
            if (topicInfo.getTopicName().equals(topicName)) {
                mTopicSearchAdapter.setItems(list);
                return;
            } else {//新增话题
                newTopicInfoList = new ArrayList<>();
                topicName = String.format(getString(R.string.moment_room_topic_search_new_title), mSearchString);
                newTopicInfoList.add(new TopicInfo(
                        topicName, getString(R.string.vst_string_moment_room_topic_search_new_introduction), NEW_TOPIC));

                mTopicSearchAdapter.setItems(newTopicInfoList);
                mTopicSearchAdapter.getItems().addAll(list);
            }
        }
    }
}
