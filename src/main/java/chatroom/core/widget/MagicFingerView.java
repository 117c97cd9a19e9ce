/*
 * Room overlay that hosts a particle view driven by CoupleMessageBus, together with a countdown
 * button. loadFrames builds four drawable lists, initialises the bus with the app's lib directory
 * and a dump log path, and registers each list under a numeric type. startMagicFinger attaches
 * this view and its particle view to the bus, and starts the countdown when the event's conditions
 * hold. stopEffects stops and releases the bus, refreshScrollable stops it and updates the host's
 * paging, and detaching drops the frame lists. The host context must implement both
 * NavigationListener and MainScreenHost, because getContext() is cast to each.
 */
package chatroom.core.widget;

import app.chatroom.RoomUIManager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.model.MainScreenHost;
import app.model.NavigationListener;
import app.model3.ItemInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.widget.StateButton;
import cn.velmeria.pengpeng.R;

import app.toast.ToastUtil;

import com.torvedor.particle.YWParticleView;

import java.util.ArrayList;

import app.common.FilePaths;

import effect.CoupleMessageBus;

public class MagicFingerView extends RelativeLayout {

    private YWParticleView particleView;

    /**
     * These lists are kept as fields so they outlive loadFrames; onDetachedFromWindow sets all
     * four to null.
     */
    ArrayList<Drawable> heartFrames;
    ArrayList<Drawable> dreamFrames;
    ArrayList<Drawable> snowFrames;
    ArrayList<Drawable> fireFrames;

    private StateButton timerButton;

    public MagicFingerView(Context context) {
        this(context, null);
    }

    public MagicFingerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagicFingerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_room_magic_finger, this);
        particleView = (YWParticleView) findViewById(R.id.chat_room_magic_figure_view);
        timerButton = findViewById(R.id.room_magic_finger_timer);

    }

    public void stopEffects() {
        CoupleMessageBus.getInstance().stop();
        CoupleMessageBus.getInstance().release();
    }

    public void loadFrames() {


        // All four lists are rebuilt on every call: 4 dream frames, 5 snow frames, 2 heart frames
        // and 2 fire frames.
        heartFrames = new ArrayList<>();
        dreamFrames = new ArrayList<>();
        snowFrames = new ArrayList<>();
        fireFrames = new ArrayList<>();


        dreamFrames.add(getResources().getDrawable(R.drawable.magic_figure_dreame_a));
        dreamFrames.add(getResources().getDrawable(R.drawable.magic_figure_dreame_b));
        dreamFrames.add(getResources().getDrawable(R.drawable.magic_figure_dreame_c));
        dreamFrames.add(getResources().getDrawable(R.drawable.magic_figure_dreame_d));


        snowFrames.add(getResources().getDrawable(R.drawable.magic_figure_snow_a));
        snowFrames.add(getResources().getDrawable(R.drawable.magic_figure_snow_b));
        snowFrames.add(getResources().getDrawable(R.drawable.magic_figure_snow_c));
        snowFrames.add(getResources().getDrawable(R.drawable.magic_figure_snow_d));
        snowFrames.add(getResources().getDrawable(R.drawable.magic_figure_snow_e));


        heartFrames.add(getResources().getDrawable(R.drawable.magic_figure_heart_a));
        heartFrames.add(getResources().getDrawable(R.drawable.magic_figure_heart_b));

        fireFrames.add(getResources().getDrawable(R.drawable.magic_finger_fire_a));
        fireFrames.add(getResources().getDrawable(R.drawable.magic_finger_fire_b));

        // The native library path is built from the package name under /data/data.
        String libPath = "/data/data/" + getContext().getPackageName() + "/lib/";
        String logPath = FilePaths.getBaseFilePath("dump");
        CoupleMessageBus.getInstance().init(libPath, 2, logPath);
        CoupleMessageBus.getInstance().setParticleDrawables(4, dreamFrames);
        CoupleMessageBus.getInstance().setParticleDrawables(2, snowFrames);
        CoupleMessageBus.getInstance().setParticleDrawables(1, heartFrames);
        CoupleMessageBus.getInstance().setParticleDrawables(5, fireFrames);
    }

    public void startMagicFinger(){
        // The countdown event takes precedence, and the pending gift event is used only when there
        // is none. When neither exists, nothing is attached or started.
        ItemInfo info = RoomUIManager.getCountdownEvent();
        if (info ==null){
            info = RoomUIManager.getPendingGiftEvent();
        }
        if (info != null){
            CoupleMessageBus.getInstance().attachView(this, particleView);
            CoupleMessageBus.getInstance().setMagicInfo(MasterManager.getMasterId(),info.getImageUrl(),info.getIconUrl(),info.getAmount());

            //魔法手指只能本人使用
            if (info.getCount() == MasterManager.getMasterId()) {
                ((NavigationListener) getContext()).navigateToMainScreen();
                ToastUtil.showCenterToast(getContext().getString(R.string.vst_string_magic_finger_user_use_tips));
                CoupleMessageBus.getInstance().startCountdown( info.getTotal(), info.getLevel());
                ((MainScreenHost)getContext()).setViewPagerCanScrollable(false);
            } else {
                ((MainScreenHost)getContext()).setViewPagerCanScrollable(true);
            }
        }
    }

    /**
     * 魔法手指，根据房间状态设置是否可以左右滑动
     */
    public void refreshScrollable(){
        ((MainScreenHost) getContext()).setViewPagerCanScrollable(!RoomUIManager.isAudioPaused() || !RoomUIManager.isPendingSwitch());

        CoupleMessageBus.getInstance().stop();
    }

    public void setTimer(int seconds){
        // A value of 0 hides the button but keeps its space in the layout. Any other value,
        // including a negative one, is shown as plain digits.
        if (seconds == 0){
            timerButton.setVisibility(INVISIBLE);
        } else {
            timerButton.setVisibility(VISIBLE);
            timerButton.setText(String.valueOf(seconds));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Releases this view's references to all four frame lists; loadFrames rebuilds them if it
        // is called again.
        heartFrames = dreamFrames = snowFrames = fireFrames = null;
    }
}
