/*
 * Shows a wrap-content popup holding an inflated number-selection view and reports the picked
 * number to a listener. The three-argument constructor wires the view's selection callback to
 * notifySelected, which forwards the value and closes the popup. showAtView positions the popup
 * relative to an anchor, using the view's item count.
 */
package gift.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.context.AppContext;

import cn.velmeria.pengpeng.R;

import app.util.DensityUtil;

/**
 * 礼物连击数PopupWindow
 */
public class GiftCountPopupWindow extends PopupWindow {
    private Context context;

    private OnNumSelectListener listener;

    GiftSendSelectNumView numView;

    public GiftCountPopupWindow(Context context, int numLimit) {
        super(context);
        this.context = context;
        setupPopup(numLimit);
    }

    private void setupPopup(int numLimit) {
        numView = (GiftSendSelectNumView) View.inflate(context, R.layout.layout_select_gift_count_menu, null);
        setContentView(numView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable with a non-null transparent background lets a
        // touch outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Dismisses only when a listener is set. With no listener, a selection is ignored and the
     * popup stays open.
     */
    private void notifySelected(String num) {
        if (listener != null) {
            listener.onNumSelected(num);
            dismiss();
        }
    }

    public GiftCountPopupWindow(Context context, int numLimit, String curNum) {
        // Delegating first ensures numView is inflated before it is configured here.
        this(context, numLimit);
        numView.setCurNum(curNum);
        numView.setGiftSelectNumListener(num -> notifySelected(num));
    }

    public void setSelectListener(OnNumSelectListener l) {
        listener = l;
    }

    public void showAtView(View view) {
        int count = numView.getItemCount();
        int offsetX = -DensityUtil.dp2px(AppContext.getAppContext(), 10.0F);
        // Moves the popup upward by (items + 2.5) rows of 39.5dp each. For 5 items, with dp2px
        // giving 79 px, -(7.5 × 79) = -592.5 truncates to -592, so the list rises above the anchor
        // instead of dropping below it.
        int offsetY = (int) (-(count + 2.5) * DensityUtil.dp2px(AppContext.getAppContext(), 39.5f));
        showAsDropDown(view, offsetX, offsetY);
    }

    public interface OnNumSelectListener {
        void onNumSelected(String selectedNum);
    }
}
