package cn.velmeria.lmkit.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ShapeDrawableUtils;

/**
 * An untitled dialog laid out as a card: an optional title, a message area that subclasses fill
 * in {@link #initViewElements()}, and a row with a negative and a positive button, each shown only
 * once it is set.
 *
 * <p>The layout is built in the constructor through {@link #initPreView()}, which ends by calling
 * {@link #initViewElements()}.
 */
public abstract class TorvedorButtonDialogBase extends Dialog {

    protected Context mContext;

    private LinearLayout rootView;
    private TextView titleView;
    private LinearLayout messageLayout;
    private TextView negativeButton;
    private TextView positiveButton;

    public TorvedorButtonDialogBase(Context context) {
        this(context, 0);
    }

    public TorvedorButtonDialogBase(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        initPreView();
    }

    /** Subclasses add their message views and set their buttons here. */
    protected abstract void initViewElements();

    /** Builds the card and then calls {@link #initViewElements()}. */
    protected void initPreView() {
        Context ctx = getContext();
        int padding = ViewHelper.dp2px(ctx, 20);

        rootView = new LinearLayout(ctx);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setMinimumWidth(ViewHelper.dp2px(ctx, 280));
        rootView.setBackground(ShapeDrawableUtils.getRoundCornerDrawable(Color.WHITE, ViewHelper.dp2px(ctx, 12)));

        titleView = new TextView(ctx);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, 0);
        titleView.setVisibility(View.GONE);
        rootView.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        messageLayout = new LinearLayout(ctx);
        messageLayout.setOrientation(LinearLayout.VERTICAL);
        messageLayout.setPadding(padding, padding, padding, padding);
        rootView.addView(messageLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttonRow = new LinearLayout(ctx);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        negativeButton = createButton(ctx, Color.GRAY);
        positiveButton = createButton(ctx, Color.BLACK);
        int buttonHeight = ViewHelper.dp2px(ctx, 48);
        buttonRow.addView(negativeButton, new LinearLayout.LayoutParams(0, buttonHeight, 1));
        buttonRow.addView(positiveButton, new LinearLayout.LayoutParams(0, buttonHeight, 1));
        rootView.addView(buttonRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(rootView);
        initViewElements();
    }

    private static TextView createButton(Context ctx, int textColor) {
        TextView button = new TextView(ctx);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(textColor);
        button.setVisibility(View.GONE);
        return button;
    }

    /** Shows {@code title} above the message area; empty hides it. */
    public void setDialogTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /**
     * Adds an edit field to the message area.
     *
     * @param maxLines lines the field may show; 1 makes it single line
     * @param marginLeft margins around the field, in dp
     */
    protected EditText addMessgeEditText(int maxLines, int marginLeft, int marginTop, int marginRight,
                                         int marginBottom) {
        Context ctx = getContext();
        EditText editText = new EditText(ctx);
        if (maxLines <= 1) {
            editText.setSingleLine(true);
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            editText.setMaxLines(maxLines);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(ViewHelper.dp2px(ctx, marginLeft), ViewHelper.dp2px(ctx, marginTop),
                ViewHelper.dp2px(ctx, marginRight), ViewHelper.dp2px(ctx, marginBottom));
        messageLayout.addView(editText, params);
        return editText;
    }

    /** Shows the positive button with {@code text} and {@code listener}; returns the button. */
    protected TextView setPositionButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
        positiveButton.setVisibility(View.VISIBLE);
        return positiveButton;
    }

    /** Shows the negative button with {@code text} and {@code listener}; returns the button. */
    protected TextView setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
        negativeButton.setVisibility(View.VISIBLE);
        return negativeButton;
    }
}
