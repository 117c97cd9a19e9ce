/*
 * A screen for editing or picking music lists, run in one of four modes chosen by the caller
 * through static launchers. Each launcher stores a mode in the FOR_WHAT extra and uses the same
 * value as the request code, so the caller's onActivityResult can tell which mode returned.
 * onCreate reads the mode, collect id and collect name from the intent. providePresenter maps the
 * mode to one of four BaseLocalMusicPicker presenters. Back presses, the header's left button and
 * nested activity results are all handed to that presenter.
 */
package chatroom.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.callback.PermissionManager;
import app.model.entry.NamedItem;

import cn.velmeria.pengpeng.R;

import common.ui.HeaderButtonType;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.UIActivity;

import java.util.ArrayList;
import java.util.List;

public class MusicModifyListUI extends UIActivity<BaseLocalMusicPicker> {

    /**
     * Intent extra key for the mode; its value is one of the REQUEST_* constants.
     */
    public static final String FOR_WHAT = "for_what";
    public static final int REQUEST_MODIFY_PLAY_LIST = 101;
    public static final int REQUEST_MODIFY_COLLECT = 102;
    public static final int REQUEST_USE_COLLECT = 103;
    public static final int REQUEST_MOMENT = 104;

    /**
     * Result codes for the calling screen; none of them are read or set in this class.
     */
    public static final int RESULT_ADD_TO_PLAY_LIST = 203;
    public static final int RESULT_MODIFY_COLLECT = 204;
    public static final int RESULT_ADD_TO_MOMENT = 205;


    public static final int MAX_MUSIC_COUNT_MASTER = 249;
    public static final int MAX_MUSIC_COUNT_VISITOR = 20;

    /**
     * Extra keys for launch data; EXTRA_MUSIC_LIST is also read by MusicUI, together with
     * ACTION_MUSIC_PLAY_LIST_QUICK_TO_COLLECT, from a returned result intent.
     */
    public static final String EXTRA_COLLECT_ID = "collect_id";
    public static final String EXTRA_COLLECT_NAME = "collect_name";
    public static final String EXTRA_MUSIC_LIST = "extra_music_list";

    /**
     * Reads 0 when the launch did not set EXTRA_COLLECT_ID, which is the case for the play-list
     * and moment launchers.
     */
    protected int mCollectId;

    /**
     * Holds 0 when FOR_WHAT is missing, so providePresenter falls through to its default branch.
     */
    private int mForWhat;
    /**
     * Null unless the activity was started through startActivityForUseCollect.
     */
    protected String mCollectName;

    public static final String ACTION_MUSIC_PLAY_LIST_QUICK_TO_COLLECT = "music_play_list_quick_to_collect";

    public static void startActivityForModifyCollect(Activity activity, int collectId) {
        Intent intent = new Intent(activity, MusicModifyListUI.class);
        intent.putExtra(FOR_WHAT, REQUEST_MODIFY_COLLECT);
        intent.putExtra(EXTRA_COLLECT_ID, collectId);
        activity.startActivityForResult(intent, REQUEST_MODIFY_COLLECT);
    }

    public static void startActivityForModifyPlayList(Activity activity) {
        Intent intent = new Intent(activity, MusicModifyListUI.class);
        intent.putExtra(FOR_WHAT, REQUEST_MODIFY_PLAY_LIST);
        activity.startActivityForResult(intent, REQUEST_MODIFY_PLAY_LIST);
    }

    public static void startActivityForMoment(Activity activity, List<NamedItem> musicList) {
        Intent intent = new Intent(activity, MusicModifyListUI.class);
        intent.putExtra(FOR_WHAT, REQUEST_MOMENT);
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        intent.putParcelableArrayListExtra(EXTRA_MUSIC_LIST, (ArrayList<? extends Parcelable>) musicList);
        activity.startActivityForResult(intent, REQUEST_MOMENT);
    }

    @Override
    protected BaseLocalMusicPicker providePresenter() {
        // Any value outside the four REQUEST_* codes, including 0, falls through to the play-list
        // picker below.
        switch (mForWhat) {
            case REQUEST_MODIFY_COLLECT:
                return new MusicModifyListPresenter(this);
            case REQUEST_MODIFY_PLAY_LIST:
                return new LocalMusicPlayListPicker(this);
            case REQUEST_USE_COLLECT:
                return new LocalMusicPresenter(this);
            // The moment mode gets the collect picker, not a dedicated presenter.
            case REQUEST_MOMENT:
                return new LocalMusicCollectPicker(this);
        }
        return new LocalMusicPlayListPicker(this);
    }


    public static void startActivityForUseCollect(Activity activity, int collectId, String collectName) {
        Intent intent = new Intent(activity, MusicModifyListUI.class);
        intent.putExtra(FOR_WHAT, REQUEST_USE_COLLECT);
        intent.putExtra(EXTRA_COLLECT_ID, collectId);
        intent.putExtra(EXTRA_COLLECT_NAME, collectName);
        activity.startActivityForResult(intent, REQUEST_USE_COLLECT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter receives every result as well, so the mode-specific presenter decides what
        // each request and result code means.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        // The mode, id and name are read after super.onCreate and before setContentView.
        mForWhat = getIntent().getIntExtra(FOR_WHAT, 0);
        mCollectId = getIntent().getIntExtra(EXTRA_COLLECT_ID, 0);
        mCollectName = getIntent().getStringExtra(EXTRA_COLLECT_NAME);
        setContentView(R.layout.ui_music_list);
        requestAudioPermission();

    }

    @Override
    protected void onInflateContentView(@NonNull View view) {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.TEXT);
        getHeader().getLeftTextButton().setVisibility(View.VISIBLE);
        // The left button and the back key both go through finishWithResult, so both exits return
        // the same result to the caller.
        getHeader().getLeftTextButton().setOnClickListener(v -> presenter.finishWithResult());
        getHeader().getTitleView().setVisibility(View.VISIBLE);
        // The right button's text is recoloured here, but its label and click handling are not set
        // in this class.
        getHeader().getRightTextButton().setTextColor(getResources().getColor(R.color.profile_red));
        super.onInflateContentView(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            presenter.finishWithResult();
            // super.onKeyDown is not called for back, so the default back handling is skipped and
            // the presenter controls how the screen closes.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected List<Pair<Integer, ObjectCallback>> provideMessages(MessageBindingBuilder builder) {
        // No message bindings are added, so this screen reacts to no proxy messages.
        return builder.getBindings();
    }

    private void requestAudioPermission() {
        PermissionManager.requestAudioPermission(this);
    }
}
