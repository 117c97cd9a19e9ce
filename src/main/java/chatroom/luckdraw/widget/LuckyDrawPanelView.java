/*
 * Hosts a lucky draw panel made of a rolling prize panel, up to three priced draw options built
 * from DataStore2 records, a coin balance button, an exchange entry, and a menu that swaps the
 * draw area for a record list or a rule explanation. A draw click runs startDraw, which checks the
 * panel state and the coin balance and may ask for confirmation. setDrawType then stores the roll
 * count and sends the room lottery request. Prizes handed back through updatePrizeList are rolled
 * in a mode chosen by that stored count. Most click paths share one guard: a toast while the panel
 * rolls, and a silent return while its result dialog is showing.
 */
package chatroom.luckdraw.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.HttpResult;
import app.coin2.CoinPurchaseHelper;
import app.context.AppContext;
import app.log.Log2;
import app.model.DrawCountConfig;
import app.model.LuckyDrawNotice;
import app.model.RoomCounters;
import app.room.CountFormatter;
import app.settings.AppSettings;
import app.settings.CacheSettings;
import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.SingleClickListenerGroup;
import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RTextView;

import common.widget.dialog.YWAlertDialog;

import lottery.DataStore2;

import request.ChatRoomRequest;

import shop.BuyCoinActUI;

import java.util.ArrayList;
import java.util.List;

public class LuckyDrawPanelView extends RelativeLayout {
    private LuckyPanelView panelView;
    private FrameLayout containerLayout;
    private RelativeLayout drawParent;
    private RelativeLayout rootLayout;
    private ImageView bgImage;
    private TextView draw1DescribeText, draw1PriceText, draw1OriginalPriceText;
    private TextView draw2DescribeText, draw2PriceText, draw2OriginalPriceText;
    private TextView draw3DescribeText, draw3PriceText, draw3OriginalPriceText;

    private TextView exchangeText;
    private RFrameLayout draw1Layout;
    private RFrameLayout draw2Layout;
    private RFrameLayout draw3Layout;

    private ImageView moreImage;
    private RTextView moneyButton;

    /**
     * Holds the roll count of the last requested draw. It is 0 until the first draw and is read by
     * updatePrizeList to pick the rolling mode.
     */
    private int drawType = 0;


    /**
     * Set when the menu opens, and cleared when the menu is closed through the menu button or the
     * back key.
     */
    private ActionMenuPopup popupWindow;

    public LuckyDrawPanelView(Context context) {
        this(context, null);
    }

    public LuckyDrawPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyDrawPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this view makes the layout's children its own, so the findViewById calls
        // below resolve against it.
        View.inflate(context, R.layout.view_lucky_draw_panel, this);

        // bindViews must run first, because both later steps read the fields it assigns.
        bindViews();
        bindListeners();
        setupDrawItems();
    }

    /**
     * The value passed is the roll count of the chosen option. It is stored before the request is
     * sent so that updatePrizeList can read it when prizes arrive.
     */
    private void setDrawType(int type) {
        drawType = type;
        ChatRoomRequest.roomLotteryDraw(type);
    }

    private void setupDrawItems() {
        SingleClickListenerGroup group = new SingleClickListenerGroup();
        // A token fetch is started with a callback that does nothing. The records below are read
        // from whatever the store already holds.
        DataStore2.getInstance().fetchToken(LuckyDrawPanelView::onDataUpdated);

        // This method runs only from the constructor, so the options reflect the records present
        // at that time.
        ArrayList<DrawCountConfig> list = DataStore2.getInstance().getRecords();

        // Each slot is filled only when the list has that many records. With two records, the
        // third layout keeps its layout-defined visibility and gets no listener.
        if (list.size() > 0) {
            draw1Layout.setVisibility(View.VISIBLE);
            DrawCountConfig config = list.get(0);
            draw1DescribeText.setText(getContext().getString(R.string.vst_string_luck_drawing_once_roll_cnt, String.valueOf(config.getRollCount())));
            draw1PriceText.setText(String.valueOf(config.getPrice()));
            // The struck-through original price appears only when it differs from the price. Price
            // 90 with original 100 shows both; price 100 with original 100 hides the second.
            if (config.getOriginalPrice() != config.getPrice()) {
                draw1OriginalPriceText.setVisibility(View.VISIBLE);
                draw1OriginalPriceText.setText(String.valueOf(config.getOriginalPrice()));
            } else {
                draw1OriginalPriceText.setVisibility(View.GONE);
            }
            // The lambda captures this slot's config, so a tap starts a draw with that slot's roll
            // count and price.
            group.addOnClickListener(draw1Layout, ( v) -> onDraw1Click(config, v));
        }
        if (list.size() > 1) {
            draw2Layout.setVisibility(View.VISIBLE);
            DrawCountConfig config = list.get(1);
            draw2DescribeText.setText(getContext().getString(R.string.vst_string_luck_drawing_once_roll_cnt, String.valueOf(config.getRollCount())));
            draw2PriceText.setText(String.valueOf(config.getPrice()));
            if (config.getOriginalPrice() != config.getPrice()) {
                draw2OriginalPriceText.setVisibility(View.VISIBLE);
                draw2OriginalPriceText.setText(String.valueOf(config.getOriginalPrice()));
            } else {
                draw2OriginalPriceText.setVisibility(View.GONE);
            }
            group.addOnClickListener(draw2Layout, (v) -> onDraw2Click(config, v));
        }
        if (list.size() > 2) {
            draw3Layout.setVisibility(View.VISIBLE);
            DrawCountConfig config = list.get(2);
            draw3DescribeText.setText(getContext().getString(R.string.vst_string_luck_drawing_once_roll_cnt, String.valueOf(config.getRollCount())));
            draw3PriceText.setText(String.valueOf(config.getPrice()));
            if (config.getOriginalPrice() != config.getPrice()) {
                draw3OriginalPriceText.setVisibility(View.VISIBLE);
                draw3OriginalPriceText.setText(String.valueOf(config.getOriginalPrice()));
            } else {
                draw3OriginalPriceText.setVisibility(View.GONE);
            }
            group.addOnClickListener(draw3Layout, ( v) -> onDraw3Click(config, v));
        }

        // The balance and the panel items load after the options, however many records exist.
        refreshCoinCount();
        panelView.loadPanelItems();
    }

    private void showRulePopup(View v) {
        // Same guard as the other click handlers: no menu opens while the panel rolls or while the
        // result dialog is up.
        if (panelView.isRolling()) {
            ToastUtil.showToastRes(R.string.vst_string_luck_drawing_tip);
            return;
        }

        //结果框没有关闭
        if (panelView.getResultDialog() != null) {
            if (panelView.getResultDialog().isShowing()) {
                return;
            }
        }

        // Acts as a toggle: a tap while the menu is open only closes it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            return;
        }

        // The order matters to onPopupItemSelected, which matches the tapped text against the
        // record string.
        List<String> list = new ArrayList<>();
        list.add(v.getContext().getString(R.string.vst_string_luck_draw_node));
        list.add(v.getContext().getString(R.string.vst_string_luck_draw_rule_des));
        // The popup width follows the anchor's width.
        popupWindow = new ActionMenuPopup(getContext(), list, v.getWidth());
        popupWindow.showBelow(v);
        popupWindow.setItemListener(( text) -> onPopupItemSelected(v, text));

    }

    /**
     * Hides drawParent and adds a rule view built from the cached rule text to containerLayout.
     * onExplainBack undoes both steps.
     */
    private void showExplainView() {
        LuckyExplainView explainView = new LuckyExplainView(getContext());
        explainView.setLuckyButtonListener(( v) -> onExplainBack(v));
        explainView.setData(CacheSettings.getLotteryDrawRuleDesc());
        drawParent.setVisibility(View.GONE);
        containerLayout.addView(explainView);
    }

    /**
     * Same swap as showExplainView, but with a record list that reloads as soon as it is created.
     */
    private void showRecordView() {
        LuckyRecordListView recordView = new LuckyRecordListView(getContext());
        recordView.setLuckyButtonListener(( v) -> onRecordBack(v));
        recordView.reload();
        drawParent.setVisibility(GONE);
        containerLayout.addView(recordView);
    }


    private void bindListeners() {
        // Giving the background a listener makes it clickable, so taps on it are consumed there
        // and do not reach views behind it.
        bgImage.setOnClickListener(LuckyDrawPanelView::onBgClick);
        // Taps on the root go to onParentClick. It forwards them to the registered listener only
        // when no roll or result dialog is in progress.
        rootLayout.setOnClickListener(( v) -> onParentClick(v));

        moreImage.setOnClickListener(( v) -> showRulePopup(v));
        moneyButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                if (panelView.isRolling()) {
                    ToastUtil.showToastRes(R.string.vst_string_luck_drawing_tip);
                    return;
                }

                //结果框没有关闭
                if (panelView.getResultDialog() != null) {
                    if (panelView.getResultDialog().isShowing()) {
                        return;
                    }
                }
                // Opens the coin purchase screen only after the same rolling and result-dialog
                // guard.
                BuyCoinActUI.startActivity(v.getContext());
            }
        });

        exchangeText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                if (panelView.isRolling()) {
                    ToastUtil.showToastRes(R.string.vst_string_luck_drawing_tip);
                    return;
                }

                //结果框没有关闭
                if (panelView.getResultDialog() != null) {
                    if (panelView.getResultDialog().isShowing()) {
                        return;
                    }
                }

                // The exchange action belongs to the registered listener. Without one, the tap
                // does nothing after the guard.
                if (exchangeClickListener != null) {
                    exchangeClickListener.onClick(v);
                }
            }
        });
    }

    private void bindViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root_parent);
        bgImage = (ImageView) findViewById(R.id.iv_lucky_bg);
        draw1Layout = (RFrameLayout) findViewById(R.id.tv_luck_draw1);
        draw2Layout = (RFrameLayout) findViewById(R.id.tv_luck_draw2);
        draw3Layout = (RFrameLayout) findViewById(R.id.tv_luck_draw3);
        moreImage = (ImageView) findViewById(R.id.iv_lucky_more);
        moneyButton = (RTextView) findViewById(R.id.tv_lucky_money);
        exchangeText = (TextView) findViewById(R.id.tv_luck_exchange);

        panelView = (LuckyPanelView) findViewById(R.id.lucky_panel_view);

        draw1DescribeText = (TextView) findViewById(R.id.tv_luck_draw_describe1);
        draw1PriceText = (TextView) findViewById(R.id.tv_luck_draw_price1);
        draw1OriginalPriceText = (TextView) findViewById(R.id.tv_luck_draw_original_price1);

        draw2DescribeText = (TextView) findViewById(R.id.tv_luck_draw_describe2);
        draw2PriceText = (TextView) findViewById(R.id.tv_luck_draw_price2);
        draw2OriginalPriceText = (TextView) findViewById(R.id.tv_luck_draw_original_price2);

        draw3DescribeText = (TextView) findViewById(R.id.tv_luck_draw_describe3);
        draw3PriceText = (TextView) findViewById(R.id.tv_luck_draw_price3);
        draw3OriginalPriceText = (TextView) findViewById(R.id.tv_luck_draw_original_price3);


        containerLayout = (FrameLayout) findViewById(R.id.fl_lucky_container);
        drawParent = (RelativeLayout) findViewById(R.id.rl_draw_parent);

        // The original price fields are struck through once here. setupDrawItems only toggles
        // their visibility and text.
        draw1OriginalPriceText.setPaintFlags(draw1OriginalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        draw2OriginalPriceText.setPaintFlags(draw2OriginalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        draw3OriginalPriceText.setPaintFlags(draw3OriginalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

    }

    private ParentClickListener parentClickListener;
    ExchangeClickListener exchangeClickListener;

    public interface ParentClickListener {
        void onClick(View view);
    }

    public interface ExchangeClickListener {
        void onClick(View view);
    }


    public void setLuckExchangeOnClickListener(ExchangeClickListener exChangeClickListener) {
        this.exchangeClickListener = exChangeClickListener;
    }

    public void setLuckParentOnClickListener(ParentClickListener parentClickListener) {
        this.parentClickListener = parentClickListener;
    }

    /**
     * Winner notices go to the panel's marquee, independent of the current draw.
     */
    public void showWinner(LuckyDrawNotice notice) {
        panelView.addMarqueeMessage(notice);
    }

    public boolean isDrawing() {
        return panelView.isRolling();
    }

    private static void onBgClick(View v) {
    }

    private void onParentClick(View v) {
        if (panelView.isRolling()) {
            ToastUtil.showToastRes(R.string.vst_string_luck_drawing_tip);
            return;
        }

        //结果框没有关闭
        if (panelView.getResultDialog() != null) {
            if (panelView.getResultDialog().isShowing()) {
                return;
            }
        }
        if (parentClickListener != null) {
            parentClickListener.onClick(v);
        }
    }

    private static void onDataUpdated(HttpResult result) {
    }

    /**
     * All three slot handlers pass the captured config's roll count and price to startDraw. The
     * clicked view is not used.
     */
    private void onDraw1Click(DrawCountConfig config, View v) {
        startDraw(config.getRollCount(), config.getPrice());
    }

    private void onDraw2Click(DrawCountConfig config, View v) {
        startDraw(config.getRollCount(), config.getPrice());
    }

    private void onDraw3Click(DrawCountConfig config, View v) {
        startDraw(config.getRollCount(), config.getPrice());
    }

    private void onPopupItemSelected(View v, String text) {
        // Compares against the record menu string; any other text opens the explanation.
        if (text.equals(v.getContext().getString(R.string.vst_string_luck_draw_node))) {
            showRecordView();
        } else {
            showExplainView();
        }
    }

    /**
     * Removes every child of the container, not just the explanation, then shows the draw area
     * again.
     */
    private void onExplainBack(View v) {
        containerLayout.removeAllViews();
        drawParent.setVisibility(VISIBLE);
    }

    private void onRecordBack(View v) {
        containerLayout.removeAllViews();
        drawParent.setVisibility(VISIBLE);
    }

    /**
     * count is the roll count and coinCount the price. The checks run in this order: rolling,
     * result dialog, coin balance, then first-draw confirmation.
     */
    private void startDraw(int count, int coinCount) {
        if (panelView.isRolling()) {
            ToastUtil.showToastRes(R.string.vst_string_luck_drawing_tip);
            return;
        }

        //结果框没有关闭
        if (panelView.getResultDialog() != null) {
            if (panelView.getResultDialog().isShowing()) {
                return;
            }
        }

        // Stops here whenever the helper returns true for this price.
        if (CoinPurchaseHelper.promptIfNotEnough(getContext(), coinCount))
            return;

        Log2.error("LuckyDraw", "draw count:" + count + " price:" + coinCount);

        // While this setting reports false, a confirmation dialog naming the price is shown. The
        // setting is marked at once, before the user answers, so a cancel still marks it. The
        // request is sent only on confirm.
        if (!AppSettings.isFirstChatRoomLuckyDraw()) {
            YWAlertDialog.Builder builder = new YWAlertDialog.Builder();
            builder.setTitle(getContext().getString(R.string.vst_string_luck_draw_first_tip, String.valueOf(coinCount)))
                    .setPositiveButton(R.string.vst_string_common_ok, (v, isChecked) -> onFirstDrawConfirmed(count, v, isChecked))
                    .setNegativeButton(R.string.common_cancel, null);
            builder.create(true).show(AppContext.getTopActivity(), "luckDraw");
            AppSettings.markFirstChatRoomLuckyDraw();
        } else {
            // Otherwise the request goes out directly.
            setDrawType(count);
        }
    }

    private void onFirstDrawConfirmed(int count, View v, boolean isChecked) {
        setDrawType(count);
    }

    public void refreshCoinCount() {
        // The master's total coin count is formatted by CountFormatter before it is displayed.
        String text = CountFormatter.INSTANCE.formatLongCount(MasterManager.getMaster().getTotalCoinCount());
        moneyButton.setText(text);
    }

    public void updatePrizeList(List<RoomCounters> prizes) {
        // A null or empty list is ignored and no roll starts.
        if (prizes == null || prizes.isEmpty())
            return;

        // A single roll (drawType 1) rolls to a target. Any other stored count uses startRoll,
        // including 0 before any draw and a 10-roll option.
        if (drawType == 1) {
            panelView.startRollToTarget(prizes);
        } else {
            panelView.startRoll(prizes);
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击返回键dissmis
        if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
