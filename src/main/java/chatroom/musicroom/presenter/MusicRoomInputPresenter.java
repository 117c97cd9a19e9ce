/*
 * Drives the music room's input area: the danmaku input box and its function bar, the tip shown
 * above it, and the send-flower button. The constructor wires the views and listeners, and
 * initBulletins registers the two bulletin layouts, which onRelease unregisters again. Each
 * accepted flower tap either joins the current combo or starts a new one, pulses the button's
 * blurred halo, and sends the gift with the combo's running count. Typed text goes through onSend,
 * either to a confirm dialog for all rooms or out as a mention-aware message. Room messages reach
 * the handlers listed in buildBindings.
 */
package chatroom.musicroom.presenter;

import app.chatroom.AppServices;
import app.chatroom.GiftBulletinManager;
import app.chatroom.ChatRoomManager;
import app.chatroom.ChatRoomToolMenus;
import app.chatroom.presenter.DanmakuPresenter2;
import app.chatroom2.DaoDaoManager;
import app.context.AppContext;
import app.filter.ColoredTextSpan;
import app.gift.GiftSource;
import app.gift.ProductDetail;
import app.message.MessageBuilder;
import app.message.data.AltData;
import app.message2.MessageUtils;
import app.model.GiftBulletin;
import app.room.playlist.PlaylistManager;
import app.settings.SettingsStore;
import app.toast.ToastUtil;

import skin.Skinnable;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import backpack.lock.SkinConfig;

import chatroom.core.BaseRoomFrameworkActivity;
import chatroom.core.widget.AllRoomMsgConfirmDialog;
import chatroom.core.widget.DanmakuInputBox;
import chatroom.core.widget.GiftMessageBulletinAnimGroupLayout;
import chatroom.core.widget.PeriscopeLayout;
import chatroom.musicroom.MusicRoomUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.danmaku.DanmakuPlugin;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import com.transitionseverywhere.utils.IntProperty;

import common.ui.BasePresenter;
import common.ui.MessageBindingBuilder;
import common.ui.ObjectCallback;
import common.widget.inputbox.RelativeInputSmoothSwitchRoot;

import gift2.GiftCache;

import image.view.WebImageProxyView;

import request.GiftRequests;

import app.common.UserCardManager;

import java.util.Collections;
import java.util.List;

public class MusicRoomInputPresenter extends BasePresenter<MusicRoomUI>
        implements DanmakuInputBox.OnSendListener, View.OnTouchListener, Skinnable {
    /**
     * Plays the flower animation from the send-flower button toward the ground-glass image once a
     * periscope result with arg1 0 arrives.
     */
    private PeriscopeLayout periscopeLayout;
    /**
     * The pulsing halo animator, or null when none runs; startFlowerAnimation builds one only
     * while this is null, and the end listener sets it back to null.
     */
    private ValueAnimator flowerAnimator;
    private DanmakuInputBox danmakuInputBox;
    /**
     * Gift bulletin of the current combo; its received time is the last accepted tap and its count
     * is the number of taps sent so far.
     */
    private GiftBulletin pendingReward;
    /**
     * Loaded from settings; while true, the next flower tap only shows the explanation dialog and
     * then clears and saves the flag.
     */
    private boolean flowerSending = false;
    private RelativeInputSmoothSwitchRoot inputSwitchRoot;
    private RelativeLayout spreadTipsLayout;
    private TextView spreadTipsText;
    private WebImageProxyView groundGlassImg;
    private GiftMessageBulletinAnimGroupLayout publicBulletinLayout;
    private GiftMessageBulletinAnimGroupLayout myBulletinLayout;
    private IntProperty<View> alphaProperty;

    /**
     * Needs a BitmapDrawable in the image view, because of the cast. Draws only the image's alpha
     * mask, blurred by the given radius and tinted with the paint colour, into a new bitmap of the
     * drawable's intrinsic size. That bitmap becomes the view's background, leaving a coloured
     * glow behind the original picture.
     */
    private void applyBlur(final ImageView ivBlur,float pixels) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#ff9090"));
        BitmapDrawable drawable = (BitmapDrawable) ivBlur.getDrawable();
        Bitmap bitmap = drawable.getBitmap();
        Bitmap outcome = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outcome);
        // 设置模糊效果
        paint.setMaskFilter(new BlurMaskFilter(pixels,
                BlurMaskFilter.Blur.NORMAL));
        // 提取原图的alpha，与blur合成图片
        canvas.drawBitmap(bitmap.extractAlpha(), 0, 0, paint);
        ivBlur.setBackground(new BitmapDrawable(AppContext.getAppContext().getResources(), outcome));
    }


    public MusicRoomInputPresenter(MusicRoomUI ui) {
        super(ui);
        // The view lookups run before any listener that uses these fields is set.
        inputSwitchRoot = findViewById(R.id.msuic_room_root_layout);
        danmakuInputBox = findViewById(R.id.danmaku_input_box);
        groundGlassImg = findViewById(R.id.music_room_ground_glass_img);

        inputSwitchRoot.setInputBox(danmakuInputBox);
        spreadTipsLayout = findViewById(R.id.daodao_spread_command_tips_layout);
        spreadTipsText = findViewById(R.id.daodao_spread_command_tips);
        spreadTipsLayout.setOnClickListener(view -> dispatchClick(view));

        // Hides the seat layout while the soft keyboard is up and shows it again once the keyboard
        // closes; nothing happens if no seat presenter is found.
        danmakuInputBox.setOnKeyBoardShowListener(new DanmakuInputBox.OnKeyBoardShowListener() {
            @Override
            public void onKeyBoardHide() {
                MusicRoomSeatPresenter seatPresenter = getSubPresenter(MusicRoomSeatPresenter.class);
                if (seatPresenter != null) {
                    seatPresenter.getSeatLayout().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onKeyBoardShow() {
                MusicRoomSeatPresenter seatPresenter = getSubPresenter(MusicRoomSeatPresenter.class);
                if (seatPresenter != null) {
                    seatPresenter.getSeatLayout().setVisibility(View.GONE);
                }
            }
        });

        // Touches on the room's root view go to onTouch, which closes the tip and input when the
        // tap lands outside the input box.
        ui.getView().setOnTouchListener(this);
        // Bar items depend on whether the current user owns the room and holds a valid seat;
        // refreshFunctionBar repeats this same computation later.
        danmakuInputBox.getFunctionBar().updateBarItems(ChatRoomToolMenus.getConfigurableToolIds(
            ChatRoomManager.isRoomOwner(MasterManager.getMasterId()),
            AppServices.getSessionCache().isSeatIndexValid(MasterManager.getMasterId())
        ));
        initBulletins();
    }

    private void initBulletins() {
        flowerSending = SettingsStore.isMusicRoomSendFlower();
        danmakuInputBox.getFunctionBar().setMusicSendFlowerOnClickListener((view) -> onSendFlowerClick(view));

        danmakuInputBox.setOnSendListener(this);

        publicBulletinLayout = findViewById(R.id.public_bulletin);
        myBulletinLayout = findViewById(R.id.my_bulletin);
        periscopeLayout = findViewById(R.id.periscope_layout);
        periscopeLayout.setAnchors(danmakuInputBox.getFunctionBar().getSendFlower(), groundGlassImg);

        // Registered here and unregistered in onRelease, so each presenter adds and removes the
        // same pair of layouts.
        GiftBulletinManager.getInstance().registerGroupData(publicBulletinLayout, myBulletinLayout);
    }

    /**
     * Runs the checks in this order: first-time dialog, gift lookup, coin balance, tap debounce,
     * recipient. A failed check stops the tap before any animation or request.
     */
    private void onSendFlowerClick(View v) {
        if (flowerSending) {
            showRewardConfirmDialog();
            flowerSending = false;
            SettingsStore.setMusicRoomSendFlower(flowerSending);
            return;
        }
        ProductDetail productDetail = GiftCache.getGift(1019);
        if (productDetail == null) return;
        // The gift's getSequence value is compared against the user's total coins; the tap stops
        // with a toast when the coins fall short.
        boolean hasEnoughMoney = MasterManager.getMaster().getTotalCoinCount() >= productDetail.getSequence();
        if (!hasEnoughMoney) {
            ToastUtil.showToastRes(R.string.vst_string_lack_of_gold_coins);
            return;
        }
        // 连击：200ms内的点击忽略，超过3s则重新开始计数
        long currentTime = System.currentTimeMillis();
        // Example: taps at 0 ms, 1000 ms, 1100 ms and 5000 ms. The first starts a combo with count
        // 1 and the second raises it to 2. The third is dropped because it comes within 200 ms,
        // and the fourth starts a new combo at count 1 because more than 3000 ms have passed.
        if (pendingReward != null) {
            if (currentTime - pendingReward.getReceivedTime() < 200) {
                return;
            }
        }
        if (pendingReward == null || currentTime - pendingReward.getReceivedTime() > 3000) {
            GiftBulletin.GiftBulletinBuilder builder = new GiftBulletin.GiftBulletinBuilder(currentTime);
            builder.setProductId(1019)
                    .setCount(0)
                    .setSendFromId(MasterManager.getMasterId())
                    .setSendToId(PlaylistManager.getPlayingState().getSeatCount())
                    .setReceivedTime(currentTime);
            pendingReward = builder.build();
        }
        if (pendingReward.getSendToId() <= 0) {
            showToastRes(R.string.vst_string_chat_room_cannot_reward);
            // The combo is dropped so that the next tap rebuilds it and reads the recipient again.
            pendingReward = null;
            return;
        }
        if (pendingReward.getSendToId() == MasterManager.getMasterId()) {
            showToastRes(R.string.vst_string_chat_room_reward_not_self);
            return;
        }
        // Moving the timestamp forward on every accepted tap keeps the 3-second combo window
        // counted from the latest tap.
        pendingReward.setReceivedTime(currentTime);
        // The view's tag holds the pending cancel runnable from the previous tap. Removing it and
        // posting a new one means the halo stops 3 seconds after the last tap, not the first.
        Object data = v.getTag(R.id.gift_send_flower_anim);
        if (data instanceof Runnable) {
            getHandler().removeCallbacks((Runnable) data);
        }

        startFlowerAnimation((ImageView) v);
        // The runnable keeps the animator that exists right now; if that animator has already
        // ended, cancelling it again does nothing new.
        data = createCancelAction(flowerAnimator);
        v.setTag(R.id.gift_send_flower_anim, data);
        getHandler().postDelayed((Runnable) data, 3000);

        pendingReward.setCount(pendingReward.getCount() + 1);

        // The request carries the combo's id and its running count, so repeated taps in one combo
        // share one bulletin id with counts 1, 2, 3 and so on.
        GiftRequests.sendGiftWithCount(pendingReward.getId(),
                MasterManager.getMasterName(),
                pendingReward.getSendToId(),
                UserCardManager.getUserName(pendingReward.getSendToId()),
                1019, GiftSource.FROM_MUSIC_ROOM,
                pendingReward.getCount(),
                pendingReward.getContent(),
                1);
    }

    private void onDanmakuSwitchMessage(Message msg) {
        // Toggles the danmaku view owned by DanmakuPresenter2, then redraws the input bar to match
        // the new state.
        DanmakuPlugin.switchDanmakuTemp(getContainer().getSubPresenter(DanmakuPresenter2.class).getDanmakuView());
        refreshInputBar();
    }

    private void onStashMessage(Message msg) {
        // When the container does not accept the message, every function-bar item is hidden
        // through resetFunctionBar.
        boolean stashed = getContainer().stashMessage(msg, true);
        if (!stashed) {
            resetFunctionBar();
        }

    }

    private void onPeriscopeResultMessage(Message msg) {
        if (msg.arg1 == 0) {
            periscopeLayout.sendFlower();
        }
    }

    private void showSpreadTips(String tips) {
        spreadTipsLayout.setVisibility(View.VISIBLE);
        spreadTipsText.setText(tips);
    }

    private void onSpreadTipsMessage(Message msg) {
        // Tips are shown only when the hosting room activity is on its main screen.
        boolean isMainScreenActivity = ((BaseRoomFrameworkActivity) getContainer().getActivity()).isMainScreen();
        if (!isMainScreenActivity) return;
        String tips = (String) (msg.obj);
        // A non-empty tip first calls hideDanmakuInput, then shows the tip after 1 second; an
        // empty string just hides the tip layout.
        if (!"".equals(tips)) {
            hideDanmakuInput();
            getHandler().postDelayed(() -> showSpreadTips(tips), 1000);
        } else {
            spreadTipsLayout.setVisibility(View.GONE);
        }
    }

    private void hideSpreadTips(Message msg) {
        spreadTipsLayout.setVisibility(View.GONE);
        spreadTipsText.setText("");
    }

    /**
     * The toast appears only when the current user is a room manager and arg1 is 0; the seat
     * states are refreshed in every case.
     */
    private void onRoomManagerMessage(Message msg) {
        if (ChatRoomManager.isRoomManager(MasterManager.getMasterId())) {
            if (msg.arg1 == 0) {
                showToastRes(R.string.vst_string_chat_room_daodao_become_room_manager);
            }
        }
        getSubPresenter(MusicRoomSeatPresenter.class).getSeatLayout().refreshAllSeatsState();
    }

    /**
     * Tapping the tip hides it and copies its text into the input box, cursor at the end, then
     * clears the tip so the same text is not copied twice.
     */
    private void dispatchClick(View v) {
        spreadTipsLayout.setVisibility(View.GONE);
        String content = spreadTipsText.getText().toString();
        if (!"".equals(content)) {
            danmakuInputBox.getEditText().setText(content);
            danmakuInputBox.getEditText().setSelection(content.length());
            spreadTipsText.setText("");
        }
    }

    private void showRewardConfirmDialog() {
        // Without a top activity, no dialog is shown, but onSendFlowerClick still clears the flag.
        FragmentActivity activity = AppContext.getTopActivity();
        if (activity != null) {
            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(activity);
            builder.setMessage(R.string.vst_string_click_gift_spend_coin_give_to_sharer);
            builder.setPositiveButton(R.string.chat_room_i_see, MusicRoomInputPresenter::onRewardDialogCancel);
            builder.create().show();
        }
    }

    private void startFlowerAnimation(ImageView view) {
        // Builds only one animator at a time, so taps during a running pulse keep it going instead
        // of stacking new ones.
        if (flowerAnimator == null) {
            applyBlur(view,5);
            flowerAnimator = ObjectAnimator.ofInt(view, alphaProperty = new IntProperty<View>() {
                @Override
                public void setValue(View view, int alpha) {
                    // Sets the alpha of the background drawable that applyBlur just installed, so
                    // only the halo fades while the icon stays as it is.
                    view.getBackground().getCurrent().setAlpha(alpha);
                }
            }, 0, 255);
            flowerAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Cancelling an Android animator also calls onAnimationEnd. That is why both
                    // the 3-second runnable and onRelease end up here, which clears the halo and
                    // lets the next tap build a new animator.
                    view.setBackgroundResource(0);
                    flowerAnimator = null;
                    alphaProperty = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // Fades 0 to 255 in 500 ms and back, over and over, until something cancels it.
            flowerAnimator.setDuration(500);
            flowerAnimator.setRepeatMode(ValueAnimator.REVERSE);
            flowerAnimator.setRepeatCount(ValueAnimator.INFINITE);
            flowerAnimator.start();
        }
    }

    @Override
    public void onSend(CharSequence message, boolean isSendToAllRooms) {
        // Text made only of line breaks or whitespace counts as empty in both sending modes.
        if (TextUtils.isEmpty(MessageUtils.stripLineBreaks(message.toString()).trim())) {
            showToastRes(R.string.message_toast_content_empty);
            return;
        }
        if (isSendToAllRooms) {
            // For all rooms, the box is cleared at once and the confirm dialog gets the text to
            // send.
            danmakuInputBox.getEditText().setText("");
            AllRoomMsgConfirmDialog.Companion.newInstanceFromText(message)
                    .show(getContainer().getSupportFragmentManager(), "all_room_msg_confirm_dialog");
        } else {
            // When the send limit check returns true, nothing is sent and the typed text stays in
            // the box.
            if (DaoDaoManager.checkSendLimit()) {
                return;
            }
            final Editable editable = danmakuInputBox.getEditText().getText();
            int start = 0;
            ColoredTextSpan[] spans = MessageUtils.getMentionSpans(editable);
            AltData altData = new AltData();
            // Mention spans with a non-zero getWidth become AltData entries, using that value as
            // the id. The message body starts after the furthest span end, whatever order the
            // spans come in.
            if (spans != null) {
                // 收集@的用户，正文从最后一个@之后开始
                for (ColoredTextSpan span : spans) {
                    if (span.getWidth() != 0) {
                        AltData.AltEntry entry = new AltData.AltEntry();
                        entry.id = span.getWidth();
                        entry.name = span.getText();
                        altData.addEntry(entry);
                    }
                    int end = editable.getSpanEnd(span);
                    if (end > start) {
                        start = end;
                    }
                }
            }

            // Example: in "@Ann hello", a span ending at 4 makes the content " hello". Once that
            // is sent, the box is cut back to "@Ann", so the mention stays ready for the next
            // message; with no spans, the whole box is cleared.
            String content = MessageUtils.stripLineBreaks(editable.subSequence(start, editable.length()).toString());
            if (TextUtils.isEmpty(content.trim())) {
                ToastUtil.showToastRes(R.string.message_toast_content_empty);
                return;
            }
            if (start > 0) {
                editable.delete(start, editable.length());
            } else {
                danmakuInputBox.getEditText().setText("");
            }
            DaoDaoManager.sendMessageNow(MessageBuilder.INSTANCE.buildAtMessage(content, altData));
        }
    }

    /**
     * Restores the box's room functions and closes the tip; onTouch calls this for taps outside
     * the box.
     */
    public void hideSpreadTipsAndInput() {
        danmakuInputBox.restoreRoomFunction();
        spreadTipsLayout.setVisibility(View.GONE);
        spreadTipsText.setText("");
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        // Cancelling here also clears the halo background through the animator's end listener.
        if (flowerAnimator != null) {
            flowerAnimator.cancel();
            flowerAnimator = null;
        }
        GiftBulletinManager.getInstance().unregisterGroupData(publicBulletinLayout, myBulletinLayout);
    }


    public void refreshInputBar() {
        danmakuInputBox.refreshDanmakuState();
        refreshFunctionBar();
    }

    public void refreshFunctionBar() {
        danmakuInputBox.getFunctionBar().updateBarItems(ChatRoomToolMenus.getConfigurableToolIds(
            ChatRoomManager.isRoomOwner(MasterManager.getMasterId()), AppServices.getSessionCache()
                .isSeatIndexValid(MasterManager.getMasterId())));
    }

    /**
     * Returns false, so the touch still reaches the rest of the view tree after this check.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Rect rect = new Rect();
            boolean visible = danmakuInputBox.getGlobalVisibleRect(rect);
            int[] location = new int[2];
            view.getLocationInWindow(location);
            // Event coordinates are relative to the touched view, so the view's window offset is
            // added before comparing them with the box's global visible rectangle.
            boolean clickInput = rect.contains((int) event.getX() + location[0], (int) event.getY() + location[1]);
            if (visible && !clickInput) {
                hideSpreadTipsAndInput();
            }
        }
        return false;
    }

    @Override
    public List<Pair<Integer, ObjectCallback>> buildBindings(MessageBindingBuilder builder) {
        // Maps each message id to its handler.
        return builder
                .bind(40120223, this::onHideInputMessage)
                .bind(40120222, this::onDanmakuSwitchMessage)
                .bind(40120046, this::onStashMessage)
                .bind(40120078, this::onPeriscopeResultMessage)
                .bind(40120323, this::onSpreadTipsMessage)
                .bind(40120321, this::hideSpreadTips)
                .bind(40120271,this::onNoticeMessage)
                .bind(40120297, this::onRoomManagerMessage)
                .bind(40030067, this::onInputResetMessage).getBindings();
    }

    /**
     * Wraps the given animator in a runnable for the handler's 3-second delayed cancel; a null
     * animator makes it do nothing.
     */
    private Runnable createCancelAction(ValueAnimator animator) {
        return () -> cancelAnimator(animator);
    }

    private static void cancelAnimator(ValueAnimator animator) {
        if (animator != null) {
            animator.cancel();
        }
    }

    private void onHideInputMessage(Message msg){
        hideDanmakuInput();
    }

    private void onInputResetMessage(Message msg){
        danmakuInputBox.refreshBroadcastHint();
    }

    private void onNoticeMessage(Message msg){
        danmakuInputBox.restoreRoomFunction();
    }

    private static void onRewardDialogCancel(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    public DanmakuInputBox getDanmakuInputBox() {
        return danmakuInputBox;
    }

    @Override
    public void applySkin(@NonNull SkinConfig config) {
        danmakuInputBox.applySkin(config);
    }

    public void hideDanmakuInput() {
        danmakuInputBox.openKeyboard();
    }

    /**
     * Called when the container refuses to stash a message.
     */
    public void resetFunctionBar() {
        // No tool id matches, so every bar item is hidden until refreshFunctionBar shows them again.
        danmakuInputBox.getFunctionBar().updateBarItems(Collections.emptyList());
    }
}
