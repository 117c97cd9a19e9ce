/*
 * Shows a popup, anchored at the bottom of the screen, for choosing a drawing line size and
 * colour. It keeps the chosen size in step between RoomUIManager's mode value and the
 * YWCanvasManager line width. The constructor inflates the views, then fills the colour grid, then
 * creates the message handler. showPopup refreshes the size marker from RoomUIManager and
 * registers the handler; message 40120279 or a tap on the root view closes the popup. A click on a
 * size row hides all three markers, shows one, and writes the same value 1, 2 or 3 to both
 * RoomUIManager and the canvas.
 */
package chatroom.core.widget;

import app.chatroom.RoomUIManager;
import app.model.ScrawlStartModel;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import chatroom.core.adapter.ScrawlChooseColorAdapter;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import com.yw.canvas.YWCanvasManager;

import common.widget.WrapHeightGridView;

import java.util.List;

import app.model.SeatColor;

import messaging.DialogMessageHandler;
import messaging.MessageReceiver;

public class ScrawlSettingPopupWindow implements View.OnClickListener, MessageReceiver {
    private Context context;
    private LayoutInflater inflater;
    private WrapHeightGridView colorGridView;
    private View popupView;
    private PopupWindow popupWindow;
    private ImageView thinLineIcon, middleLineIcon, thickLineIcon;
    private ScrawlChooseColorAdapter colorAdapter;
    private Handler messageHandler;

    /**
     * initPopupView must run before initColorAdapter, because the latter uses colorGridView and
     * the three size icons. popupWindow must also exist before the dismiss listener is attached.
     */
    public ScrawlSettingPopupWindow(Context context) {
        this.context = context;
        initPopupView();
        initColorAdapter();
        messageHandler = new DialogMessageHandler(this);
        // The handler is registered each time the popup is shown, and unregistered whenever it is
        // dismissed, including by an outside touch or back.
        popupWindow.setOnDismissListener(() -> MessageProxy.unregister(40120279, messageHandler));
    }

    /**
     * If RoomUIManager returns no model, colorAdapter stays null and the grid gets no adapter;
     * refreshLineSize still runs and skips the adapter refresh.
     */
    private void initColorAdapter() {
        ScrawlStartModel model = RoomUIManager.getMicSeatList();
        if(model != null) {
            List<SeatColor> list = model.getInitColorList();
            colorAdapter = new ScrawlChooseColorAdapter(context, list);
            colorGridView.setAdapter(colorAdapter);
        }
        refreshLineSize();
    }

    /**
     * Mode 3 marks thick, 2 marks middle, and any other value marks thin. Exactly one marker ends
     * visible, because all three are hidden first.
     */
    private void refreshLineSize() {
        resetLineIcons();
        switch (RoomUIManager.getMicMode()) {
            case 3:
                thickLineIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                middleLineIcon.setVisibility(View.VISIBLE);
                break;
            default:
                thinLineIcon.setVisibility(View.VISIBLE);
                break;
        }
        if(colorAdapter != null) colorAdapter.notifyDataSetChanged();
    }

    /**
     * INVISIBLE rather than GONE, so the rows keep their layout space while unmarked.
     */
    private void resetLineIcons() {
        thinLineIcon.setVisibility(View.INVISIBLE);
        middleLineIcon.setVisibility(View.INVISIBLE);
        thickLineIcon.setVisibility(View.INVISIBLE);
    }

    private void initPopupView() {
        inflater = LayoutInflater.from(context);
        popupView = inflater.inflate(R.layout.view_set_scrawl_color_popwindow, null);
        thinLineIcon = popupView.findViewById(R.id.item_choose_line_size_thin_bg);
        middleLineIcon = popupView.findViewById(R.id.item_choose_line_size_middle_bg);
        thickLineIcon = popupView.findViewById(R.id.item_choose_line_size_thick_bg);
        popupView.findViewById(R.id.item_choose_line_size_thin_layout).setOnClickListener(this);
        popupView.findViewById(R.id.item_choose_size_middle_layout).setOnClickListener(this);
        popupView.findViewById(R.id.item_choose_line_size_thick_layout).setOnClickListener(this);
        popupView.findViewById(R.id.root_view).setOnClickListener(this::onRootClick);
        colorGridView = popupView.findViewById(R.id.pop_scrawl_color_gridview);
        // The last argument makes the popup focusable, so it takes key input while shown.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void dismissPopup() {
        popupWindow.dismiss();
    }

    /**
     * Re-reads the mode on each show, so a size set elsewhere since the last show is reflected.
     * Registration is undone by the dismiss listener set in the constructor.
     */
    public void showPopup(View view) {
        refreshLineSize();
        popupWindow.setTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        MessageProxy.register(40120279, messageHandler);
    }

    @Override
    public void handleMessage(Message message) {
        // Only 40120279 is acted on; other codes are ignored.
        switch (message.what) {
            case 40120279:
                dismissPopup();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Any id other than the middle and thick rows, including the thin row, falls to the last
        // branch and selects width 1.
        resetLineIcons();
        int id = view.getId();
        if (id == R.id.item_choose_size_middle_layout) {
            middleLineIcon.setVisibility(View.VISIBLE);
            RoomUIManager.setMicMode(2);
            YWCanvasManager.getInstance().setLineWidth(2);
        } else if (id == R.id.item_choose_line_size_thick_layout) {
            thickLineIcon.setVisibility(View.VISIBLE);
            RoomUIManager.setMicMode(3);
            YWCanvasManager.getInstance().setLineWidth(3);
        } else {
            thinLineIcon.setVisibility(View.VISIBLE);
            RoomUIManager.setMicMode(1);
            YWCanvasManager.getInstance().setLineWidth(1);
        }
    }

    private void onRootClick(View view) {
        dismissPopup();
    }

}
