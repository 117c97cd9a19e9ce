/*
 * Drives a full-width popup shown while a voice message is recorded. showPopup places the inflated
 * layout at the top of the anchor's window. showNormalTip shows a looping send animation with a
 * hint, and showCancelTip swaps in a cancel icon with a highlighted hint. The views are inflated
 * once and reused by every popup.
 */
package common.widget.inputbox;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ShapeDrawableUtils;
import cn.velmeria.pengpeng.R;

public class RecordNewViewer {

    private PopupWindow popupWindow;
    private View contentView;
    private ImageView sendTipView;
    private ImageView cancelTipView;
    private TextView tipText;
    private AnimationDrawable frameAnimation;
    /**
     * When above zero, showNormalTip shows the limit-formatted hint instead of the move-to-cancel
     * hint.
     */
    private int timeLimit;

    public RecordNewViewer(Context context) {
        this.contentView = LayoutInflater.from(context).inflate(R.layout.custom_recording_view2, null);
        View recordingView = contentView.findViewById(R.id.recording_view_lay);
        sendTipView = (ImageView) contentView.findViewById(R.id.recording_view_tip_send);
        cancelTipView =  (ImageView) contentView.findViewById(R.id.recording_view_tip_cancel);
        tipText =  (TextView) contentView.findViewById(R.id.recording_view_text);
        recordingView.setBackground(ShapeDrawableUtils.getRoundCornerDrawable(context.getResources().getColor(R.color.half_transparent), ViewHelper.dp2px(context, 4)));
    }

    private Drawable createCancelTipBackground() {
        return ShapeDrawableUtils.getRoundCornerDrawable(Color.parseColor("#99fc6577"), ViewHelper.dp2px(tipText.getContext(), 4));
    }

    /**
     * Builds the three-frame loop once, at 400ms per frame for a 1.2s cycle, and attaches it to
     * the send icon; later calls only restart it if it has stopped.
     */
    private void startFrameAnimation() {
        if (null == frameAnimation) {
            frameAnimation = new AnimationDrawable();
            frameAnimation.addFrame(sendTipView.getResources().getDrawable(R.drawable.icon_input_n_voice_send_ani_1), 400);
            frameAnimation.addFrame(sendTipView.getResources().getDrawable(R.drawable.icon_input_n_voice_send_ani_2), 400);
            frameAnimation.addFrame(sendTipView.getResources().getDrawable(R.drawable.icon_input_n_voice_send_ani_3), 400);
            frameAnimation.setOneShot(false);
            sendTipView.setImageDrawable(frameAnimation);
        }
        if (!frameAnimation.isRunning()) {
            frameAnimation.start();
        }
    }

    private void stopFrameAnimation() {
        if (frameAnimation != null && frameAnimation.isRunning()) {
            frameAnimation.stop();
        }
    }

    public void dismissPopup() {
        if(popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * This is the top of the window's visible frame. For example, it returns 72 when the visible
     * area starts 72px down, so the popup begins at that edge.
     */
    public int getWindowTopOffset(View view) {
        Rect rect=new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    /**
     * Since showNormalTip starts the frame animation again, reset ends with the animation
     * restarted and the normal tip shown.
     */
    public void reset() {
        stopFrameAnimation();
        updateLevel(0);
        showNormalTip();
    }

    public void updateLevel(int level) {
    }

    public void showPopup(int height, View anchor) {
        // A new PopupWindow is created around the same content view on every call, so any popup
        // already showing is dismissed first.
        dismissPopup();
        this.popupWindow = new PopupWindow(this.contentView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        this.popupWindow.setOutsideTouchable( false);
        popupWindow.showAtLocation(anchor, Gravity.TOP, 0, getWindowTopOffset(anchor));
        popupWindow.update();
    }

    public void showCancelTip() {
        tipText.setText(R.string.vst_string_message_record_tip_cancel);
        sendTipView.setVisibility(View.GONE);
        cancelTipView.setVisibility(View.VISIBLE);
        Drawable cancelTipBg = createCancelTipBackground();
        tipText.setBackground(cancelTipBg);
    }

    public void showNormalTip() {
        // The limit hint reuses the cancel tip's rounded background. Without a limit the
        // background is cleared, so a background set by showCancelTip does not remain.
        if (timeLimit > 0) {
            String limitTips = String.format(tipText.getResources().getString(R.string.vst_message_record_tip_limit), String.valueOf(timeLimit));
            tipText.setText(limitTips);
            Drawable limitTipBg = createCancelTipBackground();
            tipText.setBackground(limitTipBg);
        } else {
            tipText.setText(R.string.vst_string_message_record_tip_move_cancel);
            tipText.setBackground(null);
        }
        sendTipView.setVisibility(View.VISIBLE);
        cancelTipView.setVisibility(View.GONE);
        startFrameAnimation();
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }
}
