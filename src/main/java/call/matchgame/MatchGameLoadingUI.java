/*
 * Shows download progress for match scenes. The caller passes the ids still to download and a
 * total scene count. onCreate reads both, onInitView shows the progress of scenes already present,
 * and onInitData asks MatchGameManager for the missing ones. Each 40250035 message counts one more
 * finished scene. When the count reaches the total, the screen shows 100%, sends 40250034 with the
 * current match scene id and closes. On 40250036 it shows a failure toast and closes.
 */
package call.matchgame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.call2.MatchGameManager;
import app.compat2.StatusBarUtils;
import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Locale;

public class MatchGameLoadingUI extends BaseActivity {

    private TextView mLoadingText;
    private TextView mLoadedText;
    private ProgressBar mLoadingProgressBar;
    /**
     * Whole percent each scene is worth, computed in onInitView as 100 / mSceneCount with integer
     * division; 6 scenes give 16.
     */
    private int mPercentProgress;
    private int mNeedDownloadSceneSize;
    /**
     * Scenes present so far. It starts at mSceneCount minus the number to download and rises by
     * one per completion message.
     */
    private int mDownloadedScene;
    private int mSceneCount;
    private int[] mMsg = {
            40250034,
            40250035,
            40250036
    };
    private ArrayList<Integer> mNeedDownloadSceneId = new ArrayList<>();

    // Rounds down to a multiple of ten, never below 10.
    private int calculatePercentage(int downloadedSize, int percentPerScene) {
        // Example with 6 scenes (16 per scene): 2 done gives 32, rounded to 30; 0 done gives 0,
        // raised to 10; 5 done gives 80.
        return Math.max(downloadedSize * percentPerScene / 10 * 10, 10);
    }

    /**
     * NEW_TASK allows starting from a non-activity context, and CLEAR_TOP clears activities above
     * an existing instance. Both extras are read back in onCreate under the same keys.
     */
    public static void startActivity(@Nullable Context context, ArrayList<Integer> needDownloadSceneId, int sceneCount) {
        if (context == null) return;
        Intent intent = new Intent(context, MatchGameLoadingUI.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putIntegerArrayListExtra("NeedDownloadSceneId", needDownloadSceneId);
        intent.putExtra("TotalDownloadSceneCount", sceneCount);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40250035:
                // Completion is judged by reaching the total count, not by emptying the list. On
                // the last scene the bar is forced to 100, and message 40250034 carries the
                // current match scene id before the screen closes.
                ++mDownloadedScene;
                if (mDownloadedScene == mSceneCount) {
                    mLoadingProgressBar.setProgress(100);
                    mLoadingText.setText(String.format(Locale.ENGLISH, getString(R.string.match_game_loading_percent), 100));
                    mLoadedText.setText(R.string.vst_string_match_game_loaded_text);
                    MessageProxy.sendMessage(40250034, MatchGameManager.getMatchSceneId());
                    finish();
                } else {
                    int progress = calculatePercentage(mDownloadedScene, mPercentProgress);
                    // Progress never moves backwards: a computed value below the bar's current
                    // value keeps the current one.
                    if (progress < mLoadingProgressBar.getProgress()) {
                        progress = mLoadingProgressBar.getProgress();
                    }
                    mLoadingProgressBar.setProgress(progress);
                    mLoadingText.setText(String.format(Locale.ENGLISH, getString(R.string.match_game_loading_percent), progress));
                }
                break;
            case 40250036:
                // A failure closes the screen after a toast; no retry happens here.
                ToastUtil.showToast(getString(R.string.vst_string_match_game_theme_download_failed));
                dismissWaitingDialog();
                finish();
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNeedDownloadSceneId = getIntent().getIntegerArrayListExtra("NeedDownloadSceneId");
        // Falls back to 6 when the total-count extra is absent.
        mSceneCount = getIntent().getIntExtra("TotalDownloadSceneCount", 6);
        // Without the id list there is nothing to track, so the activity finishes before inflating
        // its layout.
        if (mNeedDownloadSceneId == null) {
            finish();
            return;
        }
        mNeedDownloadSceneSize = mNeedDownloadSceneId.size();
        setContentView(R.layout.ui_match_game_loading);
        registerMessages(mMsg);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // A download request is sent only for a non-empty list.
        if (mNeedDownloadSceneId != null && mNeedDownloadSceneId.size() > 0) {
            MatchGameManager.requestScenes(mNeedDownloadSceneId);
        }
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        mLoadingText = findViewById(R.id.match_game_loading_text);
        mLoadedText = findViewById(R.id.match_game_loaded_text);
        mLoadingProgressBar = findViewById(R.id.match_game_loading_progressBar);
        mPercentProgress = 100 / mSceneCount;
        ImageView match_game_loading_exit = findViewById(R.id.match_game_loading_exit);
        // The exit icon only closes this screen; it does not cancel downloads already requested.
        match_game_loading_exit.setOnClickListener(v -> finish());
        StatusBarUtils.addTopMargin(match_game_loading_exit);

        // Scenes already present count as done, so the bar starts partway: a total of 6 with 4
        // missing gives 2 done and 30%.
        mDownloadedScene = mSceneCount - mNeedDownloadSceneSize;
        int progress = calculatePercentage(mDownloadedScene, mPercentProgress);
        mLoadingProgressBar.setProgress(progress);
        mLoadingText.setText(String.format(Locale.ENGLISH, getString(R.string.match_game_loading_percent), progress));
    }
}
