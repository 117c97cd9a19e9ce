/*
 * Lists match-game themes and starts a match for a tapped theme or a randomly picked one. Themes
 * come from the manager's cached scene resources or from a web fetch, and are sorted by weight
 * into mThemeList, the list object handed to the adapter. Each entry point asks for
 * audio-recording permission first. startTheme then throttles clicks and runs the blocking checks
 * before asking the manager to sync the scene on a background thread. Outcomes arrive as
 * registered messages in handleMessage, which opens the next screen, a countdown dialog or a
 * toast.
 */
package call.matchgame;

import app.chatroom.ChatRoomManager;
import app.call2.MatchGameManager;
import app.api.CommonWebApi;
import app.common.OperationGuard;
import app.permission.PermissionDialogUtil;
import app.permission.PermissionHelper;
import app.permission.StatusCallback;
import app.toast.ToastUtil;
import roomrecord.RoomRecordManager;
import request.ChatRoomRequest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.matchgame.MatchGameTheme;

import call.matchgame.adapter.MatchGameThemeAdapter;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewCompat;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderButtonType;
import common.widget.TimerText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class MatchGameThemeUI extends BaseActivity implements AdapterView.OnItemClickListener {
    private PtrWithListView mPtrListView;
    private MatchGameThemeAdapter mAdapter;
    /**
     * The same list object is passed to the adapter in onInitData, so addThemes refills it in
     * place rather than replacing it.
     */
    private List<MatchGameTheme> mThemeList = new ArrayList<>();
    /**
     * Blocks re-entry into enterRandomMatchMore while its background check runs; the background
     * task clears it at the end.
     */
    private boolean mWaitingIsMatchMode = false;
    /**
     * Set when this screen starts a match attempt; handleMessage acts on 40120004 and 40250002
     * only while it is true, and 40250002 clears it.
     */
    private boolean mMarkStartMatch = false;
    /**
     * Time of the last accepted startTheme call. With clicks at 10000 ms and 11500 ms the gap is
     * 1500 < 2000, so the second is dropped; one at 12000 ms is accepted.
     */
    private long mLastClickTime = 0;
    private static final long CLICK_INTERVAL_TIME = 2000L;
    private @NonNull
    final
    String[] arrPermissions = {"android.permission.RECORD_AUDIO"};
    /**
     * Message ids registered in onInitView and dispatched in handleMessage.
     */
    private int[] mMsg = {
            40250002,
            40250003,
            40250034,
            40250037
    };

    /**
     * A null list keeps the current themes. Collections.sort reorders the caller's list in place.
     */
    private synchronized void addThemes(List<MatchGameTheme> themes) {
        if (themes == null) {
            return;
        }
        mThemeList.clear();
        // The comparator compares the second argument's weight to the first's, so the order is
        // descending: weights 1, 5, 3 become 5, 3, 1.
        Collections.sort(themes, (rhs, lhs) -> Integer.compare(lhs.getWeight(), rhs.getWeight()));
        mThemeList.addAll(themes);
    }

    private void enterRandomMatchMore(long sceneId) {
        // The scene id is stored before the network check, so it stays set even when the method
        // returns early.
        MatchGameManager.setMatchSceneId((int) sceneId);
        if (showNetworkUnavailableIfNeed()) return;
        if (mWaitingIsMatchMode) return;
        mWaitingIsMatchMode = true;
        // On the common thread, if calls are blocked and there is at least one active user, the
        // manager opens its match UI; otherwise the enter screen is posted to the UI thread.
        Dispatcher.runOnCommonThread(() -> {
            if (MatchGameManager.isCallBlocked() && MatchGameManager.getActiveUsers().size() > 0) {
                MatchGameManager.openMatchGameUI();
            } else {
                Dispatcher.runOnUiThread(() -> {
                    MatchGameEnterUI.startActivity(getContext());
                    mMarkStartMatch = true;
                });
            }
            // Cleared on the background thread right after posting, which may be before the posted
            // UI runnable has run.
            mWaitingIsMatchMode = false;
        });
    }

    /**
     * Does nothing if the activity is no longer running. A positive duration drives a countdown in
     * the dialog; zero or less hides the timer and leaves only the tip text.
     */
    private void showCountdownDialog(Activity activity, int duration) {
        if (!ActivityHelper.isActivityRunning(activity)) {
            return;
        }
        View content = View.inflate(ViewCompat.getLightContextThemeWrapper(activity), R.layout.view_sys_forbid_dialog, null);
        TextView userAccountTv = content.findViewById(R.id.tip);
        userAccountTv.setText(R.string.vst_string_user_in_sys_blacklist_for_into_new_multi_pair_an);

        TimerText timeoutTv = content.findViewById(cn.velmeria.pengpeng.R.id.time);
        timeoutTv.setOrder(0);
        timeoutTv.setFormat(3);
        timeoutTv.setAffixes(activity.getString(R.string.chat_room_in_sys_blacklist_time_out), "");
        if (duration > 0) {
            timeoutTv.setMaxDuration(duration);
        } else {
            timeoutTv.setVisibility(View.GONE);
        }

        AlertDialogEx.Builder dialog = new AlertDialogEx.Builder(activity);
        dialog.setView(content);
        dialog.setPositiveButton(R.string.vst_string_common_new_i_known, null);
        Dialog dlg = dialog.create();
        // The timer is reset and restarted when the dialog appears, so the countdown starts once
        // it is visible.
        dlg.setOnShowListener(dialog1 -> {
            timeoutTv.reset();
            timeoutTv.restartTimer();
        });
        dlg.show();
    }

    /**
     * Returns true when the attempt is stopped or handed off here. Recording state 2 or 3 only
     * shows a toast. If the user can speak in a chat room, a confirm dialog leaves the room, sets
     * the mark and syncs the scene; cancel does nothing. Otherwise it returns false.
     */
    private boolean showIsShutDownRoom(Context context, MatchGameTheme theme) {
        if (RoomRecordManager.getInstance().getState() == 2 || RoomRecordManager.getInstance().getState() == 3) {
            ToastUtil.showToastRes(R.string.vst_string_chat_room_recording_tips);
            return true;
        } else if (ChatRoomManager.canSpeak()) {
            AlertDialogEx.Builder dialog = new AlertDialogEx.Builder(context);
            dialog.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
            dialog.setMessage(R.string.vst_common_toast_in_chat_room);
            dialog.setPositiveButton(R.string.vst_string_common_ok, (dialog1, which) -> {
                ChatRoomRequest.exitChatRoom();
                mMarkStartMatch = true;
                MatchGameManager.syncMatchScene(theme.getId());
            });
            dialog.setNegativeButton(R.string.common_cancel, null);
            Dialog dlg = dialog.create();
            dlg.setCancelable(true);
            dlg.setCanceledOnTouchOutside(true);
            dlg.show();
            return true;
        }
        return false;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MatchGameThemeUI.class);
        // NEW_TASK allows a start from a non-activity context. CLEAR_TOP brings back an existing
        // instance and drops activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Callers must pass an index inside mThemeList.
     */
    private void startTheme(int position) {
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - mLastClickTime < CLICK_INTERVAL_TIME) {
            return;
        }
        // The timestamp is updated before the later checks, so a click refused by the network or
        // blocking checks still starts the two-second window.
        mLastClickTime = currentClickTime;
        final MatchGameTheme theme = mThemeList.get(position);
        if (showNetworkUnavailableIfNeed()) return;
        if (OperationGuard.checkCallingBlocked()) return;
        if (showIsShutDownRoom(getContext(), theme)) return;
        // The dialog has no timeout. It is dismissed only when a 40250002 or 40250037 message
        // arrives, or a 40120004 message arrives while the screen is visible and marked.
        showWaitingDialogWithoutTimeout(R.string.vst_string_chat_room_join_waiting);
        Dispatcher.runOnCommonThread(() -> {
            if (theme != null) {
                MatchGameManager.syncMatchScene(theme.getId());
            }
        });
    }

    /**
     * The cached list is used when it is non-empty. Otherwise a fetch fills the list, and a failed
     * result leaves it unchanged. The update is posted to the UI thread because the adapter must
     * be notified there.
     */
    private void updateData() {
        if (MatchGameManager.getSceneResources().size() > 0) {
            addThemes(MatchGameManager.getSceneResources());
            mAdapter.notifyDataSetChanged();
        } else {
            CommonWebApi.getMatchGameThemes(result -> {
                if (result.isSuccess()) {
                    ArrayList<MatchGameTheme> object = result.getObject();
                    Dispatcher.runOnUiThread(() -> {
                        addThemes(object);
                        mAdapter.notifyDataSetChanged();
                    });
                }
            });
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // The waiting dialog is dismissed for 40250002 and 40250037 regardless of visibility. For
        // 40120004 it is dismissed only when the screen is visible and marked, and that case
        // leaves the mark set.
        switch (msg.what) {
            case 40120004:
                if (isVisible() && mMarkStartMatch) {
                    MatchGameEnterUI.startActivity(this);
                    dismissWaitingDialog();
                }
                break;
            case 40250002:
                dismissWaitingDialog();
                if (isVisible() && mMarkStartMatch) {
                    mMarkStartMatch = false;
                    // arg1 0 opens the match screen. arg1 29 shows the countdown, with msg.obj
                    // read as the Integer duration. Any other code shows the failure toast.
                    if (msg.arg1 == 0) {
                        MatchGameUI.startActivity(this);
                    } else if (msg.arg1 == 29) {
                        showCountdownDialog(this, (Integer) msg.obj);
                    } else {
                        showToast(R.string.vst_string_random_match_more_failed_tip_2);
                    }
                }
                break;
            case 40250034:
                // arg1 carries the scene id for the random match flow.
                enterRandomMatchMore(msg.arg1);
                break;
            case 40250037:
                dismissWaitingDialog();
                // arg1 is the scene to match and msg.obj the list of scene ids still to download;
                // the loading screen gets both.
                int matchSceneId = msg.arg1;
                ArrayList<Integer> needDownloadSceneId = (ArrayList<Integer>) msg.obj;
                MatchGameLoadingUI.startActivity(getContext(), needDownloadSceneId, matchSceneId);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_match_game_theme);
    }

    @Override
    protected void onInitData() {
        mAdapter = new MatchGameThemeAdapter(this, mThemeList);
        mPtrListView.getListView().setAdapter(mAdapter);
        mPtrListView.getListView().setOnItemClickListener(this);
        updateData();
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.ICON);
        getHeader().getTitleView().setText(R.string.vst_string_match_game_entry);
        mPtrListView = (PtrWithListView) $(R.id.list_match_game_themes);
        // Load-more, empty view, loading view and pull-to-refresh are all turned off, so the list
        // shows only what updateData supplies.
        mPtrListView.setLoadMoreEnabled(false);
        mPtrListView.setEmptyViewEnabled(false);
        mPtrListView.setLoadingViewEnabled(false);
        mPtrListView.setPullToRefreshEnabled(false);
        $(R.id.match_game_random_enter).setOnClickListener(v -> {
            // The blocking check runs before the permission request, and startTheme repeats it
            // once permission is granted.
            if (OperationGuard.checkCallingBlocked()) return;
            PermissionHelper.INSTANCE.requestCombinedInActivity(this, arrPermissions, new StatusCallback() {
                @Override
                public void onGranted(String permission) {
                    // An empty theme list makes the button do nothing. Otherwise Random.nextInt
                    // picks an index from 0 to size - 1, for example 0 to 3 with four themes.
                    if (mThemeList.size() > 0) {
                        int position = new Random().nextInt(mThemeList.size());
                        startTheme(position);
                    }
                }

                @Override
                public void onRationale(String permission) {

                }

                @Override
                public void onDenied(String permission) {
                    PermissionDialogUtil.getInstance().showPermissionTip(MatchGameThemeUI.this, R.string.vst_string_permission_denied_dialog_record, null);
                }
            });
        });
        // Registration happens after the views exist, so handleMessage can safely use them.
        registerMessages(mMsg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (OperationGuard.checkCallingBlocked()) return;
        PermissionHelper.INSTANCE.requestCombinedInActivity(this, arrPermissions, new StatusCallback() {
            @Override
            public void onGranted(String permission) {
                // The position is checked against the list size at the moment the grant arrives,
                // since permission is granted asynchronously.
                if (position < 0 || position >= mThemeList.size()) return;
                startTheme(position);
            }

            @Override
            public void onRationale(String permission) {

            }

            @Override
            public void onDenied(String permission) {
                PermissionDialogUtil.getInstance().showPermissionTip(MatchGameThemeUI.this, R.string.vst_string_permission_denied_dialog_record, null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the throttle lets the first tap after returning to the screen go through at
        // once.
        mLastClickTime = 0;
    }
}
