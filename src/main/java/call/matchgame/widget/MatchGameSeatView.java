/*
 * Holds six seat views inflated from one layout. Seat 0 is a single BigRoleView, and seats 1 to 5
 * are LittleRoleViews found by the like_me ids in order. getRoleView maps a seat id to its view,
 * and reset clears all six.
 */
package call.matchgame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.avatar.SeatView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

public class MatchGameSeatView extends RelativeLayout {

    private BigRoleView bigRoleView;
    private LittleRoleView[] littleRoleViews;

    public MatchGameSeatView(Context context) {
        super(context);
        init();
    }

    public MatchGameSeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Set before init runs, because field initializers execute after super returns and before the
     * rest of the constructor body.
     */
    private int[] likeMeViewIds = {
            R.id.like_me_1,
            R.id.like_me_2,
            R.id.like_me_3,
            R.id.like_me_4,
            R.id.like_me_5
    };

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_match_game_seat, this, true);
        setMinimumWidth(ViewHelper.dp2px(getContext(), 180.2f));
        setMinimumHeight(ViewHelper.dp2px(getContext(), 138.0f));
        bigRoleView = findViewById(R.id.role);
        littleRoleViews = new LittleRoleView[5];
        for (int i = 0; i < likeMeViewIds.length; i++) {
            littleRoleViews[i] = findViewById(likeMeViewIds[i]);
        }
        // Lets the child seats draw past this layout's bounds.
        setClipChildren(false);
        reset();
    }

    @Nullable
    public SeatView getRoleView(int seatId) {
        // Ids outside 0 to 5 give null. Id k from 1 to 5 maps to array index k-1, so seat 3 is
        // littleRoleViews[2].
        if (seatId < 0 || seatId > 5) {
            return null;
        }
        if (seatId == 0) {
            return bigRoleView;
        }
        return littleRoleViews[seatId - 1];
    }

    public void reset() {
        bigRoleView.reset();
        for (LittleRoleView littleRoleView : littleRoleViews) {
            littleRoleView.reset();
        }
    }

}
