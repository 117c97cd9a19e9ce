/*
 * Builds the body and button row of a CustomDialog from a list of elements and stored button
 * settings. Callers create elements, add them and set layout values first. attachTo then appends
 * each element's view to the dialog's content view once and gives it a back-reference to this
 * controller. The bind*Button methods push stored button state onto TextViews supplied by the
 * caller. Edit elements report typing through OnTextInputListener only after setStarted(true), and
 * dispatchInput routes tagged values to a single OnInputListener.
 */
package common.widget.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;

import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import home.widget.ByteLengthFilter;
import app.ui.TextWatcherBinder;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

public class CustomDialogController {

    private Context context;
    /**
     * Kept in insertion order, which is the order attachTo appends the views to the content view.
     */
    private List<DialogElement> elements;
    private ButtonElement negativeButton;
    private ButtonElement neutralButton;
    private ButtonElement positiveButton;
    /**
     * Null until attachTo runs. The bind*Button methods pass this field into click handlers, so
     * binding before attachTo leaves those handlers with a null dialog.
     */
    private CustomDialog dialog;
    private ViewGroup contentView;
    private OnInputListener inputListener;
    private int width = 0;
    private int height = 0;

    private int[] padding = null;

    private int[] margins = null;
    /**
     * -1 is the "no background chosen" sentinel, the same value ButtonElement checks before
     * applying a background resource.
     */
    @IdRes
    private int positiveButtonBackground = -1;

    private boolean hideSoftInput = false;
    /**
     * Gates every EditTextElement text callback: typing or programmatic text changes are not
     * reported while this is false.
     */
    private boolean started = false;

    private boolean cancelable = true;
    private boolean cancelOnTouchOutside = true;
    private boolean clearOnDetach = true;

    public CustomDialogController(Context context) {
        this.context = context;
        elements = new ArrayList<>();
    }

    /**
     * Creates an empty element on demand, so binding works even if no negative button was
     * configured. A fresh element has visibility GONE, so the view is hidden and false is
     * returned. It returns true only after setText or setTextRes has been called on the element.
     */
    protected boolean bindNegativeButton(TextView view) {
        if (negativeButton == null) {
            negativeButton = new ButtonElement(context);
        }
        return negativeButton.bindView(dialog, view);
    }

    /**
     * Same lazy create-then-bind flow as the negative button; see bindNegativeButton for the
     * hidden/false default.
     */
    protected boolean bindNeutralButton(TextView view) {
        if (neutralButton == null) {
            neutralButton = new ButtonElement(context);
        }
        return neutralButton.bindView(dialog, view);
    }

    /**
     * Uses an element passed to setPositiveButton if one exists; otherwise it creates a hidden
     * default, as the other bind methods do.
     */
    protected boolean bindPositiveButton(TextView view) {
        if (positiveButton == null) {
            positiveButton = new ButtonElement(context);
        }
        return positiveButton.bindView(dialog, view);
    }

    /**
     * Each element's view is added, then attached, then marked, so a later attachTo (even to
     * another dialog) skips elements already placed. Elements added to the list afterwards are
     * picked up by the next call.
     */
    public void attachTo(CustomDialog dialog) {
        this.dialog = dialog;
        this.contentView = this.dialog.getContentView();
        for (DialogElement element : elements) {
            if (!element.isAdded()) {
                contentView.addView(element.getView());
                element.attach(this);
                element.markAdded();
            }
        }
    }

    /**
     * Linear scan that returns the first element with an equal tag. A null tag never matches. An
     * empty tag matches any CustomViewElement whose tag was never set, because its tag defaults to
     * "".
     */
    public DialogElement findElement(String tag) {
        for (DialogElement element : elements) {
            if (tag != null && tag.equals(element.getTag())) {
                return element;
            }
        }
        return null;
    }

    /**
     * Silently drops the input when no listener is registered or the tag is null or empty.
     */
    public void dispatchInput(String tag, Object arg) {
        if (inputListener != null && !TextUtils.isEmpty(tag)) {
            inputListener.onInput(this, tag, arg);
        }
    }

    /**
     * Replaces any previous element; bindPositiveButton will bind this one instead of creating a
     * default.
     */
    public void setPositiveButton(ButtonElement positiveButton) {
        this.positiveButton = positiveButton;
    }

    /**
     * Nulls are ignored but duplicates are not. Adding the same element twice stores it twice, yet
     * attachTo adds its view only once because the first pass marks it as added.
     */
    public void addElement(DialogElement element) {
        if (element != null) {
            elements.add(element);
        }
    }

    public int[] getMargins() {
        return margins;
    }

    public Context getContext() {
        return context;
    }

    protected void setInputListener(OnInputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
    }

    public int getHeight() {
        return height;
    }

    public int getPositiveButtonBackground() {
        return positiveButtonBackground;
    }

    public int[] getPadding() {
        return padding;
    }

    public int getWidth() {
        return width;
    }

    public boolean isHideSoftInput() {
        return hideSoftInput;
    }

    public void setHideSoftInput(boolean hideSoftInput) {
        this.hideSoftInput = hideSoftInput;
    }

    /**
     * Needs the positive button to exist, either set or created by bindPositiveButton. It returns
     * null until that element has been bound to a view.
     */
    public TextView getPositiveButtonView() {
        return positiveButton.getView();
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isCancelOnTouchOutside() {
        return cancelOnTouchOutside;
    }

    public void setClearOnDetach(boolean clearOnDetach) {
        this.clearOnDetach = clearOnDetach;
    }

    public boolean isClearOnDetach() {
        return clearOnDetach;
    }

    public void setNegativeButton(ButtonElement negativeButton) {
        this.negativeButton = negativeButton;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public interface OnInputListener {
        void onInput(CustomDialogController controller, String tag, Object arg);
    }

    public interface OnTextInputListener {
        void onTextInput(String text, CustomDialogController controller);
    }

    /**
     * Contract for anything placed in the dialog body; T is the concrete view type getView
     * returns.
     */
    public interface DialogElement<T extends View> {
        T getView();

        /**
         * Together with markAdded, this is the one-time guard attachTo relies on to avoid adding a
         * view to a parent twice.
         */
        boolean isAdded();

        void markAdded();

        void attach(CustomDialogController controller);

        String getTag();
    }

    public static class ButtonElement implements DialogElement<TextView> {

        TextView textView;
        boolean added = false;
        boolean enabled = true;
        CustomDialogController controller;
        Context context;
        int[] margins;
        String tag;
        String text = "";
        CustomDialog.OnButtonClickListener listener;

        /**
         * A button stays hidden until text is given; setText and setTextRes are the only setters
         * that make it visible.
         */
        int visibility = View.GONE;

        /**
         * -1 means keep the view's own background.
         */
        int backgroundRes = -1;

        public ButtonElement(Context context) {
            this.context = context;
        }

        /**
         * Copies every stored setting onto the given view and keeps it as this element's view. A
         * null view is stored, nothing is applied, and the visibility flag is still returned.
         */
        private boolean bindView(CustomDialog dialog, TextView view) {
            textView = view;
            if (textView != null) {
                textView.setText(text);
                textView.setEnabled(enabled);
                if (backgroundRes != -1) {
                    textView.setBackgroundResource(backgroundRes);
                }
                textView.setVisibility(visibility);

                if (margins != null) {
                    // The cast requires the view's parent to hand out LinearLayout.LayoutParams.
                    // The array is read as left, top, right, bottom, so it needs at least four
                    // entries.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    params.setMargins(margins[0], margins[1], margins[2], margins[3]);

                }
                if (listener != null) {
                    // No click listener is installed when none was set, so the view keeps whatever
                    // click behavior it already had.
                    textView.setOnClickListener(v -> onClick(dialog, v));
                }
            }
            // The result tells the caller whether this button is visible, for example to lay out
            // the button row.
            return visibility == View.VISIBLE;
        }

        public ButtonElement setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public ButtonElement setListener(CustomDialog.OnButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Visibility is switched on even for an empty or null string, so passing "" still shows an
         * empty button.
         */
        public ButtonElement setText(String text) {
            this.text = text;
            visibility = View.VISIBLE;
            return this;
        }

        public ButtonElement setTextRes(int res) {
            this.text = context.getString(res);
            visibility = View.VISIBLE;
            return this;
        }

        private void onClick(CustomDialog dialog, View view) {
            listener.onButtonClick(dialog);
        }

        @Override
        public boolean isAdded() {
            return added;
        }

        @Override
        public void markAdded() {
            added = true;
        }

        @Override
        public void attach(CustomDialogController controller) {
            this.controller = controller;
        }

        @Override
        public TextView getView() {
            return textView;
        }

        @Override
        public String getTag() {
            return tag;
        }
    }

    public static class TextViewElement implements DialogElement<TextView> {
        TextView view;
        boolean added = false;
        CustomDialogController controller;
        Context context;
        String tag;

        public TextViewElement(Context context) {
            // Inflated without a parent, so the layout root's own layout params are not kept; the
            // params built below take their place.
            this.view = (TextView) LayoutInflater.from(context).inflate(R.layout.text_custom_dialog, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 10dp above and below by default; setMargins can overwrite these values later.
            params.setMargins(0, ViewHelper.dp2px(context, 10f), 0, ViewHelper.dp2px(context, 10f));
            view.setLayoutParams(params);
            this.context = context;
        }

        @Override
        public boolean isAdded() {
            return added;

        }

        @Override
        public void markAdded() {
            added = true;
        }

        @Override
        public void attach(CustomDialogController controller) {
            this.controller = controller;
        }

        @Override
        public TextView getView() {
            return view;
        }

        public TextViewElement setText(String text) {
            view.setText(text);
            return this;
        }

        @Override
        public String getTag() {
            return tag;
        }

        public TextViewElement setTextColor(int color) {
            view.setTextColor(color);
            return this;
        }

        public TextViewElement setTextSize(float textSize) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            return this;
        }

        public TextViewElement setCentered(boolean centered) {
            view.setGravity(centered ? Gravity.CENTER : Gravity.START);
            return this;
        }

        public TextViewElement setMargins(int left, int top, int right, int bottom) {
            // Changes the params object already on the view instead of assigning a new one, so the
            // default 10dp margins are overwritten.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            return this;
        }
    }

    public static class ImageViewElement implements DialogElement<WebImageProxyView> {
        WebImageProxyView view;
        boolean added = false;
        CustomDialogController controller;
        Context context;
        String tag;

        public ImageViewElement(Context context) {
            this.view = new WebImageProxyView(context);
            // Wrap-content size with the same 10dp vertical spacing as the text element.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, ViewHelper.dp2px(context, 10f), 0, ViewHelper.dp2px(context, 10f));
            view.setLayoutParams(params);
            // Set after setLayoutParams, but on the same params object, so the view is still
            // centered.
            params.gravity = Gravity.CENTER;
            this.context = context;
        }

        @Override
        public boolean isAdded() {
            return added;

        }

        @Override
        public void markAdded() {
            added = true;
        }

        @Override
        public void attach(CustomDialogController controller) {
            this.controller = controller;
        }

        @Override
        public WebImageProxyView getView() {
            return view;
        }

        @Override
        public String getTag() {
            return tag;
        }

    }

    public static class CustomViewElement implements DialogElement<View> {

        View view;
        boolean added = false;
        LinearLayout.LayoutParams layoutParams;
        CustomDialogController controller;
        Context context;
        /**
         * Defaults to "" rather than null, which matters for findElement and for dispatchInput's
         * empty-tag check.
         */
        String tag = "";

        public CustomViewElement(Context context, View view) {
            this.context = context;
            this.view = view;
            // An existing LinearLayout.LayoutParams is reused so the caller's size and margins
            // survive. Any other params type is replaced by wrap-content params.
            if (view.getLayoutParams() != null && this.view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                layoutParams = (LinearLayout.LayoutParams) this.view.getLayoutParams();
            } else {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        }

        @Override
        public View getView() {
            // Params are reapplied on every call so margins changed through setMargins take effect
            // when attachTo fetches the view.
            view.setLayoutParams(layoutParams);
            return view;
        }

        @Override
        public boolean isAdded() {
            return added;

        }

        @Override
        public void markAdded() {
            added = true;
        }

        @Override
        public void attach(CustomDialogController controller) {
            this.controller = controller;
        }

        @Override
        public String getTag() {
            return tag;
        }

        public CustomViewElement setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public CustomViewElement setMargins(int left, int top, int right, int bottom) {
            // Only the stored params change; they reach the view the next time getView is called.
            layoutParams.setMargins(left, top, right, bottom);

            return this;
        }

    }

    public static class EditTextElement implements DialogElement<EditText> {
        EditText editText;
        private SimpleTextWatcher watcher;
        boolean added = false;
        CustomDialogController controller;
        String tag;
        Context context;
        boolean dirty = false;
        private boolean forwarding = false;

        public EditTextElement(Context context) {
            // Same parentless inflation as the text element, followed by match-parent width and
            // 10dp vertical margins.
            editText = (EditText) LayoutInflater.from(context).inflate(R.layout.edit_custom_dialog, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, ViewHelper.dp2px(context, 10f), 0, ViewHelper.dp2px(context, 10f));
            editText.setLayoutParams(params);
            // Text input that allows line breaks; the element's gravity and height are left to
            // setGravity and setHeight.
            editText.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE);
            this.context = context;
        }

        @Override
        public boolean isAdded() {
            return added;

        }

        @Override
        public void markAdded() {
            added = true;
        }

        @Override
        public void attach(CustomDialogController controller) {
            this.controller = controller;
        }

        @Override
        public EditText getView() {
            return editText;
        }

        public EditTextElement setHint(int res) {
            editText.setHint(res);
            return this;
        }

        public EditTextElement setMaxLength(int len) {
            // Caps the width in ems and the content length through ByteLengthFilter. setFilters
            // replaces any input filters the inflated layout had.
            editText.setMaxEms(len);
            editText.setFilters(new InputFilter[]{new ByteLengthFilter(len)});
            // This watcher reads watcher on each change, so setTextInputListener may come before
            // or after setMaxLength. Without setMaxLength, setTextInputListener attaches its
            // watcher to the EditText directly.
            editText.removeTextChangedListener(watcher);
            // Stays true from here on, telling setTextInputListener not to attach its watcher
            // directly.
            forwarding = true;
            new TextWatcherBinder().bindWatcher(editText, len, null, new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The field is read on each change, so a listener replaced later is the one
                    // that gets called.
                    if (EditTextElement.this.watcher != null) {
                        EditTextElement.this.watcher.onTextChanged(s, start, before, count);
                    }
                }
            });

            return this;
        }

        public EditTextElement setHeight(int height) {
            editText.getLayoutParams().height = height;
            return this;
        }

        public EditTextElement setTextInputListener(OnTextInputListener listener) {
            // Drops the previous watcher before creating a new one, so at most one direct watcher
            // from this element is attached.
            editText.removeTextChangedListener(this.watcher);
            this.watcher = new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Fires only once the element is attached to a controller and that controller
                    // is marked started. Text changed before that, such as prefilled text, is not
                    // reported.
                    if (controller != null && controller.started) {
                        listener.onTextInput(s.toString(), controller);
                    }
                }
            };
            // When setMaxLength has installed its forwarder, the watcher is only stored, so each
            // change is reported once and not twice.
            if (!forwarding) {
                editText.addTextChangedListener(watcher);
            }
            return this;
        }

        public EditTextElement setGravity(int gravity) {
            editText.setGravity(gravity);
            return this;
        }

        @Override
        public String getTag() {
            return tag;
        }

        public EditTextElement setTag(String tag) {
            this.tag = tag;
            return this;
        }
    }

}
