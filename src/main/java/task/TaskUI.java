/*
 * Shows the user's task list under a sign-in-days header and animates a coin reward when the
 * adapter reports one. The coin animation is a zero-length move of the coin label onto the
 * rewarded item, followed by a pop-up animation, with a sound. When it ends the label is reset and
 * the task list is queried again. Touches are swallowed for the whole animation. The sound pool is
 * built in onPreInitView, the views in onInitView and the adapter in onInitData; updateAdapter
 * needs all three. Server replies arrive through handleMessage and either refresh the list, open
 * another screen or show a toast.
 */
package task;

import app.call.CallManager;

import app.chatroom.ChatRoomManager;

import app.config.ServerConfig;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import app.call2.MatchGameManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.SimpleAnimationListener;
import cn.velmeria.lmkit.ui.SimpleAnimatorListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.SafeSoundPool;
import cn.velmeria.pengpeng.R;
import cn.velmeria.signin.manager.SignInManager;
import cn.velmeria.signin.view.SignInDaysView;
import cn.velmeria.signin.view.SignInPlugin;

import common.ui.BaseActivity;
import common.ui.BrowserUI;
import common.ui.HeaderButtonType;

import apprentice.MasterHelper;

import app.log.Log2;

import request.GuideRookieRequest;

import java.util.List;

import app.task.TaskManager;
import app.task.TaskIconMapper;
import app.task.TaskManager2;

import app.toast.ToastUtil;

import message.ChatUI;

import task.adapter.TaskAdapter;

import app.common.RedDotRefresher;
import app.common.UserCardManager;
import app.common.VersionUtils;

import app.context.AppContext;

import app.wealth.popup.TaskContentInfo;

public class TaskUI extends BaseActivity implements TaskAdapter.CoinAnimListener {

    private ListView mListView;
    private TaskAdapter mAdapter;
    private TextView mTaskCoin;
    private SignInDaysView mSignInDaysView;
    private SignInPlugin mPlugin;
    private SafeSoundPool mSoundPool;
    private int mTaskCoinSoundId;
    private TextView mEmptyTaskTv;
    /**
     * True from the start of the coin pop-up until resetTaskCoinAnim. While it is true,
     * dispatchTouchEvent consumes every touch.
     */
    private boolean mIsPlayingCoinAnim = false;

    private int[] messages = {
            40140040,
            40140018,
            40040005,
            40140029,
            40140042,
            40140046,
            40140048};

    //特殊处理金币不在按钮中心
    private Point getCoordinate(int layoutX, int layoutY, Point local) {
        // Centres the coin label over a layoutX by layoutY area at local, then shifts it 6dp left
        // and 8dp up. Example with local (100, 200), an 80 by 40 area and a 20 by 20 label: x =
        // 100 + 30 - 6dp and y = 200 + 10 - 8dp.
        int x = local.x + (layoutX - mTaskCoin.getWidth()) / 2 - ViewHelper.dp2px(getContext(), 6.0F);
        int y = local.y + (layoutY - mTaskCoin.getHeight()) / 2 - ViewHelper.dp2px(getContext(), 8.0F);
        return new Point(x, y);
    }

    private void initSignInView() {
        mPlugin = new SignInPlugin(this, mSignInDaysView);
        mPlugin.initSignInPlugin();
        // Sign-in events are observed with this activity as lifecycle owner, so delivery follows
        // the activity's lifecycle.
        SignInManager.getAttendEvents().observe(this, mPlugin.attendEventObserver);
    }

    @Override
    public void playCoinAnim(int layoutX, int layoutY, Point local, int amount) {
        playTaskCoinAnim(layoutX, layoutY, local, amount);
    }

    private void playTaskCoinAnim(int layoutX, int layoutY, Point pointOfInWindow, int coinAmount) {
        Point pos = getCoordinate(layoutX, layoutY, pointOfInWindow);
        Point target = new Point(pos);

        // Turns the screen-based point into an offset from where the label currently sits.
        pos = repairTaskCoinOffset(pos);
        target.y -= this.mTaskCoin.getHeight();
        playTaskCoinAnimStep1(pos, coinAmount);
    }

    private void playTaskCoinAnimStep1(Point pos, int coinAmount) {
        try {
            PropertyValuesHolder x = PropertyValuesHolder.ofFloat("x", pos.x);
            PropertyValuesHolder y = PropertyValuesHolder.ofFloat("y", pos.y);
            // Zero duration, so the label jumps to the position; the visible motion comes from
            // step 2.
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(this.mTaskCoin, x, y).setDuration(0);
            objectAnimator.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // The flag is set only when the label actually starts showing, so touches are
                    // blocked just for the visible pop-up. Example: an amount of 20 shows "+20".
                    mIsPlayingCoinAnim = true;
                    playTaskCoinSound();
                    mTaskCoin.setText("+" + coinAmount);
                    mTaskCoin.setVisibility(View.VISIBLE);
                    playTaskCoinAnimStep2();
                }
            });
            objectAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure restores the label and clears the touch block, so the screen cannot stay
            // locked.
            resetTaskCoinAnim();
        }
    }

    private void playTaskCoinAnimStep2() {
        try {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.pop_up_task_coin);
            anim.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Resets first, then re-queries, so the refreshed list shows the reward that
                    // was just animated.
                    resetTaskCoinAnim();
                    queryUserTaskList();
                }
            });
            this.mTaskCoin.startAnimation(anim);
        } catch (Exception e) {
            e.printStackTrace();
            resetTaskCoinAnim();
        }
    }

    private void playTaskCoinSound() {
        // 如果当前在聊天室或者通话中，就不响金币音
        if (!(ChatRoomManager.canSpeak() || CallManager.isCallActive2() || MatchGameManager.isCallBlocked())
                && this.mSoundPool != null) {
            // Plays once at full volume with no loop, using the id loaded in onPreInitView.
            this.mSoundPool.play(mTaskCoinSoundId, 1, 1, 1, 0, 1);
        }
    }

    private void queryUserTaskList() {
        // Skipped when showNetworkUnavailableIfNeed() returns true. Otherwise both the user task
        // list and the rookie list are requested. This runs on every resume, after each coin
        // animation, and on every 40140046 reply.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        GuideRookieRequest.queryUserTaskList();
        GuideRookieRequest.getRookieList();
    }

    private Point repairTaskCoinOffset(Point pointOfInWindow) {
        if (pointOfInWindow == null) {
            return null;
        }
        // The subtraction is correct only while the label sits at X and Y 0, as resetTaskCoinAnim
        // leaves it; then its screen location is the origin the x and y properties measure from.
        Point screenTarget = ViewHelper.getLocationOnScreen(this.mTaskCoin);
        return new Point(pointOfInWindow.x - screenTarget.x, pointOfInWindow.y - screenTarget.y);
    }

    private void resetTaskCoinAnim() {
        // Undoes the jump from step 1 and any alpha change from the pop-up animation, so the next
        // reward starts from the same state.
        this.mTaskCoin.setX(0);
        this.mTaskCoin.setY(0);
        this.mTaskCoin.setAlpha(1);
        this.mTaskCoin.setText("");
        this.mTaskCoin.setVisibility(View.INVISIBLE);
        this.mIsPlayingCoinAnim = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_task_new);
        registerMessages(messages);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPlugin is created in onInitView, which must have run before destruction reaches this
        // line.
        mPlugin.clear();
        if (this.mSoundPool != null) {
            this.mSoundPool.release();
            this.mSoundPool = null;
        }
    }

    @Override
    protected void onInitData() {
        SignInManager.initDailyImage();
        TaskIconMapper.loadBadges();
        // Source 0 is set before the adapter is built.
        TaskManager.getInstance().setSource(0);
        MasterHelper.loadMasterInfo();
        mAdapter = new TaskAdapter(this);
        mAdapter.setCoinAnimListener(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mAdapter);
        // Fills the list right away from TaskManager2's current data; the query in onResume
        // refreshes it later.
        updateAdapter();
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.ICON);
        getHeader().getTitleView().setText(getString(R.string.vst_string_task_1));
        getHeader().getTitleView().setTextColor(AppContext.getColor(R.color.white));
        // A background colour of 0 makes the header bar transparent.
        getHeader().getHeaderLayout().setBackgroundColor(0);
        getHeader().getLeftIconButton().setImageResource(R.drawable.common_exit_icon_selector);
        getHeader().getRightIconButton().setImageResource(R.drawable.icon_task_help);

        this.mTaskCoin = (TextView) this.findViewById(R.id.task_coin);
        mSignInDaysView = new SignInDaysView(this);
        initSignInView();
        mListView = (ListView) findViewById(R.id.new_task_list);
        // Added as a non-selectable header. ListView counts header views in item positions, so the
        // adapter's click listener sees positions offset by one.
        mListView.addHeaderView(mSignInDaysView, null, false);

        setEmptyTaskView();
    }

    private void setEmptyTaskView() {
        mEmptyTaskTv = findViewById(R.id.task_empty);
        mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself on the first layout, so the height is set once.
                mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams layoutParams = mEmptyTaskTv.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    int listViewHeight = mListView.getHeight();
                    int dailyHeaderHeight = mSignInDaysView.getHeight();
                    ((ViewGroup.MarginLayoutParams) layoutParams).height = listViewHeight - dailyHeaderHeight;
                    mEmptyTaskTv.setLayoutParams(layoutParams);
                }
            }
        });
    }

    private void updateEmptyTask() {
        // Uses the adapter's own count, so the sign-in header is not counted as a task.
        if (this.mAdapter.getCount() > 0) {
            mEmptyTaskTv.setVisibility(View.GONE);
        } else {
            mEmptyTaskTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPreInitView() {
        SoundPool pool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(
                new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setLegacyStreamType(AudioManager.STREAM_MUSIC)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()).build();
        // Built here so mTaskCoinSoundId is ready before any reward message or animation can play
        // it.
        this.mSoundPool = new SafeSoundPool(pool);
        this.mTaskCoinSoundId = mSoundPool.load(this.getContext(), R.raw.task_receive_coin, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queried on every return to the screen, so the list reflects tasks finished elsewhere.
        queryUserTaskList();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returns true without dispatching while the coin animation runs, so list taps cannot
        // start another action mid-animation.
        return this.mIsPlayingCoinAnim || super.dispatchTouchEvent(event);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40140018:
                if (msg.arg1 == 0) {
                    // Success and result 1020036 both open the limited-time task screen. 1020049
                    // gets its own toast, and any other code gets a generic failure toast.
                    LimitTimeTaskUI.startActivity(this);
                } else {
                    if (msg.arg1 == 1020036) {
                        LimitTimeTaskUI.startActivity(this);
                    } else if (msg.arg1 == 1020049) {
                        showToast(R.string.vst_string_task_limit_stranger_no_enough);
                    } else {
                        showToast(R.string.chat_room_game_start_fail_tip);
                    }
                }
                break;
            case 40140046:
                // The list is re-queried whatever the result code.
                queryUserTaskList();
                if (msg.arg1 == 0) {
                    if (null != msg.obj) {
                        try {
                            // On success, msg.obj is expected to be an Integer id for the chat to
                            // open. A cast failure is caught and only logged.
                            int dstId = (int) msg.obj;
                            ChatUI.startActivity(this, dstId, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (msg.arg1 == 1020034) {
                    ToastUtil.showToast(getString(R.string.invitation_fail_already_done));
                } else if (msg.arg1 == 1020050) {
                    // Codes 1020050 and 1100021 show the same tip; the flag passed in is true when
                    // the master card's gender type is 1.
                    ToastUtil.showToast(TaskManager2.getNoDataTip(UserCardManager.getMasterCard().getGenderType() == 1));
                } else if (msg.arg1 == 1100021) {
                    ToastUtil.showToast(TaskManager2.getNoDataTip(UserCardManager.getMasterCard().getGenderType() == 1));
                } else {
                    ToastUtil.showToast(getString(R.string.invitation_fail));
                }
                break;
            case 40140040:
                playTaskCoinSound();
                break;

            case 40140042:
                updateAdapter();
                break;

            case 40040005:
                if (msg.arg1 != 0) {
                    // Shows a toast only for non-zero results; success is silent.
                    showToast(R.string.vst_string_share_toast_failed);
                }
                break;
            case 40140048:
                TaskManager2.pauseTasks();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        showSignInHelp();
    }

    private void showSignInHelp() {
        int days = SignInManager.getSignInDays();
        // Example: with 3 sign-in days the help URL ends in "/help/GoldsEarnExplain?sign_days=3".
        String url = ServerConfig.getBaseUrl() + "/help/GoldsEarnExplain?sign_days=" + days;
        BrowserUI.startActivity(getContext(), url, false, true, VersionUtils.getServerVersion(),
                MasterManager.getMasterId(), UserCardManager.isLargeUserId(MasterManager.getMasterId()));
    }

    public static void startActivity(Context context) {
        if (context == null) {
            // A null context is ignored silently instead of throwing.
            return;
        }
        Intent intent = new Intent(context, TaskUI.class);
        context.startActivity(intent);
    }

    private void updateAdapter() {
        // The adapter's id sets are filled before the items, so the rows drawn by
        // notifyDataSetChanged see them.
        this.mAdapter.setVisibleIds(TaskManager2.getGroupStartIndexes());
        this.mAdapter.setDisabledIds(TaskManager2.getHighlightIndexes());
        List<TaskContentInfo> taskList = TaskManager2.getTasks();
        this.mAdapter.setItems(taskList);
        this.mAdapter.notifyDataSetChanged();
        boolean containsMasterApprenticeTask = false;
        for (TaskContentInfo taskContentInfo : taskList) {
            // Stops at the first task whose status info reports status 2. The same flag drives
            // both the red dot and TaskManager2's pending-task state.
            if (taskContentInfo.getTaskStatusInfo() != null &&
                    taskContentInfo.getTaskStatusInfo().getStatus() == 2) {
                containsMasterApprenticeTask = true;
                break;
            }
        }
        RedDotRefresher.setFlagAndRefresh(containsMasterApprenticeTask);
        TaskManager2.setHasPendingTask(containsMasterApprenticeTask);
        // Runs after the items are set, so the empty view matches the new count.
        updateEmptyTask();
        Log2.error(TaskManager2.TAG, "updateAdapter, final contains master apprentice task = " + TaskManager2.hasMasterApprenticeTask());
    }
}
