/*
 * Bottom-sheet dialog that lets the room pick a speaking time limit and turns that choice into a
 * request when it closes. The list is built from a duration resource array followed by three fixed
 * rows, and the row that matches the current speak mode starts out checked. Row taps, the minimize
 * button and the registered message all call dismiss, which reads the checked row and sends the
 * matching request. The close button first sets closing, so dismiss ignores the row and only turns
 * the limit off.
 */
package chatroom.core.widget;

import app.chatroom.ChatRoomManager;
import app.settings.SettingsStore;
import request.ChatRoomRequest;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.BaseCustomDialog;

public class TimeLimitSettingDialog extends BaseCustomDialog implements View.OnClickListener {

    /**
     * Static and shared by all instances, so showIfNotRecent drops any open that comes within 1200
     * ms of the last one.
     */
    private static long lastShowTime = 0;
    private ArrayAdapter<String> adapter;
    private ListView timeListView;
    private Button closeButton, minimizeButton;
    /**
     * Filled by initList from the duration resource. dismiss maps checked rows below its length to
     * these values, so initList must run before any dismiss.
     */
    private int[] durations;
    private int[] messageIds = new int[]{
            40120016
    };
    /**
     * Set only by the close button. It makes dismiss skip the checked row and just turn the limit
     * off.
     */
    private boolean closing;

    public TimeLimitSettingDialog(Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.music_player_animation);
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    private void initList() {
        // Rows 0 to n-1 are the durations, then n is the single limit, n+1 the default limit and
        // n+2 close. For example, durations {30, 60, 90} give six rows, at indexes 0 to 5.
        String[] items = new String[3 + (durations = getContext().getResources().getIntArray(R.array.time_limit_speak_duration)).length];
        // When the current speak mode matches no duration, pos stays on the last duration row.
        int pos = durations.length - 1, currentTime = ChatRoomManager.getSpeakMode(), i;
        for (i = 0; i < durations.length; i++) {
            items[i] = getContext().getString(R.string.chat_room_set_time_limit_unit, String.valueOf(durations[i]));
            if (currentTime == durations[i]) {
                pos = i;
            }
        }
        items[i++] = getContext().getString(R.string.vst_string_chat_room_set_single_limit);
        items[i++] = getContext().getString(R.string.vst_string_chat_room_set_default_time_limit);
        items[i++] = getContext().getString(R.string.vst_string_chat_room_close_time_limit);
        // After the three appends i equals n+3, so i-2 is the default row and i-1 the close row.
        // With three durations, mode 0 checks row 4 and mode -1 checks row 5.
        if (currentTime == 0) {
            pos = i - 2;
        } else if (currentTime == -1) {
            pos = i - 1;
        }
        // An occupied speaking seat overrides the speak mode and checks the single-limit row
        // (index 3 in the example).
        if (ChatRoomManager.hasSpeakingSeat()) {
            pos = durations.length;
        }
        adapter = new ArrayAdapter<String>(getContext(), R.layout.item_time_limit_time, cn.velmeria.pengpeng.R.id.text, items);
        // Single choice mode is what gives getCheckedItemPosition a meaning in dismiss.
        timeListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        timeListView.setAdapter(adapter);
        timeListView.setItemChecked(pos, true);
        // A tap only closes the dialog; dismiss reads the checked row and turns it into the
        // request.
        timeListView.setOnItemClickListener((parent, view, position, id) -> {
            onDurationItemClick(parent, view, position, id);
        });
    }

    private void onDurationItemClick(AdapterView parent, View view, int position, long id) {
        dismiss();
    }

    /**
     * Runs from the prompt's button. It clears the first-start flag so the prompt is not shown
     * again, then toggles music mode as the direct branch in dismiss does.
     */
    private static void onSoloPromptConfirmed(DialogInterface dialog, int which) {
        SettingsStore.setShowPromptWhenFirstStartSolo(false);
        ChatRoomManager.toggleMusicMode();
    }

    public static void showIfNotRecent(Context context) {
        // Example: after an open at t=0, a call at t=1000 ms is ignored and a call at t=1300 ms
        // opens a new dialog.
        if (System.currentTimeMillis() - lastShowTime > 1200) {
            lastShowTime = System.currentTimeMillis();
            new TimeLimitSettingDialog(context).show();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (!closing) {
            // With n durations, a row below n sends state 1 with that duration. Row n goes to solo
            // mode and row n+1 sends state 1 with 0. Any other row sends state 0 when the room is
            // ready, or stops solo when a seat is speaking.
            if (timeListView.getCheckedItemPosition() < durations.length) {
                ChatRoomRequest.setTimeLimitSpeakState(1, durations[timeListView.getCheckedItemPosition()]);
            } else if (timeListView.getCheckedItemPosition() == durations.length) {
                if (ChatRoomManager.hasSpeakingSeat()) {
                    // Solo mode is already running, so there is nothing to toggle.
                } else if (SettingsStore.isShowPromptWhenFirstStartSolo()) {
                    AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContext());
                    builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt)
                            .setMessage(R.string.chat_room_solo_prompt)
                            .setPositiveButton(R.string.vst_string_common_new_i_known,
                                    (TimeLimitSettingDialog::onSoloPromptConfirmed))
                            .setCancelable(false);
                    builder.create().show();
                } else {
                    ChatRoomManager.toggleMusicMode();
                }
            } else if (timeListView.getCheckedItemPosition() == durations.length + 1) {
                ChatRoomRequest.setTimeLimitSpeakState(1, 0);
            } else if (ChatRoomManager.isRoomReady()) {
                ChatRoomRequest.setTimeLimitSpeakState(0, 0);
            } else if (ChatRoomManager.hasSpeakingSeat()) {
                ChatRoomRequest.stopSolo();
            }
        } else {
            // Close-button path: the checked row is ignored, and state 0 is sent only if the room
            // is ready.
            if (ChatRoomManager.isRoomReady()) {
                ChatRoomRequest.setTimeLimitSpeakState(0, 0);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // The id registered in messageIds closes the dialog, and that close also applies the
        // checked row.
        switch (msg.what) {
            case 40120016:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.music_player_animation);
        }
        setContentView(R.layout.ui_chat_room_time_limit);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        getWindow().setLayout(-1, -2);
        timeListView = findViewById(R.id.times_list);
        closeButton = findViewById(R.id.chat_room_time_limit_close);
        minimizeButton = findViewById(R.id.chat_room_time_limit_minimize);
        closeButton.setOnClickListener(this);
        minimizeButton.setOnClickListener(this);
        // initList needs timeListView to be found first.
        initList();

        registerMessages(messageIds);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chat_room_time_limit_close) {
            // closing must be set before dismiss reads it.
            closing = true;
            dismiss();
        } else if (v.getId() == R.id.chat_room_time_limit_minimize) {
            // Minimize keeps the selection, so dismiss applies the checked row.
            dismiss();
        }
    }
}
