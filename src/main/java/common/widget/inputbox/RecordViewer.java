package common.widget.inputbox;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

/**
 * Popup shown over the chat while a voice message is recorded: the seconds recorded so far and
 * a hint, either "move up to cancel" or, once the finger has left the button, "release to
 * cancel".
 */
public class RecordViewer {

    private final View contentView;
    private final TextView cancelView;
    private final TextView cancelRedView;
    private final TextView durationView;
    private final TextView textView;
    private PopupWindow popupWindow;

    public RecordViewer(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.custom_recording_view, null);
        cancelView = contentView.findViewById(R.id.recording_view_cancel);
        cancelRedView = contentView.findViewById(R.id.recording_view_cancel_red);
        durationView = contentView.findViewById(R.id.recording_view_duration);
        textView = contentView.findViewById(R.id.recording_view_text);
    }

    /**
     * Shows the popup from the top of the window's visible frame down, height pixels tall. An
     * earlier popup is dismissed first.
     */
    public void show(int height, View anchor) {
        dismiss();
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        popupWindow.setOutsideTouchable(false);
        Rect frame = new Rect();
        anchor.getWindowVisibleDisplayFrame(frame);
        popupWindow.showAtLocation(anchor, Gravity.TOP, 0, frame.top);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Back to the start of a recording: no seconds yet, the recording hint.
     */
    public void reset() {
        updateDuration(0);
        showRecordingHint();
    }

    public void updateDuration(int seconds) {
        durationView.setText(seconds + "\"");
    }

    public void showRecordingHint() {
        textView.setText(R.string.vst_string_message_record_tip_move_cancel);
        cancelView.setVisibility(View.VISIBLE);
        cancelRedView.setVisibility(View.GONE);
    }

    public void showCancelHint() {
        textView.setText(R.string.vst_string_message_record_tip_cancel);
        cancelView.setVisibility(View.GONE);
        cancelRedView.setVisibility(View.VISIBLE);
    }
}
