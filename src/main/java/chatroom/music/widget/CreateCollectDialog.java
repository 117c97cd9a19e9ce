/*
 * Dialog for naming a music collection. Type 2 shows the edit title and pre-fills the given name,
 * type 1 shows the create title, and any other type keeps the layout's title. Input is capped by a
 * ByteLengthFilter and a TextWatcherBinder using the same limit, and OK is enabled only for
 * non-blank text. OK passes the trimmed name and 1 to the CollectNameListener and dismisses; the
 * watcher is unbound on detach.
 */
package chatroom.music.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.TextWatcherBinder;

import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.pengpeng.R;

import common.widget.YWBaseDialog;

import home.widget.ByteLengthFilter;

public class CreateCollectDialog extends YWBaseDialog {

    public interface CollectNameListener {
        void onCollectNamed(String name, int containOldMusic);
    }

    private EditText nameEdit;
    private TextView titleView;
    private Button okButton;
    private Button cancelButton;
    private final TextWatcherBinder textLimiter;
    /**
     * Limit of 10 given to both the ByteLengthFilter and the TextWatcherBinder.
     */
    private final int maxLength = 10;

    private CollectNameListener listener;

    public CreateCollectDialog(Context context, String name, int type) {
        super(context, R.style.DimDialogStyle);

        setContentView(R.layout.chat_room_music_collect_create_dialog);

        titleView = (TextView) findViewById(R.id.music_collect_create_name);
        nameEdit = (EditText) findViewById(R.id.music_collect_name_edit);
        nameEdit.setFilters(new InputFilter[]{new ByteLengthFilter(maxLength)});
        okButton = (Button) findViewById(R.id.music_collect_name_edit_ok);
        cancelButton = (Button) findViewById(R.id.music_collect_name_edit_cancel);
        findViewById(R.id.common_dialog_exit).setOnClickListener(v -> {
            onCancelClicked(v);
        });

        // For type 2, name must be non-null, since isEmpty is called on it.
        if (type == 2) {
            titleView.setText(R.string.chat_room_music_collect_edit_title);
            if (!name.isEmpty()) {
                nameEdit.setText(name);
            }
        } else if (type == 1) {
            titleView.setText(R.string.vst_string_chat_room_music_collect_title);
        }

        textLimiter = new TextWatcherBinder();
        // The watcher enables OK only while the trimmed text has at least one character, so "  "
        // keeps it disabled.
        textLimiter.bindWatcher(nameEdit, maxLength, null, new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                okButton.setEnabled(nameEdit.getText().toString().trim().length() > 0);
            }
        });

        okButton.setOnClickListener(v -> {
            onOkClicked(v);
        });
        cancelButton.setOnClickListener(v -> {
            onCloseClicked(v);
        });

        // Starts disabled. A type 2 pre-fill is set before the watcher is bound, so OK stays
        // disabled until the user edits the text.
        okButton.setEnabled(false);
    }

    /**
     * Without a listener the click does nothing and the dialog stays open.
     */
    private void onOkClicked(View view) {
        if (listener != null) {
            listener.onCollectNamed(nameEdit.getText().toString().trim(), 1);
            dismiss();
        }
    }

    /**
     * Requests focus before returning, so a caller can show the soft keyboard on this field.
     */
    public EditText getNameInput() {
        nameEdit.requestFocus();
        return nameEdit;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Detaches the watcher from the field when the dialog leaves the window.
        if (textLimiter != null) {
            textLimiter.unbindWatcher(nameEdit);
        }
    }

    /**
     * The exit view and the cancel button both only dismiss, with no callback.
     */
    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    public void setListener(CollectNameListener listener) {
        this.listener = listener;
    }
}
