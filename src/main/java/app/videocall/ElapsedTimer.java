/*
 * Reports elapsed time to one listener every 100 ms once start is called, until stop shuts the
 * scheduler down. Each tick recomputes the count from the wall clock and the start time rather
 * than adding one.
 */
package app.videocall;

import cn.velmeria.lmkit.utils.DateUtil;

import app.schedule.TaskScheduler;

import java.util.TimerTask;

public class ElapsedTimer {
    /**
     * Zeroes the counters but leaves any running scheduler alone; only stop ends the ticks.
     */
    public void reset(){
        this.tickCount = 0;
        this.startTimeMillis = 0L;
    }

    public interface TickListener{
        void onTick(String ticks,int tickCount);
    }

    public void start(){
        this.startTimeMillis = System.currentTimeMillis();
        this.timer = new TaskScheduler();
        this.timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // With no listener set, tickCount is not updated on that tick.
                if (null != ElapsedTimer.this.listener){
                    long elapsedMillis = System.currentTimeMillis() - ElapsedTimer.this.startTimeMillis;
                    // Counting from the start time keeps late ticks from drifting: 2,350 ms
                    // elapsed gives tickCount 23, and 23 / 10 = 2 whole seconds goes to the
                    // formatter.
                    ElapsedTimer.this.tickCount = (int) (elapsedMillis / ElapsedTimer.this.period);
                    ElapsedTimer.this.listener.onTick(DateUtil.formatElapsedTime(ElapsedTimer.this.tickCount / 10),
                            ElapsedTimer.this.tickCount);
                }
            }
        }, 0L, this.period);
    }

    public void stop(){
        if (null != this.timer){
            this.timer.shutdown();
            this.timer = null;
        }
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    private TaskScheduler timer;
    private TickListener listener;

    private int period = 100;
    private int tickCount = 0;
    private long startTimeMillis = 0L;
}
