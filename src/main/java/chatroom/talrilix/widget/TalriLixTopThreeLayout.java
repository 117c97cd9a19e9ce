/*
 * Top-three ranking strip for TalriLixInfo entries that replaces the base background with the room
 * ranking drawable and stores a rank type.
 */
package chatroom.talrilix.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.velmeria.pengpeng.R;

import common.widget.RankTopThreeLayout;

import room.info.TalriLixInfo;

@Deprecated
public class TalriLixTopThreeLayout extends RankTopThreeLayout<TalriLixInfo> {

    /**
     * Starts at 1 and keeps that value until setTalriLixType replaces it.
     */
    private int rankType = 1;

    public TalriLixTopThreeLayout(Context context) {
        super(context);
    }

    @Override
    protected Drawable getBackgroundDrawable() {
        // Loads the room ranking background from resources on each call.
        return getResources().getDrawable(R.drawable.rank_top_three_bg_room);
    }

    /**
     * @see #rankType
     */
    public void setTalriLixType(int rankType) {
        this.rankType = rankType;
    }
}
