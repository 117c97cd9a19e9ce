/*
 * Shows floating heart particles rising from an emitter view in its inflated layout. startFlying
 * stops any current run, loads three heart drawables and posts a message. The handler's delayed
 * message then calls startParticles, which builds and starts a particle system from those
 * drawables. stopFlying cancels the particles and drops the drawables. The handler and the context
 * are held weakly, so a queued message does not keep the view alive.
 */
package profile.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import cn.velmeria.pengpeng.R;

import com.plattysoft.leonids.ParticleSystem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 浮心动画
 */
public class HeartFlyView extends FrameLayout {
    private WeakReference<Context> contextRef;
    private FlyHandler flyHandler;
    private ArrayList<Drawable> drawables;
    private ParticleSystem particleSystem;

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that built the view; the weak reference lets a late message find the view gone and return.
     */
    private static class FlyHandler extends Handler{
        private WeakReference<HeartFlyView> viewRef;

        public FlyHandler(HeartFlyView heartFlyView) {
            super();
            viewRef = new WeakReference<>(heartFlyView);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // 9090 is the only message code this handler acts on; startFlying sends it.
                case 9090:
                    HeartFlyView view = viewRef.get();
                    if(view==null){
                        return;
                    }
                    view.startParticles();
                    break;
            }
        }
    }

    public HeartFlyView(Context context) {
        super(context);
        contextRef = new WeakReference<>(context);
        initView();
    }

    public HeartFlyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contextRef = new WeakReference<>(context);
        initView();
    }

    private void loadDrawables(){
        // Drawables already loaded are reused. stopFlying sets the list to null, so each
        // startFlying after a stop loads them again.
        if(drawables==null){
            drawables = new ArrayList<>();
        }
        if(drawables.size()>0){
            return;
        }
        Drawable a = getResources().getDrawable(R.drawable.icon_accompany_h_anim_a);
        drawables.add(a);
        Drawable b = getResources().getDrawable(R.drawable.icon_accompany_h_anim_b);
        drawables.add(b);
        Drawable c = getResources().getDrawable(R.drawable.icon_accompany_h_anim_c);
        drawables.add(c);
    }

    private void initView() {
        flyHandler = new FlyHandler(this);
        LayoutInflater.from(contextRef.get()).inflate(R.layout.fly_view,this);
    }

    private void startParticles(){
        // If stopFlying runs during the 300 ms delay, drawables is null and nothing starts. The
        // particleSystem check keeps a second emitter from starting over a running one.
        if(drawables!=null&&drawables.size()>0&&particleSystem==null) {
            // At most 3 particles exist at once, each living 2000 ms.
            particleSystem = new ParticleSystem(this, 3, drawables, 2000);
            particleSystem.setScaleRange(0.5f, 0.8f);
            particleSystem.setRotationSpeedRange(90, 180);
            //设置开启逐渐消失
            particleSystem.setFadeOut(1000, new AccelerateInterpolator());
            //设置速度与发射角度范围
            particleSystem.setSpeedModuleAndAngleRange(0.02f, 0.04f, 240, 300);
            // Emission comes from the bottom edge of the emitter view in the inflated layout, at 2
            // particles per second.
            particleSystem.emitWithGravity(findViewById(R.id.emiter_top_bottom), Gravity.BOTTOM, 2);
        }
    }

    public void startFlying(){
        // Stopping first clears the old particles and drawables, so each start begins fresh.
        stopFlying();
            loadDrawables();
        Message message = new Message();
        message.what = 9090;
        flyHandler.sendMessageDelayed(message, 300);
    }

    public void stopFlying(){
        if(particleSystem!=null){
            particleSystem.cancel();
            particleSystem = null;
        }
        if(drawables!=null){
            drawables.clear();
            drawables = null;
        }
    }
}
