/*
 * Drives the room's shared drawing overlay: messages bound in buildBindings reach handlers that
 * create, slide in, show or hide a ScrawlRelativeLayout placed in the room root layout, and that
 * start or stop the YWCanvasManager graffiti session. Session data comes from
 * RoomUIManager.getMicSeatList(), whose seat color list sets the local line color and width and,
 * from the entry with seat id 1, the dots color. Draw permission is recomputed in
 * updateDrawEnabled, and canvas callbacks arrive here because this presenter registers itself as
 * the manager's listener, with view updates posted through getHandler(). initScrawlView must run
 * before methods that use scrawlLayout without a null check, such as slideInScrawl,
 * startGraffitiSession and showScrawlLayer.
 */
package app.chatroom.presenter;

import app.chatroom.AppServices;
import app.chatroom.RoomUIManager;
import app.chatroom.ChatRoomManager;

import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.core.util.Pair;

import app.model.ConfirmListener;
import app.model.MainScreenHost;
import app.model.ScrawlStartModel;
import app.model.SeatColor;

import app.log.Log2;
import app.toast.ToastUtil;

import chatroom.core.RoomUI;
import chatroom.core.widget.ChatRoomScrawlToolBar;
import chatroom.core.widget.ScrawlDotsView;
import chatroom.core.widget.ScrawlRelativeLayout;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.OnQuickClickListener;
import cn.velmeria.lmkit.ui.SimpleAnimationListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.yw.canvas.YWCanvasManager;
import com.yw.canvas.YWCanvasManagerListener;

import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;

import app.common.FilePaths;

import java.util.List;

public class ScrawlPresenter extends BasePresenter<RoomUI> implements ConfirmListener, YWCanvasManagerListener {
    /**
     * Set true at the end of a startGraffitiSession call that passes its early return, and cleared
     * in onRelease; stopScrawl calls stopGraffiti only while it is true, and a repeated start uses
     * it to decide whether to show the connecting indicator.
     */
    private boolean graffitiStarted = false;

    /**
     * Created in initScrawlView as MATCH_PARENT in both directions and reused each time
     * switchScrawlMode re-adds the overlay.
     */
    private RelativeLayout.LayoutParams layoutParams;
    // 房间底色布局
    private RelativeLayout rootLayout;

    /**
     * Null until initScrawlView runs, which is why several methods check it before use.
     */
    private ScrawlRelativeLayout scrawlLayout;

    /**
     * Looked up in initScrawlView, so it is null before then; every color update skips it while
     * null.
     */
    private ScrawlDotsView dotsView;
    // 工具条
    private ChatRoomScrawlToolBar toolBar;

    private ChatRoomScrawlToolBar ownerToolBar;

    /**
     * Only the root layout and both toolbars are looked up here, and their button and visibility
     * state is refreshed at once; the overlay and dots view are created later.
     */
    public ScrawlPresenter(RoomUI container) {
        super(container);
        rootLayout = findViewById(R.id.chat_room_root_layout);
        toolBar = findViewById(R.id.chat_room_scrawl_tool_bar);
        ownerToolBar = findViewById(R.id.chat_room_scrawl_tool_bar_room_owner);
        toolBar.updateScrawlButtons();
        ownerToolBar.updateToolBarVisibility();
    }

    /**
     * Drawing is enabled only when RoomUIManager.isPendingSwitch() is true, the local user has a
     * valid seat index and the chat stage is 0. For example, pending switch true, seated and stage
     * 1 disables drawing, as does any unseated user.
     */
    private void updateDrawEnabled() {
        if (RoomUIManager.isPendingSwitch() && AppServices.getSessionCache().isSeatIndexValid(MasterManager.getMasterId())) {
            if (ChatRoomManager.getChatStage() == 0) {
                YWCanvasManager.getInstance().enableDraw(true);
            } else {
                YWCanvasManager.getInstance().enableDraw(false);
            }
        } else {
            YWCanvasManager.getInstance().enableDraw(false);
        }
    }

    /**
     * Runs through the handler from onMemberClearCanvas; no toast appears while in the background
     * or while the pending switch flag is false.
     */
    private void showClearAllTips() {
        if (RoomUIManager.isBackground())
            return;

        if (RoomUIManager.isPendingSwitch())
            ToastUtil.showCenterToast(getContainer().getContext().getString(R.string.vst_string_chat_room_clear_all_scrawl_tips));
    }

    /**
     * Shows the connecting indicator after a server disconnect, unless in the background or the
     * pending switch flag is false.
     */
    private void enableScrawlView() {
        if (RoomUIManager.isBackground())
            return;

        if (RoomUIManager.isPendingSwitch())
            scrawlLayout.setConnectingVisible(true);
    }

    private void hideConnectingView() {
        scrawlLayout.setConnectingVisible(false);
    }

    /**
     * Each message id is mapped to one handler on this presenter.
     */
    @Override
    public List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        return builder.bind(40120278, (Message m) -> {
            handleScrawlStart(m);
        }).bind(40120279, (Message m) -> {
            handleScrawlClose(m);
        }).bind(40120280, (Message m) -> {

        }).bind(40120287, (Message m) -> {
            handleScrawlRefresh(m);
        }).bind(40120004, (Message m) -> {
            handleScrawlSwitch(m);
        }).bind(40122006, (Message m) -> {
            handleToolBarRefresh(m);
        }).bind(40120354, (Message m) -> {
            handleDrawEnabled(m);
        }).getBindings();
    }

    /**
     * When the host activity reports the main screen, the model's getReason() is non-zero and the
     * app is in the foreground, the overlay is created, put into the drawing layout and slid in
     * with cancelSlide false, so the session starts when the animation ends. Otherwise showScrawl
     * runs unless arg1 is 3. In both cases the dots view is made visible and the seat layout
     * refreshed.
     */
    private void handleScrawlStart(Message msg) {
        boolean isOwnerInScrawlSeat = ((MainScreenHost) getContainer().getActivity()).isMainScreen() && RoomUIManager.getMicSeatList().getReason() != 0;
        if (isOwnerInScrawlSeat && !RoomUIManager.isBackground()) {
            initScrawlView();
            // 自动进入涂鸦模式
            switchScrawlMode(true);
            slideInScrawl(false);
        } else {
            if (msg.arg1 != 3) {
                showScrawl();
            }
        }
        getDotsView().setVisibility(View.VISIBLE);
        getContainer().getSubPresenter(RoomOwnerPresenter.class).getSeatLayout().refreshSeatInfo();
    }

    /**
     * A toast appears only when arg1 is non-zero and the app is in the foreground; the overlay
     * then slides out, the dots are updated and the scrawl is hidden.
     */
    private void handleScrawlClose(Message msg) {
        if (!(msg.arg1 == 0) && !RoomUIManager.isBackground()) {
            ToastUtil.showToast(getContainer().getString(R.string.vst_string_chat_room_owner_close_scrawl));
        }
        hideScrawlLayout();
        updateDotsColor();
        if (scrawlLayout != null)
            scrawlLayout.hideScrawl();
        toolBar.updateScrawlButtons();
    }

    private void handleScrawlRefresh(Message msg) {
        updateDotsColor();
        ScrawlStartModel result = RoomUIManager.getMicSeatList();
        applyScrawlInfo(result);
    }

    /**
     * Stops the session only when RoomUIManager.isAudioPaused() is true.
     */
    private void handleScrawlSwitch(Message msg) {
        if (RoomUIManager.isAudioPaused())
            stopScrawl();
    }

    /**
     * The main toolbar is refreshed only once the overlay exists.
     */
    private void handleToolBarRefresh(Message msg) {
        if (scrawlLayout != null)
            toolBar.updateScrawlButtons();
        if (ownerToolBar != null)
            ownerToolBar.updateToolBarVisibility();
    }

    private void handleDrawEnabled(Message msg) {
        if (msg.arg1 == 0)
            updateDrawEnabled();
    }

    /**
     * For a user who is neither room owner nor seated, the toolbar is removed and re-added at the
     * end of rootLayout's children, so it draws above the overlay that sits just below the last
     * child. Any exception is printed and swallowed.
     */
    private void restoreToolBar() {
        try {
            if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId()) || AppServices.getSessionCache().isSeatIndexValid(MasterManager.getMasterId())) {
                return;
            }
            rootLayout.removeView(toolBar);
            rootLayout.addView(toolBar, rootLayout.getChildCount());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once if the overlay already exists, so repeated calls keep one instance. The new
     * layout is inserted at getChildCount() - 1: with 5 children it goes to index 4, just under
     * the previous last child, which moves to index 5.
     */
    public void initScrawlView() {
        if (scrawlLayout != null) {
            return;
        }
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // 添加新的布局
        scrawlLayout = new ScrawlRelativeLayout(getContainer().getContext());
        dotsView = findViewById(R.id.chat_room_scrawl_dots);
        dotsView.setVisibility(View.GONE);
        scrawlLayout.setConnectingVisible(false);
        scrawlLayout.setOnScrawlFunctionListener(this);
        toolBar.setOnScrawlFunctionListener(this);
        // fullVideo runs only when getCount() equals getCurrentCount().
        scrawlLayout.setOnVideoFullListener(new OnQuickClickListener(300, 2) {
            @Override
            public void onQuickClick(View v) {
                if (getCount() == getCurrentCount()) {
                    getContainer().fullVideo();
                }
            }
        });
        rootLayout.removeView(scrawlLayout);
        rootLayout.addView(scrawlLayout, rootLayout.getChildCount() - 1, layoutParams);
    }

    /**
     * 隐藏涂鸦布层
     */
    public void hideScrawlLayout() {
        if (scrawlLayout != null) {
            // Slides the overlay down by its own height over 350 ms. The canvas is hidden as the
            // animation starts, and setScrawlActive(false) runs only at its end, so the pending
            // switch flag and pager scrolling are restored after the slide.
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, scrawlLayout.getHeight());
            animation.setDuration(250 + 100);// 动画执行时间
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    setScrawlActive(false);
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    super.onAnimationStart(animation);
                    scrawlLayout.setCanvasVisible(false);
                }
            });
            scrawlLayout.startAnimation(animation);
        }
    }

    /**
     * For each color entry whose seat id matches the local user's seat, that seat id is stored
     * through RoomUIManager.setMicMode; applyScrawlInfo later reads this value back through
     * getMicMode as the line width.
     */
    public void clearSelfScrawlLine() {
        ScrawlStartModel result = RoomUIManager.getMicSeatList();
        if (result != null) {
            List<SeatColor> list = result.getInitColorList();
            for (SeatColor color : list) {
                if (color != null && color.getSeatId() == AppServices.getSessionCache().getSeatIndexByUser(MasterManager.getMasterId()).intValue()) {
                    RoomUIManager.setMicMode(color.getSeatId());
                }
            }
        }
    }

    /**
     * Without a model, or while isAudioPaused() is false, only the seat layout is refreshed.
     * Otherwise the canvas manager is initialised, this presenter is registered as its listener,
     * the session is started on the overlay's scrawl view with the channel, host and port from the
     * model, colors are applied and the flag is set.
     */
    public void startGraffitiSession() {
        ScrawlStartModel result = RoomUIManager.getMicSeatList();

        if (result == null || !RoomUIManager.isAudioPaused()) {
            getContainer().getSubPresenter(RoomOwnerPresenter.class).getSeatLayout().refreshSeatInfo();
            return;
        }

        // Built from the package name, giving a path of the form /data/data/<package>/lib/.
        String libPath = "/data/data/" + getContainer().getContext().getPackageName() + "/lib/";
        YWCanvasManager.getInstance().initManager(libPath, 2, FilePaths.getBaseFilePath("dump"));

        // The connecting indicator is shown only on a repeated start, in the foreground, while the
        // pending switch flag is set; a first start hides it.
        if (graffitiStarted && !RoomUIManager.isBackground() && RoomUIManager.isPendingSwitch()) {
            scrawlLayout.setConnectingVisible(true);
        } else {
            scrawlLayout.setConnectingVisible(false);
        }

        Log2.info("YWCanvasManager:", " onMemberStartGraffiti Scrawl success  result :==" + result.toString());
        YWCanvasManager.getInstance().setListener(this);
        // Stopping first means each call starts from a stopped session.
        YWCanvasManager.getInstance().stopGraffiti();
        YWCanvasManager.getInstance().startGraffiti(scrawlLayout.getScrawlView(), MasterManager.getMasterId(), result.getChannelId(), result.getTdsIp(), result.getTdsPort());

        applyScrawlInfo(result);
        getContainer().getSubPresenter(RoomOwnerPresenter.class).getSeatLayout().refreshSeatInfo();

        graffitiStarted = true;
    }

    /**
     * Drawing is disabled first. Unseated users get a black line of width 0 and only the dots take
     * seat 1's color, so drawing stays off. Seated users get the color of their own seat's entry
     * and the width from getMicMode, then updateDrawEnabled may enable drawing again. Each color
     * keeps its low 24 bits with full alpha: 0x80FF8800 gives r 255, g 136, b 0, and Color.rgb
     * returns 0xFFFF8800.
     */
    public void applyScrawlInfo(ScrawlStartModel result) {
        if (result == null) return;
        YWCanvasManager.getInstance().enableDraw(false);
        if (!AppServices.getSessionCache().isSeatIndexValid(MasterManager.getMasterId())) {
            YWCanvasManager.getInstance().setLineColor(Color.BLACK);
            YWCanvasManager.getInstance().setLineWidth(0);
            for (SeatColor color : result.getInitColorList()) {
                if (color.getSeatId() == 1) {
                    int colorValue = color.getColor();
                    int r = (colorValue & 0x00ff0000) >> 16;
                    int g = (colorValue & 0x0000ff00) >> 8;
                    int b = (colorValue & 0x000000ff);
                    int value = Color.rgb(r, g, b);

                    if (dotsView != null)
                        dotsView.setDotsColor(value);
                    break;
                }
            }
        } else {
            // An empty list skips all color setup, but updateDrawEnabled below still runs.
            if (!result.getInitColorList().isEmpty()) {
                int seatId = AppServices.getSessionCache().getSeatIndexByUser(MasterManager.getMasterId());
                for (SeatColor color : result.getInitColorList()) {
                    int colorValue = color.getColor();
                    int r = (colorValue & 0x00ff0000) >> 16;
                    int g = (colorValue & 0x0000ff00) >> 8;
                    int b = (colorValue & 0x000000ff);
                    int value = Color.rgb(r, g, b);
                    if (seatId == color.getSeatId()) {
                        YWCanvasManager.getInstance().setLineColor(value);
                        YWCanvasManager.getInstance().setLineWidth(RoomUIManager.getMicMode());
                    }
                    if (color.getSeatId() == 1) {
                        if (dotsView != null)
                            dotsView.setDotsColor(value);
                    }
                }
            }
            updateDrawEnabled();
        }
    }

    public void refreshToolBars() {
        toolBar.updateScrawlButtons();
        ownerToolBar.updateToolBarVisibility();
    }

    /*
     * 外部显示涂鸦layer
     * */
    public void showScrawlLayer() {
        // Shown only while RoomUIManager.isAudioPaused() is true.
        if (RoomUIManager.isAudioPaused()) {
            scrawlLayout.setVisibility(View.VISIBLE);
            scrawlLayout.setCanvasVisible(true);
        }
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        // Cleared so that stopScrawl does not call stopGraffiti after release.
        graffitiStarted = false;
    }

    /*
     * 涂鸦入场动画
     * */
    public void slideInScrawl(boolean cancelSlide) {
        // Slides the overlay up from its own height to 0 over 350 ms. setScrawlActive(true) runs
        // at the start and the canvas stays hidden until the end. With cancelSlide false the
        // session starts and a seated foreground user gets a toast; with true the toast appears
        // only while isRoomVisible() is still true. Both paths set room visibility to false after
        // the toast, so it is not repeated until that flag is set again.
        TranslateAnimation animation = new TranslateAnimation(0, 0, scrawlLayout.getHeight(), 0);
        animation.setDuration(250 + 100);// 动画执行时间
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                scrawlLayout.setCanvasVisible(true);
                if (!cancelSlide) {
                    startScrawlSession();
                    if (!RoomUIManager.isBackground() && AppServices.getSessionCache().isSeatIndexValid(MasterManager.getMasterId())) {
                        ToastUtil.showCenterToast(getContainer().getContext().getString(R.string.vst_string_chat_room_speaker_start_scrawl_tips));
                        RoomUIManager.setRoomVisible(false);
                    }
                } else {
                    if (!RoomUIManager.isBackground() && AppServices.getSessionCache().isSeatIndexValid(MasterManager.getMasterId()) && RoomUIManager.isRoomVisible()) {
                        ToastUtil.showCenterToast(getContainer().getContext().getString(R.string.vst_string_chat_room_speaker_start_scrawl_tips));
                        RoomUIManager.setRoomVisible(false);
                    }
                }
                Log2.info("mScrawlContentView  visibility :", "" + (scrawlLayout.getVisibility() == View.VISIBLE));
            }

            @Override
            public void onAnimationStart(Animation animation) {
                super.onAnimationStart(animation);
                setScrawlActive(true);
                scrawlLayout.setCanvasVisible(false);
            }
        });
        scrawlLayout.startAnimation(animation);

    }

    /**
     * Activating closes the danmaku face panel and function bar, sets the pending switch flag,
     * locks pager scrolling and shows the scrawl. Deactivating reverses the flag and pager lock;
     * it only hides the scrawl view while isAudioPaused() is true, and hides the whole scrawl
     * otherwise.
     */
    public void setScrawlActive(boolean active) {
        if (active) {
            // The danmaku input is restored if its face panel is open and the function bar is then
            // hidden, so neither stays open over the scrawl.
            if (getContainer().getSubPresenter(DanmakuPresenter.class).getDanmakuInputBox().isEmojiShowing()) {
                getContainer().getSubPresenter(DanmakuPresenter.class).resetDanmakuInput();
            }
            getContainer().getSubPresenter(DanmakuPresenter.class).hideFunctionBar();
            RoomUIManager.setPendingSwitch(true);
            //禁止滑动
            ((MainScreenHost) getContainer().getActivity()).setViewPagerCanScrollable(false);
            //显示
            scrawlLayout.setScrawlVisible(true);
        } else {
            RoomUIManager.setPendingSwitch(false);
            //恢复滑动
            ((MainScreenHost) getContainer().getActivity()).setViewPagerCanScrollable(true);
            if (RoomUIManager.isAudioPaused()) {
                if (scrawlLayout != null)
                    scrawlLayout.setScrawlVisible(false);
            } else {
                //隐藏涂鸦
                if (scrawlLayout != null)
                    scrawlLayout.hideScrawl();
            }
        }
    }

    /*
     * 开始涂鸦会话
     * */
    public void startScrawlSession() {
        // Activation comes first so the pending switch flag is set before startGraffitiSession
        // checks it for the connecting indicator.
        setScrawlActive(true);
        startGraffitiSession();
    }

    /*
     * 停止涂鸦
     * */
    public void stopScrawl() {
        // The scrawl is hidden and deactivated even when no session was started.
        if (graffitiStarted) {
            YWCanvasManager.getInstance().stopGraffiti();
        }
        if (scrawlLayout != null)
            scrawlLayout.hideScrawl();
        setScrawlActive(false);
    }

    /**
     * Creates the overlay if needed and starts the session; while isAudioPaused() is true it also
     * moves the overlay to the non-drawing layout and shows it according to permission.
     */
    public void showScrawl() {
        initScrawlView();
        startGraffitiSession();
        if (RoomUIManager.isAudioPaused()) {//涂鸦中
            switchScrawlMode(false);
            scrawlLayout.showScrawlByPermission();
        }
    }

    @Override
    public void onServerDisconnected() {
        // Chat stays locked until onStartGraffiti reports result 0.
        YWCanvasManager.getInstance().enableDraw(false);
        RoomUIManager.setChatLocked(true);
        // Drawing is disabled and chat is locked immediately. The connecting indicator update is
        // posted through getHandler().
        getHandler().post(this::enableScrawlView);
    }

    /*
     * 涂鸦连接监听
     * */
    @Override
    public void onStartGraffiti(int result, String channel) {
        // For result 51 the session is stopped and started again with the channel, host and port
        // read from the model; any other non-zero result changes nothing.
        ScrawlStartModel info = RoomUIManager.getMicSeatList();
        Log2.info("YWCanvasManager:", " YWCanvasManager Scrawl success  result :==" + result + "   channelID : " + channel);
        // Result 0 recomputes draw permission, unlocks chat and hides the connecting indicator
        // through getHandler().
        if (result == 0) {
            updateDrawEnabled();
            RoomUIManager.setChatLocked(false);
            getHandler().post(this::hideConnectingView);

        } else if (result == 51) {
            YWCanvasManager.getInstance().stopGraffiti();
            YWCanvasManager.getInstance().startGraffiti(scrawlLayout.getScrawlView(), MasterManager.getMasterId(), info.getChannelId(), info.getTdsIp(), info.getTdsPort());
        }
    }

    /**
     * While isAudioPaused() is false the dots are hidden and seats refreshed. Otherwise the dots
     * take seat 1's color and become visible; a missing model or empty list returns before the
     * seat refresh.
     */
    public void updateDotsColor() {
        if (!RoomUIManager.isAudioPaused()) {
            if (dotsView != null)
                dotsView.setVisibility(View.GONE);
            getContainer().getSubPresenter(RoomOwnerPresenter.class).getSeatLayout().refreshSeatInfo();
            return;//非涂鸦模式下直接返回;
        }
        ScrawlStartModel info = RoomUIManager.getMicSeatList();
        if (info == null)
            return;
        if (info.getInitColorList().isEmpty())
            return;

        for (SeatColor color : info.getInitColorList()) {
            int colorValue = color.getColor();
            int r = (colorValue & 0x00ff0000) >> 16;
            int g = (colorValue & 0x0000ff00) >> 8;
            int b = (colorValue & 0x000000ff);
            int value = Color.rgb(r, g, b);
            if (color.getSeatId() == 1) {
                if (dotsView != null) {
                    dotsView.setDotsColor(value);
                    dotsView.setVisibility(View.VISIBLE);
                }
                break;
            }
        }

        getContainer().getSubPresenter(RoomOwnerPresenter.class).getSeatLayout().refreshSeatInfo();
    }

    /**
     * Removing first lets the overlay be re-added at a new position without adding it twice.
     * Showing puts it just below the last child, locks pager scrolling, recomputes draw permission
     * and may lift the toolbar above it. Hiding puts it at index 1, near the bottom of the stack,
     * unlocks scrolling and disables drawing.
     */
    public void switchScrawlMode(boolean show) {
        rootLayout.removeView(scrawlLayout);
        if (show) {
            RoomUIManager.setPendingSwitch(true);
            if (scrawlLayout != null)
                rootLayout.addView(scrawlLayout, rootLayout.getChildCount() - 1, layoutParams);
            ((MainScreenHost) getContainer().getActivity()).setViewPagerCanScrollable(false);
            updateDrawEnabled();
            restoreToolBar();
        } else {
            RoomUIManager.setPendingSwitch(false);
            if (scrawlLayout != null)
                rootLayout.addView(scrawlLayout, 1, layoutParams);
            ((MainScreenHost) getContainer().getActivity()).setViewPagerCanScrollable(true);
            YWCanvasManager.getInstance().enableDraw(false);
        }
        if (scrawlLayout != null)
            scrawlLayout.setVideoFullState(show);
        toolBar.updateScrawlButtons();
        scrawlLayout.updateFunctionBarVisibility();
    }

    /**
     * 调整toolbar位置
     */
    public void adjustToolBarMargin(boolean isSeatSetting) {
        // The bottom margin becomes -5 dp in seat setting mode and 10 dp otherwise.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolBar.getLayoutParams();
        layoutParams.bottomMargin = ViewHelper.dp2px(isSeatSetting ? -5 : 10);
        toolBar.setLayoutParams(layoutParams);
    }

    public ScrawlDotsView getDotsView() {
        return dotsView;
    }

    public ScrawlRelativeLayout getScrawlLayout() {
        return scrawlLayout;
    }

    public boolean isGraffitiStarted() {
        return graffitiStarted;
    }

    /**
     * Confirming moves the overlay to the non-drawing layout.
     */
    @Override
    public void onConfirm() {
        switchScrawlMode(false);
    }

    /**
     * Cancelling returns the overlay to the drawing layout.
     */
    @Override
    public void onCancel() {
        switchScrawlMode(true);
    }

    @Override
    public void onMemberClearCanvas() {
        // showClearAllTips decides on the handler whether a toast is shown at all.
        getHandler().post(this::showClearAllTips);
    }
}
