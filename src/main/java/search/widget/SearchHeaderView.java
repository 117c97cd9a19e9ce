/*
 * A search bar that inflates its own layout, pads its header for the status bar and limits the
 * input field with a ByteLengthFilter sized by a styleable attribute. Text changes go through one
 * fixed inner watcher to a client TextWatcher that can be swapped at any time. The IME search
 * action trims the text and passes it to the search listener. A numeric keyword for which
 * MasterManager.isMaster is true shows a toast instead. The constructors call init, and every
 * other method depends on the views it looks up.
 */
package search.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.context.AppContext;

import app.compat2.StatusBarUtils;

import home.widget.ByteLengthFilter;

import app.log.Log2;

import app.toast.ToastUtil;

import app.ui.TextWatcherBinder;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.text.TextHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

public class SearchHeaderView extends LinearLayout {

    public interface KeyPreImeListener {
        void onKeyPreIme(int keyCode, KeyEvent event);
    }
    /**
     * Called from dispatchKeyEventPreIme for each key event before the IME handles it; null means
     * no callback.
     */
    private KeyPreImeListener keyPreImeListener;
    public interface SearchListener {
        void onSearch(String keyword);
    }

    /**
     * Default limit, replaced in init by the first styleable attribute when the layout sets it;
     * used for the filter, the watcher binder and the cursor cap in setText.
     */
    private int maxLength = 20;

    private LinearLayout rootLayout;
    private ImageButton backButton;
    private TextView cancelButton;
    private ClearableEditText editText;
    private TextWatcher textWatcher;
    private SearchListener searchListener;

    public SearchHeaderView(Context context) {
        super(context);
        init(context, null);
    }

    public SearchHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Public, but calling it a second time would inflate the layout again and add a second set of
     * children to this view.
     */
    public void init(Context context, @Nullable AttributeSet attrs) {
        inflate(context, R.layout.view_search_header, this);
        StatusBarUtils.addTopPadding((FrameLayout) findViewById(R.id.v5_common_header));

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SearchHeaderView);
        // Index 0 is the first attribute of R.styleable.SearchHeaderView; with null attrs the
        // default of 20 is kept.
        maxLength = array.getInt(0, maxLength);
        array.recycle();

        rootLayout = findViewById(R.id.ll_search_root);

        backButton = findViewById(R.id.search_back);
        cancelButton = findViewById(R.id.search_cancel);
        editText = findViewById(R.id.search_edit_text);

        // This replaces any filters the layout XML gave the field.
        editText.setFilters(new InputFilter[]{new ByteLengthFilter(maxLength)});
        // The inner watcher is registered once and reads the textWatcher field on every callback,
        // so setTextWatcher can replace or clear the client watcher later without registering
        // again.
        new TextWatcherBinder().bindWatcher(editText, maxLength, null, new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (textWatcher != null) textWatcher.afterTextChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textWatcher != null) {
                    textWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textWatcher != null) {
                    textWatcher.onTextChanged(s, start, before, count);
                }
            }
        });

        editText.setOnEditorActionListener(this::onEditorAction);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchKeyEventPreIme (KeyEvent event) {
        Log2.debug("SearchHeaderView", "dispatchKeyEventPreIme "+event.getAction());
        if (keyPreImeListener != null) {
            keyPreImeListener.onKeyPreIme(event.getKeyCode(), event);
        }
        return super.dispatchKeyEventPreIme(event);
    }

    /**
     * Returning true marks the search action as handled; any other action returns false so default
     * editor handling runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = editText.getText().toString().trim();
            // For "123", if isMaster(123) is true the toast is shown and the listener is skipped.
            // "99999999999" passes the numeric check but overflows int; the caught exception lets
            // it reach the listener.
            if (TextHelper.isNumeric(keyword)) {
                try {
                    int userId = Integer.parseInt(keyword);
                    if (MasterManager.isMaster(userId)) {
                        ToastUtil.showToastRes(R.string.vst_string_search_self_id_tip);
                        return true;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // An empty or all-blank field still reaches the listener, as "".
            if (searchListener != null) {
                searchListener.onSearch(keyword);
            }

            return true;
        }

        return false;
    }

    public void configureWithHintRes(boolean backVisible, @StringRes int hintRes, boolean cancelVisible) {
        // The hint is resolved through the application context, not this view's context.
        configure(backVisible, AppContext.getAppContext().getString(hintRes), cancelVisible);
    }

    public void configure(boolean backVisible, String hint, boolean cancelVisible) {
        // first set back visibility
        if (backVisible) {
            backButton.setVisibility(VISIBLE);
        } else {
            backButton.setVisibility(GONE);
        }

        if (cancelVisible) {
            cancelButton.setVisibility(VISIBLE);
        } else {
            cancelButton.setVisibility(GONE);
        }

        // A null or empty hint keeps the current hint rather than clearing it.
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
    }

    public void setInputFocus(boolean active) {
        // When inactive, the field is made unfocusable while focus is cleared so it cannot be
        // handed focus again. Both flags are then set back to true so later taps can focus it.
        editText.setFocusableInTouchMode(active);
        editText.setFocusable(active);
        if (active){
            editText.requestFocus();
        }else {
            editText.clearFocus();
        }
        editText.setFocusableInTouchMode(true);
        editText.setFocusable(true);
    }

    public void setText(String text) {
        // This text passes through the byte filter and triggers the forwarded watcher callbacks.
        editText.setText(text);
        try {
            // The cursor is capped at twice maxLength and otherwise goes to the end of the
            // content that the filter kept.
            editText.setSelection(Math.min(editText.getText().length(), maxLength * 2));
            editText.setFocusableInTouchMode(true);
            editText.setFocusable(true);
        } catch (IndexOutOfBoundsException exception) {
            Log2.logException(exception, "pengpeng", true);
        }
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    public ClearableEditText getEditText() {
        return editText;
    }

    public void setBackClickListener(OnClickListener onBackListener) {
        backButton.setOnClickListener(onBackListener);
    }

    public void setCancelClickListener(OnClickListener onCancelListener) {
        cancelButton.setOnClickListener(onCancelListener);
    }

    public void setEditClickListener(OnClickListener editClickListener) {
        editText.setOnClickListener(editClickListener);
    }

    public void setHint(String hintText) {
        editText.setHint(hintText);
    }

    public void setLlSearchRootPaddingTop(int paddingTopDp) {
        // Only the top padding is chosen by the caller. Left and right are reset to 0 and the
        // bottom is fixed at 10dp, replacing any padding from the layout.
        rootLayout.setPadding(0, ViewHelper.dp2px(getContext(), paddingTopDp), 0, ViewHelper.dp2px(getContext(), 10.0F));
    }

    public void setOnMyKeyPreIme(KeyPreImeListener keyPreImeListener) {
        this.keyPreImeListener = keyPreImeListener;
    }

    public void setOnSearchListener(SearchListener listener) {
        this.searchListener = listener;
    }
}
