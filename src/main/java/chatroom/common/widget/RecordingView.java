/*
 * Relative layout that inflates a recording overlay into itself and keeps references to its four
 * text views, along with a send flag and a voice directory path.
 */
package chatroom.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import app.common.FilePaths;

/**
 * 该类已不再使用
 */
@Deprecated
public class RecordingView extends RelativeLayout {

    private long startTime = 0;

    private boolean allowSendMsg;

    /**
     * The directory path with a trailing slash, computed once when the view is constructed.
     */
    private String recordDir = FilePaths.getGroupVoiceDirPath() + "/";

    private View view;
    private TextView cancelRedView;
    private TextView cancelView;
    private TextView durationView;
    private TextView textView;

    public RecordingView(Context context) {
        super(context);
        initViews();

    }

    private void initViews() {
        // With attachToRoot true, the layout's root becomes a child of this view and inflate
        // returns this view, so view refers to the RecordingView itself.
        view = LayoutInflater.from(getContext()).inflate(R.layout.custom_recording_view, this, true);
        cancelRedView = (TextView) findViewById(R.id.recording_view_cancel_red);
        cancelView = (TextView) findViewById(R.id.recording_view_cancel);
        durationView = (TextView) findViewById(R.id.recording_view_duration);
        textView = (TextView) findViewById(R.id.recording_view_text);
    }

    public void setAllowSendMsg(boolean allowSendMsg) {
        this.allowSendMsg = allowSendMsg;
    }

    public void setOnRecordListener(OnRecordListener onRecordListener) {
    }

    public interface OnRecordListener {

    }
}
