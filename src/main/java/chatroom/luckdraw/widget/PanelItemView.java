/*
 * Renders one wheel cell: an icon, a name, optional day-count, quantity and recharge labels, and
 * an overlay shown while the cell has focus. Each setter ignores empty or zero input, keeping what
 * was there before, and makes its hidden label visible the first time it gets a value.
 */
package chatroom.luckdraw.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import com.ruffian.library.widget.RTextView;

import image.view.WebImageProxyView;

public class PanelItemView extends LinearLayout {
    private View overlay;
    private WebImageProxyView iconView;
    private TextView nameView;
    private TextView numberView;
    private TextView rechargeView;
    private RTextView timeView;

    public PanelItemView(Context context) {
        this(context, null);
    }

    public PanelItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PanelItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_luck_panel_item, this);

        overlay = findViewById(R.id.overlay);
        nameView = findViewById(R.id.tv_luck_name);
        rechargeView = findViewById(R.id.tv_luck_recharge);
        iconView = findViewById(R.id.iv_luck);
        timeView = findViewById(R.id.tv_luck_time);
        numberView = findViewById(R.id.tv_luck_number);
    }

    public void setFocus(boolean focus) {
        if (overlay != null) {
            // LuckyPanelView calls this on each roll step to move the highlight from cell to cell.
            overlay.setVisibility(focus ? VISIBLE : GONE);
        }
    }

    public WebImageProxyView getIvLuck() {
        return iconView;
    }

    public void setName(String name) {
        if (TextUtils.isEmpty(name)) return;
        nameView.setText(name);
    }

    public void setLuckTime(int time) {
        if (time == 0) return;
        if (timeView.getVisibility() == GONE) {
            timeView.setVisibility(VISIBLE);
        }
        // The count is formatted through a day-count string resource, e.g. 7.
        timeView.setText(timeView.getContext().getString(R.string.vst_string_number_day, time));
    }

    public void setLuckNumber(int amount) {
        if (amount == 0) return;
        if (numberView.getVisibility() == GONE) {
            numberView.setVisibility(VISIBLE);
        }
        // A count of 5 shows as "x5".
        numberView.setText("x" + amount);
    }

    public void setLuckRecharge(String reward) {
        // An empty string keeps the label's earlier text and visibility.
        if (TextUtils.isEmpty(reward)) return;
        if (rechargeView.getVisibility() == GONE) {
            rechargeView.setVisibility(VISIBLE);
        }
        rechargeView.setText(reward);
    }
}
