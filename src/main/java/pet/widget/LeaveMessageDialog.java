/*
 * Dialog that collects a short text message and sends it for the target with PetApi.sendPetMsg,
 * together with MasterManager.getMasterName(). The constructor inflates the layout and wires every
 * view at once, so the dialog works without an onCreate override. A text watcher enables the
 * confirm button only while the trimmed input is non-empty. The close, cancel and confirm paths
 * all end in the overridden dismiss, which hides the soft keyboard first.
 */
package pet.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.pengpeng.R;

import common.widget.YWBaseDialog;

import request.PetApi;

/**
 * 发送宠物留言
 */
public class LeaveMessageDialog extends YWBaseDialog {
    /**
     * Set once in the constructor and passed unchanged to PetApi.sendPetMsg on confirm.
     */
    private int targetId;
    private TextView titleView;
    private ImageView closeButton;
    private TextView confirmButton;
    private TextView cancelButton;
    private EditText inputView;

    public LeaveMessageDialog(@NonNull Context context, int targetId) {
        super(context, R.style.WerewolfDialogStyle);
        setCanceledOnTouchOutside(true);
        this.targetId = targetId;
        // setContentView has to run before initView, because initView finds every view with
        // findViewById and would get null before the layout exists.
        setContentView(R.layout.pet_leave_message_dialog);
        initView();
    }

    private void initView() {
        titleView = findViewById(R.id.dialog_title);
        titleView.setText(R.string.vst_string_pet_leave_message_dialog_title);
        closeButton = findViewById(R.id.dialog_exit);
        closeButton.setOnClickListener(this::onClose);

        confirmButton = findViewById(R.id.dialog_positive_button);
        confirmButton.setVisibility(View.VISIBLE);
        // Starts disabled because the field starts empty; the watcher below is the only code that
        // enables it.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(this::onConfirm);

        cancelButton = findViewById(R.id.dialog_negative_button);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(this::onCancel);

        inputView = findViewById(R.id.dialog_edit_text);
        inputView.setHint(R.string.vst_string_pet_leave_message_dialog_input_hint);
        // Caps the text at 30 characters, whether typed or pasted; longer input is cut by the
        // filter.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        inputView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        inputView.setFocusable(true);
        inputView.setFocusableInTouchMode(true);
        inputView.requestFocus();
        inputView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable edit) {
                // Whitespace-only text trims to empty, so "   " keeps confirm disabled while " hi
                // " enables it.
                String trim = edit.toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    confirmButton.setEnabled(false);
                } else {
                    confirmButton.setEnabled(true);
                }
            }
        });
    }

    private void onClose(View v) {
        dismiss();
    }

    private void onConfirm(View v) {
        String input = inputView.getText().toString().trim();
        // An empty message returns here without sending, and the dialog stays open.
        if (TextUtils.isEmpty(input)) {
            return;
        }
        PetApi.sendPetMsg(targetId, input, MasterManager.getMasterName());
        dismiss();
    }

    private void onCancel(View view) {
        dismiss();
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss(), while inputView still has a window token
        // to hand to the input method manager.
        hideKeyboard();
        super.dismiss();
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // With HIDE_NOT_ALWAYS, a keyboard that was shown with SHOW_FORCED is not hidden.
        imm.hideSoftInputFromWindow(inputView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
