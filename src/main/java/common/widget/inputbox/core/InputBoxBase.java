/*
 * Hosts a chat input box as a vertical LinearLayout that shows one function panel at a time in a
 * container and a horizontal strip of keyword images while short text is typed. setCurrentFunction
 * decides a panel's visibility and, for interactive panels, registers the shared
 * FunctionToggleHandler with the lazily created InputBoxObserver, so later flings route through
 * its tryShowFunction and tryHideFunction. Typed text goes through cache lookups in
 * ChatExpressionStore, possibly a load through EmojiWebApi, and a merge with stored click history
 * before the strip appears; the strip hides itself ten seconds after it is shown or last touched.
 * keyboardHeight is persisted through AppSettings and sizes fixed-height panels.
 */
package common.widget.inputbox.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.widget.inputbox.adapter.KeywordsImageAdapter;

import app.api.EmojiWebApi;
import app.emoji2.ParcelItem;
import app.format.ChatExpressionStore;
import app.log.Log2;
import app.message2.KeywordsImageCallback;
import app.settings.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class InputBoxBase extends LinearLayout implements KeywordsImageAdapter.KeywordImageClickListener {
    public FragmentActivity activity;
    public Fragment fragment;

    /**
     * A ViewStub can be inflated only once, so inflateStub is meant to run at most once per
     * instance.
     */
    private ViewStub stub;
    /**
     * Holds at most one child, the view of the current function, because setFunctionLayout always
     * clears it before adding.
     */
    private ViewGroup functionContainer;

    private View rootView;

    /**
     * Pixel height taken from AppSettings, or 198dp if none is stored, and updated by
     * setSoftInputHeight; it sizes fixed-height panels and sets the fling threshold.
     */
    private int keyboardHeight;
    /**
     * One handler is reused for every function; bindFunction repoints it, and binding null leaves
     * it registered but inert.
     */
    private FunctionToggleHandler functionToggleHandler;
    /**
     * True after setSoftInputHeight reported a positive height, false after it reported zero or
     * less.
     */
    private boolean keyboardShown;
    private InputFunction currentFunction;

    private InputBoxObserver inputBoxObserver;

    private RecyclerView keywordsRecycler;
    private KeywordsImageCallback imageSendListener;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<ParcelItem> keywordsList = new ArrayList<>();
    private KeywordsImageAdapter keywordsAdapter;
    /**
     * Compared against the keyword of a finished network load so that results for text the user
     * has already changed are dropped.
     */
    private String currentKeyword;//当前输入的关键字

    public InputBoxBase(Context context) {
        super(context);
        setOrientation(VERTICAL);
        initViews();
    }

    public InputBoxBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        initViews();
    }

    private void initViews() {
        // With this view as the root the layout is attached here and the call returns this view,
        // so rootView and this are the same object.
        rootView = inflate(getContext(), R.layout.view_input_box, this);
        //聊天关键字表情键盘
        keywordsRecycler = findViewById(R.id.chat_input_keywords_recyclerview);

        stub = rootView.findViewById(R.id.stub_input_box_bar);
        //聊天输入框加号面板布局
        functionContainer = rootView.findViewById(R.id.input_box_function_container);
        functionToggleHandler = new FunctionToggleHandler();
        // The container is empty straight after inflation unless the layout declares children, and
        // its visibility follows that.
        if (functionContainer.getChildCount() == 0) {
            functionContainer.setVisibility(GONE);
        } else {
            functionContainer.setVisibility(VISIBLE);
        }
        // Layout previews in the editor have no app settings, so the stored height is only read at
        // run time.
        if (!isInEditMode()) {
            keyboardHeight = AppSettings.getKeyBoardHeight();
        }
        // Zero means no height was stored; the fallback is 198dp, for example 396 px at a density
        // of 2.0.
        if (keyboardHeight == 0) {
            keyboardHeight = ViewHelper.dp2px(getContext(), 198.0F);
        }

        currentFunction = null;

        keywordsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        keywordsAdapter = new KeywordsImageAdapter(getContext(), keywordsList);
        keywordsRecycler.setAdapter(keywordsAdapter);
        keywordsAdapter.setClickListener(this);

        // Returning false lets the RecyclerView still scroll, while each touch pushes the
        // automatic hide back by ten seconds.
        keywordsRecycler.setOnTouchListener((v, event) -> onKeywordsTouch(v, event));
    }

    /**
     * Kept as one instance so that removeCallbacks finds and cancels exactly the runnable that
     * postDelayed queued.
     */
    Runnable hideRunnable = () -> hideKeywordsRunnable();

    private void hideKeywordsRunnable() {
        keywordsRecycler.setVisibility(GONE);
    }

    private boolean onKeywordsTouch(View v, MotionEvent event) {
        keywordsRecycler.removeCallbacks(hideRunnable);
        keywordsRecycler.postDelayed(hideRunnable, 10 * 1000);
        return false;
    }

    /**
     * The layout and the inflated id must both be set before inflate, since inflation reads them
     * at that moment.
     */
    protected void inflateStub(@LayoutRes int layout, @IdRes int inflatedId) {
        stub.setLayoutResource(layout);
        stub.setInflatedId(inflatedId);
        stub.inflate();
    }

    /**
     * Flings slower than half the keyboard height are ignored; with keyboardHeight 600, velocities
     * between -299 and 299 return false. A positive (downward) velocity asks the callbacks to
     * hide, a negative one to show, and the result says whether any of them acted.
     */
    public boolean onFling(int velocityY) {
        if (Math.abs(velocityY) < keyboardHeight / 2) return false;
        if (velocityY > 0) {
            return dispatchFunctionHide();
        } else if (velocityY < 0) {
            return dispatchFunctionShow();
        }
        return false;
    }

    /**
     * Registered with the observer for interactive functions only; what it does depends on the
     * function currently bound.
     */
    private class FunctionToggleHandler implements InputBoxObserver.FunctionCallback {
        InputFunction function;

        @Override
        public boolean tryHideFunction() {
            // With nothing bound the request is declined. Otherwise it returns true even when the
            // bound function is neither an overlay nor current, so the fling counts as handled.
            if (function == null) return false;
            // An overlay is hidden in place and stays in the container; a non-overlay current
            // function is closed through setCurrentFunction(null).
            if (function.isOverlay()) {
                onFunctionHide(function);
                function.getView().setVisibility(GONE);
            } else if (function == currentFunction) {
                setCurrentFunction(null);
            }
            return true;
        }

        @Override
        public boolean tryShowFunction() {
            if (function == null) return false;
            // A suppressed function was hidden because the soft keyboard was up when it was
            // selected; this path clears that flag and reveals it.
            if (function.isOverlay() || function.isSuppressed()) {
                function.setSuppressed(false);
                onFunctionShow(function);
                function.getView().setVisibility(VISIBLE);
                return true;
            } else if (function == currentFunction) {
                // Unbinding makes later show and hide requests return false until another
                // interactive function is selected.
                bindFunction(null);
            } else {
                onFunctionDeselected();
            }
            return false;
        }

        public FunctionToggleHandler bindFunction(InputFunction function) {
            this.function = function;
            return this;
        }
    }

    /**
     * Returns true only when the current function was closed; selecting a function and refusing to
     * close an overlay both return false.
     */
    public boolean setCurrentFunction(@Nullable InputFunction function) {
        // A current overlay cannot be closed by passing null.
        if (function == null && currentFunction != null && currentFunction.isOverlay()) {
            return false;
        }

        if (function == null) {

            notifyFunctionChanged(null);

            // The handler stays in the observer's callback list but, with nothing bound, declines
            // every request.
            functionToggleHandler.bindFunction(null);
            onFunctionHide(currentFunction);
            currentFunction = null;
            setFunctionLayout(null);
            return true;
        } else {

            notifyFunctionChanged(function);

            if (function.isInteractive()) {
                // Removing before adding keeps the shared handler in the callback list once,
                // however often functions are selected.
                getInputBoxObserver().removeFunctionCallback(functionToggleHandler);
                getInputBoxObserver().addFunctionCallback(functionToggleHandler.bindFunction(function));
            } else {
                functionToggleHandler.bindFunction(null);
            }
            // The view is added to the container first, so it has layout params when the
            // fixed-height step reads them.
            setFunctionLayout(function.getView());
            // A fixed-height panel is raised to the keyboard height when that is taller:
            // keyboardHeight 700 with getHeight 500 sets 700, while keyboardHeight 400 leaves the
            // params alone.
            if (function.isFixedHeight()) {
                ViewGroup.LayoutParams layoutParams = function.getView().getLayoutParams();
                if (keyboardHeight > function.getHeight())
                    layoutParams.height = keyboardHeight;
            }

            // With the keyboard up an interactive panel stays hidden and marked suppressed while
            // the keyboard is closed; a later show request reveals it. The cast requires the
            // view's context to be an Activity.
            if (keyboardShown && function.isInteractive()) {
                function.getView().setVisibility(View.GONE);
                function.setSuppressed(true);
                ActivityHelper.hideSoftInput(((Activity) getContext()));
            } else {
                function.getView().setVisibility(View.VISIBLE);
                onFunctionShow(function);
            }

            // Assigned last, so onFunctionHide is not called for the previous function on this
            // path.
            currentFunction = function;
        }
        return false;
    }

    public InputFunction getCurrentFunction() {
        return currentFunction;
    }

    /**
     * Closes the current function; an overlay stays open, as in setCurrentFunction(null).
     */
    public void reset() {
        setCurrentFunction(null);
    }

    private void setFunctionLayout(@Nullable View layout) {
        if (layout != null) {
            functionContainer.setVisibility(VISIBLE);
            functionContainer.removeAllViews();
            functionContainer.addView(layout);
        } else {
            functionContainer.setVisibility(GONE);
            functionContainer.removeAllViews();
        }
    }

    /***
     * 表情键盘点击处理
     * @param keyword 关键字
     */
    @Override
    public void onKeywordImageClick(String keyword, ParcelItem item) {
        //记录点击的表情缓存到本地并刷新缓存
        recordKeywordImage(keyword, item);
        hideKeywords();
        onKeywordSent();
        if (imageSendListener != null) {
            imageSendListener.onSendKeywordsImage(item.getLabel(), item.getStart(), item.getLength());
        }
    }

    /**
     * Moves the clicked item to the front of the stored list, removing an earlier equal copy:
     * stored [A, B, C] and a click on B saves [B, A, C].
     */
    private void recordKeywordImage(String keyword, ParcelItem item) {
        List<ParcelItem> saveList = null;
        List<ParcelItem> imageItems = ChatExpressionStore.loadKeywords(keyword);
        if (imageItems != null) {
            imageItems.remove(item);
            saveList = imageItems;
        } else {
            saveList = new ArrayList<>();
        }
        saveList.add(0, item);
        ChatExpressionStore.saveKeywords(keyword, saveList);
    }

    /**
     * Created on first use, so every caller shares one observer.
     */
    public InputBoxObserver getInputBoxObserver() {
        if (inputBoxObserver == null) {
            inputBoxObserver = new InputBoxObserver();
        }
        return inputBoxObserver;
    }

    /**
     * When haveText is false the strip is left as it is. Text of 1 to 7 characters is looked up as
     * a keyword and anything longer hides the strip, so "hello" (5) is looked up and "good
     * morning" (12) is not.
     */
    public void onInputTextChanged(boolean haveText, CharSequence text) {
        if (!haveText) return;
        if (text.length() > 0 && text.length() < 8) {
            handleKeywordInput(text.toString());
        } else {
            hideKeywords();
        }
    }

    public void setActivity(FragmentActivity activity) {

    }

    public void setFragment(Fragment fragment) {

    }

    public void onKeywordSent() {

    }

    public void setOnKeywordsImageSendListener(KeywordsImageCallback listener) {
        this.imageSendListener = listener;
    }

    /**
     * False before initViews has run, and false whenever the strip is hidden.
     */
    public boolean isKeywordsVisible() {
        return keywordsRecycler != null && keywordsRecycler.getVisibility() == VISIBLE;
    }

    void notifyFunctionWillHide(InputFunction function) {
        getInputBoxObserver().notifyFunctionWillHideListeners(function);
    }

    void notifyFunctionWillShow(InputFunction function) {
        getInputBoxObserver().notifyFunctionWillShowListeners(function);
    }

    /**
     * True if any registered callback accepted the show request.
     */
    boolean dispatchFunctionShow() {
        return getInputBoxObserver().shouldShowFunction();
    }

    /**
     * True if any registered callback accepted the hide request.
     */
    boolean dispatchFunctionHide() {
        return getInputBoxObserver().shouldHideFunction();
    }

    void notifyFunctionChanged(InputFunction function) {
        getInputBoxObserver().notifyFunctionChanged(function);
    }

    /**
     * Overrides must call super for visibility listeners to hear about the hide.
     */
    protected void onFunctionHide(InputFunction function) {
        notifyFunctionWillHide(function);
    }

    /**
     * Overrides must call super for visibility listeners to hear about the show.
     */
    protected void onFunctionShow(InputFunction function) {
        notifyFunctionWillShow(function);
    }

    protected void onFunctionDeselected() {
    }

    /**
     * A height of zero or less marks the keyboard closed but keeps the last known height; a
     * positive height is saved only when it differs from the current one.
     */
    public void setSoftInputHeight(int height) {
        Log2.error("InputBoxBase ,SoftInputHeight height: " + height);
        if (height > 0 && keyboardHeight != height) {
            keyboardHeight = height;
            AppSettings.setKeyBoardHeight(height);
        }
        keyboardShown = height > 0;
    }

    /**
     * 处理关键字输入
     */
    private void handleKeywordInput(String keyword) {
        //记录当前的keyword
        currentKeyword = keyword;
        // stringCache maps typed keywords to URLs. While it is empty a keyword load is started and
        // the strip is hidden; the typed text is not looked up again by this method once the load
        // ends.
        if (ChatExpressionStore.stringCache.size() == 0) {
            //缓存为空,加载表情网络请求
            EmojiWebApi.loadExpressionKeywords();
            hideKeywords();
            return;
        }
        if (ChatExpressionStore.stringCache.containsKey(keyword)) {
            String url = ChatExpressionStore.stringCache.get(keyword);
            queryKeywords(keyword, url);
        } else {
            hideKeywords();
        }
    }

    /**
     * An empty URL hides the strip. A URL already in keywordCache is shown at once; otherwise the
     * load runs and its callback only acts if the cache then holds the URL.
     */
    private void queryKeywords(String keyword, String url) {
        if (TextUtils.isEmpty(url)) {
            hideKeywords();
            return;
        }
        if (ChatExpressionStore.keywordCache.containsKey(url)) {
            //是否存在关键字缓存
            showCachedKeywords(url, keyword);
        } else {
            EmojiWebApi.loadExpressions(url, keyword, result -> {
                if (ChatExpressionStore.keywordCache.containsKey(url)) {
                    //网络请求结束后,UI线程刷新数据
                    Dispatcher.runOnUiThread(() -> {
                        // Runs on the UI thread and skips the refresh if the user has typed a
                        // different keyword since the load began.
                        if (!TextUtils.isEmpty(currentKeyword) && currentKeyword.equals(keyword)) {
                            reloadKeywords(url, keyword);
                        }
                    });
                }
            });
        }
    }

    private void reloadKeywords(String url, String keyword) {
        showCachedKeywords(url, keyword);
    }

    /**
     * Rebuilds the adapter's list in place from the merged items and hides the strip when the
     * merge yields nothing.
     */
    private void showCachedKeywords(String url, String keyword) {
        keywordsList.clear();
        List<ParcelItem> cacheItems = mergeKeywords(url);
        keywordsList.addAll(cacheItems);
        if (keywordsList.size() > 0) {
            showKeywords(url, keyword);
        } else {
            hideKeywords();
        }
    }

    /**
     * Reports the keyword through EmojiWebApi, refreshes the adapter, scrolls to the first item
     * and restarts the ten-second hide timer.
     */
    private void showKeywords(String url, String keyWord) {
        EmojiWebApi.statisticsExpression(keyWord);
        // click history is stored per url, so the adapter reports the url back
        keywordsAdapter.setKeyword(url);
        keywordsAdapter.notifyDataSetChanged();
        keywordsRecycler.scrollToPosition(0);

        keywordsRecycler.removeCallbacks(hideRunnable);
        keywordsRecycler.setVisibility(VISIBLE);
        keywordsRecycler.postDelayed(hideRunnable, 10 * 1000);
    }

    /**
     * Puts stored history first in its saved order, followed by the remaining server items, and
     * changes the cached list itself. Cache [A, B, C, D] with history [C, X, A]: X is pruned, [C,
     * A] is saved, and the cache becomes [C, A, B, D].
     */
    private List<ParcelItem> mergeKeywords(String url) {
        List<ParcelItem> cacheList = ChatExpressionStore.keywordCache.get(url);
        if (cacheList != null && cacheList.size() > 0) {
            List<ParcelItem> localHistory = ChatExpressionStore.loadKeywords(url);
            if (localHistory != null && localHistory.size() > 0) {
                pruneHistory(url, localHistory, cacheList);
                cacheList.removeAll(localHistory);
                cacheList.addAll(0, localHistory);
            }
        }
        return cacheList;
    }

    /**
     * Walks backwards so removing by index does not skip the next item, and writes the history
     * back only if something was removed.
     */
    private void pruneHistory(String url, List<ParcelItem> localHistory, List<ParcelItem> cacheList) {
        boolean mustSave = false;
        for (int i = localHistory.size() - 1; i >= 0; i--) {
            ParcelItem item = localHistory.get(i);
            if (!cacheList.contains(item)) {
                mustSave = true;
                localHistory.remove(i);
            }
        }
        if (mustSave) {
            ChatExpressionStore.saveKeywords(url, localHistory);
        }
    }

    /**
     * Cancels the pending timer too, so a stale hide cannot fire after the strip is shown again.
     */
    public void hideKeywords() {
        keywordsRecycler.removeCallbacks(hideRunnable);
        keywordsRecycler.setVisibility(GONE);
    }
}
