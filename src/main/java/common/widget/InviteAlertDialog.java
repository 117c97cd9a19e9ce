/*
 * Builds a confirm-style dialog whose layout can also show an invite section. InviteBuilder
 * collects the texts, listeners and the inviteBoomRoom flag. create() inflates the layout and
 * shows or hides each button depending on whether its text was given. It fills the message area
 * and sets the invite section's visibility from the flag. Button clicks are forwarded to
 * DialogInterface.OnClickListener callbacks with BUTTON_POSITIVE or BUTTON_NEGATIVE, and nothing
 * here dismisses the dialog on a click. show() skips a finishing Activity and catches exceptions
 * from the base show.
 */
package common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

public class InviteAlertDialog extends YWBaseDialog{

    public InviteAlertDialog(Context context) {
        super(context);
    }

    public InviteAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 含有邀请TA组队功能的dialog
     */
    public static class InviteBuilder {
        private String message;
        private Context context;
        private String positiveText;
        private String negativeText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        /**
         * Fixed in the constructor. It alone decides whether the invite_boom_room view is visible.
         */
        private boolean inviteBoomRoom;

        /**
         * Placed into the content area only when message is null.
         */
        private View contentView;

        public InviteBuilder(Context context, boolean inviteBoomRoom) {
            this.context = context;
            this.inviteBoomRoom = inviteBoomRoom;
        }

        public InviteAlertDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final InviteAlertDialog dialog = new InviteAlertDialog(context, R.style.DialogVideoChoose);
            View layout = inflater.inflate(R.layout.common_invite_dialog_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the confirm button
            if (positiveText != null) {
                ((TextView) layout.findViewById(R.id.positiveButton)).setText(positiveText);
                // A button with text but no listener stays visible, and tapping it calls nothing
                // from this builder.
                if (positiveListener != null) {
                    layout.findViewById(R.id.positiveButton).setOnClickListener(v-> onPositiveClick(dialog, v));
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.positiveButton).setVisibility(
                        View.GONE);
            }
            // set the cancel button
            if (negativeText != null) {
                ((TextView) layout.findViewById(R.id.negativeButton)).setText(negativeText);
                if (negativeListener != null) {
                    layout.findViewById(R.id.negativeButton).setOnClickListener(v-> onNegativeClick(dialog, v));
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }
            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(contentView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            }
            // Both branches set visibility explicitly, so the result does not depend on the
            // layout's default for this view.
            if(inviteBoomRoom){
                layout.findViewById(R.id.invite_boom_room).setVisibility(View.VISIBLE);
            } else {
                layout.findViewById(R.id.invite_boom_room).setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            return dialog;
        }

        public InviteBuilder setMessage(String message) {
            this.message = message;
            return this;
        }


        public InviteBuilder setNegativeButton(String negativeButtonText,
                                           OnClickListener listener) {
            this.negativeText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }

        public InviteBuilder setPositiveButton(String positiveButtonText,
                                           OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Only attached when positiveListener was non-null at create time. The callback decides
         * whether to dismiss the dialog.
         */
        private void onPositiveClick(InviteAlertDialog dialog, View v) {
            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }

        /**
         * Called only when negativeListener was non-null at create time. It reports
         * BUTTON_NEGATIVE and leaves dismissal to the callback.
         */
        private void onNegativeClick(InviteAlertDialog dialog, View v) {
            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    @Override
    public void show() {
        // The check applies only when the context is an Activity itself. A wrapped context skips
        // the check and goes straight to showing.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity.isFinishing()) {
                return;
            }
        }
        // Any exception from the base show is printed and swallowed, so the caller continues and
        // the dialog simply does not appear.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
