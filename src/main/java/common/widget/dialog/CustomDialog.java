/*
 * A dialog fragment built from a CustomDialogController. onCreateView sets a fixed layout and lets
 * the controller add its elements into the content group. It then applies the controller's size,
 * padding, margins and cancel flags, binds the three buttons, and shows or hides the title.
 * onStart pushes the stored width and height onto the window, and either makes the root focusable
 * or forces the soft keyboard visible. The Builder collects settings into a controller, hands them
 * to a new dialog and shows it. An optional MessageHandler subscribes to MessageProxy event ids
 * and passes each message to a listener until clear unregisters it.
 */
package common.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.context.AppContext;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import keyboard.KeyboardStatusDetector;

/**
 * Acts as its own click listener for the three button ids, and as the Handler callback for
 * messages that arrive through MessageProxy.
 */
public class CustomDialog extends YWDialog implements View.OnClickListener, Handler.Callback {

    /**
     * Default width in dp, which onCreateView converts to pixels. A controller width of 0
     * therefore means 260 dp, while a nonzero controller width is used as given in pixels.
     */
    public static final int DEFAULT_WIDTH_DP = 260;
    private LinearLayout mBtnLayout;
    private TextView mTitleView;
    private ViewGroup mContentView;
    private CustomDialogController mController;
    private LinearLayout mLlDialogRoot;
    private RelativeLayout mRlTitle;
    private String mTitle;

    /**
     * Kept so that onCreateView can reapply the exit button state once the views exist.
     * setExitBtnVisible updates this field and the view together.
     */
    private boolean mIsExitBtnShow = true;
    /**
     * Title size in sp, where -1 keeps the layout's size. The Builder always passes -1 because it
     * has no setter for it.
     */
    private int mTitleSizeSp;

    /**
     * Window size in pixels, applied in onStart. The width stays WRAP_CONTENT until onCreateView
     * replaces it with the default or controller width. The height is replaced only when the
     * controller height is nonzero.
     */
    private int mWidth = WindowManager.LayoutParams.WRAP_CONTENT;
    private int mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
    private boolean mShowInputAble = false;

    private OnDialogCreateViewListener mDialogCreateViewListener;

    private KeyboardStatusDetector keyboardStatusDetector;

    /**
     * Routes all three button clicks to onClick, then lets the controller copy text, enabled state
     * and visibility onto each button, counting how many end up visible. A ButtonElement that has
     * a listener installs its own click handler in bindView, replacing this one, so that button
     * runs its listener instead of dismissing.
     */
    private void initButtons() {
        mBtnLayout.findViewById(R.id.dialog_negative_button).setOnClickListener(this);
        mBtnLayout.findViewById(R.id.dialog_neutral_button).setOnClickListener(this);
        mBtnLayout.findViewById(R.id.dialog_positive_button).setOnClickListener(this);
        int showCount = 0;
        if (mController != null) {
            if (mController.bindNegativeButton((TextView) findViewById(R.id.dialog_negative_button))) {
                showCount++;
            }

            if (mController.bindNeutralButton((TextView) findViewById(R.id.dialog_neutral_button))) {
                showCount++;
            }

            if (mController.bindPositiveButton((TextView) findViewById(R.id.dialog_positive_button))) {
                showCount++;
            }
        }

        // Spacer views around the buttons depend on how many buttons are visible
        if (showCount == 1) {
            mBtnLayout.findViewById(R.id.empty_view_1).setVisibility(View.VISIBLE);
            mBtnLayout.findViewById(R.id.empty_view_2).setVisibility(View.GONE);
            mBtnLayout.findViewById(R.id.empty_view_3).setVisibility(View.GONE);
            mBtnLayout.findViewById(R.id.empty_view_4).setVisibility(View.VISIBLE);
        } else if (showCount == 2) {
            mBtnLayout.findViewById(R.id.empty_view_1).setVisibility(View.VISIBLE);
            mBtnLayout.findViewById(R.id.empty_view_2).setVisibility(View.VISIBLE);
            mBtnLayout.findViewById(R.id.empty_view_3).setVisibility(View.VISIBLE);
            mBtnLayout.findViewById(R.id.empty_view_4).setVisibility(View.VISIBLE);
        } else if (showCount == 3) {
            // With zero visible buttons, or no controller, none of these branches runs and the
            // spacers keep the visibility the layout gives them.
            mBtnLayout.findViewById(R.id.empty_view_1).setVisibility(View.GONE);
            mBtnLayout.findViewById(R.id.empty_view_2).setVisibility(View.VISIBLE);
            mBtnLayout.findViewById(R.id.empty_view_3).setVisibility(View.VISIBLE);
            mBtnLayout.findViewById(R.id.empty_view_4).setVisibility(View.GONE);
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the keyboard on dismiss only when the controller asked for it and its context is
        // an Activity. Any other context skips the call.
        if (mController != null && mController.isHideSoftInput()) {
            Context context = mController.getContext();
            if (context instanceof Activity) {
                ActivityHelper.hideSoftInput((Activity) context);
            }
        }
        super.onDismiss(dialog);
    }

    /**
     * Drops the MessageProxy subscription on detach unless the controller's clearOnDetach is
     * false. In that case the handler stays registered until clear is called.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (mController != null && mController.isClearOnDetach()) {
            clear();
        }
    }

    /**
     * Unregisters the current handler's event ids but keeps mHandler itself. registerHandle later
     * replaces it with a new one.
     */
    public void clear() {
        if (mHandler != null) {
            mHandler.unregister();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only reached for buttons without their own listener, because bindView replaces this
        // listener. Any such button closes the dialog.
        if (id == R.id.dialog_negative_button || id == R.id.dialog_neutral_button || id == R.id.dialog_positive_button) {
            this.dismiss();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setContentView(androidx.core.R.layout.custom_dialog);
        // Must be found before attachTo, because the controller reads it through getContentView to
        // add its elements.
        mContentView = (ViewGroup) findViewById(R.id.custom_content);
        mRlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        mWidth = ViewHelper.dp2px(getActivity(), DEFAULT_WIDTH_DP);
        if (mController != null) {
            // Attaching first lets the controller's elements be in the content group before sizes
            // and buttons are applied.
            mController.attachTo(this);
            if (mController.getHeight() != 0) {
                mHeight = mController.getHeight();
            }
            if (mController.getWidth() != 0) {
                mWidth = mController.getWidth();
            }
            // Both cancel flags default to true in the controller.
            this.getDialog().setCancelable(mController.isCancelable());
            this.getDialog().setCanceledOnTouchOutside(mController.isCancelOnTouchOutside());
        }

        mLlDialogRoot = (LinearLayout) findViewById(R.id.ll_dialog_root);

        // Padding and margins arrays are read as left, top, right, bottom and must hold at least
        // four values.
        if (mController != null && mController.getPadding() != null) {
            int[] padding = mController.getPadding();
            mLlDialogRoot.setPadding(padding[0], padding[1], padding[2], padding[3]);
        }

        // -1 means no override, so the layout's background stays.
        if (mController != null && mController.getPositiveButtonBackground() != -1) {
            TextView positiveButtonView = (TextView) findViewById(R.id.dialog_positive_button);
            positiveButtonView.setBackgroundResource(mController.getPositiveButtonBackground());
        }

        // Must be assigned before initButtons, which looks up the buttons and spacers through it.
        mBtnLayout = (LinearLayout) findViewById(R.id.button_layout);
        if (mController != null && mController.getMargins() != null) {
            int[] margins = mController.getMargins();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBtnLayout.getLayoutParams();
            params.setMargins(margins[0], margins[1], margins[2], margins[3]);
            mBtnLayout.setLayoutParams(params);
        }
        initButtons();

        mTitleView = (TextView) findViewById(R.id.button_dialog_title);
        // A null or empty title hides both the title text and its container.
        if (TextUtils.isEmpty(mTitle)) {
            mTitleView.setVisibility(View.GONE);
            mRlTitle.setVisibility(View.GONE);
        } else {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(mTitle);
            mRlTitle.setVisibility(View.VISIBLE);
        }
        if (mTitleSizeSp != -1) {
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleSizeSp);
        }
        // Reapplies the stored exit button state now that the views exist. setExitBtnShow is
        // inherited from the superclass.
        setExitBtnShow(mIsExitBtnShow);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // The transparent window background leaves only the layout's own drawing visible, and
            // the stored pixel size then replaces the window's size.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = mWidth;
            params.height = mHeight;
            window.setAttributes(params);
            // With hideSoftInput the root is made focusable. Otherwise the keyboard mode is set to
            // always visible, so the dialog opens with the keyboard shown.
            if (mController != null && mController.isHideSoftInput()) {
                mLlDialogRoot.setFocusable(true);
                mLlDialogRoot.setFocusableInTouchMode(true);
            } else {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
        if (mController != null) {
            // EditTextElement text listeners check this flag, so text changes before onStart do
            // not reach them.
            mController.setStarted(true);
        }
    }

    /**
     * Handler whose messages go to the Callback given at construction. registeredIds keeps the ids
     * so that unregister passes the same array back to MessageProxy.
     */
    static class MessageHandler extends Handler {
        int[] registeredIds;

        public MessageHandler(Callback callback) {
            super(callback);
        }

        public void register(int[] ids) {
            registeredIds = ids;
            MessageProxy.register(registeredIds, this);
        }

        public void unregister() {
            MessageProxy.unregister(registeredIds, this);
            registeredIds = null;
        }
    }

    private OnHandleMessageListener mOnHandleMessage;
    private MessageHandler mHandler;

    /**
     * Replaces any earlier subscription by unregistering the old handler before creating a new
     * one. Only one set of event ids is active per dialog.
     */
    public void registerHandle(OnHandleMessageListener handleMessageListener, int[] events) {
        if (mHandler != null) {
            mHandler.unregister();
        }
        mOnHandleMessage = handleMessageListener;
        mHandler = new MessageHandler(this);
        mHandler.register(events);
    }

    /**
     * Stores the state for onCreateView and applies it immediately as well.
     */
    public void setExitBtnVisible(boolean visible) {
        mIsExitBtnShow = visible;
        setExitBtnShow(visible);
    }

    @Override
    public void dismiss() {
        // Dismissing with state loss allowed means a dismiss after the activity has saved its
        // state does not throw.
        super.dismissAllowingStateLoss();
    }

    public ViewGroup getContentView() {
        return mContentView;
    }

    public CustomDialogController getController() {
        return mController;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false tells Handler to run its own handleMessage as well after the listener.
        mOnHandleMessage.onHandleMessage(this, msg);
        return false;
    }

    public void setController(CustomDialogController controller) {
        mController = controller;
    }

    public void setDialogCreateViewListener(OnDialogCreateViewListener dialogCreateViewListener) {
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setShowInputAble(boolean showInputAble) {
        this.mShowInputAble = showInputAble;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitleSizeSp(int titleSizeSp) {
        mTitleSizeSp = titleSizeSp;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public interface OnButtonClickListener {
        void onButtonClick(CustomDialog dialog);
    }

    public interface OnHandleMessageListener {
        void onHandleMessage(CustomDialog dialog, Message msg);
    }

    public interface OnDialogCreateViewListener {
    }

    /**
     * Layout settings go straight into the controller. Title, size, exit button, input flag and
     * the message subscription are held here and copied onto the dialog in show.
     */
    public static class Builder {
        public CustomDialogController controller;
        OnHandleMessageListener handleListener;
        int[] handleIds;
        private Context context;
        private String title;
        private int titleSizeSp = -1;
        boolean exitBtnVisible = true;

        boolean showInputAble = false;

        private boolean handleMessageEnabled = true;

        public Builder(Context context) {
            this.controller = new CustomDialogController(context);
            this.context = context;
        }

        /**
         * Varargs ids. Calling it with no ids still gives a non-null empty array, which show will
         * register.
         */
        public Builder setHandleMessage(OnHandleMessageListener listener, int... events) {
            handleListener = listener;
            handleIds = events;
            return this;
        }

        public Builder setTitleRes(int resId) {
            // Resolves the string at once from the application context, not from the Builder's
            // context.
            title = AppContext.getAppContext().getString(resId);
            return this;
        }

        public Builder setWidth(int width) {
            controller.setWidth(width);
            return this;
        }

        public Builder addView(CustomDialogController.CustomViewElement element) {
            controller.addElement(element);
            return this;
        }

        public Builder addPositiveButton(int btnResId, OnButtonClickListener onButtonClickListener) {
            // Setting text makes the button visible. A later call replaces the earlier button
            // element.
            controller.setPositiveButton(new CustomDialogController.ButtonElement(context).setTextRes(btnResId).setListener(onButtonClickListener));
            return this;
        }

        public Builder addNegativeButton(int btnResId, OnButtonClickListener onButtonClickListener) {
            controller.setNegativeButton(new CustomDialogController.ButtonElement(context).setTextRes(btnResId).setListener(onButtonClickListener));
            return this;
        }

        /**
         * A null element gets a new EditTextElement, and the hint is applied either way.
         */
        public Builder addEditText(int hintResId, CustomDialogController.EditTextElement element) {
            if (element == null) {
                element = new CustomDialogController.EditTextElement(context);
            }
            controller.addElement(element.setHint(hintResId));
            return this;
        }

        public Builder addTextView(String text, boolean centered, CustomDialogController.TextViewElement element) {
            if (element == null) {
                element = new CustomDialogController.TextViewElement(context);
            }
            element.setCentered(centered);
            controller.addElement(element.setText(text));
            return this;
        }

        public Builder setHideSoftInput(boolean hideSoftInput) {
            controller.setHideSoftInput(hideSoftInput);
            return this;
        }

        public Builder setInputListener(CustomDialogController.OnInputListener inputListener) {
            controller.setInputListener(inputListener);
            return this;
        }

        public Builder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            controller.setCancelOnTouchOutside(cancelOnTouchOutside);
            return this;
        }

        public Builder addPositiveButtonText(String text, boolean enabled, OnButtonClickListener onButtonClickListener) {
            controller.setPositiveButton(new CustomDialogController.ButtonElement(context).setEnabled(enabled).setText(text).setListener(onButtonClickListener));
            return this;
        }

        public Builder setClearOnDetach(boolean clearOnDetach) {
            // Also gates the message subscription: with false, show registers no handler at all.
            this.handleMessageEnabled = clearOnDetach;
            controller.setClearOnDetach(clearOnDetach);
            return this;
        }

        public Builder setShowInputAble(boolean showInputAble) {
            this.showInputAble = showInputAble;

            return this;
        }

        public Builder setExitBtnVisible(boolean exitBtnVisible) {
            this.exitBtnVisible = exitBtnVisible;
            return this;
        }

        /**
         * Each call creates a new dialog that shares this Builder's controller.
         */
        public CustomDialog show(FragmentActivity activity, String tag) {
            CustomDialog dialog = new CustomDialog();
            dialog.setController(controller);
            dialog.setTitle(title);
            dialog.setTitleSizeSp(titleSizeSp);
            dialog.setExitBtnVisible(exitBtnVisible);
            dialog.setDialogCreateViewListener(null);
            // Registration happens before the dialog is shown, so messages can reach the listener
            // before its views exist.
            if (handleListener != null && handleIds != null && handleMessageEnabled) {
                dialog.registerHandle(handleListener, handleIds);
            }
            dialog.setShowInputAble(showInputAble);
            dialog.show(activity, tag);
            return dialog;
        }

    }

}
