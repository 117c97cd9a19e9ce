/*
 * Drives a ten-cell lucky-draw wheel with two alternating light images and a notice marquee.
 * loadPanelItems fills the cells from DataStore2's reward list, choosing a binder by each entry's
 * type, then fetches the marquee notices. startRoll and startRollToTarget start message loops on a
 * main-looper handler: rollMessage steps the focused cell, blinkMessage swaps the lights, and a
 * later stopMessage or targetMessage ends the roll either at once or by slowing onto a chosen
 * cell. When the roll ends, a result dialog shows the drawn items, and cell clicks open a
 * single-item dialog only while no roll runs.
 */
package chatroom.luckdraw.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.HttpResult;
import app.chat.bubble.ShopItem;
import app.gift.ProductDetail;
import app.image2.ImageLoader2;
import app.image2.ImageLoaderHolder;
import app.log.Log2;
import app.model.LuckyDrawNotice;
import app.model.RoomCounters;
import lottery.DataStore2;
import app.model8.StickerInfoCache;
import app.ornament2.ServerOrnament;
import app.toast.ToastUtil;
import gift2.GiftCache;
import grade.cache.GradeCache;
import luckdraw.dialog.LuckDrawDialog;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : 幸运抽奖转盘
 */
public class LuckyPanelView extends FrameLayout {
    /**
     * loadPanelItems indexes this array by list position, so the reward list needs at most ten
     * entries.
     */
    private final PanelItemView[] itemViews = new PanelItemView[10]; //转转转有 10 个格子
    private ImageView bgFirst;         //用来闪的第一个亮图
    private ImageView bgSecond;        //用来闪的第二个亮图
    private LuckyMarqueeView<LuckyDrawNotice> marqueeView;

    /**
     * Refilled from the caller on each roll; the first entry decides the target cell and the whole
     * list feeds the result dialog.
     */
    private final List<RoomCounters> luckItems = new ArrayList<>();
    private LuckDrawDialog resultDialog;

    //当前焦点位置
    private int currentIndex = -1;
    //停止时焦点位置
    private int targetIndex = 0;

    /**
     * blinking keeps the light loop alive, rolling keeps the step loop alive, and decelerating
     * slows the steps and lets a step stop on targetIndex.
     */
    private boolean blinking = false;
    private boolean rolling = false;
    private boolean decelerating = false;

    /**
     * Delay in milliseconds before the next step, kept between 50 and 150 by getInterruptTime.
     */
    private int intervalMs = 150;

    /**
     * Message codes for the handler; dispatchMessage switches on them.
     */
    private final int blinkMessage = 900;
    private final int rollMessage = 901;
    private final int targetMessage = 902;
    private final int stopMessage = 903;

    /**
     * Holds this view weakly, so queued messages do not keep it alive.
     */
    private final Handler handler = new WeakHandler(this);

    public LuckyPanelView(@NonNull Context context) {
        this(context, null);
    }

    public LuckyPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyPanelView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_lucky_mokey_panel, this);
        bindViews();
    }

    private void bindViews() {
        bgFirst = findViewById(R.id.bg_1);
        bgSecond = findViewById(R.id.bg_2);
        marqueeView = findViewById(R.id.marquee_view);

        PanelItemView itemView1 = findViewById(cn.velmeria.lmkit.R.id.item1);
        PanelItemView itemView2 = findViewById(cn.velmeria.lmkit.R.id.item2);
        PanelItemView itemView3 = findViewById(cn.velmeria.lmkit.R.id.item3);
        PanelItemView itemView4 = findViewById(cn.velmeria.lmkit.R.id.item4);
        PanelItemView itemView5 = findViewById(R.id.item5);
        PanelItemView itemView6 = findViewById(R.id.item6);
        PanelItemView itemView7 = findViewById(R.id.item7);
        PanelItemView itemView8 = findViewById(R.id.item8);
        PanelItemView itemView9 = findViewById(R.id.item9);
        PanelItemView itemView10 = findViewById(R.id.item10);

        // The array order is the rolling order: focus walks index 0 to 9 and wraps.
        itemViews[0] = itemView1;
        itemViews[1] = itemView2;
        itemViews[2] = itemView3;
        itemViews[3] = itemView4;
        itemViews[4] = itemView5;
        itemViews[5] = itemView6;
        itemViews[6] = itemView7;
        itemViews[7] = itemView8;
        itemViews[8] = itemView9;
        itemViews[9] = itemView10;
    }

    /**
     * GradeCache callback; a null item leaves the cell as is, otherwise binding moves to the UI
     * thread through Dispatcher.
     */
    private static void onPropLoaded(PanelItemView view, int propAmount,
                                     int propValue, boolean success,
                                     int code, ShopItem item) {
        if (item == null) return;
        Dispatcher.runOnUiThread(() -> bindPropItem(view, item, propAmount, propValue));
    }

    /**
     * The prop id doubles as the image resource key, and the amount is shown as a day count.
     */
    private static void bindPropItem(PanelItemView view, ShopItem item, int propAmount, int propValue) {
        view.setName(item.getName());
        view.setLuckTime(propAmount);
        ImageLoader2.getPropLoader().displayResource(propValue, view.getIvLuck());
    }

    /**
     * Binds without checking success; a null detail leaves the cell unchanged.
     */
    private void onGiftInfoLoaded(PanelItemView view, boolean success, ProductDetail detail) {
        fillGiftItem(view, detail);
    }

    /**
     * Shows the gift's sequence value in the recharge label and loads its image by product id.
     */
    private void fillGiftItem(PanelItemView view, ProductDetail detail) {
        if (detail != null) {
            view.setName(detail.getDisplayName());
            view.setLuckRecharge(String.valueOf(detail.getSequence()));
            ImageLoader2.getInstance().displayUrl(detail.getProductId(), "m", view.getIvLuck());
        }
    }

    /**
     * Needs both a successful result and a non-null ornament before the cell is touched.
     */
    private static void onGiftLoaded(PanelItemView view, int giftAmount, boolean success,
                                     int imageId, ServerOrnament ornament) {
        if (!success || ornament == null) return;
        Dispatcher.runOnUiThread(() -> bindGiftItem(view, ornament, giftAmount, imageId));
    }

    private static void bindGiftItem(PanelItemView view, ServerOrnament ornament, int giftAmount, int imageId) {
        view.setName(ornament.getName());
        view.setLuckTime(giftAmount);
        ImageLoader2.getGiftLoader().displayResource(imageId, view.getIvLuck());
    }

    private void showLuckDialog(RoomCounters item) {
        resultDialog = new LuckDrawDialog(getContext(), item);
        resultDialog.show();
    }

    private void bindPropItemAsync(PanelItemView view, int propId, int propCount) {
        GradeCache.loadLevel(propId, (success, id, item) ->
                onPropLoaded(view, propCount, propId, success, id, item));
    }

    /**
     * A cached gift binds at once; otherwise GiftCache is asked and the cell is filled from its
     * callback.
     */
    private void bindItemById(int vipLevel, PanelItemView view) {
        ProductDetail detail = GiftCache.getGift(vipLevel);
        if (detail != null) {
            fillGiftItem(view, detail);
        } else {
            GiftCache.requestGift(vipLevel, (success, product) ->
                    onGiftInfoLoaded(view, success, product));
        }
    }

    private void bindGiftItemAsync(PanelItemView view, int stickerId, int giftCount) {
        StickerInfoCache.requestInfo(stickerId, (success, id, ornament) ->
                onGiftLoaded(view, giftCount, success, id, ornament));
    }

    /**
     * Shard cells use a fixed title and image and show only the count, e.g. 5 as "x5".
     */
    private void bindShardItem(PanelItemView view, int sharCount) {
        view.setLuckNumber(sharCount);
        view.setName(view.getContext().getString(R.string.vst_string_luck_draw_gift_shared_title));
        ImageLoaderHolder.INSTANCE.getPresenter().displayResource(R.drawable.luck_draw_gift_shard_show_img, view.getIvLuck());
    }

    private void startBlinking() {
        blinking = true;
        // Clears any queued blink first so repeated starts never run two light loops at once.
        handler.removeMessages(blinkMessage);
        handler.sendEmptyMessage(blinkMessage);
    }

    /**
     * Each loop reschedules only while its flag is set, so clearing the flags ends both at their
     * next message.
     */
    private void resetState() {
        blinking = false;
        rolling = false;
        decelerating = false;
    }

    private void setTarget(int target) {
        targetIndex = target;
        decelerating = true;
    }

    /**
     * Accelerating, the delay falls 150, 140, and so on to 50 after ten steps and stays there;
     * decelerating, it climbs back 10 ms per step to at most 150.
     */
    private long getInterruptTime() {
        if (decelerating) {
            intervalMs += 10;
            if (intervalMs > 150) intervalMs = 150;
        } else {
            intervalMs -= 10;
            if (intervalMs < 50) intervalMs = 50;
        }
        return intervalMs;
    }

    /**
     * Also stops the lights, because resetState clears blinking.
     */
    private void showResultDialog() {
        resultDialog = new LuckDrawDialog(getContext(), luckItems);
        resultDialog.show();
        resetState();
    }

    /**
     * 处理转盘消息：灯闪烁、焦点滚动、确定目标位置、停止并展示结果
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case blinkMessage:
                if (blinking) {
                    //每隔 250ms 闪现一次
                    handler.sendEmptyMessageDelayed(blinkMessage, 250);

                    if (bgFirst != null && bgSecond != null) {
                        if (bgFirst.getVisibility() == View.VISIBLE) {
                            bgFirst.setVisibility(GONE);
                            bgSecond.setVisibility(VISIBLE);
                        } else {
                            bgFirst.setVisibility(VISIBLE);
                            bgSecond.setVisibility(GONE);
                        }
                    }
                }
                break;
            case rollMessage:
                if (rolling) {
                    //运行时间间隔
                    handler.sendEmptyMessageDelayed(rollMessage, getInterruptTime());
                    int previousIndex = currentIndex;
                    currentIndex++;
                    // After the tenth cell focus wraps back to cell 0.
                    if (currentIndex >= itemViews.length) {
                        currentIndex = 0;
                    }
                    if (previousIndex != -1) {
                        itemViews[previousIndex].setFocus(false);
                    }
                    itemViews[currentIndex].setFocus(true);
                    // The target is checked only once targetMessage has set decelerating, so focus
                    // keeps going, up to nearly a full lap, until it lands on targetIndex.
                    if (decelerating && targetIndex == currentIndex) {
                        Log2.error("GAME_ANIMATION_START", "currentIndex=  " + currentIndex);
                        rolling = false;
                        showResultDialog();
                    }
                }
                break;
            case targetMessage:
                if (luckItems.size() > 0) {
                    // getAdminCount is one-based: a value of 4 selects itemViews[3]. An empty list
                    // sets no target.
                    setTarget(luckItems.get(0).getAdminCount() - 1);
                }
                break;
            case stopMessage:
                // Ends the roll wherever focus is, with no slowdown, and unfocuses that cell
                // before showing results.
                handler.removeMessages(rollMessage);
                rolling = false;
                decelerating = true;
                itemViews[currentIndex].setFocus(false);
                showResultDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Timed variant: the wheel speeds up for 3 s and stops on whatever cell is focused then.
     */
    public void startRoll(List<RoomCounters> items) {
        luckItems.clear();
        luckItems.addAll(items);

        rolling = true;
        decelerating = false;
        intervalMs = 150;

        // Clears focus left from the previous roll so stepping restarts at cell 0.
        if (currentIndex != -1) {
            itemViews[currentIndex].setFocus(false);
            currentIndex = -1;
        }
        // Drops any pending step so only one roll loop runs.
        handler.removeMessages(rollMessage);
        handler.sendEmptyMessage(rollMessage);
        //3s 后停止转动
        handler.sendEmptyMessageDelayed(stopMessage, 3000);
        //灯闪烁
        startBlinking();
    }

    /**
     * Targeted variant: after 1.5 s of speeding up, the target from the first item is set and the
     * wheel slows onto it.
     */
    public void startRollToTarget(List<RoomCounters> items) {
        luckItems.clear();
        luckItems.addAll(items);

        rolling = true;
        decelerating = false;
        intervalMs = 150;

        if (currentIndex != -1) {
            itemViews[currentIndex].setFocus(false);
            currentIndex = -1;
        }
        handler.removeMessages(rollMessage);
        handler.sendEmptyMessage(rollMessage);
        //1.5s 后确定要停止的抽奖位置
        handler.sendEmptyMessageDelayed(targetMessage, 1500);
        //灯闪烁
        startBlinking();
    }

    private static class WeakHandler extends Handler {
        WeakReference<LuckyPanelView> viewRef;

        WeakHandler(LuckyPanelView view) {
            super(Looper.getMainLooper());
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Messages arriving after the view was collected are dropped.
            LuckyPanelView view = viewRef.get();
            if (view != null) {
                view.dispatchMessage(msg);
            }
        }
    }

    /**
     * Inserts a new notice two places after the shown one so it appears soon: with five notices
     * and position 1 it lands at index 3; at position 3 or later, or with two or fewer notices, it
     * is appended. The marquee receives a new list instead of a mutated one, an empty old list
     * starts the marquee, and any exception is printed and the notice dropped.
     */
    public void addMarqueeMessage(LuckyDrawNotice data) {
        try {
            int position = marqueeView.getPosition();

            List<LuckyDrawNotice> messages = marqueeView.getMessages();
            List<LuckyDrawNotice> temp = new ArrayList<>(messages);
            if (temp.size() <= 2) {
                temp.add(data);
            } else {
                if (position < temp.size() - 2) {
                    temp.add(position + 2, data);
                } else {
                    temp.add(data);
                }
            }

            if (messages.size() == 0) { //首次显示，调用开始函数
                marqueeView.startMarquee(temp);
            } else {
                marqueeView.setMessages(temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadPanelItems() {
        DataStore2 instance = DataStore2.getInstance();
        ArrayList<RoomCounters> panelRewardList = instance.getItems();

        for (int i = 0; i < panelRewardList.size(); i++) {
            RoomCounters his = panelRewardList.get(i);
            // The pending count picks the binder: 1 gift by id, 2 prop, 3 sticker info, 4 shard;
            // other values leave the cell unbound. The visitor count serves as the id and the
            // guest count as the amount.
            switch (his.getPendingCount()) {
                case 1:
                    bindItemById(his.getVisitorCount(), itemViews[i]);
                    break;
                case 2:
                    bindPropItemAsync(itemViews[i], his.getVisitorCount(), his.getGuestCount());
                    break;
                case 3:
                    bindGiftItemAsync(itemViews[i], his.getVisitorCount(), his.getGuestCount());
                    break;
                case 4:
                    bindShardItem(itemViews[i], his.getGuestCount());
                    break;
                default:
                    break;
            }
            itemViews[i].setOnClickListener(new OnSingleClickListener(1000) {
                @Override
                public void onSingleClick(View v) {
                    // While rolling, a click only shows a toast; otherwise a cell dialog opens
                    // unless the result dialog is still showing.
                    if (rolling) {
                        ToastUtil.showToastRes(R.string.vst_string_luck_drawing_tip);
                    } else {
                        if (resultDialog == null || !resultDialog.isShowing()) {
                            showLuckDialog(his);
                        }
                    }
                }
            });
        }

        instance.fetchList(this::onMarqueeData);
    }

    private void onMarqueeData(HttpResult result) {
        // Failed results are ignored; successful ones are applied on the marquee's own queue.
        if (result.isSuccess()) {
            if (marqueeView != null) {
                marqueeView.post(() -> applyMarqueeList(result));
            }
        }
    }

    private void applyMarqueeList(HttpResult result) {
        // The result object must be a list of LuckyDrawNotice; the cast is unchecked.
        List<LuckyDrawNotice> data = (List<LuckyDrawNotice>) result.getObject();
        if (marqueeView != null) {
            marqueeView.startMarquee(data);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops every pending blink, roll, target and stop message so no loop runs after detach.
        handler.removeCallbacksAndMessages(null);
    }

    public LuckDrawDialog getResultDialog() {
        return resultDialog;
    }

    public boolean isRolling() {
        return rolling;
    }
}
