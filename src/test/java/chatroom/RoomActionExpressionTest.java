package chatroom;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import chatroom.core.widget.ActionExpressionPopupWindow;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

/** The seat-expression menu that a room member's menu opens lists the room's action expressions. */
@RunWith(RobolectricTestRunner.class)
public class RoomActionExpressionTest {

    @Test
    public void actionExpressionMenuListsTheSeatExpressions() throws Exception {
        FragmentActivity ui = (FragmentActivity) AppTest.open(RoomTest.joinOwnRoom("t1-action@example.com", 0));
        ActionExpressionPopupWindow.Companion.show(ui, MasterManager.getMasterId());
        AppTest.idle(500);
        RecyclerView list = ui.getSupportFragmentManager().findFragmentByTag("RoomUserMenuDialog")
                .requireView().findViewById(R.id.rv_ppw_action_epression);
        assertEquals(6, list.getAdapter().getItemCount());
        TextView last = list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.entertainment_text_item);
        assertEquals(ui.getString(R.string.expression_cancel), last.getText().toString());
    }
}
