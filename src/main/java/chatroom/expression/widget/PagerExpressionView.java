/*
 * One page of the expression picker: a grid of items plus a lock panel with a hint and a button.
 * setAdapter fills the grid, setLockShow toggles the panel, and setLockData writes the hint and
 * wires the button.
 */
package chatroom.expression.widget;

import app.room.RoomHelpLauncher;
import app.model.PowerQuota;
import app.chatroom.ChatRoomManager;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.widget.StateButton;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import java.util.Locale;

public class PagerExpressionView extends RelativeLayout {

    private GridView gridView;
    private LinearLayout moreLayout;
    private StateButton moreButton;
    private TextView hintText;

    public PagerExpressionView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.pager_expression, this);
        gridView = findViewById(R.id.grid_view);
        moreLayout = findViewById(R.id.more_power_layout);
        moreButton = findViewById(R.id.more_power);
        hintText = findViewById(R.id.more_power_hint);
        moreLayout.setOnClickListener(this::onMoreLayoutClicked);
    }

    public void setAdapter(BaseListAdapter adapter) {
        gridView.setAdapter(adapter);
    }

    public void setLockShow(boolean isShow) {
        moreLayout.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setLockData(PowerQuota powerQuota) {
        // A null quota leaves the hint text and button listener as they were.
        if (powerQuota == null) {
            return;
        }
        // Starts with the owner wording and switches to the non-owner string when the current user
        // isn't the room owner; both get the power count.
        String text = String.format(Locale.ENGLISH, getContext().getString(R.string.room_expression_power_hint), powerQuota.getPowerCount());
        if (!ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
            text = String.format(Locale.ENGLISH, getContext().getString(R.string.room_expression_power_hint_not_ower), powerQuota.getPowerCount());
        }
        hintText.setText(text);
        // The button sends message 40120271 before calling RoomHelpLauncher.openRoomCommend.
        moreButton.setOnClickListener(PagerExpressionView::onMorePowerClicked);
    }

    private void onMoreLayoutClicked(View v) {

    }

    private static void onMorePowerClicked(View v) {
        MessageProxy.sendEmptyMessage(40120271);
        RoomHelpLauncher.openRoomCommend();
    }


}
