/*
 * Top-three ranking strip for room contribution entries, using the generic RankTopThreeLayout with
 * RoomContributionInfo items.
 */
package chatroom.talrilix.widget;

import android.content.Context;

import common.widget.RankTopThreeLayout;

import room.info.RoomContributionInfo;

/**
 * Description : 房间贡献榜前三名显示控件
 */
public class RoomContributionTopThreeLayout extends RankTopThreeLayout<RoomContributionInfo> {

    public RoomContributionTopThreeLayout(Context context) {
        super(context);
    }
}
