package call.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.CustomRandomMatchMoreTipDialogBinding;

/**
 * A prompt with a message and one button. The builder may still be changed after create(); the
 * dialog takes its settings when it is first shown.
 */
public class TipDialog extends Dialog {

    private final Builder mBuilder;

    private TipDialog(@NonNull Builder builder) {
        super(builder.mContext, R.style.DialogNoBorder);
        mBuilder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomRandomMatchMoreTipDialogBinding binding =
                CustomRandomMatchMoreTipDialogBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        setCancelable(mBuilder.mCancelable);
        binding.message.setText(mBuilder.mContent);
        if (mBuilder.mContentGravity != 0) {
            binding.message.setGravity(mBuilder.mContentGravity);
        }
        // One button only: the second button and its divider stay hidden.
        binding.negativeButton.setVisibility(View.GONE);
        binding.dividingLine.setVisibility(View.GONE);
        if (mBuilder.mButtonText != 0) {
            binding.positiveButton.setText(mBuilder.mButtonText);
        }
        binding.positiveButton.setOnClickListener(v -> {
            if (mBuilder.mButtonListener != null) {
                mBuilder.mButtonListener.onClick(v);
            } else {
                dismiss();
            }
        });
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mContent;
        private int mContentGravity;
        private boolean mCancelable = true;
        @StringRes
        private int mButtonText;
        private View.OnClickListener mButtonListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setContent(CharSequence content) {
            mContent = content;
            return this;
        }

        public Builder setContentGravity(int gravity) {
            mContentGravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /**
         * Without a listener the button closes the dialog.
         */
        public Builder setButton(@StringRes int text, View.OnClickListener listener) {
            mButtonText = text;
            mButtonListener = listener;
            return this;
        }

        public TipDialog create() {
            return new TipDialog(this);
        }
    }
}
