/*
 * Builds a radio list in code when the dialog is created, with the button for the current setting
 * checked. Tapping a button writes that choice to SettingsStore under the setting that mType
 * selects, tells the listener and closes the dialog.
 */
package setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.settings.SettingsStore;

/**
 * Picks when moment videos (type 0) or GIFs (type 1) play by themselves: never (-1), on Wi-Fi
 * only (0) or on every network (1). The choice is stored at once and then reported.
 */
public class PlayTypeDialog extends Dialog {

    /**
     * Parallel to PLAY_TYPE_TEXTS: index i pairs a stored value with its label, so both arrays
     * must keep the same length and order.
     */
    private static final int[] PLAY_TYPES = new int[]{-1, 0, 1};
    private static final int[] PLAY_TYPE_TEXTS = new int[]{
            R.string.vst_string_chat_room_tools_t_close,
            R.string.vst_string_plugin_moment_video_setting_tip_only_wifi,
            R.string.vst_string_plugin_moment_video_setting_tip_all};

    /**
     * 1 selects the GIF setting; any other value, including the default 0, selects the video
     * setting.
     */
    private final int mType;
    private OnSelectedListener mOnSelectedListener;

    public PlayTypeDialog(Context context) {
        this(context, 0);
    }

    public PlayTypeDialog(Context context, int type) {
        super(context);
        mType = type;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mOnSelectedListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int current = mType == 1 ? SettingsStore.getMomentGifAutoPlay() : SettingsStore.getMomentVideoAutoPlay();
        RadioGroup group = new RadioGroup(getContext());
        group.setOrientation(LinearLayout.VERTICAL);
        int padding = ViewHelper.dp2px(getContext(), 16);
        group.setPadding(padding, padding, padding, padding);
        for (int i = 0; i < PLAY_TYPES.length; i++) {
            final int playType = PLAY_TYPES[i];
            RadioButton button = new RadioButton(getContext());
            button.setText(PLAY_TYPE_TEXTS[i]);
            button.setMinHeight(ViewHelper.dp2px(getContext(), 48));
            // A stored value other than -1, 0 or 1 leaves no button checked.
            button.setChecked(playType == current);
            // playType is copied into a final local, so each lambda keeps its own value; for
            // example, tapping the middle button stores 0.
            button.setOnClickListener(v -> onPlayTypeSelected(v, playType));
            group.addView(button);
        }
        setContentView(group);
    }

    private void onPlayTypeSelected(View v, int playType) {
        if (mType == 1) {
            SettingsStore.setMomentGifAutoPlay(playType);
        } else {
            SettingsStore.setMomentVideoAutoPlay(playType);
        }
        // The value is stored before the listener runs, so a listener that reads SettingsStore
        // already sees the new choice.
        if (mOnSelectedListener != null) {
            mOnSelectedListener.onSelected(v, playType);
        }
        dismiss();
    }

    public interface OnSelectedListener {
        void onSelected(View v, int currentPlayType);
    }
}
