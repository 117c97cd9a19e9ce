/*
 * Top-three rank layout from the shared base class, typed to RankOrder entries, that adds only the
 * single-context constructor.
 */
package invitation.ui.widget;

import android.content.Context;

import common.widget.RankTopThreeLayout;

import app.rank3.RankOrder;

public class InvitationRankTopThreeLayout extends RankTopThreeLayout<RankOrder> {

    public InvitationRankTopThreeLayout(Context context) {
        super(context);
    }
}
