/*
 * Builds the scrawl overlay from one inflated layout and switches its canvas, backdrop, function
 * bar, connecting label and full-screen toggle between visible, invisible and gone. Callers use
 * the show, hide and set methods, which read room state from RoomUIManager and then ask the
 * function bar to refresh itself through updateVisibility. Touches on the canvas go through
 * onCanvasTouch, which may show a rate-limited tip and then hands the event to YWCanvasView, so
 * drawing is always handled by the canvas view itself.
 */
package chatroom.core.widget;

import app.chatroom.AppServices;
import app.chatroom.RoomUIManager;
import app.model.ConfirmListener;
import app.toast.ToastUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import com.yw.canvas.YWCanvasView;

/**
 * 互动涂鸦含多个子view
 */
public class ScrawlRelativeLayout extends RelativeLayout {

    /**
     * Backdrop behind the canvas. It is shown and hidden together with the canvas, and is opaque
     * in full-video state and fully transparent otherwise.
     */
    private View bgView;
    /**
     * Receives the full-video click listener. It is hidden in full state and shown otherwise.
     */
    private View goneView;
    private Button magicFigureButton;
    private ChatRoomScrawlFunctionBar functionBar;
    private YWCanvasView canvasView;
    private TextView connectingText; // 连接中
    /**
     * Time in ms when the last tip toast was shown. The starting value of 0 lets the first
     * qualifying touch show the tip.
     */
    private long lastTipTime = 0L;

    public ScrawlRelativeLayout(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflates with this layout as parent, so the findViewById calls below find the inflated
        // children and must run after this line.
        LayoutInflater.from(getContext()).inflate(R.layout.view_chat_scrawl_layout, this);

        bgView = findViewById(R.id.chat_room_scrawl_view_bg);
        canvasView = findViewById(R.id.chat_room_scrawl_canvas_view);
        functionBar = findViewById(R.id.chat_room_scrawl_function_bar);
        goneView = findViewById(R.id.chat_room_scrawl_gone);
        connectingText = findViewById(R.id.chat_room_scrawl_connecting);
        magicFigureButton = findViewById(R.id.chat_room_magic_figure);
        // The magic figure button is hidden here, and no other code in this class shows it.
        magicFigureButton.setVisibility(View.GONE);

        // Sends every canvas touch through onCanvasTouch, so the tip check runs before the canvas
        // draws.
        canvasView.setOnTouchListener((v, event) -> onCanvasTouch(v, event));

        setVisibility(View.VISIBLE);
    }

    /**
     * Shows the no-speaker tip only if more than 3000 ms have passed since the last tip, audio is
     * paused, the master user has no valid seat index and a switch is pending. For example, after
     * a tip, touches at +1000 and +2500 ms show nothing and a touch at +3500 shows it again.
     * lastTipTime moves forward only when the toast is actually shown. The return value comes
     * straight from the canvas's onTouch.
     */
    private boolean onCanvasTouch(View v, MotionEvent event) {
        // 提示最多每3秒显示一次
        if(System.currentTimeMillis() - lastTipTime > 3000 && RoomUIManager.isAudioPaused() && !AppServices.getSessionCache().isSeatIndexValid(MasterManager.getMasterId())) {
            if(RoomUIManager.isPendingSwitch()) {
                ToastUtil.showCenterToast(getContext().getString(R.string.vst_string_chat_room_no_speaker_start_scrawl_tips));
                lastTipTime = System.currentTimeMillis();
            }
        }
        return canvasView.onTouch(v, event);
    }

    /**
     * 隐藏涂鸦画布、功能栏及连接提示
     */
    public void hideScrawl() {
        // Canvas and backdrop become INVISIBLE and keep their layout space, while the bar and
        // label become GONE.
        canvasView.setVisibility(View.INVISIBLE);
        bgView.setVisibility(View.INVISIBLE);
        functionBar.setVisibility(View.GONE);
        connectingText.setVisibility(View.GONE);
        refreshFunctionBar();
    }

    /**
     * 显示涂鸦功能栏，按状态显示画布
     */
    public void showScrawlByPermission() {
        // Paused audio shows the canvas and backdrop, and otherwise they stay INVISIBLE. The
        // function bar is made visible in both branches.
        if(RoomUIManager.isAudioPaused()) {
            canvasView.setVisibility(View.VISIBLE);
            bgView.setVisibility(View.VISIBLE);
            functionBar.setVisibility(View.VISIBLE);
            refreshFunctionBar();
        } else {
            canvasView.setVisibility(View.INVISIBLE);
            bgView.setVisibility(View.INVISIBLE);
            functionBar.setVisibility(View.VISIBLE);
            refreshFunctionBar();
        }
    }

    /**
     * 显示涂鸦布局及功能栏，按参数显示画布
     */
    public void setScrawlVisible(boolean isVisible) {
        // Unlike showScrawlByPermission, this also makes the whole layout visible and takes the
        // canvas state from the argument instead of from RoomUIManager.
        setVisibility(View.VISIBLE);
        if(isVisible) {
            canvasView.setVisibility(View.VISIBLE);
            bgView.setVisibility(View.VISIBLE);
            functionBar.setVisibility(View.VISIBLE);
            refreshFunctionBar();
        } else {
            canvasView.setVisibility(View.INVISIBLE);
            bgView.setVisibility(View.INVISIBLE);
            functionBar.setVisibility(View.VISIBLE);
            refreshFunctionBar();
        }
    }

    public void setConnectingVisible(boolean isVisible) {
        if(connectingText != null) {
            // Uses GONE rather than INVISIBLE, so the hidden label gives up its space.
            connectingText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void refreshFunctionBar() {
        if(functionBar != null) {
            functionBar.updateVisibility();
        }
    }

    public void updateFunctionBarVisibility() {
        if(functionBar != null) {
            // Skips the bar's own updateVisibility and decides only from
            // RoomUIManager.isPendingSwitch().
            functionBar.setVisibility(RoomUIManager.isPendingSwitch() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * In full state this hides goneView, makes the backdrop opaque, sets the canvas Z-order on top
     * and makes its background transparent. Otherwise it shows goneView, clears the backdrop,
     * turns off the canvas on-top Z-order and gives the canvas a half-transparent white background
     * (alpha 0x80). In both cases the layout ends up visible.
     */
    public void setVideoFullState(boolean isFullState) {
        if(isFullState) {
            goneView.setVisibility(GONE);
            bgView.setAlpha(1);
            refreshFunctionBar();
            canvasView.setZOrderOnTop(true);
            canvasView.setBackgroundColor(0);
        } else {
            goneView.setVisibility(VISIBLE);
            bgView.setAlpha(0);
            refreshFunctionBar();
            canvasView.setZOrderOnTop(false);
            canvasView.setBackgroundColor(0x80FFFFFF);
        }
        setVisibility(View.VISIBLE);
    }

    public void setCanvasVisible(boolean isVisible) {
        if(canvasView != null) {
            // Uses INVISIBLE rather than GONE, so the canvas keeps its layout size while hidden.
            canvasView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setOnScrawlFunctionListener(ConfirmListener listener) {
        // A null listener is ignored, so this method cannot clear a listener set earlier.
        if(functionBar != null && listener != null) {
            functionBar.setOnScrawlFunctionListener(listener);
        }
    }
    public void setOnVideoFullListener(OnClickListener listener) {
        // As with the function-bar listener, a null listener leaves any earlier one in place.
        if(goneView != null && listener != null)
            goneView.setOnClickListener(listener);
    }

    /**
     * Hands out the bar itself, so callers can configure it beyond these wrappers.
     */
    public ChatRoomScrawlFunctionBar getChatRoomScrawlFunctionBar() {
        return functionBar;
    }

    public YWCanvasView getScrawlView() {
        return canvasView;
    }
}
