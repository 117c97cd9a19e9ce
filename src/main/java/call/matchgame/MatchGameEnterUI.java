/*
 * Runs the waiting screen for an in-call match. Two seconds after data init, it starts matching
 * for the stored scene id and arms a 30 s timeout. Meanwhile six avatars orbit the user's own
 * avatar and a sound effect plays once voice is ready. The wait ends when message 40250002 arrives
 * (opening MatchGameUI only when arg1 is 0), when the network state reports failure, or when the
 * timeout fires. Each of these paths finishes the activity. The orbit animator is shared state: it
 * is built after the first layout, started from a posted runnable, and cleared on the exit paths.
 */
package call.matchgame;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.transitionseverywhere.utils.FloatProperty;

import app.callback.PermissionManager;
import app.image2.ImageLoader2;
import app.call2.MatchGameManager;
import app.network.ConnectState;
import app.network.NetworkStateManager;
import app.compat2.StatusBarUtils;
import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import common.audio.AudioComponents;
import common.ui.BaseActivity;
import common.widget.RippleView;

import image.view.WebImageProxyView;

import java.util.Random;

public class MatchGameEnterUI extends BaseActivity {
    /**
     * CANCEL_TIME_OUT is a local handler message id, sent delayed by DEFAULT_TIME_OUT seconds (30
     * × 1000 = 30000 ms) once matching starts. Early exit paths remove it, so a stale timeout
     * cannot stop match mode later.
     */
    private static final int CANCEL_TIME_OUT = 1;
    private static final int DEFAULT_TIME_OUT = 30;
    private WebImageProxyView mSelfAvatar;
    private RippleView mSelfSoundView;
    private TextView mEnterTip;
    private View mRound;

    /**
     * Filled in onInitView in the order of mAvatarIds, so index i sits at i × 60 degrees on the
     * orbit; the six ids cover the full 360 degrees.
     */
    private View[] mAvatar;
    private int[] mAvatarIds = {R.id.avatar1, R.id.avatar2, R.id.avatar3, R.id.avatar4, R.id.avatar5, R.id.avatar6};
    /**
     * Registered in onCreate so that handleMessage receives these ids.
     */
    private int[] mMsg = {
            40250002,
            40000026
    };
    /**
     * Built only after the first layout, when the ring's width is known. It stays null until then
     * and is set back to null when a result arrives or the activity is destroyed.
     */
    ValueAnimator mValueAnimator;

    /**
     * Keeps the view's current size and sets its top-left corner to (l, t) in its parent's
     * coordinates.
     */
    private void moveViewByLayout(View view, int l, int t) {
        view.layout(l, t, l + view.getWidth(), t + view.getHeight());
    }

    /**
     * Launches the screen directly, without the bluetooth permission request that startActivity
     * makes.
     */
    public static void startActivityCompat(Context context) {
        Intent intent = new Intent(context, MatchGameEnterUI.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Stops the orbit and the timeout, opens MatchGameUI only when arg1 is 0, and stops
            // the sound effect; for any arg1 the screen then closes.
            case 40250002:
                mValueAnimator.cancel();
                mValueAnimator = null;
                getHandler().removeMessages(CANCEL_TIME_OUT);
                if (msg.arg1 == 0) {
                    MatchGameUI.startActivity(this);
                }
                MatchGameManager.playSoundEffect(false);
                finish();
                break;

            case 40000026:
                // Aborts only for the FAILED, OFFLINE or UNREACHABLE states; any other state
                // leaves the wait running until the result or the timeout.
                if (NetworkStateManager.getConnectState() == ConnectState.FAILED ||
                        NetworkStateManager.getConnectState() == ConnectState.OFFLINE ||
                        NetworkStateManager.getConnectState() == ConnectState.UNREACHABLE) {
                    ToastUtil.showToastRes(R.string.common_network_error);
                    MatchGameManager.stopMatchMode();
                    getHandler().removeMessages(CANCEL_TIME_OUT);
                    MatchGameManager.setProcessing(false);
                    finish();
                }
                break;

            // Nothing ended the wait within 30 s, so match mode is stopped and the processing flag
            // cleared before closing.
            case CANCEL_TIME_OUT:
                MatchGameManager.stopMatchMode();
                MatchGameManager.setProcessing(false);
                finish();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_match_game_enter);
        registerMessages(mMsg);
    }

    @Override
    protected void onDestroy() {
        // The animator repeats without end, so it has to be stopped here. The null check covers
        // destruction before the first layout, or after a result has already cleared the field.
        if (mValueAnimator != null) {
            mValueAnimator.end();
            mValueAnimator = null;
        }
        // Stops the effect on every exit, including the network-failure and timeout paths, which
        // do not stop it themselves.
        MatchGameManager.playSoundEffect(false);
        super.onDestroy();
    }

    @Override
    protected void onInitData() {
        // Polls every 300 ms while the bluetooth audio router reports playing. Once it stops, the
        // effect plays only if voice is ready; otherwise polling ends silently. Example: if
        // playing lasts 700 ms, checks run at 300, 600 and 900 ms, and the effect starts at 900
        // ms.
        final Runnable getVoiceReady = new Runnable() {
            @Override
            public void run() {
                if (AudioComponents.getBluetoothAudioRouter().isPlaying()) {
                    getHandler().postDelayed(this, 300);
                } else if (MatchGameManager.isVoiceReady()) {
                    MatchGameManager.playSoundEffect(true);
                }
            }
        };
        getHandler().postDelayed(getVoiceReady, 300);

        // Runs 2000 ms after init. With a connection, it starts an in-call match for the scene id
        // stored by the theme screen and arms the 30 s timeout. Without one, it also removes the
        // pending voice poll so no sound starts after finish.
        getHandler().postDelayed(() -> {
            if (NetworkHelper.isConnected(MatchGameEnterUI.this)) {
                MatchGameManager.startIncallMatch(MatchGameManager.getMatchSceneId());
                getHandler().sendEmptyMessageDelayed(CANCEL_TIME_OUT, DEFAULT_TIME_OUT * 1000);
            } else {
                showToast(R.string.common_network_error);
                MatchGameManager.setProcessing(false);
                getHandler().removeCallbacks(getVoiceReady);
                finish();
            }
        }, 2000);

        ImageLoader2.getInstance().load(MasterManager.getMasterId(), mSelfAvatar, "s");
        mSelfSoundView.setVisibility(View.VISIBLE);
        mSelfSoundView.start();
        String[] array = getResources().getStringArray(R.array.match_game_enter_tips);
        // One tip is chosen uniformly at random from the resource array on each entry.
        mEnterTip.setText(array[new Random().nextInt(array.length)]);
    }

    @Override
    protected void onInitView() {
        StatusBarUtils.addTopMargin(findViewById(R.id.rl_circle));
        mSelfAvatar = findViewById(R.id.avatar);
        mSelfSoundView = findViewById(R.id.self_voice_anim_view);
        mEnterTip = findViewById(R.id.tips);
        mRound = findViewById(cn.velmeria.lmkit.R.id.round);

        mAvatar = new View[mAvatarIds.length];
        for (int i = 0; i < mAvatarIds.length; i++) {
            mAvatar[i] = findViewById(mAvatarIds[i]);
        }

        // Avatar positions depend on the ring's width, which is zero before layout. So the
        // animator is built in the first global-layout callback, and the listener removes itself
        // so it runs only once.
        mRound.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            private void startAnimation() {
                if (mValueAnimator != null) {
                    mValueAnimator.start();
                }
            }

            @Override
            public void onGlobalLayout() {
                mRound.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // cW, the ring's half-width, serves as both the orbit radius and the centre
                // coordinate.
                final int cW = mRound.getWidth() / 2;
                // ofFloat gets a null target, so the property acts only as a per-frame callback
                // that repositions every avatar from the animated angle.
                mValueAnimator = ObjectAnimator.ofFloat(null, new FloatProperty<Object>() {
                    @Override
                    public void setValue(Object target, float value) {
                        // Avatars sit 60 degrees apart on the circle, rotated by the animated angle.
                        for (int i = 0; i < mAvatar.length; i++) {
                            // With angle θ = -value - i·60°, left = cW - cW·sinθ and top = cW -
                            // cW·cosθ. For cW = 100 and value 0, avatar 0 lands at (100, 0) and
                            // avatar 1 at about (186, 50). As value grows the set turns clockwise,
                            // one full turn per 8000 ms after a 500 ms delay.
                            int left = (int) (cW - cW * Math.sin(-value - Math.toRadians(i * 60)));
                            int top = (int) (cW - cW * Math.cos(-value - Math.toRadians(i * 60)));
                            moveViewByLayout(mAvatar[i], left, top);
                        }
                    }

                }, new float[]{0.0f, (float) (2.0f * Math.PI)}).setDuration(8000);
                mValueAnimator.setInterpolator(new LinearInterpolator());
                mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
                mValueAnimator.setStartDelay(500);
                // Posted rather than started inline, so it runs after the layout callback returns;
                // startAnimation skips it if the field was cleared in the meantime.
                getHandler().post(()-> startAnimation());
            }
        });
    }

    /**
     * A null context is ignored; otherwise the screen opens only after the bluetooth permission
     * flow calls back.
     */
    public static void startActivity(@Nullable Context context) {
        if (context == null) return;
        PermissionManager.requestBluetoothThen(context, () -> {
            MatchGameEnterUI.startActivityCompat(context);
            return null;
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the wait can only end by a result, the timeout or a network
        // failure.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
