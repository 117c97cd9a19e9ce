/*
 * Shows a red packet countdown with a progress bar, a mm:ss label and an icon. setTotalTime sets
 * the bar maximum, and setCurrentTime updates the label and fills the bar by totalTime minus
 * currentTime, so totalTime should be set first. setGainAble switches between the countdown state
 * and a claimable state with an enabled, shaking icon.
 */
package chatroom.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

public class RedPacketView extends RelativeLayout {

    private boolean packetOpened = false;

    private boolean gainAble;
    private int totalTime;
    private int currentTime;

    private ProgressBar bar;
    private TextView text;
    private ImageView icon;

    public RedPacketView(Context context) {
        super(context);
        initViews();
    }

    public RedPacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.red_packet, this, true);
        bar = (ProgressBar) findViewById(R.id.red_packet_bar);
        text = (TextView) findViewById(R.id.red_packet_text);
        icon = (ImageView) findViewById(R.id.packet_icon);
    }


    /**
     * On the UI thread the text is set at once. In every case the update is also posted to the
     * view's queue, so calls from other threads still reach the TextView on the UI thread.
     */
    private void setTimeText(String timeText) {
        if (Dispatcher.isOnUiThread()) {
            text.setText(timeText);
        }
        post( () -> updateText(timeText));

    }

    /**
     * currentTime is in seconds. For example, 125 gives m=2 and s=5, padded to "02:05". Only the
     * last two minute digits are kept, so 6000 seconds shows "00:00".
     */
    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
        int m = currentTime / 60;
        int s = currentTime % 60;
        String mm = "0" + m;
        mm = mm.substring(mm.length() - 2);
        String ss = "0" + s;
        ss = ss.substring(ss.length() - 2);
        setTimeText(mm + ":" + ss);
        // With totalTime 300 and currentTime 125, the bar shows 175 of 300.
        int value = totalTime - currentTime;
        bar.setProgress(value);
    }

    private void updateText(String timeText) {
        text.setText(timeText);
    }

    public boolean isGainAble() {
        return gainAble;
    }

    public void setGainAble(boolean gainAble) {
        this.gainAble = gainAble;
        // The claimable state hides the countdown and starts the shake animation on every call
        // with true.
        if (gainAble) {
            bar.setVisibility(View.GONE);
            text.setVisibility(View.GONE);
            icon.setImageResource(R.drawable.red_packet_enable);
            Animation shakerAnim = AnimationUtils.loadAnimation(getContext(), R.anim.red_packet_shaker);
            icon.startAnimation(shakerAnim);
        } else {
            bar.setVisibility(View.VISIBLE);
            text.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.red_packet_disable);
        }
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
        bar.setMax(totalTime);
    }

}
