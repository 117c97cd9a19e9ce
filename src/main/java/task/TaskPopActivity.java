package task;

import app.build.TaskRegistry;

import app.log.Log2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import task.widget.TaskPopView;

public class TaskPopActivity extends Activity {
    private int coinSoundId;
    private static TaskPopListener pendingListener;
    private TaskPopView popView;
    private static TaskPopActivity current;
    private TaskPopHandler messageHandler;
    private static boolean visible;

    private SoundPool soundPool;

    /**
     * Plays the coin sound once at full volume on both channels, priority 1, no loop and normal
     * rate. It does nothing while TaskRegistry.findActive() returns an entry, or after onDestroy
     * has cleared the pool.
     */
    private void playTaskCoinSound2() {
        Log2.info("leetag", "playTaskCoinSound()");
        if (TaskRegistry.findActive() != null) {
            return;
        }
        if (soundPool != null) {
            soundPool.play(coinSoundId, 1, 1, 1, 0, 1);
        }
    }

    /**
     * Any instance already showing is finished first, so only one popup is tracked at a time. The
     * listener is parked in a static field because the new instance's onCreate is what reads it.
     * The cast throws ClassCastException if the context is not an Activity.
     */
    public static void start(Context context, TaskPopListener listener) {
        TaskPopActivity prev = current;
        if (prev != null) {
            prev.finish();
        }

        pendingListener = listener;
        context.startActivity(new Intent(context, TaskPopActivity.class));
        ((Activity)context).overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        // Clearing the static state here means getCurrent returns null afterwards, and a later
        // onCreate with no fresh start call finishes at once.
        current = null;
        visible = false;
        pendingListener = null;
        if (popView != null) {
            popView.release();
        }
        popView = null;
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        current = this;
        visible = true;
        super.onCreate(savedInstanceState);

        messageHandler = new TaskPopHandler();
        // The same id is tested in TaskPopHandler.handleMessage, so both numbers must change
        // together.
        MessageProxy.register(40140043, messageHandler);

        this.soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(
                new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()).build();
        try {
            // If loading the sound throws, the activity finishes, but onCreate still runs to the
            // end.
            this.coinSoundId = soundPool.load(this, R.raw.task_receive_coin, 1);
        } catch (Exception e) {
            finish();
        }
        // A null listener means no start call is pending, for example after finish cleared it, so
        // the activity closes instead of staying empty.
        TaskPopListener listener = pendingListener;
        if (listener != null) {
            listener.onPopReady(this);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Only a view not already released and nulled by finish reaches this call.
        if (this.popView != null) {
            this.popView.release();
        }
        super.onDestroy();
        if (this.soundPool != null) {
            // The pool is set to null so that a late coin message finds no pool and skips
            // playback.
            this.soundPool.release();
            this.soundPool = null;
        }
    }

    @Override
    protected void onPause() {
        // Passing zero for both animations turns off the exit transition, matching the zero
        // transition used in start.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log2.verbose("leetag", "TaskPopActivity onResume())");
        // current is set again here so getCurrent refers to whichever instance was resumed last.
        current = this;
        super.onResume();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Only a TaskPopView is kept, so finish and onDestroy can release it and getPopView can
        // return it.
        if (view instanceof TaskPopView) {
            this.popView = (TaskPopView) view;
        }
    }

    public static TaskPopActivity getCurrent() {
        return current;
    }

    public TaskPopView getPopView() {
        return popView;
    }

    public interface TaskPopListener {
        void onPopReady(TaskPopActivity activity);
    }

    class TaskPopHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Plays the sound only for the id registered in onCreate and ignores all other
            // messages.
            if (msg.what == 40140043) {
                playTaskCoinSound2();
            }
        }
    }
}
