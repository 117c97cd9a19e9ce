/*
 * Full-screen text editor that another activity opens for a result and that returns the typed text
 * when it closes. A caller uses the static launcher to pack mode, title, hint, length cap and
 * starting text into extras. onPreInitView reads those extras, onInitView picks the single- or
 * multi-line field and sets up the length filter and counter, and onInitData fills the field. The
 * header's left button and the back key both go through exit, which replies RESULT_OK with the
 * cleaned text under RETURN_TEXT.
 */
package common.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

public class TextEditUI extends BaseActivity implements TextView.OnEditorActionListener {
    public static final String EXTRA_MODE = "extra_mode";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_HINT = "extra_hint";
    public static final String EXTRA_LENGTH = "extra_length";
    public static final String EXTRA_TEXT = "extra_text";

    public static final String RETURN_TEXT = "return_text";

    public static final int EXTRA_MODE_SINGLE_LINE = 1;
    public static final int EXTRA_MODE_MULTI_LINE = 2;


    /**
     * Cap used when the caller passes no EXTRA_LENGTH; the counter then reads like "3/10".
     */
    public static final int DEFAULT_LENGTH = 10;

    /**
     * Fixed request code used by the launcher; the caller matches it in its result callback and
     * then reads RETURN_TEXT.
     */
    public static final int REQUEST_CODE = 1;

    private EditText mEditText;
    private TextView mNumOfChar;

    private int mMode;
    private String mTitle;
    private String mHint;
    private int mLength;
    private String mText;

    @Override
    public void onHeaderLeftButtonClick(View v) {
        exit();
    }

    /**
     * Trims the text, then deletes every tab and newline, so "  a\tb\n c " comes back as "ab c".
     * The result is RESULT_OK whether or not the text was changed.
     */
    private void exit() {
        Intent intent = new Intent();
        String returnText = mEditText.getText().toString().trim();
        returnText = returnText.replace("\t", "").replace("\n", "");
        intent.putExtra(RETURN_TEXT, returnText);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Packs all five settings as extras. A null hint or text is stored as null and read back as
     * null in onPreInitView.
     */
    public static void startActivityForResult(Activity activity, int mode, String title, String hint, int length, String text) {
        Intent intent = new Intent(activity, TextEditUI.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_HINT, hint);
        intent.putExtra(EXTRA_LENGTH, length);
        intent.putExtra(EXTRA_TEXT, text);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_text_edit);
    }

    @Override
    protected void onInitData() {
        // Needs onInitView to have run first, because mEditText is assigned there. The watcher is
        // already attached, so this setText also updates the counter. The length filter is applied
        // too, which cuts starting text that is longer than the cap.
        mEditText.setText(mText);
        // Puts the cursor after the last character, so typing appends to the existing text.
        mEditText.setSelection(mEditText.length());
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE);
        getHeader().getTitleView().setText(mTitle);
        mNumOfChar = findViewById(R.id.editor_num_of_char);

        // Any mode other than EXTRA_MODE_SINGLE_LINE, unknown values included, selects the
        // multi-line field. Only the chosen field is made visible here.
        if (mMode == EXTRA_MODE_SINGLE_LINE) {
            mEditText = findViewById(R.id.editor_single_line_edit_text);
        } else {
            mEditText = findViewById(R.id.editor_multi_line_edit_text);
        }

        mEditText.setVisibility(View.VISIBLE);
        mEditText.setHint(mHint);
        mEditText.setOnEditorActionListener(this);
        // Typed or pasted characters beyond mLength are dropped, so the count cannot go past the
        // cap.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mLength)});
        mEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over the cap; for example, 7 characters with a cap of
                // 20 shows "7/20".
                int total = mEditText.getText().length();
                mNumOfChar.setText(total + "/" + mLength);
            }
        });

        ActivityHelper.showSoftInput(this, mEditText);
    }

    // Consumes every editor action so the keyboard action key does nothing.
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the back press to exit, so the text is returned instead of the default cancel.
        // Returning true stops the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPreInitView() {
        // Must run before onInitView, which reads these fields. A missing mode means single line,
        // a missing length means DEFAULT_LENGTH, and missing strings are null.
        mMode = getIntent().getIntExtra(EXTRA_MODE, EXTRA_MODE_SINGLE_LINE);
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        mHint = getIntent().getStringExtra(EXTRA_HINT);
        mLength = getIntent().getIntExtra(EXTRA_LENGTH, DEFAULT_LENGTH);
        mText = getIntent().getStringExtra(EXTRA_TEXT);
    }
}
