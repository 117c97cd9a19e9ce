/*
 * Builds a configurable alert dialog whose contents are described by a nested Builder: logo,
 * title, message, a checkbox option, positive, negative and exit buttons, and window settings.
 * Builder.create makes the dialog, hands it the Builder by reference and marks its arguments with
 * PASS_BUILDER_KEY. onCreateView fills ui_yw_alert_dialog inside the base YWDialog and reveals
 * only the parts whose Builder values are set. Each button dismisses first, then reports the
 * clicked view and the checkbox state. onStart applies outside-touch cancelling, width and dim,
 * and closes a dialog whose Builder was lost.
 */
package common.widget.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

/**
 * 简单对话框
 *
 */
public class YWAlertDialog extends YWDialog {
    /**
     * Held only as a plain field and not saved in the arguments, so after the fragment is
     * recreated it is null while the arguments still carry the flag.
     */
    private Builder mBuilder;
    /**
     * True when the dialog came from Builder.create; it is read back from the arguments in
     * onCreate, so it survives recreation.
     */
    private boolean isPassBuilder = false;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isPassBuilder = bundle.getBoolean(Builder.PASS_BUILDER_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        View contentView = setContentView(R.layout.ui_yw_alert_dialog);

        // Without a Builder nothing is filled in or wired, and the base view is returned
        // unchanged.
        if (contentView != null && mBuilder != null) {
            // Builder resource ids default to -1, so each > 0 check means the value was set; unset
            // parts are simply not made visible here.
            if (mBuilder.logoRes > 0) {
                contentView.findViewById(R.id.alert_dialog_logo).setVisibility(View.VISIBLE);
                ((ImageView) contentView.findViewById(R.id.alert_dialog_logo)).setImageResource(mBuilder.logoRes);
            }

            // A non-empty title string wins over titleRes, which is used only when no title text
            // was given.
            if (!TextUtils.isEmpty(mBuilder.title)) {
                contentView.findViewById(R.id.alert_dialog_title).setVisibility(View.VISIBLE);
                ((TextView) contentView.findViewById(R.id.alert_dialog_title)).setText(mBuilder.title);
            } else if (mBuilder.titleRes > 0) {
                contentView.findViewById(R.id.alert_dialog_title).setVisibility(View.VISIBLE);
                ((TextView) contentView.findViewById(R.id.alert_dialog_title)).setText(mBuilder.titleRes);
            }

            if (mBuilder.messageRes > 0) {
                contentView.findViewById(R.id.alert_dialog_message).setVisibility(View.VISIBLE);
                ((TextView) contentView.findViewById(R.id.alert_dialog_message)).setText(mBuilder.messageRes);
                contentView.findViewById(R.id.alert_dialog_message).setTextAlignment(mBuilder.textAlignment);
            }

            // Runs after the messageRes block, so when both are set the text from setMessage
            // replaces the resource string.
            if (!TextUtils.isEmpty(mBuilder.message)) {
                contentView.findViewById(R.id.alert_dialog_message).setVisibility(View.VISIBLE);
                ((TextView) contentView.findViewById(R.id.alert_dialog_message)).setText(mBuilder.message);
                contentView.findViewById(R.id.alert_dialog_message).setTextAlignment(mBuilder.textAlignment);
            }

            if (mBuilder.optionRes > 0) {
                contentView.findViewById(R.id.alert_dialog_option).setVisibility(View.VISIBLE);
                ((CheckBox) contentView.findViewById(R.id.alert_dialog_option)).setText(mBuilder.optionRes);
                ((CheckBox) contentView.findViewById(R.id.alert_dialog_option)).setChecked(mBuilder.optionChecked);
            }

            if (mBuilder.positiveButtonRes > 0) {
                contentView.findViewById(R.id.dialog_positive_button).setVisibility(View.VISIBLE);
                ((TextView) contentView.findViewById(R.id.dialog_positive_button)).setText(mBuilder.positiveButtonRes);
            }
            if (mBuilder.negativeButtonRes > 0) {
                contentView.findViewById(R.id.dialog_negative_button).setVisibility(View.VISIBLE);
                ((TextView) contentView.findViewById(R.id.dialog_negative_button)).setText(mBuilder.negativeButtonRes);
            }
            // positiveTextColor is a colour resource id resolved through the Context, while
            // messageColor below is used as a ready colour int; 0 leaves the layout's colour.
            if (mBuilder.positiveTextColor != 0 && getContext() != null) {
                ((TextView) contentView.findViewById(R.id.dialog_positive_button)).setTextColor(ContextCompat.getColor(getContext(), mBuilder.positiveTextColor));
            }

            // Padding goes on the left and right only, in pixels as setPadding takes them:
            // setPadding2(24) gives 24 on each side and 0 at top and bottom.
            if (mBuilder.messagePadding > 0) {
                contentView.findViewById(R.id.alert_dialog_message).setPadding(mBuilder.messagePadding,0,mBuilder.messagePadding,0);
            }

            if (mBuilder.messageColor != 0) {
                ((TextView) contentView.findViewById(R.id.alert_dialog_message)).setTextColor(mBuilder.messageColor);
            }

            // Exit button visibility and icon are passed to the base dialog; the icon defaults to
            // pop_exit from the Builder.
            setExitBtnShow(mBuilder.showExitButton);
            setExitBtnRes(mBuilder.exitIconRes);

            // Dismisses before calling back, reading the checkbox state at click time;
            // dismissAllowingStateLoss does not throw if the fragment's state was already saved.
            contentView.findViewById(R.id.dialog_positive_button).setOnClickListener(v -> {
                dismissAllowingStateLoss();
                if (mBuilder.positiveListener != null) {
                    mBuilder.positiveListener.onClick(v, ((CheckBox) contentView.findViewById(R.id.alert_dialog_option)).isChecked());
                }
            });
            contentView.findViewById(R.id.dialog_negative_button).setOnClickListener(v -> {
                dismissAllowingStateLoss();
                if (mBuilder.negativeListener != null) {
                    mBuilder.negativeListener.onClick(v, ((CheckBox) contentView.findViewById(R.id.alert_dialog_option)).isChecked());
                }
            });
            // When no exit listener is set, the exit button falls back to the negative listener,
            // so closing is reported like a negative answer.
            super.setOnExitClick(v -> {
                dismissAllowingStateLoss();
                if (mBuilder.exitListener != null) {
                    mBuilder.exitListener.onClick(v, ((CheckBox) contentView.findViewById(R.id.alert_dialog_option)).isChecked());
                } else if(mBuilder.negativeListener != null) {
                    mBuilder.negativeListener.onClick(v, ((CheckBox) contentView.findViewById(R.id.alert_dialog_option)).isChecked());
                }
            });
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The arguments say a Builder was passed but none is present, as after recreation, so the
        // dialog closes instead of showing empty.
        if (isPassBuilder && mBuilder == null) {
            dismissAllowingStateLoss();
            return;
        }

        Dialog dialog = getDialog();
        if (dialog != null && mBuilder != null) {
            // canceledOnTouchOutside defaults to false in the Builder.
            dialog.setCanceledOnTouchOutside(mBuilder.canceledOnTouchOutside);
        }
        Window window = getDialog().getWindow();
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is in dp with a floor of 280: an unset width of 0 gives 280dp and
            // setWidth(320) gives 320dp, converted to pixels by ViewHelper.dp2px.
            lp.width = ViewHelper.dp2px(getContext(), Math.max(280.0f, mBuilder.width));
            lp.dimAmount = mBuilder.dimAmount;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    /**
     * Collects settings in fields, and each setter returns this for chaining. Nothing is read
     * until the dialog builds its view and window, so the field values at that time are the ones
     * used.
     */
    public static class Builder {
        public static String PASS_BUILDER_KEY = "pass_builder";

        private boolean canceledOnTouchOutside = false;
        private CharSequence title = null;
        @DrawableRes
        private int logoRes = -1;

        @StringRes
        private int titleRes = -1;
        @StringRes
        private int messageRes = -1;
        private CharSequence message = null;

        @StringRes
        private int optionRes = -1;

        @StringRes
        private int positiveButtonRes = -1;
        @StringRes
        private int negativeButtonRes = -1;
        private float dimAmount = 0.5f;
        @DrawableRes
        private int exitIconRes = cn.velmeria.lmkit.R.drawable.pop_exit;
        private int messagePadding = 0;

        @ColorInt
        private int messageColor = 0;
        /**
         * Alignment given to the message text; the Builder has no setter for it, so it stays
         * centred unless the field is set directly.
         */
        int textAlignment = View.TEXT_ALIGNMENT_CENTER;

        OnActionClickListener positiveListener;
        OnActionClickListener negativeListener;

        OnActionClickListener exitListener;
        @ColorRes
        private int positiveTextColor;
        boolean showExitButton = false;
        /**
         * Width in dp; values below 280 are raised to 280 in onStart.
         */
        int width;
        private boolean optionChecked = false;

        /**
         * The button is shown only for a resource id > 0; a null listener means the click just
         * dismisses.
         */
        public Builder setPositiveButton(@StringRes int text, OnActionClickListener listener) {
            this.positiveButtonRes = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(@StringRes int text, OnActionClickListener listener) {
            this.negativeButtonRes = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Text resource for the checkbox; its checked state is passed to every button listener
         * even when the box stays hidden.
         */
        public Builder setOptionText(int optionRes) {
            this.optionRes = optionRes;
            return this;
        }

        /**
         * 设置确定按钮文字颜色
         *
         * @param color 颜色
         * @return Builder
         */
        public Builder setPositiveTextColor(@ColorRes int color) {
            this.positiveTextColor = color;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitleRes(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        /**
         * 设计点击外围是否可取消，默认false不可取消
         *
         * @param canceledOnTouchOutside 点击外围是否可取消
         * @return Builder
         */
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setExitListener(OnActionClickListener exitListener) {
            this.exitListener = exitListener;
            return this;
        }

        /**
         * 设置是否显示退出按钮
         *
         * @param showExitButton 是否显示
         * @return Builder
         */
        public Builder setShowExitButton(boolean showExitButton) {
            this.showExitButton = showExitButton;
            return this;
        }

        public Builder setLogoRes(int logoRes) {
            this.logoRes = logoRes;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPadding2(int padding){
            this.messagePadding = padding;
            return this;
        }

        public Builder setMessageRes(int messageRes) {
            this.messageRes = messageRes;
            return this;
        }

        public Builder setMessageColor(int messageColor) {
            this.messageColor = messageColor;
            return this;
        }

        /**
         * cancelable is handed to DialogFragment.setCancelable. The Builder is shared rather than
         * copied, so changes made to it before the view is built still take effect.
         */
        public YWAlertDialog create(boolean cancelable) {
            YWAlertDialog dialog = new YWAlertDialog();
            Bundle bundle = new Bundle();
            bundle.putBoolean(PASS_BUILDER_KEY, true);
            dialog.setArguments(bundle);
            dialog.mBuilder = this;
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }

    /**
     * isOptionSelected is the checkbox state at the moment the button was clicked.
     */
    public interface OnActionClickListener {
        void onClick(View v, boolean isOptionSelected);
    }
}
