/*
 * Shows a one-field dialog for adding a custom label. initViewElements, an override of the base
 * dialog's setup hook, creates the field, its length watcher and the two buttons, then focuses the
 * field and toggles the keyboard. OK checks the text and passes the dialog and field to the
 * OnLabelAddListener, which decides what to do and whether to close; Cancel only dismisses. Every
 * dismiss hides the keyboard first, and detaching from the window unbinds the watcher.
 */
package chatroom.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.context.AppContext;
import app.toast.ToastUtil;
import app.ui.TextWatcherBinder;

import cn.velmeria.lmkit.text.TextHelper;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.widget.TorvedorButtonDialogBase;
import cn.velmeria.pengpeng.R;

public class CustomLabelAddDialog extends TorvedorButtonDialogBase implements View.OnClickListener {
    private EditText labelEdit;
    /**
     * initViewElements sets this to 8 before the watcher is bound.
     */
    private int maxLength = 5;

    private TextWatcherBinder inputHelper;

    private OnLabelAddListener labelAddListener;

    private TextView positiveButton;
    private TextView negativeButton;

    public CustomLabelAddDialog(@NonNull Context context) {
        super(context, R.style.WerewolfDialogStyle);
    }

    public void setHintText(int resId) {
        if (labelEdit != null) {
            labelEdit.setHint(getContext().getString(resId));
        }
    }

    @Override
    public void dismiss() {
        // Hides the keyboard tied to the label field before closing, for Cancel and for any other
        // dismiss call.
        ActivityHelper.hideSoftInput(AppContext.getTopActivity(), labelEdit);
        super.dismiss();
    }

    @Override
    protected void initViewElements() {
        maxLength = 8;
        labelEdit = addMessgeEditText(1, 0, 0, 0, 0);
        labelEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        inputHelper = new TextWatcherBinder();
        // The watcher receives maxLength as it stands at this point, which is 8.
        inputHelper.bindWatcher(labelEdit, maxLength, null, null);

        positiveButton = setPositionButton(mContext.getString(R.string.vst_string_common_ok), this);
        negativeButton = setNegativeButton(mContext.getString(R.string.common_cancel), this);

        labelEdit.setFocusable(true);
        labelEdit.setFocusableInTouchMode(true);
        labelEdit.requestFocus();
        // The field is focused first so that toggling the keyboard targets it; toggling opens the
        // keyboard when it is currently hidden.
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched against the views returned by the base dialog's button setup.
        if (v.equals(positiveButton)) {
            String text = labelEdit.getText().toString();
            // Empty text is ignored without a message and text with emoji shows a toast; spaces
            // count as text since nothing is trimmed. Text passing both checks reaches the
            // listener, and the dialog stays open, leaving dismiss to the listener.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            if (TextHelper.isContainsEmoji(text)) {
                ToastUtil.showToastRes(R.string.profile_my_custom_label_emoji);
                return;
            }
            if (labelAddListener != null) {
                labelAddListener.onLabelAdded(this, labelEdit);
            }
        } else if (v.equals(negativeButton)) {
            dismiss();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // inputHelper is null when initViewElements never ran, and then the unbind is skipped.
        if (inputHelper != null) {
            inputHelper.unbindWatcher(labelEdit);
        }
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setLabelAddListener(OnLabelAddListener labelAddListener) {
        this.labelAddListener = labelAddListener;
    }

    @Override
    protected void initPreView() {
        super.initPreView();
    }

    @Override
    public void setTitle(int resId) {
        // Puts the resource string into the base dialog's title area without calling
        // super.setTitle.
        setDialogTitle(mContext.getString(resId));
    }

    public interface OnLabelAddListener {
        void onLabelAdded(Dialog dialog, EditText editText);
    }
}
