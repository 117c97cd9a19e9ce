/*
 * EditText that shows a clear icon in its end compound-drawable slot while it holds text, and
 * empties the field when that icon is tapped. Three internal listeners are installed at
 * construction: touch, focus and a text watcher. All three call setClearIconVisibility, which
 * swaps the icon in or out. The touch handler knows the icon is showing by checking whether the
 * end slot holds the cached drawable. Listeners set from outside are stored and run after the
 * internal handling instead of replacing it, and context-menu paste is rebuilt so clipboard text
 * goes through emoji parsing before insertion.
 */
package cn.velmeria.lmkit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;

import app.log.Log2;

import app.context.ClipboardUtils;

/**
 * 可清除内容的EditText。通过touch事件来实现。
 */
public class ClearableEditText extends EditText {

    /**
     * Loaded lazily on the first visibility change; its identity in the end slot is how the touch
     * handler tells that the icon is showing.
     */
    private Drawable mClearIconNormal;
    /**
     * Caller's focus listener, held here because setOnFocusChangeListener is overridden; it is
     * invoked after the icon has been updated.
     */
    private OnFocusChangeListener mOnFocusChangeListener;
    /**
     * Caller's touch listener; it is only reached when the touch does not land on a visible clear
     * icon.
     */
    private OnTouchListener mOnTouchListener;

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ClearableEditText(Context context) {
        super(context);
        initView();
    }

    /**
     * In the layout editor no listeners are installed, so the icon never appears there. The super
     * setters are needed because this class's own overrides only store the listener.
     */
    private void initView() {
        if (isInEditMode()) {
            return;
        }
        super.setOnTouchListener(new OnTouchListenerImpl());
        super.setOnFocusChangeListener(new OnFocusChangedListenerImpl());
        addTextChangedListener(new TextWatcherImpl());
    }

    private boolean isRTL() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Re-syncs the icon with the current text on every measure pass, whatever the focus state.
        setClearIconVisibility(!TextUtils.isEmpty(getText()));
    }



    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        mOnFocusChangeListener = l;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        mOnTouchListener = l;
    }

    /**
     * Only the end slot (index 2) changes; the start, top and bottom drawables are read back and
     * passed through unchanged.
     */
    public void setClearIconVisibility(boolean visible) {
        if (mClearIconNormal == null) {
            mClearIconNormal = getResources().getDrawable(R.drawable.clearable_edittext_clear_btn_normal);
        }
        Drawable[] compoundDrawablesRelative = getCompoundDrawablesRelative();
        if (visible) {
            // Bounds are set explicitly because setCompoundDrawablesRelative draws with the
            // drawable's existing bounds, not its intrinsic size.
            mClearIconNormal.setBounds(0, 0, mClearIconNormal.getIntrinsicWidth(), mClearIconNormal.getIntrinsicHeight());
            setCompoundDrawablesRelative(compoundDrawablesRelative[0], compoundDrawablesRelative[1],
                    mClearIconNormal, compoundDrawablesRelative[3]);
        } else {
            setCompoundDrawablesRelative(compoundDrawablesRelative[0], compoundDrawablesRelative[1],
                    null, compoundDrawablesRelative[3]);
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Paste replaces the selection with the emoji-parsed clipboard text. Example: text "abcd",
        // selection 1..3 and clipboard "XY" give "a" + "XY" + "d" = "aXYd", with the cursor at
        // min(2 + 1, 4) = 3.
        if (id == android.R.id.paste) {
            SpannableStringBuilder clipContent = ParseIOSEmoji.getContainFaceString(getContext(), ClipboardUtils.getClipboardText(),
                    ParseIOSEmoji.EmojiType.BIG);
            SpannableStringBuilder displayContent = new SpannableStringBuilder();
            String originText = getText().toString();
            int selectionStart = this.getSelectionStart();
            int selectionEnd = this.getSelectionEnd();
            int pastLength = clipContent.length();
            // When the cursor is at the very end there is nothing to keep after it, so the
            // clipboard text is appended: "ab" with cursor 2 and clipboard "XY" becomes "abXY",
            // with the cursor at 4.
            if (originText.length() > selectionStart) {
                displayContent.append(getText().subSequence(0, selectionStart));
                displayContent.append(clipContent);
                if (originText.length() > selectionEnd) {
                    displayContent.append(getText().subSequence(selectionEnd, getText().length()));
                }
                setText(displayContent);
            } else {
                clipContent.insert(0, getText());
                setText(clipContent);
            }
            // Clamped to the new text length so setSelection never receives an index past the end.
            pastLength = Math.min(pastLength + selectionStart, getText().length());
            setSelection(pastLength);
            return true;
        } else {
            // Any other menu action goes to the platform; if it throws, the exception is logged
            // and the action is reported as handled.
            try {
                return super.onTextContextMenuItem(id);
            } catch (Exception e) {
                Log2.logException(e, "ClearableEditText", true);
                return true;
            }
        }
    }

    /**
     * The zone is tested only while the clear icon is showing.
     */
    private class OnTouchListenerImpl implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // In LTR the icon zone is everything right of width minus end padding minus icon
            // width; for example, width 400, padding 20 and icon 40 give x > 340. In RTL the zone
            // is x <= end padding plus icon width, measured from the left edge.
            if (mClearIconNormal != null && getCompoundDrawablesRelative()[2] == mClearIconNormal) {
                boolean clear = false;
                if (!isRTL()) {
                    int clearIconLeft = getWidth() - getPaddingEnd() - mClearIconNormal.getIntrinsicWidth();
                    if (event.getX() > clearIconLeft) {
                        clear = true;
                    }
                } else {
                    if (event.getX() <= getPaddingEnd() + mClearIconNormal.getIntrinsicWidth()) {
                        clear = true;
                    }
                }
                // A hit on the icon consumes the whole gesture, including down and move, so the
                // caller's listener never sees it. The text is cleared only on up or cancel.
                if (clear) {
                    final int action = event.getAction();
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        setClearIconVisibility(true);
                        // Emptying the text fires the text watcher, which removes the icon again.
                        setText("");
                    }
                    return true;
                } else {
                    ActivityHelper.showSoftInput(getContext(), ClearableEditText.this);
                }
            } else {
                // Any touch that is not on a visible icon asks for the soft keyboard before the
                // caller's listener runs.
                ActivityHelper.showSoftInput(getContext(), ClearableEditText.this);
            }
            if (mOnTouchListener != null) {
                return mOnTouchListener.onTouch(v, event);
            }
            return false;
        }
    }

    private class OnFocusChangedListenerImpl implements OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The icon shows only while the field is focused and non-empty, and losing focus
            // always removes it; the caller's listener is told afterwards.
            if (hasFocus) {
                setClearIconVisibility(!TextUtils.isEmpty(getText()));
            } else {
                setClearIconVisibility(false);
            }
            if (mOnFocusChangeListener != null) {
                mOnFocusChangeListener.onFocusChange(v, hasFocus);
            }
        }
    }

    private class TextWatcherImpl extends SimpleTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            setClearIconVisibility(!TextUtils.isEmpty(getText()));
        }
    }
}
