/*
 * Runs a chat room's dice game, roulette game and timed game box. The constructor looks up views,
 * then calls initViews and then bindViewModels. From then on, work comes from two sources:
 * LiveData observers on two activity-scoped view models, and server messages that buildBindings
 * routes by numeric type. The message handlers write state into the shared SicBoStore and
 * RouletteManager singletons, switch the small entrance views on and off, and may open a game
 * dialog. A dialog opens only while isForeground is true and no dialog of that kind is already
 * held. Most visibility changes end in updateLayoutMargins, which reads the new visibilities 100
 * ms later.
 */
package app.chatroom.presenter;

import app.chatroom.ChatRoomManager;

import skin.Skinnable;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.dice.ConsumeBoxState;
import app.dice.RaiseUsers;
import app.dice.RollDiceConfigResult;
import app.dice.RollDiceGameResult;
import app.dice.RollDiceRaiseResult;
import app.dice.RollDiceStateResult;

import american.roulette.SeldeZaConfigResult;
import american.roulette.SeldeZaGameResult;
import american.roulette.SeldeZaRaiseResult;
import american.roulette.SeldeZaStateResult;
import american.roulette.RouletteCountRecord;
import american.roulette.RouletteMember;
import american.roulette.RouletteUserList;

import seldeza.RouletteManager;

import app.settings.AppSettings;
import app.toast.ToastUtil;
import app.room.TimeFormatter;
import app.context.AppContext;
import app.context.FileUtils;
import app.common.FilePaths;
import app.widget.DensityUtils;
import game.AppGameManager;
import lottery.DataStore2;
import backpack.lock.SkinConfig;
import svga.info.SvgaCallbackInfo;

import chatroom.seldeza.SeldeZaDialog;
import chatroom.seldeza.SeldeZaRoomDialogViewModel;
import chatroom.core.widget.GameSelectorDialog;
import chatroom.rolldice.RollDiceDialog;
import chatroom.rolldice.RollDiceRoomDialogViewModel;
import chatroom.rolldice.widget.GameBoxAnimLayer;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import common.svga.SvgaAnimManager;
import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.ui.UIFragment;
import common.widget.LuckyDrawDialog;

import game.sicbo.GameBoxManager;
import game.sicbo.SicBoStore;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import mask.helper.SecondTimer;

/**
 * Gets findViewById, the lifecycle hooks and the message-binding hook from BasePresenter; the
 * Skinnable hook is implemented empty.
 */
public class ChatRoomGameController extends BasePresenter<UIFragment> implements Skinnable {

    private TextView countdownText;
    private RelativeLayout gameBoxLayout;

    private ImageView gameBoxImage;

    /**
     * Non-null from the moment showRouletteDialog creates the dialog until its dismiss listener
     * clears it; it stops a second roulette dialog from opening, and handleRouletteState reads it
     * to decide whether to raise the state flag.
     */
    SeldeZaDialog seldeZaDialog;
    /**
     * Holds the open dice dialog in the same way: showRollDiceDialog sets it and its dismiss
     * listener clears it.
     */
    RollDiceDialog rollDiceDialog;
    /**
     * Kept so that a second tap on the game entrance closes the menu instead of stacking another
     * one.
     */
    private GameSelectorDialog gameMenuDialog;
    private RollDiceRoomDialogViewModel rollDiceViewModel;
    private SeldeZaRoomDialogViewModel rouletteViewModel;
    private ImageView gameView;
    private SVGAImageView gamezoneEntrance;
    private View rollDiceView;
    private View rouletteView;
    private GameBoxAnimLayer boxAnimLayer;
    /**
     * A single timer is reused for every box countdown; startCountdown destroys it before starting
     * it, so ticks from an older box never overlap with a new one.
     */
    private SecondTimer countdownTimer = new SecondTimer();
    /**
     * Seconds left on the box, set by the room-state observer and counted down once per timer tick
     * on the UI thread.
     */
    private int remainingSeconds = 0;
    /**
     * Only the dice config callback sets this, and the entrance tap opens the game menu only after
     * it is true; the roulette config result does not affect it.
     */
    private boolean dataLoaded = false;
    /**
     * Set in onStart and onResume and cleared in onPause. Both dialog openers refuse to show while this is
     * false.
     */
    private boolean isForeground = false;


    /**
     * Shared by every lucky-draw load. On success it clears the previous drawable before starting
     * the new animation, and on failure it only stops whatever is playing.
     */
    private SvgaAnimManager.LoadCallback luckyDrawCallback = new SvgaAnimManager.LoadCallback() {
        @Override
        public void onComplete(@NonNull SvgaCallbackInfo svgaCallbackInfo) {
            gamezoneEntrance.clear();
            gamezoneEntrance.setImageDrawable(svgaCallbackInfo.getSvgaDrawable());
            gamezoneEntrance.startAnimation();
        }

        @Override
        public void onError() {
            gamezoneEntrance.stopAnimation();
        }
    };

    /**
     * The view lookups must come first, because initViews and bindViewModels both dereference
     * these fields; boxAnimLayer is reset before any box state can arrive.
     */
    public ChatRoomGameController(UIFragment container) {
        super(container);

        gameView = (ImageView) findViewById(R.id.chat_room_game_view);
        gamezoneEntrance = (SVGAImageView) findViewById(R.id.chat_room_lucky_draw);
        rollDiceView = findViewById(R.id.roll_dice);
        rouletteView = findViewById(R.id.roulette);
        boxAnimLayer = (GameBoxAnimLayer) findViewById(R.id.rl_game_box);
        boxAnimLayer.reset();
        gameBoxImage = (ImageView) findViewById(R.id.iv_game_box);
        countdownText = (TextView) findViewById(R.id.tv_time);
        gameBoxLayout = (RelativeLayout) findViewById(R.id.rl_gamebox);
        initViews();
        bindViewModels();
    }



    private void bindViewModels() {
        // The view's context is cast to ViewModelStoreOwner here and to LifecycleOwner below, so
        // it must be an activity that implements both. Other code asking the same owner for the
        // same class gets these same instances.
        rollDiceViewModel = new ViewModelProvider((ViewModelStoreOwner) gameView.getContext()).get(RollDiceRoomDialogViewModel.class);
        rouletteViewModel = new ViewModelProvider((ViewModelStoreOwner) gameView.getContext()).get(SeldeZaRoomDialogViewModel.class);
        // The two config queries run 200 ms later on the UI thread. Each lambda returns null,
        // which is what satisfies the Kotlin Unit return type.
        Dispatcher.delayRunOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           SicBoStore sicBo = SicBoStore.instance;
                           sicBo.getResultHolder().querySicboCfg(config -> {
                                   onRollDiceConfig(config);
                                   return null;
                               });
                           RouletteManager.INSTANCE.getConfigManager().queryConfig(config -> {
                                   onRouletteConfig(config);
                                   return null;
                               });
                       }

                       // The config contents are ignored; receiving any dice config is enough to
                       // enable the game menu.
                       private Unit onRollDiceConfig(RollDiceConfigResult config) {
                           dataLoaded = true;
                           return null;
                       }

                       private static Unit onRouletteConfig(SeldeZaConfigResult config) {
                           return null;
                       }
                   }, 200);
        // Only a true value opens the dice dialog; a false value leaves any open dialog alone.
        rollDiceViewModel.getRollDiceVisible().observe((LifecycleOwner) gameView.getContext(), new Observer<Boolean>() {
                       @Override
                       public void onChanged(Boolean isLoading) {
                           if (isLoading) {
                               showRollDiceDialog();
                           }
                       }
                   });
        rouletteViewModel.getRouletteVisible().observe((LifecycleOwner) gameView.getContext(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    showRouletteDialog();
                }
            }
        });
        // When the dismiss event fires, the dice dialog is opened again unless the timer flow's
        // value is 0. showRollDiceDialog itself returns early while a dialog is still held.
        rollDiceViewModel.getDismissEvent().observe((LifecycleOwner) gameView.getContext(), new Observer() {
                     @Override
                     public void onChanged(Object o) {
                         if (SicBoStore.instance.getStateHolder().getTimerFlow().getValue() != 0) {
                             // 显示骰子游戏弹框
                             showRollDiceDialog();
                         }
                     }
                 });
        // Reopens the roulette dialog only while the current roulette step is not 0.
        rouletteViewModel.getRouletteOpenEvent().observe((LifecycleOwner) gameView.getContext(), new Observer() {
                     @Override
                     public void onChanged(Object o) {
                         if (RouletteManager.INSTANCE.getStateManager().getStateFlow().getValue().getStep() != 0) {
                             // 显示轮盘游戏弹框
                             showRouletteDialog();
                         }
                     }
                 });
        // Box rules: boxId 0 hides the whole box. State 0 shows the closed image and starts the
        // spin and jump animations, state 1 shows the open image, state 3 tears everything down,
        // and any other state only makes the box visible.
        rollDiceViewModel.getRoomState().observe((LifecycleOwner) gameView.getContext(), new Observer<ConsumeBoxState>() {
            @Override
            public void onChanged(ConsumeBoxState boxState) {
                // 根据不同的状态显示不同的游戏盒子 UI
                gameBoxImage.clearAnimation();
                if (boxState.getBoxId() == 0) {
                    gameBoxLayout.setVisibility(View.GONE);
                    updateLayoutMargins();
                    return;
                } else {
                    // 根据状态更新值来显示不同的动画
                    gameBoxLayout.setVisibility(View.VISIBLE);
                    switch (boxState.getState()) {
                        case 0:
                            gameBoxImage.setBackgroundResource(R.drawable.game_room_box_close);
                            GameBoxManager.INSTANCE.startSpinAnimation(gameBoxImage);
                            boxAnimLayer.showJumpVideo();
                            break;
                        case 1:
                            gameBoxImage.setBackgroundResource(R.drawable.game_room_box_open);
                            break;
                        case 3:
                            countdownText.setVisibility(View.GONE);
                            gameBoxLayout.setVisibility(View.GONE);
                            countdownTimer.destroy();
                            boxAnimLayer.reset();
                            break;
                        default:
                            break;
                    }
                    // Duration is in seconds and openTime in milliseconds. For example, duration
                    // 60 with openTime 15000 ms ago gives 60 - 15000/1000 = 45 seconds left.
                    // Without a positive duration, or in state 3, the box is hidden and the timer
                    // stopped.
                    if (boxState.getDuration() > 0 && boxState.getState() != 3) {
                        remainingSeconds = (int)(boxState.getDuration() - (System.currentTimeMillis() - boxState.getOpenTime())/1000);
                        startCountdown();
                    } else {
                        countdownText.setVisibility(View.GONE);
                        gameBoxLayout.setVisibility(View.GONE);
                        countdownTimer.destroy();
                        boxAnimLayer.reset();
                    }
                }
                // Runs after every non-zero box update, so the entrance margin can take into
                // account whether the box is now visible.
                updateLayoutMargins();
            }
        });

        // Reads the box state from GameBoxManager at click time rather than from the last observed
        // value. State 1, or state 2 while in progress, shows the tips toast. State 2 when not in
        // progress shows the error toast. State 0 with a real box plays the open animation.
        gameBoxLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                GameBoxManager gameBoxManager = GameBoxManager.INSTANCE;
                ConsumeBoxState boxState = gameBoxManager.getBoxInfo().getValue();
                if (boxState.getState() == 1) {
                    ToastUtil.showToastRes(R.string.vst_string_room_game_box_open_tips);
                }else if (boxState.getState() == 2 && gameBoxManager.getInProgress()){
                    ToastUtil.showToastRes(R.string.vst_string_room_game_box_open_tips);
                } else if (boxState.getState() == 2 && !gameBoxManager.getInProgress()) {
                    ToastUtil.showToastRes(R.string.vst_string_room_game_box_open_error);
                } else if (boxState.getState() == 0) {
                    if (boxState.getBoxId() == 0) return;
                    boxAnimLayer.open();
                }
            }
        });
    }

    /**
     * In home-farm mode the room owner gets none of the three game entrances. Margins are queued
     * right after, so the delayed layout pass sees those views hidden.
     */
    private void initViews() {
        if (MasterManager.openHomeFarm() && ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
            gameView.setVisibility(View.GONE);
            rollDiceView.setVisibility(View.GONE);
            rouletteView.setVisibility(View.GONE);
        }
        updateLayoutMargins();
        // Non-owners lose the game entrance 100 ms later, not at once; owners instead get their
        // new-game badge updated.
        if (!ChatRoomManager.isRoomOwner(MasterManager.getMasterId())){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (gameView != null) {
                        // 非房主隐藏游戏入口
                        gameView.setVisibility(View.GONE);
                    }
                }
            }, 100);
        } else {
            updateRollDiceBadge();
        }
        // The listener ignores repeat taps within 1000 ms. Both seen-flags are stored and the
        // badge hidden before the dataLoaded check, so the badge clears even when the menu cannot
        // open yet.
        gameView.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                if (!AppSettings.isRoomRollDiceGameNew()){
                    AppSettings.setRoomRollDiceGameNew(true);
                    findViewById(R.id.iv_roll_dice_new).setVisibility(View.GONE);
                }
                if (!AppSettings.isRoomRouletteGameNew()){
                    AppSettings.setRoomRouletteGameNew(true);
                    findViewById(R.id.iv_roll_dice_new).setVisibility(View.GONE);
                }
                if (!dataLoaded) return;
                showGameMenu();
            }
        });

        // The lucky-draw entrance is set up only once, when the views are first initialised.
        playLuckyDrawAnimation("chat_room_lucky_draw.svga");
    }

    /**
     * Skipped for the home-farm room owner; otherwise the message object must be a
     * SeldeZaStateResult for handleRouletteState.
     */
    private void handlePlayerList(Message msg) {
        if (MasterManager.openHomeFarm() && ChatRoomManager.isRoomOwner(MasterManager.getMasterId())){
            return;
        }
        handleRouletteState(msg);
        updateLayoutMargins();
    }

    /**
     * Forwards the message to onRouletteMessage, which expects msg.obj to be a SeldeZaRaiseResult.
     */
    private void onPlayerListMessage(Message msg) {
        if (MasterManager.openHomeFarm() && ChatRoomManager.isRoomOwner(MasterManager.getMasterId())){
            return;
        }
        onRouletteMessage(msg);
    }

    /**
     * Forwards the message to onGameBoxClick, which casts msg.obj to SeldeZaGameResult and stores
     * it as the roulette game result.
     */
    private void onRouletteStateMessage(Message msg) {
        if (MasterManager.openHomeFarm() && ChatRoomManager.isRoomOwner(MasterManager.getMasterId())){
            return;
        }
        onGameBoxClick(msg);
    }

    /**
     * LiveData.setValue must run on the main thread, so the update is posted there. The message's
     * list is copied into a new ArrayList, so the controller receives a separate list object.
     */
    private void onPlayerListUpdate(Message msg) {
        if (MasterManager.openHomeFarm() && ChatRoomManager.isRoomOwner(MasterManager.getMasterId())){
            return;
        }
        Dispatcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RollDiceRaiseResult raiseResult = (RollDiceRaiseResult) msg.obj;
                if (raiseResult == null) return;
                List<RaiseUsers> userGoldList = new ArrayList<>();
                userGoldList.addAll(raiseResult.getList());
                SicBoStore.instance.getController().getLiveItems().setValue(userGoldList);
            }
        });
    }

    /**
     * Static because it touches only the singletons; it sets the dice summary straight away rather
     * than posting it to the UI thread.
     */
    private static void onRollDiceInfo(Message msg) {
        if (MasterManager.openHomeFarm() && ChatRoomManager.isRoomOwner(MasterManager.getMasterId())){
            return;
        }
        RollDiceGameResult gameResult = (RollDiceGameResult) msg.obj;
        SicBoStore.instance.getController().getSummary().setValue(gameResult);
    }

    /**
     * The step decides what the dice entrance shows. Step 0 clears results, hides the entrance and
     * gives the owner back the game button. Step 1 also empties the live bet list before showing
     * the entrance. Step 2 shows the entrance without clearing anything. Other steps change no
     * views.
     */
    private void onRollDiceState(Message msg) {
        if (MasterManager.openHomeFarm() && ChatRoomManager.isRoomOwner(MasterManager.getMasterId())){
            return;
        }
        RollDiceStateResult stateResult = (RollDiceStateResult) msg.obj;
        switch (stateResult.getStep()) {
            case 0:
                SicBoStore.instance.getResultHolder().clear();
                findViewById(R.id.roll_dice).setVisibility(View.GONE);
                if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())){
                    gameView.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
            {
                List<RaiseUsers> userGoldList = new ArrayList<>();
                SicBoStore.instance.getController().getLiveItems().setValue(userGoldList);
                findViewById(R.id.roll_dice).setVisibility(View.VISIBLE);
                gameView.setVisibility(View.GONE);
                playRollDiceEntrance();
                break;
            }
            case 2:
                findViewById(R.id.roll_dice).setVisibility(View.VISIBLE);
                gameView.setVisibility(View.GONE);
                playRollDiceEntrance();
                break;
            default:
                break;
        }
        updateLayoutMargins();
        // Owner path: a repeated step 2 or 3 that already equals the timer flow is dropped. For
        // example, timer 2 followed by a message with step 2 returns early, while a repeated step
        // 1 is written again.
        if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())){
            SicBoStore sicBo = SicBoStore.instance;
            if (sicBo.getStateHolder().getTimerFlow().getValue() == stateResult.getStep() && (stateResult.getStep() == 2 || stateResult.getStep() == 3)) {
                return;
            }
            sicBo.getStateHolder().getStateFlow().setValue(stateResult);
            sicBo.getStateHolder().getTimerFlow().setValue(stateResult.getStep());
        } else {
            SicBoStore sicBo = SicBoStore.instance;
            // Non-owner path while not busy and the step is 1 to 3: the state, the timer and any
            // non-empty player list are written 200 ms later. The dialog may already be opening
            // now, before that write lands.
            if (!sicBo.getStateHolder().getBusyFlow().getValue() && (stateResult.getStep() == 1 || stateResult.getStep() == 2 || stateResult.getStep() == 3)) {
                Dispatcher.delayRunOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (stateResult.getList() != null && !stateResult.getList().isEmpty()) {
                            SicBoStore.instance.getController().getPlayers().setValue(stateResult.getList());
                        }
                        SicBoStore sicBo1 = SicBoStore.instance;
                        sicBo1.getStateHolder().getStateFlow().setValue(stateResult);
                        sicBo1.getStateHolder().getTimerFlow().setValue(stateResult.getStep());
                    }
                }, 200);
                // Step 1 with reason 1 updates state without opening the dialog.
                if (stateResult.getStep() == 1 && stateResult.getReason() == 1) {
                    return;
                }
                // The dialog is not opened while the controller reports it is loading.
                if (!sicBo.getController().getLoading().getValue()) {
                    showRollDiceDialog();
                }
            } else {
                // A busy flow, or step 0 and other steps, writes state and timer at once with no
                // dialog.
                sicBo.getStateHolder().getStateFlow().setValue(stateResult);
                sicBo.getStateHolder().getTimerFlow().setValue(stateResult.getStep());
            }
        }
    }

    /**
     * The bet list is copied. When isJoin is 1, every user entry whose id matches the current user
     * becomes one record with that item's type and index and the user's gold, so bets on two items
     * give two records. The record list changes only if at least one record was found, but the
     * entry list is replaced every time.
     */
    private void onRouletteMessage(Message msg) {
        SeldeZaRaiseResult raiseResult = (SeldeZaRaiseResult) msg.obj;
        if (raiseResult == null) return;
        List<RouletteUserList> userGoldList = new ArrayList<>();
        userGoldList.addAll(raiseResult.getList());
        if (raiseResult.isJoin() == 1) {
            List<RouletteCountRecord> myBetList = new ArrayList<>();
            for (RouletteUserList list : userGoldList) {
                for (RouletteMember rouletteUserInfo : list.getUserList()) {
                    if (rouletteUserInfo.getUserId() == MasterManager.getMasterId()) {
                        RouletteCountRecord rouletteCountRecord = new RouletteCountRecord(list.getItemType(), list.getItemIndex(), rouletteUserInfo.getGold());
                        myBetList.add(rouletteCountRecord);
                    }
                }
            }
            if (!myBetList.isEmpty()) {
                RouletteManager.INSTANCE.getViewModel().getRecordListFlow().setValue(myBetList);
            }
        }
        RouletteManager.INSTANCE.getViewModel().getEntryListFlow().setValue(userGoldList);
    }

    /**
     * Only stores the result on the roulette view model; no views change here.
     */
    private void onGameBoxClick(Message msg) {
        SeldeZaGameResult gameResult = (SeldeZaGameResult) msg.obj;
        RouletteManager.INSTANCE.getViewModel().setGameResult(gameResult);
    }

    /*
     *  处理消息
     */
    private void handleRouletteState(Message msg) {
        // The same home-farm owner guard used by the dice handlers.
        if (MasterManager.openHomeFarm() && ChatRoomManager.isRoomOwner(MasterManager.getMasterId())){
            return;
        }
        // Step 0 clears the roulette config and view model and hides the entrance. Step 1 installs
        // an empty game result with zeroed fields and empty record and entry lists before showing
        // the entrance. Step 2 only shows it.
        SeldeZaStateResult stateResult = (SeldeZaStateResult) msg.obj;
        switch (stateResult.getStep()) {
            case 0:
                RouletteManager.INSTANCE.getConfigManager().onCleared();
                findViewById(R.id.roulette).setVisibility(View.GONE);
                if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())){
                    gameView.setVisibility(View.VISIBLE);
                }
                RouletteManager.INSTANCE.getViewModel().clear();
                break;
            case 1: {
                SeldeZaGameResult gameResult = new SeldeZaGameResult(new ArrayList<>(), 0L, 0, 0, 0L);
                RouletteManager.INSTANCE.getViewModel().setGameResult(gameResult);
                RouletteManager.INSTANCE.getViewModel().getRecordListFlow().setValue(new ArrayList<>());
                RouletteManager.INSTANCE.getViewModel().getEntryListFlow().setValue(new ArrayList<>());
                findViewById(R.id.roulette).setVisibility(View.VISIBLE);
                gameView.setVisibility(View.GONE);
                playRouletteEntrance();
                break;
            }
            case 2:
                findViewById(R.id.roulette).setVisibility(View.VISIBLE);
                gameView.setVisibility(View.GONE);
                playRouletteEntrance();
                break;
            default:
                break;
        }
        // The same duplicate rule as the dice path, keyed on the roulette state step, but the
        // state is applied through setState instead of writing the flow directly.
        if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())){
            RouletteManager roulette = RouletteManager.INSTANCE;
            if (roulette.getStateManager().getStateFlow().getValue().getStep() == stateResult.getStep() && (stateResult.getStep() == 2 || stateResult.getStep() == 3)) {
                return;
            }
            roulette.getStateManager().setState(stateResult);
        } else {
            RouletteManager roulette = RouletteManager.INSTANCE;
            // Non-owners who are not mid-spin get the state and any non-empty record list 200 ms
            // later. Outside step 1 with reason 1, the dialog opens when the flag LiveData is
            // false.
            if (!roulette.getStateManager().isSpinningFlow().getValue() && (stateResult.getStep() == 1 || stateResult.getStep() == 2 || stateResult.getStep() == 3)) {
                Dispatcher.delayRunOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (stateResult.getList() != null && !stateResult.getList().isEmpty()) {
                            RouletteManager.INSTANCE.getViewModel().getRecordListFlow().setValue(stateResult.getList());
                        }
                        RouletteManager.INSTANCE.getStateManager().getStateFlow().setValue(stateResult);
                    }
                }, 200);
                if (stateResult.getStep() == 1 && stateResult.getReason() == 1) {
                    return;
                }
                if (!roulette.getViewModel().getFlagLiveData().getValue()) {
                    // The state flag is raised only when no roulette dialog is held, just before
                    // the attempt to show one.
                    if (seldeZaDialog == null) {
                        roulette.getViewModel().getStateFlagFlow().setValue(true);
                    }
                    showRouletteDialog();
                }
            } else {
                roulette.getStateManager().getStateFlow().setValue(stateResult);
            }
        }
    }

    /**
     * Returns without showing anything if a dialog is already held, the view or context is
     * missing, the context is not a FragmentActivity, the activity is finishing or destroyed, or
     * the controller is not in the foreground. The dialog cannot be cancelled, and its dismiss
     * listener frees the field so a later call can open it again.
     */
    private void showRouletteDialog() {
        if (seldeZaDialog != null) return;
        if (gameView == null) return;
        Context context = gameView.getContext();
        if (context == null) return;
        final FragmentActivity currentActivity = (context instanceof FragmentActivity) ?
                (FragmentActivity) gameView.getContext() : null;

        if (currentActivity == null || currentActivity.isFinishing() || currentActivity.isDestroyed() || !isForeground) {
            return;
        }
        seldeZaDialog = new SeldeZaDialog();
        seldeZaDialog.setCancelable(false);
        seldeZaDialog.show(currentActivity, currentActivity.getClass().getName());
        seldeZaDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                seldeZaDialog = null;
            }
        });
    }

    /**
     * 显示游戏菜单
     */
    private void showGameMenu() {
        // 如果菜单已经显示，则隐藏
        if (gameMenuDialog != null && gameMenuDialog.isShowing()) {
            // A second tap on the entrance closes the open menu and drops the reference. If the
            // menu was closed some other way, isShowing is false and a fresh one replaces it.
            gameMenuDialog.dismiss();
            gameMenuDialog = null;
            return;
        }

        // 创建并显示游戏选择对话框
        gameMenuDialog = new GameSelectorDialog(gameView.getContext(), new GameSelectorDialog.GameSelectListener() {
            // A selection only asks for the dialog; the foreground and single-instance guards in
            // the show methods still decide whether anything appears. Game types other than these
            // two are ignored.
            @Override
            public void onGameSelected(GameSelectorDialog.GameType gameType, View anchorView) {
                // 根据选择的游戏类型进行处理
                switch (gameType) {
                    case DICE:
                        showRollDiceDialog();
                        break;
                    case ROULETTE:
                        showRouletteDialog();
                        break;
                }
            }
        });

        gameMenuDialog.show();
    }

    /**
     * 更新骰子游戏新标志
     */
    private void updateRollDiceBadge() {
        // The badge appears while either game is still unseen, but home-farm mode hides it again
        // whatever the flags say.
        if (!AppSettings.isRoomRollDiceGameNew()){
            findViewById(R.id.iv_roll_dice_new).setVisibility(View.VISIBLE);
        } else if (!AppSettings.isRoomRouletteGameNew()){
            findViewById(R.id.iv_roll_dice_new).setVisibility(View.VISIBLE);
        }
        if (MasterManager.openHomeFarm()){
            findViewById(R.id.iv_roll_dice_new).setVisibility(View.GONE);
        }
    }

    /**
     * Runs only when DataStore2 reports live; otherwise the entrance is hidden. The SVGA asset
     * under "svga/" is copied to its file path only if the file is not there yet, then loaded from
     * that file with the shared callback. A running animation is stopped first, and taps within
     * 1500 ms of each other are ignored.
     */
    private void playLuckyDrawAnimation(String svgs) {
        if (DataStore2.getInstance().isLive()) {
            if (gamezoneEntrance.getVisibility() == View.GONE) {
                gamezoneEntrance.setVisibility(View.VISIBLE);
            }
            if (gamezoneEntrance.isAnimating()) {
                gamezoneEntrance.stopAnimation();
            }
            gamezoneEntrance.setOnClickListener(new OnSingleClickListener(1500) {
                @Override
                public void onSingleClick(View view) {
                    LuckyDrawDialog.showDialog(getContainer().getActivity());
                }
            });

            if (!FileUtils.exists(FilePaths.getAccompanyRoomSvgaFilePath(svgs))) {
                FileUtils.copyAsset(AppContext.getAppContext().getAssets(), "svga/" + svgs, FilePaths.getAccompanyRoomSvgaFilePath(svgs));
            }
            SvgaAnimManager.getInstance().loadFromFile(FilePaths.getAccompanyRoomSvgaFilePath(svgs), luckyDrawCallback);
        } else {
            gamezoneEntrance.setVisibility(View.GONE);
        }
    }


    /**
     * Returns early while the animation is playing, so repeated step 1 and 2 messages do not
     * restart it.
     */
    private void playRollDiceEntrance() {
        SVGAImageView svgaImageView = (SVGAImageView) findViewById(R.id.iv_roll_dice);
        if (svgaImageView.isAnimating()) {
            return;
        }
        SvgaAnimManager.getInstance().playAsset(svgaImageView, "svga/room_roll_dice_small_entrance.svga");
    }

    /**
     * Follows the same rule as the dice entrance: a playing roulette animation is left alone.
     */
    private void playRouletteEntrance() {
        SVGAImageView svgaImageView = (SVGAImageView) findViewById(R.id.iv_roulette);
        if (svgaImageView.isAnimating()) {
            return;
        }
        SvgaAnimManager.getInstance().playAsset(svgaImageView, "svga/room_roulette_small_entrance.svga");
    }

    /**
     * Each tick shows the current value and then decrements it. With 2 seconds left the ticks show
     * 2, 1 and 0, and after the third tick the value is -1, so the timer stops and the box is
     * hidden.
     */
    private void startCountdown() {
        countdownTimer.destroy();
        countdownTimer.start(new SecondTimer.Task() {
            @Override
            public void run() {
                Dispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countdownText.setVisibility(View.VISIBLE);
                        countdownText.setText(TimeFormatter.formatMinutesSeconds(remainingSeconds));
                        remainingSeconds--;

                        if (remainingSeconds < 0) {
                            countdownTimer.destroy();
                            gameBoxLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Skin changes do not affect any view handled here.
     */
    @Override
    public void applySkin(@NonNull SkinConfig skinConfig) {

    }

    /**
     * The singletons outlive this presenter, so their game state and the roulette hint are reset
     * here along with the timer and box layer, before the base class releases.
     */
    @Override
    protected void onRelease() {
        countdownTimer.destroy();
        boxAnimLayer.reset();
        AppGameManager.INSTANCE.getRouletteStateManager().getHintVisible().setValue(false);
        SicBoStore.instance.reset();
        RouletteManager.INSTANCE.reset();
        super.onRelease();
    }

    /**
     * isForeground is set both here and in onStart, so either hook re-enables dialogs after
     * onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }


    @Override
    protected void onStart() {
        super.onStart();
        isForeground = true;
    }

    /**
     * 重置游戏状态
     */
    public void resetGame() {
        // No views means there is nothing to reset. Any exception thrown during the reset is
        // caught and ignored.
        if (gameView == null) {
            return;
        }
        try {
            if (MasterManager.openHomeFarm() && ChatRoomManager.isRoomOwner(MasterManager.getMasterId())){
                return;
            }
            // A zeroed dice state with an empty list, written together with timer 0 so that dice
            // observers read it as the idle step.
            RollDiceStateResult stateResult = new RollDiceStateResult(0, 0, 0, 0, new ArrayList<>(), 0L);
            SicBoStore sicBo = SicBoStore.instance;
            sicBo.getStateHolder().getStateFlow().setValue(stateResult);
            sicBo.getStateHolder().getTimerFlow().setValue(0);
            findViewById(R.id.roll_dice).setVisibility(View.GONE);
            RouletteManager.INSTANCE.reset();
            findViewById(R.id.roulette).setVisibility(View.GONE);
            if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())){
                gameView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * A non-owner cannot be made visible, and the home-farm owner is forced to GONE. The margin
     * pass is queued before setVisibility, but because it runs 100 ms later it reads the new
     * value.
     */
    public void updateVisibility(int visibility) {
        if (visibility == View.VISIBLE && !ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) return;
        if (MasterManager.openHomeFarm() && ChatRoomManager.isRoomOwner(MasterManager.getMasterId())){
            visibility = View.GONE;
        }
        updateLayoutMargins();
        gameView.setVisibility(visibility);
    }

    /**
     * Clearing isForeground here means state messages that arrive while paused update the stores
     * without opening any dialog.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    /**
     * Public counterpart of showRouletteDialog with the same guards and lifecycle; its field is
     * cleared by the dismiss listener.
     */
    public void showRollDiceDialog() {
        if (rollDiceDialog != null) return;
        if (gameView == null) return;
        Context context = gameView.getContext();
        if (context == null) return;
        final FragmentActivity currentActivity = (context instanceof FragmentActivity) ?
                (FragmentActivity) gameView.getContext() : null;

        if (currentActivity == null || currentActivity.isFinishing() || currentActivity.isDestroyed() || !isForeground) {
            return;
        }
        rollDiceDialog = new RollDiceDialog();
        rollDiceDialog.setCancelable(false);
        rollDiceDialog.show(currentActivity, currentActivity.getClass().getName());
        rollDiceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                rollDiceDialog = null;
            }
        });
    }

    /**
     * Each numeric message type is mapped to one handler. The first three route to the roulette
     * handlers, the next three to the dice handlers, and the last opens the box animation.
     */
    @Override
    public List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        return builder
                .bind(40810001, msg -> handlePlayerList(msg))
                .bind(40810003, msg -> onPlayerListMessage(msg))
                .bind(40810002, msg -> onRouletteStateMessage(msg))
                .bind(40790003, msg -> onPlayerListUpdate(msg))
                .bind(40790002, msg -> onRollDiceInfo(msg))
                .bind(40790001, msg -> onRollDiceState(msg))
                .bind(40790004, msg -> onGameBoxClickInternal(msg))
                .getBindings();
    }


    /**
     * Posted 100 ms later so it measures visibilities after any pending changes. Home-farm owner:
     * entrance R.dimen.dp_12 and box 0. Non-owner: both R.dimen.dp_50 when a game entrance is
     * visible, otherwise both R.dimen.dp_12. Other owners: both R.dimen.dp_50.
     */
    private void updateLayoutMargins(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (gamezoneEntrance == null || rollDiceView == null || rouletteView == null || gameBoxLayout == null) return;
                int staticEntranceMargin = 0;
                int rouletteMargin = 0;
                if (MasterManager.openHomeFarm() && ChatRoomManager.isRoomOwner(MasterManager.getMasterId())){
                    staticEntranceMargin = gamezoneEntrance.getResources().getDimensionPixelOffset(R.dimen.dp_12);
                    rouletteMargin = 0;
                } else if (MasterManager.openHomeFarm() && !ChatRoomManager.isRoomOwner(MasterManager.getMasterId())){
                    if (rollDiceView.getVisibility() == View.VISIBLE || rouletteView.getVisibility() == View.VISIBLE){
                        staticEntranceMargin = gamezoneEntrance.getResources().getDimensionPixelOffset(R.dimen.dp_50);
                        rouletteMargin = gamezoneEntrance.getResources().getDimensionPixelOffset(R.dimen.dp_50);
                    } else {
                        staticEntranceMargin = gamezoneEntrance.getResources().getDimensionPixelOffset(R.dimen.dp_12);
                        rouletteMargin = gamezoneEntrance.getResources().getDimensionPixelOffset(R.dimen.dp_12);
                    }
                } else if (!ChatRoomManager.isRoomOwner(MasterManager.getMasterId())){
                    if (rollDiceView.getVisibility() == View.VISIBLE || rouletteView.getVisibility() == View.VISIBLE){
                        staticEntranceMargin = gamezoneEntrance.getResources().getDimensionPixelOffset(R.dimen.dp_50);
                        rouletteMargin = gamezoneEntrance.getResources().getDimensionPixelOffset(R.dimen.dp_50);
                    } else {
                        staticEntranceMargin = gamezoneEntrance.getResources().getDimensionPixelOffset(R.dimen.dp_12);
                        rouletteMargin = gamezoneEntrance.getResources().getDimensionPixelOffset(R.dimen.dp_12);
                    }
                } else {
                    staticEntranceMargin = gamezoneEntrance.getResources().getDimensionPixelOffset(R.dimen.dp_50);
                    rouletteMargin = gamezoneEntrance.getResources().getDimensionPixelOffset(R.dimen.dp_50);
                }

                RelativeLayout.LayoutParams layoutParamsGameBox = (RelativeLayout.LayoutParams) gameBoxLayout.getLayoutParams();
                layoutParamsGameBox.setMarginEnd(rouletteMargin);
                gameBoxLayout.setLayoutParams(layoutParamsGameBox);

                RelativeLayout.LayoutParams layoutParamsStaticEntrance = (RelativeLayout.LayoutParams) gamezoneEntrance.getLayoutParams();
                layoutParamsStaticEntrance.setMarginEnd(staticEntranceMargin);
                // A visible box adds 36 dp to the entrance's end margin. For example, a non-owner
                // with the dice entrance and box showing gets R.dimen.dp_50 plus 36 dp in pixels.
                if (gameBoxLayout.getVisibility() == View.VISIBLE){
                    layoutParamsStaticEntrance.setMarginEnd(staticEntranceMargin + DensityUtils.dipToPx(36f));
                    gamezoneEntrance.setLayoutParams(layoutParamsStaticEntrance);
                } else {
                    gamezoneEntrance.setLayoutParams(layoutParamsStaticEntrance);
                }
            }
        }, 100);
    }

    /**
     * Plays the box-opening animation straight away, without checking the box state or the
     * home-farm guard used elsewhere.
     */
    private void onGameBoxClickInternal(Message msg) {
        boxAnimLayer.open();
    }
}
